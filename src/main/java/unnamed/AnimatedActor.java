/*
 * Holds one actor's position, image, sprite and animation counters, tied to a game canvas. The
 * constructor stores only the canvas.
 */
package unnamed;

import com.evdavel.essentials.GameCanvas;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedActor
{
    public GameCanvas game;
    public int posX;
    public int posY;
    public Image image;
    public Sprite sprite;
    public int frameCount=4;
    public int frameStep=1;
    public int minFrame;
    public int maxFrame;
    /**
     * Frames run 0 to 3 and back down through 2 and 1, so a loop never repeats the end frames.
     */
    public int frameSequence[]=new int[]{0,1,2,3,2,1};
    public int sequenceIndex=0;
    public int elapsed;
    public boolean playing= false;

    public AnimatedActor(GameCanvas g)
    {
        game=g;
    }
}
