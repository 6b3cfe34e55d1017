import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The title menu, from the music question to exit. */
public class MenuTest
{
	@Test
	public void titleMenuPagesAndExit() throws Exception
	{
		Phone.start();
		Phone.waitFor("the title menu", 6000, () -> Phone.stage().getClass().getName().equals("MenuStage"));
		Object menu = Phone.stage();
		// State 8 asks about music, and -6 answers it (MusicTest checks the music then starts).
		assertEquals(8, Phone.getInt(menu, "m_FrameState"));
		Phone.press(-6);
		Phone.waitFor("the intro", 2000, () -> Phone.getInt(menu, "m_FrameState") == 0);
		// Fire ends the intro and shows the menu, state 1.
		Phone.press(-5);
		Phone.waitFor("the menu", 3000, () -> Phone.getInt(menu, "m_FrameState") == 1);

		// right walks through the six items and wraps, left walks back
		for (int i = 1; i <= 6; i++)
		{
			Phone.press(-4);
			// The sixth press wraps the index from 5 back to 0.
			assertEquals(i % 6, Phone.getInt(menu, "menuIndex"));
		}
		// Left from 0 wraps to 5.
		Phone.press(-3);
		assertEquals(5, Phone.getInt(menu, "menuIndex"));

		// volume page: right raises the volume, -7 goes back
		Phone.press(-3, 3);
		Phone.press(-5);
		Phone.waitFor("the volume page", 2000, () -> Phone.getInt(menu, "m_FrameState") == 4);
		int volume = Phone.getInt(Phone.cls("Soul"), "Volume");
		Phone.press(-4);
		// One right raises the volume by 10.
		assertEquals(volume + 10, Phone.getInt(Phone.cls("Soul"), "Volume"));
		Phone.press(-7);
		assertEquals(1, Phone.getInt(menu, "m_FrameState"));

		// story and controls text scrolls down while down is held
		Phone.press(-4);
		Phone.press(-5);
		Phone.waitFor("the story page", 2000, () -> Phone.getInt(menu, "m_FrameState") == 11);
		Phone.hold(-2, 600);
		assertTrue(Phone.getInt(menu, "m_CountLine") > 0);
		Phone.press(-7);

		// credits scroll down and back up
		Phone.press(-4);
		Phone.press(-5);
		Phone.waitFor("the credits", 2000, () -> Phone.getInt(menu, "m_FrameState") == 10);
		assertEquals(0, Phone.getInt(menu, "m_CountLine"));
		Phone.hold(-2, 600);
		int down = Phone.getInt(menu, "m_CountLine");
		assertTrue(down > 0);
		Phone.hold(-1, 300);
		assertTrue(Phone.getInt(menu, "m_CountLine") < down);
		Phone.press(-7);
		assertEquals(1, Phone.getInt(menu, "m_FrameState"));

		// exit ends the MIDlet
		Phone.press(-4);
		Phone.press(-5);
		Phone.waitFor("the MIDlet to end", 3000, () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
	}
}
