/*
 * Turns a message into a run of speech bubbles. It joins the heading and message, wraps them to
 * the stage width and gets bubbles from findBubbles. It stamps the slot on every bubble and the
 * presentation settings on the first, queues them on the Stage, then queues an empty trailing
 * bubble. computeLayout and layoutBubbles then place them.
 */
package app.layout2;

public final class BubbleLayout extends BubbleLayoutBase {

    // Wraps the message into bubbles, registers them and appends an empty trailing bubble.
    public final void addBubble(short slot, String msgText, String bubbleText, String accentText,
            byte layoutMode, byte entranceStyle, short alignTarget, long waitFrames) {
        // An empty message adds nothing and skips layout entirely.
        if (msgText.length() > 0) {
            final String combined;
            // Mode 2 keeps heading and message on one line; every other mode starts the message on
            // a new line.
            if (layoutMode != 2) {
                combined = bubbleText + "\n" + msgText;
            } else {
                combined = bubbleText + " " + msgText;
            }
            // The wrap width is the stage width less 12.
            String[] paragraphRects = TextWrapper.instance.splitLines(combined, Stage.instance.width - 12);
            SpeechBubble[] paragraphs;
            // If findBubbles returns null, nothing is queued, but computeLayout still runs.
            if ((paragraphs = findBubbles(paragraphRects, (byte) 0)) != null) {
                for (int paragraphIdx = 0; paragraphIdx < paragraphs.length; ++paragraphIdx) {
                    if (paragraphIdx == 0) {
                        if (layoutMode != 2) {
                            // Modes other than 2 get the accent title; mode 1 uses title style 1,
                            // mode 0 style 2, and other modes keep the existing style.
                            paragraphs[0].setTitleText = accentText;
                            if (layoutMode == 1) {
                                paragraphs[0].setTitleStyle = 1;
                            } else if (layoutMode == 0) {
                                paragraphs[0].setTitleStyle = 2;
                            }
                        }
                        // The count includes the empty trailing bubble, so three paragraph bubbles
                        // give 4.
                        paragraphs[0].count = (byte) (paragraphs.length + 1);
                        paragraphs[0].style = layoutMode;
                        paragraphs[0].anchor = entranceStyle;
                        paragraphs[0].bodyText = bubbleText;
                        paragraphs[0].figureId = alignTarget;
                        // A first bubble carrying the current scene owner's tag is retagged with
                        // the default tag and given lifetime 4.
                        if (paragraphs[0].tag.compareTo(Scene.current.ownerTag) == 0) {
                            paragraphs[0].tag = Settings.defaultTag;
                            paragraphs[0].lifetime = 4;
                        }
                    }
                    paragraphs[paragraphIdx].slot = slot;
                    Stage.addBubbleEntry(paragraphs[paragraphIdx]);
                }
                SpeechBubble bubble;
                // The empty trailing bubble is queued last in the same slot and holds waitFrames
                // as its expiry.
                bubble = new SpeechBubble("", (byte) 0);
                bubble.expireAt = waitFrames;
                bubble.resetTarget();
                bubble.slot = slot;
                Stage.addBubbleEntry(bubble);
            }
            computeLayout();
            if (bubbleCount > 0) {
                // This passes the number of wrapped lines, not the number of bubbles.
                layoutBubbles(paragraphRects.length, (byte) 1);
            }

        }
    }

}
