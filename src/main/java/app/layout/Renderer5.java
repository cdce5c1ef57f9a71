/*
 * Draws a scrolling list panel. It renders an optional footer and a counter box at the panel's
 * bottom, showing an icon beside either a "none" text or the counter amount, laid out differently
 * when wideHeader is set. It then clips to the list area, shifts by the scroll offset and draws
 * only the rows in a window around the view.
 */
package app.layout;

public final class Renderer5 extends Renderer {

	@Override
	public final void draw(final Creature creature) {
		if (footer != null) {
			footer.render(creature);
		}

		// counter box with its icon and value
		UiKit.drawFrame(creature, x, y + height - Metrics.lineHeight(), 60 - margin, Metrics.lineHeight() + 1, (byte) 0, 1);
		if (app.layout.ListModel.wideHeader) {
			creature.drawImage(UiKit.listIcon, x + 30 - margin / 2, y + height - Metrics.lineHeight() + 2 + 7, 3);
			if (Status.counter.amount <= 0) {
				Resources.font.drawString(creature, Texts.none, x + 30 - margin / 2, y + height - Metrics.lineHeight() + 17, 2);
			} else {
				Status.counter.drawAmount(creature, Resources.font, x + 18 - margin / 2, y + height - Metrics.lineHeight() + 17);
			}
		} else if (Status.counter.amount <= 0) {
			creature.drawImage(UiKit.listIcon, x + 10 - margin / 2, y + height - Metrics.lineHeight() + 2 + 10, 3);
			Resources.font.drawString(creature, Texts.none, x + 37 - margin / 2, y + height - Metrics.lineHeight() + 17 - 12, 2);
		} else {
			creature.drawImage(UiKit.listIcon, x + 16 - margin / 2, y + height - Metrics.lineHeight() + 2 + 10, 3);
			Status.counter.drawAmount(creature, Resources.font, x + 39 - margin / 2, y + height - Metrics.lineHeight() + 17 - 11);
		}

		// restrict drawing to the list area and apply the scroll offset
		creature.setClip(x - margin, y - 2, width + (margin << 1), height - (footer != null ? footer.height : -margin) + 2);
		creature.translate(0, -Scroll.offset);

		// Starts four rows above the row at the scroll offset, clamped to 0. With offset 100 and
		// rowHeight 20, that is 100 / 20 - 4 = 1.
		firstVisible = Scroll.offset / app.layout.ListModel.rowHeight - 4;
		if (firstVisible < 0) {
			firstVisible = 0;
		}
		lastVisible = firstVisible + visibleRowCount;
		// The bound is inclusive, so up to visibleRowCount + 1 rows are visited; the next check
		// skips indices past the list's end.
		for (int i = firstVisible; i <= lastVisible; i++) {
			if (i < app.layout.ListModel.size() && i >= 0) {
				ListEntry entry;
				// Entries with a positive span get a background and label; others show an icon at
				// the right edge when iconKey is above -1, else a plain label.
				if ((entry = (ListEntry) app.layout.ListModel.get(i)).span > 0) {
					drawRowBackground(creature, entry.kind, entry.style, margin,
							app.layout.ListModel.rowHeight * entry.span - 2,
							y + i * app.layout.ListModel.rowHeight, i == selectedIndex);
					if (entry.kind == 2) {
						UiKit.font(entry.fontId).drawString(creature, entry.label, x + margin + 2,
								y + i * app.layout.ListModel.rowHeight, 0);
					} else {
						UiKit.drawText(creature, entry.label, x + margin + 2,
								y + i * app.layout.ListModel.rowHeight + 1, 0, entry.fontId, 7);
					}
					// badge on the last line of the entry
					if (entry.badgeIndex >= 0 && Blink.isOn()) {
						UiKit.drawFrame(creature, x + margin + 2 + 15,
								y + i * app.layout.ListModel.rowHeight + (entry.span - 1) * app.layout.ListModel.rowHeight - 2, 30,
								app.layout.ListModel.rowHeight - 5, (byte) 3, 1);
						Resources.font.drawString(creature, Texts.badge, x + margin + 2 + 15,
								y + i * app.layout.ListModel.rowHeight + (entry.span - 1) * app.layout.ListModel.rowHeight - 2, 2);
					}
				} else if (entry.iconKey > -1L) {
					Resources.icons.drawIcon(creature, entry.iconId, x - margin + width,
							y + i * app.layout.ListModel.rowHeight - 2, 1);
				} else {
					UiKit.font(entry.fontId).drawString(creature, entry.label, x + margin + 2,
							y + i * app.layout.ListModel.rowHeight, 0);
				}
				// Any entry of any kind may carry a suffix, drawn at the right edge.
				if (entry.suffix.length() > 0) {
					Resources.font.drawString(creature, entry.suffix, x + width - margin,
							y + i * app.layout.ListModel.rowHeight + 1, 1);
				}
			}
		}

		// Superclass drawing runs with the clip and scroll translation set above still active.
		super.draw(creature);
	}
}
