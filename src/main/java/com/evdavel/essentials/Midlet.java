/*
 * Serves as the application's MIDlet and screen controller. constructorMainApp builds every
 * canvas, the sound player, the banner ad handler and the shared images; startMainApp then
 * computes the ad band, shows the screen recorded in CURRENT_SCREEN and starts one repeating
 * ScreenTimerTask. The Display_Canvas methods record the new screen, reset or prepare it and make
 * it current, while the Resume methods only make a canvas current again. Because CURRENT_SCREEN
 * starts at the memory cleaner, the first start goes through the loading screen toward the
 * pre-menu. showMidBillboard remembers the visible canvas before a full-screen ad so resumeMainApp
 * can return to it.
 */
package com.evdavel.essentials;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import lib.AdHandler;
import lib.AdManager;
import unnamed.AppController;
import unnamed.ImageUtil;
import unnamed.ScreenManager;
import unnamed.ScreenTimerTask;
import unnamed.SoundPlayer;

public class Midlet extends MIDlet  implements AppController {
    
    public static final int First_AD = 1;
    public static final int Second_AD = 2;
    
    public static int AD_STATE = First_AD;
    
    // Timer
    private Timer timer;
    
    // Timer speed for the screen refresh task
    public static int AppTimerSpeed = 500;
    
    // Heights of layout parts
    public static int AdHeight = 35;
    /**
     * Both AdHeight and ExtraAdSpace are overwritten by initAdLayout, so these initial values
     * apply only before it runs.
     */
    public static int ExtraAdSpace = 5;
    
    // Last displayed canvas, shown again after the full screen ad
    public Displayable DisplayableMidWrapper;
    
    public static boolean logic = true;
    
    public static boolean TouchPad;
    
    // Define the screen to display
    public static final int PREMENU_SCREEN = 1;
    public static final int MENU_SCREEN = 2;
    public static final int GAME_SCREEN = 3;
    public static final int LEVEL_SCREEN = 4;
    public static final int MODE_SCREEN = 5;
    public static final int MEMORYCLEANER_SCREEN = 6;
    
    // The first screen to load
    public static int CURRENT_SCREEN = MEMORYCLEANER_SCREEN;
    
    // Fonts
    public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public Font fontBoldL = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    public Font fontBoldM = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public Font fontBoldS = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    

    // Ad Variables
    public AdHandler bannerAd;
    public AdManager fullScreenAd;
    private String storeUrl = "http://store.ovi.com/publisher/Example_Studio/";
    private String bannerAdKey = "YOUR_BANNER_AD_ID";
    private String fullScreenAdKey = "YOUR_FULLSCREEN_AD_ID";

    /**
     * Each canvas is built once in constructorMainApp and reused; the Display_Canvas and Resume
     * methods switch between these instances.
     */
    public MenuCanvas cm;
    public SplashCanvas cpm;
    public GameCanvas cg;
    public LevelSelectCanvas cls;
    public ModeSelectCanvas cms;
    public ScreenManager memoryCleaner;
    public ScreenTimerTask frameRate;
    
    public SoundPlayer sound;
    
    public Image inHouseAd;
    public Image backButton;
    public Image adSelected;
    
    public Image I_Logo;
    public Image I_loading;
    
    public void beginApp() {
        
    }
    
    /**
     * The ad band is 10% of the stored screen height, e.g. 32 pixels on a 320-pixel screen, and
     * the gap evaluates to 5. Setting ImageUtil.ready here is what lets GameCanvas paint its
     * images and handle input.
     */
    private static void initAdLayout() {
        
        // Define banner layout
        
        // Auto define height based on screen size

            AdHeight = (int) (ImageUtil.screenHeight * 0.10);
            ExtraAdSpace = 11 - 6;

        
        ImageUtil.ready = true;
    }
    
    /**
     * A new AdManager is created on every call, and startApp can run again after pauseApp under
     * the MIDlet lifecycle.
     */
    public void startApp() {
        fullScreenAd = new AdManager(this, fullScreenAdKey);
    }
    
    public void pauseApp() {
        
    }
    
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
    
    // Display Pre-Menu Screen
    public void Display_Canvas_PreMenu() {
        CURRENT_SCREEN = PREMENU_SCREEN;
        // The splash refresh is started before the canvas becomes current.
        cpm.startRefresh();
        Display.getDisplay(this).setCurrent(cpm);
    }
    
