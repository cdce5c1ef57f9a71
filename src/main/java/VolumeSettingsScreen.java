// Settings panel with effect and music volume sliders and a voice option
public final class VolumeSettingsScreen extends Panel {

 public static int effectVolume;
 public static int musicVolume;
 public static int voiceOption; // selected voice option, 0 or 1
 private ScaledImage volumeIcons; // speaker and note icons, 10x10 each

 static {
  Static.regClass(16);
  // Defaults are 30 for both volumes. clears() sets everything to 0 instead.
  cinitclone();
 }

 // sets the default values of the static fields
 public static void cinitclone() {
  musicVolume = 30;
  effectVolume = 30;
  voiceOption = 0;
 }




 // handles a menu command; command 4 closes the panel
 public final void handleCommand(int row, int col) {
  switch (row) {
   case 4: 
    Options.saveRequested = true;
    closing = true;
    GameWorld.hero.focusTarget = null;
    GameWorld.hero.interactTarget = null;
    SoundPlayer.refresh();
    break;
   default:
    break;
  }
 }


 // draws the entire panel contents
 public final void paint(Graphics g) {

  // draw the background
  Game.drawBackground(g);

  // compute where the panel contents sit on screen
  int top = this.y;
  int left = this.x;
  left += 30;
  final int x1 = ScreenSize.centerX - barWidth / 2;

  // draw the dialog frame and the panel column
  Renderer.drawPanel(g, x1, top, barWidth, height, 0);
  // The clip keeps all later drawing inside the panel column.
  g.setClip(ScreenSize.centerX - barWidth / 2, 0, barWidth, ScreenSize.screenHeight);

  // draw the title header bar and centered text
  top += 12;
  g.setColor(-805042);
  g.fillRect(this.x + 10, top, width - 20, 16);
  top += 3;
  Renderer.drawText(g, Strings.volumeText, this.x + width / 2, top, 2, 6, 5);

  // draw the slider rows, icons and labels in their rows
  top += rowHeight;

  // highlight the selected row with a colored bar behind it
  if (Game.isKeyMode()) {
   int y2 = top - rowHeight / 4 - 1;
   int w = rowHeight;
   int h = rowHeight;
   w += 100;

   // fill the highlight bar behind the selected row
   g.setColor(-2458);
   // The bar is shifted down by one row height for each selected row, 0 to 2.
   g.fillRoundRect(left - rowHeight / 2 + barInset / 2, y2 + selectedIndex * rowHeight, w - barInset / 2, h);
  }

  // draw icon at left of effect slider
  if (volumeIcons == null) volumeIcons = ScaledImage.loadResource("/interface/volume.png");
  // The icon sheet holds the effect icon at y 0 and the music icon at y 10.
  g.drawRegion(volumeIcons, 0, 0, 10, 10, 0, left + 4, top + 6, 3);
  Hud.drawBar(g, (byte)1, effectVolume, 90, left + 10, top, 0, 12, 90, 1, false, 0, false, 0);

  top += rowHeight;

  // draw icon at left of music slider
  g.drawRegion(volumeIcons, 0, 10, 10, 10, 0, left + 4, top + 6, 3);
  Hud.drawBar(g, (byte)2, musicVolume, 90, left + 10, top, 0, 12, 90, 1, false, 0, false, 0);

  top += rowHeight;

  // draw the voice option label
  Fonts.defaultFont.drawString(g, Strings.voiceText, left, top, 0);

  // display the selection cursor arrow next to active voice option
  g.drawImage(Renderer.cursorImage, left + 55 + 30 * voiceOption, top + 6, 3);

  // load the icon sheet on first use
  if (icons == null) {
   icons = new SpriteFrames(ScaledImage.loadResource("/interface/automphp.png"), 20, 20);
  }
  else {
   // draw the two voice option icons
   icons.drawFrame(0, left + 55, top + 6, 0, 3, g);
   icons.drawFrame(1, left + 85, top + 6, 0, 3, g);
  }

  // draw the panel buttons
  paintButtons(g);

  // draw each button in the list at its position
  if (buttons != null) {
   for (int j = 0; j < buttons.size(); ++j) {
    Button mButton = (Button)buttons.get(j);
    mButton.draw(g, mButton.posX, mButton.posY);
   }
  }
 }


 public final void update() {

  // recompute panel layout
  updateSoftKeys();


  // Closing is checked before updateBase and input, so no input is handled once command 4 has
  // closed the panel.
  if (closing) {
   closePanel();
   return;
  }

  // update panel state for this frame
  updateBase();


  if (Game.isKeyMode()) {

   // check for key presses
   handleInput();
  }

  // process pointer events for this frame
  handleTouch();
 }

