/*
 * Extends app.codec3.BaseLayout. It computes a line count that is never negative, wraps string
 * arrays into LineItem objects, and picks a flag byte for each marker.
 */
package d.b;

public class LineLayout extends app.codec3.BaseLayout {

	
	public void configure(short code, String title, String subtitle, String footer,
		byte mode, byte level, short flags, long stamp) {
	}

	public void clearCache() {
	}

	public void setBounds(int x, int y, int width, int height, int itemCount, int selectedIndex) {
	}

	public void releaseResources() {
	}

	public void attachFrame(Frame frame) {
		super.attachFrame(frame);
	}


	public final void computeLayout() {
		// When gapFlag is 0, header height plus 2 is subtracted from the margin, so the total
		// grows. With 10 rows, height 12, margin 20 and header 8, the result is 120-(20-10)=110.
		lineCount = Codes.rowCount()
				* Codes.lineHeight
				- (Spacing.margin - ((gapFlag == 0) ? (Header.height() + 2) : 0));
		if (lineCount < 0) {
			lineCount = 0;
		}
	}

	public static LineItem[] wrapAll(String[] items, byte flag) {
		// Empty input gives null rather than an empty array.
		if ((items == null) || (items.length == 0)) {
			return null;
		}
		LineItem[] result = new LineItem[items.length];
		for (int index = 0; index < items.length; index++) {
			result[index] = new LineItem(items[index], flag);
		}
		return result;
	}

	// In mode 1 every second call yields a non-zero flag.
	private byte classify(String marker) {
		byte flag;
		// Mode 1 ignores the marker entirely.
		if (mode == 1) {
			flag = (byte) ((counter % 2 == 0) ? 0 : ((Codes.kind == 1) ? 1 : 5));
			counter++;
		} else if (marker.compareTo(Markers.defaults.marker) == 0) {
			// A default marker outranks Codes.kind.
			flag = 5;
		} else if (Codes.kind == 1) {
			flag = 1;
		} else {
			flag = 0;
		}
		return flag;
	}

	public void refresh() {
		super.refresh();
	}
}
