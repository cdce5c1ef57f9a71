/**
 * Fills nearly the whole screen with a list of a group's effect entries, each shown as wrapped
 * text under a title and two header lines, plus a Back button. The constructor sets the size from
 * the screen, wraps each entry's name and description once, and sets up a scroll area with a
 * separate indicator that update keeps in step with the scroll offset. draw paints any parent
 * panel first, then clips the rows to the list area and shifts them by the scroll offset. Left and
 * right keys move the button focus, up and down scroll a row at a time, and the fire key presses
 * the focused button. Command -1 returns to the game's return screen, and 0 asks the server for
 * the order by the group's id.
 */
public final class MemberPanel extends ItemRowLayout {
  private ScrollBar scrollArea;
  private Order team;
  private Button headerRow;
  private ObjectList rows = new ObjectList();
  /**
   * Index into rows of the button that has key focus.
   */
  private int selectedRow;
  /**
   * Row the up and down keys scroll toward, kept between 0 and the slot count minus one.
   */
  private int scrollRow = 0;
  private int viewHeight;
  private int padding;
  private ScrollIndicator scrollBar = new ScrollIndicator();
  
  public MemberPanel(byte context, Order group) {
    super(context);
    team = group;
    if (ScreenSize.screenWidth > 180) {
      // Leaves a 10-pixel border on each side of screens wider than 180.
      width = ScreenSize.screenWidth - 20;
    } else {
      width = ScreenSize.screenWidth;
    }
    height = ScreenSize.screenHeight;
    
    x = ScreenSize.centerX - width / 2;
    y = ScreenSize.centerY - height / 2;
    selectedRow = 0;
    scrollRow = 0;
    spacing = 29;
    padding = 5;
    // The 80 pixels cover the title and header lines above the list, and the button height is
    // reserved below it.
    viewHeight = height - 80 - Button.buttonHeight;
    headerRow = new Button(Strings.back, -1, this);
    rows.clear();
    rows.add(headerRow);
    layoutItems(0, rows);
    // Scroll range = rows times 29 minus the visible height plus the top and bottom padding. With
    // 12 rows and a view of 200: 348 - 200 + 10 = 158.
    int contentHeight = team.effect.slotCount * spacing - viewHeight + (padding << 1);
    scrollArea = new ScrollBar(x + 10, y + 68, width - 20 - padding, viewHeight, contentHeight, true);
    scrollBar.setBounds(x + width - 10, y + 69, viewHeight);
    
    for (int i = 0; i < team.effect.slotList.size(); i++) {
      ListItemWidget entry = (ListItemWidget)team.effect.slotList.get(i);
      Item2 item = entry;
      // Wrapped once here at width - 70, so drawing later only renders the stored lines.
      entry.lines = Fonts.textFont.wrap(new StringBuffer().append(item.name).append(" ").append(item.description).toString(), width - 70);
    }
  }
  
  public final void handleCommand(int eventCode, int recipientIndex) {
    switch (eventCode) {
    case -1: 
      Game.showScreen(Game.returnScreen);
      break;
    case 0: 
      Network.getInstance().requestOrder((byte)team.id);
    }
  }
  
