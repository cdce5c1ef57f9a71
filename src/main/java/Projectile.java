/**
 * A world object that moves in one of two ways until it is removed. The first constructor (mode 0)
 * throws it with random speeds that gravity bends for a few frames; the second (mode 1) walks it
 * in equal straight steps toward a destination. When the delay frames run out, update can launch
 * it at followTarget2 or at a fixed screen point for homeTarget, and marks it flying and removed
 * after flightLength ticks or once lifetime seconds pass. draw fetches its image from a cache
 * chosen by kind, turns tall images into frame strips, and adds a shadow, bobbing and name tags.
 */
public final class Projectile extends Creature {
   private byte mode;
   private SpriteFrames animation = null;
   private boolean imageReady = false;
   private int delayFrames;
   private int flashTicks;
   private int flightLength;
   private boolean launched;
   private boolean followTarget = false;
   private long spawnTime;
   public byte kind3;
   public int power;
   public static FrameInfo sharedImage;
   private int flightTicks;

   /**
    * Position is clamped 48 pixels inside the map: x = 10 becomes 48, and on a map 500 wide x =
    * 480 becomes 452. velY starts negative, so y first decreases; delayFrames, from randomRange(5,
    * 12), is how many frames update moves it along this arc. lifetime is in seconds, as update
    * divides elapsed milliseconds by 1000.
    */
   public Projectile(short typeId, byte kind, String name, int x, int y, short imageId, byte color) {
      this.typeId = typeId;
      this.kind = kind;
      this.name = name;
      if(x < 48) {
         x = 48;
      }

      if(x > Game.map.width - 48) {
         x = Game.map.width - 48;
      }

      if(y < 48) {
         y = 48;
      }

      if(y > Game.map.height - 48) {
         y = Game.map.height - 48;
      }

      this.x = x;
      this.y = y;
      this.imageId = imageId;
      this.color = color;
      this.imageHeight = -1;
      this.imageWidth = -1;
      this.velX = MathTables.randomRange(1, 5);
      this.velY = -MathTables.randomRange(3, 10);
      this.delayFrames = MathTables.randomRange(5, 12);
      this.maxSteps = 16;
      this.bobStep = 4;
      this.offsetY = 0;
      if(this.kind == 4 && (imageId == 10 || imageId == 286)) {
         this.offsetY = 20;
      }

      this.spawnTime = Game.currentTime;
      this.lifetime = 60;
      this.flashing = false;
      this.mode = 0;
   }

   public Projectile(short typeId, byte kind, String name, int x, int y, short imageId, byte color, int destX, int destY) {
      this.typeId = typeId;
      this.kind = kind;
      this.name = name;
      if(x < 48) {
         x = 48;
      }

      if(x > Game.map.width - 48) {
         x = Game.map.width - 48;
      }

      if(y < 48) {
         y = 48;
      }

      if(y > Game.map.height - 48) {
         y = Game.map.height - 48;
      }

      this.x = x;
      this.y = y;
      this.imageId = imageId;
      this.color = color;
      this.imageHeight = -1;
      this.imageWidth = -1;
      this.maxSteps = 8;
      this.spawnTime = Game.currentTime;
      this.lifetime = 60;
      this.flashing = false;
      this.mode = 1;
      // Split the way to the destination into equal steps of at most maxSteps pixels.
      int dy = destY - y;
      int dx = destX - x;
      if(dy == 0) {
         dy = 1;
      }

      if(dx == 0) {
         dx = 1;
      }

      int steps;
      // A zero step count is raised to 1 so the divisions below never divide by zero. If distance
      // returns 100 for dx = 80, dy = 60, steps = 100 / 8 = 12, stepX = 80 / 12 = 6 and stepY = 60
      // / 12 = 5, so after 12 frames integer division leaves it (72, 60) from the start.
      if((steps = Creature.distance(dx, dy) / this.maxSteps) == 0) {
         steps = 1;
      }

      int stepX = dx / steps;
      int stepY = dy / steps;
      if(MathTables.abs(stepX) > MathTables.abs(dx)) {
         stepX = dx;
      }

      if(MathTables.abs(stepY) > MathTables.abs(dy)) {
         stepY = dy;
      }

      // delayFrames becomes the step count, so update applies this velocity exactly that many
      // times, with no gravity since mode is 1.
      this.delayFrames = steps;
      this.velX = stepX;
      this.velY = stepY;
   }

