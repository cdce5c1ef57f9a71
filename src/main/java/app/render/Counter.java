/*
 * Drives a random dip: state sinks by a rising negative timer, climbs back past zero, then resets.
 */
package app.render;

public final class Counter {
	public int state;
	private int timer;
	private boolean active = false;

	public void update() {
		if (state == 0) {
			// one-in-fifty chance to start a countdown
			if (Rng.roll(50) == 0) {
				// Starting from timer -2, state goes -2, -3, -3, -2, 0 over five updates.
				timer = -Rng.pick(2, 4);
				active = true;
			}
		} else if (state > 0) {
			active = false;
			timer = 0;
			state = 0;
		}

		if (active || state != 0) {
			state += timer;
		}

		timer++;
	}
}
