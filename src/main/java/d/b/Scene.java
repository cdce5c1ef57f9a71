/*
 * Holds one dialogue scene, kept in SceneRegistry.scenes and identified by posX, that plays its
 * lines one at a time in GameScreen.dialog between the player and an actor looked up by
 * frameIndex. resetFrame shows the line at counter and attaches a command from nextCommand tagged
 * 0, 2 or 4, the same codes applyStance switches on, so advancing, finishing and recording
 * progress all go through applyStance. setAnchor, given an actor id, rewinds counter and either
 * starts the lines or sets that actor's speech to caption. The static load fills NameData.names
 * from a stream.
 */
package d.b;

import d.b.com.silvershield.onepiece.GameMidlet;

import java.io.DataInputStream;

public final class Scene
  extends SceneBase
{
  public byte stance;
  public byte facing;
  public int frameIndex;
  /**
   * Starting at -32000 keeps setAnchor's lastIndex match from firing for ordinary ids until
   * another value is assigned.
   */
  public int lastIndex = -32000;
  public short posX;
  public short posY;
  /**
   * Used as the required player level: with facing and stance both 0, a player below it gets only
   * the requirement line.
   */
  public short width;
  public String title;
  public String subtitle;
  public String caption;
  /**
   * Dialogue lines, split on ">" on the first resetFrame and reused afterwards; counter indexes
   * into it.
   */
  private String[] names;
  public String label;
  public String hint = "";
  public OptionList child = new OptionList((byte)0);
  /**
   * Index of the next line to show; setAnchor and action 3 set it back to 0.
   */
  private int counter = 0;
  
  public Scene(short paramShort)
  {
    this.posX = paramShort;
  }
  
  /**
   * Linear scan returning the first registered scene whose posX matches, or null when none does.
   */
  public static Scene find(short paramShort)
  {
    for (int i = 0; i < SceneRegistry.scenes.size(); i++)
    {
      Scene localScene2 = (Scene)SceneRegistry.scenes.elementAt(i);
      if (localScene2.posX == paramShort) {
        return localScene2;
      }
    }
    return null;
  }
  
  public final String stanceLabel()
  {
    if (this.stance == 0) {
      return Texts.stanceZeroLabel;
    }
    if (this.stance == 2) {
      return Texts.stanceTwoLabel;
    }
    if (this.stance == 3) {
      return Texts.stanceThreeLabel;
    }
    return Texts.stanceOtherLabel;
  }
  
  public final void applyStance(int paramInt1, int paramInt2)
  {
    switch (paramInt1)
    {
    case 0: 
      // While an unfinished popup is showing, the advance is ignored so lines don't open over it.
      if ((GameScreen.instance.popup != null) && (!GameScreen.instance.popup.isFinished())) {
        return;
      }
      resetFrame();
      
      return;
    case 1: 
    {
      if ((GameScreen.instance.popup != null) && (!GameScreen.instance.popup.isFinished())) {
        return;
      }
      Actor localActor;
      if ((localActor = Actor.lookup(this.frameIndex, (byte)2)) != null) {
        localActor.balloon = null;
      }
      World.player.balloon = null;
      Scene localScene1 = this;
      Command localCommand1 = null;
      // Facing 0 gets the close label and facing 2 the complete label; both carry code 3, which
      // replays the lines from the start.
      if (localScene1.facing == 0) {
        localCommand1 = new Command(Texts.closeLabel, 3, localScene1);
      } else if (localScene1.facing == 2) {
        localCommand1 = new Command(Texts.completeLabel, 3, localScene1);
      }
      Command localCommand2 = localCommand1;
      GameScreen.hideMenu();
      GameScreen.menuShown = false;
      GameScreen.instance.busy = false;
      localCommand2.perform();
      return;
    }
    case 2: 
      // Requirement not met: the dialog closes without recording progress or showing the done
      // notice.
      if ((this.facing == 0) && (World.player.level < this.width) && (this.stance == 0))
      {
        GameScreen.instance.clearInput();
        GameScreen.closeDialog();
        return;
      }
      GameScreen.instance.clearInput();
      Progress.getInstance().record((byte)1, this.posX);
      GameScreen.closeDialog();
      GameScreen.showMessage(Texts.doneNotice, true);
      return;
    case 3: 
      GameScreen.closeDialog();
      GameScreen.instance.clearInput();
      // Rewinding before resetFrame makes the replay start at the first line.
      this.counter = 0;
      resetFrame();
      return;
    case 4: 
      GameScreen.instance.clearInput();
      Progress.getInstance().record((byte)4, this.posX);
      GameScreen.closeDialog();
      GameScreen.showMessage(Texts.doneNotice, true);
      SceneRegistry.lastActorId = ((short)this.frameIndex);
      break;
    default: 
      break;
    }
  }
  
  public final void setAnchor(short paramShort)
  {
    this.counter = 0;
    // Only when the id is this scene's own actor does facing 0 or 2 start the lines through case
    // 0.
    if (this.frameIndex == paramShort)
    {
      if ((this.facing == 2) || (this.facing == 0))
      {
        applyStance(0, 0);
        return;
      }
      Actor localActor;
      if ((this.facing == 1) && ((localActor = Actor.lookup(this.frameIndex, (byte)2)) != null))
      {
        localActor.speech = this.caption;
        return;
      }
    }
    else
    {
      Actor localActor;
      if ((this.facing == 2) && (this.lastIndex == paramShort) && ((localActor = Actor.lookup(this.lastIndex, (byte)2)) != null)) {
        localActor.speech = this.caption;
      }
    }
  }
  
  private void resetFrame()
  {
    if (Actor.lookup(this.frameIndex, (byte)2) == null) {
      return;
    }
    if (this.names == null) {
      // For example, width 5 and player level 3 give a single line made of requirementPrefix
      // followed by "5.".
      if ((this.facing == 0) && (World.player.level < this.width) && (this.stance == 0)) {
        this.names = TextUtil.split(new StringBuffer(String.valueOf(Texts.requirementPrefix)).append(this.width).append(".").toString(), ">");
      } else {
        this.names = TextUtil.split(this.subtitle, ">");
      }
    }
    if (this.names == null) {
      return;
    }
    OptionList localOptionList;
    // a line starting with "0" is shown for the player, any other line for this scene's actor
    if (this.names[this.counter].trim().startsWith("0"))
    {
      Actor.lookup(this.frameIndex, (byte)2).balloon = null;
      localOptionList = new OptionList();
      localOptionList.add(nextCommand());
      // The player's line opens on World.player.id with type 0; the branch below opens on
      // frameIndex with type 2.
      GameScreen.dialog.open(localOptionList, GameMidlet.clip(this.names[this.counter], this.names[this.counter].length()), World.player.id, (byte)0);
    }
    else
    {
      World.player.balloon = null;
      localOptionList = new OptionList();
      localOptionList.add(nextCommand());
      GameScreen.dialog.open(localOptionList, GameMidlet.clip(this.names[this.counter], this.names[this.counter].length()), this.frameIndex, (byte)2);
    }
    // Incremented after opening, so nextCommand above compares the index of the line just shown.
    this.counter += 1;
  }
  
  private Command nextCommand()
  {
    Command localCommand;
    // With three lines, indexes 0 and 1 get code 0 to advance; at index 2, facing 2 gives code 4
    // and anything else code 2.
    if (this.counter < this.names.length - 1) {
      localCommand = new Command(new StringBuffer(String.valueOf(Texts.nextLabel)).append(" >>").toString(), 0, this);
    } else if (this.facing == 2) {
      localCommand = new Command(new StringBuffer(String.valueOf(Texts.nextLabel)).append(" >>").toString(), 4, this);
    } else {
      localCommand = new Command(new StringBuffer(String.valueOf(Texts.nextLabel)).append(" >>").toString(), 2, this);
    }
    return localCommand;
  }
  
  public final Command getCommand()
  {
    // Both branches return Commands.cancel, whatever the facing.
    if (this.facing == 0) {
      return Commands.cancel;
    }
    return Commands.cancel;
  }
  
  public static void load(DataInputStream paramDataInputStream, boolean paramBoolean)
  {
    // A null stream posts event 7 instead of reading.
    if (paramDataInputStream == null)
    {
      Progress.getInstance().post((byte)7);
      return;
    }
    try
    {
      short i;
      // The count is read as a short, so at most 32767 names; a negative count throws and is
      // swallowed below.
      NameData.names = new String[i = paramDataInputStream.readShort()];
      for (int j = 0; j < i; j++) {
        NameData.names[j] = paramDataInputStream.readUTF();
      }
      if (paramBoolean) {
        // The version short is only present in the stream when the flag is set, so the flag must
        // match the data's layout.
        Records.save(Progress.dataVersion = paramDataInputStream.readShort(), "VerdataNamePotionquest");
      }
      paramDataInputStream.close();
    }
    catch (Exception localException) {}
  }
}
