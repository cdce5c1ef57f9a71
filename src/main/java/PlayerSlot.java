/*
 * Holds the chat lines of one slot together with the scroll and bubble drawing for them.
 * addMessage and sendInput both wrap their text to the chat width, turn each line into a ListEntry
 * through toBubbles with a speaker type, append the entries and recompute heightLimit. sendInput
 * also sends the typed text over the network and empties the editor. layoutBubble keeps a
 * ScrollBar matched to the number of lines, and drawBubble paints one colored bubble with corner
 * tiles and an optional tail.
 */
import mod.ListEntry;

/**
 * Chat slot holding its chat lines, the bubble layout and the local input line.
 */
public class PlayerSlot extends Component {
	// chat lines shown in this slot
	public ObjectList actions = new ObjectList((byte) 0);
	public int baseX;
	public int baseY;
	public int width;
	/**
	 * Width of the right corner tiles, used to place them inside the bubble's right edge.
	 */
	public int arrowSize = 5;
	public int offsetX;
	public int scrollSpeed;
	public int cursorY;
	public int lastIndex;
	public String text;
	public String shortText;
	public String longText;
	public byte delay = -1;
	public boolean dirty = false;
	public Metrics editor;
	public byte kind = 0;
	public ScrollBar uiSprite;
	/**
	 * Pixels by which the lines overflow the visible area; it is 0 when all lines fit.
	 */
	public int heightLimit = 0;
	/**
	 * Counts chooseKind calls in mode 1 so that speaker types alternate.
	 */
	private int toggleCount = 0;
	private byte mode = 0;
	public ScrollIndicator effects = new ScrollIndicator();

	public PlayerSlot(String text, byte type) {
		this.text = text;
		this.kind = type;
		shortText = text;
		// Titles of 10 or more characters are cut to 9 characters plus an ellipsis, so
		// "abcdefghij" becomes "abcdefghi...".
		if (text.length() >= 5) {
			shortText = text.substring(0, 5);
		}
		longText = text;
		if (text.length() >= 10) {
			longText = (new StringBuffer()).append(text.substring(0, 9)).append("...").toString();
		}
		// Only kind 0 gets an editor, placed along the bottom of the chat content area.
		if (kind == 0) {
			int editorX = Game.chatScreen.contentX;
			int editorY = Game.chatScreen.contentY + Game.chatScreen.innerHeight - Metrics.getHeight() - Game.chatScreen.padding / 2;
			editor = new Metrics(editorX, editorY, Game.chatScreen.innerWidth);
		} else if (kind == 2) {
			this.text = Strings.groupTitle;
		}
		// The parameter text hides the field here, so mode is taken from the original title even
		// after kind 2 has replaced it.
		if ((text.compareTo(Strings.broadcastTitle) == 0) || (text.compareTo(Strings.systemTitle) == 0) || (text.compareTo(Strings.eventTitle) == 0)) {
			mode = 1;
		} else {
			mode = 0;
		}
		effects.setBounds(Game.chatScreen.contentX + Game.chatScreen.innerWidth + 2 * Game.chatScreen.padding, Game.chatScreen.contentY, Game.chatScreen.innerHeight);
	}

	public final void addMessage(String message, String messageId, int style) {
		if (message.length() > 0) {
			String fonts[] = Fonts.chatFont.wrap(message, Game.chatScreen.innerWidth);
			byte speakerType;
			// A non-negative style is used as the speaker type directly; a negative style lets
			// chooseKind pick one.
			if (style >= 0) {
				speakerType = (byte) style;
			} else {
				speakerType = chooseKind(messageId);
			}
			ListEntry chatBubble[];
			if ((chatBubble = toBubbles(fonts, speakerType)) != null) {
				for (int i = 0; i < chatBubble.length; i++) {
					actions.add(chatBubble[i]);
				}

			}
			updateHeight();
			if (heightLimit > 0 && Game.currentScreen == Game.chatScreen && Game.chatScreen.selectedItem != null && Game.chatScreen.selectedItem == this) {
				Game.chatScreen.updateScrollRange(fonts.length, (byte) 1);
			}
			// The slot is marked unread with a random delay when another slot is selected or the
			// chat screen is not shown, except for the system title.
			if ((Game.chatScreen.selectedItem != null && Game.chatScreen.selectedItem != this || Game.currentScreen != Game.chatScreen)
					&& text.compareTo(Strings.systemTitle) != 0) {
				dirty = true;
				delay = (byte) MathTables.randomRange(1, 11);
			}
		}
	}

