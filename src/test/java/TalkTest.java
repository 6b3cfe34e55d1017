/*
 * Starts a new game and walks the hero right to column 16, then down until NPC 35 can talk. Fire
 * opens his dialog from a dialognpc35_ script with a choice at id 0. An invalid answer leaves the
 * choice open, while '2' shows reply id 2. A last fire closes the dialog, returns the frame state
 * and the NPC's state to 0, and frees the hero to walk left again.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * Fire beside NPC 35 (cell (16, 12) of the first map) opens his choice dialog; it takes
 * only a digit of one of its answers, shows the answer's reply, closes with fire, and the hero
 * walks on.
 */
public class TalkTest
{
	@Test
	public void fireBesideAnNpcOpensItsDialogAndADigitAnswers() throws Exception
	{
		Object game = Phone.newGame();
		Phone.skipDialogs(game);
		Object npc = npc(game, 35);
		Phone.walk("right to the disciple's column", -4, () -> Phone.heroCell(game)[0] >= 16);
		Phone.walk("down until he can talk", -2, () -> (Boolean) Phone.get(npc, "m_CanTalk"));
		// Confirms that no dialog is open before fire, so the press below is what opens it.
		assertFalse((Boolean) Phone.get(game, "m_InDialog"));

		Phone.press(-5);
		Phone.waitFor("his dialog", 3000, () -> (Boolean) Phone.get(game, "m_InDialog"));
		Object dialog = Phone.get(Phone.cls("Soul"), "m_Dialog");
		assertTrue(((String) Phone.get(dialog, "dialogText")).startsWith("script/dialog/dialognpc35_"));
		// m_NPC.m_InDialog holds the index of the talking NPC in the m_NPC.m_NPC list, not its id.
		assertEquals("the talking NPC is his", npc, ((Vector) Phone.get(game, "m_NPC.m_NPC"))
				.elementAt(Phone.getInt(game, "m_NPC.m_InDialog")));
		assertEquals("a choice", 1, Phone.getInt(dialog, "prevDialog.type"));
		assertEquals(0, Phone.getInt(dialog, "prevDialog.id"));

		Phone.press(-5);
		Phone.press('3');
		// The choice has two answers, so neither the extra fire nor '3' moves it off id 0.
		assertEquals("fire and a digit past the two answers leave the choice open", 0,
				Phone.getInt(dialog, "prevDialog.id"));
		Phone.press('2');
		Phone.waitFor("the second answer's reply", 3000, () -> Phone.getInt(dialog, "prevDialog.id") == 2);
		assertEquals(0, Phone.getInt(dialog, "prevDialog.type"));

		Phone.press(-5);
		Phone.waitFor("the dialog to close", 3000, () -> !(Boolean) Phone.get(game, "m_InDialog"));
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
		Phone.waitFor("the NPC back to normal", 3000, () -> Phone.getInt(npc, "m_State") == 0);
		// Walking left to column 14 or less shows that the keys reach the hero again once the
		// dialog has closed.
		Phone.walk("the hero to walk on", -3, () -> Phone.heroCell(game)[0] <= 14);
	}

	private static Object npc(Object game, int id) throws Exception
	{
		for (Object npc : (Vector) Phone.get(game, "m_NPC.m_NPC"))
		{
			if (Phone.getInt(npc, "m_ID") == id)
			{
				return npc;
			}
		}
		// Fails the test at once when no NPC has the id, instead of returning null to the caller.
		throw new AssertionError("no NPC " + id + " on the map");
	}
}
