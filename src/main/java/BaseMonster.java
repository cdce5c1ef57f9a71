/**
 * Monster actor that stays near a home point, wanders by switching between an idle state 0 and a
 * moving state 1, follows queued paths toward targets, and on death slides back, fades, then
 * respawns or is flagged dead. update runs each tick: it takes the next queued PathFollower when
 * no path is active, applies velocity, and every 20 ticks may request a network sync and apply its
 * template record. stateTicks counts calls spent in the current wander state. State 4 marks death,
 * and updateFade and checkDespawn carry it from knockback to fade to reset. Records come from a
 * static registry shared by all monsters, keyed by the id as a decimal string.
 */
public class BaseMonster extends Creature {
  public int templateId;
  public int bossLevel;
  public int idleTime;
  public int fadeFrames;
  public int fadeLimit;

  /**
   * Odds of one in moveChance per call that walkVertical switches between idle and moving while
   * the hero is not close.
   */
  public int moveChance = 24;

  public int chaseRange;
  public int attackRange;
  public int knockbackTimer;

  public boolean busy = false;
  public boolean frozen = false;

  public int pathTimeout;
  /**
   * Set when a path is dequeued; updateFollow compares it with pathTimeout in milliseconds.
   */
  private long pathStartTime;
  /**
   * Stamped on entering state 4; checkDespawn measures lifeSpan seconds from it.
   */
  private long stateTime;
  private long stateTicks;
  /**
   * While positive, walkVertical holds the monster idle and lowers this by one per call.
   */
  private long pauseTicks;

  public ObjectList buffer = new ObjectList((byte) 0);

  /**
   * Attachments that are ticked and painted along with this monster.
   */
  private ObjectList components = new ObjectList((byte) 0);

  /**
   * Counts updates with health at or below zero outside state 4; above 20 the monster is forced
   * into state 4.
   */
  private int stuckCounter = 0;

  public static Registry registry;
  /**
   * Reload value for knockbackTimer during the death slide, lowered by 2 at each reload.
   */
  private int knockbackStep;

  public BaseMonster() {
  }

  public BaseMonster(short typeId, int x, int y) {
    this.typeId = typeId;
    targetX = x;
    targetY = y;
    startX = x;
    startY = y;
    kind = 1;
  }

  /**
   * Returns null while the record is not yet loaded, so callers must handle null; level 1 builds a
   * FigureMonster and any other level a SheetMonster.
   */
  public static BaseMonster createActor(short typeId, int x, int y, short recordId) {
    ItemRecord record;
    if ((record = isCharacterPart((int) recordId)) != null && record.loaded) {
      if (record.level == 1) {
        return new FigureMonster(typeId, x, y, record);
      }
      return new SheetMonster(typeId, x, y, record);
    }
    return null;
  }

  public final void renderSprite(Graphics g, int offset) {
    if (hidden || Game.lowEnd) {
      return;
    }
    // Frame index is (animRow - 1) * 3 + tick / 3 % 3, so row 2 at tick 7 gives 3 + 2 = 5, cycling
    // three frames that each last three ticks; a mounted monster is shifted 2 pixels, mirrored to
    // -2 when facing 2.
    if (animRow == 1 || animRow == 2) {
      int dx = 0;
      if (mounted == 1) {
        dx = 2;
        if (facing == 2) {
          dx = -2;
        }
      }
      Renderer.motionEffect.drawFrame(((animRow - 1) * 3 + Game.tick / 3 % 3), x + dx, y + offset, 0, 3, g);
    }
  }

  public void update() {
    if (cooldown >= 0) {
      cooldown--;
    }
    // Entering state 4 here stamps stateTime so the lifespan check in checkDespawn has a start.
    if (removed && state != 4) {
      state = 4;
      stateTime = Game.currentTime;
    }
    if (path == null) {
      walkHorizontal();
    }
    if (health <= 0) {
      if (state != 4) {
        stuckCounter++;
      }
      if (stuckCounter > 20) {
        state = 4;
        stateTime = Game.currentTime;
        stuckCounter = 0;
      }
    }
    x += velX;
    y += velY;
    // Only x is range-checked; an out-of-map x jumps to the map's middle column.
    if (x < 0 || x > Game.map.width) {
      x = Game.map.width / 2;
    }
    // Integer division means 5999 ms counts as 5 seconds, so a sync is requested only once more
    // than 5 whole seconds have passed, checked every 20 ticks.
    if (!noSync && Game.tick % 20 == 0 && (Game.currentTime - lastSync) / 1000 > 5) {
      lastSync = Game.currentTime;
      Network.getInstance().requestSync(typeId);
    }
    ItemRecord record;
    if (!noLoad && Game.tick % 20 == 0) {
      if ((record = isCharacterPart(templateId)).loaded) {
        applyRecord(record);
      }
    }
    updateAnimation();
    updateStatus();
    updateFocus(focus);
  }

