/*
 * Checks Fonts.wrap at the width of "Gomu gomu". Words fill a line up to that width, a double
 * newline gives an empty line, and a word wider than the line is cut into pieces that each fit and
 * that join back into the word.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FontsTest {

	@Test
	public void wrapBreaksAtSpacesAndNewlinesAndCutsAWordTooLong() {
		Wire.device(); // the device's fonts measure the text
		Fonts f = Fonts.regular;
		int w = f.stringWidth("Gomu gomu");
		String[] lines = f.wrap("Gomu gomu no\n\nGomu-gomu-no-Pistol", w);
		assertEquals("Gomu gomu", lines[0]);
		assertEquals("no", lines[1]);
		assertEquals("", lines[2]);
		String cut = "";
		for (int i = 3; i < lines.length; i++) {
			assertTrue(lines[i], f.stringWidth(lines[i]) <= w);
			cut += lines[i];
		}
		assertTrue(lines.length > 4);
		assertEquals("Gomu-gomu-no-Pistol", cut);
	}
}
