/**
 * Holds the fields of one game record, filled in part by whichever constructor is used: id with a
 * target id and type, or id with a name and a fresh five-slot array. Unset fields keep their
 * defaults, such as targetId -1, level 0 and maxLevel 20. The static isStateAllowed reads
 * Inventory.screenState and does not use any instance.
 */
public final class ItemData {

    public ItemData() {
    }

    public ItemData(short id, short itemId, byte itemType){
        this.id = id;
        this.targetId = itemId;
        this.type = itemType;
    }

    public ItemData(short entityId, String entityName) {
        this.id = entityId;
        this.name = entityName;
        // Replaces the default slot array with a new one of the same length, so this record never
        // shares it.
        this.slots = new short[5];
    }

    /**
     * True only for screen states 0, 1 and 2; for example 3 or -1 gives false.
     */
    public static boolean isStateAllowed(){
        return Inventory.screenState == 0 || Inventory.screenState == 1 || Inventory.screenState == 2;
    }

    public int index;

    public short id;
    public short targetId = -1;

    public String name;
    public String description;
    public String iconKey;

    public byte rarity = 0;
    public byte flags = 0;
    public byte tier = 0;

    public int type;
    public int cost;
    public int damage;
    public int range;
    public int cooldown;
    public int duration;
    public int armor;
    public int power;

    public int level = 0;
    public int maxLevel = 20;
    public int count;

    public short[] slots = new short[5];

    // a clan's members (Order), chat lines and log entries (ListEntry), shown in the tabs of CardSelectionScreen
    public ObjectList members = new ObjectList((byte) 0);
    public ObjectList messages = new ObjectList((byte) 0);
    public ObjectList entries = new ObjectList((byte) 0);
}
