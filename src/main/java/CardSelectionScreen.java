/**
 * Shows a fixed-size tabbed window over the screen beneath it, with four pages added to items: a
 * chat page, a shop list, a clan page and a scrolling list. The constructor sizes the window and
 * gives every page the same content box. It then points the pages at the owner's members, messages
 * and entries. Each frame, draw paints the parent, the tab strip and the selected page, and update
 * ticks the selected page. Keys 4 and 6 or a tap on the strip call selectTab, which swaps
 * selectedItem and rebuilds the button list that holds the shared static close button; static
 * helpers search and edit the hero's guild member list.
 */
public final class CardSelectionScreen extends ItemListMenu
{
  /**
   * Set by onPageChanged whenever any page reports a change; only cinitclone and clears set it
   * back to false.
   */
  public static boolean changed;
  private ItemData owner;
  public ShopListPanel scrollBar;
  public ClanLevelPanel listPanel;

  /**
   * Static, so each new screen replaces the button held for all instances; clears sets it back to
   * null.
   */
  private static Button closeButton = null;
  /**
   * Buttons drawn and polled above the pages; refreshItems rebuilds it to hold only the close
   * button.
   */
  private ObjectList items3 = new ObjectList();

  public ChatPanel infoPanel;

  public ScrollingListItem tabPanel;

  static
  {
    Static.regClass(94);
    cinitclone();
  }

  public static void cinitclone() {
    changed = false;
  }

