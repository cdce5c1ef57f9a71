/*
 * Holds a mutable record with public fields: a kind and a code, a text and a code, or a text with
 * rank and group.
 */
package app.layout3;

public final class Item {
	public byte kind;
	public String text;
	public int code;
	public byte rank;
	public byte group;
	/**
	 * Stays -1 unless the constructor taking slot0 sets it.
	 */
	public byte slot = -1;

	public Item(byte kind0, int code0) {
		kind = kind0;
		code = code0;
	}

	public Item(byte kind0, int code0, byte slot0) {
		kind = kind0;
		code = code0;
		slot = slot0;
	}

	public Item(String text0, int code0) {
		text = text0;
		code = code0;
	}

	/**
	 * Stores alt into rank and height into group.
	 */
	public Item(String text0, byte alt, byte height) {
		text = text0;
		rank = alt;
		group = height;
		slot = -1;
	}
}
