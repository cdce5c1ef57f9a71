public final class ItemIcon extends Item2 {

    private byte animPhase;

    public ItemIcon(short iconId, short animId, String name, byte parentKind) {
        this.animPhase = 0;
        this.g = iconId;
        this.h = animId;
        this.V = parentKind;
        this.H = name;
        this.I = name;
        if (parentKind == 103) {
            this.animPhase = 5;
        } else {
            this.animPhase = 0;
        }
    }

    public final void b(Graphics graphics1, int tileX, int tileY, int animTime) {
        this.T = this.h;
        if (this.h == -1) {
            this.T = 0;
        }
        ((Creature) null).a(graphics1, this.T, this.animPhase, tileX, tileY);
    }

    public final ObjectList b(byte from) {
        ObjectList actions = new ObjectList();
        if (this.e == 0 && this.i == 0) {
            actions.add(ActionTile.Q);
        } else {
            actions.add(ActionTile.S);
        }
        return actions;
    }

}
