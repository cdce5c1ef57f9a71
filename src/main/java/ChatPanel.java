/*
 * Shows chat messages as a scrolling list of speech bubbles, keeping each message as consecutive
 * ListEntry rows in the inherited actions list: a head row whose lineCount spans the message,
 * wrapped text rows, and a trailing time row. addMessage appends these rows and trimHistory caps
 * how many messages are kept. onUpdate, step and reset move lastIndex onto a head row, and
 * updateScroll brings that message into view. draw paints only the rows near the scroll offset.
 * Choosing a message whose action is 1 builds selectedItem, which handleCommand uses to open an
 * option menu and send network requests.
 */
import mod.ListEntry;

public final class ChatPanel extends PlayerSlot {

    /**
     * Made the default button in step, and pressed directly in reset, once a message with action 1
     * is chosen.
     */
    Button headerBar;

    /**
     * Offered with actionBar as the two options of the menu that command 0 opens for selectedItem.
     */
    Button footerBar;

    Button actionBar;

    Button scrollBar;

    /**
     * Built from a chosen head row with action 1: name holds that row's sender and id its
     * messageId. Commands 0 to 2 read it, and without it they only close the menu or do nothing.
     */
    private Order selectedItem;

    /**
     * Last row examined by the search in step; updateScroll adds its lineCount so the whole chosen
     * message, not just its head row, is scrolled into view.
     */
    private ListEntry selectedEntry;

    /**
     * Row range that draw recomputes on each call from the scroll offset.
     */
    private int firstVisibleRow;

    private int lastVisibleRow;

    public ChatPanel(final String title) {
        super(title, (byte)3);
    }

    /**
     * Command 0 opens the option menu titled with the selected sender; commands 1 and 2 close it
     * and send request codes 7 and 16 with the sender and the id narrowed to a short; command 3
     * clears speech.
     */
    @Override
    public void handleCommand(final int command, final int param) {
        switch (command) {
            case 0: {
                if (this.selectedItem != null) {
                    final ObjectList options = new ObjectList();
                    options.add(this.footerBar);
                    options.add(this.actionBar);
                    Game.show(String.valueOf(this.selectedItem.name) + Strings.titleSuffix, options, true);
                    return;
                }
                break;
            }
            case 1: {
                Game.close();
                if (this.selectedItem != null) {
                    Network.getInstance().sendRequest((byte)7, this.selectedItem.name, (short)this.selectedItem.id, (byte)0);
                    return;
                }
                break;
            }
            case 2: {
                Game.close();
                if (this.selectedItem != null) {
                    Network.getInstance().sendRequest((byte)16, this.selectedItem.name, (short)this.selectedItem.id, (byte)0);
                    return;
                }
                break;
            }
            case 3: {
                this.clearSpeech();
                break;
            }
        }
    }

    /**
     * Walks back from the end to point lastIndex at the newest head row (lineCount above 0). If
     * none is found it stays at size minus one, which is -1 for an empty list. Then history is
     * trimmed, the selection scrolled into view and the time texts refreshed.
     */
    @Override
    public void onUpdate() {
        this.lastIndex = this.actions.size() - 1;
        for (int i = this.lastIndex; i >= 0; --i) {
            if (((ListEntry)this.actions.get(i)).lineCount > 0) {
                this.lastIndex = i;
                break;
            }
        }
        this.trimHistory();
        this.updateScroll();
        this.refreshEntries();
    }

