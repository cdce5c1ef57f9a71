/*
 * Public fields describe a frame by kind, size, count, index, offset and labels, while apply
 * ignores its code.
 */
package app.codec3;

public class PacketFrame extends FrameBase
{  
    ////////////////////////////////////////
    
    public int kind;  
    public int size;
    public int count;
    
    public int index;
    public int offset;
    
    public String[] labels;
    
    ////////////////////////////////////////
    
    public void apply(int code) {
        
    }
    
    ////////////////////////////////////////
    
}