   /**
    * followTarget is set only when homing at homeTarget begins, and that step subtracts scroller.x
    * from x; adding it back here undoes that for drawBubble. Sizes still -1 from the constructors
    * are measured once from the scaled image.
    */
   public final void draw(Graphics g) {
      if(this.followTarget) {
         this.drawBubble(g, BaseScreen.scroller.x + this.x, this.y);
      } else {
         FrameInfo frame = this.currentFrame();
         if(!this.imageReady) {
            this.prepareImage(frame);
         }

         if(frame != null && frame.image != null) {
            if(this.imageWidth < 0) {
               this.imageWidth = ScaledImage.getScaledWidth(frame.image.image);
            }

            if(this.imageHeight < 0) {
               this.imageHeight = ScaledImage.getScaledHeight(frame.image.image);
            }

            int drawY = this.y;
            // The shadow appears only after the delay frames run out, raised by a tenth of
            // bobOffset so it follows the bob.
            if(this.delayFrames <= 0) {
               g.drawImage(Renderer.unitShadow, this.x, drawY - this.bobOffset / 10 - 4 + this.offsetY, 33);
            }

            if(this.animation != null) {
               // One frame every 3 ticks: tick 47 with 4 frames gives 15 % 4 = 3.
               int index = Game.tick / 3 % this.animation.frameCount;
               SpriteFrames frames = this.animation;
               frames.drawFrame(index > frames.frameCount - 1 ? 0 : index, this.x, this.y, 0, 3, g);
            } else if(this.bobOffset / 10 != 0) {
               g.drawRegion(frame.image, 0, 0, this.imageWidth, this.imageHeight + this.bobOffset / 10, 0, this.x, drawY, 33);
            } else {
               g.drawImage(frame.image, this.x, drawY, 33);
            }
         }

         // In Hud mode 1 name tags are drawn, except for kind 4 with image id 10 or 286, and only
         // kind 3 passes its own color; in other modes only a positive level is shown.
         if(Hud.mode == 1) {
            if(!(this.kind == 4 && (this.imageId == 10 || this.imageId == 286))) {
               byte nameColor = 0;
               if(this.kind == 3) {
                  nameColor = this.color;
               }

               this.drawNameTag(g, nameColor, 0);
            }
         } else if(this.level > 0) {
            Renderer.drawText(g, "( " + this.level + " )", this.x, this.y - this.height - this.imageHeight - 18, 2, 6, 7);
         }
      }

   }

   public final void drawBubble(Graphics g, int x, int y) {
      FrameInfo frame;
      if((frame = this.currentFrame()) != null && frame.image != null) {
         if(!this.imageReady) {
            this.prepareImage(frame);
         }

         if(this.animation != null) {
            int index = Game.tick / 3 % this.animation.frameCount;
            SpriteFrames frames = this.animation;
            frames.drawFrame(index > frames.frameCount - 1 ? 0 : index, x, y, 0, 3, g);
         } else {
            if(this.imageHeight == 0) {
               this.imageHeight = ScaledImage.getScaledHeight(frame.image.image);
            }

            g.drawImage(frame.image, x, y, 3);
         }
      }

   }

   // Images at least twice as tall as wide are treated as a strip of square animation frames.
   private void prepareImage(FrameInfo frame) {
      if(frame != null && frame.image != null) {
         int width = ScaledImage.getScaledWidth(frame.image.image);
         // A 32×96 image gives 96 / 2 = 48 ≥ 32, so it becomes a strip of 32×32 frames with
         // imageHeight 32; a 32×40 image gives 20 < 32 and stays single with imageHeight 40.
         // imageReady is set either way, so this runs once.
         if(ScaledImage.getScaledHeight(frame.image.image) / 2 >= width) {
            this.animation = new SpriteFrames(frame.image, width, width);
         }

         this.imageReady = true;
         this.imageHeight = this.animation != null ? width : ScaledImage.getScaledHeight(frame.image.image);
      }

   }

