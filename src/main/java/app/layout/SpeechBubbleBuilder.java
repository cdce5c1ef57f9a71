/*
 * Wraps a message, prefixed by value, to the screen width less 12 and turns the wrapped lines into
 * bubbles. The first bubble is decorated, every bubble is drawn in order, then an empty bubble
 * carrying it is drawn, and rows are laid out when count is positive.
 */
package app.layout;

public final class SpeechBubbleBuilder extends ItemRowLayout {
    // Splits a message into speech bubbles, queues each of them and then queues an empty timed bubble.
    public final void addSpeechLines( short alignment, String entry, String value, String zero, byte index, byte space, 
                                       short max, long it ) {
        if ( entry.length() > 0 ) {
            // An index of 2 keeps value on the first text line; other values give it a line of its
            // own.
            if ( index != 2 ) entry = value + "\n" + entry; else entry = value + " " + entry;
            String[] lines; SpeechBubble[] bubbles;
            // lines is assigned before createBubbles runs, so its length is available to the final
            // layout even when bubbles is null.
            if ( ( bubbles = createBubbles( lines = Fonts.current.splitLines( entry, BubbleRenderer.screen.width - 12 ), (byte) 0 ) ) != null ) {
                for ( int i = 0; i < bubbles.length; i++ ) {
                    if ( i == 0 ) {
                        if ( index != 2 ) {
                            bubbles[ 0 ].text = zero;
                            // Index values other than 0, 1 and 2 leave lines unchanged.
                            if ( index == 1 ) bubbles[ 0 ].lines = 1;
                            else if ( index == 0 ) bubbles[ 0 ].lines = 2;
                        } bubbles[ 0 ].width = (byte) ( bubbles.length + 1 );
                          bubbles[ 0 ].anchor = index;
                          bubbles[ 0 ].figure = space;
                          bubbles[ 0 ].images = value;
                          bubbles[ 0 ].time = max;
                        // A blank figure becomes Glyphs.NONE with mode 4.
                        if ( bubbles[ 0 ].setFigure.compareTo( TextResources.current.blank ) == 0 ) {
                            bubbles[ 0 ].setFigure = Glyphs.NONE;
                            bubbles[ 0 ].mode = 4;
                        }
                    } bubbles[ i ].alignment = alignment; BubbleRenderer.drawBubble( bubbles[ i ] );
                }
                SpeechBubble faded;
                (faded = new SpeechBubble( "", (byte) 0 )).setAnchor = it;
                faded.draw(); faded.alignment = alignment; BubbleRenderer.drawBubble( faded );
            } finish();
            // Layout is skipped when count is zero or less.
            if ( count > 0 ) layoutItems( lines.length, (byte) 1 );
        }
    }
}
