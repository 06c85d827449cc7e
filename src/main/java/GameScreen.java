import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas
{
    private Graphics g;
    public static int paused = 0;

    public GameScreen() 
    {
        // Passing false keeps key events flowing to keyPressed and keyReleased.
        super(false);
        setFullScreenMode(true);

        g = getGraphics();

        // RectLayout bounds must match the orientation; swapped means portrait, so a landscape
        // screen with swapped set, or a portrait one without it, swaps them once.
        boolean landscape = getWidth() > getHeight();
        if (landscape == RectLayout.swapped)
            RectLayout.swapBounds();
    }
        
    public final void showNotify()
    {
        AppTHQblob.onShow();
    }
    
    public final void hideNotify()
    {
        AppTHQblob.onHide();
    }
    
    public final void keyPressed(int keyCode)
    {
        AppTHQblob.onKeyPressed(keyCode);
    }
    
    public final void keyReleased(int keyCode)
    {
        AppTHQblob.onKeyReleased(keyCode);
    }

    public final void sizeChanged(int width, int height)
    {
        boolean landscape;

        // Relayout happens under the shared lock, and only when the orientation actually flipped.
        synchronized (AppTHQblob.lock)
        {
            landscape = getWidth() > getHeight();
            // Fetches graphics again after every size change, since the host makes a new blank
            // buffer even when the orientation stays, and marks the frame to be painted on it.
            g = getGraphics();
            AppTHQblob.setDirty(true);

            if (landscape == RectLayout.swapped)
            {
                RectLayout.swapBounds();

                if (AppTHQblob.getScrollText() != null)
                {
                    // Captures the disabled flag before relayout and hands it back to touch
                    // afterwards.
                    boolean wasOpen = ScrollText.isDisabled();
                    AppTHQblob.updateLayout();
                    AppTHQblob.updateTextLayout();
                    AppTHQblob.getScrollText().touch(wasOpen);
                }
                else
                    AppTHQblob.updateLayout();

                AppTHQblob.updateMenuLayout();

                if (AppTHQblob.overlay != null)
                {
                    // Clears the overlay so rebuildOverlay creates it for the new size.
                    AppTHQblob.overlay = null;
                    AppTHQblob.rebuildOverlay();
                }

                AppTHQblob.markHudDirty();
                render();
            }
        }
    }

    /**
     * When paused is non-zero, the frame is still prepared but neither painted nor flushed.
     */
    public final void render()
    {
        if (g == null)
            g = getGraphics();

        AppTHQblob.prepareFrame();

        if (paused == 0)
            AppTHQblob.paintFrame(g, getWidth(), getHeight());

        if (paused == 0)
            flushGraphics();
    }

    public final void pointerPressed(int x, int y)
    {
        // Pointer codes: 1 press, 2 drag, 4 release.
        AppTHQblob.onPointer(x, y, 1);
    }

    public final void pointerReleased(int x, int y)
    {
        AppTHQblob.onPointer(x, y, 4);
    }

    public final void pointerDragged(int x, int y)
    {
        AppTHQblob.onPointer(x, y, 2);
    }

    public final void show(Display d)
    {
        d.setCurrent(this);
    }
}
