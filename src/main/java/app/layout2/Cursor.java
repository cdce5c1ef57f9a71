package app.layout2;

/**
 * Marqueur animé "aller-retour".
 */
public final class Cursor {
    public int offset;
    public boolean done;
    public int index;

    /** vitesse (px par tick) */
    public int step = 2;

    /** déplacement courant */
    public int limit;

    /** compteur de ticks */
    public int count;

    /** indicateur retour en cours */
    private boolean ready;



    public Cursor (int width ) {
        this.offset = 0;
        this.done = false;
        this.index = width;
        this.limit = 0;
        this.count = 0;
        this.ready = false;
    }


    /**
     * Resets the scroll state. Scrolling is enabled only when the measured text is wider than
     * index.
     */
    public final void apply(String text, Segment segments  ) {
        int w = segments.measureString(text);
        this.limit = 0;
        this.count = 0;
        this.ready = false;
        if (w > index) {
            // Overflow plus a 20 px margin, e.g. text width 120 in index 100 gives 40.
            offset = w - index + 20;
            done = true;
            return;
        }
        done = false;

    }




    /** mise à jour à chaque tick */
    public final void tick() {
        if (done) {
            count++;
            // le défilement ne démarre qu'après 10 ticks
            if (count > 10) {
                if (!ready) {
                    limit += step;
                } else {
                    limit -= step;
                }
            }
            // Flips direction once past either bound, so limit may overshoot by up to step.
            if (limit > offset || limit < -10) {
                ready = !ready;
                return;
            }
        } else {
            limit = 0;
            count = 0;
        }
    }
}
