/*
 * Sizes a Part's scroll range as Limits.getOffset() * Limits.SCALE minus the space left below
 * baseY, then places its slot: mode 0 rebuilds the Part at the end, mode 1 keeps or shifts the
 * prior slot, and other modes do nothing.
 */
package app.codec4;

public class Transition extends BaseScreen {

	public final void adjustSlot(int index, byte mode) {
		int available = baseY;
		if (this.target != null) {
			available -= target.height;
		}

		if (mode == 1) {
			int current;
			// 0: move to the last slot, 1: keep the current slot, 2: shift the current slot by the index
			int state;
			// A null label, or a slot at 0 or at count, picks state 0, which jumps to the new end.
			if ((current = this.label == null ? 0 : this.label.currentSlot) != 0 && current != this.label.count) {
				if (current < this.label.count - baseY) {
					state = 1;
				} else {
					state = 2;
				}
			} else {
				state = 0;
			}

			if (this.label == null) {
				this.label = new Part(this.owner, this.pivot, this.position, available,
						Limits.getOffset() * Limits.SCALE - available, true);
			} else {
				// Clamped at 0 when the content is shorter than the available space.
				this.label.count = Limits.getOffset() * Limits.SCALE - available;
				if (this.label.count < 0) {
					this.label.count = 0;
				}
			}

			if (state == 0) {
				this.label.setSlot(this.label.count);
			} else if (state == 1) {
				this.label.setSlot(current);
				this.label.selectedSlot = current;
			} else {
				// The slot moves by index whole SCALE steps.
				this.label.setSlot(current + index * Limits.SCALE);
			}
		} else if (mode == 0) {
			this.label = new Part(this.owner, this.pivot, this.position, available,
					Limits.getOffset() * Limits.SCALE - available, true);
			this.label.setSlot(this.label.count);
			this.label.selectedSlot = this.label.count;
			lastOffset = Limits.getOffset() - 1;
		}

	}
}
