package game.chat;

public final class BubbleLayout
    extends Panel
{
    public final void layoutBubbles(short figureId)
    {
        boolean removed = false;
        // Drops the first run of bubbles that belong to the given figure.
        for(int i = 0; i < bubbles.size(); i++)
        {
            if(((SpeechBubble)bubbles.get(i)).figureId == figureId)
            {
                bubbles.remove(i);
                // Step back after a removal so the element that shifted into slot i is checked
                // next.
                i--;
                removed = true;
            } else
            if(removed)
                break;
        }

        int available = limit;
        if(currentBubble != null)
            available -= currentBubble.value;
        // Overflow beyond the available space: 5 bubbles at rowHeight 20 against limit 120 minus a
        // current bubble of 20 gives 100 - 100 = 0, leaving figureLimit unchanged.
        remaining = (bubbles.size() * BubbleList.rowHeight) - available;
        if(remaining > 0 && remaining != figureLimit.value)
            figureLimit.value = remaining;
    }

    private void countVisibleBubbles()
    {
        int i = 0;
        SpeechBubble bubble;
        // Walks from the end, counting bubbles that hold lines; empty slots and
        // everything met once more than 30 have been counted are removed.
        for(int size = bubbles.size(); size >= 0; size--)
            if((bubble = (SpeechBubble)bubbles.get(size)) == null || i > 30)
                bubbles.remove(size);
            else
            if(bubble.lineCount > 0)
                i++;

        // Counting stops at 31, so this runs only when more than 30 bubbles hold lines.
        if(i > 30)
        {
            trimBubbles();
            if(remaining > 0)
                relayout(0, (byte)0);
            refreshBubbles();
        }
    }
}
