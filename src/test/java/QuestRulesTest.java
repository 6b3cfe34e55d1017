import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** QuestMgr.CheckQuest's talk, kill and collect rules, on a running game. */
public class QuestRulesTest
{
	/**
	 * Builds a new Quest around the task at index task of m_Quests, as an object of its own apart
	 * from the quests the game already tracks.
	 */
	private static Object quest(Object game, int task) throws Exception
	{
		Object etask = ((Vector) Phone.get(game, "m_Quest.m_Quests")).elementAt(task);
		return Phone.cls("Quest").getConstructor(Phone.cls("GameStage"), Phone.cls("ETask")).newInstance(game, etask);
	}

	/**
	 * The arguments go to CheckQuest in this order; here kind 0 is a talk with what as an index
	 * into m_NPC, kind 1 a kill with what as the monster type, and count is always -1.
	 */
	private static void check(Object game, int what, int kind, int count) throws Exception
	{
		Phone.call(Phone.get(game, "m_Quest"), "CheckQuest", what, kind, count);
	}

	@Test
	public void talkKillAndCollectFinishAQuestExactlyAtItsNeed() throws Exception
	{
		Object game = Phone.newGame();
		Phone.skipDialogs(game);
		Vector now = (Vector) Phone.get(game, "m_Quest.m_QuestsNow");
		Vector npcs = (Vector) Phone.get(game, "m_NPC.m_NPC");

		// talk (task 0, to NPC 36): another person leaves it open, the master finishes it
		Object talk = now.elementAt(0);
		for (int i = 0; i < npcs.size(); i++)
		{
			int id = Phone.getInt(npcs.elementAt(i), "m_ID");
			if (id != 36)
			{
				// The index into m_NPC is passed, not the NPC's m_ID.
				check(game, i, 0, -1);
				assertEquals("talking to " + id, false, Phone.get(talk, "m_Finished"));
			}
		}
		for (int i = 0; i < npcs.size(); i++)
		{
			if (Phone.getInt(npcs.elementAt(i), "m_ID") == 36)
			{
				check(game, i, 0, -1);
			}
		}
		assertEquals(true, Phone.get(talk, "m_Finished"));

		// kill (task 1: 3 of monster type 0) and collect (task 2: 2 of item 1) at once
		Object kill = quest(game, 1);
		Object collect = quest(game, 2);
		// With only these two in m_QuestsNow, every later check can reach no other quest.
		now.removeAllElements();
		now.addElement(kill);
		now.addElement(collect);
		int[] kills = (int[]) Phone.get(kill, "m_KillNow");
		// Monster type 4 must not count towards a task that needs type 0.
		check(game, 4, 1, -1);
		assertEquals(0, kills[0]);
		for (int k = 1; k <= 4; k++)
		{
			check(game, 0, 1, -1);
			// The count stops at the need: the fourth kill still reads 3.
			assertEquals(Math.min(k, 3), kills[0]);
			assertEquals(k >= 3, Phone.get(kill, "m_Finished"));
		}
		assertEquals(false, Phone.get(collect, "m_Finished"));

		// items come in through the bag, as drops, boxes and shops add them
		Object bag = Phone.get(game, "m_ItemMgr");
		assertEquals(0, Phone.call(bag, "CheckItemInBag", 1));
		// Five of item 2 must not count for item 1, which the bag holds none of.
		Phone.call(bag, "AddItem", 2, 5);
		assertEquals(false, Phone.get(collect, "m_Finished"));
		Phone.call(bag, "AddItem", 1, 1);
		assertEquals(1, ((int[]) Phone.get(collect, "m_CollectionNow"))[0]);
		assertEquals(false, Phone.get(collect, "m_Finished"));
		Phone.call(bag, "AddItem", 1, 1);
		assertEquals(2, ((int[]) Phone.get(collect, "m_CollectionNow"))[0]);
		assertEquals(true, Phone.get(collect, "m_Finished"));
		assertEquals(3, kills[0]);
	}
}
