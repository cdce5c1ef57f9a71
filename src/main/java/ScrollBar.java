// Scroll state of a list or grid area: the offset eases toward a target and follows pointer drags.
public final class ScrollBar {
	public int x;
	public int y;
	public int width;
	public int viewHeight;
	public int maxScroll;
	public int offset;
	public int target;
	public boolean dirty;
	public boolean dragging;
	private boolean vertical;
	private int lastPointer;
	private int velocity;

	public ScrollBar() {
		vertical = true;
	}

	public ScrollBar(int x, int y, int width, int height, int maxScroll, boolean vertical) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.viewHeight = height;
		this.maxScroll = maxScroll < 0 ? 0 : maxScroll;
		this.vertical = vertical;
	}

	private int clamp(int v) {
		if (v > maxScroll)
			v = maxScroll;
		return v < 0 ? 0 : v;
	}

	// Sets where the offset should ease to.
	public final void scrollTo(int value) {
		target = clamp(value);
	}

	// Jumps straight to an offset.
	public final void setOffset(int value) {
		offset = target = clamp(value);
		dirty = true;
	}

	public final void reset() {
		offset = target = velocity = 0;
		dragging = false;
		dirty = true;
	}

	// One frame: ease toward the target unless the pointer holds the area.
	public final void update() {
		int before = offset;
		if (!dragging) {
			if (velocity != 0) {
				target = clamp(offset + velocity * 4);
				velocity = 0;
			}
			target = clamp(target);
			if (offset != target) {
				int d = (target - offset) / 3;
				if (d == 0)
					d = target > offset ? 1 : -1;
				offset += d;
			}
		}
		dirty = offset != before;
	}

	// Drags the offset with the pointer when it went down inside the area.
	public final void handlePointer() {
		int p = vertical ? Game.pointerY : Game.pointerX;
		if (Game.pointerDown) {
			if (!dragging) {
				if (Game.pointerIn(x, y, width, viewHeight)) {
					dragging = true;
					lastPointer = p;
					velocity = 0;
				}
			} else {
				int d = lastPointer - p;
				lastPointer = p;
				velocity = d;
				offset += d;
				if (offset < -viewHeight / 4)
					offset = -viewHeight / 4;
				if (offset > maxScroll + viewHeight / 4)
					offset = maxScroll + viewHeight / 4;
				target = offset;
			}
		} else if (dragging) {
			dragging = false;
			target = clamp(offset);
		}
	}
}
