/*
 * Lays out a string inside a rectangle one page of lines at a time and draws the visible lines. It
 * caches each line's character length in lineBreaks, so it can find the start of any earlier line
 * by summing. Most state is static, so every instance shares one text and one scroll position.
 * init sets the box and metrics, setText trims the text and lays out the first page, and scroll,
 * refresh and the key polling in update move lineIndex and then lay out again.
 */
import javax.microedition.lcdui.Graphics;

public final class ScrollText
{
    private int    fontHeight;
    private int    boxWidth;
    private int    boxHeight;
    /**
     * Picks the fit rule in layoutLines; 1 is strict.
     */
    private int    alignment;
    private int    indent;
    private int    maxWidth;

    /**
     * Chooses an HCENTER anchor instead of LEFT when drawing.
     */
    public boolean bottomAnchored = false;
    /**
     * Rectangle packed into a long; rectWidth and rectHeight unpack it.
     */
    public long    area;

    private static String text;
    /**
     * Length of text without trailing '|' and space characters, so layout never makes pages of
     * only those.
     */
    private static int    textLength;
    /**
     * Index in lineBreaks of the first visible line.
     */
    public  static int    lineIndex = 0;
    /**
     * Number of lines that fit on the current page, set by layoutLines.
     */
    public  static int    lineCount;

    // Maximum number of cached line lengths.
    private static final int MAX_LINES = 128;

    private static int     lineStartOffset;  // char offset of first visible line in text
    /**
     * Character length of each line from the start of the text, or -1 while not yet measured;
     * entries stay valid only for the current text, maxWidth and box.
     */
    private static short[] lineBreaks = new short[MAX_LINES];
    private static int     lastTick;         // cooldown timer for input polling
    /**
     * Starts at -1, so layout and drawing begin at y 0.
     */
    private static int     lastLine;
    private static int     pendingScroll;
    private static int     scanIndex;
    private static int     pixelOffset;
    /**
     * True while text remains past the current page; changed only through setHasMore, which also
     * marks the HUD dirty.
     */
    private static boolean moreLines;
    private static boolean multiline;

    public ScrollText(int alignment)
    {
        this.alignment = alignment;
    }

    public static boolean isDisabled()
    {
        return false;
    }

    public final void touch(boolean alsoPixelScroll)
    {
        // Restarts the key-repeat timer that pollInput measures from.
        lastTick = AppTHQblob.getTicks();
    }

    public final void paint(Graphics g)
    {
        drawAt(g, 0, 0);
    }

    private void drawAt(Graphics g, int dx, int dy)
    {
        AppTHQblob.beginArea(area, dx, dy);
        int anchor = bottomAnchored ? Graphics.TOP | Graphics.HCENTER : Graphics.TOP | Graphics.LEFT;
        // Lines are drawn from lineIndex, starting at lastLine + pendingScroll + 1 and using the
        // cached line lengths.
        AppTHQblob.drawTextLines(g, 0, lastLine + pendingScroll + 1, text, lineStartOffset, lineBreaks, -1, lineIndex, lineCount, maxWidth, fontHeight, anchor, multiline);
        AppTHQblob.endArea();
    }

    public final void scroll()
    {
        if (!ScrollText.isScrollable())
        {
            for (int i = scanIndex; i < lineIndex + lineCount - 1; i++)
                pixelOffset += lineBreaks[i];
            scanIndex = lineIndex + lineCount - 1;
        }
        else
        {
            // A pending scroll is cleared first; otherwise the view advances a full page. For
            // example, lineIndex 0 with 5 lines shown becomes 5, and layoutLines then starts at
            // the sum of the first 5 lengths.
            if (pendingScroll > 0)
                pendingScroll = 0;
            else
                lineIndex += lineCount;

            layoutLines();
        }

        lastTick = AppTHQblob.getTicks();
        AppTHQblob.setDirty(true);
    }

    public final void refresh()
    {
        // trimLines first steps lineIndex back so the page ends where it did, then layout fills
        // forward from there.
        trimLines();
        layoutLines();
        lastTick = AppTHQblob.getTicks();
        AppTHQblob.setDirty(true);
    }

    private static boolean isScrollable()
    {
        return true;
    }

    public static boolean hasMoreLines()
    {
        return moreLines;
    }

    public static boolean canScrollUp()
    {
        // True when earlier lines exist or when lastLine has been set below -1.
        if (lineIndex > 0 || lastLine < -1)
            return true;
        return false;
    }

    public final int getOffset()
    {
        if (!ScrollText.hasMoreLines() && ScrollText.isScrollable() || ScrollText.isDisabled())
            return 0xffffff80;
        return indent;
    }

    public final void init(long rect, int fontHeight, int maxWidth, int indent)
    {
        area         = rect;
        // boxWidth and boxHeight come from the rectangle's width and height. boxHeight is the
        // height limit for layout.
        boxWidth     = AppTHQblob.rectWidth(rect);
        // setText lays out using these sizes, so init must run before setText.
        boxHeight    = AppTHQblob.rectHeight(rect);
        this.fontHeight   = fontHeight;
        this.maxWidth     = maxWidth;
        lineIndex    = 0;
        lineStartOffset = 0;
        moreLines    = true;
        this.indent  = indent;
        // Cached lengths belong to the old box and width, so they are discarded.
        clearLineBreaks();
    }

