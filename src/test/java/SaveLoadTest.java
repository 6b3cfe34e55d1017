/*
 * Drives one running game through the Phone helper to test saving and loading. The three tests run
 * in name order and share the static game and saved fields: the first test saves into slot 2,
 * keeps a snapshot, and loads that slot from the title; the second test loads it from the menu;
 * the third test quits from whichever game stage is current. snapshot renders every value a save
 * keeps as text, so one string equality checks a whole load.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The save point NPC 97 on the courtyard (map B) saves through the menu's save
 * page into RMS (GameStage.SaveGame/SaveData); quitting to the title and loading the slot there
 * (MenuStage.loadSlot), or loading it from the menu's System tab (StageLoadThread), brings back the
 * game as it was saved; quitting to the title and choosing exit ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveLoadTest
{
	/**
	 * Reassigned after each load, because a load puts a new GameStage in place of the old one, and
	 * later tests must act on the new one.
	 */
	private static Object game;
	/** The game as it was saved. */
	private static String saved;

	/**
	 * Runs once for the class, so the hero's position, gold and saved slot carry over from one
	 * test method to the next.
	 */
	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
	}

	/** Everything a save keeps, read from the running game. */
	private static String snapshot(Object game) throws Exception
	{
		Class soul = Phone.cls("Soul");
		StringBuilder s = new StringBuilder();
		s.append("scene ").append(Phone.get(soul, "m_ScenceNum")).append(" map ").append(Phone.get(game, "m_Scence.m_MapID"));
		s.append(" story ").append(Phone.get(soul, "m_GameScence")).append('/').append(Phone.get(soul, "m_AnimIndex"));
		s.append(" hero ").append(Phone.get(game, "m_Hero.PosX")).append(',').append(Phone.get(game, "m_Hero.PosY"));
		s.append(" facing ").append(Phone.get(game, "m_Hero.m_Direction"));
		s.append(" camera ").append(Phone.get(game, "m_Scence.mapViewer.pixelX")).append(',').append(Phone.get(game, "m_Scence.mapViewer.pixelY"));
		s.append(" music ").append(Phone.get(soul, "m_RightNowSound"));
		s.append("\ngold ").append(Phone.get(game, "m_Hero.m_Gold")).append(" souls ").append(Phone.get(game, "m_Hero.m_SoulStone"));
		s.append(" jade ").append(Phone.get(game, "m_Hero.m_Upgrade"));
		Vector heroes = (Vector) Phone.get(game, "m_Hero.m_Heros");
		for (int i = 0; i < heroes.size(); i++)
		{
			Object h = heroes.elementAt(i);
			s.append("\nhero ").append(i).append(" party ").append(Phone.get(h, "m_InGroup"));
			s.append(" exp ").append(Phone.get(h, "Exp_Total")).append(" lv ").append(Phone.get(h, "LV"));
			s.append(" hp ").append(Phone.get(h, "HP_Now")).append('/').append(Phone.get(h, "HP_Total"));
			s.append(" sp ").append(Phone.get(h, "SP_Now")).append('/').append(Phone.get(h, "SP_Total"));
			s.append(" ap ").append(Phone.get(h, "AP")).append(" rp ").append(Phone.get(h, "RP"));
			s.append(" super rank ").append(Phone.get(h, "m_SuperSkill.rank")).append(" equipment");
			Object[] equipment = (Object[]) Phone.get(h, "m_Equipt");
			for (int e = 0; e < equipment.length; e++)
			{
				// An empty equipment slot is written as -1, so each id stays at its slot's
				// position in the text.
				s.append(' ').append(equipment[e] == null ? -1 : Phone.getInt(equipment[e], "m_Item.id"));
			}
		}
		String[] lists = { "m_ItemWeapon", "m_ItemDefence", "m_ItemJewelry", "m_ItemAttack", "m_ItemHeal", "m_ItemBuf",
				"m_ItemCollection", "m_ItemKey" };
		for (int l = 0; l < lists.length; l++)
		{
			Vector list = (Vector) Phone.get(game, "m_ItemMgr." + lists[l]);
			String[] units = new String[list.size()];
			for (int i = 0; i < units.length; i++)
			{
				units[i] = Phone.get(list.elementAt(i), "m_Item.id") + "x" + Phone.get(list.elementAt(i), "m_Count");
			}
			// Sorted so that only the contents of each list matter, not the order of its stacks;
			// for example "27x1" and "0x3" always come out as [0x3, 27x1].
			Arrays.sort(units);
			s.append('\n').append(lists[l]).append(' ').append(Arrays.toString(units));
		}
		s.append("\nquest ").append(Phone.get(game, "m_Quest.m_QuestID"));
		Vector quests = (Vector) Phone.get(game, "m_Quest.m_QuestsNow");
		for (int i = 0; i < quests.size(); i++)
		{
			Object q = quests.elementAt(i);
			s.append(" task ").append(Phone.get(q, "m_Task.id")).append(" done ").append(Phone.get(q, "m_Finished"));
			s.append(" kills ").append(Arrays.toString((int[]) Phone.get(q, "m_KillNow")));
			s.append(" items ").append(Arrays.toString((int[]) Phone.get(q, "m_CollectionNow")));
		}
		// deepToString is needed to print the nested arrays' contents rather than their
		// identities.
		s.append("\nsecrets ").append(Arrays.deepToString((Object[]) Phone.get(Phone.cls("GameData"), "SecretInMap")));
		return s.toString();
	}

	private static void openSystemTab(Object game) throws Exception
	{
		Phone.press(-6);
		// The menu is open once FrameState reads 4.
		Phone.waitFor("the menu", 4000, () -> Phone.getInt(game, "m_FrameState") == 4);
		// One step left from the tab the menu opens on must land on tab 5, the system tab; the
		// assert stops the test early if it does not.
		Phone.press(-3);
		assertEquals(5, Phone.getInt(game, "m_UI.m_MenuNormalIndex"));
	}

	/** System tab, last item: quit to the title, whose music question shows. */
	private static Object quitToTitle(Object game) throws Exception
	{
		openSystemTab(game);
		// From the system tab's first item, up must reach item 6, the quit entry.
		Phone.press(-1);
		assertEquals(6, Phone.getInt(game, "m_UI.m_index"));
		Phone.press(-5);
		Phone.waitFor("GAME_QUIT", 4000, () -> Phone.getInt(game, "m_FrameState") == 7);
		// The title counts as reached once the current stage's class is MenuStage.
		Phone.waitFor("the title", 10000, () -> Phone.stage().getClass().getName().equals("MenuStage"));
		Object menu = Phone.stage();
		assertEquals(8, Phone.getInt(menu, "m_FrameState"));
		// The title first shows its music question in FrameState 8. This key answers it, moving to
		// the intro (0), and fire then moves to the title menu (1).
		Phone.press(-6);
		Phone.waitFor("the intro", 3000, () -> Phone.getInt(menu, "m_FrameState") == 0);
		Phone.press(-5);
		Phone.waitFor("the title menu", 3000, () -> Phone.getInt(menu, "m_FrameState") == 1);
		return menu;
	}

	/** The game stage that replaced old, once its player walks. */
	private static Object nextGame(Object old) throws Exception
	{
		// The check against old keeps the wait from ending on the stage being replaced. FrameState
		// 0 means the new stage is ready for walking.
		Phone.waitFor("the loaded game", 20000, () -> Phone.stage() != old && Phone.stage().getClass().getName().equals("GameStage")
				&& Phone.getInt(Phone.stage(), "m_FrameState") == 0);
		return Phone.stage();
	}

	@Test
	public void a_saveAtTheSavePointQuitAndLoadAtTheTitle() throws Exception
	{
		// what the first walks give: herbs and a sword, which he takes in the menu
		Object items = Phone.get(game, "m_ItemMgr");
		// AddItem takes an item id and a count: three of item 0 and one of item 27.
		Phone.call(items, "AddItem", 0, 3);
		Phone.call(items, "AddItem", 27, 1);
		// The topic card must reach FrameState 15 with its counter at 200 before the next key
		// press can dismiss it.
		Phone.waitFor("the topic card", 4000, () -> Phone.getInt(game, "m_FrameState") == 15 && Phone.getInt(game, "m_CountTopic") == 200);
		Phone.press(-7);
		Phone.press(-6);
		Phone.waitFor("the menu", 4000, () -> Phone.getInt(game, "m_FrameState") == 4);
		// Four steps left reach the tab where fire opens the weapon list, and a second fire equips
		// its first entry.
		Phone.press(-3, 4);
		Phone.press(-5);
		Phone.waitFor("the weapon list", 4000, () -> Phone.getInt(game, "m_UI.m_MenuEquiptState") == 1);
		Phone.press(-5);
		Phone.waitFor("the sword taken", 4000, () -> Phone.getInt(game, "m_UI.m_MenuEquiptState") == 0);
		Phone.press(-7);
		// and what a while of play gives (shortcuts by reflection)
		Vector heroes = (Vector) Phone.get(game, "m_Hero.m_Heros");
		Phone.call(Phone.get(game, "m_Hero"), "HeroInTeam", 2, true);
		Phone.set(heroes.elementAt(0), "HP_Now", 37);
		Phone.set(Phone.get(game, "m_Hero"), "m_SoulStone", 45);
		Phone.set(Phone.get(game, "m_Hero"), "m_Upgrade", 7);
		((int[]) Phone.get(Phone.cls("Soul"), "m_SaveDateSLevel1"))[16] = 2;
		Phone.set(Phone.get(heroes.elementAt(0), "m_SuperSkill"), "rank", 2);

		// to the courtyard, its secret spot (100 gold), then the save point
		Phone.walkTo(game, 6, 3);
		Phone.walkTo(game, 14, 3);
		Phone.walkTo(game, 14, 0);
		Phone.walkTo(game, 12, 14);
		Phone.press(-5);
		// The flag at [11][0] turns true once the spot pays out. Map index 11 is also the one
		// later stored for the slot.
		Phone.waitFor("the secret spot found", 4000, () -> ((boolean[][]) Phone.get(Phone.cls("GameData"), "SecretInMap"))[11][0]);
		assertEquals(100, Phone.getInt(game, "m_Hero.m_Gold"));
		Phone.walkTo(game, 8, 8);
		Object point = ((Vector) Phone.get(game, "m_NPC.m_NPC")).elementAt(0);
		assertEquals(97, Phone.getInt(point, "m_ID"));
		Phone.talkFromBelow(game, point);
		Phone.press(49);
		// it saves for free: the menu opens on the system tab's save page
		Phone.waitFor("the save page", 4000, () -> Phone.getInt(game, "m_FrameState") == 4);
		assertEquals(5, Phone.getInt(game, "m_UI.m_MenuNormalIndex"));
		assertEquals(1, Phone.getInt(game, "m_UI.m_index"));
		assertEquals(1, Phone.getInt(game, "m_UI.m_SystemState"));
		Phone.press(-1);
		assertEquals("up chooses the third slot", 2, Phone.getInt(game, "m_UI.m_SystemIndex"));
		// Taken before the fire that writes the save, so it records exactly the state the save
		// holds.
		saved = snapshot(game);
		Phone.press(-5);
		Phone.waitFor("the save", 6000, () -> Phone.getInt(game, "m_FrameState") == 0);
		// A map index and a non-empty time in entry 2 show that slot 2 was written.
		assertEquals(11, ((int[]) Phone.get(Phone.cls("Soul"), "m_MapIndex"))[2]);
		assertFalse("".equals(((String[]) Phone.get(Phone.cls("Soul"), "m_Time"))[2]));
		assertFalse("saving stays a paid extra", (Boolean) Phone.get(Phone.cls("Soul"), "m_CanSave"));

		// play on, quit to the title and load the slot there
		Phone.walkTo(game, 8, 12);
		// Gold is changed after saving, so the later snapshot comparison only passes if the load
		// restores the saved 100.
		Phone.set(Phone.get(game, "m_Hero"), "m_Gold", 5);
		Object menu = quitToTitle(game);
		// Holding right on the title moves menuIndex to 1, the load entry.
		Phone.hold(-4, 300);
		assertEquals(1, Phone.getInt(menu, "menuIndex"));
		Phone.press(-5);
		Phone.waitFor("the slots", 3000, () -> Phone.getInt(menu, "m_FrameState") == 7);
		Phone.press(-1);
		Phone.press(-5);
		game = nextGame(game);
		// The loaded stage reports m_LoadGame as 1.
		assertEquals(1, Phone.getInt(Phone.cls("Soul"), "m_LoadGame"));
		assertEquals(saved, snapshot(game));
	}

	@Test
	public void b_loadFromTheSystemTabBringsBackTheSave() throws Exception
	{
		Phone.walkTo(game, 5, 8);
		Phone.set(Phone.get(game, "m_Hero"), "m_Gold", 5);
		openSystemTab(game);
		// Two steps down from the system tab's first item reach the load entry, and fire then
		// shows the slots.
		Phone.press(-2, 2);
		Phone.press(-5);
		Phone.waitFor("the slots", 4000, () -> Phone.getInt(game, "m_UI.m_SystemState") == 1);
		Phone.press(-1);
		assertEquals(2, Phone.getInt(game, "m_UI.m_SystemIndex"));
		Phone.press(-5);
		game = nextGame(game);
		assertEquals(saved, snapshot(game));

		// with no quest under way, as after the last one, the save is written whole and keeps the quest done
		((Vector) Phone.get(game, "m_Quest.m_QuestsNow")).removeAllElements();
		Phone.call(game, "SaveGameTemp", 2);
		assertTrue(((boolean[]) Phone.get(Phone.cls("Soul"), "m_SaveDateBoolean"))[2]);
	}

	@Test
	public void c_quitToTitleThenExit() throws Exception
	{
		Object menu = quitToTitle(game);
		// Holding left on the title moves menuIndex to 5, the exit entry.
		Phone.hold(-3, 300);
		assertEquals(5, Phone.getInt(menu, "menuIndex"));
		Phone.press(-5);
		// The MIDlet counts as ended once the bridge's current MIDlet is no longer the one Phone
		// started.
		Phone.waitFor("the MIDlet to end", 5000, () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
	}
}
