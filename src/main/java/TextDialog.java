/**
 * A modal text-entry dialog with two layouts. showMessage wraps a prompt above one input;
 * showOptions gives each label its own input, adds an optional wrapped description and a scroll
 * bar when the content is taller than the screen. Confirming (action 0) gathers the typed texts in
 * order, sends them with actionId through Network, closes and shows a waiting message; action -1
 * drops the active or current dialog. Touch mode uses a close icon and an on-panel button, key
 * mode soft keys and the focused input's submit button. Each frame, update runs handleInput,
 * animate and then the inputs.
 */
public final class TextDialog extends MenuScreen2 {
   private String[] detailLines;
   private boolean multiChoice = false;
   private Button closeLabel;
   private short actionId;
   public Metrics input;
   public Metrics[] inputs;
   private String title;
   /**
    * Shared by every instance and reset to 0 or null by clears(); the next constructor call sets
    * them again.
    */
   private static Button defaultSkin;
   private static int extraHeight = 0;
   private static int headerHeight = 0;
   private ScrollBar scrollBar;
   private Fonts textFont = Fonts.defaultFont;

   /**
    * headerHeight reserves 15 pixels for the title strip; extraHeight adds room for the bottom
    * button only in touch mode.
    */
   public TextDialog() {
      this.closeLabel = new Button(Strings.close, -1, this);
      defaultSkin = new Button(Strings.ok, 0, this);
      headerHeight = 15;
      if(Game.touchMode) {
         extraHeight = Button.buttonHeight + 5;
      }

   }

   /**
    * -1 clears one dialog level: activeDialog when it is set, otherwise currentDialog.
    */
   public final void handleCommand(int action, int index) {
      switch(action) {
      case -1:
         if(Game.activeDialog != null) {
            Game.activeDialog = null;
         } else {
            Game.currentDialog = null;
         }
         break;
      case 0:
         String[] response;
         // Texts follow input order, one per label. With neither inputs nor input set, the method
         // returns before the superclass sees the action.
         if(this.inputs != null) {
            response = new String[this.inputs.length];

            for(int vals = 0; vals < this.inputs.length; ++vals) {
               response[vals] = this.inputs[vals].getText();
            }
         } else {
            if(this.input == null) {
               return;
            }

            response = new String[1];
            response[0] = this.input.getText();
         }

         Network.getInstance().send(this.actionId, response);
         Game.close();
         Game.show(Strings.waitingText, true);
      }

      super.handleCommand(action, index);
   }

   /**
    * text becomes the wrapped lines (and the input hint in touch mode) and message the title; a
    * null button also clears Game.activeDialog. actionId is left as it was.
    */
   public final void showMessage(String text, Button button, boolean multiLine, String message) {
      this.scrollBar = null;
      this.multiChoice = false;
      this.inputs = null;
      this.backCommand = null;
      this.defaultButton = null;
      this.leftSoftKey = null;
      if(button == null) {
         Game.activeDialog = null;
      }

      // Width is the screen less 30, capped at 200: a 176-wide screen gives 146, a 240-wide one
      // 200.
      this.width = ScreenSize.screenWidth - 30;
      if(this.width > 200) {
         this.width = 200;
      }

      this.labels = this.textFont.wrap(text, this.width - 20);
      this.title = message;
      // 15 pixels per line, the same spacing paint uses. Three lines with lineHeight 20 and margin
      // 10 in key mode give 45 + 10 + 20 + 10 + 0 + 15 = 100.
      this.height = this.labels.length * 15 + 10 + Metrics.lineHeight() + Game.margin;
      this.height += extraHeight + headerHeight;
      this.offsetX = ScreenSize.centerX - this.width / 2;
      // The dialog is anchored to the bottom of the screen, two margins up and lowered by 15.
      this.offsetY = ScreenSize.screenHeight - (Game.margin << 1) - this.height + 15;
      // The input sits just above the area reserved for the bottom button.
      this.input = new Metrics(this.offsetX + 10, this.offsetY + this.height - extraHeight - (Metrics.lineHeight() + 8), this.width - 20);
      this.input.setMaxLength(100);
      if(multiLine) {
         this.input.setMode(1);
      }

      this.input.setText("");
      // Touch: the button is centred at the bottom, the close icon sits 13 pixels in from the
      // top-right corner and is the default. Keys: the button goes on the left soft key, back
      // closes, and the input's submit is the default.
      if(Game.touchMode) {
         if(button != null) {
            button.place(this.offsetX + this.width / 2, this.offsetY + this.height - Button.buttonHeight / 2 - 5, null, button.label);
         }
         this.closeLabel.place(this.offsetX + this.width - 13, this.offsetY + 13, Assets.closeIcon, "");
         this.defaultButton = this.closeLabel;
         this.backCommand = button;
         this.input.hint = text;
         if(Game.touchMode) {
            this.input.setFocus(true);
         }

         this.titleButton = this.defaultButton;
         this.leftButton = this.backCommand;
      } else {
         this.leftSoftKey = button;
         this.backCommand = this.closeLabel;
         this.input.setFocus(true);
         this.defaultButton = this.input.submitButton;
      }
   }

