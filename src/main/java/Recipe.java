/** A crafting recipe: for each ingredient its item id, the amount, and the level of the result it is for (-1: any). */
public final class Recipe {
	public short[][] ingredients = new short[0][3];
}