    // Display Memory Cleaner Screen
    public void Display_Canvas_MemoryCleaner(int screen) {
        // The loading screen is reset and shown first, then told which screen to load; GameCanvas
        // passes MENU_SCREEN on game over, and the first start passes PREMENU_SCREEN.
        CURRENT_SCREEN = MEMORYCLEANER_SCREEN;
        memoryCleaner.reset();
        Display.getDisplay(this).setCurrent(memoryCleaner);
        memoryCleaner.load(screen);
    }
    // Display Level Screen
    public void Display_Canvas_Level() {
        CURRENT_SCREEN = LEVEL_SCREEN;
        cls.reset();
        Display.getDisplay(this).setCurrent(cls);
    }
    
    // Display Mode Screen
    public void Display_Canvas_Mode() {
        CURRENT_SCREEN = MODE_SCREEN;
        cms.reset();
        Display.getDisplay(this).setCurrent(cms);
    }
    
    // Display Menu Screen
    public void Display_Canvas_Menu() {

        CURRENT_SCREEN = MENU_SCREEN;
        cm.enterMenu();
        Display.getDisplay(this).setCurrent(cm);
    }
    
    // Display Game Screen
    public void Display_Canvas_Game() {

        CURRENT_SCREEN = GAME_SCREEN;
        // resume resets the game and restarts it at the help image, so every entry through this
        // method begins a new round.
        cg.resume();
        Display.getDisplay(this).setCurrent(cg);

    }
    
    // Resume Menu Screen
    public void ResumeMenu() {
        
        // The Resume methods switch back without resetting anything and leave CURRENT_SCREEN
        // unchanged.
        Display.getDisplay(this).setCurrent(cm);
    }
    
    public void ResumeLevel() {
        
        Display.getDisplay(this).setCurrent(cls);
    }
    
    public void ResumeMode() {
        
        Display.getDisplay(this).setCurrent(cms);
    }
    public void ResumeLoading() {
        
        Display.getDisplay(this).setCurrent(memoryCleaner);
    }
    // Resume Game Screen
    public void ResumeGame() {
    
        Display.getDisplay(this).setCurrent(cg);
    }
    
