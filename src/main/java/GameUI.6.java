public class GameUI {
	public int m_State;
	public int m_LastState;
	public boolean m_Confirm;
	public boolean m_Save;
	public int m_ShakeArrow;
	public int m_ShakeTips;
	public int m_index;
	public int m_CountLine;
	public int m_strLine;
	
	private GameStage gameStage;
	public int m_SystemState;
	public int m_SystemIndex;
	public int m_MenuItemState;
	public int m_MenuEquiptState;
	public int m_MenuMagicState;
	public int m_LastEquiptState;
	public int m_LastMagicState;
	public int m_CountWarning;
	public String m_WarningInfo;
	public int m_MenuNormalIndex;
	public boolean m_LineUp;
	public boolean m_LineDown;
	
	// m_SystemState: 0 = choosing an entry, 1 = inside the chosen entry, 2 = showing a warning
	public void UpdateSystem() {
		switch (m_SystemState) {
		case 0:
			if (m_Confirm) {
				switch (m_index) {
				case 0:
					gameStage.m_FrameState = 0;
					releaseMenu();
					m_State = 0;
					gameStage.m_Hero.m_ItemIndex = 0;
					m_index = 0;
					ResetUI();
					ResetMagic();
					break;
					
				case 1:
					if (Soul.m_CanSave) {
						m_SystemState = 1;
						m_SystemIndex = 0;
						break;
					}
					gameStage.m_LastState = gameStage.m_FrameState;
					gameStage.m_FrameState = 11;
					gameStage.m_ShopIndex = 5;
					break;
					
				case 2:
					m_SystemState = 1;
					m_SystemIndex = 0;
					break;
					
				case 3:
					m_SystemState = 1;
					break;
					
				case 4:
				{
					// only the line count is kept, for scrolling
					String about =
							"%y1.故事介绍:%%/n  黄帝蚩尤大战一千年,/n后世间太平,无极门一个/n弟子洛海目睹亲哥哥/n残杀同门,放出被封印的/n魔神,同时也揭开了他/n神秘的身世;于是洛海/n和师妹林琳一起去寻找/n问题的答案,在路上碰见/n到神秘女子伊水央,就此/n揭开一段纠缠着千年恩/n怨情仇的故事... /n/n"
							+ "%y2.角色移动及交互:%%/n  使用方向键或数字键盘/n2.4.6.8键移动主角.当/n玩家站在其他人物,宝箱,/n存盘点面前时，可按下/n'确定键'或数字键5与身/n前事物进行交互./n/n"
							+ "%y3.对话及菜单:%%/n  当游戏中出现对话框时/n可按下'确定键'(数字键5)/n继续下面的对话,当对话/n中出现选项可通过数字键/n进行选择/n游戏中除事件执行及战斗/n状态外可通过左软键呼出/n菜单栏，右软键呼出商城/n/n"
							+ "%y4.战斗中的操作%%/n  游戏的战斗方式为半即/n时制,战斗开始后行动力槽/n蓄满的角色可以先行动,当/n选择攻击或使用道具后该/n角色行动力槽归零,行动力/n槽增长的快慢和角色'身法'/n值相关,战斗中可执行的操/n作包括(对应数字键盘)/n1.商城;2.物理攻击;/n3.仙法攻击;4.道具/n5.休息;6.绝技/n/n"
							+ "%y5.破解物品%%/n  在很多场景都有NPC商人/n与其对话后出现选项可/n破解或贩卖道具及装备/n确定键按下后会直接发/n生交易，不再提示/n/n"
							+ "%y6.武器升级%%/n  进入菜单栏后选择装备/n子栏目即可进入角色装备/n菜单,通过#号键可切换不/n同的角色,当该角色装备/n了武器后，可按*号键进入/n升级界面,每个角色都有4/n把初始武器,对应4条升级/n路线，每把武器可升级4次/n升级武器需消耗凯玉/n和金钱,除12把基础武器外/n每位主角均有一把神器/n16级可装备须在飘渺峰/n武器店破解/n/n"
							+ "%y7.技能升级%%/n  进入菜单栏后选择法术/n子栏目即可进入角色仙法/n菜单，通过#号键可切换不/n同角色，每个角色都有各/n式各样的招数,蓝色代表/n攻击性招数,绿色代表回复/n红色代表绝技,当选中技能/n不足第四重劲时可通过*号/n键对该招数进行升级,升级/n威力会有显著上升,每个/n招数都可升级4次，升级/n仙法需要消耗魂晶石/n/n"
							+ "%y8.战斗中的Buf及Debuf%%/n  部分敌人攻击附带特殊/n效果,分为'封魔''睡眠'/n'中毒''麻痹'4种状态;/n封魔:无法使用'仙术',/n     持续5个回合.使用/n     '驱魔香'或'万能丹'/n     可解除该状态/n睡眠:无法进行任何操作,/n     持续7个回合.使用/n     '提神香'或'万能丹'/n     可解除该状态,被敌人/n     攻击也可解除该状态;/n中毒:每回合减生命值5%,/n     持续7个回合.使用/n     '解毒草'或'万能丹'/n     可解除该状态./n麻痹:无法进行任何操作,/n     持续3个回合,使用/n     '万能丹'可解除该状态/n"
							+ "%y9.快捷键说明%%/n1键:快速存盘(需破解),/n0键:'御剑'状态切换(需破解)/n*号键:音量降低/n#号键:音量增强/n"
							+ "%y10.宝箱及隐藏物品%%/n  游戏地图中,有丰富的宝箱/n和隐藏物品,需要你去探索./n宝箱中有各种装备和补给药/n品,能给你及时的补给和支/n援;隐藏物品中,除了各种/n药品外,还有特殊的搜集物/n品,可以在商人处兑换各种/n仙药,可以永久提高人物属/n性;画面右上角显示每个场/n景中的隐藏物品数量,帮助/n你寻找藏匿各处的隐藏宝/n物,另外,你可以右键破解/n‘显示所有隐藏宝物'/n,帮助你迅速的找到/n所有的隐藏物品 /n";
					m_strLine = StrUtil.split(about, "/n").length;
					m_CountLine = 0;
					m_SystemState = 1;
				}
				break;
				
				case 5:
				{
					String about =
							"%r问情--魔神重生篇%%/n青石游戏出品/n/n邮箱:/ncontact@studio.example/n/n%y青石出品必属精品%%/n晨风组/n项目总监:/n   山间清风/n游戏策划:/n   云中明月/n人物动画:/n   白石/n场景设计:/n   云中明月/n主程序:/n   春江夜雨/n引擎:/n   青松/n测试:/n   小鱼儿,胖兔子/n";
					m_strLine = StrUtil.split(about, "/n").length;
					m_CountLine = 0;
					m_SystemState = 1;
				}
				break;
				
				case 6:
					gameStage.m_Continue = 0;
					gameStage.m_FrameState = 7;
					break;
				}
				m_Confirm = false;
				return;
			}
			break;
			
		case 1:
			switch (m_index) {
			case 1:
				if (m_Confirm) {
					if (Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 11) {
						m_Save = false;
						m_LastState = m_SystemState;
						m_SystemState = 2;
						m_CountWarning = 0;
						m_WarningInfo = "暂时无法存盘";
					} else {
						m_Save = true;
						m_LastState = m_SystemState;
						m_SystemState = 2;
						m_CountWarning = 0;
						m_WarningInfo = "储存中....请稍候";
					}
					m_Confirm = false;
					return;
				}
				break;
				
			case 2:
				if (m_Confirm) {
					if (Soul.m_MapIndex[m_SystemIndex] == -1) {
						m_LastState = m_SystemState;
						m_SystemState = 2;
						m_CountWarning = 0;
						m_WarningInfo = "该存档不存在";
						m_Save = false;
					} else {
						gameStage.m_Continue = 0;
						gameStage.m_FrameState = 8;
						Soul.m_CountLoad = 0;
						int length = Common.Tips.length;
						gameStage.m_TipIndex = Soul.getRandom(0, length - 1);
					}
					m_Confirm = false;
					return;
				}
				break;
				
			case 4:
				if (m_LineUp)
					LineUp();
				if (m_LineDown)
					LineDown();
				break;
			}
			return;
			
		case 2:
			if (m_Save) {
				gameStage.SaveGameTemp(m_SystemIndex);
				m_Save = false;
				m_WarningInfo = "储存成功！";
			}
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_SystemState = m_LastState;
				if (gameStage.m_Save) {
					gameStage.m_FrameState = 0;
					releaseMenu();
					m_State = 0;
					gameStage.m_Hero.m_ItemIndex = 0;
					ResetUI();
					ResetMagic();
					gameStage.m_Save = false;
				}
			}
			break;
		}
	}
	
	public void UpdateNormal() {
		switch (m_MenuNormalIndex) {
		case 0:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3)
				m_ShakeArrow = 0;
			m_ShakeTips++;
			if (m_ShakeTips > 10)
				m_ShakeTips = 0;
			break;

		case 1:
			switch (m_MenuMagicState) {
			case 0:
				m_ShakeArrow++;
				if (m_ShakeArrow > 3)
					m_ShakeArrow = 0;
				m_ShakeTips++;
				if (m_ShakeTips > 10)
					m_ShakeTips = 0;
				UpdateSelectMagic();
				break;
				
			case 1:
				break;
				
			case 2:
				m_ShakeArrow++;
				if (m_ShakeArrow > 3)
					m_ShakeArrow = 0;
				UpdateSelectWho();
				break;
				
			case 3:
				if (UpdateWarning()) {
					m_WarningInfo = "";
					m_MenuMagicState = m_LastMagicState;
				}
				break;
			}
			break;
			
		case 2:
			switch (m_MenuEquiptState) {
			case 0:
				m_ShakeArrow++;
				if (m_ShakeArrow > 3)
					m_ShakeArrow = 0;
				m_ShakeTips++;
				if (m_ShakeTips > 10)
					m_ShakeTips = 0;
				UpdateSelectEquipt();
				break;

			case 1:
				m_ShakeArrow++;
				if (m_ShakeArrow > 3)
					m_ShakeArrow = 0;
				UpdateEquiptChange();
				break;
				
			case 3:
				if (UpdateWarning()) {
					m_WarningInfo = "";
					m_MenuEquiptState = m_LastEquiptState;
				}
				break;
			}
			break;

		case 3:
			switch (m_MenuItemState) {
			case 0:
				m_ShakeArrow++;
				if (m_ShakeArrow > 3)
					m_ShakeArrow = 0;
				m_ShakeTips++;
				if (m_ShakeTips > 10)
					m_ShakeTips = 0;
				UpdateSelectItem();
				break;
				
			case 1:
				m_ShakeArrow++;
				if (m_ShakeArrow > 3)
					m_ShakeArrow = 0;
				UpdateSelectWho();
				break;
			}
			break;

		case 5:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3)
				m_ShakeArrow = 0;
			UpdateSystem();
			break;
		}
	}
}
