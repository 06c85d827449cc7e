import javax.microedition.lcdui.Canvas;

/**
 * Runs the game in a test: MicroEmulator headless at 640x360 (as its own Headless class starts
 * it), the game's screen, a level from rows, and steps through AppTHQblob.prepareFrame.
 */
final class Game
{
    /**
     * The emulator and screen are made once and shared by every test in the run. Each load then
     * starts a fresh level.
     */
    private static boolean started;

    /**
     * A level of the given rows with values "size cooldown hits countdown tutorial", one task
     * "look behaviour code" and one object per line.
     */
    static void load(String values, String[] rows, String objects)
    {
        if (!started)
        {
            org.microemu.app.Headless.main(new String[] {"--resizableDevice", "640", "360"});
            AppTHQblob.screen = new GameScreen();
            started = true;
        }
        // The header holds the width and height taken from the rows, then the values, a task count
        // of 1 and the task "1 3 86".
        StringBuffer level = new StringBuffer(rows[0].length() + " " + rows.length + "\n" + values + "\n1\n1 3 86\n");
        for (int i = 0; i < rows.length; i++)
            level.append(rows[i]).append('\n');
        // onShow comes first, so a pause left by an earlier onHide does not carry into the new
        // level.
        AppTHQblob.onShow();
        AppTHQblob.loadLevel(level.append(objects).toString());
    }

    static void steps(int n)
    {
        for (int i = 0; i < n; i++)
            AppTHQblob.prepareFrame();
    }

    static void press(int action)
    {
        AppTHQblob.onKeyPressed(AppTHQblob.screen.getKeyCode(action));
    }

    static void release(int action)
    {
        AppTHQblob.onKeyReleased(AppTHQblob.screen.getKeyCode(action));
    }

    static void sleep(int ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    static int x(MapObject o)
    {
        // Position packs x into the high 32 bits and y into the low 32, each with 12 fraction
        // bits. The cast binds before the >> 12.
        return (int) (o.position >> 32) >> 12;
    }

    static int y(MapObject o)
    {
        // The int cast keeps the low 32 bits, which hold y.
        return (int) o.position >> 12;
    }

    static final int UP = Canvas.UP;
    static final int DOWN = Canvas.DOWN;
    static final int LEFT = Canvas.LEFT;
    static final int RIGHT = Canvas.RIGHT;
    static final int FIRE = Canvas.FIRE;
}
