/**
 * Runs a lucky draw window with reels and a badge on the left, a reward icon and a start button on
 * the right, and a close button. Pressing start claims the reward in rewardWindow through the
 * network. advanceState moves an animation through states 1 to 4, launching effects along the way.
 * paintReels picks reel frames from the current state and frame. The frame images are static and
 * shared by all instances; they are loaded on first use and dropped by clears.
 */
public final class LuckyDrawDialog extends LuckyWheelScreen
{
  private SpriteFrames badge;
  private static ScaledImage[] frames;
  public boolean resultPending = false;
  public Item2 rewardWindow;
  public Item2 resultWindow;
  public static LuckyDrawDialog instance6;
  private int badgeFrame = 0;

  static {
    Static.regClass(90);
    cinitclone();
  }

  public LuckyDrawDialog() {
    this.state = 0;

    this.width = 280;
    this.height = 230;

    // Only the height is clamped to the screen; the width stays 280.
    this.height = (this.height > ScreenSize.screenHeight ? ScreenSize.screenHeight : this.height);

    this.left = (ScreenSize.centerX - this.width / 2);
    this.top = (ScreenSize.centerY - this.height / 2);

    this.reelX = (this.left + 110);
    this.reelY = (this.top + this.height / 2 + 6);

    // The right column is split into five rows: with height 230, rowHeight is 205 / 5 + 5 = 46,
    // the info column starts at top + 68, and the start button sits 115 pixels below that.
    this.rowHeight = ((this.height - 25) / 5 + 5);
    this.infoX = (this.left + this.width - 50);
    this.infoY = (this.top + 22 + this.rowHeight);

    loadImages();

    // spinButton is the close button here (action -1); in touch mode it becomes an icon 13 pixels
    // from the top-right corner, pulled in to stay 9 pixels from the screen edge.
    this.spinButton = new Button(Strings.closeText, -1, this);
    this.startButton = new Button("", 1, this);
    Button item = this.startButton;
    item.place(this.infoX + 1, this.infoY + 5 * this.rowHeight / 2, this.lucky6Image, "");

    this.sprites = new ObjectList();
    this.sprites.add(this.startButton);
    this.sprites.add(this.spinButton);

    if (Game.touchMode) {
      int newX = this.left + this.width - 13;
      if (newX > ScreenSize.screenWidth - 9) {
        newX = ScreenSize.screenWidth - 9;
      }

      Button button = this.spinButton;
      button.place(newX, this.top + 13, Assets.closeIcon, "");
    } else {
      Renderer.placeButton(this.spinButton, 2);
      this.rightButton = this.spinButton;
      this.selectedIndex = 1;

      this.startButton.highlighted = true;
    }
  }

  public final void handleCommand(int id, int type)
  {
    // Close goes back to the parent screen, entering it from the parent's own parent, or pops this
    // screen when there is no parent; start claims the reward by the id of rewardWindow.
    switch (id) {
    case -1:
      if (this.parent != null) {
        this.parent.enterFrom(this.parent.parent);
      } else {
        Game.popScreen();
      }
      break;
    case 1:
      Network.getInstance().claimReward(this.rewardWindow.id);
      return;
    }
  }

  public final void loadImages()
  {
    // The three frame images are loaded only once; the start button and badge sprites are loaded
    // again for each new dialog.
    if (frames == null) {
      frames = new ScaledImage[3];
      for (int i = 0; i < frames.length; ++i) {
        frames[i] = ScaledImage.loadResource("/interface/huyhieu" + i + ".png");
      }
    }
    this.lucky6Image = new SpriteFrames(ScaledImage.loadResource("/interface/lucky6.png"), 40, 42);

    this.badge = new SpriteFrames(ScaledImage.loadResource("/interface/huyhieu3.png"), 54, 54);
  }

  public final void draw(Graphics graphics)
  {
    if (this.parent != null) {
      this.parent.draw(graphics);
    }
    Game.resetClip(graphics);

    Hud.paintStatusBar(graphics, ScreenSize.centerX - 160, 3 + GameWorld.topOffset);

    if (!Game.simpleMode) {
      Renderer.drawPanel(graphics, this.left, this.top, this.width, this.height);
    }

    paintReels(graphics);

    int yTemp = this.infoY + this.rowHeight * 3 / 2;

    Renderer.drawPanel(graphics, this.infoX - 16, yTemp - 16, 32, 32, (byte)1, 4);

    if (this.rewardWindow != null) {
      this.rewardWindow.drawIcon(graphics, this.infoX - 24, yTemp - 7, 32);
    }

    for (int i = 0; i < this.sprites.size(); ++i) {
      Button sprite = (Button)this.sprites.get(i);
      sprite.draw(graphics, sprite.posX, sprite.posY);
    }

    paintEffects(graphics);
  }

  public final void paintReels(Graphics graphics)
  {
    // After clears, the frames are reloaded here and nothing is drawn this time.
    if (frames == null) {
      loadImages();
      return; }
    graphics.drawImage(frames[2], this.infoX, this.infoY, 3);

    int frameX = 0;
    int frameY = 0;

    // Reel frames follow the animation only in state 3; in every other state column 0 and row 0
    // are shown.
    if (this.state == 3) {
      frameX = this.reelFrames[this.frame];
      frameY = this.reelRows[this.frame];
    }

    // The left half of the reel is a 90 by 180 column of the strip, and the right half is the same
    // column mirrored, so the reel is symmetric; the 105-pixel centre piece is centred on the reel
    // point.
    graphics.drawRegion(frames[0], frameX * 90, 0, 90, 180, 0, this.reelX - 89, this.reelY - 89, 0);
    graphics.drawRegion(frames[0], frameX * 90, 0, 90, 180, 2, this.reelX, this.reelY - 89, 0);
    graphics.drawRegion(frames[1], 0, frameY * 105, 105, 105, 0, this.reelX, this.reelY, 3);

    this.badge.drawFrame(this.badgeFrame, this.reelX + 3, this.reelY - 8, 0, 3, graphics);
  }

