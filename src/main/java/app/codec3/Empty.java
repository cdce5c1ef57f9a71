/*
 * Declares a final class with no members beyond its implicit default constructor.
 */
package app.codec3;

public final class Empty {
}
