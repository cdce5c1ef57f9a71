/*
 * Keeps a scrolling list of chat-style messages whose rows live in the shared ReceiveTask list.
 * addMessage wraps sender and text into row entries and adds a timestamp row after them.
 * drawCreature paints only rows near the current scroll position, and handleTouch moves a selected
 * row with keys 2 and 8 and scrolls to keep it in view. onFrame advances the layout and footer
 * each frame, and pulse refreshes time labels, so setFields must supply the geometry before
 * drawing.
 */
package app.codec3;

public final class Packet extends Message {
    public Packet(String label) {
        super(label, (byte) 5);
    }

    /**
     * The six arguments are stored as the panel's x origin, y origin, width, height, horizontal
     * padding and visible row count, whatever their parameter names say.
     */
    public final void setFields(int slot, int itemId, int buyPrice, int sellPrice, int stock, int type) {
        this.lastSlot = slot;
        this.lastItemId = itemId;
        this.width = buyPrice;
        this.height = sellPrice;
        this.padding = stock;
        this.visibleRows = type;
        scroll(0, (byte)0);
    }

    /**
     * Clears both scroll offsets and the selected row, then refreshes the time labels.
     */
    public final void update() {
        layout.scrollY = 0;
        layout.scrollX = 0;
        confirming = 0;
        pulse();
    }

    public final void drawCreature(Painter g) {
        if (footer != null) {
            footer.paint(g);
        }
        // The clip is widened by the padding on both sides; with no footer its height grows by
        // padding plus 2, so height 100 with padding 4 clips 106 pixels.
        g.setClip(lastSlot - padding, lastItemId - 2, width + (padding << 1),
                height - (footer != null ? footer.height : -padding) + 2);
        g.translate(0, -layout.scrollY);
        // draw a few rows beyond the visible area on both sides
        firstRow = layout.scrollY / ReceiveTask.rowHeight - 8;
        if (firstRow < 0) {
            firstRow = 0;
        }
        lastRow = firstRow + visibleRows + 10;
        for (int i = firstRow; i <= lastRow; i++) {
            if (i < ReceiveTask.count() && i >= 0) {
                Creature creature;
                // A positive lineCount marks a message's first row, whose icon spans all its rows;
                // a row with a time of 0 or more is a timestamp drawn right-aligned; any other row
                // is a plain wrapped line.
                if ((creature = (Creature) ReceiveTask.get(i)).lineCount > 0) {
                    drawIcon(g, creature.icon, (byte) -1, 0,
                            creature.lineCount * ReceiveTask.rowHeight - 3,
                            lastItemId + i * ReceiveTask.rowHeight, false);
                    TextRenderer.drawColored(g, creature.text, lastSlot + padding + 2,
                            lastItemId + i * ReceiveTask.rowHeight + 1, 0, creature.color, 7);
                } else if (creature.time > -1L) {
                    Fonts.smallFont.drawString(g, creature.timeLabel, lastSlot - padding + width,
                            lastItemId + i * ReceiveTask.rowHeight - 2, 1);
                } else {
                    Fonts.mainFont.drawString(g, creature.text, lastSlot + padding + 2,
                            lastItemId + i * ReceiveTask.rowHeight, 0);
                }
                if (creature.rightText.length() > 0) {
                    Fonts.boldFont.drawString(g, creature.rightText, lastSlot + width - padding,
                            lastItemId + i * ReceiveTask.rowHeight + 1, 1);
                }
            }
        }
    }

    public final void resetTouch(){
        layout.refresh();
        if (footer != null) {
            footer.reset();
        }
    }

    public final void addMessage(short kind, String text, String sender, String channel, byte icon, byte flags,
            short senderId, long time) {
        // Empty text adds no rows and leaves the layout and scroll position unchanged.
        if (text.length() > 0) {
            String combined = new StringBuffer(String.valueOf(sender)).append("\n").append(text).toString();
            String[] lines;
            Creature[] entries;
            if ((entries = Message.createEntries(
                    lines = Fonts.measureFont.wrap(combined, ReceiveTask.screen.width - 12), (byte) 0)) != null) {
                for (int i = 0; i < entries.length; i++) {
                    if (i == 0) {
                        // The first entry counts every wrapped row plus the timestamp row, so
                        // three wrapped rows give a lineCount of 4 and the icon covers the stamp
                        // too.
                        entries[0].lineCount = (byte) (entries.length + 1);
                        entries[0].icon = icon;
                    }
                    ReceiveTask.add(entries[i]);
                }
                // trailing entry that carries the message time
                Creature stamp;
                (stamp = new Creature("", (byte) 0)).time = time;
                stamp.update();
                ReceiveTask.add(stamp);
            }
            relayout();
            if (autoScroll > 0) {
                // lines is assigned inside the condition above, so it holds the wrapped lines even
                // when no entries were created.
                scroll(lines.length, (byte) 1);
            }
        }
    }

    /**
     * Only rows with a positive time are refreshed, so plain text rows are skipped.
     */
    private void pulse() {
        int i;
        for (i = 0; i < ReceiveTask.count(); i++) {
            Creature creature = (Creature) ReceiveTask.get(i);
            if (creature.time > 0L)
                creature.update();
        }
    }

    public final void onFrame() {
        layout.tick();
        if (footer != null) {
            footer.step();
        }
        // Time labels are refreshed on frame 0 and every 500th frame after it.
        if (ReceiveTask.frameCount % 500 == 0) {
            pulse();
        }
    }

    public final void handleTouch() {
        int previous = confirming;
        // keys 2 and 8 move the selected row
        if (ReceiveTask.keys[2]) {
            ReceiveTask.clearKey(2);
            if (confirming > 0) {
                confirming--;
            }
        } else if (ReceiveTask.keys[8]) {
            ReceiveTask.clearKey(8);
            if (confirming < ReceiveTask.count() - 1) {
                confirming++;
            }
        }
        if (previous != confirming) {
            Message self = this;
            int offset;
            // If the selected row lies past maxScroll, the selection becomes maxScroll / rowHeight
            // + 1, so with maxScroll 50 and rowHeight 12 it becomes 5. scrollTo still gets the
            // unclamped offset.
            if ((offset = confirming * ReceiveTask.rowHeight) > self.layout.maxScroll) {
                self.confirming = self.layout.maxScroll / ReceiveTask.rowHeight + 1;
            }
            self.layout.scrollTo(offset);
        }
        // Key handling runs first, so the base class sees the keys after 2 and 8 have been
        // cleared.
        super.handleTouch();
    }

    /**
     * Recomputed on every draw from the scroll position and used only within it.
     */
    private int firstRow;
    private int lastRow;
}
