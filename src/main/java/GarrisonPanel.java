/**
 * Shows a scrollable list of Order entries in a 200x180 panel, and the panel type decides its
 * buttons, popup menus and how each row is drawn. Menu commands go through handleCommand, which
 * can request a tier change, close the panel, open a position picker, swap positions or send the
 * sorted entries. onSelect and onBack take the entry at selectedRow as selectedItem and build a
 * popup from the buttons that apply. drawHeader, drawEntry and drawCursor paint the frame, one row
 * per entry and the selection highlight, all using the shared row spacing.
 */
public final class GarrisonPanel
        extends ScrollListScreen {
    private Button incrementButton;
    private Button decrementButton;
    private Button closeButton;
    private Button listButton;
    private Button applyButton;
    /**
     * Zero-based tier: the header shows it plus one, and commands 12 and 13 request tier + 1 or
     * tier - 1.
     */
    private byte tier;
    /**
     * Shared static handle that clears() resets to null.
     */
    public static GarrisonPanel instance;
    /**
     * Tick at which the animated icon last moved on; every row drawn shares it, so all animated
     * rows use one frame counter.
     */
    private int lastTick = 0;
    /**
     * Frame of that shared animation, wrapped back to 0 at the icon's frame count.
     */
    private int frameIndex = 0;

    public GarrisonPanel(byte action, ObjectList items, String title, byte tier) {
        super(action, items, title, 200, 180);
        this.tier = tier;
        // Each button's second argument is the command id that handleCommand switches on: 12
        // raises the tier, 13 lowers it, 14 closes, 15 opens the position list and 17 applies.
        incrementButton = new Button(Strings.incrementLabel, 12, this);
        decrementButton = new Button(Strings.decrementLabel, 13, this);
        closeButton = new Button(Strings.closeLabel, 14, this);
        listButton = new Button(Strings.listLabel, 15, this);
        applyButton = new Button(Strings.applyLabel, 17, this);
        // In touch mode the confirm widget becomes a close icon near the top-right corner and
        // takes the title button slot.
        if (Game.touchMode) {
            confirmWidget.place(x + 20 + width - 34, y - 10, Assets.closeIcon, "");
            titleButton = confirmWidget;
        }
        // For action 15 the soft keys become list (left) and apply (right), and the rows are
        // replaced by confirm, list and apply; list is left out of the rows in touch mode.
        if (action == 15) {
            listButton = Renderer.placeButton(listButton, 0);
            applyButton = Renderer.placeButton(applyButton, 1);
            leftSoftKey = listButton;
            rightSoftKey = applyButton;
            rows.clear();
            rows.add(confirmWidget);
            if (!Game.touchMode) {
                rows.add(listButton);
            }
            rows.add(applyButton);
        } else {
            layoutItems(Game.headerHeight + 12, rows);
        }
    }

    /**
     * Cases 12, 13 and 14 return at once, so only 15, 16, 17 and unknown actions reach
     * super.handleCommand.
     */
    public final void handleCommand(int action, int value) {
        switch (action) {
            case 12:
                // The new tier is cast to byte, so tier 127 wraps to -128.
                Network.getInstance().sendRequest((byte) 3, type, (byte) (tier + 1));
                return;
            case 13:
                Network.getInstance().sendRequest((byte) 3, type, (byte) (tier - 1));
                return;
            case 14:
                Game.closePanel();
                animating = true;
                return;
            case 17:
                // Entries are sorted before they are sent, so the request carries them in the
                // order sortList produces; the confirm widget is released afterwards.
                MathTables.sortList(entries);
                Network.getInstance().sendOrder(entries);
                confirmWidget.release();
                break;
            case 15:
                rebuildItemList();
                break;
            case 16:
                // Swap positions with the entry that currently holds the chosen one
                if (selectedItem != null) {
                    // Example: the selected entry at bonus 2 picks value 5; the loop moves the
                    // entry at 5 to 2, then the selected one takes 5. If value equals its own
                    // bonus, the loop writes the same number back and nothing changes.
                    int old = selectedItem.bonus;
                    for (int i = 0; i < entries.size(); i++) {
                        Order entry = (Order) entries.get(i);
                        if (entry.bonus == value) {
                            entry.bonus = old;
                        }
                    }
                    selectedItem.bonus = value;
                }
                break;
        }
        super.handleCommand(action, value);
    }

    /**
     * Offers one button per entry, labelled with the prefix and a one-based position, each
     * carrying command 16 and the zero-based index; three entries give labels ending 1, 2, 3 with
     * values 0, 1, 2. Nothing opens while no entry is selected.
     */
    private void rebuildItemList() {
        if (selectedItem == null) {
            return;
        }
        ObjectList list = new ObjectList();
        int count = entries.size();
        for (int index = 0; index < count; index++) {
            list.add(new Button(new StringBuffer(String.valueOf(Strings.positionPrefix)).append(index + 1).toString(), 16, index, this));
        }
        Game.popupMenu.showList(list, 2, Strings.listLabel);
    }


    /**
     * Type 15 goes straight to the position list; other types open a menu only for an entry that
     * isn't the hero, and only when at least one option applies (help for slot 1, cancel for type
     * 2).
     */
    public final void onSelect() {
        if (entries.size() == 0) {
            return;
        }
        selectedItem = (Order) entries.get(selectedRow);
        if (type == 15) {
            rebuildItemList();
            return;
        }
        if ((selectedItem != null) && (selectedItem.id != GameWorld.hero.id)) {
            ObjectList list = new ObjectList();
            if (selectedItem.slot == 1) {
                list.add(helpWidget);
            }
            if (type == 2) {
                list.add(cancelWidget);
            }
            if (list.size() > 0) {
                Game.popupMenu.showList(list, 2, selectedItem.name);
            }
        }
    }

    /**
     * Unlike onSelect, this opens the menu even when its list is empty, using the generic title
     * unless a non-touch selection supplies its name.
     */
    public final void onBack() {
        ObjectList list = new ObjectList();
        String title = Strings.menuTitle;
        if (entries.size() > 0) {
            selectedItem = (Order) entries.get(selectedRow);
            if ((selectedItem != null) && (!Game.touchMode)) {
                list.add(helpWidget);
                title = selectedItem.name;
            }
        }
        // Types 4, 6, 7, 11 to 14, 16 and 17 get tier up and down; this covers every type
        // isSpecialType accepts.
        if (((type == 7) || (type == 6)) || ((type == 4) || (type == 11) || (type == 12)) || ((type == 13) || (type == 14)) || (type == 17) || (type == 16)) {
            list.add(incrementButton);
            list.add(decrementButton);
        } else if (type == 2) {
            list.add(closeButton);
            if (!Game.touchMode) {
                list.add(cancelWidget);
            }
        } else if (type == 15) {
            list.add(listButton);
        }
        Game.popupMenu.showList(list, 2, title);
    }

    /**
     * Draws one row: a 28-pixel rank cell, then from 32 pixels in a wide cell of width minus 92;
     * each is an outer rectangle with a second colour inset by one pixel.
     */
    public final void drawEntry(Graphics graphics, Order order, int entryX, int entryY, int unused1, int unused2) {
        if (order == null) {
            return;
        }
        graphics.setColor(-4942486);
        graphics.fillRect(entryX, entryY - 1, 28, 29);
        graphics.fillRect(entryX + 32, entryY - 1, (width - 32) - 60, 29);
        graphics.setColor(-7373732);
        graphics.fillRect(entryX + 1, entryY, 26, 27);
        graphics.fillRect(32 + entryX + 1, entryY, (width - 32 - 2) - 60, 27);

        int drawX = entryX;
        int drawY = entryY;
        Order item = order;
        Graphics g = graphics;

        // Rank column: type 15 always prints the one-based bonus; otherwise bonus 0 to 2 get their
        // own icon frame, 3 to 9 share frame 3, and 10 and up print the number (bonus 12 prints
        // 13).
        if (type == 15) {
            Fonts.numberFont.drawString(g, new StringBuffer(String.valueOf(item.bonus + 1)).toString(), drawX + 14, drawY + 8, 2);
        } else if (item.bonus < 10) {
            // The top three get their own icon, the rest of the top ten share one
            if (Renderer.rankIcons == null) {
                // The icon sheet is loaded on first use in 24x24 frames; the call that loads it
                // draws no icon for this row.
                Renderer.rankIcons = new SpriteFrames(ScaledImage.loadResource("/interface/icontop.png"), 24, 24);
            } else if (item.bonus < 3) {
                Renderer.rankIcons.drawFrame(item.bonus, drawX + 14, drawY + 14, 0, 3, g);
            } else {
                Renderer.rankIcons.drawFrame(3, drawX + 14, drawY + 14, 0, 3, g);
            }
        } else {
            Fonts.numberFont.drawString(g, new StringBuffer(String.valueOf(item.bonus + 1)).toString(), drawX + 14, drawY + 8, 2);
        }
        // Everything after the rank cell is placed from the wide cell's left edge.
        entryX += 32;
        String name;

        // Special types show an item icon, name and description; type 15 shows text centred
        // further right; all other types add a slot icon and a figure.
        if (isSpecialType(type)) {
            FrameInfo icon;
            if ((icon = PotionItem.getIcon(order.itemId)) != null && icon.image != null) {
                // A frame count of -1 triggers refresh before the count is read.
                if (icon.frameCount == -1) {
                    icon.refresh();
                }
                if (icon.frameCount <= 1) {
                    graphics.drawImage(icon.image, entryX + 10, entryY + 8, 3);
                } else {
                    // Hold the last frame longer before the animation wraps around
                    int delay;
                    // Example with 4 frames: frames 0 to 2 move on once more than 3 ticks have
                    // passed, and frame 3 waits more than 15 before wrapping to 0. abs lets a tick
                    // lower than lastTick also count as elapsed.
                    if (frameIndex >= icon.frameCount - 1) {
                        delay = 15;
                    } else {
                        delay = 3;
                    }
                    if (MathTables.abs(Game.tick - lastTick) > delay) {
                        frameIndex++;
                        if (frameIndex >= icon.frameCount) {
                            frameIndex = 0;
                        }
                        lastTick = Game.tick;
                    }
                    // Frames sit in a vertical strip of squares frameWidth on a side, so frame n
                    // starts at y = n * frameWidth.
                    graphics.drawRegion(icon.image, 0, frameIndex * icon.frameWidth, icon.frameWidth, icon.frameWidth, 0, entryX + 10, entryY + 8, 3);
                }
            }
            name = order.name;
            Fonts.nameFont.drawString(graphics, name, entryX + 20, entryY + 2, 0);
            Fonts.detailFont.drawString(graphics, order.description, entryX + 2, entryY + 1 + Game.lineHeight, 0);
        } else if (type == 15) {
            name = order.name;
            // Locked entries are drawn through Renderer.drawText instead of the name font, one
            // pixel further right.
            if (order.locked) {
                Renderer.drawText(graphics, name, entryX + 31 + 20, entryY, 2, 0, 7);
            } else {
                Fonts.nameFont.drawString(graphics, name, entryX + 30 + 20, entryY, 2);
            }
            Fonts.detailFont.drawString(graphics, order.description, entryX + 25 + 25, entryY + Game.lineHeight, 2);
        } else {
            name = order.name;
            Renderer.slotIcons.drawFrame(order.slot, entryX + 25, entryY + 5, 0, 3, graphics);
            if (order.locked) {
                Renderer.drawText(graphics, name, entryX + 31, entryY, 0, 0, 7);
            } else {
                Fonts.nameFont.drawString(graphics, name, entryX + 30, entryY, 0);
            }
            Fonts.detailFont.drawString(graphics, order.description, entryX + 25, entryY + Game.lineHeight, 0);
            // The figure is placed half the row spacing plus 32 below the row top.
            Creature.drawFigure(graphics, order.rarity, order.cooldown, order.duration, entryX + 10, entryY + spacing / 2 + 32, 0);
        }
    }

    /**
     * The background starts 20 pixels above y and is 20 taller, so it covers the area above the
     * list; the tier line, shown as tier + 1, is left out for type 15.
     */
    public final void drawHeader(Graphics graphics) {
        Renderer.drawPanel(graphics, x, y - 20, width, height + 20, 1);

        Fonts.titleFont.drawString(graphics, subtitle, x + width / 2, y + Game.headerHeight / 2 + 3, 2);
        if (type != 15) {
            Fonts.nameFont.drawString(graphics, new StringBuffer(String.valueOf(Strings.tierPrefix)).append(tier + 1).toString(), x + width / 2, y + height - Game.headerHeight / 2 - 20, 2);
        }
    }

    /**
     * The highlight sits selectedRow * spacing below cursorY and is one pixel wider and taller
     * than each cell; row 2 with spacing 32 is drawn 64 pixels down.
     */
    public final void drawCursor(Graphics graphics, int cursorX, int cursorY, int unused) {
        graphics.setColor(-4840926);
        graphics.fillRect(cursorX, cursorY + selectedRow * spacing, 29, 30);
        graphics.fillRect(cursorX + 31, cursorY + selectedRow * spacing, (width - 32) - 60 + 1, 30);
    }

    /**
     * These types draw rows with an item icon instead of a slot icon and figure.
     */
    public static boolean isSpecialType(byte type) {
        return (type == 6) || (type == 11) || (type == 12) || (type == 14) || (type == 13);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

    static {
        // Registers the class under 76 before running the static setup hook.
        Static.regClass(76);
        cinitclone();
    }
}
