package core;

public final class Lookup {

    /** Returns the registered entry with the given name and kind, or null if there is none. */
    public static Lookup find(String s, byte b) {
        // Scans in registry order, so the earliest duplicate wins.
        for (int i = 0; i < core.Registry.entries.size(); i++) {
            Lookup sym;
            // Every registry entry must be a Lookup or the cast throws; a compareTo result of zero
            // means the names match exactly, case included.
            if ((sym = (Lookup) core.Registry.entries.elementAt(i)).name
                    .compareTo(s) == 0
                    && sym.kind == b) {
                return sym;
            }
        }
        return null;
    }

    /** Maps a kind code to its display label; codes other than 0, 1 and 2 share one label. */
    public static String kindName(byte b) {
        if (b == 0) {
            return Labels.firstKindLabel;
        } else if (b == 1) {
            return Labels.secondKindLabel;
        } else if (b == 2) {
            return Labels.thirdKindLabel;
        } else {
            return Labels.otherKindLabel;
        }
    }

}
