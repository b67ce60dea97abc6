/*
 * Shows a full-screen grey loading screen: the logo until loaded is true, then loadedImage, and
 * nothing at all while idle is true. A timer started by startRefresh runs a FrameTask every
 * refreshPeriod milliseconds after a 50 ms delay, and stopRefresh cancels it. Once loaded, a fire
 * key press or a touch release records the input kind in Midlet.TouchPad and switches to the menu
 * screen.
 */
package com.evdavel.essentials;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

/*
 * Loading canvas
 */
public final class SplashCanvas extends Canvas{
    private Midlet midlet;
    public int refreshPeriod = 50;
    private Timer timer;
    /**
     * Nothing in this class sets loaded, idle or loadedImage after construction, so the screen
     * starts idle and not loaded until they are set from outside.
     */
    public boolean loaded = false;
    public boolean idle = true;
    public Image loadedImage;
    protected final void sizeChanged(int w, int h) {ImageUtil.updateReadyFlag(ImageUtil.screenWidth, ImageUtil.screenHeight, w, h);}

    public SplashCanvas(Midlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        ImageUtil.screenWidth = getWidth();
        ImageUtil.screenHeight = getHeight();
    }

    public final void startRefresh(){
        if(timer == null){
            timer = new Timer();
            // The null check keeps repeated calls from scheduling a second task; stopRefresh nulls
            // the field because a cancelled Timer cannot be scheduled again.
            timer.schedule(new FrameTask(this),50,refreshPeriod);
        }
    }

    public final void stopRefresh(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    protected final void paint(Graphics g) {
        if(!idle){
            g.setColor(116, 115, 110);
            g.fillRect(0, 0, getWidth(), getHeight());
            if(!loaded){
                g.drawImage(midlet.I_Logo, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(116, 115, 110);
            }
            else{
                g.drawImage(loadedImage, ImageUtil.screenWidth / 2, ImageUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        if(ImageUtil.ready){
            switch (keyCode) {
                case -7: // soft key
                    break;
                case -5: // fire
                    if(loaded){
                        // Key input marks the session as non-touch and pointerReleased marks it as
                        // touch; the pickers draw their touch arrows only when this flag is true.
                        Midlet.TouchPad = false;
                        midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
                    }
                    break;
                case -4: // right
                    break;
                case -3: // left
                    break;
                case -2: // down
                    break;
                case -1: // up
                    break;
                default:
                    break;
            }
        }
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
        if(loaded){
            Midlet.TouchPad = true;
            midlet.Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
        }
    }

    protected final void hideNotify() {
        super.hideNotify();
    }
}
