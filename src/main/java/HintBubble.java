/**
 * Tutorial hint bubble: wraps a text, places it by an anchor and can show an
 * animated pointing hand next to the element the hint refers to.
 */
public final class HintBubble extends Component {
   /**
    * Step ids. Each bubble keeps one in stepId, and GameUtils.currentStep holds the one handleKey
    * acts on. The constructor, checkStart, checkEnd and advance all switch on these values, so
    * renumbering one changes every switch. STEP_RETURN_LOGIN to STEP_SESSION_FULL must stay
    * consecutive, because the constructor picks their text by offset from STEP_RETURN_LOGIN.
    */
   private static final int STEP_WELCOME       = 0;
   private static final int STEP_CREATE_NAME   = 1;
   private static final int STEP_CUSTOMIZE     = 2;
   private static final int STEP_SELECT_CLASS  = 3;
   private static final int STEP_SELECT_ROLE   = 4;
   private static final int STEP_EQUIP_ITEM    = 5;
   private static final int STEP_CAST_SPELL    = 6;
   private static final int STEP_ATTACK        = 7;
   private static final int STEP_TALK_NPC      = 8;
   private static final int STEP_USE_PORTAL    = 9;
   private static final int STEP_DROP_ITEM     = 10;
   private static final int STEP_INV_ACTION    = 11;
   private static final int STEP_TRADE_RESULT  = 12;
   private static final int STEP_TRADE_INFO    = 13;
   private static final int STEP_TRADE_OFFER   = 14;
   private static final int STEP_STAT_DIALOG   = 15;
   private static final int STEP_COMBAT_INFO   = 16;
   private static final int STEP_COMBAT_DIALOG = 17;
   private static final int STEP_FIRST_LOGIN   = 18;
   private static final int STEP_RETURN_LOGIN  = 19;
   private static final int STEP_SESSION_END   = 20;
   private static final int STEP_SESSION_FULL  = 21;
   /**
    * Variant chosen by the caller. Within one step it selects the text, pointer and marker. For a
    * variant a step does not handle, advance returns without finishing.
    */
   private int option;
   /**
    * Wrap width in pixels. It is 100 unless a case sets 140 before the common wrap after the
    * switch.
    */
   private int width;
   /**
    * Equals lines.length * Game.lineHeight, and stays 0 when there is no text.
    */
   private int height;
   /**
    * posX/posY is the point the bubble is placed against. The top-left corner is derived from it
    * at the end of the constructor.
    */
   private int posX;
   private int posY;
   /**
    * Positioning code read at the end of the constructor, which handles 0, 1, 2, 3, 33 and -1. A
    * case that never sets it, such as STEP_TALK_NPC with no matching creature, keeps the field
    * default 0.
    */
   private int anchor;
   private String text;
   /**
    * Wrapped text. It stays null for steps without text, and draw uses that to skip the panel.
    */
   private String[] lines;
   /**
    * Receives the text through setText at the end of the constructor. Its isDone result gates
    * advance.
    */
   private TextArea textRenderer = new TextArea();
   public boolean visible = false;
   /**
    * Set by the constructor for steps that only open a dialog or have nothing to show, and by
    * advance when a step completes. Nothing in this class clears it.
    */
   public boolean finished = false;
   /**
    * Only the STEP_TALK_NPC case sets this, when a creature of kind 3, 4 or 7 is found.
    */
   public boolean targetFound = false;
   private int stepId;
   /**
    * Top-left corner of the panel, computed from posX/posY and anchor.
    */
   private int drawX;
   private int drawY;
   private Button button;
   private Fonts font;
   /**
    * Animated hand. It stays null when a step spawns none, and then draw and update skip it.
    */
   private Projection pointer;

