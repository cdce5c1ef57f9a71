package game.gfx;

public final class Sprite extends BaseSprite {

	/**
	 * Looks up the layout rect keyed by this sprite's y, which the constructor stores already
	 * raised by 500.
	 */
	public final Rect getBounds() {
		return game.gfx.Layout.find(y, game.gfx.Layout.TABLE_KEY, (short) 8000);
		
	}
	public Sprite( short a,short b, short c, String d, byte e  ) {
		this.x = a;
		// The stored y is the argument plus 500, and height is always 102 whatever the arguments;
		// text starts equal to the label.
		this.y = (short) (b+500);
		width = c;
		height = 102;
		
		this.label = d;
		text = label;
		this.kind = e ;
			
	}
	
	public static void drawFrame(game.gfx.Canvas canvas, short id,int i, int x, int y, int offset, int transform) { 
		// Values of i from 100 up use the frame strip; values 0 to 3 draw the rect found for id;
		// anything else draws nothing.
		if (i >= 100) {
			// frames from 100 up are drawn from the shared frame strip, alternating every 6 ticks
			int g = game.gfx.Ticker.ANIM_STEP / 6 % 2;  
			int shift = (transform==2)?4:-4;
			// Strip index is twice (i - 100) plus the tick phase, so i = 103 with phase 1 draws
			// frame 7.
			game.gfx.Scene.frames.draw(((i - 100) << 1) + g, x + shift, y + game.gfx.Scene.OFFSET_X - 57 - offset, transform, 33, canvas);
			
		}
		else {
			Rect body ;
			// Nothing is drawn when the lookup misses or the rect has no image.
			if ( (body = game.gfx.Layout.find(id, game.gfx.Layout.TABLE_KEY, (short) 8000)) != null && body.image != null) {
				int shift = (transform==2)?11:-11;
				
				if (i==0) {				
					canvas.drawBody(body.image, 0, 0, body.width, body.height   + offset, transform, x, y + game.gfx.Scene.OFFSET_X, 33);
				}
				if (i==1) {
					canvas.drawBody(body.image,  0, 0, body.width, body.height, transform, x + shift, y + game.gfx.Scene.OFFSET_X - 15 - offset, 33);
				}
				
				if (i==2) {
					// alternate between the upper and lower half of the image
					int pw = game.gfx.Ticker.ANIM_STEP / 6;
					pw %= 2;
					// Source top is 0 or half the height, so a 40-high image shows rows 20 to 39
					// on odd phases.
					canvas.drawBody(body.image, 0, (body.height/2)*pw, body.width, body.height/2, transform, x + shift, y + game.gfx.Scene.OFFSET_X - 23 - offset, 33);
					
				}
					
				if (i==3) {
					canvas.drawBody(body.image, 0, 0, body.width, body.height + offset, transform, x, y + game.gfx.Scene.OFFSET_X, 33);
				}
			}
			
		}
	}
	
	public final Anchor createSprite(byte kind) {
		Anchor body = new Anchor();
		// The default anchor applies only when both state and mode are zero.
		if (state==0&&mode==0)
			body.setAnchor(game.gfx.Anchors.DEFAULT);
		else 
			body.setAnchor( game.gfx.Anchors.ALTERNATE);
		return body;
		
	}	
	

}
