/*
 * Declares a final class with no members, so it cannot be extended.
 */
package app.layout2;

public final class Marker {
}
