/**
 * Models one combatant in a two-sided battle scene: it draws a pose made of image parts, bobs
 * idly, lunges to attack, recoils when hit and can drop into a final resting position. The state
 * field picks both the behaviour and, added to spriteIndex, the pose row in spriteLayout. update
 * is meant to run once per frame: it ticks the attached effect actors, advances the bob and then
 * steps the current state's timeline using stateTick. setState is the gate for changing state. An
 * attack reaches every sprite of the other side in GameWorld.rotationList, putting it into recoil
 * and attaching hit effects and a damage label to it.
 */
public final class CharacterSprite {
   public int side;
   private int baseX;
   private int baseY;
   private int bobOffset;
   private int spriteIndex;
   /**
    * Starts at 1, so the first bob climbs one pixel per step up to 4. After that update sets it to
    * -4 or +4, so later bobs jump between 0 and 4 in a single step; 0 means the sprite holds still
    * until a random restart.
    */
   private int bobDir = 1;
   private int moveStep;
   private int jumpStep;
   private int stateTick;
   public int height = 54;
   public int spacing;
   private int fallSpeed;
   private int restY;
   /**
    * Runs 0 to 3 and is also added to spriteIndex, so side 0 draws poses 0 to 3 and side 1 draws
    * poses 4 to 7. 1 is the lunge, 2 the recoil, and 3 is final because setState refuses to leave
    * it.
    */
   int state = 0;
   public int strength = 10;
   public int health = 20;
   public int defense = 10;
   public int speed = 10;
   public int damage;
   public String name = "";
   /**
    * Actors attached to this sprite (hit effects, damage text). update ticks them and drops
    * finished ones, and draw paints them after the body.
    */
   private ObjectList effects = new ObjectList((byte)0);
   private int[][][] spriteLayout;

   public CharacterSprite(byte side) {
      // Each entry lists {image id, x offset, y offset} for the parts of one pose.
      int[][][] layout = new int[8][][];
      int[][] parts = new int[4][];
      int[] firstPart = new int[3];
      // The first part of poses 0 to 3 is image 0 at x offset 0 and y offset 62, since a new int
      // array starts zeroed.
      firstPart[2] = 62;
      parts[0] = firstPart;
      parts[1] = new int[]{1, 130, 58};
      parts[2] = new int[]{2, 17, 74};
      parts[3] = new int[]{3, 149, 92};
      layout[0] = parts;
      parts = new int[4][];
      firstPart = new int[3];
      firstPart[2] = 62;
      parts[0] = firstPart;
      parts[1] = new int[]{3, 140, 32};
      parts[2] = new int[]{4, 80, 64};
      parts[3] = new int[]{5, 65, 17};
      layout[1] = parts;
      parts = new int[4][];
      firstPart = new int[3];
      firstPart[2] = 62;
      parts[0] = firstPart;
      parts[1] = new int[]{2, 17, 74};
      parts[2] = new int[]{3, 144, 50};
      parts[3] = new int[]{4, 80, 64};
      layout[2] = parts;
      parts = new int[4][];
      firstPart = new int[3];
      firstPart[2] = 62;
      parts[0] = firstPart;
      parts[1] = new int[]{1, 130, 58};
      parts[2] = new int[]{2, 17, 74};
      parts[3] = new int[]{3, 149, 92};
      layout[3] = parts;
      layout[4] = new int[][]{{6, 52, 73}, {7, 82, 70}, {8, 28, 18}, {9, 149, 95}};
      layout[5] = new int[][]{{6, 52, 73}, {9, 149, 95}, {10, -77, 65}, {11, 79, 65}};
      layout[6] = new int[][]{{6, 52, 73}, {9, 149, 95}, {12, 47, 42}, {13, 83, 73}};
      layout[7] = new int[][]{{6, 52, 73}, {9, 149, 95}, {12, 47, 42}, {13, 83, 73}};
      this.spriteLayout = layout;
      this.side = side;
      // Side 1 takes the second pose bank, stands at the screen centre and lunges left 16 pixels
      // per step. The other side stands 200 pixels further left and lunges right.
      if(side == 1) {
         this.spriteIndex = 4;
         this.baseX = ScreenSize.centerX;
         this.baseY = -40;
         this.moveStep = -16;
         this.jumpStep = 2;
         this.spacing = 70;
         this.name = "Brogy";
         this.fallSpeed = 10;
         this.restY = 35;
      } else {
         this.baseX = ScreenSize.centerX - 200;
         this.baseY = -40;
         this.moveStep = 16;
         this.jumpStep = -2;
         this.spacing = 42;
         this.name = "Dorry";
         this.restY = 40;
         this.fallSpeed = 10;
      }
   }

   /**
    * Draws each part of the current pose at the sprite position plus the part's offset. The
    * horizontal scroll offsetX moves the parts, and bobOffset lifts or lowers them. Parts whose
    * image is not loaded yet are skipped.
    */
   public final void draw(Graphics g, int offsetX) {
      for(int index = 0; index < this.spriteLayout[this.spriteIndex + this.state].length; ++index) {
         FrameInfo frame;
         if((frame = ImageCache.getImage((short)this.spriteLayout[this.spriteIndex + this.state][index][0], (short)0)) != null && frame.image != null) {
            g.drawImage(frame.image, this.baseX + offsetX + this.spriteLayout[this.spriteIndex + this.state][index][1], this.baseY + this.bobOffset + this.spriteLayout[this.spriteIndex + this.state][index][2], 0);
         }
      }

      for(int index = 0; index < this.effects.size(); ++index) {
         ((Actor)this.effects.get(index)).paintAt(g, offsetX, 0);
      }

   }

