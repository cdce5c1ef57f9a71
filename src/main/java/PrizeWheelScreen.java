/**
 * Makes a prize wheel screen. The first 16 reels ring a 66-pixel circle around the wheel centre,
 * and any later reels sit on a 32-pixel inner ring; advanceState animates each win as a state
 * machine. setPrizes stores the per-slot won flags and counts the unwon slots. spinTo records the
 * target slot and starts state 1, which flies an effect from the pressed button. State 2 plays the
 * hub animation. States 3 and 4 move a highlight round the wheel with advanceSpin until it stops
 * on the target. State 5 shows the prize in the centre, then marks the slot won. Both spin buttons
 * send command 1, one with code 4 and one with code 3.
 */
public final class PrizeWheelScreen
        extends LuckyWheelScreen {

    public String message;
    public static PrizeWheelScreen instance4;
    private Button spinButton2;

    /**
     * The panel is 280x230, centred, with its height capped at the screen height. rowHeight =
     * (height-25)/5+5 gives 46 at full height. That places the counter at left+230 across and
     * top+68 down, with the two spin buttons stacked below it.
     */
    public PrizeWheelScreen() {
        pendingSlot = -1;
        clockwise = false;
        message = "";
        remainingPrizes = 0;
        this.width = 280;
        this.height = 230;
        if (this.height > ScreenSize.screenHeight) this.height = ScreenSize.screenHeight;
        this.left = ScreenSize.centerX - this.width / 2;
        this.top = ScreenSize.centerY - this.height / 2;
        this.reelX = this.left + 110;
        this.reelY = this.top + this.height / 2 + 6;
        this.rowHeight = (this.height - 25) / 5 + 5;
        this.infoX = this.left + this.width - 50;
        this.infoY = this.top + 22 + this.rowHeight;
        loadImages();
        this.spinButton = new Button(Strings.closeText, -1, this);
        this.spinButton2 = new Button("", 1, 4, this);
        this.startButton = new Button("", 1, 3, this);
        this.spinButton2.place(this.infoX, this.infoY + this.rowHeight + 30, lucky8Image, "");
        this.startButton.place(this.infoX, this.infoY + (this.rowHeight << 1) + 25, lucky6Image, "");
        this.sprites = new ObjectList();
        this.sprites.add(this.spinButton2);
        this.sprites.add(this.startButton);
        this.sprites.add(this.spinButton);
        // In touch mode the close icon goes in the top-right corner, pulled in to stay 9 pixels
        // inside the screen. Otherwise selectedIndex 1 matches startButton's position in sprites,
        // and that button starts highlighted.
        if (Game.touchMode) {
            int closeX = this.left + this.width - 13;
            if (closeX > ScreenSize.screenWidth - 9) closeX = ScreenSize.screenWidth - 9;
            this.spinButton.place(closeX, this.top + 13, Assets.closeIcon, "");
        } else {
            Renderer.placeButton(this.spinButton, 2);
            this.centerSoftKey = this.spinButton;
            this.selectedIndex = 1;
            this.startButton.highlighted = true;
        }
        LuckyWheelScreen.updateReels();
        pendingRewards = null;
        clockwise = false;
    }

    /**
     * Command -1 returns to the parent screen's own parent if there is a parent, and otherwise
     * pops the screen. Command 1 sends the code, flips the spin direction on every press, and
     * stores which button was pressed in resultIndex (4 or 3). State 1 uses resultIndex to choose
     * where its effect starts.
     */
    public final void handleCommand(int buttonIndex, int code) {
        switch (buttonIndex) {
            case -1:
                if (this.parent != null) {
                    this.parent.enterFrom(this.parent.parent);
                } else {
                    Game.popScreen();
                }
                break;
            case 1: {
                Network.getInstance().sendLuckyWheel((byte) code);
                this.clockwise = !this.clockwise;
                if (code == 4) {
                    resultIndex = 4;
                } else {
                    resultIndex = 3;
                }
                break;
            }
        }
    }

    /**
     * The -1 start lets the first spinTo to any slot 0 or above through, since spinTo ignores a
     * repeat of the same slot.
     */
    private byte pendingSlot = -1;
    private boolean clockwise = false;
    private static ScaledImage shadowImage;
    private static ScaledImage pointerImage;
    /**
     * A flag of 1 marks a slot as won: it is drawn with the won image and skipped by advanceSpin.
     * Each 0 from setPrizes counts toward remainingPrizes.
     */
    private byte[] prizeStates;
    private int remainingPrizes = 0;

    /**
     * Outer slots step by 360*slot/16 degrees in integer maths, so slot 4 sits at 90. Later reels
     * step by 60 degrees plus 30, so slot 17 uses 30+360*17/6 = 1050 before normalizeAngle. Each
     * radius times cos or sin is divided by 1000 to give the pixel offset.
     */
    public final void layoutReels() {
        int slot;
        Item2 reel;
        for (slot = 0; slot < reels.size(); ++slot) {
            reel = (Item2) reels.get(slot);
            if (slot < 16) {
                reel.drawX = this.reelX + 66 * MathTables.cos(MathTables.normalizeAngle(360 * slot / 16)) / 1000;
                reel.drawY = this.reelY + 66 * MathTables.sin(MathTables.normalizeAngle(360 * slot / 16)) / 1000;
                continue;
            }
            reel.drawX = this.reelX + 1 + 32 * MathTables.cos(MathTables.normalizeAngle(0x1E + 360 * slot / 6)) / 1000;
            reel.drawY = this.reelY + 32 * MathTables.sin(MathTables.normalizeAngle(0x1E + 360 * slot / 6)) / 1000;
        }
    }

    /**
     * The images array is filled once with lucky0 to lucky5. The three frame sets are loaded
     * together while lucky8Image is null, the first with 28x27 frames and the others with 40x42.
     */
    public final void loadImages() {
        if (images == null) {
            images = new ScaledImage[6];
            for (int i1 = 0; i1 < images.length; ++i1) {
                images[i1] = ScaledImage.loadResource("/interface/lucky" + i1 + ".png");
            }
        }
        if (this.lucky8Image == null) {
            this.lucky8Image = new SpriteFrames(ScaledImage.loadResource("/interface/oc_sen.png"), 28, 27);
            this.lucky6Image = new SpriteFrames(ScaledImage.loadResource("/interface/lucky6.png"), 40, 42);
            this.lucky7Image = new SpriteFrames(ScaledImage.loadResource("/interface/lucky7.png"), 40, 42);
        }
    }

    /**
     * The parent screen is drawn first so the wheel sits on top of it. The panel background
     * appears only outside touch mode, and the message is drawn 20 pixels above the panel.
     */
    public final void draw(Graphics graphics1) {
        if (this.parent != null) this.parent.draw(graphics1);
        Game.resetClip(graphics1);
        if (!Game.touchMode) {
            Renderer.drawPanel(graphics1, this.left, this.top,
                this.width, this.height, 0);
        }
        Renderer.drawText(graphics1, this.message,
            ScreenSize.centerX, this.top - 20,
            2, 6, 5);
        this.paintReels(graphics1);
        for (int i = 0; i < this.sprites.size(); ++i) {
            Button button = (Button) this.sprites.get(i);
            button.draw(graphics1, button.posX, button.posY);
        }
        Hud.paintStatusBar(graphics1, ScreenSize.screenWidth - 78, 4 + GameWorld.topOffset, false);
        this.paintEffects(graphics1);
    }

    /**
     * Returns the quantity of the first inventory item with kind 4 and iconId 441, or 0 if none
     * has been found. The scan runs only when nothing is cached or lookupDirty is set. A rescan
     * that finds nothing keeps the earlier cached item and leaves the flag set.
     */
    public final int getLuckyValue() {
        int i1;
        Item2 item2;
        if (this.cachedItem == null || lookupDirty) {
            for (i1 = 0; i1 < Inventory.items.size(); ++i1) {
                item2 = (Item2) Inventory.items.get(i1);
                if (item2.kind == 4) {
                    if (item2.iconId == 441) {
                        this.cachedItem = item2;
                        LuckyWheelScreen.lookupDirty = false;
                        break;
                    }
                }
            }
        }
        if (this.cachedItem != null) {
            return this.cachedItem.quantity;
        }
        return 0;
    }

    private Item2 cachedItem;

    /**
     * If images is not loaded yet, this call only starts loading and draws nothing. The pointer
     * and shadow images are fetched lazily from ImageCache, and the fetch is retried on each call
     * until it succeeds.
     */
    public final void paintReels(Graphics graphics1) {
        short s;
        FrameInfo entry;
        if (images == null) {
            loadImages();
            return;
        }
        if (pointerImage == null) {
            s = 0x320;
            if ((entry = ImageCache.loadCachedImage(s, ImageCache.frameCache, (short) 23000)) != null) {
                pointerImage = entry.image;
            }
        }
        if (pointerImage != null) {
            graphics1.drawImage(pointerImage, this.infoX, this.infoY, 3);
        }
        Renderer.drawText(graphics1, new StringBuffer().append(getLuckyValue()).toString(),
            this.infoX + 1, this.infoY + 13, 2, 5);
        // In states 3 and 4 the centre shows three reels: the highlighted one, spinOffset-1 drawn
        // 14 pixels below it and spinOffset+1 14 pixels above, with indices wrapping. Offset 0
        // with 20 reels shows 19, 0 and 1.
        if ((state == 3 || state == 4) && reels != null) {
            for (int i1 = -1; i1 < 2; ++i1) {
                int i2 = spinOffset + i1;
                int size = reels.size();
                if (i2 < 0) {
                    i2 += size;
                } else if (i2 >= size) {
                    i2 -= size;
                }
                Item2 reel = (Item2) reels.get(i2);
                reel.drawIcon(graphics1, this.reelX, this.reelY - i1 * 14, 24,
                    (byte) 0);
            }
        }
        int frameX = 0;
        int frameY = 0;
        if (state == 5) {
            frameX = reelFrames[frame];
            frameY = reelRows[frame];
        }
        // The rim is one 95x190 half drawn twice, the second time with transform 2 (a mirror) on
        // the right side. Anchor 3 centres the hub image on the wheel centre.
        graphics1.drawRegion(images[0], frameX * 95, 0, 95, 190, 0, this.reelX - 94, this.reelY - 94, 0);
        graphics1.drawRegion(images[0], frameX * 95, 0, 95, 190, 2, this.reelX, this.reelY - 94, 0);
        graphics1.drawRegion(images[1], 0, frameY * 99, 99, 99, 0, this.reelX, this.reelY, 3);
        // States 0 and 1 show the second 33-pixel row of images[4]. State 2 plays images[2] frames
        // for 23 ticks, then stacks both rows one pixel apart. Every other state shows the first
        // row.
        if (state == 1 || state == 0) {
            graphics1.drawRegion(images[4], 0, 33, 33, 33, 0, this.reelX, this.reelY, 3);
        } else if (state == 2) {
            if (stateTicks <= 23) {
                graphics1.drawRegion(images[2], 0, frameSteps[frame] * 33, 33, 33, 0, this.reelX, this.reelY, 3);
            } else {
                graphics1.drawRegion(images[4], 0, 33, 33, 33, 0, this.reelX, this.reelY + 1, 3);
                graphics1.drawRegion(images[4], 0, 0, 33, 33, 0, this.reelX, this.reelY, 3);
            }
        } else {
            graphics1.drawRegion(images[4], 0, 0, 33, 33, 0, this.reelX, this.reelY, 3);
        }
        // Outside state 5 every reel is drawn at its layout position. Odd outer slots get a
        // backing frame, the highlighted slot gets the shadow overlay, and won slots get the
        // images[3] mark in place of their icon.
        if (state != 5) {
            for (int i1 = 0; i1 < reels.size(); ++i1) {
                Item2 reel = (Item2) reels.get(i1);
                if (i1 < 16 && i1 % 2 != 0) {
                    Renderer.frameSet.drawFrame(0, reel.drawX, reel.drawY, 0, 3, graphics1);
                }
                if (i1 == spinOffset) {
                    if (shadowImage == null) {
                        FrameInfo slotEntry = ImageCache.loadCachedImage((short) 0x321, ImageCache.frameCache, (short) 23000);
                        if (slotEntry != null) {
                            shadowImage = slotEntry.image;
                        }
                    }
                    if (shadowImage != null) {
                        graphics1.drawRegion(shadowImage, 0, 0, 27, 27, 0, reel.drawX, reel.drawY, 3);
                    }
                }
                if (prizeStates != null && prizeStates[i1] == 1) {
                    graphics1.drawRegion(images[3], 0, 0, 33, 33, 0, reel.drawX, reel.drawY, 3);
                } else {
                    reel.drawIcon(graphics1, reel.drawX, reel.drawY, 24, (byte) 0);
                }
            }
        } else {
            // the landed slot is drawn in the centre of the wheel
            graphics1.drawRegion(images[2], 0, frameSteps[frame] * 33, 33, 33, 0, this.reelX, this.reelY, 3);
            // The shadow blinks on even frames while the prize sits in the centre.
            if (frame % 2 == 0) {
                if (shadowImage == null) {
                    FrameInfo slotEntry = ImageCache.loadCachedImage((short) 0x321, ImageCache.frameCache, (short) 23000);
                    if (slotEntry != null) {
                        shadowImage = slotEntry.image;
                    }
                }
                if (shadowImage != null) {
                    graphics1.drawImage(shadowImage, this.reelX, this.reelY, 3);
                }
            }
            Item2 hitReel = (Item2) reels.get(spinOffset);
            hitReel.drawIcon(graphics1, this.reelX, this.reelY, 24, (byte) 0);
        }
    }

    /**
     * stateTicks is set negative on entry to states 2 and 3, giving a short pause before their
     * frame or spin steps begin.
     */
    public final void advanceState() {
        ++stateTicks;
        if (state == 1) {
            // With no prizes left the wheel jumps to state 4 at tick 20, which already passes the
            // stop test's tick > 15.
            if (remainingPrizes <= 0) {
                state = 4;
                stateTicks = 20;
                return;
            }
            // At tick 5 an effect flies from the pressed button to the wheel centre, and at tick
            // 33 the hub animation starts.
            if (stateTicks == 5) {
                if (resultIndex == 4) {
                    effects.add(Effects.create((short) 78, 1, this.spinButton2.posX, this.spinButton2.posY, this.reelX - 5, this.reelY - 5));
                } else {
                    effects.add(Effects.create((short) 78, 2, this.startButton.posX, this.startButton.posY, this.reelX - 5, this.reelY - 5));
                }
            }
            if (stateTicks == 33) {
                state = 2;
                stateTicks = -10;
                frame = 0;
                effects.add(Effects.create((short) 53, 0, this.reelX, this.reelY, this.reelX, this.reelY));
            }
            if (stateTicks >= 100) {
                state = 2;
                stateTicks = -10;
                frame = 0;
                effects.add(Effects.create((short) 53, 0, this.reelX, this.reelY, this.reelX, this.reelY));
            }
        } else if (state == 2) {
            // frame advances from tick 0 and is held at the last frameSteps entry. After 30 ticks
            // the highlight starts moving.
            if (stateTicks >= 0) {
                ++frame;
            }
            if (frame >= frameSteps.length) frame = frameSteps.length - 1;
            if (stateTicks >= 30) {
                state = 3;
                stateTicks = -5;
                frame = 0;
            }
        } else if (state == 3) {
            // Steps come every 6 ticks below 12, every 4 below 20, then every 3, so the highlight
            // speeds up. After 100 ticks state 4 takes over.
            if (stateTicks >= 0) {
                if (stateTicks < 12) {
                    if (stateTicks % 6 == 0) {
                        this.advanceSpin();
                    }
                } else if (stateTicks < 20) {
                    if (stateTicks % 4 == 0) {
                        this.advanceSpin();
                    }
                } else if (stateTicks % 3 == 0) {
                    this.advanceSpin();
                }
            }
            if (stateTicks >= 100) {
                state = 4;
                stateTicks = 0;
            }
        } else if (state == 4) {
            // Here the highlight slows, stepping every 4 ticks below 10 and every 6 after that.
            if (stateTicks >= 0) {
                if (stateTicks < 10) {
                    if (stateTicks % 4 == 0) {
                        this.advanceSpin();
                    }
                } else if (stateTicks % 6 == 0) {
                    this.advanceSpin();
                }
            }
            // The highlight stops only after tick 15 and only on pendingSlot. Two effects mark the
            // slot and move toward the centre.
            if (stateTicks > 15 && spinOffset == pendingSlot) {
                Item2 item2 = (Item2) reels.get(this.pendingSlot);
                effects.add(Effects.create((short) 53, 0, item2.drawX, item2.drawY, item2.drawX, item2.drawY));
                state = 5;
                effects.add(Effects.create((short) 78, 1, item2.drawX, item2.drawY, this.reelX, this.reelY));
                stateTicks = 0;
            }
            if (frame % 15 == 0) {
            }
        } else if (state == 5) {
            // frame advances every 4 ticks and is held at the last reelFrames entry. Tick 24 adds
            // a hub effect, and tick 34 shows the prize name with its icon.
            if (stateTicks >= 0) {
                if (stateTicks % 4 == 0) {
                    ++frame;
                }
            }
            if (frame >= reelFrames.length) frame = reelFrames.length - 1;
            if (stateTicks == 24) {
                effects.add(Effects.create((short) 53, 0, this.reelX, this.reelY, this.reelX, this.reelY));
            }
            if (stateTicks == 34) {
                Item2 item2 = (Item2) reels.get(this.pendingSlot);
                FrameInfo entry = item2.getIcon();
                if (entry != null && entry.image != null) {
                    // A frameCount of -1 triggers refresh before the count is passed to
                    // SpriteFrames.
                    if (entry.frameCount == -1) {
                        entry.refresh();
                    }
                    addEffect(new StringBuffer(" x ")
                        .append(Hud.getName(item2.kind)).toString(),
                        this.reelX, this.reelY, (byte) 3,
                        new SpriteFrames(entry.image, entry.frameCount), 0);
                }
            }
            // At tick 70 the slot is marked won and the wheel returns to state 0. If prizes
            // remain, the highlight steps off the won slot.
            if (stateTicks == 70) {
                state = 0;
                stateTicks = 0;
                if (this.pendingSlot >= 0 && this.pendingSlot < this.prizeStates.length) {
                    this.prizeStates[this.pendingSlot] = 1;
                }
                if (remainingPrizes > 0) {
                    this.advanceSpin();
                }
            }
        }
        // Wraps spinOffset into range after every tick.
        if (reels != null) {
            if (spinOffset >= reels.size()) {
                spinOffset = 0;
            }
            if (spinOffset < 0) {
                spinOffset = reels.size() - 1;
            }
        }
    }

    /**
     * Keeps the array as given and adds its 0 flags to remainingPrizes without resetting it first:
     * {0,1,0} adds 2.
     */
    public final void setPrizes(byte[] rewardedSlots) {
        prizeStates = rewardedSlots;
        for (int index = 0; index < prizeStates.length; index++) {
            if (prizeStates[index] == 0) {
                remainingPrizes++;
            }
        }
    }

    /**
     * A repeat of the current pendingSlot is ignored. Otherwise one prize is taken off
     * remainingPrizes and the sequence restarts at state 1, tick 0.
     */
    public final void spinTo(byte targetSlot) {
        if (this.pendingSlot == targetSlot) return;
        this.pendingSlot = targetSlot;
        remainingPrizes--;
        state = 1;
        stateTicks = 0;
    }

    // moves to the next slot in the spin direction, skipping slots already won
    private void advanceSpin() {
        // Needs a prizeStates entry for every reel index and at least one entry not equal to 1.
        // The direction comes from clockwise, which each spin request flips.
        do {
            spinOffset += (clockwise ? 1 : -1);
            if (spinOffset >= reels.size()) {
                spinOffset = 0;
            }
            if (spinOffset < 0) {
                spinOffset = reels.size() - 1;
            }
        } while (prizeStates[spinOffset] == 1);
    }

    public static void cinitclone() {
    }

    /**
     * Drops the static instance and the cached pointer and shadow images, so paintReels fetches
     * them again.
     */
    public static void clears() {
        instance4 = null;
        shadowImage = null;
        pointerImage = null;
    }


    static {
        // Static.regClass receives id 68 before the empty cinitclone runs.
        Static.regClass(68);
        cinitclone();
    }

}
