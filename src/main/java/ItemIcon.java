/**
 * Makes an inventory icon entry that draws a part frame through Creature.drawPart and offers one
 * action button. Parent kind 103 sets the draw phase to 5, and an animId of -1 draws frame 0. An
 * icon with neither a gold nor a gem cost offers the info button, and any other offers the main
 * button.
 */
public final class ItemIcon extends Item2 {

    private byte animPhase;

    public ItemIcon(short iconId, short animId, String name, byte parentKind) {
        this.animPhase = 0;
        this.iconId = iconId;
        this.animId = animId;
        this.kind = parentKind;
        this.name = name;
        this.displayName = name;
        if (parentKind == 103) {
            this.animPhase = 5;
        } else {
            this.animPhase = 0;
        }
    }

    public final void drawIcon(Graphics graphics1, int tileX, int tileY, int animTime) {
        this.frameIndex = this.animId;
        if (this.animId == -1) {
            this.frameIndex = 0;
        }
        Creature.drawPart(graphics1, this.frameIndex, tileX, tileY, this.animPhase);
    }

    public final ObjectList buildOptions(byte from) {
        ObjectList actions = new ObjectList();
        if (this.goldCost == 0 && this.gemCost == 0) {
            actions.add(ActionTile.infoButton);
        } else {
            actions.add(ActionTile.mainButton);
        }
        return actions;
    }

}
