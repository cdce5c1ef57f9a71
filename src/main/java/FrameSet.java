/**
 * Sizes the KeyFrame array by kind: kinds 0 to 5 get 5, 20, 15, 24, 2 and 2 slots. Other kinds,
 * and the no-argument constructor, leave frames null. Timestamp starts at -1.
 */
public final class FrameSet {
    public int kind;
    public long timestamp = -1;
    public int missCount;
    public KeyFrame[] frames;

    public FrameSet(int kind) {
        if (kind == 0) {
            this.frames = new KeyFrame[5];
        }
        if (kind == 2) {
            this.frames = new KeyFrame[15];
        }
        if (kind == 1) {
            this.frames = new KeyFrame[20];
        }
        if (kind == 4) {
            this.frames = new KeyFrame[2];
        }
        if (kind == 5) {
            this.frames = new KeyFrame[2];
        }
        if (kind == 3) {
            this.frames = new KeyFrame[24];
        }
    }

    public FrameSet() {
    }
}
