// Small game helpers: the tutorial step, free slots of a list, the profile of a player.
public final class GameUtils {

	// the tutorial step the player is on; -1 when the tutorial is over
	public static int currentStep = -1;

	// Moves the tutorial on from a step: only when the player is on it.
	public static void setStep(int step, int advance) {
		if (currentStep == step)
			currentStep = step + advance;
	}

	// Index of the first empty entry of a list, or its size when it is full.
	public static int findFreeSlot(ObjectList list) {
		for (int i = 0; i < list.size(); i++)
			if (list.get(i) == null)
				return i;
		return list.size();
	}

	// Asks the server for the profile of the player an entry is about.
	public static void showDetails(Object owner) {
		String name = owner instanceof Item2 ? ((Item2) owner).name : owner instanceof String ? (String) owner : null;
		if (name != null && name.length() > 0)
			Network.getInstance().requestPlayerInfo(name);
	}
}