  public final void faceTarget() {
    // Faces the hero within three tiles; when idle and closer than 24 pixels it sets targetX 24
    // pixels further from the hero.
    if (state == 1 || state == 0) {
      int dist;
      if ((dist = distance(x, y, GameWorld.hero.x, GameWorld.hero.y)) < Game.tileSize * 3) {
        if (x < GameWorld.hero.x) {
          facing = 2;
        }
        else {
          facing = 0;
        }
      }
      if (dist < 24 && state == 0) {
        if (x < GameWorld.hero.x) {
          targetX = x - 24;
        }
        else {
          targetX = x + 24;
        }
      }
    }
  }

  public final void walkHorizontal() {
    // Takes the head of the queue as the active path; when busy is false its action fires at once
    // through onInteract instead of waiting for updateFollow.
    if (queue.size() > 0) {
      path = (PathFollower) queue.get(0);
      followTarget = path.target;
      halt();
      queue.removeAt(0);
      pathStartTime = Game.currentTime;
      if (!busy) {
        path.moveInfo = pendingRequest;
        onInteract(path.moveInfo, path.waypoints);
      }
    }
  }

  public final void drawCreature(Graphics g) {
    g.drawImage(sprites, x, y, 3);
  }

  public static ItemRecord isCharacterPart(int id) {
    ItemRecord stub;
    // Unknown ids get a stub stamped with the current time, stored and requested from the network,
    // so the result is not null but may not be loaded yet.
    if ((stub = (ItemRecord) registry.get(String.valueOf(id))) == null) {
      stub = new ItemRecord(id);
      stub.lastUpdate = Game.currentTime;
      registry.put(String.valueOf(id), stub);
      Network.getInstance().requestRecord((byte) 1, (short) id);
    }
    // This method never updates lastUpdate for an existing entry, so every call past the 20-second
    // mark sends another request.
    if ((Game.currentTime - stub.lastUpdate) / 1000 > 20) {  // 20 seconds.
      Network.getInstance().requestRecord((byte) 1, (short) id);
    }
    return stub;
  }

  public final void walkVertical() {
    // Leash at one and a half times chaseRange, e.g. 150 for a range of 100: a visible monster
    // walks home, an unseen one is placed there directly.
    if (distance(x, y, homeX, homeY) > chaseRange + (chaseRange/2)) {
      if (isInView(this) || isRectInView(this.homeX, this.homeY, boundW, boundH)) {
        targetX = homeX;
        targetY = homeY;
        this.moveTowardTarget();
        return;
      }
      x = homeX;
      y = homeY;
      targetX = homeX;
      targetY = homeY;
      return;
    }
    // Only a monster that is on screen, or whose home area is, counts wander ticks; otherwise it
    // is snapped home.
    if (isInView(this) || isRectInView(this.homeX, this.homeY, boundW, boundH)) {
      stateTicks += 1;
    } else {
      x = homeX;
      y = homeY;
      targetX = homeX;
      targetY = homeY;
      return;
    }
    if (state == 4) {
      return;
    }

    if (pauseTicks > 0) {
      stateTicks = 0;
      state = 0;
      velX = 0;
      velY = 0;
      pauseTicks--;
    } else if (distance(x + velX, y + velY, GameWorld.hero.x, GameWorld.hero.y) < 50) {
      if (state == 1) {
        if ((stateTicks > idleTime / 3 && MathTables.nextInt(20) == 0) || (distance(x + velX, y + velY, homeX, homeY) >= chaseRange - moveSpeed)) {
          stateTicks = 0;
          state = 0;
          velX = 0;
          velY = 0;
          if (x > GameWorld.hero.x) {
            moveDir = 0;
          }
          else {
            moveDir = 2;
          }
        }
      }
      else if (state == 0 || MathTables.nextInt(30) == 0) {
        velX = 0;
        velY = 0;
        if (stateTicks > idleTime) {
          stateTicks = 0;
          state = 1;
          moveDir = MathTables.nextInt(4);
          getPart(moveSpeed - 2);
        }
        if (x > GameWorld.hero.x) {
          moveDir = 0;
        }
        else {
          moveDir = 2;
        }
      }
    }
    else if (state == 1) {
      // && binds tighter than ||, so the monster stops either on the chance roll after idleTime /
      // 2 or whenever its next step would reach within moveSpeed of chaseRange.
      if (stateTicks > (idleTime / 2) && MathTables.nextInt(moveChance) == 0 || distance(x + velX, y + velY, homeX, homeY) >= chaseRange - moveSpeed) {
        stateTicks = 0;
        state = 0;
        velX = 0;
        velY = 0;
      }
    }
    else if (state == 0) {
      velX = 0;
      velY = 0;
      if (stateTicks > idleTime / 2 || MathTables.nextInt(moveChance) == 0) {
        stateTicks = 0;
        state = 1;
        moveDir = MathTables.nextInt(4);
        getPart(moveSpeed);
      }
    }
    // Outside chaseRange the direction is overridden to head home along whichever axis has the
    // larger gap.
    if (distance(x, y, homeX, homeY) > chaseRange) {
      if (MathTables.abs(x - homeX) > MathTables.abs(y - homeY)) {
        if (this.x > homeX) {
          moveDir = 0;
        }
        else {
          moveDir = 2;
        }
      }
      else if (y > homeY) {
        moveDir = 1;
      }
      else {
        moveDir = 3;
      }
      getPart(moveSpeed);
    }
  }

