/*
 * Turns the numeric command into one dialog. execute clears the select flag and resets Game, then
 * builds a Message with the command headers for that case and passes it, with text built from
 * prefix or label, to Session.show. Command 2 can instead open the editor on prefix. Unmatched
 * values stop after the reset.
 */
package app.codec2;

import app.codec2.com.silvershield.onepiece.GameMidlet;

public final class CommandHandler 
{
	public final void execute()
	{
		if (select)
		{
			select = false;
		}
		
		// Runs for every command, matched or not, before any dialog is built.
		Game.reset();
		
		// Each case adds two headers (three in case 3) before the message is shown; default leaves
		// it empty and unused.
		Message message = new Message();	
		
		switch(command)
		{
		case 0:
			message.setHeader(Session.commands.accept);
			message.setHeader(Session.commands.back);
			
			Session.show(new StringBuffer()
				.append(prefix)
				.append(" ").append(Labels.leftSuffix).toString(), message, true);
			break;
			
		case 1:
			message.setHeader(Session.commands.reply);
			message.setHeader(Session.commands.back);
			
			Session.show(new StringBuffer()
				.append(prefix).append(Labels.joinedSuffix).toString(), message, true);
			break;
			
		case 2:
			// only when the editor is not the screen already shown
			if (Session.current != Session.editor)
			{
				// When the session is inactive and prefix differs from Labels.ownName, a prompt
				// with an edit command is shown and the method returns early; otherwise the editor
				// opens straight on prefix.
				if (!Session.active && prefix.compareTo(Labels.ownName) != 0)
				{					
					message.setHeader(Session.commands.edit);
					message.setHeader(Session.commands.back);
			
					Session.show(new StringBuffer().append(Labels.fromPrefix).append(" ").append(prefix).toString(), message, true);
					return;
				}
				
				// This is the only case that uses the editor; blank strings, a zero byte and true
				// go along with prefix.
				Session.editor.open(prefix, "", "", (byte) 0, true);
				Session.editor.setPrevious(Session.current);
			}
			break;

		case 4:
			message.setHeader(Session.commands.add);
			message.setHeader(Session.commands.back);
			Session.show(new StringBuffer().append(prefix).append(" ").append(Labels.offlineSuffix).toString(), message, true);
			break;
			
		case 5:
			message.setHeader(Session.commands.ok);
			message.setHeader(Session.commands.back);
			Session.show(label, message, true);
			break;
			
		case 6:
			message.setHeader(Session.commands.open);
			message.setHeader(Session.commands.back);
			Session.show(new StringBuffer().append(prefix).append(Labels.acceptSuffix).toString(), message, true);
			break;
			
		case 7:
			message.setHeader(Session.commands.yes);
			message.setHeader(Session.commands.no);
			Session.show(new StringBuffer().append(prefix).append(Labels.shipSuffix).toString(), message, true);		
			break;
			
		case 8:
			message.setHeader(Session.commands.find);
			message.setHeader(Session.commands.back);
			// Only this case passes false as the last argument to Session.show.
			Session.show(new StringBuffer().append(prefix).append(Labels.findSuffix).toString(), message, false);
			break;
							
		case 3:
			message.setHeader(SharedCommands.details);
			message.setHeader(Session.commands.join);
			message.setHeader(Session.commands.back);
			
			// A mode of 1 picks the starting template and any other mode the default one. Both get
			// prefix and hint, with StringBuffer.append rendering hint as text whatever its type.
			String text = (mode == 1) 
				? GameMidlet.text(Labels.startingTemplate, new String[]{prefix, new StringBuffer().append(hint).toString()})
				: GameMidlet.text(Labels.defaultTemplate, new String[]{prefix, new StringBuffer().append(hint).toString()});
					
			Session.show(text, message, true);
			break;
			
		// Any other value, such as 9, shows nothing.
		default:
			break;
		}
	}
}