  public CardSelectionScreen(ItemData owner)
  {
    this.owner = owner;

    this.width = 240;
    this.height = 220;
    this.selectedIndex = 0;

    // The window is clamped to the screen, leaving the soft key bar plus 10 pixels free below it.
    if (this.width > ScreenSize.screenWidth)
      this.width = ScreenSize.screenWidth;
    if (this.height > ScreenSize.screenHeight - Game.softKeyHeight - 10) {
      this.height = (ScreenSize.screenHeight - Game.softKeyHeight - 10);
    }
    this.originX = (ScreenSize.centerX - this.width / 2);
    // Without touch, the window is raised by half a soft key bar so it stays centred in the area
    // above the bar.
    if (Game.touchMode)
      this.originY = (ScreenSize.centerY - this.height / 2);
    else {
      this.originY = (ScreenSize.centerY - this.height / 2 - Game.softKeyHeight / 2);
    }
    this.margin = 24;
    this.contentX = (this.originX + this.margin + this.padding);
    this.contentY = (this.originY + this.margin + this.padding);

    // Only one margin is taken from the height because the tab strip is drawn in the top margin
    // (see draw); padding is taken off three times.
    this.innerHeight = (this.height - this.margin - this.padding - (this.padding << 1));

    this.innerWidth = (this.width - (this.margin << 1) - (this.padding << 1));
    // rowWidth is one tab's width: the strip is innerWidth plus padding on both sides, split four
    // ways. With the unclamped width 240 and margin 24, the strip is 240 - 48 = 192 pixels
    // whatever the padding, so rowWidth is 48.
    this.rowWidth = ((this.innerWidth + (this.padding << 1)) / 4);

    // innerWidth is recomputed from rowWidth so the strip is exactly four tabs wide, dropping the
    // remainder of the division; for a width clamped to 230 the strip is 182 pixels, rowWidth is
    // 45, and the strip shrinks to 180.
    this.innerWidth = ((this.rowWidth << 2) - (this.padding << 1));

    this.visibleRows = (this.innerHeight / Game.lineHeight + 2);

    this.infoPanel = new ChatPanel(Strings.okText);
    ChatPanel chat = this.infoPanel;
    int xTemp = this.contentX;
    int yTemp = this.contentY;
    int widthTemp = this.innerWidth;
    int heightTemp = this.innerHeight;
    int paddingTemp = this.padding;
    int visibleRowsTemp = this.visibleRows;

    // Each page gets the same content box, padding and row count in the same fields, so switching
    // tabs never moves the content area.
    chat.baseX = xTemp;
    chat.baseY = yTemp;
    chat.width = widthTemp;
    chat.offsetX = heightTemp;
    chat.arrowSize = paddingTemp;
    chat.cursorY = visibleRowsTemp;

    // The text input sits along the bottom of the content box, 60 pixels in from its left edge and
    // one Metrics height tall.
    chat.editor = new Metrics(xTemp + 60, yTemp + heightTemp - Metrics.getHeight(), widthTemp - 60);
    chat.editor.hint = Strings.useText;

    chat.editor.setFocus(true);
    chat.layoutBubble(0, (byte)0);

    chat.headerBar = new Button(Strings.headerText, 0, chat);
    chat.footerBar = new Button(Strings.footerText, 1, chat);
    chat.actionBar = new Button(Strings.actionText, 2, chat);
    chat.scrollBar = new Button(Strings.okText, 3, chat);
    if (!Game.touchMode) {
      chat.defaultButton = chat.scrollBar;
    }
    // Pages are added in tab order; the index in items is the tab index used by draw, handleKeys
    // and the tap test.
    this.items.add(this.infoPanel);

    this.scrollBar = new ShopListPanel(Strings.shopListTitle);

    this.scrollBar.initLayout(this.contentX, this.contentY, this.innerWidth, this.innerHeight, this.padding, this.visibleRows);

    this.items.add(this.scrollBar);

    this.listPanel = new ClanLevelPanel(Strings.titleText, GameWorld.hero.guildData);
    ClanLevelPanel clan = this.listPanel;
    xTemp = this.contentX;
    yTemp = this.contentY;
    widthTemp = this.innerWidth;
    heightTemp = this.innerHeight;
    paddingTemp = this.padding;
    visibleRowsTemp = this.visibleRows;

    clan.baseX = xTemp;
    clan.baseY = yTemp;
    clan.width = widthTemp;
    clan.offsetX = heightTemp;
    clan.arrowSize = paddingTemp;
    clan.cursorY = visibleRowsTemp;
    // One scroll step is a text line plus 4 pixels, and the scroll range below is counted in these
    // steps.
    clan.scrollSpeed = (Game.lineHeight + 4);

    ClanLevelPanel.labelFont = Fonts.boldFont;
    ClanLevelPanel.textFont = Fonts.plainFont;

    // Caches the pixel width of each info label in the bold font, one entry per label.
    clan.columnOffsets = new int[Strings.infoLabels.length];
    for (int column = 0; column < Strings.infoLabels.length; column++) {
      clan.columnOffsets[column] = ClanLevelPanel.labelFont.stringWidth(Strings.infoLabels[column]);
    }

    clan.wrappedLines = null;
    // Wrapping happens only if the page already has player info at this point; otherwise rowCount
    // stays at its minimum of 2.
    if (clan.playerInfo != null) {
      clan.wrapText(clan.playerInfo.description, widthTemp - 6);
    }

    // The scroll range is the full content height minus the visible height: the info labels, three
    // extra rows, one row per skill, plus at least two description rows. With 5 labels, 4 skills,
    // two description lines, a step of 18 and a 150-pixel box, the range is (12 + 2) * 18 + 5 -
    // 150 = 107.
    int fixedRows = Strings.infoLabels.length + 3 + Strings.skillNames.length;
    clan.rowCount = 2;

    if (clan.wrappedLines != null) {
      clan.rowCount = clan.wrappedLines.length;
    }
    if (clan.rowCount < 2) {
      clan.rowCount = 2;
    }
    clan.uiSprite = new ScrollBar(xTemp, yTemp, widthTemp, heightTemp, (fixedRows + clan.rowCount) * clan.scrollSpeed + 5 - heightTemp, true);

    clan.lastIndex = 0;
    clan.shopButton = new Button(Strings.clanFirstText, 1, clan);
    clan.confirmButton = new Button(Strings.clanSecondText, 2, clan);
    clan.levelButton = new Button(Strings.clanThirdText, 3, clan);

    this.items.add(this.listPanel);

    this.tabPanel = new ScrollingListItem(Strings.titleText);
    PlayerSlot tab = this.tabPanel;
    xTemp = this.contentX;
    yTemp = this.contentY;
    widthTemp = this.innerWidth;
    heightTemp = this.innerHeight;
    paddingTemp = this.padding;
    visibleRowsTemp = this.visibleRows;

    tab.baseX = xTemp;
    tab.baseY = yTemp;
    tab.width = widthTemp;
    tab.offsetX = heightTemp;
    tab.arrowSize = paddingTemp;
    tab.cursorY = visibleRowsTemp;
    tab.layoutBubble(0, (byte)0);

    this.items.add(this.tabPanel);

    this.items.size();
    this.items.size();
    this.selectedIndex = 0;

    // The static close button is rebuilt for this screen with action 5, which handleCommand turns
    // into a pop; in touch mode it is an icon 13 pixels in from the top-right corner, otherwise a
    // soft key that also serves as the right button.
    closeButton = new Button(Strings.closeText, 5, this);
    if (Game.touchMode) {
      Button button = closeButton;
      button.place(this.originX + this.width - 13, this.originY + 13, Assets.closeIcon, "");
    }
    else {
      closeButton = Renderer.placeButton(closeButton, 2);
      this.rightButton = closeButton;
    }

    refreshItems();

    CardSelectionScreen screen = this;
    // Pages are bound to the owner's lists only after they are built; the clan page gets the owner
    // itself.
    screen.scrollBar.actions = screen.owner.members;

    screen.listPanel.playerInfo = screen.owner;
    screen.infoPanel.actions = screen.owner.messages;

    screen.tabPanel.actions = screen.owner.entries;
    this.backCommand = closeButton;
  }

