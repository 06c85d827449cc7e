/**
 * Immutable description of one sound. channelType selects which setting gates it in SoundPlayer.
 */
public final class SoundTrack
{
    public final int sourceId;     // source index
    public final int channelType;  // 0, 1 or 2
    public final int formatId;     // 1=MIDI, 2=WAV, 3=MP3, 4=OGG
    public final int lengthMs;     // playback length in ms
    public final boolean looping;
    public final int priority;
    public final int volume;

    public SoundTrack(int sourceId, int channelType, int formatId, int lengthMs, boolean looping, boolean preload, int priority, int volume)
    {
        this.sourceId = sourceId;
        this.channelType = channelType;
        this.formatId = formatId;
        this.looping = looping;
        this.lengthMs = lengthMs;
        this.priority = priority;
        this.volume = volume;
    }

    // MIME type for the format id, or null if the id is unknown.
    public final String getMimeType()
    {
        switch (formatId)
        {
            case 1: return "audio/midi";
            case 2: return "audio/x-wav";
            case 3: return "audio/mpeg";
            case 4: return "audio/ogg";
            default:
                return null;
        }
    }
}
