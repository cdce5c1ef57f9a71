/*
 * Pairs a text label with a byte array and a short code.
 */
package app.layout2;

public final class Record {
    public Record(String data, byte[] obj){
        label = data;
        this.data = obj;
    }

    public String label;
    public byte[] data;
    public short code;
}
