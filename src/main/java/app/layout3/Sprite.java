package app.layout3;

public final class Sprite extends Element {
	private byte style = 0;

	public Sprite(short x, short y, String text, byte type) {
		itemX = x;
		// The y argument is stored as the frame index that draw renders.
		frameIndex = y;
		itemType = type;
		this.text = text;
		defaultText = text;
		// items of type 103 are drawn with style 5, all others with style 0
		if (type == 103){
			style = 5;
			return;
		}
		style = 0;
	}

	public final void draw(Surface canvas, int x, int y, int spriteState){
		currentFrame = frameIndex;
		// a frame index of -1 falls back to the first frame
		if (frameIndex == -1){
			currentFrame = 0;
		}
		app.layout3.Renderer.drawFrame(canvas, currentFrame, style, x, y);
	}

	public final Appearance createAppearance(byte type){
		Appearance appearance = new Appearance();
		// Any nonzero deltaX or deltaY selects the active color; only a zero offset on both axes
		// gives the idle color.
		if (deltaX == 0 && deltaY == 0){
			appearance.setColor(app.layout3.Colors.idleColor);
		}
		else{
			appearance.setColor(app.layout3.Colors.activeColor);
		}
		return appearance;
	}
}
