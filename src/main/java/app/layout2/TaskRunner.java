/*
 * Polls a handler every 10 ms and, while it is ready, drains the tasks vector front to back,
 * handing each Item to Handler.process.
 */
package app.layout2;

import java.io.IOException;
import java.util.Vector;

public final class TaskRunner implements Runnable {
	
	// TASKS //
	public final Vector tasks;
	
	///////////////
	// VARIABLES //
	///////////////
	
	private Handler handler;
	
	
	
	////////////
	// CONST. //
	////////////
	
	public TaskRunner (Handler handler) {
		this.handler = handler;

		// create a new task list
		tasks = new Vector();
	}
	
	
	
	
	////////////////
	//  RUN LOOP  //
	////////////////
	
	public final void run () {
		
		try {
			// Items still queued when active goes false are never processed.
			while ( handler.active ) {
								
				// is ready
				if ( handler.ready ) {
					
					while ( tasks.size() > 0 ) {
						Item item = (Item) tasks.elementAt( 0 );
						tasks.removeElementAt( 0 );
						
						Handler.process( handler , item );
					}					
				}
				
				// take adequate rest
				try { Thread.sleep( 10 ); } catch ( InterruptedException e ) {};
			}
		} catch (IOException e) {
			// An IOException from any item ends the whole run loop.
			e.printStackTrace();
		}
			
	}
}