   /**
    * A null nextButton falls back to the shared OK button, whose action 0 submits.
    */
   public final void showOptions(String[] items, String message, short action, Button nextButton, String description) {
      if(nextButton == null) {
         nextButton = defaultSkin;
      }

      this.scrollBar = null;
      this.detailLines = null;
      this.actionId = action;
      this.multiChoice = true;
      this.backCommand = null;
      this.defaultButton = null;
      this.leftSoftKey = null;
      this.width = ScreenSize.screenWidth - 30;
      if(this.width > 160) {
         this.width = 160;
      }

      this.inputs = new Metrics[items.length];
      this.labels = items;
      this.title = message;
      // Each row takes lineHeight + 18: two rows with lineHeight 20 and margin 10 give 38 × 2 + 6
      // + 10 = 92, plus 15 header = 107 in key mode. Each description line adds Game.lineHeight.
      this.height = (Metrics.lineHeight() + 18) * this.labels.length + 6 + Game.margin;
      this.height += extraHeight + headerHeight;
      if(description != null && description.length() > 0) {
         this.detailLines = Fonts.smallFont.wrap(description, this.width - 10);
         this.height += Game.lineHeight * this.detailLines.length;
      }

      // Content taller than the screen is clipped and gets a scroll bar.
      int fullHeight = 0;
      // Touch allows up to screenHeight - margin, keys screenHeight - 2 margins; fullHeight -
      // height becomes the scroll range.
      if(Game.touchMode) {
         if(this.height > ScreenSize.screenHeight - Game.margin) {
            fullHeight = this.height;
            this.height = ScreenSize.screenHeight - Game.margin;
         }
      } else if(this.height > ScreenSize.screenHeight - (Game.margin << 1)) {
         fullHeight = this.height;
         this.height = ScreenSize.screenHeight - (Game.margin << 1);
      }

      this.offsetX = ScreenSize.centerX - this.width / 2;
      this.offsetY = ScreenSize.screenHeight - (Game.margin << 1) - this.height + 15;
      if(fullHeight > 0) {
         if(Game.touchMode) {
            // In touch mode the clipped dialog sits one margin lower.
            this.offsetY = ScreenSize.screenHeight - Game.margin - this.height + 15;
         } else {
            this.offsetY = ScreenSize.screenHeight - (Game.margin << 1) - this.height + 15;
         }

         this.scrollBar = new ScrollBar(this.offsetX, this.offsetY, this.width, this.height, fullHeight - this.height, true);
      }

      for(int count = 0; count < this.inputs.length; ++count) {
         // Inputs are placed in full-content coordinates; with a scroll bar, animate passes them
         // the scroll offset.
         this.inputs[count] = new Metrics(this.offsetX + 10, this.offsetY + 8 + (Metrics.lineHeight() + 18) * count + headerHeight + Game.margin, this.width - 20);
         this.inputs[count].setText("");
      }

      if(Game.touchMode) {
         this.closeLabel.place(this.offsetX + this.width - 13, this.offsetY + 13, Assets.closeIcon, "");
         this.defaultButton = this.closeLabel;
         nextButton.place(this.offsetX + this.width / 2, this.offsetY + this.height - Button.buttonHeight / 2 - 3, null, nextButton.label);
         this.backCommand = nextButton;
         if(Game.touchMode) {
            this.inputs[0].setFocus(true);
            this.titleButton = this.defaultButton;
            this.leftButton = this.backCommand;
         }
      } else {
         this.leftSoftKey = nextButton;
         this.backCommand = this.closeLabel;
      }

      // In key mode the first input has focus and its submit button is the default.
      if(!Game.touchMode) {
         this.inputs[0].setFocus(true);
         this.defaultButton = this.inputs[0].submitButton;
      }

   }

