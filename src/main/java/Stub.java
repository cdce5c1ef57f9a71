/**
 * Empty class whose two constructors do nothing with their input.
 */
public final class Stub {
	public Stub() {

	}

	public Stub(byte pool) {

	}
}
