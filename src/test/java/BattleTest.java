import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Touching the eagle in its pen on the first map starts a battle (GameStageStartThread);
 * commands by the keys 1..6 (1 shop, 2 attack, 4 item); the eagle acts; the win pays gold, the
 * rate-0 drop and experience, shows the level-up page and goes back to the map.
 */
public class BattleTest
{
	private static Object game;

	private static int gi(String path) throws Exception
	{
		return Phone.getInt(game, path);
	}

	/** Steps right, left, down, up: cell offsets and their keys. */
	private static final int[][] STEPS = { { 1, 0, -4 }, { -1, 0, -3 }, { 0, 1, -2 }, { 0, -1, -1 } };

	/** Whether the hero may stand on the map's cell: neither a wall nor an exit. */
	private static boolean free(int x, int y) throws Exception
	{
		int cell = (Integer) Phone.call(Phone.get(game, "m_Scence"), "CheckMapCollision", x, y);
		return cell != 1 && cell != 9;
	}

	/** The key of the first step on a shortest way round the walls from the hero's cell to (x, y). */
	private static int stepToward(int x, int y) throws Exception
	{
		int w = gi("m_Scence.m_MapBlockWidth");
		int[] dist = new int[w * gi("m_Scence.m_MapBlockHeight")];
		Arrays.fill(dist, -1);
		int[] queue = new int[dist.length];
		int tail = 0;
		dist[y * w + x] = 0;
		queue[tail++] = y * w + x;
		for (int head = 0; head < tail; head++)
		{
			for (int[] step : STEPS)
			{
				int nx = queue[head] % w + step[0];
				int ny = queue[head] / w + step[1];
				if (free(nx, ny) && dist[ny * w + nx] == -1)
				{
					dist[ny * w + nx] = dist[queue[head]] + 1;
					queue[tail++] = ny * w + nx;
				}
			}
		}
		int[] at = Phone.heroCell(game);
		int key = 0;
		int best = Integer.MAX_VALUE;
		for (int[] step : STEPS)
		{
			int next = (at[1] + step[1]) * w + at[0] + step[0];
			if (free(at[0] + step[0], at[1] + step[1]) && dist[next] >= 0 && dist[next] < best)
			{
				best = dist[next];
				key = step[2];
			}
		}
		return key;
	}

	/** Waits until the command bar is the player's: the hero in COMMAND, the bar at rest. */
	private static void waitCommand() throws Exception
	{
		Phone.waitFor("the command bar", 60000, () -> gi("m_Hero.m_State") == 3 && gi("m_UI.m_BattleState") == 2);
	}

	/** Item command: tab (0 heal, 1 buff, 2 attack items; # turns), first entry, fire on the target. */
	private static void useItem(int tab) throws Exception
	{
		waitCommand();
		Phone.press(52);
		Phone.waitFor("the item list", 10000, () -> gi("m_Hero.m_State") == 8 && gi("m_UI.m_MoveDone") == 0);
		Phone.press(35, tab);
		Phone.press(-5);
		Phone.waitFor("the target", 10000, () -> gi("m_Hero.m_StateItem") == 1 && gi("m_UI.m_MoveDone") == 0);
		Phone.press(-5);
	}

	private static Object bag() throws Exception
	{
		return Phone.get(game, "m_ItemMgr");
	}

	@Test
	public void touchingTheEagleStartsABattleWonWithAttackShopAndItems() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
		Object luo = ((Vector) Phone.get(game, "m_Hero.m_Heros")).elementAt(0);
		// the 100 gold a player first finds on map B's secret spot (12,14), paid as the spot pays it
		Phone.call(Phone.get(game, "m_Hero"), "ChangeGold", 100);

		// to the pen's gap (24,12), in, and after the wandering eagle, round the walls
		Phone.walk("the pen's gap", -4, () -> Phone.heroCell(game)[0] >= 24);
		Phone.walk("into the pen", -2, () -> Phone.heroCell(game)[1] >= 14 || (Boolean) Phone.get(game, "m_InCombat"));
		Phone.waitFor("the eagle touched", 90000, () -> {
			if ((Boolean) Phone.get(game, "m_InCombat"))
			{
				return true;
			}
			for (Object npc : ((Vector) Phone.get(game, "m_NPC.m_NPC")).toArray())
			{
				if (Phone.getInt(npc, "m_ID") == 29)
				{
					// into its way (its row while it runs across, its column while it runs up or down), then at it
					int x = Phone.getInt(npc, "m_PosX") / 16;
					int y = Phone.getInt(npc, "m_PosY") / 16;
					int[] at = Phone.heroCell(game);
					boolean across = Phone.getInt(npc, "m_MoveTo") >= 2;
					Phone.hold(stepToward(across && at[1] != y ? at[0] : x, !across && at[0] != x ? at[1] : y), 300);
				}
			}
			return false;
		});
		Phone.waitFor("the battle", 20000, () -> gi("m_FrameState") == 1);
		Vector enemies = (Vector) Phone.get(game, "m_EnemyMgr.m_Enemy");
		assertEquals("EnemyInit row 0: one eagle", 1, enemies.size());
		Object eagle = enemies.elementAt(0);
		assertEquals(0, Phone.getInt(eagle, "m_EnemyType"));
		assertEquals(150, Phone.getInt(eagle, "HP"));
		assertNotNull("the battle background", Phone.get(game, "m_Scence.m_BattleImg"));
		assertNull("the map's tiles freed", Phone.get(game, "m_Scence.m_TileImg"));
		Object media = Phone.get(Phone.cls("Soul"), "mediaMod");
		assertNotNull("the battle music", Phone.call(media, "getPlayer", "/res/midi/fight1.mid"));
		assertNull("the map's music freed", Phone.call(media, "getPlayer", "/res/midi/stage1.mid"));

