/*
 * Checks colour pots: touching one colours or mixes the body's colour and takes the pot away until
 * the cooldown has passed in game time. The first test runs the body through the loop; the second
 * calls tryMoveTo straight onto each pot's position, so every touch happens at once with no frames
 * in between.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PotTest
{
    static final String[] ROOM = {
        "##############################",
        "#............................#",
        "#............................#",
        "#............................#",
        "##############################"};

    @Test
    void runningIntoAPotColoursTheBodyAndTakesThePot()
    {
        // A blue pot (type 2) six tiles right of the body.
        Game.load("0 5000 1 120000 0", ROOM, "0 2 2 0\n2 8 2 0\n");
        MapObject pot = AppTHQblob.blob.next();
        Game.press(Game.RIGHT);
        // Stops as soon as the colour changes, capped at 60 frames.
        for (int i = 0; i < 60 && AppTHQblob.bodyColor == 7; i++)
            Game.steps(1);
        Game.release(Game.RIGHT);
        assertEquals(4, AppTHQblob.bodyColor, "the colourless body turns blue");
        assertFalse(pot.canBeHit(), "the pot is gone");
        Game.steps(10);
        assertTrue(Game.x(AppTHQblob.blob) > Game.x(pot), "the pot does not stop the body");
    }

    @Test
    void potsMixTheColourAndStayAwayForTheCooldown()
    {
        // Red (type 4), yellow (3) and blue (2) pots, a cooldown of 150 ms and an enemy out of
        // the body's range.
        Game.load("0 150 1 120000 0", ROOM, "0 2 2 0\n4 6 2 0\n3 10 2 0\n2 14 2 0\n9 26 2 0\n");
        Chaser body = AppTHQblob.blob;
        MapObject red = body.next(), yellow = red.next(), blue = yellow.next();
        // Moving the body onto a pot's packed position is enough to touch it.
        body.tryMoveTo(red.position);
        assertEquals(0, AppTHQblob.bodyColor, "a colourless body takes the pot's colour");
        body.tryMoveTo(yellow.position);
        assertEquals(1, AppTHQblob.bodyColor, "red and yellow make orange");
        body.tryMoveTo(red.position);
        assertEquals(1, AppTHQblob.bodyColor, "a taken pot gives nothing");
        body.tryMoveTo(blue.position);
        assertEquals(6, AppTHQblob.bodyColor, "orange and blue make brown");
        waitOut();
        assertTrue(yellow.canBeHit(), "the pot is back after the cooldown");
        ((Chaser) blue.next()).tryMoveTo(yellow.position);
        assertFalse(yellow.canBeHit(), "an enemy's touch restarts the wait");
        waitOut();
        AppTHQblob.bodyColor = 8;
        body.tryMoveTo(yellow.position);
        assertEquals(8, AppTHQblob.bodyColor, "a black body stays black");
    }

    // Lets more than the cooldown pass in game time.
    private static void waitOut()
    {
        // 200 ms of wall time is 50 more than the 150 ms cooldown.
        Game.sleep(200);
        Game.steps(1);
    }
}