  /**
   * Puts moveSpeed on the main axis of moveDir and a random jitter from nextNonZero(3) on the
   * other, taking one off the speed when the jitter's size exceeds 1.
   */
  private void getPart(int speed) {
    int dist;
    if (MathTables.abs(dist = MathTables.nextNonZero(3)) > 1) {
      --speed;
    }
    switch (moveDir) {
      case 0: {
        velY = dist;
        velX = -speed;
        break;
      }
      case 1: {
        velY = -speed;
        velX = dist;
        break;
      }
      case 2: {
        velY = dist;
        velX = speed;
        break;
      }
      case 3: {
        velY = speed;
        velX = dist;
        break;
      }
    }
    // A vertical move with no sideways jitter is cancelled back to idle one time in three.
    if (velX == 0) {
      if (MathTables.nextInt(3) == 0) {
        stateTicks = 0;
        state = 0;
        velX = 0;
        velY = 0;
      }
    }
    // moveDir is folded to left (0) or right (2) by the sign of velX, with zero counting as left,
    // so vertical directions are not kept.
    if (velX > 0) {
      moveDir = 2;
    }
    else {
      moveDir = 0;
    }
  }

  /**
   * Wander without a home leash: moving stops after idleTime or one in 16 and faces followTarget
   * if set; idle starts after idleTime / 2 or one in 12 with a pure axis-aligned velocity of
   * moveSpeed.
   */
  public final void getAuraFrame() {
    ++this.stateTicks;
    if (state == 4) {
      return;
    }
    if (state == 1) {
      if (stateTicks > idleTime || MathTables.nextInt(16) == 0) {
        stateTicks = 0;
        state = 0;
        velX = 0;
        velY = 0;
        if (followTarget == null) {
          return;
        }
        if (x > followTarget.x) {
          moveDir = 0;
          return;
        }
        moveDir = 2;
      }

    } else {
      if (state == 0) {
        velX = 0;
        velY = 0;
        if (stateTicks > idleTime / 2 || MathTables.nextInt(12) == 0) {
          stateTicks = 0;
          state = 1;
          moveDir = MathTables.nextInt(4);
          final int speed = this.moveSpeed;
          switch (moveDir) {
            case 0: {
              velX = -speed;
              velY = 0;
              break;
            }
            case 1: {
              velY = -speed;
              velX = 0;
              break;
            }
            case 2: {
              velX = speed;
              velY = 0;
              break;
            }
            case 3: {
              velY = speed;
              velX = 0;
              break;
            }
          }
        }
      }
    }
  }

