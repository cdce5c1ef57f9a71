/*
 * Decides whether an object is on screen, using a position plus the offsets stored by the
 * constructors. isVisible fetches the sprite's half-size from Registry the first time it is
 * needed, unless mode is 1. It then tests that box against the screen rectangle that starts at
 * Camera.position.
 */
package app.codec2;

public class Codec extends BaseCodec{
    public byte mode;

    public byte blockSize;

    public short type;

    public short seed;

    public int[][] generatorPoly;

    public boolean enabled = true;

    public Codec(){

    }

    /**
     * Builds a disabled instance with an empty generator table, seed and blockSize of -1, and zero
     * offsets.
     */
    public Codec(short type){
        this.type=type;
        int index = 0;
        this.generatorPoly=new int[0][2];
        this.seed=-1;
        this.blockSize=-1;
        this.offsetX=0;
        this.offsetY=0;
        this.enabled=false;
    }

    /**
     * n and k become offsetX and offsetY, which isVisible adds to the position.
     */
    public Codec(short type, short seed, int n, int k, int[][] generatorPoly, byte unEncodedBlockSize){
        this.type=type;
        this.seed=seed;
        this.offsetX=n;
        this.offsetY=k;
        this.generatorPoly=generatorPoly;
        this.blockSize=unEncodedBlockSize;
        this.enabled=true;
    }

    public void apply(Context context){

    }

    public void reset(){

    }

    public boolean isVisible(){
        Entry entry;
        // Fetch the sprite size once while it is still unknown
        if ((this.halfHeight == 0 || this.halfWidth == 0)
                && this.mode != 1
                && (entry = Registry.lookup(this.seed, Registry.context, (short) 0)).sprite != null) {
            // With mode 1 no lookup occurs, so zero half-sizes stay zero and the test covers only
            // the centre point.
            this.halfWidth = Sprites.widthOf(entry.sprite.source);
            this.halfHeight = Sprites.heightOf(entry.sprite.source);
        }
        // Overlap test of the sprite bounds against the visible screen area
        if (this.x + this.offsetX + this.halfWidth >= Camera.position.x
                && this.x + this.offsetX - this.halfWidth <= Camera.position.x + Screen.width
                && this.y + this.offsetY + this.halfHeight >= Camera.position.y
                && this.y + this.offsetY - this.halfHeight <= Camera.position.y + Screen.height) {
            return true;
        }
        return false;
    }

}
