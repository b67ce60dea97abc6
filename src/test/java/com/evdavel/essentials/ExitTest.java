/*
 * Checks that the menu's exit item ends the program: two rights then fire reach it, and the host
 * then drops the MIDlet's context.
 */
package com.evdavel.essentials;

import static com.evdavel.essentials.Host.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void menuExitRunsTheEndPlacementAndDestroysTheMidlet() throws Exception {
        boot();
        show(Midlet.MENU_SCREEN, midlet.cm);
        key(-4);
        key(-4);
        send(-5);
        waitFor("the MIDlet to be destroyed", () -> MIDletBridge.getMIDletContext(midlet) == null);
    }
}
