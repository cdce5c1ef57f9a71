/**
 * Pops up a centred card for one creature: its name and badge, HP and MP bars, a rate figure with
 * a progress strip, a grid of item slots, the carried item and the creature's pose. Keys or taps
 * move a selection over the slots. After 10 update frames on an occupied slot, a tooltip for that
 * item appears near it, clamped to the screen. The static activeCard is shared with the rest of
 * the game: when it carries this creature's name, a select button appears, and pressing it sends
 * that order over the network and removes it from Game.orderPanel.orders. On its first update the
 * panel copies statA and statB from a live world entity of the same name and may grow its height.
 */
public final class ItemWheelPanel extends Panel {
   private Creature unit = null;
   private int labelWidth = 120;
   private int frameCounter;
   private int[][] slotPositions;
   private Item2 selectedItem;
   private int popupX;
   private int popupY;
   private int extraBonus;
   private int extraHeight = 0;
   private boolean popupShown = false;
   private boolean linked = false;
   /**
    * A pending order shared across panels. It is cleared on close, on command 0, by cinitclone and
    * by clears; it is matched against the unit by name.
    */
   public static Order activeCard;
   private Button hintButton;
   private int lastTick = 0;
   private int animFrame = 0;

   static {
      Static.regClass(78);
      ItemWheelPanel.cinitclone();
   }

   public static void cinitclone() {
      ItemWheelPanel.activeCard = null;
   }

   public ItemWheelPanel(Creature unit) {
      this.unit = unit;
      this.hintButton = null;
      this.buttons.clear();
      this.rightSoftKey = new Button(Strings.closeLabel, 1, this);
      this.rightSoftKey = Renderer.placeButton(this.rightSoftKey, 2);
      // The select button is offered only when the pending order's name equals this unit's name
      // exactly.
      if(ItemWheelPanel.activeCard != null && ItemWheelPanel.activeCard.name.compareTo(this.unit.name) == 0) {
         this.hintButton = new Button(Strings.selectLabel, 2, this);
         this.hintButton = Renderer.placeButton(this.hintButton, 0);
         this.hintButton = Renderer.placeButton(this.hintButton, 1);
         this.leftSoftKey = this.hintButton;
      }

      this.centerSoftKey = this.rightSoftKey;
      this.width = this.frameWidth = 160;
      this.extraHeight = 0;
      // Tall creatures and active buffs need more room. For example, stature 60 with a buff gives
      // extraHeight 8 + 15 = 23, and the height becomes 140 + (23 - 15) = 148.
      if(unit.stature > 52) {
         this.extraHeight += unit.stature - 52;
      }

      if(unit.hasBuff > 0) {
         this.extraHeight += 15;
      }

      this.height = 140;
      if(this.extraHeight > 15) {
         this.height += this.extraHeight - 15;
      }

      this.x = ScreenSize.centerX - this.width / 2;
      this.y = ScreenSize.centerY - this.height / 2;
      this.cellSize = 27;
      // Slot coordinates are computed once here and reused by paint, update and the hit tests.
      // Slot keys in slotMap are the decimal slot numbers as strings.
      this.slotPositions = new int[HotbarPanel.slotCount][];
      int firstRowY = this.y + this.cellSize - 7 + 15;
      // With width 160 and cellSize 27, the left column sits 13 pixels from the panel's left edge.
      // The right column is (53 << 1) + 2 = 108 pixels further right, and rows start 35 - 13 = 22
      // pixels below the panel top, 27 pixels apart.
      int firstColumnX = this.x + this.width / 6 - this.cellSize / 2;

      // Slots are laid out in two columns; slots 8 and 9 sit between the columns above the grid.
      for(int slot = 0; slot < this.slotPositions.length; ++slot) {
         this.slotPositions[slot] = new int[2];
         if(slot == 8) {
            // Slot 8 sits 33 pixels (27 * 5 / 4) right of the left column, and slot 9 sits 33
            // pixels left of the right column. Both are raised one row and then lowered by 6
            // pixels.
            this.slotPositions[slot][0] = firstColumnX + slot % 2 * ((this.width / 3 << 1) + 2) + this.cellSize * 5 / 4;
            this.slotPositions[slot][1] = firstRowY - this.cellSize / 2 + slot / 2 * this.cellSize - this.cellSize + this.cellSize / 4;
         } else if(slot == 9) {
            this.slotPositions[slot][0] = firstColumnX + slot % 2 * ((this.width / 3 << 1) + 2) - this.cellSize * 5 / 4;
            this.slotPositions[slot][1] = firstRowY - this.cellSize / 2 + slot / 2 * this.cellSize - this.cellSize + this.cellSize / 4;
         } else {
            this.slotPositions[slot][0] = firstColumnX + slot % 2 * ((this.width / 3 << 1) + 2);
            this.slotPositions[slot][1] = firstRowY - this.cellSize / 2 + slot / 2 * this.cellSize;
         }
      }

      // In local mode nothing starts selected. Otherwise the panel is 10 pixels taller and
      // preloads the item at the current selectedIndex so the tooltip timer can start.
      if(Game.localMode) {
         this.selectedIndex = -1;
         this.rightSoftKey.place(this.x + this.frameWidth / 2 + this.labelWidth / 2, this.y - 20 + 8, Assets.closeIcon, "");
         this.buttons.add(this.rightSoftKey);
         if(this.hintButton != null) {
            this.hintButton = Renderer.placeButton(this.hintButton, 0);
            this.buttons.add(this.hintButton);
         }
      } else {
         this.height += 10;
         this.popupShown = false;
         this.selectedItem = (Item2)unit.slotMap.get("" + this.selectedIndex);
      }

      this.titleButton = this.rightSoftKey;
      this.linked = false;
   }

