/*
 * Holds three Tag objects, each built with kind 0; the byte constructor just calls the default
 * one.
 */
package app.render;

public final class TagSet {
	public Tag first;
	public Tag second;
	public Tag third;
	
	public TagSet () {
		first = new Tag((byte) 0);
		second = new Tag((byte) 0);
		third = new Tag((byte) 0);
	}

	public TagSet ( byte kind ) {
		this();
	}
}
