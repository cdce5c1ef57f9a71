/*
 * Element holding a label count, texts and four edge coordinates; setLevel does nothing.
 */
package app.layout4;

public class Cell extends Element{
	public int labels;
	public String texts[];
	public int top;
	public int left;
	public int bottom;
	public int right;
	public void setLevel(int l){
		
	}
}
