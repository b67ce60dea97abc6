/*
 * Level picker screen: it draws every level as a horizontal strip of frames centered on the
 * selected one, with an ad strip above and below and a back button in the bottom-right corner.
 * Focus moves among three rows (0 top ad, 1 level strip, 2 bottom ad), and left and right change
 * the selected level only on row 1. Fire or a tap on the large frame opens the mode screen for an
 * unlocked level. loadImages must succeed before paint draws anything, reset restarts selection
 * and a LevelRefreshTask that repaints every refreshPeriod milliseconds, and unloadImages stops
 * that timer.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.ImageUtil;
import unnamed.LevelLockData;

public final class LevelSelectCanvas extends Canvas{
    private Midlet midlet;
    private int refreshPeriod = 100;
    /**
     * Index 0 is the top ad strip and index 1 the bottom one; both are switched off together when
     * ads are disabled.
     */
    private boolean adSlots[] = {true,true};
    private boolean confirmed;
    private boolean unloaded = true;

    private Sprite selectedStageSprite;
    private Sprite stageSprites;
    private Sprite lockSprite;

    private Timer timer;
    private int firstFocus = 0,offset=0;
    /**
     * firstFocus and lastFocus bound the focus rows; with both ad slots off both are 1, so up and
     * down leave focus on the strip.
     */
    private int lastFocus = 2;
    /**
     * Index of the last level; Sprite.setFrame throws for a frame outside the sequence, so
     * levelCount must not exceed the three frames (columns times rows) of the strip image.
     */
    private int maxLevel = LevelLockData.levelCount - 1;
    private int rows = 1;
    private int columns = 3;
    private int focus = 1;
    private int selectedLevel = 0;
    /**
     * Hands the stored size and the new size to ImageUtil.updateReadyFlag; paint and the key and
     * touch handlers all check ImageUtil.ready.
     */
    protected final void sizeChanged(int w, int h) {ImageUtil.updateReadyFlag(ImageUtil.screenWidth, ImageUtil.screenHeight, w, h);}

    public LevelSelectCanvas(Midlet midlet) {

        this.setFullScreenMode(true);
        this.midlet = midlet;
        ImageUtil.screenWidth = getWidth();
        ImageUtil.screenHeight = getHeight();

        // Ad strips are 35 pixels tall on screens under 240 pixels high and 50 otherwise;
        // loadImages and the touch regions both depend on this value.
        if(ImageUtil.screenHeight < 240)
            Midlet.AdHeight = 35;
        else
            Midlet.AdHeight = 50;

        if(!ImageUtil.adsEnabled)
            adSlots[0] = adSlots[1] = false;

        if(adSlots[0])
            firstFocus = 0;
        else
            firstFocus = 1;

        if(!adSlots[1])
            lastFocus--;
        offset=0;
    }

    public final void loadImages(){
        try{
            int selectedSide;
            int mainSide;
            int imageSide;

            if(ImageUtil.screenWidth > ImageUtil.screenHeight){
                selectedSide = ImageUtil.screenHeight;
                mainSide = ImageUtil.screenWidth;
            }
            else{
                selectedSide = ImageUtil.screenWidth;
                mainSide = ImageUtil.screenHeight;
            }

            // Small frames are 10% of the longer screen side, truncated: on a 240x320 screen
            // (int)(320*0.1)=32, so the strip becomes 96x32 and splits into three 32x32 frames.
            Image img = ImageUtil.resizeImage(Image.createImage("/images/game/level/stages.png"), (int)(mainSide * 0.1) * columns, (int)(mainSide * 0.1) * rows);
            this.stageSprites = new Sprite(img,img.getWidth() / columns,img.getHeight() / rows);

            // The lock image holds two frames side by side; on 240x320 it is 64x32, split into two
            // 32x32 frames.
            img = ImageUtil.resizeImage(Image.createImage("/images/game/level/lock.png"), (int)(mainSide * 0.1 * 2), (int)(mainSide * 0.1));
            this.lockSprite = new Sprite(img,img.getWidth() / 2,img.getHeight());

            // The large frame fills what the shorter side leaves after both ad strips and two
            // small frames: on 240x320, 240-2*50-2*32=76, giving three 76x76 frames; stageSprites
            // must already be built here.
            imageSide = selectedSide - 2 * Midlet.AdHeight - 2 * stageSprites.getHeight();
            img = ImageUtil.resizeImage(Image.createImage("/images/game/level/stages.png"), imageSide * columns,imageSide * rows);
            this.selectedStageSprite = new Sprite(img,img.getWidth() / columns,img.getHeight() / rows);

            unloaded = false;
            System.out.println("LOADED LEVEL IMAGES");
        }
        catch(IOException ie){
            System.out.println("CANVAS MENU IMAGE ERROR");
        }
    }

    public final void unloadImages(){
        stopTimer();
        unloaded = true;
        //************************************
        //Dump the images of this canvas
        //************************************
        stageSprites = null;
        selectedStageSprite = null;

        System.out.println("DUMPED LEVEL IMAGES");
    }

    public final void reset(){
        focus = 1;
        selectedLevel = 0;
        confirmed = false;
        LevelLockData.loadLevelLocks();
        this.startRefresh();
    }

    public final void startRefresh(){
        // The null check keeps repeated resets from stacking timers; the first repaint runs after
        // 50 ms and then every refreshPeriod (100 ms).
        if(timer == null){
            timer = new Timer();
            timer.schedule(new LevelRefreshTask(this),50,refreshPeriod);
        }
    }

    public final void stopTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    protected final void paint(Graphics g){
        if(!unloaded){
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            if(ImageUtil.ready){
                g.drawImage(MenuCanvas.background, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }

            //******************************************************************
            //  Draw level circles in the vertical center of the screen
            //******************************************************************
            if(ImageUtil.ready){

                int selectedLeft = (ImageUtil.screenWidth - selectedStageSprite.getWidth()) / 2;
                int selectedTop = (ImageUtil.screenHeight - selectedStageSprite.getHeight()) / 2;

                int top = (ImageUtil.screenHeight - stageSprites.getHeight()) / 2;
                int distance;
                int margin;
                int left = (ImageUtil.screenWidth - stageSprites.getHeight()) / 2;

                // Gap between neighbouring frames, 1% of the screen width: 2 pixels on a 240-wide
                // screen.
                margin = (int)(ImageUtil.screenWidth * 0.01);

                //******************************************************************
                //  Draw level circles
                //******************************************************************
                for(int i = 0; i <= maxLevel; i++){
                    // The selected level is drawn large in the middle; every other level is drawn
                    // small on the same vertical center, offset by its distance from the
                    // selection.
                    if(i == selectedLevel){
                        selectedStageSprite.setFrame(i);
                        selectedStageSprite.setPosition(selectedLeft, selectedTop);
                        selectedStageSprite.paint(g);

                        // A lock is drawn over the selected level only when its lock value is 0,
                        // using lock frame 0; select opens a level only when the value is 1.
                        if(LevelLockData.levelLocks[i] == 0){
                            lockSprite.setFrame(LevelLockData.levelLocks[i]);
                            lockSprite.setPosition(left, top);
                            lockSprite.paint(g);
                        }
                    }
                    else{
                        stageSprites.setFrame(i);
                        // distance = selectedLevel - i. With a 240-wide screen, 76-wide selection,
                        // 32-wide frames and 2-pixel margin, selectedLeft is 82: the next level
                        // (distance -1) lands at 82+76+2=160, two to the right at 194, and the
                        // previous level (distance 1) at 82-32-2=48.
                        if((distance = selectedLevel - i) < 0)
                            stageSprites.setPosition(selectedLeft - (distance + 1) * stageSprites.getWidth() + selectedStageSprite.getWidth() - distance * margin, top);
                        else
                            stageSprites.setPosition(selectedLeft - distance * stageSprites.getWidth() - distance * margin, top);
                        stageSprites.paint(g);
                    }
                }

                //Draw arrows if using touch
                if(Midlet.TouchPad){
                    // The arrow sprite is shared with MenuCanvas, so frame and transform are set
                    // each time; the right arrow is unmirrored, the left one mirrored, both
                    // resting just above the bottom ad strip.
                    MenuCanvas.directionArrow.setFrame(0);
                    MenuCanvas.directionArrow.setTransform(Sprite.TRANS_NONE);
                    MenuCanvas.directionArrow.setPosition(ImageUtil.screenWidth - MenuCanvas.directionArrow.getWidth(),ImageUtil.screenHeight - Midlet.AdHeight - MenuCanvas.directionArrow.getHeight());
                    MenuCanvas.directionArrow.paint(g);
                    MenuCanvas.directionArrow.setFrame(0);
                    MenuCanvas.directionArrow.setTransform(Sprite.TRANS_MIRROR);
                    MenuCanvas.directionArrow.setPosition(0,ImageUtil.screenHeight - Midlet.AdHeight - MenuCanvas.directionArrow.getHeight());
                    MenuCanvas.directionArrow.paint(g);
                }

                //******************************************************************
                // Draw ad images
                //******************************************************************
                if(ImageUtil.adsEnabled){
                    // Ad slots are drawn with indices 0 and 2, the same values focus takes for the
                    // top and bottom rows.
                    if(adSlots[0])
                        midlet.ShowAd(g,0);

                    if(adSlots[1])
                        midlet.ShowAd(g,2);

                    // The highlight is drawn inside the focused ad strip against its inner edge:
                    // row 0 marks the top strip, and lastFocus (2 while the bottom slot is on) the
                    // bottom one.
                    if(adSlots[0] && focus == 0){
                        g.drawImage(midlet.adSelected, ImageUtil.screenWidth / 2, Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    }

                    if(adSlots[1] && focus == lastFocus){
                        g.drawImage(midlet.adSelected, ImageUtil.screenWidth / 2, ImageUtil.screenHeight - Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);
                    }
                }
                g.drawImage(midlet.backButton, ImageUtil.screenWidth, ImageUtil.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

            }
            else{
                //Unsupported screen size
                g.setColor(0,0,0);
                g.fillRect(0,0,getWidth(),getHeight());
                g.setColor(255, 255, 255);
                g.drawString("SIZE",getWidth() / 2,getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawString("NOT SUPPORTED",getWidth() / 2,getHeight() / 2 + midlet.fontBoldL.getHeight(), Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if(ImageUtil.ready){
            switch (keyCode) {
                case -7: // soft key
                    goBack();
                    break;
                case -5: // fire
                    select();
                    break;
                case -4: // right
                    moveRight();
                    break;
                case -3: // left
                    moveLeft();
                    break;
                case -2: // down
                    // Down and up wrap between firstFocus and lastFocus: with ads on, down from 2
                    // returns to 0.
                    focus += 1;
                    if(focus > lastFocus)
                        focus = firstFocus;
                    break;
                case -1: // up
                    focus -= 1;
                    if(focus < firstFocus)
                        focus = lastFocus;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rows 0 and 2 click the ad; row 1 opens the mode screen only when the selected level's lock
     * value is 1, storing it as the current level first; any other value does nothing.
     */
    private void select(){
        if(focus == 0)
            midlet.ClickAd();
        else if(focus == 1){
            if(LevelLockData.levelLocks[selectedLevel] == 1){
                LevelLockData.setCurrentLevel(selectedLevel);
                midlet.Display_Canvas_MemoryCleaner(Midlet.MODE_SCREEN);
            }
        }
        else if(focus == 2)
            midlet.ClickAd();
    }

    /**
     * Moves only while the strip row has focus and stops at level 0; the click sound 4 is stopped
     * and replayed on every call, even when the selection does not move.
     */
    private void moveLeft(){
        if(selectedLevel > 0 && focus == 1){
            selectedLevel--;
        }
        midlet.sound.stop(4);
        midlet.sound.play(4);
    }

    private void moveRight(){
        if(selectedLevel < maxLevel && focus == 1){
            selectedLevel++;
        }
        midlet.sound.stop(4);
        midlet.sound.play(4);
    }

    private void goBack(){
        midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
    }

    protected final void pointerPressed(int x, int y) {
        repaintNow();
    }

    protected final void pointerReleased(int x, int y) {
        if(ImageUtil.ready){
            // Taps are sorted by height: the top AdHeight pixels click the ad, the bottom AdHeight
            // pixels go back at the right edge and click the ad elsewhere, and the band between
            // works the level strip.
            if(y < Midlet.AdHeight){
                midlet.ClickAd();
            }
            else if(y > ImageUtil.screenHeight - Midlet.AdHeight){
                if(x > ImageUtil.screenWidth - midlet.backButton.getWidth())
                    goBack();
                else
                    midlet.ClickAd();
            }
            else{
                // A tap between the ad strips is on the strip row, whatever row the keys focused.
                focus = 1;
                // The arrow areas are the arrow-sized corners just above the bottom ad strip,
                // where paint draws the arrows; elsewhere only a tap within the horizontal span of
                // the large selected frame selects.
                if(x < MenuCanvas.directionArrow.getWidth() && y > ImageUtil.screenHeight - Midlet.AdHeight - MenuCanvas.directionArrow.getHeight()){
                    moveLeft();
                }
                else if(x > ImageUtil.screenWidth - MenuCanvas.directionArrow.getWidth() && y > ImageUtil.screenHeight - Midlet.AdHeight - MenuCanvas.directionArrow.getHeight()){
                    moveRight();
                }
                else if(x > (ImageUtil.screenWidth - selectedStageSprite.getWidth()) / 2 && x < (ImageUtil.screenWidth + selectedStageSprite.getWidth()) / 2){
                    select();
                }
            }
            repaintNow();
        }
    }

    protected final void hideNotify() {
        super.hideNotify();
    }

    public final void repaintNow(){
        repaint();
        serviceRepaints();
    }

}
