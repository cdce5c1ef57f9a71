/**
 * Keeps seven on/off message-filter choices in a static array, lets the player toggle them with
 * the fire key or by tapping a row, and answers isAllowed queries from that array. init() must run
 * first: before it, selections is null and isAllowed rejects every message. Closing through the
 * confirm button saves one byte, the last choice, under the SUB_SPAM resource and then closes the
 * panel.
 */
public final class SpamSettingsPanel extends Panel {
  /**
   * Shared by every instance and by isAllowed; 1 marks a checked row, which blocks that message
   * type, except row 0, where 1 lets every type through.
   */
  private static int[] selections;
  
  private int rowSpacing;
  
  public static boolean spamWarned;
  
  static {
    Static.regClass(30);
    initStatics();
  }
  
  public static void initStatics() {
    spamWarned = false;
  }
  
  public final void init() {
    // Every row but row 0 starts checked, so until changed isAllowed passes type 0 and blocks
    // types 1 to 6.
    selections = new int[7];
    for (int b = 0; b < selections.length; b++) {
      if (b != 0)
        selections[b] = 1; 
    } 
    this.width = 180;
    this.innerWidth = this.width;
    this.rowSpacing = 24;
    this.rowHeight = 26;
    // With width fixed at 180 this always applies, so rows are 20 pixels high.
    if (this.width < 210)
      this.rowHeight = 20; 
    this.height = 190;
    this.x = ScreenSize.centerX - this.width / 2;
    this.y = ScreenSize.centerY - this.height / 2 + 10;
    // In touch mode paint widens the highlight by 28 pixels on each side.
    if (Game.touchMode)
      this.headerGap = 28; 
    this.buttons = new ObjectList();
    // Confirm issues command 15; touch mode shows it as a close icon at the top-right corner, key
    // mode as the right soft key.
    Button button = new Button(Strings.confirmLabel, 15, this);
    if (Game.touchMode) {
      button.place(this.x + this.width + 3, this.y - 5, Assets.closeIcon, "");
      this.titleButton = button;
    } else {
      button = Renderer.placeButton(button, 2);
      this.rightSoftKey = button;
    } 
    this.buttons.add(button);
  }
  
  public final void paint(Graphics g) {
    Game.resetClip(g);
    int i = this.y + this.rowSpacing / 2;
    int j = this.x + 15;
    Renderer.drawPanel(g, ScreenSize.centerX - this.innerWidth / 2, this.y - 7, this.innerWidth, this.height, 0);
    g.drawRect(ScreenSize.centerX - this.innerWidth / 2, 0, this.innerWidth, ScreenSize.screenHeight);
    if (Game.isMenuOpen()) {
      // The highlight top sits a quarter spacing above the first row's text, then moves down one
      // rowSpacing per selected index.
      int k = i - this.rowSpacing / 4 - 1;
      int m = this.width - 36;
      int n = j + 3;
      g.setColor(-2458);
      g.fillRect(n - this.headerGap, k + this.selectedIndex * this.rowSpacing, m + (this.headerGap << 1), this.rowSpacing);
    } 
    for (int b = 0; b < Strings.optionLabels.length; b++) {
      int k = j + 5;
      Fonts.bodyFont.drawString(g, Strings.optionLabels[b], k + 14, i, 0);
      g.drawRegion(Renderer.checkImage, 0, 0, 20, 20, 0, k, i + 6, 3);
      // Checked rows draw frame 2 of slotScroller, unchecked rows frame 1.
      if (selections[b] == 1) {
        Renderer.slotScroller.drawFrame(2, j + 5, i + 5, 0, 3, g);
      } else {
        Renderer.slotScroller.drawFrame(1, j + 5, i + 5, 0, 3, g);
      } 
      i += this.rowSpacing;
    } 
    paintButtons(g);
    Game.resetClip(g);
    if (this.buttons != null) {
      for (byte b1 = 0; b1 < this.buttons.size(); b1++) {
        Button button;
        (button = (Button)this.buttons.get(b1)).draw(g, button.posX, button.posY);
      } 
      return;
    } 
  }
  
  public final void handleInput() {
    if (Game.isKeyPressed(1)) {
      if (this.selectedIndex > 0)
        this.selectedIndex--; 
      Game.clearKey(1);
    } else if (Game.isKeyPressed(3)) {
      if (this.selectedIndex < selections.length - 1)
        this.selectedIndex++; 
      Game.clearKey(3);
    } else if (Game.keys[5]) {
      Game.clearKey(5);
      if (selections[this.selectedIndex] == 1) {
        selections[this.selectedIndex] = 0;
      } else {
        selections[this.selectedIndex] = 1;
      } 
    } 
    super.handleInput();	// taps and the confirm button
  }
  
  public final void handleTouch() {
    int i = this.y + 5;
    int j = this.x;
    // Rows start at y + 5, one rowSpacing apart; the first tapped row is toggled, shows its hint
    // and becomes selected, and the press is consumed.
    for (int b = 0; b < selections.length; b++) {
      if (Game.wasTapped(j + 5, i, this.width - 25, this.rowSpacing)) {
        if (selections[b] == 1) {
          selections[b] = 0;
        } else {
          selections[b] = 1;
        } 
        Game.pointerPressed = false;
        showHint(Strings.hintTexts[b]);
        this.selectedIndex = b;
        // Returning here keeps super.handleTouch from also acting on the tap.
        return;
      } 
      i += this.rowSpacing;
    } 
    super.handleTouch();
  }
  
  public static boolean isAllowed(int type, String sender) {
    if (selections == null)
      return false; 
    if (type < 0 || type >= selections.length)
      return false; 
    // Row 0 checked lets every type through.
    if (selections[0] == 1)
      return true; 
    if (selections[type] == 1)
      return false; 
    // For an unchecked type 1, a sender whose name matches an Inventory entry exactly is blocked,
    // but only once MenuScreen3 is initialized; before that every sender passes, and packet 2 is
    // sent once, guarded by spamWarned.
    if (type == 1) {
      if (MenuScreen3.initialized) {
        for (int b = 0; b < Inventory.entries.size(); b++) {
          if (((Order)Inventory.entries.get(b)).name.compareTo(sender) == 0)
            return false; 
        } 
        return true;
      } 
      if (!spamWarned) {
        Network.getInstance().sendPacket((byte)2, 0);
        spamWarned = true;
      } 
      return true;
    } 
    if (selections[type] == 0) {
      return true;
    }
    return false;
  }
  
  // its one button (15, confirm): the choices are kept (RMS SUB_SPAM) and the panel closes
  public final void handleCommand(int command, int arg) {
    sendSpamSettings();
    closePanel();
  }
  
  public static void sendSpamSettings() {
    if (selections == null)
      return; 
    byte[] data = new byte[1];
    // Only the last of the seven choices is stored.
    data[0] = (byte)selections[selections.length - 1];
    MathTables.saveResource("SUB_SPAM", data);
  }
  
  public static void clearStatics() {
    // Resets both statics, unlike initStatics, which sets only spamWarned.
    selections = null;
    spamWarned = false;
  }
}
