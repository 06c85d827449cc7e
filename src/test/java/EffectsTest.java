/*
 * Checks the timed effect slots and the stains that rings and hop landings leave on the cached
 * background. Each test loads the same open floor and queues effects at the camera centre through
 * queueEvent. A slot is aged either by stepping the game with real sleeps or by moving its entry
 * in slotTimes back. After a paint, stains are counted by reading pixels straight out of the
 * private cache image.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import javax.microedition.lcdui.Image;
import org.junit.jupiter.api.Test;

class EffectsTest
{
    // An open floor of 100 by 30 tiles, wider than the view.
    static final String[] FLOOR = new String[30];

    static
    {
        // new char[100] holds 100 zero chars, so the replace gives 100 dots, and all 30 rows share
        // this one string.
        Arrays.fill(FLOOR, new String(new char[100]).replace('\0', '.'));
    }

    @Test
    void landingAHopStainsTheBackground() throws Exception
    {
        Game.load("0 5000 1 120000 0", FLOOR, "0 2 2 0\n9 6 2 0\n");
        Game.press(Game.FIRE);
        int stains = 0;
        // Stops at the first painted frame that shows any stain, giving the hop up to 60 steps
        // about 33 ms apart.
        for (int i = 0; i < 60 && stains == 0; i++)
        {
            Game.steps(1);
            paint();
            Game.sleep(33);
            stains = stains(0, AppTHQblob.cacheWidth);
        }
        assertEquals(1, AppTHQblob.enemiesSquashed, "the hop landed");
        assertTrue(stains > 0);
    }

    @Test
    void slotLivesFromStartToEndAndRingsStainOnlyNearTheView() throws Exception
    {
        Game.load("0 5000 1 120000 0", FLOOR, "0 2 2 0\n");
        int x = AppTHQblob.cameraCenterX;
        int y = AppTHQblob.cameraCenterY;
        AppTHQblob.queueEvent(1, at(x + 1, y));
        assertEquals(0, AppTHQblob.slotProgress(0));
        // Moving a slot's start time back ages it.
        AppTHQblob.slotTimes[0] -= 50;
        int progress = AppTHQblob.slotProgress(0);
        assertTrue(progress > 0 && progress < 1024, "" + progress);
        paint();
        // Slot 0 is still live, so this event goes into slot 1.
        AppTHQblob.queueEvent(1, at(x + 2, y));
        assertEquals(x + 2, AppTHQblob.slotXs[1], "slot 0 lives on");
        AppTHQblob.slotTimes[0] -= 100000;
        assertEquals(1024, AppTHQblob.slotProgress(0));
        paint();
        AppTHQblob.queueEvent(3, at(x, y));
        assertEquals(x, AppTHQblob.slotXs[0], "slot 0 was freed");

        // A second ring a screen width to the right, out of the view.
        int far = x + RectLayout.rect79_w;
        AppTHQblob.queueEvent(3, at(far, y));
        assertEquals(far, AppTHQblob.slotXs[2]);
        // Both rings stain when drawn past half their life.
        while (AppTHQblob.slotProgress(0) <= 512)
            AppTHQblob.slotTimes[0] = AppTHQblob.slotTimes[2] -= 8;
        paint();
        assertTrue(stains(x - 150, x + 150) > 0);
        // The far ring was also drawn past half its life, but away from the view it leaves no
        // stain.
        assertEquals(0, stains(far - 150, far + 150));
        AppTHQblob.queueEvent(1, at(x + 3, y));
        assertEquals(x + 3, AppTHQblob.slotXs[0], "the ring's slot is freed once it stains");
    }

    @Test
    void effectsStandStillWhileAMessageIsOpen()
    {
        Game.load("0 5000 1 120000 0", FLOOR, "0 2 2 0\n");
        AppTHQblob.queueEvent(3, at(AppTHQblob.cameraCenterX, AppTHQblob.cameraCenterY));
        AppTHQblob.queueMessageById(139, 0);
        Game.steps(1);
        int progress = AppTHQblob.slotProgress(0);
        // Longer than a ring lives.
        Game.sleep(1000);
        Game.steps(1);
        // More than a ring's lifetime has passed, yet the slot's progress is the same as before
        // the sleep.
        assertEquals(progress, AppTHQblob.slotProgress(0));
    }

    private static Image screen;

    private static void paint()
    {
        if (screen == null)
            screen = Image.createImage(640, 360);
        AppTHQblob.setDirty(true);
        AppTHQblob.paintFrame(screen.getGraphics(), 640, 360);
    }

    private static long at(int x, int y)
    {
        // Each coordinate is scaled by 4096 into 12-bit fixed point: at(5, 3) puts 20480 in the
        // high 32 bits and 12288 in the low, as MapObject positions are packed.
        return (long) x << 44 | (long) y << 12;
    }

    // Pixels of the background in columns x0..x1 in the colour of a ring left by a colourless body.
    private static int stains(int x0, int x1) throws Exception
    {
        Field f = AppTHQblob.class.getDeclaredField("cache");
        f.setAccessible(true);
        int w = x1 - x0;
        // getRGB writes w pixels per row, so the buffer holds w columns by the full cache height,
        // and the alpha byte is masked off before the comparison.
        int[] pixels = new int[w * AppTHQblob.cacheHeight];
        ((Image) f.get(null)).getRGB(pixels, 0, w, x0, 0, w, AppTHQblob.cacheHeight);
        int n = 0;
        for (int p : pixels)
            if ((p & 0xffffff) == AppTHQblob.colorPalette[7])
                n++;
        return n;
    }
}
