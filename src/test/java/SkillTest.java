import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The heroes who join the party (HeroOne, HeroFemale1, HeroSister) cast their skills in
 * battle by keys (3 magic, fire on the skill, fire on the target), at rank 1 and at the rank the
 * menu raises for soul stones; costs and effects follow SkillUpdate's rank factors.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SkillTest
{
	private static Object game;
	/**
	 * cast[m_HeroID] holds the last rank that hero cast at; everyoneCasts waits for indexes 1 to
	 * 3.
	 */
	private static int[] cast = new int[4];

	/**
	 * A new game whose party has grown as the story grows it: the two heroes join as the
	 * herointeam command joins them (Hero.HeroInTeam), and the experience of earlier battles is
	 * counted in as a loaded save counts it (CheckExp1): the leader at level 3 (his first skill),
	 * the sister at level 4 (her first heal); the second hero starts with hers.
	 */
	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
		Object hero = Phone.get(game, "m_Hero");
		Phone.call(hero, "HeroInTeam", 2, true);
		Phone.call(hero, "HeroInTeam", 3, true);
		gainExp(0, 105);
		gainExp(2, 330);
		assertEquals(3, Phone.getInt(hero(0), "LV"));
		// The second hero is at level 3 without any experience set here.
		assertEquals(3, Phone.getInt(hero(1), "LV"));
		assertEquals(4, Phone.getInt(hero(2), "LV"));
	}

	private static void gainExp(int i, int exp) throws Exception
	{
		// Both Now_Exp and Exp_Total are set before CheckExp1.
		Phone.set(hero(i), "Now_Exp", exp);
		Phone.set(hero(i), "Exp_Total", exp);
		Phone.call(hero(i), "CheckExp1");
	}

	private static Object hero(int i) throws Exception
	{
		return ((Vector) Phone.get(game, "m_Hero.m_Heros")).elementAt(i);
	}

	private static int gi(String path) throws Exception
	{
		return Phone.getInt(game, path);
	}

	private static Object skill(Object hero, int i) throws Exception
	{
		// m_Magic is indexed by the hero's m_UIID, not by its place in the party.
		return ((Vector[]) Phone.get(game, "m_UI.m_Magic"))[Phone.getInt(hero, "m_UIID")].elementAt(i);
	}

	/** The party at full strength against the EnemyInit row, as the inbattle command starts it. */
	private static void battle(int row) throws Exception
	{
		// Recover refills the party before each battle, so SP can't run out between casts.
		Phone.call(Phone.get(game, "m_Hero"), "Recover");
		Phone.set(Phone.get(game, "m_EnemyMgr"), "m_EnemyType", row);
		Phone.set(game, "m_InCombat", true);
	}

	/** The hero whose command bar is up. */
	private static Object inCommand() throws Exception
	{
		// Frame state 1 is the battle, hero state 3 and battle state 2 show a command bar.
		Phone.waitFor("a command bar", 60000, () -> gi("m_FrameState") == 1 && gi("m_Hero.m_State") == 3
				&& gi("m_UI.m_BattleState") == 2);
		for (Object h : (Vector) Phone.get(game, "m_Hero.m_Heros"))
		{
			if ((Boolean) Phone.get(h, "m_InCommand"))
			{
				return h;
			}
		}
		throw new AssertionError("no hero in command");
	}

	/** 3, down to skill i, fire; the cursor's target chosen by the key given (0 none); fire. */
	private static void magic(int i, int targetKey) throws Exception
	{
		// Key 51 is '3', magic.
		Phone.press(51);
		Phone.waitFor("the skill list", 10000, () -> gi("m_Hero.m_State") == 7 && gi("m_UI.m_MoveDone") == 0
				&& gi("m_UI.m_BattleState") == 8);
		Phone.press(-2, i);
		Phone.press(-5);
		Phone.waitFor("the target", 10000, () -> gi("m_Hero.m_StateMagic") == 1 && gi("m_UI.m_MoveDone") == 0);
		if (targetKey != 0)
		{
			Phone.press(targetKey);
		}
		Phone.press(-5);
	}

	private static void waitDone(Object hero) throws Exception
	{
		Phone.waitFor("the skill to end", 30000, () -> !(Boolean) Phone.get(hero, "m_InCommand"));
	}

	/** Adds to the set the blow's damage and, as a critical hit, half again of it. */
	private static Vector hit(Vector totals, int damage)
	{
		// Every blow does at least 1. A critical hit adds half with integer division: 7 becomes
		// 10.
		damage = Math.max(1, damage);
		Vector next = new Vector();
		// Each blow doubles the possible totals; three blows give eight.
		for (Object t : totals)
		{
			next.addElement((Integer) t + damage);
			next.addElement((Integer) t + damage * 3 / 2);
		}
		return next;
	}

	/**
	 * Casts the hero's first attack skill on the first enemy and checks its cost and damage: the
	 * percent of AP rises by PRESENT, the flat part by ADDON percent, the mana by COSTSP percent a
	 * rank.
	 */
	private static void castFirstSkill(Object hero, int rank) throws Exception
	{
		Object s = skill(hero, 0);
		assertEquals(rank, Phone.getInt(s, "rank"));
		int[] ae = (int[]) Phone.get(s, "ae");
		int id = Phone.getInt(s, "id");
		int sp = Phone.getInt(hero, "SP_Now");
		int ap = Phone.getInt(hero, "AP");
		Object enemy = ((Vector) Phone.get(game, "m_EnemyMgr.m_Enemy")).elementAt(0);
		int dp = Phone.getInt(enemy, "DP");
		int hp = Phone.getInt(enemy, "HP");
		magic(0, 0);
		waitDone(hero);

		Class rule = Phone.cls("SkillUpdate");
		// At rank 1, more is 0, so the skill's base values apply.
		int more = rank - 1;
		// With mana 20 and COSTSP 10 at rank 2, the cost is 20 * 110 / 100 = 22.
		assertEquals("mana", Phone.getInt(s, "mana") * (100 + Phone.getInt(rule, "COSTSP") * more) / 100,
				sp - Phone.getInt(hero, "SP_Now"));
		// With ae[0] 120, PRESENT 10, rank 2 and AP 50, this gives (120 + 10) * 50 / 100 = 65.
		int percent = (ae[0] + Phone.getInt(rule, "PRESENT") * more) * ap / 100;
		int flat = ae[1] * (100 + Phone.getInt(rule, "ADDON") * more) / 100;
		Vector totals = new Vector();
		totals.addElement(0);
		switch (id)
		{
		case 0:
			// three blows, the last with the flat part
			totals = hit(hit(hit(totals, percent - dp), percent - dp), Math.max(1, percent - dp) + flat);
			break;
		case 4:
			// the second hero's wave leaves the enemy's DP aside
			totals = hit(totals, Math.max(1, percent) + flat);
			break;
		default:
			totals = hit(totals, Math.max(1, percent - dp) + flat);
			break;
		}
		int damage = hp - Phone.getInt(enemy, "HP");
		assertTrue("skill " + id + " at rank " + rank + " dealt " + damage + ", one of " + totals, totals.contains(damage));
		// Recording the rank makes everyoneCasts stop choosing this hero.
		cast[Phone.getInt(hero, "m_HeroID")] = rank;
	}

	/**
	 * Each of the three casts once at the given rank, the others rest; row 7 is two worms, given
	 * 999 HP here so that they take every blow whole and the damage shows in full.
	 */
	private static void everyoneCasts(int rank) throws Exception
	{
		battle(7);
		inCommand();
		for (Object enemy : (Vector) Phone.get(game, "m_EnemyMgr.m_Enemy"))
		{
			// With 999 HP no worm dies during the casts, so every blow lands in full.
			Phone.set(enemy, "HP", 999);
		}
		while (cast[1] != rank || cast[2] != rank || cast[3] != rank)
		{
			Object hero = inCommand();
			if (cast[Phone.getInt(hero, "m_HeroID")] == rank)
			{
				// Key 53 ('5') lets a hero who has already cast rest.
				Phone.press(53);
				waitDone(hero);
			}
			else
			{
				castFirstSkill(hero, rank);
			}
		}
		Phone.winBattle(game, (Vector) Phone.get(game, "m_EnemyMgr.m_Enemy"));
	}

	@Test
	public void joinedHeroesCastTheirSkillsAtRank1AndAtTheRankTheMenuRaises() throws Exception
	{
		everyoneCasts(1);

		// the menu's magic tab: * then fire raises the shown skill a rank for COSTSOUL[0] stones;
		// # turns to the next hero
		Phone.call(Phone.get(game, "m_Hero"), "ChangeSoul", 300);
		int soul = gi("m_Hero.m_SoulStone");
		Phone.press(-6);
		Phone.waitFor("the menu", 6000, () -> gi("m_FrameState") == 4);
		Phone.press(-4);
		assertEquals(1, gi("m_UI.m_MenuNormalIndex"));
		for (int i = 0; i < 3; i++)
		{
			// '*' (42) then fire raises the skill; '#' (35) turns to the next hero.
			Phone.press(42);
			Phone.press(-5);
			Phone.waitFor("the new rank", 6000, () -> gi("m_UI.m_UpgradeState") == 2);
			Phone.press(-7);
			Phone.press(35);
		}
		Phone.press(-7);
		Phone.waitFor("the map", 6000, () -> gi("m_FrameState") == 0);
		assertEquals("three times COSTSOUL[0]", soul - 300, gi("m_Hero.m_SoulStone"));

		everyoneCasts(2);
	}

	@Test
	public void ruleHealingAndItsCostFollowTheRank() throws Exception
	{
		battle(7);
		Object luo = hero(0);
		Object sister = hero(2);
		Object heal = null;
		// Rank 1, then rank 3.
		for (int rank = 1; rank <= 3; rank += 2)
		{
			Object hero = inCommand();
			while (hero != sister)
			{
				Phone.press(53);
				waitDone(hero);
				hero = inCommand();
			}
			// her list: her attack skill, then her heal; the cursor starts on her own slot (2) and
			// up turns it to the leader's (0)
			heal = skill(sister, 1);
			assertEquals(13, Phone.getInt(heal, "id"));
			// the rank as the menu's upgrade leaves it (rank 3: two upgrades at once)
			Phone.set(heal, "rank", rank);
			// With the leader at 50 HP, the heal shows in full.
			Phone.set(luo, "HP_Now", 50);
			int sp = Phone.getInt(sister, "SP_Now");
			// Up (-1) moves the target from her own slot to the leader's.
			magic(1, -1);
			waitDone(sister);
			Class rule = Phone.cls("SkillUpdate");
			int amount = ((int[]) Phone.get(heal, "hhe"))[0];
			assertEquals("its amount and PRESENTHEAL percent more a rank",
					50 + amount * (100 + Phone.getInt(rule, "PRESENTHEAL") * (rank - 1)) / 100, Phone.getInt(luo, "HP_Now"));
			assertEquals(Phone.getInt(heal, "mana") * (100 + Phone.getInt(rule, "COSTSP") * (rank - 1)) / 100,
					sp - Phone.getInt(sister, "SP_Now"));
		}
		// The heal goes back to rank 1 once the test is done.
		Phone.set(heal, "rank", 1);
		Phone.winBattle(game, (Vector) Phone.get(game, "m_EnemyMgr.m_Enemy"));
	}
}
