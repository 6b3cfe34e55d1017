import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The rules battles rest on: rewards of a win, the super attack and its paid extra, the buy prompt
 * of the battle shop, and a lost battle. Battles start as the dialogs' inbattle command starts
 * them (an EnemyInit row in EnemyMgr.m_EnemyType, then m_InCombat); the last test ends the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleRulesTest
{
	/**
	 * One game serves all three rules in name order, so each starts where the one before left it;
	 * rule3 ends the game and must stay last.
	 */
	private static Object game;
	private static Object luo;

	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
		luo = ((Vector) Phone.get(game, "m_Hero.m_Heros")).elementAt(0);
	}

	private static int gi(String path) throws Exception
	{
		return Phone.getInt(game, path);
	}

	/** A fresh hero against the EnemyInit row. */
	private static void start(int row) throws Exception
	{
		// Recover comes first so the hero enters fresh, whatever the earlier test's battle left
		// him.
		Phone.call(Phone.get(game, "m_Hero"), "Recover");
		// The row must be in place before m_InCombat is set, as the inbattle command does it,
		// since the flag is what starts the battle.
		Phone.set(Phone.get(game, "m_EnemyMgr"), "m_EnemyType", row);
		Phone.set(game, "m_InCombat", true);
	}

	/** A battle as start begins it, up to the first command bar. */
	private static Vector battle(int row) throws Exception
	{
		start(row);
		waitCommand();
		return (Vector) Phone.get(game, "m_EnemyMgr.m_Enemy");
	}

	private static void waitCommand() throws Exception
	{
		// Frame state 1 is the battle; hero state 3 with UI state 2 is the command bar at rest.
		// The 60 s leave room for the enemies' turn.
		Phone.waitFor("the command bar", 60000, () -> gi("m_FrameState") == 1 && gi("m_Hero.m_State") == 3
				&& gi("m_UI.m_BattleState") == 2);
	}

	private static int bag(int id) throws Exception
	{
		return (Integer) Phone.call(Phone.get(game, "m_ItemMgr"), "CheckItemInBag", id);
	}

	@Test
	public void rule1TheChosenTargetIsStruckRewardsArePaidOnceEveryRate0DropFalls() throws Exception
	{
		// row 3: an eagle and a flower; enemy.txt gives both 240 at rate 0, and the roll may add more
		Vector enemies = battle(3);
		Object mgr = Phone.get(game, "m_EnemyMgr");
		// 42 is the battle's gold: the eagle alone pays 20 in BattleTest, so the flower pays 22.
		assertEquals(42, Phone.getInt(mgr, "m_GoldDrop"));
		// 2, right: the cursor moves to the flower; fire strikes it, not the eagle
		Phone.press(50);
		// The cursor must be at rest (m_MoveDone 0) before the right key moves it to the flower.
		Phone.waitFor("the target", 10000, () -> gi("m_Hero.m_State") == 6 && gi("m_UI.m_MoveDone") == 0);
		Phone.press(-4);
		assertEquals(1, gi("m_Hero.m_ChooseIndex"));
		Phone.press(-5);
		Object flower = enemies.elementAt(1);
		Phone.waitFor("the blow", 10000, () -> Phone.getInt(flower, "HP") < 150);
		assertEquals(150, Phone.getInt(enemies.elementAt(0), "HP"));
		waitCommand();
		// a second stack for sure, as a drop roll adds one
		Phone.call(mgr, "AddItemToDrop", 16);
		// Read before the win because the drop roll varies; the asserts compare with these values
		// and m_SoulDrop, not with fixed numbers.
		int gold = gi("m_Hero.m_Gold");
		int soul = gi("m_Hero.m_SoulStone");
		int soulDrop = Phone.getInt(mgr, "m_SoulDrop");
		int knives = bag(16);
		Phone.winBattle(game, enemies);
		assertEquals("240 once per enemy", 2, bag(240));
		assertEquals(knives + 1, bag(16));
		assertEquals("the gold once, whatever the stacks", gold + 42, gi("m_Hero.m_Gold"));
		assertEquals(soul + soulDrop, gi("m_Hero.m_SoulStone"));
	}

	@Test
	public void rule2SuperNeedsFullRageAndAfterTheFirstAsksForThePaidExtra() throws Exception
	{
		Vector enemies = battle(0);
		// the bar starts on the shop: fire opens it, fire buys the first herb; without the gold the
		// buy prompt for gold (shop entry 3) waits for -6 or -7 (state 14); -7 goes back
		Phone.call(Phone.get(game, "m_Hero"), "ChangeGold", -gi("m_Hero.m_Gold"));
		assertEquals(5, gi("m_UI.m_SelectIndex"));
		Phone.press(-5);
		Phone.waitFor("the shop", 10000, () -> gi("m_Hero.m_State") == 13 && gi("m_UI.m_MoveDone") == 0);
		Phone.press(-5);
		assertEquals(14, gi("m_Hero.m_State"));
		assertEquals(3, gi("m_ShopIndex"));
		Phone.press(-5);
		assertEquals("fire does nothing there", 14, gi("m_Hero.m_State"));
		Phone.press(-7);
		Phone.waitFor("the shop again", 4000, () -> gi("m_Hero.m_State") == 13);
		Phone.press(-7);
		waitCommand();

		// 6 short of rage: a warning, then the bar again
		Phone.press(54);
		assertEquals(11, gi("m_Hero.m_State"));
		Phone.waitFor("the warning to pass", 10000, () -> gi("m_Hero.m_State") == 3);
		// The refused press is not counted; the free super below takes the count to 1, and that
		// count is what makes the next super ask.
		assertEquals(0, Phone.getInt(Phone.cls("Soul"), "m_CountSuper"));

		// full rage: the first super is free; its six blows kill the eagle
		Phone.call(luo, "ChangeRP", 100);
		Object eagle = enemies.elementAt(0);
		Phone.press(54);
		Phone.waitFor("the target", 10000, () -> gi("m_Hero.m_State") == 6 && gi("m_UI.m_MoveDone") == 0);
		assertEquals(1, Phone.getInt(Phone.cls("Soul"), "m_CountSuper"));
		Phone.press(-5);
		Phone.waitFor("the super", 20000, () -> Phone.getInt(eagle, "HP") <= 0);
		// The eagle is dead already, so no enemy is handed over.
		Phone.winBattle(game, new Vector());

		// the next one asks for the paid extra (shop entry 10); unpaid it stays locked
		battle(0);
		Phone.call(luo, "ChangeRP", 100);
		Phone.press(54);
		assertEquals(14, gi("m_Hero.m_State"));
		assertEquals(10, gi("m_ShopIndex"));
		Phone.press(-6);
		// m_Continue is 1 while the billing request runs and 0 once it has answered.
		Phone.waitFor("the billing answer", 10000, () -> gi("m_Continue") == 0);
		assertEquals(14, gi("m_Hero.m_State"));
		assertFalse((Boolean) Phone.get(Phone.cls("Soul"), "m_SuperAttack"));
		Phone.press(-7);
		Phone.waitFor("the bar again", 4000, () -> gi("m_Hero.m_State") == 3);
		// Won so that the next test begins on the map.
		Phone.winBattle(game, (Vector) Phone.get(game, "m_EnemyMgr.m_Enemy"));
	}

	@Test
	public void rule3ADeadPartyGetsTheReviveOfferAndMinus7LeadsToTheTitle() throws Exception
	{
		// row 58: two sword demons of level 5; the hero rests (5) until their blows kill him
		start(58);
		Phone.waitFor("the revive offer", 60000, () -> {
			// Keys go in only at the bar at rest, so none lands while the enemies act.
			if (gi("m_Hero.m_State") == 3 && gi("m_UI.m_BattleState") == 2)
			{
				Phone.press(53);
			}
			// Frame state 6 is the revive offer.
			return gi("m_FrameState") == 6;
		});
		assertEquals(0, Phone.getInt(luo, "HP_Now"));
		assertEquals(0, Phone.getInt(Phone.cls("Soul"), "m_StillAlive"));

		// -6 buys the revival (paid extra 9): the billing stand-in answers unpaid, the offer stays
		Phone.press(-6);
		assertEquals(1, gi("m_Continue"));
		Phone.waitFor("the billing answer", 10000, () -> gi("m_Continue") == 0);
		assertEquals(6, gi("m_FrameState"));
		assertEquals(0, Phone.getInt(luo, "HP_Now"));

		// -7 gives up: back to the title
		Phone.press(-7);
		// MenuStage is the title menu, as CoverTest shows.
		Phone.waitFor("the title", 20000, () -> Phone.stage().getClass().getName().equals("MenuStage"));
	}
}
