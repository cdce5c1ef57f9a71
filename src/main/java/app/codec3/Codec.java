/*
 * Stores a codec's ids and a draw state fixed at construction, reports on/off status from
 * inherited flags, and draws a frame chosen by the item id.
 */
package app.codec3;

public final class Codec extends BaseCodec {

    private byte state;

    public final Indicator createCodec(byte typeID) {
        Indicator newCodec = new Indicator();

        // Either inherited field being nonzero gives STATUS_OFF; typeID is not consulted.
        if (flag != 0 || mode != 0) {
            newCodec.setStatus(StatusValues.STATUS_OFF);
        } else {
            newCodec.setStatus(StatusValues.STATUS_ON);
        }
        return newCodec;
    }

    public Codec(short codecID, short itemID, String codecName, byte pointer) {
        this.x = codecID;
        this.y = itemID;
        this.kind = pointer;
        this.label = codecName;
        this.text = codecName;
        // Pointer 103 gives draw state 5, and any other value gives 0.
        if (pointer == 103) {
            this.state = 5;
        } else {
            this.state = 0;
        }
    }

    public final void drawCodec(Surface g, int x, int y, int dir) {
        // an unset item (-1) is drawn as frame 0
        frame = this.y;
        if (this.y == -1) {
            frame = 0;
        }
        // These x and y are the drawing position parameters, not the id fields.
        Helper.drawBody(g, frame, state, x, y);
    }
}
