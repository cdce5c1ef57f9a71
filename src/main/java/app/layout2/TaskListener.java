/*
 * Callback contract: process an Item, then finish and update hooks.
 */
package app.layout2;

public interface TaskListener {

	public void process ( Item item );
	
	public void finish ();
	
	public void update ();
}
