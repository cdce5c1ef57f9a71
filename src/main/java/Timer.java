/** Kept from the original client, where TitleScreen made one and dropped it: it holds nothing. */
public final class Timer {
}
