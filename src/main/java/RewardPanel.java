/**
 * Shows a popup that animates a reward box over its parent screen, driven by a phase value. Phase
 * 0 loops the idle frames, draws the buttons and accepts input. Phase 2, entered by cancel, keeps
 * the idle frames but hides the buttons and ignores input for 80 updates. Phase 1, started by
 * startReveal with type 16 or 17, has updateState turn the frame count into growing reveal sizes
 * that draw blits, then spawn effects, refresh the shown stats and show the stored message.
 * Effects in the shared effects list are ticked in updateState and painted in draw.
 */
public final class RewardPanel extends ItemGridPanel {

    public static RewardPanel instance5;

    /**
     * phase is 0, 1 or 2; frame indexes idleFrameRows in phases 0 and 2 and spinFrameRows in phase
     * 1, and wraps to 0 at the end of the array in use.
     */
    private int phase, frame;
    /**
     * Edge lengths in pixels of the four quarter squares of images[1]; each grows by 5 per frame
     * from a staggered start and is capped at 55.
     */
    private int slideTop, slideRight, slideBottom, slideLeft;
    /**
     * The lid grows in height up to 90; the crack sizes grow up to 63, 64 and 32 pixels.
     */
    private int lidSlide, crackSlide1, crackSlide2, crackSlide3, crackSlide4, crackSlide5, crackSlide6;
    /**
     * Stored by startReveal and shown with Game.show only when an opening animation finishes.
     */
    private String message2 = "";

    private Button cancelButton;

    /**
     * Set only when inventory entry "7" is an equipped Item2; while null the reward and stats
     * lines are not drawn.
     */
    private Item2 stats;
    /**
     * Vertical shift of the box centre: 10 in touch mode, 22 otherwise.
     */
    private int textOffset = 0;


    // frames for idle reward box
    private int[] idleFrameRows = {
            0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2, 2
    };

    // frames for opening reward box and getting item
    private int[] spinFrameRows = {
            0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2, 2,
            0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2, 2,
            0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2, 2,
            1, 1, 1, 1, 1,
            2, 2, 2, 2,
            0, 0, 0, 0,
            1, 1, 1,
            2, 2, 2,
            0, 0,
            1, 1,
            2, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 1, 2,
            0, 0, 0, 0, 0, 0, 0,
            1, 1, 1, 1, 1, 1, 1,
            2, 2, 2, 2, 2, 2, 2
    };

    static {
        Static.regClass(86);
        cinitclone();
    }

    // create new instance
    public RewardPanel() {
        // The panel is centred, sitting 5 pixels above the vertical centre; for example centerX
        // 120 gives originX 45.
        width = 150;
        height = 190 + Game.lineHeight;
        originX = ScreenSize.centerX - width / 2;
        originY = ScreenSize.centerY - height / 2 - 5;

        textOffset = 10;
        // Without touch the panel is 30 pixels shorter and the box sits 12 pixels lower.
        if (!Game.touchMode) {
            height -= 30;
            textOffset += 12;
        }
        buttons = new ObjectList();

        // Command ids 0 and 1 match the confirm and cancel cases in handleCommand.
        closeButton = new Button(Strings.instance.confirmLabel, 0, this);

        cancelButton = new Button(Strings.instance.cancelLabel, 1, this);

        buttons.add(closeButton);
        buttons.add(cancelButton);

        if (Game.touchMode){
            // Confirm goes 60 pixels right of centre near the top; cancel goes to the bottom
            // centre, one line height above the bottom edge.
            closeButton.place(originX + width / 2 + 60, originY + 20, Assets.closeIcon, "");
            cancelButton.place(originX + width / 2, originY + height - Game.lineHeight + 5, Assets.closeIcon, "");

            leftButton = closeButton;
            rightButton = cancelButton;
        }
        else{
            // The fields take the buttons that placeButton returns; the buttons list keeps the
            // ones added above.
            closeButton = Renderer.placeButton(closeButton, 2);
            cancelButton = Renderer.placeButton(cancelButton, 0);
            centerSoftKey = closeButton;
            leftSoftKey = cancelButton;
        }

        Item2 item;
        // Looks up inventory entry "7"; stats stays null unless it exists and is equipped.
        item = (Item2) GameWorld.hero.inventory.get("7");
        if (item != null && item.equipped){
            stats = item;
        }
    }

