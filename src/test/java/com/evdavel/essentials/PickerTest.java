/*
 * Drives the level and mode pickers against saved locks: fire on a locked entry leaves the picker
 * up, on an open one it goes on, and the back tap or right soft key goes back one screen. Each
 * test starts on the level picker with only level 0 and its first mode open.
 */
package com.evdavel.essentials;

import static com.evdavel.essentials.Host.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import unnamed.ImageUtil;
import unnamed.LevelLockData;
import unnamed.SaveStore;

public class PickerTest {

    /** Locks every level and mode but the first ones, then opens the level picker from the menu. */
    @Before
    public void openLevelPicker() throws Exception {
        boot();
        lockAllButTheFirst();
        show(Midlet.MENU_SCREEN, midlet.cm);
        key(-5);
        waitFor("the level picker", () -> current() == midlet.cls);
    }

    /**
     * The bottom-right pixel is the back control.
     */
    private static void tapBack() throws InterruptedException {
        tap(ImageUtil.screenWidth - 1, ImageUtil.screenHeight - 1);
    }

    @Test
    public void levelPickerOpensOnlyOpenLevelsAndGoesBackToTheMenu() throws Exception {
        // Level 1 is made current first, so the check that picking level 0 sets it cannot pass by
        // default.
        LevelLockData.setCurrentLevel(1);
        // Right then fire tries locked level 1.
        key(-4);
        key(-5);
        assertSame("a locked level does nothing", midlet.cls, current());
        key(-3);
        key(-5);
        waitFor("the mode picker", () -> current() == midlet.cms);
        assertEquals(0, LevelLockData.currentLevel);

        show(Midlet.LEVEL_SCREEN, midlet.cls);
        key(-7);
        waitFor("the menu", () -> current() == midlet.cm);
        key(-5);
        waitFor("the level picker", () -> current() == midlet.cls);
        tapBack();
        waitFor("the menu", () -> current() == midlet.cm);
    }

    @Test
    public void modePickerOpensOnlyOpenModesAndGoesBackToTheLevels() throws Exception {
        key(-5);
        waitFor("the mode picker", () -> current() == midlet.cms);
        // Right to the second mode, locked by setup.
        key(-4);
        key(-5);
        assertSame("a locked mode does nothing", midlet.cms, current());
        tapBack();
        waitFor("the level picker", () -> current() == midlet.cls);
        key(-5);
        waitFor("the mode picker", () -> current() == midlet.cms);
        key(-5);
        waitFor("the game", () -> current() == midlet.cg);
    }

    @Test
    public void savedUnlocksOpenTheirLevelAndMode() throws Exception {
        // Saved "1" opens level 1 and its mode index 2, two rights from the first mode.
        SaveStore.write("level_lock1", "1");
        SaveStore.write("mode_lock12", "1");
        show(Midlet.LEVEL_SCREEN, midlet.cls);
        key(-4);
        key(-5);
        waitFor("the mode picker", () -> current() == midlet.cms);
        assertEquals(1, LevelLockData.currentLevel);
        key(-4);
        key(-4);
        key(-5);
        waitFor("the game", () -> current() == midlet.cg);
    }

    @Test
    public void firstLevelAndFirstModesAreOpenWhateverIsStored() {
        // Padded " 1 " counts as open but "yes" does not, and level 0 and each level's mode 0 are
        // open though setup saved "0" for them.
        SaveStore.write("level_lock1", " 1 ");
        SaveStore.write("mode_lock11", "yes");
        LevelLockData.loadLevelLocks();
        LevelLockData.loadModeLocks();
        assertArrayEquals(new int[] {1, 1}, LevelLockData.levelLocks);
        assertArrayEquals(new int[] {1, 0, 0}, LevelLockData.modeLocks[0]);
        assertArrayEquals(new int[] {1, 0, 0}, LevelLockData.modeLocks[1]);
    }
}
