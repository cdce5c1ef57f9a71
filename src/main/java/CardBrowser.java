/**
 * Pages through a list of cards one at a time on top of the parent screen. It draws a framed panel
 * in the screen centre holding the current card's name, icon pose and level badge. Left and right
 * keys, or taps on the left or right half of the screen, move the page without passing either end.
 * The close button returns the parent to its own parent.
 */
public final class CardBrowser extends BaseScreen {

  private ObjectList cards;
  private int pageIndex;
  private Button actionButton;
  private int pageWidth;
  private int pageHeight;
  private int originX;
  private int originY;

  public CardBrowser() {
    cards = new ObjectList();
  }

  public CardBrowser(ObjectList cards) {
    this.cards = new ObjectList();
    // The browser keeps the caller's list object itself, so later changes to that list show up
    // here.
    this.cards = cards;
    pageWidth = Renderer.cardWidth;
    pageHeight = Renderer.cardHeight;
    originX = ScreenSize.centerX - pageWidth / 2;
    originY = ScreenSize.centerY - pageHeight / 2;
    actionButton = new Button(Strings.closeLabel, -1, this);
    actionButton = Renderer.placeButton(actionButton, 2);
    rightSoftKey = actionButton;
  }

  public final void handleCommand(int id, int arg) {
    switch (id) {
      case -1:
        if (parent != null) {
          parent.enterFrom(parent.parent);
        }
        break;
    }
  }

  public final void draw(Graphics g) {
    if (parent != null) {
      parent.draw(g);
    }
    Game.resetClip(g);
    int style = 2;
    // The panel style shows the position: 3 for a single card, 1 on the first page, 0 on the last
    // and 2 in between. With three cards, page 2 gives style 0.
    if (cards.size() == 1) {
      style = 3;
    } else if (pageIndex == 0) {
      style = 1;
    } else if (pageIndex == cards.size() - 1) {
      style = 0;
    }
    Renderer.drawPanel(g, originX, originY, pageWidth, pageHeight, style);
    if (pageIndex >= 0 && pageIndex < cards.size()) {
      drawCard(g, (Order) cards.get(pageIndex), originX,
          originY, pageWidth);
    }
    super.draw(g);
  }

  public static void drawCard(Graphics g, Order card, int x, int y,
      int width) {
    // A card with no icon still shows its name; the level badge is taken from the icon's level.
    if (card == null) {
      return;
    }
    Renderer.drawText(g, card.name, x + width / 2,
        y + 102, 2, 0, 8);
    if (card.icon == null) {
      return;
    }
    card.icon.drawPose(g, x + width / 2, y + 80,
        false);
    LevelBadge.draw(g, card.icon.level, x + width / 2 + 4, y + 130);
  }

  public final void update() {
    if (parent != null) {
      parent.update();
    }
    super.update();
  }

  public final void handleInput() {
    if (Game.isKeyPressed(0)) {
      if (pageIndex > 0) {
        pageIndex--;
      }
      Game.clearKey(0);
    } else if (Game.isKeyPressed(2)) {
      if (pageIndex < cards.size() - 1) {
        pageIndex++;
      }
      Game.clearKey(2);
    }
    super.handleInput();
  }

  public final void handleTouch() {
    super.handleTouch();
    // The first half that matches clears pointerPressed, so one tap moves at most one page.
    if (Game.pointerPressed && Game.pointerIn(0, 0, ScreenSize.centerX, ScreenSize.screenHeight)) {
      Game.pointerPressed = false;
      if (pageIndex > 0) {
        pageIndex--;
      }
    }
    if (Game.pointerPressed && Game.pointerIn(ScreenSize.centerX, 0, ScreenSize.centerX, ScreenSize.screenHeight)) {
      Game.pointerPressed = false;
      if (pageIndex < cards.size() - 1) {
        pageIndex++;
      }
    }
  }
}
