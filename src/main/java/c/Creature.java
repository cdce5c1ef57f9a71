/*
 * Creature is a map entity that starts at its spawn point, moves toward targets, waypoints or jobs
 * each tick, and draws either a placeholder or its sprite. Position, target, anchor and home
 * coordinates, together with the state code, are shared by every method here. Spawn data reaches
 * the creature through apply, called from the constructor for custom spawns and otherwise later;
 * until then the loaded flag keeps draw on the placeholder. Each update runs preUpdate, then its
 * own movement logic, then animation, effects, the parent update, combat, collisions, separation
 * and postUpdate, in that order.
 */
package c;

public final class Creature extends Entity {
    public Creature(short code, int x, int y, SpawnInfo spawn) {
        super(code, x, y);
        level = Game.activeLevel;
        faction = 1;
        frameCount = 6;
        variant = spawn.variantId;
        this.code = code;
        homeX = x;
        homeY = y;
        posX = x;
        posY = y;
        targetX = x;
        targetY = y;
        anchorX = x;
        anchorY = y;
        idleTicks = 0;
        stateTicks = 0;
        // Config.mode sets collision size and moveMask: mode 4 gives 4x3 with mask 100, mode 6
        // gives 3x3, and any other mode gives 5x5. Both of the latter use mask 26.
        if (Config.mode == 4) {
            setSize(4, 3);
            moveMask = 100;
        } else if (Config.mode == 6) {
            setSize(3, 3);
            moveMask = 26;
        } else {
            setSize(5, 5);
            moveMask = 26;
        }
        viewRange = 60;
        wanderTimer = Util.randomRange(100, 150);
        reach = 80;
        respawnTime = 3000;
        attackDelay = 30;
        score = 0;
        // Non-custom spawns leave loaded false, so the creature stays a placeholder until apply is
        // called elsewhere.
        if (spawn.custom) {
            apply(spawn);
        }
        updateLayer();
    }

    public final void draw(Screen screen) {
        // Until the spawn data has been applied only a placeholder image is shown.
        if (!loaded) {
            screen.drawImage(Images.loading, posX, posY, 33);
            return;
        }
        // In state 4 the sprite is drawn one pixel left of screenX, with the label raised by
        // labelOffset. Other states draw body, frame and overlay, and a hidden creature draws
        // nothing.
        if (state == 4) {
            if (!hidden) {
                drawSprite(screen, screenX - 1, screenY, palette);
                drawLabel(screen, screenX, screenY - labelOffset);
                return;
            }
        } else if (!hidden) {
            drawBody(screen, 0);
            drawFrame(screen, palette);
            drawOverlay(screen);
        }
    }

    @Override
    public final void update() {
        preUpdate();
        // While scattering, the creature keeps adding steer's dx/dy to its position. It drops back
        // to 5x5 once steer yields no movement, and the rest of update waits until then.
        if (scattering) {
            steer();
            posX += dx;
            posY += dy;
            if (dx == 0 && dy == 0) {
                setSize(5, 5);
                scattering = false;
            }
        } else if (arrivalRange > 5) {
            setSize(5, 5);
        }
        if (scattering) {
            return;
        }
        // Each paused tick zeroes velocity and skips all target and job handling.
        if (pauseTicks > 0) {
            pauseTicks--;
            dx = 0;
            dy = 0;
        } else if (state != 4) {
            if (target != null) {
                if (state != 2) {
                    steer();
                }
                // A removed target is cleared here. Otherwise the target activates once both axis
                // offsets are below arrivalRange, so an arrivalRange of 4 with a 3,3 offset
                // triggers it.
                if (target.removed) {
                    target = null;
                } else if (Util.abs(posX - targetX) < arrivalRange
                        && Util.abs(posY - targetY) < arrivalRange) {
                    target.activate();
                }
            } else if (state != 2 && state != 3 && job == null) {
                // Off screen and unable to reach the target: jump there directly.
                if (!Navigator.isOnScreen(this)
                        && !Navigator.canReach(targetX, targetY, moveMask, moveLayer)
                        && Config.mode != 6) {
                    posX = targetX;
                    posY = targetY;
                    targetX = anchorX;
                    targetY = anchorY;
                    dx = 0;
                    dy = 0;
                    if (state != 4) {
                        state = 0;
                    }
                } else {
                    moveStep();
                }
            } else if (job != null && state != 2) {
                state = 2;
            }
            if (state != 2 && state != 3) {
                // Terrain is read at the tile the creature is about to enter, not the current one.
                setTerrain(Game.map.getTile(posX + dx, posY + dy));
            }
        }
        updateAnimation();
        updateEffects();
        super.update();
        updateCombat();
        updateCollisions();
        // Mode 6 skips separation, as it skips the off-screen jump above.
        if (Config.mode != 6) {
            updateSeparation();
        }
        postUpdate();
    }