	public final void sendInput(String messageId) {
		String message = "";
		if (editor != null) {
			message = editor.getText();
		}
		if (message.length() > 0) {
			String fonts[] = Fonts.chatFont.wrap((new StringBuffer()).append(GameWorld.hero.name).append(": ").append(message).toString(), Game.chatScreen.innerWidth);
			ListEntry chatBubble[];
			if ((chatBubble = toBubbles(fonts, chooseKind(messageId))) != null) {
				for (int i = 0; i < chatBubble.length; i++) {
					actions.add(chatBubble[i]);
				}

			}
			updateHeight();
			if (Game.currentScreen == Game.chatScreen && Game.chatScreen.selectedItem != null && Game.chatScreen.selectedItem == this) {
				Game.chatScreen.updateScrollRange(fonts.length, (byte) 1);
			}
			Network.getInstance().sendChat(text, message);
		}
		if (editor != null) {
			editor.setText("");
		}
	}

	public final void updateHeight() {
		int visibleLines = actions.size();
		// For 10 lines of 12 pixels and an inner height of 100, the result is 120 − 100 = 20 when
		// kind is not 0; kind 0 also reserves 2 plus the editor height.
		heightLimit = visibleLines * Game.lineHeight - (Game.chatScreen.innerHeight - (kind != 0 ? 0 : 2 + Metrics.getHeight()));
		if (heightLimit < 0) {
			heightLimit = 0;
		}
	}

	public static ListEntry[] toBubbles(String[] lines, byte speakerType) {
		// Returns null for a null or empty array, and the callers then add nothing.
		if (lines != null && lines.length != 0) {
			ListEntry[] entries = new ListEntry[lines.length];
			for (int i = 0; i < lines.length; i++) {
				entries[i] = new ListEntry(lines[i], speakerType);
			}
			return entries;
		}
		return null;
	}

	private byte chooseKind(String messageId) {
		int type = 0;
		if (mode == 1) {
			// In mode 1 the first call gives 0 and the second gives 5, or 1 when Game.mode is 1,
			// then the pattern repeats. In other modes, the hero's own name gives 5.
			type = toggleCount % 2 != 0 ? Game.mode != 1 ? 5 : 1 : 0;
			toggleCount++;
		} else if (messageId.compareTo(GameWorld.hero.name) == 0) {
			type = 5;
		} else if (Game.mode == 1) {
			type = 1;
		} else {
			type = 0;
		}
		return (byte) type;
	}

	public void draw(Graphics graphics) {
		super.draw(graphics);
	}

	public void tick() {

	}

	public void reset() {

	}

	public void step() {
		super.step();
	}

	public final void layoutBubble(int dx, byte overflow) {
		// delta is the visible height: offsetX less the editor height when there is an editor.
		int delta = offsetX;
		if (editor != null) {
			delta -= editor.height;
		}
		if (overflow == 1) {
			int offset = 0;
			int scrollCase;
			// Case 0 means there is no bar or it sits at 0 or at its old maximum; case 1 means
			// well above the old end; case 2 means within offsetX of it.
			if (uiSprite != null && (offset = uiSprite.offset) != 0 && offset != uiSprite.maxScroll) {
				if (offset < uiSprite.maxScroll - offsetX) {
					scrollCase = 1;
				} else {
					scrollCase = 2;
				}
			} else {
				scrollCase = 0;
			}
			if (uiSprite == null) {
				uiSprite = new ScrollBar(baseX, baseY, width, delta, actions.size() * Game.lineHeight - delta, true);
			} else {
				uiSprite.maxScroll = actions.size() * Game.lineHeight - delta;
				if (uiSprite.maxScroll < 0) {
					uiSprite.maxScroll = 0;
				}
			}
			// Case 0 jumps to the new end, case 1 keeps the old position, and case 2 moves dx
			// lines onward.
			if (scrollCase == 0) {
				uiSprite.setOffset(uiSprite.maxScroll);
				return;
			} else if (scrollCase == 1) {
				uiSprite.setOffset(offset);
				uiSprite.target = offset;
				return;
			} else {
				uiSprite.setOffset(offset + dx * Game.lineHeight);
				return;
			}
		}
		// A fresh bar starts scrolled to the end, and lastIndex is set to the newest line; other
		// overflow values do nothing.
		if (overflow == 0) {
			uiSprite = new ScrollBar(baseX, baseY, width, delta, actions.size() * Game.lineHeight - delta, true);
			uiSprite.setOffset(uiSprite.maxScroll);
			uiSprite.target = uiSprite.maxScroll;
			lastIndex = actions.size() - 1;
		}
	}

