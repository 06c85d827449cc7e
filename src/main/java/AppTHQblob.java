import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The game: the MIDlet with its loop, the world, input, drawing, text and sound. All state is
 * static. Positions are packed longs (x high, y low) in 12-bit fixed point, and angles run 0..511
 * for a full circle.
 */
public final class AppTHQblob extends MIDlet implements Runnable
{
    // ---- Start and loop ----

    public static final Object lock = new Object();
    static GameScreen screen;
    private static Thread loopThread;
    // Milliseconds per step: about 30 steps a second.
    private static final int STEP_MS = 33;
    private static boolean dirty;
    private static boolean hudDirty;
    private static String[] hudTexts = new String[4];
    private static int hudSeconds = -1;

    // ---- Time ----

    public static Stopwatch clock = new Stopwatch(null);
    // Game time follows the clock but stands still while a message or the menu is open.
    private static Stopwatch gameClock = new Stopwatch(clock);
    private static boolean gameHalted;
    // Game time at which the countdown runs out.
    private static int timeLimit;

    // ---- Input ----

    // Direction bits as Chaser.directionToAngle reads them: up 1, right 2, down 4, left 8.
    private static int heldKeys;
    private static int pressedKeys;
    private static boolean firePressed;
    private static boolean menuKeyPressed;
    // MicroEmulator's code for the left soft key.
    private static final int LEFT_SOFT_KEY = -6;
    public static int cursorX;
    public static int cursorY;
    public static int cursorIndex = -1;
    private static int inputMode;

    // ---- World ----

    // Tiles are 12 pixels, 49152 in fixed point.
    private static final int TILE = 12;
    public static int mapWidth;
    public static int mapHeight;
    private static byte[] cells;
    private static byte[] tiles;
    private static String levelText;
    private static int startX;
    private static int startY;
    private static int startHeading;
    public static boolean hasCache;
    private static Image cache;
    private static Graphics cacheGraphics;
    public static int cacheWidth;
    public static int cacheHeight;
    public static int cameraX;
    public static int cameraY;
    public static int cameraCenterX;
    public static int cameraCenterY;

    // ---- Objects and the body ----

    public static MapObject firstObject;
    public static Chaser blob;
    public static MapObject hopTarget;
    // The body's colour: 0-6 paint, 7 none, 8 black.
    public static int bodyColor;
    // The body's size level, 0-3.
    public static int sizeLevel;
    public static int score;
    public static int powerUpCooldown;
    public static int[] taskLooks;
    public static int[] taskBehaviors;
    public static int[] taskCodes;
    public static int activeTask;
    // Progress of the running task, -1 while none runs.
    public static int taskProgress = -1;
    public static boolean taskCompleting;
    public static boolean hopping;
    public static int activeGroup;
    public static boolean exitOpen;
    public static boolean steeringOut;
    private static int itemsTaken;
    public static int collectedCount;
    public static int hitCount;
    public static int confirmState;
    public static int enemiesSquashed;
    // Game time at which the body left the map, -1 while it is on it.
    private static int levelEndTime = -1;
    // A hop reaches the nearest enemy or target within this many pixels.
    private static final int HOP_RANGE = 100;

    // ---- Tutorial ----

    public static boolean tutorialOn;
    public static int tutorialStep;
    public static int tutorialHops;
    public static int tutorialPots;
    private static long highlighted;
    private static int hintValue = -1;
    private static int hintColor;

    // ---- Colours and sizes ----

    // Trail colours 0-6, then none (7) and black (8).
    public static final int[] colorPalette = {0xd03030, 0xe08020, 0xe0d030, 0x40b040, 0x3060d0,
        0x9040c0, 0x8b5a2b, 0xc8c8c8, 0x202020};
    // Per colour: the body, then its three segments, lighter each.
    public static final int[][] bodyShades = new int[9][4];
    // Colours 0-8, then the smoke's start and end and the sparkle.
    public static final int[] effectColors = new int[12];
    // The body's size in pixels for each size level.
    public static final int[] bodySizes = {14, 18, 22, 26};
    // The colour a paint colour mixes to with pot colour 0, 2 or 4.
    public static final byte[][] colorMixes = {{0, 1, 5}, {0, 1, 6}, {1, 2, 3}, {6, 3, 3},
        {5, 3, 4}, {5, 6, 5}, {6, 6, 6}};

    // ---- Effects ----

    private static final int SLOTS = 24;
    public static int[] slotTimes = new int[SLOTS];
    public static int[] slotXs = new int[SLOTS];
    public static int[] slotYs = new int[SLOTS];
    public static int[] slotColors = new int[SLOTS];
    // The event kind each slot shows: 1 sparkle, 2 burst, 3 ring, 6 smoke, 8 fireworks; 0 free.
    private static int[] slotKinds = new int[SLOTS];
    private static Random particleRandom = new Random();

    // ---- Drawing ----

    public static Graphics graphics;
    public static int frameCount;
    public static Image overlay;

    // ---- Text ----

    private static Hashtable texts = readTexts(readResource("/text.txt"));
    private static final ScrollText box = new ScrollText(0);
    private static ScrollText scrollText;
    private static int messageId;
    private static Vector messageQueue = new Vector();
    private static Font[] fonts;
    // Preferred height of the message font in pixels.
    private static final int FONT_HEIGHT = 16;
    private static long savedArea;

    // ---- Menu and sound ----

    private static boolean menuOpen;
    private static int menuRow;
    private static final String[] MENU_ROWS = {"Music", "Effects", "Interface sounds", "Back"};
    private static int menuX;
    private static int menuY;
    private static int menuW;
    private static int menuRowH;
    // Settings for the channels: 0 music, 1 effects, 2 interface.
    private static boolean[] soundOn = {true, true, true};
    // Master volume in percent; SoundPlayer scales every track by it.
    public static int masterVolume = 100;
    private static SoundPlayer[] players = new SoundPlayer[3];
    // Tracks by sound id: 0 the music, 1 a colour change, 2 a menu move, 25 a creature collected.
    // One silent placeholder sound serves them all.
    private static final SoundTrack[] tracks = new SoundTrack[26];

    // ---- Math ----

    // r * sin(a) for r = 4096, a in 512 steps.
    private static final int[] SIN = new int[512];

    static
    {
        for (int a = 0; a < 512; a++)
            SIN[a] = (int) Math.floor(Math.sin(a * Math.PI / 256) * 4096 + 0.5);
        for (int c = 0; c < 9; c++)
        {
            effectColors[c] = colorPalette[c];
            for (int k = 0; k < 4; k++)
                bodyShades[c][k] = interpolateColor(0xffffff, colorPalette[c], k * 40);
        }
        effectColors[9] = 0xa0a0a0;
        effectColors[10] = 0x404040;
        effectColors[11] = 0xfff080;
        tracks[0] = new SoundTrack(0, 0, 2, 1000, true, true, 0, 60);
        tracks[1] = new SoundTrack(0, 1, 2, 200, false, true, 1, 80);
        tracks[2] = new SoundTrack(0, 2, 2, 200, false, true, 2, 80);
        tracks[25] = new SoundTrack(0, 1, 2, 200, false, true, 1, 80);
    }

