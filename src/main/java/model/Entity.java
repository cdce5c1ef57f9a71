package model;

public final class Entity
{

	public static Entity findById(int id, Level level) {
		
		Entity entity;

		// Scans in index order, so duplicate ids resolve to the earliest element.
		for (int i = 0; i < level.size(); i++)
		{
			if ((entity = (Entity) level.get(i)).id == id)
			{
				return entity;
			}
		}

		// Reached when nothing matches, including an empty level.
		return null;
	}
	
}