    // handle button press
    public final void handleCommand(int buttonId, int index) {
        switch (buttonId) {
            case 0:
                // confim
                if (parent != null) {
                    parent.enterFrom(parent.parent);
                } else {
                    Game.popScreen();
                }
                break;
            case 1:
                // cancel
                Network.getInstance().sendCommand((byte) 15, (short) -1, (byte) 0);
                // staring reward animation
                phase = 2;
                timer = 0;
                break;
        }
    }

    // draw popup content
    public final void draw(Graphics g) {
        // The parent is drawn first so the popup appears on top of it.
        if (parent != null) {
            parent.draw(g);
        }

        Game.resetClip(g);
        Hud.paintStatusBar(g, ScreenSize.centerX - 160, 3 + GameWorld.topOffset);
        Renderer.drawPanel(g, ScreenSize.centerX - width / 2, originY, width, height, 0);

        if (stats != null){
            Fonts.titleFont.drawString(g, Strings.instance.rewardLabel + ": +" + stats.quantity, originX + 10, originY + 33, 0);
            Fonts.titleFont.drawString(g, Strings.instance.statsLabel + stats.value, originX + 10, originY + 33 + Game.lineHeight, 0);

        }

        // Images load lazily here, before any images[] index is read.
        if (Renderer.images == null) {
            Renderer.loadImages();
        }

        // images[7] is centred near the top; images[0] sits behind the box and images[5] is drawn
        // over it later.
        g.drawImage(Renderer.images[7], originX + width / 2, originY + 20, 3);

        g.drawImage(Renderer.images[0], originX + width / 2, originY + height / 2 + textOffset, 3);

        // Each row value selects a 48x50 slice of images[6], 50 pixels per row; anchor 3 centres
        // it on the box.
        if (phase == 0 || phase == 2) {
            // idle
            g.drawRegion(Renderer.images[6], 0, idleFrameRows[frame] * 50, 48, 50, 0, originX + width / 2, originY + height / 2 + textOffset, 3);
        } else if (phase == 1) {
            // opening

            // every third frame is skipped near the end, which makes the box flicker
            if (frame < 115 || Game.tick % 3 != 0) {
                // Each quarter is a growing square pinned to one corner of the 110-pixel image;
                // sizes of zero or below, before a part starts, are not drawn.
                if (slideTop > 0) {
                    g.drawRegion(Renderer.images[1], 0, 55 - slideTop, slideTop, slideTop, 0, originX + width / 2 - 55, originY + height / 2 + textOffset - slideTop, 0);
                }
                if (slideRight > 0) {
                    g.drawRegion(Renderer.images[1], 55, 0, slideRight, slideRight, 0, originX + width / 2, originY + height / 2 + textOffset - 55, 0);
                }
                if (slideBottom > 0) {
                    g.drawRegion(Renderer.images[1], 110 - slideBottom, 55, slideBottom, slideBottom, 0, originX + width / 2 + 55 - slideBottom, originY + height / 2 + textOffset, 0);
                }
                if (slideLeft > 0) {
                    g.drawRegion(Renderer.images[1], 55 - slideLeft, 110 - slideLeft, slideLeft, slideLeft, 0, originX + width / 2 - slideLeft, originY + height / 2 + textOffset + 55 - slideLeft, 0);
                }

                if (lidSlide > 0) {
                    // The lid is a 90-pixel-wide strip whose height grows from the top.
                    g.drawRegion(Renderer.images[2], 0, 0, 90, lidSlide, 0, originX + width / 2 - 45, originY + height / 2 + textOffset - 45, 0);
                }

                if (crackSlide1 > 0) {
                    // crackSlide1 reveals a square from the top left; crackSlide2 adds 2-pixel
                    // strips along the right and bottom edges of the 64-pixel area.
                    g.drawRegion(Renderer.images[3], 0, 0, crackSlide1, crackSlide1, 0, originX + width / 2 - 32, originY + height / 2 + textOffset - 32, 0);
                }
                if (crackSlide2 > 0) {
                    g.drawRegion(Renderer.images[3], 62, 0, 2, crackSlide2, 0, originX + width / 2 + 32 - 2, originY + height / 2 + textOffset - 32, 0);
                    g.drawRegion(Renderer.images[3], 0, 62, crackSlide2, 2, 0, originX + width / 2 - 32, originY + height / 2 + textOffset + 32 - 2, 0);
                }

                if (crackSlide3 > 0) {
                    // The four 32-pixel quadrants of images[4] each grow from a different corner.
                    g.drawRegion(Renderer.images[4], 32 - crackSlide3, 0, crackSlide3, crackSlide3, 0, originX + width / 2 - crackSlide3, originY + height / 2 + textOffset - 32, 0);
                }
                if (crackSlide4 > 0) {
                    g.drawRegion(Renderer.images[4], 0, 32, crackSlide4, crackSlide4, 0, originX + width / 2 - 32, originY + height / 2 + textOffset, 0);
                }
                if (crackSlide5 > 0) {
                    g.drawRegion(Renderer.images[4], 32, 64 - crackSlide5, crackSlide5, crackSlide5, 0, originX + width / 2, originY + height / 2 + textOffset + 32 - crackSlide5, 0);
                }
                if (crackSlide6 > 0) {
                    g.drawRegion(Renderer.images[4], 64 - crackSlide6, 32 - crackSlide6, crackSlide6, crackSlide6, 0, originX + width / 2 + 32 - crackSlide6, originY + height / 2 + textOffset - crackSlide6, 0);
                }
            }

            g.drawRegion(Renderer.images[6], 0, spinFrameRows[frame] * 50, 48, 50, 0, originX + width / 2, originY + height / 2 + textOffset, 3);
        }

        g.drawImage(Renderer.images[5], originX + width / 2, originY + height / 2 + textOffset, 3);

        Game.resetClip(g);

        // draw fx
        Actor actor;
        for (int i = 0; i < effects.size(); i++) {
            actor = (Actor) effects.get(i);
            // Effects on layer -1 are skipped; each other effect gets both paint and paintAt.
            if (actor.layer != -1) {
                actor.paint(g);
                actor.paintAt(g, 0, 0);
            }
        }

        // Buttons appear only in phase 0, matching the phases where touch and keys are handled.
        if (phase == 0 && buttons != null) {
            // show buttons
            Button button;
            for (int i = 0; i < buttons.size(); i++) {
                button = (Button) buttons.get(i);
                button.draw(g, button.posX, button.posY);
            }
        }
    }