	public final void clearSpeech() {
		// Only kind 3 sends the typed text as a request, and only when the text is not empty.
		if (editor != null && editor.getText().length() > 0 && kind == 3) {
			Network.getInstance().sendRequest((byte) 0, editor.getText(), 0, (byte) 0);
			editor.setText("");
		}
	}

	public void onUpdate() {

	}

	public final void drawBubble(Graphics graphics, byte type, byte direction, int padding, int bubbleHeight, int y, boolean flag) {
		// Blinking is allowed only in key mode; outside it, flag is forced off.
		if (!Game.isKeyMode()) {
			flag = false;
		}
		// Types outside 0 to 9 are drawn as type 4.
		if (type < 0 || type > 9) {
			type = 4;
		}
		int rgb = 0;
		switch (type) {
		case 0:
			rgb = -10250290;
			break;
		case 1:
			rgb = -8147265;
			break;
		case 2:
			rgb = -1942704;
			break;
		case 3:
			rgb = -1930179;
			break;
		case 4:
			rgb = -4683678;
			break;
		case 5:
			rgb = -8009115;
			break;
		case 6:
			rgb = -336031;
			break;
		case 7:
			rgb = -2764079;
			break;
		case 8:
			rgb = -3704225;
			break;
		case 9:
			rgb = -986896;
			break;
		default:
			rgb = -4683678;
			break;
		}
		graphics.setColor(rgb);
		int posX = (baseX - 2) + padding;
		int posY = y - 1;
		int bubbleWidth = width + 4 - 2 * padding;
		graphics.fillRect(posX, posY, bubbleWidth, bubbleHeight);
		// While blinking, the border uses type 10 (black) for 6 of every 12 ticks.
		if (flag && Game.tick % 12 < 6) {
			type = 10;
		}
		switch (type) {
		case 0:
			rgb = -14131303;
			break;
		case 1:
			rgb = -12750201;
			break;
		case 2:
			rgb = -6345178;
			break;
		case 3:
			rgb = -6203113;
			break;
		case 4:
			rgb = -7708871;
			break;
		case 5:
			rgb = -10970049;
			break;
		case 6:
			rgb = -2183124;
			break;
		case 7:
			rgb = -8027262;
			break;
		case 8:
			rgb = -6598604;
			break;
		case 9:
			rgb = -5131855;
			break;
		case 10:
			rgb = -16777216;
			break;
		default:
			rgb = -7708871;
			break;
		}
		graphics.setColor(rgb);
		// Each type owns four corner frames starting at type × 4, so type 2 uses frames 8 to 11.
		Renderer.bubbleTiles.drawFrame(type << 2, posX, posY, 0, 0, graphics);
		Renderer.bubbleTiles.drawFrame((type << 2) + 1, (posX - arrowSize + bubbleWidth) + 1, posY, 0, 0, graphics);
		Renderer.bubbleTiles.drawFrame((type << 2) + 2, posX, (posY + bubbleHeight) - 4, 0, 0, graphics);
		Renderer.bubbleTiles.drawFrame((type << 2) + 3, (posX - arrowSize + bubbleWidth) + 1, (posY + bubbleHeight) - 4, 0, 0, graphics);
		graphics.fillRect(posX, y + 3, 1, bubbleHeight - 8);
		graphics.fillRect((posX - 1) + bubbleWidth, y + 3, 1, bubbleHeight - 8);
		graphics.fillRect(posX + 4, y - 1, bubbleWidth - 8, 1);
		graphics.fillRect(posX + 4, (y + bubbleHeight) - 2, bubbleWidth - 8, 1);
		// Direction 1 puts the tail on the left using the lower half of the tail image, direction
		// 2 puts it on the right using the upper half, and any other value draws no tail.
		if (direction == 1) {
			graphics.drawRegion(Renderer.bubbleTail, 0, 7, 7, 7, 0, posX - 6, posY + 12, 0);
			return;
		} else if (direction == 2) {
			graphics.drawRegion(Renderer.bubbleTail, 0, 0, 7, 7, 0, posX + bubbleWidth - 1, posY + 12, 0);
			return;
		} else {
			return;
		}
	}
}