    public void ShowAd(Graphics g, int position) {
        
        // Show ad image is ad is available, else show custom ad image
        if (AdHandler.adImage != null) {
            
            // AdHandler.adImage is static, so one fetched ad serves every screen; without it the
            // in-house banner is drawn in the same place. Position 0 puts the image's bottom edge
            // on AdHeight, filling the top band; 1 centres it; 2 puts its top edge AdHeight above
            // the bottom; any other value draws nothing. Example on a 320-pixel screen with
            // AdHeight 32: position 2 starts at y 288.
            if (position == 0) {
                
                // Top Position
                g.drawImage(AdHandler.adImage, ImageUtil.screenWidth/2, AdHeight, Graphics.BOTTOM | Graphics.HCENTER);
            } else if (position == 1) {
                
                // Mid-Screen Position
                g.drawImage(AdHandler.adImage, ImageUtil.screenWidth/2, ImageUtil.screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
                
            } else if (position == 2) {

                g.drawImage(AdHandler.adImage, ImageUtil.screenWidth/2, ImageUtil.screenHeight - AdHeight, Graphics.TOP | Graphics.HCENTER);
                
            }
            
        } else {
            
            // Display default house banner
            
            if (position == 0) {
                
                // Top Position
                g.drawImage(inHouseAd, ImageUtil.screenWidth/2, AdHeight,
                Graphics.BOTTOM | Graphics.HCENTER);
                
            } else if (position == 1) {
                
                // Mid-Screen Position
                g.drawImage(inHouseAd, ImageUtil.screenWidth/2, ImageUtil.screenHeight/2,
                Graphics.VCENTER | Graphics.HCENTER);
                
            } else if (position == 2) {
                
                // Bottom Position
                g.drawImage(inHouseAd, ImageUtil.screenWidth/2, ImageUtil.screenHeight - AdHeight,
                Graphics.TOP | Graphics.HCENTER);
                
            }
            
        }
        
    }

    public void ClickAd() {
        
        // Relies on bannerAd, which constructorMainApp creates.
        bannerAd.openUrl(storeUrl);
     
    }
    
    public void constructorMainApp() {

        bannerAd = new AdHandler(this, bannerAdKey);
        
        cpm = new SplashCanvas(this);
        cm = new MenuCanvas(this);
        
        
        cls = new LevelSelectCanvas(this);
        cms = new ModeSelectCanvas(this);
        
        // initAdLayout runs after the menu canvases but before GameCanvas, whose constructor sizes
        // the pause and result menu sprites from AdHeight, and before the shared images below,
        // which also use AdHeight.
        initAdLayout();
        
        cg = new GameCanvas(this);
        sound=new SoundPlayer(this);
        memoryCleaner = new ScreenManager(this);

        //Chargement des images
        try {
            
            // Gets in-house banner image
            inHouseAd = ImageUtil.resizeImage(Image.createImage("/images/essentials/inHouseAd.png"), ImageUtil.screenWidth, AdHeight);
            
            // Sets back button image
            backButton = ImageUtil.resizeImage(Image.createImage("/images/essentials/back.png"), AdHeight, AdHeight);
            
            // Sets selected ad image
            adSelected = ImageUtil.resizeImage(Image.createImage("/images/essentials/adSelected.png"), ImageUtil.screenWidth, ExtraAdSpace);
            //Chargement image loading
             I_loading = ImageUtil.resizeImage(Image.createImage("/images/essentials/loading.png"), ImageUtil.screenWidth/2, ImageUtil.screenWidth/2);
            // All images share one try, so a failure skips the loads after it and leaves those
            // fields null. In portrait the logo is full width and a quarter of the width tall,
            // e.g. 240x60 on 240x320; in landscape its width is the screen height instead.
            if(ImageUtil.screenWidth < ImageUtil.screenHeight){
                 I_Logo = ImageUtil.resizeImage(Image.createImage("/images/essentials/logo.png"), ImageUtil.screenWidth, (int)(ImageUtil.screenWidth*0.25));
             }
            else{
                 I_Logo = ImageUtil.resizeImage(Image.createImage("/images/essentials/logo.png"), ImageUtil.screenHeight, (int)(ImageUtil.screenWidth*0.25));
            }
        } catch (IOException ex) {
            System.out.println("MidLET GET IMAGES ERROR");
        }
    }
    
    public void startMainApp() {
         
        AD_STATE = First_AD;
        
        // The ad band is recomputed on every start, after AD_STATE returns to the first ad, so it
        // follows the stored screen height before any screen is shown.
        initAdLayout();
        
        // Shows whichever screen CURRENT_SCREEN names; on the first start it holds
        // MEMORYCLEANER_SCREEN, so the loading screen is shown with the pre-menu as its target.
        if (CURRENT_SCREEN == PREMENU_SCREEN) {
            Display_Canvas_PreMenu();
        } else if (CURRENT_SCREEN == MENU_SCREEN) {
            Display_Canvas_Menu();
        } else if (CURRENT_SCREEN == GAME_SCREEN) {
            Display_Canvas_Game();
        } else if (CURRENT_SCREEN == LEVEL_SCREEN) {
            Display_Canvas_Level();
        }else if (CURRENT_SCREEN == MEMORYCLEANER_SCREEN) {
            Display_Canvas_MemoryCleaner(PREMENU_SCREEN);
        } else if (CURRENT_SCREEN == MODE_SCREEN) {
            Display_Canvas_Mode();
        }
        
        // The null guard keeps one ScreenTimerTask across repeated starts; it first runs after 10
        // ms, then every AppTimerSpeed ms (500 by default), holding the five canvases passed here.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new ScreenTimerTask(this, cpm, cm, cg, cls, cms), 10, AppTimerSpeed);
        }

    }
    
    
    public void showMidBillboard() {
        
        // Remember the current canvas to show it again after the ad
        if (CURRENT_SCREEN == MENU_SCREEN) {
            
            DisplayableMidWrapper = cm;
            
        } else if (CURRENT_SCREEN == GAME_SCREEN) {
            
            DisplayableMidWrapper = cg;
            
        } else if (CURRENT_SCREEN == PREMENU_SCREEN) {
            
            DisplayableMidWrapper = cpm;
            
        } else if (CURRENT_SCREEN == LEVEL_SCREEN) {
            
            DisplayableMidWrapper = cls;
            
        }else if (CURRENT_SCREEN == MEMORYCLEANER_SCREEN) {
            
            DisplayableMidWrapper = memoryCleaner;
            
        }else if (CURRENT_SCREEN == MODE_SCREEN) {
            
            DisplayableMidWrapper = cms;
            
        }
        
        // The canvas is recorded before the ad is requested so resumeMainApp can hand it back; a
        // CURRENT_SCREEN with no matching branch leaves the earlier value in place.
        fullScreenAd.showMidAd();
        
    }
    
    public void exitApp() {

        fullScreenAd.showEndAd();
        
    }
    
    public void resumeMainApp() {
        
        // Passes the canvas stored by showMidBillboard, which is still null if no mid ad has been
        // shown.
        fullScreenAd.showScreen(DisplayableMidWrapper);
        
    }
    
}
