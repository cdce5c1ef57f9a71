// Stand-in for the third-party lib.Stack of the MIDP wrapper (not served anywhere): it keeps the ids of the classes
// that hold static state, and runs their set-up (cinitclones) or clean-up (clears) for every registered id.
package lib;

import java.util.Vector;

public abstract class Stack {

	private final Vector ids;

	protected Stack(Vector ids) {
		this.ids = ids;
	}

	public abstract void cinitclones(int id);

	public abstract void clears(int id);

	public final void cinitclone() {
		for (int i = 0; i < ids.size(); i++)
			cinitclones(((Integer) ids.elementAt(i)).intValue());
	}

	public final void clear() {
		for (int i = ids.size() - 1; i >= 0; i--)
			clears(((Integer) ids.elementAt(i)).intValue());
	}
}
