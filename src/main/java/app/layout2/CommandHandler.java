/*
 * Responds to commands on a text-entry screen by clearing BaseScreen.dirty, calling
 * BaseScreen.update with its owner and, for OK, passing the text box's string to submitText. The
 * OK path then resets a cancelled input panel, or else confirms the active list or option menu.
 * Every command ends by returning the display to the game canvas in full-screen mode.
 */
package app.layout2;

import app.layout2.com.silvershield.onepiece.GameMidlet;
import app.lib.Canvas;
import app.lib.Display;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class CommandHandler implements CommandListener
{
	private BaseScreen owner;

	CommandHandler (BaseScreen bcs)
	{
		owner = bcs;
	}

	public final void commandAction (final Command command, final Displayable displayable)
	{
		BaseScreen.dirty = false;

		BaseScreen.update(owner);

		if (command.getLabel().equals("OK"))
		{
			owner.submitText(owner.textBox.getString());
			// The cancelled flag is checked before the menus, and the editor is cleared only when
			// it holds text.
			if (InputPanel.cancelled)
			{
				// reset the editor
				if (InputPanel.current().editor.getText().length() > 0) {
					InputPanel.current().clear();
				}
				// reset the cancelled value
				InputPanel.cancelled = false;
			}
			else if (MenuManager.activeMenu == MenuManager.listMenu)
			{
				if (MenuManager.listMenu.list.items != null) {
					MenuManager.listMenu.list.handleSelection(Selection.active.item);
				}
			}
			else if (MenuManager.optionMenu != null
				&& MenuManager.activeMenu == MenuManager.optionMenu
				&& MenuManager.optionMenu.list.items != null)
			{
				MenuManager.optionMenu.list.confirmSelection();
			}
		}
		if (command.getLabel().equals("Cancel")) {
			InputPanel.cancelled = false;
		}
		// This runs for every command, whatever its label.
		Display.getDisplay(GameMidlet.midlet)
			.setCurrent(GameMidlet.canvas);
		((Canvas) GameMidlet.canvas).setFullScreenMode(true);
		System.gc();
	}
}
