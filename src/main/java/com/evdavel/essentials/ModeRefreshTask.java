/*
 * Timer task that repaints its ModeSelectCanvas at once whenever the timer fires it.
 */
package com.evdavel.essentials;

import java.util.TimerTask;

final class ModeRefreshTask extends TimerTask{
    private ModeSelectCanvas canvas;

    ModeRefreshTask(ModeSelectCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run(){
        canvas.repaintNow();
    }
}
