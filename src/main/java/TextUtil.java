import java.util.Vector;

public final class TextUtil {

	// Cuts text at every separator; an empty text gives one empty part.
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int at;
		while ((at = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, at));
			start = at + separator.length();
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