   public final void handleCommand(int action, int param) {
      // Command 0 clears the pending order and still reaches the base handler. Command 1 also
      // closes the panel. Command 2 returns without calling the base handler, whether or not an
      // order was pending.
      switch(action) {
      case 0:
         ItemWheelPanel.activeCard = null;
         break;
      case 1:
         Game.clearInput();
         ItemWheelPanel.activeCard = null;
         Game.closePanel();
         break;
      case 2:
         if(ItemWheelPanel.activeCard != null) {
            // Sends the pending order's id, then removes that same object, matched by identity,
            // from the order list.
            Network.getInstance().sendOrder((byte)1, (short)ItemWheelPanel.activeCard.id, (byte)0);
            if(Game.orderPanel.orders != null) {
               for(int index = 0; index < Game.orderPanel.orders.size(); ++index) {
                  Order order;
                  if((order = (Order)Game.orderPanel.orders.get(index)) == ItemWheelPanel.activeCard) {
                     Game.orderPanel.orders.remove(order);
                     return;
                  }
               }
               return;
            }
         }
         return;
      default:
         break;
      }

      super.handleCommand(action, param);
   }

   public final void paint(Graphics g) {
      Game.resetClip(g);
      int rowY = this.y + 4;
      int midX = this.x + this.width / 2;
      // The frame extends 5 pixels to each side and 32 pixels above the content area to make room
      // for the name tab.
      Renderer.drawPanel(g, this.x - 5, this.y - 32, this.frameWidth + 10, this.height + 44);
      g.setColor(-805042);
      g.fillRoundRect(this.x + this.width / 2 - this.labelWidth / 2, this.y - 20, this.labelWidth, 16);
      Renderer.drawText(g, this.unit.name, this.x + this.frameWidth / 2, this.y - 18, 2, 6, 5);
      // Clips all content below to the panel body. Game.resetClip lifts the clip again before the
      // buttons are drawn.
      g.setClip(ScreenSize.centerX - this.frameWidth / 2, this.y, this.frameWidth, this.height);
      rowY += 4;
      FrameInfo badgeIcon;
      if(this.unit.badge != null && (badgeIcon = PotionItem.getIcon(this.unit.badge.iconId)) != null && badgeIcon.image != null) {
         int badgeOffset = -Fonts.smallFont.stringWidth(this.unit.badge.name) / 2;
         // A frame count of -1 marks an icon whose frame data is not filled in yet, so it is
         // refreshed before use.
         if(badgeIcon.frameCount == -1) {
            badgeIcon.refresh();
         }

         if(badgeIcon.frameCount <= 1) {
            g.drawImage(badgeIcon.image, this.x + this.width / 2 + badgeOffset, rowY, 3);
         } else {
            // The last frame of the badge animation is held longer than the others.
            int frameDelay;
            // The last frame is held longer: with 4 frames, frames 0 to 2 advance after more than
            // 3 ticks and frame 3 after more than 15. The absolute difference keeps the animation
            // moving if Game.tick is reset below lastTick.
            if(this.animFrame >= badgeIcon.frameCount - 1) {
               frameDelay = 15;
            } else {
               frameDelay = 3;
            }

            if(MathTables.abs(Game.tick - this.lastTick) > frameDelay) {
               ++this.animFrame;
               if(this.animFrame >= badgeIcon.frameCount) {
                  this.animFrame = 0;
               }

               this.lastTick = Game.tick;
            }

            // Frames are stacked vertically and are square, so frame n starts n * frameWidth
            // pixels down the strip.
            g.drawRegion(badgeIcon.image, 0, this.animFrame * badgeIcon.frameWidth, badgeIcon.frameWidth, badgeIcon.frameWidth, 0, this.x + this.width / 2 + badgeOffset, rowY, 3);
         }

         Fonts.smallFont.drawString(g, this.unit.badge.name, this.x + this.width / 2 + 9, rowY - 6, 2);
      }

      rowY += 15;
      ScaledImage barFrame;
      // A base rate of exactly 100 switches both the bar frame and the rate text to the bonus
      // figures.
      if(this.unit.baseRate == 100) {
         barFrame = Assets.brightBar;
      } else {
         barFrame = Assets.dimBar;
      }

      g.drawImage(barFrame, midX - 47 + 7, rowY, 0);
      Hud.drawBar(g, (byte)1, this.unit.curHp, this.unit.maxHp, midX - 47 + 18, rowY, 0, 9, 66, 0, false, 0, false, this.unit.expFill);
      rowY += 11;
      Hud.drawBar(g, (byte)2, this.unit.curMp, this.unit.maxMp, midX - 47 + 18, rowY, 0, 9, 66, 0, false, 0, false, 0);
      rowY += 9;
      int progress;
      if(this.unit.baseRate == 100) {
         // Rates are stored in tenths of a percent and shown with a comma: 237 prints as "23,7%".
         // The strip width is the whole percent times 70 / 100, so 237 gives 23 * 70 / 100 = 16
         // pixels.
         Fonts.boldFont.drawString(g, this.unit.rateBase + " + " + this.unit.rateBonus / 10 + "," + this.unit.rateBonus % 10 + "%", midX - 47 + 20, rowY, 0);
         rowY += 10;
         progress = this.unit.rateBonus / 10 * 70 / 100;
      } else {
         Fonts.boldFont.drawString(g, this.unit.baseRate + " + " + this.unit.rateRaw / 10 + "," + this.unit.rateRaw % 10 + "%", midX - 47 + 20, rowY, 0);
         rowY += 10;
         progress = this.unit.rateRaw / 10 * 70 / 100;
      }

      g.setColor(-15519213);
      g.fillRect(midX - 47 + 18, rowY, 65, 2);
      if(progress > 0) {
         g.setColor(-13263058);
         g.fillRect(midX - 47 + 18, rowY, progress, 2);
      }

      // Four one-pixel white marks at 13, 26, 39 and 52 pixels split the 65-pixel strip into five
      // equal parts.
      for(int tick = 1; tick < 5; ++tick) {
         g.setColor(-1);
         g.fillRect(midX - 47 + 18 + tick * 13, rowY, 1, 2);
      }

      for(int slot = 0; slot < HotbarPanel.slotCount; ++slot) {
         // Only slots 0 to 7 get a frame, so slots 8 and 9 show up only when they hold an item.
         if(slot < 8) {
            Renderer.drawPanel(g, this.slotPositions[slot][0] - 1, this.slotPositions[slot][1] - 1, this.cellSize - 2, this.cellSize - 2, (byte)0, 3);
         }

         Item2 item;
         if((item = (Item2)this.unit.slotMap.get(String.valueOf(slot))) != null) {
            item.drawIcon(g, this.slotPositions[slot][0] + this.cellSize / 2 - 1, this.slotPositions[slot][1] + this.cellSize / 2 - 1, this.cellSize - 3);
            item.drawBadge(g, this.slotPositions[slot][0] + this.cellSize / 2 - 1, this.slotPositions[slot][1] + this.cellSize / 2 - 1, this.cellSize);
         }

         // The selected slot gets two nested outlines to make a two-pixel white border.
         if(this.selectedIndex == slot) {
            g.setColor(-1);
            g.drawRect(this.slotPositions[slot][0], this.slotPositions[slot][1], this.cellSize - 4, this.cellSize - 4);
            g.drawRect(this.slotPositions[slot][0] + 1, this.slotPositions[slot][1] + 1, this.cellSize - 6, this.cellSize - 6);
         }
      }

      // The carried item and the pose move down by extraHeight, which can grow after the first
      // update links the unit.
      this.unit.drawCarriedItem(g, rowY + 26 + this.extraHeight, this.x + this.width / 2);
      int poseY = rowY + (50 + this.extraHeight);
      this.unit.drawPose(g, this.x + this.width / 2, poseY, true);
      Game.resetClip(g);
      if(this.buttons != null) {
         for(int index = 0; index < this.buttons.size(); ++index) {
            Button button;
            (button = (Button)this.buttons.get(index)).draw(g, button.posX, button.posY);
         }
      }

      super.paintButtons(g);
      // The tooltip is drawn last, after the clip reset, so it can overlap the frame and buttons.
      if(this.popupShown && this.selectedItem != null) {
         Assets.drawItemHint(g, this.selectedItem, null, this.popupX, this.popupY, this.selectedItem.wrapWidth, this.selectedItem.wrapHeight, false, this.unit, 0);
      }

   }

