import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/** Quests offered by the master's dialog, moved on by talks and kills, shown in the menu, kept by the save. */
public class QuestTest
{
	/**
	 * Opens the menu by keys on its quest tab and returns the pixels of the part where the tab writes
	 * the task names, read from the game's own frame buffer (1 where a name is drawn).
	 */
	private static int[] questTab(Object game) throws Exception
	{
		// Key -6 opens the menu (frame state 4), four presses of -4 move from tab 0 to tab 4, and
		// -7 at the end returns to the map (frame state 0).
		Phone.press(-6);
		Phone.waitFor("the menu", 4000, () -> Phone.getInt(game, "m_FrameState") == 4);
		Phone.press(-4, 4);
		assertEquals(4, Phone.getInt(game, "m_UI.m_MenuNormalIndex"));
		// the part between the tab's two separators where ShowMenuQuest writes the names
		Object back = Phone.get(game, "m_UI.UINormalBackImg");
		// The background is centred on the 320x240 screen; a 300-pixel-wide one gives left = (320
		// - 300) / 2 + 6 = 16. The name area starts 38 pixels below its top and is 160x50.
		int left = (320 - (Integer) Phone.call(back, "getWidth")) / 2 + 6;
		int top = (240 - (Integer) Phone.call(back, "getHeight")) / 2;
		int[] px = Phone.screen(left, top + 38, 160, 50);
		int drawn = 0;
		// The first pixel is taken as the background colour; every pixel that differs from it
		// counts as drawn.
		int ground = px[0];
		for (int i = 0; i < px.length; i++)
		{
			px[i] = px[i] != ground ? 1 : 0;
			drawn += px[i];
		}
		assertTrue("the quest tab shows a task name", drawn > 0);
		Phone.press(-7);
		Phone.waitFor("the map", 4000, () -> Phone.getInt(game, "m_FrameState") == 0);
		return px;
	}

	private static Vector questsNow(Object game) throws Exception
	{
		return (Vector) Phone.get(game, "m_Quest.m_QuestsNow");
	}

	/** Walks by keys to the master (NPC 36) and talks to him; returns the dialog id shown. */
	private static int talkToMaster(Object game) throws Exception
	{
		Vector npcs = (Vector) Phone.get(game, "m_NPC.m_NPC");
		Object master = null;
		for (int i = 0; i < npcs.size(); i++)
		{
			if (Phone.getInt(npcs.elementAt(i), "m_ID") == 36)
			{
				master = npcs.elementAt(i);
			}
		}
		// The lambda needs a final copy; it stays null when no NPC has m_ID 36.
		final Object npc = master;
		Phone.waitFor("the master in reach", 20000, () -> {
			if ((Boolean) Phone.get(npc, "m_CanTalk"))
			{
				return true;
			}
			// down to the row above his (14), then right towards him
			int row = (Phone.getInt(game, "m_Hero.PosY") + Phone.getInt(game, "m_Scence.mapViewer.pixelY")) / 16;
			Phone.hold(row < 13 ? -2 : -4, 150);
			return false;
		});
		Phone.press(-5);
		Phone.waitFor("the dialog", 4000, () -> (Boolean) Phone.get(game, "m_InDialog"));
		// The dialog id comes from the static m_Dialog of Soul, not from the game stage.
		return Phone.getInt(Phone.cls("Soul"), "m_Dialog.prevDialog.id");
	}

	/**
	 * A battle with EnemyInit row 0 (one eagle), started as touching it does; the eagle is marked
	 * dead, and EnemyMgr's update ends it (a shortcut: BattleTest wins one by keys).
	 */
	private static void killEagle(Object game) throws Exception
	{
		// m_EnemyType picks the EnemyInit row, and setting m_InCombat starts the battle, whose
		// frame state is 1.
		Phone.set(Phone.get(game, "m_EnemyMgr"), "m_EnemyType", 0);
		Phone.set(game, "m_InCombat", true);
		Phone.waitFor("the battle", 20000, () -> Phone.getInt(game, "m_FrameState") == 1
				&& ((Vector) Phone.get(game, "m_EnemyMgr.m_Enemy")).size() == 1);
		Phone.set(((Vector) Phone.get(game, "m_EnemyMgr.m_Enemy")).elementAt(0), "m_Died", true);
		Phone.waitFor("the map after the win", 20000, () -> {
			if (Phone.getInt(game, "m_FrameState") == 0)
			{
				return true;
			}
			// Fire keeps being pressed until the map is back, so any screen after the win gets
			// dismissed.
			Phone.press(-5);
			return false;
		});
	}