   /**
    * Builds the bubble for one step and variant in three phases. The switch fills the text, anchor
    * point, anchor, width and pointer, and it often also moves GameUtils.currentStep and clears
    * input. Next, the text is wrapped to get the height. Last, drawX and drawY are derived from
    * the anchor and the text is laid out. A case that places its pointer relative to height must
    * wrap inside the switch, because the common wrap runs only afterwards.
    */
   public HintBubble(int stepId, int variant) {
      this.stepId = stepId;
      this.option = variant;
      this.visible = true;
      this.width = 100;
      this.font = Fonts.regular;

      switch(this.stepId) {
         case STEP_WELCOME:
            // Shows a modal dialog with a single OK button instead of a bubble. No text is set, so
            // nothing is drawn and the bubble is finished at once. The button reply arrives in
            // handleCommand.
            this.button = new Button(Strings.labelOk, 2, this);
            Game.show(Strings.texts[0], this.button, false);
            this.finished = true;
            break;

         case STEP_CREATE_NAME:
            this.text = Strings.texts[2];
            this.posX = 100;
            this.posY = 5;
            this.anchor = 0;
            // The pointer starts 20px below the anchor point and slides left (direction 0).
            this.spawnPointer(this.posX, this.posY + 20, 0);
            GameUtils.currentStep = this.stepId;
            Game.clearInput();
            break;

         case STEP_CUSTOMIZE:
            if (this.option == 0) {
               this.text = Strings.texts[3];
            } else if (this.option == 1) {
               if (Game.helpMode) {
                  this.text = Strings.texts[5];
               } else {
                  this.text = Strings.texts[4];
               }
            }

            // Wrapped here, ahead of the common wrap, because the help-mode branch below puts the
            // pointer at posY + height and needs the height now.
            this.lines = this.font.wrap(this.text, this.width);
            this.height = this.lines.length * Game.lineHeight;

            // In help mode, unless layoutMode is 1, anchor 1 puts the bubble's top-right corner
            // 30px above anchor point 1, and the pointer moves down from the bubble's bottom edge
            // (direction 5). Otherwise anchor 33 centres the bubble above point 2, with the
            // pointer at the point itself.
            if (Game.helpMode && Hud.layoutMode != 1) {
               this.posX = Hud.anchorPoints[1][0];
               this.posY = Hud.anchorPoints[1][1] - 30;
               this.anchor = 1;
               this.spawnPointer(this.posX, this.posY + this.height, 5);
            } else {
               this.posX = Hud.anchorPoints[2][0];
               this.posY = Hud.anchorPoints[2][1] - 30;
               this.anchor = 33;
               this.spawnPointer(this.posX, this.posY, 5);
            }

            GameUtils.currentStep = this.stepId;
            Game.clearInput();
            break;

         case STEP_SELECT_CLASS:
            if (Game.helpMode) {
               if (Hud.layoutMode == 1) {
                  this.text = Strings.texts[8];
                  this.posX = ScreenSize.centerX;
                  // Standard bottom-centre placement, used by many cases: posY is two tiles above
                  // the screen bottom, and anchor 33 puts the bubble's bottom edge there. For
                  // example, screenHeight 320 and tileSize 16 give posY 288.
                  this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
                  this.anchor = 33;
               } else {
                  this.text = Strings.texts[7];
                  this.posX = Hud.sceneX + 15;
                  this.posY = Hud.sceneY - 45;
                  this.anchor = 0;
                  this.lines = this.font.wrap(this.text, this.width);
                  this.height = this.lines.length * Game.lineHeight;
                  // The height is needed now because the pointer starts at the bubble's bottom
                  // edge. Direction 3 moves it downward.
                  this.spawnPointer(this.posX, this.posY + this.height, 3);
               }
            } else {
               this.text = Strings.texts[6];
               this.posX = ScreenSize.centerX;
               this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
               this.anchor = 33;
            }

            GameUtils.currentStep = this.stepId;
            Game.clearInput();
            break;

         case STEP_SELECT_ROLE:
            if (Game.helpMode) {
               if (Hud.layoutMode == 1) {
                  this.text = Strings.texts[8];
                  this.posX = ScreenSize.centerX;
                  this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
                  this.anchor = 33;
               } else {
                  this.text = Strings.texts[10];
                  // Anchor 1 ends the bubble 15px left of slot point 3. Direction 1 slides the
                  // pointer right, toward the slot.
                  this.posX = Hud.slotPoints[3][0] - 15;
                  this.posY = Hud.slotPoints[3][1];
                  this.anchor = 1;
                  this.spawnPointer(this.posX, this.posY + 20, 1);
               }
            } else {
               this.text = Strings.texts[9];
               this.posX = ScreenSize.centerX;
               this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
               this.anchor = 33;
            }

            GameUtils.currentStep = this.stepId;
            Game.clearInput();
            break;

         case STEP_EQUIP_ITEM:
            if (Game.helpMode) {
               this.text = Strings.texts[18];
               this.posX = Hud.slotPoints[2][0] - 15;
               this.posY = Hud.slotPoints[2][1] + 20;
               // Anchor -1 puts the bubble's bottom-right corner here, so the bubble sits above
               // and left of the point. The pointer starts 5px above it and slides right.
               this.anchor = -1;
               this.spawnPointer(this.posX, this.posY - 5, 1);
            } else {
               this.text = Strings.texts[17];
               this.posX = ScreenSize.centerX;
               this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
               this.anchor = 33;
            }

            GameUtils.currentStep = this.stepId;
            Game.clearInput();
            break;

         case STEP_CAST_SPELL:
            if (Game.helpMode) {
               this.text = Strings.texts[13];
               // The bubble's left edge sits 35px right of slot point 1. The pointer, 15px lower,
               // slides left toward the slot.
               this.posX = Hud.slotPoints[1][0] + 35;
               this.posY = Hud.slotPoints[1][1];
               this.anchor = 0;
               this.spawnPointer(this.posX, this.posY + 15, 0);
            } else {
               this.text = Strings.texts[12];
               this.posX = ScreenSize.centerX;
               this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
               this.anchor = 33;
            }

            GameUtils.currentStep = this.stepId;
            Game.clearInput();
            break;

         case STEP_ATTACK:
            if (Game.helpMode) {
               this.text = Strings.texts[15];
               // Both branches place the bubble and pointer the same way; only the text differs.
               this.posX = Hud.menuX + 35;
               this.posY = Hud.menuY;
               this.anchor = 0;
               this.spawnPointer(this.posX, this.posY + 15, 0);
            } else {
               this.text = Strings.texts[14];
               this.posX = Hud.menuX + 35;
               this.posY = Hud.menuY;
               this.anchor = 0;
               this.spawnPointer(this.posX, this.posY + 15, 0);
            }

            GameUtils.currentStep = this.stepId;
            Game.clearInput();
            break;

         case STEP_TALK_NPC:
            if (Game.helpMode) {
               this.text = Strings.texts[20];
            } else {
               this.text = Strings.texts[19];
            }

            // The first entity with kind 3, 4 or 7 wins, and every entity is cast to Creature on
            // the way. If none matches, posX/posY stay 0, no pointer is spawned and targetFound
            // stays false.
            for(int i = 0; i < GameWorld.entities.size(); ++i) {
               Creature creature = (Creature)GameWorld.entities.get(i);
               if (creature.kind == 3 || creature.kind == 4 || creature.kind == 7) {
                  this.posX = creature.x;
                  // The bubble's bottom edge sits 40px above the creature's position. The pointer
                  // starts at the same point and moves down.
                  this.posY = creature.y - 40;
                  this.anchor = 33;
                  this.spawnPointer(this.posX, this.posY, 3);
                  this.targetFound = true;
                  break;
               }
            }

            // Sets the following step id rather than this one, so handleKey next takes its
            // STEP_USE_PORTAL branch.
            GameUtils.currentStep = STEP_USE_PORTAL;
            Game.clearInput();
            break;

         case STEP_USE_PORTAL:
            if (Game.helpMode) {
               this.text = Strings.texts[22];
               this.posX = 100;
               this.posY = 5;
               this.anchor = 0;
               this.spawnPointer(this.posX, this.posY + 20, 0);
            } else {
               this.text = Strings.texts[21];
               this.posX = 20;
               this.posY = ScreenSize.screenHeight - 30;
               // Anchor 2 puts the bubble's bottom-left corner at (20, screenHeight - 30). The
               // pointer starts there and moves down.
               this.anchor = 2;
               this.spawnPointer(this.posX, this.posY, 3);
            }

            // Again hands currentStep to the next id, so handleKey next takes its STEP_DROP_ITEM
            // branch.
            GameUtils.currentStep = STEP_DROP_ITEM;
            Game.clearInput();
            break;

         case STEP_DROP_ITEM:
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;

            if (this.option == 0) {
               this.width = 140;
               this.text = Strings.texts[23];
               GameUtils.currentStep = STEP_DROP_ITEM;
               Game.clearInput();
               // Tab pointer at panelX + 42, panelY + 36, which is row 0. Later steps add
               // tabHeight times 1 to 5 for lower rows, matching the MenuScreen selectedIndex they
               // set.
               this.spawnPointer(Assets.panelX + 22 + 20, Assets.panelY + 36, 0);
            } else if (this.option == 1) {
               this.text = Strings.texts[24];
               // Left edge of a grid of BoardScreen.columns cells centred in the panel, plus a
               // 10px inset.
               int baseX = Assets.panelX + Assets.panelWidth / 2 - (Assets.gridCell * BoardScreen.columns / 2) + 10;
               int baseY = Assets.panelY + 32;

               // Points at the first slot whose slotType is 4. If there is none, no pointer is
               // spawned.
               for(int slot = 0; slot < Inventory.slots.size(); ++slot) {
                  Item2 item = (Item2)Inventory.slots.get(slot);
                  if (item.slotType == 4) {
                     // Column is slot % columns and row is slot / columns. For example, columns 4,
                     // gridCell 24 and slot 6 give column 2, row 1, so x = baseX + 48 + 12 + 14
                     // and y = baseY + 24 + 12. Direction 10 slides left by 3px steps.
                     this.spawnPointer(baseX + slot % BoardScreen.columns * Assets.gridCell + Assets.gridCell / 2 + 14, baseY + slot / BoardScreen.columns * Assets.gridCell + Assets.gridCell / 2, 10);
                     break;
                  }
               }
            }
            break;

         case STEP_INV_ACTION:
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;
            this.width = 140;

            if (this.option == 0) {
               // When the current screen is a MenuScreen, selects tab 1 and refreshes it, so the
               // open tab matches the pointer row at tabHeight * 1.
               if (Game.currentScreen instanceof MenuScreen) {
                  ((MenuScreen) Game.currentScreen).selectedIndex = 1;
                  ((MenuScreen) Game.currentScreen).selectCurrent();
                  ((MenuScreen) Game.currentScreen).selected.refresh();
               }

               this.text = Strings.texts[25];
               this.spawnPointer(Assets.panelX + 22 + 20, Assets.panelY + 36 + Assets.tabHeight, 0);
            } else if (this.option == 1) {
               this.text = Strings.texts[26];
               // Points 32px right and 12px below hotbar slot position 1, sliding left with the
               // short direction-10 motion.
               this.spawnPointer(HotbarPanel.slotPositions[1][0] + 20 + 12, HotbarPanel.slotPositions[1][1] + 12, 10);
            } else if (this.option == 2) {
               // Text only, with no pointer.
               this.text = Strings.texts[27];
            }
            break;

         case STEP_TRADE_RESULT:
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;

            if (this.option == 0) {
               this.width = 140;
               this.text = Strings.texts[36];
               // tabHeight << 1 is row 2, the same tab that selectedIndex 2 opens below.
               this.spawnPointer(Assets.panelX + 22 + 20, Assets.panelY + 36 + (Assets.tabHeight << 1), 0);

               if (Game.currentScreen instanceof MenuScreen) {
                  ((MenuScreen) Game.currentScreen).selectedIndex = 2;
                  ((MenuScreen) Game.currentScreen).selectCurrent();
                  ((MenuScreen) Game.currentScreen).selected.refresh();
               }
            } else if (this.option == 1) {
               this.width = 140;
               this.text = Strings.texts[37];
               // For example, with panelWidth 200: 100 - 65 + 10 + 44 gives panelX + 89. Option 2
               // uses three quarters instead: (178 / 4) * 3 = 132, giving panelX + 177. The
               // division truncates before the multiply.
               this.spawnPointer(Assets.panelX + Assets.panelWidth / 2 - (Assets.panelWidth - 70) / 2 + 10 + (Assets.panelWidth - 22) / 4, Assets.panelY + 20, 0);
            } else if (this.option == 2) {
               this.width = 140;
               this.text = Strings.texts[38];
               this.spawnPointer(Assets.panelX + Assets.panelWidth / 2 - (Assets.panelWidth - 70) / 2 + 10 + (Assets.panelWidth - 22) / 4 * 3, Assets.panelY + 20, 0);

               // Option 2 also fires onSelected on the MenuScreen's selected element.
               if (Game.currentScreen instanceof MenuScreen) {
                  ((MenuScreen) Game.currentScreen).selected.onSelected();
               }
            } else if (this.option == 3) {
               this.width = 140;
               this.text = Strings.texts[39];
            }
            break;

         case STEP_TRADE_INFO:
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;
            this.width = 140;
            // The text is the same for any option, but advance only finishes this step for option
            // 0.
            this.text = Strings.texts[32];
            break;

         case STEP_TRADE_OFFER:
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;

            if (this.option == 0) {
               this.width = 140;
               this.text = Strings.texts[28];
               // Only option 0 claims currentStep. The other options leave it as it was.
               GameUtils.currentStep = STEP_TRADE_OFFER;
               Game.clearInput();
            } else if (this.option == 1) {
               this.text = Strings.texts[29];
               this.posX = 100;
               this.posY = 5;
               this.anchor = 0;
               this.spawnPointer(this.posX, this.posY + 20, 0);
            } else if (this.option == 2) {
               this.text = Strings.texts[30];
               // tabHeight << 2 points at row 4, the tab handleKey opens with selectedIndex 4.
               this.spawnPointer(Assets.panelX + 22 + 20, Assets.panelY + 36 + (Assets.tabHeight << 2), 0);
            } else if (this.option == 3) {
               this.text = Strings.texts[31];
            }
            break;

         case STEP_STAT_DIALOG:
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;

            if (this.option == 0) {
               this.width = 140;
               this.text = Strings.texts[33];
               // Row 3 pointer, paired with selectedIndex 3 below.
               this.spawnPointer(Assets.panelX + 22 + 20, Assets.panelY + 36 + Assets.tabHeight * 3, 0);

               if (Game.currentScreen instanceof MenuScreen) {
                  ((MenuScreen) Game.currentScreen).selectedIndex = 3;
                  ((MenuScreen) Game.currentScreen).selectCurrent();
                  ((MenuScreen) Game.currentScreen).selected.refresh();
               }
            } else if (this.option == 1) {
               this.width = 140;
               this.text = Strings.texts[34];
               // For example, with panelWidth 200: 100 - 65 + 10 + 60 gives panelX + 105, and y is
               // panelY + 56.
               this.spawnPointer(Assets.panelX + Assets.panelWidth / 2 - (Assets.panelWidth - 70) / 2 + 10 + 40 + 20, Assets.panelY + 32 + 24, 0);
            }
            break;

         case STEP_COMBAT_INFO:
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;
            // Set before the option checks, for every variant. handleKey has no STEP_COMBAT_DIALOG
            // branch, so its default records marker (17, 0).
            GameUtils.currentStep = STEP_COMBAT_DIALOG;
            Game.clearInput();

            if (this.option == 0) {
               // Option 0 shows only outside help mode and option 1 only inside it. In the other
               // case the bubble is finished at once with no text.
               if (!Game.helpMode) {
                  this.width = 140;
                  this.text = Strings.texts[40];
                  // Row 5 pointer, paired with selectedIndex 5.
                  this.spawnPointer(Assets.panelX + 22 + 20, Assets.panelY + 36 + Assets.tabHeight * 5, 0);

                  if (Game.currentScreen instanceof MenuScreen) {
                     ((MenuScreen) Game.currentScreen).selectedIndex = 5;
                     ((MenuScreen) Game.currentScreen).selectCurrent();
                     ((MenuScreen) Game.currentScreen).selected.refresh();
                  }
               } else {
                  this.finished = true;
               }
            } else if (this.option == 1) {
               if (Game.helpMode) {
                  this.width = 140;
                  this.text = Strings.texts[41];
                  this.anchor = 0;
                  this.posX = Hud.slotPoints[4][0] + 35;
                  this.posY = Hud.slotPoints[4][1] + 35;
                  this.spawnPointer(this.posX, this.posY, 0);
               } else {
                  this.finished = true;
               }
            }
            break;

         case STEP_COMBAT_DIALOG:
            // Nothing to show: finished immediately, with no text or pointer.
            this.finished = true;
            break;

         case STEP_FIRST_LOGIN:
            ObjectList buttons = new ObjectList();
            // Yes carries value 1 and No carries value 0. handleCommand's case 1 treats value 1 as
            // acceptance.
            buttons.add(new Button(Strings.labelYes, 1, 1, this));
            buttons.add(new Button(Strings.labelNo, 1, 0, this));
            Game.show(Strings.texts[1], buttons, false);
            this.finished = true;
            break;

         case STEP_RETURN_LOGIN:
         case STEP_SESSION_END:
         case STEP_SESSION_FULL:
            this.width = 140;
            this.posX = ScreenSize.centerX;
            this.posY = ScreenSize.screenHeight - (Game.tileSize << 1);
            this.anchor = 33;
            // Text is chosen by offset. STEP_RETURN_LOGIN (19) gives texts[42], STEP_SESSION_END
            // (20) gives texts[43] and STEP_SESSION_FULL (21) gives texts[44]. No pointer is
            // spawned.
            this.text = Strings.texts[42 + (this.stepId - STEP_RETURN_LOGIN)];
      }

      // Wrap the text to the bubble width
      if (this.text != null) {
         // Runs after the switch so that a width of 140 set by a case takes effect. Cases that
         // wrapped earlier at width 100 get the same result again.
         this.lines = this.font.wrap(this.text, this.width);
         this.height = this.lines.length * Game.lineHeight;
      }

      // Apply anchor-based positioning
      if (this.anchor == 0) {
         // Anchor codes: 0 puts the top-left corner at the point, 1 the top-right, 2 the
         // bottom-left, -1 the bottom-right, 33 the bottom-centre, and 3 centres both ways. For
         // example, anchor 33 with width 140, height 36 and point (120, 288) gives drawX 50 and
         // drawY 252.
         this.drawX = this.posX;
         this.drawY = this.posY;
      } else if (this.anchor == 1) {
         this.drawX = this.posX - this.width;
         this.drawY = this.posY;
      } else if (this.anchor == 33) {
         this.drawX = this.posX - this.width / 2;
         this.drawY = this.posY - this.height;
      } else if (this.anchor == 3) {
         this.drawX = this.posX - this.width / 2;
         this.drawY = this.posY - this.height / 2;
      } else if (this.anchor == -1) {
         this.drawX = this.posX - this.width;
         this.drawY = this.posY - this.height;
      } else if (this.anchor == 2) {
         this.drawX = this.posX;
         this.drawY = this.posY - this.height;
      }

      // Lay the text out inside the bubble
      if (this.text != null) {
         // Text starts 3px inside the corner. draw widens the panel by 3 to keep the right margin.
         this.textRenderer.setText(this.text, this.drawX + 3, this.drawY + 3, this.width, this.font);
      }

      // Requests a repaint so the new bubble shows.
      Game.refresh();
   }

