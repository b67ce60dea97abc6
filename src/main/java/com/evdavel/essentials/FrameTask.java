package com.evdavel.essentials;

import java.util.TimerTask;

/**
 * Counts timer ticks for about two seconds, then marks the splash canvas loaded.
 */
final class FrameTask extends TimerTask
{
        private int ticks = 0, maxTicks = 2;
        private SplashCanvas canvas;
        
        FrameTask(SplashCanvas c)
        {
        	canvas = c;
        	// With a refreshPeriod of 100 ms this gives 20 ticks. A period above 2000 gives 0, so
        	// loaded is set on the first tick.
        	maxTicks = 2000 / canvas.refreshPeriod; // Be about 2 seconds
        }

        
        public void run()
        {
        	if (ticks < maxTicks)
        		ticks++;
        	else
        		canvas.loaded = true; // Set to true only after being loaded for a while
        	
			canvas.repaint();
			canvas.serviceRepaints();
        }
}
