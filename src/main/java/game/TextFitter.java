package game;

public class TextFitter extends BaseText {

    /**
     * A null text throws at the first length check.
     */
    public TextFitter(String text, byte kind) {
        this.text = text;
        this.kind = kind;

        // Short form: at most the first five characters.
        shortText = text;
        if (text.length() >= 5) {
            shortText = text.substring(0, 5);
        }

        // Display label: long texts are cut to nine characters plus an ellipsis.
        label = text;
        // A ten-character text becomes nine characters plus "...", twelve in all; nine or fewer
        // stay unchanged.
        if (text.length() >= 10) {
            label = text.substring(0, 9) + "...";
        }

        // Only kind 0 builds a run here.
        if (this.kind == 0) {
            // The run sits at the bottom of the box, lifted by half the padding.
            run = new Run(game.Game.Metrics.boxX,
                    game.Game.Metrics.boxY
                    + game.Game.Metrics.boxHeight
                    - Run.getHeight()
                    - game.Game.Metrics.padding / 2,
                    game.Game.Metrics.boxWidth);
        } else if (this.kind == 2) {
            // Only the field is replaced; shortText, label and the mode check below all still use
            // the original argument.
            this.text = Texts.replacementText;
        }

        // Mode 1 for the marked texts, 0 for all others.
        if (text.compareTo(Texts.markedText) != 0
                && text.compareTo(Texts.markedTextAlt) != 0
                && text.compareTo(Texts.markedTextThird) != 0) {
            mode = 0;
        } else {
            mode = 1;
        }

        // Place the area to the right of the box, past twice the padding.
        Fitter.apply(game.Game.Metrics.boxX
                + game.Game.Metrics.boxWidth
                + (game.Game.Metrics.padding << 1),
                game.Game.Metrics.boxY,
                game.Game.Metrics.boxHeight);
    }
}
