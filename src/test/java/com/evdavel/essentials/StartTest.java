/*
 * Follows a cold start: the loading screen's last target is screen 1, the splash canvas, which
 * shows the logo until its image has loaded; fire is ignored until then, then opens the menu in
 * key mode, not touch mode.
 */
package com.evdavel.essentials;

import static com.evdavel.essentials.Host.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.ScreenManager;

public class StartTest {

    @Test
    public void startShowsLoadingThenLogoThenSplashAndFireOpensTheMenu() throws Exception {
        boot();
        waitFor("the splash", () -> current() == midlet.cpm);
        assertEquals(1, ScreenManager.screenType);
        assertFalse("the logo shows first", midlet.cpm.loaded);
        assertNotNull(midlet.I_Logo);

        key(-5);
        assertSame("fire before the splash has loaded does nothing", midlet.cpm, current());

        waitFor("the splash image", () -> midlet.cpm.loaded);
        assertNotNull(midlet.cpm.loadedImage);
        key(-5);
        waitFor("the menu", () -> current() == midlet.cm);
        assertFalse(Midlet.TouchPad);
    }
}
