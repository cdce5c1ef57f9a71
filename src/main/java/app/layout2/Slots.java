package app.layout2;

public final class Slots {
    /**
     * Field initializers run before either constructor body, so every Slots holds three separate
     * Items.
     */
    public Item
        first = new Item((byte) 0),
        second = new Item((byte) 0),
        third = new Item((byte) 0);

    public Slots() {}

    // The argument is not used; this overload only differs by signature.
    public Slots(byte marker) {}
}
