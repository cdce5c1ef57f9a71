/**
 * A singleton panel that lists inventory entries as labelled amount bars, under a header showing
 * the hero's gold and the points total. layoutList sizes the panel to fit the list and creates the
 * scroll area. It must run before draw, update, handleInput or handleTouch, because all of them
 * read that scroll area. The up and down keys move a selection that the scroll area follows. The
 * select key, or a row tap when points are positive, sends a use request for that entry's type;
 * clears drops the singleton.
 */
public final class InventoryScreen extends BaseScreen {

  /**
   * The panel is the screen minus 5 pixels on each side, and the constructor caps it at 180 by
   * 240.
   */
  private int panelWidth = ScreenSize.screenWidth - 10;
  private int panelHeight = ScreenSize.screenHeight - 10;
  private int panelX;
  private int panelY;
  private int lineHeight;
  private int selectedIndex;
  private ScrollBar scrollArea;
  private static InventoryScreen instance = null;
  private Button closeButton;

  static {
    Static.regClass(74);
    cinitclone();
  }

  public static InventoryScreen getInstance() {
    if (instance == null) {
      instance = new InventoryScreen();
    }
    return instance;
  }

  public InventoryScreen() {
    if (panelWidth > 180) {
      panelWidth = 180;
    }
    if (panelHeight > 240) {
      panelHeight = 240;
    }
    panelX = ScreenSize.centerX - panelWidth / 2;
    panelY = ScreenSize.centerY - panelHeight / 2;
    // Rows are 24 pixels high in touch mode and 20 in key mode.
    lineHeight = 24;
    if (!Game.touchMode) {
      lineHeight = 20;
    }
    closeButton = new Button(Strings.closeLabel, 0, this);
    if (Game.touchMode) {
      closeButton.place(panelX - 14 + panelWidth,
          panelY + 14, Assets.closeIcon, "");
    }
    rightSoftKey = closeButton;
    backCommand = closeButton;
  }

  public final void handleCommand(int actionId, int arg) {
    switch (actionId) {
      case 0:
        Game.popupMenu.close();
        break;
    }
  }

  public final void layoutList() {
    // The panel only shrinks here, never grows, to fit two header rows plus a quarter row more
    // than the items: 5 items at 24 pixels give 7 * 24 + 6 = 174.
    if (panelHeight > (Inventory.items.size() + 2)
        * lineHeight + lineHeight / 4) {
      panelHeight = (Inventory.items.size() + 2)
          * lineHeight + lineHeight / 4;
    }
    // result not used
    Inventory.items.size();
    // The last argument is the height of the whole list minus the viewport below the top margins;
    // a list shorter than the viewport makes it negative.
    scrollArea = new ScrollBar(panelX, panelY + (Game
        .margin << 1), panelWidth, panelHeight
        - (Game.margin << 1), (Inventory
        .items.size() * lineHeight)
        - (panelHeight - (Game.margin << 1)), true);
  }

