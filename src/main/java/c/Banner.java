/*
 * An Element subtype that uses one coordinate for both positions, draws the base rendering before
 * its own part, posts creation commands and looks up its resource by key.
 */
package c;

public final class Banner extends Element {

	public Banner(final short x, final String label) {
		super((byte) 5, x, x, label, (byte) 0);
		this.level = 2;
		this.kind = 1;
		this.label = label;
	}

	public final void create(final String targetDir, final byte baudrate, final byte options) {
		Dispatcher.post(new Command(0, targetDir, baudrate, options));
	}

	@Override
	public final void render(final RenderTarget target, final int x, final int y, final int size) {
		super.render(target, x, y, size);

		renderPart(target, x, y);
	}

	public final Resource load() {
		Resource result = null;

		try {
			// Any exception here is printed, so callers receive null when the lookup throws.
			result = app.layout4.Resources.get(resourceKey,
					app.layout4.Resources.defaultGroup,
					(short) 6000);

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