  // Advances the draw animation by one frame, moving through states 1 to 4 and back to 0.
  public final void advanceState()
  {
    this.stateTicks += 1;

    if (this.state == 1) {
      this.badgeFrame = 0;

      // Five ticks in, an effect flies from the start button or the stop button, depending on
      // resultIndex, to a point 5 pixels up and left of the reel centre.
      if (this.stateTicks == 5) {
        if (this.resultIndex == 0)
          this.effects.add(Effects.create((short) 78, 1, this.startButton.posX, this.startButton.posY, this.reelX - 5, this.reelY - 5));
        else {
          this.effects.add(Effects.create((short) 78, 2, this.stopButton.posX, this.stopButton.posY, this.reelX - 5, this.reelY - 5));
        }
      }

      // At tick 33 the draw moves to state 2 with stateTicks set to -10, so frames wait ten ticks
      // before they advance.
      if (this.stateTicks == 33) {
        this.state = 2;
        this.stateTicks = -10;
        this.frame = 0;

        this.effects.add(Effects.create((short) 53, 0, this.reelX, this.reelY, this.reelX, this.reelY));
        this.revealCount = 0;
      }

      if (this.stateTicks >= 100) {
        this.state = 2;
        this.stateTicks = -10;
        this.frame = 0;

        this.effects.add(Effects.create((short) 53, 0, this.reelX, this.reelY, this.reelX, this.reelY));
        this.revealCount = 0;
      }
    }
    else if (this.state == 2) {
      // Frames advance only once the delay has run out, and they stop at the last step.
      if (this.stateTicks >= 0) {
        this.frame += 1;
      }
      if (this.frame >= this.frameSteps.length) {
        this.frame = (this.frameSteps.length - 1);
      }
      // At tick 10 of state 2 the reels start spinning in state 3, again after a 5-tick delay.
      if (this.stateTicks >= 10) {
        this.state = 3;
        this.stateTicks = -5;
        this.frame = 0;
      }

      if (this.stateTicks >= 0) {
        int oldRevealCount = this.revealCount;

        // revealCount grows every 5 ticks at first, then every 3 ticks, then every 2; ticks 0, 5,
        // 6 and 9 each add one.
        if (this.stateTicks < 6) {
          if (this.stateTicks % 5 == 0) {
            this.revealCount += 1;
          }
        }
        else if (this.stateTicks < 16) {
          if (this.stateTicks % 3 == 0) {
            this.revealCount += 1;
          }
        }
        else if (this.stateTicks % 2 == 0) {
          this.revealCount += 1;
        }

        if (this.revealCount != oldRevealCount) {
          return;
        }
      }
    }
    else if (this.state == 3) {
      // spinOffset steps on every other game tick and wraps to 0 at the number of reels.
      if (Game.tick % 2 == 0) {
        this.spinOffset += 1;
      }
      if ((LuckyWheelScreen.reels != null) && (this.spinOffset >= LuckyWheelScreen.reels.size())) {
        this.spinOffset = 0;
      }

      if (this.stateTicks >= 0) {
        this.frame += 1;
      }
      if (this.frame >= this.reelFrames.length) {
        this.frame = (this.reelFrames.length - 1);
      }
      // After 100 ticks the spin ends and the badge animation of state 4 starts.
      if (this.stateTicks >= 100) {
        this.state = 4;
        this.stateTicks = 0;

        return;
      }

      return;
    }

    if (this.state != 4)
      return;
    this.revealCount = 0;

    // stateTicks is incremented above, so the badge shows frames 1 to 4 before the draw returns to
    // state 0.
    if (this.stateTicks < 5) {
      this.badgeFrame = this.stateTicks;
    }
    if (this.stateTicks >= 5) {
      this.state = 0;
      this.stateTicks = 0;

      // With no result waiting, two effects, 79 then 77, play 10 pixels below the dialog centre,
      // using choice 3 in game mode 1 and 1 otherwise; with a result waiting, its icon floats up
      // from the reel and the flag is cleared.
      if (!this.resultPending) {
        int iDx;
        if (Game.gameMode == 1)
          iDx = 3;
        else
          iDx = 1;
        sendEffect((short) 79, iDx, this.left + this.width / 2, this.top + this.height / 2 + 10, this.left + this.width / 2, this.top + this.height / 2 + 10);

        sendEffect((short) 77, 0, this.left + this.width / 2, this.top + this.height / 2 + 10, this.left + this.width / 2, this.top + this.height / 2 + 10);
      }
      else
      {
        addEffect("", this.reelX + 3, this.reelY - 15, (byte)3, new SpriteFrames(this.resultWindow.getIcon().image, 1), 0);

        this.resultPending = false;
      }
    }
  }

  private void sendEffect(short id, int choice, int srcX, int srcY, int dstX, int dstY) {
    EffectPacket effect = new EffectPacket(id, (byte)choice, srcX, srcY, dstX, dstY, (byte)0, null);
    this.effects.add(effect);
  }

  public static void cinitclone() {}

  public static void clears()
  {
    // Resets the shared state so the next paint reloads the frame images.
    instance6 = null;
    frames = null;
  }
}