  public final void draw(Graphics g) {
    if (parent != null) {
      parent.draw(g);
    }
    Game.resetClip(g);
    Renderer.drawPanel(g, panelX, panelY, panelWidth, panelHeight);
    int textY = panelY + lineHeight;
    int spacing = 25;
    // With graphics, the gold and points figures sit half a title width on each side of the
    // centre; text-only mode uses a fixed 25 instead.
    if (!Game.textOnly) {
      spacing = Renderer.titleFrames.width / 2;
      Renderer.currencyIcons.drawFrame(0, panelX + panelWidth / 2
          - spacing - 12, textY, 0, 3, g);
      Renderer.currencyIcons.drawFrame(1, panelX + panelWidth / 2
          + spacing + 12, textY, 0, 3, g);
      Renderer.titleFrames.drawFrame(Game.variant == 0 ? 0 : 1,
          panelX + panelWidth / 2, textY, 0, 3, g);
    } else {
      Fonts.normalFont.drawString(g, Strings.inventoryTitle,
          panelX + panelWidth / 2, textY, 2);
    }
    Fonts.goldFont.drawString(g, new StringBuffer().append(GameWorld.hero.gold).toString(),
        (panelX + panelWidth / 2) - spacing - 12 + 1, textY - 5, 2);
    Fonts.pointsFont.drawString(g, new StringBuffer().append(Inventory.points).toString(), (panelX
        + panelWidth / 2) + spacing + 12 + 1, textY - 5, 2);
    textY += lineHeight + lineHeight / 4;
    if (Inventory.items != null) {
      g.setClip(panelX, textY - lineHeight / 4, panelWidth,
          panelHeight - (Game.margin << 1) - lineHeight / 4);
      if (scrollArea.maxScroll != 0) {
        // Translating by the scroll offset lets each row be drawn at its unscrolled position
        // inside the clip.
        g.translate(0, -scrollArea.offset);
      }
      // Only rows near the view are drawn, starting two rows above the scrolled top and covering
      // one more row than fits in the panel. With 24-pixel rows, offset 120 and a height of 240,
      // rows 3 to 13 are drawn.
      int first = (scrollArea.offset / lineHeight) - 2;
      if (first < 0) {
        first = 0;
      }
      textY += first * lineHeight;
      int end = ((panelHeight / lineHeight) + 1) + first;
      if (end >= Inventory.items.size()) {
        end = Inventory.items.size();
      }
      for (int i = first; i < end; i++) {
        InventoryEntry item = (InventoryEntry) Inventory.items
            .get(i);
        Fonts.normalFont.drawString(g, new StringBuffer().append(Item2.types[item.typeId].name)
            .append(": ").toString(), panelX + 80, textY - 4, 1);
        boolean isSelected = false;
        // The highlight appears only in key mode.
        if (i == selectedIndex
            && Game.isKeyMode()) {
          isSelected = true;
        }
        Hud.drawBar(g, panelX + 80, textY - 4,
            panelWidth - 90, item.amount, item.limit,
            isSelected);
        textY += lineHeight;
      }
    }
    Game.resetClip(g);
    if (!Game.textOnly
        && Renderer.keyIcons != null) {
      g.drawImage(Renderer.keyIcons[8], panelX + panelWidth - 36,
          panelY + panelHeight - 36, 0);
    }
    if (Game.touchMode) {
      closeButton.draw(g, closeButton.posX, closeButton.posY);
    } else {
      super.draw(g);
    }
  }

  public final void update() {
    if (scrollArea.maxScroll > 0) {
      scrollArea.update();
    }
    if (parent != null) {
      parent.update();
    }
  }

  public final void handleInput() {
    boolean m = false;
    if (Game.isKeyPressed(1)) {
      selectedIndex--;
      Game.clearKey(1);
      m = true;
    } else if (Game.isKeyPressed(3)) {
      selectedIndex++;
      Game.clearKey(3);
      m = true;
    } else if (Game.keys[5]) {
      Game.releaseKey(5);
      useInventoryItem(selectedIndex);
    }
    if (m) {
      // The selection is clamped to the list and, when the list can scroll, centred in the scroll
      // view.
      selectedIndex = Renderer.clampIndex(
          selectedIndex, Inventory.items.size() - 1,
          false);
      if (scrollArea.maxScroll > 0) {
        scrollArea.scrollTo(selectedIndex * lineHeight
            - (scrollArea.viewHeight / 2));
      }
    }
    super.handleInput();
  }

  public final void handleTouch() {
    if (scrollArea.maxScroll > 0) {
      scrollArea.handlePointer();
    }
    super.handleTouch();
    if (Game.pointerPressed) {
      // Rows start one and a half rows below the panel top. With panelY 40 and 24-pixel rows,
      // startY is 76, so a tap at y 130 with no scroll selects row (130 - 76) / 24 = 2.
      int startY = panelY + (lineHeight << 1)
          - lineHeight / 2;
      if (Game.pointerIn(panelX, panelY, panelWidth, panelHeight)) {
        int m = (Game.pointerY - (startY - scrollArea.offset))
            / lineHeight;
        if (Game.pointerY >= startY - scrollArea.offset
            && m < Inventory.items.size()) {
          selectedIndex = m;
          if (Inventory.points > 0) {
            useInventoryItem(selectedIndex);
          }
        }
        // Any press inside the panel is consumed, even one above the first row or below the last.
        Game.pointerPressed = false;
      }
    }
  }

  private static void useInventoryItem(int index) {
    // Indexes out of range are ignored, for example a key press on an empty list.
    if (index < 0
        || index >= Inventory.items
            .size()) {
      return;
    }
    InventoryEntry item = (InventoryEntry) Inventory.items.get(index);
    Network.getInstance().useItem((short) item.typeId);
  }

  public static void cinitclone() {
  }

  public static void clears() {
    // The next getInstance builds a fresh screen, which works out its sizes again from the current
    // screen dimensions.
    instance = null;
  }
}
