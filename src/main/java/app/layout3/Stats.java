/*
 * Keeps four positions that step by two private offsets, with seventh counting the steps.
 */
package app.layout3;

public final class Stats {


    public  int first;
    public  int second;
    public  int third;
    public  int fourth;
    private  int fifth;
    private  int sixth;
    public  int seventh;
    public  int eighth;
    public boolean flag = false;

    /**
     * Leaves seventh and eighth as they were, so the step count survives a reload; before any
     * call, advance only increments seventh.
     */
    public final void setAll(int i, int i2, int i3, int i4, int i5, int i6, boolean z) {
        first = i;
        second = i2;
        third = i3;
        fourth = i4;
        fifth = i5;
        sixth = i6;
        flag = z;
    }

    // Offsets first/third by fifth and second/fourth by sixth, then counts the step.
    public final void advance() {
        first += fifth;
        third += fifth;
        second += sixth;
        fourth += sixth;
        seventh++;
    }
}
