/*
 * Holds two public, mutable Item references, left and right, filled by the constructor or
 * directly.
 */
package app.layout3;

public final class Pair {
    public Item left;

    public Item right;

    public Pair(final Item left, final Item right) {
        this.left = new Item();
        this.right = new Item();
        // Stores the passed references as they are, so a null argument leaves its field null.
        this.left = left;
        this.right = right;
    }

    /**
     * Leaves both fields null until they are assigned.
     */
    public Pair() {
    }
}
