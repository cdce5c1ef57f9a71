/*
 * Declares a receiver that handles events and can be drained and closed.
 */
package app.layout3;

public interface Sink {
	
	public void handle(Event e);

	public void drain();

	public void close();
}
