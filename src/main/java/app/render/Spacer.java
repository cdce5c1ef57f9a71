/*
 * Declares an empty final class with no fields or methods.
 */
package app.render;

public final class Spacer {
}