   public final void paint(Graphics g) {
      Game.resetClip(g);
      Renderer.drawPanel(g, this.offsetX, this.offsetY, this.width, this.height, (byte)2, 4);
      g.setColor(-805042);
      g.fillRect(this.offsetX + 15, this.offsetY + 5, this.width - 25, 16);
      Fonts.titleFont.drawString(g, this.title, this.offsetX + this.width / 2, this.offsetY + 7, 2);
      // Content begins below the header and one margin.
      int y = this.offsetY + headerHeight + Game.margin;
      // Content is clipped to the panel body and shifted up by the scroll offset.
      if(this.scrollBar != null) {
         if(Game.touchMode) {
            g.clipRect(this.offsetX, y - Game.margin / 2, this.width, this.height - (Game.margin << 1) - Game.margin / 2);
         } else {
            g.clipRect(this.offsetX, y - Game.margin / 2, this.width, this.height - Game.margin - Game.margin / 2);
         }

         g.translate(0, -this.scrollBar.offset);
      }

      int c;
      if(this.multiChoice) {
         for(c = 0; c < this.inputs.length; ++c) {
            // Each label is drawn above its input, rows spaced as in showOptions.
            this.textFont.drawString(g, this.labels[c], ScreenSize.screenWidth / 2, y - 5 + c * (Metrics.lineHeight() + 18), 2);
            this.inputs[c].draw(g);
         }

         if(this.detailLines != null) {
            // The description starts after the last row.
            c = y - 5 + this.inputs.length * (Metrics.lineHeight() + 18);

            for(int drawY = 0; drawY < this.detailLines.length; ++drawY) {
               Fonts.smallFont.drawString(g, this.detailLines[drawY], this.offsetX + 5, c + drawY * Game.lineHeight, 0);
            }
         }
      } else {
         for(c = 0; c < this.labels.length; ++c) {
            this.textFont.drawString(g, this.labels[c], ScreenSize.screenWidth / 2, y + c * 15 - 5, 2);
         }

         this.input.draw(g);
      }

      if(this.scrollBar != null) {
         Game.resetClip(g);
      }

      // The superclass draws last, so its buttons paint over the content.
      super.draw(g);
   }

   public final void onSelect(int item) {
      // Only the first focused input gets the selection; with none focused nothing happens.
      if(this.multiChoice) {
         for(int k = 0; k < this.inputs.length; ++k) {
            if(this.inputs[k].hasFocus()) {
               this.inputs[k].onSelect(item);
               break;
            }
         }
      } else {
         this.input.onSelect(item);
      }

   }

   public final void update() {
      this.handleInput();
      this.animate();
      if(this.multiChoice) {
         if(this.scrollBar != null) {
            this.scrollBar.update();
         }

         for(int x = 0; x < this.inputs.length; ++x) {
            this.inputs[x].update();
         }
      } else if(this.input != null) {
         this.input.update();
         // In key mode the default button is kept on the input's submit.
         if(!Game.touchMode && this.defaultButton != this.input.submitButton) {
            this.defaultButton = this.input.submitButton;
         }
      }

      super.update();
   }

