import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * SoundPlayer on javax.microedition.media: one Player for the current track, made from the
 * resource /sound<sourceId>.wav.
 */
public final class MediaSound extends SoundPlayer
{
    private Player player;
    private VolumeControl volume;

    public void prepareTrack()
    {
        if (track == null)
            return;
        try
        {
            InputStream in = getClass().getResourceAsStream("/sound" + track.sourceId + ".wav");
            player = Manager.createPlayer(in, track.getMimeType());
            player.realize();
            player.setLoopCount(track.looping ? -1 : 1);
            volume = (VolumeControl) player.getControl("VolumeControl");
        }
        catch (Exception e)
        {
            // Without an audio device no player can be made, and the track stays silent.
            player = null;
            volume = null;
        }
    }

    public void releaseTrack()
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

    public boolean doStart(int vol)
    {
        if (player == null)
            return false;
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

    public void doStop()
    {
        if (player == null)
            return;
        try
        {
            player.stop();
        }
        catch (MediaException e)
        {
        }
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
