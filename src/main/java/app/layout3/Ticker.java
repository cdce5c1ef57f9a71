/*
 * Counter that sometimes starts a negative phase swing, which climbs back past zero and then
 * resets.
 */
package app.layout3;

public final class Ticker {
    public int phase;
    private int elapsed;
    private boolean armed=false;

    public void update(){
        if(phase==0){
            // occasionally arm with a small random negative start
            if(RandomSource.nextInt(50)==0){
                elapsed=-RandomSource.between(2,4);
                armed=true;
            }
        }else if(phase>0){
            armed=false;
            phase=elapsed=0;
        }
        // Starting from elapsed -3, phase runs -3, -5, -6, -6, -5, -3, 0, 4, and the next call
        // then clears it.
        if(armed||phase!=0)phase+=elapsed;
        ++elapsed;
    }
}
