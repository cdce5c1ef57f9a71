/**
 * Character creation screen where the player types a name and picks an appearance style from a
 * column of previews, with a larger animated preview above the name field. Style changes from
 * keys, taps or command 2 all pass through applyItemStyle, which writes the appearance parts onto
 * the shared preview actor. Confirm sends the name, the style and the first two parts to the
 * server, or shows a message when the name is empty. Back returns to the parent's parent or to the
 * main menu; the screen is a singleton that clears resets.
 */
public final class ShopScreen extends BaseScreen {

  private ObjectList items;
  private Button firstButton;
  private Button secondButton;
  private Metrics inputField;
  public static ShopScreen instance = null;
  private AnimatedActor selectedItem;
  private int panelY;
  private int rowHeight;

  static {
    Static.regClass(73);
    cinitclone();
  }

  public static void cinitclone() {
    short[][] ss = {{1, 41}, {-1, 2, 42}, {3, 43}, {44, 4}, {45, 24}, {-1, 46, 25}, {47, 26}, {48, 27}, {49, 28},
        {-1, 29, 50}, {30, 51}, {31, 52}, {32, 53}, {-1, 33, 58}, {34, 55}, {35, 56}, {36, 57}, {-1, 37},
        {38, 59}, {39, 60}};
  }

  public static void clears() {
    instance = null;
  }

  public static ShopScreen getInstance() {
    if (instance == null) {
      return instance = new ShopScreen();
    }
    return instance;
  }

  public final void keyPressed(int key) {
    inputField.keyPressed(key);
  }

  public final void enterFrom(BaseScreen screen) {
    super.enterFrom(screen);
    // Each time the screen is entered, the preview is replaced by a new actor with a random style
    // and the name is cleared, so no earlier choice carries over.
    selectedItem = new AnimatedActor((short) 0, (byte) 0, "", ScreenSize.centerX, panelY - 10);
    selectedItem.style = (byte) MathTables.randomRange(1, 6);
    selectedItem = applyItemStyle(selectedItem);
    inputField.setText("");
  }

  public final void applyInputMode() {
    Game.inputMode = 2;
  }

  public ShopScreen() {
    items = new ObjectList((byte) 0);
    rowHeight = 30;
    panelY = ScreenSize.screenHeight - 55;
    // The name field is 80 pixels wide, centred horizontally, 55 pixels above the bottom of the
    // screen.
    inputField = new Metrics(ScreenSize.centerX - 40, panelY, 80);
    inputField.hint = Strings.nameLabel;
    firstButton = new Button(Strings.confirmLabel, 0, this);
    secondButton = new Button(Strings.backLabel, 1, this);
    // In key mode, confirm goes on the centre key, the field's submit on the right and back on the
    // left. In touch mode, confirm moves to the left and becomes the default button, while back
    // sits on the right and also acts as the back command.
    if (!Game.touchMode) {
      secondButton = Renderer.placeButton(secondButton, 1);
      firstButton = Renderer.placeButton(firstButton, 2);
      centerSoftKey = firstButton;
      firstButton = Renderer.placeButton(firstButton, 0);
      rightSoftKey = inputField.submitButton;
      leftSoftKey = secondButton;
    } else {
      secondButton = Renderer.placeButton(secondButton, 2);
      firstButton = Renderer.placeButton(firstButton, 1);
      leftSoftKey = firstButton;
      rightSoftKey = secondButton;
      backCommand = secondButton;
      defaultButton = firstButton;
    }
    if (Game.isKeyMode()) {
      inputField.setFocus(true);
    }
    // This builds five preview actors, one per row, with styles 1 to 5; until enterFrom runs, the
    // preview is the style-5 actor.
    if (items.size() == 0) {
      for (int i = 1; i < 6; i++) {
        selectedItem = new AnimatedActor((short) 0, (byte) 0, "", 0, 0);
        selectedItem.style = (byte) i;
        selectedItem = applyItemStyle(selectedItem);
        items.add(selectedItem);
      }
    }
  }

  public final void handleCommand(int actionId, int arg) {
    switch (actionId) {
      case 0:
        // Only a non-empty name is sent, and the server receives partA and partB but none of the
        // other parts.
        if (inputField.getText().length() > 0) {
          Network.getInstance().createCharacter(inputField.getText(),
              selectedItem.style, selectedItem.partA,
              selectedItem.partB);
          break;
        }
        Game.show(Strings.nameRequiredMessage);
        break;
      case 1:
        if (parent != null) {
          parent.enterFrom(parent.parent);
        } else {
          Game.navigator.showMainMenu();
        }
        break;
      case 2:
        // Command 2 steps the style from 1 to 5 and wraps back to 1.
        selectedItem.style++;
        if (selectedItem.style > 5) {
          selectedItem.style = 1;
        }
        selectedItem = applyItemStyle(selectedItem);
        break;
    }
    super.handleCommand(actionId, arg);
  }

