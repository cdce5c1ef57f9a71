/**
 * Draws a route map over its parent: a fixed polyline of twelve points inside a centred 260×215
 * panel. Each point gets a marker: frame 1 when its status is -1, otherwise frame 0 plus a cached
 * image looked up by that status. Each point also gets a text label. Callers must fill labels and
 * statuses with one entry per route point before drawing. Cancel, action -1, hands control back to
 * the parent or else to the world screen.
 */
public final class TravelRouteScreen extends BaseScreen
{
	static {
		Static.regClass(35);
		cinitclone();
	}

	private int originX;
	private int originY;
	private int width;
	private int height;
	public String title = "";
	private static int[][] routePoints;
	private SpriteFrames routeIcon;
	private Button cancelButton;
	private ObjectList widgets = new ObjectList();
	public String[] labels;
	public short[] statuses;
	public static TravelRouteScreen instance;

	public static void cinitclone()
	{
		// These are offsets inside the panel, listed in the order the line segments join them.
		routePoints = new int[][] { { 50, 55 }, { 60, 105 },
				{ 45, 155 }, { 90, 175 }, { 110, 125 }, { 100, 75 },
				{ 150, 45 }, { 210, 55 }, { 165, 95 }, { 210, 125 },
				{ 160, 155 }, { 210, 180 } };
	}

	public TravelRouteScreen()
	{
		width = 260;
		height = 215;
		originX = ScreenSize.centerX - width / 2;
		originY = ScreenSize.centerY - height / 2;
		cancelButton = new Button(Strings.closeLabel, -1, this);
		widgets.add(cancelButton);
		// In touch mode the close button sits 13 pixels in from the top-right corner, and
		// otherwise it becomes the right soft key.
		if (Game.touchMode)
			cancelButton.place(originX + width - 13, originY + 13,
					Assets.closeIcon, "");
		else 
			rightSoftKey = cancelButton;
	}

	public final void draw(Graphics g)
	{
		// The parent is painted first so the map appears on top of it.
		if (parent != null)
			parent.draw(g);
		Game.drawBackground(g);
		Renderer.drawPanel(g, originX, originY, width, height, 0);
		Renderer.drawText(g, title, ScreenSize.centerX, originY - 20, 2, 6,
				5);
		// Segment m joins point m-1 to point m, so twelve points give eleven red lines.
		for (int m = 1; m < routePoints.length; m++)
		{
			g.setColor(-65536);
			g.drawLine(originX + routePoints[m][0], originY
					+ routePoints[m][1], originX
					+ routePoints[m - 1][0], originY
					+ routePoints[m - 1][1]);
		}
		for (int m = 0; m < routePoints.length; m++)
		{
			// On the first iteration point 0 gets no marker while the sheet loads, though its
			// cached image and label are still drawn.
			if (routeIcon == null)
			{
				routeIcon = new SpriteFrames(
						ScaledImage.loadResource("/interface/kham_hanh_trinh.png"),
						2);
			} else if (statuses[m] == -1)
			{
				routeIcon.drawFrame(1, originX
						+ routePoints[m][0], originY
						+ routePoints[m][1], 0, 3, g);
			} else
			{
				routeIcon.drawFrame(0, originX
						+ routePoints[m][0], originY
						+ routePoints[m][1], 0, 3, g);
			}
			FrameInfo frame;
			if (statuses[m] != -1
					&& (frame = ImageCache.loadCachedImage(
							statuses[m],
							ImageCache.mapCache, (short) 2000)) != null)
			{
				if (frame.image != null)
				{
					g.drawImage(frame.image, originX
							+ routePoints[m][0], originY
							+ routePoints[m][1], 3);
				}
			}
			// Points at y 175 or lower on screen get their label 13 pixels below, and all others
			// get it 23 pixels above.
			if (routePoints[m][1] >= 175)
			{
				Fonts.textFont.drawString(g, labels[m], originX
						+ routePoints[m][0], originY
						+ routePoints[m][1] + 13, 2);
			} else
			{
				Fonts.textFont.drawString(g, labels[m], originX
						+ routePoints[m][0], originY
						+ routePoints[m][1] - 23, 2);
			}
		}
		for (int m = 0; m < widgets.size(); m++)
		{
			Button button = (Button) widgets.get(m);
			button.draw(g, button.posX, button.posY);
		}
	}

	public final void handleCommand(int action, int param)
	{
		switch (action)
		{
		// Cancel
		case -1:
		{
			if (parent != null)
			{
				parent.enterFrom(parent.parent);
				return;
			}
			// With no parent, the world screen is shown instead.
			Game.showScreen(Game.world);
			break;
		}
		}
	}

	public final void handleTouch()
	{
		if (widgets != null)
		{
			for (int i = 0; i < widgets.size(); i++)
			{
				Button button = (Button) widgets.get(i);
				// Every button handles the pointer before the base screen's touch handling runs.
				button.handlePointer();
			}
		}
		super.handleTouch();
	}

	public static void clears()
	{
		// routePoints stays null until cinitclone builds it again.
		instance = null;
		routePoints = null;
	}
}
