/**
 * Background thread, started by start2, that writes queued named byte blocks into the image cache:
 * outgoing entries as sub-images, incoming ones as main images named by their entry.
 */
public final class ImageSaver implements Runnable {
	
	public static ObjectList outgoing;
	public static ObjectList incoming;
	
	public ImageSaver() {
	}
	
	// Drains both queues, writing each queued image into the cache
	public final void run() {
		while (outgoing.size() > 0 || incoming.size() > 0) {
			try {
				if (outgoing.size() > 0) {
					ImageCache.saveSubImage(((NamedBytes) outgoing.get(0)).data, (short) 0);
					outgoing.removeAt(0);
				}
				if (incoming.size() > 0) {
					try {
						// Loader progress is loadStep minus the entries still queued, so 40 and 15
						// give 15.
						Loader.timer = Loader.loadStep - incoming.size();
						NamedBytes elem = (NamedBytes) incoming.get(0);
						ImageCache.saveMainImage(elem.data, elem.name);
						Thread.sleep(5);
					} catch (Exception e) {
					}
					// Removed outside the inner try, so an image that fails to save is dropped
					// instead of retried.
					incoming.removeAt(0);
				}
			} catch (Exception e2) {
			}
		}
	}
	
	public final void start2() {
		new Thread(this).start();
	}
	
	public static void clears() {
		outgoing = null;
		incoming = null;
	}
	
	static {
		Static.regClass(72);
		cinitclone();
	}
	public static void cinitclone() {
		outgoing = new ObjectList((byte) 0);
		incoming = new ObjectList((byte) 0);
	}
}
