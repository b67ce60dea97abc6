/*
 * Runs the in-game screen of the MIDlet: a full-screen canvas that owns five sub-screens (help
 * image, play area, pause menu, result menu and game-over view) and routes paint, key and pointer
 * events to them according to the static state value. The Midlet constructs it, and through
 * Display_Canvas_Game calls resume, which resets the sub-screens, sets state to help and starts
 * the repaint timer. The first key or touch release then moves to play. Images are sized from
 * ImageUtil's stored screen size in loadImages and released by dumpImages, and paint checks
 * imagesDumped and ImageUtil.ready before drawing any of them. refresh advances the play area only
 * in the play state and forces a synchronous repaint.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdSlot;
import unnamed.BannerAdState;
import unnamed.ImageUtil;
import unnamed.MainScreen;
import unnamed.PauseMenu;
import unnamed.ResultMenu;

/**
 * Game screen and state machine. The static state field moves from STATE_HELP through play,
 * pause, results and game over, and every paint, key and pointer handler branches on it.
 */
public final class GameCanvas extends Canvas {

    // Main Midlet Reference
    public Midlet midlet;

    // Game States
    private static int STATE_HELP = 1;
    public static int STATE_PLAY = 2;
    public static int STATE_PAUSE = 3;
    public static int STATE_RESULT = 4;
    public static int STATE_GAME_OVER = 5;
    /**
     * Public and static, so it is shared by every instance and other classes can read or change
     * it; it first gets a value in resume, so before that it holds 0, which matches none of the
     * five states.
     */
    public static int state;
    
    

    // Timer
    private Timer timer = null;
    /**
     * Period in milliseconds between runs of the repaint task scheduled by startTimer; because the
     * field is static, a change affects only timers started after it.
     */
    public static int timerPeriod = 80;
    
    //Font
    public Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    
    // Game State Screens
    private AdSlot helpScreen;
    public MainScreen mainScreen;
    private PauseMenu pauseMenu;
    private ResultMenu resultMenu;
    private BannerAdState gameOverScreen;

    public static boolean active = true;
    /**
     * True from dumpImages until the next loadImages completes; while it is set, paint draws the
     * fallback screen instead of touching the released images.
     */
    public boolean imagesDumped;

    public GameCanvas(Midlet m) {
        super();
        // Full-screen mode is set before updateLayout reads getWidth and getHeight, so the
        // recorded size includes the area that title and command bars would otherwise take.
        this.setFullScreenMode(true);
        this.midlet = m;
        

        // Init screens
        helpScreen = new AdSlot(this);
        mainScreen = new MainScreen(this);
        pauseMenu = new PauseMenu(this);
        resultMenu = new ResultMenu(this);
        gameOverScreen = new BannerAdState(this);

        // updateLayout must come before loadImages because it copies the canvas size into
        // ImageUtil.screenWidth and screenHeight, which every resize below reads; it also calls
        // each sub-screen, so all five must already exist.
        this.updateLayout();
        loadImages();

    }
    
