/*
 * Runs the SMS purchase prompts for a set of paid in-game items and draws their full-screen offer
 * pages. Init refreshes the item labels from the persistent Soul flags and fetches the SMS
 * singleton. After that, the game calls Buy once per tick with an item index, and Buy advances one
 * shared static state machine (m_State, m_CountTime, m_Tip, m_Done). A purchase goes from
 * requesting payment to a save reminder and then to granting the item, or to a timed failure. The
 * Show* methods read the same m_Tip and m_CountTime through ShowTip, so the tip band they draw
 * follows the state Buy leaves behind.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class smsfee {
	/**
	 * Item indexes passed to Buy. Indexes 0, 1, 5, 6 and 7 also index desc, whose labels Init and
	 * the BUYWARNING branches rewrite.
	 */
	public static final int EXP = 0;
	public static final int ENEMYGOLD = 1;
	public static final int LEVELUP = 2;
	public static final int GOLD = 3;
	public static final int STONES = 4;
	public static final int SAVE = 5;
	public static final int ALLSECRETS = 6;
	public static final int NOENEMY = 7;
	public static final int BOX = 8;
	public static final int ALIVE = 9;
	public static final int SUPER = 10;
	/**
	 * Values of m_State. A purchase runs BUYING, then BUYWARNING on a paid result and BUYDONE
	 * after the reminder, or BUYFAIL on a failed result; both paths end back at BUYING.
	 */
	public static final int BUYING = 0;
	public static final int BUYDONE = 1;
	public static final int BUYFAIL = 2;
	public static final int BUYWARNING = 3;
	/**
	 * Set by Init. Buy dereferences it on every tick, so Init must run first or Buy throws a
	 * NullPointerException.
	 */
	public static SMS sms;
	/**
	 * Shared by all item indexes, so passing a different index mid-purchase carries the current
	 * state over to that item.
	 */
	public static int m_State;
	/**
	 * Set true whenever an item is granted; outside Init this class never clears it, so the caller
	 * reads and resets it.
	 */
	public static boolean m_Done;
	/**
	 * Menu labels for items 0 to 7. Init and a successful purchase replace entries 0, 1, 5, 6 and
	 * 7 with their already-opened wording.
	 */
	public static String[] desc = { "★ 双倍经验 ★", "★ 绝对掉落 ★",
			"★ 直接升级 ★", "★ 兑换银两 ★", "★ 兑换材料 ★", "★ 随时存盘 ★", "★ 隐藏宝箱 ★",
			"★ 御剑飞行 ★" };
	/**
	 * Each offer array holds the lines drawn by its matching Show* method, one line every 22
	 * pixels.
	 */
	public static String[] die = { "胜负乃兵家常事，大侠无", "需重新来过，花2破解钱，", "以精气神全满之势重返",
			"战场。继续惩奸除恶.", "行侠仗义,并附赠1000两", "汤药费。破解一条短信，", "信息费2破解/条（不含通信",
			"费）。是否破解？" };
	public static String[] noenemy = { "打怪太烦？跑地图太累？只需2",
			"破解钱教您如何御剑天地间，从此", "不再遇敌可随时按快捷键0切换", "一次破解终身受用,再次进",
			"入游戏此功能无需另付费！", "破解一条短信，", "信息费2破解/条（不含通信",
			"费）。是否破解？" };
	public static String[] gold = { "一文钱难倒英雄？只需花",
			"费2破解就能马上获得3000两", "白花花的银子", "☆买三次再赠送3000两☆",
			"哟！让您想买啥就买啥！", "破解一条短信，", "信息费2破解/条（不含通信",
			"费）。是否破解？" };
	public static String[] allsecrets = { "找不到隐藏宝箱?凑不齐收集道",
			"具?只需2破解钱马上开启隐藏提示", "无需满地图寻找也能轻松收集,",
			"更多☆极品道具等你来拿☆一次",
			"破解终身受用,再次进入游戏此", "功能无需另付费！破解一条短信",
			"信息费2破解/条（不含通信",
			"费）。是否破解？" };
	public static String[] superattack={ "当怒气值全满时每个主角都可释",
		"放最终神技！只需2破解钱就可增", "加3套威力巨大效果华丽的终极",
		"大招哟！再附赠您3枚“麒麟丹”", "可瞬间进入满怒状态一次破解终",
		"身受用,再次进入游戏此功能无", "需另付费！破解一条短信，信息",
		"费2破解/条(不含通信费)是否发送？"
		};
	public static String[] box = { "需要开锁服务吗？只需2破解钱马",
			"上送您一把万能钥匙所有宝箱", "全能打开！极品装备，升级道",
			"具都是您的！一次破解终身受", "用,再次进入游戏此功能无需", "另付费！破解一条短信",
			"信息费2破解/条（不含通信",
			"费）。是否破解？" };
	public static String[] stone = { "升级！升级！再升级！", "只需花费2破解就马上获得",
			"☆1500颗魂晶石(技能升级)☆", "再送1200颗凯玉(武器升级)",
			"包您一路践踏敌人！", "破解一条短信，", "信息费2破解/条（不含通信",
			"费）。是否破解？" };
	public static String[] save = { "您可以进入系统界面随时", "保存游戏进度了，不用担",
			"心意外,游戏更加精彩！", "一次破解终身受用,再次进入",
			"游戏此功能无需另付费！", "破解一条短信信息费",
			"2破解/条（不含通信费）", "。是否破解？" };
	public static String[] enemygold = { "钱不够用？简单！只需2破解双",
			"重好礼送给您,打怪双倍金钱", "掉落，还有100%几率获得魂",
			"晶石和凯玉！从此敌人就是您", "的摇钱树！一次破解终身受用",
			",再次进入游戏此功能无需另", "付费！破解一条短信信息费",
			"2破解/条（不含通信费）", "。是否破解？" };
	public static String[] exp = { "升级太慢？没问题！只需",
			"2破解开启双倍经验！体验", "双倍加速升级和等级压制",
			"的超爽感觉！！一次破解", "终身受用,再次进入游戏此",
			"功能无需另付费！破解一条", "短信信息费2破解/条",
			"(不含通信费)是否破解？" };
	public static String[] levelup = { "练级太累？好装备等级不够无",
			"法使用？只需2破解解决您的一", "切烦恼,当前队伍中的所有成",
			"员等级上升2级！！您就倒杯", "茶,慢慢欣赏精彩剧情吧！",
			"破解一条短信信息费", "2破解/条（不含通信费）", "。是否破解？" };
	/**
	 * Tick counter behind every timed step. It wraps past 20 while BUYING, starts at 20 on payment
	 * and climbs to 39 before the grant, and counts 0 to 20 after a failure; ShowTip also reads it
	 * to decide blinking and colour.
	 */
	public static int m_CountTime = 0;
	/**
	 * Text of the tip band; while it is empty, ShowTip draws nothing.
	 */
	public static String m_Tip = "";

	/**
	 * Switches labels to their opened wording for features already owned, then resets the purchase
	 * state to BUYING. Labels only ever change to opened here, never back.
	 */
	public static void Init() {
		if (Soul.m_DoubleExp)
			desc[0] = "★ 双倍经验已开通 ★";
		if (Soul.m_EnemyGold)
			desc[1] = "★ 绝对掉落已开通 ★";
		if (Soul.m_CanSave)
			desc[5] = "★ 随时存盘已开通 ★";
		if (Soul.m_AllSecrets)
			desc[6] = "★ 隐藏宝箱已开通 ★";
		if (Soul.m_NoEnemy)
			desc[7] = "★ 御剑飞行已开通 ★";
		sms = SMS.getInstance();
		m_State = BUYING;
		m_Done = false;
	}

	/**
	 * Advances the purchase of item index by one tick. Each case increments m_CountTime first, so
	 * every threshold below sees the value after the increment. Indexes outside 0 to 10 do
	 * nothing.
	 */
	public static void Buy(GameStage stage, int index) {
		switch (index) {
		case ALIVE:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				// Keeps the counter in the range 0 to 20 while waiting for a payment result;
				// nothing else reads it in this state.
				if (m_CountTime > 20)
					m_CountTime = 0;
				// The pay result is tested against 1, then -1, then 2, and each test makes a fresh
				// sendMessagePay call. A result of 1 moves to the reminder, -1 to failure, and 2
				// sends the message with the same code; any other result leaves the state for the
				// next tick. ALIVE uses code 2.
				if (sms.sendMessagePay(1, 2) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					// Starting at 20 puts ShowTip in steady mode. With the increment, the reminder
					// phase runs from 21 up to 39, which is nineteen ticks.
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 2) == -1) {
					// The counter restarts at 0 so the failure phase lasts exactly 20 more ticks.
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 2) == 2) {
					sms.sendMessage(2);
				}
				break;
			case BUYDONE:
				// Revive grant: restores the party for battle and adds 1000 gold. Unlike the shop
				// items, it clears only m_Continue and leaves the shop fields alone.
				stage.m_Hero.RecoverBattle();
				stage.m_Continue = 0;
				m_Done = true;
				stage.m_Hero.ChangeGold(1000);
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				// Returns right after granting so the reset state is not touched again this tick;
				// the next call starts a new purchase.
				return;
			case BUYFAIL:// 支付失败
				// The counter was set to 0 on failure and rises by one per tick, so this fires on
				// the 20th tick after it, clearing the tip and returning to BUYING.
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				// From 26 on the save reminder is set; ShowTip draws it in red once the counter
				// passes 25.
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				// Exact match: the counter climbs by one per tick from 21, so 39 is reached on the
				// nineteenth tick, and the grant happens on the following call at 40.
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case EXP:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				// Pay code 1 is shared by EXP, ENEMYGOLD, LEVELUP, ALLSECRETS and NOENEMY.
				if (sms.sendMessagePay(1, 1) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 1) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 1) == 2) {
					sms.sendMessage(1);
				}
				break;
			case BUYDONE:
				// Sets the persistent flag, then closes the shop screen by clearing its state,
				// index and confirm fields.
				Soul.m_DoubleExp = true;
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				// Fires on ticks 21 to 25 only, because the first tick here already sees 21. The
				// label index equals the item index, matching the mapping Init uses.
				if (smsfee.m_CountTime >= 20 && m_CountTime <= 25) {
					desc[index] = "★ 双倍经验已开通 ★";
				}
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case ENEMYGOLD:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				if (sms.sendMessagePay(1, 1) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 1) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 1) == 2) {
					sms.sendMessage(1);
				}
				break;
			case BUYDONE:
				Soul.m_EnemyGold = true;
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				if (smsfee.m_CountTime >= 20 && m_CountTime <= 25) {
					desc[index] = "★ 绝对掉落已开通 ★";
				}
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case LEVELUP:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				if (sms.sendMessagePay(1, 1) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 1) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 1) == 2) {
					sms.sendMessage(1);
				}
				break;
			case BUYDONE:
				stage.m_Hero.BuyLevel(2);
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			// LEVELUP has no desc label, so its reminder phase has no label step.
			case BUYWARNING:// 支付成功提醒存盘
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case GOLD:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				// GOLD and STONES use pay code 0.
				if (sms.sendMessagePay(1, 0) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 0) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 0) == 2) {
					sms.sendMessage(0);
				}
				break;
			case BUYDONE:
				// Every purchase adds 3000. m_BuyGold counts purchases, and the third adds another
				// 3000 and restarts the count: purchases 1, 2 and 3 give 3000, 3000 and 6000, and
				// purchase 4 starts over at 3000.
				stage.m_Hero.ChangeGold(3000);
				++Soul.m_BuyGold;
				if (Soul.m_BuyGold == 3) {
					stage.m_Hero.ChangeGold(3000);
					Soul.m_BuyGold = 0;
				}
				stage.m_Continue = 0;
				m_Done = true;
				stage.m_ShopState = 0;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case STONES:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				if (sms.sendMessagePay(1, 0) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 0) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 0) == 2) {
					sms.sendMessage(0);
				}
				break;
			case BUYDONE:
				// One purchase grants both amounts: 1500 through ChangeSoul and 1200 through
				// ChangeUpgrade.
				stage.m_Hero.ChangeSoul(1500);
				stage.m_Hero.ChangeUpgrade(1200);
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case SAVE:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				// SAVE, BOX and SUPER share pay code 2 with ALIVE.
				if (sms.sendMessagePay(1, 2) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 2) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 2) == 2) {
					sms.sendMessage(2);
				}
				break;
			case BUYDONE:
				Soul.m_CanSave = true;
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				if (smsfee.m_CountTime >= 20 && m_CountTime <= 25) {
					desc[index] = "★ 随时存盘已开通 ★";
				}
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case ALLSECRETS:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				if (sms.sendMessagePay(1, 1) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 1) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 1) == 2) {
					sms.sendMessage(1);
				}
				break;
			case BUYDONE:
				Soul.m_AllSecrets = true;
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				if (smsfee.m_CountTime >= 20 && m_CountTime <= 25) {
					desc[index] = "★ 隐藏宝箱已开通 ★";
				}
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case NOENEMY:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				if (sms.sendMessagePay(1, 1) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 1) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 1) == 2) {
					sms.sendMessage(1);
				}
				break;
			case BUYDONE:
				Soul.m_NoEnemy = true;
				// Sets m_Sword to 1 alongside the flag.
				Soul.m_Sword = 1;
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				if (smsfee.m_CountTime >= 20 && m_CountTime <= 25) {
					desc[index] = "★ 御剑飞行已开通 ★";
				}
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
		case BOX:
			m_CountTime++;
			switch (m_State) {
			case BUYING:
				if (m_CountTime > 20)
					m_CountTime = 0;
				if (sms.sendMessagePay(1, 2) == 1) // 支付成功
				{
					m_State = BUYWARNING;
					m_CountTime = 20;
					sms.InitMessage();
					sms.isMessage = false;
				} else if (sms.sendMessagePay(1, 2) == -1) {
					sms.InitMessage();
					sms.isMessage = false;
					m_State = BUYFAIL;
					m_CountTime = 0;
				} else if (sms.sendMessagePay(1, 2) == 2) {
					sms.sendMessage(2);
				}
				break;
			case BUYDONE:
				// BOX sets m_MapBox. Index 8 has no desc entry, so its reminder phase changes no
				// label.
				Soul.m_MapBox = true;
				stage.m_Continue = 0;
				stage.m_ShopState = 0;
				m_Done = true;
				stage.m_ShopIndex = 0;
				stage.m_Confirm = false;
				m_Tip = "";
				m_CountTime = 0;
				m_State = BUYING;
				return;
			case BUYFAIL:// 支付失败
				if (smsfee.m_CountTime == 20) {
					m_Tip = "";
					stage.m_Continue = 0;
					m_CountTime = 0;
					m_State = smsfee.BUYING;
					return;
				}
				break;
			case BUYWARNING:// 支付成功提醒存盘
				if (smsfee.m_CountTime > 25) {
					m_Tip = "请马上存盘,以免数据丢失！";
				}
				if (smsfee.m_CountTime == 39) {
					m_State = BUYDONE;
				}
				break;
			}
			break;
			
			case SUPER:
				m_CountTime++;
				switch (m_State) {
				case BUYING:
					if (m_CountTime > 20)
						m_CountTime = 0;
					if (sms.sendMessagePay(1, 2) == 1) // 支付成功
					{
						m_State = BUYWARNING;
						m_CountTime = 20;
						sms.InitMessage();
						sms.isMessage = false;
					} else if (sms.sendMessagePay(1, 2) == -1) {
						sms.InitMessage();
						sms.isMessage = false;
						m_State = BUYFAIL;
						m_CountTime = 0;
					} else if (sms.sendMessagePay(1, 2) == 2) {
						sms.sendMessage(2);
					}
					break;
				case BUYDONE:
					Soul.m_SuperAttack = true;
					// Adds 3 of item id 6 along with setting the flag.
					stage.m_ItemMgr.AddItem(6,3);
					stage.m_Continue = 0;
					stage.m_ShopState = 0;
					m_Done = true;
					stage.m_ShopIndex = 0;
					stage.m_Confirm = false;
					m_Tip = "";
					m_CountTime = 0;
					m_State = BUYING;
					return;
				case BUYFAIL:// 支付失败
					if (smsfee.m_CountTime == 20) {
						m_Tip = "";
						stage.m_Continue = 0;
						m_CountTime = 0;
						m_State = smsfee.BUYING;
						return;
					}
					break;
				case BUYWARNING:// 支付成功提醒存盘
					if (smsfee.m_CountTime > 25) {
						m_Tip = "请马上存盘,以免数据丢失！";
					}
					if (smsfee.m_CountTime == 39) {
						m_State = BUYDONE;
					}
					break;
				}
				break;
		}
	}

	/**
	 * Draws the left and right soft-key labels on one row 22 pixels above the bottom. offset
	 * shifts both labels by the same amount in x and y, so calling it twice with different colours
	 * and offsets layers the text.
	 */
	public static void ShowButton(Graphics g, String str1, String str2, int r,
			int g1, int b, int offset) {
		g.setColor(r, g1, b);
		Common.DrawText(g, offset + 1, EDef.screenHeight - 22 + offset, str1,
				Graphics.LEFT | Graphics.TOP);
		Common.DrawText(g, EDef.screenWidth - 1 + offset, EDef.screenHeight
				- 22 + offset, str2, Graphics.RIGHT | Graphics.TOP);
	}

	/**
	 * Draws one line at the top-left corner, shifted by offset in both directions.
	 */
	public static void ShowUp(Graphics g, String str, int r, int g1, int b,
			int offset) {
		g.setColor(r, g1, b);
		Common
				.DrawText(g, offset + 1, offset + 1, str, Graphics.LEFT
						| Graphics.TOP);
	}

	/**
	 * Right-aligns a ":received/max" counter at the top and places the icon to its left,
	 * estimating the text width at 10 pixels per character. For receive 3 and max 10 the string
	 * ":3/10" has 5 characters, so the icon starts at screenWidth minus image width minus 50. The
	 * icon position ignores offset.
	 */
	public static void ShowUpSecret(Graphics g, Image image, int receive,
			int max, int r, int g1, int b, int offset) {
		g.setColor(r, g1, b);
		String str;
		str = "" + ":" + receive + "/" + max;
		int len = image.getWidth() + 10 * str.length();
		Common.DrawText(g, EDef.screenWidth - 2 + offset, offset + 1, str,
				Graphics.RIGHT | Graphics.TOP);
		Soul.draw.drawTL(g, EDef.screenWidth - len, offset + 1, image);
	}

	/**
	 * Draws one centered line on the soft-key row, shifted by offset.
	 */
	public static void ShowMid(Graphics g, String str, int r, int g1, int b,
			int offset) {
		g.setColor(r, g1, b);
		Common.DrawTextCenter(g, EDef.screenWidth / 2 + offset,
				EDef.screenHeight - 22 + offset, str);
	}

	/**
	 * Revive offer page: black background, the die lines centered at y = 22, 44, up to 176, the
	 * two soft-key labels, then the tip band. The tip comes last so it overlays the text.
	 */
	public static void ShowDie(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < die.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					die[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	/**
	 * Same layout as ShowDie with the gold lines; the other Show* pages below differ only in the
	 * array they draw.
	 */
	public static void ShowGold(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < gold.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					gold[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowExp(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < exp.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					exp[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowSuper(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < superattack.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					superattack[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}
	public static void ShowSave(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < save.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					save[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowBox(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < box.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					box[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowStones(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < stone.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					stone[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowEnemyGold(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < enemygold.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					enemygold[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowAllSecrets(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < allsecrets.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					allsecrets[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowLevelUp(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < levelup.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					levelup[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	public static void ShowNoEnemy(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
		g.setColor(255, 248, 169);
		for (int i = 0; i < noenemy.length; i++) {
			Common.DrawTextCenter(g, EDef.screenWidth / 2, 22 * (i + 1),
					noenemy[i]);
		}
		ShowButton(g, "破解", "放弃", 255, 248, 169, 0);
		ShowTip(g);
	}

	/**
	 * Draws the tip as a light band across the middle of the screen whenever m_Tip is non-empty.
	 * The band is drawn even on ticks when the text itself is skipped.
	 */
	public static void ShowTip(Graphics g) {
		if (m_Tip.compareTo("") != 0) {
			g.setColor(255, 248, 169);
			g.fillRect(1, EDef.screenHeight / 2, EDef.screenWidth - 2, 22);
			g.setColor(0, 0, 0);
			// Below 20 the text appears only on even ticks, so it flashes every other frame: it is
			// shown at 2 and hidden at 3.
			if (m_CountTime % 2 == 0 && m_CountTime < 20)// 每隔一次闪动
				Common.DrawTextCenter(g, EDef.screenWidth / 2,
						EDef.screenHeight / 2 + 1, m_Tip);
			// From 20 on the text is steady: black up to 25 and red from 26, the point where Buy
			// sets the save reminder.
			if (m_CountTime >= 20)// 常亮显示
			{
				if (m_CountTime > 25) {
					// 红色提示
					g.setColor(255, 92, 76);
				}
				Common.DrawTextCenter(g, EDef.screenWidth / 2,
						EDef.screenHeight / 2 + 1, m_Tip);
			}
		}

	}
}
