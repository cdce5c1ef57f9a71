/**
 * Holds menu labels, the chosen index, and a default index starting at -1.
 */
public final class MenuOptions { public String[] labels; public int selected, defaultIndex = -1; }
