import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The menu that -6 opens while walking (GameStage GAME_LOADUI, then GameUI state 1): its
 * status, magic, equipment, items, quest and system tabs, and the rules of its upgrades.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMenuTest
{
	/**
	 * One game for all four tests, run in name order; each leaves the map on screen for the next.
	 */
	private static Object game;
	private static Object ui;
	private static Object items;

	/**
	 * A new game past its opening, with what a player gathers first (the shortcut stands for walks,
	 * boxes and battles): 3 herbs, a sword of his level and one of level 5, the second hero in the
	 * party, and wounds.
	 */
	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
		ui = Phone.get(game, "m_UI");
		items = Phone.get(game, "m_ItemMgr");
		// Item 0 three herbs, 27 the sword of his level, 31 the level-5 sword.
		Phone.call(items, "AddItem", 0, 3);
		Phone.call(items, "AddItem", 27, 1);
		Phone.call(items, "AddItem", 31, 1);
		// the first weapon shows its topic card once
		Phone.waitFor("the topic card", 4000, () -> Phone.getInt(game, "m_FrameState") == 15 && Phone.getInt(game, "m_CountTopic") == 200);
		Phone.press(-7);
		Phone.waitFor("the map", 4000, () -> Phone.getInt(game, "m_FrameState") == 0);
		Phone.call(Phone.get(game, "m_Hero"), "HeroInTeam", 2, true);
		// 10 HP, so the herb's 100 can be seen.
		Phone.set(hero(0), "HP_Now", 10);
	}

	private static Object hero(int i) throws Exception
	{
		return ((Vector) Phone.get(game, "m_Hero.m_Heros")).elementAt(i);
	}

	private static int weapon(int i) throws Exception
	{
		Object unit = ((Object[]) Phone.get(hero(i), "m_Equipt"))[0];
		return unit == null ? -1 : Phone.getInt(unit, "m_Item.id");
	}

	private static int bag(int id) throws Exception
	{
		return (Integer) Phone.call(items, "CheckItemInBag", id);
	}

	private static Object skill(int hero, int i) throws Exception
	{
		return ((Vector[]) Phone.get(ui, "m_Magic"))[hero].elementAt(i);
	}

	private static void setHero(String field, int value) throws Exception
	{
		Phone.set(Phone.get(game, "m_Hero"), field, value);
	}

	private static void openMenu() throws Exception
	{
		Phone.press(-6);
		Phone.waitFor("the menu", 4000, () -> Phone.getInt(game, "m_FrameState") == 4);
	}

	/** Waits for a state of the menu that its update() sets. */
	private static void waitFor(String what, String field, int value) throws Exception
	{
		Phone.waitFor(what, 6000, () -> Phone.getInt(ui, field) == value);
	}

	/** Fire on a system item opens it. */
	private static void systemItem() throws Exception
	{
		Phone.press(-5);
		waitFor("the system item", "m_SystemState", 1);
	}

	@Test
	public void menuTabsUseItemsEquipUpgradeAndSystemItems() throws Exception
	{
		setHero("m_Gold", 100);
		setHero("m_SoulStone", 100);
		openMenu();
		assertEquals(1, Phone.getInt(ui, "m_State"));
		assertEquals("LoadUI lists the party", 2, ((Vector) Phone.get(ui, "m_Hero")).size());
		assertNotNull("InitMenu loaded the menu's images", Phone.get(ui, "UINormalBackImg"));

		// status: # switches hero
		Phone.press(35);
		// # wraps round the two heroes in the party.
		assertEquals(1, Phone.getInt(ui, "m_HeroIndex"));
		Phone.press(35);
		assertEquals(0, Phone.getInt(ui, "m_HeroIndex"));

		// items: an herb on the wounded hero
		int herbs = bag(0);
		// Left from status wraps round: 0, 5, 4, 3, the items tab.
		Phone.press(-3, 3);
		assertEquals(3, Phone.getInt(ui, "m_MenuNormalIndex"));
		Phone.press(-5);
		waitFor("choosing whom", "m_MenuItemState", 1);
		Phone.press(-5);
		waitFor("the herb's effect", "m_MenuItemState", 0);
		// 10 + 100 = 110.
		assertEquals(110, Phone.getInt(hero(0), "HP_Now"));
		assertEquals(herbs - 1, bag(0));

		// equipment: the list compares; a sword above his level gives the warning page
		Phone.press(-3);
		Phone.press(-5);
		waitFor("the list", "m_MenuEquiptState", 1);
		// Down to the level-5 sword, which he cannot wield yet.
		Phone.press(-2);
		Phone.press(-5);
		waitFor("the warning page", "m_MenuEquiptState", 3);
		assertEquals("位阶不足!", Phone.get(ui, "m_WarningInfo"));
		waitFor("the warning to pass", "m_MenuEquiptState", 1);
		assertEquals(-1, weapon(0));
		Phone.press(-1);
		Phone.press(-5);
		waitFor("the sword taken", "m_MenuEquiptState", 0);
		assertEquals(27, weapon(0));
		assertEquals("the sword left the bag", 0, bag(27));

		// * upgrades the sword as upgrade.txt says: 28 = 100 gold + sword 27
		Phone.press(42);
		assertEquals(4, Phone.getInt(ui, "m_State"));
		Phone.press(-5);
		Phone.waitFor("the upgrade", 4000, () -> Phone.getInt(ui, "m_UpgradeState") == 2);
		assertEquals(28, weapon(0));
		// 100 - 100 = 0.
		assertEquals(0, Phone.getInt(game, "m_Hero.m_Gold"));
		Phone.press(-5);
		Phone.press(-7);
		assertEquals(1, Phone.getInt(ui, "m_State"));

		// magic: * raises the skill's rank for COSTSOUL[0] soul stones, once confirmed (the fire
		// pressed on the page before must not carry over)
		Phone.press(-3);
		Object skill = skill(0, 0);
		int id = Phone.getInt(skill, "id");
		Phone.press(42);
		assertEquals(6, Phone.getInt(ui, "m_State"));
		assertEquals("waiting for the player", 0, Phone.getInt(ui, "m_UpgradeState"));
		assertEquals(1, Phone.getInt(skill, "rank"));
		Phone.press(-5);
		Phone.waitFor("the new rank", 4000, () -> Phone.getInt(ui, "m_UpgradeState") == 2);
		assertEquals(2, Phone.getInt(skill, "rank"));
		// 100 - COSTSOUL[0], which is 100, leaves 0.
		assertEquals(0, Phone.getInt(game, "m_Hero.m_SoulStone"));
		// Indexed by the skill's id, not by its place in the list.
		assertEquals("kept for the save", 2, ((int[]) Phone.get(Phone.cls("Soul"), "m_SaveDateSLevel1"))[id]);
		Phone.press(-7);

		// system: save is a paid extra, unpaid it opens its offer
		Phone.press(-3, 2);
		assertEquals(5, Phone.getInt(ui, "m_MenuNormalIndex"));
		Phone.press(-2);
		Phone.press(-5);
		Phone.waitFor("the save offer", 4000, () -> Phone.getInt(game, "m_FrameState") == 11);
		assertEquals(5, Phone.getInt(game, "m_ShopIndex"));
		Phone.press(-7);
		Phone.waitFor("the menu again", 4000, () -> Phone.getInt(game, "m_FrameState") == 4);

		// load: an empty slot gives the warning
		Phone.press(-2);
		systemItem();
		Phone.press(-5);
		waitFor("the warning", "m_SystemState", 2);
		assertEquals("该存档不存在", Phone.get(ui, "m_WarningInfo"));
		waitFor("the warning to pass", "m_SystemState", 1);
		Phone.press(-7);

		// volume, help and credits
		Phone.press(-2);
		systemItem();
		int volume = Phone.getInt(Phone.cls("Soul"), "Volume");
		Phone.press(-4);
		// One press right adds 10.
		assertEquals(volume + 10, Phone.getInt(Phone.cls("Soul"), "Volume"));
		Phone.press(-7);
		Phone.press(-2);
		systemItem();
		Phone.hold(-2, 600);
		assertTrue("the help scrolls", Phone.getInt(ui, "m_CountLine") > 0);
		Phone.press(-7);
		Phone.press(-2);
		systemItem();
		Phone.press(-2);
		assertEquals("the credits scroll", 1, Phone.getInt(ui, "m_CountLine"));
		Phone.press(-7);

		// resume closes the menu and frees its images
		Phone.press(-1, 5);
		// Up five times from the credits (5) to resume (0).
		assertEquals(0, Phone.getInt(ui, "m_index"));
		Phone.press(-5);
		Phone.waitFor("the map", 4000, () -> Phone.getInt(game, "m_FrameState") == 0);
		assertEquals(0, Phone.getInt(ui, "m_State"));
		assertNull("releaseMenu freed the menu's images", Phone.get(ui, "UINormalBackImg"));

		// -7 closes it too
		openMenu();
		Phone.press(-7);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
		assertNull(Phone.get(ui, "UISystem"));
	}

	@Test
	public void ruleUpgradesShortOfTheirCostChangeNothing() throws Exception
	{
		Phone.call(items, "AddItem", 70, 1);
		// One short of the 100 that staff 71 costs.
		setHero("m_Gold", 99);
		openMenu();
		// the second hero takes her staff 70; 71 would cost 100 gold
		Phone.press(-3, 4);
		Phone.press(35);
		Phone.press(-5);
		waitFor("the list", "m_MenuEquiptState", 1);
		Phone.press(-5);
		waitFor("the staff taken", "m_MenuEquiptState", 0);
		assertEquals(70, weapon(1));
		Phone.press(42);
		Phone.press(-5);
		waitFor("the warning", "m_UpgradeState", 3);
		waitFor("the warning to pass", "m_UpgradeState", 0);
		assertEquals(70, weapon(1));
		assertEquals(99, Phone.getInt(game, "m_Hero.m_Gold"));
		Phone.press(-7);

		// one soul stone short of the skill's next rank
		Phone.press(-3);
		Object skill = skill(0, 0);
		int rank = Phone.getInt(skill, "rank");
		// COSTSOUL is indexed rank - 1: rank 1 costs COSTSOUL[0].
		int cost = ((int[]) Phone.get(Phone.cls("SkillUpdate"), "COSTSOUL"))[rank - 1];
		setHero("m_SoulStone", cost - 1);
		Phone.press(42);
		Phone.press(-5);
		waitFor("the warning", "m_UpgradeState", 3);
		waitFor("the warning to pass", "m_UpgradeState", 0);
		assertEquals(rank, Phone.getInt(skill, "rank"));
		assertEquals(cost - 1, Phone.getInt(game, "m_Hero.m_SoulStone"));
		Phone.press(-7);
		// The first -7 leaves the magic page, the second closes the menu.
		Phone.press(-7);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
	}

	@Test
	public void ruleTwoFirstTimeCardsShowOneAfterTheOther() throws Exception
	{
		// a first weapon and a first armour at once, as one reward can give them
		int[] first = (int[]) Phone.get(Phone.cls("Soul"), "m_CountFirst");
		// 1 marks a first-time card as due; once shown it turns to 2.
		first[0] = 1;
		first[1] = 1;
		for (int card = 0; card < 2; card++)
		{
			Phone.waitFor("a card", 4000, () -> Phone.getInt(game, "m_FrameState") == 15);
			Phone.waitFor("the card grown", 4000, () -> Phone.getInt(game, "m_CountTopic") == 200);
			Phone.press(-7);
		}
		Phone.waitFor("play again", 4000, () -> Phone.getInt(game, "m_FrameState") == 0);
		assertEquals(2, first[0]);
		assertEquals(2, first[1]);
	}

	@Test
	public void ruleAWarningOverAnotherGoesBackToPlay() throws Exception
	{
		// The second warning comes while the first still shows; play must still come back once
		// both pass.
		Phone.call(ui, "Warning", "one");
		Phone.call(ui, "Warning", "two");
		Phone.waitFor("the warnings to pass", 6000, () -> Phone.getInt(ui, "m_State") == 0);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
	}
}
