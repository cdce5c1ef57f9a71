package app.layout3;

public final class Table { public String[] names; public int size, cursor = -1; }
