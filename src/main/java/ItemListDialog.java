/**
 * Shows a scrollable list of ItemInfo rows, each with an icon, a name with rank/cost, and either a
 * scrolling description or a badge chosen by the item's quality. open() stores the list in the
 * shared static items, sizes and centres the panel, and builds the scroll bar and buttons; each
 * frame update() runs the scroll bar, then touch, then key input. selectedIndex drives the row
 * highlight, the soft keys built by refreshSelection and the index sent to Network.selectItem.
 * Touch mode places a close icon and drops the highlight on pointer release, while key mode starts
 * on row 0.
 */
public final class ItemListDialog extends Panel {
  /**
   * Shared by every instance and by paint, touch and key handling; open() replaces it, and
   * clears() or clearStatics() set it to null.
   */
  public static ObjectList items;
  private Button closeButton;
  
  static {
    // Registers the class under id 29 before the empty list is created.
    Static.regClass(29);
    cinitclone();
  }
  
  public static void cinitclone() {
    items = new ObjectList((byte)0);
  }

  public static void clears() {
    items = null;
  }
  
  public final void open(String title, ObjectList list) {
    // Empties the list object held so far, which is the one passed to the previous open() call,
    // before taking the new one.
    items.clear();
    items = list;
    this.width = 260;
    this.height = 180;
    if (this.width > ScreenSize.screenWidth)
      this.width = ScreenSize.screenWidth; 
    if (this.height > ScreenSize.screenHeight - 26)
      this.height = Game.screenBottom - 26; 
    // Centres the panel horizontally; the +13 shifts it down, so a 320-high screen gives y = 160 -
    // 90 + 13 = 83.
    this.x = ScreenSize.screenWidth / 2 - this.width / 2;
    this.y = ScreenSize.screenHeight / 2 - this.height / 2 + 13;
    this.rowHeight = 46;
    this.title = title;
    // Scroll range is the total row height minus the visible area of height - 60, so 5 items give
    // 5 * 46 - 120 = 110 pixels.
    this.scrollBar = new ScrollBar(this.x, this.y + 38, this.width, this.height - 40, list.size() * this.rowHeight - (this.height - 60), false);
    // The accept button issues command 13, which handleCommand turns into a selection request.
    this.closeButton = new Button(Strings.acceptLabel, 13, this);
    this.closeButton = Renderer.placeButton(this.closeButton, 0);
    // The back button issues command -1, which closes the panel.
    this.titleButton = new Button(Strings.backLabel, -1, this);
    // Key mode starts on row 0 with back as the right soft key, then builds the left and centre
    // keys from that row.
    if (!Game.touchMode) {
      this.selectedIndex = 0;
      this.rightSoftKey = this.titleButton;
      this.titleButton = Renderer.placeButton(this.titleButton, 2);
      refreshSelection();
    } else {
      // In touch mode there is no highlight (-1) unless a menu is open.
      if (Game.isMenuOpen()) {
        this.selectedIndex = 0;
      } else {
        this.selectedIndex = -1;
      } 
      this.titleButton.place(this.x + this.width / 2 + 72, this.y - 14, Assets.closeIcon, "");
      // Without a title banner, paint draws the title 19 pixels lower, so the close icon moves
      // down with it.
      if (Renderer.titleBanner == null)
        this.titleButton.posY += 19; 
    } 
    this.titleButton = this.titleButton;
    this.buttons.add(this.titleButton);
  }
  
  public final void handleCommand(int command, int arg) {
    switch (command) {
      case -1:
        Game.closePanel();
        return;
      case 13:
        // Sends the highlighted row index, narrowed to a byte.
        Network.getInstance().selectItem((byte)this.selectedIndex);
        return;
    } 
  }
  
