/*
 * Checks that running over paint spots changes their tiles and the score by body colour: a
 * coloured body paints, black unpaints and the colourless body leaves them. A further test runs
 * out the countdown and checks the skid to rest and the restart. load places the body at column 1,
 * row 2, so runRight carries it over both spots.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PaintTest
{
    // Paint spots in row 2: 'o' in column 4, 'O' in column 9.
    static final String[] SPOTS = {
        "##############################",
        "#............................#",
        "#...o....O...................#",
        "#............................#",
        "##############################"};

    private static void load(int colour)
    {
        Game.load("0 5000 1 120000 0", SPOTS, "0 1 2 0\n");
        // The colour is written straight to the static field once the load has built the level.
        AppTHQblob.bodyColor = colour;
    }

    private static void runRight()
    {
        Game.press(Game.RIGHT);
        Game.steps(30);
        Game.release(Game.RIGHT);
    }

    @Test
    void aColouredBodyPaintsTheSpotsItRunsOver()
    {
        load(0);
        runRight();
        assertEquals(11, AppTHQblob.getTileType(4, 2));
        assertEquals(14, AppTHQblob.getCellValue(4, 2));
        assertEquals(95, AppTHQblob.getTileType(9, 2));
        assertEquals(200, AppTHQblob.score);
    }

    @Test
    void blackUnpaintsAndColourlessPaintsNothing()
    {
        load(8);
        // The spots are painted by hand so the black body has something to unpaint.
        AppTHQblob.setTileType(4, 2, (byte) 11);
        AppTHQblob.setCellValue(4, 2, (byte) 14);
        AppTHQblob.setTileType(9, 2, (byte) 95);
        AppTHQblob.setCellValue(9, 2, (byte) 14);
        runRight();
        assertEquals(3, AppTHQblob.getTileType(4, 2));
        assertEquals(10, AppTHQblob.getCellValue(4, 2));
        assertEquals(96, AppTHQblob.getTileType(9, 2));
        // Unpainting both costs the same 200 that painting them earns.
        assertEquals(-200, AppTHQblob.score);

        load(7);
        runRight();
        assertEquals(3, AppTHQblob.getTileType(4, 2));
        assertEquals(96, AppTHQblob.getTileType(9, 2));
        assertEquals(0, AppTHQblob.score);
    }

    @Test
    void afterTheTimeOutTheBodySkidsToAStopAndTheLevelStartsAgain()
    {
        // A countdown of 200 ms, and the body in row 1, clear of the spots.
        Game.load("0 5000 1 200 0", SPOTS, "0 1 1 0\n");
        AppTHQblob.bodyColor = 0;
        Game.press(Game.RIGHT);
        Game.steps(3);
        Game.sleep(250);
        MapObject body = AppTHQblob.blob;
        Game.steps(1);
        // Eight times the friction of 20480 on the full 1089536, and the held key adds nothing.
        assertEquals(1089536 - 8 * 20480, Chaser.momentum);
        for (int i = 0; i < 10 && Chaser.momentum > 0; i++)
            Game.steps(1);
        assertEquals(0, Chaser.momentum);
        // The restart comes only after momentum reaches 0, one frame after the body stops.
        assertSame(body, AppTHQblob.blob, "the level waits until the body stops");
        Game.steps(1);
        Game.release(Game.RIGHT);
        assertNotSame(body, AppTHQblob.blob, "then starts again");
        // x 18 is column 1, the start given in the object line.
        assertEquals(18, Game.x(AppTHQblob.blob));
    }
}
