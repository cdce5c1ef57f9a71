/**
 * At rest, a 1-in-50 chance per update starts a negative swing whose speed rises each call; offset
 * resets once positive.
 */
public final class JitterEffect
{
	public int offset;
	private int speed;
	private boolean shaking = false;

	public final void updateJitter()
	{
		if (offset == 0)
		{
			if (MathTables.nextInt(50) == 0)
			{
				speed = -MathTables.randomRange(2, 4);
				shaking = true;
			}
		} else if (offset > 0)
		{
			shaking = false;
			speed = 0;
			offset = 0;
		}
		if (shaking || offset != 0)
		{
			offset += speed;
		}
		speed++;
	}
}
