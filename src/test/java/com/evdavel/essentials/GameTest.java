/*
 * Plays rounds on the 3 by 3 board through the headless host, hitting moles by number key, by
 * cursor and fire, or by tap. It checks scores, saved unlocks, the result, game-over and pause
 * menus and the cursor's edges. Each test starts a round on level 0 with only the first level and
 * mode open.
 */
package com.evdavel.essentials;

import static com.evdavel.essentials.Host.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import unnamed.ImageUtil;
import unnamed.LevelLockData;
import unnamed.MainScreen;
import unnamed.SaveStore;

public class GameTest {

    private MainScreen board;

    /** Locks all but the first level and mode, opens the game on level 0 and starts to play. */
    @Before
    public void play() throws Exception {
        boot();
        lockAllButTheFirst();
        LevelLockData.setCurrentLevel(0);
        board = midlet.cg.mainScreen;
        startRound();
    }

    private void startRound() throws InterruptedException {
        show(Midlet.GAME_SCREEN, midlet.cg);
        key(-5);
        assertEquals(GameCanvas.STATE_PLAY, GameCanvas.state);
        assertEquals(0, board.score.hits);
    }

    private int nextMole() {
        waitFor("a mole", () -> board.mole.playing);
        return board.grid.lastCell;
    }

    private void hitByNumberKey() throws InterruptedException {
        int hits = board.score.hits;
        // Number keys 1-9 stand for cells 0-8, so this key moves the cursor onto the mole when
        // pressed and strikes it when released.
        key(Canvas.KEY_NUM1 + nextMole());
        assertEquals(hits + 1, board.score.hits);
    }

    private void winRound() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            hitByNumberKey();
        }
        assertEquals(GameCanvas.STATE_RESULT, GameCanvas.state);
    }

    private void tapCell(int cell) throws InterruptedException {
        // Aims at the cell's centre below the top ad band, as cellX and cellY place it.
        tap(board.grid.cellWidth * (cell % 3) + board.grid.cellWidth / 2,
                Midlet.AdHeight + board.grid.cellHeight * (cell / 3) + board.grid.cellHeight / 2);
    }

    @Test
    public void wonRoundUnlocksAndOpensResultsLostRoundShowsHitsAndKeepsBestHits() throws Exception {
        winRound();
        assertEquals(10, board.score.bestHits);
        assertEquals("1", SaveStore.read("mode_lock01"));
        // Fire on the result screen starts a new round; the next fire starts play.
        key(-5);
        waitFor("a new round", () -> current() == midlet.cg && board.score.hits == 0);
        key(-5);

        // Two moles are hit by steering the cursor and firing, and two by tapping: 4 hits, under
        // 5, so the round is lost once the other six go by.
        for (int i = 0; i < 2; i++) {
            int cell = nextMole();
            while (board.grid.cursor / 3 != cell / 3) {
                key(board.grid.cursor < cell ? -2 : -1);
            }
            while (board.grid.cursor != cell) {
                key(board.grid.cursor < cell ? -4 : -3);
            }
            key(-5);
            tapCell(nextMole());
        }
        assertEquals(4, board.score.hits);
        waitFor("the round to end", () -> GameCanvas.state == GameCanvas.STATE_GAME_OVER);
        assertEquals(4, board.score.hits);
        assertEquals(10, board.score.bestHits);
        // Setup's "0" is still saved for mode 2, so nothing was unlocked.
        assertEquals("a lost round unlocks nothing", "0", SaveStore.read("mode_lock02"));

        key(-5);
        waitFor("the menu", () -> current() == midlet.cm);
    }

    @Test
    public void strikeOnAnEmptyCellDoesNothing() throws Exception {
        int cell = nextMole();
        // (cell + 1) % 9 is always another cell; a mole in cell 8 gets key 1, which is cell 0.
        key(Canvas.KEY_NUM1 + (cell + 1) % 9);
        assertEquals(0, board.score.hits);
        assertTrue(board.mole.playing);
        assertEquals(cell, board.grid.lastCell);
    }

    @Test
    public void cursorStopsAtTheBoardsEdges() throws Exception {
        // From the centre cell 4, one up and one left reach cell 0 and the extra presses are
        // ignored; down and right likewise stop at 8.
        for (int i = 0; i < 3; i++) {
            key(-1);
            key(-3);
        }
        assertEquals(0, board.grid.cursor);
        for (int i = 0; i < 3; i++) {
            key(-2);
            key(-4);
        }
        assertEquals(8, board.grid.cursor);
    }

    @Test
    public void missedMoleGoesDownAndTheNextComesUpElsewhere() throws Exception {
        int cell = nextMole();
        // The next mole can come up between polls, so a changed lastCell also means this one went
        // down.
        waitFor("the mole to go down", () -> !board.mole.playing || board.grid.lastCell != cell);
        assertNotEquals(cell, nextMole());
        assertEquals(0, board.score.hits);
    }

    @Test
    public void wonRoundsOpenTheLevelsModesFirstThenTheNextLevel() throws Exception {
        // The first two wins open modes 1 and 2 of level 0; the third finds every mode open and
        // opens level 1 instead, whose modes stay locked.
        winRound();
        key(-5);
        startRound();
        winRound();
        assertEquals("1", SaveStore.read("mode_lock02"));
        assertEquals("0", SaveStore.read("level_lock1"));
        key(-5);
        startRound();
        winRound();
        assertEquals("1", SaveStore.read("level_lock1"));
        assertEquals("0", SaveStore.read("mode_lock11"));
    }

    @Test
    public void resultMenuGoesToTheMenu() throws Exception {
        winRound();
        key(-4);
        key(-5);
        waitFor("the menu", () -> current() == midlet.cm);
    }

    @Test
    public void pauseMenuResumesRetriesAndGoesToTheMenu() throws Exception {
        hitByNumberKey();
        key(-6);
        assertEquals(GameCanvas.STATE_PAUSE, GameCanvas.state);
        key(-5);
        assertEquals("Resume", GameCanvas.STATE_PLAY, GameCanvas.state);

        // The right soft key also pauses; three rights, a left and fire pick Retry.
        key(-7);
        for (int i = 0; i < 3; i++) {
            key(-4);
        }
        key(-3);
        key(-5);
        waitFor("Retry to start a new round", () -> current() == midlet.cg && board.score.hits == 0);

        // Fire starts the retried round; after pausing again, up and fire pick the store item,
        // seen in the console.
        key(-5);
        key(-6);
        int mark = outputMark();
        key(-1);
        key(-5);
        waitForOutput("store.ovi.com", mark);
        key(-2);
        int arrowY = ImageUtil.screenHeight - Midlet.AdHeight - 2;
        tap(ImageUtil.screenWidth - 2, arrowY);
        tap(ImageUtil.screenWidth - 2, arrowY);
        tap(ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2);
        waitFor("the menu", () -> current() == midlet.cm);
    }

    @Test
    public void billboardPausesTheGameAndHandsItBackPaused() throws Exception {
        int speed = Midlet.AppTimerSpeed;
        // Cleared so the wait only passes once the billboard has run and handed back the game.
        midlet.DisplayableMidWrapper = null;
        // The billboard comes after 120 s counted in ticks of AppTimerSpeed ms: this makes it due now.
        Midlet.AppTimerSpeed = 120000;
        try {
            waitFor("the billboard", () -> midlet.DisplayableMidWrapper == midlet.cg);
        } finally {
            Midlet.AppTimerSpeed = speed;
        }
        assertEquals(GameCanvas.STATE_PAUSE, GameCanvas.state);
        assertSame(midlet.cg, current());
    }
}
