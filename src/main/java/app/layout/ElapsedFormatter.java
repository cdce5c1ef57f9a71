/*
 * Renders how long ago startMillis was, measured against AppClock.currentMillis, as text in
 * output, choosing minutes, hours plus minutes, days or Texts.longAgo by the size of the gap.
 */
package app.layout;

public final class ElapsedFormatter{
    public  String text,name,output,unit;
    /** Start time in milliseconds, -1 when unset. */
    public long startMillis;
    public byte level,tag,flagA,flagB;
    public byte flagC;
    public short shortA,shortB;
    public ElapsedFormatter(String value,byte flag){
        text="";
        output ="";
        level=-1;
        flagC=0;
        startMillis=-1;
        shortA=-1;
        name=value;
        tag=flag;
    }
    /** Writes the time elapsed since startMillis into output. */
    public final void format(){
        // Example: a gap of 5,430,000 ms truncates to 5430 s, which gives 1 hour and 30 minutes.
        long seconds=(AppClock.currentMillis
                -startMillis)/1000L;
        // Whole seconds pick the branch, so any gap under a minute still reads as one minute.
        if(60L>seconds)output=new StringBuffer("1").append(Texts.minutes).toString();
        else if(3600L>seconds)output=new StringBuffer(String.valueOf(seconds/60)).append(Texts.minutes).toString();
        else if(86400L>seconds)output=new StringBuffer(String.valueOf(seconds/3600)).append(Texts.hours).append(" ").append(seconds%3600/60).append(Texts.minutes).toString();
        else if(604800L>seconds)output=new StringBuffer(String.valueOf(seconds/86400)).append(" ").append(Texts.days).toString();
        else output=Texts.longAgo;
    }
}
