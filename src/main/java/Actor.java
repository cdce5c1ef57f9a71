/**
 * Movement and animation helper for creatures.
 */
public class Actor {
  /**
   * Advances position by the current velocity once per tick; fitSize with a null projection sets
   * that velocity.
   */
  public long lastTick;
  public int width;
  public int clipX,clipY,clipW,clipH;
  public int threshold;
  public int speedLimit;
  public int offsetY;
  public int targetX;
  public int bound;
  public int index = 0;
  public boolean visible = false;

  public int angleOffset = 0;

  /** number of ticks elapsed */
  public int tickCount;

  public int maxSteps; // steerToward gives up once steps exceeds this
  public int heading, speed;
  public boolean done,paused;
  public int accelX, accelY;
  public int velX, velY;
  public int posX, posY;

  public int[] history;
  
  public byte priority = 1; 

  public ObjectList events;

  public int steps = 0;

  public byte mode = 0, side;
  public int stepIndex = 0, repeatCount, frameDelay, frameLimit;
  public boolean active;
  public SpriteFrames idleAnim, walkAnim, attackAnim, hitAnim, deathAnim;
  public Creature target;
  public Creature source;

  public short kind;

  /** draw layer: -1 under the creatures, 0 with them, 1 above */
  public int layer;
  /** dropped from its list (a done effect only waits to be reused) */
  public boolean removed;
  /** the creature that cast or carries this effect */
  public Creature caster;

  public Actor() {

  }

  public void tick(){
    tickCount++;
    posX += velX;
    posY += velY;
        
  }

  /** Specialised functions for each behavior override this */
  public void handleEvents(ObjectList events2) {

  }

  public void paint(Graphics g) {
  }
  
  public void paintAt(Graphics gc, int x, int y){
    
  }

  /** called when a queued effect starts: false drops it */
  public boolean activate() {
    return true;
  }

  /** to determine if we should be removed */
  public boolean isActive() {
    return true;
  }

  /**
   * Generates projection from a behaviors current Parameters and a target position
   */
  public final Projection fitSize(int x, int y,Projection p) {
    // Zero offsets are bumped to 1 before the step count is taken. Steps is at least 1, so the
    // divisions below never divide by zero.
    if (y == 0)
      y = 1;
    if (x == 0)
      x = 1;
    //scale the x,y to the number of steps needed to get to the target 
    int steps = Creature.distance(x, y) / speedLimit;
    if (steps==0) steps = 1;
    // yVelocity carries the x component and xVelocity the y component. Example: with a distance of
    // 500 and speedLimit 100, steps is 5 and an offset of (300, 400) gives steps of (60, 80).
    int yVelocity = x / steps;
    int xVelocity = y / steps;
    if (MathTables.abs(yVelocity) > MathTables.abs(x))
      yVelocity = x;
    if (MathTables.abs(xVelocity) > MathTables.abs(y))
      xVelocity = y;
    // With a projection, only it is filled and the actor is unchanged. With null, this actor's
    // maxSteps and velocity are set instead and null is returned.
    if(p!=null){
      p.startX = posX;
      p.startY = posY;
      p.stepX = yVelocity;
      p.stepY = xVelocity;
      p.threshold = threshold;
      p.offsetY = offsetY;
      p.steps = steps;
    }
    else {
      this.maxSteps = steps;
      velX = yVelocity;
      velY = xVelocity;
    }
    return p;
  }
  
  /**
   * Same step math as fitSize, but the start point, threshold and offset come from the arguments;
   * p must not be null.
   */
  public final Projection fitSizeTo(int x, int y,Projection p,int x2,int y2,int threshold,int offsety) {
    if (y == 0)
      y = 1;
    if (x == 0)
      x = 1;
    //scale the x,y to the number of steps needed to get to the target 
    int steps = Creature.distance(x, y) / speedLimit;
    if (steps==0) steps = 1;
    int yVelocity = x / steps;
    int xVelocity = y / steps;
    if (MathTables.abs(yVelocity) > MathTables.abs(x))
      yVelocity = x;
    if (MathTables.abs(xVelocity) > MathTables.abs(y))
      xVelocity = y;
    p.startX = x2;
    p.startY = y2;
    p.stepX = yVelocity;
    p.stepY = xVelocity;
    p.threshold = threshold;
    p.offsetY = offsety;
    p.steps = steps;
    return p;
  }
  
