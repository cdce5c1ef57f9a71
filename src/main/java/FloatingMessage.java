/**
 * Times one on-screen message. show picks a font and a layout from the kind, the text width and
 * the queue length. Each tick then advances the scroll offset, fades alpha, and sets done when
 * time or distance runs out.
 */
public final class FloatingMessage {
    public String text;
    public boolean done = false;
    public short delay = -1;
    public Fonts font = Fonts.standard;
    public int elapsed = 0;
    public int offsetX;
    public int alpha;
    private int textWidth;
    private int speed;
    private int duration;
    public byte kind;

    public FloatingMessage(String text, byte kind) {
        this.text = text;
        this.kind = kind;
    }

    public final void show(Fonts font) {
        if (this.text == null || this.text.length() == 0) {
            this.done = true;
            return;
        }
        this.elapsed = 0;
        this.done = false;
        this.applyFont(font);
        // Kind 10 stays centred and still for 70 ticks, skipping the width, delay and fade setup.
        if (this.kind == 10) {
            this.speed = 0;
            this.duration = 70;
            this.offsetX = Hud.viewWidth / 2;
            return;
        }
        this.textWidth = this.font.stringWidth(this.text);
        if (this.delay >= 0) {
            this.textWidth += 30;
        }
        this.offsetX = 0;
        this.duration = 500;
        this.alpha = 25;
        // Text narrower than the view is centred and held still; for example, view 240 and width
        // 100 give offsetX 170, and the message ends on the 151st tick.
        if (this.textWidth < Hud.viewWidth) {
            this.speed = 0;
            this.duration = 150;
            this.offsetX = Hud.viewWidth / 2 + this.textWidth / 2;
            return;
        }
        // Scroll faster when more messages are queued
        this.speed = 2;
        // A queue of 7 gives speed 4, and a queue of 12 gives speed 6.
        if (Hud.messageQueue.size() > 10) {
            this.speed = 6;
            return;
        }
        if (Hud.messageQueue.size() > 5) {
            this.speed = 4;
        }
    }

    public final void applyFont(Fonts font) {
        if (font != null) {
            this.font = font;
            return;
        }
        // Kinds other than 0, 1, 2, 5 and 10 keep the current font.
        switch (this.kind) {
            case 0: {
                this.font = Fonts.standard;
                break;
            }
            case 5:
            case 1: {
                this.font = Fonts.highlightFont;
                break;
            }
            case 2: {
                this.font = Fonts.heading;
                break;
            }
            case 10: {
                this.font = Fonts.standard;
                break;
            }
        }
    }

    public final void tick() {
        ++this.elapsed;
        this.offsetX += this.speed;
        // For example, with width 400, view 240 and speed 2, offsetX passes 640 on tick 321,
        // before the 500-tick limit.
        if (this.elapsed > this.duration || this.offsetX > this.textWidth + Hud.viewWidth) {
            this.done = true;
            return;
        }
        if (this.alpha > 0) {
            // Starting from 25, the fade goes 15, 5, 0 over three ticks.
            this.alpha -= 10;
            if (this.alpha < 0) {
                this.alpha = 0;
            }
        }
    }
}
