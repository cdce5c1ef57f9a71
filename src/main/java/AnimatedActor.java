/**
 * A non-player figure on the map that the hero can tap or act on. The constructor places it at a
 * spawn point that serves as both its target and its home, and setState chooses the frame table
 * and the row divisor. update walks queued paths and sends the actor home when it and both anchor
 * points are off screen; draw chooses an airborne, ride, mounted or plain sprite and then labels
 * it. relayout, release and handleAction pass taps and actions to the hero when the hero is near,
 * and otherwise open a menu or speak a line. armorY holds the type id and is the key for both the
 * highlight check and the network refresh.
 */
public final class AnimatedActor extends WanderingUnit {

  public AnimatedActor(short typeId, byte kind, String name, int x, int yPos) {
    // the created list is discarded
    new ObjectList((byte) 0);
    frameHeight = 52;
    // Game mode 4 uses a 4 by 3 size with a 100-pixel frame width; every other mode uses 7 by 7
    // with a 26-pixel frame.
    if (Config.gameMode == 4) {
      setSize(4, 3);
      frameWidth = 100;
    } else {
      setSize(7, 7);
      frameWidth = 26;
    }
    this.kind = kind;
    this.name = name;
    armorY = typeId;
    smoothX = x;
    smoothY = yPos;
    targetX = x;
    targetY = yPos;
    homeX = x;
    homeY = yPos;
    ticks = 0;
    // The animation starts at a random index below frameOffsets.length, so actors created together
    // do not animate in step.
    frameIndex = MathTables.nextInt(frameOffsets.length);

    state = 0;
    layer = 5;
    computeSize();
  }

  public final void setState(byte code) {
    // Zeroing frameWidth makes draw work out both frame dimensions from the sheet again on its
    // next pass, dividing the sheet height by animSpeed; a 260-pixel sheet in state code 0
    // (animSpeed 5) gives 52-pixel frames.
    frameWidth = 0;
    stateCode = code;
    switch (stateCode) {
      case 1: // '\001'
        animSpeed = 7;
        frameTable = SheetMonster.sprites;
        break;

      case 2: // '\002'
        animSpeed = 8;
        frameTable = SheetMonster.frameSetE;
        break;

      case 13: // '\r'
        animSpeed = 9;
        frameTable = EnemyActor.stateFramesA;
        break;

      case 19: // '\023'
        animSpeed = 2;
        frameTable = SheetMonster.kSprites;
        angle = 0;
        break;

      case 4: // '\004'
        animSpeed = 7;
        frameTable = SheetMonster.frameSetF;
        break;

      case 0: // '\0'
        animSpeed = 5;
        frameTable = SheetMonster.frameSetC;
        break;

      default:
        animSpeed = 5;
        frameTable = SheetMonster.frameSetA;
        break;
    }
  }