  /**
   * Tries to move closer to the target, returns false if still needs to update; a null target returns true.
   */
  public final boolean steerToward(Creature target) {

    // A null target counts as arrived and still calls onArrive.
    if (target == null) {
      onArrive();
      return true;
    }
    // aim at the vertical middle of the creature
    int xTarget = target.worldX - posX;
    int yTarget = target.worldY - (target.height >> 1) - posY;
    // number of steps so far
    this.steps++;
    // have we arrived, or have we been moving too long?
    if ((MathTables.abs(xTarget) < speedLimit / 1000)
        && (MathTables.abs(yTarget) < speedLimit / 1000) || steps > maxSteps) {       
      // && binds tighter than ||, so exceeding maxSteps ends the move even far from the target.
      // steps is never reset in this method; callers reset it before a new move.
      onArrive();
      return true;
    }
    // Heading only turns when the target lies within 90 degrees of it or is more than 64 units
    // away (squared distance above 4096). A close target behind keeps the heading.
    int d = MathTables.atan2(xTarget, yTarget);
    if (MathTables.abs(d - heading) < 90
        || (xTarget * xTarget + yTarget * yTarget) > 64 * 64) {
      // Within 15 degrees the heading snaps to the target; otherwise it turns 15 degrees toward
      // the shorter side, and the < -180 case covers wrap-around.
      if (MathTables.abs(d - heading) < 15) {
        heading = d;
      } else
      if (d - heading >= 0 && d - heading < 180
          || d - heading < -180) {
        heading = MathTables.normalizeAngle(heading + 15);
      }
      else
        heading = MathTables.normalizeAngle(heading - 15);
    } // END IF
    // increase speed
    if (this.speed < this.speedLimit)
      this.speed += 2048;
    // apply acceleration
    accelX = this.speed * MathTables.cos(heading) >> 10;
    accelY = this.speed * MathTables.sin(heading) >> 10;
    // apply velocity in heading to position
    int tX = xTarget + accelX >> 10;
    
    // tX and tY are (offset + accel) >> 10, since + binds tighter than >>, so each step also
    // covers about 1/1024 of the remaining offset.
    posX += tX;
    int tY = yTarget + accelY >> 10;
    posY += tY;
    
    return false;
  }

  public void onArrive() {
    
  }
  
  /**
   * A length of -1 only clears the shift. 0, 1 and 2 raise jumpHeight to 12, 16 or 20 when it is
   * 0, and 1 and 2 also shift by 4 or 6, leftward when side is 0. Null or collidable creatures are
   * left alone.
   */
  public final void applyMode(int length, Creature creature) {
    if(creature==null || creature.isCollidable()) return;
    if (length == -1)
      creature.shiftX = 0;
    if (length == 0) {
      if (creature.jumpHeight == 0)
        creature.jumpHeight = 12;
    }
    else if (length == 1) {
      if (side == 0)
        creature.shiftX = -4;
      else
        creature.shiftX = 4;
      if (creature.jumpHeight == 0)
        creature.jumpHeight = 16;
    }
    else if (length == 2) {
      if (side == 0)
        creature.shiftX = -6;
      else
        creature.shiftX = 6;
      if (creature.jumpHeight == 0)
        creature.jumpHeight = 20;
    }
    // Game mode 4, and kind 1 creatures at depth 8, 9 or 19, never keep a sideways shift.
    if (Config.gameMode == 4)
      creature.shiftX = 0;
    if (creature.kind == 1
        && (creature.getDepth() == 9
            || creature.getDepth() == 8 || creature
            .getDepth() == 19))
      creature.shiftX = 0;
    // Only a creature not in state 2 or 4 with actionTime left enters state 3. Any other has both
    // shift and jump cleared again, undoing the values set above.
    if (creature.state != 4
        && creature.state != 2
        && creature.actionTime > 0) {
      creature.state = 3;
      creature.frameIndex = 0;
      creature.stopMoving();
    } else {
      creature.shiftX = 0;
      creature.jumpHeight = 0;
    }
    return;
  }
  
  /**
   * Unlike applyMode, jumpHeight is overwritten even when non-zero, and the state changes without
   * checking actionTime.
   */
  public static void applyStance(int activeMode,Creature creature) {
    if(creature==null || creature.isCollidable()) return;
    creature.jumpHeight = activeMode;
    if (creature.state != 4
        && creature.state != 2) {
      creature.state = 3;
      creature.frameIndex = 0;

    } 
    return;
  }
  /**
   * The three tables run in parallel with 24 entries each; drawAnim takes an index from 0 to 23.
   */
  private int[] animIds = {0,0,2,1,1,2,0,0,2,1,1,2,0,0,2,1,1,2,0,0,2,1,1,2};
  private int[] animFlags = {2,2,3,3,3,4,5,5,5,5,5,1,0,0,0,0,0,7,6,6,6,6,6,2};
  private int[] animSpeeds = {12,11,10,9,8,7,6,5,4,3,2,1,0,23,22,21,20,19,18,17,16,15,14,13};
    public final void drawAnim(Graphics g,SpriteFrames spr,int i,int x,int y) {
      spr.drawFrame(animIds[i],x,y,animFlags[i],3,g);
    }
    /**
     * Angles 16 to 345 pick a rate from animSpeeds. Example: 100 gives index (85 / 15) + 1 = 6 and
     * rate 6. Other angles give 12.
     */
    public final int getTurnRate(int i) {
      int speedRate = 12;
      if (i>15 && i<=345) {
        int turnIndex = ((i-15)/15)+1;
        if (turnIndex>24) turnIndex = 24;
        speedRate = animSpeeds[turnIndex];
      } return speedRate;
    }
    /**
     * side is 2 left of threshold and 0 otherwise; applyMode shifts leftward only for side 0.
     */
    public final void updateDirection() {
      side = 0;
      if(posX<threshold) side = 2;
    }
}
