package app.codec2;

// Holds a TimeAgoBuilder and the TimeAgoSource that is applied to it.
public class TimeAgoHolder {

    private TimeAgoSource source = TimeAgoSourceFactory.create();

    protected TimeAgoBuilder componentAgo;

    public final void refresh() {
        // componentAgo stays null until setKind has been called.
        this.source.apply(this.componentAgo);
    }

    public final void setKind(byte kind) {
        // Each call replaces the previous builder with a fresh one.
        this.componentAgo = new TimeAgoBuilder(kind);
    }
}