    // update frame counters
    public final void updateState() {
        // The parent is updated first so the screen behind keeps animating.
        if (parent != null) {
            parent.update();
        }

        Actor actor;
        for (int i = 0; i < effects.size(); i++) {
            actor = (Actor) effects.get(i);
            actor.tick();
            if (actor.done) {
                // i is stepped back after a removal so the element that moves into slot i is not
                // skipped.
                effects.remove(actor);
                i--;
            }
        }

        if (phase == 2) {
            timer++;
            // The cooldown lasts 80 updates; handleCommand resets timer when it starts.
            if (timer >= 80){
                phase = 0;
            }
        }
        // frame advances on every update in every phase; the checks below wrap it.
        frame++;

        if (phase == 0 || phase == 2) {
            if (frame >= idleFrameRows.length) {
                frame = 0;
            }
        } else if (phase == 1) {
            // The sides start 11 frames apart and each needs 11 frames to reach 55; for example at
            // frame 15 slideTop is 75 capped to 55, slideRight is 20 and slideBottom is -35, so it
            // is not drawn yet.
            slideTop = frame * 5;
            if (slideTop > 55) {
                slideTop = 55;
            }

            slideRight = (frame - 11) * 5;
            if (slideRight > 55) {
                slideRight = 55;
            }

            slideBottom = (frame - 22) * 5;
            if (slideBottom > 55) {
                slideBottom = 55;
            }

            slideLeft = (frame - 33) * 5;
            if (slideLeft > 55) {
                slideLeft = 55;
            }

            // The lid starts at frame 44 and reaches 90 at frame 62.
            lidSlide = (frame - 44) * 5;
            if (lidSlide > 90) {
                lidSlide = 90;
            }

            // crackSlide1 starts at frame 59 and is capped at 63 from frame 72, when crackSlide2
            // starts.
            crackSlide1 = (frame - 59) * 5;
            if (crackSlide1 > 63) {
                crackSlide1 = 63;
            }

            crackSlide2 = (frame - 72) * 5;
            if (crackSlide2 > 64) {
                crackSlide2 = 64;
            }

            // The quadrant cracks start 6 frames apart, at 85, 91, 97 and 103, each reaching 32
            // within 7 frames.
            crackSlide3 = (frame - 85) * 5;
            if (crackSlide3 > 32) {
                crackSlide3 = 32;
            }

            crackSlide4 = (frame - 91) * 5;
            if (crackSlide4 > 32) {
                crackSlide4 = 32;
            }

            crackSlide5 = (frame - 97) * 5;
            if (crackSlide5 > 32) {
                crackSlide5 = 32;
            }

            crackSlide6 = (frame - 103) * 5;
            if (crackSlide6 > 32) {
                crackSlide6 = 32;
            }


            // All reveal sizes are recomputed from frame on each phase 1 update, so only some are
            // cleared here.
            if (frame >= spinFrameRows.length) {
                // animations done
                frame = 0;

                slideTop = 0;
                slideRight = 0;

                lidSlide = 0;
                phase = 0;

                Item2 item;
                // Re-reads entry "7" so the shown stats reflect the reward just revealed.
                item = (Item2) GameWorld.hero.inventory.get("7");
                if (item != null && item.equipped){
                    stats = item;
                }

                Game.show(message2);
            }

            // effect in box near the end of the opening animation
            if (frame >= spinFrameRows.length - 50 && frame <= spinFrameRows.length - 20 && frame % 5 == 0) {
                // Within the last 50 to 20 frames, effect 10 is spawned on each frame divisible by
                // 5, at a point 5 pixels below the panel centre rather than at the box offset.
                spawnEffect((short) 10, 0, originX + width / 2, originY + height / 2 + 5, originX + width / 2, originY + height / 2 + 5);
            }

            // show special effects based on reward
            if (frame == spinFrameRows.length - 20) {
                // mode comes from startReveal: 16 spawns effect 79 with variant 0, or 2 when
                // playerSide is 1, plus 76 and 53; 17 spawns 79 with variant 1 or 3, plus 77.
                int effectId = 0;

                if (mode == 16) {
                    effectId = 0;
                    if (Game.playerSide == 1){
                        effectId = 2;
                    }

                    spawnEffect((short) 79, effectId, originX + width / 2, originY + height / 2 + textOffset, originX + width / 2, originY + height / 2 + textOffset);
                    spawnEffect((short) 76, 0, originX + width / 2, originY + height / 2 + textOffset, originX + width / 2, originY + height / 2 + textOffset);
                    spawnEffect((short) 53, 0, originX + width / 2, originY + height / 2 + textOffset, originX + width / 2, originY + height / 2 + textOffset);
                } else if (mode == 17) {
                    effectId = 1;
                    if (Game.playerSide == 1){
                        effectId = 3;
                    }

                    spawnEffect((short) 79, effectId, originX + width / 2, originY + height / 2 + textOffset, originX + width / 2, originY + height / 2 + textOffset);
                    spawnEffect((short) 77, 0, originX + width / 2, originY + height / 2 + textOffset, originX + width / 2, originY + height / 2 + textOffset);
                }
            }
        }
    }

    // handle screen touch
    public final void handleTouch() {
        // Touches release buttons only in phase 0, when they are shown.
        if (phase == 0 && buttons != null) {
            // check buttons
            Button button;
            for (int i = 0; i < buttons.size(); i++) {
                button = (Button) buttons.get(i);
                button.release();
            }
        }
    }

    // handle keypresses
    public final void handleInput() {
        // Keys are dropped during the opening and cooldown phases.
        if (phase != 0) {
            // ignore
        } else {
            super.callSuperInput();
        }
    }

    // start reveal animation
    public final void startReveal(byte type, String message) {
        // Only types 16 and 17 restart the opening; any other type just stores the message, which
        // is shown only after a later opening ends.
        if (type == 16 || type == 17) {
            frame = 0;
            slideTop = 0;
            slideRight = 0;

            lidSlide = 0;

            // reset phase to opening
            phase = 1;

            // set mode to prize type
            mode = type;
        }

        message2 = message;
        // Clears the cancel button's press state so it is not left looking held.
        if (cancelButton != null) {
            cancelButton.pressed = false;
            cancelButton.pressFrames = 0;
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        instance5 = null;
    }
}
