/*
 * Shows a scrolling chat-style list. addMessage wraps each message into bubble entries followed by
 * a timestamp entry. draw paints only the rows near the scroll offset, and step moves a selected
 * row with keys and scrolls to it. Timestamp texts are rebuilt on update and, through tick, every
 * 500 ticks.
 */
import mod.ListEntry;

public final class ScrollingListItem extends PlayerSlot {
    private int scrollStart;
    private int scrollEnd;

    public ScrollingListItem(String title) {
        super(title, (byte) 5);
    }

    /**
     * Jumps back to the first row and rebuilds each timed entry's time text.
     */
    public final void onUpdate() {
        this.uiSprite.offset = 0;
        this.uiSprite.target = 0;
        this.lastIndex = 0;
        this.refreshEntries();
    }

    public final void draw(Graphics g) {
        if (this.editor != null) {
            this.editor.draw(g);
        }
        // The clip is widened by arrowSize on both sides; its height subtracts the editor's height
        // when an editor exists, and otherwise adds arrowSize.
        g.setClip(this.baseX - this.arrowSize, this.baseY - 2, this.width + (this.arrowSize << 1),
                this.offsetX - (this.editor != null ? this.editor.height : -this.arrowSize) + 2);
        g.translate(0, -this.uiSprite.offset);
        // Drawing starts 8 rows above the first visible one; for example, lineHeight 20 and offset
        // 300 give a start of 7, and cursorY 12 then gives an end of 29.
        this.scrollStart = this.uiSprite.offset / Game.lineHeight - 8;
        if (this.scrollStart < 0) {
            this.scrollStart = 0;
        }
        this.scrollEnd = this.scrollStart + this.cursorY + 10;
        for (int i = this.scrollStart; i <= this.scrollEnd; ++i) {
            // The row window can run past the end of the list, so those rows are skipped.
            if (i >= this.actions.size() || i < 0) {
                continue;
            }

            ListEntry entry;

            // A positive lineCount marks the first row of a bubble; the bubble is drawn once from
            // this row, lineCount rows tall minus 3 pixels.
            if ((entry = (ListEntry) this.actions.get(i)).lineCount > 0) {
                drawBubble(g, entry.type, (byte) -1, 0, entry.lineCount * Game.lineHeight - 3, this.baseY + i * Game.lineHeight, false);
                Renderer.drawText(g, entry.text, this.baseX + this.arrowSize + 2, this.baseY + i * Game.lineHeight + 1, 0, entry.color, 7);
            } else if (entry.timestamp > -1L)
            {
                Fonts.smallFont.drawString(g, entry.timeText, this.baseX - this.arrowSize + this.width, this.baseY + i * Game.lineHeight - 2, 1);
            } else {
                Fonts.bodyFont.drawString(g, entry.text, this.baseX + this.arrowSize + 2, this.baseY + i * Game.lineHeight, 0);
            }
            if (entry.label.length() <= 0) {
                continue;
            }
            Fonts.standard.drawString(g, entry.label, this.baseX + this.width - this.arrowSize, this.baseY + i * Game.lineHeight + 1, 1);
        }
    }

    public final void tick() {
        this.uiSprite.update();
        if (this.editor != null) {
            this.editor.update();
        }
        if (Game.tick % 500 == 0) {
            this.refreshEntries();
        }
    }

    public final void addMessage(short kind, String text, String sender, String channel, byte icon, byte flags, short senderId, long time) {
        // Empty text adds nothing; the sender and the text are wrapped together to the screen
        // width less 12.
        if (text.length() > 0) {
            String[] lines = Fonts.chatFont.wrap(sender + "\n" + text, ScreenSize.screenWidth - 12);
            ListEntry[] entries;
            if ((entries = PlayerSlot.toBubbles(lines, (byte) 0)) != null) {
                for (int i = 0; i < entries.length; i++) {
                    if (i == 0) {
                        // lineCount is one more than the entry count, so the bubble also covers
                        // the timestamp row; 3 wrapped lines give 4.
                        entries[0].lineCount = (byte) (entries.length + 1);
                        entries[0].type = icon;
                    }
                    this.actions.add(entries[i]);
                }
                // trailing entry that carries the message time
                ListEntry stamp = new ListEntry("", (byte) 0);
                stamp.timestamp = time;
                stamp.updateTime();
                this.actions.add(stamp);
            }
            this.updateHeight();
            if (this.heightLimit > 0) {
                this.layoutBubble(lines.length, (byte) 1);
            }
        }
    }

    private void refreshEntries() {
        for (int i = 0; i < this.actions.size(); ++i) {
            ListEntry entry;
            if ((entry = (ListEntry) this.actions.get(i)).timestamp <= 0L) {
                continue;
            }
            entry.updateTime();
        }
    }

    public final void reset() {
        this.uiSprite.handlePointer();
        if (this.editor != null) {
            this.editor.handlePointer();
        }
    }

    public final void step() {
        int lastIndex = this.lastIndex;
        // Keys 2 and 8 move the selection one row back or forward, staying within the list bounds.
        if (Game.keys[2]) {
            Game.releaseKey(2);
            if (this.lastIndex > 0) {
                --this.lastIndex;
            }
        } else if (Game.keys[8]) {
            Game.releaseKey(8);
            if (this.lastIndex < this.actions.size() - 1) {
                ++this.lastIndex;
            }
        }
        if (lastIndex != this.lastIndex) {
            PlayerSlot self = this;
            int n;
            // A row beyond maxScroll pulls the index back to maxScroll / lineHeight + 1; for
            // example, lineHeight 20 and maxScroll 300 turn index 18 into 16, though scrollTo
            // still gets the unclamped 360.
            if ((n = self.lastIndex * Game.lineHeight) > self.uiSprite.maxScroll) {
                self.lastIndex = self.uiSprite.maxScroll / Game.lineHeight + 1;
            }
            self.uiSprite.scrollTo(n);
        }
        super.step();
    }
}
