// Remembers the version of a data set (VerdataCharPart, VerdataMon...) in an RMS record of that name.
public final class VersionStore {

	public static void setVersion(int version, String name) {
		MathTables.saveResource(name, new byte[] { (byte) (version >> 8), (byte) version });
	}
}
