import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * -7 while walking opens the list of paid extras (GameStage GAME_LEFTSHOP, smsfee);
 * buying one goes through the billing stand-in SMS, which answers unpaid: smsfee.Buy reaches its
 * failed state and the extra stays locked. Also a test of smsfee.Buy answering unpaid.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExtrasTest
{
	private static Object game;
	private static Class soul;
	private static Class fee;

	@BeforeClass
	public static void newGame() throws Exception
	{
		game = Phone.newGame();
		Phone.skipDialogs(game);
		soul = Phone.cls("Soul");
		fee = Phone.cls("smsfee");
	}

	/** smsfee's state: 0 buying, 2 failed. */
	private static int feeState() throws Exception
	{
		return Phone.getInt(fee, "m_State");
	}

	private static String entry(int i) throws Exception
	{
		return ((String[]) Phone.get(fee, "desc"))[i];
	}

	@Test
	public void extrasListBuyingAnswersUnpaidAndAHeldExtraShowsOpened() throws Exception
	{
		Phone.press(-7);
		// Frame state 10 is the extras list; shop state 0 the list itself, 1 an offer.
		assertEquals(10, Phone.getInt(game, "m_FrameState"));
		assertEquals(0, Phone.getInt(game, "m_ShopState"));
		Phone.press(-2);
		assertEquals(1, Phone.getInt(game, "m_ShopIndex"));
		// Down moves to entry 1, up back to entry 0.
		Phone.press(-1);
		assertEquals(0, Phone.getInt(game, "m_ShopIndex"));
		assertEquals("★ 双倍经验 ★", entry(0));

		// double experience: its offer, then -6 buys through SMS, which answers unpaid
		Phone.press(-5);
		Phone.waitFor("its offer", 4000, () -> Phone.getInt(game, "m_ShopState") == 1);
		Phone.press(-6);
		Phone.waitFor("the failed state", 3000, () -> feeState() == 2);
		assertFalse((Boolean) Phone.get(soul, "m_DoubleExp"));
		// Both must be back at 0 before the next key; m_DoubleExp is checked again to show the
		// failed state left it false on the way out.
		Phone.waitFor("the failed state to pass", 5000, () -> feeState() == 0 && Phone.getInt(game, "m_Continue") == 0);
		assertFalse((Boolean) Phone.get(soul, "m_DoubleExp"));
		assertEquals("★ 双倍经验 ★", entry(0));
		Phone.press(-7);
		Phone.waitFor("the list", 4000, () -> Phone.getInt(game, "m_ShopState") == 0);
		Phone.press(-7);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));

		// an extra held already (set by this test) shows as opened and has no offer to buy
		Phone.set(soul, "m_NoEnemy", true);
		// Init reads the flags again, so desc shows the extra as opened; the flag is set back at
		// the end so the next test finds it locked.
		Phone.call(fee, "Init");
		Phone.press(-7);
		assertEquals("★ 御剑飞行已开通 ★", entry(7));
		// Up from the first entry lands on entry 7.
		Phone.press(-1);
		assertEquals(7, Phone.getInt(game, "m_ShopIndex"));
		Phone.press(-5);
		Phone.waitFor("the choice taken", 4000, () -> !(Boolean) Phone.get(game, "m_Confirm"));
		assertEquals(0, Phone.getInt(game, "m_ShopState"));
		Phone.press(-7);
		assertEquals(0, Phone.getInt(game, "m_FrameState"));
		Phone.set(soul, "m_NoEnemy", false);
	}

	@Test
	public void ruleUnpaidSaveOfferLeavesItsFlagFalse() throws Exception
	{
		// key 1 saves at once only with the paid extra; unpaid it opens the offer
		Phone.press(49);
		assertEquals(11, Phone.getInt(game, "m_FrameState"));
		// Entry 5 is the save offer, as in GameMenuTest.
		assertEquals(5, Phone.getInt(game, "m_ShopIndex"));
		Phone.press(-6);
		Phone.waitFor("the failed state", 3000, () -> feeState() == 2);
		Phone.waitFor("the failed state to pass", 5000, () -> feeState() == 0 && Phone.getInt(game, "m_Continue") == 0);
		assertFalse((Boolean) Phone.get(soul, "m_CanSave"));
		assertEquals(11, Phone.getInt(game, "m_FrameState"));
		Phone.press(-7);
		Phone.waitFor("the map", 4000, () -> Phone.getInt(game, "m_FrameState") == 0);
		assertEquals("no save page opened", 0, Phone.getInt(game, "m_UI.m_State"));
	}
}
