/*
 * Specializes Envelope with fixed constructor values, sends text as a Frame through Network,
 * chains both process overloads, and looks up a Reply by key.
 */
package b;

public final class Packet extends Envelope {

    public Packet(short regionId, String key) {
        super((byte) 5, regionId, regionId, key, (byte) 0);
        kind = 2;
        paneWidth = 1;
        title = key;
    }

    @Override
    public final void send(String text, byte first, byte second) {
        Network.send(new Frame(0, text, first, second));
    }

    @Override
    public final void process(Record data, int first, int second, int third) {
        super.process(data, first, second, third);
        // Runs after the base four-argument handling, passing the first three values on.
        process(data, first, second);
    }

    @Override
    public final Reply fetch() {
        Reply packet = null;
        try {
            packet = Registry.lookup(key, Registry.token, (short) 6000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return packet;
    }
}
