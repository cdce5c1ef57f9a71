/*
 * Handles a command from a text-entry screen. It reinstalls the stored SlotQueue, and on "OK"
 * hands the entry text to it and then to the active editor or screen form. On "Cancel" it ends
 * editing. Either way it returns the display to the full-screen game canvas.
 */
package app.layout;

import app.layout.com.silvershield.onepiece.GameMidlet;
import app.layout.lib.Canvas;
import app.layout.lib.Display;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class QueueScreen implements CommandListener {

	private SlotQueue lastSlot;

	QueueScreen(SlotQueue s) {
		lastSlot = s;
	}

	@Override
	public final void commandAction(Command c, Displayable d) {
		SlotQueue.dismissed = false;
		SlotQueue.setQueue(lastSlot);

		if (c.getLabel().equals("OK")) {
			lastSlot.confirm(lastSlot.entry.getString());

			// An active editor takes precedence, so the screen forms are not reached while
			// editing.
			if (Editor.editing) {

				// Empty input is not committed, but editing still ends below.
				if (Editor.selected().inputText().length() > 0) {
					Editor.selected().commit();
				}

				Editor.editing = false;

			} else if (Screens.current == Screens.primary) {

				// Submit only when a listener is set.
				if (Screens.primary.form.listener != null) {
					Screens.primary.form.submit(Session.current.text);
				}

			} else if (Screens.secondary != null
					&& Screens.current == Screens.secondary
					&& Screens.secondary.form.listener != null) {

				Screens.secondary.form.apply();
			}
		}

		if (c.getLabel().equals("Cancel")) {
			Editor.editing = false;
		}

		// Return to the game canvas in full screen mode
		Display.getDisplay(GameMidlet.mainMidlet).setCurrent(GameMidlet.rootCanvas);
		(((Canvas) GameMidlet.rootCanvas)).setFullScreenMode(true);

		System.gc();
	}
}
