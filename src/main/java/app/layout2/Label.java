/*
 * Label widget with type code 107 whose text starts as its name; drawing frames it, then shows a
 * styled image or an animated sprite.
 */
package app.layout2;

public final class Label 
                extends Widget 
{
  public Label(short x, short y, String name, String title) {
    this.x = x;
    this.y = y;
    this.typeCode = 107;
    this.name = name;
    this.title = title;
    this.text = name;
  }
  
	  public final void draw(Renderer other_, int x, int y, int width) {
	  	drawFrame(other_, x, y, width);
	  	Style style;
	  	// A style with an image replaces the default sprite
	  	if ((style = Styles.get(this.y)) != null && style.image != null) {
	  	  drawStyled(other_, style, x, y);
	  	  return;
	  	}
	  	
	    // Fall back to the animated default sprite
	    Sprites.sheet.drawTile(Game.tick % Sprites.sheet.frameCount, x, y, 0, 3, other_);
  }
  
    public final Fragment create(byte kind) {
    Fragment elem = new Fragment();
  	   // Only mode 1 gets the highlight color.
  	   if (mode == 1)
  		 {
  		elem.setColor(Game.theme.highlightColor);
  	}
  	else
  		elem.setColor(Game.theme.normalColor);

  	return elem;
  }
}
