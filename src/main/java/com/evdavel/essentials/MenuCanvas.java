/*
 * Draws a full-screen menu with a horizontal carousel of seven icons and optional ad banners above
 * and below it, and switches to a scrolling help screen. paint draws nothing until loadImages has
 * built every sprite. enterMenu resets the selection and starts a Timer whose MenuRepaintTask
 * calls refresh every repaintDelay milliseconds. Key and pointer handlers change menuItem (the
 * icon in the middle), selectedOption (0 for the top banner, 1 for the icon row, 2 for the bottom
 * banner) and touchDirection (the highlighted arrow), and activateSelection acts on them. mode,
 * background, directionArrow and imagesMissing are static, so every instance shares them.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageUtil;
import unnamed.Settings;

public final class MenuCanvas extends Canvas {

    private Midlet midlet;
    /**
     * Set to menuMode by enterMenu and to helpMode by activateSelection. paint and the input
     * handlers branch on it, and any other value draws only the background.
     */
    public static int mode;
    public static int menuMode = 1;
    private static int helpMode = 2;
    /**
     * Milliseconds between timer refreshes. The help image moves one pixel per paint, so this sets
     * its scroll speed.
     */
    private int repaintDelay = 100;
    /**
     * Index 0 is the top banner and index 1 the bottom banner. The constructor copies
     * ImageUtil.adsEnabled into both.
     */
    private boolean[] adEnabled;
    public static Image background;
    public static Sprite directionArrow;
    /**
     * Large frames for the centred icon. Both sprite sheets hold iconCols * iconRows = 8 frames,
     * and frame 7 is item 3's locked variant.
     */
    private Sprite mainIcons;
    private Sprite sideIcons;
    private final HelpScreen helpView;
    private Timer repaintTimer;
    /**
     * minOption and maxOption bound selectedOption when the up/down keys cycle it. The range is
     * 0..2 with both banners and 1..1 with none, so the focus then stays on the icons.
     */
    private int minOption;
    private int scrollIndex;
    private int maxOption;
    /**
     * Inclusive highest menuItem, so there are items 0 to 6.
     */
    private int maxMenuItem;
    private int iconRows;
    private int iconCols;
    /**
     * 0 means no arrow is highlighted, 1 the left arrow and 2 the right arrow.
     */
    private int touchDirection;
    public int selectedOption;
    private int menuItem;
    private static boolean imagesMissing=true;

    @Override
    protected final void sizeChanged (int w, int h) {
        // Passes the stored and the new dimensions to ImageUtil.updateReadyFlag. paint and every
        // handler check ImageUtil.ready, so while it is false input is ignored and a message is
        // drawn.
        ImageUtil.updateReadyFlag(ImageUtil.screenWidth, ImageUtil.screenHeight, w, h);
    }

    public MenuCanvas(Midlet m) {
        minOption = 0;
        scrollIndex = 0;
        maxOption = 2;
        maxMenuItem = 6;
        iconRows = 2;
        iconCols = 4;
        selectedOption = 1;
        menuItem = 0;
        this.setFullScreenMode(true);
        adEnabled = new boolean[2];
        this.midlet = m;
        this.helpView = new HelpScreen(this);

        // The screen size is captured once here, and loadImages scales to these stored values.
        ImageUtil.screenWidth = this.getWidth();
        ImageUtil.screenHeight = this.getHeight();

        // Banners are 35 px tall on screens under 240 px high and 50 px otherwise. Layout and
        // hit-tests reuse this height.
        if (ImageUtil.screenHeight < 240) {
            Midlet.AdHeight = 35;
        } else {
            Midlet.AdHeight = 50;
        }

        if (!ImageUtil.adsEnabled) {
            adEnabled[0] = false;
            adEnabled[1] = false;
        } else {
            adEnabled[0] = true;
            adEnabled[1] = true;
        }

        // Option 0 is reachable only when the top banner exists.
        if (adEnabled[0]) {
            minOption = 0;
        } else {
            minOption = 1;
        }

        // Without a bottom banner, maxOption drops from 2 to 1.
        if (!adEnabled[1]) {
            maxOption--;
        }

        scrollIndex = 0;
    }

    public final void loadImages() {

        try {
            background = ImageUtil.resizeImage(Image.createImage("/images/essentials/background.png"), ImageUtil.screenWidth, ImageUtil.screenHeight);
            // The banner is scaled to the screen height as its width, not the screen width. The
            // result is not stored.
            ImageUtil.resizeImage(Image.createImage("/images/essentials/inHouseAd.png"), ImageUtil.screenHeight, Midlet.AdHeight);
            // Icon sizes follow orientation, so a landscape screen is measured the same way as a
            // portrait one.
            int shortSide;
            int longSide;
            if (ImageUtil.screenWidth > ImageUtil.screenHeight) {
                shortSide = ImageUtil.screenHeight;
                longSide = ImageUtil.screenWidth;
            } else {
                shortSide = ImageUtil.screenWidth;
                longSide = ImageUtil.screenHeight;
            }
            // Side icon cells are 10% of the long side. On a 320x240 screen each cell is 32, the
            // sheet becomes 128x64 and each frame 32x32.
            Image icons = ImageUtil.resizeImage(Image.createImage("/images/menu/menuicons1.png"), ((int) (longSide * 0.1))* iconCols, ((int) (longSide * 0.1)) * iconRows);
            sideIcons = new Sprite(icons, icons.getWidth() / iconCols, icons.getHeight() / iconRows);
            // The main icon fills what is left of the short side after two banners and two
            // side-icon heights. For example, 240 - 2*50 - 2*32 gives 76.
            int mainIconSide = shortSide - (2 * Midlet.AdHeight) - (2 * sideIcons.getHeight());
            icons = ImageUtil.resizeImage(Image.createImage("/images/menu/menuicons.png"), mainIconSide * iconCols, mainIconSide * iconRows);
            mainIcons = new Sprite(icons, icons.getWidth() / iconCols, icons.getHeight() / iconRows);
            // Halves the main icon size, rounding up (76 gives 38, 77 gives 39). The arrow sheet
            // then becomes 38x19 with two 19x19 frames.
            if (mainIconSide % 2 != 0) { //odd
                mainIconSide = mainIconSide / 2 + 1;
            } else {
                mainIconSide = mainIconSide / 2;
            }
            icons = ImageUtil.resizeImage(Image.createImage("/images/menu/direction.png"), mainIconSide, mainIconSide / 2);
            // paint uses frame 0 for the normal arrow and frame 1 for the pressed one.
            directionArrow = new Sprite(icons, icons.getWidth() / 2, icons.getHeight());
            // Cleared only after every sprite is built. An IOException leaves it true, so paint
            // keeps returning early.
            imagesMissing=false;
            this.helpView.loadImage();
            System.out.println("LOADED MENU IMAGES");
        } catch (IOException ioe) {
            System.out.println("CANVAS MENU IMAGE ERROR");
        }

    }

    /**
     * Stops the timer first so that no paint runs against the nulled sprites. The static
     * background and directionArrow are kept.
     */
    public final void unloadImages() {
        this.stopTimer();
        imagesMissing=true;
        sideIcons=null;
        mainIcons=null;
        this.helpView.unloadImage();
        System.out.println("DUMPED MENU IMAGES");
    }

    /**
     * Each entry starts on the icon row at item 0, with no arrow highlighted and the help text at
     * its top.
     */
    public final void enterMenu() {
        selectedOption = 1;
        menuItem = 0;
        touchDirection = 0;
        mode=menuMode;
        this.helpView.scrollY = 0;
        this.startTimer();
    }

    public final void startTimer() {
        // The null check keeps a single Timer. Its first refresh runs after 50 ms.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new MenuRepaintTask(this), 50, this.repaintDelay);
        }
    }

    public final void stopTimer() {
        if (repaintTimer != null) {
            // Nulling after cancel lets startTimer create a new Timer, because a cancelled Timer
            // cannot be scheduled again.
            repaintTimer.cancel();
            repaintTimer = null;
        }
    }

    @Override
    protected final void paint(Graphics g) {
        if(imagesMissing){
            return ;
        }
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        if (ImageUtil.ready) {
            g.drawImage(background, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }

        if (ImageUtil.ready) {

            if (mode == menuMode) {
                // Positions are centred on the stored screen size. The main icon sits in the
                // middle, and side icons are vertically centred on their own height.
                int selectedIconXPos = (ImageUtil.screenWidth - mainIcons.getWidth()) / 2;
                int selectedIconYPos = (ImageUtil.screenHeight - mainIcons.getHeight()) / 2;
                int sideYPos = (ImageUtil.screenHeight - sideIcons.getHeight()) / 2;
                int iconGap = (int) (ImageUtil.screenWidth * 0.01);
                for (int i = 0; i <= maxMenuItem; i++) {
                    if (i != menuItem) {
                        // While Settings.unlocked is false, item 3 shows its locked frame (7).
                        if (i == 3 && !Settings.unlocked) {
                            sideIcons.setFrame(i + 4);
                        } else {
                            sideIcons.setFrame(i);
                        }
                        // A positive multiplier places icon i to the left of the selected one, and
                        // a negative one to the right. With menuItem 2 and i = 0 the multiplier is
                        // 2, so x = selX - 2*sideW - 2*gap. With i = 3 it is -1, so x = selX +
                        // mainW + gap, just right of the main icon.
                        int multiplier = menuItem - i;
                        if (multiplier < 0) {
                            sideIcons.setPosition(selectedIconXPos - ((multiplier + 1) * sideIcons.getWidth()) + mainIcons.getWidth()-multiplier*iconGap, sideYPos);
                        } else {
                            sideIcons.setPosition(selectedIconXPos - (multiplier * sideIcons.getWidth())-multiplier*iconGap, sideYPos);
                        }
                        sideIcons.paint(g);
                    }else{
                        if (i == 3 && !Settings.unlocked) {
                            mainIcons.setFrame(i + 4);
                        } else {
                            mainIcons.setFrame(i);
                        }
                        mainIcons.setPosition(selectedIconXPos, selectedIconYPos);
                        mainIcons.paint(g);
                    }
                }
                // Arrows are drawn only on touch devices, just above the bottom banner. The right
                // one is unmirrored at the right edge and the left one is mirrored at x = 0.
                if (Midlet.TouchPad) {
                    if (this.touchDirection == 2) {
                        directionArrow.setFrame(1);
                    } else {
                        directionArrow.setFrame(0);
                    }
                    directionArrow.setTransform(Sprite.TRANS_NONE);
                    directionArrow.setPosition(ImageUtil.screenWidth - directionArrow.getWidth(), ImageUtil.screenHeight - Midlet.AdHeight - directionArrow.getHeight());
                    directionArrow.paint(g);
                    if (this.touchDirection == 1) {
                        directionArrow.setFrame(1);
                    } else {
                        directionArrow.setFrame(0);
                    }
                    directionArrow.setTransform(Sprite.TRANS_MIRROR);
                    directionArrow.setPosition(0, ImageUtil.screenHeight - Midlet.AdHeight - directionArrow.getHeight());
                    directionArrow.paint(g);
                }

                // The adSelected marker is aligned to the inner edge of whichever banner holds the
                // focus.
                if (ImageUtil.adsEnabled) {
                    if (adEnabled[0]) {
                        midlet.ShowAd(g, 0);
                    }
                    if (adEnabled[1]) {
                        midlet.ShowAd(g, 2);
                    }

                    if (adEnabled[0] && selectedOption == 0) {
                        g.drawImage(midlet.adSelected, ImageUtil.screenWidth / 2, Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    }
                    if (adEnabled[1] && selectedOption == maxOption) {
                        g.drawImage(midlet.adSelected, ImageUtil.screenWidth / 2, (ImageUtil.screenHeight - Midlet.AdHeight), Graphics.TOP | Graphics.HCENTER);
                    }
                }
            }

            // Two copies of the help image are stacked and moved up one pixel per paint. Once the
            // first copy has fully left the top (scrollY <= -height), scrollY resets to 0 and the
            // loop repeats.
            if (mode == helpMode) {
                g.drawImage(helpView.image, 0, helpView.scrollY, 0);
                g.drawImage(helpView.image, 0, helpView.image.getHeight() + helpView.scrollY, 0);

                if (helpView.scrollY <= -helpView.image.getHeight()) {
                    helpView.scrollY = 0;
                } else {
                    helpView.scrollY--;
                }
            }
        } else {
            // Drawn when ImageUtil.ready is false.
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            g.setColor(255, 255, 255);
            g.drawString("SIZE", getWidth() / 2, (getHeight() / 2), Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("NOT SUPPORTED", getWidth() / 2, (getHeight() / 2) + midlet.fontBoldL.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }

    }

    @Override
    protected final void keyPressed(int key) {
        if (ImageUtil.ready) {
            if (mode == menuMode) {
                switch (key) {
                    case -7:
                        break;
                    case -3:
                        touchDirection = 1;
                        break;
                    case -4:
                        touchDirection = 2;
                        break;
                    case -2:
                        break;
                    case -1:
                        break;
                    default:
                }
            }
        }
    }

    @Override
    protected final void keyReleased(int key) {
        if (ImageUtil.ready) {
            if (mode == menuMode) {
                switch (key) {
                    case -7:
                        break;
                    // Key -5 runs the action for the current focus.
                    case -5:
                        activateSelection();
                        break;
                    case -3:
                        previousItem();
                        break;
                    case -4:
                        nextItem();
                        break;
                    case -2:
                        // Focus wraps around. With range 0..2, moving down from 2 goes to 0 and
                        // moving up from 0 goes to 2.
                        selectedOption++;
                        if (selectedOption > maxOption) {
                            selectedOption = minOption;
                        }
                        break;
                    case -1:
                        selectedOption--;
                        if (selectedOption < minOption) {
                            selectedOption = maxOption;
                        }
                        break;
                    default:
                }
            } else if (mode == helpMode) {
                // In help mode any key dismisses the help screen.
                helpView.dismiss();
            }
        }
    }

    /**
     * Options 0 and 2 are the banners. Option 1 dispatches on menuItem: 0 opens the level screen,
     * 1 shows help, 2 exits, 3 opens the store and 4 to 6 open links, where a missing handler is
     * ignored.
     */
    private void activateSelection() {
        if (selectedOption == 0) {
            midlet.ClickAd();
        } else if (selectedOption == 1 && menuItem == 0) {
            midlet.Display_Canvas_MemoryCleaner(Midlet.LEVEL_SCREEN);
        } else if (selectedOption == 1 && menuItem == 1) {
            mode = helpMode;
            midlet.showMidBillboard();
        } else if (selectedOption == 1 && menuItem == 2) {
            midlet.exitApp();
        } else if (selectedOption == 1 && menuItem == 3) {
            Settings.showStore();
        } else if (selectedOption == 1 && menuItem == 4) {
            try {
                midlet.platformRequest("https://www.facebook.com/pages/Example-Studio/000000000000000");
            } catch (ConnectionNotFoundException e) {
                // no handler for the link; ignore
            }
        } else if (selectedOption == 1 && menuItem == 5) {
            try {
                midlet.platformRequest("https://www.twitter.com/ExampleStudio");
            } catch (ConnectionNotFoundException e) {
                // no handler for the link; ignore
            }
        } else if (selectedOption == 1 && menuItem == 6) {
            try {
                midlet.platformRequest("http://www.studio.example/privacy-policy.html");
            } catch (ConnectionNotFoundException e) {
                // no handler for the link; ignore
            }
        } else if (selectedOption == 2) {
            midlet.ClickAd();
        }
    }

    /**
     * Moves left only while the icon row has focus and stops at 0 without wrapping. The highlight
     * is always cleared and sound 4 restarted.
     */
    private void previousItem() {
        if (menuItem > 0 && selectedOption == 1) {
            menuItem--;
        }
        touchDirection = 0;
        midlet.sound.stop(4);
        midlet.sound.play(4);
    }

    /**
     * Mirror of previousItem, stopping at maxMenuItem.
     */
    private void nextItem() {
        if (menuItem < maxMenuItem && selectedOption == 1) {
            menuItem++;
        }
        touchDirection = 0;
        midlet.sound.stop(4);
        midlet.sound.play(4);
    }

    @Override
    protected final void pointerPressed(int x, int y) {
        if (ImageUtil.ready) {
            if (mode == menuMode) {
                if (x < directionArrow.getWidth() && y > (ImageUtil.screenHeight - Midlet.AdHeight - directionArrow.getHeight())) {
                    touchDirection = 1;
                } else if (x > (ImageUtil.screenWidth - directionArrow.getWidth()) && y > (ImageUtil.screenHeight - Midlet.AdHeight - directionArrow.getHeight())) {
                    touchDirection = 2;
                } else if (x > (ImageUtil.screenWidth - mainIcons.getWidth()) / 2) {
                    if (x < (ImageUtil.screenWidth + mainIcons.getWidth()) / 2) {
                        // the selected icon is activated on release
                    }
                }
            }
        }
        refresh();
    }

    @Override
    protected final void pointerReleased(int x, int y) {
        if (ImageUtil.ready) {
            if (mode == menuMode) {
                // Hit tests run in this order: banner strips first, then the bottom-corner arrow
                // areas, then the centre column of the main icon.
                if (y < Midlet.AdHeight) {
                    midlet.ClickAd();
                } else if (y > (ImageUtil.screenHeight - Midlet.AdHeight)) {
                    midlet.ClickAd();
                } else if (x < directionArrow.getWidth() && y > (ImageUtil.screenHeight - Midlet.AdHeight - directionArrow.getHeight())) {
                    // A touch between the banners is on the icon row, whatever row the keys focused.
                    selectedOption = 1;
                    previousItem();
                } else if (x > (ImageUtil.screenWidth - directionArrow.getWidth()) && y > (ImageUtil.screenHeight - Midlet.AdHeight - directionArrow.getHeight())) {
                    selectedOption = 1;
                    nextItem();
                } else if (x > (ImageUtil.screenWidth - mainIcons.getWidth()) / 2) {
                    if (x < (ImageUtil.screenWidth + mainIcons.getWidth()) / 2) {
                        selectedOption = 1;
                        activateSelection();
                    }
                }
            } else if (mode == helpMode) {
                helpView.onPointerReleased();
            }
            refresh();
        }
    }

    @Override
    protected final void hideNotify() {
        super.hideNotify();
    }

    /**
     * serviceRepaints blocks until paint finishes, so a timer tick paints synchronously on the
     * timer thread.
     */
    public final void refresh() {
        this.repaint();
        this.serviceRepaints();
    }
}
