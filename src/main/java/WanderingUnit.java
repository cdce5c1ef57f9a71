/**
 * A Creature that roams on its own and can run four scripted hop sequences. updateAi either picks
 * a random pairTable point or, after 80 idle ticks, stops and queues a PathFollower toward the
 * next spawn point when a kind-1 creature is in range. setState starts behavior 1 to 4, and
 * walkHorizontal advances it each tick through phase 0 (approach, then hop while state is 5, with
 * jumpHeight following frameIndex) and phase 1 (leave). Behaviors 1 and 3 end by dying, while 2
 * and 4 walk back to their start and fall back to behavior 0; stepTimers cuts a behavior short
 * after 120 ticks.
 */
public class WanderingUnit extends Creature {
  /**
   * Six routes of three (x, y) points each; rebuilt by initStatics and nulled by clearStatics.
   */
  public static short[][][] routes;
  
  public int pathIndex = 0;
  
  /**
   * Counts ticks between spawn checks in updateAi.
   */
  private int idleTicks2;
  
  /**
   * Next entry of spawnPoints to use; it cycles back to 0 after the last.
   */
  private int spawnIndex;
  
  public int routeIndex = 0;
  
  public ObjectList pendingRoutes = new ObjectList((byte)0);
  
  public ObjectList pendingTargets = new ObjectList((byte)0);
  
  /**
   * Ticks since the current behavior started; stepTimers reads it.
   */
  private int stateTicks;
  
  static {
    Static.regClass(31);
    initStatics();
  }
  
  public static void initStatics() {
    routes = new short[][][] { { { 4, 11 }, { 16, 10 }, { 24, 10 } }, { { 9, 9 }, { 16, 7 }, { 23, 8 } }, { { 11, 9 }, { 20, 8 }, { 16, 7 } }, { { 7, 9 }, { 15, 13 }, { 24, 10 } }, { { 11, 11 }, { 16, 9 }, { 21, 12 } }, { { 10, 11 }, { 17, 10 }, { 23, 12 } } };
  }
  
  public void stopMoving() {
    this.velY = 0;
    this.velX = 0;
    this.targetX = this.x;
    this.targetY = this.y;
    // States 2 and 4 survive a stop; any other state drops to 0.
    if (this.state != 2 && this.state != 4)
      this.state = 0; 
  }
  
  public final void start(Request request, ObjectList targets) {
    // The animator is set before halt(), and state 2 is forced afterwards.
    this.animator = new SpawnTimer(request, this, targets);
    halt();
    this.state = 2;
  }
  
  public void spawn(Request request, ObjectList targets) {
    // Any move in progress is finished before the new PathFollower is added to pathQueue.
    if (this.currentTask != null)
      this.currentTask.finishMove(); 
    this.pathQueue.add(new PathFollower(this, targets, request));
  }
  
  public void updateAi() {
    // About once per 75 ticks, offset per unit by seed, a 1-in-3 roll sends a unit that has a task
    // and is not in state 2 to a random pairTable point.
    if ((Game.tick + this.seed) % 75 == 0 && MathTables.nextInt(3) == 0 && this.state != 2 && this.currentTask != null) {
      int i = MathTables.nextInt(this.pairTable.length);
      this.targetX = this.pairTable[i][0];
      this.targetY = this.pairTable[i][1];
      return;
    } 
    // When idleTicks2 passes 80 and spawnPoints exist, the counter resets and the unit halts in
    // place, even if no creature qualifies.
    if (++this.idleTicks2 > 80 && this.spawnPoints != null) {
      Frame entryEvent;
      this.idleTicks2 = 0;
      this.targetX = this.x;
      this.targetY = this.y;
      ObjectList objectList = new ObjectList();
      for (int b = 0; b < GameWorld.entities.size(); b++) {
        Creature creature;
        // Only the first kind-1 entity within Inventory.spawnRange is used; its anchor becomes a
        // Frame at (anchorX / 10, anchorY - anchorX / 10).
        if (distance(this.x, this.y, (creature = (Creature)GameWorld.entities.get(b)).x, creature.y) < Inventory.spawnRange && creature.kind == 1) {
          (entryEvent = new Frame(creature.typeId, creature.kind)).setPosition(creature.anchorX / 10, creature.anchorY - creature.anchorX / 10, 0);
          objectList.add(entryEvent);
          spawn(new Request((short)-1, this.spawnPoints[this.spawnIndex]), objectList);
          // spawnIndex cycles, so with three spawn points it goes 0, 1, 2, 0.
          this.spawnIndex++;
          if (this.spawnIndex >= this.spawnPoints.length)
            this.spawnIndex = 0; 
          return;
        } 
      } 
      return;
    } 
  }
  
