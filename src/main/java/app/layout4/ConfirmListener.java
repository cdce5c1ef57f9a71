/*
 * Handles the OK and Cancel commands of a chat input screen. It closes the panel and then, on OK,
 * stores the typed text and hands it to the action bar if enabled, otherwise to whichever
 * navigator form is active. Finally it returns to the full-screen game canvas.
 */
package app.layout4;

import app.layout4.com.silvershield.onepiece.GameMidlet;
import app.layout4.lib.Canvas;
import app.layout4.lib.Display;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class ConfirmListener implements CommandListener {

	private ChatPanel panel;

	ConfirmListener(ChatPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void commandAction(Command cmnd, Displayable dsplybl) {
		ChatPanel.busy = false;
		ChatPanel.close(panel);
		if (cmnd.getLabel().equals("OK")) {
			panel.setMessage(panel.input.getString());
			if (ActionBar.enabled) {
				// Empty text is not sent, but the bar is still disabled.
				if (ActionBar.current().getText().length() > 0) {
					ActionBar.current().send();
				}
				ActionBar.enabled = false;
			} else if (Navigator.active == Navigator.primary) {
				if (Navigator.primary.form.listener != null) {
					Navigator.primary.form.accept(Session.instance.selection);
				}
			} else if (Navigator.secondary != null
					&& Navigator.active == Navigator.secondary
					&& Navigator.secondary.form.listener != null) {
				Navigator.secondary.form.commit();
			}
		}
		if (cmnd.getLabel().equals("Cancel")) {
			ActionBar.enabled = false;
		}
		// Runs for every command label, not only OK or Cancel.
		Display.getDisplay(GameMidlet.display).setCurrent(GameMidlet.canvas);
		((Canvas) GameMidlet.canvas).setFullScreenMode(true);
		System.gc();
	}
}
