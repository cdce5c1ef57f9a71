/**
 * Holds two public, mutable Item references; the no-argument constructor leaves both null.
 */
public final class ItemPair {
    public Item left;
    public Item right;

    public ItemPair(final Item l, final Item r) {
        left = new Item();
        right = new Item();
        left = l;
        right = r;
    }

    public ItemPair() {}
}
