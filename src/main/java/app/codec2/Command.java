package app.codec2;

public final class Command extends Message {
    public Command(final short dgid, final String ref) {
        super((byte) 5, dgid, dgid, ref, (byte) 0);
        protocol = 2;
        flags = 1;
        text = ref;
    }

    public final void write(final String name, final byte type, final byte status) {
        encoder.send(new Frame(0, name, type, status));
    }

    @Override
    public final void prepare(Target target, int signature, int publicKey, int encrypt) {
        super.prepare(target, signature, publicKey, encrypt);
        // publicKey reaches only the base class; bind gets target, signature and encrypt.
        bind(target, signature, encrypt);
    }

    @Override
    public final Packet load() {
        // Stays null if Codec.request throws, so callers get null rather than an exception.
        Packet packet = null;
        try {
            packet = Codec.request(key, Codec.defaultKey, (short) 6000);
        } catch (Exception e) { e.printStackTrace();}
        return packet;
    }
}