  public final void updateFollow() {
    if (path != null) {

      // Once pathTimeout milliseconds pass, the pending request fires whatever the distance.
      if (Game.currentTime - pathStartTime > pathTimeout) {
        path.moveInfo = pendingRequest;
        onInteract(path.moveInfo, path.waypoints);
        return;
      }

      if (path.target == null) {
        path = null;
        return;
      }
      targetX = path.target.x;
      targetY = path.target.y;
      // Distance is measured from the next position, x + velX and y + velY.
      if (distance(x + velX, y + velY, path.target.x, path.target.y) <= attackRange) {
        onInteract(path.moveInfo, path.waypoints);
        return;
      }
      // Within 4 pixels on both axes the monster waits instead of moving.
      if ((MathTables.abs(x - targetX) < 4 && MathTables.abs(y - targetY) < 4)) {
        return;
      }
      applyDamage();
    }
  }

  public final void followPath() {

    // Plays sequence frames until nextSpawnType returns -1, then tries the next queued path and
    // idles only if none is active.
    if (sequence != null) {
      final int n;
      if ((n = sequence.nextSpawnType()) != -1) {
        frame = n;
        return;
      }
      sequence = null;
      if (path == null) {
        walkHorizontal();
      }
      if (path != null) {
        return;
      }
    }

    state = 0;
    stopMoving();
  }

  public final void reset() {
    // kindId 19 keeps its current position on reset.
    if (kindId != 19) {
      randomizePosition();
    }
    busy = false;
    followTarget = null;
    dying = false;
    queue.clear();
    buffs.clear();
    effects.clear();
    clearStatus();
    if (mounted == 0) {
      resetTarget();
    }
    fadeFrames = 0;
    // At -1 update no longer decrements cooldown, since it only counts down values of zero or
    // more.
    cooldown = -1;
    animTick = 0;
    fadeLimit = 10;
    stuckCounter = 0;
    frameIndex = 0;
    state = 0;
    stateTicks = 0;
    removed = false;
    knockVelX = 0;
    knockVelY = 0;
    health = maxHealth;
    knockbackStep = 0;
    knockbackTimer = 0;
  }

  /**
   * Tries random offsets around home, rejecting tiles 1 and -1; the 16th attempt is overridden
   * with home itself.
   */
  public void randomizePosition() {

    int attempts = 0;
    boolean valid;
    do {
      x = homeX + MathTables.nextNonZero(48);
      y = homeY + MathTables.nextNonZero(48);
      int tile;
      valid = (tile = Game.map.tileAt(x, y)) != 1 && tile != -1;
      if (++attempts > 15) {
        valid = true;
        x = homeX;
        y = homeY;
      }
    } while (!valid);
  }

  public final void updateFade() {
    if (state == 4) {
      ++fadeFrames;
      if (!removed) {
        x += knockVelX;
        y += knockVelY;
        if (knockbackTimer > 0) {
          knockbackTimer -= 3;
          // With the timer running, each call removes 3; on expiry the timer reloads from
          // knockbackStep - 2 and each velocity component shrinks by one toward zero.
          if (knockbackTimer <= 0 && knockbackStep > 2) {
            knockbackStep -= 2;
            knockbackTimer = knockbackStep;
            if (MathTables.abs(knockVelX) > 1) {
              knockVelX -= knockVelX/MathTables.abs(knockVelX);
            }
            if (MathTables.abs(knockVelY) > 1) {
              knockVelY -= knockVelY/MathTables.abs(knockVelY);
            }
          }
        } else {
          // Arithmetic shifts halve toward negative infinity: 8 goes to 4, 2, 1, 0, while -3 goes
          // to -2 and then stays at -1.
          knockVelX >>= 1;
          knockVelY >>= 1;
        }
        if (fadeFrames >= fadeLimit) {
          Effects.spawn((short) 92, 0, x, y - boundH / 2, (byte) moveDir, this);
          removed = true;
        }
      }
    }
  }

  public final void checkDespawn() {
    if (state == 4) {
      // Checked every 10 ticks: lifeSpan -2 never despawns, a positive lifeSpan resets after
      // removal once that many seconds have passed since stateTime, and any other value sets dead.
      if (Game.tick % 10 == 0 && lifeSpan != -2) {
        if (lifeSpan > 0) {
          if (removed && ((Game.currentTime - stateTime) / 1000 > lifeSpan)) {
            reset();
          }
        } else {
          dead = true;
        }
      }
      if (carried != null) {
        carried = null;
      }
    }
  }

  public void collectEffects() {
    // All three of the path's parts must be present before its action is handed to GameWorld; the
    // monster then enters state 2.
    if (path != null && path.moveInfo != null && path.waypoints != null) {
      GameWorld.queueActions(this.path.moveInfo, this, this.path.waypoints);
      state = 2;
      frameIndex = 0;
      path = null;
    }
  }

