/*
 * Holds a mutable read cursor built from a Frame's packed value: the constructor and both read
 * methods fill offset from Frame.frameOf and length from Frame.offsetOf, and readLength also
 * derives mark. Position is -1 for an empty state and 0 when a frame is given.
 */
package app.codec3;

public final class ReceiveState {

    public Frame    frame;
    public short    offset;
    public short    length;
    /**
     * Remains -1 until readLength runs with a frame set.
     */
    public short    mark           = -1;
    public long     position       = -1;
    public int      count          = 0;

    public ReceiveState () {
    }
    public ReceiveState (final Frame frame) {

        super ();

        this.frame = frame;
        this.position = 0;

        offset = (short) Frame.frameOf (frame.frame);
        length = (short) Frame.offsetOf (frame.frame);

    }

    public final void readOffset () {

        // With no frame, every field keeps its previous value.
        if (this.frame != null) {

            this.offset = (short) Frame.frameOf (this.frame.frame);
            this.length = (short) Frame.offsetOf (this.frame.frame);

        }

    }
    public final void readLength () {

        if (this.frame != null) {

            this.length = (short) Frame.offsetOf (this.frame.frame);
            this.offset = (short) Frame.frameOf (this.frame.frame);
            // length per offset unit, or 1 when offset is not positive
            this.mark   = this.offset > 0 ? (short) (this.length / this.offset) : (short) 1;

        }

    }

}
