/*
 * Runs a three-item horizontal pause carousel (Resume, Retry, Menu) between optional top and
 * bottom ad bands. currentRow picks the focused row: 0 is the top ad, 1 the item row and lastRow
 * the bottom ad. Touch input goes first to pointerPressed, which only lights an arrow, then to
 * pointerReleased, which picks an ad, an arrow or the centre item. updateLayout must run before
 * paint and the pointer methods, since they read the AdHeight and lastRow it sets.
 */
package unnamed;

import com.evdavel.essentials.GameCanvas;
import com.evdavel.essentials.MenuCanvas;
import com.evdavel.essentials.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class PauseMenu
{
	  private GameCanvas game;
	  /**
	   * The constructor leaves both sprites null, so they must be assigned before paint or pointer
	   * handling; frame j of each sheet shows item j.
	   */
	  public Sprite selectedSprite;
	  public Sprite itemSprite;
	  /**
	   * Index 0 is the top ad band and index 1 the bottom; once cleared they stay false.
	   */
	  private boolean[] adEnabled=new boolean[]{true,true};
	  public int firstRow=0;
	  private int rowOffset=0;
	  public int lastRow=2;
	  private int maxItem=2;
	  public int sheetRows=1;
	  public int sheetColumns=3;
	  public int currentRow=1;
	  public int selectedItem;
	  /**
	   * 0 means no arrow is held, 1 the left (previous) arrow and 2 the right (next) arrow; paint
	   * shows the held arrow with frame 1.
	   */
	  public int pressedArrow;
	  private String[] labels={"Resume","Retry","Menu"};
	 public PauseMenu(GameCanvas game)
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
	        
	        // Each call with the bottom ad off lowers lastRow again; the first call takes it from
	        // 2 to 1, which makes the bottom-ad row the same as the item row.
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
	                selectedSprite.setFrame(j);
	                selectedSprite.setPosition(reqPos, reqPosY);
	                selectedSprite.paint(g1);
	            } else
	            {
	                itemSprite.setFrame(j);
	                // k is the selected index minus j. Items left of the selection step left by k
	                // item widths plus k gaps, and items right of it start after the selected
	                // sprite. Example: width 240, selected sprite 80 wide and item sprite 60 wide
	                // give reqPos 80 and gap 2; with item 1 selected, item 0 lands at 18 and item
	                // 2 at 162.
	                int k;
	                if((k = selectedItem - j) < 0)
	                    itemSprite.setPosition((reqPos - (k + 1) * itemSprite.getWidth()) + selectedSprite.getWidth() - k * i, reqPosY2);
	                else
	                    itemSprite.setPosition(reqPos - k * itemSprite.getWidth() - k * i, reqPosY2);
	                itemSprite.paint(g1);
	            }
	        }
	        g1.setColor(0,0,0);
	        g1.setFont(game.font);
	        // Anchor 0 is treated as TOP|LEFT, so subtracting half the string width centres the
	        // label just under the selected sprite.
	        g1.drawString(labels[selectedItem],ImageUtil.screenWidth/2-game.font.stringWidth(labels[selectedItem])/2,(ImageUtil.screenHeight+selectedSprite.getHeight())/2,0);



	        //////Directional arrrows for touch
	        if(Midlet.TouchPad)
	        {
	            if(pressedArrow==2)
	                MenuCanvas.directionArrow.setFrame(1);
	            else
	                MenuCanvas.directionArrow.setFrame(0);
				// The transform is set before the position because changing a Sprite's transform
				// can move its top-left corner.
				MenuCanvas.directionArrow.setTransform(Sprite.TRANS_NONE);
	            // Arrows sit just above the bottom ad band, which is why AdHeight must be set by
	            // updateLayout before painting.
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
	        // adSelected is drawn inside the focused band: bottom-anchored at AdHeight for the top
	        // band, and top-anchored at screenHeight minus AdHeight for the bottom band.
	        if(adEnabled[0])
	            if(currentRow==0)
	                g1.drawImage(game.midlet.adSelected, ImageUtil.screenWidth/2, Midlet.AdHeight, Graphics.BOTTOM | Graphics.HCENTER);

	        if(adEnabled[1])
	            if(currentRow==lastRow)
	                g1.drawImage(game.midlet.adSelected, ImageUtil.screenWidth/2, ImageUtil.screenHeight - Midlet.AdHeight, Graphics.TOP | Graphics.HCENTER);

	
	    }
	    /**
	     * Row 0 is tested first and lastRow last, so when lastRow is 1 the item branches win.
	     * Retry and Menu pass a screen constant to Display_Canvas_MemoryCleaner.
	     */
	    public final void activate()
	    {
	        if(currentRow == 0 )
	        {
	            game.midlet.ClickAd();
	        }
	        // Resume
	         else if(currentRow == 1 &&selectedItem==0)
	        {
	             
	            GameCanvas.state = GameCanvas.STATE_PLAY;
	            game.midlet.sound.play(1);
	        }
	        
	         
	     
	        else if(currentRow == 1 && selectedItem==1)
	        {
	          game.midlet. Display_Canvas_MemoryCleaner(Midlet.GAME_SCREEN);
	        }
	        else if(currentRow == 1 && selectedItem==2)
	        {
	          game.midlet. Display_Canvas_MemoryCleaner(Midlet.MENU_SCREEN);
	        }
	        else if(currentRow == lastRow)
	        {
	            game.midlet.ClickAd();
	        }
	    }
	    public final void selectNext()
	    {
	        // Only the increment is guarded; the arrow reset and the restart of sound 4 run on
	        // every call, even at the last item.
	        if(selectedItem < maxItem && currentRow == 1)
	            selectedItem++;
	        	pressedArrow=0;
	            game.midlet. sound.stop(4);
	            game.midlet.sound.play(4);
	    }
	    public final void selectPrevious()
	    {
	        if(selectedItem > 0  && currentRow == 1)
	            selectedItem--;
	        pressedArrow=0;
	            game.midlet. sound.stop(4);
	            game.midlet.sound.play(4);	
	    }
	    /**
	     * A press only records which arrow is held so that paint can highlight it; the action
	     * waits for pointerReleased.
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

	    }
	    public final void pointerReleased(int x, int y1)
	    {
	        // Ad bands are tested before the arrows because the arrow zones reach into the bottom
	        // band. Example: height 320, AdHeight 50, arrow height 40; a release at y 280 clicks
	        // the ad, and one at y 250 on the left edge selects the previous item.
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
