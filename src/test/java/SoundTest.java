/*
 * Checks music control through the in-game menu and the state rules of SoundPlayer. Recorder
 * overrides the platform hooks of SoundPlayer so that starts, stops and the last player volume can
 * be counted without an audio device. The first test puts a Recorder into AppTHQblob's private
 * players array by reflection and sets it back to null afterwards; the second drives Recorder and
 * MediaSound objects directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class SoundTest
{
    static final String[] ROOM = {"#####", "#...#", "#####"};

    /**
     * Stands in for the platform player (this machine has none) and records what SoundPlayer
     * asks of it.
     */
    static final class Recorder extends SoundPlayer
    {
        int starts;
        int stops;
        /**
         * Stays -1 until setPlayerVolume is called.
         */
        int volume = -1;

        public void setPlayerVolume(int vol)
        {
            volume = vol;
        }

        public int getMasterVolume()
        {
            return AppTHQblob.masterVolume;
        }

        public Object getPlayer()
        {
            // Returns itself, so there is always a non-null player object.
            return this;
        }

        public boolean isAudioEnabled()
        {
            return true;
        }

        public void prepareTrack()
        {
        }

        public void releaseTrack()
        {
        }

        public boolean doStart(int vol)
        {
            starts++;
            // Passes the start volume through updateVolume, which is how volume holds 60 after the
            // first play in the rules test.
            updateVolume(vol);
            return true;
        }

        public void doStop()
        {
            stops++;
        }
    }

    private static Field field(String name) throws Exception
    {
        Field f = AppTHQblob.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    void menuTurnsTheMusicOffAndOn() throws Exception
    {
        Recorder music = new Recorder();
        SoundPlayer[] players = (SoundPlayer[]) field("players").get(null);
        players[0] = music;
        try
        {
            Game.load("0 5000 1 120000 0", ROOM, "0 2 1 0\n");
            assertEquals(1, music.starts, "the level starts the music");
            // Key code -6 is sent raw, not through getKeyCode, and opens the menu.
            AppTHQblob.onKeyPressed(-6);
            Game.steps(1);
            // FIRE on the open menu toggles music, this first time off.
            Game.press(Game.FIRE);
            Game.steps(1);
            assertFalse(AppTHQblob.isMusicEnabled());
            assertEquals(1, music.stops, "turning music off halts it");
            AppTHQblob.onHide();
            AppTHQblob.onShow();
            assertEquals(1, music.starts, "showing the game does not start music that is off");
            Game.press(Game.FIRE);
            Game.steps(1);
            assertTrue(AppTHQblob.isMusicEnabled());
            assertEquals(2, music.starts, "turning it on resumes it");
            AppTHQblob.onHide();
            AppTHQblob.onShow();
            assertEquals(2, music.stops, "hiding halts the music");
            assertEquals(3, music.starts, "showing resumes it");

            // The menu opens again over a message; a tap outside its rows toggles nothing.
            AppTHQblob.queueMessageById(139, 0);
            AppTHQblob.onKeyPressed(-6);
            Game.steps(1);
            AppTHQblob.onKeyPressed(-6);
            Game.steps(1);
            // Pointer events at (1, 1) fall outside the menu's rows, so music stays on.
            AppTHQblob.onPointer(1, 1, 1);
            Game.steps(1);
            AppTHQblob.onPointer(1, 1, 4);
            assertTrue(AppTHQblob.isMusicEnabled());
        }
        finally
        {
            // The players slot and the menuOpen flag are static and seen by later tests, so both
            // are put back even if an assertion fails.
            players[0] = null;
            field("menuOpen").setBoolean(null, false);
        }
    }

    @Test
    void playerStateRules()
    {
        Recorder music = new Recorder();
        music.setTrack(new SoundTrack(0, 0, 2, 1000, true, true, 0, 60));
        assertEquals(0, music.getDuration(), "nothing left of a stopped track");
        // Playing at volume 60 sets Recorder.volume to 60 through doStart.
        music.play(0, 60);
        assertEquals(1000, music.getDuration());
        // Hiding suspends the looping music: it stops now and resumeIfReady starts it again.
        music.refreshState(false);
        assertEquals(1, music.stops);
        assertFalse(music.isAudible(false));
        assertTrue(music.isAudible(true));
        music.setVolume(30);
        assertEquals(60, music.volume, "a suspended player's volume is left alone");
        music.resumeIfReady();
        music.resumeIfReady();
        assertEquals(2, music.starts, "only a suspended track resumes");
        assertTrue(music.isAudible(false));
        AppTHQblob.masterVolume = 50;
        // 80 scaled by a master of 50 gives 40; the master is set back to 100 at once because it
        // is static and other tests read it.
        music.setVolume(80);
        AppTHQblob.masterVolume = 100;
        assertEquals(40, music.volume, "scaled by the master volume");
        music.setVolume(0);
        assertEquals(1, music.volume, "the player volume stays at least 1");
        music.setVolume(0);
        assertEquals(0, music.getDuration(), "volume 0 at target 0 counts as stopped");

        // An effect is stopped on hide, not suspended, and does not resume.
        Recorder fx = new Recorder();
        fx.setTrack(new SoundTrack(0, 1, 2, 200, false, true, 1, 80));
        fx.play(0, 80);
        fx.refreshState(false);
        fx.resumeIfReady();
        assertEquals(1, fx.starts);
        assertEquals(0, fx.getDuration());

        // Without an audio device no player is made: the start fails quietly and the track counts
        // as loading until halted.
        MediaSound media = new MediaSound();
        media.setTrack(new SoundTrack(0, 1, 2, 200, false, true, 1, 80));
        // Whether a platform player can be made decides every expected value below, so the test
        // holds on machines with or without audio.
        boolean device = media.getPlayer() != null;
        assertEquals(device, media.play(0, 80));
        assertEquals(!device, media.isLoading());
        assertEquals(device, media.isAudible(true));
        media.halt();
        assertFalse(media.isLoading());
    }
}
