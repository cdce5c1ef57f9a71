/*
 * Empty class whose constructors both do nothing, discarding the byte argument.
 */
package app.codec;

public final class CodecStub {

    public CodecStub() {
    }

    public CodecStub(byte updateInterval) {
    }

}
