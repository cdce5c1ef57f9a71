package app.render;

/**
 * Holds five bytes of frame data.
 */
public final class Frame {

  public byte firstByte, secondByte, thirdByte, fourthByte, fifthByte;

  // The first argument is stored in the last field, the others shift one field forward.
  public Frame(byte first, byte second, byte third, byte fourth, byte fifth) {
    // For example, Frame(1, 2, 3, 4, 5) yields fields 2, 3, 4, 5, 1 in declaration order.
    firstByte = second;
    secondByte = third;
    thirdByte = fourth;
    fourthByte = fifth;
    fifthByte = first;
  }
}