   /**
    * Handles replies from the dialogs this class opens. Every call then also goes to
    * super.handleCommand, whatever the controlId.
    */
   public final void handleCommand(int controlId, int value) {
      switch (controlId) {
         case 0:
            // Re-asks the same Yes/No question that STEP_FIRST_LOGIN opens.
            ObjectList buttons = new ObjectList();
            buttons.add(new Button(Strings.labelYes, 1, 1, this));
            buttons.add(new Button(Strings.labelNo, 1, 0, this));
            Game.show(Strings.texts[1], buttons, false);
            break;
         case 1:
            // Closes the dialog. Value 1 moves the tutorial to STEP_CUSTOMIZE and records marker
            // (1, 0). Any other value sets -1, which makes handleKey return at once.
            Game.close();
            if (value == 1) {
               GameUtils.currentStep = STEP_CUSTOMIZE;
               GameWorld.addMarker(1, 0);
            } else {
               GameUtils.currentStep = -1;
            }
            Game.clearInput();
            break;
         case 2:
            // Closes the dialog, moves currentStep to STEP_FIRST_LOGIN and sends a single-byte
            // command through the Network singleton.
            Game.close();
            GameUtils.currentStep = STEP_FIRST_LOGIN;
            Game.clearInput();
            Network.getInstance().sendCommand((byte) -65);
            break;
         default:
            break;
      }

      super.handleCommand(controlId, value);
   }

