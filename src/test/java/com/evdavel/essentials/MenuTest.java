/*
 * Tests the main menu and where it leads: the splash tap, focus among the top banner, icon row and
 * bottom banner, help, the store item, links and banners printed to the console, the in-house
 * banner, the unsupported-size state, sound and image loading on transitions. Each test starts on
 * the menu, reached through the loading screen.
 */
package com.evdavel.essentials;

import static com.evdavel.essentials.Host.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import lib.AdHandler;
import unnamed.ImageUtil;
import unnamed.Settings;
import unnamed.SoundPlayer;
import unnamed.Store;

public class MenuTest {

    private static final String STORE_URL = "http://store.ovi.com/publisher/Example_Studio/";

    @Before
    public void openMenu() {
        boot();
        show(Midlet.MENU_SCREEN, midlet.cm);
    }

    private static int arrowY() {
        return ImageUtil.screenHeight - Midlet.AdHeight - 2;
    }

    @Test
    public void splashTapOpensTheMenuWithTouchArrows() throws Exception {
        show(Midlet.PREMENU_SCREEN, midlet.cpm);
        waitFor("the splash image", () -> midlet.cpm.loaded);
        tap(10, 10);
        waitFor("the menu", () -> current() == midlet.cm);
        assertTrue(Midlet.TouchPad);
    }

    @Test
    public void itemsClampAndFocusWrapsBetweenBannersAndIcons() throws Exception {
        // selectedOption is 0 for the top banner, 1 for the icon row and 2 for the bottom banner,
        // and up and down wrap round the three.
        key(-1);
        assertEquals("up goes to the top banner", 0, midlet.cm.selectedOption);
        key(-1);
        assertEquals("up wraps to the bottom banner", 2, midlet.cm.selectedOption);
        key(-2);
        key(-2);
        assertEquals("down wraps back to the icons", 1, midlet.cm.selectedOption);

        // Left from Play is ignored, so right then fire opens help, mode 2, and the next key
        // closes it.
        key(-3);
        key(-4);
        key(-5);
        assertEquals("left stops at Play, so one right is Help", 2, MenuCanvas.mode);
        key(-3);
        assertEquals(MenuCanvas.menuMode, MenuCanvas.mode);

        // Eight right-arrow taps and a tap in the middle open the privacy page; one left-arrow tap
        // steps back to the social link before it.
        int mark = outputMark();
        for (int i = 0; i < 8; i++) {
            tap(ImageUtil.screenWidth - 2, arrowY());
        }
        tap(ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2);
        waitForOutput("privacy-policy.html", mark);
        tap(1, arrowY());
        tap(ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2);
        waitForOutput("www.twitter.com/ExampleStudio", mark);
    }

    @Test
    public void playOpensTheLevelPicker() throws Exception {
        key(-5);
        waitFor("the level picker", () -> current() == midlet.cls);
    }

    @Test
    public void helpRunsTheMidPlacementScrollsAndAnyKeyReturns() throws Exception {
        // Cleared so the assert shows the placement set it.
        midlet.DisplayableMidWrapper = null;
        key(-4);
        key(-5);
        assertEquals(2, MenuCanvas.mode);
        assertSame("the mid placement hands back to the menu", midlet.cm, midlet.DisplayableMidWrapper);
        assertSame(midlet.cm, current());
        Field view = MenuCanvas.class.getDeclaredField("helpView");
        view.setAccessible(true);
        HelpScreen help = (HelpScreen) view.get(midlet.cm);
        // scrollY goes negative as the help scrolls, so under -3 shows movement; any key then
        // dismisses it and puts scrollY back to 0.
        waitFor("the help to scroll", () -> help.scrollY < -3);
        key(-7);
        assertEquals(MenuCanvas.menuMode, MenuCanvas.mode);
        assertEquals(0, help.scrollY);
    }

