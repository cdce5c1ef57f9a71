/*
 * Holds a kind and id, or a label with a size or an id; fields a constructor leaves unset stay 0
 * or null.
 */
package app.render;

public final class Token {
	public byte kind;
	public byte width;
	public byte height;
	public byte slot;
	public int id;
	public String label;
	
	public Token ( byte kind, int id ) {
		this.slot = -1;
		this.kind = kind;
		this.id = id;
	}
	
	/**
	 * Only this constructor takes slot from the caller; the others set it to -1.
	 */
	public Token ( byte kind, int id, byte slot ) {
		this.kind = kind;
		this.id = id;
		this.slot = slot;
	}
	
	public Token ( String label, byte width, byte height ) {
		this.slot = -1;
		this.label = label;
		this.width = width;
		this.height = height;
	}
	
	public Token ( String label, int id ) {
		this.slot = -1;
		this.label = label;
		this.id = id;
	}
}
