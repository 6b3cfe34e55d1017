/*
 * Checks that the title screen and each map play their MIDI files, through the game's media
 * module, at the volume the game keeps in Soul. One test goes from the music question through a
 * new game: it changes the volume with * and # while walking, then takes map A's exit and checks
 * that the new track keeps that volume while the old player is freed. A second test pauses and
 * resumes the MIDlet on the phone's event thread and checks that the same menu object and its
 * music carry on. Both look up players by resource name through player(), which returns null once
 * a track is freed.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * The title and each map play their MIDI through EMediaModMMAPI (SoundLoader,
 * EMediaPlayerMMAPI over MicroEmulator's player), and * and # change the volume while walking.
 */
public class MusicTest
{
	/** The MMAPI player the game keeps under that name, or null. */
	private static Player player(String name) throws Exception
	{
		Object media = Phone.call(Phone.get(Phone.cls("Soul"), "mediaMod"), "getPlayer", name);
		// mediaMod hands back its own wrapper; getPlayer on it unwraps the MMAPI Player. A null
		// wrapper means the track is not held.
		return media == null ? null : (Player) Phone.call(media, "getPlayer");
	}

	private static int level(String name) throws Exception
	{
		// Fails with a NullPointerException, rather than an assertion, if that track is no longer
		// held.
		return ((VolumeControl) player(name).getControl("VolumeControl")).getLevel();
	}

	@Test
	public void titleAndMapsPlayTheirMidiAndStarHashChangeTheVolume() throws Exception
	{
		Phone.start();
		Phone.waitFor("the title menu", 6000, () -> Phone.stage().getClass().getName().equals("MenuStage"));
		Object menu = Phone.stage();
		// The title track is already loaded while the music question is still on screen. It starts
		// only after the answer below.
		assertEquals("ready while it asks for music", Player.PREFETCHED, player("/res/midi/sorrow.mid").getState());
		Phone.press(-6);
		Phone.waitFor("the title music", 4000, () -> player("/res/midi/sorrow.mid").getState() == Player.STARTED);
		Phone.waitFor("the menu", 4000, () -> Phone.getInt(menu, "m_FrameState") == 1);
		Phone.press(-5);
		Phone.waitFor("the game stage", 8000, () -> Phone.stage().getClass().getName().equals("GameStage"));
		Object game = Phone.stage();
		assertNull("the title's music is freed", player("/res/midi/sorrow.mid"));
		Phone.waitFor("the opening", 8000, () -> (Boolean) Phone.get(game, "m_InDialog"));
		Phone.skipDialogs(game);

		// the first map plays track 0 at the chosen volume
		assertEquals(0, Phone.getInt(Phone.cls("Soul"), "m_RightNowSound"));
		assertEquals(Player.STARTED, player("/res/midi/stage1.mid").getState());
		int volume = Phone.getInt(Phone.cls("Soul"), "Volume");
		assertEquals(volume, level("/res/midi/stage1.mid"));
		// Key code 42 is '*', which lowers the volume by 10. The same level must reach the playing
		// player, not only Soul.Volume.
		Phone.press(42);
		assertEquals(volume - 10, Phone.getInt(Phone.cls("Soul"), "Volume"));
		assertEquals(volume - 10, level("/res/midi/stage1.mid"));
		assertTrue("the volume bar shows", Phone.getInt(game, "m_Count") > 0);
		// Key code 35 is '#'. Two presses move from volume - 10 to volume + 10.
		Phone.press(35);
		Phone.press(35);
		assertEquals(volume + 10, Phone.getInt(Phone.cls("Soul"), "Volume"));
		assertEquals(volume + 10, level("/res/midi/stage1.mid"));

		// the courtyard plays its own track, at that volume
		Phone.walkTo(game, 6, 3);
		Phone.walkTo(game, 14, 3);
		Phone.walkTo(game, 14, 0);
		assertEquals(1, Phone.getInt(Phone.cls("Soul"), "m_RightNowSound"));
		Phone.waitFor("the courtyard's music", 4000, () -> player("/res/midi/stage2.mid").getState() == Player.STARTED);
		// The new map's player starts at the volume changed on the old map.
		assertEquals(volume + 10, level("/res/midi/stage2.mid"));
		assertNull(player("/res/midi/stage1.mid"));
	}

	@Test
	public void aPauseStopsTheTitleMusicAndAResumeGoesOnWithTheSameMenuAndItsMusic() throws Exception
	{
		Phone.start();
		Phone.waitFor("the title menu", 6000, () -> Phone.stage().getClass().getName().equals("MenuStage"));
		Object menu = Phone.stage();
		Phone.press(-6);
		Phone.waitFor("the title music", 4000, () -> player("/res/midi/sorrow.mid").getState() == Player.STARTED);
		MIDletAccess access = MIDletBridge.getMIDletContext(Phone.midlet).getMIDletAccess();
		// pauseApp and startApp are run on the phone's event thread, as the emulator would call
		// them.
		Phone.onPhone(() -> {
			access.pauseApp();
			return true;
		});
		// A pause stops the title player back to PREFETCHED. It is not freed, since player() still
		// finds it.
		Phone.waitFor("the music to stop", 4000, () -> player("/res/midi/sorrow.mid").getState() == Player.PREFETCHED);
		Phone.onPhone(() -> {
			access.startApp();
			return true;
		});
		// Lets a frame be drawn after the resume, so the stage check sees the running state.
		Phone.frame();
		assertSame("the menu goes on", menu, Phone.stage());
		Phone.waitFor("the title music again", 4000, () -> player("/res/midi/sorrow.mid").getState() == Player.STARTED);
	}
}
