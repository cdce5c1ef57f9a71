/*
 * Stores a positioned text entry whose kind sets its draw state, draws it at an index taken from
 * its own y, and builds info whose body depends on status and flags.
 */
package app.codec2;

public final class Message extends BaseEntry
{
	private byte state = 0;

	public Message(short x, short y, String text, byte kind)
	{
		this.x = x;
		this.y = y;
		this.kind = kind;
		this.text = text;
		this.caption = text;

		// Kind 103 gets state 5; every other kind gets 0.
		if (kind == 103)
		{
			state = 5;
			return;
		}
		state = 0;
	}

	public final void drawEntry(Target target, int x, int y, int scale)
	{
		this.index = this.y;
		// A stored y of -1 draws at index 0.
		if (this.y == -1)
		{
			this.index = 0;
		}

		Renderer.drawEntry(target, this.index, state, x, y);
	}

	public final EntryInfo create(byte b)
	{
		EntryInfo info = new EntryInfo();
		if (status == 0 && flags == 0)
		{
			info.setBody(Assets.FALLBACK);
		} else
		{
			info.setBody(Assets.ALTERNATE);
		}
		return info;
	}
}
