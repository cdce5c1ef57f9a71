/*
 * Parses binary records from a DataInputStream into ItemRecord objects and stores each in
 * BaseMonster.registry under its id as a string, replacing any earlier entry with that id. Each
 * record holds id, UTF label, count, power, a four-byte duration, then kind, level and flags
 * bytes. Level 1 adds a range and a per-slot levels array, and any other level adds one extra
 * short. loadAll reads a short record count first, sets GameScene.active and, when asked, reads a
 * trailing data version; loadOne reads a single record with no count. Both close the stream only
 * after a full read, and print then swallow any exception.
 */
import java.io.DataInputStream;

public final class ItemRecord {
    public int id;
    public int count;
    public int duration;
    public short power;
    public short extra;
    public String label;
    public short rangeStart;
    public short rangeEnd;
    public short[] levels;
    public byte kind;
    public byte level;
    public byte flags;
    public boolean loaded;
    public long lastUpdate;

    /**
     * Creates a record with only its id set; loaded stays false.
     */
    public ItemRecord(int id) {
        this.label = "";
        this.loaded = false;
        this.lastUpdate = 0L;
        this.id = id;
    }

    private ItemRecord(int id, int count, int duration, byte kind, String label, byte level, short power, byte flags) {
        this.label = "";
        this.loaded = false;
        this.lastUpdate = 0L;
        this.id = id;
        this.count = count;
        this.duration = duration;
        this.kind = kind;
        this.label = label;
        this.level = level;
        this.power = power;
        this.flags = flags;
    }

    private void setRange(short rangeStart, short rangeEnd, short[] levels) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.levels = levels;
    }

    public static void loadAll(DataInputStream inputStream, boolean flag) {
        try {
            // A null stream reports error code 15 through Network and leaves the registry
            // untouched.
            if (inputStream == null) {
                Network.getInstance().reportError((byte)15);
                return;
            }
            // The count is a signed short, so zero or a negative value reads no records but still
            // sets GameScene.active.
            short count = inputStream.readShort();
            for (int i = 0; i < count; ++i) {
                int id = inputStream.readShort();
                String label = inputStream.readUTF();
                int count2 = inputStream.readShort();
                short power = inputStream.readShort();
                int duration = inputStream.readInt();
                byte kind = inputStream.readByte();
                byte level = inputStream.readByte();
                byte flags = inputStream.readByte();
                ItemRecord instance = new ItemRecord(id, count2, duration, kind, label, level, power, flags);
                // Only level 1 carries the range block; every other level, including 0, reads a
                // single extra short instead, so the rest of the stream layout depends on this
                // byte.
                if (level == 1) {
                    short rangeStart = inputStream.readShort();
                    short rangeEnd = inputStream.readShort();
                    byte levelCount = inputStream.readByte();
                    // For example, levelCount 3 with presence flags 1, 0, 1 and values 10 and 20
                    // yields [10, -1, 20].
                    short[] levels = new short[levelCount];
                    for (int j = 0; j < levels.length; ++j) {
                        levels[j] = -1;
                    }
                    // Only slots flagged with 1 carry a value; the rest stay -1.
                    for (int j = 0; j < levelCount; ++j) {
                        if (inputStream.readByte() == 1) levels[j] = inputStream.readShort();
                    }
                    instance.setRange(rangeStart, rangeEnd, levels);
                } else {
                    instance.extra = inputStream.readShort();
                }
                // A record cut short by an exception never reaches this point, so it is never
                // registered.
                instance.loaded = true;
                BaseMonster.registry.put(String.valueOf(id), instance);
            }
            GameScene.active = true;
            if (flag) {
                // The version short follows the last record, so it can only be read after the
                // loop. It is stored both in Network.dataVersion and under the key VerdataMon.
                VersionStore.setVersion(Network.dataVersion = inputStream.readShort(), "VerdataMon");
            }
            inputStream.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads one record in the same layout as loadAll, with no count before it and no version after
     * it. Unlike loadAll there is no null check, so a null stream ends in the caught exception.
     */
    public static void loadOne(DataInputStream inputStream) {
        try {
            int id = inputStream.readShort();
            String label = inputStream.readUTF();
            int count = inputStream.readShort();
            short power = inputStream.readShort();
            int duration = inputStream.readInt();
            byte kind = inputStream.readByte();
            byte level = inputStream.readByte();
            byte flags = inputStream.readByte();
            ItemRecord instance = new ItemRecord(id, count, duration, kind, label, level, power, flags);
            if (level == 1) {
                short rangeStart = inputStream.readShort();
                short rangeEnd = inputStream.readShort();
                byte levelCount = inputStream.readByte();
                short[] levels = new short[levelCount];
                for (int i = 0; i < levels.length; ++i) {
                    levels[i] = -1;
                }
                for (int i = 0; i < levelCount; ++i) {
                    if (inputStream.readByte() == 1) levels[i] = inputStream.readShort();
                }
                instance.setRange(rangeStart, rangeEnd, levels);
            } else {
                instance.extra = inputStream.readShort();
            }
            instance.loaded = true;
            BaseMonster.registry.put(String.valueOf(id), instance);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
