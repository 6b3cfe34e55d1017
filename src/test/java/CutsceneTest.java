import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The <a> commands of the story dialogs, played by PAnimMgr: the opening of a new game;
 * the master's scene when task 2 is handed in (a scripted battle by inbattle, the dialog resumed
 * after the win, chapter 1 by nextscence), after which the player walks again; in chapter 1 the
 * master's last words end the game (gameend).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CutsceneTest
{
	/**
	 * One game for tests a, b and c in name order; each goes on where the one before stopped.
	 */
	private static Object game;

	private static Object soul() throws Exception
	{
		return Phone.cls("Soul");
	}

	private static int dialogId() throws Exception
	{
		return Phone.getInt(soul(), "m_Dialog.prevDialog.id");
	}

	private static int queued() throws Exception
	{
		Vector queue = (Vector) Phone.get(game, "m_Anim.m_PAnim");
		// -1 when the list is gone, as it is once the opening has released the commands.
		return queue == null ? -1 : queue.size();
	}

	private static int size(String path) throws Exception
	{
		return ((Vector) Phone.get(game, path)).size();
	}

	private static int[] camera() throws Exception
	{
		return new int[] { Phone.getInt(game, "m_Scence.mapViewer.pixelX"), Phone.getInt(game, "m_Scence.mapViewer.pixelY") };
	}

	private static Object npc(int id) throws Exception
	{
		for (Object npc : (Vector) Phone.get(game, "m_NPC.m_NPC"))
		{
			if (Phone.getInt(npc, "m_ID") == id)
			{
				return npc;
			}
		}
		return null;
	}

	private static void talkToMaster() throws Exception
	{
		Phone.walkTo(game, 8, 13);
		Phone.press(-5);
		Phone.waitFor("the master's words", 4000, () -> (Boolean) Phone.get(game, "m_InDialog"));
	}

	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
	}

	/**
	 * The opening: an anim-only entry takes no key while its commands run, one at a time, each
	 * until its own end; once its list is empty the dialog moves on by itself; the last entry
	 * releases the commands and gives the hero back where the opening found him.
	 */
	@Test
	public void a_commandListsRunToTheirEndThenReleaseThePlayer() throws Exception
	{
		assertEquals(5, Phone.getInt(game, "m_FrameState"));
		assertEquals(0, dialogId());
		assertTrue((Boolean) Phone.get(soul(), "m_Dialog.m_JustAnim"));
		// fire, pressed between two frames while the list runs, gives the dialog no cue to move on
		Object canvas = Phone.get(Phone.cls("ECanvas"), "instance");
		// Press, read and release happen in one onPhone call, so no frame runs between them and
		// m_Next shows only what the press itself did.
		assertTrue("fire does not cut the list short", Phone.onPhone(() -> {
			// Checked first: if the list had already ended, an untaken key would prove nothing.
			assertTrue("the list still runs", queued() > 0 && !(Boolean) Phone.get(soul(), "m_Next"));
			Phone.call(canvas, "keyPressed", -5);
			boolean taken = (Boolean) Phone.get(soul(), "m_Next");
			Phone.call(canvas, "keyReleased", -5);
			return !taken;
		}));
		assertEquals(0, dialogId());
		// No key is pressed here: the entry must move on by itself.
		Phone.waitFor("the first words, by themselves", 4000, () -> dialogId() == 1);
		assertTrue("darkscreen", (Boolean) Phone.get(game, "m_Anim.m_Dark"));
		assertEquals("stopsound", -1, Phone.getInt(soul(), "m_RightNowSound"));
		Phone.waitFor("the words taking fire", 4000, () -> {
			Phone.press(-5);
			return dialogId() == 2;
		});

		// the yard: setCamera, rollup, two disciples and a picture, a pan, then all put back
		Phone.press(-5);
		assertEquals(2, dialogId());
		assertTrue(queued() > 0);
		boolean set = false;
		// 999 starts above any camera x, so the first x seen at height 40 replaces it.
		int panned = 999;
		int actors = 0;
		int pics = 0;
		// Sampled every frame while entry 2 runs, as the camera, actors and picture are gone by
		// entry 3.
		while (dialogId() == 2)
		{
			int[] cam = camera();
			set |= cam[0] == 152 && cam[1] == 40;
			if (cam[1] == 40)
			{
				panned = Math.min(panned, cam[0]);
			}
			actors = Math.max(actors, size("m_Anim.m_ActionOne"));
			pics = Math.max(pics, size("m_Anim.m_Pics"));
			Phone.frame();
		}
		assertTrue("setCamera", set);
		// 152 - 6 * 16 = 56, so the pan must reach x 56 or less without leaving the map.
		assertTrue("moveCamera: 6 cells left", panned <= 152 - 6 * 16 && panned > 0);
		assertEquals("setaction", 2, actors);
		assertEquals("setpic", 1, pics);
		assertEquals(3, dialogId());
		assertFalse("rollup", (Boolean) Phone.get(game, "m_Anim.m_Dark"));
		assertEquals("playsound", 0, Phone.getInt(soul(), "m_RightNowSound"));
		assertEquals("clearobject", 0, size("m_Anim.m_ActionOne") + size("m_Anim.m_Pics"));
		assertArrayEquals("resetCamera", new int[] { 0, 48 }, camera());
		assertEquals("setspeed", 4, Phone.getInt(game, "m_Scence.speedX"));
		assertTrue("setHero", (Boolean) Phone.get(game, "m_Anim.m_HeroVisible"));

		Phone.skipDialogs(game);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
		assertEquals(-1, queued());
		// The cell the hero stood on when the opening began.
		assertArrayEquals(new int[] { 6, 10 }, Phone.heroCell(game));
		Object quest = ((Vector) Phone.get(game, "m_Quest.m_QuestsNow")).elementAt(0);
		assertEquals("loadquest", 0, Phone.getInt(quest, "m_Task.id"));
		assertEquals("setquestfail", false, Phone.get(quest, "m_Finished"));
		Phone.walk("the hero to walk", -2, () -> Phone.heroCell(game)[1] > 10);
	}

	/**
	 * Handing in task 2 plays the master's scene: inbattle starts a battle with EnemyInit row 0
	 * and, after the win, the dialog goes on at the entry after it; nextscence moves to chapter 1;
	 * then the player walks again.
	 */
	@Test
	public void b_taskSceneBattleResumedAndNextChapterThenTheHeroWalks() throws Exception
	{
		// task 1 done, task 2 (two herbs) taken and the herbs held, as the quest flow leaves them
		Object quests = Phone.get(game, "m_Quest");
		Vector tasks = (Vector) Phone.get(quests, "m_Quests");
		Vector now = (Vector) Phone.get(quests, "m_QuestsNow");
		// Tasks 0 and 1 done and the current list emptied, as handing them in leaves it.
		Phone.call(tasks.elementAt(0), "setFinished");
		Phone.call(tasks.elementAt(1), "setFinished");
		now.removeAllElements();
		// LoadQuest leaves the task in m_ReadingTask; it is wrapped as a Quest by hand, then the
		// field is cleared.
		Phone.call(quests, "LoadQuest", 2);
		now.addElement(Phone.cls("Quest").getConstructor(Phone.cls("GameStage"), Phone.cls("ETask"))
				.newInstance(game, Phone.get(quests, "m_ReadingTask")));
		Phone.set(quests, "m_ReadingTask", null);
		Object bag = Phone.get(game, "m_ItemMgr");
		// Item 1, twice: the two herbs task 2 asks for.
		Phone.call(bag, "AddItem", 1, 2);

		talkToMaster();
		assertEquals(0, dialogId());
		Phone.waitFor("task 2 handed in: the offer of task 3", 4000, () -> {
			Phone.press(-5);
			return dialogId() == 31;
		});
		Phone.waitFor("the scene", 4000, () -> {
			Phone.press(-5);
			return dialogId() == 110;
		});
		assertEquals("settopre", 5, Phone.getInt(game, "m_FrameState"));
		Phone.waitFor("the herbs handed in", 4000, () -> (Integer) Phone.call(bag, "CheckItemInBag", 1) == 0);
		assertArrayEquals("setHeroPos", new int[] { 8, 13 }, Phone.heroCell(game));
		Phone.waitFor("startanimdefault", 10000, () -> (Boolean) Phone.get(game, "m_Anim.m_IsAnimDefault"));
		assertEquals(11, size("m_Anim.m_ActionOne"));

		Phone.waitFor("the battle", 60000, () -> Phone.getInt(game, "m_FrameState") == 1
				&& size("m_EnemyMgr.m_Enemy") == 1);
		assertTrue((Boolean) Phone.get(game, "m_AnimCombat"));
		assertEquals("script/dialog/dialognpc36_0.txt", Phone.get(game, "m_DialogName"));
		// 111 is the entry after the inbattle one (110), where the dialog goes on after the win.
		assertEquals(111, Phone.getInt(game, "m_NextID"));
		assertFalse((Boolean) Phone.get(game, "m_InDialog"));
		// the eagle dies (as a blow would leave it); EnemyMgr ends the battle, the hero wins
		Phone.set(((Vector) Phone.get(game, "m_EnemyMgr.m_Enemy")).elementAt(0), "m_Died", true);
		Phone.waitFor("the dialog after the win", 30000, () -> {
			// The dialog flag alone is not enough; the frame state must have left the battle (1)
			// as well.
			if ((Boolean) Phone.get(game, "m_InDialog") && Phone.getInt(game, "m_FrameState") != 1)
			{
				return true;
			}
			Phone.press(-5);
			return false;
		});
		assertEquals(111, dialogId());
		assertFalse((Boolean) Phone.get(game, "m_AnimCombat"));

		Phone.waitFor("the hero's last words", 30000, () -> dialogId() == 112);
		// The third hero, index 2, has joined the party.
		assertTrue("herointeam", (Boolean) Phone.get(((Vector) Phone.get(game, "m_Hero.m_Heros")).elementAt(2), "m_InGroup"));
		assertNull("clearnpc: the master left", npc(36));
		assertEquals("nextscence", 1, Phone.getInt(soul(), "m_GameScence"));
		Phone.skipDialogs(game);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
		assertEquals(3, Phone.getInt(((Vector) Phone.get(quests, "m_QuestsNow")).elementAt(0), "m_Task.id"));
		int[] at = Phone.heroCell(game);
		// Up lowers the row; the row is taken before walking.
		Phone.walk("the hero to walk again", -1, () -> Phone.heroCell(game)[1] < at[1]);
	}

	/**
	 * Chapter 1 from the next map on: map B without NPC 34, the master back with his chapter-1
	 * dialog, whose gameend shows the end and goes back to the title.
	 */
	@Test
	public void c_chapterOneThenTheEnd() throws Exception
	{
		Phone.walkTo(game, 14, 1);
		Phone.walk("to map B", -1, () -> Phone.getInt(soul(), "m_ScenceNum") == 2 && Phone.getInt(game, "m_FrameState") == 0);
		assertNull(npc(34));
		assertNotNull(npc(31));
		Phone.walkTo(game, 1, 11);
		Phone.walk("back to map A", -3, () -> Phone.getInt(soul(), "m_ScenceNum") == 1 && Phone.getInt(game, "m_FrameState") == 0);
		talkToMaster();
		assertEquals("script/dialog/dialognpc36_2.txt", Phone.get(soul(), "m_Dialog.dialogText"));
		// A one-element array, so the lambda can set it.
		boolean[] end = { false };
		Phone.waitFor("the title", 30000, () -> {
			if (Phone.stage() != game)
			{
				return Phone.stage().getClass().getName().equals("MenuStage");
			}
			// The end page (frame state 13) only shows in passing, so it is sampled on every poll.
			end[0] |= Phone.getInt(game, "m_FrameState") == 13;
			// Fire only on the map, so no key reaches the end page or the title.
			if (Phone.getInt(game, "m_FrameState") == 0)
			{
				Phone.press(-5);
			}
			return false;
		});
		assertTrue("gameend: the end shown", end[0]);
	}
}
