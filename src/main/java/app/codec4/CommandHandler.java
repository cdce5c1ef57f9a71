/*
 * Handles the commands of a text input form: every command clears the form's showing flag and
 * hides it, "OK" passes the typed text to the form and then to name entry or the current screen's
 * selected panel, and the game canvas is restored in full-screen mode.
 */
package app.codec4;

import app.codec4.com.silvershield.onepiece.GameMidlet;
import app.lib.Canvas;
import app.lib.Display;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class CommandHandler
        implements CommandListener {
    private TextInputForm owner;

    CommandHandler(TextInputForm owner) {
        this.owner = owner;
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Cleared before the label checks, so it resets for any command label.
        TextInputForm.isShowing = false;
        TextInputForm.hide(owner);
        if (command.getLabel().equals("OK")) {
            owner.onSubmit(owner.textField.getString());
            // Hand the accepted input to whichever part of the game is waiting for it
            if (NameEntry.active) {
                // An empty name is not saved, but name entry still ends below.
                if (NameEntry.getInstance().player
                        .getName()
                        .length() > 0) {
                    NameEntry.getInstance()
                            .save();
                }
                NameEntry.active = false;
            } else if (ScreenManager.currentScreen
                    == ScreenManager.mainScreen) {
                if (ScreenManager.mainScreen.panel.selection
                        != null) {
                    // Reads GameData.instance.lastInput rather than the text field directly.
                    ScreenManager.mainScreen.panel.setValue(GameData.instance.lastInput);
                }
            } else if (ScreenManager.menuScreen
                    != null
                    && ScreenManager.currentScreen
                    == ScreenManager.menuScreen
                    && ScreenManager.menuScreen.panel.selection
                    != null) {
                ScreenManager.menuScreen.panel.update();
            }
        }
        // Cancel only ends name entry; the typed text is not passed on.
        if (command.getLabel().equals("Cancel")) {
            NameEntry.active = false;
        }
        // Runs for every command, accepted or cancelled.
        Display.getDisplay(GameMidlet.instance)
                .setCurrent(GameMidlet.canvas);
        ((Canvas) GameMidlet.canvas)
                .setFullScreenMode(true);
        System.gc();
    }
}