  public final void draw(Graphics g) {
    if (Game.scenery != null) {
      Game.scenery.drawBack(g);
      Game.scenery.drawMiddle(g);
      Game.scenery.drawFront(g);
    }
    for (int i = 0; i < items.size(); i++) {
      AnimatedActor playerActor = (AnimatedActor) items
          .get(i);
      int frameIndex = 0;
      // The row whose style matches the preview uses border frame 1; every other row uses frame 0.
      if (playerActor.style == selectedItem.style) {
        frameIndex = 1;
      }
      // The border sheet loads on the first pass that needs it. The row where it loads skips its
      // border in that pass, and later passes draw the border on every row.
      if (Renderer.borderFrames == null) {
        Renderer.borderFrames = new SpriteFrames(ScaledImage.loadResource("/interface/border.png"), 26, 26);
      } else {
        int x = rowHeight / 2;
        int y = rowHeight / 2 + i * rowHeight
            + GameWorld.topOffset;
        Renderer.borderFrames.drawFrame(frameIndex, x, y, 0, 3, g);
      }
      // Each row's figure is drawn from parts A to C, 2 pixels right of the row centre and 37
      // pixels below it.
      Creature.drawFigure(g, playerActor.partA,
          playerActor.partB, playerActor.partC, rowHeight
          / 2 + 2, (rowHeight / 2 + i * rowHeight + 37)
          + GameWorld.topOffset, 2);
    }
    Game.resetClip(g);
    inputField.draw(g);
    selectedItem.drawBody(g, selectedItem.smoothX);
    selectedItem.drawPose(g, selectedItem.smoothX,
        selectedItem.smoothY, true);
    if (selectedItem.badge != null) {
      selectedItem.badge.draw(g);
    }
    super.draw(g);
  }

  public final void update() {
    inputField.update();
    selectedItem.animate(10);
    if (Game.scenery != null) {
      Game.scenery.update();
    }
  }

  public final void handleInput() {
    // The old style is captured before super.handleInput runs. Keys 8 and 2 then step the style up
    // or down, wrapping 6 to 1 and 0 to 5.
    int newIndex = selectedItem.style;
    super.handleInput();
    if (Game.keys[8]) {
      Game.releaseKey(8);
      newIndex++;
    } else if (Game.keys[2]) {
      Game.releaseKey(2);
      newIndex--;
    }
    if (newIndex != selectedItem.style) {
      if (newIndex > 5) {
        selectedItem.style = 1;
      } else if (newIndex <= 0) {
        selectedItem.style = 5;
      } else {
        selectedItem.style = (byte) newIndex;
      }
      selectedItem = applyItemStyle(selectedItem);
    }
  }

  public final void handleTouch() {
    inputField.handlePointer();
    // A tap in the left column selects style row + 1: with topOffset 20 and 30-pixel rows, y 95
    // gives (95 - 20) / 30 = 2, which is style 3. The row is capped at 4, so a tap on the column's
    // bottom edge still gives style 5.
    if (Game.wasTapped(0, 0 + GameWorld.topOffset, rowHeight, rowHeight * 5)) {
      int rowIndex = (Game.pointerY - GameWorld.topOffset)
          / rowHeight;
      if (rowIndex > 4) {
        rowIndex = 4;
      }
      selectedItem.style = (byte) (rowIndex + 1);
      selectedItem = applyItemStyle(selectedItem);
      Game.pointerPressed = false;
    }
    super.handleTouch();
  }

// Sets the appearance parts for the actor's style and, if present, its caption.
private static AnimatedActor applyItemStyle(AnimatedActor item) {
  // Styles outside 1 to 6 keep their current parts, and style 6 is the only one that sets partA to
  // 8 and partB to -1. The actor passed in is changed and returned, so callers that reassign it
  // still hold the same object.
  switch (item.style) {
    case 1:
      item.partA = 0;
      item.partB = 1;
      item.partC = -1;
      item.partD = 3;
      item.partE = 4;
      item.partF = -1;
      item.partG = 33;
      break;
    case 2:
      item.partA = 0;
      item.partB = 24;
      item.partC = -1;
      item.partD = 26;
      item.partE = 27;
      item.partF = 5;
      item.partG = 15;
      break;
    case 3:
      item.partA = 0;
      item.partB = 28;
      item.partC = -1;
      item.partD = 30;
      item.partE = 31;
      item.partF = 180;
      item.partG = 44;
      break;
    case 4:
      item.partA = 0;
      item.partB = 32;
      item.partC = -1;
      item.partD = 34;
      item.partE = 35;
      item.partF = 6;
      item.partG = 51;
      break;
    case 5:
      item.partA = 0;
      item.partB = 36;
      item.partC = -1;
      item.partD = 38;
      item.partE = 39;
      item.partF = 7;
      item.partG = 7;
      break;
    case 6:
      item.partA = 8;
      item.partB = -1;
      item.partC = 11;
      item.partD = 9;
      item.partE = 10;
      item.partF = -1;
      item.partG = 7;
      break;
  }
  // The caption is set only when styleNames has an entry at the style index.
  if (item.style < Strings.styleNames.length) {
    item.caption = Strings.styleNames[item.style];
  }
  return item;
}
}
