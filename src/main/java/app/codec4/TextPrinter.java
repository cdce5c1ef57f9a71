/*
 * Lays out the input under a profile-name and context prefix, writes the lines to the log, sends
 * the prefix, then clears the context text.
 */
package app.codec4;

public class TextPrinter extends TextBase
{  
	public final void printLines(String input)
	{
		String context = "";
		if (currentContext != null)
			context = currentContext.formatPrefix();

		// An empty or absent prefix skips all output, and only the clearing below runs.
		if(context.length()>0) {
			String[] s = TextLayout.defaultLayout.readParts(new StringBuffer(String.valueOf(Profile.current.name))
					.append(": ").append(context).toString(),
					LogView.sharedLog,
					convertInput(input));
			Line[] lines = splitLines(s);						
			if(lines!=null) {				
				for (int i = 0; i < lines.length; i++)
					LogView.writeLine(lines[i]);
			}
			flushBuffer();

			// Records the part count only when the shared log is active and targets this printer.
			if (LogView.activeLog == LogView.sharedLog && LogView.sharedLog.target != null && LogView.sharedLog.target == this)
				LogView.sharedLog.append(s.length, (byte)1);
			
			TextSender.sharedWriter().writeText(channel, context);
		}

		// Clear the input once it has been handled
		if (currentContext != null)
			currentContext.setText("");
	}	
}
