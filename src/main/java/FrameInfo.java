/**
 * Holds information about a loaded image.
 */

public final class FrameInfo
{
	/** the image surface data */
	public ScaledImage image;
	/** the scaled width of the image */
	public short frameWidth;
	/** the scaled height of the image */
	public short frameHeight;
	/** the number of frames (height / width) */
	public short frameCount = -1;
	/** the timeslot when this was last used */
	public long lastUsed = -1;
	/** the number of times this was used */
	public int useCount = 0;
	/** 
	 * creates an empty frame info
	 */
	public FrameInfo()
	{
		super();
	}
	/**
	 * create a frame info with an image
	 * @param img  image
	 */
	public FrameInfo(ScaledImage img)
	{
		// img must not be null. frameCount stays -1 until refresh.
		this.image = img;
		this.lastUsed = 0;
		// calculate frame height & width
		this.frameWidth = (short)ScaledImage.getScaledWidth(img.image);
		this.frameHeight = (short)ScaledImage.getScaledHeight(img.image);
	}
	/**
	 * Recalculates width/height according to the image
	 */
	public final void updateSize()
	{
		// Leaves frameCount as it was; call refresh when the frame count matters.
		if ( this.image != null )
		{
			this.frameWidth = (short)ScaledImage.getScaledWidth(this.image.image);
			this.frameHeight = (short)ScaledImage.getScaledHeight(this.image.image);
		}
	}
	/**
	 * Recalculates width/height/frameCount according to the image
	 */
	public final void refresh()
	{
		if ( this.image != null )
		{
			this.frameHeight = (short)ScaledImage.getScaledHeight(this.image.image);
			this.frameWidth = (short)ScaledImage.getScaledWidth(this.image.image);
			// Frames are stacked vertically as squares of the width, so 32 wide by 128 high gives
			// 4. A zero width counts as one frame.
			this.frameCount = ( this.frameWidth > 0 ? (short)( this.frameHeight / this.frameWidth ) : (short)1 );
		}
	}
}
