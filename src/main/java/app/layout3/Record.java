/*
 * Mutable holder for an id, a mode, three offsets and three integer arrays.
 */
package app.layout3;

public final class Record {
    public short id;

    public byte mode;

    public int offsetX,
        offsetY,
        offsetZ;

    /**
     * Arrays start empty rather than null, so reading their length is valid before any assignment.
     */
    public int[]
        items=new int[0],
        links=new int[0],
        weights=new int[0];

    public void setOffsets(final int x,final int y,final int z){
        offsetX=x;
        offsetY=y;
        offsetZ=z;
    }

    public Record(final short id,final byte mode){
        this.id=id;
        this.mode=mode;
    }
}
