/*
 * Draws a vertical list of player rows inside a clipped, scrolled panel and moves a selection
 * through those rows. updateFrame updates the scroll, drops pointer presses that land outside the
 * frame, then steps selectedIndex by one when ChatPanel reports direction 1 or 3. It clamps the
 * result to the row range and, in key mode, recenters the scroll before the base class processes
 * input. drawPlayerFrame places rows rowHeight apart, shifted up by Renderer.scrollY, with labels
 * split between columns at one quarter and three quarters of the width.
 */
package app.layout4;

public final class FrameLayer extends BaseLayer {
    public SlotList slots = new SlotList((byte) 0);

    public final void drawBuffsAt(int text, int color) {
        // Only -1 resets the chat input; any other value returns with no effect.
        switch (text) {
            case -1:
                ChatPanel.resetInput();
                return;
            default:
                return;
        }
    }

    public final void drawPlayerFrame(Creature g) {
        drawPanel(g, x, y, width, height);
        // The clip insets the panel by 10 pixels on each side and 8 on top and bottom, so scrolled
        // rows are cut off inside the border.
        g.setClip(x + 10, y + 8, width - 20, height - 16);
        g.translate(0, -Renderer.scrollY);
        int rowY = y;
        int left = x + 5;
        for (int index = 0; index < slots.size(); index++) {
            PlayerSlot slot = (PlayerSlot) slots.get(index);
            Gfx.digitFont.drawNumber(slot.mode, left + width / 2, rowY + 20, 0, 3, g);
            int length = slot.labels.length;
            int textY = rowY + 20 + 30;
            // Mode 1 starts the labels at rowY + 35 instead of rowY + 50.
            if (slot.mode == 1) {
                textY = rowY + 35;
            }
            g.drawImage(Gfx.rowImage, left + width / 2, rowY + rowHeight / 2 + 18, 3);

            // the first half of the labels goes in the left column, the rest in the right one
            for (int j = 0; j < length; j++) {
                if (slot.mode == 2) {
                    if (j < length / 2) {
                        Fonts.primary.drawString(g, Texts.caption, left + width / 4, textY - ChatPanel.lineHeight / 2, 2);
                        Fonts.primary.drawString(g, slot.labels[j], left + width / 4, textY + ChatPanel.lineHeight / 2, 2);
                    } else {
                        Fonts.secondary.drawString(g, Texts.caption, left + width / 4 * 3, textY - ChatPanel.lineHeight / 2, 2);
                        Fonts.secondary.drawString(g, slot.labels[j], left + width / 4 * 3, textY + ChatPanel.lineHeight / 2, 2);
                    }
                } else if (j < length / 2) {
                    if (slot.highlight == 0) {
                        // With 4 labels, j = 0 and 1 land at textY and textY + 30 in the left
                        // column.
                        Gfx.drawColoredText(g, slot.labels[j], left + width / 4, textY + 30 * (j % (length / 2)), 2, 6, 7);
                    } else {
                        Fonts.primary.drawString(g, slot.labels[j], left + width / 4, textY + 30 * (j % (length / 2)), 2);
                    }
                } else if (slot.highlight == 1) {
                    // With 1 label, length / 2 is 0, so j = 0 falls through to this column;
                    // Math.max keeps the modulus at 1 and the offset at 0.
                    Gfx.drawColoredText(g, slot.labels[j], left + width / 4 * 3, textY + 30 * (j % Math.max(1, length / 2)), 2, 4, 7);
                } else {
                    Fonts.secondary.drawString(g, slot.labels[j], left + width / 4 * 3, textY + 30 * (j % Math.max(1, length / 2)), 2);
                }
            }

            // separator between rows
            if (index < slots.size() - 1) {
                // Draws three separator pieces 40 pixels apart, starting at centre - 60, with the
                // third cropped to a 38×5 region.
                for (int j = 0; j < 3; j++) {
                    if (j == 2) {
                        g.drawRegion(Gfx.separatorImage, 0, 0, 38, 5, 0, left + width / 2 - 60 + 80, rowY + rowHeight + 4, 0);
                    } else {
                        g.drawImage(Gfx.separatorImage, left + width / 2 - 60 + j * 40, rowY + rowHeight + 4, 0);
                    }
                }
            }
            rowY += rowHeight;
        }

        ChatPanel.drawPlayerFrame(g);
        if (!ChatPanel.enabled && cursor != null) {
            cursor.approachTarget(g, cursor.x, cursor.y);
        }

    }

    public final void updateFrame() {
        Renderer.updateScroll();
        updateBuffs();
        drawBuffsFrame();
    }

    public final void drawBuffsFrame() {
        boolean moved = false;
        if (ChatPanel.isVisible(1)) {
            --selectedIndex;
            moved = true;
            ChatPanel.refresh(1);
        } else if (ChatPanel.isVisible(3)) {
            ++selectedIndex;
            moved = true;
            ChatPanel.refresh(3);
        }

        if (moved) {
            // Clamped against the last row index after a move.
            selectedIndex = Gfx.clamp(selectedIndex, slots.size() - 1, false);
            // Example: selectedIndex 2, rowHeight 40, height 116 gives a scroll of 3 * 40 - 50 =
            // 70.
            if (ChatPanel.isKeyMode()) {
                // keep the selected row in the middle of the visible area
                Renderer.scrollTo((selectedIndex + 1) * rowHeight - (height - 16) / 2);
            }
        }

        super.processInput();

    }

    public final void updateBuffs() {
        Renderer.handlePointer();
        if (ChatPanel.pointerPressed && !ChatPanel.isPointerIn(x, y, width, height)) {
            // a press outside the frame is dropped
            ChatPanel.resetInput();
            ChatPanel.pointerPressed = false;
        }
    }

}
