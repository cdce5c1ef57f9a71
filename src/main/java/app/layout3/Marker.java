/*
 * Empty final class with no fields or methods, so it cannot be subclassed.
 */
package app.layout3;

public final class Marker {}
