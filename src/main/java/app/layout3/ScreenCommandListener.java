/*
 * Handles commands from a text-entry screen by closing it and, on OK, passing the typed text to
 * the screen and then to one waiting consumer, chosen in order: pending name entry, the primary
 * screen's handler, or the secondary one's. The display then returns to the game canvas in
 * full-screen mode.
 */
package app.layout3;

import app.layout3.com.silvershield.onepiece.GameMidlet;
import app.lib.Canvas;
import app.lib.Display;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ScreenCommandListener
  implements CommandListener
{
  private QueueScreen screen;

  ScreenCommandListener(QueueScreen screen)
  {
    this.screen = screen;
  }

  public final void commandAction(Command command, Displayable displayable)
  {
    // This runs before the label checks, so any command, even one labelled neither OK nor Cancel,
    // closes the screen.
    QueueScreen.showing = false;
    QueueScreen.dismiss(this.screen);
    if (command.getLabel().equals("OK")) {
      this.screen.submit(this.screen.input.getString());
      if (NameEntry.pending) {
        // Empty text is not confirmed, but the pending flag is still cleared.
        if (NameEntry.current().getText().length() > 0) {
          NameEntry.current().confirm();
        }
        NameEntry.pending = false;
      }
      else if (ScreenManager.current == ScreenManager.primary) {
        if (ScreenManager.primary.handler.target != null) {
          ScreenManager.primary.handler.handle(Session.instance.value);
        }
      }
      else if (ScreenManager.secondary != null
        && ScreenManager.current == ScreenManager.secondary
        && ScreenManager.secondary.handler.target != null) {
        ScreenManager.secondary.handler.resume();
      }
    }
    // Cancel submits nothing; it only drops a pending name entry.
    if (command.getLabel().equals("Cancel"))
    {
      NameEntry.pending = false;
    }
    // Return to the game canvas in full-screen mode.
    Display.getDisplay(GameMidlet.instance)
      .setCurrent(GameMidlet.canvas);
    ((Canvas)GameMidlet.canvas)
      .setFullScreenMode(true);
    System.gc();
  }
}
