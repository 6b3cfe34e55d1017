import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Walking on the first map (scene 1, map 2: 30 x 20 cells of 16 pixels; a bed on cells (3..4,
 * 2..4) and a pillar on cells (10, 7..9), each with walls in its bottom two rows): the hero walks
 * with the arrow and digit keys, walls stop him, the camera follows him and stops at the map's
 * edges, and an object hides him when he stands north of its foot, not south of it; the enemy
 * in its pen wanders.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalkTest
{
	/** Colours of the placeholder art: the hero's sprite and the inside of the pillar. */
	private static final int HERO = 0x2850c8;
	private static final int PILLAR = 0xc8c8c8;

	/**
	 * Both tests share this game and run in name order. The edge test starts where the walking
	 * test left the hero and the camera.
	 */
	private static Object game;

	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
	}

	@Test
	public void heroWalksScrollsTheMapAndGoesBehindObjects() throws Exception
	{
		assertArrayEquals(new int[] { 104, 168 }, mapPos());
		assertEquals(48, camY());
		Object enemy = enemy();
		int[] from = { Phone.getInt(enemy, "m_PosX"), Phone.getInt(enemy, "m_PosY") };
		Phone.waitFor("the enemy to wander", 3000, () -> Phone.getInt(enemy, "m_PosX") != from[0]
				|| Phone.getInt(enemy, "m_PosY") != from[1]);
		Phone.walk("4 to walk left", '4', () -> mapPos()[0] <= 72);
		walkUntilStopped("up to the bed", -1);
		assertEquals("the camera scrolled up to the map's top edge", 0, camY());
		// Hero probes the cell beyond his edge, so a wall stops him one cell short of it.
		assertEquals("the bed's wall on row 4 stops him south of it", 6, Phone.heroCell(game)[1]);
		int bed = objectAt(48, 32);
		// A value equal to the object count draws him in front of every object. An object's index
		// draws him behind that object.
		assertEquals("south of the bed he is in front", Phone.getInt(game, "m_Scence.objectCount"),
				Phone.getInt(game, "m_Hero.m_ShowFrontHero"));
		int heroY = Phone.getInt(game, "m_Hero.PosY");
		// The pixel 23 above PosY must be in the hero's colour, so he was drawn over the bed.
		assertEquals("his head covers the bed's foot", HERO, pixel(objectTopLeft(bed)[0] + 16, heroY - 23));

		Phone.walk("6 to walk right", '6', () -> mapPos()[0] >= 104);
		Phone.walk("8 to walk down", '8', () -> mapPos()[1] >= 108);
		int pillar = objectAt(160, 112);
		Phone.walk("right arrow behind the pillar", -4, () -> Phone.getInt(game, "m_Hero.m_ShowFrontHero") == pillar);
		int[] top = objectTopLeft(pillar);
		int heroX = Phone.getInt(game, "m_Hero.PosX");
		heroY = Phone.getInt(game, "m_Hero.PosY");
		// The pixel check only means something once his feet, 7 below PosY, reach 2 pixels into
		// the pillar's image.
		assertTrue("his feet reach the pillar's top", heroY + 7 > top[1] + 2);
		assertEquals("the pillar's top covers his feet", PILLAR,
				pixel(Math.max(top[0] + 2, Math.min(heroX, top[0] + 13)), top[1] + 2));

		Phone.walk("2 to walk up", '2', () -> mapPos()[1] <= 100);
		Phone.walk("the map to scroll", -4, () -> camX() >= 32);
		heroX = Phone.getInt(game, "m_Hero.PosX");
		int cam = camX();
		// After 16 more pixels of scrolling his screen x must not have changed.
		Phone.walk("the map to scroll on", -4, () -> camX() >= cam + 16);
		assertEquals("the camera keeps him in the middle", screenWidth() / 2, Phone.getInt(game, "m_Hero.PosX"));
		assertEquals(heroX, Phone.getInt(game, "m_Hero.PosX"));
	}

	@Test
	public void ruleCameraStopsAtTheMapsEdgeAndTheWallStopsTheHero() throws Exception
	{
		// The map is 30 cells x 16 = 480 pixels wide. A 240-wide screen gives a camera limit of
		// 240.
		int maxX = 30 * 16 - screenWidth();
		walkUntilStopped("right to the east wall", -4);
		assertEquals("the camera stops at the map's right edge", maxX, camX());
		assertEquals("the wall in column 29 stops him", 27, Phone.heroCell(game)[0]);
		// Once the camera is clamped, he moves across the screen instead.
		assertTrue("he walked on from the middle of the screen",
				Phone.getInt(game, "m_Hero.PosX") > screenWidth() / 2);
		int[] at = { Phone.getInt(game, "m_Hero.PosX"), camX() };
		Phone.hold(-4, 800);
		assertArrayEquals("pushing on changes nothing", at,
				new int[] { Phone.getInt(game, "m_Hero.PosX"), camX() });
	}

	/** The map's enemy, NPC 29. */
	private static Object enemy() throws Exception
	{
		for (Object npc : (Vector) Phone.get(game, "m_NPC.m_NPC"))
		{
			if (Phone.getInt(npc, "m_ID") == 29)
			{
				return npc;
			}
		}
		throw new AssertionError("no enemy on the map");
	}

	private static int screenWidth() throws Exception
	{
		return Phone.getInt(Phone.cls("EDef"), "screenWidth");
	}

	private static int camX() throws Exception
	{
		return Phone.getInt(game, "m_Scence.mapViewer.pixelX");
	}

	private static int camY() throws Exception
	{
		return Phone.getInt(game, "m_Scence.mapViewer.pixelY");
	}

	/** The hero's place on the map in pixels. */
	private static int[] mapPos() throws Exception
	{
		return new int[] { Phone.getInt(game, "m_Hero.PosX") + camX(), Phone.getInt(game, "m_Hero.PosY") + camY() };
	}

	/** Holds a key until the hero has stood still for five frames: something stops him. */
	private static void walkUntilStopped(String what, int key) throws Exception
	{
		// Holds the previous x and y, and how many checks in a row found them unchanged.
		final int[] last = { -1, -1, 0 };
		Phone.walk(what, key, () -> {
			Phone.frame();
			int[] at = mapPos();
			last[2] = at[0] == last[0] && at[1] == last[1] ? last[2] + 1 : 0;
			last[0] = at[0];
			last[1] = at[1];
			return last[2] >= 5;
		});
	}

	/** The map object whose image is drawn from map pixel (x, y). */
	private static int objectAt(int x, int y) throws Exception
	{
		Object[] objects = (Object[]) Phone.get(game, "m_Scence.m_BlockObject1");
		for (int i = 0; i < objects.length; i++)
		{
			int[] data = (int[]) Phone.get(objects[i], "userData");
			if (data[0] == x && data[1] == y)
			{
				return i;
			}
		}
		throw new AssertionError("no object at " + x + "," + y);
	}

	/** Where object i's image is drawn on the screen. */
	private static int[] objectTopLeft(int i) throws Exception
	{
		Object area = ((Object[]) Phone.get(game, "m_Scence.m_ObjectInter"))[i];
		return new int[] { Phone.getInt(area, "topLeft.x"), Phone.getInt(area, "topLeft.y") };
	}

	/** The colour drawn at screen point (x, y) in a whole frame. */
	private static int pixel(int x, int y) throws Exception
	{
		// The mask drops the alpha byte so the value compares with the 24-bit colours above.
		return Phone.screen(x, y, 1, 1)[0] & 0xffffff;
	}
}