    /**
     * Paints the title strip, then clips to the list area and shifts by the scroll offset, so row
     * i lands at baseY + i * lineHeight in content space.
     */
    @Override
    public void draw(final Graphics g) {
        if (this.editor != null) {
            this.editor.draw(g);
        }
        // Title strip is Metrics.getHeight() tall and 60 - arrowSize wide, and ends at baseY +
        // offsetX; offsetX serves as the list height here and in reset.
        Renderer.drawPanel(g, this.baseX, this.baseY + this.offsetX - Metrics.getHeight(), 60 - this.arrowSize, Metrics.getHeight() + 1, (byte)0, 1);
        // Alternative layout centres the icon and puts the title, or the badge when its value is
        // positive, below it; otherwise the two sit side by side.
        if (Game.altLayout) {
            g.drawImage(Renderer.headerIcon, this.baseX + 30 - this.arrowSize / 2, this.baseY + this.offsetX - Metrics.getHeight() + 2 + 7, 3);
            if (Assets.badge.value <= 0) {
                Fonts.regular.drawString(g, Strings.chatTitle, this.baseX + 30 - this.arrowSize / 2, this.baseY + this.offsetX - Metrics.getHeight() + 17, 2);
            }
            else {
                Assets.badge.paint(g, Fonts.regular, this.baseX + 18 - this.arrowSize / 2, this.baseY + this.offsetX - Metrics.getHeight() + 17);
            }
        }
        else if (Assets.badge.value <= 0) {
            g.drawImage(Renderer.headerIcon, this.baseX + 10 - this.arrowSize / 2, this.baseY + this.offsetX - Metrics.getHeight() + 2 + 10, 3);
            Fonts.regular.drawString(g, Strings.chatTitle, this.baseX + 37 - this.arrowSize / 2, this.baseY + this.offsetX - Metrics.getHeight() + 17 - 12, 2);
        }
        else {
            g.drawImage(Renderer.headerIcon, this.baseX + 16 - this.arrowSize / 2, this.baseY + this.offsetX - Metrics.getHeight() + 2 + 10, 3);
            Assets.badge.paint(g, Fonts.regular, this.baseX + 39 - this.arrowSize / 2, this.baseY + this.offsetX - Metrics.getHeight() + 17 - 11);
        }
        // Clip height leaves out the editor's height while an editor is open; without one it
        // reaches arrowSize past offsetX.
        g.clipRect(this.baseX - this.arrowSize, this.baseY - 2, this.width + (this.arrowSize << 1), this.offsetX - ((this.editor != null) ? this.editor.height : (-this.arrowSize)) + 2);
        g.translate(0, -this.uiSprite.offset);
        // Starting four rows above the top lets a bubble whose head row has scrolled out still be
        // drawn, because only head rows paint bubbles. Example: offset 100 and lineHeight 20 give
        // row 5 - 4 = 1.
        this.firstVisibleRow = this.uiSprite.offset / Game.lineHeight - 4;
        if (this.firstVisibleRow < 0) {
            this.firstVisibleRow = 0;
        }
        // cursorY rows past the first are visited; the checks below skip indices outside the list.
        this.lastVisibleRow = this.firstVisibleRow + this.cursorY;
        for (int i = this.firstVisibleRow; i <= this.lastVisibleRow; ++i) {
            if (i < this.actions.size()) {
                if (i >= 0) {
                    final ListEntry entry = (ListEntry)this.actions.get(i);
                    if (entry.lineCount > 0) {
                        // Bubble covers all lineCount rows of the message, less 2 pixels, and is
                        // marked when it is the selected head row.
                        this.drawBubble(g, entry.type, entry.style, this.arrowSize, Game.lineHeight * entry.lineCount - 2, this.baseY + i * Game.lineHeight, i == this.lastIndex);
                        if (entry.type == 2) {
                            Renderer.fontFor(entry.color).drawString(g, entry.text, this.baseX + this.arrowSize + 2, this.baseY + i * Game.lineHeight, 0);
                        }
                        else {
                            Renderer.drawText(g, entry.text, this.baseX + this.arrowSize + 2, this.baseY + i * Game.lineHeight + 1, 0, entry.color, 7);
                        }
                        // Rows with a non-negative action get a 30-pixel button carrying the
                        // action label on the bubble's last row, (lineCount - 1) rows below the
                        // head.
                        if (entry.action >= 0 && ItemData.isStateAllowed()) {
                            Renderer.drawPanel(g, this.baseX + this.arrowSize + 2, this.baseY + i * Game.lineHeight + (entry.lineCount - 1) * Game.lineHeight - 2, 30, Game.lineHeight - 5, (byte)3, 1);
                            Fonts.regular.drawString(g, Strings.actionLabel, this.baseX + this.arrowSize + 2 + 15, this.baseY + i * Game.lineHeight + (entry.lineCount - 1) * Game.lineHeight - 2, 2);
                        }
                    }
                    else if (entry.timestamp > -1L) {
                        // Non-head rows with a timestamp of 0 or more are the time rows that
                        // addMessage appends; their text is right-aligned at the far edge.
                        Fonts.smallFont.drawString(g, entry.timeText, this.baseX - this.arrowSize + this.width, this.baseY + i * Game.lineHeight - 2, 1);
                    }
                    else {
                        // Remaining rows are wrapped continuation lines of a message.
                        Renderer.fontFor(entry.color).drawString(g, entry.text, this.baseX + this.arrowSize + 2, this.baseY + i * Game.lineHeight, 0);
                    }
                    // Sender label, set on head rows of types other than 2, is right-aligned on
                    // its row.
                    if (entry.label.length() > 0) {
                        Fonts.regular.drawString(g, entry.label, this.baseX + this.width - this.arrowSize, this.baseY + i * Game.lineHeight + 1, 1);
                    }
                }
            }
        }
        super.draw(g);
    }

