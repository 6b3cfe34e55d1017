import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The shops that NPC dialogs open. NPCMgr places the weapon dealer 65, the armour dealer
 * 66 and the item dealer 61 on every scene-11 map; the shipped one (11_2) is reached through the
 * exit at the top of the courtyard (map B), which is reached from the first map.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest
{
	/**
	 * Shared across the tests, which run in name order on the same shop map and the same bag.
	 */
	private static Object game;
	private static Object ui;
	private static Object items;

	@BeforeClass
	public static void walkToTheShops() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
		ui = Phone.get(game, "m_UI");
		items = Phone.get(game, "m_ItemMgr");
		// From the first map through the courtyard and its top exit to scene 11, map 2.
		Phone.walkTo(game, 6, 3);
		Phone.walkTo(game, 14, 3);
		Phone.walkTo(game, 14, 0);
		Phone.walkTo(game, 3, 3);
		Phone.walkTo(game, 3, 0);
		assertEquals(11, Phone.getInt(Phone.cls("Soul"), "m_ScenceNum"));
		assertEquals(2, Phone.getInt(game, "m_Scence.m_MapID"));
	}

	private static int bag(int id) throws Exception
	{
		return (Integer) Phone.call(items, "CheckItemInBag", id);
	}

	private static int gold() throws Exception
	{
		return Phone.getInt(game, "m_Hero.m_Gold");
	}

	/** Walks below dealer i of the map, talks to him and takes his first answer, the shop. */
	private static void openShop(int i, int uiState) throws Exception
	{
		Object npc = ((Vector) Phone.get(game, "m_NPC.m_NPC")).elementAt(i);
		// Row 10 lies below the dealers; talkFromBelow then faces the dealer from there.
		Phone.walkTo(game, Phone.getInt(npc, "m_BlockX"), 10);
		Phone.talkFromBelow(game, npc);
		// Key 49 ('1') takes the first answer. Frame state 9 is the shop, and m_State is 7, 9 or 8
		// for the weapon, armour or item dealer.
		Phone.press(49);
		assertEquals(9, Phone.getInt(game, "m_FrameState"));
		assertEquals(uiState, Phone.getInt(ui, "m_State"));
		assertEquals("the shop's first page", 3, Phone.getInt(ui, "m_WeaponShopState"));
	}

	/** Waits for the shop page its update() shows: 0 buy, 1 sell, 2 exchange, 3 first, 4 warning. */
	private static void page(int page) throws Exception
	{
		Phone.waitFor("shop page " + page, 6000, () -> Phone.getInt(ui, "m_WeaponShopState") == page);
	}

	/** Fire on the first page opens the chosen page. */
	private static void open(int page) throws Exception
	{
		Phone.press(-5);
		page(page);
	}

	/** Buys the first entry of the buy page: its price leaves the gold, the bag holds one more. */
	private static void buyFirst(int id, int goldAfter) throws Exception
	{
		int held = bag(id);
		open(0);
		Phone.press(-5);
		Phone.waitFor("the buy", 4000, () -> gold() == goldAfter);
		assertEquals(held + 1, bag(id));
	}

	private static void leaveShop() throws Exception
	{
		// Two -7 presses from a shop page return to the map.
		Phone.press(-7);
		Phone.press(-7);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
		assertEquals(0, Phone.getInt(ui, "m_State"));
		// After leaving, UINormalBackImg must be null.
		assertNull("the shop's images are freed", Phone.get(ui, "UINormalBackImg"));
	}

	/** A first weapon or armour shows its topic card; -7 puts it away. */
	private static void topicCard() throws Exception
	{
		Phone.waitFor("the topic card", 4000, () -> Phone.getInt(game, "m_FrameState") == 15 && Phone.getInt(game, "m_CountTopic") == 200);
		Phone.press(-7);
		assertEquals(9, Phone.getInt(game, "m_FrameState"));
	}

	@Test
	public void weaponShopBuysSellsExchangesAndTheArmourAndItemShopsSell() throws Exception
	{
		Object npc = ((Vector) Phone.get(game, "m_NPC.m_NPC")).elementAt(0);
		assertEquals(65, Phone.getInt(npc, "m_ID"));
		openShop(0, 7);
		Vector shop = (Vector) Phone.get(game, "m_Shop");
		assertEquals("the twelve first weapons", 12, shop.size());
		assertEquals(27, Phone.getInt(shop.elementAt(0), "id"));

		// buy the sword for its price (the gold stands for the courtyard's secret spot)
		Phone.set(Phone.get(game, "m_Hero"), "m_Gold", 150);
		int swords = bag(27);
		buyFirst(27, 50);
		topicCard();
		// * compares it with what the party holds, and back
		Phone.press(42);
		assertEquals(1, Phone.getInt(ui, "m_BuyWeaponState"));
		Phone.press(42);
		assertEquals(0, Phone.getInt(ui, "m_BuyWeaponState"));
		Phone.press(-7);

		// sell it again for half its price
		Phone.press(-2);
		open(1);
		assertEquals(27, Phone.getInt(((Vector) Phone.get(ui, "m_Sell")).elementAt(0), "m_Item.id"));
		Phone.press(-5);
		Phone.waitFor("the sale", 4000, () -> gold() == 100);
		assertEquals(swords, bag(27));
		Phone.press(-7);

		// exchange two bones (eagles drop them) for a lingzhi, as change.txt says
		Phone.call(items, "AddItem", 240, 2);
		int lingzhi = bag(2);
		Phone.press(-2, 2);
		open(2);
		Phone.press(-5);
		Phone.waitFor("the exchange", 4000, () -> bag(2) == lingzhi + 1);
		assertEquals(0, bag(240));
		assertEquals(100, gold());
		leaveShop();

		// the armour dealer sells the first armour
		openShop(1, 9);
		assertEquals(162, Phone.getInt(((Vector) Phone.get(game, "m_Shop")).elementAt(0), "id"));
		// 100 gold falls to 20, so the first armour costs 80; the first item then takes the last
		// 20.
		buyFirst(162, 20);
		topicCard();
		Phone.press(42);
		assertEquals(1, Phone.getInt(ui, "m_BuyWeaponState"));
		leaveShop();

		// the item dealer sells the first item
		openShop(2, 8);
		assertEquals(0, Phone.getInt(((Vector) Phone.get(game, "m_Shop")).elementAt(0), "id"));
		buyFirst(0, 0);
		leaveShop();
	}

	@Test
	public void ruleBuyOrExchangeWithoutTheirPriceChangesNothing() throws Exception
	{
		// 99 gold is one short of the sword's 100.
		Phone.set(Phone.get(game, "m_Hero"), "m_Gold", 99);
		openShop(0, 7);
		int held = bag(27);
		open(0);
		Phone.press(-5);
		page(4);
		// The warning page shows this exact text and then returns to the buy page by itself, with
		// no key pressed.
		assertEquals("盘缠不足!请进入商店破解！", Phone.get(ui, "m_WarningInfo"));
		assertEquals(99, gold());
		assertEquals(held, bag(27));
		page(0);
		Phone.press(-7);

		// no bones: the exchange is refused and the bag stays as it is
		int lingzhi = bag(2);
		Phone.press(-2, 2);
		open(2);
		Phone.press(-5);
		page(4);
		assertEquals(lingzhi, bag(2));
		assertEquals(99, gold());
		// After a refused exchange, the shop returns to the exchange page by itself.
		page(2);
		leaveShop();
	}
}
