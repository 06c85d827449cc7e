/*
 * Checks the hop on FIRE: the body leaps onto the enemy, scores, removes it and adds time, with
 * chained presses and a black body as edge cases. Both tests use one row of 12-pixel tiles where
 * the body sits at x 30 and the enemy at x 66.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HopTest
{
    // One row of floor between walls.
    static final String[] ROW = {
        "##############",
        "#............#",
        "##############"};

    @Test
    void fireHopsOntoTheEnemyForScoreAndTime()
    {
        // A countdown of 300 ms, which the landing extends by 5 s.
        Game.load("0 5000 1 300 0", ROW, "0 2 1 0\n9 5 1 0\n");
        Game.press(Game.FIRE);
        Game.steps(3);
        assertTrue(Chaser.hasChaseTarget(), "the hop runs");
        assertTrue(Game.x(AppTHQblob.blob) > 35, "with no key held the body moves toward the enemy");
        Game.steps(10);
        assertFalse(Chaser.hasChaseTarget(), "landed");
        assertEquals(40, AppTHQblob.score);
        assertNull(AppTHQblob.blob.next(), "the enemy is removed");
        assertEquals(1, AppTHQblob.enemiesSquashed);
        // 400 ms of wall time runs past the 300 ms countdown, so only the landing's extra 5 s
        // keeps it going.
        Game.sleep(400);
        Game.steps(1);
        assertFalse(AppTHQblob.isTimeUp(), "the countdown has 5 s more");
    }

    @Test
    void blackBodyCannotHopSecondHopWaitsForLandingTargetScores100()
    {
        Game.load("0 5000 1 60000 0", ROW, "0 2 1 0\n9 5 1 0\n");
        AppTHQblob.bodyColor = 8;
        Game.press(Game.FIRE);
        Game.steps(3);
        assertFalse(Chaser.hasChaseTarget(), "a black body cannot hop");

        // An enemy 36 pixels away and a target 72 pixels away.
        Game.load("0 5000 1 60000 0", ROW, "0 2 1 0\n9 5 1 0\n11 8 1 0\n");
        MapObject enemy = AppTHQblob.blob.next();
        Game.press(Game.FIRE);
        Game.steps(3);
        Game.press(Game.FIRE);
        Game.steps(1);
        assertSame(enemy, Chaser.chaseTarget, "the second hop waits for the landing");
        Game.steps(30);
        // 40 for the enemy plus 100 for the target; blob.next() being null shows both were
        // removed.
        assertEquals(40 + 100, AppTHQblob.score, "then lands on the target");
        assertNull(AppTHQblob.blob.next());
    }
}