    @Test
    public void storeItemBuysThroughTheStoreAndUnpaidStaysLocked() throws Exception {
        // The third right is the store item; Store.setPaid sets the answer, and both it and
        // unlocked are put back in finally.
        for (int i = 0; i < 3; i++) {
            key(-4);
        }
        key(-5);
        assertFalse(Settings.unlocked);
        Store.setPaid(true);
        try {
            key(-5);
            assertTrue(Settings.unlocked);
        } finally {
            Store.setPaid(false);
            Settings.unlocked = false;
        }
    }

    @Test
    public void linksAndBannersHandTheirUrlToThePhone() throws Exception {
        int mark = outputMark();
        // Four rights reach a social link; then up to the top banner with fire, and a tap on the
        // bottom edge, each print the store address.
        for (int i = 0; i < 4; i++) {
            key(-4);
        }
        key(-5);
        waitForOutput("https://www.facebook.com/pages/Example-Studio/000000000000000", mark);

        mark = outputMark();
        key(-1);
        key(-5);
        waitForOutput(STORE_URL, mark);
        mark = outputMark();
        tap(ImageUtil.screenWidth / 2, ImageUtil.screenHeight - 1);
        waitForOutput(STORE_URL, mark);
    }

    @Test
    public void bannerIsTheInHouseOneWhenNoAdIsFound() {
        assertNull(AdHandler.adImage);
        assertNotNull(midlet.inHouseAd);
    }

    @Test
    public void resizeOfBothSidesShowsSizeNotSupportedAndIgnoresInput() throws Exception {
        int w = ImageUtil.screenWidth;
        int h = ImageUtil.screenHeight;
        // Changing only the height keeps the flag set; swapping width and height clears it, and
        // fire is then ignored.
        ImageUtil.updateReadyFlag(w, h, w, h + 10);
        assertTrue("one side changed is still supported", ImageUtil.ready);
        ImageUtil.updateReadyFlag(w, h, h, w);
        try {
            assertFalse(ImageUtil.ready);
            key(-5);
            assertSame(midlet.cm, current());

            // Paints the game canvas offscreen and finds the outermost non-black columns: the
            // message must span some width and be centred within 2 pixels.
            Image frame = Image.createImage(w, h);
            midlet.cg.paint(frame.getGraphics());
            int[] pixels = new int[w * h];
            frame.getRGB(pixels, 0, w, 0, 0, w, h);
            int left = w;
            int right = -1;
            for (int i = 0; i < pixels.length; i++) {
                if ((pixels[i] & 0xffffff) != 0) {
                    left = Math.min(left, i % w);
                    right = Math.max(right, i % w);
                }
            }
            assertTrue("the message is drawn", right > left);
            assertTrue("the message is centred", Math.abs((left + right) / 2 - w / 2) <= 2);
        } finally {
            ImageUtil.updateReadyFlag(w, h, w, h);
        }
    }

    @Test
    public void soundsPlayThroughTheMediaApi() throws Exception {
        // musicPlayer is private and read by reflection; stopping leaves it PREFETCHED, ready to
        // start again.
        Field music = SoundPlayer.class.getDeclaredField("musicPlayer");
        music.setAccessible(true);
        Player player = (Player) music.get(midlet.sound);
        midlet.sound.play(1);
        assertEquals(Player.STARTED, player.getState());
        midlet.sound.stop(1);
        assertEquals(Player.PREFETCHED, player.getState());
    }

    @Test
    public void everyTransitionLoadsItsTargetsImages() throws Exception {
        // ScreenManager.load frees the game's images when leaving for another screen, and the next
        // transition to the game loads them again.
        show(Midlet.GAME_SCREEN, midlet.cg);
        assertFalse(midlet.cg.imagesDumped);
        show(Midlet.LEVEL_SCREEN, midlet.cls);
        assertTrue("leaving the game frees its images", midlet.cg.imagesDumped);
        show(Midlet.GAME_SCREEN, midlet.cg);
        assertFalse("a second transition loads them again", midlet.cg.imagesDumped);
    }
}
