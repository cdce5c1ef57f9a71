package app.layout3;

//Shared record for axis aligned sizing and layout
public final class Layout {

    public int x,y,width,height;
    public int dx,dy;
    public int speedX, speedY;
    public int originX, originY;
    public int marginLeft;
    public int baseX;
    public int tick=0;
    public int frame;
    public int offsetX, offsetY;
    public int state;
    public int type;
    public int timer;
    public int layer;
    public String title;
    public boolean visible=false;
    public boolean enabled=false;
    public Icon icon;
    public Element element;
    
    public Layout(){
    	
    }
    
    /**
     * dx and dy start at 0, so advance only counts frames until they are set.
     */
    public Layout(int originX, int originY) {
        this.x = originX;
        this.y = originY;
    }

    //Counts the frame and moves by dx, dy
    public final void advance() {
        // One step per call, e.g. x=5, dx=-2 gives x=3.
        frame++;
        x += dx;
        y += dy;
    }
}
