/*
 * Defines a final Node subtype holding four values, a handler, a resource and two ints, none set
 * here.
 */
package app;

public final class Marker extends Node {
   private Value firstValue;
   private Value secondValue;
   private Value thirdValue;
   private Value fourthValue;
   private Handler handler;
   private Resource resource;
   private int firstNumber;
   private int secondNumber;

   public Marker(String name) {
      // Every Marker passes the same byte code 3 to Node, whatever its name.
      super(name, (byte)3);
   }
}
