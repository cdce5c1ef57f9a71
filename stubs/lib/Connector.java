// Stand-in for the third-party lib.Connector of the MIDP wrapper (not served anywhere): hands on to the MIDP Connector.
package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

public final class Connector {

	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		return javax.microedition.io.Connector.open(name);
	}
}
