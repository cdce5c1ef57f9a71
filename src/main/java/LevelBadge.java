/** The small level badge drawn under a card. */
public final class LevelBadge {
	public static void draw(Graphics g, int level, int x, int y) {
		String text = "Lv " + level;
		int w = 14 + text.length() * 6;
		g.setColor(0x3a2410);
		g.fillRect(x - w / 2, y - 8, w, 16);
		g.setColor(0xe0b040);
		g.drawRect(x - w / 2, y - 8, w - 1, 15);
		Renderer.drawText(g, text, x, y - 6, 2);
	}
}