    protected void startApp()
    {
        // A later startApp, after pauseApp, only resumes; the level is not loaded again.
        if (screen != null)
        {
            onShow();
            return;
        }
        // The screen comes first: it turns RectLayout to the screen's orientation, which the view,
        // the box and the menu read.
        screen = new GameScreen();
        // Players exist before loadLevel, because playSound returns early on a null player and the
        // level's music would not start.
        for (int c = 0; c < 3; c++)
            players[c] = new MediaSound();
        updateMenuLayout();
        // The level is loaded before the screen shows and the loop starts, so the first paint
        // already has a cache and a body.
        loadLevel(readResource("/level.txt"));
        screen.show(Display.getDisplay(this));
        loopThread = new Thread(this);
        loopThread.start();
    }

    protected void pauseApp()
    {
        onHide();
    }

    protected void destroyApp(boolean unconditional)
    {
        // run checks loopThread on every pass, so the loop ends after its current step.
        loopThread = null;
    }

    public void run()
    {
        while (loopThread == Thread.currentThread())
        {
            long start = System.currentTimeMillis();
            // Rendering holds lock, so anything else that takes lock never sees a step half done.
            synchronized (lock)
            {
                screen.render();
            }
            // A step that took 40 ms gives a wait of -7, and the loop still sleeps 1 ms, so it
            // always yields.
            long wait = STEP_MS - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(wait > 1 ? wait : 1);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    public static void onShow()
    {
        clock.start();
        GameScreen.paused = 0;
        for (int c = 0; c < 3; c++)
            if (players[c] != null)
                players[c].resumeIfReady();
        setDirty(true);
    }

    public static void onHide()
    {
        // Game time follows this clock, so the countdown and effects also stand still while
        // hidden.
        clock.pause();
        GameScreen.paused = 1;
        for (int c = 0; c < 3; c++)
            if (players[c] != null)
                players[c].refreshState(false);
    }

    public static void setDirty(boolean b)
    {
        dirty = b;
    }

    public static void markHudDirty()
    {
        hudDirty = true;
    }

    /**
     * One game step. While a message or the menu is open, they take the keys and the world stands
     * still; while the game is hidden, it waits where it was.
     */
    public static void prepareFrame()
    {
        clock.updateElapsed();
        if (menuKeyPressed)
        {
            menuKeyPressed = false;
            menuOpen = !menuOpen;
            menuRow = 0;
            playSound(2, false);
            setDirty(true);
        }
        // At most one queued message opens per step, and only while no message and no menu is
        // open.
        if (scrollText == null && !menuOpen && messageQueue.size() > 0)
        {
            int id = ((Integer) messageQueue.elementAt(0)).intValue();
            messageQueue.removeElementAt(0);
            openMessage(id);
        }
        boolean halted = scrollText != null || menuOpen;
        // The game clock is paused or started only when the halt changes, not on every step.
        if (halted != gameHalted)
        {
            gameHalted = halted;
            if (halted)
                gameClock.pause();
            else
                gameClock.start();
        }
        // Updated after the pause or start, so this step's game time already reflects the halt.
        gameClock.updateElapsed();
        // The menu wins over a message, and the world runs only when neither is open and the game
        // is shown.
        if (menuOpen)
            stepMenu();
        else if (scrollText != null)
            stepMessage();
        else if (GameScreen.paused == 0)
            stepWorld();
        // Press bits last exactly one step. firePressed is not cleared here: it stays set until
        // something uses it.
        pressedKeys = 0;
    }

    private static void stepWorld()
    {
        if (levelEndTime >= 0)
        {
            // The fireworks play for two seconds before the level starts again.
            if (getGameTime() - levelEndTime > 2000)
                loadLevel(levelText);
            setDirty(true);
            return;
        }
        if (inputMode == 3)
        {
            // Caught: once the message is read, the body starts again from the level start.
            inputMode = 0;
            blob.rewind();
            blob.spawnAt(startX, startY, startHeading);
            bodyColor = 7;
        }
        // Once time is up, input is dropped, but the level restarts only after the body has
        // stopped and no hop is under way, so a hop in flight finishes first.
        if (isTimeUp())
        {
            heldKeys = 0;
            firePressed = false;
            cursorIndex = -1;
            if (Chaser.momentum == 0 && !Chaser.hasChaseTarget())
            {
                loadLevel(levelText);
                return;
            }
        }
        frameCount++;
        hopTarget = findHopTarget();
        hopping = Chaser.hasChaseTarget();
        blob.applyControl();
        blob.releaseHold();
        blob.update();
        int collected = 0;
        // next is read before o acts, so the walk goes on from o's successor as it stood before
        // this object's step.
        for (MapObject o = firstObject, next; o != null; o = next)
        {
            next = o.next();
            if (o == blob)
                continue;
            if (o instanceof Chaser)
            {
                ((Chaser) o).applyControl();
                ((Chaser) o).releaseHold();
            }
            else
                ((Creature) o).updateBehavior();
            if (o.state == 14 && o.id != 0)
                collected++;
        }
        if (collected != collectedCount)
            markHudDirty();
        collectedCount = collected;
        // advanceTaskProgress sets this during the step. Clearing it here resets progress to -1
        // after the step the task finished in, so triggerSwitch can start another task.
        if (taskCompleting)
        {
            taskProgress = -1;
            taskCompleting = false;
        }
        setDirty(true);
    }

    private static void stepMessage()
    {
        scrollText.update();
        if (firePressed)
        {
            firePressed = false;
            if (ScrollText.hasMoreLines())
                scrollText.scroll();
            else
            {
                scrollText = null;
                ScrollText.clearText();
                setDirty(true);
            }
        }
    }

    private static void stepMenu()
    {
        // Down (4) gives +1, up (1) gives -1, and both together give 0.
        int move = ((pressedKeys & 4) != 0 ? 1 : 0) - ((pressedKeys & 1) != 0 ? 1 : 0);
        if (move != 0)
        {
            // Adding the row count keeps the result non-negative: up from row 0 gives (0 - 1 + 4)
            // % 4 = 3, the Back row.
            menuRow = (menuRow + move + MENU_ROWS.length) % MENU_ROWS.length;
            playSound(2, false);
            setDirty(true);
        }
        if (firePressed)
        {
            firePressed = false;
            if (menuRow == 3)
                menuOpen = false;
            else
            {
                // Turning a channel off halts its player; turning it on lets a suspended track
                // play again.
                soundOn[menuRow] = !soundOn[menuRow];
                if (players[menuRow] != null)
                {
                    if (soundOn[menuRow])
                        players[menuRow].resumeIfReady();
                    else
                        players[menuRow].refreshState(false);
                }
                // This click plays after the toggle, so switching interface sounds off on row 2
                // makes no click.
                playSound(2, false);
            }
            setDirty(true);
        }
    }

    // ---- Time ----

    public static int getTicks()
    {
        return clock.elapsedMs;
    }

    public static int getGameTime()
    {
        return gameClock.elapsedMs;
    }

    public static void addTimeRemaining(int ms, boolean b)
    {
        timeLimit += ms;
        markHudDirty();
    }

    /**
     * True once the countdown has run out.
     */
    public static boolean isTimeUp()
    {
        return getGameTime() >= timeLimit;
    }

    /**
     * The current time once delay ms have passed since last, else -1.
     */
    public static int repeatTime(int last, int delay)
    {
        int now = getTicks();
        return now - last >= delay ? now : -1;
    }

    // ---- Input ----

    private static int directionBit(int action)
    {
        switch (action)
        {
            case Canvas.UP:
                return 1;
            case Canvas.RIGHT:
                return 2;
            case Canvas.DOWN:
                return 4;
            case Canvas.LEFT:
                return 8;
            default:
                return 0;
        }
    }

    private static int gameAction(int code)
    {
        try
        {
            // getGameAction throws IllegalArgumentException for a code that is not a valid key;
            // such keys map to 0 and do nothing.
            return screen.getGameAction(code);
        }
        catch (IllegalArgumentException e)
        {
            return 0;
        }
    }

    public static void onKeyPressed(int code)
    {
        if (code == LEFT_SOFT_KEY)
        {
            menuKeyPressed = true;
            return;
        }
        int action = gameAction(code);
        int bit = directionBit(action);
        heldKeys |= bit;
        pressedKeys |= bit;
        if (action == Canvas.FIRE)
            firePressed = true;
    }

    public static void onKeyReleased(int code)
    {
        // Only the held bit is cleared; a press within the step stays in pressedKeys until the
        // step ends.
        heldKeys &= ~directionBit(gameAction(code));
    }

    /**
     * Held direction bits; with presses, also the keys pressed and released within this step.
     */
    public static int collectFlags(boolean withPresses)
    {
        return heldKeys | (withPresses ? pressedKeys : 0);
    }

    /**
     * Direction bits toward the pointer while it is held more than 16 pixels from the body. A
     * diagonal is given when the smaller distance is at least half the larger.
     */
    public static int computeDirectionMask()
    {
        if (cursorIndex == -1)
            return 0;
        // Adding the camera turns pointer screen coordinates into map pixels, which is what
        // toScreenX returns.
        int dx = cursorX + cameraX - toScreenX(blob.position);
        int dy = cursorY + cameraY - toScreenY(blob.position);
        int ax = dx < 0 ? -dx : dx;
        int ay = dy < 0 ? -dy : dy;
        if (ax <= 16 && ay <= 16)
            return 0;
        int flags = 0;
        // With dx 30 and dy -10, only right (2) is set. With dx 30 and dy -20, 40 >= 30, so up is
        // added as well, giving 3.
        if (ax * 2 >= ay)
            flags |= dx > 0 ? 2 : 8;
        if (ay * 2 >= ax)
            flags |= dy > 0 ? 4 : 1;
        return flags;
    }

    public static int getDirectionKey()
    {
        // Up wins when up and down are both held; left and right are not reported.
        if ((heldKeys & 1) != 0)
            return 1;
        if ((heldKeys & 4) != 0)
            return 4;
        return 0;
    }

    /**
     * True once FIRE was pressed and the press not yet used: the hop trigger.
     */
    public static boolean isFirePressed()
    {
        return firePressed;
    }

    public static void clearPressed()
    {
        firePressed = false;
    }

    public static void clearPressBits()
    {
        pressedKeys = 0;
    }

    public static void resetMotion()
    {
        heldKeys = 0;
        pressedKeys = 0;
    }

    public static void setInputMode(int mode)
    {
        inputMode = mode;
    }

    /**
     * Kinds: 1 press, 2 drag, 4 release. A tap pages the message box or picks a menu row.
     */
    public static void onPointer(int x, int y, int kind)
    {
        cursorX = x;
        cursorY = y;
        if (kind == 4)
        {
            cursorIndex = -1;
            return;
        }
        cursorIndex = 0;
        if (kind != 1)
            return;
        // While the menu is open, only a tap on one of its rows acts.
        if (menuOpen)
        {
            if (y >= menuY && y < menuY + MENU_ROWS.length * menuRowH)
            {
                // With menuY 40 and rows 20 high, a tap at y 65 picks row 1. Setting firePressed
                // lets stepMenu act on it just as on FIRE.
                menuRow = (y - menuY) / menuRowH;
                firePressed = true;
            }
        }
        else if (scrollText != null)
            firePressed = true;
    }

    public static boolean isPointerDown()
    {
        return cursorIndex != -1;
    }

    // ---- World ----

    private static String readResource(String name)
    {
        try
        {
            InputStream in = AppTHQblob.class.getResourceAsStream(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        }
        catch (IOException e)
        {
            throw new RuntimeException(name + ": " + e);
        }
    }

    // Lines of the text, without blank ones.
    private static Vector readLines(String text)
    {
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length())
        {
            int end = text.indexOf('\n', start);
            if (end < 0)
                end = text.length();
            // trim also drops a trailing '\r', so lines ending in "\r\n" read the same as "\n".
            String line = text.substring(start, end).trim();
            if (line.length() > 0)
                lines.addElement(line);
            start = end + 1;
        }
        return lines;
    }

    private static int[] readNumbers(String line)
    {
        Vector words = new Vector();
        int start = 0;
        while (start < line.length())
        {
            int end = line.indexOf(' ', start);
            if (end < 0)
                end = line.length();
            // Runs of spaces give no empty words. Only spaces separate numbers; any other
            // character makes parseInt throw.
            if (end > start)
                words.addElement(line.substring(start, end));
            start = end + 1;
        }
        int[] numbers = new int[words.size()];
        for (int i = 0; i < numbers.length; i++)
            numbers[i] = Integer.parseInt((String) words.elementAt(i));
        return numbers;
    }

    /**
     * Loads a level and starts it. The level is one item per line: the map's width and height;
     * the body's size level, the pot cooldown in ms, the hits that finish an enemy, the countdown
     * in ms and 1 for the tutorial; the number of tasks, then per task its NPC's look, its
     * behaviour and its code; the map rows; then one object per line: kind, tile x, tile y and id
     * (the heading for the body, kind 0). On the map, '.' is floor, '#' a wall, 'X' a wall that
     * opens with the exit, 'c' a colour pad, 'o' and 'O' paint spots, 'i' a low post, 'I' a tall
     * post, and a digit n the switch of task n.
     */
    public static void loadLevel(String text)
    {
        levelText = text;
        Vector lines = readLines(text);
        int[] size = readNumbers((String) lines.elementAt(0));
        int[] values = readNumbers((String) lines.elementAt(1));
        mapWidth = size[0];
        mapHeight = size[1];
        sizeLevel = values[0];
        powerUpCooldown = values[1];
        hitCount = values[2];
        tutorialOn = values[4] != 0;
        int taskCount = readNumbers((String) lines.elementAt(2))[0];
        taskLooks = new int[taskCount];
        taskBehaviors = new int[taskCount];
        taskCodes = new int[taskCount];
        for (int n = 0; n < taskCount; n++)
        {
            int[] task = readNumbers((String) lines.elementAt(3 + n));
            taskLooks[n] = task[0];
            taskBehaviors[n] = task[1];
            taskCodes[n] = task[2];
        }
        int row0 = 3 + taskCount;
        cells = new byte[mapWidth * mapHeight];
        tiles = new byte[mapWidth * mapHeight];
        for (int y = 0; y < mapHeight; y++)
        {
            String row = (String) lines.elementAt(row0 + y);
            for (int x = 0; x < mapWidth; x++)
            {
                // Each map row needs at least mapWidth characters; a shorter one throws here.
                char ch = row.charAt(x);
                int cell = 0;
                int tile = 0;
                // The floor is cell 0. Any other cell is something a probe of the body meets:
                // a wall (no tile type), a paint spot (10) or a post.
                if (ch == '#')
                    cell = 1;
                else if (ch == 'X')
                    cell = 2;
                else if (ch == 'c')
                    cell = 64;
                else if (ch == 'o' || ch == 'O')
                {
                    cell = 10;
                    tile = ch == 'o' ? 3 : 96;
                }
                else if (ch == 'i' || ch == 'I')
                {
                    // Posts get a tile type so that isCellBlocked lets the body probe them, while
                    // isSolidTile still keeps enemies off them.
                    cell = 1;
                    tile = ch == 'i' ? 1 : 8;
                }
                else if (ch >= '0' && ch <= '9')
                    tile = 37 + ch - '0';
                cells[y * mapWidth + x] = (byte) cell;
                tiles[y * mapWidth + x] = (byte) tile;
            }
        }

        score = 0;
        // bodyColor must be reset before the cells are drawn below, since colour-spot tiles are
        // painted in it.
        bodyColor = 7;
        enemiesSquashed = 0;
        itemsTaken = 0;
        collectedCount = 0;
        confirmState = 1;
        activeGroup = 0;
        activeTask = 0;
        taskProgress = -1;
        taskCompleting = false;
        exitOpen = false;
        steeringOut = false;
        inputMode = 0;
        levelEndTime = -1;
        tutorialStep = tutorialOn ? 6 : 0;
        tutorialHops = 0;
        tutorialPots = 0;
        highlighted = 0;
        hintValue = -1;
        Chaser.pendingCmd = 0;
        for (int s = 0; s < SLOTS; s++)
            slotKinds[s] = 0;
        messageQueue.removeAllElements();
        scrollText = null;
        gameHalted = false;
        // The game clock restarts before timeLimit is set, because the limit is an absolute game
        // time: values[3] ms from now.
        gameClock.reset();
        gameClock.start();
        timeLimit = values[3];

        // For example, a 20x15 map gives a background of 240x180 pixels.
        cacheWidth = mapWidth * TILE;
        cacheHeight = mapHeight * TILE;
        cache = Image.createImage(cacheWidth, cacheHeight);
        cacheGraphics = cache.getGraphics();
        hasCache = true;
        for (int y = 0; y < mapHeight; y++)
            for (int x = 0; x < mapWidth; x++)
                redrawCell(x, y);

        // The body is always the first object in the list.
        blob = new Chaser((byte) 0, 0);
        firstObject = blob;
        MapObject last = blob;
        for (int i = row0 + mapHeight; i < lines.size(); i++)
        {
            int[] o = readNumbers((String) lines.elementAt(i));
            // Kind 0 only sets the start and adds no object; if several lines have kind 0, the
            // last one wins.
            if (o[0] == 0)
            {
                startX = o[1];
                startY = o[2];
                startHeading = o[3];
                continue;
            }
            MapObject added;
            if (o[0] >= 9 && o[0] <= 12)
            {
                added = new Chaser((byte) o[0], o[3]);
                added.placeAt(o[1], o[2]);
            }
            else
                added = new Creature((byte) o[0], o[3], o[1], o[2]);
            last.setNext(added);
            last = added;
        }
        // The body is placed only after every object has been linked.
        blob.spawnAt(startX, startY, startHeading);
        playSound(0, true);
        // The HUD and the frame are marked so the new level is painted on the next step.
        markHudDirty();
        setDirty(true);
    }

    private static boolean isInMap(int x, int y)
    {
        return x >= 0 && y >= 0 && x < mapWidth && y < mapHeight;
    }

    public static byte getCellValue(int x, int y)
    {
        // Outside the map this reads as floor, but isCellBlocked checks the bounds first and
        // treats outside as blocked.
        if (!isInMap(x, y))
            return 0;
        return cells[y * mapWidth + x];
    }

    public static void setCellValue(int x, int y, byte value)
    {
        // There is no bounds check here; x and y must be inside the map.
        cells[y * mapWidth + x] = value;
    }

    public static byte getTileType(int x, int y)
    {
        if (!isInMap(x, y))
            return 0;
        return tiles[y * mapWidth + x];
    }

    public static void setTileType(int x, int y, byte type)
    {
        tiles[y * mapWidth + x] = type;
    }

    /**
     * True when a probe of the body meets something on the cell, that is, it is not bare floor.
     */
    public static boolean isOccupied(int cell, int type)
    {
        return cell != 0;
    }

    /**
     * True outside the map and on walls: cells that hold something but no tile type (walls,
     * colour pads and the closed exit).
     */
    public static boolean isCellBlocked(int x, int y)
    {
        // The && binds tighter than the ||. A wall is cell 1 with tile 0 and is blocked. A post is
        // cell 1 with tile 1 or 8 and is not blocked. A paint spot (cell 10, tile 3) is not
        // blocked, and neither is a switch, which has cell 0.
        return !isInMap(x, y) || getCellValue(x, y) != 0 && getTileType(x, y) == 0;
    }

    /**
     * Solid ground an enemy can step on: neither a wall nor a post, which enemies walk around.
     */
    public static boolean isSolidTile(int x, int y)
    {
        int type = getTileType(x, y);
        return !isCellBlocked(x, y) && type != 1 && type != 2 && type != 8 && type != 9;
    }

    public static boolean isTileInBounds(long pos)
    {
        int x = (int) (pos >> 32);
        int y = (int) pos;
        return x >= 0 && y >= 0 && x < mapWidth * 49152 && y < mapHeight * 49152;
    }

    public static int tileToPixel(int t)
    {
        // 49152 is 12 pixels in 12-bit fixed point, and 24576 is half of that, so this is a tile's
        // centre: tile 2 gives 122880, which is 30 pixels.
        return t * 49152 + 24576;
    }

    public static long packTilePoint(int tx, int ty)
    {
        // The mask keeps the sign of y from spreading into the x half.
        return (long) tileToPixel(tx) << 32 | tileToPixel(ty) & 0xFFFFFFFFL;
    }

    public static Graphics getCacheGraphics()
    {
        return cacheGraphics;
    }

    // Draws one tile into the background on a floor of the given colour.
    private static void drawCell(int x, int y, int floor)
    {
        Graphics g = cacheGraphics;
        int cell = getCellValue(x, y);
        int type = getTileType(x, y);
        int px = x * TILE;
        int py = y * TILE;
        g.setColor(isCellBlocked(x, y) ? (cell == 2 ? 0x505070 : (cell & 64) != 0 ? 0x707070 : 0x303048) : floor);
        g.fillRect(px, py, TILE, TILE);
        if ((cell & 64) != 0)
        {
            g.setColor(0xffffff);
            g.drawRect(px + 1, py + 1, TILE - 3, TILE - 3);
        }
        if (type == 3 || type == 96)
        {
            g.setColor(0xffffff);
            g.drawArc(px + 2, py + 2, TILE - 5, TILE - 5, 0, 360);
        }
        else if (type == 11 || type == 95)
        {
            g.setColor(colorPalette[bodyColor < 7 ? bodyColor : 7]);
            g.fillArc(px + 2, py + 2, TILE - 4, TILE - 4, 0, 360);
            g.setColor(0x202020);
            g.drawArc(px + 2, py + 2, TILE - 5, TILE - 5, 0, 360);
        }
        else if (type == 1 || type == 2 || type == 8 || type == 9)
        {
            // Tall posts are drawn larger than low ones.
            int inset = type < 8 ? 4 : 2;
            g.setColor(0x604020);
            g.fillRect(px + inset, py + inset, TILE - 2 * inset, TILE - 2 * inset);
        }
        else if (type >= 37 || type < 0)
        {
            // A switch; it dims once used.
            g.setColor(type < 0 ? 0x808080 : 0x30c0c0);
            g.drawRect(px + 2, py + 2, TILE - 5, TILE - 5);
        }
    }

    public static void redrawCell(int x, int y)
    {
        drawCell(x, y, 0xb0b0a0);
    }

    /**
     * Paints the floor under pos in the colour: the body's trail.
     */
    public static void drawTile(long pos, int colour)
    {
        int x = (int) (pos >> 32) / 49152;
        int y = (int) pos / 49152;
        // The bounds check comes first because division truncates toward zero: half a tile left of
        // the map would otherwise read as tile 0.
        if (isTileInBounds(pos) && !isCellBlocked(x, y))
            drawCell(x, y, colour);
    }

    /**
     * A colour pad takes the body's colour.
     */
    public static void paintTile(int x, int y, int cell, boolean b)
    {
        cacheGraphics.setColor(colorPalette[bodyColor]);
        cacheGraphics.fillRect(x * TILE + 2, y * TILE + 2, TILE - 4, TILE - 4);
    }

    /**
     * The tile under the body each step: the camera follows it.
     */
    public static void onTileTouched(int x, int y)
    {
        updateView(blob.position, false);
    }

    // A camera position within 0..max; a map smaller than the view is centred.
    private static int clampView(int v, int max)
    {
        // A 240-pixel map in a 320-pixel view gives max -80, so the camera sits at -40 and the map
        // is centred.
        if (max < 0)
            return max / 2;
        return v < 0 ? 0 : v > max ? max : v;
    }

    /**
     * Centres the view on pos, at once or a quarter of the way each step.
     */
    public static void updateView(long pos, boolean snap)
    {
        int x = toScreenX(pos);
        int y = toScreenY(pos);
        if (!snap)
        {
            // From centre 100 toward 180, the camera moves to 120. Integer division truncates, so
            // the camera can stop up to 3 pixels short of the target.
            x = cameraCenterX + (x - cameraCenterX) / 4;
            y = cameraCenterY + (y - cameraCenterY) / 4;
        }
        int w = RectLayout.rect79_w;
        int h = RectLayout.rect79_h;
        cameraX = clampView(x - (w >> 1), cacheWidth - w);
        cameraY = clampView(y - (h >> 1), cacheHeight - h);
        cameraCenterX = cameraX + (w >> 1);
        cameraCenterY = cameraY + (h >> 1);
    }

    public static int toScreenX(long pos)
    {
        // This gives map pixels, not screen pixels; paintFrame's translate by the camera makes
        // them screen positions.
        return (int) (pos >> 32) >> 12;
    }

    public static int toScreenY(long pos)
    {
        return (int) pos >> 12;
    }

    /**
     * After a respawn: the hop target and the view again.
     */
    public static void updateMotion()
    {
        hopTarget = findHopTarget();
        updateView(blob.position, true);
    }

    // ---- Objects ----

    /**
     * The nearest enemy or target within HOP_RANGE pixels of the body, other than the one being
     * hopped to.
     */
    private static MapObject findHopTarget()
    {
        MapObject best = null;
        int bestSq = HOP_RANGE * HOP_RANGE;
        for (MapObject o = firstObject; o != null; o = o.next())
        {
            // Only states 9-12 count, and the current chase target is skipped so the next hop
            // picks another object.
            if (o.state < 9 || o.state > 12 || o == Chaser.chaseTarget)
                continue;
            int dx = ((int) (o.position >> 32) - (int) (blob.position >> 32)) >> 12;
            int dy = ((int) o.position - (int) blob.position) >> 12;
            // The test is strict, so an object exactly HOP_RANGE away is not picked, and on a tie
            // the earlier object in the list is kept.
            if (dx * dx + dy * dy < bestSq)
            {
                best = o;
                bestSq = dx * dx + dy * dy;
            }
        }
        return best;
    }

    public static void removeEntry(MapObject o)
    {
        if (firstObject == o)
            firstObject = o.next();
        else
            for (MapObject p = firstObject; p != null; p = p.next())
                if (p.next() == o)
                {
                    p.setNext(o.next());
                    break;
                }
        // The body leaves the list only by leaving the map, which completes the level.
        if (o == blob)
            levelEndTime = getGameTime();
    }

    public static void addScore(int points, boolean b)
    {
        score += points;
        markHudDirty();
    }

    /**
     * Switch n: its NPC starts task n when no task runs, and the switch tile turns negative so
     * the NPC leaves.
     */
    public static void triggerSwitch(int n)
    {
        // Only one task runs at a time; a switch is ignored while progress is not -1.
        if (taskProgress != -1)
            return;
        activeTask = n;
        taskProgress = 0;
        // Every tile of switch n is flipped. Digit 2 is tile 39 and becomes -39 once used, so
        // repeated digits all dim together.
        for (int i = 0; i < tiles.length; i++)
            if (tiles[i] == 37 + n)
            {
                tiles[i] = (byte) -(37 + n);
                redrawCell(i % mapWidth, i / mapWidth);
            }
    }

    /**
     * A task of behaviour 3 has one step, squashing its enemy; the task then completes at the end
     * of the step.
     */
    public static void advanceTaskProgress()
    {
        taskProgress++;
        if (taskBehaviors[activeTask] == 3)
            taskCompleting = true;
    }

    /**
     * The next group of gates; after the last one the exit opens and the body steers out over the
     * nearest edge.
     */
    public static void advanceGroup()
    {
        activeGroup++;
        // A gate (type 8) whose id matches the new group stops the advance there. Only when no
        // gate carries that id does the exit open.
        for (MapObject o = firstObject; o != null; o = o.next())
            if (o.type == 8 && o.id == activeGroup)
                return;
        exitOpen = true;
        steeringOut = true;
        for (int i = 0; i < cells.length; i++)
            if (cells[i] == 2)
            {
                // Closed exit cells (2) become floor, so isCellBlocked no longer stops the body
                // there.
                cells[i] = 0;
                redrawCell(i % mapWidth, i / mapWidth);
            }
        int x = blob.cellX;
        int y = blob.cellY;
        int right = mapWidth - 1 - x;
        int bottom = mapHeight - 1 - y;
        // Picks the nearest edge, with left first on ties, then top, then bottom, then right. On a
        // 20x15 map with the body at (3, 10), right is 16 and bottom is 4, so 3 is the smallest
        // and the body steers left (8).
        if (x <= right && x <= y && x <= bottom)
            Chaser.pendingCmd = 8;
        else if (y <= right && y <= bottom)
            Chaser.pendingCmd = 1;
        else if (bottom <= right)
            Chaser.pendingCmd = 4;
        else
            Chaser.pendingCmd = 2;
    }

    public static void collectItem(int i)
    {
        itemsTaken++;
        markHudDirty();
    }

    // ---- Tutorial ----

    public static void highlightType(int t)
    {
        // Types above 63 wrap onto t & 63, because a shift of a long uses only the low six bits.
        highlighted |= 1L << t;
        markHudDirty();
    }

    /**
     * Records the tutorial's hint v in its colour; the HUD shows it with the highlighted types.
     */
    public static void showHint(int v, int colour, boolean b, int n)
    {
        hintValue = v;
        hintColor = colour;
        markHudDirty();
    }

    // ---- Effects ----

    // Life of an effect kind in ms.
    private static int lifeOf(int kind)
    {
        return kind == 8 ? 1500 : kind == 3 ? 800 : 500;
    }

    private static void fillSlot(int kind, int x, int y, int colour)
    {
        int slot = 0;
        // The first free slot wins. Until one is found, slot follows the oldest taken slot seen so
        // far.
        for (int s = 0; s < SLOTS; s++)
        {
            if (slotKinds[s] == 0)
            {
                slot = s;
                break;
            }
            // With every slot taken, the oldest one is reused.
            if (slotTimes[s] < slotTimes[slot])
                slot = s;
        }
        slotKinds[slot] = kind;
        // Effects age on the game time, so they stand still with the world while a message or
        // the menu is open.
        slotTimes[slot] = getGameTime();
        slotXs[slot] = x;
        slotYs[slot] = y;
        slotColors[slot] = colour;
    }

    /**
     * Kinds: 1 sparkle, 3 ring, 6 smoke, 8 fireworks.
     */
    public static void queueEvent(int kind, long pos)
    {
        fillSlot(kind, toScreenX(pos), toScreenY(pos), bodyColor);
    }

    public static void spawnEffect(int kind, long pos)
    {
        queueEvent(kind, pos);
    }

    /**
     * A burst in the colour.
     */
    public static void queueBurst(long pos, int colour)
    {
        fillSlot(2, toScreenX(pos), toScreenY(pos), colour);
    }

    /**
     * A puff of smoke on a tile that stops the body.
     */
    public static void queueSmoke(int type, int tx, int ty, boolean b)
    {
        fillSlot(6, tx * TILE + TILE / 2, ty * TILE + TILE / 2, 0);
    }

    public static int slotProgress(int slot)
    {
        // Progress runs from 0 to 1024 over the kind's life: a ring (800 ms) that is 400 ms old
        // gives 512.
        int progress = (getGameTime() - slotTimes[slot]) * 1024 / lifeOf(slotKinds[slot]);
        return progress > 1024 ? 1024 : progress;
    }

    public static void freeSlot(int slot)
    {
        slotKinds[slot] = 0;
    }

    private static void drawEffects()
    {
        for (int s = 0; s < SLOTS; s++)
        {
            if (slotKinds[s] == 0)
                continue;
            // Expired slots are freed only when a frame is painted.
            if (slotProgress(s) >= 1024)
            {
                freeSlot(s);
                continue;
            }
            switch (slotKinds[s])
            {
                case 1:
                    Chaser.drawSparkle(s);
                    break;
                case 2:
                    Chaser.drawBurst(s);
                    break;
                case 3:
                    Chaser.drawRing(s, 12, slotColors[s]);
                    break;
                case 6:
                    Chaser.drawSmoke(s);
                    break;
                // Kind 8, and any kind without a case of its own, draws fireworks.
                default:
                    Chaser.drawFireworks(s);
                    break;
            }
        }
    }

    public static void setRandomSeed(long seed)
    {
        // Effects have their own generator, so seeding it leaves randomBelow's sequence untouched.
        particleRandom.setSeed(seed);
    }

    public static int nextRandomBelow(int n)
    {
        return particleRandom.nextInt(n);
    }

    public static int randomBelow(int n)
    {
        return Stopwatch.random.nextInt(n);
    }

    // ---- Drawing ----

    public static void paintFrame(Graphics g, int w, int h)
    {
        if (!dirty)
            return;
        // Nothing is drawn unless a step set dirty, so the screen keeps its last frame.
        dirty = false;
        graphics = g;
        g.setClip(0, 0, w, h);
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        // From here to the undo below, drawing is in map pixels: the background, the objects and
        // the effects.
        g.translate(-cameraX, -cameraY);
        g.drawImage(cache, 0, 0, Graphics.TOP | Graphics.LEFT);
        for (MapObject o = firstObject; o != null; o = o.next())
            if (o != blob)
                o.draw();
        // The body is drawn last, over the others, while it is on the map.
        if (levelEndTime < 0)
            blob.draw();
        drawEffects();
        // The HUD, the overlay, the message and the menu use screen pixels.
        g.translate(cameraX, cameraY);
        drawHud(g);
        if (scrollText != null || menuOpen)
        {
            rebuildOverlay();
            g.drawImage(overlay, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (scrollText != null)
            drawMessage(g);
        if (menuOpen)
            drawMenu(g);
    }

    private static void drawHud(Graphics g)
    {
        // Rounds up, so 1001 ms shows as 2 seconds and 0 shows only once time is up.
        int left = (getTimeLeft() + 999) / 1000;
        // The texts are made again only when marked dirty or when the countdown's second changes.
        if (hudDirty || left != hudSeconds)
        {
            hudTexts[0] = "Score " + score;
            // For example, 65 seconds shows as "Time 1:05".
            hudTexts[1] = "Time " + left / 60 + (left % 60 < 10 ? ":0" : ":") + left % 60;
            hudTexts[2] = "Items " + itemsTaken + "  Creatures " + collectedCount + "  Enemies " + enemiesSquashed;
            // The tutorial's hint in its plainest form: its number and the highlighted types.
            StringBuffer hint = new StringBuffer("Hint " + hintValue);
            for (int t = 0; t < 64; t++)
                if ((highlighted & 1L << t) != 0)
                    hint.append(" " + t);
            hudTexts[3] = hintValue >= 0 ? hint.toString() : "";
            hudSeconds = left;
            hudDirty = false;
        }
        g.setFont(font(1));
        g.setColor(0xffffff);
        g.drawString(hudTexts[0], RectLayout.rect98_x, RectLayout.rect98_y, Graphics.TOP | Graphics.LEFT);
        g.drawString(hudTexts[1], RectLayout.rect85_x + RectLayout.rect85_w, RectLayout.rect85_y, Graphics.TOP | Graphics.RIGHT);
        g.drawString(hudTexts[2], RectLayout.rect83_x + RectLayout.rect83_w, RectLayout.rect83_y, Graphics.TOP | Graphics.RIGHT);
        g.setColor(hintColor);
        g.drawString(hudTexts[3], RectLayout.rect98_x, RectLayout.rect83_y, Graphics.TOP | Graphics.LEFT);
    }

    private static int getTimeLeft()
    {
        int left = timeLimit - getGameTime();
        return left > 0 ? left : 0;
    }

    private static void drawMessage(Graphics g)
    {
        long frame = RectLayout.rect115;
        g.setColor(0x202040);
        g.fillRect(rectX(frame), rectY(frame), rectWidth(frame), rectHeight(frame));
        g.setColor(0xffffff);
        // One pixel less than the fill, so the frame lies inside the filled area.
        g.drawRect(rectX(frame), rectY(frame), rectWidth(frame) - 1, rectHeight(frame) - 1);
        scrollText.paint(g);
        if (ScrollText.canScrollUp())
            drawMarker(g, RectLayout.rect77, true);
        if (ScrollText.hasMoreLines())
            drawMarker(g, RectLayout.rect100, false);
    }

    // A triangle filling the marker's rectangle, pointing up or down.
    private static void drawMarker(Graphics g, long r, boolean up)
    {
        int x = rectX(r);
        int y = rectY(r);
        int w = rectWidth(r);
        int h = rectHeight(r);
        g.setColor(0xffffff);
        if (up)
            g.fillTriangle(x, y + h, x + w, y + h, x + w / 2, y);
        else
            g.fillTriangle(x, y, x + w, y, x + w / 2, y + h);
    }

    private static void drawMenu(Graphics g)
    {
        g.setColor(0x202040);
        g.fillRect(RectLayout.rect34_x, RectLayout.rect34_y, RectLayout.rect34_w, RectLayout.rect34_h);
        g.setFont(font(1));
        for (int r = 0; r < MENU_ROWS.length; r++)
        {
            int y = menuY + r * menuRowH;
            if (r == menuRow)
            {
                g.setColor(0x5050a0);
                g.fillRect(menuX, y, menuW, menuRowH);
            }
            g.setColor(0xffffff);
            g.drawString(MENU_ROWS[r], menuX + 8, y + 8, Graphics.TOP | Graphics.LEFT);
            // Rows 0-2 are the sound channels and carry On or Off; Back has none.
            if (r < 3)
                g.drawString(soundOn[r] ? "On" : "Off", menuX + menuW - 8, y + 8, Graphics.TOP | Graphics.RIGHT);
        }
    }

    /**
     * Placeholder art: every sprite is a plain box of its frame's size, centred on x, y.
     */
    public static void drawSprite(Graphics g, int id, int x, int y, int frame)
    {
        int size = 12;
        int colour = 0xffffff;
        if (id == 111)
        {
            // Pots of types 2, 3 and 4 hold colours 4, 2 and 0.
            size = 16;
            colour = colorPalette[4 - 2 * frame];
        }
        else if (id >= 125 && id <= 142)
        {
            size = 6;
            // Ids 125-142 cover colours 0-8 twice.
            colour = bodyShades[(id - 125) % 9][0];
        }
        else if (id == 169)
            size = bodySizes[3 - frame];
        else if (id == 143)
            size = 8;
        else if (id != 120 && id != 124)
        {
            // Bumpers, enemies, targets and the NPC.
            size = 24;
            colour = id == 112 ? 0x40e0e0 : id == 122 ? 0x30c0c0 : id >= 118 ? 0xff9000 : 0xff3060;
        }
        g.setColor(colour);
        // Drawing size - 1 makes the box exactly size pixels wide.
        g.drawRect(x - size / 2, y - size / 2, size - 1, size - 1);
    }

    public static void drawImage(Graphics g, int id, int x, int y)
    {
        drawSprite(g, id, x, y, 0);
    }

    /**
     * A small arrow pointing down at x, y; with b it bobs.
     */
    public static void drawPointer(int x, int y, boolean b)
    {
        // Uses graphics, which paintFrame sets, so this is only for calls made while a frame is
        // painted. The bob lifts the arrow 0-3 pixels and changes every 4 world steps.
        int top = y - 36 - (b ? (frameCount >> 2) & 3 : 0);
        graphics.setColor(0xffff00);
        graphics.fillTriangle(x - 5, top, x + 5, top, x, top + 8);
    }

    /**
     * A frame of the given thickness on the current graphics.
     */
    public static void drawBox(int x, int y, int w, int h, int thickness, int colour, boolean b)
    {
        graphics.setColor(colour);
        for (int i = 0; i < thickness; i++)
            graphics.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
    }

    /**
     * An arc centred on x, y.
     */
    public static void drawArc(Graphics g, int x, int y, int w, int h, int start, int arc)
    {
        g.drawArc(x - w / 2, y - h / 2, w, h, start, arc);
    }

    public static void fillCircle(Graphics g, int x, int y, int w, int h)
    {
        // Unlike drawArc, x and y here are the top-left corner, not the centre.
        g.fillArc(x, y, w, h, 0, 360);
    }

    public static void fillRectangle(Graphics g, int x, int y, int w, int h)
    {
        g.fillRect(x, y, w, h);
    }

    /**
     * Mixes a with weight t / 256 and b with the rest.
     */
    public static int interpolateColor(int a, int b, int t)
    {
        int mixed = 0;
        for (int shift = 0; shift < 24; shift += 8)
            mixed |= (((a >> shift & 0xff) * t + (b >> shift & 0xff) * (256 - t)) >> 8) << shift;
        return mixed;
    }

    public static void rebuildOverlay()
    {
        // The overlay is built once, at the view size it first sees.
        if (overlay != null)
            return;
        int w = RectLayout.rect79_w;
        int h = RectLayout.rect79_h;
        int[] dim = new int[w * h];
        for (int i = 0; i < dim.length; i++)
            dim[i] = 0x80000000;
        overlay = Image.createRGBImage(dim, w, h, true);
    }

    // ---- Math ----

    public static int fixedMul(int a, int b)
    {
        // Multiplied in long so the product cannot overflow: 1.5 * 2.0 is 6144 * 8192 >> 12 =
        // 12288, that is 3.0.
        return (int) ((long) a * b >> 12);
    }

    public static int fixedDiv(int a, int b)
    {
        // b = 0 throws ArithmeticException. For example, 3.0 / 2.0 is (12288 << 12) / 8192 = 6144.
        return (int) (((long) a << 12) / b);
    }

    public static int isqrt(long n)
    {
        if (n <= 0)
            return 0;
        long r = (long) Math.sqrt(n);
        // These loops correct the floating-point guess to the exact floor: 15 gives 3.
        while (r * r > n)
            r--;
        while ((r + 1) * (r + 1) <= n)
            r++;
        return (int) r;
    }

    public static int fixedSqrt(int a)
    {
        // Shifting first keeps the result in fixed point: 4.0 (16384) gives 8192, which is 2.0.
        return isqrt((long) a << 12);
    }

    /**
     * The fixed-point dot product of two packed vectors.
     */
    public static int dotProduct(long a, long b)
    {
        return fixedMul((int) (a >> 32), (int) (b >> 32)) + fixedMul((int) a, (int) b);
    }

    public static int sinScaled(int a, int r)
    {
        // a & 511 wraps any angle, so -128 reads SIN[384]. With r = 100 and a = 128, the result is
        // 100.
        return (int) ((long) r * SIN[a & 511] >> 12);
    }

    /**
     * The packed vector (r cos a, -r sin a): angle 128 points up the screen.
     */
    public static long circlePoint(int a, int r)
    {
        // Adding 128 turns sine into cosine, and y is negated so positive angles turn up the
        // screen. For r = 4096: a = 0 gives (4096, 0) and a = 128 gives (0, -4096).
        return (long) sinScaled(a + 128, r) << 32 | -sinScaled(a, r) & 0xFFFFFFFFL;
    }

    /**
     * The angle of a packed vector as it stands, y pointing down: (cos a, sin a) runs along it.
     */
    public static int angleOf(long v)
    {
        int x = (int) (v >> 32);
        int y = (int) v;
        long ax = x < 0 ? -(long) x : x;
        long ay = y < 0 ? -(long) y : y;
        // The angle in 0..128 whose tangent first reaches ay / ax.
        int lo = 0;
        int hi = 128;
        while (lo < hi)
        {
            int mid = (lo + hi) >> 1;
            // Compares ay / ax with tan(mid) = SIN[mid] / SIN[mid + 128] by cross-multiplying in
            // long, so no division is needed. A zero vector ends at angle 0.
            if (ax * SIN[mid] < ay * SIN[mid + 128])
                lo = mid + 1;
            else
                hi = mid;
        }
        if (x < 0)
            lo = 256 - lo;
        // Negative y mirrors the angle to 512 - lo. Because y points down here,
        // angleOf(circlePoint(128, r)), that is angleOf of (0, -r), gives 384, not 128.
        return maskIndex(y < 0 ? -lo : lo);
    }

    public static int maskIndex(int a)
    {
        return a & 511;
    }

    public static int wrapIndexSum(int a, int b)
    {
        // 500 + 20 wraps to 8.
        return (a + b) & 511;
    }

    public static int clampInt(int v, int lo, int hi)
    {
        return v < lo ? lo : v > hi ? hi : v;
    }

    // ---- Text ----

    // Message texts by id, one per line: the id, a space, the text.
    private static Hashtable readTexts(String text)
    {
        Hashtable table = new Hashtable();
        Vector lines = readLines(text);
        for (int i = 0; i < lines.size(); i++)
        {
            String line = (String) lines.elementAt(i);
            int space = line.indexOf(' ');
            // Each line needs a space after its id, or substring throws; the text after the first
            // space may itself contain spaces.
            table.put(new Integer(Integer.parseInt(line.substring(0, space))), line.substring(space + 1));
        }
        return table;
    }

    public static ScrollText getScrollText()
    {
        return scrollText;
    }

    private static void openMessage(int id)
    {
        messageId = id;
        // The one box is reused for every message, so it is set up again before its text changes.
        box.init(RectLayout.rect7, FONT_HEIGHT, RectLayout.rect7_w, 0);
        box.setText((String) texts.get(new Integer(id)));
        scrollText = box;
        setDirty(true);
    }

    /**
     * Opens the message now; one already open waits in front of the queue.
     */
    public static void showMessageById(boolean b, int id, boolean b2)
    {
        if (scrollText != null)
            messageQueue.insertElementAt(new Integer(messageId), 0);
        openMessage(id);
    }

    /**
     * The message opens once no other is open; one already waiting or open is not queued twice.
     */
    public static void queueMessageById(int id, int n)
    {
        Integer key = new Integer(id);
        // contains compares by value, so a new Integer with the same id counts as already queued.
        if (!messageQueue.contains(key) && !(scrollText != null && messageId == id))
            messageQueue.addElement(key);
    }

    public static void updateLayout()
    {
        updateView(blob.position, true);
        setDirty(true);
    }

    public static void updateTextLayout()
    {
        box.init(RectLayout.rect7, FONT_HEIGHT, RectLayout.rect7_w, 0);
        box.refresh();
    }

    public static void updateMenuLayout()
    {
        menuX = RectLayout.rect8_x;
        menuY = RectLayout.rect8_y;
        menuW = RectLayout.rect8_w;
        menuRowH = RectLayout.rect11_h;
    }

    public static int rectX(long r)
    {
        // A rectangle is packed as x (signed, top 16 bits), y (signed), then width and height
        // (unsigned). x 10, y 20, w 100, h 50 is 0x000A001400640032.
        return (short) (r >> 48);
    }

    public static int rectY(long r)
    {
        return (short) (r >> 32);
    }

    public static int rectWidth(long r)
    {
        return (int) (r >> 16) & 0xffff;
    }

    public static int rectHeight(long r)
    {
        return (int) r & 0xffff;
    }

    /**
     * Clips to the rectangle and moves the origin to its corner plus dx, dy, until endArea.
     */
    public static void beginArea(long rect, int dx, int dy)
    {
        Graphics g = graphics;
        savedArea = (long) g.getClipX() << 48 | (long) (g.getClipY() & 0xffff) << 32
            | (g.getClipWidth() & 0xffff) << 16 | g.getClipHeight() & 0xffff;
        g.translate(rectX(rect) + dx, rectY(rect) + dy);
        // After the translate, the rectangle's corner is at -dx, -dy.
        g.setClip(-dx, -dy, rectWidth(rect), rectHeight(rect));
    }

    public static void endArea()
    {
        Graphics g = graphics;
        // The origin returns to 0,0, which matches the state before beginArea only when it started
        // from there.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(rectX(savedArea), rectY(savedArea), rectWidth(savedArea), rectHeight(savedArea));
    }

    private static Font font(int h)
    {
        if (fonts == null)
            fonts = new Font[] {Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
                Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE)};
        return fonts[h];
    }

    /**
     * The font of the next line: the one in use, or at the start the largest font no taller than
     * fontHeight.
     */
    public static int nextLineFont(int h, String text, int pos, int maxWidth, int fontHeight)
    {
        if (h >= 0)
            return h;
        int best = 0;
        // Falls back to font 0 (small) when even the medium font is taller than fontHeight; the
        // small font is not checked.
        for (int f = 1; f < 3; f++)
            if (font(f).getHeight() <= fontHeight)
                best = f;
        return best;
    }

    public static int lineHeight(int h)
    {
        return font(h).getHeight();
    }

    /**
     * Characters of the line starting at pos, up to and with a '|', or wrapped after the last
     * space that fits the width; a word wider than the line is cut.
     */
    public static int measureLine(int h, int width, String text, int pos)
    {
        Font f = font(h);
        int used = 0;
        int lastSpace = -1;
        for (int i = pos; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            // The '|' counts in the length; drawTextLines leaves it out.
            if (ch == '|')
                return i - pos + 1;
            used += f.charWidth(ch);
            if (used > width)
                return lastSpace >= 0 ? lastSpace - pos + 1 : (i > pos ? i - pos : 1);
            if (ch == ' ')
                lastSpace = i;
        }
        return text.length() - pos;
    }

    /**
     * Draws count lines from line first, starting at character offset, one line height apart.
     * The '|' and the space a line ends with are not drawn; a one-line text is centred.
     */
    public static void drawTextLines(Graphics g, int x, int y, String text, int offset, short[] lengths, int font,
        int first, int count, int maxWidth, int fontHeight, int anchor, boolean multiline)
    {
        if (text == null)
            return;
        int h = nextLineFont(font, text, offset, maxWidth, fontHeight);
        if (!multiline)
            anchor = Graphics.TOP | Graphics.HCENTER;
        if ((anchor & Graphics.HCENTER) != 0)
            x += maxWidth / 2;
        g.setFont(font(h));
        g.setColor(0xffffff);
        int pos = offset;
        for (int i = first; i < first + count; i++)
        {
            int end = pos + lengths[i];
            int shown = end;
            while (shown > pos && (text.charAt(shown - 1) == '|' || text.charAt(shown - 1) == ' '))
                shown--;
            g.drawString(text.substring(pos, shown), x, y, anchor);
            pos = end;
            y += lineHeight(h);
        }
    }

    public static int indexOf(String text, char ch, int from, int to)
    {
        for (int i = from; i < to; i++)
            if (text.charAt(i) == ch)
                return i;
        return -1;
    }

    public static boolean isMultiline(String text)
    {
        return text.indexOf('|') >= 0;
    }

    // ---- Sound ----

    public static boolean isMusicEnabled()
    {
        return soundOn[0];
    }

    public static boolean isSfxEnabled()
    {
        return soundOn[1];
    }

    public static boolean isGuiSoundEnabled()
    {
        return soundOn[2];
    }

    /**
     * Plays a sound by id on its track's channel, when that channel is on.
     */
    public static void playSound(int id, boolean b)
    {
        SoundTrack t = tracks[id];
        SoundPlayer p = players[t.channelType];
        if (p == null || !soundOn[t.channelType])
            return;
        // The track is set only when it differs, so playing the same id again reuses the loaded
        // track.
        if (p.track != t)
            p.setTrack(t);
        p.play(0, t.volume);
    }

    /**
     * The sound of a colour change.
     */
    public static void playMixSound()
    {
        playSound(1, false);
    }
}
