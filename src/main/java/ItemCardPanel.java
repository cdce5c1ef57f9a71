/**
 * Shows a 160 by 120 panel centred on screen with one Order's owner text and a single back button.
 * The constructor wraps the owner's name and description and stores the lines on order.owner, and
 * draw paints them inside a box. The parent screen is painted first, so the panel overlays it.
 * Keys move a highlight across the button list, the fire key presses the selected button, and the
 * button's command -1 returns to the world screen.
 */
public final class ItemCardPanel extends ItemRowLayout {
  private Order card;
  private Button cardButton;
  private ObjectList cardList = new ObjectList();
  private int selectedIndex;

  public ItemCardPanel(byte layoutType, Order order) {
    super(layoutType);
    this.card = order;
    this.width = 160;
    this.height = 120;
    this.x = ScreenSize.centerX - this.width / 2;
    this.y = ScreenSize.centerY - this.height / 2;
    this.selectedIndex = 0;
    this.cardButton = new Button(Strings.labelBack, -1, this);
    this.cardList.add(this.cardButton);
    this.layoutItems(0, this.cardList);
    // order.owner must not be null or this throws. The wrap width is 160 - 20 - 32 - 15 = 93 px,
    // and the wrapped lines are written onto the shared owner object.
    StringBuffer text = new StringBuffer(String.valueOf(order.owner.name));
    String caption = text.append(" ").append(order.owner.description).toString();
    int maxWidth = this.width - 20 - 32 - 15;
    order.owner.lines = Fonts.smallFont.wrap(caption, maxWidth);
  }

  public final void handleCommand(int val, int varient) {
    switch(val) {
      case -1:
        // Goes to the world screen rather than back to the parent.
        Game.showScreen(Game.world);
        break;
      default:
    }
  }

  public final void draw(Graphics g) {
    if(this.parent != null) {
      this.parent.draw(g);
    }

    Game.resetClip(g);
    Renderer.drawPanel(g, this.x, this.y, this.width, this.height, 0);
    int titleColor = -805042;
    g.setColor(titleColor);
    // A title bar 16 px high, inset 10 px on each side.
    g.fillRoundRect(this.x + 10, this.y + 16, this.width - 20, 16);
    String title = Strings.labelDetails;
    int titleX = this.x + this.width / 2;
    Renderer.drawText(g, title, titleX, this.y + 18, 2, 6, 5);
    Order order = this.card;
    int boxX = this.x + 10;
    int boxY = this.y + 40;
    Renderer.drawPanel(g, boxX, boxY, this.width - 20, 32, (byte)0, 4);
    if(order != null) {
      Game.resetClip(g);
      boxX = this.x + 10;
      boxY = this.y + 40;
      // Uses the lines wrapped in the constructor, drawn from the box's top-left corner.
      order.owner.drawLines(g, boxX, boxY);
    }

    Game.resetClip(g);
    if(this.cardList != null) {
      for(int i = 0; i < this.cardList.size(); ++i) {
        Button button = (Button)this.cardList.get(i);
        boxX = button.posX;
        boxY = button.posY;
        button.draw(g, boxX, boxY);
      }

    }
  }

  public final void update() {
    super.update();
    if(this.cardList != null) {
      for(int i = 0; i < this.cardList.size(); ++i) {
        Button button = (Button)this.cardList.get(i);
        button.update();
      }
    }

  }

  public final void handleInput() {
    if(this.cardList != null) {
      int count = this.cardList.size();
      if(Game.isKeyMode() && count > 0) {
        // The old index is kept so highlights are rewritten only when the selection actually
        // moved; with one button the index stays 0.
        int previousIndex = this.selectedIndex;
        if(Game.isKeyPressed(0)) {
          --this.selectedIndex;
          Game.clearKey(0);
        } else if(Game.isKeyPressed(2)) {
          ++this.selectedIndex;
          Game.clearKey(2);
        }

        int index = this.selectedIndex;
        boolean wrap = false;
        this.selectedIndex = Renderer.clampIndex(index, count - 1, wrap);
        if(previousIndex != this.selectedIndex && Game.isKeyMode()) {
          for(int i = 0; i < count; ++i) {
            Button button = (Button)this.cardList.get(i);
            if(i == this.selectedIndex) {
              button.highlighted = true;
            } else {
              button.highlighted = false;
            }
          }
        }
      }
    }

    // The fire key is handled in any mode; the bounds check guards an empty list.
    int fireKey = 5;
    if(Game.keys[fireKey]) {
      Game.clearKey(fireKey);
      if(this.cardList != null && this.selectedIndex < this.cardList.size()) {
        Button button = (Button)this.cardList.get(this.selectedIndex);
        button.press();
      }
    }

    super.handleInput();
  }

  public final void handleTouch() {
    // Only the buttons get pointer handling; super is not called here.
    for(int i = 0; i < this.cardList.size(); ++i) {
      ((Button)this.cardList.get(i)).handlePointer();
    }
  }

  public final void resetMode() {
    super.resetMode();
    if(this.parent != null) {
      // Resets the parent as well, so the screen under the panel follows the same mode.
      this.parent.resetMode();
    }
  }
}