  public final void walkHorizontal() {
    if (this.behavior == 1) {
      WanderingUnit wanderingUnit = this;
      // Phase 0 approaches and hops; phase 1 waits and then leaves.
      if (wanderingUnit.phase == 0) {
        if (wanderingUnit.state == 5) {
          // Hop arc by frame: 0 gives 5, 1 gives 10, 2 and 3 give 12, 4 gives 7, 5 gives 2, and
          // frame 6 lands.
          if (wanderingUnit.frameIndex < 2) {
            wanderingUnit.jumpHeight = (wanderingUnit.frameIndex + 1) * 5;
          } else if (wanderingUnit.frameIndex == 2 || wanderingUnit.frameIndex == 3) {
            wanderingUnit.jumpHeight = 12;
          } else if (wanderingUnit.frameIndex > 3) {
            wanderingUnit.jumpHeight = 12 - (wanderingUnit.frameIndex - 3) * 5;
          } 
          // Landing snaps to the goal, clears motion and hides the first scene object of the same
          // typeId, keeping it as spawned; if there is none, the unit dies.
          if (wanderingUnit.frameIndex == 6) {
            wanderingUnit.x = wanderingUnit.goalX;
            wanderingUnit.y = wanderingUnit.goalY;
            wanderingUnit.targetX = wanderingUnit.x;
            wanderingUnit.targetY = wanderingUnit.y;
            wanderingUnit.jumpHeight = 0;
            wanderingUnit.state = 0;
            wanderingUnit.velX = 0;
            wanderingUnit.velY = 0;
            wanderingUnit.phase = 1;
            wanderingUnit.setPose(3, 3);
            for (int b = 0; b < GameWorld.sceneObjects.size(); b++) {
              Creature combatant;
              if ((combatant = (Creature)GameWorld.sceneObjects.get(b)).typeId == wanderingUnit.typeId) {
                combatant.visible2 = false;
                wanderingUnit.spawned = combatant;
                break;
              } 
            } 
            if (wanderingUnit.spawned == null)
              wanderingUnit.onDeath(); 
          } 
          wanderingUnit.facing = 2;
          wanderingUnit.facingDir = 2;
        } else {
          wanderingUnit.waitTicks++;
          // The hop starts within 48 pixels or after 40 ticks; velocity is one sixth of the gap,
          // so a 60-pixel gap gives 10 per step.
          if (wanderingUnit.target == null && (distance(wanderingUnit.x, wanderingUnit.y, wanderingUnit.goalX, wanderingUnit.goalY) <= 48 || wanderingUnit.waitTicks > 40)) {
            wanderingUnit.velX = (wanderingUnit.goalX - wanderingUnit.x) / 6;
            wanderingUnit.velY = (wanderingUnit.goalY - wanderingUnit.y) / 6;
            wanderingUnit.frameIndex = 0;
            wanderingUnit.state = 5;
            wanderingUnit.facing = 2;
            wanderingUnit.facingDir = 2;
            wanderingUnit.waitTicks = 0;
          } 
        } 
      } else if (wanderingUnit.phase == 1) {
        wanderingUnit.waitTicks++;
        // Twenty ticks after landing the unit walks 120 pixels right, and at 50 ticks it dies.
        if (wanderingUnit.waitTicks == 20)
          wanderingUnit.setTarget(wanderingUnit.x + 120, wanderingUnit.y); 
        if (wanderingUnit.waitTicks == 50)
          wanderingUnit.onDeath(); 
      } 
    } else if (this.behavior == 2) {
      WanderingUnit wanderingUnit = this;
      if (wanderingUnit.phase == 0) {
        if (wanderingUnit.state == 5) {
          // Frame 5 ends the hop before any arc update, and the unit then walks back to where
          // setState found it.
          if (wanderingUnit.frameIndex == 5) {
            wanderingUnit.jumpHeight = 0;
            wanderingUnit.state = 0;
            wanderingUnit.velX = 0;
            wanderingUnit.velY = 0;
            wanderingUnit.phase = 1;
            wanderingUnit.setPose(7, 7);
            wanderingUnit.setTarget(wanderingUnit.lastX, wanderingUnit.lastY);
          } else if (wanderingUnit.frameIndex < 2) {
            wanderingUnit.jumpHeight = (wanderingUnit.frameIndex + 1) * 5;
          } else if (wanderingUnit.frameIndex == 2 || wanderingUnit.frameIndex == 3) {
            wanderingUnit.jumpHeight = 12;
          } else if (wanderingUnit.frameIndex > 3) {
            wanderingUnit.jumpHeight = 12 - (wanderingUnit.frameIndex - 3) * 5;
          } 
        } else if (wanderingUnit.target == null) {
          wanderingUnit.waitTicks++;
          // Waiting ends within 72 pixels or after 10 ticks; the hop moves straight down by 6 and
          // the carried creature is released.
          if (distance(wanderingUnit.x, wanderingUnit.y, wanderingUnit.goalX, wanderingUnit.goalY) <= 72 || wanderingUnit.waitTicks >= 10) {
            wanderingUnit.velX = 0;
            wanderingUnit.velY = 6;
            wanderingUnit.frameIndex = 0;
            wanderingUnit.state = 5;
            wanderingUnit.facing = 2;
            wanderingUnit.facingDir = 2;
            if (wanderingUnit.spawned != null) {
              GameWorld.releaseEntity(wanderingUnit.spawned, true);
              wanderingUnit.spawned = null;
            } 
          } 
        } 
      } else if (wanderingUnit.phase == 1 && wanderingUnit.target == null && distance(wanderingUnit.x, wanderingUnit.y, wanderingUnit.lastX, wanderingUnit.lastY) <= 48) {
        // Back within 48 pixels of the start, the unit returns to behavior 0.
        wanderingUnit.behavior = 0;
      } 
    } else if (this.behavior == 3) {
      // Same script as behavior 1, but the hop starts within 72 pixels and the approach point lies
      // below the goal (see approachTarget).
      WanderingUnit wanderingUnit = this;
      if (wanderingUnit.phase == 0) {
        if (wanderingUnit.state == 5) {
          if (wanderingUnit.frameIndex < 2) {
            wanderingUnit.jumpHeight = (wanderingUnit.frameIndex + 1) * 5;
          } else if (wanderingUnit.frameIndex == 2 || wanderingUnit.frameIndex == 3) {
            wanderingUnit.jumpHeight = 12;
          } else if (wanderingUnit.jumpHeight > 3) {
            wanderingUnit.jumpHeight = 12 - (wanderingUnit.frameIndex - 3) * 5;
          } 
          if (wanderingUnit.frameIndex == 6) {
            wanderingUnit.x = wanderingUnit.goalX;
            wanderingUnit.y = wanderingUnit.goalY;
            wanderingUnit.jumpHeight = 0;
            wanderingUnit.state = 0;
            wanderingUnit.velX = 0;
            wanderingUnit.velY = 0;
            wanderingUnit.phase = 1;
            wanderingUnit.setPose(3, 3);
            for (int b = 0; b < GameWorld.sceneObjects.size(); b++) {
              Creature combatant;
              if ((combatant = (Creature)GameWorld.sceneObjects.get(b)).typeId == wanderingUnit.typeId) {
                combatant.visible2 = false;
                wanderingUnit.spawned = combatant;
                break;
              } 
            } 
            if (wanderingUnit.spawned == null)
              wanderingUnit.onDeath(); 
          } 
          wanderingUnit.facing = 2;
          wanderingUnit.facingDir = 2;
        } else {
          wanderingUnit.waitTicks++;
          if (wanderingUnit.target == null && (distance(wanderingUnit.x, wanderingUnit.y, wanderingUnit.goalX, wanderingUnit.goalY) <= 72 || wanderingUnit.waitTicks > 40)) {
            wanderingUnit.velX = (wanderingUnit.goalX - wanderingUnit.x) / 6;
            wanderingUnit.velY = (wanderingUnit.goalY - wanderingUnit.y) / 6;
            wanderingUnit.frameIndex = 0;
            wanderingUnit.state = 5;
            wanderingUnit.facing = 2;
            wanderingUnit.facingDir = 2;
            wanderingUnit.waitTicks = 0;
          } 
        } 
      } else if (wanderingUnit.phase == 1) {
        wanderingUnit.waitTicks++;
        if (wanderingUnit.waitTicks == 20)
          wanderingUnit.setTarget(wanderingUnit.x + 120, wanderingUnit.y); 
        if (wanderingUnit.waitTicks == 50)
          wanderingUnit.onDeath(); 
      } 
    } else if (this.behavior == 4) {
      // Like behavior 2, but the hop moves up by 12 and starts only within 48 pixels, with no wait
      // limit.
      WanderingUnit wanderingUnit = this;
      if (wanderingUnit.phase == 0) {
        if (wanderingUnit.state == 5) {
          if (wanderingUnit.frameIndex < 2) {
            wanderingUnit.jumpHeight = (wanderingUnit.frameIndex + 1) * 5;
          } else if (wanderingUnit.frameIndex == 2 || wanderingUnit.frameIndex == 3) {
            wanderingUnit.jumpHeight = 12;
          } else if (wanderingUnit.jumpHeight > 3) {
            wanderingUnit.jumpHeight = 12 - (wanderingUnit.frameIndex - 3) * 5;
          } 
          if (wanderingUnit.frameIndex == 5) {
            wanderingUnit.jumpHeight = 0;
            wanderingUnit.state = 0;
            wanderingUnit.velX = 0;
            wanderingUnit.velY = 0;
            wanderingUnit.phase = 1;
            wanderingUnit.setPose(7, 7);
            wanderingUnit.setTarget(wanderingUnit.lastX, wanderingUnit.lastY);
          } 
        } else if (wanderingUnit.target == null && distance(wanderingUnit.x, wanderingUnit.y, wanderingUnit.goalX, wanderingUnit.goalY) <= 48) {
          wanderingUnit.velX = 0;
          wanderingUnit.velY = -12;
          wanderingUnit.frameIndex = 0;
          wanderingUnit.state = 5;
          wanderingUnit.facing = 2;
          wanderingUnit.facingDir = 2;
          if (wanderingUnit.spawned != null) {
            GameWorld.releaseEntity(wanderingUnit.spawned, true);
            wanderingUnit.spawned = null;
          } 
        } 
      } else if (wanderingUnit.phase == 1 && wanderingUnit.target == null && distance(wanderingUnit.x, wanderingUnit.y, wanderingUnit.lastX, wanderingUnit.lastY) <= 48) {
        wanderingUnit.behavior = 0;
      } 
    } 
    // Counts every call, whatever the behavior.
    this.stateTicks++;
  }
  