   public final void draw(Graphics g) {
      if (this.lines != null) {
         // Drawn only when text was wrapped. The extra 3px matches the text inset.
         Renderer.drawPanel(g, this.drawX, this.drawY, this.width + 3, this.height, (byte) 1, 4);
         if (this.textRenderer != null) {
            this.textRenderer.draw(g, 0);
         }
      }

      if (this.pointer != null) {
         // The hand image is shared through a static field and loaded on the first draw that has a
         // pointer. That frame skips the hand, and later frames draw its 14x16 region using
         // pointer.life as the transform, centred on the pointer position.
         if (Renderer.cursorImage == null) {
            Renderer.cursorImage = ScaledImage.loadResource("/interface/hand.png");
         } else {
            g.drawRegion(Renderer.cursorImage, 0, 0, 14, 16, this.pointer.life, this.pointer.posX, this.pointer.posY, 3);
         }
      }
   }

   public final void update() {
      // Steps may only advance while no dialog or menu is pending and the game is not closing.
      if (Game.pendingDialog == null && Game.pendingMenu == null && !Game.closing) {
         this.checkStart();
         this.checkEnd();
      }

      // Ticks the text reveal each frame; advance waits for it to finish.
      if (this.textRenderer != null) {
         this.textRenderer.update();
      }

      if (this.pointer != null) {
         // Ticks 1 to 9 move by the velocity, which shrinks by 1 toward 0 each tick. Starting from
         // -5 the hand moves 5 + 4 + 3 + 2 + 1 = 15px, and from -3 it moves 6px.
         ++this.pointer.tick;
         if (this.pointer.tick < 10) {
            this.pointer.posX += this.pointer.velX;
            this.pointer.posY += this.pointer.velY;
            if (this.pointer.velX > 0) {
               --this.pointer.velX;
            }

            if (this.pointer.velX < 0) {
               ++this.pointer.velX;
            }

            if (this.pointer.velY > 0) {
               --this.pointer.velY;
            }

            if (this.pointer.velY < 0) {
               ++this.pointer.velY;
            }
         } else if (this.pointer.tick == 15) {
            this.pointer.posX = this.pointer.startX;
            this.pointer.posY = this.pointer.startY;
            this.pointer.velX = this.pointer.startVelX;
            this.pointer.velY = this.pointer.startVelY;
            this.pointer.tick = 0;
         }
      }
   }