    public final void assignJob(Location location, Action action) {
        job = new Job(location, this, action);
        resetMotion();
        state = 2;
    }

    public final void nextWaypoint() {
        // Past the last waypoint the index wraps to 0, state returns to 0, and the waypoint is
        // taken from homeWaypoints.
        if (waypointIndex > waypoints.length - 1) {
            state = 0;
            waypointIndex = 0;
            currentWaypoint = homeWaypoints[waypointIndex];
            return;
        }
        currentWaypoint = waypoints[waypointIndex];
    }

    public final void dropTarget() {
        if (target != null) {
            lookAt(target.tileX, target.tileY);
            // Only the flag is set here; update drops the reference on its next tick.
            target.removed = true;
        }
    }

    public final void scatter() {
        scattering = true;
        // The anchor keeps the scatter start, which the off-screen jump in update later uses as
        // the next target.
        anchorX = posX;
        anchorY = posY;
        dx = 0;
        dy = 0;
        setSize(10, 10);
        int attempts = 0;
        boolean found;
        // Look for a free tile near home, falling back to home after 16 tries.
        do {
            targetX = homeX + Util.randomSpread(48);
            targetY = homeY + Util.randomSpread(48);
            int tile = Game.map.getTile(targetX, targetY);
            // Tiles reading 1 or -1 are rejected.
            found = tile != 1 && tile != -1;
            if (++attempts > 15) {
                found = true;
                targetX = homeX;
                targetY = homeY;
            }
        } while (!found);
        // Enter from just beyond the left or right edge of the view.
        if (Util.randomInt(2) == 0) {
            posX = World.camera.x - 30;
        } else {
            posX = World.camera.x + Display.width + 30;
        }
        // The entry x is clamped to 0 through the map width.
        if (posX < 0) {
            posX = 0;
        }
        if (posX > Game.map.width) {
            posX = Game.map.width;
        }
        posY = targetY;
        // If the target cannot be reached with this moveMask and layer, scattering is cancelled
        // and the creature is placed on the target at normal size.
        if (!Navigator.canReach(targetX, targetY, moveMask, moveLayer)) {
            scattering = false;
            setSize(5, 5);
            posX = targetX;
            posY = targetY;
        }
    }

    public final void apply(SpawnInfo spawn) {
        solid = spawn.solidFlag;
        name = spawn.label;
        // A positive index is appended after Text.separator, so index 2 gives the label, the
        // separator, then 2.
        if (index > 0) {
            name = new StringBuffer(String.valueOf(spawn.label))
                    .append(Text.separator)
                    .append(index)
                    .toString();
        }
        appearance = spawn.appearanceId;
        power = spawn.strength;
        quickness = spawn.agility;
        baseAppearance = spawn.appearanceId;
        endurance = spawn.stamina;
        moveLayer = spawn.layer;
        setTiming(spawn.timing);
        setDelay(spawn.delay);
        setBehavior(spawn.behavior);
        // These models use the alternate palette.
        if (modelId != 778
                && modelId != 781
                && modelId != 784
                && modelId != 788
                && modelId != 791
                && modelId != 794) {
            palette = 0;
        } else {
            palette = 4;
        }
        // Setting loaded last switches draw from the placeholder to the full sprite.
        loaded = true;
    }
}
