/*
 * Mutable data holder: a coordinate triple, a code and flag set at construction, and three int
 * arrays that start empty, not null.
 */
package d.c;

public final class Record {
    public int x;
    public int y;
    public int z;
    public short code;
    public byte flag;
    public int[] data = new int[0];
    public int[] items = new int[0];
    public int[] marks = new int[0];
    
    public Record(short code, byte flag) {
        super();
        this.code = code;
        this.flag = flag;
    }
    
    public final void setPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
