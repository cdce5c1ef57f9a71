/*
 * Plain holder of a kind byte, three short dimensions and an active flag that starts false; the
 * constructor takes height before depth.
 */
package c.c;

public final class SlotData {
	
	public byte kind;
	public short width,depth,height;
	public boolean active=false;
	public SlotData(byte knd,short width,short height,short depth){
		kind=knd;
		this.width=width;
		this.height=height;
		this.depth=depth;
		
	}

}
