/**
 * Holds one item's display data (name, description, rank, cost, icon, quality) and three static
 * kind codes that are set when the class loads and reset to zero by clears().
 */
public final class ItemInfo {

    public  int cost;
    public  int rank;
    public  int nameWidth;
    public  short icon;

    public  String name;
    public  String description;

    public  byte quality = -1;

    public static byte KIND_NONE;
    public static byte KIND_ONE;
    public static byte KIND_TWO;

    static {
    	Static.regClass(109) ;
        cinitclone();
    }

    public static void cinitclone() {
        KIND_NONE = -1;
        KIND_ONE = 1;
        KIND_TWO = 2;
    }

    public ItemInfo() {
    }

    public ItemInfo(String name, String description, int rank, int cost,
            short icon, byte quality) {

        this.name = name;
        this.description = description;
        this.cost = cost;
        this.rank = rank;
        this.icon = icon;
        this.quality = quality;

        int maxWidth = 260;
        if (260 > ScreenSize.screenWidth) {
            maxWidth = ScreenSize.screenWidth;
        }

        maxWidth -= 130;

        // The description's width past a limit of min(260, screen width) minus 130; e.g. a 240
        // screen gives 110, so a 150-pixel description yields 40, padded to 70, while a narrower
        // one stays negative.
        this.nameWidth =  Fonts.textFont.stringWidth( description)
                - maxWidth;

        if (this.nameWidth > 0) {
            this.nameWidth += 30;
        }

    }

    public static void clears() {
        KIND_NONE = 0;
        KIND_ONE = 0;
        KIND_TWO = 0;
    }
}
