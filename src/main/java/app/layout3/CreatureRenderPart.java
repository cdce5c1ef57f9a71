/*
 * Draws a tabbed panel in layers: background, overlay, window frame and content box, then the tab
 * strip clipped to the header and shifted left by the tab scroll offset, then the selected page's
 * caption, footer and visible text rows clipped to the content area and shifted up by the content
 * scroll offset. After that the superclass drawing runs, and a scroll bar is drawn on top when the
 * content scrolls.
 */
package app.layout3;

public class CreatureRenderPart extends RenderPart {

	public void drawCreature(RenderContext g) {
		if(background != null) {
			background.draw(g);
		}

		Engine.paintOverlay(g);
		WindowPainter.paintWindow(g, panelX, panelY, panelWidth, panelHeight);
		Ui.drawBox(g, contentX - padding, contentY - padding, contentWidth + (padding << 1), contentHeight + (padding << 1), (byte) 0, 4);
		g.setClip(panelX + headerSize / 2, panelY, panelWidth - headerSize, headerSize + (padding << 1));
		g.translate(-tabScroll.offset, 0);

		// tabs before the selected one, left to right
		int tabX = contentX;
		// Unselected tabs are half of tabWidth wide, so tab i sits at contentX + i * tabWidth / 2.
		for(int index = 0; index < selectedIndex && index < tabs.size(); index++) {
			Tab tab = (Tab) tabs.get(index);
			int style = 2;
			// a flashing tab blinks every four ticks
			if(tab.flashing && (tab.flashStart + Engine.tick) % 8 < 4) {
				style = 1;
			}
			Ui.drawBox(g, tabX, panelY + headerSize / 10 + padding / 2, tabWidth / 2, headerSize / 5 << 2, (byte) 1, style);
			Fonts.regular.drawString(g, tab.label, tabX + 2, panelY + headerSize / 10 + padding / 2 + 2, 0);
			tabX += tabWidth / 2;
		}

		// tabs after the selected one, right to left, leaving room for the wider selected tab
		for(int index = tabs.size() - 1; index > selectedIndex && (index < tabs.size() && index >= 0); index--) {
			Tab tab = (Tab) tabs.get(index);
			int style = 2;
			if(tab.flashing && (tab.flashStart + Engine.tick) % 8 < 4) {
				style = 1;
			}
			// These tabs are pushed one extra half-width right to clear the full-width selected
			// tab. With tabWidth 40 and selectedIndex 1, the selected tab spans contentX+20 to
			// contentX+60, and tab 2 starts at contentX+20+40 = contentX+60.
			Ui.drawBox(g, contentX + tabWidth / 2 + index * (tabWidth / 2), panelY + headerSize / 10 + padding / 2, tabWidth / 2 + 1, headerSize / 5 << 2, (byte) 1, style);
			Fonts.regular.drawString(g, tab.label, contentX + tabWidth / 2 + index * (tabWidth / 2) + 4, panelY + headerSize / 10 + padding / 2 + 2, 0);
		}

		if(selectedPage != null) {
			Ui.drawBox(g, contentX + tabWidth / 2 * selectedIndex, panelY + headerSize / 10 + padding / 2, tabWidth, headerSize / 5 << 2, (byte) 1, 4);
			int textOffset = 0;
			// the first tab carries a status icon before its caption
			if(selectedIndex == 0) {
				Engine.refreshState();
				textOffset = 9;
				int frame = Engine.statusLevel;
				// Levels of 3 or more are shifted up by one, so level 3 uses frame 4. Frame 3 is
				// then left for the case where mode is not 0.
				if(Engine.statusLevel >= 3) {
					frame = Engine.statusLevel + 1;
				}
				Icons.statusSheet.drawFrame(Engine.mode == 0 ? frame : 3, contentX + tabWidth / 2 * selectedIndex + 9, panelY + headerSize / 10 + padding / 2 + 2 + 5, 0, 3, g);
			}

			Fonts.highlight.drawString(g, selectedPage.caption, contentX + tabWidth / 2 * selectedIndex + tabWidth / 2 + textOffset, panelY + headerSize / 10 + padding / 2 + 2, 2);
			Engine.paintOverlay(g);
			if(selectedPage.footer != null) {
				selectedPage.footer.draw(g);
			}

			// The content clip stops above the footer. Without a footer it is extended by padding
			// instead.
			g.setClip(contentX - padding, contentY - padding, contentWidth + (padding << 1), contentHeight - (selectedPage.footer != null ? selectedPage.footer.size : -padding) + 2);
			g.translate(0, -contentScroll.offset);

			// only the rows in view are drawn
			firstVisibleRow = contentScroll.offset / Engine.lineHeight - 2;
			if(firstVisibleRow < 0) {
				firstVisibleRow = 0;
			}
			lastVisibleRow = firstVisibleRow + visibleRows;
			for(int row = firstVisibleRow; row <= lastVisibleRow; row++) {
				if(row < selectedPage.lines.size() && row >= 0) {
					Line line;
					Ui.font((line = (Line) selectedPage.lines.get(row)).style).drawString(g, line.text, contentX, contentY + row * Engine.lineHeight, 0);
				}
			}
		}

		super.drawCreature(g);
		if(selectedPage != null && contentScroll.size > 0) {
			selectedPage.scrollBar.draw(g);
		}
	}
}