   /**
    * For 18 of the 22 step ids (all but WELCOME, TALK_NPC, COMBAT_DIALOG and FIRST_LOGIN), tries
    * to advance whenever input is enabled. The other steps are never advanced here.
    */
   public final void checkStart() {
      switch (this.stepId) {
         case STEP_CREATE_NAME:
         case STEP_CUSTOMIZE:
         case STEP_SELECT_CLASS:
         case STEP_SELECT_ROLE:
         case STEP_EQUIP_ITEM:
         case STEP_CAST_SPELL:
         case STEP_ATTACK:
         case STEP_USE_PORTAL:
         case STEP_DROP_ITEM:
         case STEP_INV_ACTION:
         case STEP_TRADE_RESULT:
         case STEP_TRADE_INFO:
         case STEP_TRADE_OFFER:
         case STEP_STAT_DIALOG:
         case STEP_COMBAT_INFO:
         case STEP_RETURN_LOGIN:
         case STEP_SESSION_END:
         case STEP_SESSION_FULL:
            if (Game.inputEnabled()) {
               this.advance();
            }
      }
   }

   /**
    * Same step list as checkStart, but advances when Game.closing is set.
    */
   public final void checkEnd() {
      switch (this.stepId) {
         case STEP_CREATE_NAME:
         case STEP_CUSTOMIZE:
         case STEP_SELECT_CLASS:
         case STEP_SELECT_ROLE:
         case STEP_EQUIP_ITEM:
         case STEP_CAST_SPELL:
         case STEP_ATTACK:
         case STEP_USE_PORTAL:
         case STEP_DROP_ITEM:
         case STEP_INV_ACTION:
         case STEP_TRADE_RESULT:
         case STEP_TRADE_INFO:
         case STEP_TRADE_OFFER:
         case STEP_STAT_DIALOG:
         case STEP_COMBAT_INFO:
         case STEP_RETURN_LOGIN:
         case STEP_SESSION_END:
         case STEP_SESSION_FULL:
            if (Game.closing) {
               this.advance();
            }
      }
   }

