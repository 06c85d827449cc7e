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

    @Test
    void heldKeyMovesTheBodyUntilTheWallStopsIt()
    {
        Game.load("0 5000 1 120000 0", CORRIDOR, "0 2 2 0\n");
        int startX = Game.x(AppTHQblob.board);
        Game.press(Game.RIGHT);
        Game.steps(10);
        assertTrue(Game.x(AppTHQblob.board) > startX + 20, "moves right while held");
        // At speed the heading wobbles a little at random, so the row is kept within a tile.
        assertTrue(Math.abs(Game.y(AppTHQblob.board) - (2 * 12 + 6)) < 6, "keeps its row");
        Game.steps(200);
        // The right wall starts at pixel 348; the body stays left of it.
        assertTrue(Game.x(AppTHQblob.board) < 348);
        Game.release(Game.RIGHT);
        Game.steps(200);
        int restX = Game.x(AppTHQblob.board);
        assertEquals(0, Chaser.momentum, "friction brings it to rest");
        Game.steps(5);
        assertEquals(restX, Game.x(AppTHQblob.board));
    }
}
