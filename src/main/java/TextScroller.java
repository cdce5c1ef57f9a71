/**
 * Drives a back-and-forth horizontal scroll for text wider than width. setText measures the text
 * with the given font, resets offset, pause and direction, and sets maxScroll to the overflow plus
 * 20, so 300-wide text in a width of 200 gives 120. After a pause of 10 ticks, each tick moves
 * offset by speed and flips direction once it passes maxScroll or drops below -10; text that fits
 * keeps offset at 0.
 */
public final class TextScroller {

    public int maxScroll = 0;
    public int width;
    public int speed = 2;
    public int offset;
    public int pauseTimer;
    public boolean scrolling = false;
    private boolean reversed = false;

    public TextScroller(int width) {
        this.width = width;
    }

    public final void setText(String text, Fonts font) {
        int textWidth = font.stringWidth(text);
        this.offset = 0;
        this.pauseTimer = 0;
        this.reversed = false;

        if (textWidth > this.width) {
            this.maxScroll = textWidth - this.width + 20;
            this.scrolling = true;
        } else {
            this.scrolling = false;
        }
    }

    public final void tick() {
        if (this.scrolling) {
            this.pauseTimer++;
            if (this.pauseTimer > 10) {
                if (!this.reversed) {
                    this.offset += this.speed;
                } else {
                    this.offset -= this.speed;
                }
            }

            if (this.offset > this.maxScroll || this.offset < -10) {
                this.reversed = !this.reversed;
            }

        } else {
            this.offset = 0;
            this.pauseTimer = 0;
        }
    }
}
