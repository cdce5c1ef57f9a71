/**
 * Draws a small rounded bubble above an anchor point holding wrapped text, an animated icon or an
 * item figure. setText, setIcon and setFigure each pick the mode, size and lifetime and restart an
 * 8-pixel slide; draw paints the frame from the two shared images and then the content for the
 * mode; isExpired counts the lifetime down once per call.
 */
public final class SpeechBubble extends Component {

    private  int anchorX;
    private  int anchorY;
    private  int offsetY;
    private  int contentHeight;
    public  int width;
    private  int lifetime;
    private  short iconId;
    private  String[] lines;
    private  boolean visible;
    private  byte mode;
    private  Item2 figure;
    /**
     * Shared bubble art: [0] holds four 3x3 corner pieces stacked at y 0, 3, 6 and 9, [1] the
     * tail; cinitclone makes the empty array and clears drops it.
     */
    public static ScaledImage[] images;
    /**
     * Border color at [0], fill color at [1].
     */
    private int[] colors;

    public SpeechBubble() {
        this.anchorX = ScreenSize.centerX;
        this.anchorY = ScreenSize.centerY;
        this.visible = true;
        this.mode = 0;
        this.colors = new int[] {
             -13427660,  -16788
        };

    }

    public static void cinitclone() {
        images = new ScaledImage[2];
    }

    /**
     * Width is the trimmed text's width kept within 20 to 100, and the text is wrapped to it; one
     * or two lines live 100 isExpired calls, longer text 160.
     */
    public final void setText(String text) {
        this.visible = true;
        this.mode = 0;
        text = text.trim();
        this.width = Fonts.textFont.stringWidth( text);

        if ( width > 100) {
            this.width = 100;
        } else if ( width < 20) {
            this.width = 20;
        }

        this.offsetY = 8;
        this.lines = Fonts.textFont.wrap( text, width);

        this.contentHeight = lines.length * Game.lineHeight;
        if ( lines.length <= 2) {
        	lifetime = 100;
        	return;
        }
        lifetime = 160;
    }

    public final void setIcon(short icon) {
        this.visible = true;
        this.mode = 1;
        this.width = 22;
        this.contentHeight = 22;
        this.offsetY = 8;
        this.iconId = icon;
        this.lifetime = 200;
    }

    public final void setFigure(short hero, byte mode, short size) {
        this.visible = true;
        this.mode = 2;
        this.width = 22;
        this.contentHeight = 22;
        this.offsetY = 8;
        this.figure = new Item2( mode, hero,
                 hero);


        this.figure.quantity = size;
        this.lifetime = 100;
    }

    public final void draw(Graphics g) {
        // offsetY falls by 2 per draw, so the bubble rises 8 pixels over four draws until its
        // content ends at anchorY.
        if (offsetY > 0) {
             offsetY -= 2;
        }
        try{

	        int top =  anchorY -  contentHeight +  offsetY;
	        int left =  anchorX -  width / 2;


	        // Two overlapping rectangles per color form a cross so the corners stay empty for the
	        // corner images; the fill sits 1 pixel inside the border.
	        g.setColor( colors[0]);
	        g.fillRect(left - 3, top, width + 6, contentHeight);


	        g.fillRect( left, top - 3, this.width,
	                 this.contentHeight + 6);

	        g.setColor( colors[1]);
	        g.fillRect(left, top - 2, this.width,
	                 this.contentHeight + 4);

	        g.fillRect( left - 2, top, this.width + 4,
	                 this.contentHeight);


	        // rounded corners
	        g.drawRegion( images[0], 0, 0, 3, 3, 0,
	                left - 3, top - 3, 0);

	        g.drawRegion( images[0], 0, 3, 3, 3, 0,
	                 left +  width, top - 3,
	                0);

	        g.drawRegion( images[0], 0, 9, 3, 3, 0,
	                left - 3,  top +  contentHeight,
	                0);

	        g.drawRegion( images[0], 0, 6, 3, 3, 0,
	                 left +  width,  top +  contentHeight,
	                0);

	        // The tail sits under the middle of the box, 2 pixels below the content.
	        g.drawImage( images[1], left +  width / 2
	                - 3,  top +  contentHeight + 2, 0);

	        int i;
	        if ( mode != 0) {
	            if ( mode == 1) {

	                FrameInfo info = ImageCache.loadCachedImage( iconId, ImageCache.uiCache,
	                         (short) 9000);
	

	                // frame count is derived from the image height on first use
	                if (info.image != null && info.frameCount == -1)  {
	                    FrameInfo fi = info;

	                    if (fi.image != null) {
	                        fi.frameHeight = ( short) ScaledImage.getScaledHeight( fi.image.image);
	                        fi.frameWidth = ( short) ScaledImage.getScaledWidth( fi.image.image);
	                        fi.frameCount = ( short) (fi.frameHeight / 24);
	                    }
	                }

	                // frames is one more than frameCount and the extra slot is clamped back to the
	                // last frame; e.g. frameCount 3 gives slots 0, 1, 2, 2, each held for 8 ticks.
	                int frames =  info.frameCount + 1;
	                if (frames == 0) {
	                    frames = 1;
	                }

	                int frameIndex = Game.tick / 8 % frames;
	                if (frameIndex >=  info.frameCount) {
	                    frameIndex =  info.frameCount - 1;
	                }

	                g.drawRegion( info.image, 0, frameIndex * 24, 24, 24, 0,
	                         left +  width / 2,  top +  contentHeight
	                        / 2, 3);


	                return;
	            }

	            if ( mode == 2 &&  figure != null) {
	                figure.drawIcon( g, left +  width / 2,
	                         top +  contentHeight / 2, 22, ( byte) 0);

	                return;
	            }
	        } else if ( lines != null) {
	            // Lines are stacked one lineHeight apart from 1 pixel under the top, each at the
	            // box's middle x.
	            for (i = 0; i <  lines.length; ++i) {
	                Fonts.textFont.drawString( g,  lines[i],
	                         left +  width / 2, top + 1 + i
	                        *  Game.lineHeight, 2);
	            }

	            return;
	        }


        }catch(Exception ex){ex.printStackTrace();
        }
    }

    public final void setAnchor(int x, int y) {
        this.anchorX = x;
        this.anchorY = y;
    }

    public final boolean isExpired() {
         // Counts down on every call and reports expiry once lifetime reaches 0 while visible;
         // every setter sets visible, so e.g. a two-line text expires on its 100th call.
         lifetime--;
        if ( lifetime <= 0 &&  visible) {
            return true;
        }

        return false;
    }

    public static void clears() {
         images = null;
    }

    static {
    	Static.regClass(108) ;
        cinitclone();
    }
}
