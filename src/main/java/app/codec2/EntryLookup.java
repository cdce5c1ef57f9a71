package app.codec2;

public final class EntryLookup {

    // scans the registry for the entry with this name and slot; null if none matches
    public static EntryLookup findEntry(String nm, byte whichSlot) {
        for (int i = 0; i < Registry.entries.count(); i++) {
            EntryLookup en = (EntryLookup) Registry.entries.get(i);
            // Exact, case-sensitive match, and the lowest index wins among duplicates; a null nm
            // throws NullPointerException.
            if (en.name.compareTo(nm) == 0 && en.slot == whichSlot) {
                return en;
            }
        }
        return null;
    }

    // slots past 2 all share the last label
    public static String labelFor(byte whichSlot) {
        if (whichSlot == 0) return Labels.FIRST;
        if (whichSlot == 1) return Labels.SECOND;
        if (whichSlot == 2) return Labels.THIRD;
        // Negative slots land here too.
        return Labels.FOURTH;
    }
}