   /**
    * Acts only once the text has fully appeared. Each case records a marker or moves currentStep,
    * then breaks to the shared finished = true. A return leaves the bubble active for an unhandled
    * option, or finishes early.
    */
   private void advance() {
      if (this.textRenderer == null || this.textRenderer.isDone()) {
         switch (this.stepId) {
            case STEP_CREATE_NAME:
               GameWorld.addMarker(3, 0);
               break;
            case STEP_CUSTOMIZE:
               // Option 1 finishes without recording a marker.
               if (this.option == 0) {
                  GameWorld.addMarker(2, 1);
               } else if (this.option != 1) {
                  return;
               }
               break;
            case STEP_SELECT_CLASS:
               GameWorld.addMarker(2, 0);
               break;
            case STEP_SELECT_ROLE:
               GameWorld.addMarker(5, 0);
               break;
            case STEP_EQUIP_ITEM:
               GameWorld.addMarker(6, 0);
               break;
            case STEP_CAST_SPELL:
               GameWorld.addMarker(7, 0);
               Game.chatScreen.addEntry(Strings.promptTitle, "", Strings.promptBody, (byte) 0, false);
               break;
            case STEP_ATTACK:
               // Finishes here and hands currentStep to STEP_TALK_NPC, returning before the shared
               // finishing line.
               this.finished = true;
               GameUtils.currentStep = STEP_TALK_NPC;
               Game.clearInput();
               return;
            case STEP_USE_PORTAL:
               this.finished = true;
               return;
            case STEP_DROP_ITEM:
               if (this.option == 0) {
                  GameWorld.addMarker(10, 1);
               } else if (this.option == 1) {
                  GameWorld.addMarker(11, 0);
               } else {
                  return;
               }
               break;
            case STEP_INV_ACTION:
               if (this.option == 0) {
                  GameWorld.addMarker(11, 1);
               } else if (this.option == 1) {
                  GameWorld.addMarker(11, 2);
               } else if (this.option == 2) {
                  GameUtils.currentStep = STEP_TRADE_OFFER;
                  Game.clearInput();
               } else {
                  return;
               }
               break;
            case STEP_TRADE_RESULT:
               if (this.option == 0) {
                  GameWorld.addMarker(12, 1);
               } else if (this.option == 1) {
                  GameWorld.addMarker(12, 2);
               } else if (this.option == 2) {
                  GameWorld.addMarker(12, 3);
               } else if (this.option == 3) {
                  GameUtils.currentStep = STEP_COMBAT_INFO;
                  Game.clearInput();
               } else {
                  return;
               }
               break;
            case STEP_TRADE_INFO:
               if (this.option == 0) {
                  GameUtils.currentStep = STEP_STAT_DIALOG;
                  Game.clearInput();
               } else {
                  return;
               }
               break;
            case STEP_TRADE_OFFER:
               // Options 0 and 1 finish with no marker, option 2 records (14, 3), and option 3
               // hands currentStep to STEP_TRADE_INFO.
               if (this.option == 2) {
                  GameWorld.addMarker(14, 3);
               } else if (this.option == 3) {
                  GameUtils.currentStep = STEP_TRADE_INFO;
                  Game.clearInput();
               } else if (this.option != 0 && this.option != 1) {
                  return;
               }
               break;
            case STEP_STAT_DIALOG:
               if (this.option == 0) {
                  GameWorld.addMarker(15, 1);
               } else if (this.option == 1) {
                  GameWorld.addMarker(12, 0);
               } else {
                  return;
               }
               break;
            case STEP_COMBAT_INFO:
               // Options 0 and 1 finish without a marker; the marker for this step comes from
               // handleKey.
               if (this.option != 0 && this.option != 1) {
                  return;
               }
               break;
            case STEP_RETURN_LOGIN:
            case STEP_SESSION_END:
            case STEP_SESSION_FULL:
               break;
            default:
               // Step ids outside checkStart's list return without finishing.
               return;
         }

         this.finished = true;
      } else {
         // Text still appearing: repaint and let the next frame retry.
         Game.refresh();
      }
   }

