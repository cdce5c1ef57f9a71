/*
 * An empty final class with no state or behaviour.
 */
package d.c;

public final class Marker {
}