  /**
   * Only action 5, the close button, has an effect; every other action is ignored.
   */
  public final void handleCommand(int action, int itemIndex) {
    switch (action) {
    case 5:
      Game.popScreen();
    }
  }

  public final void draw(Graphics graphics)
  {
    // The parent is painted first so this window appears over the screen it was opened from.
    if (this.parent != null)
      this.parent.draw(graphics);
    Game.resetClip(graphics);

    Renderer.drawPanel(graphics, this.originX, this.originY, this.width, this.height);

    Renderer.drawPanel(graphics, this.contentX - this.padding, this.contentY - this.padding, this.innerWidth + (this.padding << 1) - 1, this.innerHeight + (this.padding << 1), (byte)0, 4);

    // Clips to the tab strip: the top margin plus twice the padding in height, inset by half a
    // margin on each side.
    graphics.setClip(this.originX + this.margin / 2, this.originY, this.width - this.margin, this.margin + (this.padding << 1));

    for (int iTemp = 0; iTemp < this.items.size(); ++iTemp) {
      PlayerSlot tab = (PlayerSlot)this.items.get(iTemp);
      int yIndex = 0;

      // The selected tab uses the second 19-pixel row of the tab image.
      if (iTemp == this.selectedIndex)
        yIndex = 1;
      // Each tab is drawn as two 25-pixel caps: the left one plain, and the right one mirrored
      // (transform 2) and placed at the end of the tab's rowWidth-wide slot.
      graphics.drawRegion(Renderer.tabImage, 0, yIndex * 19, 25, 19, 0, this.contentX - this.padding + iTemp * this.rowWidth, this.originY + this.margin - 18, 0);

      graphics.drawRegion(Renderer.tabImage, 0, yIndex * 19, 25, 19, 2, this.contentX - this.padding + iTemp * this.rowWidth + this.rowWidth - 25, this.originY + this.margin - 18, 0);

      // Icon frames come in pairs per tab, the plain one and then the selected one, so the frame
      // is tab * 2 + yIndex; tab 2 when selected uses frame 5.
      Renderer.tabIcons.drawFrame((iTemp << 1) + yIndex, this.contentX - this.padding + iTemp * this.rowWidth + this.rowWidth / 2, this.originY + this.margin / 2 + 3, 0, 3, graphics);

      // A badge marks pages that changed while they were not shown (see onPageChanged).
      if (tab.dirty) {
        graphics.drawImage(CardListScreen.badgeImage, this.contentX - this.padding + iTemp * this.rowWidth + 5, this.originY + 7, 0);
      }

    }

    Game.resetClip(graphics);
    if (this.selectedItem != null) {
      Game.resetClip(graphics);
      this.selectedItem.draw(graphics);
    }

    if (!Game.isMenuOpen())
      for (int iTemp = 0; iTemp < this.items3.size(); ++iTemp) {
        Button button = (Button)this.items3.get(iTemp);
        button.draw(graphics, button.posX, button.posY);
      }
  }

  public final void update()
  {
    if (this.parent != null) {
      this.parent.update();
    }
    // Only the visible page ticks; its dirty flag is cleared here because it is on screen, while
    // hidden pages keep theirs for the badge.
    if (this.selectedItem != null) {
      this.selectedItem.tick();
      if (this.selectedItem.dirty) {
        this.selectedItem.dirty = false;
      }
    }
    Assets.animator.update();
  }

  // The canvas hands the input to the screen: keys in key mode, then the taps.
  public final void handleInput() {
    if (Game.isKeyMode())
      handleKeys();
    updateButtons();
  }

