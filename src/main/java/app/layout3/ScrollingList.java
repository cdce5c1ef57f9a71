package app.layout3;

// A list whose rows are Row.HEIGHT tall and whose offset is kept in a Scroller.
public class ScrollingList extends Widget {

    // Mode 1 moves the scroller towards its target, or by i rows; mode 0 resets the scroller.
    public final void scroll(int i, byte b1) {
		int i1 = viewHeight;
		if (owner != null && owner.outerScroller != null) i1 -= owner.outerScroller.position;
		if (owner != null) {
			if (b1 == 1) {
				int i2, i3;
				// Read before position is moved below, so both tests use the old position. No
				// scroller or a zero target means nothing is pending.
				if ((i2 = scroller != null ? scroller.target : 0) != 0 && i2 != scroller.position) {
					if (i2 < scroller.position - viewHeight) i3 = 1; else i3 = 2; }
				else i3 = 0;
				if (scroller == null) 
					scroller = new Scroller(left, top, width, i1, owner.rowList.getRowCount() * app.layout3.Row.HEIGHT - i1, true); 
				else {
					scroller.position = owner.rowList.getRowCount() * app.layout3.Row.HEIGHT - i1;
					// Rows shorter than the view would give a negative bottom offset.
					if (scroller.position < 0) {
						scroller.position = 0; } }
				if (i3 == 0) {
					scroller.scrollTo(scroller.position); return; }
				if (i3 == 1) {
					scroller.scrollTo(i2); scroller.anchor = i2; return; }
				// The target is not a full view above the old position, so land i rows past it.
				scroller.scrollTo(i2 + i * app.layout3.Row.HEIGHT); return;
			}
			if (b1 == 0) {
				scroller = new Scroller(left, top, width, i1, owner.rowList.getRowCount() * app.layout3.Row.HEIGHT - i1, true);
				scroller.scrollTo(scroller.position);
				scroller.anchor = scroller.position;
			}
		}
    }
}