   public final void update() {
      // The tooltip appears once 10 update calls have passed. frameCounter is not reset here, so
      // after the first tooltip a later selection shows at once.
      if(this.selectedItem != null && !this.popupShown) {
         ++this.frameCounter;
         if(this.frameCounter >= 10) {
            this.popupShown = true;
            Item2 item = this.selectedItem;
            int anchorX = this.slotPositions[this.selectedIndex][0] + this.cellSize / 2;
            int anchorY = this.slotPositions[this.selectedIndex][1] + this.cellSize;
            int left = anchorX;
            Item2 tooltipItem = item;
            ItemWheelPanel panel = this;
            int popupWidth = 100;
            int popupHeight = 40;
            if(tooltipItem != null) {
               popupWidth = tooltipItem.wrapWidth;
               popupHeight = tooltipItem.wrapHeight;
            }

            // Keep the tooltip inside the screen with an 8 pixel margin.
            panel.popupX = left - popupWidth / 2;
            if(panel.popupX + popupWidth > ScreenSize.screenWidth - 8) {
               panel.popupX = ScreenSize.screenWidth - popupWidth - 8;
            }

            if(panel.popupX < 8) {
               panel.popupX = 8;
            }

            panel.popupY = anchorY;
            // The bottom limit also leaves room for the soft key bar.
            if(panel.popupY + popupHeight > ScreenSize.screenHeight - Game.softKeyHeight - 8) {
               panel.popupY = ScreenSize.screenHeight - Game.softKeyHeight - popupHeight - 8;
            }

            if(panel.popupY < 8) {
               panel.popupY = 8;
            }
         }
      }

      // Runs only on the first update. It copies statA and statB from the first live entity of
      // kind 0 with the same name, adding 15 to extraBonus for each stat that is non-negative.
      if(!this.linked) {
         this.linked = true;

         for(int index = 0; index < GameWorld.entities.size(); ++index) {
            Creature entity;
            if((entity = (Creature)GameWorld.entities.get(index)) != null && !entity.dead && entity.kind == 0 && entity.name.compareTo(this.unit.name) == 0) {
               this.unit.statA = entity.statA;
               this.unit.statB = entity.statB;
               if(this.unit.statA >= 0) {
                  this.extraBonus += 15;
               }

               if(this.unit.statB >= 0) {
                  this.extraBonus += 15;
               }

               // extraHeight only grows here, so the panel never shrinks below what the
               // constructor gave it.
               if(this.extraBonus > this.extraHeight) {
                  this.extraHeight = this.extraBonus;
               }

               // When a match is found, this frame skips super.update.
               return;
            }
         }
      }

      super.update();
   }

