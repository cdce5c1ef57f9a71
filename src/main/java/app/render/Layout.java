/*
 * Holds mutable layout state in public fields (position, edges, spacing, mode, size), and advance
 * counts frames while adding the dx and dy deltas to the size.
 */
package app.render;

public final class Layout
{
    public int x, y;
    public int left, top, right, bottom;
    public int padding, margin, gap;
    public byte mode;

    public int frame;
    public int ticks;
    public int dx,dy;
    
    public int width,height;

    public  boolean dirty=false;
    
    public Layout(int width,int height){
    	this.width=width;
    	this.height=height;
    }

    public Layout(){};
    
    // Steps one frame and grows the size by the per-frame deltas.
    public final void advance(){
    	frame++;
    	// Deltas can be negative, which shrinks the size.
    	width+=dx;
    	height+=dy;
    }
    
	public LayoutTarget target = null;
}
