/** The frame steps of one skill animation, as the server sends them (SpawnTimer.loadSequence). */
public final class SpawnSequence {
	public short[] steps = new short[0];
}
