/*
 * Loads a table from a binary stream: rectangles keyed by their id as a string, groups of
 * placements with position and facing, and a list of short indices, followed by two ignored bytes.
 * The second constructor also builds colors from a separate byte array. A static Hashtable cache
 * is created by cinitclone and set to null by clears.
 */
import java.io.DataInputStream;
import java.util.Hashtable;

public final class ResourceTable {

    public Hashtable entries;
    public ItemSlots[] groups;
    public short[] indices;
    public ScaledImage colors;
    public static Hashtable cache;

    public ResourceTable() {
        this.entries = new Hashtable();
    }

    public ResourceTable(final DataInputStream dataInputStream, final byte[] array) {
        this.entries = new Hashtable();
        this.readFrom(dataInputStream);
        this.colors = ScaledImage.fromBytes(array);
    }

    private void readFrom(final DataInputStream dataInputStream) {
        try {
            final byte byte1;
            // The rectangle count is a signed byte, so zero or a negative count reads no
            // rectangles.
            for (int i = (byte1 = dataInputStream.readByte()); 0 < i; --i) {
                final SourceRect sourceRect = new SourceRect(dataInputStream.readByte(), dataInputStream.readByte(), dataInputStream.readByte(), dataInputStream.readByte(), dataInputStream.readByte());
                // A rectangle with an id already present replaces the earlier one.
                this.entries.put(new StringBuffer().append(sourceRect.id).toString(), sourceRect);
            }
            final short short1;
            this.groups = new ItemSlots[short1 = dataInputStream.readShort()];
            for (int j = 0; j < short1; ++j) {
                // Each group's placement count is a byte, read just before that group's
                // placements.
                final byte n = dataInputStream.readByte();
                this.groups[j] = new ItemSlots();
                this.groups[j].items = new Placement[n];
                for (int k = 0; k < n; ++k) {
                    this.groups[j].items[k] = new Placement();
                    this.groups[j].items[k].posX = dataInputStream.readShort();
                    this.groups[j].items[k].posY = dataInputStream.readShort();
                    this.groups[j].items[k].facing = dataInputStream.readByte();
                }
            }
            final short short2;
            this.indices = new short[short2 = dataInputStream.readShort()];
            for (int l = 0; l < short2; ++l) {
                this.indices[l] = dataInputStream.readShort();
            }
            // Two trailing bytes are read and ignored.
            dataInputStream.readByte();
            dataInputStream.readByte();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void clears() {
        ResourceTable.cache = null;
    }

    static {
        Static.regClass(22);
        cinitclone();
    }

    public static void cinitclone() {
        ResourceTable.cache = new Hashtable();
    }
}
