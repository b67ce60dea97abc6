/*
 * Timer task that repaints the given menu canvas each time the timer fires.
 */
package com.evdavel.essentials;

import java.util.TimerTask;

final class MenuRepaintTask extends TimerTask {
	private MenuCanvas canvas;

	MenuRepaintTask(MenuCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
        public final void run() {
            this.canvas.refresh();
        }
}
