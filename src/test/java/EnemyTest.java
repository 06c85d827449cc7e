/*
 * Checks enemy behaviour through the real game loop: each test builds a level with Game.load,
 * moves the body with key presses and Game.steps, then reads positions and static state on
 * AppTHQblob. Positions are compared in pixels, where a tile is 12 pixels and an object in column
 * c sits at 12c + 6, so the body in column 2 starts at 30. Each load replaces the whole level, so
 * one test can run several setups in turn.
 */
import static org.junit.jupiter.api.Assertions.*;


import org.junit.jupiter.api.Test;

class EnemyTest
{
    // An open room with a post at column 20, row 2 and a wall tile at column 18, row 5.
    static final String[] ROOM = {
        "##############################",
        "#............................#",
        "#...................i........#",
        "#............................#",
        "#............................#",
        "#.................#..........#",
        "#............................#",
        "#............................#",
        "#............................#",
        "#............................#",
        "#............................#",
        "#............................#",
        "#............................#",
        "##############################"};
    /**
     * Size 0, a 5000 ms cooldown, 1 hit, a 120000 ms countdown and no tutorial, in the order
     * Game.load reads them.
     */
    static final String VALUES = "0 5000 1 120000 0";

    @Test
    void anEnemyReachesTheBodyAndTheBodyStartsAgainColourless()
    {
        Game.load(VALUES, ROOM, "0 2 2 0\n10 22 3 0\n");
        Game.press(Game.RIGHT);
        Game.steps(2);
        Game.release(Game.RIGHT);
        // The 300-step cap ends the wait if no enemy ever arrives, so the failure shows at the
        // assertion below instead of hanging.
        for (int i = 0; i < 300 && AppTHQblob.bodyColor != 8; i++)
            Game.steps(1);
        assertEquals(8, AppTHQblob.bodyColor, "the enemy blackens the body");
        assertTrue(Game.x(AppTHQblob.blob) > 100, "caught away from the start");
        Game.steps(1);
        assertNotNull(AppTHQblob.getScrollText());
        assertTrue(ScrollText.getText().startsWith("Caught!"), "message 156 opens");
        // Each FIRE turns a page or closes the box; the cap of 20 keeps a message that never
        // closes from hanging the test.
        for (int i = 0; i < 20 && AppTHQblob.getScrollText() != null; i++)
        {
            Game.press(Game.FIRE);
            Game.steps(1);
        }
        assertNull(AppTHQblob.getScrollText());
        // The reset to the start is checked one frame after the box has closed.
        Game.steps(1);
        assertEquals(30, Game.x(AppTHQblob.blob), "back at the start");
        assertEquals(30, Game.y(AppTHQblob.blob));
        assertEquals(7, AppTHQblob.bodyColor, "colourless again");
    }

    @Test
    void enemiesChaseInRangeAroundSolidTilesAndTakeBackCollectedCreatures()
    {
        // Both enemies are 108 units from the body: only state 10 (range 130) walks, 2 units.
        Game.load(VALUES, ROOM, "0 2 2 0\n9 11 2 0\n10 2 11 0\n");
        MapObject slow = AppTHQblob.blob.next(), fast = slow.next();
        Game.steps(1);
        assertEquals(138, Game.x(slow), "state 9 stays beyond 100");
        assertEquals(136, Game.y(fast), "state 10 walks within 130");
        // The post left of the first enemy sends it down; the wall above the second sends it left.
        Game.load(VALUES, ROOM, "0 14 3 0\n9 21 2 0\n10 18 6 0\n");
        MapObject byPost = AppTHQblob.blob.next(), byWall = byPost.next();
        Game.steps(1);
        assertEquals(258, Game.x(byPost), "a post blocks the way left");
        assertEquals(31, Game.y(byPost));
        assertEquals(220, Game.x(byWall));
        assertEquals(78, Game.y(byWall), "a wall blocks the way up");
        // The body is out of range; the uncollected creature is nearer than the collected one.
        Game.load(VALUES, ROOM, "0 2 2 0\n9 20 8 0\n14 17 6 1\n14 22 10 0\n");
        MapObject enemy = AppTHQblob.blob.next(), collected = enemy.next();
        Game.steps(3);
        assertTrue(Game.x(enemy) < 246 && Game.y(enemy) < 102, "heads for the collected one");
        assertEquals(1, AppTHQblob.collectedCount);
        for (int i = 0; i < 100 && collected.id != 0; i++)
            Game.steps(1);
        assertEquals(0, collected.id, "its touch un-collects the creature");
        assertEquals(0, AppTHQblob.collectedCount);
    }
}