  public final void draw(Graphics g) {
    if (parent != null) {
      parent.draw(g);
    }
    Game.resetClip(g);
    int nameY = y + 38;
    
    Renderer.drawPanel(g, x, y, width, height, 0);
    g.setColor(-805042);
    g.fillRect(x + 10, y + 16, width - 20, 16);
    Renderer.drawText(g, Strings.membersTitle, x + width / 2, y + 18, 2, 6, 5);
    Fonts.labelFont.drawString(g, new StringBuffer().append(Strings.headerPrefix).append(" ").append(Hud.getName(team.effect.tag)).append(" ").append(Strings.headerSuffix).toString(), x + 10, nameY, 0);
    Fonts.labelFont.drawString(g, Strings.headerHint, x + 10, nameY + 14, 0);
    Renderer.drawPanel(g, x + 10, y + 68, width - 20 - padding, viewHeight, (byte)0, 4);
    
    // rows are clipped to the list area and shifted by the scroll offset
    Game.resetClip(g);
    g.setClip(x + 10, y + 68, width - 20 - padding, viewHeight);
    // Moving the origin up by the offset scrolls the rows under the fixed clip.
    g.translate(0, -scrollArea.offset);
    renderRows(g, x + 10, y + 68 + padding);
    
    Game.resetClip(g);
    Game.resetClip(g);
    // The indicator is drawn only when there is something to scroll.
    if (scrollArea.maxScroll > 0) {
      scrollBar.draw(g);
    }
    if (rows != null) {
      for (int i = 0; i < rows.size(); i++) {
        Button button = (Button)rows.get(i);
        button.draw(g, button.posX, button.posY);
      }
    }
  }
  
  private void renderRows(Graphics g, int x, int y) {
    if (team == null) {
      return;
    }
    int rowY = y;
    // Rows start one padding below the list top and are 29 pixels apart.
    for (int i = 0; i < team.effect.slotCount; i++) {
      ListItemWidget entry = (ListItemWidget)team.effect.slotList.get(i);
      entry.drawLines(g, x + padding, rowY);
      rowY += spacing;
    }
  }
  
  public final void update() {
    if (parent != null) {
      parent.update();
    }
    super.update();
    scrollArea.update();
    scrollBar.scrollTo(scrollArea.offset, scrollArea.maxScroll);
  }
  
  public final void handleKeys() {
    if (rows != null) {
      int rowCount = rows.size();
      if (Game.isKeyMode()) {
        if (rowCount > 0) {
          int oldSelected = selectedRow;
          if (Game.isKeyPressed(0)) {
            selectedRow -= 1;
            Game.clearKey(0);
          } 
          else if (Game.isKeyPressed(2)) {
            selectedRow += 1;
            Game.clearKey(2);
          } 
          selectedRow = Renderer.clampIndex(selectedRow, rowCount - 1, false);
          // Only the focused button stays highlighted, and only after a change in key mode.
          if (oldSelected != selectedRow && Game.isKeyMode()) {
            for (int i = 0; i < rowCount; i++) {
              Button button = (Button)rows.get(i);
              if (i == selectedRow) {
                button.highlighted = true;
              } else {
                button.highlighted = false;
              }
            }
          } 
        } 
      } 
    } 
    boolean scrolled = false;
    if (Game.isKeyPressed(1)) {
      scrollRow--;
      Game.clearKey(1);
      scrolled = true;
    } 
    else if (Game.isKeyPressed(3)) {
      scrollRow++;
      Game.clearKey(3);
      scrolled = true;
    } 
    if (scrolled) {
      scrollRow = Renderer.clampIndex(scrollRow, team.effect.slotCount - 1, false);
      // Scrolls so the row's bottom edge sits mid-view: row 4 with a view of 200 gives 5 * 29 -
      // 100 = 45.
      scrollArea.scrollTo((scrollRow + 1) * spacing - viewHeight / 2);
    } 
    // The fire key presses the focused button, Back, which sends -1.
    if (Game.keys[5]) {
      Game.clearKey(5);
      if ((rows != null) && (selectedRow < rows.size())) {
        Button button = (Button)rows.get(selectedRow);
        button.press();
      } 
    } 
    updateCommon();
  }
  
  // The canvas hands the input to the panel: taps in touch mode, then the keys.
  public final void handleInput() {
    if (Game.touchMode)
      handleTouch();
    handleKeys();
  }

  public final void handleTouch() {
    super.handleTouch();
    scrollArea.handlePointer();
    if (rows != null) {
      for (int i = 0; i < rows.size(); i++) {
        Button button = (Button)rows.get(i);
        button.handlePointer();
      }
    }
  }
}