  public final void draw(Graphics g) {
    if (!visible) {
      return;
    }
    // The text style starts as the layer value. A matching order name raises it to 4, and a
    // matching marked id sets it to 6, which wins because that check runs second.
    byte textStyle = layer;
    if (Inventory.orders.size() > 0) {
      for (int i = 0; i < Inventory.orders.size(); i++) {
        if (((Order) Inventory.orders.get(i)).name.compareTo(name) == 0) {
          textStyle = 4;
          break;
        }
      }
    }
    if (Inventory.markedIds.length > 0) {
      for (int i = 0; i < Inventory.markedIds.length; i++) {
        if (armorY == Inventory.markedIds[i]) {
          textStyle = 6;
        }
      }
    }
    if (isAirborne()) {
      if (state == 4) {
        if (mounted == 0) {
          g.drawImage(Creature.shadow, tileX + 1, screenY, 3);
          drawPetTail(g, tileX, screenY - warpDir);
        } else {
          if (Config.gameMode != 4) {
            drawBody(g, smoothX);
          }
          // The ride sheet moves one frame for every five steps of frameIndex and wraps by
          // frameCount: frameIndex 12 with two frames gives 12 / 5 = 2 and 2 % 2 = 0, the top row.
          // The drawn height is the sheet height minus two plus nudgeTimer / 10.
          g.drawRegion(Renderer.rideSheet.sprite, 0, frameIndex / 5 % Renderer.rideSheet.frameCount * Renderer.rideSheet.height,
              Renderer.rideSheet.width, Renderer.rideSheet.height + -2 + nudgeTimer / 10, 0, smoothX - 4, smoothY - warpDelay, 36);
        }
      } else {
        drawCreature(g, 0);
      }
    } else {
      if (stateCode == 19) {
        if (state == 4) {
          if (angle >= 0) {
            drawFixed(g, smoothX, 0, angle);
          }
          FrameInfo frame;
          if ((frame = ImageCache.loadCachedImage(subType, ImageCache.iconCache, (short) 1000)) != null && frame.image != null) {
            g.drawRegion(frame.image, 0,
                frameTable[state][frameIndex] * frameHeight, frameWidth,
                frameHeight, facing == 2 ? 2 : 0, smoothX, smoothY
                - warpDelay, 33);
          }
        }
        // The warp offset is cleared after the state-19 drawing, so the body drawn below is placed
        // at smoothY with no shift.
        warpDelay = 0;
      }
      if (state != 4) {
        Graphics g1 = g;
        Creature unit = this;
        if (frameTable != null) {
          FrameInfo frame = ImageCache.loadCachedImage(unit.subType, ImageCache.iconCache, (short) 1000);
          int actionIndex = unit.state;
          // When the unit has a mount and is in mode 4 or a moving mode, the walking row 1 is
          // replaced by row 0.
          if ((Config.gameMode == 4 || unit.moveMode != 0) && unit.mount != null
              && unit.state == 1) {
            actionIndex = 0;
          }
          // Both indices are clamped into the current frame table, so a state or frame index left
          // over from an earlier table cannot read past a row.
          if (actionIndex > unit.frameTable.length - 1) {
            actionIndex = 0;
          }
          if (unit.frameIndex > unit.frameTable[actionIndex].length - 1) {
            unit.frameIndex = 0;
          }
          Graphics g4 = g1;
          unit = this;
          if (unit.subType != 999) {
            g4.drawImage(Renderer.unitShadow, unit.smoothX, (unit.smoothY - 3), 3);
          }
          if (frame != null && frame.image != null) {
            if (unit.frameWidth <= 0 || unit.frameHeight <= 0) {
              unit.frameHeight = ScaledImage.getScaledHeight(frame.image.image) / unit.animSpeed;
              unit.frameWidth = ScaledImage.getScaledWidth(frame.image.image);
            }
            int yOffset = unit.smoothY - unit.warpDelay;
            // The unit draws its own sprite unless it is in mode 4 or a moving mode and has a
            // mount with the same armorY. In that case the mount's base, a fixed 59 by 39 head
            // region, the mount's effects and its HUD are drawn instead.
            if (Config.gameMode != 4 && unit.moveMode == 0
                || unit.mount == null
                || unit.mount.armorY != unit.armorY) {
              g1.drawRegion(frame.image, 0, unit.frameTable[actionIndex][unit.frameIndex] * unit.frameHeight,
                  unit.frameWidth, unit.frameHeight, unit.flip, unit.smoothX, yOffset, 33);
            } else {
              unit.mount.drawBase(g1);
              Creature mount = unit.mount;
              g1.drawRegion(Creature.headSprite, 0, 0, 59, 39, mount.facing, mount.smoothX,
                  (mount.smoothY + Creature.headOffset
                  + -6 - mount.warpDelay), 33);
              unit.mount.drawEffects(g1);
              unit.mount.drawHud(g1);
            }
          }
        }
      }
    }
    drawName(g, textStyle, 0);
  }

  public final void drawMarker(Graphics g) {
    g.drawImage(Creature.shadow, smoothX, smoothY, 3);
    g.drawImage(Renderer.markerImage, smoothX, smoothY, 33);
  }