   public final void drawNameTag(Graphics g, byte nameColor, int variant) {
      if(!GameWorld.isLayerHidden((byte)0)) {
         if(variant == 0) {
            // Name, level and title stack upward 10 pixels apart, at 18, 28 and 38 pixels above y
            // - height - imageHeight.
            Renderer.fontFor(this.color).drawString(g, this.name, this.x, this.y - this.height - this.imageHeight - 18, 2);
         }

         if(this.level > 0) {
            Renderer.drawText(g, "( " + this.level + " )", this.x, this.y - this.height - this.imageHeight - 28, 2, 6, 7);
            Renderer.drawText(g, this.title, this.x, this.y - this.height - this.imageHeight - 38, 2, 5, 7);
         }
      }

   }

   private FrameInfo currentFrame() {
      // Negative image ids and unlisted kinds give null, so draw shows no image; kind 99 uses the
      // static sharedImage, the others load from the cache that matches their kind.
      if(this.imageId < 0) {
         return null;
      } else if(this.kind == 99) {
         return sharedImage;
      } else if(this.kind == 3) {
         return ImageCache.loadCachedImage(this.imageId, ImageCache.armorCache, (short)3000);
      } else if(this.kind == 4) {
         return ImageCache.loadCachedImage(this.imageId, ImageCache.petCache, (short)2000);
      } else if(this.kind == 5) {
         return ImageCache.loadCachedImage(this.imageId, ImageCache.weaponCache, (short)6000);
      } else if(this.kind == 7) {
         return ImageCache.loadCachedImage(this.imageId, ImageCache.skillCache, (short)6500);
      } else if(this.kind == 109) {
         return ImageCache.loadCachedImage(this.imageId, ImageCache.frameCache, (short)23000);
      } else {
         return this.kind == 105 ? ImageCache.loadCachedImage(this.imageId, ImageCache.effectCache, (short)20000) : null;
      }
   }

   public final void drawName(Graphics g, int x, int y) {
      Renderer.drawText(g, this.name, x + 48, y, 1, this.color);
   }

