/*
 * Holds a packet's kind byte with a byte stream. The constructor chooses whether that stream is
 * writable or readable: the kind-only constructor sets up a data output whose bytes toBytes
 * returns, and the kind-plus-data constructor wraps the given array for reading through
 * getDataInput.
 */
package app.codec3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final  class  PacketBuffer
{
    
    //////////////////////////////////////////
    
    public byte kind;
    
    /**
     * Only the kind-only constructor sets the output pair, and only the byte-array constructor
     * sets the input pair; the unused pair stays null.
     */
    private ByteArrayOutputStream out = null;
    private DataOutputStream dataOut = null;
    
    private ByteArrayInputStream in = null;
    private DataInputStream dataIn = null;
    
    //////////////////////////////////////////
    
    public byte flag = 0;
    
    //////////////////////////////////////////
    
    public PacketBuffer()
    {
    }
   
    //////////////////////////////////////////
    
    public PacketBuffer(byte kind)
    {
        this.kind = kind;
        
        out = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(out);       
    }
    
    //////////////////////////////////////////
    
    PacketBuffer(byte kind, byte []data) 
    {
        this.kind = kind;
        
        in = new ByteArrayInputStream(data);
        dataIn = new DataInputStream(in);
    }
    
    //////////////////////////////////////////
    
    public final byte [] toBytes()
    {
        // Needs a buffer built with the kind-only constructor, and returns a copy of everything
        // written to the data output so far.
        return out.toByteArray();
    }
    
    //////////////////////////////////////////
    
    public final DataInputStream getDataInput()
    {
        return dataIn;
    }
    
    //////////////////////////////////////////
    
    public final DataOutputStream getDataOutput()
    {
        return dataOut;
    }
    

}
////////////////////////////////////////