	@Test
	public void masterOffersTaskKillsFinishItAndTheNextFollows() throws Exception
	{
		Object game = Phone.newGame();
		Phone.skipDialogs(game);
		// the opening took task 0: go and see the master
		assertEquals(1, questsNow(game).size());
		assertEquals(0, Phone.getInt(questsNow(game).elementAt(0), "m_Task.id"));
		int[] tab0 = questTab(game);

		// talking to him finishes task 0 and offers task 1: kill 3 eagles
		assertEquals(11, talkToMaster(game));
		Phone.skipDialogs(game);
		assertTrue((Boolean) Phone.call(((Vector) Phone.get(game, "m_Quest.m_Quests")).elementAt(0), "isFinished"));
		assertEquals(1, questsNow(game).size());
		Object quest = questsNow(game).elementAt(0);
		assertEquals(1, Phone.getInt(quest, "m_Task.id"));
		// The tab's pixels must differ once task 1 has replaced task 0.
		assertFalse(java.util.Arrays.equals(tab0, questTab(game)));
		assertEquals(12, talkToMaster(game));
		Phone.skipDialogs(game);

		for (int k = 1; k <= 3; k++)
		{
			killEagle(game);
			assertEquals(k, ((int[]) Phone.get(quest, "m_KillNow"))[0]);
			assertEquals(k == 3, Phone.get(quest, "m_Finished"));
			if (k == 1)
			{
				// saved with one eagle down, as the save point's dialog ends in
				Phone.call(game, "SaveGameTemp", 0);
			}
		}

		// reporting back plays the finished dialog, then the offer of task 2
		assertEquals(13, talkToMaster(game));
		Phone.press(-5);
		// After dialog 13 the next dialog must be 21, the offer of task 2.
		Phone.waitFor("the next task's offer", 4000, () -> Phone.getInt(Phone.cls("Soul"), "m_Dialog.prevDialog.id") == 21);
		Phone.skipDialogs(game);
		assertEquals(1, questsNow(game).size());
		assertEquals(2, Phone.getInt(questsNow(game).elementAt(0), "m_Task.id"));
		// m_QuestID follows the newest task id.
		assertEquals(2, Phone.getInt(game, "m_Quest.m_QuestID"));
		// task 1 is done: the master is back to his everyday words
		assertEquals(0, talkToMaster(game));
		Phone.skipDialogs(game);
		assertEquals(2, Phone.getInt(questsNow(game).elementAt(0), "m_Task.id"));

		// loading that save (System tab, load, slot 1) brings back task 1 with its one kill
		Phone.press(-6);
		Phone.waitFor("the menu", 4000, () -> Phone.getInt(game, "m_FrameState") == 4);
		Phone.press(-3);
		Phone.press(-2, 2);
		Phone.press(-5);
		Phone.press(-5);
		// keys pressed while the loading screen shows reach the leaving stage and must not stop the phone
		Phone.waitFor("the loading screen", 4000, () -> Phone.getInt(game, "m_FrameState") == 8);
		// The stage is compared by identity: the load replaces it with a new GameStage object.
		while (Phone.stage() == game)
		{
			Phone.press(-5);
		}
		Phone.waitFor("the loaded game", 30000, () -> Phone.stage() != game
				&& Phone.stage().getClass().getName().equals("GameStage")
				&& Phone.getInt(Phone.stage(), "m_FrameState") == 0);
		Object loaded = Phone.stage();
		Phone.press(-6);
		Phone.waitFor("the loaded game's menu", 4000, () -> Phone.getInt(loaded, "m_FrameState") == 4);
		// The save holds task 1 with one kill and task 0 finished; kills 2 and 3 and task 2 must
		// not survive the load.
		assertEquals(1, questsNow(loaded).size());
		quest = questsNow(loaded).elementAt(0);
		assertEquals(1, Phone.getInt(quest, "m_Task.id"));
		assertEquals(1, ((int[]) Phone.get(quest, "m_KillNow"))[0]);
		assertEquals(false, Phone.get(quest, "m_Finished"));
		assertTrue((Boolean) Phone.call(((Vector) Phone.get(loaded, "m_Quest.m_Quests")).elementAt(0), "isFinished"));
	}
}
