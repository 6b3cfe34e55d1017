import static org.junit.Assert.*;

import org.junit.Test;

/** A new game from the title menu runs the opening dialogs, then the hero is the player's. */
public class NewGameTest
{
	@Test
	public void newGameRunsTheOpeningThenGivesControl() throws Exception
	{
		Object game = Phone.newGame();
		// State 5 while the opening dialogs run.
		assertEquals(5, Phone.getInt(game, "m_FrameState"));
		assertTrue((Boolean) Phone.get(game, "m_InDialog"));
		assertEquals(2, Phone.getInt(game, "m_Scence.m_MapID"));
		Phone.skipDialogs(game);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
		assertEquals(2, Phone.getInt(Phone.cls("Soul"), "m_AnimIndex"));
		Phone.waitFor("the hero to walk", 3000, () -> {
			// Down is pressed again on each check until the hero faces down (direction 1).
			Phone.press(-2);
			return Phone.getInt(game, "m_Hero.m_Direction") == 1;
		});
	}
}
