// A moving point: position, velocity and where it started, stepped by its owner each tick.
public final class Projection
{
	public int posX;
	public int posY;
	public int velX;
	public int velY;
	public int tick;
	public int startX;
	public int startY;
	public int startVelX;
	public int startVelY;
	public int stepX;
	public int stepY;
	public int steps;
	public int threshold;
	public int offsetY;
	public int life;

	public Projection(final int x, final int y) {
		this.posX = x;
		this.posY = y;
	}

	public Projection() {
	}
}
