/*
 * Draws a vertically scrolled list of creatures, one row each, with a label, a panel image, icons
 * split between a left and a right column, and arrows linking each row to the next. updateAll
 * resets the path follower, then refreshLayout closes the queue screen once the pointer is outside
 * this screen, then updateCreatures moves the selection on pending input 1 or 3 and sets a new
 * scroll target. drawFrame reads the PathFollower offset and the QueueScreen state that these
 * updates change.
 */
package app.layout2;

public final class GameScreen extends BaseScreen {
    public CreatureList creatures = new CreatureList((byte) 0);

    /**
     * A keyCode of -1 resets QueueScreen; every other key is ignored.
     */
    public final void onKey(int keyCode, int modifiers) {
        switch (keyCode) {
            case -1:
                QueueScreen.reset();
                break;
            default:
                break;
        }
    }

    public final void drawFrame(Renderer renderer) {
        drawBackground(renderer, x, y, width, height);
        renderer.setClip(x + 10, y + 8, width - 20, height - 16);
        // Shifting by the follower's offset scrolls the rows inside the clip rectangle set just
        // above.
        renderer.translate(0, -PathFollower.offset);
        int rowY = y;
        int rowX = x + 5;
        for (int index = 0; index < creatures.size(); index++) {
            Creature creature = (Creature) creatures.get(index);
            Ui.labels.draw(creature.kind, rowX + width / 2, rowY + 20, 0, 3, renderer);
            int length = creature.icons.length;
            int iconY = rowY + 20 + 30;
            // Kind 1 starts its icons at rowY + 35, 15 pixels higher than the default rowY + 50.
            if (creature.kind == 1) {
                iconY = rowY + 35;
            }
            renderer.drawImage(Ui.panel, rowX + width / 2, rowY + rowHeight / 2 + 18, 3);
            for (int icon = 0; icon < length; icon++) {
                // For kind 2, each icon has a slot sprite half a spacing above it. The first half
                // of the icons go to the quarter-width column and the rest to the three-quarter
                // column, all at one height.
                if (creature.kind == 2) {
                    if (icon < length / 2) {
                        Styles.leftColumn.draw(renderer, Sprites.slot, rowX + width / 4,
                                iconY - QueueScreen.iconSpacing / 2, 2);
                        Styles.leftColumn.draw(renderer, creature.icons[icon], rowX + width / 4,
                                iconY + QueueScreen.iconSpacing / 2, 2);
                    } else {
                        Styles.rightColumn.draw(renderer, Sprites.slot, rowX + width / 4 * 3,
                                iconY - QueueScreen.iconSpacing / 2, 2);
                        Styles.rightColumn.draw(renderer, creature.icons[icon], rowX + width / 4 * 3,
                                iconY + QueueScreen.iconSpacing / 2, 2);
                    }
                } else if (icon < length / 2) {
                    // Other kinds stack the first half 30 pixels apart in the left column; with 4
                    // icons, icons 0 and 1 land at iconY and iconY + 30.
                    if (creature.variant == 0) {
                        Ui.drawIcon(renderer, creature.icons[icon], rowX + width / 4,
                                iconY + 30 * (icon % (length / 2)), 2, 6, 7);
                    } else {
                        Styles.leftColumn.draw(renderer, creature.icons[icon], rowX + width / 4,
                                iconY + 30 * (icon % (length / 2)), 2);
                    }
                } else if (creature.variant == 1) {
                    // Math.max keeps the modulus at least 1. With a single icon, length / 2 is 0,
                    // so icon 0 comes here and is drawn at iconY.
                    Ui.drawIcon(renderer, creature.icons[icon], rowX + width / 4 * 3,
                            iconY + 30 * (icon % Math.max(1, length / 2)), 2, 4, 7);
                } else {
                    Styles.rightColumn.draw(renderer, creature.icons[icon], rowX + width / 4 * 3,
                            iconY + 30 * (icon % Math.max(1, length / 2)), 2);
                }
            }
            // connector arrows to the next row
            if (index < creatures.size() - 1) {
                for (int arrow = 0; arrow < 3; arrow++) {
                    if (arrow == 2) {
                        // Arrows sit at centre -60, -20 and +20; the third shows only a 38 by 5
                        // region of the image.
                        renderer.drawRegion(Ui.arrow, 0, 0, 38, 5, 0, rowX + width / 2 - 60 + 80,
                                rowY + rowHeight + 4, 0);
                    } else {
                        renderer.drawImage(Ui.arrow, rowX + width / 2 - 60 + arrow * 40,
                                rowY + rowHeight + 4, 0);
                    }
                }
            }
            rowY += rowHeight;
        }
        QueueScreen.drawOverlay(renderer);
        // Drawn last, so the overlay covers the rows.
        if (!QueueScreen.overlayHidden && overlay != null) {
            overlay.draw(renderer, overlay.anchorX, overlay.anchorY);
        }
    }

    public final void updateAll() {
        PathFollower.reset();
        refreshLayout();
        updateCreatures();
    }

    public final void updateCreatures() {
        boolean nudged = false;
        if (QueueScreen.hasPending(1)) {
            selectedIndex--;
            QueueScreen.advance(1);
            nudged = true;
        } else if (QueueScreen.hasPending(3)) {
            selectedIndex++;
            QueueScreen.advance(3);
            nudged = true;
        }
        if (nudged) {
            // The index is clamped with the last valid index, creatures.size() - 1.
            selectedIndex = Ui.clamp(selectedIndex, creatures.size() - 1, false);
            if (QueueScreen.isReady()) {
                // Target is the selected row's bottom edge minus half the clipped height; e.g.
                // rowHeight 40, index 2, height 216 gives 120 - 100 = 20.
                PathFollower.finishMove((selectedIndex + 1) * rowHeight - (height - 16) / 2);
            }
        }
        super.update();
    }

    public final void refreshLayout() {
        PathFollower.update();
        // Leaving the screen area with the pointer closes and resets the open queue screen.
        if (QueueScreen.open && !QueueScreen.isPointerIn(x, y, width, height)) {
            QueueScreen.reset();
            QueueScreen.open = false;
        }
    }
}