   /**
    * Creates the hand at (x, y) and saves its start position and velocity, so update can replay
    * the slide. Direction 0 slides left by 5, 1 right by 5, 2 up by 5, 3 and 5 down by 5, and 10
    * left by 3. The life values 2, 5, 6 and 7 become drawRegion's transform; directions 0 and 10
    * keep whatever life the Projection was built with.
    */
   private void spawnPointer(int x, int y, int direction) {
      this.pointer = new Projection(x, y);
      this.pointer.startX = this.pointer.posX;
      this.pointer.startY = this.pointer.posY;

      if (direction == 0) {
         this.pointer.velX = -5;
         this.pointer.velY = 0;
      } else if (direction == 1) {
         this.pointer.velX = 5;
         this.pointer.velY = 0;
         this.pointer.life = 2;
      } else if (direction == 2) {
         this.pointer.velX = 0;
         this.pointer.velY = -5;
         this.pointer.life = 5;
      } else if (direction == 3 || direction == 5) {
         this.pointer.velX = 0;
         this.pointer.velY = 5;
         if (direction == 3) {
            this.pointer.life = 6;
         } else {
            this.pointer.life = 7;
         }
      } else if (direction == 10) {
         this.pointer.velX = -3;
         this.pointer.velY = 0;
      }

      // Saved after the direction is applied, so each restart at tick 15 reuses the same starting
      // velocity.
      this.pointer.startVelX = this.pointer.velX;
      this.pointer.startVelY = this.pointer.velY;
   }

