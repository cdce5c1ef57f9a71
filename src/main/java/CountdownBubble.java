/**
 * Draws a timer square whose sprite frame advances as countdown falls toward zero, with the
 * remaining time written over it; 1000 countdown units show as one second. When countdown is zero
 * or below but still above -150, a flat colour fills the square instead. getOrCreate keeps one
 * instance per integer key in Inventory.countdownCache. It starts new ones at -150 with total 0,
 * so they draw nothing until a caller sets both fields.
 */
public final class CountdownBubble {

    public int countdown;
    public int total;
    public byte type;
    public long timestamp;

    public CountdownBubble() {
        this.countdown = 0;
    }

    public final void draw(final Graphics graphics, final int n, final int n2, int b) {
        final SpriteFrames spriteFrames = Renderer.largeCountdownFrames;
        if (b > 32) {
            b = 32;
        }
        SpriteFrames spriteFrames2;
        if (b <= 24) {
            spriteFrames2 = Renderer.smallCountdownFrames;
        } else {
            spriteFrames2 = spriteFrames;
        }
        if (this.total > 0) {
            if (this.countdown > 0) {
                final int n3;
                // The frame index counts up as time runs out. With total 5000, countdown 4999
                // gives 4 - 4 = 0 and countdown 999 gives 4 - 0 = 4, while a full 5000 gives -1
                // and no frame is drawn.
                if ((n3 = 4 - this.countdown / (this.total / 5)) >= 0 && n3 <= 5) {
                    graphics.drawRegion(spriteFrames2.sprite, spriteFrames2.width / 2 - b / 2, spriteFrames2.width / 2 - b / 2 + n3 * spriteFrames2.height, b, b, 0, n, n2, 0);
                }
                final int seconds;
                String s;
                if ((seconds = this.countdown / 1000) == 0) {
                    s = new StringBuffer("0.").append(this.countdown % 1000 / 100).toString();
                } else {
                    s = String.valueOf(seconds);
                }
                Fonts.numberFont.drawString(graphics, s, n + b / 2, n2 + b / 2 - 5, 2);
                return;
            }
            if (this.countdown > -150) {
                graphics.setColor(-1118516);
                graphics.fillRect(n + 1, n2 + 1, b - 2, b - 2);
            }
        }
    }

    public final boolean isDone() {
        return this.countdown <= 0;
    }

    public static CountdownBubble getOrCreate(final int n) {
        CountdownBubble countdownBubble;
        if ((countdownBubble = (CountdownBubble) Inventory.countdownCache.get(String.valueOf(n))) == null) {
            (countdownBubble = new CountdownBubble()).countdown = -150;
            countdownBubble.total = 0;
            countdownBubble.timestamp = Game.currentTime;
            Inventory.countdownCache.put(String.valueOf(n), countdownBubble);
        }
        return countdownBubble;
    }
}
