package com.evdavel.essentials;

import java.util.TimerTask;

/**
 * Fires from the MenuCanvas timer and drives both the animation and the help scrolling.
 */
final class RepaintTask2 extends TimerTask {
	private MenuCanvas canvas;

	RepaintTask2(MenuCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
        public final void run() {
            this.canvas.refresh();
        }
}
