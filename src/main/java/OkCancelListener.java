
/*
 * Handles the OK and Cancel commands of the text-entry form. Any command closes the menu kept by
 * Metrics and puts the full-screen game canvas back on the display. OK first submits the typed
 * text, then lets whichever owner is waiting act on it: a confirmed name, the chat screen's
 * editor, or a card selection screen's info panel.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Canvas;
import lib.Display;

public final class OkCancelListener implements CommandListener {

	private Metrics metrics;

	OkCancelListener(Metrics metrics) {
		this.metrics = metrics;
	}

	public final void commandAction(Command cmd, Displayable disp) {
		Metrics.menuOpen = false;
		Metrics.closeMenu(metrics);
		if (cmd.getLabel().equals("OK")) {
			metrics.submit(metrics.inputField.getString());
			// The flag is cleared on both OK and Cancel; with an empty name field OK submits
			// nothing but still clears it.
			if (NameInputScreen.nameConfirmed) {
				if (NameInputScreen.getInstance().nameField.getText().length() > 0)
					NameInputScreen.getInstance().submitName();
				NameInputScreen.nameConfirmed = false;
			} else if (Game.currentScreen == Game.chatScreen) {
				if (Game.chatScreen.selectedItem.editor != null)
					Game.chatScreen.selectedItem.sendInput(GameWorld.hero.name);
			} else if (Game.currentScreen instanceof CardSelectionScreen) {
				ChatPanel chat = ((CardSelectionScreen) Game.currentScreen).infoPanel;
				if (chat.editor != null)
					chat.clearSpeech();
			}
		}
		if (cmd.getLabel().equals("Cancel"))
			NameInputScreen.nameConfirmed = false;
		Display.getDisplay(ResourceStore.midlet).setCurrent(ResourceStore.canvas);
		((Canvas) ResourceStore.canvas).setFullScreenMode(true);
		System.gc();
	}
}