  public final void update() {
    if (state == 4) {
      if (isAirborne()) {
        tryTalk();
      }
    } else {
      if (moveMode != 0) {
        walkHorizontal();
        if (state != 5) {
          updateWander();
        }
      }
      walkVertical();
      if (Config.gameMode == 3) {
        updateFacing();
      }
      Creature self = this;
      // On every 20th tick, an unseen actor asks the server for its data again once the last
      // request is more than ten whole seconds old. Because of integer division, 10999 ms gives 10
      // and waits, while 11000 ms gives 11 and sends.
      if (!self.visible
          && Game.tick % 20 == 0
          && (Game.currentTime - self.lastSkillTime) / 1000L > 10L) {
        self.lastSkillTime = Game.currentTime;
        Network.getInstance().requestUnit(self.armorY);
      }
      if (isAirborne()) {
        tryTalk();
      } else {
        updateJump(false);
        updateMovement();
        if (state != 2) {
          updateBlink();
        }
      }
      // The next queued path starts only when no path is active; it sets the target first and is
      // then removed from the head of the queue.
      if (activePath == null && pathQueue.size() > 0) {
        activePath = (PathFollower) pathQueue.get(0);
        approachTarget2();
        settle2();
        pathQueue.removeAt(0);
      }
      if (activePath != null) {
        if (activePath.done) {
          activePath = null;
        } else if (MathTables.abs(smoothX - targetX) < moveSpeed
            && MathTables.abs(smoothY - targetY) < moveSpeed) {
          returnHome();
          activePath.approachTarget();
        }
      }
      // When the actor, its target rectangle and its home rectangle are all off screen, the actor
      // jumps home and stops. It then returns before super.update, so it does no more movement
      // this tick.
      if (!Creature.isInView(this)
          && !Creature.isRectInView(targetX, targetY, frameWidth, frameHeight)
          && !Creature.isRectInView(homeX, homeY, frameWidth, frameHeight)) {
        targetX = homeX;
        targetY = homeY;
        smoothX = targetX;
        smoothY = targetY;
        stepX = 0;
        stepY = 0;
        if (state != 4) {
          state = 0;
        }
        return;
      }
      // A stationary actor not in state 2 settles and then moves onto the tile at its position
      // plus its current step.
      if (moveMode == 0 && state != 2) {
        settle();
        moveOnto(Game.map.tileAt(smoothX + stepX, smoothY + stepY));
      }
    }
    super.update();
  }

  public final void relayout() {
    // Kind 2 only spawns its name label; otherwise mode 0 opens the action menu, and modes 1 and 2
    // each speak a fixed line.
    if (kind == 2) {
      spawnNameLabel();
      return;
    }
    if (mode == 0) {
      Creature self = this;
      GameWorld.selected = GameWorld.target;
      ObjectList options = new ObjectList();
      // The pending entry appears only once a packet has set lastIndex, and it carries lastValue
      // as its argument.
      if (PacketHandler.lastIndex >= 0) {
        Game.world.menuPending.arg = PacketHandler.lastValue;
        options.add(Game.world.menuPending);
      }
      options.add(Game.world.menuTalk);
      if (Game.variant == 0) {
        options.add(Game.world.menuCredits);
      }
      options.add(Game.world.menuTrade);
      options.add(Game.world.menuPets);
      options.add(Game.world.menuSkills);
      int l = GameWorld.activeCount;
      options.add(Game.world.menuLegal);
      options.add(Game.world.menuTools);
      options.add(Game.world.menuSearch);
      // The party entry is offered when only the hero has a group, and the group entry when only
      // this actor has one; at most one of them ever appears.
      if (self.group == null && GameWorld.hero.group != null) {
        options.add(Game.world.menuParty);
      }
      if (self.group != null && GameWorld.hero.group == null) {
        options.add(Game.world.menuGroup);
      }
      Game.popupMenu.showList(options, 2, Strings.actionsTitle);
    } else if (mode == 1) {
      say(Strings.modeOneMessage);
    } else if (mode == 2) {
      say(Strings.modeTwoMessage);
    }
  }

  public final void release() {
    // The press is consumed in both branches; the hero interacts only when it is near.
    if (GameWorld.hero.isNear(this)) {
      Game.pointerPressed = false;
      GameWorld.hero.interact();
    } else {
      Game.pointerPressed = false;
    }
  }

  public final void handleAction(int actionId) {
    // A nearby hero performs the action unless the map is busy. Otherwise action 2 reopens the
    // menu or message through relayout, and every other id is dropped.
    if (GameWorld.hero.isNear(this) && !Game.map.isBusy()) {
      GameWorld.hero.performAction(actionId);
    } else if (actionId == 2) {
      relayout();
    }
  }
}
