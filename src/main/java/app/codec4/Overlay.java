/*
 * Sizes an overlay widget's region from screen size, unit count, inset and padding; attaching runs
 * the base attach, then reset, then one further call.
 */
package app.codec4;

public class Overlay extends BaseWidget {

    public void layoutChildren() {
        // Extent scales with the screen, less the inset, plus padding on both sides.
        int extent = Screen.getSize() * unitCount - inset + (padding << 1);
        region = new Region(left, top + app.codec4.Metrics.spacing, Metrics.spacing, inset, extent, true);
    }

    @Override
    public final void attach(Host host) {
        super.attach(host);
        reset();
        IllIIllIIIllIIllIllIIllIIIlIIllIllIIIlIIIlIllIIIlllIllIllIlIIllIIlllIlllIIlIIllIlIIlIIllIllIIIlIIIllIlllIIllIllIIllIIIllIIllIIIlIIIlIIIlllIIIlIIlIlllIIllIIllIIIlIIlIIlllIlIIllIllIIIllIIlIIllIIlllIIIllIIIllIIIlllIIllIIIllIIIlIIlllIIlIIll();
    }

    public void reset() {
    }
}
