package com.evdavel.essentials;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

/**
 * The menu's scrolling help. MenuCanvas draws image at scrollY while in help mode; any key or tap
 * goes back to the menu.
 */
public final class HelpScreen {

    public Image image;
    public int scrollY;

    public HelpScreen(MenuCanvas menu) {
    }

    public final void loadImage() throws IOException {
        // The image is scaled to the whole screen; when it cannot be read the IOException leaves
        // image as it was.
        image = ImageUtil.resizeImage(Image.createImage("/images/game/game_Help/help.png"), ImageUtil.screenWidth, ImageUtil.screenHeight);
    }

    public final void unloadImage() {
        image = null;
    }

    public final void dismiss() {
        // Back to the menu; scrollY goes back to 0 so the next opening starts at the top.
        MenuCanvas.mode = MenuCanvas.menuMode;
        scrollY = 0;
    }

    public final void onPointerReleased() {
        dismiss();
    }
}
