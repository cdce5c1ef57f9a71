/**
 * Makes a monster that draws as a marker image until a record is applied, and after that as an
 * assembled body, head and hair figure. The constructor sets every position field to the spawn
 * point and picks speed and bound width from Config.mode. It then applies the record if it is
 * loaded. Each update tick either runs a flight toward the target and returns early, or runs the
 * pause, path, animation and idle-walk steps, followed by the shared per-tick updates and
 * super.update. randomizePosition starts such a flight from just outside the view. onInteract
 * installs a SpawnTimer as animator, which holds the figure in state 2.
 */
public final class FigureMonster extends BaseMonster {

    /**
     * homeX and homeY anchor the target search in randomizePosition. startX and startY are where
     * the next walk goes once an off-view move is snapped in update. targetX and targetY start on
     * the spawn point, so the first tick has no distance to cover.
     */
    public FigureMonster(short spawnId, int spawnX, int spawnY, ItemRecord record) {
        super(spawnId, spawnX, spawnY);
        this.level = Game.activeLevel;
        this.layer = 1;
        this.animSpeed = 6;
        this.recordId = record.id;
        this.id = spawnId;
        this.homeX = spawnX;
        this.homeY = spawnY;
        this.x = spawnX;
        this.y = spawnY;
        this.targetX = spawnX;
        this.targetY = spawnY;
        this.startX = spawnX;
        this.startY = spawnY;
        this.ticks = 0;
        this.fadeFrames = 0;
        // Mode 4 gives speed (4,3) and bound width 100, mode 6 gives (3,3), and any other mode
        // gives (5,5); the last two use width 26.
        if (Config.mode == 4) {
            this.setSpeed(4, 3);
            this.boundW = 100;
        } else if (Config.mode == 6) {
            this.setSpeed(3, 3);
            this.boundW = 26;
        } else {
            this.setSpeed(5, 5);
            this.boundW = 26;
        }
        this.chaseRange = 60;
        this.idleTime = MathTables.randomRange(100, 150);
        this.moveChance = 80;
        this.pathTimeout = 3000;
        this.attackRange = 30;
        this.expFill = 0;
        // Only a loaded record is applied here, and applyRecord is what sets noLoad to true, which
        // draw checks before drawing the figure rather than the marker.
        if (record.loaded) {
            this.applyRecord(record);
        }
        // Runs last, after any record fields are in place.
        this.rebuildSprite();
    }

    /**
     * Without a record only the marker is drawn at the raw x and y. In state 4 a fixed pose and
     * the name are drawn at smoothX - 1. Other states draw the creature, the figure at smoothX and
     * smoothY, and its effects. Nothing but the marker is drawn while hidden.
     */
    public final void draw(Graphics graphics1) {
        if (!this.noLoad) {
            graphics1.drawImage(Renderer.markerImage, this.x, this.y, 0x21);
            return;
        }
        if (this.state == 4) {
            if (!this.hidden) {
                this.drawFixed(graphics1, this.smoothX - 1, 0, this.angle);
                this.drawName(graphics1, 5, 0);
            }
        } else {
            if (!this.hidden) {
                this.drawCreature(graphics1, 0);
                Creature.drawFigure(graphics1, this.body, this.head, this.hair, this.smoothX, this.smoothY, this.angle);
                this.drawEffects(graphics1);
            }
        }
    }

    public final void update() {
        this.updateFade();
        FigureMonster self = this;
        if (self.flying) {
            self.steer();
            self.x += self.velX;
            self.y += self.velY;
            // Flight ends only when steer has brought both velocities to zero; that also drops the
            // (10,10) flight speed set by randomizePosition back to (5,5).
            if (self.velX == 0 && self.velY == 0) {
                self.setSpeed(5, 5);
                self.flying = false;
            }
        } else if (self.moveSpeed > 5) {
            self.setSpeed(5, 5);
        }
        // While flying, none of the walking, tile blocking or shared updates below run, not even
        // super.update.
        if (self.flying) {
            return;
        }
        // A positive waitTicks holds the figure still and counts down one per tick; state 4 skips
        // all movement.
        if (this.waitTicks > 0) {
            --this.waitTicks;
            this.velX = 0;
            this.velY = 0;
        } else if (this.state != 4) {
            // Steering is skipped in state 2. Once the position is within moveSpeed of the target
            // on both axes, approachTarget advances the path: x 100 against targetX 103 at speed 5
            // counts as close, since 3 < 5. A path marked done is dropped.
            if (this.activePath != null) {
                if (this.state != 2) {
                    this.steer();
                }
                if (this.activePath.done) {
                    this.activePath = null;
                } else if (MathTables.abs(this.x - this.targetX) < this.moveSpeed
                        && MathTables.abs(this.y - this.targetY) < this.moveSpeed) {
                    this.activePath.approachTarget();
                }
            } else if (this.state == 2 || this.state == 3 || this.animator != null) {
                if (this.animator != null && this.state != 2) {
                    this.state = 2;
                }
            } else if (Creature.isInView(this)
                    || Creature.isRectInView(this.targetX, this.targetY, this.boundW,
                    this.boundH) || Config.mode == 6) {
                this.walkVertical();
            } else {
                this.x = this.targetX;
                this.y = this.targetY;
                this.targetX = this.startX;
                this.targetY = this.startY;
                this.velX = 0;
                this.velY = 0;
                if (this.state != 4) {
                    this.state = 0;
                }
            }
            // Outside states 2 and 3, blockMove receives the tile at the next position, x + velX
            // and y + velY.
            if (this.state != 2 && this.state != 3) {
                this.blockMove(Game.map.tileAt(this.x + this.velX,
                        this.y + this.velY));
            }
        }
        this.updateBlink();
        this.isMounted();
        super.update();
        this.updateFollow();
        this.checkDespawn();
        // Mode 6 skips faceTarget.
        if (Config.mode != 6) {
            this.faceTarget();
        }
        this.postUpdate();
    }

