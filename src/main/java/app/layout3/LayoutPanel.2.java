package app.layout3;

public class LayoutPanel
        extends BasePanel {

    public void layout() {
        if (contentPanel
                != null) {
            contentPanel.layout();
        }
        // Measured after the content layout; the overlay resize below reads secondaryMetrics width
        // and height, so keep this order.
        primaryMetrics.measure();
        secondaryMetrics.measure();
        // Resize the overlay to the freshly measured size before laying out its inner panel
        if (overlay
                != null) {
            overlay.bounds.resize(secondaryMetrics.width,
                    secondaryMetrics.height);
        }
        if (overlay != null && overlay.innerPanel
                != null) {
            overlay.innerPanel.layout();
        }
        super.layout();
    }
}
