/*
 * Mutable record of priority, x and y offsets and width; the constructor sets each of these, while
 * the dirty flag starts false.
 */
package app.codec3;

public final class Header {
	public short offsetX;
	public short offsetY;
	public short width;
	public byte priority;
	//标记为脏
	public boolean dirty = false;

	public Header(byte priority,
	              short offsetX, short offsetY,
	              short width) {
		this.priority = priority;
		this.offsetX = offsetX;
		this.offsetY = offsetY;

		this.width = width;
	}

}
