/*
 * Timer task that calls refresh on its GameCanvas each time the timer fires.
 */
package com.evdavel.essentials;

import java.util.TimerTask;

final class RepaintTask extends TimerTask{
    private GameCanvas canvas;

    RepaintTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run(){canvas.refresh();}
}
