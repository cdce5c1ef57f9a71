package app.layout3;

/**
* Menu screen state: layout values and item labels.
*/
public class MenuScreen extends Screen
{        
	public int scrollOffset;
	public int columns;
	public int rows;
	public int selectedIndex;
	public int itemCount;
	
	public String[] labels;
	
    /**
     * Does nothing with delta; this screen only holds state.
     */
    public void update(int delta) {	}
}
