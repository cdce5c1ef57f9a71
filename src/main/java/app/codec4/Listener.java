/*
 * Callback interface that receives payloads through onItem, plus idle and stop notifications.
 */
package app.codec4;

public interface Listener
{

	public abstract void onItem(Payload payload);
	
	public abstract void onIdle();
	
	public abstract void onStop();
	
}
