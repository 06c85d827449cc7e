/*
 * Checks that the layout, the overlay and an open message box follow turns of the emulated screen,
 * that a child Stopwatch runs on its parent's time, and that hiding the game freezes game time.
 * The resize helper reaches into MicroEmulator and GameCanvas by reflection to mimic a device
 * turn, then calls sizeChanged as the platform would. RectLayout.rect79 packs width in its upper
 * 16 bits and height in its lower 16, so 640x360 reads 640 << 16 | 360.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import org.junit.jupiter.api.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

class LayoutTest
{
    static final String[] ROOM = {"#####", "#...#", "#####"};

    /**
     * Resizes the emulated screen and tells the game, as MicroEmulator does when its device is
     * resized (the canvas forgets its cached size, gets a new blank buffer, then sizeChanged).
     */
    private static void turn(int w, int h) throws Exception
    {
        J2SEDeviceDisplay d = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        d.setDisplayRectangle(new Rectangle(0, 0, w, h));
        for (String name : new String[] {"width", "height"})
        {
            Field f = Displayable.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setInt(AppTHQblob.screen, -1);
        }
        // The fresh image is blank, so anything the game fails to redraw stays white, which the
        // pixel count at the end relies on.
        buffer().set(AppTHQblob.screen, Image.createImage(w, h));
        AppTHQblob.screen.sizeChanged(w, h);
    }

    private static Field buffer() throws Exception
    {
        Field f = GameCanvas.class.getDeclaredField("offscreenBuffer");
        f.setAccessible(true);
        return f;
    }

    @Test
    void layoutFollowsTheScreenAtStartAndOnEachTurn() throws Exception
    {
        Game.load("0 5000 1 120000 0", ROOM, "0 2 1 0\n");
        assertEquals(640L << 16 | 360, RectLayout.rect79, "landscape layout on a 640x360 screen");
        // The overlay is built at 640x360 first, so the height check after the turn shows it was
        // made again.
        AppTHQblob.rebuildOverlay();
        turn(360, 640);
        assertEquals(360L << 16 | 640, RectLayout.rect79);
        assertEquals(640, AppTHQblob.overlay.getHeight(), "the overlay is made for the new size");
        // A second event of the same shape swaps nothing.
        turn(360, 640);
        assertEquals(360L << 16 | 640, RectLayout.rect79);
        // A message is opened before turning back, so the layout of an open box can be checked.
        AppTHQblob.queueMessageById(139, 0);
        Game.steps(1);
        turn(640, 360);
        assertEquals(640L << 16 | 360, RectLayout.rect79);
        assertEquals(360, AppTHQblob.overlay.getHeight());
        assertEquals(RectLayout.rect7, AppTHQblob.getScrollText().area, "the open box is laid out again");
        // A resize to the same size with the box open leaves a blank buffer to be painted.
        turn(640, 360);
        AppTHQblob.screen.render();
        int[] pixels = new int[640 * 360];
        ((Image) buffer().get(AppTHQblob.screen)).getRGB(pixels, 0, 640, 0, 0, 640, 360);
        int painted = 0;
        // Non-white pixels are counted after one render; over half the screen must have been drawn
        // on the blank buffer.
        for (int i = 0; i < pixels.length; i++)
            if ((pixels[i] & 0xffffff) != 0xffffff)
                painted++;
        assertTrue(painted > pixels.length / 2, "painted " + painted + " pixels");
    }

    @Test
    void childStopwatchPausesAndResumesOnItsParentsTime()
    {
        Stopwatch parent = new Stopwatch(null);
        Stopwatch child = new Stopwatch(parent);
        parent.elapsedMs = 1000;
        child.start();
        parent.elapsedMs = 1500;
        // The child started when its parent read 1000, so at 1500 it shows 500.
        child.updateElapsed();
        assertEquals(500, child.elapsedMs);
        child.pause();
        parent.elapsedMs = 4000;
        child.updateElapsed();
        assertEquals(500, child.elapsedMs, "stands still while paused");
        child.start();
        // Resumed at parent 4000: the 500 from before plus 200 since gives 700, with the 2500 ms
        // pause left out.
        parent.elapsedMs = 4200;
        child.updateElapsed();
        assertEquals(700, child.elapsedMs, "the paused time is left out");
        child.reset();
        child.start();
        assertEquals(0, child.elapsedMs);
    }

    @Test
    void hiddenGameLosesNoCountdown()
    {
        Game.load("0 5000 1 120000 0", ROOM, "0 2 1 0\n");
        Game.steps(1);
        int before = AppTHQblob.getGameTime();
        AppTHQblob.onHide();
        assertEquals(1, GameScreen.paused);
        Game.sleep(200);
        // The loop goes on preparing frames while the game is hidden.
        Game.steps(1);
        assertEquals(before, AppTHQblob.getGameTime());
        // hideNotify and pauseApp may both come, some time apart.
        AppTHQblob.onHide();
        Game.sleep(200);
        // One onShow after two onHide calls clears paused, so the hides are not counted up.
        AppTHQblob.onShow();
        Game.steps(1);
        assertEquals(0, GameScreen.paused);
        // About 400 ms of sleep passed while hidden; less than 100 ms may leak into game time.
        assertTrue(AppTHQblob.getGameTime() - before < 100, "lost " + (AppTHQblob.getGameTime() - before) + " ms");
    }
}