    @Override
    public void tick() {
        this.uiSprite.update();
        if (this.editor != null) {
            this.editor.update();
        }
        // Every 500 ticks the time texts are refreshed; history is trimmed then only while the
        // view sits at its end, so rows are not removed while scrolled back.
        if (Game.tick % 500 == 0) {
            this.refreshEntries();
            if (this.uiSprite.offset == this.uiSprite.maxScroll) {
                this.trimHistory();
            }
        }
    }

    /**
     * Calls updateTime on every row with a positive timestamp.
     */
    private void refreshEntries() {
        for (int i = 0; i < this.actions.size(); ++i) {
            final ListEntry entry = (ListEntry)this.actions.get(i);
            if (entry.timestamp > 0L) {
                entry.updateTime();
            }
        }
    }

    /**
     * Key 2 moves the selection up and key 8 down, one step per call; key 2 wins if both are set.
     */
    @Override
    public void step() {
        int index = this.lastIndex;
        if (Game.keys[2]) {
            Game.clearKey(2);
            if (index > 0) {
                --index;
            }
        }
        else if (Game.keys[8]) {
            Game.clearKey(8);
            if (index < this.actions.size() - 1) {
                ++index;
            }
        }
        if (index != this.lastIndex) {
            ListEntry entry = null;
            // Search runs from the moved index in the direction of travel to the nearest head row.
            // Example: heads at 5 and 8, lastIndex 5, key 8 gives index 6, and the search checks
            // 6, 7, 8 and stops at 8. If none is found, lastIndex stays put.
            if (index < this.lastIndex) {
                for (int i = index; i >= 0; --i) {
                    entry = (ListEntry)this.actions.get(i);
                    if (entry.lineCount > 0) {
                        this.lastIndex = i;
                        break;
                    }
                }
            }
            else {
                for (int i = index; i < this.actions.size(); ++i) {
                    entry = (ListEntry)this.actions.get(i);
                    if (entry.lineCount > 0) {
                        this.lastIndex = i;
                        break;
                    }
                }
            }
            // Holds the last row examined, which is the new head row when the search succeeded.
            this.selectedEntry = entry;
            this.defaultButton = null;
            // Default button is set only when the nearest head row at or above lastIndex has
            // action 1; a negative or other action leaves none and selectedItem unchanged.
            if (ItemData.isStateAllowed() && this.lastIndex >= 0 && this.lastIndex < this.actions.size()) {
                for (int i = this.lastIndex; i >= 0; --i) {
                    final ListEntry entry2 = (ListEntry)this.actions.get(i);
                    if (entry2.lineCount > 0) {
                        if (entry2.action < 0) {
                            break;
                        }
                        if (entry2.action == 1) {
                            (this.selectedItem = new Order(entry2.orderId)).name = entry2.sender;
                            this.selectedItem.id = entry2.messageId;
                            this.defaultButton = this.headerBar;
                        }
                        break;
                    }
                }
            }
            this.updateScroll();
        }
        super.step();
    }

    /**
     * Scrolls so the row after the selected message sits a quarter of offsetX below the top.
     * Example: lastIndex 10, lineCount 4, lineHeight 20 and offsetX 200 give 14 * 20 - 50 = 230.
     */
    private void updateScroll() {
        int i = this.lastIndex;
        if (this.selectedEntry != null) {
            i += this.selectedEntry.lineCount;
        }
        final int offset = i * Game.lineHeight - this.offsetX / 4;
        this.uiSprite.scrollTo(offset);
    }