  public final void setState(byte behavior, int x, int y) {
    // Resets timers, target, phase and goal before the behavior-specific setup; the x and y
    // arguments are read only by behaviors 2 and 4.
    this.behavior = behavior;
    this.waitTicks = 0;
    this.target = null;
    this.phase = 0;
    this.goalX = 0;
    this.goalY = 0;
    this.stateTicks = 0;
    if (this.behavior == 1) {
      for (int b = 0; b < GameWorld.sceneObjects.size(); b++) {
        Creature combatant;
        if ((combatant = (Creature)GameWorld.sceneObjects.get(b)).typeId == this.typeId) {
          // The goal is beside the first scene object with the same typeId, shifted by halfWidth:
          // left when facingDir is 2, right otherwise, so x 200 and halfWidth 16 give 184.
          this.goalX = combatant.x - ((combatant.facingDir == 2) ? combatant.halfWidth : -combatant.halfWidth);
          this.goalY = combatant.y;
          break;
        } 
      } 
      // A goal still 0 on either axis, as when no object matched, kills the unit and clears the
      // behavior.
      if (this.goalX != 0 && this.goalY != 0) {
        approachTarget();
      } else {
        onDeath();
        this.behavior = 0;
      } 
    } else if (this.behavior == 2) {
      this.goalX = x;
      this.goalY = y;
      // The current position is kept in lastX/lastY for the return walk; the unit then moves to 80
      // pixels left of the given point and carries a new Creature of its own type and formation.
      this.lastX = this.x;
      this.lastY = this.y;
      this.y = this.goalY;
      this.x = this.goalX - 80;
      this.spawned = new Creature(this.typeId, this.x, this.y, (byte)this.facing);
      this.spawned.setFormation(this.formation, this.formationIndex);
      setTargetFromCreature();
      // Only the first scene object of the same typeId is removed.
      for (int b = 0; b < GameWorld.sceneObjects.size(); b++) {
        Creature combatant;
        if ((combatant = (Creature)GameWorld.sceneObjects.get(b)).typeId == this.typeId) {
          GameWorld.sceneObjects.remove(combatant);
          break;
        } 
      } 
      setPose(3, 3);
      this.pendingSteps = 4;
    } else if (this.behavior == 3) {
      for (int b = 0; b < GameWorld.sceneObjects.size(); b++) {
        Creature combatant;
        if ((combatant = (Creature)GameWorld.sceneObjects.get(b)).typeId == this.typeId) {
          this.goalX = combatant.x - ((combatant.facingDir == 2) ? combatant.halfWidth : -combatant.halfWidth);
          this.goalY = combatant.y;
          break;
        } 
      } 
      if (this.goalX != 0 && this.goalY != 0) {
        approachTarget();
      } else {
        onDeath();
        this.behavior = 0;
      } 
    } else if (this.behavior == 4) {
      this.goalX = x;
      this.goalY = y;
      this.lastX = this.x;
      this.lastY = this.y;
      this.y = this.goalY;
      this.x = this.goalX - 80;
      setTargetFromCreature();
      this.spawned = new Creature(this.typeId, this.x, this.y, (byte)this.facing);
      this.spawned.setFormation(this.formation, this.formationIndex);
      for (int b = 0; b < GameWorld.sceneObjects.size(); b++) {
        Creature combatant;
        if ((combatant = (Creature)GameWorld.sceneObjects.get(b)).typeId == this.typeId) {
          GameWorld.sceneObjects.remove(combatant);
          break;
        } 
      } 
      setPose(3, 3);
      this.pendingSteps = 4;
    } 
  }
  
