package com.evdavel.essentials;

import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.LevelLockData;
import unnamed.SaveStore;

/**
 * Boots the MIDlet once per test JVM in MicroEmulator's headless host and drives it as a user
 * does: keys and taps go to the host, which delivers them on its own thread.
 */
public final class Host {

    /**
     * StringBuffer is synchronized: the host's threads append and the test thread reads.
     */
    private static final StringBuffer output = new StringBuffer();
    public static Midlet midlet;
    private static DisplayAccess display;

    public static synchronized Midlet boot() {
        // Only the first call boots; later ones return the same MIDlet.
        if (midlet == null) {
            final PrintStream console = System.out;
            // Printed text goes to the console and is also kept, so tests can wait for a URL
            // handed to the phone.
            System.setOut(new PrintStream(new OutputStream() {
                public void write(int b) {
                    console.write(b);
                    // One byte becomes one char, which holds for ASCII output.
                    output.append((char) b);
                }
            }, true));
            Headless.main(new String[] {"--usesystemclassloader", Midlet.class.getName()});
            waitFor("the MIDlet to start", () -> MIDletBridge.getCurrentMIDlet() instanceof Midlet);
            midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
            display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        }
        return midlet;
    }

    /** Polls until the condition holds, for 20 s at most. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // At most 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Polls every 5 ms.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the host has handled every key and tap sent so far. */
    public static void sync() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The host handles events in order, so this runs after the keys and taps sent before it.
        display.getDisplay().callSerially(done::countDown);
        // A timeout returns without failing; the assertions that follow catch it.
        done.await(20, TimeUnit.SECONDS);
    }

    /** Presses and releases a key, without waiting for the host to handle it. */
    public static void send(int code) {
        // Press, then release, since the game strikes on release.
        display.keyPressed(code);
        display.keyReleased(code);
    }

    public static void key(int code) throws InterruptedException {
        send(code);
        sync();
    }

    public static void tap(int x, int y) throws InterruptedException {
        display.pointerPressed(x, y);
        display.pointerReleased(x, y);
        sync();
    }

    public static Displayable current() {
        return display.getCurrent();
    }

    /** Goes to a screen the way the program does, through the loading screen. */
    public static void show(int screen, Displayable target) {
        // Goes through the loading screen, so the target's images get loaded.
        midlet.Display_Canvas_MemoryCleaner(screen);
        waitFor("screen " + screen, () -> current() == target && Midlet.CURRENT_SCREEN == screen);
    }

    /** Saves every level and mode as locked; the first ones stay open whatever is saved. */
    public static void lockAllButTheFirst() {
        // The first level and modes get "0" too; the loader keeps them open.
        for (int level = 0; level < LevelLockData.levelCount; level++) {
            SaveStore.write("level_lock" + level, "0");
            for (int mode = 0; mode < LevelLockData.modeCount; mode++) {
                SaveStore.write("mode_lock" + level + mode, "0");
            }
        }
    }

    public static int outputMark() {
        // The mark is the text length now, so waitForOutput sees only text printed after it.
        return output.length();
    }

    public static void waitForOutput(String text, int from) {
        waitFor("output " + text, () -> output.indexOf(text, from) >= 0);
    }
}
