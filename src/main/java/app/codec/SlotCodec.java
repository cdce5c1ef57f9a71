/*
 * Builds a fixed-size panel centred on the screen that layers sprites at offsets from one anchor
 * point, plus two choice buttons and a close button. setup must run before draw or process,
 * because it fills the sprite table and allocates the frame-index array. process copies incoming
 * bytes into per-sprite frame indices and sets a flag when none of them is zero. draw uses those
 * indices to pick each sprite's frame and shows the last, animated entry only while the flag is
 * set. update maps button indices: -1 closes the overlay, and 0 or 1 sends that option byte to the
 * client.
 */
package app.codec;

public final class SlotCodec extends PlayerSlot {

    private int[][] table;
    private int[] sizes;
    private SlotButton owner;
    private SlotButton secondButton;
    private boolean flag = false;

    public final void setup() {
        width = 0xa0;
        height = 150;
        // Centres the panel horizontally: with width 0xa0 (160), left is centerX minus 80.
        left = Screen.centerX - width / 2;
        // Shifts the panel up by half a button height, because the buttons are placed below it at
        // top + height + SlotButton.height.
        top = Screen.centerY - height / 2 - SlotButton.height / 2;
        // Each row: sprite id, frame count, x offset, y offset, draw scale and a group value.
        int[][] entries = new int[14][];
        entries[0] = new int[] {0x32, 1, 0, -8, 33, -1};
        entries[1] = new int[] {0x33, 2, 0, -103, 3, 0};
        entries[2] = new int[] {0x34, 2, -12, -74, 3, 0};
        entries[3] = new int[] {0x35, 2, 4, -58, 3, 0};
        entries[4] = new int[] {0x36, 2, -30, -28, 3, 0};
        entries[5] = new int[] {0x37, 2, 30, -28, 3, 0};
        entries[6] = new int[] {0x38, 2, 10, -83, 3, 1};
        entries[7] = new int[] {0x39, 2, 22, -53, 3, 1};
        entries[8] = new int[] {0x3a, 2, -19, -47, 3, 1};
        entries[9] = new int[] {0x3b, 2, 0, -25, 3, 1};
        entries[10] = new int[] {0x3c, 2, -18, -8, 3, 2};
        entries[11] = new int[] {0x3d, 2, 21, -12, 3, 2};
        entries[12] = new int[] {0x3e, 2, 0, -120, 3, 3};
        entries[13] = new int[] {0x3f, 3, 0, -8, 33, -1};
        table = entries;
        buttons.clear();
        // One frame index per table row, all starting at zero, so every sprite shows its first
        // frame until process supplies data.
        sizes = new int[table.length];
        owner = new SlotButton(Images.firstChoiceImage, 0, this);
        secondButton = new SlotButton(Images.secondChoiceImage, 1, this);
        closeButton = new SlotButton(Images.closeImage, -1, this);
        // Only in this branch are the buttons placed and added to the buttons list; otherwise they
        // are just assigned to the inherited fields.
        if (Overlay.active) {
            Overlay.open(left + width - 13, top + 13, Styles.popup, "");
            buttons.add(closeButton);
            if (secondButton != null) {
                // The two choice buttons sit on either side of the panel's centre, a button width
                // plus 4 pixels apart, with the second button on the left.
                secondButton.place(left + width / 2 - SlotButton.width / 2 - 2,
                        top + height + SlotButton.height, null, secondButton.image);
                buttons.add(secondButton);
            }
            if (owner != null) {
                owner.place(left + width / 2 + SlotButton.width / 2 + 2,
                        top + height + SlotButton.height, null, owner.image);
                buttons.add(owner);
            }
            B = closeButton;
            D = secondButton;
            C = owner;
            return;
        }
        y = owner;
        A = secondButton;
        z = closeButton;
    }

    /**
     * The value argument is not used, and indices other than -1, 0 and 1 do nothing.
     */
    public final void update(int index, int value) {
        switch (index) {
            case -1:
                Overlay.close();
                return;
            case 0:
                Client.instance().selectOption((byte) 0);
                return;
            case 1:
                Client.instance().selectOption((byte) 1);
                break;
            default: {
                break;
            }
        }
    }

    public final void draw(Creature creature) {
        Overlay.render(creature);
        int baseY = top + 140;
        int middleX = left + width / 2;
        drawFrame(creature, left - 5, top, boxWidth + 10, height);
        for (int i = 0; i < table.length; i++) {
            Sprite sprite = SpriteCache.get((short) table[i][0], SpriteCache.archive, (short) 9000);
            if (i == table.length - 1) {
                // The last entry is animated and only shown once every slot is set.
                if (sprite != null && sprite.data != null && flag) {
                    // Each frame is the sprite width divided by the frame count; with 3 frames and
                    // Overlay.ticks at 7, frame 1 is drawn.
                    int frameWidth = sprite.width / table[i][1];
                    creature.drawRegion(sprite.data, 0, Overlay.ticks % table[i][1] * frameWidth,
                            sprite.height, frameWidth, 0,
                            middleX + table[i][2], baseY + table[i][3], table[i][4]);
                }
            } else if (sprite != null && sprite.data != null) {
                int frameWidth = sprite.width / table[i][1];
                // The source x offset is the stored frame index times the frame width; sizes[0] is
                // never written by process, so the first entry always draws frame 0.
                creature.drawRegion(sprite.data, 0, sizes[i] * frameWidth,
                        sprite.height, frameWidth, 0,
                        middleX + table[i][2], baseY + table[i][3], table[i][4]);
            }
        }
        Overlay.render(creature);
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                SlotButton button;
                (button = (SlotButton) buttons.get(i)).draw(creature, button.x, button.y);
            }
        }
        super.drawBase(creature);
    }

    @Override
    public final void tick() {
        super.tick();
    }

    public final void process(byte[] data) {
        // Empty input leaves both the indices and the flag unchanged.
        if (data.length == 0) {
            return;
        }
        boolean allSet = true;
        // Frame indices are stored from the second entry on.
        for (int i = 0; i < data.length; i++) {
            // Byte i goes to sizes[i + 1], so {1, 1, 0} sets entries 1 to 3 to 1, 1, 0 and the
            // flag to false; bytes past the last slot are not stored but still count toward the
            // zero check.
            if (i + 1 < sizes.length) {
                sizes[i + 1] = data[i];
            }
            if (data[i] == 0) {
                allSet = false;
            }
        }
        flag = allSet;
    }
}
