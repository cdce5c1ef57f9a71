/**
 * An Item2 subtype that carries a countdown timer and shows its remaining time, a permanent label,
 * or an hours-and-minutes figure on its badge. drawDetails fills the item's detail text line by
 * line: description, header, level requirement, count, bonus lines and effect lines. The get
 * methods return the command and button lists offered for this item on each screen. A static list
 * holds instances, and removeExpired drops those whose description is non-empty.
 */
public final class TimedTile extends Item2 {
   /**
    * Set by cinitclone. clears sets it to null, so cinitclone must run again before removeExpired
    * is called.
    */
   public static ObjectList allInstances;

   static {
      Static.regClass(79);
      TimedTile.cinitclone();
   }

   public static void cinitclone() {
      TimedTile.allInstances = new ObjectList((byte)0);
   }

   public TimedTile(short id, short iconId, String name, byte option) {
      super((byte)3, id, iconId, name, option);
      this.kind = 3;
   }

   public TimedTile(byte type, short id, short iconId, String name, short duration, short minutes, short rank) {
      super(type, id, iconId, name, (byte)0);
      this.duration = duration;
      if(duration > 0) {
         // The given duration is multiplied by 60 before the timer starts; a zero or negative
         // duration starts no timer.
         this.setDuration(duration * 60);
      }

      this.minutes = minutes;
      this.rank = rank;
   }

   public final void drawDetails(SlotInfo[] slots, int visibleCount) {
      // The timer is ticked on every call, so building the details also advances the countdown.
      this.timer.tick();
      if(this.timeLeft >= 0) {
         String text = Item2.describe(this);
         String[] lines = Fonts.boldFont.wrap(text, this.wrapWidth);

         for(int index = 0; index < lines.length; ++index) {
            this.addLine(lines[index], (byte)2);
         }
      }

      this.addLine(Strings.headerTitle, (byte)5, ItemEntry.KIND_MID);
      if(this.state != 10 && this.phase != 1) {
         // The level line is colour 4 when the hero's level meets the requirement and colour 3
         // otherwise. It is omitted for state 10 or phase 1.
         this.addLine(Strings.levelLabel + ": " + this.requiredLevel, this.requiredLevel <= GameWorld.hero.level?(byte)4:(byte)3, ItemEntry.KIND_LOW);
      }

      this.addLine(Strings.countLabel + this.quantity, (byte)0);
      if(this.stage == 2) {
         this.addLine(Strings.warningText, (byte)3);
      }

      // Levels 11 to 15 add level - 10 bonus lines. Colours run 101, 102 and up, capped at 105.
      // Level 15 also adds bonusLines[5] after the fifth line, so it shows six lines.
      if(this.level >= 11 && this.level <= 15 && this.phase != 1) {
         this.addLine(Strings.bonusHeader, (byte)5, ItemEntry.KIND_MID);
         this.addLine(Strings.bonusLevelLabel + this.level, (byte)7, (byte)(90 + this.level));

         for(int index = 0; index < this.level - 10; ++index) {
            byte color;
            if((color = (byte)(index + 101)) > 105) {
               color = 105;
            }

            this.addLine(Strings.bonusLines[index], (byte)7, color);
            if(index == 4) {
               this.addLine(Strings.bonusLines[index + 1], (byte)7, color);
            }
         }
      }

      this.addLine(Strings.effectsHeader, (byte)5, ItemEntry.KIND_HIGH);

      for(int index = 0; index < slots.length; ++index) {
         this.addEffectLine(slots[index].kind, slots[index].count, slots[index].flags);
         // The "more" label is inserted after the visibleCount-th effect only when there are more
         // slots; the remaining effects are still added after it.
         if(index == visibleCount - 1 && visibleCount < slots.length) {
            this.addLine(Strings.moreLabel, (byte)5, ItemEntry.KIND_MID);
         }
      }

   }

