/*
 * Ticks an AdTimerTask by hand with the console captured, since the handler's request shows there
 * as "Ad Requested".
 */
package lib;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AdTimerTaskTest {

    @Test
    public void bannerIsRequestedAgainEvery300Ticks() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AdTimerTask task = new AdTimerTask(new AdHandler(null, "id"));
            // Ticks 1 to 299 stay short of the 300 threshold, so the 300th run is the first to
            // request.
            for (int tick = 1; tick < 300; tick++) {
                task.run();
            }
            assertFalse(printed.toString().contains("Ad Requested"));
            task.run();
            assertTrue("after 30 s at 100 ms a tick", printed.toString().contains("Ad Requested"));
        } finally {
            System.setOut(console);
        }
    }
}
