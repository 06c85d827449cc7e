/*
 * Checks the message box: paging a long text with FIRE, the queue that opens the next message,
 * line measuring and the line cache of ScrollText, and which messages the tutorial raises. Message
 * texts come from AppTHQblob's private texts table, read by reflection through text(id), so the
 * expected strings are the game's own. ScrollText keeps its text, line index and line count in
 * static fields, so each new box replaces what the last one showed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Hashtable;
import javax.microedition.lcdui.Font;
import org.junit.jupiter.api.Test;

class MessageTest
{
    static final String[] ROOM = {"..........", "..........", "..........", ".........."};

    @Test
    void longMessagePagesToItsEndAndTheQueuedOneOpens() throws Exception
    {
        Game.load("0 5000 1 120000 0", ROOM, "0 1 1 0\n");
        // The texts are read before the message opens.
        String text = text(156);
        // Both are queued before a frame runs; the step opens 156 only, and 146 waits behind it.
        AppTHQblob.queueMessageById(156, 0);
        AppTHQblob.queueMessageById(146, 0);
        Game.steps(1);
        assertEquals(text, ScrollText.getText());
        int time = AppTHQblob.getGameTime();
        // The short sleep lets wall time pass, so a game clock that kept running would show at the
        // check below.
        Game.sleep(20);
        int pages = 1;
        // The cap of 20 pages ends the loop if a FIRE ever fails to advance.
        while (ScrollText.hasMoreLines() && pages < 20)
        {
            int first = ScrollText.lineIndex;
            Game.press(Game.FIRE);
            Game.steps(1);
            assertTrue(ScrollText.lineIndex > first, "a page further");
            pages++;
        }
        assertTrue(pages > 1 && pages < 20, "pages " + pages);
        assertEquals(time, AppTHQblob.getGameTime(), "the game time stands still");
        Game.press(Game.FIRE);
        Game.steps(1);
        assertNull(AppTHQblob.getScrollText(), "FIRE on the last page closes it");
        Game.steps(1);
        assertEquals(text(146), ScrollText.getText());
    }

    @Test
    void linesWrapAtSpacesBreakAtBarsAndStopAtTheCache()
    {
        Game.load("0 5000 1 120000 0", ROOM, "0 1 1 0\n");
        // Font 0 is the small system font.
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int w = f.charsWidth("aaa bbb c".toCharArray(), 0, 9);
        // The width fits "aaa bbb c", so the line breaks after the last space and the next starts
        // at index 8, the 'c'.
        assertEquals(8, AppTHQblob.measureLine(0, w, "aaa bbb ccc", 0), "wraps after the space");
        assertEquals(3, AppTHQblob.measureLine(0, 3 * f.charWidth('a'), "aaaa a", 0), "a long word is cut");
        // A bar ends the line even with room to spare: the next line starts at index 3, after the
        // bar.
        assertEquals(3, AppTHQblob.measureLine(0, w, "aa|b", 0));

        // A box 1000 pixels wide: trailing bars and spaces make no lines.
        ScrollText box = new ScrollText(0);
        // Width and height are packed as width << 16 | height, 1000 in each half.
        box.init(1000L << 16 | 1000, 16, 1000, 0);
        box.setText("aa|bb| |");
        assertEquals(2, ScrollText.lineCount);
        assertFalse(ScrollText.hasMoreLines());
        ScrollText strict = new ScrollText(1);
        strict.init(1000L << 16 | 1000, 16, 1000, 0);
        strict.setText("aa|bb| |");
        assertEquals(2, ScrollText.lineCount, "the strict height test counts its lines too");
        StringBuffer many = new StringBuffer();
        for (int i = 0; i < 200; i++)
            many.append("a|");
        // A tall box, so the count of 128 comes from the cache and not from the box's height.
        box.init(1000L << 16 | 60000, 16, 1000, 0);
        box.setText(many.toString());
        assertEquals(128, ScrollText.lineCount, "the cache holds 128 lines");
        assertFalse(ScrollText.hasMoreLines());
    }

    @Test
    void tutorialSteps() throws Exception
    {
        // The texts are read before a message opens.
        text(139);
        // A pot under the body, taken again once the zero cooldown has passed.
        Game.load("0 0 1 120000 1", ROOM, "0 1 1 0\n2 1 1 0\n");
        // The first frame takes the pot with the tutorial on; after the zero cooldown and 5 ms the
        // pot is taken a second time and message 139 appears.
        Game.steps(1);
        assertNull(AppTHQblob.getScrollText(), "the first pick-up shows nothing");
        Game.sleep(5);
        Game.steps(1);
        assertEquals(text(139), ScrollText.getText());

        Game.load("0 5000 1 120000 1", ROOM, "0 1 1 0\n9 2 1 0\n");
        Game.steps(1);
        assertEquals(7, AppTHQblob.tutorialStep);
        assertEquals(text(146), ScrollText.getText());

        // Three enemies in reach; FIRE chains the hops while no message is open.
        Game.load("0 5000 1 120000 1", ROOM, "0 1 1 0\n9 4 1 0\n9 7 1 0\n9 7 3 0\n");
        for (int i = 0; i < 300 && AppTHQblob.enemiesSquashed < 3; i++)
        {
            // FIRE is pressed only while no message is open, so these presses never page or close
            // a tutorial message that opens mid-chain.
            if (AppTHQblob.getScrollText() == null)
                Game.press(Game.FIRE);
            Game.steps(1);
        }
        assertEquals(3, AppTHQblob.enemiesSquashed);
        assertEquals(8, AppTHQblob.tutorialStep);
        assertEquals(text(147), ScrollText.getText());
    }

    // The text of a message.
    private static String text(int id) throws Exception
    {
        Field f = AppTHQblob.class.getDeclaredField("texts");
        f.setAccessible(true);
        return (String) ((Hashtable) f.get(null)).get(new Integer(id));
    }
}