   public final void handleInput() {
      int focusedItem;
      // Key 8 moves focus to the next input, wrapping to the first and scrolling to the top; key 2
      // moves back, wrapping to the last and scrolling to maxScroll. Each key is cleared after, so
      // one press moves one row; with no focused input the key is cleared and nothing moves.
      if(this.multiChoice) {
         if(Game.keys[8]) {
            for(focusedItem = 0; focusedItem < this.inputs.length; ++focusedItem) {
               if(this.inputs[focusedItem].hasFocus()) {
                  this.inputs[focusedItem].setFocus(false);
                  if(focusedItem < this.inputs.length - 1) {
                     this.inputs[focusedItem + 1].setFocus(true);
                     if(!Game.touchMode) {
                        this.defaultButton = this.inputs[focusedItem + 1].submitButton;
                     }

                     if(this.scrollBar != null) {
                        // Brings the row about a quarter down the panel: row 3 with lineHeight 20
                        // and height 160 scrolls to 3 × 38 - 40 = 74.
                        this.scrollBar.scrollTo((focusedItem + 1) * (Metrics.lineHeight() + 18) - this.height / 4);
                     }
                  } else {
                     this.inputs[0].setFocus(true);
                     if(!Game.touchMode) {
                        this.defaultButton = this.inputs[0].submitButton;
                     }

                     if(this.scrollBar != null) {
                        this.scrollBar.scrollTo(0);
                     }
                  }
                  break;
               }
            }

            Game.clearKey(8);
         } else if(Game.keys[2]) {
            for(focusedItem = 0; focusedItem < this.inputs.length; ++focusedItem) {
               if(this.inputs[focusedItem].hasFocus()) {
                  this.inputs[focusedItem].setFocus(false);
                  if(focusedItem > 0) {
                     this.inputs[focusedItem - 1].setFocus(true);
                     if(!Game.touchMode) {
                        this.defaultButton = this.inputs[focusedItem - 1].submitButton;
                     }

                     if(this.scrollBar != null) {
                        this.scrollBar.scrollTo((focusedItem - 1) * (Metrics.lineHeight() + 18) - this.height / 4);
                     }
                  } else {
                     this.inputs[this.inputs.length - 1].setFocus(true);
                     if(!Game.touchMode) {
                        this.defaultButton = this.inputs[this.inputs.length - 1].submitButton;
                     }

                     if(this.scrollBar != null) {
                        this.scrollBar.scrollTo(this.scrollBar.maxScroll);
                     }
                  }
                  break;
               }
            }

            Game.clearKey(2);
         }
      }

      super.handleInput();
      this.checkDismiss();
   }

   // a tap outside the dialog closes it, as the close button does
   private void checkDismiss() {
      if(Game.touchMode && Game.pointerPressed && !Game.pointerIn(this.offsetX, this.offsetY, this.width, this.height)) {
         // Clearing the flag keeps later checks in this frame from seeing the same tap.
         Game.pointerPressed = false;
         this.handleCommand(-1, 0);
      }
   }

   public final void animate() {
      if(this.multiChoice) {
         // Without a scroll bar each input handles the pointer itself; with one, inputs only get
         // the scroll offset while the pointer is in the content band.
         if(this.scrollBar == null) {
            for(int k = 0; k < this.inputs.length; ++k) {
               this.inputs[k].handlePointer();
            }
         } else {
            this.scrollBar.update();
            int y = this.offsetY + headerHeight + Game.margin / 2;
            if(Game.pointerIn(this.offsetX, y, this.width, this.height - (Game.margin << 1))) {
               for(int k = 0; k < this.inputs.length; ++k) {
                  this.inputs[k].setScroll(this.scrollBar.offset);
               }
            }
         }
      } else if(this.input != null) {
         this.input.handlePointer();
      }

      super.animateCommon();
   }

   /**
    * Resets the shared sizes and the shared OK button.
    */
   public static void clears() {
      extraHeight = 0;
      headerHeight = 0;
      defaultSkin = null;
   }

   static {
      Static.regClass(52);
      TextDialog.cinitclone();
   }

   /**
    * Starts both shared sizes at 0 when the class is initialised.
    */
   public static void cinitclone() {
      extraHeight = 0;
      headerHeight = 0;
   }
}