   public final void handleInput() {
      boolean changed = false;
      int previous = this.selectedIndex;
      // The first arrow press with nothing selected selects slot 0 and clears the pending input.
      if(this.selectedIndex == -1 && (Game.isKeyPressed(0) || Game.isKeyPressed(2) || Game.isKeyPressed(1) || Game.isKeyPressed(3))) {
         this.selectedIndex = 0;
         Game.clearInput();
         changed = true;
      }

      // Keys 0 and 2 step one slot. Keys 1 and 3 step two slots (one row in the two-column grid)
      // and do nothing if that would leave the grid.
      if(Game.isKeyPressed(0)) {
         --this.selectedIndex;
         Game.consume(0);
         changed = true;
      } else if(Game.isKeyPressed(2)) {
         ++this.selectedIndex;
         Game.consume(2);
         changed = true;
      } else if(Game.isKeyPressed(1)) {
         if(this.selectedIndex >= 2) {
            this.selectedIndex -= 2;
         }

         Game.consume(1);
         changed = true;
      } else if(Game.isKeyPressed(3)) {
         if(this.selectedIndex < HotbarPanel.slotCount - 2) {
            this.selectedIndex += 2;
         }

         Game.consume(3);
         changed = true;
      }

      if(changed) {
         // Slots 8 and 9 can only be selected when occupied; otherwise jump to the other one or stay put.
         if(this.selectedIndex == 8) {
            if((Item2)this.unit.slotMap.get(this.selectedIndex + "") == null) {
               if((Item2)this.unit.slotMap.get("9") == null) {
                  this.selectedIndex = previous;
                  return;
               }

               this.selectedIndex = 9;
            }
         } else if(this.selectedIndex == 9 && (Item2)this.unit.slotMap.get(this.selectedIndex + "") == null) {
            if((Item2)this.unit.slotMap.get("8") == null) {
               this.selectedIndex = previous;
               return;
            }

            this.selectedIndex = 8;
         }

         // Stepping past either end leaves the grid and clears the selection. For example, key 0
         // on slot 0 gives -1.
         if(this.selectedIndex >= 0 && this.selectedIndex < HotbarPanel.slotCount) {
            if(previous != this.selectedIndex) {
               this.popupShown = false;
               this.selectedItem = (Item2)this.unit.slotMap.get(this.selectedIndex + "");
            }
         } else {
            this.selectedIndex = -1;
            this.popupShown = false;
            this.selectedItem = null;
         }
      }

      super.handleInput();
   }

