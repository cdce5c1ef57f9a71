package app.layout2;

public final class Tally
{
    public boolean flag = false;
    public byte tag;
    public int x;
    public int y;
    public int count1;
    public int count2;
    public int ticks;
    public int count3;
    public int stepX;
    public int stepY;
    public int count4;
    public int count5;
    public int count6;
    public int count7;
    public int count8;
    public int count9;
    public int count10;
    public Marker marker;
    
    // Counts one more tick and moves the position by one step.
    public final void tick() {
        ++this.ticks;
        this.x += this.stepX;
        this.y += this.stepY;
    }
    
    public Tally(final int x, final int y) {
        this.marker = null;
        this.x = x;
        this.y = y;
    }
    
    public Tally() {
        this.marker = null;
    }
}