    /**
     * Setting animator and state 2 stops walking, because update keeps state 2 while animator is
     * set and skips steering and blockMove in that state.
     */
    public final void onInteract(Request outgoingRequest, ObjectList otherPlayerRefs) {
        this.animator
                = new SpawnTimer(outgoingRequest, this, otherPlayerRefs)
        ;
        this.stopMoving();
        this.state = 2;
    }

    /**
     * Once frameIndex passes the last entry of currentFrames the figure returns to state 0 and
     * rewinds to frameOffsets[0]; with 3 frames, index 3 > 2 triggers the reset.
     */
    public final void nextWaypoint() {
        if (this.frameIndex > this.currentFrames.length - 1) {
            this.state = 0;
            this.frameIndex = 0;
            this.frame = this.frameOffsets[this.frameIndex];
        } else {
            this.frame = this.currentFrames[this.frameIndex];
        }
    }

    /**
     * Hands the path's target to updateFocus and marks the path done, so the next update drops it.
     * Without a path nothing happens.
     */
    public final void dropTarget() {
        if (this.activePath != null) {
            this.updateFocus(this.activePath.target);
            this.activePath.done = true;
        }
    }

    /**
     * The current position becomes the start point and speed rises to (10,10). Targets of home
     * plus MathTables.nextNonZero(48) on each axis are tried until the tile there is neither 1 nor
     * -1.
     */
    public final void randomizePosition() {
        int attempt;
        this.flying = true;
        this.startX = this.x;
        this.startY = this.y;
        this.velX = 0;
        this.velY = 0;
        this.setSpeed(10, 10);
        attempt = 0;
        int terrainType = 0;
        do {
            this.targetX = this.homeX + MathTables.nextNonZero(48);
            this.targetY = this.homeY + MathTables.nextNonZero(48);
            terrainType = Game.map.tileAt(this.targetX,
                    this.targetY);
            // terrainType is reused as a found flag: 1 ends the loop, 0 tries again.
            if (terrainType != 1 && terrainType != -1) {
                terrainType = 1;
            } else {
                terrainType = 0;
            }
            attempt = attempt + 1
            ;
            // On the 16th try the search gives up and targets home itself, so the loop always
            // ends.
            if (attempt > 15) {
                terrainType = 1;
                this.targetX = this.homeX;
                this.targetY = this.homeY;
            }
        } while (terrainType == 0);
        // enter from a random side of the visible area
        int side = MathTables.nextInt(2);
        if (side == 0) {
            this.x = BaseScreen.scroller.x - 30;
        } else {
            this.x = BaseScreen.scroller.x + ScreenSize.screenWidth + 30;
        }
        // The off-screen start 30 pixels past the chosen edge is clamped to the map, 0 to
        // Game.map.width.
        if (this.x < 0) {
            this.x = 0;
        }
        if (this.x > Game.map.width) {
            this.x = Game.map.width;
        }
        this.y = this.targetY;
        // If the target itself is out of view no flight is shown: the figure is placed on the
        // target at normal speed.
        if (!Creature.isRectInView(this.targetX, this.targetY, this.boundW,
                this.boundH)) {
            this.flying = false;
            this.setSpeed(5, 5);
            this.x = this.targetX;
            this.y = this.targetY;
        }
    }

    /**
     * A positive bossLevel appends the boss suffix and level to the label. Six listed body values
     * get angle 4 and all others angle 0. Setting noLoad switches draw from the marker to the
     * figure.
     */
    public final void applyRecord(ItemRecord record) {
        this.templateId = record.id;
        this.name = record.label;
        if (this.bossLevel > 0) {
            this.name = new StringBuffer()
                    .append(record.label).append(Strings.bossSuffix)
                    .append(this.bossLevel).toString();
        }
        this.subType = record.kind;
        this.level = record.power;
        this.value = record.duration;
        this.imageId = record.kind;
        this.stateCode = record.flags;
        this.boundH = record.count;
        this.setHeadItem(record.rangeStart);
        this.setBodyItem(record.rangeEnd);
        this.setSlotIds(record.levels);
        if (this.body == 778 || this.body == 781 || this.body == 784
                || this.body == 788 || this.body == 791 || this.body == 794) {
            this.angle = 4;
        } else {
            this.angle = 0;
        }
        this.noLoad = true;
    }

}
