/**
 * Positions a list of Button objects in a two-column grid centred on the box given by x, y, width
 * and height, clearing every button's highlight and then highlighting the first one unless
 * Game.compact is set. Each layout call recomputes the shared startX and gap: a single button sits
 * at the box centre with no gap, while two or more use two columns 10 apart, so with x 0, width
 * 200 and a button width of 60 the x values passed to place are 65 and 135, one on each side of
 * the centre 100. layoutItems stacks the rows so the block ends near the bottom edge of the box,
 * shifted by offsetY, and puts the third of three buttons centred on a row of its own;
 * layoutItemsAtBaseline puts every button on one line just above ScreenSize.screenHeight. A null
 * or empty list leaves all buttons and fields unchanged. markDirty sets Game.state to 2, while
 * draw, dispose and handleCommand are empty hooks for subclasses.
 */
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

    // Called when the screen is left; subclasses release what they hold.
    public void dispose() {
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
                this.startX = this.x + this.width / 2 - this.gap / 2 - Button.buttonWidth / 2;
            }

            // two buttons per row; a third one is centred below
            for(int i = 0; i < count; ++i) {
                Button button;
                (button = (Button)buttons.get(i)).highlighted = false;
                if(count == 3 && i == 2) {
                    button.place(this.x + this.width / 2,
                            this.y + this.height - Button.buttonHeight - (count - 1) / 2 * (Button.buttonHeight + 5) + Button.buttonHeight / 2 + 2 + i / 2 * (Button.buttonHeight + 5) + offsetY - 5,
                            (SpriteFrames)null, button.label);
                } else {
                    int buttonX = this.startX + i % 2 * (Button.buttonWidth + this.gap);
                    int buttonY = this.y + this.height - Button.buttonHeight / 2 - ((count - 1) / 2 * Button.buttonHeight + 5) + 2 + i / 2 * (Button.buttonHeight + 5) + offsetY - 5;
                    SpriteFrames frames = null;
                    button.place(buttonX, buttonY, frames, button.label);
                }

                if(i == 0 && !Game.compact) {
                    button.highlighted = true;
                }
            }

        }
    }

    public void handleCommand(int dx, int dy) {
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
                this.startX = this.x + this.width / 2 - this.gap / 2 - Button.buttonWidth / 2;
            }

            for(int i = 0; i < count; ++i) {
                Button button;
                (button = (Button)buttons.get(i)).highlighted = false;
                if(count == 3 && i == 2) {
                    button.place(this.x + this.width / 2, ScreenSize.screenHeight - Button.buttonHeight / 2 + 2, (SpriteFrames)null, button.label);
                } else {
                    button.place(this.startX + i % 2 * (Button.buttonWidth + this.gap), ScreenSize.screenHeight - Button.buttonHeight / 2 + 2, (SpriteFrames)null, button.label);
                }

                if(i == 0 && !Game.compact) {
                    button.highlighted = true;
                }
            }

        }
    }
}
