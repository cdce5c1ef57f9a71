/*
 * Handles the commands of the chat text-entry screen. On "OK" it hands the typed text to the
 * panel, then to pending input or the current screen's view. On any command it then restores the
 * full-screen game canvas.
 */
package app.codec;

import app.codec.com.silvershield.onepiece.GameMidlet;
import app.lib.Canvas;
import app.lib.Display;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class CommandHandler implements CommandListener {
  private ChatPanel panel;

  CommandHandler(final ChatPanel panel) {
    this.panel = panel;
  }

  public final void commandAction(Command cmd, Displayable d) {
    // The pending flag is cleared and the panel released before the label is checked, so this
    // happens for every command.
    ChatPanel.pending = false;
    ChatPanel.release(panel);
    if (cmd.getLabel().equals("OK")) {
      panel.submitText(panel.textBox.getString());
      // Pending input takes priority over the screens: non-empty text is submitted, and the flag
      // is cleared either way.
      if (InputState.pending) {
        if (InputState.current().getText().length() > 0)
          InputState.current().submit();
        InputState.pending = false;
      } else if (ScreenManager.current == ScreenManager.primary) {
        if (ScreenManager.primary.view.target != null) {
          ScreenManager.primary.view.send(Session.instance.selected);
        }
      } else if (ScreenManager.secondary != null
          && ScreenManager.current == ScreenManager.secondary
          && ScreenManager.secondary.view.target != null) {
        ScreenManager.secondary.view.refresh();
      }
    }
    // Labels are compared as exact strings, so any other command only returns to the canvas.
    if (cmd.getLabel().equals("Cancel")) {
      InputState.pending = false;
    }
    Display.getDisplay(GameMidlet.display).setCurrent(GameMidlet.canvas);
    ((Canvas) GameMidlet.canvas).setFullScreenMode(true);
    System.gc();
  }
}