  public final void onKilled(Creature killer) {
    fadeLimit = 10;
    health = 0;
    state = 4;
    stateTime = Game.currentTime;

    resetTarget();
    // Before dying, the active path and every queued path have their waypoints handed over with
    // pendingRequest, emptying the queue.
    if (path != null && path.waypoints != null && pendingRequest != null) {
      GameWorld.queueActions(pendingRequest, this, path.waypoints);
    }
    while (0 < queue.size()) {
      path = (PathFollower) queue.get(0);
      if (path != null && path.waypoints != null && pendingRequest != null) {
        GameWorld.queueActions(pendingRequest, this, path.waypoints);
      }
      queue.remove(path);
    }
    path = null;

    if (kindId == 19) {
      Effects.spawn((short) 110, 0, x, y - 30, (byte) moveDir, this);
      Effects.spawn((short) 110, 0, x, y - 45, (byte) moveDir, this);
      removed = true;
      lastHitTime = 0;
      return;
    }

    if (killer != null) {
      if (mounted != 0) {
        super.onKilled(killer);
        return;
      }
      short typeId;
      Creature hero;
      // If the killer's typeId finds no creature, no knockback is set and the monster stays in
      // state 4 as set above.
      if ((hero = find(typeId = killer.typeId, (byte) 0)) == null) {
        return;
      }
      int dx = 0;
      int dy = 0;
      // Knock back away from the killer, shrinking the push until it is short enough.
      if (hero != null) {
        dx = x - hero.x << 1;
        dy = y - hero.y << 1;
        // Example: 30 pixels to the killer's right doubles to 60, then 40, 26 and 17, where the
        // loop stops at 20 or less.
        while (distance(dx, dy) > 20) {
          dx = (dx << 1) / 3;
          dy = (dy << 1) / 3;
        }
      }
      final int knockY = dy;
      final int knockX = dx;
      BaseMonster creat = this;
      creat.stateTime = Game.currentTime;
      creat.state = 4;
      creat.velX = 0;
      creat.velY = 0;
      creat.knockVelX = knockX;
      creat.knockVelY = knockY;
      creat.knockbackTimer = 0;
      creat.knockbackStep = 0;
      creat.fadeLimit = 10;
      creat.removed = false;
    }
  }

  public void onInteract(Request request, ObjectList attackTarget) {
    collectEffects();
  }

  /**
   * Finishes the current path before enqueueing, and marks the monster busy so walkHorizontal
   * leaves the action for updateFollow.
   */
  public final void queueAction(Request action, ObjectList target) {
    if (path != null) {
      path.finishMove();
    }
    queue.add(new PathFollower(this, target, action));
    busy = true;
  }

  public final void provokeHero() {
    if (state == 4) {
      return;
    }
    // Engages the hero only on maps that are not safe, and only if this monster is not an ally or
    // is on another team.
    if (!Game.map.isSafe() && (!isAlly() || GameWorld.hero.team != team)) {
      GameWorld.hero.engage();
    }
  }

  public final void provokeHero(int amount) {
    if (state == 4) {
      return;
    }
    if (!Game.map.isSafe() && (!isAlly() || GameWorld.hero.team != team)) {
      GameWorld.hero.engage(amount);
    }
  }

  public final int getDepth() {
    return kindId;
  }

  public final void isMounted() {
    // With spawnMode 1, effect 111 is queued every 300 ticks; components are ticked on every call.
    if (spawnMode == 1 && Game.tick % 300 == 0) {
      GameWorld.queueEffect((short) 111, 0, x, y, typeId, kind, (byte) moveDir, this, 0);
    }
    for (int i = 0; i < components.size(); i++) {
      ((Actor) components.get(i)).tick();
    }
  }

  public final void drawComponents(Graphics g) {
    for (int i = 0; i < components.size(); i++) {
      ((Actor) components.get(i)).paintAt(g, x, y);
    }
  }

  public static void clears() {
    // After this, isCharacterPart needs cinitclone to run again before it can use the registry.
    registry = null;
  }

  public static void cinitclone() {
    new ObjectList((byte) 0);
    // Replaces the shared registry, dropping every cached record; the static block runs this at
    // class load.
    registry = new Registry();
  }

  static {
    Static.regClass(41);
    cinitclone();
  }
}
