package model;

public final class ItemFinder {

    // Returns the first element of the list whose id equals the given value, or null if none matches.
    public static ItemFinder find(final int value, final Builder list) {
        for (int i = 0; i < list.size(); i++) {
            final ItemFinder messageOrBuilder;
            // Duplicate ids resolve to the lowest index, since the scan stops at the first match.
            if ((messageOrBuilder = (ItemFinder) list.get(i)).id == value) {
                return messageOrBuilder;
            }
        }
        // An empty list also ends here.
        return null;
    }
}
