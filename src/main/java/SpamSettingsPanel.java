public final class SpamSettingsPanel extends Panel {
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
    selections = new int[7];
    for (int b = 0; b < selections.length; b++) {
      if (b != 0)
        selections[b] = 1; 
    } 
    this.width = 180;
    this.innerWidth = this.width;
    this.rowSpacing = 24;
    this.rowHeight = 26;
    if (this.width < 210)
      this.rowHeight = 20; 
    this.height = 190;
    this.left = GameCanvas2.centerX - this.width / 2;
    this.top = GameCanvas2.centerY - this.height / 2 + 10;
    if (Game.touchMode)
      this.headerGap = 28; 
    this.widgets = new ObjectList();
    Button button = new Button(Strings.confirmLabel, 15, this);
    if (Game.touchMode) {
      button.setPosition(this.left + this.width + 3, this.top - 5, Assets.cornerButton, "");
      this.pressedWidget = button;
    } else {
      button = Renderer.addButton(button, 2);
      this.focusWidget = button;
    } 
    this.widgets.add(button);
  }
  
  public final void render(Graphics paramGraphics) {
    Game.drawHud(paramGraphics);
    int i = this.top + this.rowSpacing / 2;
    int j = this.left + 15;
    Renderer.drawSidePanel(paramGraphics, GameCanvas2.centerX - this.sideWidth / 2, this.top - 7, this.sideWidth, this.height, 0);
    paramGraphics.drawRect(GameCanvas2.centerX - this.sideWidth / 2, 0, this.sideWidth, GameCanvas2.screenHeight);
    if (Game.isMenuOpen()) {
      int k = i - this.rowSpacing / 4 - 1;
      int m = this.width - 36;
      int n = j + 3;
      paramGraphics.setColor(-2458);
      paramGraphics.fillRect(n - this.headerGap, k + this.selectedIndex * this.rowSpacing, m + (this.headerGap << 1), this.rowSpacing);
    } 
    for (int b = 0; b < Strings.optionLabels.length; b++) {
      int k = j + 5;
      Fonts.bodyFont.drawText(paramGraphics, Strings.optionLabels[b], k + 14, i, 0);
      paramGraphics.drawRegion(Renderer.checkImage, 0, 0, 20, 20, 0, k, i + 6, 3);
      if (selections[b] == 1) {
        Renderer.slotScroller.drawSlot(2, j + 5, i + 5, 0, 3, paramGraphics);
      } else {
        Renderer.slotScroller.drawSlot(1, j + 5, i + 5, 0, 3, paramGraphics);
      } 
      i += this.rowSpacing;
    } 
    drawCursor(paramGraphics);
    Game.drawHud(paramGraphics);
    if (this.widgets != null) {
      for (byte b1 = 0; b1 < this.widgets.size(); b1++) {
        Button button;
        (button = (Button)this.widgets.get(b1)).draw(paramGraphics, button.left, button.top);
      } 
      return;
    } 
  }
  
  public final void handleInput() {
    if (Game.isKeyDown(1)) {
      if (this.selectedIndex > 0)
        this.selectedIndex--; 
      Game.consumeKey(1);
    } else if (Game.isKeyDown(3)) {
      if (this.selectedIndex < selections.length - 1)
        this.selectedIndex++; 
      Game.consumeKey(3);
    } else if (Game.keys[5]) {
      Game.clearKey(5);
      if (selections[this.selectedIndex] == 1) {
        selections[this.selectedIndex] = 0;
      } else {
        selections[this.selectedIndex] = 1;
      } 
    } 
  }
  
  public final void handleTouch() {
    int i = this.top + 5;
    int j = this.left;
    for (int b = 0; b < selections.length; b++) {
      if (Game.isHovering(j + 5, i, this.width - 25, this.rowSpacing)) {
        if (selections[b] == 1) {
          selections[b] = 0;
        } else {
          selections[b] = 1;
        } 
        Game.pointerPressed = false;
        showHint(Strings.hintTexts[b]);
        this.selectedIndex = b;
        return;
      } 
      i += this.rowSpacing;
    } 
    super.handleTouch();
  }
  
  public static boolean isAllowed(int paramInt, String paramString) {
    if (selections == null)
      return false; 
    if (paramInt < 0 || paramInt >= selections.length)
      return false; 
    if (selections[0] == 1)
      return true; 
    if (selections[paramInt] == 1)
      return false; 
    if (paramInt == 1) {
      if (MenuScreen3.initialized) {
        for (int b = 0; b < Inventory.entries.size(); b++) {
          if (((Order)Inventory.entries.get(b)).name.compareTo(paramString) == 0)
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
    if (selections[paramInt] == 0) {
      return true;
    }
    return false;
  }
  
  public static void sendSpamSettings() {
    if (selections == null)
      return; 
    byte[] arrayOfByte = new byte[1];
    arrayOfByte[0] = (byte)selections[selections.length - 1];
    MathTables.saveResource("SUB_SPAM", arrayOfByte);
  }
  
  public static void clearStatics() {
    selections = null;
    spamWarned = false;
  }
}
