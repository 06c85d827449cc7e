/*
 * Drives whole levels through the game loop to check gates, the exit, pick-ups, an NPC task and
 * the squashing of enemies, reading the results from AppTHQblob's static fields. Objects are
 * counted by walking the list from firstObject with next(), so a removed object simply drops out
 * of count. haloPixels draws one object into its own image to tell which enemy carries the task's
 * halo.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.microedition.lcdui.Image;
import org.junit.jupiter.api.Test;

class GatesTest
{
    @Test
    void gatesInOrderOpenTheExitAndLeavingTheMapRestartsTheLevel()
    {
        // Exit walls all round; gate group 1 lies under the start, group 0 further right.
        Game.load("0 5000 1 60000 0", new String[] {
            "XXXXXXXXXXXXXXXXXXXX",
            "X..................X",
            "X..................X",
            "X..................X",
            "XXXXXXXXXXXXXXXXXXXX"}, "0 2 2 0\n8 6 2 1\n8 12 2 0\n");
        // Kept across the restart so the test can tell the new level's body from this one.
        Chaser body = AppTHQblob.blob;
        Game.press(Game.RIGHT);
        Game.steps(8);
        assertEquals(0, AppTHQblob.activeGroup, "the body is over gate 1, which waits for group 0");
        assertEquals(2, count(8));
        Game.steps(8);
        assertEquals(0, count(8));
        assertTrue(AppTHQblob.exitOpen);
        assertTrue(AppTHQblob.steeringOut);
        assertEquals(0, AppTHQblob.getCellValue(7, 0), "the exit walls open");
        Game.release(Game.RIGHT);
        Game.steps(10);
        // The top row covers pixels 0 to 11, so y below 12 means the body has reached the edge
        // row.
        assertTrue(Game.y(body) < 12, "it steered out over the top edge, the nearest");
        assertNotSame(body, AppTHQblob.firstObject, "it has left the map");
        // The fireworks play for 2 s of game time, then the level starts again.
        Game.sleep(2100);
        Game.steps(1);
        assertNotSame(body, AppTHQblob.blob);
        assertFalse(AppTHQblob.exitOpen);
        // Both gates come back with the restarted level.
        assertEquals(2, count(8));
    }

    @Test
    void itemsCreaturesAndTheTask()
    {
        // Along the row: an item, a creature, the NPC on switch 0, enemies with ids 2 and 1.
        Game.load("0 5000 1 60000 0", new String[] {
            "######################",
            "#.............0......#",
            "######################"}, "0 2 1 0\n13 7 1 0\n14 10 1 0\n7 14 1 0\n9 18 1 2\n9 20 1 1\n");
        Game.press(Game.RIGHT);
        Game.steps(30);
        assertEquals(0, count(13), "the item is taken on touch");
        assertEquals(1, AppTHQblob.collectedCount);
        assertEquals(0, Chaser.momentum, "the NPC stops the body");
        assertEquals(0, AppTHQblob.activeTask);
        assertEquals(0, AppTHQblob.taskProgress, "and starts task 0");
        assertTrue(AppTHQblob.getTileType(14, 1) < 0);
        assertEquals(0, count(7), "the NPC leaves");
        // Both enemies are checked, so the halo must be present on id 1 and absent on id 2.
        for (MapObject o = AppTHQblob.firstObject; o != null; o = o.next())
            if (o.type == 9)
                assertEquals(o.id == 1, haloPixels(o) > 0, "only the task's enemy has a halo");

        // The task's code 86 names enemy 1; the nearer enemy 2 is squashed first.
        Game.press(Game.FIRE);
        Game.steps(1);
        // This FIRE comes while the first hop is still in flight, so it is queued until the
        // landing rather than dropped.
        Game.press(Game.FIRE);
        Game.steps(16);
        assertEquals(1, count(9));
        assertEquals(0, AppTHQblob.taskProgress, "another enemy leaves the task running");
        Game.steps(10);
        assertEquals(0, count(9));
        assertEquals(-1, AppTHQblob.taskProgress, "squashing enemy 1 completes it");
    }

    // The pixels of the halo's colour when the object is drawn alone.
    private static int haloPixels(MapObject o)
    {
        // A fresh 300 by 60 image; AppTHQblob.graphics is pointed at it and left there after the
        // call.
        Image image = Image.createImage(300, 60);
        AppTHQblob.graphics = image.getGraphics();
        o.draw();
        int[] pixels = new int[300 * 60];
        image.getRGB(pixels, 0, 300, 0, 0, 300, 60);
        int n = 0;
        for (int i = 0; i < pixels.length; i++)
            if ((pixels[i] & 0xffffff) == 10182048)
                n++;
        return n;
    }

    private static int count(int type)
    {
        int n = 0;
        for (MapObject o = AppTHQblob.firstObject; o != null; o = o.next())
            if (o.type == type)
                n++;
        return n;
    }
}
