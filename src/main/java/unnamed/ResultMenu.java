/*
 * Runs the result-screen carousel of two items, Retry and Menu, between optional top and bottom ad
 * bands. currentRow picks the focused row: 0 is the top ad, 1 the items and lastRow the bottom ad.
 * activate passes GAME_SCREEN or MENU_SCREEN to Display_Canvas_MemoryCleaner. Touch goes first to
 * pointerPressed, which only lights an arrow, then to pointerReleased, which acts. updateLayout
 * must run first, since the other methods read the AdHeight and lastRow it sets.
 */
package unnamed;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.MenuCanvas;
import com.evdavel.essentials.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ResultMenu
{
    private GameCanvas game;
    /**
     * Both sprites stay null until the owner assigns them. Item j uses sheet frame j+1, so frame 0
     * is never drawn here.
     */
    public Sprite selectedSprite;
    public Sprite itemSprite;
    private boolean[] adEnabled=new boolean[]{true,true};
    public int firstRow=0;
    private int rowOffset=0;
    public int lastRow=2;
    /**
     * With maxItem 1, selectNext and selectPrevious keep selectedItem at 0 or 1, so labels[0] is
     * never shown.
     */
    private int maxItem=1;
    public int sheetRows=1;
    public int sheetColumns=3;
    public int currentRow=1;
    public int selectedItem;
    public int pressedArrow;
    private String[] labels={"Resume","Retry","Menu"};
    public ResultMenu(GameCanvas game)
    {
        this.game=game;
    }

    public final void updateLayout()
    {
    	if(ImageUtil.screenHeight<240)
        	Midlet.AdHeight=35;
        else
        	Midlet.AdHeight=50;
        

        if(!ImageUtil.adsEnabled)
        {
            adEnabled[0]=false;
            adEnabled[1]=false;
        }

        if(adEnabled[0])
            firstRow = 0;
        else
            firstRow = 1;
        
        // Each call with the bottom ad off lowers lastRow again; the first call takes it from 2 to
        // 1, the same as the item row.
        if(!adEnabled[1])
        lastRow--;	
       
        rowOffset = 0;
    }

    public final void paint(Graphics g1)
    {
        int reqPos = (ImageUtil.screenWidth - selectedSprite.getWidth())/2;
        int reqPosY = (ImageUtil.screenHeight - selectedSprite.getHeight())/2;
        int reqPosY2 = (ImageUtil.screenHeight - itemSprite.getHeight())/2;

        int i = (int)(0.01*ImageUtil.screenWidth);

        for(int j = 0; j <= maxItem; j++)
        {
            if(j == selectedItem)
            {
                selectedSprite.setFrame(j+1);
                selectedSprite.setPosition(reqPos, reqPosY);
                selectedSprite.paint(g1);
            } else
            {
                itemSprite.setFrame(j+1);
                int k;
                // k is the selected index minus j; the item to the right starts after the selected
                // sprite plus a gap. Example: width 240, selected sprite 80 wide and item sprite
                // 60 wide give reqPos 80 and gap 2; with item 0 selected, item 1 sits at 162, and
                // with item 1 selected, item 0 sits at 18.
                if((k = selectedItem - j) < 0)
                    itemSprite.setPosition((reqPos - (k + 1) * itemSprite.getWidth()) + selectedSprite.getWidth() - k * i, reqPosY2);
                else
                    itemSprite.setPosition(reqPos - k * itemSprite.getWidth() - k * i, reqPosY2);
                itemSprite.paint(g1);
            }
        }
        g1.setColor(0,0,0);
        g1.setFont(game.font);
        // The label index is shifted by one to match the frame shift. Anchor 0 acts as TOP|LEFT,
        // so subtracting half the width centres the text.
        g1.drawString(labels[selectedItem+1],ImageUtil.screenWidth/2-game.font.stringWidth(labels[selectedItem+1])/2,(ImageUtil.screenHeight+selectedSprite.getHeight())/2,0);


        //////Directional arrrows for touch
        if(Midlet.TouchPad)
        {
            if(pressedArrow==2)
                MenuCanvas.directionArrow.setFrame(1);
            else
                MenuCanvas.directionArrow.setFrame(0);
			// The transform is set before the position because a Sprite transform change can move
			// its top-left corner.
			MenuCanvas.directionArrow.setTransform(Sprite.TRANS_NONE);
            MenuCanvas.directionArrow.setPosition(ImageUtil.screenWidth - MenuCanvas.directionArrow.getWidth(), ImageUtil.screenHeight - Midlet.AdHeight - MenuCanvas.directionArrow.getHeight());
            MenuCanvas.directionArrow.paint(g1);

            if(pressedArrow==1)
                MenuCanvas.directionArrow.setFrame(1);
            else
                MenuCanvas.directionArrow.setFrame(0);
            MenuCanvas.directionArrow.setTransform(Sprite.TRANS_MIRROR);
            MenuCanvas.directionArrow.setPosition(0, ImageUtil.screenHeight - Midlet.AdHeight - MenuCanvas.directionArrow.getHeight());
            MenuCanvas.directionArrow.paint(g1);
        }
        //Direction arrow touch end

       game. midlet.ShowAd(g1,0);
        game.midlet.ShowAd(g1,2);
        // adSelected is drawn inside the focused ad band: bottom-anchored at AdHeight at the top,
        // and top-anchored at screenHeight minus AdHeight at the bottom.
        if(adEnabled[0])
            if(currentRow==0)
                g1.drawImage(game.midlet.adSelected, ImageUtil.screenWidth/2, Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);

        if(adEnabled[1])
            if(currentRow==lastRow)
                g1.drawImage(game.midlet.adSelected, ImageUtil.screenWidth/2, ImageUtil.screenHeight - Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);

        
    }
    /**
     * Row 0 is tested first and lastRow last, so when lastRow is 1 the item branches win.
     */
    public final void activate()
    {
        if(currentRow == 0)
        {
            game.midlet.ClickAd(); 
        }
        else if(currentRow == 1 && selectedItem==0)
        {
          game.midlet. Display_Canvas_MemoryCleaner(Midlet.GAME_SCREEN);
        }
        else if(currentRow == 1 && selectedItem==1)
        {
          game.midlet. Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
        }
       else if(currentRow == 1 && selectedItem==2)
        {
            // this item has no action
        }
        else if(currentRow == lastRow)
        {
            game.midlet.ClickAd();
           
        }
    }
    public final void selectNext()
    {
        // Only the increment is guarded; the arrow reset and the restart of sound 4 run on every
        // call.
        if(selectedItem < maxItem && currentRow == 1)
            selectedItem++;

        pressedArrow = 0;
        game.midlet. sound.stop(4);
        game.midlet.sound.play(4);
    }
    public final void selectPrevious()
    {
        if(selectedItem > 0 && currentRow == 1)
            selectedItem--;

        pressedArrow = 0;
        game.midlet. sound.stop(4);
        game.midlet.sound.play(4);
    }
    /**
     * A press only records the held arrow so that paint can highlight it; the action happens on
     * release.
     */
    public final void pointerPressed(int x, int y1)
    {
        int reqPosX = (ImageUtil.screenWidth - selectedSprite.getWidth())/2;
        int reqPosY = (ImageUtil.screenHeight - selectedSprite.getHeight())/2;

        //Touch Zone For Previous Button
        if(x < MenuCanvas.directionArrow.getWidth() && y1 >  ImageUtil.screenHeight - Midlet.AdHeight  - MenuCanvas.directionArrow.getHeight())
        {
            pressedArrow = 1;
           return;
        }
        //Touch Zone For Next Button
        if( x >  ImageUtil.screenWidth - MenuCanvas.directionArrow.getWidth()
                && y1 >  ImageUtil.screenHeight - Midlet.AdHeight  - MenuCanvas.directionArrow.getHeight())
        {
            pressedArrow = 2;
           return;
        }

        if(x > reqPosX && x < reqPosX + selectedSprite.getWidth() &&
            y1 > reqPosY && y1 < reqPosY + selectedSprite.getHeight());
        return;
    }
    public final void pointerReleased(int x, int y1)
    {
        // Ad bands are tested before the arrows because the arrow zones reach into the bottom
        // band. Example: height 320, AdHeight 50, arrow height 40; a release at y 280 clicks the
        // ad, and one at y 250 on the right edge selects the next item.
        if(y1 < Midlet.AdHeight)
        {
            game.midlet.ClickAd();
           return;
        }

       

         if(y1 > ImageUtil.screenHeight-Midlet.AdHeight)
        {
            game.midlet.ClickAd();
            
            return;
        }

        // A touch between the ad bands is on the item row, whatever row the keys focused.
        currentRow = 1;
        int reqPosX = (ImageUtil.screenWidth - selectedSprite.getWidth())/2;
        int reqPosY = (ImageUtil.screenHeight - selectedSprite.getHeight())/2;
        //Touch Zone For Previous Button
        if(x < MenuCanvas.directionArrow.getWidth() && y1 >  ImageUtil.screenHeight - Midlet.AdHeight  - MenuCanvas.directionArrow.getHeight())
        {
            selectPrevious();
            return;
         }
        //Touch Zone For Next Button
        if( x >  ImageUtil.screenWidth - MenuCanvas.directionArrow.getWidth()
                && y1 >  ImageUtil.screenHeight - Midlet.AdHeight  - MenuCanvas.directionArrow.getHeight())
        {
            selectNext(); 
            return;
        }

        if(x > reqPosX && x < reqPosX + selectedSprite.getWidth() &&
            y1 > reqPosY && y1 < reqPosY + selectedSprite.getHeight())
        {
            activate();
        }
    }
}
