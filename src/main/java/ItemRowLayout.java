public class ItemRowLayout extends BaseScreen {

    public byte type;
    public int x;
    public int y;
    public int width;
    public int height;
    public int spacing;
    private int startX;
    private int gap;

    public ItemRowLayout(byte type) {
        this.type = type;
    }

    
    public final void markDirty() {
        Game.state = 2;
    }

    public void draw(Graphics graphics) {
    }

    public void layoutItems(int offsetY, ObjectList buttons) {
        if(buttons == null) {
            return;
        }

        if(buttons.size() > 0) {
            int count;
            if((count = buttons.size()) == 1) {
                this.startX = this.x + this.width / 2;
                this.gap = 0;
            } else {
                this.gap = 10;
                this.startX = this.x + this.width / 2 - this.gap / 2 - Button.defaultWidth / 2;
            }

            // two buttons per row; a third one is centred below
            for(int i = 0; i < count; ++i) {
                Button button;
                (button = (Button)buttons.get(i)).highlighted = false;
                if(count == 3 && i == 2) {
                    button.layout(this.x + this.width / 2,
                            this.y + this.height - Button.defaultHeight - (count - 1) / 2 * (Button.defaultHeight + 5) + Button.defaultHeight / 2 + 2 + i / 2 * (Button.defaultHeight + 5) + offsetY - 5,
                            (SpriteFrames)null, button.label);
                } else {
                    int buttonX = this.startX + i % 2 * (Button.defaultWidth + this.gap);
                    int buttonY = this.y + this.height - Button.defaultHeight / 2 - ((count - 1) / 2 * Button.defaultHeight + 5) + 2 + i / 2 * (Button.defaultHeight + 5) + offsetY - 5;
                    SpriteFrames frames = null;
                    button.layout(buttonX, buttonY, frames, button.label);
                }

                if(i == 0 && !Game.compact) {
                    button.highlighted = true;
                }
            }

        }
    }

    public void onScroll(int dx, int dy) {
    }

    public final void layoutItemsAtBaseline(ObjectList buttons) {
        if(buttons == null) {
            return;
        }

        int count;
        if(buttons.size() > 0) {
            if((count = buttons.size()) == 1) {
                this.startX = this.x + this.width / 2;
                this.gap = 0;
            } else {
                this.gap = 10;
                this.startX = this.x + this.width / 2 - this.gap / 2 - Button.defaultWidth / 2;
            }

            for(int i = 0; i < count; ++i) {
                Button button;
                (button = (Button)buttons.get(i)).highlighted = false;
                if(count == 3 && i == 2) {
                    button.layout(this.x + this.width / 2, GameCanvas2.screenHeight - Button.defaultHeight / 2 + 2, (SpriteFrames)null, button.label);
                } else {
                    button.layout(this.startX + i % 2 * (Button.defaultWidth + this.gap), GameCanvas2.screenHeight - Button.defaultHeight / 2 + 2, (SpriteFrames)null, button.label);
                }

                if(i == 0 && !Game.compact) {
                    button.highlighted = true;
                }
            }

        }
    }
}