   /**
    * Removes from GameWorld.hudList the bubbles whose stepId matches. Does nothing while the list
    * is null. Each element is cast to HintBubble.
    */
   public static void removeSteps(int stepId) {
      if (GameWorld.hudList == null) return;

      for(int i = 0; i < GameWorld.hudList.size(); ++i) {
         HintBubble bubble = (HintBubble)GameWorld.hudList.get(i);
         if (bubble.stepId == stepId) {
            GameWorld.hudList.remove(bubble);
         }
      }
   }

   // Continues the pending tutorial step once its expected action happened.
   public static void handleKey(boolean accept) {
      // A negative step, set by answering No in handleCommand, turns this off.
      if (GameUtils.currentStep < 0) return;

      switch (GameUtils.currentStep) {
         case STEP_CUSTOMIZE:
            // Also drops the STEP_CUSTOMIZE bubbles, since this step ends on the key rather than
            // through advance.
            GameWorld.addMarker(4, 0);
            removeSteps(STEP_CUSTOMIZE);
            break;
         case STEP_TALK_NPC:
            GameWorld.addMarker(8, 0);
            break;
         case STEP_USE_PORTAL:
            GameWorld.addMarker(9, 0);
            break;
         case STEP_DROP_ITEM:
            if (accept) {
               GameWorld.addMarker(10, 0);
            }
            break;
         case STEP_TRADE_OFFER:
            // Needs an accepted action and at least one offer. It then records (14, 2) and opens
            // tab 4, the row the option-2 pointer marks.
            if (accept && Inventory.offers.size() > 0) {
               GameWorld.addMarker(14, 2);
               if (Game.currentScreen instanceof MenuScreen) {
                  ((MenuScreen) Game.currentScreen).selectedIndex = 4;
                  ((MenuScreen) Game.currentScreen).selectCurrent();
                  ((MenuScreen) Game.currentScreen).selected.refresh();
               }
            }
            break;
         case STEP_STAT_DIALOG:
            if (accept) {
               GameWorld.addMarker(15, 0);
            }
            break;
         case STEP_COMBAT_INFO:
            // Only counted outside help mode.
            if (accept && !Game.helpMode) {
               GameWorld.addMarker(16, 0);
            }
            break;
         default:
            // Uses currentStep itself as the marker id. For example, currentStep 17, set by a
            // STEP_COMBAT_INFO bubble, records (17, 0).
            GameWorld.addMarker(GameUtils.currentStep, 0);
      }
   }
}