    /**
     * A press inside the list is consumed and mapped to a row, then lastIndex moves up to that
     * message's head row.
     */
    @Override
    public void reset() {
        this.uiSprite.handlePointer();
        if (this.editor != null) {
            this.editor.reset();
        }
        if (Game.pointerPressed && this.actions.size() > 0 && Game.pointerIn(this.baseX, this.baseY, this.width, this.offsetX)) {
            Game.pointerPressed = false;
            // Row from the screen y plus the scroll offset. Example: pointer 45 below baseY,
            // offset 100 and lineHeight 20 give 145 / 20 = 7; presses below the last row select
            // nothing.
            final int index = (Game.pointerY - this.baseY + this.uiSprite.offset) / Game.lineHeight;
            if (index >= 0) {
                if (index < this.actions.size()) {
                    this.lastIndex = index;
                    if (this.lastIndex >= 0 && this.lastIndex < this.actions.size()) {
                        for (int i = this.lastIndex; i >= 0; --i) {
                            final ListEntry entry = (ListEntry)this.actions.get(i);
                            if (entry.lineCount > 0) {
                                this.lastIndex = i;
                                // A tap acts only on messages with action 1, and only while
                                // Inventory.screenState is 0, 1 or 2; the Order is built and
                                // headerBar pressed at once.
                                if (entry.action >= 0 && entry.action == 1 && ItemData.isStateAllowed() && (Inventory.screenState == 0 || Inventory.screenState == 1 || Inventory.screenState == 2)) {
                                    (this.selectedItem = new Order(entry.orderId)).name = entry.sender;
                                    this.selectedItem.id = entry.messageId;
                                    this.headerBar.press();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits one message into rows: wrapped text rows, the first carrying the message's metadata,
     * plus a trailing time row. An empty message adds nothing.
     */
    public void addMessage(final short aId, final String message, final String sender, final String senderName, final byte type, final byte action, final short orderId, final long timestamp) {
        if (message.length() > 0) {
            String fullMessage;
            // Types other than 2 put the sender on its own line before the text; type 2 runs the
            // two together on one line.
            if (type != 2) {
                fullMessage = sender + "\n" + message;
            }
            else {
                fullMessage = sender + " " + message;
            }
            final String[] wrapped = Fonts.chatFont.wrap(fullMessage, ScreenSize.screenWidth - 12);
            final ListEntry[] entries = PlayerSlot.toBubbles(wrapped, (byte)0);
            if (entries != null) {
                for (int i = 0; i < entries.length; ++i) {
                    if (i == 0) {
                        if (type != 2) {
                            entries[0].label = senderName;
                            // Type 1 gets style 1 and type 0 style 2; other types keep the style
                            // toBubbles gave.
                            if (type == 1) {
                                entries[0].style = 1;
                            }
                            else if (type == 0) {
                                entries[0].style = 2;
                            }
                        }
                        // lineCount counts the wrapped rows plus the time row added below.
                        // Example: three wrapped lines give lineCount 4, so the bubble spans four
                        // rows.
                        entries[0].lineCount = (byte)(entries.length + 1);
                        entries[0].type = type;
                        entries[0].action = action;
                        entries[0].sender = sender;
                        entries[0].orderId = orderId;
                        // A first row whose text equals the hero's name is shown as
                        // Strings.selfName in colour 4.
                        if (entries[0].text.compareTo(GameWorld.hero.name) == 0) {
                            entries[0].text = Strings.selfName;
                            entries[0].color = 4;
                        }
                    }
                    // Every row of the message shares aId as its messageId.
                    entries[i].messageId = aId;
                    this.actions.add(entries[i]);
                }
                final ListEntry entry = new ListEntry("", (byte)0);
                entry.timestamp = timestamp;
                entry.updateTime();
                entry.messageId = aId;
                this.actions.add(entry);
            }
            this.updateHeight();
            // Layout is redone only when heightLimit is positive.
            if (this.heightLimit > 0) {
                this.layoutBubble(wrapped.length, (byte)1);
            }
        }
    }

    /**
     * Walks from the end toward the start counting head rows; once more than 30 have been counted,
     * each older row is removed, as are null rows. Removing at i while walking downward leaves the
     * lower indices still to visit unchanged.
     */
    private void trimHistory() {
        int count = 0;
        for (int i = this.actions.size(); i >= 0; --i) {
            final ListEntry entry = (ListEntry)this.actions.get(i);
            if (entry == null || count > 30) {
                this.actions.removeAt(i);
            }
            else if (entry.lineCount > 0) {
                ++count;
            }
        }
        // Height, layout and scroll are recomputed only when the count passed 30.
        if (count > 30) {
            this.updateHeight();
            if (this.heightLimit > 0) {
                this.layoutBubble(0, (byte)0);
            }
            this.updateScroll();
        }
    }
}