  public final void stepTimers() {
    // Nothing happens without a spawned creature, at difficulty 4, or within 120 ticks of the
    // behavior starting.
    if (this.spawned == null || Config.difficulty == 4 || this.stateTicks <= 120)
      return; 
    if (this.behavior == 1 || this.behavior == 3) {
      onDeath();
    } else if (this.behavior == 2 || this.behavior == 4) {
      // Behaviors 2 and 4 clear the creature reference and restart the tick count.
      setPose(7, 7);
      this.spawned = null;
      this.stateTicks = 0;
    } 
    this.behavior = 0;
  }
  
  public void setTargetFromCreature() {
    this.targetX = this.goalX;
    this.targetY = this.goalY;
  }
  
  public void onDeath() {
    this.dead = true;
  }
  
  public void approachTarget() {
    if (this.behavior == 1) {
      // Behavior 1 aims 24 pixels left of the goal and 12 less in y, behavior 3 12 more in y;
      // other behaviors keep their target.
      this.targetX = this.goalX - 24;
      this.targetY = this.goalY - 12;
    } else if (this.behavior == 3) {
      this.targetX = this.goalX - 24;
      this.targetY = this.goalY + 12;
    } 
  }
  
  public void setTarget(int x, int y) {
    this.targetX = x;
    this.targetY = y;
  }
  
  public final Button getIcon() {
    // Offers GameWorld.menuSpecial only while Game.pointerPath is empty.
    if (Game.pointerPath.isEmpty())
      return GameWorld.menuSpecial; 
    return null;
  }
  
  public static void clearStatics() {
    routes = null;
  }
}
