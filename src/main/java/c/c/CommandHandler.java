/*
 * Handles commands from the text entry screen: every command clears the menu flag and dismisses
 * the owning panel. OK stores the text box contents on the panel and hands them to one consumer.
 * Cancel only clears the text input flag. Both then return to the game canvas in full-screen mode.
 */
package c.c;

import c.c.com.silvershield.onepiece.GameMidlet;
import c.lib.Canvas;
import c.lib.Display;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Handles the OK and Cancel commands of the text entry screen,
 * passes the entered text on and returns to the game canvas.
 */
public final class CommandHandler implements CommandListener {
    
    private ChatPanel owner;
    
	CommandHandler(ChatPanel owner){
		this.owner =owner;
	}
    
	public final void commandAction(Command command, Displayable displayable)
    {
		
        ChatPanel.menuActive = false;
        ChatPanel.dismiss(owner);
        // Only the first matching consumer is used: an active TextInput, then the primary screen,
        // then the secondary screen.
        if(command.getLabel().equals("OK"))
        {
            owner.setText(owner.textBox.getString());
            if(TextInput.active)
            {
                // Empty input is not submitted, but the active flag is still cleared.
                if(TextInput.current().buffer.getText().length() > 0)
                    TextInput.current().submit();
                TextInput.active = false;
            } else
            if(Screen.current == Screen.primary)
            {
                // The primary screen acts only when its handler has a target.
                if(Screen.primary.handler.target != null)
                    Screen.primary.handler.apply(Session.current.data);
            } else
            if(Screen.secondary != null && Screen.current == Screen.secondary && Screen.secondary.handler.target != null)
            {
                Screen.secondary.handler.confirm();
            }
        }
        if(command.getLabel().equals("Cancel"))
        {
            TextInput.active = false;
        }
        
        Display.getDisplay(GameMidlet.midlet).setCurrent(GameMidlet.canvas);
        ((Canvas)GameMidlet.canvas).setFullScreenMode(true);
        
        System.gc();
    }
}
