package app.layout3;

public final class Header {
    public byte firstByte;

    public byte secondByte;

    public byte thirdByte;

    public byte fourthByte;

    public byte fifthByte;

    // The first argument fills the last field; the remaining arguments fill the others in order.
    public Header(final byte fifthByte, final byte firstByte, final byte secondByte, final byte thirdByte,
        final byte fourthByte) {
        this.fifthByte = fifthByte;
        this.firstByte = firstByte;
        this.secondByte = secondByte;
        this.thirdByte = thirdByte;
        this.fourthByte = fourthByte;
    }
}