  public final void paint(Graphics g) {
    Renderer.drawPanel(g, this.x, this.y, this.width, this.height, 0);
    if (Renderer.titleBanner == null) {
      Renderer.drawText(g, this.title, this.x + this.width / 2, this.y, 2, 0, 8);
    } else {
      Renderer.drawText(g, this.title, this.x + this.width / 2, this.y - 19, 2, 0, 8);
    } 
    // i, j and k are the row left edge, the top of the current row and the row width; j advances
    // by rowHeight per row.
    int i = this.x + 30;
    int j = this.y + 38;
    int k = this.width - 60;
    // Draws the list border and shifts drawing up by the scroll offset, so rows are laid out in
    // unscrolled coordinates.
    drawFrame(g);
    for (int b = 0; b < items.size(); b++) {
      g.setColor(-6124184);
      // The selected row gets a one-pixel outline and a different fill colour.
      if (this.selectedIndex == b) {
        g.setColor(-4948685);
        g.fillRect(i - 1, j + 5 - 1, k + 2, this.rowHeight - 10 + 2);
        g.setColor(-2044008);
      } 
      g.fillRect(i, j + 5, k, this.rowHeight - 10);
      g.drawImage(Renderer.iconBackground, i + 2 + 16, j + this.rowHeight / 2, 3);
      ItemInfo itemInfo;
      short s = (itemInfo = (ItemInfo)items.get(b)).icon;
      // Rows of KIND_NONE show the fixed icon 19 and the emptyItemName text instead of their own
      // icon and name.
      if (itemInfo.quality == ItemInfo.KIND_NONE)
        s = 19; 
      FrameInfo imageFrame;
      // The icon is drawn only once its image is loaded; until then only iconBackground shows.
      if ((imageFrame = ImageCache.loadCachedImage(s, ImageCache.uiCache, (short)9000)).image != null)
        g.drawImage(imageFrame.image, i + 2 + 16, j + this.rowHeight / 2, 3); 
      g.setColor(-3561096);
      if (this.selectedIndex == b)
        g.setColor(-595792); 
      g.fillRect(i + 40, j + 5 + 4, k - 44, 12);
      if (itemInfo.quality == ItemInfo.KIND_NONE) {
        Fonts.bodyFont.drawString(g, Strings.emptyItemName, i + 42, j + 9, 0);
      } else {
        Fonts.bodyFont.drawString(g, itemInfo.name, i + 42, j + 9, 0);
        Fonts.numberFont.drawString(g, String.valueOf(String.valueOf(itemInfo.rank)) + "/" + String.valueOf(itemInfo.cost), i + k - 6, j + 9, 1);
      } 
      // The description or badge is drawn only when the row's text line, moved by the scroll
      // offset, lies inside the band from y + 36 to y + 36 + height - 70; icon and name are drawn
      // for every row.
      if (-this.scrollBar.offset + j + 12 + 12 > this.y + 38 - 2 && -this.scrollBar.offset + j + 12 + 12 < this.y + 38 - 2 + this.height - 70)
        if (itemInfo.nameWidth > 0 && itemInfo.quality == 0) {
          // scrolling description, limited to its row
          g.drawRect(i + 40, j + 5 + 12, k - 44, 20);
          g.clipRect(i + 40, j + 5 + 12, k - 44, 20);
          // The text moves left one pixel per tick and wraps every nameWidth ticks: nameWidth 100
          // at tick 250 starts it at i + 55 - 50 = i + 5.
          Fonts.numberFont.drawString(g, itemInfo.description, i + 55 - Game.tick % itemInfo.nameWidth, j + 12 + 12, 0);
          // Calls drawFrame again so Game.resetClip drops the row clip before the next row is
          // drawn.
          drawFrame(g);
        } else if (itemInfo.quality == ItemInfo.KIND_ONE) {
          g.drawRegion(Renderer.badgeSheet, 0, 0, 28, 15, 0, i + k - 20, j + 30, 3);
          Fonts.titleFont.drawString(g, Strings.acceptLabel, i + k - 30, j + 25, 1);
        } else if (itemInfo.quality == ItemInfo.KIND_TWO) {
          g.drawRegion(Renderer.badgeSheet, 0, 15, 28, 15, 0, i + k - 20, j + 30, 3);
          Fonts.labelFont.drawString(g, Strings.kindTwoLabel, i + k - 30, j + 25, 1);
        } else if (itemInfo.quality == ItemInfo.KIND_NONE) {
          g.drawRegion(Renderer.badgeSheet, 0, 30, 28, 15, 0, i + k - 20, j + 30, 3);
          Fonts.labelFont.drawString(g, Strings.kindNoneLabel, i + k - 30, j + 25, 1);
        } else {
          // Other qualities print the description without scrolling.
          Fonts.numberFont.drawString(g, itemInfo.description, i + 42, j + 12 + 12, 0);
        }  
      j += this.rowHeight;
      // A divider goes between rows, not after the last one.
      if (b < items.size() - 1) {
        g.setColor(-2573687);
        g.fillRect(i + 6, j - 1, k - 12, 2);
      } 
    } 
    // Buttons are drawn after the clip reset, so the list clip does not cut them.
    Game.resetClip(g);
    if (this.buttons != null) {
      for (byte b1 = 0; b1 < this.buttons.size(); b1++) {
        Button button;
        (button = (Button)this.buttons.get(b1)).draw(g, button.posX, button.posY);
      } 
      return;
    } 
  }
  
