// The transient popup shown over the screen: one at a time.
public final class Popup {
	public static Popup current;

	public final void dismiss() {
		if (current == this)
			current = null;
	}

	public static void close(boolean animate) {
		if (current != null)
			current.dismiss();
	}
}