   public final void handleTouch() {
      int missed;
      if(this.buttons != null) {
         for(int index = 0; index < this.buttons.size(); ++index) {
            ((Button)this.buttons.get(index)).update();
         }
      }

      if(Game.pointerPressed) {
         missed = 1;

         // The hit tests follow slot order and stop at the first slot hit, so the earlier slot
         // wins where boxes overlap.
         for(int slot = 0; slot < HotbarPanel.slotCount; ++slot) {
            if((slot == 8 || slot == 9) && (Item2)this.unit.slotMap.get(String.valueOf(slot)) == null) {
               continue;	// an empty slot 8 or 9 takes no tap (the soft keys below get it)
            }

            // Each hit box is cellSize square and starts 2 pixels up and left of the slot
            // position.
            if(Game.pointerIn(this.slotPositions[slot][0] - 2, this.slotPositions[slot][1] - 2, this.cellSize, this.cellSize)) {
               missed = 0;
               if(slot != this.selectedIndex) {
                  this.selectedIndex = slot;
                  this.selectedItem = (Item2)this.unit.slotMap.get(this.selectedIndex + "");
                  this.popupShown = false;
               }

               // Consuming the press keeps the base touch handler and the buttons from acting on
               // the same tap.
               Game.pointerPressed = false;
               break;
            }
         }

         // A tap outside every slot clears the selection and the tooltip.
         if(missed != 0) {
            this.selectedItem = null;
            this.popupShown = false;
            this.selectedIndex = -1;
         }
      }

      super.handleTouch();
   }

   public static void clears() {
      ItemWheelPanel.activeCard = null;
   }
}