    public final void setText(String str)
    {
        ScrollText.text = str;
        textLength = str.length();

        int i = str.length() - 1;
        // Trailing '|' and spaces are dropped from textLength. For example, "Hi| " gives 2, and a
        // text made only of those gives 0, which lays out no lines.
        while (i >= 0)
        {
            char ch = str.charAt(i);
            if (ch != '|')
            {
                if (ch != ' ')
                    break;
            }
            textLength--;
            i--;
        }

        multiline = AppTHQblob.isMultiline(str);
        // The cache is cleared and the state reset before layout, so no length from the previous
        // text is reused.
        clearLineBreaks();
        resetState();
        layoutLines();
    }

    public static String getText()
    {
        return text;
    }

    public static void clearText()
    {
        ScrollText.text = null;
        textLength   = 0;
    }

    public final void update()
    {
        pollInput();
    }

    private void layoutLines()
    {
        // A line is kept only if it still fits. With boxHeight 60 and 20-pixel lines, y goes 20,
        // 40, 60: alignment 1 rejects the third line and the others keep it. The rejected line
        // leaves y at or past boxHeight, which ends the loop.
        int y = lastLine + 1;
        lineCount = 0;
        computeStartOffset();
        int pos = lineStartOffset;
        int h = -1;
        while (pos < textLength && y < boxHeight && lineIndex + lineCount < MAX_LINES)
        {
            // h carries the previous line's result into the next call, starting at -1.
            h = AppTHQblob.nextLineFont(h, text, pos, maxWidth, fontHeight);
            if (lineBreaks[lineIndex + lineCount] < 0)
                lineBreaks[lineIndex + lineCount] = (short) AppTHQblob.measureLine(h, boxWidth, text, pos);
            y = y + AppTHQblob.lineHeight(h);
            // Alignment 1 requires a line to end strictly above boxHeight; other values allow
            // touching it.
            if (alignment == 1 ? y < boxHeight : y <= boxHeight)
            {
                pos += lineBreaks[lineIndex + lineCount];
                lineCount++;
            }
        }
        // More text counts only while the cache still has room, since lines past MAX_LINES can
        // never be shown.
        if (pos < textLength && lineIndex + lineCount < MAX_LINES)
            setHasMore(true);
        else
            setHasMore(false);
    }

    private static void computeStartOffset()
    {
        lineStartOffset = 0;
        // This depends on every line before lineIndex having been measured by an earlier layout.
        for (int i = 0; i < lineIndex; i++)
            lineStartOffset += lineBreaks[i];
    }

    private void pollInput()
    {
        int a;
        // A negative result means the 800-tick repeat delay has not passed; otherwise the value
        // becomes the new lastTick in moveLine.
        if ((a = AppTHQblob.repeatTime(lastTick, 800)) < 0)
            return;
        int k = AppTHQblob.getDirectionKey();
        moveLine(k, a);
    }

    // Steps back over previous lines while they fit, stopping at the second 'p' marker.
    private void trimLines()
    {
        int scanTo = lineStartOffset;
        int heightUsed = AppTHQblob.lineHeight(AppTHQblob.nextLineFont(-1, text, scanTo, maxWidth, fontHeight));

        boolean markerSeen = false;

        // Stops once the accumulated height exceeds boxHeight or the first line is reached.
        for (; heightUsed <= boxHeight && lineIndex > 0;
               heightUsed = heightUsed + AppTHQblob.lineHeight(AppTHQblob.nextLineFont(-1, text, scanTo, maxWidth, fontHeight)))
        {
            // The previous line starts its cached length earlier.
            int scanFrom = scanTo - lineBreaks[lineIndex - 1];

            int markerPos = AppTHQblob.indexOf(text, 'p', scanFrom, scanTo);
            // A second 'p' in a line stops the scan before that line, leaving it off the page.
            if (markerPos >= scanFrom && markerPos < scanTo)
            {
                if (markerSeen)
                {
                    return;
                }
                markerSeen = true;
            }

            lineIndex--;
            scanTo = scanFrom;
        }
    }

    private static void setHasMore(boolean a)
    {
        if (a != ScrollText.moreLines)
        {
            ScrollText.moreLines = a;
            AppTHQblob.markHudDirty();
        }
    }

    private static void clearLineBreaks()
    {
        for (int i = 0; i < MAX_LINES; i++)
            lineBreaks[i] = -1;
    }

    private static void resetState()
    {
        ScrollText.lineIndex        = 0;
        lineStartOffset = 0;
        ScrollText.moreLines     = true;
        lastLine        = -1;
        pendingScroll   = 0;
        scanIndex        = 0;
        pixelOffset     = 0;
        ScrollText.lastTick      = AppTHQblob.getTicks();
    }

    private void moveLine(int direction, int now)
    {
        int previous = lineIndex;
        if (direction == 1)
            lineIndex--;
        else if (direction == 4)
            lineIndex++;
        if (lineIndex < 0)
            lineIndex = 0;
        else if (lineIndex > previous && !ScrollText.hasMoreLines())
            lineIndex = previous;
        // Layout and repaint happen only on a real move, and only then is the repeat timer
        // restarted.
        if (lineIndex != previous)
        {
            layoutLines();
            AppTHQblob.setDirty(true);
            ScrollText.lastTick = now;
        }
    }
}