   public final void update() {
      if(!this.flying) {
         if(this.delayFrames > 0) {
            this.x += this.velX;
            this.y += this.velY;
            if(this.mode == 0) {
               // Mode 0 only: velY grows by 2 per frame, so a start of -6 goes -6, -4, -2, 0, 2
               // and the rise turns into a fall.
               this.velY += 2;
            }

            --this.delayFrames;
         }

         if(this.delayFrames == 0 && Game.state == 8) {

            Popup.close(false);
         }

         // A launched object moves flightLength = steps + 1 frames, one past the computed count,
         // before it is flagged flying and removed.
         if(this.launched) {
            ++this.flightTicks;
            this.x += this.velX;
            this.y += this.velY;
            if(this.flightTicks >= this.flightLength) {
               this.flying = this.removed = true;	// done: it reached what it flew to
            }
         } else if(this.delayFrames <= 0) {
            if(this.delayFrames == 0) {
               // Mode 0 objects start with maxSteps 16; resetting it to 8 makes every launch use
               // 8-pixel steps.
               this.maxSteps = 8;
            }

            // Aims at the vertical middle of the target's image; steps are computed once here, so
            // later movement of the target is not followed.
            if(this.followTarget2 != null) {
               this.targetX = this.followTarget2.x;
               this.targetY = this.followTarget2.y - this.followTarget2.imageHeight / 2;
               int dx = this.targetX - this.x;
               int dy;
               if((dy = this.targetY - this.y) == 0) {
                  dy = 1;
               }

               if(dx == 0) {
                  dx = 1;
               }

               int steps;
               if((steps = Creature.distance(dx, dy) / this.maxSteps) == 0) {
                  steps = 1;
               }

               this.velX = dx / steps;
               this.velY = dy / steps;
               if(MathTables.abs(this.velX) > MathTables.abs(dx)) {
                  this.velX = dx;
               }

               if(MathTables.abs(this.velY) > MathTables.abs(dy)) {
                  this.velY = dy;
               }

               this.flightTicks = 0;
               this.flightLength = steps + 1;
               this.delayFrames = 0;
               this.launched = true;
            }

            // The goal is a fixed screen point, 40 left or 100 right of centerX by side and 60
            // down; x is moved into screen space first. If followTarget2 was also set, this
            // velocity replaces the one computed for it.
            if(this.homeTarget != null) {
               if(this.homeTarget.side == 0) {
                  this.targetX = ScreenSize.centerX - 40;
               } else {
                  this.targetX = ScreenSize.centerX + 100;
               }

               this.targetY = 60;
               this.x -= BaseScreen.scroller.x;
               int dx = this.targetX - this.x;
               int dy;
               if((dy = this.targetY - this.y) == 0) {
                  dy = 1;
               }

               if(dx == 0) {
                  dx = 1;
               }

               int steps;
               if((steps = Creature.distance(dx, dy) / this.maxSteps) == 0) {
                  steps = 1;
               }

               this.velX = dx / steps;
               this.velY = dy / steps;
               if(MathTables.abs(this.velX) > MathTables.abs(dx)) {
                  this.velX = dx;
               }

               if(MathTables.abs(this.velY) > MathTables.abs(dy)) {
                  this.velY = dy;
               }

               this.flightTicks = 0;
               this.flightLength = steps + 1;
               this.delayFrames = 0;
               this.launched = true;
               this.followTarget = true;
            }
         }

         if(this.flashing) {
            ++this.flashTicks;
            if(this.flashTicks > 40) {
               this.flashing = false;
               this.flashTicks = 0;
            }
         }

         // With lifetime 60 the object goes 60000 ms after spawnTime, even in mid-flight.
         if((Game.currentTime - this.spawnTime) / 1000L >= (long)this.lifetime) {
            this.flying = this.removed = true;	// done: its time is up, the world drops it
         }

         if(Assets.state == 4) {
            this.updateTrail();
         }

         // level counts down one per second; lastTick advances by 1000 instead of jumping to now,
         // so a long gap is paid back one step per frame.
         if(this.level > 0 && Game.currentTime - this.lastTick > 1000L) {
            --this.level;
            this.lastTick += 1000L;
         }
      }

   }

   public final void updateTrail() {
      if(MathTables.nextInt(40) == 0) {
         if(MathTables.nextInt(2) == 0) {
            this.bobStep = 4;
         } else {
            this.bobStep = -4;
         }
      }

      // bobOffset turns back once above 0 going up or below -50 going down, so it stays near that
      // band; draw uses a tenth of it.
      if(this.bobOffset > 0 && this.bobStep > 0) {
         this.bobStep = -4;
      } else if(this.bobOffset < -50 && this.bobStep < 0) {
         this.bobStep = 4;
      }

      this.bobOffset += this.bobStep;
   }

   public final void hit() {
      this.kill(2);
   }

   /**
    * An empty title with a portal shows a dialog with the name and portal text and sets flying,
    * which freezes the object without removing it. Otherwise each call while not flying sends a
    * pickup and turns on the flash.
    */
   public final void kill(int reason) {
      if(!this.flying) {
         if("".equals(this.title) && this.portal != null) {
            Dialog dialog;
            ObjectList buttons = new ObjectList();
            buttons.add(new Button(Strings.accept, 1, dialog = new Dialog()));
            dialog.showMessage(buttons, this.name + "\n" + this.portal, ScreenSize.centerY, (byte)1);
            Game.showPanel(dialog);
            this.flying = true;
         } else {
            Network.getInstance().sendPickup(this.typeId, this.kind);
            this.flashing = true;
         }
      }

   }

   public static void clears() {
      sharedImage = null;
   }

   static {
      Static.regClass(55);
      cinitclone();
   }

   public static void cinitclone() {
   }
}
