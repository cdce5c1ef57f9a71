/*
 * Builds an item with fixed category from given fields, draws it as a frame topped by its badge or
 * a cycling shared icon plus a stack count, and styles its frame by flags, mode and slot type.
 */
package game.client;

public final class ItemDefinition extends BaseItem {
    public ItemDefinition(short id, short sprite, String name, String examine, short[] stats) {
        this.id = id;
        this.sprite = sprite;
        category = 105;
        this.name = name;
        this.examine = examine;
        title = name;
        this.stats = stats;
    }

    @Override
    public final void drawItem(Creature creature, int x, int y, int size) {
        Badge badge = getBadge();
        // The frame is drawn before the badge or icon so they paint over it.
        drawFrame(creature, x, y, size);
        if (badge != null && badge.icon != null) {
            drawBadge(creature, badge, x, y);
        } else {
            // no badge icon: fall back to the animated shared icon
            Screen.icons.drawLabel(Timer.ticks % Screen.icons.count, x, y, 0, 3, creature);
        }
        if (stackCount > 0) {
            Screen.drawCount(creature, "+" + stackCount, x + Layout.cellSize / 2 - 2, y + Layout.cellSize / 2 - 9 - 2, 1, 6, 0);
        }
    }

    @Override
    public final Frame createFrame(byte i) {
        Frame frame = new Frame();
        // Only i equal to 114 with zero flags and mode leaves the frame unstyled; any nonzero
        // flags or mode gives MARKED.
        if (i != 114 || flags != 0 || mode != 0) {
            if (flags == 0 && mode == 0) {
                if (slotType == 4) {
                    frame.setStyle(Style.ACCENT);
                } else {
                    frame.setStyle(Style.DEFAULT);
                }
            } else {
                frame.setStyle(Style.MARKED);
            }
        }
        return frame;
    }
}
