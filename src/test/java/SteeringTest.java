import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SteeringTest
{
    // A corridor 30 tiles long between walls.
    static final String[] CORRIDOR = {
        "##############################",
        "#............................#",
        "#............................#",
        "#............................#",
        "##############################"};

    // Posts across column 8, low (i) or tall (I): the body wobbles at speed and may change rows.
    static String[] posts(char post)
    {
        // Column 8 holds the post, and the row is 30 chars long like the corridor rows.
        String row = "#.......".concat(String.valueOf(post)).concat("....................#");
        return new String[] {CORRIDOR[0], row, row, row, CORRIDOR[0]};
    }

    @Test
    void heldKeyMovesTheBodyUntilTheWallStopsIt()
    {
        Game.load("0 5000 1 120000 0", CORRIDOR, "0 2 2 0\n");
        // The body starts at column 2, pixel 30.
        int startX = Game.x(AppTHQblob.blob);
        Game.press(Game.RIGHT);
        Game.steps(10);
        assertTrue(Game.x(AppTHQblob.blob) > startX + 20, "moves right while held");
        // At speed the heading wobbles a little at random, so the row is kept within a tile.
        assertTrue(Math.abs(Game.y(AppTHQblob.blob) - (2 * 12 + 6)) < 6, "keeps its row");
        Game.steps(200);
        // The right wall starts at pixel 348; the body stays left of it.
        assertTrue(Game.x(AppTHQblob.blob) < 348);
        Game.release(Game.RIGHT);
        // 200 steps give friction time to stop the body.
        Game.steps(200);
        int restX = Game.x(AppTHQblob.blob);
        assertEquals(0, Chaser.momentum, "friction brings it to rest");
        Game.steps(5);
        // At rest the body drifts no further.
        assertEquals(restX, Game.x(AppTHQblob.blob));
    }

    // Momentum after full speed to the right, a release and a second press after the pause.
    private static int pressAgainAfter(int pauseMs)
    {
        Game.load("0 5000 1 120000 0", CORRIDOR, "0 2 2 0\n");
        Game.press(Game.RIGHT);
        // 3 steps reach the cap of 1089536.
        Game.steps(3);
        Game.release(Game.RIGHT);
        Game.steps(1);
        // The pause sets, in real time, the gap between the release and the second press.
        Game.sleep(pauseMs);
        Game.press(Game.RIGHT);
        Game.steps(1);
        Game.release(Game.RIGHT);
        return Chaser.momentum;
    }

    @Test
    void onlyAQuickSecondPressBoosts()
    {
        // 1089536 is the cap of a normal push.
        assertTrue(pressAgainAfter(0) > 1089536, "a press within 125 ms boosts");
        // 150 ms is beyond the 125 ms window.
        assertEquals(1089536, pressAgainAfter(150), "a later press does not");
    }

    @Test
    void reversingBrakesAtSpeedAndTurnsOnceSlow()
    {
        Game.load("0 5000 1 120000 0", CORRIDOR, "0 2 2 0\n");
        Game.press(Game.RIGHT);
        Game.steps(3);
        Game.release(Game.RIGHT);
        Game.press(Game.LEFT);
        int x = Game.x(AppTHQblob.blob);
        Game.steps(1);
        // Friction takes 20480 from the full 1089536 before the brake halves it.
        assertEquals((1089536 - 20480) / 2, Chaser.momentum, "at speed it brakes");
        assertTrue(Game.x(AppTHQblob.blob) > x, "and keeps its heading");
        Game.steps(10);
        x = Game.x(AppTHQblob.blob);
        Game.steps(3);
        Game.release(Game.LEFT);
        assertTrue(Game.x(AppTHQblob.blob) < x, "once slow it turns");
    }

    // The body's x after running right along row 2 for 30 steps at the size level.
    private static int runAlong(char post, int size)
    {
        // The size level is the first of the values, and the body runs along row 2 through the
        // posts at column 8.
        Game.load(size + " 5000 1 120000 0", posts(post), "0 2 2 0\n");
        Game.press(Game.RIGHT);
        Game.steps(30);
        Game.release(Game.RIGHT);
        return Game.x(AppTHQblob.blob);
    }

    @Test
    void postsStopTheBodyFromItsSizeLevel()
    {
        // The posts cover pixels 96 to 108.
        assertTrue(runAlong('i', 0) > 108, "size 0 passes a low post");
        assertTrue(runAlong('i', 1) < 96, "size 1 stops at a low post");
        assertTrue(runAlong('I', 1) > 108, "size 1 passes a tall post");
        assertTrue(runAlong('I', 2) < 96, "size 2 stops at a tall post");
    }
}
