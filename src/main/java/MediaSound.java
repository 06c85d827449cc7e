import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * SoundPlayer on javax.microedition.media: one Player for the current track, made from the
 * resource /sound<sourceId>.wav. A player that has stopped is let go, since some hosts close it
 * then, and the next play makes a new one.
 */
public final class MediaSound extends SoundPlayer implements PlayerListener
{
    private Player player;
    private VolumeControl volume;

    public synchronized void prepareTrack()
    {
        if (track == null)
            return;
        try
        {
            InputStream in = getClass().getResourceAsStream("/sound" + track.sourceId + ".wav");
            // A missing resource also ends in the catch below and leaves no player.
            player = Manager.createPlayer(in, track.getMimeType());
            // The listener is added before realize, so every later event reaches playerUpdate.
            player.addPlayerListener(this);
            player.realize();
            // A track plays once unless it loops.
            if (track.looping)
                player.setLoopCount(-1);
            // This may be null where the player has no volume control, which setPlayerVolume
            // allows for.
            volume = (VolumeControl) player.getControl("VolumeControl");
        }
        catch (Exception e)
        {
            // Without an audio device no player can be made, and the track stays silent.
            player = null;
            volume = null;
        }
    }

    public synchronized void releaseTrack()
    {
        if (player != null)
            player.close();
        player = null;
        volume = null;
    }

    public Object getPlayer()
    {
        return player;
    }

    /**
     * True while the track has a player, which it lacks where the machine has no audio device.
     */
    public boolean isAudioEnabled()
    {
        return player != null;
    }

    public synchronized boolean doStart(int vol)
    {
        if (player == null)
            return false;
        // The level is set before start, so the first samples play at it.
        updateVolume(vol);
        try
        {
            player.start();
            return true;
        }
        catch (MediaException e)
        {
            return false;
        }
    }

    public synchronized void doStop()
    {
        if (player == null)
            return;
        try
        {
            // A failed stop is ignored, and the player is kept for the next start.
            player.stop();
        }
        catch (MediaException e)
        {
        }
    }

    /**
     * Comes on the host's own thread, so the player is touched only under this object's lock. A
     * looping player that is still started at the end of its media goes on.
     */
    public synchronized void playerUpdate(Player p, String event, Object data)
    {
        // The identity check ignores events from an earlier player.
        if (p == player && END_OF_MEDIA.equals(event) && p.getState() != Player.STARTED)
            releaseTrack();
    }

    public void setPlayerVolume(int vol)
    {
        if (volume != null)
            volume.setLevel(vol);
    }

    public int getMasterVolume()
    {
        return AppTHQblob.masterVolume;
    }
}