  public final void handleKeys() {
    int previousIndex = this.selectedIndex;

    // Keys 4 and 6 move one tab left or right and stop at the ends without wrapping; each key is
    // cleared so one press moves one tab.
    if (Game.keys[4]) {
      Game.clearKey(4);
      if (this.selectedIndex > 0)
        this.selectedIndex -= 1;
    } else if (Game.keys[6]) {
      Game.clearKey(6);
      if (this.selectedIndex < this.items.size() - 1)
        this.selectedIndex += 1;
    }
    // selectTab runs only when the index changed, so the page is not reloaded on every frame.
    if (previousIndex != this.selectedIndex) {
      selectTab(this.selectedIndex);
    }
    if (this.selectedItem != null) {
      this.selectedItem.step();
    }
    updateCommon();
    animateCommon();
  }

  public final void updateButtons() {
    if (this.items3 != null) {
      for (int i = 0; i < this.items3.size(); ++i) {
        Button button = (Button)this.items3.get(i);
        button.handlePointer();
      }
    }
    if (this.selectedItem != null) {
      this.selectedItem.reset();
    }
    // A tap on the tab strip switches to the tapped tab.
    if ((Game.pointerPressed) && (Game.pointerIn(this.contentX - this.padding, this.originY + this.margin - 24, this.innerWidth + (this.padding << 1), 28)))
    {
      int tabIndex;
      // The tab index is the tap's offset from the strip's left edge divided by the tab width;
      // with rowWidth 48, a tap 100 pixels in selects tab 2.
      if ((tabIndex = (Game.pointerX - (this.contentX - this.padding)) / this.rowWidth) >= 0 && tabIndex <= this.items.size())
      {
        this.selectedIndex = tabIndex;
        selectTab(this.selectedIndex);
      }
      // The press is consumed so the page below does not also react to it.
      Game.pointerPressed = false;
    }
  }

  // Opening the screen (ItemListMenu.enterFrom) selects the current tab page.
  public final void selectIndex(int indexIn) {
    selectTab(indexIn);
  }

  public final void selectTab(int indexIn) {
    this.selectedIndex = indexIn;
    // selectedIndex is stored even if this check fails; otherwise the page becomes selectedItem,
    // the button list is rebuilt and the page refreshes through onUpdate.
    if ((indexIn >= 0) && (indexIn <= this.items.size())) {
      this.selectedItem = ((PlayerSlot)this.items.get(indexIn));
      refreshItems();
      this.selectedItem.onUpdate();
    }
  }

  private void refreshItems() {
    this.items3.clear();
    this.items3.add(closeButton);
  }

  public static Order findById(short num)
  {
    // Returns null when the hero has no guild. Entries with id -1 never match, even when -1 is
    // asked for; the first member with the id is returned.
    if (GameWorld.hero.guildData == null) {
      return null;
    }
    for (int i = 0; i < GameWorld.hero.guildData.members.size(); i++) {
      Order order = (Order)GameWorld.hero.guildData.members.get(i);
      if ((order.id == -1) || (order.id != num))
        continue;
      return order;
    }

    return null;
  }

  public static Order findByName(String name)
  {
    if (GameWorld.hero.guildData == null) return null;
    for (int i = 0; i < GameWorld.hero.guildData.members.size(); i++) {
      Order s = (Order)GameWorld.hero.guildData.members.get(i);
      // An exact match through compareTo; the first member with that name is returned.
      if (name.compareTo(s.name) == 0)
        return s;
    }
    return null;
  }

  public static void removeByName(String name)
  {
    if (GameWorld.hero.guildData == null) return;
    // Removes only the first member with the given name, then stops; with no guild nothing
    // happens.
    for (int i = 0; i < GameWorld.hero.guildData.members.size(); i++)
      if (((Order)GameWorld.hero.guildData.members.get(i)).name.compareTo(name) == 0) {
        GameWorld.hero.guildData.members.removeAt(i);
        return;
      }
  }

  public final void onPageChanged(PlayerSlot info)
  {
    // A change on a page other than the one shown marks that page dirty so its tab shows a badge;
    // the shown page is not marked. The static flag is set in both cases.
    if ((this.selectedItem != null) && (this.selectedItem != info)) {
      info.dirty = true;
    }
    changed = true;
  }

  /**
   * Drops the shared close button and resets the flag, so the static state matches a freshly
   * loaded class.
   */
  public static void clears() {
    closeButton = null;
    changed = false;
  }
}