    // Reload all images
    public final void loadImages() {

       
        // The outer catch sees only exceptions other than the IOExceptions the inner blocks
        // handle, such as a runtime failure inside a resize; in that case the remaining loads and
        // the reset of imagesDumped are skipped.
        try {
            // Get all game image resources
             try {
            
            
                // If help.png cannot be read, helpScreen.image keeps its previous value, which is
                // null after dumpImages, and loading continues with the next group because each
                // group has its own try.
                helpScreen.image = ImageUtil.resizeImage(Image.createImage("/images/game/game_Help/help.png"), ImageUtil.screenWidth, ImageUtil.screenHeight);
                System.out.println("GAME HELP GET IMAGE");
            }catch (IOException ex) {
                 System.out.println("ERROR GAME HELP GET IMAGE");
            };
             mainScreen.loadImages();
                // Game Pause Menu Images
             try {
            // The icon cell is 10% of the longer screen side, and the sheet is requested at that
            // size times the grid counts so that each Sprite frame comes out one cell in size.
            // Example on 640x360: the cell is (int)(640*0.1) = 64, so a sheet with 3 columns is
            // requested 192 pixels wide.
            if (ImageUtil.screenWidth > ImageUtil.screenHeight) {
                

                Image sheet = ImageUtil.resizeImage(Image.createImage
                        ("/images/game/game_Pause/menuicons1.png"),
                        (int)(ImageUtil.screenWidth *0.1)*pauseMenu.sheetColumns,
                        (int)(ImageUtil.screenWidth *0.1)*pauseMenu.sheetRows);
                // Cell size is the image size divided by the grid counts, so sheetColumns and
                // sheetRows must be non-zero.
                pauseMenu.itemSprite = new Sprite(sheet, sheet.getWidth() / pauseMenu.sheetColumns, sheet.getHeight() / pauseMenu.sheetRows);
                // The highlighted cell takes the short side minus two ad bands and two icon
                // heights. Example on 640x360, where AdHeight is (int)(360*0.10) = 36 and the icon
                // is 64 high: 360 - (72 + 128) = 160 pixels per cell, then multiplied by the grid
                // counts as above.
                int shortSide = ImageUtil.screenHeight;
                sheet = ImageUtil.resizeImage(Image.createImage("/images/game/game_Pause/menuicons.png"),  (shortSide - ((2*Midlet.AdHeight)+(2*pauseMenu.itemSprite.getHeight())) )*pauseMenu.sheetColumns, ( shortSide - ((2*Midlet.AdHeight)+(2*pauseMenu.itemSprite.getHeight())) )*pauseMenu.sheetRows);
                pauseMenu.selectedSprite = new Sprite(sheet, sheet.getWidth() / pauseMenu.sheetColumns, sheet.getHeight() / pauseMenu.sheetRows);
                System.out.println("GAME HELP GET IMAGE");
            } else {
               

                // Portrait mirrors the branch above with the sides swapped: the icon cell is 10%
                // of the screen height, and the highlighted cell is derived from the width.
                Image sheet = ImageUtil.resizeImage(Image.createImage
                        ("/images/game/game_Pause/menuicons1.png"),
                        (int)(ImageUtil.screenHeight *0.1)*pauseMenu.sheetColumns,
                       (int)(ImageUtil.screenHeight *0.1)*pauseMenu.sheetRows);
                pauseMenu.itemSprite = new Sprite(sheet, sheet.getWidth() / pauseMenu.sheetColumns, sheet.getHeight() / pauseMenu.sheetRows);
                int shortSide = ImageUtil.screenWidth;
                sheet = ImageUtil.resizeImage(Image.createImage("/images/game/game_Pause/menuicons.png"), (shortSide - ((2*Midlet.AdHeight)+(2*pauseMenu.itemSprite.getHeight())) )*pauseMenu.sheetColumns, ( shortSide - ((2*Midlet.AdHeight)+(2*pauseMenu.itemSprite.getHeight())) )*pauseMenu.sheetRows);
                pauseMenu.selectedSprite = new Sprite(sheet, sheet.getWidth() / pauseMenu.sheetColumns, sheet.getHeight() / pauseMenu.sheetRows);
                System.out.println("GAME HELP GET IMAGE");
            }
        }
           catch (IOException ex) {
                 System.out.println("ERROR GAME HELP GET IMAGE");
            }
            // Game Play Menu Images
       try {
            // Same sizing as the pause menu, using resultMenu's grid counts.
            if (ImageUtil.screenWidth > ImageUtil.screenHeight) {
                
                Image sheet = ImageUtil.resizeImage(Image.createImage("/images/game/game_Pause/menuicons1.png"), (int)(ImageUtil.screenWidth *0.1)*resultMenu.sheetColumns,
                        (int)(ImageUtil.screenWidth *0.1)*resultMenu.sheetRows);
                resultMenu.itemSprite = new Sprite(sheet, sheet.getWidth() / resultMenu.sheetColumns, sheet.getHeight() / resultMenu.sheetRows);
                // The second sheet reads itemSprite.getHeight(), so the item sprite has to be
                // created first; the same order holds in every branch of both menus.
                int shortSide = ImageUtil.screenHeight;
                sheet = ImageUtil.resizeImage(Image.createImage("/images/game/game_Pause/menuicons.png"), (shortSide - ((2*Midlet.AdHeight)+(2*resultMenu.itemSprite.getHeight())) )*resultMenu.sheetColumns, ( shortSide - ((2*Midlet.AdHeight)+(2*resultMenu.itemSprite.getHeight())))*resultMenu.sheetRows);
                resultMenu.selectedSprite = new Sprite(sheet, sheet.getWidth() / resultMenu.sheetColumns, sheet.getHeight() / resultMenu.sheetRows);
                System.out.println("GAME HELP GET IMAGE");
            } else {
                
                Image sheet = ImageUtil.resizeImage(Image.createImage("/images/game/game_Pause/menuicons1.png"), (int)(ImageUtil.screenHeight *0.1)*resultMenu.sheetColumns,
                        (int)(ImageUtil.screenHeight *0.1)*resultMenu.sheetRows);
                resultMenu.itemSprite = new Sprite(sheet, sheet.getWidth() / resultMenu.sheetColumns, sheet.getHeight() / resultMenu.sheetRows);
                int shortSide = ImageUtil.screenWidth;
                sheet = ImageUtil.resizeImage(Image.createImage("/images/game/game_Pause/menuicons.png"), (shortSide - ((2*Midlet.AdHeight)+(2*resultMenu.itemSprite.getHeight())) )*resultMenu.sheetColumns, ( shortSide - ((2*Midlet.AdHeight)+(2*resultMenu.itemSprite.getHeight())) )*resultMenu.sheetRows);
                resultMenu.selectedSprite = new Sprite(sheet, sheet.getWidth() / resultMenu.sheetColumns, sheet.getHeight() / resultMenu.sheetRows);
                System.out.println("GAME HELP GET IMAGE");
            }
             }catch (IOException ex) {
                 System.out.println("ERROR GAME HELP GET IMAGE");
            };
            
            //Game Over Image
             try {
                        //Chargement image top du Gameover
                      gameOverScreen.topImage = ImageUtil.resizeImage(Image.createImage("/images/game/game_Play/gameover.png"), (int)(ImageUtil.screenWidth*0.625),(int)(ImageUtil.screenHeight*0.25));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
              try {
                        //Chargement image bottom du Gameover
                         ImageUtil.resizeImage(Image.createImage("/images/game/game_Play/button.png"),midlet.font.stringWidth( "YOUR HIT:  " ),midlet.font.stringWidth("A")<<1);
                         ImageUtil.resizeImage(Image.createImage("/images/game/game_Play/button.png"),midlet.font.stringWidth( "YOUR BEST HIT:   " ),midlet.font.stringWidth("A")<<1);
                       
                        // The game-over background is stretched to the whole screen; paint draws
                        // it at the top-left corner, beneath the title image and score lines.
                        gameOverScreen.bottomImage = ImageUtil.resizeImage(Image.createImage("/images/game/game_Play/default.png"),ImageUtil.screenWidth,ImageUtil.screenHeight);
                        
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

            // Reset imgage dump flag
            imagesDumped = false;
            System.out.println("LOADED CANVAS GAME IMAGE");
        } catch (Exception ex) {
            System.out.println("CANVAS GAME IMAGE ERROR");
        }
        

    }

    // Dump all image references
    public final void dumpImages() {
        
        // Stop timer
        stopTimer();

        // Set dump flag
        imagesDumped = true;
        
        // Dump help screen image
        helpScreen.image = null;
        System.out.println("DUMPED GAME HELP IMAGE");
             // mainScreen releases its own images; afterwards every sprite and image field cleared
             // here is null, which is why paint relies on imagesDumped rather than drawing them.
             mainScreen.dumpImages();
             
             // Dump pause screen images
        pauseMenu.selectedSprite = null;
        pauseMenu.itemSprite = null;
        System.out.println("DUMPED GAME HELP IMAGE");
        
        resultMenu.selectedSprite = null;
        resultMenu.itemSprite = null;
        System.out.println("DUMPED GAME HELP IMAGE");
        
        // Dump game over screen images
        gameOverScreen.topImage = null;
        gameOverScreen.bottomImage = null;
        System.out.println("DUMPED PLAYER IMAGE");
       
        System.out.println("DUMPED GAME IMAGES");

    }
    
    // Resume from paused or prev state
    public final void resume() {
        
        // Copies the current canvas size into ImageUtil, which paint uses for the background and
        // centring. Images are not reloaded here, so after dumpImages the caller must run
        // loadImages first or paint shows the fallback.
        ImageUtil.screenHeight = this.getHeight();
        ImageUtil.screenWidth = this.getWidth();
        
        active = true;
        // The play area and both menus return to row 1, item 0 and no pressed arrow, so a new
        // round does not inherit a previous selection.
        mainScreen.reset();
            
            pauseMenu.currentRow = 1;
            pauseMenu.selectedItem = 0;
            pauseMenu.pressedArrow = 0;

            resultMenu.currentRow = 1;
            resultMenu.selectedItem = 0;
            resultMenu.pressedArrow = 0;

        
        // Every round starts on the help image. The timer starts only if none is running, so
        // calling resume twice still leaves a single timer.
        state = STATE_HELP;
        startTimer();

    }
    
    // START CANVAS TIMER
    public final void startTimer() {
        
        // The null check keeps at most one Timer per canvas; the first run comes after 100 ms,
        // then one every timerPeriod ms, which is 80 by default, about 12 frames a second.
        if (timer == null) {
            
            timer = new Timer();
            timer.schedule(new RepaintTask(this),
            100, timerPeriod);

        }

    }
    
    // Stop timer and set to null
    public final void stopTimer() {
        
        if (timer != null) {

            // A cancelled java.util.Timer cannot schedule new tasks, so the field is cleared and
            // the next startTimer builds a fresh one.
            timer.cancel();
            timer = null;
        }

    }
    
    // PAINT METHOD
    protected final void paint(Graphics g) {
        
        // Paint Background
        g.setColor(0xffffff);
        // The white background uses ImageUtil's stored size, not getWidth and getHeight, so it
        // covers the area last recorded by updateLayout or resume.
        g.fillRect(0, 0, ImageUtil.screenWidth, ImageUtil.screenHeight);
         
        // Images are drawn only when ImageUtil.ready is set (Midlet.initAdLayout sets it, and
        // sizeChanged passes through ImageUtil.updateReadyFlag) and the images are not dumped;
        // otherwise the else branch draws the fallback.
        if (ImageUtil.ready && !imagesDumped) {
            if (state == STATE_HELP) {
                
                
            g.drawImage(helpScreen.image, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                
            } else if (state == STATE_PLAY) {
                
                mainScreen.paint(g);
                
            } else if (state == STATE_PAUSE) {
                
                // Pause and result draw the play area first, so the menu appears over a game view
                // that refresh does not advance in these states.
                mainScreen.paint(g);
                pauseMenu.paint(g);
                
            } else if (state == STATE_RESULT) {
                
                mainScreen.paint(g);
                 resultMenu.paint(g);
                
            } else if (state == STATE_GAME_OVER) {
                
               
            // Layout example on a 240x320 screen: the title image is centred at y 142, the two
            // score lines start at y 187 and 205, and the restart prompt starts at 160 plus the
            // title image height.
            g.setColor(0xffffff);
            g.drawImage(gameOverScreen.bottomImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(gameOverScreen.topImage, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2 - 18, Graphics.HCENTER | Graphics.VCENTER);
            g.drawString("YOUR HIT:  " + mainScreen.score.hits, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2 + 27, Graphics.TOP | Graphics.HCENTER);
            g.drawString("YOUR BEST HIT:  " + mainScreen.score.bestHits, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2 + 45, Graphics.TOP | Graphics.HCENTER);
            g.setColor(0xffffff);
            g.drawString("Click OK/Touch To Restart", ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2 + gameOverScreen.topImage.getHeight(), Graphics.TOP | Graphics.HCENTER);
                
            
            }
        } else {
            // Unsupported screen size or images not loaded
            g.setColor(0x000000);
            // The fallback clears the real canvas size rather than the stored size, and its two
            // lines sit just above and just below the vertical centre.
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("SIZE", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString("NOT SUPPORTED", getWidth() / 2, getHeight() / 2 + midlet.fontBoldL.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
        } 

    // KEY PRESSED METHOD
    protected final void keyPressed(int keyCode) {
        
        // Presses are ignored on the help image, which is left only on release.
        if (ImageUtil.ready && state != STATE_HELP) {
            if (state == STATE_PLAY) {
                
                mainScreen.keyPressed(keyCode);
                
            } else if (state == STATE_PAUSE) {
                
                // In the menus, a press only marks which arrow is held (1 for -3, 2 for -4) or
                // moves the highlighted row; choosing an item waits for the key release.
                switch (keyCode) {
                    case -4:
                        pauseMenu.pressedArrow = 2;
                        break;
                    case -3:
                        pauseMenu.pressedArrow = 1;
                        break;
                    case -2:
                        // Move down, wrapping to the first option
                        pauseMenu.currentRow = pauseMenu.currentRow + 1;
                        // Example with firstRow 1 and lastRow 3: pressing down on row 3 makes 4,
                        // which wraps to 1; pressing up on row 1 makes 0, which wraps to 3.
                        if (pauseMenu.currentRow > pauseMenu.lastRow) {
                            pauseMenu.currentRow = pauseMenu.firstRow;
                        }
                        break;
                    case -1:
                        // Move up, wrapping to the last option
                        pauseMenu.currentRow = pauseMenu.currentRow - 1;
                        if (pauseMenu.currentRow < pauseMenu.firstRow) {
                            pauseMenu.currentRow = pauseMenu.lastRow;
                        }
                        break;
                    default:
                        break;
                }
                
            } else if (state == STATE_RESULT) {
                
               // Same row movement and arrow marking as the pause menu, applied to resultMenu.
               switch (keyCode) {
                    case -4:
                        resultMenu.pressedArrow = 2;
                        break;
                    case -3:
                        resultMenu.pressedArrow = 1;
                        break;
                    case -2:
                        // Move down, wrapping to the first option
                        resultMenu.currentRow = resultMenu.currentRow + 1;
                        if (resultMenu.currentRow > resultMenu.lastRow) {
                            resultMenu.currentRow = resultMenu.firstRow;
                        }
                        break;
                    case -1:
                        // Move up, wrapping to the last option
                        resultMenu.currentRow = resultMenu.currentRow - 1;
                        if (resultMenu.currentRow < resultMenu.firstRow) {
                            resultMenu.currentRow = resultMenu.lastRow;
                        }
                        break;
                    default:
                        break;
                }
                
            }
        }
       
    }
    
    // KEY RELEASED METHOD
    protected final void keyReleased(int keyCode) {
        
        // Unlike keyPressed, releases are handled on the help screen, so the key that begins a
        // round is never also delivered to the play area.
        if (ImageUtil.ready) {
        // Any key release on the help image starts play and the music.
        if (state == STATE_HELP) {
                state = STATE_PLAY;
                // Sound 1 starts only on the move from help to play, whether by a key or a touch
                // release.
                midlet.sound.play(1);
            } else if (state == STATE_PLAY) {
                
                mainScreen.keyReleased(keyCode);
                
            } else if (state == STATE_PAUSE) {
                
                // -5 activates the highlighted item, while -3 and -4 call selectPrevious and
                // selectNext, pairing with the pressedArrow values set on press.
                switch (keyCode) {
                    case -5:
                        pauseMenu.activate();
                        break;
                    case -4:
                        pauseMenu.selectNext();
                        break;
                    case -3:
                        pauseMenu.selectPrevious();
                        break;
                    default:
                        break;
                }
                
            } else if (state == STATE_RESULT) {
                
            switch (keyCode) {
                    case -5:
                        resultMenu.activate();
                        break;
                    case -4:
                        resultMenu.selectNext();
                        break;
                    case -3:
                        resultMenu.selectPrevious();
                        break;
                    default:
                        break;
                }
                
            } else if (state == STATE_GAME_OVER && keyCode == -5) {
                // Fire does what a touch does on game over.
                midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
            }
        }
            
        }
    

    // TOUCH PRESSED METOD
    protected final void pointerPressed(int x, int y) {
        
        // Touch presses are ignored on the help image, as key presses are; the menus receive the
        // raw coordinates.
        if (ImageUtil.ready && state != STATE_HELP) {
            if (state == STATE_PLAY) {
                
                mainScreen.pointerPressed(x, y);
                
            } else if (state == STATE_PAUSE) {
                
                pauseMenu.pointerPressed(x, y);
                
            } else if (state == STATE_RESULT) {
                
            resultMenu.pointerPressed(x, y);
                
            } else if (state == STATE_GAME_OVER) {
                // Any touch on game over goes to the menu through the loading screen.
                midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
                
            }
        }
       
    }
    
    // TOUCH RELEASED METHOD
    protected final void pointerReleased(int x, int y) {
       
        // Touch release on help mirrors keyReleased; game over has no release branch because the
        // press has already switched to the loading screen.
        if (ImageUtil.ready) {
            if (state == STATE_HELP) {
                state = STATE_PLAY;
                midlet.sound.play(1);
            } else if (state == STATE_PLAY) {
                
                mainScreen.pointerReleased(x, y);
                
            } else if (state == STATE_PAUSE) {
                
            pauseMenu.pointerReleased(x, y);

            } else if (state == STATE_RESULT) {
                
            resultMenu.pointerReleased(x, y);
                
            }
        }
            
    }
    
    // TOUCH DRAGGED METHOD
    protected final void pointerDragged(int x, int y) {
        
    }
    /**
     * Passes the previously stored size and the new size to ImageUtil.updateReadyFlag; the stored
     * size itself is not changed here, so it stays as it was until resume or updateLayout runs.
     */
    protected final void sizeChanged(int w, int h) {
        ImageUtil.updateReadyFlag(ImageUtil.screenWidth, ImageUtil.screenHeight, w, h);
    }
    
    protected final void hideNotify() {
        
        super.hideNotify();

    }
    
    protected final void showNotify() {
        
        super.showNotify();

    }
    
    // FRAME TIMER METHOD
    

    public final void refresh() {
        // Only the play state advances the game; every other state just repaints, which keeps the
        // help, pause, result and game-over views still.
        if (state == STATE_HELP) {

            } else if (state == STATE_PLAY) {

                mainScreen.update();

            }
        
        // serviceRepaints blocks until the pending paint has run, so each frame is drawn before
        // refresh returns.
        this.repaint();
        this.serviceRepaints();
    }
    /**
     * Records the canvas size first so each sub-screen lays out against the current dimensions.
     */
    private void updateLayout(){
         ImageUtil.screenWidth = this.getWidth();
        ImageUtil.screenHeight = this.getHeight();
        helpScreen.updateLayout();
        mainScreen.updateLayout();
        pauseMenu.updateLayout();
        resultMenu.updateLayout();
        gameOverScreen.updateLayout();
    }
}
