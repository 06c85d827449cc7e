/*
 * Measures running time that excludes pauses, from the system clock or from a parent watch's
 * elapsedMs. state is 0 when reset, 1 when running and 2 when paused. elapsedMs changes only in
 * start, pause, reset and updateElapsed.
 */
import java.util.Random;

public final class Stopwatch
{
    public int  elapsedMs;
    private long pausedTotal;
    private long pausedAt;
    private long startedAt;
    private int  state;
    private Stopwatch parent;

    public static Random random = new Random();

    public static final long currentTime()
    {
        return systemTime();
    }

    public static final int randomInt()
    {
        return random.nextInt();
    }

    private static long systemTime()
    {
        return System.currentTimeMillis();
    }

    private final long readClock()
    {
        if (parent == null)
            return currentTime();
        else
            return parent.elapsedMs;
    }

    public Stopwatch(Stopwatch parent)
    {
        state = 0;
        this.parent = parent;
    }

    public final void start()
    {
        long t = readClock();

        switch (state)
        {
            case 0:
                startedAt = t;
                break;
            case 2:
                // For example, start at 1000, pause at 3000 and resume at 5000 add 2000 to
                // pausedTotal; at 6000, elapsedMs is 3000.
                pausedTotal += t - pausedAt;
                break;
            case 1:
                break;
            default:
                break;
        }

        state = 1;
        updateElapsed();
    }

    public final void pause()
    {
        // Only a running watch pauses; pausing again would count the pause as running time.
        if (state != 1)
            return;
        updateElapsed();
        pausedAt = readClock();
        state = 2;
    }

    public final void reset()
    {
        elapsedMs = 0;
        pausedAt = 0L;
        startedAt = 0L;
        pausedTotal = 0L;
        state = 0;
    }

    public final void updateElapsed()
    {
        switch (state)
        {
            case 1:
                long now = readClock();

                long total = now - startedAt;
                elapsedMs = (int)(total - pausedTotal);
                break;
            case 0:
            case 2:
            default:
                break;
        }
    }
}