		// 2: attack, fire on the eagle: AP 26 - DP 8, or half again on a critical hit
		waitCommand();
		Phone.press(50);
		Phone.waitFor("the target", 10000, () -> gi("m_Hero.m_State") == 6 && gi("m_UI.m_MoveDone") == 0);
		Phone.press(-5);
		Phone.waitFor("the blow", 10000, () -> Phone.getInt(eagle, "HP") < 150);
		int hp = Phone.getInt(eagle, "HP");
		assertTrue("damage " + (150 - hp), hp == 150 - 18 || hp == 150 - 27);

		// 1: the shop sells items 0..20 for gold and takes no turn: an herb (20), two knives (40)
		waitCommand();
		assertTrue("the eagle struck once", Phone.getInt(luo, "HP_Now") < 120);
		Phone.press(49);
		Phone.waitFor("the shop", 10000, () -> gi("m_Hero.m_State") == 13 && gi("m_UI.m_MoveDone") == 0);
		Phone.press(-5);
		Phone.press(-2, 16);
		Phone.press(-5, 2);
		assertEquals(0, gi("m_Hero.m_Gold"));
		assertEquals(1, Phone.call(bag(), "CheckItemInBag", 0));
		assertEquals(2, Phone.call(bag(), "CheckItemInBag", 16));
		Phone.press(-7);

		// 4: the herb heals the hero on his slot by 100, up to his 120
		useItem(0);
		Phone.waitFor("the herb", 10000, () -> Phone.getInt(luo, "HP_Now") == 120);
		// 4, # #: the knives deal 80 each; the second kills the eagle
		useItem(2);
		Phone.waitFor("the first knife", 10000, () -> Phone.getInt(eagle, "HP") == hp - 80);
		// a knife's hit effect is drawn with the lighten blend, which keeps each channel's larger value
		Image back = Image.createImage(1, 1);
		Graphics g = back.getGraphics();
		g.setColor(0x2828A0);
		g.fillRect(0, 0, 1, 1);
		Image spark = Image.createRGBImage(new int[] { 0xFFF06428 }, 1, 1, true);
		Phone.call(Phone.get(Phone.cls("Soul"), "draw"), "drawLightenImage", back, 0, 0, 1, 1, spark, 0, 0);
		int[] blend = new int[1];
		back.getRGB(blend, 0, 1, 0, 0, 1, 1);
		assertEquals(0xF064A0, blend[0] & 0xFFFFFF);
		useItem(2);
		Phone.waitFor("the win", 20000, () -> gi("m_Hero.m_State") == 9);
		assertEquals("the eagle's 20 gold", 20, gi("m_Hero.m_Gold"));
		assertEquals("its rate-0 drop", 1, Phone.call(bag(), "CheckItemInBag", 240));

		// 30 experience: level 2, told on the level-up pages of hero1.txt
		Phone.waitFor("the level-up page", 10000, () -> (Boolean) Phone.get(game, "m_InDialog")
				&& Phone.get(Phone.cls("Soul"), "m_Dialog.m_Sentence") != null);
		assertEquals(2, Phone.getInt(luo, "LV"));
		assertEquals("script/dialog/hero1.txt", Phone.get(Phone.cls("Soul"), "m_Dialog.dialogText"));
		assertEquals("升级了!等级提升到2级", ((String[]) Phone.get(Phone.cls("Soul"), "m_Dialog.m_Sentence"))[0]);
		Phone.waitFor("the map after the win", 30000, () -> {
			if (gi("m_FrameState") == 0)
			{
				return true;
			}
			Phone.press(-5);
			return false;
		});
		assertEquals(0, gi("m_Hero.m_State"));
		assertNotNull("the map's tiles again", Phone.get(game, "m_Scence.m_TileImg"));
		assertNull("no battle background", Phone.get(game, "m_Scence.m_BattleImg"));
		assertNotNull("the map's music again", Phone.call(media, "getPlayer", "/res/midi/stage1.mid"));
		assertNull(Phone.call(media, "getPlayer", "/res/midi/fight1.mid"));
		Phone.waitFor("the hero to walk", 3000, () -> {
			Phone.press(-1);
			return gi("m_Hero.m_Direction") == 0;
		});
	}
}
