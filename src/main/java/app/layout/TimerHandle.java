/*
 * Holds a State that setFlag replaces and refresh hands to a handler made by Handlers.create().
 */
package app.layout;

public class TimerHandle{
    protected State shared;
    private StateHandler handler=Handlers.create();

    public final void refresh(){
        handler.apply(shared);
    }

    public final void setFlag(byte value){
        shared=new State(value);
    }
}
