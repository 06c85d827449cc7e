// Media player for one SoundTrack. The playback itself is left to the
// platform-specific subclass; this class keeps the state and volume logic,
// including the edge case of 0 volume.
public abstract class SoundPlayer
{
    public  SoundTrack    track;
    /**
     * One of the STATE constants; play and setVolume set STATE_VOLUME.
     */
    private int           state;
    /**
     * Set by play; getDuration compares the current ticks with startTime plus half of duration.
     */
    private int           startTime;
    private int           duration;
    /**
     * level is the last requested level, and targetLevel is the level last sent toward the player.
     */
    public  int           level;
    private int           targetLevel;

    public abstract void   setPlayerVolume(int vol);
    public abstract int    getMasterVolume();
    public abstract Object getPlayer();
    public abstract boolean isAudioEnabled();
    public abstract void   prepareTrack();
    public abstract void   releaseTrack();
    public abstract boolean doStart(int loop);
    public abstract void   doStop();

    private static final int STATE_STOPPED = 0;
    private static final int STATE_VOLUME  = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_SUSPENDED = 4;

    public final void setTrack(SoundTrack t)
    {
        // The current track is released only when a non-null track replaces it, and prepareTrack
        // runs in both cases.
        if (t != null)
            releaseTrack();

        track = t;
        prepareTrack();
    }

    /**
     * A looping track on the music channel (type 0) that was neither playing nor stopped ends up
     * suspended, so resumeIfReady can restart it. Every other track ends up stopped.
     */
    public final void refreshState(boolean topActivity)
    {
        int newState;
        if (track == null)
            return;

        // Defaults to stopped. halt runs before the assignment, so the state chosen here replaces
        // what halt leaves.
        newState = STATE_STOPPED;

        if (track.channelType == 0 && track.looping)
            if (state != STATE_PLAYING && state != STATE_STOPPED)
                newState = STATE_SUSPENDED;

        halt();

        state = newState;
    }

    public final void resumeIfReady()
    {
        if (state != STATE_SUSPENDED || track == null)
            return;

        int type = track.channelType;
        if (type == 2 && !AppTHQblob.isGuiSoundEnabled())
            return;
        if (type == 1 && !AppTHQblob.isSfxEnabled())
            return;
        if (type == 0 && !AppTHQblob.isMusicEnabled())
            return;

        play(0, level);
    }

    public final void setVolume(int vol)
    {
        // With the same target, the level is stored and the state is chosen by value: 0 stops, any
        // other value marks STATE_VOLUME.
        if (targetLevel == vol)
        {
            level = vol;
            state = (vol == 0) ? STATE_STOPPED : STATE_VOLUME;
        }
        else if (state == STATE_SUSPENDED)
        {
            // A suspended player only records the target, and the player's volume is left alone.
            targetLevel = vol;
        }
        else
        {
            state = STATE_VOLUME;
            updateVolume(vol);
            level = vol;
        }
    }

    public final boolean play(int loop, int startLevel)
    {
        level = startLevel;

        Object p = getPlayer();
        if (p == null)
            setTrack(track);

        state = STATE_VOLUME;
        // targetLevel is set before startPlayback, so doStart receives startLevel.
        targetLevel = startLevel;
        boolean started = startPlayback(targetLevel);

        startTime = AppTHQblob.getTicks();
        duration = loop;
        return started;
    }

    public final boolean startPlayback(int vol)
    {
        try
        {
            return doStart(vol);
        }
        catch (Exception e)
        {
            // Any exception from doStart is reported as a failed start.
            return false;
        }
    }

    public final void stop()
    {
        try
        {
            // The target is cleared before doStop, so it stays 0 even if doStop throws.
            targetLevel = 0;
            doStop();
        }
        catch (Exception e)
        {
        }
    }

    public final boolean isAudible(boolean countSuspended)
    {
        if (!countSuspended && state == STATE_SUSPENDED)
            return false;

        // True for a suspended track, a looping one not stopped, or any track with a player while
        // audio is enabled.
        if (track != null &&
            (  state == STATE_SUSPENDED ||
             ( state != STATE_STOPPED && track.looping ) ||
             ( getPlayer() != null && isAudioEnabled() )
            ))
            return true;
        else
            return false;
    }

    public final boolean isLoading()
    {
        // True only in a state not listed here, such as STATE_VOLUME, while isAudioEnabled is
        // false.
        if (    state == STATE_STOPPED
            ||  state == STATE_SUSPENDED
            ||  state == STATE_PLAYING
            ||  isAudioEnabled() )
            return false;

        return true;
    }

    public final void halt()
    {
        if (state == STATE_STOPPED)
            return;

        // A suspended player has nothing to stop, so only the state changes.
        if (state == STATE_SUSPENDED)
            state = STATE_STOPPED;
        else
        {
            state = STATE_STOPPED;
            stop();
        }
    }

    public final int getDuration()
    {
        if (state == STATE_STOPPED)
            return 0;

        if (state == STATE_PLAYING)
        {
            int t = AppTHQblob.getTicks();
            // For example, startTime 1000 and duration 4000 give an end of 3000; later ticks
            // return 0.
            int end = startTime + (duration >> 1);
            if (t > end)
                return 0;
        }

        return track.lengthMs;
    }

    public final int scaleVolume(int vol)
    {
        // For example, 50 with a master volume of 80 gives 40; 1 with master 50 gives 0 by integer
        // division before clampInt applies bounds 1 and 100.
        vol = vol * getMasterVolume();
        vol /= 100;
        return AppTHQblob.clampInt(vol, 1, 100);
    }

    public final void updateVolume(int vol)
    {
        targetLevel = vol;
        vol = scaleVolume(vol);
        setPlayerVolume(vol);
    }
}
