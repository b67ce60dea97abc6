/*
 * Timer task that forces an immediate repaint of its LevelSelectCanvas each time the timer fires
 * it.
 */
package com.evdavel.essentials;

import java.util.TimerTask;

final class LevelRefreshTask extends TimerTask{
    private LevelSelectCanvas canvas;

    LevelRefreshTask(LevelSelectCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run(){
        canvas.repaintNow();
    }
}