 // reads key input
 public final void handleInput() {

  // key 1 moves the selection up among the 3 rows
  if (Game.isHeld(1)) {
   if (selectedIndex > 0) {
    --selectedIndex;
   }
   Game.consume(1);

   // key 3 moves the selection down
  }
  else if (Game.isHeld(3)) {
   // There are three rows: 0 is effect, 1 is music and 2 is voice. These match the branches in
   // adjustSelected.
   if (selectedIndex < 2) {
    ++selectedIndex;
   }
   Game.consume(3);

   // key 0 lowers the value of the current row
  }
  else if (Game.isHeld(0)) {

   adjustSelected(-1);
   Game.consume(0);

   // key 2 raises the value of the current row
  }
  else if (Game.isHeld(2)) {
   adjustSelected(1);
   Game.consume(2);


  }
  else if (Game.keys[5]) {
   Game.clearKey(5);
   if (buttons != null && selectedButton < buttons.size()) {
    ((Button)buttons.get(selectedButton)).press();
   }
  }

  updateSoftKeys();
 }

 // adjusts the value of the currently selected row

 private void adjustSelected(int dir) {

  // effect row
  if (selectedIndex == 0) {
   effectVolume += dir * 10;
   // Volumes stay within 0..90 in steps of 10, which matches the maximum of 90 passed to
   // Hud.drawBar.
   if (effectVolume > 90) effectVolume = 90;
   if (effectVolume < 0) effectVolume = 0;

   // show the new effect volume per cent
   showHint(new StringBuffer(String.valueOf(Strings.labels[0])).append(effectVolume).append("%").toString());


   // or music row
  }
  else if (selectedIndex == 1) {
   musicVolume += dir * 10;
   if (musicVolume > 90) musicVolume = 90;
   if (musicVolume < 0) musicVolume = 0;

   // show the new music volume per cent
   showHint(new StringBuffer(String.valueOf(Strings.labels[1])).append(musicVolume).append("%").toString());

   // or voice row
  }
  else if (selectedIndex == 2) {

   // cycle voice option 0 to 1 then back to 0
   if (++voiceOption > 1) voiceOption = 0;
   // Labels 2 and 3 hold the names of voice options 0 and 1.
   showHint(Strings.labels[2 + voiceOption]);
  }
 }

 // handles pointer input on the slider rows and the voice option row
 public final void handleTouch() {
  int y = this.y;
  int x = this.x;
  x += 30;

  // check for a pointer within the effect slider row
  y += (15 + rowHeight);
  // Moving up a quarter row makes the touch rows line up with the highlight bar drawn in paint,
  // which starts at top - rowHeight / 4.
  y -= rowHeight / 4;
  if (Game.pointerIn(x + 10, y, 90, rowHeight)) {
   if (Game.pointerDown || Game.pointerPressed) { // only while the pointer is pressed or dragged
    // The pointer offset across the 90-pixel bar becomes a value in steps of 10, with +5 rounding
    // to the nearest 9-pixel step. For example, an offset of 40 gives (40 + 5) / 9 = 5, times 10 =
    // 50.
    effectVolume = Renderer.clampIndex((Game.pointerX - (x + 10) + 5) / 9 * 10, 90, false);
    showHint(new StringBuffer(String.valueOf(Strings.labels[0])).append(effectVolume).append("%").toString());
   }
  }

  // check for a pointer within the music slider row
  else if (Game.pointerIn(x + 10, y + rowHeight, 90, rowHeight)) {
   if (Game.pointerDown || Game.pointerPressed) { // only while the pointer is pressed or dragged
    musicVolume = Renderer.clampIndex((Game.pointerX - (x + 10) + 5) / 9 * 10, 90, false);
    showHint(new StringBuffer(String.valueOf(Strings.labels[1])).append(musicVolume).append("%").toString());
   }
  }

  // check for a tap on the voice option row
  else if (Game.wasTapped(x + 55 - 15, y + (rowHeight << 1), 60, rowHeight) && Game.pointerPressed) {
   // pick the voice option on the side of the tap
   if (Game.pointerX < x + 55 + 15) voiceOption = 0;
   else voiceOption = 1;
   // The press is cleared so this tap toggles the option only once.
   Game.pointerPressed = false;

   showHint(Strings.labels[2 + voiceOption]);
  }


  // let the panel process the pointer for its buttons
  super.handleTouch();
 }

 // sets effect, music and voice option back to 0
 public static void clears() {
  voiceOption = 0;
  musicVolume = 0;
  effectVolume = 0;
 }
}