   /**
    * Tabs 0 and 1 get an action plus item info, tab 2 only send and tab 5 only repair. Any other
    * tab gets an empty list.
    */
   public final ObjectList getItemsFor(byte tab) {
      ObjectList items = new ObjectList();
      if(tab == 0) {
         items.add(Game.hotbarPanel.useCommand);
         items.add(Game.hotbarPanel.itemInfoCommand);
      } else if(tab == 1) {
         items.add(Game.hotbarPanel.storeCommand);
         items.add(Game.hotbarPanel.itemInfoCommand);
      } else if(tab == 2) {
         items.add(Game.hotbarPanel.sendCommand);
      } else if(tab == 5) {
         items.add(Game.hotbarPanel.repairCommand);
      }

      return items;
   }

   public final ObjectList getSpecialItems(byte tab) {
      ObjectList items;
      (items = new ObjectList()).add(ActionTile.mainButton);
      return items;
   }

   public final ObjectList getSkills() {
      ObjectList items;
      (items = new ObjectList()).add(ItemActionPanel.slotM);
      items.add(ItemActionPanel.slotP);
      return items;
   }

   public final ObjectList getEquipment() {
      ObjectList items = new ObjectList();
      if(ItemGridPanel.instance != null) {
         items.add(ItemGridPanel.instance.useButton);
      }

      return items;
   }

   public final ObjectList getInventory() {
      ObjectList items = new ObjectList();
      if(AlchemyScreen.instance7 != null) {
         items.add(AlchemyScreen.instance7.useButton);
      }

      return items;
   }

   public final FrameInfo getIcon() {
      return ImageCache.loadCachedImage(this.iconId, ImageCache.portraitCache, (short)3000);
   }

   public final void drawIcon(Graphics g, int x, int y, int size) {
      super.drawIcon(g, x, y, size);
   }

   public final void drawBadge(Graphics g, int x, int y, int size) {
      FrameInfo icon;
      // Falls back to an animated sprite-sheet frame, chosen from Game.tick, while the icon image
      // is not loaded.
      if((icon = ImageCache.loadCachedImage(this.iconId, ImageCache.imageCache, (short)23000)) != null && icon.image != null) {
         g.drawImage(icon.image, x, y, 3);
      } else {
         Renderer.spriteSheet.drawFrame(Game.tick % Renderer.spriteSheet.frameCount, x, y, 0, 3, g);
      }

      if(!Game.showDecor) {
         g.drawImage(Renderer.frameImages[3], x, y - size / 2, 3);
      }

      // A positive duration shows the live timer, with a four-frame animated marker beside it when
      // decor is hidden. Zero shows the permanent label. A negative duration shows the minutes
      // field as hours: 90 prints "1h30'", and 120 prints "2h".
      if(this.duration > 0) {
         if(!Game.showDecor) {
            g.drawRegion(Renderer.frameImages[2], 0, Game.tick / 12 % 4 * 11, 11, 11, 0, x - 22, y - size / 2, 3);
         }

         this.timer.draw(g, Fonts.iconFont, x - 6, y - size / 2 - 5);
      } else if(this.duration == 0) {
         Fonts.titleFont.drawString(g, Strings.permanentLabel, x, y - size / 2 - 5, 2);
      } else {
         String text = this.minutes / 60 + "h";
         if(this.minutes % 60 != 0) {
            text = text + this.minutes % 60 + "\'";
         }

         Fonts.labelFont.drawString(g, text, x, y - size / 2 - 5, 2);
      }
   }

   public final void setDuration(int duration) {
      this.duration = duration;
      this.timer.start(duration);
   }

   /**
    * Removes every instance whose description is non-empty. The index steps back after each
    * removal so the next element is not skipped.
    */
   public static void removeExpired() {
      for(int index = 0; index < TimedTile.allInstances.size(); ++index) {
         TimedTile tile;
         if(Item2.describe(tile = (TimedTile)TimedTile.allInstances.get(index)).length() > 0) {
            TimedTile.allInstances.remove(tile);
            --index;
         }
      }

   }

   public static void clears() {
      TimedTile.allInstances = null;
   }
}