  private void drawFrame(Graphics g) {
    Game.resetClip(g);
    g.drawRect(this.x + 30 - 2, this.y + 38 - 2, this.width - 60 + 4, this.height - 60);
    g.translate(0, -this.scrollBar.offset);
  }
  
  public final void update() {
    this.scrollBar.update();
    handleTouch();
    handleInput();
    // In touch mode the highlight lasts only until the pointer is released.
    if (Game.touchMode && Game.pointerReleased && this.selectedIndex != -1)
      this.selectedIndex = -1; 
  }
  
  public final void handleTouch() {
    this.scrollBar.handlePointer();
    // Nothing is hit-tested on an empty list.
    if (Game.pointerPressed && items.size() > 0) {
      int i = this.x + 30;
      int j = this.y + 38;
      int k = this.width - 60;
      if (Game.pointerIn(i, j, k, this.height - 60)) {
        int m;
        // Row index comes from the pointer's distance into the list plus the scroll offset: list
        // top 100, pointer 200 and offset 30 give (200 - 100 + 30) / 46 = 2.
        if ((m = (Game.pointerY - j + this.scrollBar.offset) / this.rowHeight) >= 0 && m < items.size()) {
          // A KIND_ONE row is requested at once on touch, with no accept step.
          if (((ItemInfo)items.get(m)).quality == ItemInfo.KIND_ONE)
            Network.getInstance().selectItem((byte)m); 
          this.selectedIndex = m;
        } 
        // Any press inside the list area is consumed, even below the last row, so
        // super.handleTouch does not see it.
        Game.pointerPressed = false;
      } 
    } 
    super.handleTouch();
  }
  
  public final void handleInput() {
    boolean bool = false;
    if (Game.isKeyPressed(1)) {
      this.selectedIndex--;
      Game.clearKey(1);
      bool = true;
    } else if (Game.isKeyPressed(3)) {
      this.selectedIndex++;
      Game.clearKey(3);
      bool = true;
    } 
    if (bool) {
      // Key 1 moves up and key 3 down; Renderer.clampIndex bounds the index by the last row before
      // the soft keys are rebuilt.
      this.selectedIndex = Renderer.clampIndex(this.selectedIndex, items.size() - 1, false);
      refreshSelection();
      // With a menu open the selected row is scrolled toward the middle: index 3 and height 180
      // give 4 * 46 - 60 = 124.
      if (Game.isMenuOpen())
        this.scrollBar.setOffset((this.selectedIndex + 1) * this.rowHeight - (this.height - 60) / 2); 
    } 
    updateSoftKeys();
    if (!Game.touchMode)
      updateSoftKeys(); 
  }
  
  private void refreshSelection() {
    // Rebuilds the button list each time: the accept button is added, and bound to the left and
    // centre soft keys, only for a KIND_ONE row; the title button is always added last.
    this.buttons.clear();
    // An out-of-range index such as -1 leaves the soft keys as they were.
    if (this.selectedIndex >= 0 && this.selectedIndex < items.size()) {
      ItemInfo itemInfo;
      if ((itemInfo = (ItemInfo)items.get(this.selectedIndex)).quality == ItemInfo.KIND_ONE) {
        this.leftSoftKey = this.closeButton;
        this.centerSoftKey = this.closeButton;
        this.buttons.add(this.closeButton);
      } else {
        this.leftSoftKey = null;
        this.centerSoftKey = null;
      } 
    } 
    this.buttons.add(this.titleButton);
  }
  
  public static void clearStatics() {
    items = null;
  }
}
