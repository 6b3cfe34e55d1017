/*
 * Plays one new game through map changes, boxes, secrets and a trigger, reading the game's state
 * by reflection through Phone. The fixed name order runs a_, then b_, then rule…, and all three
 * share the one static game stage, so each test starts where the previous one left the hero: b_ on
 * map B, rule… on map A beside its opened box. Map positions are checked as cells (pixel / 16).
 * Maps are compared as map() codes such as 202. Secret and trigger records are compared against
 * GameData's per-map arrays, indexed by global map index.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Exits and boxes on the two shipped maps, played in turn from one new game. Map A (scene 1, map 2,
 * global index 1): exit cells (13..15, 0) with their doors, opened from cells (13..15, 1..3),
 * lead to map B's start 0; a box on (27, 2) holds item 0. Map B (scene 2, map 2, global index
 * 11): exit cells (0, 10..12) lead to map A's start 1 on (14, 3); a secret spot on (12, 14) holds
 * 100 gold, a locked box on (29, 2) item 1; its exit cells (2..4, 0) lead to the shop map (scene 11,
 * map 2, global index 24), whose trigger on (17, 6) shows its image map/Trigs/240.png once fired at.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MapChangeTest
{
	/**
	 * Frame-state value seen while the loading screen shows between maps; 0 is the map being
	 * played.
	 */
	private static final int GAME_CHANGEMAP = 2;
	private static final int GAME_WARNING = 11;
	/** Player.STARTED */
	private static final int STARTED = 400;

	/**
	 * Created once in newGame and shared by every test, which is why the tests must keep their
	 * order.
	 */
	private static Object game;

	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
	}

	@Test
	public void a_anExitLeadsToTheNextMapAndItsDoorOpens() throws Exception
	{
		Phone.walk("right to the exit's column", -4, () -> Phone.heroCell(game)[0] >= 14);
		Phone.walk("up before the doors", -1, () -> Phone.heroCell(game)[1] <= 3);
		assertDoors("the doors open as he comes", true);
		Phone.walk("back down", -2, () -> Phone.heroCell(game)[1] >= 5);
		assertDoors("and close as he goes", false);
		// The loading state lasts only a few frames and is over by the time the walk ends, so it
		// is sampled on every poll of the condition. The one-element array lets the lambda record
		// it, and |= keeps it true once seen.
		boolean[] loading = { false };
		Phone.walk("up through the exit", -1, () -> {
			loading[0] |= Phone.getInt(game, "m_FrameState") == GAME_CHANGEMAP;
			return map() == 202 && Phone.getInt(game, "m_FrameState") == 0;
		});
		assertTrue("the loading screen showed", loading[0]);

		assertArrayEquals("at map B's start 0", new int[] { 2, 11 }, Phone.heroCell(game));
		assertEquals("facing right", 3, Phone.getInt(game, "m_Hero.m_Direction"));
		assertEquals(0, Phone.getInt(game, "m_Scence.mapViewer.pixelX"));
		// With the hero on cell row 11, his centre is 11 * 16 + 8 = 184 pixels down. Half of the
		// 240-pixel screen height is 120, so the camera sits at 64. pixelX stays 0 because column
		// 2 is too near the left edge to centre on.
		assertEquals("the camera as near his start as the map's edge allows", 11 * 16 + 8 - 120,
				Phone.getInt(game, "m_Scence.mapViewer.pixelY"));
		assertPeople("map B's people", new int[] { 97, 34, 31 }, new int[] { 36, 35, 29 });
		assertEquals(3, ((Vector) Phone.get(game, "m_Scence.m_Secrets")).size());
		assertFalse((Boolean) Phone.get(game, "m_InDialog"));
		assertEquals("the top bar shows the map's name", 0, Phone.getInt(game, "m_UI.m_State"));
		assertEquals("无极门庭院", mapName());
		assertEquals(1, Phone.getInt(Phone.cls("Soul"), "m_RightNowSound"));
		Phone.waitFor("map B's music", 5000, () -> music(1) != null && music(1).getState() == STARTED);
		assertNull("map A's music is let go", music(0));
	}

	@Test
	public void b_aBoxAndASecretGiveTheirRewardsALockedBoxStaysUnpaid() throws Exception
	{
		assertEquals(202, map());
		int gold = Phone.getInt(game, "m_Hero.m_Gold");
		Phone.walk("right", -4, () -> Phone.heroCell(game)[0] >= 12);
		// m_CanFindSecrets holds the index of the secret in reach. 0 here is the gold spot; 85
		// waits for 1, the locked box.
		Phone.walk("down to the secret spot", -2, () -> Phone.getInt(game, "m_Scence.m_CanFindSecrets") == 0);
		Phone.press(-5);
		Phone.waitFor("the spot's gold", 3000, () -> Phone.getInt(game, "m_Hero.m_Gold") == gold + 100);
		assertEquals("100两银子", Phone.get(game, "m_UI.m_WarningInfo"));
		assertEquals(1, Phone.getInt(game, "m_Scence.m_CountSecrets"));
		assertTrue((Boolean) Phone.get(secret(0), "hidden"));
		assertTrue(found(11, 0));
		Phone.waitFor("the tip to close", 5000, () -> Phone.getInt(game, "m_UI.m_State") == 0);

		Phone.walk("left", -3, () -> Phone.heroCell(game)[0] <= 10);
		Phone.walk("up", -1, () -> Phone.heroCell(game)[1] <= 3);
		Phone.walk("right to the locked box", -4, () -> Phone.getInt(game, "m_Scence.m_CanFindSecrets") == 1);
		Phone.press(-5);
		Phone.waitFor("the key offer", 3000, () -> Phone.getInt(game, "m_FrameState") == GAME_WARNING);
		assertEquals(8, Phone.getInt(game, "m_ShopIndex"));
		Phone.press(-6);
		// The unpaid answer shows as m_State 2. The next wait needs both m_Continue and m_State
		// back at 0 before the offer counts as shown again.
		Phone.waitFor("the unpaid answer", 3000, () -> Phone.getInt(Phone.cls("smsfee"), "m_State") == 2);
		Phone.waitFor("the offer again", 5000, () -> Phone.getInt(game, "m_Continue") == 0
				&& Phone.getInt(Phone.cls("smsfee"), "m_State") == 0);
		assertEquals(GAME_WARNING, Phone.getInt(game, "m_FrameState"));
		Phone.press(-7);
		Phone.waitFor("back on the map", 3000, () -> Phone.getInt(game, "m_FrameState") == 0);
		assertFalse("the key stays unpaid", (Boolean) Phone.get(Phone.cls("Soul"), "m_MapBox"));
		assertFalse("the box stays locked", (Boolean) Phone.get(secret(1), "active"));
		assertFalse(found(11, 1));
		assertEquals(0, itemCount(1));
		assertEquals(1, Phone.getInt(game, "m_Scence.m_CountSecrets"));

		Phone.walk("left", -3, () -> Phone.heroCell(game)[0] <= 10);
		Phone.walk("down", -2, () -> Phone.heroCell(game)[1] >= 11);
		Phone.walk("left through the exit", -3, () -> map() == 201 && Phone.getInt(game, "m_FrameState") == 0);
		// Taken right before fire so the wait below can tell the single item the box adds.
		int items = itemCount(0);
		Phone.walk("right to the box", -4, () -> Phone.getInt(game, "m_Scence.m_CanFindSecrets") == 0);
		Phone.press(-5);
		Phone.waitFor("the box's item", 3000, () -> itemCount(0) == items + 1);
		// The box's own rewardText is compared rather than a literal, so the tip must echo
		// whatever the box holds.
		assertEquals(Phone.get(secret(0), "rewardText"), Phone.get(game, "m_UI.m_WarningInfo"));
		assertTrue("the box is open", (Boolean) Phone.get(secret(0), "active"));
		assertEquals(1, Phone.getInt(game, "m_Scence.m_CountSecrets"));
		assertTrue(found(1, 0));
		Phone.waitFor("the tip to close", 5000, () -> Phone.getInt(game, "m_UI.m_State") == 0);
	}

	@Test
	public void ruleExitsLeadToTheirStartPointsAndFoundSecretsStayFound() throws Exception
	{
		assertEquals(201, map());
		Phone.walk("left", -3, () -> Phone.heroCell(game)[0] <= 14);
		Phone.walk("up through the exit", -1, () -> map() == 202 && Phone.getInt(game, "m_FrameState") == 0);
		assertArrayEquals(new int[] { 2, 11 }, Phone.heroCell(game));
		assertEquals("map B's spot stays found", 1, Phone.getInt(game, "m_Scence.m_CountSecrets"));
		assertTrue((Boolean) Phone.get(secret(0), "hidden"));
		assertFalse((Boolean) Phone.get(secret(1), "active"));

		Phone.walk("left through the exit", -3, () -> map() == 201 && Phone.getInt(game, "m_FrameState") == 0);
		// Exits carry their own start point. Coming back must use start 1, not the start the new
		// game placed him on.
		assertArrayEquals("the exit's start point 1, not the new game's start 0 on (6, 10)", new int[] { 14, 3 },
				Phone.heroCell(game));
		assertEquals("facing down", 1, Phone.getInt(game, "m_Hero.m_Direction"));
		assertEquals("map A's box stays open", 1, Phone.getInt(game, "m_Scence.m_CountSecrets"));
		assertTrue((Boolean) Phone.get(secret(0), "active"));
		assertPeople("map A's people", new int[] { 36, 35, 29 }, new int[] { 97, 34, 31 });
		assertEquals("洛海房间", mapName());

		Phone.walk("up through the exit", -1, () -> map() == 202 && Phone.getInt(game, "m_FrameState") == 0);
		// From map B's start, walking up crosses its exit cells (2..4, 0) into the shop map, code
		// 211.
		Phone.walk("up to the shop map", -1, () -> map() == 211 && Phone.getInt(game, "m_FrameState") == 0);
		Phone.walkTo(game, 17, 12);
		Phone.walk("up to the trigger", -1, () -> Phone.getInt(game, "m_Scence.m_CanFindTrigs") == 0);
		Phone.press(-5);
		// Index 24 is the shop map's global index; slot 0 is its only trigger.
		Phone.waitFor("the trigger fired", 3000, () -> ((boolean[][]) Phone.get(Phone.cls("GameData"), "TrigsInMap"))[24][0]);
		// -1 means no trigger is in reach. A fired trigger drops out of reach even with the hero
		// still standing before it.
		Phone.waitFor("out of reach once fired", 3000, () -> Phone.getInt(game, "m_Scence.m_CanFindTrigs") == -1);
		Phone.walk("down", -2, () -> Phone.heroCell(game)[1] >= 12);
		Phone.walkTo(game, 10, 14);
		// The map is left and entered again, so the trigger below is read from a freshly loaded
		// map. It must get its fired state back from GameData.
		Phone.walk("back up to the shop map", -1, () -> map() == 211 && Phone.getInt(game, "m_FrameState") == 0);
		Object trigger = ((Vector) Phone.get(game, "m_Scence.m_Trigs")).elementAt(0);
		assertTrue("it stays fired", (Boolean) Phone.get(trigger, "triggered"));
		// Reads one pixel 8 pixels inside the trigger's area, which lies within its drawn image.
		// The mask drops the alpha byte before the colour compare.
		Phone.waitFor("its image drawn", 3000, () -> (Phone.screen(Phone.getInt(trigger, "area.topLeft.x") + 8,
				Phone.getInt(trigger, "area.topLeft.y") + 8, 1, 1)[0] & 0xffffff) == 0xa028a0);
	}

	/** The shown map as 100 * map + scene. */
	private static int map() throws Exception
	{
		// For example, map 2, scene 2 gives 2 * 100 + 2 = 202, and scene 11 gives 211.
		return Phone.getInt(game, "m_Scence.m_MapID") * 100 + Phone.getInt(Phone.cls("Soul"), "m_ScenceNum");
	}

	/** The name GameUI's top bar draws for the shown map. */
	private static String mapName() throws Exception
	{
		Object data = Phone.get(game, "m_GameData");
		// ChangeToIndex takes the scene number first, then the map id. Scene 2 of map 2 gives
		// global index 11, which selects the name in MapName.
		int index = ((Integer) Phone.call(data, "ChangeToIndex", Phone.get(Phone.cls("Soul"), "m_ScenceNum"),
				Phone.get(game, "m_Scence.m_MapID"))).intValue();
		return ((String[]) Phone.get(data, "MapName"))[index];
	}

	private static Player music(int track) throws Exception
	{
		// m_NameLoop maps a track number to the resource name mediaMod keys its players by. A null
		// result means that track's player has been let go.
		Object player = Phone.call(Phone.get(Phone.cls("Soul"), "mediaMod"), "getPlayer",
				((String[]) Phone.get(game, "m_NameLoop"))[track]);
		return player == null ? null : (Player) Phone.call(player, "getPlayer");
	}

	private static void assertDoors(String what, boolean opened) throws Exception
	{
		Vector doors = (Vector) Phone.get(game, "m_Scence.m_Doors");
		// Three doors, one for each of map A's three exit cells; every one must share the expected
		// state.
		assertEquals(3, doors.size());
		for (Object door : doors)
		{
			assertEquals(what, opened, Phone.get(door, "opened"));
		}
	}

	/** The map holds the NPCs of ids here and none of ids gone. */
	private static void assertPeople(String what, int[] here, int[] gone) throws Exception
	{
		// Spaces wrap each id so indexOf matches whole ids only. In " 134 97 ", the id 34 is not
		// found, because " 34 " does not occur.
		String ids = " ";
		for (Object npc : (Vector) Phone.get(game, "m_NPC.m_NPC"))
		{
			ids += Phone.getInt(npc, "m_ID") + " ";
		}
		// here and gone are walked by the same index, so callers pass arrays of equal length.
		for (int i = 0; i < here.length; i++)
		{
			assertTrue(what + ":" + ids, ids.indexOf(" " + here[i] + " ") != -1);
			assertTrue(what + ":" + ids, ids.indexOf(" " + gone[i] + " ") == -1);
		}
	}

	private static Object secret(int i) throws Exception
	{
		// Index into the shown map's secret list, not a global index.
		return ((Vector) Phone.get(game, "m_Scence.m_Secrets")).elementAt(i);
	}

	/** GameData's record of secret i of the map with that global index. */
	private static boolean found(int map, int i) throws Exception
	{
		// Indexed by global map index, so it can be read for a map that is not shown.
		return ((boolean[][]) Phone.get(Phone.cls("GameData"), "SecretInMap"))[map][i];
	}

	/** How many of item id the bag holds (items 0 and 1 are healing herbs). */
	private static int itemCount(int id) throws Exception
	{
		// Only the healing list m_ItemHeal is searched. An item missing from it counts as 0.
		for (Object unit : (Vector) Phone.get(game, "m_ItemMgr.m_ItemHeal"))
		{
			if (Phone.getInt(unit, "m_Item.id") == id)
			{
				return Phone.getInt(unit, "m_Count");
			}
		}
		return 0;
	}
}