   public final void update() {
      int index;
      for(index = 0; index < this.effects.size(); ++index) {
         Actor effect;
         (effect = (Actor)this.effects.get(index)).tick();
         if(effect.done) {
            // The index is stepped back after a removal so the element that slides into this
            // position is not skipped.
            this.effects.remove(effect);
            --index;
         }
      }

      // The bob advances every 5 game ticks, or every 10 ticks in state 3, so a fallen sprite
      // breathes at half speed.
      if(Game.tick % 5 == 0 && this.state != 3 || Game.tick % 10 == 0 && this.state == 3) {
         this.bobOffset += this.bobDir;
         if(this.bobDir > 0) {
            if(this.bobOffset >= 4) {
               this.bobDir = 0;
            }
         } else if(this.bobDir < 0) {
            if(this.bobOffset <= 0) {
               this.bobDir = 0;
            }
         } else if(MathTables.nextInt(2) == 0) {
            if(this.bobOffset > 0) {
               this.bobDir = -4;
            } else {
               this.bobDir = 4;
            }
         }
      }

      if(this.state == 1) {
         // Lunge timeline: ticks 0 to 4 move five moveSteps forward (80 pixels), ticks 5 to 7
         // hold, ticks 8 to 11 move four steps back, and tick 12 snaps to the home x and returns
         // to idle.
         if(this.stateTick < 5) {
            this.baseX += this.moveStep;
            // The hit lands mid-lunge, on tick 2. The effects are created at fixed screen points
            // for the defending side rather than at the target's current x.
            if(this.stateTick == 2) {
               for(index = 0; index < GameWorld.rotationList.size(); ++index) {
                  CharacterSprite other;
                  if((other = (CharacterSprite)GameWorld.rotationList.get(index)).side != this.side) {
                     other.setState((byte)2);
                     CharacterSprite target = other;
                     CharacterSprite attacker = this;
                     if(this.side == 0) {
                        target.effects.add(GameWorld.createActor((short)100, ScreenSize.centerX + 100, 60, (byte)2));
                        target.effects.add(GameWorld.createActor((short)100, ScreenSize.centerX + 115, 66, (byte)2));
                        FloatingText damageText = new FloatingText("-" + attacker.damage, ScreenSize.centerX + 100, 60, 2);
                        target.effects.add(damageText);
                     } else {
                        target.effects.add(GameWorld.createActor((short)100, ScreenSize.centerX - 50, 40, (byte)0));
                        target.effects.add(GameWorld.createActor((short)100, ScreenSize.centerX - 65, 45, (byte)0));
                        FloatingText damageText = new FloatingText("-" + attacker.damage, ScreenSize.centerX - 50, 40, 0);
                        target.effects.add(damageText);
                     }
                  }
               }
            }
         } else if(this.stateTick >= 8 && this.stateTick < 12) {
            // This walks back only 64 of the 80 pixels moved forward; the snap at tick 12 supplies
            // the exact home position.
            this.baseX -= this.moveStep;
         } else if(this.stateTick >= 12) {
            this.state = 0;
            if(this.side == 1) {
               this.baseX = ScreenSize.centerX;
            } else {
               this.baseX = ScreenSize.centerX - 200;
            }
         }
      } else if(this.state == 2) {
         // Recoil shakes jumpStep pixels (±2) away for 3 ticks and back for 3 ticks, then snaps
         // home at tick 6.
         if(this.stateTick < 3) {
            this.baseX += this.jumpStep;
         } else if(this.stateTick < 6) {
            this.baseX -= this.jumpStep;
         } else if(this.stateTick >= 6) {
            this.state = 0;
            if(this.side == 1) {
               this.baseX = ScreenSize.centerX;
            } else {
               this.baseX = ScreenSize.centerX - 200;
            }
         }
      } else if(this.state == 0) {
         // While idle, the home x is reapplied every 100 game ticks, undoing any drift.
         if(Game.tick % 100 == 0) {
            if(this.side == 1) {
               this.baseX = ScreenSize.centerX;
            } else {
               this.baseX = ScreenSize.centerX - 200;
            }
         }
      } else if(this.state == 3 && this.baseY < this.restY) {
         // The fall accelerates. From y -40 with speed 10, the steps are 12, 14, 16, 18 and 20,
         // giving -28, -14, 2, 20 and 40, which is clamped to restY (35 on side 1).
         this.fallSpeed += 2;
         this.baseY += this.fallSpeed;
         if(this.baseY > this.restY) {
            this.baseY = this.restY;
         }
      }

      ++this.stateTick;
   }

   /**
    * Applies a requested state under these rules: state 3 can never be left; entering 3 restarts
    * the fall at speed 10; a running lunge (state 1) ignores requests. Otherwise the timeline
    * restarts at tick 0.
    */
   public final void setState(byte newState) {
      if(this.state == 3) {
         return;
      }

      if(newState == 3) {
         this.state = newState;
         this.stateTick = 0;
         this.fallSpeed = 10;
         return;
      }

      if(this.state != 0) {
         if(this.state != 2) {
            return;
         }

         // Leaving a recoil midway resets x to home so the shake offset is not carried into the
         // next state.
         if(this.side == 1) {
            this.baseX = ScreenSize.centerX;
         } else {
            this.baseX = ScreenSize.centerX - 200;
         }
      }

      this.state = newState;
      this.stateTick = 0;
   }
}
