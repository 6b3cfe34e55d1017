import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * UI class for the JavaME game.
 */
public class GameUI {
    
    public final int NORMAL_TXT     = 0;//正常大小字体
    public final int BIG_TXT        = 1;//放大字体
    /**
     * m_State is compared against literal numbers elsewhere: 0 none, 1 menu, 2 battle, 3 win, 4
     * weapon upgrade, 5 warning, 6 skill upgrade, and 7 to 9 shops.
     */
    public final int UI_NONE        = 0;
    public final int UI_NORMAL      = 1;
    public final int UI_INCOMBAT    = 2;
    public final int UI_YOUWIN      = 3;
    public final int UI_UPGRADE     = 4;
    public final int UI_WARNING     = 5;
    public final int UI_UPGRADEMAGIC= 6;
    /**
     * ShowShop draws 7 as the weapon shop, 8 with ShowBuyStuf (the item shop) and 9 with
     * ShowBuyDefence.
     */
    public final int UI_WSHOP       = 7;//商店子项，武器
    public final int UI_ASHOP       = 8;//商店子项，防具
    public final int UI_DSHOP       = 9;//商店子项，饰品

    public int m_strLine; //总的文本行数
    //in combat state
    public final int BATTLE_PREPARE = 0;
    /**
     * These are the values of m_BattleState; UpdateBattle moves between them.
     */
    public final int BATTLE_SELECT  = 1;
    public final int BATTLE_NORMAL  = 2;
    public final int BATTLE_DONE    = 3;
    public final int BATTLE_BACK    = 4;
    public final int BATTLE_NONE    = 5;
    public final int BATTLE_LISTDONE = 6;//升级列表滚动到对应位置
    public final int BATTLE_LISTBACK = 7;//关闭List
    public final int BATTLE_LISTNONE = 8;//list dont move;
    public final int BATTLE_CHOOSEDONE = 9;//选择导师完成
    public final int BATTLE_CHOOSEBACK = 10;//关闭导师选择
    
    //youwin state
    public final int YOUWIN_DONE    = 0;
    /**
     * m_YouwinState 0 slides the win form in, 1 slides it out, and 2 rests.
     */
    public final int YOUWIN_BACK    = 1;
    public final int YOUWIN_NONE    = 2;
    
    //combat button
    public final int PREPARE_OUT    = 0;
    public final int PREPARE_BUTTONS= 1;
    
    //menu anim
    public final int MENU_NOTMOVE   = 0;
    public final int MENU_MOVING    = 1;
    public final int MENU_MOVEDONE  = 2;
    
    //menu state
    public final int MENUITEM_SELECTITEM = 0;//物品中选择道具
    public final int MENUITEM_SELECTWHO  = 1;//物品中选择人物以对其使用道具
    
    /**
     * There is no equipment state 2; 3 is the warning step.
     */
    public final int MENUEQUIPT_NORMAL   = 0;//普通装备
    public final int MENUEQUIPT_CHANGE   = 1;//装备中更换装备
    public final int MENUEQUIPT_WARNING  = 3;//装备更换警告

    public final int BUYWEAPONNORMAL     = 0;//购买武器及防具,正常
    public final int BUYWEAPONCOM        = 1;//买东西，比较装备
    
    public final int MENUMAGIC_NORMAL    = 0;//魔法，正常状态
    public final int MENUMAGIC_UPGRADE   = 1;//升级
    public final int MENUMAGIC_USE       = 2;//使用
    public final int MENUMAGIC_WARNING   = 3;//升级警告
    
    /**
     * m_UpgradeState is shared by both upgrade screens. State 3 is their warning step, though no
     * constant names it.
     */
    public final int UPGRADE_BEGIN = 0;//升级开始状态，可升级提示
    public final int UPGRADE_START = 1;//升级中，等待，效果状态
    public final int UPGRADE_END   = 2;//升级完毕，显示成功与失败状态
    
    public final int SYSTEM_NORMAL   = 0;//系统选项，正常
    public final int SYSTEM_DO   = 1;//执行
    public final int SYSTEM_WARNING  = 2;   //警告
    
    public int         m_SystemState; //系统菜单状态
    //系统菜单指针
    public int         m_SystemIndex;//系统选项索引，0，1，2
    public int         m_UpgradeState;//魔法升级状态
    //菜单物品状态
    public int         m_MenuItemState; //菜单状态 0:正在选择使用对象 1:正在确认
    //显示 装备 界面
    public int         m_MenuEquiptState; //菜单状态 0:正在选择使用对象 1:正在确认 3:无可用装备
    public int         m_MenuMagicState; //菜单状态 0:正在选择法术 2:正在确认
    //当前装备栏所在页面
    public int         m_BuyWeaponState;
    //上一个 menu的状态
    public int         m_LastEquiptState; //无可用装备时保存的m_MenuEquiptState值
    // 0: 开始
    // 1: 射出技能书封面
    // 2: 升级成功
    // 3: 显示警告
    public int         m_LastMagicState;
    //系统菜单指针
    //this the index of current order to choose
    // 当前选中项
    //当前所在位置
    //索引
    public int         m_index;//闪动的文字
    public int         m_CountDialogMark; //对话框提示标志
    
    //check state of battle
    public int         m_BattleState;
    public int         m_PrepareState;
    public int         m_YouwinState;
    
    public int         m_ButtonUp;
    public int         m_ButtonDown;
    public boolean     m_LineDown; //系统菜单 滚动文本 下键
    public boolean     m_LineUp; //系统菜单 滚动文本 上键
    /**
     * m_SelectIndex is the selected battle command, 0 to 5. m_ButtonIndex1, 2, 4 and 5 are its
     * neighbours on the ring of six.
     */
    public int         m_SelectIndex;
    public int         m_ButtonIndex1;
    public int         m_ButtonIndex2;
    public int         m_ButtonIndex4;
    public int         m_ButtonIndex5;

    public EPoint      m_PosBattleBar;
    public EPoint      m_PosBattleInfo;
    public EPoint      m_PosBattleForm;
    public EPoint      m_PosYouwinForm;
    /**
     * Horizontal offset of the battle command bar: 0 at rest, -30 with a list open, -150 fully
     * out.
     */
    public int         m_OffsetMenu;
    public EPoint      m_PosInfoH;//技能说明信息弹出点
    public EPoint      m_PosDialog;//对话提示框
    //人物图片闪 flash计数
    public int         m_CountUse; //计时器 不为0时菜单不响应按键
    //物品标签
    public int         m_TagIndex; //道具分类标签指针
    public int         m_CountBuf;
    public int         m_CountDebuf; //debuf 绘制计数，到 9 时换图
    public int         m_BufIndex;
    public int         m_DebufIndex; //用作显示debuf的图片的index
    
    /**
     * Five button slots, top to bottom, filled in Create.
     */
    public EPoint[]    m_PosButtons = new EPoint[5];
    
    //image of menutitle
    public Image UIblImg;
    //界面准备图片
    public Image UIWarning; //底框
    public Image UItrImg;
    public Image UIBarImg;//血黄蓝的框
    public Image UIFaceSmallImg; //（右下）　小头像边框
    //（右侧）生命值蓝
    // 战斗准备UI图片
    public Image UISmallBarImg;//角色小头像血条蓝框
    public Image UITimeBarImg;//动作点进度条框
    public Image UIHealthImg; //血
    public Image UIManaImg; //蓝
    public Image UIRageImg;
    public Image UITimeImg;
    public Image UIBackImg;//战斗时选择框
    public Image UIInfoImg;
    public Image UIMenuButtonImg;//战斗选择按钮
    public Image UIMenuButton0Img;
    // 战斗数字
    //战斗数字
    //血量、MP的数字图片
    //游戏内数字
    public Image UINumBattleImg;//战斗时的数字
    // 菜单数字
    //菜单数字
    public Image UINumMenuImg;//菜单里的数字
    public Image[] UIFaceHeroImg = new Image[3];
    public Image[] UIExpressionHero = new Image[3];//角色表情
    public Image[] UIFaceNPC = new Image[5];
    public Image[] UIExpressionNPC = new Image[4];//NPC表情
    public Image UIMenuBlack; //黑色背景
    public Image UISystem; //系统菜单项
    
    public Image UIMenuImg; // for button
    public Image UITaskImg; //任务标签
    public Image UIPriceImg;
    public Image UIArrowImg;
    public Image UISelectImg;
    public Image UICommandImg;
    // for button
    public Image UIButtonsImg;//战斗中的三个按钮图片
    public Image UIBattleBarImg;//战斗中行动条
    public Image UIBattleBackImg;//战斗中的信息界面
    public Image UIBattleFormImg;//战斗目标对话框
    public Image UIBattleInfoImg;//怪物的信息框
    public Image UIAttackImg; // 攻移防避
    public Image UIAttackMImg; // 移防避
    public Image UIHealImg; // 物防魔防
    public Image UIHealMImg; // 魔防
    public Image UIProcentImg; // %
    public Image UITip5Img; //确定取消对话框
    public Image UILevelUPImg;
    public Image UIArrowLRImg; //左右箭头
    //技能蓝边框
    //技能条
    public Image UISkillBarImg;//技能选择内的列表
    public Image UISkillTagImg; //技能标签
    //技能补充框
    public Image UIListImg;//升级列表
    //技能选择
    //选择栏
    public Image UISelectBarImg;//被选中的
    public Image UIUpdownImg; //上下箭头
    //菜单数字框
    public Image UINumButtonImg;//小数字
    public Image UIManaButtonImg;//魔法施放消耗的魔法值 等界面
    public Image UIGetItemImg;//获得人物或道具后的框
    public Image UIGetInfoImg;
    public Image UIExpImg;
    public Image UIGoldImg; //金币
    public Image UIDialogImg;
    //道具 技能界面的背景
    //普通背景图
    //菜单背景
    public Image UINormalBackImg; //默认背景
    public Image UINormalButtonImg; //普通一级菜单按钮
    public Image UINormalInfoImg; //普通菜单Info
    public Image UINormalStateInfoImg;
    public Image UIPhotoBackImg; //人物头像
    public Image UIExpBarImg;
    public Image UIExpFormImg;
    public Image UINameImg;
    public Image UIStateBarImg;
    public Image UISlashImg;
    /**
     * A shared vertical shift taken off the design y values of the battle layout; button 0, for
     * example, sits at 109-60 = 49.
     */
    public static int offh = 60;
    //MENU STATE
    public Image UISkillTypeImg; //魔法种类
    public Image UISkillLevelImg; //技能等级
    public Image UISkillRankImg; //技能熟练度
    public Image UIMarkImg; //▲箭头
    public Image UIapdpImg;
    public Image UITip2Img;
    public Image UISkillImg;
    //物品
    public Image UIItemImg; //标题背景 ItemBuy_Small
    public Image UIWeaponHeroImg; //商店类表Info  人物专用武器
    public Image UIWeaponFemaleImg; //商店类表Info  美女专用武器
    public Image UIWeaponSisterImg; //商店类表Info  妹妹专用武器
    public Image UIAndImg;
    public Image UIGetInfo2Img;
    public Image UISoulImg;
    public Image UIUpgradeImg;
    //攻守生命值攻击
    //主动技能
    public Image UIInfo2Img; // 信息框2
    public Image UIFaceImg;
    public Image UIFaceGrayImg;
    public Image UIItemTagImg; //物品选择框
    public Image UITip3Img; //提示3
    public Image UISlash2Img;
    public Image UIBufImg;
    public Image UIDebufImg;
    public Image UIDebuf2Img;
    public Image UIEIconImg;
    //框
    //属性框
    public Image UIProFormImg; // 属性面板
    //属性
    public Image UIProImg; //速度精准等
    //武器类型
    public Image UITypeImg; //几号商店
    public Image UIMark2Img; //方形箭头
    public Image UIMark3Img;
    public Image UIHeadHeroImg; //Item_Head_0_Hero
    public Image UIHeadFemaleImg;
    public Image UIHeadSisterImg;
    public Image UIBodyHeroImg; //Item_Body_0_Hero
    public Image UIBodyFemaleImg;
    public Image UIBodySisterImg;
    public Image UICloveHeroImg; //Item_Clove_0_Hero
    public Image UICloveFemaleImg;
    public Image UICloveSisterImg;
    public Image UIShoesHeroImg; //Item_Shoes_0_Hero
    public Image UIShoesFemaleImg;
    public Image UIShoesSisterImg;
    public Image UIRingImg; //Item_Ring_0
    public Image UILvImg; //Lv
    public Image UILvRedImg;
    public Image UIUpgradeArrowImg;
    public Image UIUpgradeFormImg;
    //X
    public Image UIWrongImg;//升级失败提示
    public Image UIDialogName;
    public Image UINameNPC;
    public Image UINameOther;
    public Image UIBuyWhoImg; //ItemUSE_Male
    public Image UIBuyWho1Img;
    
    //Game Menu Button Group
    public Image UIGameButtonImg;//选择按钮图片（img）
    //Game Tab Group
    // 游戏UI类
    // 游戏UI资源
    public Image UIGameTopImg;//游戏顶部图片
    
    //frame of the mark drawn beside each required item
    public int[]       m_UpgradeMark = new int[5]; //打X选择框
    /**
     * m_UpgradeMark (above) holds one flag per requirement row, 1 for met and 0 for missing.
     * m_CanUpgrade is true only when all five flags are 1.
     */
    public boolean     m_CanUpgrade;
    
    // 其他UI元素
    // 技能, buf and debuf
    //GameUI 相关信息
    //关卡
    private GameStage		gameStage; //Game场景
    
    
    // UI MANAGE
    //此界面状态
    // 当前UI状态
    public int         m_State; //界面状态
    /**
     * m_LastState is shared. Warning() keeps an m_State value in it, while the system page keeps a
     * system state in it.
     */
    public int         m_LastState;
    
    public int        m_MoveDone;
    
    public String m_WarningInfo; //警告信息
    public int    m_CountWarning; //警告信息计时器
    //滚动行数
    public int    m_CountLine; //文本行偏移量
     
    //警告信息
    //商店箭头摇晃
    //箭头抖动
    /** ****************************变身资料******************************** */
    // 0:对话
    // 1:正常
    public int        m_ShakeArrow; // 动画值
    //提示抖动
    public int        m_ShakeTips; // 提示动画
    public boolean    m_SelectUp; //选择菜单向上移动
    public boolean    m_SelectDown; //选择菜单向下移动
    public boolean    m_ChooseDone; //选择完毕
    //确定键
    public boolean    m_Confirm;//ok or no
    // 装备替换
    public int        m_CountDelay; //确定键延迟计时器
    
    public boolean    m_Save;                                     //是否正在存盘
    
    /**
     * m_Dialog_Who is the mode passed to ShowDialog, and m_Dialog_Face is its expression frame, -1
     * for none.
     */
    public int        m_Dialog_Who;
    public int        m_Dialog_Face; 
    
    //menunormal parts
    //一级菜单目录
    public int    m_MenuNormalIndex; //菜单状态 选择：角色 法术 装备 物品 离队 系统
    public final int MENU_STATE    = 0;
    public final int MENU_MAGIC    = 1;
    public final int MENU_EQUIPT   = 2;
    public final int MENU_ITEMS    = 3;
    public final int MENU_QUEST    = 4;
    public final int MENU_SYSTEM   = 5;
    
    //weapon shop buttons
    public int m_WeaponShopState; //固定选择商店次级界面 0:买 1:卖 2:合成
    /**
     * The page a shop warning returns to. ShowShop redraws only 0 (buy) and 2 (exchange) under the
     * warning.
     */
    public int m_LastWeaponState; //0 买 2 合成
    public int m_ShopIndex; //选择商店
    public final int BUYWEAPON      = 0;
    public final int SELLWEAPON     = 1;
    public final int CHANGEITEM     = 2;
    public final int WEAPONNORMAL   = 3;
    public final int WEAPONWARNING  = 4;
    
    //战斗中我方左上角显示的角色列表
    //主角vector
    public Vector      m_Hero; //角色队列
    // 技能升级UI相关
    public Vector[]    m_Magic; //法术变量
    /**
     * The sell list, rebuilt each time the sell page opens.
     */
    public Vector      m_Sell;
    
    //当前英雄指针
    //战斗过程中左上角的人物小图
    //用来做显示左上角人物那一列的动画
    //主角索引
    public int         m_HeroIndex;//主界面被选中人物索引
    //法术谁发挥用 指针
    public int         m_WhoIndex;//物品中被选中人物索引
    //当前装备状态指针
    public int         m_EquiptIndex;//装备中被选中人物索引
    //法术指针
    public int         m_MagicIndex;//魔法中被选中人物索引
    //武器升级界面
    public ItemUnit    m_Upgradeone;//被选中升级的魔法单元
    public ESkill      m_SkillChoose;//升级时被选中的魔法单元
    //下一个升级的武器
    public int         m_UpgradeNext;//被选中升级的魔法中可升级的人物索引
    //预览的装备
    public EItem       m_ItemPre; //item for preview
    public SpriteX     m_RageSpx;
    public EAnimControl[] m_Anim_Rage = new EAnimControl[3];    //rage effect 
    
    /**
     * 表情点坐标修正值
     */
    // Frame sizes of the hero expression strips, indexed by hero
    private int[] faceWidths = new int[3];
    private int[] faceHeights = new int[3];
    // Offsets of the NPC expression image over its face
    private int[] npcExprOffsetX = new int[4]; //npc表情图片的坐标修正值
    private int[] npcExprOffsetY = new int[4]; //npc表情图片的坐标修正值
    
    public GameUI(GameStage gameStage){
        this.gameStage = gameStage;
        this.m_State = this.UI_NONE;
        m_Hero = new Vector();
        m_Sell = new Vector();
        // MENU_NOTMOVE is 0, which is also the first step of each of these pages (select item,
        // normal equipment, buy normal, magic normal).
        m_MenuItemState = MENU_NOTMOVE;
        m_MenuEquiptState = MENU_NOTMOVE;
        m_BuyWeaponState = MENU_NOTMOVE;
        m_MenuMagicState = MENU_NOTMOVE;
        // 3 is WEAPONNORMAL, the shop's front page.
        m_WeaponShopState = 3;
        
        m_Confirm = false;
        m_ChooseDone = false;
        m_SelectDown = false;
        m_SelectUp = false;
        m_CountDelay = 0;
        this.m_CountLine = 0;
        this.m_CountUse = 0;
        
        m_CountBuf = 0;
        m_CountDebuf = 0;
        m_BufIndex = 0;
        m_DebufIndex = 0;
        
        m_Save = false;
        m_index = 0;
        m_UpgradeState = this.UPGRADE_BEGIN;
        m_Upgradeone = null;
        m_UpgradeNext = 0;
        m_CanUpgrade = false;
        // Marks start at 1, meaning nothing is missing, so unused marks never block an upgrade.
        for(int i = 0; i < 5; i++){
            this.m_UpgradeMark[i] = 1;
        }
        m_CountDialogMark = 0;
        m_ShopIndex = 0;
        m_LineDown = false;
        m_LineUp = false;
    }
    /**
     * num is not read; the offsets are the same for every screen type.
     */
    public void InitNum(int num){
        //胸像表情坐标修正值
        faceWidths[0] = 36;
        faceHeights[0] = 46;
        faceWidths[1] = 31;
        faceHeights[1] = 36;
        faceWidths[2] = 34;
        faceHeights[2] = 39;
        //NPC表情图片头像，向下修正坐标点
        npcExprOffsetX[0] = 180 / 9;
        npcExprOffsetY[0] = 120 / 7;
        npcExprOffsetX[1] = 250 / 10;
        npcExprOffsetY[1] = 210 / 5;
        npcExprOffsetX[2] = 170 / 8;
        npcExprOffsetY[2] = 205 / 5;
        npcExprOffsetX[3] = 60 / 12;
        npcExprOffsetY[3] = 80 / 4;
    }
    
    /**
     * Builds the battle layout and the rage animations. GraphicInit must run first, because the
     * form and dialog positions below read the heights of UIBattleFormImg and UIDialogImg.
     */
    public void Create(){
        GraphicInit();
        AnimInit();
        InitNum(EDef.screenType);
        m_RageSpx = new SpriteX("/res/effect/effectrage.sprite", "/res/effect/effectrage.png");
        m_RageSpx.setAction(0);
        for(int i = 0; i < 3; i++)
        {
        	m_Anim_Rage[i] = new EAnimControl();
        	m_Anim_Rage[i].AddAnim("rage", m_RageSpx.getActionData(0), (byte)5);
        }
        
        this.m_BattleState = BATTLE_PREPARE;
        this.m_ButtonDown = 0;
        this.m_ButtonUp = 0;
        this.m_PrepareState = PREPARE_OUT;
        this.m_YouwinState   = YOUWIN_NONE;
        this.m_OffsetMenu    = 0;
        // 5 selects the last of the six battle commands, and the four indexes below are its
        // neighbours on the ring.
        m_SelectIndex = 5;
        this.m_ButtonIndex1  = 1;
        this.m_ButtonIndex2  = 0;
        this.m_ButtonIndex4  = 4;
        this.m_ButtonIndex5  = 3;
        this.m_TagIndex      = 0;
        this.m_MoveDone      = 0;
        m_PosButtons[0] = new EPoint(10, 109 - offh);
        m_PosButtons[1] = new EPoint(30, 123 - offh);//行动条		
        m_PosButtons[2] = new EPoint(39, 145 - offh);//攻击魔法物品
        m_PosButtons[3] = new EPoint(30, 168 - offh);//取消
        m_PosButtons[4] = new EPoint(10, 183 - offh);//默认
        
        this.m_PosBattleBar = new EPoint(25, 132 - offh);
        // The info panels start just off the right edge and slide in when a list opens.
        this.m_PosBattleInfo = new EPoint(EDef.screenWidth + 6, 0);
        this.m_PosInfoH      = new EPoint(m_PosBattleInfo.x, m_PosBattleInfo.y + 4);
        this.m_PosBattleForm = new EPoint(EDef.screenWidth, EDef.screenHeight / 2 - UIBattleFormImg.getHeight() / 2);
        this.m_PosYouwinForm = new EPoint(EDef.screenWidth, EDef.screenHeight / 2 - UIBattleFormImg.getHeight() / 2 - 50);
        
        m_ShakeArrow = 0;
        m_ShakeTips = 0;
        m_Dialog_Who = 1;
        m_Dialog_Face = 0;
        m_MenuNormalIndex = 0;
        m_HeroIndex = 0;
        m_EquiptIndex = 0;
        m_MagicIndex = 0;
        m_PosDialog = new EPoint(0, EDef.screenHeight - UIDialogImg.getHeight());
        m_CountWarning = 0;
        m_WarningInfo = "";
    }
    /**
     * Drops the skill lists of every hero, so m_Magic must be filled again before the skill page
     * or the battle list draws.
     */
    public void ResetMagic(){
        if(this.m_Magic != null){
            for(int i = 0; i < m_Magic.length; i++){
                m_Magic[i].removeAllElements();
                m_Magic[i] = null;
            }
            m_Magic = null;
        }
    }
    /**
     * Returns every page, battle and shop state to its start. It reads UIBattleFormImg and
     * UIDialogImg, so GraphicInit's images must be loaded.
     */
    public void ResetUI(){
        for(int i = 0; i < this.gameStage.m_Hero.m_Heros.size(); i++){
            ((GameObject)this.gameStage.m_Hero.m_Heros.elementAt(i)).ResetUIVector();
        }
        this.m_BattleState = BATTLE_PREPARE;
        this.m_ButtonDown = 0;
        this.m_ButtonUp = 0;
        m_PrepareState = PREPARE_OUT;
        m_Confirm = false;
        m_ChooseDone = false;
        m_SelectDown = false;
        m_SelectUp = false;
        m_CountDelay = 0;
        this.m_OffsetMenu    = 0;
        m_CountUse = 0;
        m_index = 0;
        m_CountDialogMark = 0;
        this.m_SystemState  = this.SYSTEM_NORMAL;
        this.m_SystemIndex  = 0;
        this.m_CountLine = 0;
        m_ItemPre = null;
        
        // In combat m_Shop is kept, because the battle shop list in ShowItemShop draws from it.
        if(this.gameStage.m_FrameState != GameStage.GAME_COMBAT){
            this.gameStage.m_Shop.removeAllElements();
        }
        m_Sell.removeAllElements();
        m_SelectIndex  = 5;
        this.m_ButtonIndex1  = 1;
        this.m_ButtonIndex2  = 0;
        this.m_ButtonIndex4  = 4;
        this.m_ButtonIndex5  = 3;
        this.m_MoveDone = 0;
        m_MenuItemState = MENU_NOTMOVE;
        m_MenuEquiptState = MENU_NOTMOVE;
        m_BuyWeaponState = MENU_NOTMOVE;
        m_MenuMagicState = MENU_NOTMOVE;
        m_WeaponShopState = 3;
        m_ShopIndex = 0;
        m_TagIndex = 0;
        
        this.m_ShakeArrow = 0;
        this.m_ShakeTips = 0;
        m_YouwinState = this.YOUWIN_NONE;
        m_PosButtons[0].setPoint(10, 109 - offh);
        m_PosButtons[1].setPoint(30, 123 - offh);//行动条		
        m_PosButtons[2].setPoint(39, 145 - offh);//攻击魔法物品
        m_PosButtons[3].setPoint(30, 168 - offh);//取消
        m_PosButtons[4].setPoint(10, 183 - offh);//默认
        
        this.m_PosBattleBar.setPoint(25, 132 - offh);
        this.m_PosBattleInfo.setPoint(EDef.screenWidth + 6, 0);
        m_PosInfoH.setPoint(m_PosBattleInfo.x, m_PosBattleInfo.y + 4);
        this.m_PosBattleForm.setPoint(EDef.screenWidth, EDef.screenHeight / 2 - UIBattleFormImg.getHeight() / 2);
        this.m_PosYouwinForm.setPoint(EDef.screenWidth, EDef.screenHeight / 2 - UIBattleFormImg.getHeight() / 2 - 50);
        this.m_MenuNormalIndex = 0;
        this.m_Hero.removeAllElements();
        this.m_HeroIndex = 0;
        this.m_WhoIndex = 0;
        this.m_EquiptIndex = 0;
        this.m_MagicIndex = 0;
        this.m_PosDialog = new EPoint(0, EDef.screenHeight - UIDialogImg.getHeight());
        this.m_CountWarning = 0;
        this.m_WarningInfo = "";
        m_UpgradeState = this.UPGRADE_BEGIN;
        m_Upgradeone = null;
        m_UpgradeNext = 0;
        m_CanUpgrade = false;
        for(int i = 0; i < 5; i++){
            this.m_UpgradeMark[i] = 1;
        }
    }
    
    /**
     * Loads the images that only the menu, shops and upgrade screens use. It must run before those
     * pages draw, and releaseMenu frees the same set.
     */
    public void InitMenu(){
        UIWeaponHeroImg = EResourceManager.loadImage("gameui/weaponhero.png");
        UIWeaponFemaleImg = EResourceManager.loadImage("gameui/weaponfemale.png");
        UIWeaponSisterImg = EResourceManager.loadImage("gameui/weaponsister.png");
        UIHeadHeroImg = EResourceManager.loadImage("gameui/headhero.png");
        UIHeadFemaleImg = EResourceManager.loadImage("gameui/headfemale1.png");
        UIHeadSisterImg = EResourceManager.loadImage("gameui/headsister.png");
        UIBodyHeroImg = EResourceManager.loadImage("gameui/bodyhero.png");
        UIBodyFemaleImg = EResourceManager.loadImage("gameui/bodyfemale1.png");
        UIBodySisterImg = EResourceManager.loadImage("gameui/bodysister.png");
        UICloveHeroImg = EResourceManager.loadImage("gameui/clovehero.png");
        UICloveFemaleImg = EResourceManager.loadImage("gameui/clovefemale1.png");
        UICloveSisterImg = EResourceManager.loadImage("gameui/clovesister.png");
        UIShoesHeroImg = EResourceManager.loadImage("gameui/shoehero.png");
        UIShoesFemaleImg = EResourceManager.loadImage("gameui/shoefemale1.png");
        UIShoesSisterImg = EResourceManager.loadImage("gameui/shoesister.png");
        UIRingImg = EResourceManager.loadImage("gameui/ring.png");
        
        UIUpgradeFormImg = EResourceManager.loadImage("gameui/upgradeform.png");
        
        UIProFormImg = EResourceManager.loadImage("gameui/proform.png");
        UIEIconImg = EResourceManager.loadImage("gameui/eicon.png");
        UIFaceImg = EResourceManager.loadImage("gameui/face.png");
        UIPhotoBackImg = EResourceManager.loadImage("gameui/photoback.png");
        // The grey faces are a colour-shifted copy of UIFaceImg, so UIFaceImg must be loaded
        // first.
        UIFaceGrayImg = Soul.draw.changeImageRGB(UIFaceImg, -28, -4, 28, 0);
        UINormalBackImg = EResourceManager.loadImage("gameui/normalback.png");
        UITypeImg = EResourceManager.loadImage("gameui/type.png");
        UIProImg = EResourceManager.loadImage("gameui/pro.png");
        UISkillTypeImg = EResourceManager.loadImage("gameui/skilltype.png");
        UISkillLevelImg = EResourceManager.loadImage("gameui/skilllevel.png");
        UISkillRankImg = EResourceManager.loadImage("gameui/rank.png");
        UIAttackImg = EResourceManager.loadImage("gameui/attack.png");
        UIAttackMImg = EResourceManager.loadImage("gameui/attackm.png");
        UIProcentImg = EResourceManager.loadImage("gameui/procent.png");
        UIHealImg = EResourceManager.loadImage("gameui/heal.png");
        UIHealMImg = EResourceManager.loadImage("gameui/healm.png");
        UITip5Img = EResourceManager.loadImage("gameui/tip5.png");
        UIBuyWhoImg = EResourceManager.loadImage("gameui/buywho.png");
        UIBuyWho1Img = EResourceManager.loadImage("gameui/buywho1.png");
        UITaskImg = EResourceManager.loadImage("gameui/task.png");
        UIMenuBlack = EResourceManager.loadImage("gameui/menublack.png");
        UISystem = EResourceManager.loadImage("gameui/system.png");
    }

    /**
     * Loads the images that the dialog, battle, win and menu pages draw and that release() frees.
     * The menu-only images are loaded by InitMenu().
     */
    public void GraphicInit(){
        UIWarning = EResourceManager.loadImage("gameui/warning.png");
        UIblImg = EResourceManager.loadImage("gameui/blUI.png");
        UItrImg = EResourceManager.loadImage("gameui/trUI.png");
        UIBarImg = EResourceManager.loadImage("gameui/UIBar.png");
        UIFaceSmallImg = EResourceManager.loadImage("gameui/facesmall.png");
        UISmallBarImg = EResourceManager.loadImage("gameui/smallbar.png");
        UIPriceImg = EResourceManager.loadImage("gameui/pricebutton.png");
        UITimeBarImg = EResourceManager.loadImage("gameui/timear.png");
        UIHealthImg = EResourceManager.loadImage("gameui/health.png");
        UIManaImg = EResourceManager.loadImage("gameui/mana.png");
        UIRageImg = EResourceManager.loadImage("gameui/rage.png");
        UITimeImg = EResourceManager.loadImage("gameui/time.png");

        UIBackImg = EResourceManager.loadImage("gameui/uiback.png");
        UIInfoImg = EResourceManager.loadImage("gameui/uiinfo.png");
        UINumBattleImg = EResourceManager.loadImage("gameui/numbattle.png");
        UINumMenuImg = EResourceManager.loadImage("gameui/nummenu.png");
        //indexed by m_HeroID - 1: hero, female, sister
        UIFaceHeroImg[0] = EResourceManager.loadImage("face/hero_0.png");
        UIFaceHeroImg[1] = EResourceManager.loadImage("face/female_0.png");
        UIFaceHeroImg[2] = EResourceManager.loadImage("face/sister_0.png");

        UIMenuImg = EResourceManager.loadImage("gameui/uimenu.png");
        UIArrowImg = EResourceManager.loadImage("gameui/uiarrow.png");
        UISelectImg = EResourceManager.loadImage("gameui/select.png");
        UICommandImg = EResourceManager.loadImage("gameui/command.png");
        UIButtonsImg = EResourceManager.loadImage("gameui/button.png");

        UIBattleBarImg = EResourceManager.loadImage("gameui/battlebar.png");
        UIBattleBackImg = EResourceManager.loadImage("gameui/battleback.png");
        UIExpressionHero[0] = EResourceManager.loadImage("face/hero_face.png");
        UIExpressionHero[1] = EResourceManager.loadImage("face/female1_face.png");
        UIExpressionHero[2] = EResourceManager.loadImage("face/sister_face.png");

        UIBattleInfoImg = EResourceManager.loadImage("gameui/battleinfo.png");
        UIBattleFormImg = EResourceManager.loadImage("gameui/battleform.png");
        UISkillBarImg = EResourceManager.loadImage("gameui/skillbar.png");
        UISkillTagImg = EResourceManager.loadImage("gameui/skilltag.png");
        UIListImg = EResourceManager.loadImage("gameui/list.png");

        UISelectBarImg = EResourceManager.loadImage("gameui/selectbar.png");
        UIUpdownImg = EResourceManager.loadImage("gameui/updown.png");
        UINumButtonImg = EResourceManager.loadImage("gameui/numbutton.png");
        UIManaButtonImg = EResourceManager.loadImage("gameui/manabutton.png");

        UIDialogImg = EResourceManager.loadImage("gameui/dialog.png");
        UIArrowLRImg = EResourceManager.loadImage("gameui/arrowLR.png");
        UINameOther = EResourceManager.loadImage("gameui/nameother.png");
        UILevelUPImg = EResourceManager.loadImage("gameui/levelupbutton.png");
        UIGetItemImg = EResourceManager.loadImage("gameui/getitem.png");
        UIGetInfoImg = EResourceManager.loadImage("gameui/getinfo.png");

        UIExpImg = EResourceManager.loadImage("gameui/exp.png");
        UIGoldImg = EResourceManager.loadImage("gameui/gold.png");
        UINormalButtonImg = EResourceManager.loadImage("gameui/normalbutton.png");
        UINormalInfoImg = EResourceManager.loadImage("gameui/normalinfo.png");
        UINormalStateInfoImg = EResourceManager.loadImage("gameui/normalstateinfo.png");

        UIExpBarImg = EResourceManager.loadImage("gameui/expbar.png");
        UIExpFormImg = EResourceManager.loadImage("gameui/expform.png");
        UINameImg = EResourceManager.loadImage("gameui/name.png");
        UIStateBarImg = EResourceManager.loadImage("gameui/statebar.png");
        UISlashImg = EResourceManager.loadImage("gameui/slash.png");

        //the selection mark of the save slots, as on the title menu
        UIMarkImg = EResourceManager.loadImage("title/state.png");
        UIapdpImg = EResourceManager.loadImage("gameui/apdp.png");
        UITip2Img = EResourceManager.loadImage("gameui/tip2.png");
        UISkillImg = EResourceManager.loadImage("gameui/skill.png");
        UIItemImg = EResourceManager.loadImage("gameui/item.png");
        UIAndImg = EResourceManager.loadImage("gameui/and.png");
        UIGetInfo2Img = EResourceManager.loadImage("gameui/getinfo2.png");
        UISoulImg = EResourceManager.loadImage("gameui/soul.png");
        UIUpgradeImg = EResourceManager.loadImage("gameui/upgrade.png");

        UIInfo2Img = EResourceManager.loadImage("gameui/info2.png");
        UIItemTagImg = EResourceManager.loadImage("gameui/itemtag.png");
        UITip3Img = EResourceManager.loadImage("gameui/tip3.png");
        UISlash2Img = EResourceManager.loadImage("gameui/slash2.png");
        UIBufImg = EResourceManager.loadImage("gameui/buf.png");
        UIDebufImg = EResourceManager.loadImage("gameui/debuf.png");
        UIDebuf2Img = EResourceManager.loadImage("gameui/debuf2.png");
        UIMark3Img = EResourceManager.loadImage("gameui/mark.png");

        UIMark2Img = EResourceManager.loadImage("gameui/mark2.png");
        UILvImg = EResourceManager.loadImage("gameui/lv.png");
        UILvRedImg = EResourceManager.loadImage("gameui/lvred.png");
        UIUpgradeArrowImg = EResourceManager.loadImage("gameui/upgradearrow.png");
        UIWrongImg = EResourceManager.loadImage("gameui/wrong.png");

        //indexed as ShowDialog picks them: NPC 36, 39, 48, 40, 41
        UIFaceNPC[0] = EResourceManager.loadImage("face/npc36.png");
        UIFaceNPC[1] = EResourceManager.loadImage("face/npc39.png");
        UIFaceNPC[2] = EResourceManager.loadImage("face/npc48.png");
        UIFaceNPC[3] = EResourceManager.loadImage("face/npc40.png");
        UIFaceNPC[4] = EResourceManager.loadImage("face/npc41.png");
        UIExpressionNPC[0] = EResourceManager.loadImage("face/npc39_face.png");
        UIExpressionNPC[1] = EResourceManager.loadImage("face/npc48_face.png");
        UIExpressionNPC[2] = EResourceManager.loadImage("face/npc40_face.png");
        UIExpressionNPC[3] = EResourceManager.loadImage("face/npc41_face.png");

        UIDialogName = EResourceManager.loadImage("gameui/dialogname.png");
        UINameNPC = EResourceManager.loadImage("gameui/namenpc.png");
        UIMenuButton0Img = EResourceManager.loadImage("gameui/menubutton0.png");
        UIMenuButtonImg = EResourceManager.loadImage("gameui/menubutton.png");
        UIGameButtonImg = EResourceManager.loadImage("gameui/gamebutton.png");
        UIGameTopImg = EResourceManager.loadImage("gameui/gametop.png");
    }

    /**
     * Nothing to set up: the rage animations are built in Create().
     */
    public void AnimInit(){

    }

    /**
     * Frees the images InitMenu() loaded, when the menu or a shop closes.
     */
    public void releaseMenu(){
        UIWeaponHeroImg = null;
        UIWeaponFemaleImg = null;
        UIWeaponSisterImg = null;
        UIHeadHeroImg = null;
        UIHeadFemaleImg = null;
        UIHeadSisterImg = null;
        UIBodyHeroImg = null;
        UIBodyFemaleImg = null;
        UIBodySisterImg = null;
        UICloveHeroImg = null;
        UICloveFemaleImg = null;
        UICloveSisterImg = null;
        UIShoesHeroImg = null;
        UIShoesFemaleImg = null;
        UIShoesSisterImg = null;
        UIRingImg = null;
        UIUpgradeFormImg = null;
        UIProFormImg = null;
        UIEIconImg = null;
        UIFaceImg = null;
        UIPhotoBackImg = null;
        UIFaceGrayImg = null;
        UINormalBackImg = null;
        UITypeImg = null;
        UIProImg = null;
        UISkillTypeImg = null;
        UISkillLevelImg = null;
        UISkillRankImg = null;
        UIAttackImg = null;
        UIAttackMImg = null;
        UIProcentImg = null;
        UIHealImg = null;
        UIHealMImg = null;
        UITip5Img = null;
        UIBuyWhoImg = null;
        UIBuyWho1Img = null;
        UITaskImg = null;
        UIMenuBlack = null;
        UISystem = null;

        EResourceManager.freeImage("/res/gameui/weaponhero.png");
        EResourceManager.freeImage("/res/gameui/weaponfemale.png");
        EResourceManager.freeImage("/res/gameui/weaponsister.png");
        EResourceManager.freeImage("/res/gameui/headhero.png");
        EResourceManager.freeImage("/res/gameui/headfemale1.png");
        EResourceManager.freeImage("/res/gameui/headsister.png");
        EResourceManager.freeImage("/res/gameui/bodyhero.png");
        EResourceManager.freeImage("/res/gameui/bodyfemale1.png");
        EResourceManager.freeImage("/res/gameui/bodysister.png");
        EResourceManager.freeImage("/res/gameui/clovehero.png");
        EResourceManager.freeImage("/res/gameui/clovefemale1.png");
        EResourceManager.freeImage("/res/gameui/clovesister.png");
        EResourceManager.freeImage("/res/gameui/shoehero.png");
        EResourceManager.freeImage("/res/gameui/shoefemale1.png");
        EResourceManager.freeImage("/res/gameui/shoesister.png");
        EResourceManager.freeImage("/res/gameui/ring.png");
        EResourceManager.freeImage("/res/gameui/upgradeform.png");
        EResourceManager.freeImage("/res/gameui/proform.png");
        EResourceManager.freeImage("/res/gameui/eicon.png");
        EResourceManager.freeImage("/res/gameui/face.png");
        EResourceManager.freeImage("/res/gameui/photoback.png");
        EResourceManager.freeImage("/res/gameui/normalback.png");
        EResourceManager.freeImage("/res/gameui/type.png");
        EResourceManager.freeImage("/res/gameui/pro.png");
        EResourceManager.freeImage("/res/gameui/skilltype.png");
        EResourceManager.freeImage("/res/gameui/skilllevel.png");
        EResourceManager.freeImage("/res/gameui/rank.png");
        EResourceManager.freeImage("/res/gameui/attack.png");
        EResourceManager.freeImage("/res/gameui/attackm.png");
        EResourceManager.freeImage("/res/gameui/procent.png");
        EResourceManager.freeImage("/res/gameui/heal.png");
        EResourceManager.freeImage("/res/gameui/healm.png");
        EResourceManager.freeImage("/res/gameui/tip5.png");
        EResourceManager.freeImage("/res/gameui/buywho.png");
        EResourceManager.freeImage("/res/gameui/buywho1.png");
        EResourceManager.freeImage("/res/gameui/task.png");
        EResourceManager.freeImage("/res/gameui/menublack.png");
        EResourceManager.freeImage("/res/gameui/system.png");
    }

	/**
	 * Frees GraphicInit's images and drops the battle positions and rage animations. It also drops
	 * the UIFaceHeroImg, UIExpressionHero, m_PosButtons and m_Anim_Rage arrays themselves.
	 * GraphicInit and Create write into those arrays, so they cannot run again on this object.
	 */
	public void release() {
		
		UIWarning = null;
		UIblImg = null;
		UItrImg = null;
		UIBarImg = null;
		UIFaceSmallImg = null;
	    UISmallBarImg = null;
	    UITimeBarImg = null;
	    UIHealthImg = null;
	    UIManaImg = null;
	    UIRageImg = null;
	    UITimeImg = null;
	    UIBackImg = null;
	    UIInfoImg = null;
	    UINumBattleImg = null;
	    UINumMenuImg = null;
	    UIMenuButtonImg = null;
	    UIMenuButton0Img = null;
	    for(int i = 0;i<3;i++){
			UIFaceHeroImg[i] = null;
			UIExpressionHero[i] = null;
	    }
	    UIFaceHeroImg = null;
	    UIExpressionHero = null;
	    
	    UIMenuImg = null;
	    UIArrowImg = null;
	    UISelectImg = null;
	    UICommandImg = null;
	    UIButtonsImg = null;
	    UIBattleBarImg = null;
	    UIBattleBackImg = null;
	    UIBattleInfoImg = null;
	    UIBattleFormImg = null; 
	    UISkillBarImg = null;
	    UISkillTagImg = null;
	    
	    UIListImg = null;
	    UISelectBarImg = null;
	    UIUpdownImg = null;
	    UIManaButtonImg = null;
	    UINumButtonImg = null;
	    
	    UIPriceImg = null;
	    UIDialogImg = null;
	    UIArrowLRImg = null;
	    UILevelUPImg = null;
	    UIGetItemImg = null;
		UIGetInfoImg = null;
		UIExpImg = null;
		UIGoldImg = null;
		
        UINormalInfoImg = null;
		
		UINormalBackImg = null;
		
		UINormalButtonImg = null;
		
		UINormalStateInfoImg = null;
		
		UIExpBarImg = null;
		
		UIExpFormImg = null;
		
		UINameImg = null;
		
		UIStateBarImg = null;
		
		UISlashImg = null;
		
		UIMarkImg = null;
		
		UIMark3Img = null;
		
		UIapdpImg = null;
		
		UITip2Img = null;
		
		UISkillImg = null;
		
		UIItemImg = null;
		
		UIAndImg = null;
		
		UIGetInfo2Img = null;
		
		UISoulImg = null;
		
		UIUpgradeImg = null;
		
		UIInfo2Img = null;
		
		UIItemTagImg = null;
		
		UITip3Img = null;
		
		UISlash2Img = null;
		
		UIBufImg = null;
		
		UIDebufImg = null;
		
		UIDebuf2Img = null;
		
		UIProImg = null;
		
		UITypeImg = null;
		
		UIMark2Img = null;
		
		UILvImg = null;
		
		UILvRedImg = null;
		
		UIUpgradeArrowImg = null;
		
		UIWrongImg = null;
		
		UIDialogName = null;
		
		UINameNPC = null;
		
		UINameOther = null;
		
		UIGameButtonImg = null;
		
		UIGameTopImg = null;
		
		for(int i = 0; i<5; i++)
			UIFaceNPC[i] = null;
	    for(int i = 0; i<4; i++)
	    	UIExpressionNPC[i] = null;
	    
		EResourceManager.freeImage("/res/gameui/warning.png");
		EResourceManager.freeImage("/res/gameui/blUI.png");
		EResourceManager.freeImage("/res/gameui/trUI.png");
	    EResourceManager.freeImage("/res/gameui/UIBar.png");
		EResourceManager.freeImage("/res/gameui/facesmall.png");
	    EResourceManager.freeImage("/res/gameui/smallbar.png");
	    EResourceManager.freeImage("/res/gameui/pricebutton.png");
	    EResourceManager.freeImage("/res/gameui/timear.png");
	    EResourceManager.freeImage("/res/gameui/health.png");
	    EResourceManager.freeImage("/res/gameui/mana.png");
	    EResourceManager.freeImage("/res/gameui/rage.png");
	    EResourceManager.freeImage("/res/gameui/time.png");
	    
	    EResourceManager.freeImage("/res/gameui/uiback.png");
		EResourceManager.freeImage("/res/gameui/uiinfo.png");
		EResourceManager.freeImage("/res/gameui/numbattle.png");
		EResourceManager.freeImage("/res/gameui/nummenu.png");
	    EResourceManager.freeImage("/res/face/hero_0.png");
	    EResourceManager.freeImage("/res/face/sister_0.png");
	    EResourceManager.freeImage("/res/face/female_0.png");
	    
	    EResourceManager.freeImage("/res/gameui/uimenu.png");
	    EResourceManager.freeImage("/res/gameui/uiarrow.png");
	    EResourceManager.freeImage("/res/gameui/select.png");
	    EResourceManager.freeImage("/res/gameui/command.png");
	    EResourceManager.freeImage("/res/gameui/button.png");
	    
	    EResourceManager.freeImage("/res/gameui/battlebar.png");
	    EResourceManager.freeImage("/res/gameui/battleback.png");
	    EResourceManager.freeImage("/res/face/hero_face.png");
	    EResourceManager.freeImage("/res/face/sister_face.png");
	    EResourceManager.freeImage("/res/face/female1_face.png");
	    
	    EResourceManager.freeImage("/res/gameui/battleinfo.png");
	    EResourceManager.freeImage("/res/gameui/battleform.png");
	    EResourceManager.freeImage("/res/gameui/skillbar.png");
	    EResourceManager.freeImage("/res/gameui/skilltag.png");
	    EResourceManager.freeImage("/res/gameui/list.png");
	    
	    EResourceManager.freeImage("/res/gameui/selectbar.png");
	    EResourceManager.freeImage("/res/gameui/updown.png");
	    EResourceManager.freeImage("/res/gameui/numbutton.png");
	    EResourceManager.freeImage("/res/gameui/manabutton.png");
	    
	    EResourceManager.freeImage("/res/gameui/dialog.png");
	    EResourceManager.freeImage("/res/gameui/arrowLR.png");
	    EResourceManager.freeImage("/res/gameui/nameother.png");
	    EResourceManager.freeImage("/res/gameui/levelupbutton.png");
	    EResourceManager.freeImage("/res/gameui/getitem.png");
	    EResourceManager.freeImage("/res/gameui/getinfo.png");
	    
	    EResourceManager.freeImage("/res/gameui/exp.png");
	    EResourceManager.freeImage("/res/gameui/gold.png");
	    EResourceManager.freeImage("/res/gameui/normalback.png");
	    EResourceManager.freeImage("/res/gameui/normalbutton.png");
	    EResourceManager.freeImage("/res/gameui/normalinfo.png");
	    EResourceManager.freeImage("/res/gameui/normalstateinfo.png");
	    
	    EResourceManager.freeImage("/res/gameui/photoback.png");
	    EResourceManager.freeImage("/res/gameui/expbar.png");
	    EResourceManager.freeImage("/res/gameui/expform.png");
	    EResourceManager.freeImage("/res/gameui/name.png");
	    EResourceManager.freeImage("/res/gameui/statebar.png");
	    EResourceManager.freeImage("/res/gameui/slash.png");
	    
	    EResourceManager.freeImage("/res/title/state.png");
	    EResourceManager.freeImage("/res/gameui/apdp.png");
	    EResourceManager.freeImage("/res/gameui/tip2.png");
	    EResourceManager.freeImage("/res/gameui/skill.png");
	    EResourceManager.freeImage("/res/gameui/item.png");
	    EResourceManager.freeImage("/res/gameui/and.png");
	    EResourceManager.freeImage("/res/gameui/getinfo2.png");
	    EResourceManager.freeImage("/res/gameui/soul.png");
	    EResourceManager.freeImage("/res/gameui/upgrade.png");
	    
	    EResourceManager.freeImage("/res/gameui/info2.png");
	    EResourceManager.freeImage("/res/gameui/itemtag.png");
	    EResourceManager.freeImage("/res/gameui/tip3.png");
	    EResourceManager.freeImage("/res/gameui/slash2.png");
	    EResourceManager.freeImage("/res/gameui/buf.png");
	    EResourceManager.freeImage("/res/gameui/debuf.png");
	    EResourceManager.freeImage("/res/gameui/debuf2.png");
	    EResourceManager.freeImage("/res/gameui/pro.png");
	    EResourceManager.freeImage("/res/gameui/type.png");
	    EResourceManager.freeImage("/res/gameui/mark.png");
	    
	    EResourceManager.freeImage("/res/gameui/mark2.png");
	    EResourceManager.freeImage("/res/gameui/lv.png");
	    EResourceManager.freeImage("/res/gameui/lvred.png");
	    EResourceManager.freeImage("/res/gameui/upgradearrow.png");
	    EResourceManager.freeImage("/res/gameui/wrong.png");
	    
	    EResourceManager.freeImage("/res/face/npc36.png");
	    EResourceManager.freeImage("/res/face/npc39.png");
	    EResourceManager.freeImage("/res/face/npc39_face.png");
	    EResourceManager.freeImage("/res/face/npc40.png");
	    EResourceManager.freeImage("/res/face/npc40_face.png");
	    EResourceManager.freeImage("/res/face/npc41.png");
	    EResourceManager.freeImage("/res/face/npc41_face.png");
	    EResourceManager.freeImage("/res/face/npc48.png");
	    EResourceManager.freeImage("/res/face/npc48_face.png");
	    
	    EResourceManager.freeImage("/res/gameui/dialogname.png");
	    EResourceManager.freeImage("/res/gameui/namenpc.png");
	    
	    EResourceManager.freeImage("gameui/menubutton0.png");
	    EResourceManager.freeImage("gameui/menubutton.png");
	    EResourceManager.freeImage("gameui/gamebutton.png");
	    EResourceManager.freeImage("gameui/gametop.png");
	    
	    m_PosBattleBar = null;
		m_PosBattleInfo = null;
		m_PosInfoH = null;
		m_PosBattleForm = null;
		m_PosDialog = null;
		m_PosYouwinForm = null;
		
		for(int i = 0; i<5; i++)
			m_PosButtons[i] = null;
		
		for(int i = 0; i<3; i++)
			m_Anim_Rage[i] = null;
		
		m_Anim_Rage = null;
		m_RageSpx = null;
		m_PosButtons = null;
		
		m_Hero.removeAllElements();
		m_Hero = null;
	}

	public void ProcessKeyDownMenu(int keyCode)
	{
		// m_CountUse is not 0 while an item or spell effect plays, because UpdateItemEffect and
		// UpdateMagicEffect count it up to 10. No key is taken until it is back at 0.
		if(m_CountUse!=0) return;
		switch(keyCode)
		{
		// Back (-7) leaves the current sub-step of a page, or closes the menu from a page's first
		// step. Closing always does the same sequence: GAME_PLAY, releaseMenu, m_State 0, item
		// index 0, ResetUI, ResetMagic.
		case -7: //返回
			{
				switch(m_MenuNormalIndex)
				{
				case 0:
					gameStage.m_FrameState = GameStage.GAME_PLAY;
					releaseMenu();
					m_State=0;
					gameStage.m_Hero.m_ItemIndex = 0;
					ResetUI();
					ResetMagic();
					break;
				case 1:
					if(m_MenuMagicState==0)
					{
						gameStage.m_FrameState = GameStage.GAME_PLAY;
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						releaseMenu();
						ResetUI();
						ResetMagic();
					}
					else if(m_MenuMagicState==2)
					{
						// Back from target choice returns to skill choice and clears the pending
						// choice; the target restarts at the first hero.
						m_MenuMagicState=0;
						m_ChooseDone=false;
						m_Confirm=false;
						m_SelectDown=false;
						m_SelectUp=false;
						m_CountDelay=0;
						m_WhoIndex=0;
					}
					break;
				case 2:
					if(m_MenuEquiptState==0)
					{
						gameStage.m_FrameState = GameStage.GAME_PLAY;
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						releaseMenu();
						ResetUI();
						ResetMagic();
					}
					else if(m_MenuEquiptState==1)
					{
						m_MenuEquiptState=0;
						m_ChooseDone=false;
						m_Confirm=false;
						m_SelectDown=false;
						m_SelectUp=false;
						m_CountDelay=0;
					}
					break;
				case 3:
					if(m_MenuItemState==1)
					{
						// Back from target choice returns to item choice.
						m_MenuItemState=0;
						m_ChooseDone=false;
						m_Confirm=false;
						m_SelectDown=false;
						m_SelectUp=false;
						m_CountDelay=0;
						m_HeroIndex=0;
					}
					else if(m_MenuItemState==0)
					{
						gameStage.m_FrameState = GameStage.GAME_PLAY;
						releaseMenu();
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						ResetUI();
						ResetMagic();
					}
					break;
				case 4:
					gameStage.m_FrameState = GameStage.GAME_PLAY;
					releaseMenu();
					m_State=0;
					gameStage.m_Hero.m_ItemIndex = 0;
					ResetUI();
					ResetMagic();
					break;
				case 5:
					switch(m_SystemState)
					{
					case 0:
						gameStage.m_FrameState = GameStage.GAME_PLAY;
						releaseMenu();
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						ResetUI();
						ResetMagic();
						break;
					case 1:
						m_SystemIndex=0;
						m_SystemState=0;
						break;
					}
					break;
				}
				
				break;
			}
		// These are the confirm keys. Most pages only raise m_ChooseDone or m_Confirm here; the
		// update routines act on the flag on their next run and clear it.
		case -6:
		case -5:
		case 10:
		case 53:
		case 103: //确定
		{
				int count=0;
				
				switch(m_MenuNormalIndex)
				{
				case 1: //法术
					switch(m_MenuMagicState)
					{
					case 0: //正在选择法术
						{
							// Only a living hero can choose a skill from the menu, and only types
							// 2 and 3, the single-target and group HP skills of UpdateMagicEffect.
							// Other types are ignored.
							if(((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now>0)
							{
								ESkill skill = (ESkill)m_Magic[m_HeroIndex].elementAt(m_MagicIndex);
								
								if(skill.type==2 || skill.type==3)
								{
									m_SkillChoose=skill;
									m_ChooseDone=true;
								}
							}
							break;
						}
					case 2: //正在确定
						m_Confirm=true;
						break;
					}
					break;
				case 2: //装备
					switch(m_MenuEquiptState)
					{
					case 0: //正在选择使用对象
						// Choosing a slot rebuilds that hero's candidate list, keeping only items
						// whose use equals the hero's m_HeroID. Defence items are split by type: 1
						// body, 2 head, 3 clove, 4 shoes. The ring slot lists the shared
						// m_ItemJewelry without filtering.
						m_index = 0;
						switch(m_EquiptIndex)
						{
						case 0:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemWeapon.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemWeapon.elementAt(i);
									
									if(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
							}
							break;
						case 1:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==1 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
							}
							break;
						case 2:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==2 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
							}
							break;
						case 3:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==3 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
							}
							break;
						case 4:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==4 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
							}
							break;
						case 5:
							count = gameStage.m_ItemMgr.m_ItemJewelry.size();
							break;
						}
						
						// An empty candidate list never enters the change step, because
						// UpdateEquiptChange and ShowEDownChange read elementAt(m_index). A
						// warning shows instead, and m_LastEquiptState 0 brings the page back to
						// slot choice afterwards.
						if(count!=0)
						{
							m_ChooseDone=true;
						}
						else
						{
							m_LastEquiptState = m_MenuEquiptState;
							m_MenuEquiptState = 3;
							m_CountWarning=0;
							m_WarningInfo = "无可替换装备";
						}
						break;
					case 1: //正在确定
						m_Confirm=true;
						break;
					}
					break;
				case 3: //物品
					switch(m_MenuItemState)
					{
					case 0: //正在选择使用对象
						switch(gameStage.m_UI.m_TagIndex)
						{
						case 0:
							count = gameStage.m_ItemMgr.m_ItemHeal.size();
							break;
						case 1:
							count = gameStage.m_ItemMgr.m_ItemBuf.size();
							break;
						case 2:
							count = gameStage.m_ItemMgr.m_ItemCollection.size();
							break;
						}
						
						// Same guard for items: an empty tab does not set m_ChooseDone, because
						// UpdateSelectItem reads an element of that tab.
						if(count!=0)
						{
							m_ChooseDone=true;
						}
						break;
					case 1: //正在确定
						m_Confirm=true;
						break;
					}
					break;
				case 5: //系统
					switch(m_SystemState)
					{
					case 0:
						m_Confirm=true;
						break;
					case 1:
						m_Confirm=true;
						break;
					}
					break;
				}
				break;
		}
		case -4:
		case 54:
		case 104: //右
			if(m_MenuNormalIndex==5)	//系统菜单
			{
				// On the opened volume page (m_index 3), left and right change the volume by 10
				// and are consumed; elsewhere they switch the menu page. Nothing changes when no
				// looping sound plays (m_RightNowSound is -1) or the volume is already at its
				// limit. The stored volume is then read back from the player.
				if(m_index==3 && m_SystemState==1)
				{
					if(Soul.Volume < 100 && Soul.m_RightNowSound != -1)
					{
						Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).ChangeVolume(10);
						Soul.Volume=Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).GetVolume();
					}
					
					return;
				}
			}
			
			// Switching page drops every sub-state and index of all pages, so each page opens at
			// its first step with the first hero selected.
			m_MenuItemState=0;
			m_MenuEquiptState=0;
			m_MenuMagicState=0;
			m_MenuNormalIndex++;
			if(m_MenuNormalIndex>5)
			{
				m_MenuNormalIndex=0;
			}
			m_TagIndex=0;
			m_SystemState=0;
			m_SystemIndex=0;
			gameStage.m_Hero.m_ItemIndex = 0;
			m_CountLine=0;
			m_HeroIndex=0;
			m_WhoIndex=0;
			m_EquiptIndex=0;
			m_MagicIndex=0;
			m_index=0;
			gameStage.m_Save=false;
			break;
		case -3:
		case 52:
		case 102: //左
			if(m_MenuNormalIndex==5)	//系统菜单
			{
				if(m_index==3 && m_SystemState==1)
				{
					if(Soul.Volume > 0 && Soul.m_RightNowSound != -1)
					{
						Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).ChangeVolume(-10);
						Soul.Volume=Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).GetVolume();
					}
					
					return;
				}
			}
			
			m_MenuItemState=0;
			m_MenuEquiptState=0;
			m_MenuMagicState=0;
			m_MenuNormalIndex--;
			if(m_MenuNormalIndex<0)
			{
				m_MenuNormalIndex=5;
			}
			m_TagIndex=0;
			gameStage.m_Hero.m_ItemIndex = 0;
			m_CountLine=0;
			m_HeroIndex=0;
			m_SystemState=0;
			m_SystemIndex=0;
			m_WhoIndex=0;
			m_EquiptIndex=0;
			m_MagicIndex=0;
			m_index=0;
			gameStage.m_Save=false;
			break;
		case -2:
		case 56:
		case 98: //下
			switch(m_MenuNormalIndex)
			{
			case 1: //法术
				switch(m_MenuMagicState)
				{
				case 0:
					m_MagicIndex++;
					// The skill index wraps both ways within the selected hero's list, and
					// m_CountLine restarts the description scroll for the new skill.
					if(m_MagicIndex>m_Magic[m_HeroIndex].size()-1)
					{
						m_MagicIndex=0;
					}
					m_CountLine=0;
					break;
				case 2:
					// Only single-target skills (type 2) let up and down pick a hero; type 3
					// affects every hero, so there is nothing to choose.
					if(m_SkillChoose.type==2)
					{
						m_SelectDown=true;
					}
					break;
				}
				break;
			case 2: //装备
				switch(m_MenuEquiptState)
				{
				case 0:
					m_EquiptIndex++;
					if(m_EquiptIndex>5)
					{
						m_EquiptIndex=0;
					}
					m_CountLine=0;
					break;
				case 1:
					m_SelectDown=true;
					m_CountLine=0;
					break;
				}
				break;
			case 3: //物品
				switch(m_MenuItemState)
				{
				case 0:
					m_SelectDown=true;
					m_CountLine=0;
					break;
				case 1:
					// While choosing whom an item is used on, up and down only move for
					// m_SkillEffect 6, 2 or 4. For other effects ShowMenuItem points at every hero
					// instead.
					if(gameStage.m_Hero.m_SkillEffect==6 || gameStage.m_Hero.m_SkillEffect==2 || gameStage.m_Hero.m_SkillEffect==4)
					{
						m_SelectDown=true;
					}
					break;
				}
				break;
			case 5: //系统
				switch(m_SystemState)
				{
				case 0:
					// There are seven system entries, 0 to 6, matching the seven UISystem frames
					// in ShowMenuSystem and the cases of UpdateSystem.
					m_index++;
					if(m_index>6)
					{
						m_index=0;
					}
					break;
				case 1:
					switch(m_index)
					{
					case 1:
						// On the save and load pages, up and down pick one of the three slots,
						// wrapping 0 to 2.
						m_SystemIndex++;
						if(m_SystemIndex>2)
						{
							m_SystemIndex=0;
						}
						break;
					case 2:
						m_SystemIndex++;
						if(m_SystemIndex>2)
						{
							m_SystemIndex=0;
						}
						break;
					case 4:
						// Help scrolls while the key is held: the flag is cleared on release, and
						// UpdateSystem calls LineDown once per update.
						m_LineDown=true;
						break;
					case 5:
						if(m_strLine>7 && m_CountLine<m_strLine-7)
						{
							m_CountLine++;
						}
						break;
					}
					break;
				}
				break;
			}
			break;
		case -1:
		case 50:
		case 116: //上
			switch(m_MenuNormalIndex)
			{
			case 1: //法术
				switch(m_MenuMagicState)
				{
				case 0:
					m_MagicIndex--;
					if(m_MagicIndex<0)
					{
						m_MagicIndex=m_Magic[m_HeroIndex].size()-1;
					}
					m_CountLine=0;
					break;
				case 2:
					if(m_SkillChoose.type==2)
					{
						m_SelectUp=true;
					}
					break;
				}
				break;
			case 2: //装备
				switch(m_MenuEquiptState)
				{
				case 0:
					m_EquiptIndex--;
					if(m_EquiptIndex<0)
					{
						m_EquiptIndex=5;
					}
					m_CountLine=0;
					break;
				case 1:
					m_SelectUp=true;
					m_CountLine=0;
					break;
				}
				break;
			case 3: //物品
				switch(m_MenuItemState)
				{
				case 0:
					m_SelectUp=true;
					m_CountLine=0;
					break;
				case 1:
					if(gameStage.m_Hero.m_SkillEffect==6 || gameStage.m_Hero.m_SkillEffect==2 || gameStage.m_Hero.m_SkillEffect==4)
					{
						m_SelectUp=true;
					}
					break;
				}
				break;
			case 5: //系统
				switch(m_SystemState)
				{
				case 0:
					m_index--;
					if(m_index<0)
					{
						m_index=6;
					}
					break;
				case 1:
					switch(m_index)
					{
					case 1:
						m_SystemIndex--;
						if(m_SystemIndex<0)
						{
							m_SystemIndex=2;
						}
						break;
					case 2:
						m_SystemIndex--;
						if(m_SystemIndex<0)
						{
							m_SystemIndex=2;
						}
						break;
					case 4:
						m_LineUp=true;
						break;
					case 5:
						if(m_strLine>7 && m_CountLine>0)
						{
							m_CountLine--;
						}
						break;
					}
					break;
				}
				break;
			}
			break;
		// '#' moves to the next hero on the status, skill and equipment pages, and to the next tab
		// on the item page. It works only in each page's first step, and that page's list index
		// restarts.
		case 35:
		case 106: //# 切换角色或道具分类
			switch(m_MenuNormalIndex)
			{
			case 0:
				m_HeroIndex++;
				if(m_HeroIndex>m_Hero.size()-1)
				{
					m_HeroIndex=0;
				}
				break;
			case 1:
				if(m_MenuMagicState==0)
				{
					m_HeroIndex++;
					if(m_HeroIndex>m_Hero.size()-1)
					{
						m_HeroIndex=0;
					}
					m_MagicIndex=0;
					m_CountLine=0;
				}
				break;
			case 2:
				if(m_MenuEquiptState==0)
				{
					m_HeroIndex++;
					if(m_HeroIndex>m_Hero.size()-1)
					{
						m_HeroIndex=0;
					}
					m_EquiptIndex=0;
					m_CountLine=0;
				}
				break;
			case 3:
				if(m_MenuItemState==0)
				{
					m_TagIndex++;
					if(m_TagIndex>2)
					{
						m_TagIndex=0;
					}
					gameStage.m_Hero.m_ItemIndex = 0;
					m_CountLine=0;
				}
				break;
			}
			break;
		// '*' opens an upgrade screen. It opens the skill upgrade (m_State 6) when the skill's
		// rank is below 4, or the weapon upgrade (m_State 4) for an equipped weapon whose eq is 0
		// and that has an entry in gameStage.m_Upgrade. Because rank 4 is the top,
		// UpdateGradeMagic only reads COSTSOUL[rank-1] for ranks 1 to 3.
		case 42:
		case 117: //升级
			{
				switch(m_MenuNormalIndex)
				{
				case 1:
					{
						ESkill skill = (ESkill)m_Magic[m_HeroIndex].elementAt(m_MagicIndex);
						int rank = skill.rank; //技能等级
						if(m_MenuMagicState==0 && rank<4 )
						{
							m_State=6;
							m_UpgradeState = 0;
						}
					}
					break;
				case 2:
					if(m_MenuEquiptState==0)
					{
						if( ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] != null &&
								((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.eq==0 &&
								m_EquiptIndex==0) //武器才有升级选项
						{
							m_Upgradeone = ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex];
							
							// The upgrade entry is the first one whose ids[0] is the equipped
							// weapon's id, and its index becomes m_UpgradeNext. If there is no
							// such entry, the key does nothing.
							for(int i=0;i<gameStage.m_Upgrade.size();i++)
							{
								Equipment upgrade = (Equipment)(gameStage.m_Upgrade.elementAt(i));  
								if(m_Upgradeone.m_Item.id==upgrade.ids[0])
								{
									m_UpgradeNext = i;
									m_State=4;
									m_UpgradeState = 0;
									break;
								}
							}
						}
					}
					break;
				
				}
			}
			
			break;
		}
	}

	public void ProcessKeyUpMenu(int key) 
	{
		// Key releases end the auto-repeat started on key down by clearing the held flag and the
		// repeat count. They are ignored while an effect plays.
		switch (m_CountUse) {
		case 0:
			switch (key) {
			case -1:
			case 50:
			case 116:
				switch (m_MenuNormalIndex) 
				{
				case 1:
					switch (m_MenuMagicState) 
					{
					case 2:
						if(m_SkillChoose.type == 2)
						{
							m_SelectUp = false;
							m_CountDelay = 0;
						}	
						break;
					}
					break;
				case 2:
					switch(m_MenuEquiptState)
					{
					case 0:
						break;
					case 1:
						m_SelectUp = false;
						m_CountDelay = 0;
						break;
					}
					break;
					
				case 3:
					switch (m_MenuItemState) 
					{
					case 0:
						m_SelectUp = false;
						m_CountDelay = 0;
						break;
					case 1:
						if (gameStage.m_Hero.m_SkillEffect == 6
							||gameStage.m_Hero.m_SkillEffect == 2
							||gameStage.m_Hero.m_SkillEffect == 4) 
						{
							m_SelectUp = false;
							m_CountDelay = 0;
						}
						break;
					}
					break;
					
				case 5:
					switch (m_SystemState) {
					case 1:
						switch (m_index) 
						{
						case 4:
							m_LineUp = false;
							break;
						}
						break;
					}
					break;
				}
				break;
			case -2:
			case 56:
			case 98:
				switch (m_MenuNormalIndex)
				{
				case 1:
					switch(m_MenuMagicState)
					{
					case 2:
						if(m_SkillChoose.type == 2)
						{
							m_SelectDown = false;
							m_CountDelay = 0;
						}					
						break;
					}
					
					break;
				case 2:
					switch(m_MenuEquiptState)
					{
					case 0:
						break;
					case 1:
						m_SelectDown = false;
						m_CountDelay = 0;
						break;
					}
					break;
				case 3:
					switch (m_MenuItemState) 
					{
					case 0:
						m_SelectDown = false;
						m_CountDelay = 0;
						break;
					case 1:
						if (gameStage.m_Hero.m_SkillEffect == 6
								||gameStage.m_Hero.m_SkillEffect == 2
								||gameStage.m_Hero.m_SkillEffect == 4) 
						{
							m_SelectDown = false;
							m_CountDelay = 0;
						}
						break;
					}
				break;
				case 5:
					switch (m_SystemState) {
					case 1:
						switch (m_index) 
						{
						case 4:
							m_LineDown = false;
							break;
						}
						break;
					}
					break;
				}
				break;
			}
			break;
		case 1:
			break;
		}
	}

	/**
	 * Shop keys while m_State is 7, 8 or 9. m_WeaponShopState 3 is the front page, whose three
	 * entries (m_ShopIndex) are 0 buy, 1 sell and 2 exchange; state 4 is a warning.
	 */
	public void ProcessKeyDownWShop(int key) 
	{	
		switch (m_CountUse) {
		case 0:
			switch (key) {
			case -1:
			case 50:
			case 116:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectUp = true;
						m_CountLine = 0;
						break;
					}
					break;
				case 1:
					m_SelectUp = true;
					m_CountLine = 0;
					break;
				case 2:
					m_SelectUp = true;
					m_CountLine = 0;
					break;
				// On the front page, up and down move one step per press and wrap over the three
				// entries.
				case 3:
					m_ShopIndex--;
					if(m_ShopIndex<0)
						m_ShopIndex = 2;
					break;
				}
				break;
			case -2:
			case 56:
			case 98:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectDown = true;
						m_CountLine = 0;
						break;
					}
					break;
				case 1:
					m_SelectDown = true;
					m_CountLine = 0;
					break;
				case 2:
					m_SelectDown = true;
					m_CountLine = 0;
					break;
				case 3:
					m_ShopIndex++;
					if(m_ShopIndex>2)
						m_ShopIndex = 0;
					break;
				}
				break;
			// Unlike the menu, -6 is not a confirm key in the shops.
			case -5:
			case 10:
			case 53:
			case 103:
				switch(m_WeaponShopState)
				{
				case 0:
					m_Confirm = true;
					break;
				case 1:
					m_Confirm = true;
					break;
				case 2:
					m_Confirm = true;
					break;
				case 3: 
					m_Confirm = true;
					break;
				}
				break;
			case 42:
			case 117:
				// toggle between the two choices of the first shop page
				switch(m_WeaponShopState)
				{
				// On the buy page, '*' switches the lower panel between the description (0) and
				// the comparison with what the hero has equipped (1).
				case 0:
					if(m_BuyWeaponState == 0)
						m_BuyWeaponState = 1;
					else if(m_BuyWeaponState == 1)
						m_BuyWeaponState = 0;
					break;
				}
				break;
			case -7:                // back: leave the page, or the shop from its main page
				switch(m_WeaponShopState)
				{
				case 0:
				case 1:
				case 2:
					m_BuyWeaponState = 0;
					m_WeaponShopState = 3;
					m_SelectUp = false;
					m_SelectDown = false;
					m_CountLine = 0;
					m_CountDelay = 0;
					m_index = 0;
					m_ItemPre = null;
					break;
				case 3:
					gameStage.m_FrameState = GameStage.GAME_PLAY;
					releaseMenu();
					m_State = 0;
					gameStage.m_Hero.m_ItemIndex = 0;
					ResetUI();
					ResetMagic();					
					break;
				}
				break;
			}
			break;
		case 1:
			break;
		}
	}

	public void ProcessKeyUpWShop(int key) {
		switch (m_CountUse) {
		case 0:
			switch (key) {
			case -1:
			case 50:
			case 116:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectUp = false;
						m_CountDelay = 0;
						break;
					}
					break;
				case 1:
				case 2:
					m_SelectUp = false;
					m_CountDelay = 0;
					break;
				}
				break;
			case -2:
			case 56:
			case 98:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectDown = false;
						m_CountDelay = 0;
						break;
					}
					break;
				case 1:
				case 2:
					m_SelectDown = false;
					m_CountDelay = 0;
					break;
				}
				break;
			}
			break;
		case 1:
			break;
		}
	}

	public void keyPressed(int keyCode) 
	{
		// After keyTrans the handlers accept soft-key codes and the character codes of the keypad
		// keys: 50 '2' up, 56 '8' down, 52 '4' left, 54 '6' right, 53 '5' confirm, 42 '*' and 35
		// '#'.
		keyCode = EKeyCode.keyTrans(keyCode);
		switch (m_State) {
		case 1:
			ProcessKeyDownMenu(keyCode);
			break;
		// Both upgrade screens share this handling. Confirm only raises m_Confirm, and UpdateGrade
		// or UpdateGradeMagic act on it.
		case 4:
		case 6:
			switch (keyCode) {
			case -5:
			case 10:
			case 53:
			case 103:
				m_Confirm = true;
				break;
			case -7:                 // back: leave the upgrade screen unless it is asking
				// State 1 is UPGRADE_START, the timed step that ends by applying the upgrade, and
				// back is ignored until it is over. Leaving resets every mark to 1 so the next
				// check starts clean.
				if(m_UpgradeState != 1)
				{
					m_State = 1;
					m_Confirm = false;
					m_Upgradeone = null;
					m_CanUpgrade = false;
					m_UpgradeNext = 0;
					for(int i=0;i<5;i++)
						m_UpgradeMark[i] = 1;
				}
				break;
			}
			break;
		case 7:
		case 8:
		case 9:
			ProcessKeyDownWShop(keyCode);
			break;
		}
	}

	public void keyReleased(int keyCode) 
	{
		keyCode = EKeyCode.keyTrans(keyCode);
		switch (m_State) {
		case 1:
			ProcessKeyUpMenu(keyCode);
			break;
		case 4:
		case 6:
			break;
		case 7:
		case 8:
		case 9:
			ProcessKeyUpWShop(keyCode);
			break;
		}
		
	}

	/**
	 * Advances the battle command bar one tick per m_BattleState. Each moving state ends by
	 * clamping its position, setting m_MoveDone to 2 (MENU_MOVEDONE) and switching to a resting
	 * state: 0, 1, 4 and 7 go to 2; 3 and 9 go to 5; 6 and 10 go to 8.
	 */
	public void UpdateBattle()
	{
		switch(m_BattleState)
		{
		case 0:
			switch(m_PrepareState){
			case 0:
				// The buttons appear one per tick. m_ButtonUp counts 1 to 3 (ShowBattleUI draws
				// buttons 0 to m_ButtonUp-1), then m_ButtonDown adds button 3 and then button 4.
				// On the fifth tick the bar starts to slide.
				m_ButtonUp += 1;
				if(m_ButtonUp > 3)
				{
					m_ButtonUp = 3;
					m_ButtonDown += 1;
					if(m_ButtonDown == 2)
						m_PrepareState = 1;
				}
				break;
			case 1:
				// The bar slides 5 pixels a tick from its start at 25, so it reaches 50 after five
				// ticks.
				m_PosBattleBar.x += 5;
				if(m_PosBattleBar.x >= 50)
				{
					m_PosBattleBar.x = 50;
					m_PrepareState = 0;
					m_BattleState = 2;
					m_ButtonDown = 0;
					m_ButtonUp = 0;
					m_OffsetMenu = 0;
				}
				break;
			}
			break;
		case 1:
			m_PosBattleBar.x += 5;
			if(m_PosBattleBar.x >= 50)
			{
				m_PosBattleBar.x = 50;
				// neighbours of the selected button on a ring of six
				m_ButtonIndex2 = m_SelectIndex + 1;
				if(m_ButtonIndex2 >= 6)
					m_ButtonIndex2 = 0;
				m_ButtonIndex1 = m_ButtonIndex2 + 1;
				if(m_ButtonIndex1 >= 6)
					m_ButtonIndex1 = 0;
				
				// With m_SelectIndex 5 this gives m_ButtonIndex2 0, m_ButtonIndex1 1,
				// m_ButtonIndex4 4 and m_ButtonIndex5 3, the values Create and ResetUI start with.
				m_ButtonIndex4 = m_SelectIndex - 1;
				if(m_ButtonIndex4 < 0)
					m_ButtonIndex4 = 5;
				m_ButtonIndex5 = m_ButtonIndex4 - 1;
				if(m_ButtonIndex5 < 0)
					m_ButtonIndex5 = 5;

				m_BattleState = 2;
			}
			break;
		case 2:
			break;
		// The menu slides left 15 pixels a tick until it reaches -150, which takes ten ticks.
		case 3:
			m_OffsetMenu -= 15;
			if(m_OffsetMenu <= -150)
			{
				m_OffsetMenu = -150;
				m_MoveDone = 2;
				m_BattleState = 5;
			}
			break;
		case 4:
			m_OffsetMenu += 15;
			if(m_OffsetMenu >= 0)
			{
				m_OffsetMenu = 0;
				m_MoveDone = 2;
				m_BattleState = 2;
			}
			break;
		// Opening a list: the menu moves 6 pixels a tick to -30, taking five ticks. Meanwhile the
		// info strip and the list form slide in faster and clamp at -3 and screenWidth-110.
		case 6:
			// Keeps the description ticker off screen to the right while the panels move, so its
			// scroll in update() starts from the right edge.
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu -= 6;
			m_PosBattleInfo.x -= 80;
			if(m_PosBattleInfo.x <= -3)
				m_PosBattleInfo.x = -3;
			m_PosBattleForm.x -=  60;
			if(m_PosBattleForm.x <= EDef.screenWidth-110)
				m_PosBattleForm.x = EDef.screenWidth-110;
			if(m_OffsetMenu <= -30)
			{
				m_OffsetMenu = -30;
				m_MoveDone = 2;
				m_BattleState = 8;	
			}
			break;
		case 7:
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu += 6;
			m_PosBattleInfo.x += 80;
			if(m_PosBattleInfo.x >= EDef.screenWidth+6)
				m_PosBattleInfo.x = EDef.screenWidth+6;
			m_PosBattleForm.x += 60;
			if(m_PosBattleForm.x >= EDef.screenWidth)
				m_PosBattleForm.x = EDef.screenWidth;
			if(m_OffsetMenu >= 0)
			{
				m_OffsetMenu = 0;
				m_MoveDone = 2;
				m_BattleState = 2;
			}
			break;
		// Closes the list and leaves the menu in one move: the panels slide out while the menu
		// goes on to -150.
		case 9:
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu -= 15;
			m_PosBattleInfo.x += 80;
			if(m_PosBattleInfo.x >= EDef.screenWidth+6)
				m_PosBattleInfo.x = EDef.screenWidth+6;
			m_PosBattleForm.x += 60;
			if(m_PosBattleForm.x >= EDef.screenWidth)
				m_PosBattleForm.x = EDef.screenWidth;
			if(m_OffsetMenu <= -150)
			{
				m_OffsetMenu = -150;
				m_MoveDone = 2;
				m_BattleState = 5;
			}
			break;
		// Coming back from -150 at 30 pixels a tick, the menu stops at -30 after four ticks while
		// the list panels slide back in.
		case 10:
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu += 30;
			m_PosBattleInfo.x -= 80;
			if(m_PosBattleInfo.x <= -3)
				m_PosBattleInfo.x = -3;
			m_PosBattleForm.x -= 60;
			if(m_PosBattleForm.x <= EDef.screenWidth-110)
				m_PosBattleForm.x = EDef.screenWidth-110;
			if(m_OffsetMenu >= -30)
			{
				m_OffsetMenu = -30;
				m_MoveDone = 2;
				m_BattleState = 8;	
			}			
			break;
		}
	}

	/**
	 * Scrolls the help text one line per call, only when it has more than 10 lines; m_CountLine
	 * stays between 0 and m_strLine-10.
	 */
	public void LineUp()
	{
		if(m_strLine > 10)
		if(m_CountLine>0)
			m_CountLine --;
	}

	public void LineDown()
	{
		if(m_strLine > 10)
		if(m_CountLine<m_strLine-10)
			m_CountLine ++;
	}

	public void SelectEquiptUp()
	{
		m_index--;
		if(m_index<0)m_index =0; 
	}

	/**
	 * Shop and equipment lists stop at their ends instead of wrapping, and an empty list leaves
	 * the index untouched.
	 */
	public void SelectEquiptDown(int size)
	{
		if(size == 0)
			return;
		m_index++;
		if(m_index>size-1)m_index =size-1;
	}

	public void SelectItemUp()
	{
		gameStage.m_Hero.m_ItemIndex--;
		if(gameStage.m_Hero.m_ItemIndex<0)
			gameStage.m_Hero.m_ItemIndex = 0; 
	}

	public void SelectItemDown(int size)
	{
		if(size == 0)
			return;
		gameStage.m_Hero.m_ItemIndex++;
		if(gameStage.m_Hero.m_ItemIndex>size-1)
			gameStage.m_Hero.m_ItemIndex =size-1;
	}

	public void SelectWhoUp()
	{
		m_HeroIndex--;
		if(m_HeroIndex<0)m_HeroIndex =m_Hero.size()-1; 
	}

	public void SelectWhoDown()
	{
		m_HeroIndex++;
		if(m_HeroIndex>m_Hero.size()-1)m_HeroIndex =0;
	}

	/**
	 * The same wrap on m_WhoIndex, the spell target; m_HeroIndex stays the caster.
	 */
	public void SelectUp() 
	{
		m_WhoIndex--;
		if(m_WhoIndex<0)m_WhoIndex =m_Hero.size()-1; 
	}

	public void SelectDown()
	{
		m_WhoIndex++;
		if(m_WhoIndex>m_Hero.size()-1)m_WhoIndex =0;
	}

	/**
	 * Item choice step. It repeats held up and down keys and, after confirm, opens target choice.
	 * Confirm only sets m_ChooseDone when the current tab is not empty, which the elementAt calls
	 * below rely on.
	 */
	public void UpdateSelectItem()
	{
		ItemUnit item1 = null;
		if(m_SelectUp)
		{
			// A held key moves once at once, then once every sixth update. The count runs 1 to 6
			// and wraps to 0, and only a count of 0 moves. Up and down share m_CountDelay, and a
			// key release sets it back to 0 so the next press moves at once.
			if(m_CountDelay == 0)
			{
				SelectItemUp();
				m_CountDelay++;
			}else
			{
				m_CountDelay++;
				if(m_CountDelay>5)
					m_CountDelay = 0;
			}
		}
		if(m_SelectDown)
		{
			if(m_CountDelay == 0)
			{
				switch(m_TagIndex)
				{
				case 0:
					SelectItemDown(gameStage.m_ItemMgr.m_ItemHeal.size());
					break;
				case 1:
					SelectItemDown(gameStage.m_ItemMgr.m_ItemBuf.size());
					break;
				case 2:
					SelectItemDown(gameStage.m_ItemMgr.m_ItemCollection.size());
					break;
				}	
				m_CountDelay++;
			}else
			{
				m_CountDelay++;
				if(m_CountDelay>5)
					m_CountDelay = 0;
			}
		}
		if(m_ChooseDone)
		{
			switch(m_TagIndex)
			{
			case 0:
				int pos = gameStage.m_ItemMgr.m_ItemHeal.size();
				// Item lists are shown in reverse, so selection index 0 is the last element and
				// the element read is size-1-m_ItemIndex. With 5 items, index 0 reads element 4
				// and index 4 reads element 0.
				item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex);
				break;
			case 1:
				pos = gameStage.m_ItemMgr.m_ItemBuf.size();
				item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex);
				break;
			case 2:
				// Tab 2 reads the attack items in battle (m_State 2) and the collection items in
				// the menu (m_State 1), the same lists ShowItem and ShowMenuItem draw for that
				// tab.
				if(gameStage.m_UI.m_State == 2)
				{
					pos = gameStage.m_ItemMgr.m_ItemAttack.size();
					item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemAttack.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex);
				}else if(gameStage.m_UI.m_State == 1)
				{
					pos = gameStage.m_ItemMgr.m_ItemCollection.size();
					item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex); 
				}
				break;
			}
			// Only use 0 moves on to choosing a hero. ShowMenuItem shows the usable tip for use 0
			// and the wrong-type tip for use 4.
			switch(item1.m_Item.use)
			{
			case 0:
				m_MenuItemState = 1;
				gameStage.m_ItemMgr.CheckItemUse(gameStage.m_Hero.m_ItemIndex,0);
				break;
			}
			m_ChooseDone = false;
		}
	}

	public void UpdateEquiptChange()
	{
	 	if (m_SelectUp)
		{
			if (m_CountDelay == 0)
			{
				SelectEquiptUp();
				m_CountDelay++;
			}
			else
			{
				m_CountDelay++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
			 	}
		 	}
		}
		if (m_SelectDown)
		{
			if (m_CountDelay == 0)
			{
				switch (m_EquiptIndex)
				{
					case 0:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size());
						break;
					case 1:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size());
						break;
					case 2:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size());
						break;
					case 3:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size());
						break;
					case 4:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size());
						break;
					case 5:
						SelectEquiptDown(gameStage.m_ItemMgr.m_ItemJewelry.size());
						break;
				}
				m_CountDelay++;
			}
			else
			{
				m_CountDelay++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
				}
			}
		}
		// Confirm equips entry m_index of the slot's list. m_index must lie inside that list,
		// which was rebuilt when the slot was chosen.
		if (m_Confirm == true)
		{
			ItemUnit unit = null;
			switch (m_EquiptIndex)
			{
				case 0:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index);
					break;
				case 1:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index);
					break;
				case 2:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index);
					break;
				case 3:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index);
					break;
				case 4:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index);
					break;
				case 5:
					unit = (ItemUnit)gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index);
					break;
			}

			int _frame [];
			// A level with digits is checked against the hero's LV. A level with no digits (drawn
			// elsewhere as 0) is equipped without the check.
			_frame = Common.ChangetoFrame(unit.m_Item.level);
			if (_frame.length != 0)
			{
				// A level that is too high shows a warning and returns to the change step
				// (m_LastEquiptState is 1), so another item can be picked. ShowEDownChange draws
				// the same level in red.
				if (unit.m_Item.level > ((GameObject)m_Hero.elementAt(m_HeroIndex)).LV)
				{
					m_LastEquiptState = m_MenuEquiptState;
					m_MenuEquiptState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "位阶不足!";
				}
				else
				{
					// EquiptItem receives the old unit before the next line overwrites the slot.
					gameStage.m_ItemMgr.EquiptItem(unit, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex], (GameObject)m_Hero.elementAt(m_HeroIndex));
					((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = unit;

					m_MenuEquiptState = 0;
					m_ChooseDone = false;
					m_Confirm = false;
					m_SelectDown = false;
					m_SelectUp = false;
					m_CountDelay = 0;
				}
			}
			else
			{
				gameStage.m_ItemMgr.EquiptItem(unit, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex], (GameObject)m_Hero.elementAt(m_HeroIndex));
				((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = unit;

				m_MenuEquiptState = 0;
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
			}
			
			m_Confirm = false;
		}
	}

	public void Warning(String info)
	{
		// A warning over one still showing keeps the state to go back to.
		if (m_State != 5)
			m_LastState = m_State;
		m_State = 5;
		m_CountWarning = 0;
		m_WarningInfo = info;
	}

	public void UpdateSelectMagic()
	{
 		if (m_ChooseDone)
		{
			// The cost grows with rank as mana*(100 + COSTSP*(rank-1))/100, truncated. If COSTSP
			// were 10, a 20-mana skill at rank 3 would cost 20*120/100 = 24. ShowSkill and
			// ShowMagicUp draw the same formula, and UpdateMagicEffect charges it.
			int cost = (m_SkillChoose.mana * (100 + (SkillUpdate.COSTSP * (m_SkillChoose.rank - 1)))) / 100;

			// The check is against the caster's SP (m_HeroIndex). If SP is short, a warning shows
			// and the page returns to skill choice.
			if (cost <= ((GameObject)m_Hero.elementAt(m_HeroIndex)).SP_Now)
			{
		 		m_MenuMagicState = 2;
			}
			else
			{
		 		m_LastMagicState = m_MenuMagicState;
		 		m_MenuMagicState = 3;
		 		m_CountWarning = 0;
		 		m_WarningInfo = "仙法值不足！";
		 	}

	 		m_ChooseDone = false;
	 	}
	}

	public void UpdateSelectEquipt()
	{
	    int heroEquip = 0;
	    
		if (m_ChooseDone)
		{
			switch (m_EquiptIndex)
			{
				case 0:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
					break;
				case 1:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
					break;
				case 2:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
					break;
				case 3:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
					break;
				case 4:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
					break;
				case 5:
					heroEquip = gameStage.m_ItemMgr.m_ItemJewelry.size();
					break;			
			}

			if (heroEquip != 0)
			{
				m_MenuEquiptState = 1;
			}
			m_ChooseDone = false;
		}
	}

	/**
	 * Plays an item use over ten updates. On the second update the effect is applied to the hero
	 * at m_HeroIndex or to the group, on the fourth UseItem runs, and on the tenth the page
	 * returns to item choice.
	 */
	public void UpdateItemEffect()
	{
		switch (m_CountUse)
		{
			case 2:
				switch (gameStage.m_ItemMgr.m_Item.m_Item.oeType)
				{
					// oeType 1 gives oe[0] to ChangeHP. Type 8 targets the chosen hero and type 9
					// every living hero in the group; heroes at 0 HP or less are skipped.
					case 1:
						gameStage.m_Hero.m_Heal = gameStage.m_ItemMgr.m_Item.m_Item.oe[0];
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 8)
						{
							if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now > 0)
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeHP(gameStage.m_Hero.m_Heal);

								Buf buf;
								// Each later oe entry removes one debuff: 8 removes m_Buf 6, 9
								// removes m_Buf 4 and allows spells again, and 6 removes m_Buf 3.
								// Each loop stops at its first match, so one use removes only one
								// of each.
								for (int i=1;i<gameStage.m_ItemMgr.m_Item.m_Item.oe.length;i++)
								{
									switch (gameStage.m_ItemMgr.m_Item.m_Item.oe[i])
									{
										case 8:
											for (int n=0;n<((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.size();n++)
											{
												buf = (Buf)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.elementAt(n);
												if (buf.m_Buf == 6)
												{
													((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeElement(buf);
													break;
												}
											}
											break;
										case 9:
											for (int n=0;n<((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.size();n++)
											{
												buf = (Buf)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.elementAt(n);
												if (buf.m_Buf == 4)
												{
													((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeElement(buf);
													((GameObject)m_Hero.elementAt(m_HeroIndex)).m_CanUseSpell = true;
													break;
												}
											}
											break;
										case 6://Anti Toxicant
											for (int n=0;n<((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.size();n++)
											{
												buf = (Buf)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.elementAt(n);
												if (buf.m_Buf == 3)
												{
													((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeElement(buf);
													break;
												}
											}
									}
								}
							}
						}
						else if (gameStage.m_ItemMgr.m_Item.m_Item.type == 9)
						{
							for (int n=0;n<m_Hero.size();n++)
							{
								GameObject hero = (GameObject)m_Hero.elementAt(n);
								if (hero.m_InGroup)
								{
									if (hero.HP_Now > 0)
									{
										hero.ChangeHP(gameStage.m_Hero.m_Heal);
									}
								}
							}
						}
						break;
					case 2:
						gameStage.m_Hero.m_RecoverSP = gameStage.m_ItemMgr.m_Item.m_Item.oe[0];
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 8)
						{
							//add sp
							if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now > 0)
								((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeSP(gameStage.m_Hero.m_RecoverSP);
						}
						else if (gameStage.m_ItemMgr.m_Item.m_Item.type == 9)
						{
							for (int n=0;n<m_Hero.size();n++)
							{
								GameObject hero = (GameObject)m_Hero.elementAt(n);
								if (hero.m_InGroup)
								{
									if (hero.HP_Now > 0)
									{
										hero.ChangeSP(gameStage.m_Hero.m_RecoverSP);
									}
								}
							}
						}
						break;
					case 3:
						// Type 10: oe entry 5 clears every debuff of a living target. Entry 10
						// revives a target at 0 HP or less and counts it in Soul.m_StillAlive.
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 10)
						{
							if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now > 0)
							{
								for (int i=1;i<gameStage.m_ItemMgr.m_Item.m_Item.oe.length;i++)
								{
									switch (gameStage.m_ItemMgr.m_Item.m_Item.oe[i])
									{
										case 5://clear all debuffs
											((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeAllElements();
											((GameObject)m_Hero.elementAt(m_HeroIndex)).m_CanUseSpell = true;
											break;
									}
								}
							}
							for (int i=1;i<gameStage.m_ItemMgr.m_Item.m_Item.oe.length;i++)
							{
								switch (gameStage.m_ItemMgr.m_Item.m_Item.oe[i])
								{
									case 10://Again Alive
										if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now <= 0)
										{
											Soul.m_StillAlive ++;
											((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeHP(100);
											((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeHP(10);
										}
										break;
								}
							}
						}
						break;
					case 4:
						// Type 12 raises the hero's stats for good with oe[0] to oe[5]. AP and DP
						// gain twice oe[2] and three times oe[3], TP_Rate follows Agility, and
						// C_Rate is Agility/5 (Agility 23 gives 4).
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 12)
						{
							((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Total += gameStage.m_ItemMgr.m_Item.m_Item.oe[0];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).SP_Total += gameStage.m_ItemMgr.m_Item.m_Item.oe[1];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Strengh += gameStage.m_ItemMgr.m_Item.m_Item.oe[2]; //ATP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Stamina += gameStage.m_ItemMgr.m_Item.m_Item.oe[3]; //DFP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).AP += (2 * gameStage.m_ItemMgr.m_Item.m_Item.oe[2]); //ATP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).DP += (3 * gameStage.m_ItemMgr.m_Item.m_Item.oe[3]); //DFP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Intellect += gameStage.m_ItemMgr.m_Item.m_Item.oe[4];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Agility += gameStage.m_ItemMgr.m_Item.m_Item.oe[5];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).TP_Rate = ((GameObject)m_Hero.elementAt(m_HeroIndex)).Agility;
							((GameObject)m_Hero.elementAt(m_HeroIndex)).C_Rate = (((GameObject)m_Hero.elementAt(m_HeroIndex)).Agility / 5);

							((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HPR = Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now);
							((GameObject)m_Hero.elementAt(m_HeroIndex)).m_SPR = Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).SP_Now);

							// The same six gains go to Soul.m_Addon, indexed by m_HeroID-1, so oe
							// must hold at least six values.
							for (int t=0;t<6;t++)
								Soul.m_Addon[((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID-1][t] += gameStage.m_ItemMgr.m_Item.m_Item.oe[t];
						}
						break;
				}
				break;
			case 4:
				gameStage.m_ItemMgr.UseItem();
				break;
		}

		m_CountUse ++;

		// Ten updates in all; the target and the confirm flag are then reset for the next use.
		if (m_CountUse == 10)
		{
			m_CountUse = 0;
			m_MenuItemState = 0;
			m_HeroIndex = 0;
			m_Confirm = false;
		}
	}

	/**
	 * Target choice for an item (page 3, moving m_HeroIndex) or a spell (page 1, moving m_WhoIndex
	 * while m_HeroIndex stays the caster). Once confirmed, it runs the effect on every update.
	 */
	public void UpdateSelectWho()
	{
		if (m_SelectUp)
		{
			if (m_CountDelay == 0)
			{
				if (m_MenuNormalIndex == 3)
				{
					SelectWhoUp();
				}
				else if (m_MenuNormalIndex == 1)
				{
					SelectUp();
				}
				m_CountDelay ++;
			}
			else
			{
				m_CountDelay ++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown)
		{
			if (m_CountDelay ==0)
			{
				if (m_MenuNormalIndex == 3)
				{
					SelectWhoDown();
				}
				else if (m_MenuNormalIndex == 1)
				{
					SelectDown();
				}
				m_CountDelay ++;
			}
			else
			{
				m_CountDelay ++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
				}
			}
		}

		if (m_Confirm == true)
		{
			if (m_MenuNormalIndex == 3)
			{
				UpdateItemEffect();
			}
			else if (m_MenuNormalIndex == 1)
			{
				UpdateMagicEffect();
			}
		}
	}

	/**
	 * Same ten-update timing as UpdateItemEffect. Type 2 heals m_WhoIndex and charges the caster
	 * only if the target is alive. Type 3 heals every living hero in the group and always charges.
	 */
	public void UpdateMagicEffect()
	{
		int cost = (m_SkillChoose.mana * (100 + (SkillUpdate.COSTSP * (m_SkillChoose.rank - 1)))) / 100;

		if (m_CountUse == 2)
		{
			if (m_SkillChoose.type == 2)
			{
				// The heal is hhe[0]*(100 + PRESENTHEAL*(rank-1))/100 plus hhe[2] times the
				// target's HP_Total.
				gameStage.m_Hero.m_Heal = ((m_SkillChoose.hhe[0] * (100 + (SkillUpdate.PRESENTHEAL * (m_SkillChoose.rank - 1))))/100) + (m_SkillChoose.hhe[2] * ((GameObject)m_Hero.elementAt(m_WhoIndex)).HP_Total);

				if (((GameObject)m_Hero.elementAt(m_WhoIndex)).HP_Now > 0)
				{
					((GameObject)m_Hero.elementAt(m_WhoIndex)).ChangeHP(gameStage.m_Hero.m_Heal);
					((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeSP(-cost);

					for (int r=3;r<m_SkillChoose.hhe.length;r++)
					{
						System.out.println("magic debuf here");
					}
				}
			}
			else if (m_SkillChoose.type == 3)
			{
				for (int n=0;n<m_Hero.size();n++)
				{
					GameObject hero = (GameObject)m_Hero.elementAt(n);
					if (hero.m_InGroup)
					{
						if (hero.HP_Now > 0)
						{
							gameStage.m_Hero.m_Heal = ((m_SkillChoose.hhe[0] * (100 + (SkillUpdate.PRESENTHEAL * (m_SkillChoose.rank - 1))))/100) + (m_SkillChoose.hhe[2] * hero.HP_Total);
							hero.ChangeHP(gameStage.m_Hero.m_Heal);
						}
					}
				}
				((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeSP(-cost);
			}
		}

		m_CountUse ++;

		if (m_CountUse == 10)
		{
			m_CountUse = 0;
			m_MenuMagicState = 0;
			m_WhoIndex = 0;
			m_Confirm = false;
		}
	}

	// m_SystemState: 0 = choosing an entry, 1 = inside the chosen entry, 2 = showing a warning
	public void UpdateSystem() {
		switch (m_SystemState) {
		case 0:
			if (m_Confirm) {
				// Entry 0 closes the menu; 1 is save, 2 load, 3 volume, 4 help, 5 credits and 6
				// quit.
				switch (m_index) {
				case 0:
					gameStage.m_FrameState = GameStage.GAME_PLAY;
					releaseMenu();
					m_State = 0;
					gameStage.m_Hero.m_ItemIndex = 0;
					m_index = 0;
					ResetUI();
					ResetMagic();
					break;
					
				case 1:
					// Saving needs Soul.m_CanSave. Without it, the game frame goes to GAME_WARNING
					// with gameStage.m_ShopIndex 5, and the menu state is left unchanged.
					if (Soul.m_CanSave) {
						m_SystemState = 1;
						m_SystemIndex = 0;
						break;
					}
					gameStage.m_LastState = gameStage.m_FrameState;
					gameStage.m_FrameState = GameStage.GAME_WARNING;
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
					// Only the line count is used, and it bounds the scroll into ShowHelp's own
					// copy of this text. LineDown lets m_CountLine reach m_strLine-10 and ShowHelp
					// reads Text[i + m_CountLine], so the two texts must have the same number of
					// lines.
					m_strLine = StrUtil.split(about, "/n").length;
					m_CountLine = 0;
					m_SystemState = 1;
				}
				break;
				
				case 5:
				{
					String about =
							"%r问情--魔神重生篇%%/n青石游戏出品/n/n邮箱:/ncontact@studio.example/n/n%y青石出品必属精品%%/n晨风组/n项目总监:/n   山间清风/n游戏策划:/n   云中明月/n人物动画:/n   白石/n场景设计:/n   云中明月/n主程序:/n   春江夜雨/n引擎:/n   青松/n测试:/n   小鱼儿,胖兔子/n";
					// Same rule for the credits, which ShowCredits splits itself. The down key
					// keeps m_CountLine at most m_strLine-7.
					m_strLine = StrUtil.split(about, "/n").length;
					m_CountLine = 0;
					m_SystemState = 1;
				}
				break;
				
				case 6:
					gameStage.m_Continue = 0;
					gameStage.m_FrameState = GameStage.GAME_QUIT;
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
					// Saving is refused on map 11 of scene 1. Either way the state goes to 2. With
					// m_Save set, the save itself runs in state 2 on the next update, one update
					// after the waiting text is set.
					if (Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 11) {
						m_Save = false;
						// This stores the system state to restore after the warning, in the same
						// field Warning() uses for m_State.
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
					// Slot m_SystemIndex is empty when its map index is -1. A filled slot starts
					// loading with a random tip from Common.Tips.
					if (Soul.m_MapIndex[m_SystemIndex] == -1) {
						m_LastState = m_SystemState;
						m_SystemState = 2;
						m_CountWarning = 0;
						m_WarningInfo = "该存档不存在";
						m_Save = false;
					} else {
						gameStage.m_Continue = 0;
						gameStage.m_FrameState = GameStage.GAME_LOADING;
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
			// On the second update of a save, the slot is written and the success text shows for
			// the rest of the warning time.
			if (m_Save) {
				gameStage.SaveGameTemp(m_SystemIndex);
				m_Save = false;
				m_WarningInfo = "储存成功！";
			}
			// When gameStage.m_Save is set, the menu closes after the message instead of returning
			// to the slot list.
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_SystemState = m_LastState;
				if (gameStage.m_Save) {
					gameStage.m_FrameState = GameStage.GAME_PLAY;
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

	/**
	 * The per-update step of the menu page. m_ShakeArrow cycles 0 to 3 for the arrow wobble and
	 * m_ShakeTips 0 to 10 for the blinking tips. Warning steps return to their saved step when
	 * UpdateWarning finishes.
	 */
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

	/**
	 * Weapon upgrade screen (m_State 4). State 0 checks the requirements every update and waits
	 * for confirm. State 1 plays the effect for 11 updates, then applies the upgrade. State 2
	 * shows the result until back is pressed, and state 3 is a warning. Here m_LastEquiptState
	 * holds the upgrade state to return to after a warning, not an equipment state.
	 */
	public void UpdateGrade() {
		switch (m_UpgradeState) {
		case 0:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			// 检测是否满足条件
			for (int i = 0; i < ((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids.length + 1; i++) {
				// Mark 0 compares the entry's g with m_Gold, and mark 1 compares its k with
				// m_Upgrade. Marks 2 onward check that ids[1], ids[2] and so on are in the bag.
				// ids[0] is the equipped weapon itself (matched when '*' opened this screen), so
				// it is not looked up. The mark array is five long, so an entry holds at most four
				// ids.
				if (i == 0) {
					if (((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).g <= gameStage.m_Hero.m_Gold) {
						m_UpgradeMark[i] = 1;

					} else {
						m_UpgradeMark[i] = 0;

					}
				} else if (i == 1) {

					if (((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).k <= gameStage.m_Hero.m_Upgrade) {
						m_UpgradeMark[i] = 1;

					} else {
						m_UpgradeMark[i] = 0;
					}
				} else {
					if (gameStage.m_ItemMgr.CheckItemInBag(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i - 1]) > 0) {
						m_UpgradeMark[i] = 1;

					} else {
						m_UpgradeMark[i] = 0;
					}
				}
			}
			// All five marks must be 1. Marks past ids.length are not set here, so they rely on
			// the reset to 1 done in ResetUI and whenever an upgrade screen is left.
			m_CanUpgrade = true;
			for (int i = 0; i < m_UpgradeMark.length; i++) {
				if (m_UpgradeMark[i] == 0) {
					m_CanUpgrade = false;
					break;
				}
			}
			if (m_Confirm) {

				if (m_CanUpgrade) {
					m_UpgradeState = 1;
					m_Confirm = false;
					m_ShakeArrow = 0;
				} else {
					// The warning returns to state 0 through m_LastEquiptState.
					m_LastEquiptState = m_UpgradeState;
					m_UpgradeState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "材料不足!请进入商店破解!";
					m_Confirm = false;
				}
				break;
			}
			break;
		case 1:
			m_ShakeArrow++;
			// m_ShakeArrow was set to 0 on confirm, so the effect runs for 11 updates while
			// ShowUpgrade animates the two panels with it.
			if (m_ShakeArrow > 10) {
				m_ShakeArrow = 0;
				EItem itemPre = null;
				EItem itemAfer;
				// The new weapon is the catalogue item whose id equals the upgrade entry's id.
				for (int i = 0; i < gameStage.m_Items.size(); i++) {
					if ((itemAfer = (EItem) gameStage.m_Items.elementAt(i)).id == ((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).id) {
						itemPre = itemAfer;
						break;
					}
				}
				ItemUnit iu = new ItemUnit(gameStage, itemPre);
				// 扣除材料
				for (int i = 1; i < ((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids.length; i++) {

					// Materials ids[1] onward are taken in their nums counts. ids[0], the old
					// weapon, is removed below once the slot has changed.
					gameStage.m_ItemMgr.RemoveItem(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i],
							((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).nums[i]);
				}

				m_UpgradeState = 2;
				gameStage.m_Hero.ChangeGold(-((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).g);
				gameStage.m_Hero.ChangeUpgrade(-((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).k);
				// If the new weapon's level is above the hero's LV, the slot is emptied and the
				// new weapon goes to the bag. A warning follows that returns to the result screen
				// (state 2).
				if (iu.m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV) {
					gameStage.m_ItemMgr.EquiptItem(null, ((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex],
							(GameObject) m_Hero.elementAt(m_HeroIndex));
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = null;
					gameStage.m_ItemMgr.AddItem(iu.m_Item.id, 1);
					gameStage.m_ItemMgr.RemoveItem(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[0], 1);
					m_LastEquiptState = m_UpgradeState;
					m_UpgradeState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "无法直接装备";
				} else {
					gameStage.m_ItemMgr.EquiptItem(iu, ((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex],
							(GameObject) m_Hero.elementAt(m_HeroIndex));
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = iu;
					gameStage.m_ItemMgr.RemoveItem(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[0], 1);
				}
			}
			break;
		case 2:
			break;
		case 3:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_UpgradeState = m_LastEquiptState;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Skill upgrade screen (m_State 6), with the same states as UpdateGrade. Its only requirement
	 * is COSTSOUL[rank-1] soul stones, shown by mark 0. m_LastMagicState holds the upgrade state
	 * to return to after a warning.
	 */
	public void UpdateGradeMagic() {
		switch (m_UpgradeState) {
		case 0:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			// 检测是否满足条件
			if (SkillUpdate.COSTSOUL[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank - 1] <= gameStage.m_Hero.m_SoulStone) {
				m_UpgradeMark[0] = 1;
				m_CanUpgrade = true;
			} else {
				m_UpgradeMark[0] = 0;
				m_CanUpgrade = false;
			}
			if (m_Confirm) {

				if (m_CanUpgrade) {
					m_UpgradeState = 1;
					m_Confirm = false;
					m_ShakeArrow = 0;
				} else {
					m_LastMagicState = m_UpgradeState;
					m_UpgradeState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "材料不足!请进入商店破解!";
					m_Confirm = false;
				}
				break;
			}
			break;
		case 1:
			m_ShakeArrow++;
			if (m_ShakeArrow > 10) {
				m_ShakeArrow = 0;
				m_UpgradeState = 2;
				// The cost is read at the old rank, before rank is raised. The new rank is then
				// stored in that hero's save array by skill id, for heroes 1 to 3.
				gameStage.m_Hero.ChangeSoul(-(SkillUpdate.COSTSOUL[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank - 1]));

				((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank++;
				switch (((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID) {
				case 1:
					Soul.m_SaveDateSLevel1[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id] = ((ESkill) m_Magic[m_HeroIndex]
							.elementAt(m_MagicIndex)).rank;
					break;
				case 2:
					Soul.m_SaveDateSLevel2[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id] = ((ESkill) m_Magic[m_HeroIndex]
							.elementAt(m_MagicIndex)).rank;
					break;
				case 3:
					Soul.m_SaveDateSLevel3[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id] = ((ESkill) m_Magic[m_HeroIndex]
							.elementAt(m_MagicIndex)).rank;
					break;
				default:
					break;
				}

			}
			break;
		case 2:
			break;
		case 3:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_UpgradeState = m_LastMagicState;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Exchange page. Every update it re-reads the selected entry of gameStage.m_Change and marks
	 * which ids the bag holds in at least nums[i]. On confirm it gives one of the entry's item and
	 * takes the materials. m_Change must not be empty.
	 */
	public void UpdateChangeSelect() {
		// 选择
		if (m_SelectUp) {

			// Shop lists repeat faster than the menu: the count wraps after 3, so a held key moves
			// every fourth update.
			if (m_CountDelay == 0) {
				SelectEquiptUp();
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown) {
			if (m_CountDelay == 0) {
				SelectEquiptDown(gameStage.m_Change.size());
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		// m_ItemPre is the catalogue item with the entry's id, and ShowChangeUp lists the
		// requirements only while it is found.
		m_ItemPre = null;
		for (int i = 0; i < gameStage.m_Items.size(); i++) {
			EItem itemAfer;
			if ((itemAfer = (EItem) gameStage.m_Items.elementAt(i)).id == ((Equipment) gameStage.m_Change.elementAt(m_index)).id) {
				m_ItemPre = itemAfer;
				break;
			}
		}

		// 检测是否满足条件
		for (int i = 0; i < ((Equipment) gameStage.m_Change.elementAt(m_index)).ids.length; i++) {
			if (gameStage.m_ItemMgr.CheckItemInBag(((Equipment) gameStage.m_Change.elementAt(m_index)).ids[i]) >= ((Equipment) gameStage.m_Change.elementAt(m_index)).nums[i]) {
				m_UpgradeMark[i] = 1;
			} else {
				m_UpgradeMark[i] = 0;
			}
		}
		// Marks past the entry's ids are set to 1 so they do not block; an entry may have up to
		// five ids.
		for (int i = ((Equipment) gameStage.m_Change.elementAt(m_index)).ids.length; i < m_UpgradeMark.length; i++) {
			m_UpgradeMark[i] = 1;
		}
		boolean can = true;
		for (int i = 0; i < m_UpgradeMark.length; i++) {
			if (m_UpgradeMark[i] == 0) {
				can = false;
				break;
			}
		}
		// The reward is added before the materials are removed.
		if (m_Confirm) {

			if (can) {
				// 替换物品
				gameStage.m_ItemMgr.AddItem(m_ItemPre.id, 1);
				for (int i = 0; i < ((Equipment) gameStage.m_Change.elementAt(m_index)).ids.length; i++) {
					gameStage.m_ItemMgr
							.RemoveItem(((Equipment) gameStage.m_Change.elementAt(m_index)).ids[i],
									((Equipment) gameStage.m_Change.elementAt(m_index)).nums[i]);
				}
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
				m_Confirm = false;
			} else {
				m_LastWeaponState = m_WeaponShopState;
				m_WeaponShopState = 4;
				m_CountWarning = 0;
				m_WarningInfo = "材料不足!努力的收集吧!";
				m_Confirm = false;
			}
		}
	}

	// 出售物品
	public void UpdateSellSelect() {

		// 选择
		if (m_SelectUp) {
			if (m_CountDelay == 0) {
				SelectEquiptUp();
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown) {
			if (m_CountDelay == 0) {
				SelectEquiptDown(m_Sell.size());
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}

		}
		m_ItemPre = null;

		// m_Sell holds the item manager's own ItemUnit objects (added in UpdateShop), and m_Count
		// is read after RemoveItem to drop sold-out units. Selling pays price/2 rounded down, so a
		// price of 75 gives 37.
		if (m_Sell.size() != 0) {
			m_ItemPre = ((ItemUnit) m_Sell.elementAt(m_index)).m_Item;
			if (m_Confirm) {
				gameStage.m_ItemMgr.RemoveItem(m_ItemPre.id, 1);
				if (((ItemUnit) m_Sell.elementAt(m_index)).m_Count <= 0) {
					m_Sell.removeElement((ItemUnit) m_Sell.elementAt(m_index));
				}
				// Keeps m_index in range after a removal. Removing the last row steps back one:
				// with 3 rows and index 2 sold out, 2 rows remain and the index becomes 1.
				if (m_index == 0) {
					m_index = 0;
				} else if (m_index == m_Sell.size()) {
					m_index--;
				}
				gameStage.m_Hero.ChangeGold(m_ItemPre.price / 2);
				// 强制刷新数据
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
				m_Confirm = false;
			}
		} else {
			if (m_Confirm) {
				// 强制刷新数据
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
				m_Confirm = false;
			}

		}
	}

	// 购买物品
	public void UpdateShopSelect() {
		// 选择
		if (m_SelectUp) {
			if (m_CountDelay == 0) {
				SelectEquiptUp();
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown) {
			if (m_CountDelay == 0) {
				SelectEquiptDown(gameStage.m_Shop.size());
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}

		// m_Shop must not be empty here, since m_ItemPre follows the selection on every update.
		m_ItemPre = null;

		// 检测是否足够
		m_ItemPre = (EItem) gameStage.m_Shop.elementAt(m_index);
		if (m_Confirm) {

			// Buying needs the full price in gold; if gold is short, a warning returns to the buy
			// page.
			if (m_ItemPre.price > gameStage.m_Hero.m_Gold) {
				m_LastWeaponState = m_WeaponShopState;
				m_WeaponShopState = 4;
				m_CountWarning = 0;
				m_WarningInfo = "盘缠不足!请进入商店破解！";
			} else {
				gameStage.m_ItemMgr.AddItem(m_ItemPre.id, 1);
				gameStage.m_Hero.ChangeGold(-m_ItemPre.price);
				// 强制刷新数据
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
			}
			m_Confirm = false;
		}
	}

	/**
	 * The per-update step for the current m_State; paint() draws the same state.
	 */
	public void update() {
		switch (m_State) {
		case 0:
			// Blinks the dialog's continue mark: m_CountDialogMark cycles 0 to 2 and paint() adds
			// it to the mark's y.
			if (gameStage.m_InDialog) {
				m_CountDialogMark++;
				if (m_CountDialogMark >= 3) {
					m_CountDialogMark = 0;
				}
			}
			break;
		case 1:
			UpdateNormal();
			break;
		case 2:// 战斗界面
			// The three rage animations advance on every battle update, whether drawn or not.
			for (int i = 0; i < 3; i++) {
				m_Anim_Rage[i].UpdateAnim();
			}

			switch (gameStage.m_Hero.m_State) {
			case 3:
			case 6:
			case 11:
				UpdateBattle();
				break;
			case 7:
				UpdateBattle();
				m_ShakeArrow++;
				if (m_ShakeArrow > 3) {
					m_ShakeArrow = 0;
				}
				m_ShakeTips++;
				if (m_ShakeTips > 10) {
					m_ShakeTips = 0;
				}
				if (gameStage.m_Hero.m_StateMagic == 0) {
					// The description ticker moves 8 pixels per update. It restarts at the right
					// edge once it is two and a half screen widths past the left; on a 240-pixel
					// screen that is below -600.
					m_PosInfoH.x -= 2 * 4;
					if (m_PosInfoH.x < -2 * EDef.screenWidth - EDef.screenWidth / 2) {
						m_PosInfoH.x = EDef.screenWidth;
					}
				}
				break;
				
			case 8:
			case 13: {
				UpdateBattle();
				m_ShakeArrow++;
				if (m_ShakeArrow > 3) {
					m_ShakeArrow = 0;
				}
				m_ShakeTips++;
				if (m_ShakeTips > 10) {
					m_ShakeTips = 0;
				}
				if (gameStage.m_Hero.m_StateItem == 0) {
					m_PosInfoH.x -= 2 * 4;
					if (m_PosInfoH.x < -2 * EDef.screenWidth - EDef.screenWidth / 2) {
						m_PosInfoH.x = EDef.screenWidth;
					}
				}
			}
				
				break;
			}

			break;
		case 3:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			switch (m_YouwinState) {
			case 0:
				// The win form slides in 60 pixels per update until it is centred. With a 240
				// screen and a 160 form, x stops at 40.
				m_PosYouwinForm.x -= 60;
				if (m_PosYouwinForm.x <= (EDef.screenWidth - UIBattleFormImg.getWidth()) / 2) {
					m_PosYouwinForm.x = (EDef.screenWidth - UIBattleFormImg.getWidth()) / 2;
					m_MoveDone = 2;
					m_YouwinState = 2;
				}
				break;
			case 1:
				m_PosYouwinForm.x += 60;
				if (m_PosYouwinForm.x >= EDef.screenWidth) {
					m_PosYouwinForm.x = EDef.screenWidth;
					m_MoveDone = 2;
					m_YouwinState = 2;
				}
				break;
			case 2:
				break;
			}

			break;
		case 4:
			UpdateGrade();
			break;
		case 5:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_State = m_LastState;
			}
			break;
		case 6:
			UpdateGradeMagic();
			break;
		case 7:
		case 8:
		case 9:
			UpdateShop();
			break;
		}
	}

	/**
	 * Counts one warning display and returns true on the 15th call, when the count wraps to 0.
	 * Until then gameStage.m_InWarning stays true. Callers set m_CountWarning to 0 when they raise
	 * a warning, so every warning lasts 15 updates.
	 */
	public boolean UpdateWarning(){
		m_CountWarning++;
		if (m_CountWarning ==15) {
			m_CountWarning = 0;
		}
		if (m_CountWarning == 0) {
			gameStage.m_InWarning = false;
			return true;
		} else {
			gameStage.m_InWarning = true;
			return false;
		}

	}

	public void UpdateShop() {
		switch (m_WeaponShopState) {
		case 0:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			m_ShakeTips++;
			if (m_ShakeTips > 10) {
				m_ShakeTips = 0;
			}
			UpdateShopSelect();
			break;
		case 1:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			m_ShakeTips++;
			if (m_ShakeTips > 10) {
				m_ShakeTips = 0;
			}
			UpdateSellSelect();
			break;
		case 2:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			m_ShakeTips++;
			if (m_ShakeTips > 10) {
				m_ShakeTips = 0;
			}
			UpdateChangeSelect();
			break;
		// A front-page confirm opens the chosen page. Sell first rebuilds m_Sell from the weapon,
		// defence, jewelry, attack, heal and buf lists, in that order; collection items are not
		// offered.
		case 3:
			if (m_Confirm) {
				switch (m_ShopIndex) {
				case 0:
					// 购买
					m_WeaponShopState = 0;
					m_Confirm = false;
					m_ShopIndex = 0;
					break;
				case 1:
					// 出售
					m_WeaponShopState = 1;
					m_Confirm = false;
					m_ShopIndex = 0;
					m_Sell.removeAllElements();
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemWeapon.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemWeapon.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemDefence.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemJewelry.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemAttack.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemHeal.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemBuf.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					break;
				case 2:
					// 兑换
					m_WeaponShopState = 2;
					m_Confirm = false;
					m_ShopIndex = 0;
					break;
				}
			}
			break;
		case 4:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_WeaponShopState = m_LastWeaponState;
			}
			break;
		}
	}

   public void ShowChangeUp(Graphics g)
    {
        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8-5;
        int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6+13;

        Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 75, y);//down form

        //备件
        int i3 = 0;
        int j3 = 0;
        if (gameStage.m_Change.size() < 4)//the list only have four row
        {
            j3 = gameStage.m_Change.size();
        } else
        {
            j3 = 4;
        }
     
        int k3 = gameStage.m_Change.size();


        for (int i2 = 0; i2 < j3; i2++)
        {
            int p=0;
            // Four rows are visible. From index 4 on, the window starts at m_index-3 and the
            // cursor stays on the fourth row: with index 6, the rows show entries 3 to 6.
            if(m_index<4)
            {
                p=((Equipment) gameStage.m_Change.elementAt(i2)).id;
            }
else
{
    p=((Equipment) gameStage.m_Change.elementAt(i2 + m_index-3)).id;
}
          
            Soul.draw.drawCenter(g,x + 11 + 28, (y + 15) + i2 * 20, UISkillBarImg);
            Soul.draw.drawFrame(g, x + 14, (y + 5)+ i2 * 20, 56, 14, 0, 0, UIItemImg, p);
          }

      
    int p=m_index;
    if(p>3)
    {
        p=3;
    }
       Soul.draw.drawTL(g,(x + m_ShakeArrow), (y+10) + p* 20,UIMark2Img);
       if (m_ItemPre != null) {
            g.setColor(5, 159, 248);//spec color for forground





            for (int i2 = 0; i2 < ((Equipment) gameStage.m_Change.elementAt(this.m_index)).ids.length; i2++) {
                EItem item = null;
                for (int i4 = 0; i4 < gameStage.m_Items.size(); i4++) {
                    EItem item1 = (EItem) gameStage.m_Items.elementAt(i4);
                    if (item1.id == ((Equipment) gameStage.m_Change.elementAt(this.m_index)).ids[i2]) {
                        item = item1;
                        break;
                    }
                }

                g.setColor(254, 162, 1);

                Common.DrawText(g, (x + 75), (y + 3)+ i2 * 21, item.name + " X "
                        + ((Equipment) gameStage.m_Change.elementAt(this.m_index)).nums[i2], 20);
          
          
               
               Soul.draw.drawFrame(g,   ((x + UIProFormImg.getWidth())-12)+77+12, (y + 3)+ i2 * 21,12,14,0,0,UIWrongImg,m_UpgradeMark[i2]);






            }
        }
    }

//add the commodity for shop
    public void ShowBuyWUp(Graphics g) {
        //up image
        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
        int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6 + 13;



        // 当前金钱
        Soul.draw.drawFrame(g, x , y - 14, 29,13,0,0, UIInfo2Img, 0);

        Soul.draw.drawTL(g, x + 90, y - 12, UIGoldImg);

        // ChangetoFrame gives the digits lowest first. A right-aligned number like this one steps
        // left from a fixed right edge by the digit width, and an empty result is drawn as a
        // single 0.
        int[] gold = Common.ChangetoFrame(gameStage.m_Hero.m_Gold);
        if (gold.length == 0) {
          Soul.draw.drawFrame(g, (x + 90 - 5 - 5), (y - 12), 7, 10, 0, 0, UINumMenuImg, 0);
        } else {
            {
                for (int i2 = 0; i2 < gold.length; i2++) {
                  Soul.draw.drawFrame(g, (x + 90 - 5 - 5 - i2 * 7),  (y - 12), 7, 10, 0, 0, UINumMenuImg, gold[i2]);
                }
            }
        }

        Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 89, y);
        //shop list,it just 4 rows;
        int i3 = 0;
        int j3 = 0;
        if (gameStage.m_Shop.size() <4)//items<4
        {
            j3 = gameStage.m_Shop.size();
        } else//items>=4
        {
            j3 = 4;
        }
        int k3 = gameStage.m_Shop.size();
        for (int i2 = 0; i2 < j3; i2++) {
            EItem item1 = null;
            if (m_index < 4) {
                item1 = (EItem) gameStage.m_Shop.elementAt(i2);

            } else {
                item1 = (EItem) gameStage.m_Shop.elementAt(i2 + (m_index - 3));

            }


            Soul.draw.drawTL(g, x + 81, (y + 7) + i2 * 20, UIGoldImg);

            int[] price = Common.ChangetoFrame(item1.price);
            if (price.length == 0) {
             Soul.draw.drawFrame(g, x + 80 - 5, (y + 8) + i2 * 20, 5, 7, 0, 0, UINumBattleImg, 0);
            } else {
                for (int i4 = 0; i4 < price.length; i4++) {
                   Soul.draw.drawFrame(g, x + 80 - 5 - i4 * 5, (y + 8) + i2 * 20, 5, 7, 0, 0, UINumBattleImg, price[i4]);
                }
            }


            Soul.draw.drawCenter(g, x + 6 + 28, (y + 15) + i2 * 20, UISkillBarImg);


            switch (item1.use) {
                case 1:
                    // Weapon frames depend on the user: id-27 for use 1, id-70 (27+43) for use 2,
                    // and id-116 (27+43+46) for use 3. Each strip's frame 0 is its first id.
                    Soul.draw.drawFrame(g, x + 6, (y + 5) + i2 * 20, 56, 14, 0, 0, UIWeaponHeroImg, item1.id - 27);
                    break;
                case 2:
                    Soul.draw.drawFrame(g, x + 6, (y + 5) + i2 * 20, 56, 14, 0, 0, UIWeaponFemaleImg, item1.id - 27 - 43);
                    break;
                case 3:
                    Soul.draw.drawFrame(g, x + 6, (y + 5) + i2 * 20, 56, 14, 0, 0, UIWeaponSisterImg, item1.id - 27 - 43 - 46);
                    break;
            }



        }

        int p = m_index;
        if (p > 3) {
            p = 3;
        }
        Soul.draw.drawTL(g, ((x - 5) + m_ShakeArrow), (y + 10)+ p * 20, UIMark2Img);
        
        // The tip blinks. It shows frame 1 or 0 (by m_BuyWeaponState) while m_ShakeTips is 0 to 5,
        // and frame 2 for 6 to 10.
        if(m_ShakeTips<=5)
        {
         if(m_BuyWeaponState==0)
         {
             Soul.draw.drawFrame(g,x+15,y+81,56,12,0,0,UITip5Img,1);
         }
              else
         {
              Soul.draw.drawFrame(g,x+15,y+81,56,12,0,0,UITip5Img,0);
         }
    }
else
         {
              Soul.draw.drawFrame(g,x+15,y+81,56,12,0,0,UITip5Img,2);
         }
    
        //preview
        if (m_ItemPre != null) {
            switch (m_ItemPre.use) {
                case 1:
                    Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponHeroImg, m_ItemPre.id - 27);
                    g.setColor(5, 159, 248);
                    break;
                case 2:
                    Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponFemaleImg, m_ItemPre.id - 27 - 43);
                    g.setColor(248, 125, 196);
                    break;
                case 3:
                    Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponSisterImg, m_ItemPre.id - 27 - 43 - 46);
                    g.setColor(111, 248, 10);
                    break;
            }
           if(m_BuyWeaponState==0)
           {
            g.fillRect(x + 89, y + 87, 80, 17);
            if (m_ItemPre.eq == 0)
            {
            
                Soul.draw.drawFrame(g, x + 89, y + 89, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
        Soul.draw.drawTL(g, x + 89+45, y + 89,UIBuyWho1Img);
                       
            } else {
              
                  Soul.draw.drawCenterFrame(g, x+89 +40, y+89+8, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
            }
}


 

                
            // Type LV;
           Soul.draw.drawCenterFrame(g, (x + 89 +  + UIProFormImg.getWidth()-15), (y + 10)+13, 22,10,0,0,UITypeImg,m_ItemPre.type);
            int[] level = Common.ChangetoFrame(m_ItemPre.level);
            if (level.length != 0) {
               Soul.draw.drawTL(g, (x + 91), (y + 10) + 10,UILvImg);
                // For left-aligned numbers the loop runs from the last index, so the highest digit
                // comes leftmost.
                for (int i2 = level.length - 1; i2 >= 0; i2--) {
                   Soul.draw.drawFrame(g, x + 91 + 21 + 5 * (level.length - 1 - i2), (y + 10) + 10,5,7,0,0,UINumBattleImg,
                            level[i2]);
                }
            }
       
            int i5=0;
            // Only non-zero entries of ee are listed, 11 pixels apart. The UIProImg label is
            // chosen by the position i, so gaps in ee do not shift the labels.
            for (int i3b = 0; i3b < m_ItemPre.ee.length; i3b++) {
                if (m_ItemPre.ee[i3b] != 0) {
                    int p1[] = Common.ChangetoFrame(m_ItemPre.ee[i3b]);
                    Soul.draw.drawFrame(g, x + 91, (y + 30)+ i5*11, 26,9,0,0,UIProImg,i3b);

         
                    for (int i4 = p1.length - 1; i4 >= 0; i4--) {
                         Soul.draw.drawFrame(g, x + 91+27+(p1.length-1-i4)*7, (y + 30)+ i5*11,7,10,0,0,UINumMenuImg, p1[i4]);
                    }
                    i5++;
                    }
                }

            }

      
    }

//for buying weapon
    public void ShowBuyWDownNormal(Graphics g) {

        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8-2;
        int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 +13;



        g.setColor(225, 229, 202);
        g.fillRect(x, y + UINormalBackImg.getHeight() / 2 + 15, 167, 66);
        Soul.draw.drawFrame(g,x + 17,y + UINormalBackImg.getHeight() / 2,29,13,0,0,UIInfo2Img,1);
       g.setColor(50, 73, 100);
        g.drawLine(x, y + UINormalBackImg.getHeight() / 2 - 6 + 15, x + 14,
                y + UINormalBackImg.getHeight() / 2 - 6 + 15);
            g.drawLine(x + 45   , y + UINormalBackImg.getHeight() / 2 - 5 + 15,
                x + 90, y + UINormalBackImg.getHeight() / 2 - 5 + 15);
         g.setColor(176, 176, 176);
        g.drawLine(x, y + UINormalBackImg.getHeight() / 2 - 6 + 15, x + 14,
                y + UINormalBackImg.getHeight() / 2 - 6 + 15);
            g.drawLine(x + 45   , y + UINormalBackImg.getHeight() / 2 - 5 + 15,
                x + 90, y + UINormalBackImg.getHeight() / 2 - 5 + 15);
        //detail;        
        if (m_ItemPre != null) {
            int j = 0;
            g.setColor(65, 81, 111);

            // The description is clipped to the 167x66 box. It starts just below the box and rises
            // 2 pixels per paint, because m_CountLine is advanced here in paint. The scroll
            // restarts after lines*25 paints: with 2 lines it restarts after 50 paints, or 100
            // pixels of travel.
            g.setClip(x, y + UINormalBackImg.getHeight() / 2 + 15, 167, 66);
            j = m_ItemPre.desc.length;

            for (int i3 = 0; i3 < m_ItemPre.desc.length; i3++) {
                Common.DrawText(g, x + 5, (y + UINormalBackImg.getHeight() / 2+ 15) + 66 - 2 * m_CountLine + 21 * i3, m_ItemPre.desc[i3], 20);
            }

            m_CountLine++;
            if (m_CountLine > j * 25)//放多少時候讓它重新在開始出現
            {
                m_CountLine = 0;
            }

            g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);


 
      
        }
    }

    public void ShowBuyWDownChange(Graphics g) {


        //up image
        int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8-2;
        int y = (EDef.screenHeight) / 2 + 10;
        EPoint p1 = new EPoint(x + 4, y - 20);




        Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 89, y);
        GameObject ga = null;
        for (int i2 = 0; i2 < m_Hero.size(); i2++) {
            GameObject ga1 = (GameObject) m_Hero.elementAt(i2);
            // The comparison uses the equipped weapon of the party member whose m_HeroID equals
            // the item's use. Without such a member, only the panel is drawn.
            if (ga1.m_HeroID ==  m_ItemPre.use) {
                ga = ga1;
                break;
            }

        }
        if (ga != null) {

          Soul.draw.drawTL(g, x + 10, y + 2, UIPhotoBackImg);
          // UIFaceSmallImg holds four frames per hero in a 4x3 grid. (m_HeroID-1)<<2 is the hero's
          // first frame; hero 2, for example, starts at frame 4.
          Soul.draw.drawFrame(g, (x + 10 + 3), (y-3 + UIPhotoBackImg.getHeight() - UIFaceSmallImg.getHeight() / 3)+2, UIFaceSmallImg.getWidth() /4, UIFaceSmallImg.getHeight() / 3, 0, 0, UIFaceSmallImg, (ga.m_HeroID - 1) << 2);
           

         
            switch (m_ItemPre.use) {
                case 1:
                    g.setColor(5, 159, 248);
                    break;
                case 2:
                    g.setColor(248, 125, 196);
                    break;
                case 3:
                    g.setColor(111, 248, 10);
                    break;
            }
            g.fillRect(x, y + 70, 80, 17);
            if (m_ItemPre.eq == 0)
            {
        
                Soul.draw.drawFrame(g, x, y + 72, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
                Soul.draw.drawTL(g, x + 45, y + 72,UIBuyWho1Img);
            } else {

                  Soul.draw.drawCenterFrame(g, x+8, y+72, 45,14,0,0,UIBuyWhoImg,m_ItemPre.use-1);//who use it
            }
            // An empty weapon slot draws the not-equipped text instead.
            if(ga.m_Equipt[0]!=null)
            {
            EItem wea = ga.m_Equipt[0].m_Item;
            if (wea != null) {
                switch (wea.use) {
                    case 1:
                        Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponHeroImg, wea.id - 27);
                        break;
                    case 2:
                        Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponFemaleImg, wea.id - 27 - 43);
                        break;
                    case 3:
                        Soul.draw.drawCenterFrame(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 10, 56, 14, 0,
                            0, UIWeaponSisterImg, wea.id - 27 - 43 - 46);
                        break;
                }

                 Soul.draw.drawCenterFrame(g, (x + 89 +  + UIProFormImg.getWidth()-15), (y + 10)+13, 22,10,0,0,UITypeImg,wea.type);
                int[] level = Common.ChangetoFrame(wea.level);
                if (level.length != 0) {
                 Soul.draw.drawTL(g, (x + 91), (y + 10) + 10,UILvImg);
                    for (int i8 = level.length - 1; i8 >= 0; i8--) {
                        Soul.draw.drawFrame(g, x + 91 + 21 + 5 * (level.length - 1 - i8), (y + 10)+ 10,5,7,0,0,UINumBattleImg, level[i8]);
                    }
                }
                int i9=0;
                for (int i3 = 0; i3 < wea.ee.length; i3++) {
                    if (wea.ee[i3] != 0) {
                        int p2[] = Common.ChangetoFrame(wea.ee[i3]);
                    Soul.draw.drawFrame(g, x + 91, (y + 30)+ i9*11, 26,9,0,0,UIProImg,i3);

         
                    for (int i4 = p2.length - 1; i4 >= 0; i4--) {
                        Soul.draw.drawFrame(g, x + 91+27+(p2.length-1-i4)*7, (y + 30)+ i9*11,7,10,0,0,UINumMenuImg, p2[i4]);
                    }
                    i9++;
                        }
                    }


                }
            } else {
                g.setColor(254, 162, 1);
                Common.DrawTextCenter(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 15, "未");
                Common.DrawTextCenter(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 35, "装");
                Common.DrawTextCenter(g, (x + 89 + UIProFormImg.getWidth() / 2), y + 55, "备");
            }

        }
        

    
    }

	public void ShowSellUp(Graphics g) {
		int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 6 + 13;
		
		Soul.draw.drawFrame(g, x, y-14, 29, 13, 0, 0, UIInfo2Img, 0);
		
		Soul.draw.drawTL(g, x + 90, y - 12, UIGoldImg);

		
		key:{
		int nums[] = Common
				.ChangetoFrame(gameStage.m_Hero.m_Gold);
		if (nums.length == 0) {
			Soul.draw.drawFrame(g, x + 90 - 10,
					y - 12, 7, 10, 0, 0, UINumMenuImg, 0);

		} else
			for (int i = 0; i < nums.length; i++)
				Soul.draw.drawFrame(g, x + 90 - 10 - i * 7,
						y - 12, 7, 10, 0, 0, UINumMenuImg, nums[i]);
		}

		g.setColor(50, 73, 100);
		g.drawLine(x + 67, y + 17, x + 67, y + 65);
		g.drawLine(x + 119, y + 17, x + 119, y + 65);

		g.setColor(176, 176, 176);
		g.drawLine(x + 68, y + 17, x + 68, y + 65);
		g.drawLine(x + 120, y + 17, x + 120, y + 65);

		int max = m_Sell.size() < 4 ? m_Sell.size() : 4;
		int total = m_Sell.size();

		int i;

		for (i = 0; i < max; i++) {
			ItemUnit IU;
			if (m_index < 4)
				IU = (ItemUnit) m_Sell.elementAt(i);
			else
				IU = (ItemUnit) m_Sell.elementAt(i + m_index
						- 3);
			
			
			Soul.draw.drawTL(g, x + 72, y + 7 + i * 20, UIPriceImg);

			Soul.draw.drawTL(g, x + 126, y + 7 + i * 20,
					UINumButtonImg);
			Soul.draw.drawTL(g, x + 111, y + 7 + i * 20, UIGoldImg);
			// The sell price is half the buy price, the same amount UpdateSellSelect pays.
			int nums[] = Common.ChangetoFrame(IU.m_Item.price / 2);
			if (nums.length == 0) {
				Soul.draw.drawFrame(g, x + 105, y + 8 + i * 20, 5,
						7, 0, 0, UINumBattleImg, 0);
			} else
				for (int j = 0; j < nums.length; j++) {
					Soul.draw.drawFrame(g, x + 105 - j * 5, y + 8
							+ i * 20, 5, 7, 0, 0, UINumBattleImg, nums[j]);
				}
			// The count has no zero fallback, so an empty digit list draws nothing.
			nums = Common.ChangetoFrame(IU.m_Count);
			for (int j = 0; j < nums.length; j++)
				Soul.draw.drawFrame(g, x + 150 - j * 5, y + 8 + i
						* 20, 5, 7, 0, 0, UINumBattleImg, nums[j]);

			Soul.draw.drawCenter(g, x + 11 + 28, y + 15 + i * 20, UISkillBarImg);
			
			
			// Frame bases by type and user: body 180, 186, 192; head 162, 168, 174; clove 198,
			// 204, 210; shoes 216, 222, 228; ring 234. Types 6 to 11 use the id itself as the
			// UIItemImg frame.
			switch (IU.m_Item.type){
			case 0:
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIWeaponHeroImg, IU.m_Item.id - 27);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIWeaponFemaleImg, IU.m_Item.id - 70);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIWeaponSisterImg, IU.m_Item.id - 116);
					break;
				}
				break;
			case 1:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyHeroImg, IU.m_Item.id - 180);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyFemaleImg, IU.m_Item.id - 186);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodySisterImg, IU.m_Item.id - 192);
					break;
				}
				break;
			case 2:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadHeroImg, IU.m_Item.id - 162);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadFemaleImg, IU.m_Item.id - 168);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadSisterImg, IU.m_Item.id - 174);
					break;
				}
				break;
			case 3:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveHeroImg, IU.m_Item.id - 198);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveFemaleImg, IU.m_Item.id - 204);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveSisterImg, IU.m_Item.id - 210);
					break;
				}
				break;
			case 4:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesHeroImg, IU.m_Item.id - 216);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesFemaleImg, IU.m_Item.id - 222);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesSisterImg, IU.m_Item.id - 228);
					break;
				}
				break;
			case 5:
				Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
						UIRingImg, IU.m_Item.id - 234);
				break;
			case 6:
			case 7:
			case 8:		
			case 9:
			case 10:	
			case 11:	
				Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
						UIItemImg, IU.m_Item.id);
			default: break;
			}							

		}

		i = m_index > 3 ? 3 : m_index;
		Soul.draw.drawTL(g, x + m_ShakeArrow, y + 10 + i * 20,
				UIMark2Img);
	}

	public void ShowBuyDUp(Graphics g) {
		int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 6 + 13;

		Soul.draw.drawFrame(g, x, y-14, 29, 13, 0, 0, UIInfo2Img, 0);
		
		Soul.draw.drawTL(g, x + 90, y - 12, UIGoldImg);

		int nums[] = Common
				.ChangetoFrame(gameStage.m_Hero.m_Gold);
		if (nums.length == 0) {
			Soul.draw.drawFrame(g, x + 90 - 10,
					y - 12, 7, 10, 0, 0, UINumMenuImg, 0);

		} else
			for (int i = 0; i < nums.length; i++)
				Soul.draw.drawFrame(g, x + 90 - 10 - i * 7,
						y - 12, 7, 10, 0, 0, UINumMenuImg, nums[i]);
		
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 89,y);

		int max = gameStage.m_Shop.size() < 4 ? gameStage.m_Shop.size() : 4;
		int total = gameStage.m_Shop.size();

		int i;

		for (i = 0; i < max; i++) {
			EItem item;
			if (m_index < 4)
				item = (EItem) gameStage.m_Shop.elementAt(i);
			else
				item = (EItem) gameStage.m_Shop.elementAt(i + m_index
						- 3);

			Soul.draw.drawTL(g, x + 81, y + 7 + i * 20, UIGoldImg);

			nums = Common.ChangetoFrame(item.price);
			if (nums.length == 0) {
				Soul.draw.drawFrame(g, x + 80 - 5, y + 8 + i * 20, 5,
						7, 0, 0, UINumBattleImg, 0);
			} else
				for (int j = 0; j < nums.length; j++) {
					Soul.draw.drawFrame(g, x + 80 - 5 - j * 5, y + 8
							+ i * 20, 5, 7, 0, 0, UINumBattleImg, nums[j]);
				}

			Soul.draw.drawCenter(g, x + 6 + 28, y + 15 + i * 20, UISkillBarImg);
			
			
			switch (item.type){
			case 2:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadHeroImg, item.id - 162);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadFemaleImg, item.id - 168);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadSisterImg, item.id - 174);
					break;
				}
				break;
			case 1:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyHeroImg, item.id - 180);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyFemaleImg, item.id - 186);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodySisterImg, item.id - 192);
					break;
				}
				break;
			case 3:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveHeroImg, item.id - 198);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveFemaleImg, item.id - 204);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveSisterImg, item.id - 210);
					break;
				}
				break;
			case 4:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesHeroImg, item.id - 216);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesFemaleImg, item.id - 222);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesSisterImg, item.id - 228);
					break;
				}
				break;
			case 5:	
				Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
						UIRingImg, item.id - 234);
				break;
			default: break;
			}
		}

		i = m_index > 3 ? 3 : m_index;
		Soul.draw.drawTL(g, x -5 + m_ShakeArrow, y + 10 + i * 20,
				UIMark2Img);

		if (m_ItemPre != null) { // 显示属性
			
			switch (m_ItemPre.type){
			case 1:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIBodyHeroImg,
							m_ItemPre.id - 180);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIBodyFemaleImg,
							m_ItemPre.id - 186);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIBodySisterImg,
							m_ItemPre.id - 192);
					break;
				}
				break;
			case 2:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIHeadHeroImg,
							m_ItemPre.id - 162);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIHeadFemaleImg,
							m_ItemPre.id - 168);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIHeadSisterImg,
							m_ItemPre.id - 174);
					break;
				}
				break;
			case 3:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UICloveHeroImg,
							m_ItemPre.id - 198);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UICloveFemaleImg,
							m_ItemPre.id - 204);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UICloveSisterImg,
							m_ItemPre.id - 210);
					break;
				}
				break;
			case 4:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIShoesHeroImg,
							m_ItemPre.id - 216);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIShoesFemaleImg,
							m_ItemPre.id -222);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIShoesSisterImg,
							m_ItemPre.id - 228);
					break;
				}
				break;
			case 5:	
				Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
						y + 10, 56, 14, 0, 0, UIRingImg,
						m_ItemPre.id - 234);
				break;
			default: break;
			}
			
			// flag 0 marks an item whose use is not 1 to 3. It gets the yellow bar and UIBuyWhoImg
			// frame 3.
			int flag = 1;
			switch(m_ItemPre.use){
			case 1:
				g.setColor(5, 159, 248);
				break;
			case 2:
				g.setColor(248, 125, 196);
				break;
			case 3:
				g.setColor(111, 248, 10);
				break;
			default :
				g.setColor(250, 241, 98);
				flag = 0;
				break;
			}
			
			if (m_ShakeTips <= 5){
				if (m_BuyWeaponState == 0)
					Soul.draw.drawFrame(g, x + 15, y + 81, 56, 12, 0, 0, UITip5Img, 1);
				else
					Soul.draw.drawFrame(g, x + 15, y + 81, 56, 12, 0, 0, UITip5Img, 0);
			}
			else
				Soul.draw.drawFrame(g, x + 15, y + 81, 56, 12, 0, 0, UITip5Img, 2);
			
			if (m_BuyWeaponState == 0){
				g.fillRect(x+89, y+87, 80, 17);
				if (flag == 1)
					Soul.draw.drawCenterFrame(g, x + 89 + 40, y + 87 + 8,
							45, 14, 0, 0, UIBuyWhoImg, m_ItemPre.use - 1);
				else
					Soul.draw.drawCenterFrame(g, x + 89 + 40, y + 87 + 8, 
					 45, 14, 0, 0, UIBuyWhoImg, 3);				
			}
			
			Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()-15,
					y + 10 + 13, 22, 10, 0, 0, UITypeImg,m_ItemPre.type);
			nums = Common.ChangetoFrame(m_ItemPre.level);

			if (nums.length != 0) {
				Soul.draw.drawTL(g, x + 91, y + 10 + 10,
						UILvImg);

				for (i = nums.length - 1; i >= 0; i--) {
					Soul.draw.drawFrame(g, x + 91 + 21
							+ 5 * (nums.length - 1 - i), y + 10 + 10, 5, 7, 0,
							0, UINumBattleImg, nums[i]);
				}
			}

			int c = 0;
			for (i = 0; i < m_ItemPre.ee.length; i++) {
				if (m_ItemPre.ee[i] != 0) {
					nums = Common.ChangetoFrame(m_ItemPre.ee[i]);
					Soul.draw.drawFrame(g, x + 91, y + 30 + c * 11, 26, 9, 0,
							0, UIProImg, i);
					for (int j = nums.length - 1; j >= 0; j--)
						Soul.draw.drawFrame(g, x + 91 + 27 + (nums.length - 1 - j) * 7,
								y + 30 + c * 11, 7, 10, 0, 0, UINumMenuImg, nums[j]);
					c++;
				}
			}
		}
	}	

	public void ShowBuyDDownChange(Graphics g)
	{
		int x=(EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		int y=EDef.screenHeight/2+10;
		new EPoint((EDef.screenWidth-UINormalBackImg.getWidth())/2+10,EDef.screenHeight/2-10);
		
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x+89, y);
		GameObject who=null;
		for(int i=0;i<m_Hero.size();i++)
		{
			GameObject tmp=(GameObject)m_Hero.elementAt(i);
			if(tmp.m_HeroID==m_ItemPre.use)
			{
				who=tmp;
				break;
			}
		}
		if(who!=null)
		{
			Soul.draw.drawTL(g,x+10,y+2,UIPhotoBackImg);
			Soul.draw.drawFrame(g,x+10+3,y-3+UIPhotoBackImg.getHeight()-UIFaceSmallImg.getHeight()/3+2,UIFaceSmallImg.getWidth()/4, UIFaceSmallImg.getHeight()/3,0,0,UIFaceSmallImg, (who.m_HeroID-1)<<2);
            switch(m_ItemPre.use)
            {
            case 1:
               g.setColor(5,159,248);
               break;
            case 2:
            	g.setColor(248,125,196);
                break;
            case 3:
            	g.setColor(111,248,10);
                break;
            default:
               break;
            }
            g.fillRect(x,y+70,80,17);
            Soul.draw.drawCenterFrame(g, x+40, y+78, 45, 14, 0, 0, UIBuyWhoImg, m_ItemPre.use-1);
            // m_Equipt is indexed by item type, using the same numbering as m_EquiptIndex: 0
            // weapon, 1 body, 2 head, 3 clove, 4 shoes, 5 ring. So the slot compared here is the
            // one the new item would fill.
            if(who.m_Equipt[m_ItemPre.type]!=null)
            {
          			EItem preitem;
          			if((preitem=who.m_Equipt[m_ItemPre.type].m_Item)!=null)
          			{
          			 switch(preitem.type)
        		     {
        		     case 1:
        		    	switch(preitem.use)
//        		        使用者0表示通用 1:男 2:女 3:妹妹      
        		        {
        		        case 1:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIBodyHeroImg, preitem.id-180);
        		            break;
        		        case 2:
        		       		Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIBodyFemaleImg, preitem.id-186);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIBodySisterImg, preitem.id-192);
        		            break;
        		        }
        		         break;
        		     case 3:
        		        switch(preitem.use)
        		        {
        		        case 1:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UICloveHeroImg, preitem.id-198);
        		            break;
        		        case 2:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UICloveFemaleImg, preitem.id-204);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UICloveSisterImg, preitem.id-210);
        		            break;
        		        }
          			    break;
        		     case 2:
        		        switch(preitem.use)
        		        {
        		        case 1:
        		           	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIHeadHeroImg, preitem.id-162);
        		            break;
        		        case 2:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIHeadFemaleImg, preitem.id-168);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIHeadSisterImg, preitem.id-174);
        		            break;
        		        }
        		         break;
        		     case 5:
        		         Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIRingImg, preitem.id-234);
        		         break;
        		     case 4:
        		        switch(preitem.use)
        		        {
        		        case 1:
        		        	Soul.draw.drawCenterFrame(g,  x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIShoesHeroImg, preitem.id-216);
        		            break;
        		        case 2:
        		        	Soul.draw.drawCenterFrame(g,  x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIShoesFemaleImg, preitem.id-222);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g,  x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIShoesSisterImg, preitem.id-228);
        		            break;
        		        }
        		     default:
          			   break;
        		     }
          			 Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()-15,y+10+13,22,10,0,0, UITypeImg,preitem.type);

          			int[] num=Common.ChangetoFrame(preitem.level);//等级位
          			if(num.length!=0)
          			{
          				  Soul.draw.drawTL(g, x+91,y+10+10,UILvImg);
          				  for(int j=num.length-1;j>=0;j--)
          					   Soul.draw.drawFrame(g,x+91+21+5*(num.length-1-j), y+10+10, 5, 7, 0, 0,UINumBattleImg, num[j]);
          			}
          			 //ee数值
          			int count=0;
          			for(int i=0;i<preitem.ee.length;i++)
          			{
            		   if(preitem.ee[i]!=0)
          				{
          			  num=Common.ChangetoFrame(preitem.ee[i]);
          			  Soul.draw.drawFrame(g,x+91, y+30+count*11, 26, 9, 0, 0, UIProImg,i);
          			  for(int j=num.length-1;j>=0;j--)
      					   Soul.draw.drawFrame(g,x+91+27+(num.length-1-j)*7, y+30+count*11, 7, 10, 0, 0,UINumMenuImg, num[j]);
          			  count++;
          				}
          			}
          		}
           }
			else
			{
				g.setColor(254,162,1);
	            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+15, "未");
	            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+35, "装");
	            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+55, "备");
			}
		}
		else
		{
			// No party member matches the item's use, so it is labelled as general equipment.
			g.setColor(254,162,1);
            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+25, "通用");
            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+45, "装备");
		}
	}

	public void ShowBuyWeapon(Graphics g)
	{
		switch(m_BuyWeaponState)
		{
		case 0:
			ShowBuyWUp(g);
			ShowBuyWDownNormal(g);
			break;
		case 1:
			ShowBuyWUp(g);
			ShowBuyWDownChange(g);
			break;
		}
	}

	//道具商店上半部分
	public void ShowBuyAUp(Graphics g)
	{
		int x=(EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		int y=(EDef.screenHeight-UINormalBackImg.getHeight())/2+6;

		Soul.draw.drawFrame(g,x, y+13-14, 29, 13, 0, 0,UIInfo2Img, 0);

		Soul.draw.drawTL(g,x+80+10,y+13-12,UIGoldImg);
		int[] num=Common.ChangetoFrame(gameStage.m_Hero.m_Gold);

		if(num.length==0)
		{
			Soul.draw.drawFrame(g,x+80+10-10, y+13-12,7, 10, 0, 0, UINumMenuImg, 0);
		}
		else
		{
			for(int i=0;i<num.length;i++)
			{
				Soul.draw.drawFrame(g,x+80+10-10-i*7, y+13-12,7, 10, 0, 0, UINumMenuImg,num[i]);
			}
		}

		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x+89, y+13);

		int count;
		if(gameStage.m_Shop.size()<4)
			count=gameStage.m_Shop.size();
		else
			count=4;
		int sell=gameStage.m_Shop.size()-1;
		EItem sellItem;
		for(int i=0;i<count;i++)
		{
			if(m_index<4)
				sellItem=(EItem)gameStage.m_Shop.elementAt(i);
			else
				sellItem=(EItem)gameStage.m_Shop.elementAt(i+m_index-3);
			Soul.draw.drawTL(g,x+80+1,y+13+2+5+i*20,UIGoldImg);
			num=Common.ChangetoFrame(sellItem.price);
			if(num.length==0)
			{
				Soul.draw.drawFrame(g,x+80-5, y+13+3+5+i*20,5, 7, 0, 0, UINumBattleImg, 0);
			}
			else
			{
				for(int j=0;j<num.length;j++)
				{
					Soul.draw.drawFrame(g,x+80-5-j*5, y+13+3+5+i*20,5, 7, 0, 0, UINumBattleImg,num[j]);
				}
			}
			Soul.draw.drawCenter(g,x+6+14+14,y+13+15+i*20,UISkillBarImg);
			Soul.draw.drawFrame(g,x+6,y+13+5+i*20, 56, 14, 0, 0, UIItemImg, sellItem.id);
		}
		if(m_index>3)
			sell=3;
		else
			sell=m_index;
		Soul.draw.drawTL(g,x-5+m_ShakeArrow,y+13+10+sell*20, UIMark2Img);

			Soul.draw.drawFrame(g,x+10+5, y+13+68,56, 12, 0,0,UITip5Img, 2);

			if(m_ItemPre!=null)
            {
			// The item shop labels only the category: types 6 and 7, 8 and 9, and 10 and 11 each
			// share a colour and a label.
			switch(m_ItemPre.type)
            {
            case 6:
            case 7:
            	g.setColor(5,159,248);
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+25, "战斗");
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+45, "道具");
                break;
            case 8:
            case 9:
            	g.setColor(111,248,10);
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+25, "恢复");
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+45, "道具");
                break;
            case 10:
            case 11:
            	g.setColor(250,241,98);
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+25, "辅助");
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+45, "道具");
                break;
            }
            }
	}

	public void ShowBuyDefence(Graphics g)
	{
		switch(m_BuyWeaponState)
		{
		case 0:
			ShowBuyDUp(g);
			ShowBuyWDownNormal(g);
			break;
		case 1:
			ShowBuyDUp(g);
			ShowBuyDDownChange(g);
			break;
		}
	}

	public void ShowBuyStuf(Graphics g)
	{
		ShowBuyAUp(g);
		ShowBuyWDownNormal(g);
	}

	public void ShowSell(Graphics g)
	{
		ShowSellUp(g);
		ShowBuyWDownNormal(g);
	}

	public void ShowChange(Graphics g)
	{
		ShowChangeUp(g);
		ShowBuyWDownNormal(g);
	}

	//警告
	public void ShowWarning(Graphics g)
	{
		Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2-20, UIWarning);
		g.setColor(255,241,0);
		Common.DrawTextCenter(g, EDef.screenWidth/2, EDef.screenHeight/2-28,m_WarningInfo);
	}

	//英雄状态栏
	public void ShowPlayerNormal(Graphics g){
		GameObject tmp;
		for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
		{
			tmp=(GameObject)(gameStage.m_Hero.m_Heros.elementAt(i));
			// Members with m_UIID -1 are not drawn; the others are placed by m_UIID across
			// screenWidth-80.
			if(tmp.m_UIID!=-1)
				drawHeroStatus(g, tmp,0+(tmp.m_UIID)*(EDef.screenWidth-80)/3);
		}
	}

	/**画英雄状态
	 * @param g
	 * @param hero
	 * @param startX
	 */
	private void drawHeroStatus(Graphics g, GameObject hero,int startX)
	{
		//画头像
		Soul.draw.drawFrame(g, startX, EDef.screenHeight-UIFaceSmallImg.getHeight()/3, UIFaceSmallImg.getWidth()/4, 
				UIFaceSmallImg.getHeight()/3, 0, 0, UIFaceSmallImg, 
				((hero.m_HeroID-1)<<2)+(hero.m_BattleState));
				
		//画血
		int tmp;
		// Bar widths scale with the image width: 30 of 120 HP on a 40-pixel bar fills 10 pixels. A
		// result of 0 or less still draws one pixel. HP_Total and SP_Total must not be 0.
		if ((tmp = (hero.HP_Now*UIHealthImg.getWidth() / hero.HP_Total)) <= 0) 
		{
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight() - 2 * (3 + UISmallBarImg.getHeight())+2,
					1,  UIHealthImg.getHeight(),
					0, 0, UIHealthImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight())+2,
					tmp, UIHealthImg.getHeight(),
					0, 0, UIHealthImg, 0);
		}
		//画蓝
		if ((tmp = (hero.SP_Now*UIManaImg.getWidth() / hero.SP_Total)) <= 0) 
		{
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight() - (3 + UISmallBarImg.getHeight())+2, 1,UIManaImg.getHeight(), 0, 0,
					UIManaImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight() - (3 + UISmallBarImg.getHeight())+2, tmp,
					UIManaImg.getHeight(), 0, 0, UIManaImg, 0);
		}
		//画怒
		if ((tmp = (hero.RP*UIHealthImg.getWidth() / 100)) <= 0) 
		{
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()+2, 1,UIRageImg.getHeight(), 0, 0,
					UIRageImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()+2, tmp,
					UIRageImg.getHeight(), 0, 0, UIRageImg, 0);
		}
		//画框
		for (int i = 0; i < 3; i++) 
		{
			Soul.draw.drawTL(g, UIFaceSmallImg.getWidth()/4+startX, EDef.screenHeight -
					UISmallBarImg.getHeight() - i
					* (3 + UISmallBarImg.getHeight()), UISmallBarImg);
		}
		//画等待状态
		if ((tmp = (hero.TP*UITimeImg.getWidth() / 700)) == 0) 
		{
			// The time bar is full at a TP of 700, and only exactly 0 is widened to one pixel.
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight()) - 3
					- UITimeBarImg.getHeight()+2, 1, UITimeImg
					.getHeight(), 0, 0, UITimeImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight()) - 3
					- UITimeBarImg.getHeight()+2, tmp, UITimeImg
					.getHeight(), 0, 0, UITimeImg, 0);
		}
		Soul.draw.drawTL(g, UIFaceSmallImg.getWidth()/4+startX, EDef.screenHeight - UISmallBarImg
				.getHeight()
				- 2 * (3 + UISmallBarImg.getHeight()) - 3 - UITimeBarImg
				.getHeight(), UITimeBarImg);
		//debuf
		for (int i = 0; i < hero.HeroDebuf.size(); i++) 
		{
			Buf tb = (Buf) (hero.HeroDebuf.elementAt(i));
			// Only debuffs 5 and 6 appear on these small panels, as UIDebuf2Img frames 0 and 1, 13
			// pixels apart.
			if (tb.m_Buf != 5 && tb.m_Buf != 6)
				continue;//只显示类型5和6
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+startX + (tb.m_Buf - 5) * 13,
					EDef.screenHeight - UISmallBarImg.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight()) - 3
					- UITimeBarImg.getHeight() - 20, 12, 15, 0, 0,UIDebuf2Img,
					tb.m_Buf-5);
		}
	}

	public void ShowPlayerCommand(final Graphics g) {
		int commandIndex = -1;
		for (int i = 0; i < gameStage.m_Hero.m_Heros.size(); i++) {
			GameObject go = (GameObject) gameStage.m_Hero.m_Heros.elementAt(i);
			// Only the first hero with m_InCommand gets the large panel, at m_UIID*71; the loop
			// stops after it.
			if (go.m_InCommand) {
				commandIndex = go.m_UIID;
				int offXX = go.m_UIID * 71;
				// draw back
				Soul.draw.drawCenter(g, 65 + offXX, EDef.screenHeight - UIBackImg.getHeight() / 2, UIBackImg);
				Soul.draw.drawTL(g, offXX + 0, EDef.screenHeight - UIFaceHeroImg[go.m_HeroID - 1].getHeight(),
						UIFaceHeroImg[go.m_HeroID - 1]);
				// 画小脸的表情
				Soul.draw.drawFrame(g, offXX + 0 + gameStage.m_GameData.m_PosFace[go.m_HeroID - 1].x,
						EDef.screenHeight - UIFaceHeroImg[go.m_HeroID - 1].getHeight()
								+ gameStage.m_GameData.m_PosFace[go.m_HeroID - 1].y,
						faceWidths[go.m_HeroID - 1], faceHeights[go.m_HeroID - 1], 0, 0, UIExpressionHero[go.m_HeroID - 1],
						go.m_Face);
				// 疯狂动画
				if (!m_Anim_Rage[go.m_UIID].m_PlayDone && m_Anim_Rage[go.m_UIID].GetAnim() != null)
					m_RageSpx.paintFrame(g, offXX + 0, EDef.screenHeight - UIFaceHeroImg[go.m_UIID].getHeight(),
							m_Anim_Rage[go.m_UIID].GetFrameSpx());
				Soul.draw.drawCenter(g, 65 + offXX, EDef.screenHeight - UIBackImg.getHeight() / 2, UIInfoImg);
				// 画buf的图标
				if (go.HeroBuf.size() != 0) {
					// Buff icons rotate every 8 paints and debuffs every 9, and the index wraps to
					// 0 when the list has shrunk. Both counters are shared by all heroes and
					// advanced in paint.
					if (m_CountBuf == 8) {
						m_CountBuf = 0;
						m_BufIndex++;
					}
					if (m_BufIndex > go.HeroBuf.size() - 1)
						m_BufIndex = 0;
					Buf buf = (Buf) go.HeroBuf.elementAt(m_BufIndex);
					Soul.draw.drawCenterFrame(g, 65 + offXX, EDef.screenHeight - UIBackImg.getHeight() / 2 - 40, 12, 16, 0, 0,
							UIBufImg, buf.m_Buf);
					m_CountBuf++;
				}
				// debuf
				if (go.HeroDebuf.size() != 0) {
					if (m_CountDebuf == 9) {
						m_CountDebuf = 0;
						m_DebufIndex++;
					}
					if (m_DebufIndex > go.HeroDebuf.size() - 1)
						m_DebufIndex = 0;
					Buf buf = (Buf) go.HeroDebuf.elementAt(m_DebufIndex);
					Soul.draw.drawCenterFrame(g, 65 + offXX + 25, EDef.screenHeight - UIBackImg.getHeight() / 2 - 40, 13, 13,
							0, 0, UIDebufImg, buf.m_Buf - 3);
					m_CountDebuf++;
				}
				int HP_Frame = go.HP_Now * UIHealthImg.getWidth() / go.HP_Total;
				if (HP_Frame <= 0) {
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) * 2 + 2,
							1, UIHealthImg.getHeight(), 0, 0, UIHealthImg, 0);
				} else
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) * 2 + 2,
							HP_Frame, UIHealthImg.getHeight(), 0, 0, UIHealthImg, 0);
				int MP_Frame = go.SP_Now * UIManaImg.getWidth() / go.SP_Total;
				if (MP_Frame <= 0) {
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- 5 * UISmallBarImg.getHeight() / 2 + 2,
							1, UIManaImg.getHeight(), 0, 0, UIManaImg, 0);
				} else
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- 5 * UISmallBarImg.getHeight() / 2 + 2,
							MP_Frame, UIManaImg.getHeight(), 0, 0, UIManaImg, 0);
				int Rage_Frame = go.RP * UIHealthImg.getWidth() / 100;
				if (Rage_Frame <= 0) {
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2 + 2, 1,
							UIRageImg.getHeight(), 0, 0, UIRageImg, 0);
				} else
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2 + 2,
							Rage_Frame, UIRageImg.getHeight(), 0, 0, UIRageImg, 0);
				// 画hp的小框框
				for (int j = 0; j < 3; j++) {
					Soul.draw.drawTL(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- j * (5 * UISmallBarImg.getHeight() / 2),
							UISmallBarImg);
				}
				// 画hp的数值的图片
				for (int j = 0; j < go.m_HPR.length; j++)
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 20 - j * 5,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) * 2 - 7,
							5, 7, 0, 0, UINumBattleImg, go.m_HPR[j]);
				// mp
				for (int j = 0; j < go.m_SPR.length; j++)
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 20 - j * 5,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) - 7,
							5, 7, 0, 0, UINumBattleImg, go.m_SPR[j]);
				break;
			}
		}

		// 显示另外俩个战团成员
		for (int j = 0; j < gameStage.m_Hero.m_Heros.size(); j++) {

			GameObject go = (GameObject) gameStage.m_Hero.m_Heros.elementAt(j);
			if (go.m_UIID != -1 && !go.m_InCommand) {

				// Member 1 moves 28 pixels left when the commanding hero is member 2, to clear the
				// large panel.
				if (go.m_UIID == 0) {
					drawHeroStatus(g, go, 0);
				} else if (go.m_UIID == 1) {
					if (commandIndex == 2) {
						drawHeroStatus(g, go, (EDef.screenWidth - 80) / 3 - 9);

					} else {
						drawHeroStatus(g, go, (EDef.screenWidth - 80) / 3 + 19);
					}

				} else if (go.m_UIID == 2) {
					drawHeroStatus(g, go, 2 * (EDef.screenWidth - 80) / 3 + 9);
				}

			}
		}
	}

	// 绘制主菜单按钮
	public void ShowMenu(final Graphics g, final int off) {
		// 绘制主战场
		Soul.draw.drawTL(g, 0 + off, 128 - offh, UIBattleBackImg);
		Soul.draw.drawTL(g, m_PosBattleBar.x + off, m_PosBattleBar.y, UIBattleBarImg);
		// 绘制按钮列表
		Soul.draw.drawCenter(g, m_PosButtons[4].x + off, m_PosButtons[4].y, UIMenuImg);
		// Slots 4 and 3 are drawn first and slot 2 last, so the selected button lies over its
		// neighbours. From top to bottom the slots show select+2, select+1, select, select-1 and
		// select-2; with select 5 that is frames 1, 0, 5, 4, 3.
		Soul.draw.drawCenterFrame(g, m_PosButtons[4].x + off, m_PosButtons[4].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex5);
		Soul.draw.drawCenter(g, m_PosButtons[3].x + off, m_PosButtons[3].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[3].x + off, m_PosButtons[3].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex4);

		Soul.draw.drawCenter(g, m_PosButtons[0].x + off, m_PosButtons[0].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[0].x + off, m_PosButtons[0].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex1);
		Soul.draw.drawCenter(g, m_PosButtons[1].x + off, m_PosButtons[1].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[1].x + off, m_PosButtons[1].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex2);
		Soul.draw.drawCenter(g, m_PosButtons[2].x + off, m_PosButtons[2].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[2].x + off, m_PosButtons[2].y, 29, 29, 0, 0, UIButtonsImg, m_SelectIndex);

		Soul.draw.drawCenterFrame(g, m_PosBattleBar.x + UIBattleBarImg.getWidth() / 2 + off,
				m_PosBattleBar.y + UIBattleBarImg.getHeight() / 2, 26, 15, 0, 0, UICommandImg, m_SelectIndex);
	}

	// 显示左右子菜单按钮
	public void ShowButtonLR(final Graphics g, final int Index) {
		final int XX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2;
		final int YY = (EDef.screenHeight + UINormalBackImg.getHeight()) / 2 - 19;
		int offX = 0;
		// Index 0 is drawn at the right edge of the back panel, every other index at its left
		// edge.
		switch (Index) {
		case 0:
			offX = UINormalBackImg.getWidth() - 3 - 29;
			break;
		case 1:
			offX = 4;
			break;
		case 2:
			offX = 4;
			break;
		case 3:
			offX = 4;
			break;
		}
		Soul.draw.drawFrame(g, XX + offX, YY, 29, 18, 0, 0, UIMenuButtonImg, Index);
	}

	// 系统菜单按钮
	public void ShowButtonMid(final Graphics g, final int Index) {
		final int XX = EDef.screenWidth / 2;
		final int YY = (EDef.screenHeight + UINormalBackImg.getHeight()) / 2 - 10;
		Soul.draw.drawCenterFrame(g, XX, YY, 70, 18, 0, 0, UIMenuButton0Img, Index);
	}

	// 显示技能列表、耗蓝和当前技能的描述，列表按游标分页
	public void ShowSkill(final Graphics g) {
		Soul.draw.drawTL(g, m_PosBattleForm.x, m_PosBattleForm.y, UIBattleFormImg);
		// The battle list follows gameStage.m_Hero.m_MagicIndex. This local hides the menu field
		// of the same name and holds the cursor row, at most 3.
		int m_MagicIndex = gameStage.m_Hero.m_MagicIndex;
		if (m_MagicIndex > 3)
			m_MagicIndex = 3;
		// 移动选择条位置
		Soul.draw.drawTL(g, m_PosBattleForm.x + 7, m_PosBattleForm.y + 25 + m_MagicIndex * 21, UISelectBarImg);
		int MagicNum = 0;
		String str = "";
		for (int i = 0; i < gameStage.m_Hero.m_Heros.size(); i++) {
			GameObject go = (GameObject) gameStage.m_Hero.m_Heros.elementAt(i);
			if (go.m_InCommand) {
				// At most four rows; from index 4 on, the list starts at m_MagicIndex-3.
				int count = m_Magic[go.m_UIID].size() < 4 ? m_Magic[go.m_UIID].size() : 4;// 一屏最多显示4个技能
				MagicNum = m_Magic[go.m_UIID].size();
				if (m_Magic[go.m_UIID].size() != 0) {
					for (int j = 0; j < ((ESkill) m_Magic[go.m_UIID].elementAt(gameStage.m_Hero.m_MagicIndex)).desc.length; j++)
						str = str + ((ESkill) m_Magic[go.m_UIID].elementAt(gameStage.m_Hero.m_MagicIndex)).desc[j];
				}
				for (int j = 0; j < count; j++) {
					ESkill skill = null;
					if (gameStage.m_Hero.m_MagicIndex < 4)
						skill = (ESkill) m_Magic[go.m_UIID].elementAt(j);
					else
						skill = (ESkill) m_Magic[go.m_UIID].elementAt(j + gameStage.m_Hero.m_MagicIndex - 3);
					// 技能条
					Soul.draw.drawCenter(g, m_PosBattleForm.x + 36, m_PosBattleForm.y + 25 + 12 + j * 21, UISkillBarImg);
					// 技能名子
					Soul.draw.drawFrame(g, m_PosBattleForm.x + 4, m_PosBattleForm.y + 25 + 2 + j * 21, 56, 14, 0, 0,
							UISkillImg, skill.id);
					Soul.draw.drawCenter(g, m_PosBattleForm.x + 76, m_PosBattleForm.y + 25 + 10 + j * 21, UIManaButtonImg);
					// 蓝量显示
					final int[] array = Common.ChangetoFrame(skill.mana * (100+ SkillUpdate.COSTSP*(skill.rank-1))/100);
					if (array.length == 0) {

						Soul.draw.drawFrame(g, m_PosBattleForm.x + 102, m_PosBattleForm.y + 5 + 25 + j * 21, 7, 10, 0, 0,
								UINumMenuImg, 0);

					} else
						for (int k = 0; k < array.length; k++) {
							Soul.draw.drawFrame(g, m_PosBattleForm.x + 102 - k * 7, m_PosBattleForm.y + 5 + 25 + j * 21, 7, 10, 0,
									0, UINumMenuImg, array[k]);
						}
				}
			}
		}
		// Up arrows show when rows are hidden above. Down arrows show when there are more than
		// four skills and the last is not selected.
		final int index = gameStage.m_Hero.m_MagicIndex;
		if (index > 3) {
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 21 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 18, 11, 7, 0, 0, UIUpdownImg, 0);// up
		}
		if (MagicNum > 4 && index != MagicNum - 1) {
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 105 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 108, 11, 7, 0, 0, UIUpdownImg, 1);// down
		}
		// 显示技能描述
		g.setColor(255, 255, 255);
		Common.DrawText(g, m_PosInfoH.x, m_PosInfoH.y, str, 20);
		g.setColor(50, 73, 100);
		g.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 113, m_PosBattleForm.x + 58, m_PosBattleForm.y + 113);
		g.setColor(176, 176, 176);
		g.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 114, m_PosBattleForm.x + 58, m_PosBattleForm.y + 114);
	}

    public void ShowItem(Graphics graphics) {
        int i;
        int first;
        String str = "";
        int size = 0;
        Soul.draw.drawTL(graphics, m_PosBattleForm.x, m_PosBattleForm.y, UIBattleFormImg);
        for (i = 0; i < 3; i++) {
            Soul.draw.drawCenterFrame(graphics, m_PosBattleForm.x + 45 + i * 27, m_PosBattleForm.y + 12, 26, 13, 0, 0, UIListImg, 1);
            Soul.draw.drawCenterFrame(graphics, m_PosBattleForm.x + 45 + 27 * m_TagIndex, m_PosBattleForm.y + 12, 26, 13, 0, 0, UIListImg, 0);
        }
        for (i = 0; i < 3; i++) {
            // The tab labels use frames in reverse order, 2-i.
            Soul.draw.drawCenterFrame(graphics, m_PosBattleForm.x + 44 + i * 27, m_PosBattleForm.y + 12, 23, 11, 0, 0, UISkillTagImg, 2 - i);
        }
        if ((i = gameStage.m_Hero.m_ItemIndex) > 3) {
            i = 3;
        }
        Soul.draw.drawTL(graphics, m_PosBattleForm.x + 7, m_PosBattleForm.y + 25 + (i * 21), UISelectBarImg);
        switch (m_TagIndex) {
            case 0:
                size = gameStage.m_ItemMgr.m_ItemHeal.size();
                if (gameStage.m_ItemMgr.m_ItemHeal.size() < 4) {
                    first = 0;
                } else {
                    // first is the lowest element index still drawn, so the four highest elements
                    // fill the four rows.
                    first = size - 4;
                }
                if (size != 0) {
                    for (i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; i++) {
                        str = new StringBuffer().append(str).append(((ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[i]).toString();
                    }
                }
                // Rows are drawn from the last element down, to match the reversed selection
                // index. From index 4 on the window shifts: with 6 items and m_ItemIndex 5, rows 5
                // to 2 show elements 3 to 0, which puts the selected element 0 in the fourth row.
                for (int row = size - 1; row >= first; row--) {
                    ItemUnit itemUnit;
                    int[] frames;
                    if (gameStage.m_Hero.m_ItemIndex < 4) {
                        itemUnit = (ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt(row);
                    } else {
                        itemUnit = (ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt((row - gameStage.m_Hero.m_ItemIndex) + 3);
                    }
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (((size - 1) - row) * 21), UISkillBarImg);
                    Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (((size - 1) - row) * 21), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 76, m_PosBattleForm.y + 35 + (((size - 1) - row) * 21), UINumButtonImg);
                    if ((frames = Common.ChangetoFrame(itemUnit.m_Count)).length == 0) {
                        Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 102, (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, 0);
                    } else {
                        for (int digit = 0; digit < frames.length; digit++) {
                            Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 102) - (digit * 7), (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, frames[digit]);
                        }
                    }
                }
                break;
            case 1:
                size = gameStage.m_ItemMgr.m_ItemBuf.size();
                if (gameStage.m_ItemMgr.m_ItemBuf.size() < 4) {
                    first = 0;
                } else {
                    first = size - 4;
                }
                if (size != 0) {
                    for (i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; i++) {
                        str = new StringBuffer().append(str).append(((ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[i]).toString();
                    }
                }
                for (int row = size - 1; row >= first; row--) {
                    ItemUnit itemUnit2;
                    int[] frames2;
                    if (gameStage.m_Hero.m_ItemIndex < 4) {
                        itemUnit2 = (ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt(row);
                    } else {
                        itemUnit2 = (ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt((row - gameStage.m_Hero.m_ItemIndex) + 3);
                    }
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (((size - 1) - row) * 21), UISkillBarImg);
                    Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (((size - 1) - row) * 21), 56, 14, 0, 0, UIItemImg, itemUnit2.m_Item.id);
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 76, m_PosBattleForm.y + 35 + (((size - 1) - row) * 21), UINumButtonImg);
                    if ((frames2 = Common.ChangetoFrame(itemUnit2.m_Count)).length == 0) {
                        Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 102, (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, 0);
                    } else {
                        for (int digit = 0; digit < frames2.length; digit++) {
                            Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 102) - (digit * 7), (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, frames2[digit]);
                        }
                    }
                }
                break;
            case 2:
                size = gameStage.m_ItemMgr.m_ItemAttack.size();
                if (gameStage.m_ItemMgr.m_ItemAttack.size() < 4) {
                    first = 0;
                } else {
                    first = size - 4;
                }
                if (size != 0) {
                    for (i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; i++) {
                        str = new StringBuffer().append(str).append(((ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[i]).toString();
                    }
                }
                for (int row = size - 1; row >= first; row--) {
                    ItemUnit itemUnit3;
                    int[] frames3;
                    if (gameStage.m_Hero.m_ItemIndex < 4) {
                        itemUnit3 = (ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt(row);
                    } else {
                        itemUnit3 = (ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt((row - gameStage.m_Hero.m_ItemIndex) + 3);
                    }
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (((size - 1) - row) * 21), UISkillBarImg);
                    Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (((size - 1) - row) * 21), 56, 14, 0, 0, UIItemImg, itemUnit3.m_Item.id);
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 76, m_PosBattleForm.y + 35 + (((size - 1) - row) * 21), UINumButtonImg);
                    if ((frames3 = Common.ChangetoFrame(itemUnit3.m_Count)).length == 0) {
                        Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 102, (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, 0);
                    } else {
                        for (int digit = 0; digit < frames3.length; digit++) {
                            Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 102) - (digit * 7), (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, frames3[digit]);
                        }
                    }
                }
                break;
            default:
                break;
        }
        int itemIndex;
        if ((itemIndex = gameStage.m_Hero.m_ItemIndex) > 3) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 21 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 18, 11, 7, 0, 0, UIUpdownImg, 0);
        }
        if (size > 4 && itemIndex != size - 1) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 105 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 108, 11, 7, 0, 0, UIUpdownImg, 1);
        }
        if (m_ShakeTips != 0) {
            Soul.draw.drawTL(graphics, m_PosBattleForm.x + 110 - UITip2Img.getWidth(), m_PosBattleForm.y + 120, UITip2Img);
        }
        graphics.setColor(255, 255, 255);
        Common.DrawText(graphics, m_PosInfoH.x, m_PosInfoH.y, str, 20);
        graphics.setColor(50, 73, 100);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 113, m_PosBattleForm.x + 58, m_PosBattleForm.y + 113);
        graphics.setColor(176, 176, 176);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 114, m_PosBattleForm.x + 58, m_PosBattleForm.y + 114);
    }

    public void ShowItemShop(Graphics graphics) {
        int selectRow;
        int i;
        Soul.draw.drawTL(graphics, m_PosBattleForm.x, m_PosBattleForm.y, UIBattleFormImg);
        int infoX = m_PosBattleForm.x + 7;
        int infoY = m_PosBattleForm.y + 5;
        Soul.draw.drawFrame(graphics, infoX, infoY, 29, 13, 0, 0, UIInfo2Img, 0);
        Soul.draw.drawTL(graphics, infoX + 90, infoY + 2, UIGoldImg);
        int[] frames = Common.ChangetoFrame(gameStage.m_Hero.m_Gold);
        if (frames.length == 0) {
            Soul.draw.drawFrame(graphics, (infoX + 90) - 10, infoY + 2, 7, 10, 0, 0, UINumMenuImg, 0);
        } else {
            for (int digit = 0; digit < frames.length; digit++) {
                Soul.draw.drawFrame(graphics, ((infoX + 90) - 10) - (digit * 7), infoY + 2, 7, 10, 0, 0, UINumMenuImg, frames[digit]);
            }
        }
        if ((selectRow = gameStage.m_Hero.m_ItemIndex) > 3) {
            selectRow = 3;
        }
        Soul.draw.drawTL(graphics, m_PosBattleForm.x + 7, m_PosBattleForm.y + 25 + (selectRow * 21), UISelectBarImg);
        String str = "";
        int size;
        if (gameStage.m_Shop.size() < 4) {
            size = gameStage.m_Shop.size();
        } else {
            size = 4;
        }
        int size2 = gameStage.m_Shop.size();
        if (size2 != 0) {
            // The battle shop list is not reversed, unlike ShowItem: m_ItemIndex addresses m_Shop
            // directly.
            for (i = 0; i < ((EItem) gameStage.m_Shop.elementAt(gameStage.m_Hero.m_ItemIndex)).desc.length; i++) {
                str = new StringBuffer().append(str).append(((EItem) gameStage.m_Shop.elementAt(gameStage.m_Hero.m_ItemIndex)).desc[i]).toString();
            }
        }
        for (i = 0; i < size; i++) {
            EItem item;
            if (gameStage.m_Hero.m_ItemIndex < 4) {
                item = (EItem) gameStage.m_Shop.elementAt(i);
            } else {
                item = (EItem) gameStage.m_Shop.elementAt((i + gameStage.m_Hero.m_ItemIndex) - 3);
            }
            Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (i * 21), UISkillBarImg);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (i * 21), 56, 14, 0, 0, UIItemImg, item.id);
            Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 105, m_PosBattleForm.y + 35 + (i * 21), UIGoldImg);
            int[] priceFrames;
            if ((priceFrames = Common.ChangetoFrame(item.price)).length == 0) {
                Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 92, (m_PosBattleForm.y + 30) + (i * 21), 7, 10, 0, 0, UINumMenuImg, 0);
            } else {
                for (int digit = 0; digit < priceFrames.length; digit++) {
                    Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 92) - (digit * 7), (m_PosBattleForm.y + 30) + (i * 21), 7, 10, 0, 0, UINumMenuImg, priceFrames[digit]);
                }
            }
        }
        int itemIndex;
        if ((itemIndex = gameStage.m_Hero.m_ItemIndex) > 3) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 21 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 18, 11, 7, 0, 0, UIUpdownImg, 0);
        }
        if (size2 > 4 && itemIndex != size2 - 1) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 105 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 108, 11, 7, 0, 0, UIUpdownImg, 1);
        }
        graphics.setColor(255, 255, 255);
        Common.DrawText(graphics, m_PosInfoH.x, m_PosInfoH.y, str, 20);
        graphics.setColor(50, 73, 100);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 113, m_PosBattleForm.x + 58, m_PosBattleForm.y + 113);
        graphics.setColor(176, 176, 176);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 114, m_PosBattleForm.x + 58, m_PosBattleForm.y + 114);
    }

    /**
     * Draws the command bar for m_BattleState. The prepare state draws only what UpdateBattle has
     * revealed so far.
     */
    public void ShowBattleUI(Graphics graphics) {
        switch (m_BattleState) {
            case 0:
                switch (m_PrepareState) {
                    case 0:
                        switch (m_ButtonDown) {
                            case 1:
                                Soul.draw.drawCenter(graphics, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].x, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].y, UIMenuImg);
                                break;
                            case 2:
                                Soul.draw.drawCenter(graphics, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].x, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].y, UIMenuImg);
                                Soul.draw.drawCenter(graphics, m_PosButtons[(m_ButtonDown - 2) + m_ButtonUp].x, m_PosButtons[(m_ButtonDown - 2) + m_ButtonUp].y, UIMenuImg);
                                break;
                        }
                        for (int i = 0; i < m_ButtonUp; i++) {
                            Soul.draw.drawCenter(graphics, m_PosButtons[i].x, m_PosButtons[i].y, UIMenuImg);
                        }
                        return;
                    case 1:
                        Soul.draw.drawTL(graphics, m_PosBattleBar.x, m_PosBattleBar.y, UIBattleBarImg);

                        Soul.draw.drawCenter(graphics, m_PosButtons[4].x, m_PosButtons[4].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[4].x, m_PosButtons[4].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex5);

                        Soul.draw.drawCenter(graphics, m_PosButtons[3].x, m_PosButtons[3].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[3].x, m_PosButtons[3].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex4);

                        Soul.draw.drawCenter(graphics, m_PosButtons[0].x, m_PosButtons[0].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[0].x, m_PosButtons[0].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex1);

                        Soul.draw.drawCenter(graphics, m_PosButtons[1].x, m_PosButtons[1].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[1].x, m_PosButtons[1].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex2);

                        Soul.draw.drawCenter(graphics, m_PosButtons[2].x, m_PosButtons[2].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[2].x, m_PosButtons[2].y, 29, 29, 0, 0, UIButtonsImg, m_SelectIndex);
                        return;
                }
                return;
            case 1:
                Soul.draw.drawTL(graphics, 0, 128 - offh, UIBattleBackImg);

                Soul.draw.drawTL(graphics, m_PosBattleBar.x, m_PosBattleBar.y, UIBattleBarImg);

                Soul.draw.drawCenter(graphics, m_PosButtons[4].x, m_PosButtons[4].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[3].x, m_PosButtons[3].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[0].x, m_PosButtons[0].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[1].x, m_PosButtons[1].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[2].x, m_PosButtons[2].y, UIMenuImg);
                return;
            case 2:
            case 3:
            case 4:
                ShowMenu(graphics, m_OffsetMenu);
                if (m_BattleState == 3) {
                    Soul.draw.drawCenter(graphics, (m_PosBattleBar.x + UIBattleBarImg.getWidth()) + m_OffsetMenu, m_PosBattleBar.y, UISelectImg);
                    return;
                }
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // List states draw the menu at its offset, the info strip, and the list for the
                // hero's action: 7 skills, 8 items, 13 shop.
                ShowMenu(graphics, m_OffsetMenu);
                if (m_BattleState == 3) {
                    Soul.draw.drawCenter(graphics, (m_PosBattleBar.x + UIBattleBarImg.getWidth()) + m_OffsetMenu, m_PosBattleBar.y, UISelectImg);
                }
                Soul.draw.drawTL(graphics, m_PosBattleInfo.x, m_PosBattleInfo.y, UIBattleInfoImg);
                if (gameStage.m_Hero.m_State == 7) {
                    ShowSkill(graphics);
                    return;
                } else if (gameStage.m_Hero.m_State == 8) {
                    ShowItem(graphics);
                    return;
                } else if (gameStage.m_Hero.m_State == 13) {
                    ShowItemShop(graphics);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

	public void ShowSelectInfo(Graphics g)
	{
		Soul.draw.drawTL(g,-3,m_PosBattleInfo.y,UIBattleInfoImg);
		String Temp = "";
		// m_SelectIndex 4 shows the m_Skill name of the commanding hero. Otherwise the target
		// follows m_SkillEffect: 0 one enemy (m_ChooseIndex), 1 all enemies, 2 and 4 the ally
		// whose m_BattlePos is m_ChooseIndex, 3 and 5 all allies.
		if(m_SelectIndex == 4)
		{
			Temp += "神技: ";
			for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
			{
				GameObject Hero = (GameObject)gameStage.m_Hero.m_Heros.elementAt(i);
				if(Hero.m_InCommand && Hero.m_Skill != null)
				{
					Temp += Hero.m_Skill.name;
				}
			}
			
		}
		else
		switch(gameStage.m_Hero.m_SkillEffect)
		{
		case 0:
			Temp += "目标：";
			EnemyUnit eu = (EnemyUnit)gameStage.m_EnemyMgr.m_Enemy.elementAt(gameStage.m_Hero.m_ChooseIndex);
			Temp += eu.m_Enemy.name;
			break;
		case 1:
			Temp += "目标：敌方全员";
			break;
		case 2: 
			Temp += "目标：";
			for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
			{
				GameObject Hero = (GameObject)gameStage.m_Hero.m_Heros.elementAt(i);
				if(Hero.m_InGroup == true)
				if(Hero.m_BattlePos == gameStage.m_Hero.m_ChooseIndex)
					Temp += gameStage.m_GameData.HeroName[Hero.m_HeroID - 1];
			}
			break;
		case 3:
			Temp += "目标：我方全员";
			break;
		case 4:
			Temp += "目标：";
			for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
			{
				GameObject Hero = (GameObject)gameStage.m_Hero.m_Heros.elementAt(i);
				if(Hero.m_InGroup == true)
				if(Hero.m_BattlePos == gameStage.m_Hero.m_ChooseIndex)
					Temp += gameStage.m_GameData.HeroName[Hero.m_HeroID - 1];
			}
			break;
		case 5:	
			Temp += "目标：我方全员";
			break;
		}
		g.setColor(255, 255, 255);
		Common.DrawTextCenter(g,EDef.screenWidth/2,m_PosBattleInfo.y+4,Temp);
	}

	/**
	 * Chooses which battle panels show for the hero's action state. The target line appears only
	 * once m_StateMagic or m_StateItem is 1.
	 */
	public void ShowFrame(Graphics g)
	{
		switch(gameStage.m_Hero.m_State)
		{
			case 2:
			case 5:
			case 10:
				ShowPlayerNormal(g);
				break;
			case 3:
			case 12:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				break;
			case 6:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				ShowSelectInfo(g);
				break;
			case 7:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				if(gameStage.m_Hero.m_StateMagic == 1)
				{
					ShowSelectInfo(g);
				}
				break;
			case 8:
			case 13:
				ShowPlayerCommand(g);
				ShowBattleUI(g);
				if(gameStage.m_Hero.m_StateItem == 1)
				{
					ShowSelectInfo(g);
				}
				break;
				
		}
	}

	public void ShowString(Graphics g,int Temp)
	{
		switch(Temp)
		{
		case 0:
			g.setColor(255,255,255);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL));
			break;
		case 1:
			g.setColor(255,3,10);
			g.setFont(Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_SMALL));
			break;
		}
	}

	/**
	 * Mode 0 puts the box at the top; every other mode puts it at the bottom. Modes 1 to 3 are the
	 * heroes with expression frame number. 36, 39, 40, 41 and 48 are NPCs with portraits. Any
	 * other mode, 0 included, draws only a name plate picked from the NPC being talked to.
	 */
	public void ShowDialog(Graphics g, int mode, int number )
	{
		if( mode == 0)
			m_PosDialog.setPoint(0,0);
		else
			m_PosDialog.setPoint(0,EDef.screenHeight-UIDialogImg.getHeight());
		Soul.draw.drawTL(g,m_PosDialog.x,m_PosDialog.y,UIDialogImg);
		
		int flagIndex = -1;
		int fW = 0;
		int fH = 0;
		switch( mode ) 
		{
		case 48:
			flagIndex = 2;
			break;
		case 41:
			flagIndex = 4;
			break;
		case 36:
			flagIndex = 0;
			break;
		case 39:
			flagIndex = 1;
			fW = 35;
			fH = 45;
			break;
		case 40:
			flagIndex = 3;
			fW = 22;
			fH = 24;
			break;
		}
		switch( mode )
		{
		case 36:
		case 39:
		case 40:
		case 41:
		case 48:
			Soul.draw.drawTL(g,0,EDef.screenHeight-UIDialogImg.getHeight()-UIFaceNPC[flagIndex].getHeight(),UIFaceNPC[flagIndex]);
			// number -1 means no expression. Modes 41 and 48 draw their whole expression image,
			// while 39 and 40 take frame number at the fW x fH size set above. Mode 36 reaches
			// neither call, so flagIndex-1 is never -1.
			if( number != -1)
			{
			if( mode == 41 || mode == 48)
				Soul.draw.drawTL(g, 0+npcExprOffsetX[flagIndex-1], EDef.screenHeight-UIDialogImg.getHeight()-UIFaceNPC[flagIndex].getHeight()+npcExprOffsetY[flagIndex-1], UIExpressionNPC[flagIndex-1]);
			else if( mode == 39 || mode == 40 )
				Soul.draw.drawFrame(g, 0+npcExprOffsetX[flagIndex-1], EDef.screenHeight-UIDialogImg.getHeight()-UIFaceNPC[flagIndex].getHeight()+npcExprOffsetY[flagIndex-1], fW, fH, 0, 0, UIExpressionNPC[flagIndex-1], number);
			}
			Soul.draw.drawTL(g,EDef.screenWidth-UIDialogName.getWidth(),EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+3,UIDialogName);
			Soul.draw.drawFrame(g,EDef.screenWidth-UIDialogName.getWidth()+20,EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+5, 40, 14, 0, 0, UINameNPC, flagIndex);
			break;
		case 1:
		case 2:
		case 3:
			Soul.draw.drawTL(g,0,EDef.screenHeight-UIDialogImg.getHeight()-UIFaceHeroImg[mode-1].getHeight(),UIFaceHeroImg[mode-1]);
			Soul.draw.drawFrame(g, 0+gameStage.m_GameData.m_PosFace[mode-1].x, EDef.screenHeight-UIDialogImg.getHeight()-UIFaceHeroImg[mode-1].getHeight()+gameStage.m_GameData.m_PosFace[mode-1].y, faceWidths[mode-1], faceHeights[mode-1], 0, 0, UIExpressionHero[mode-1], number);
			Soul.draw.drawTL(g,EDef.screenWidth-UIDialogName.getWidth(),EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+3,UIDialogName);
			Soul.draw.drawFrame(g,EDef.screenWidth-UIDialogName.getWidth()+20,EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+5, 40, 14, 0, 0, UINameImg,mode-1);
			break;
		default:
			if(gameStage.m_NPC.m_NPC.size() != 0)
			if(!Soul.m_Dialog.m_InAnim)
			{
				// Pick the name frame for the NPC being talked to
				NPCUnit pNPC = (NPCUnit)gameStage.m_NPC.m_NPC.elementAt(gameStage.m_NPC.m_InDialog);
				switch(pNPC.m_ID)
				{
				case 59:
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 18)
						flagIndex = 23;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 7)
						flagIndex = 22;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 4)
						flagIndex = 21;
						break;
					
				case 60:
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 18)
						flagIndex = 26;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 7)
						flagIndex = 25;
					if( Soul.m_ScenceNum == 3 && gameStage.m_Scence.m_MapID == 4)
						flagIndex = 24;
						break;
				
				case 65:
					flagIndex = 18;
					break;
					
				case 50:
						flagIndex = 11;
					break;
					
				case 44:
					flagIndex = 20;
					break;
					
				case 30:
					if(gameStage.m_WhoYouTalkingTo.compareTo("师弟灰0") == 0 && Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 1)
					{
						flagIndex = 0;
					}
					else if(gameStage.m_WhoYouTalkingTo.compareTo("师弟灰0") == 0 && Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 14)
					{
						flagIndex = 3;
					}
					break;
				case 66:
					flagIndex = 19;
					break;
				case 31:
					if( Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 5 )
						flagIndex = 1;
					else 
					if( Soul.m_ScenceNum == 2 && gameStage.m_Scence.m_MapID == 1)
						flagIndex = 2;
					else
						flagIndex = 4;
					break;
					
				case 32:
					flagIndex = 4;
					break;
					
				case 51:
					flagIndex = 15;
					break;
				case 42:
					flagIndex = 16;
					break;
					
				case 52:
					flagIndex = 13;
					break;
					
				case 49:
					
					flagIndex = 12;
					break;
					
				case 43:
					flagIndex = 14;	
					break;
					
				case 33:
					
					if(Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 3)
						flagIndex = 5;
					else
					if(Soul.m_ScenceNum == 1 && gameStage.m_Scence.m_MapID == 13)
					{
						if( Soul.m_GameScence >=4 )
						{
							if( Soul.m_Dialog.GetNextId() >= 20 )
								flagIndex = 17;
							else
								flagIndex = 8;
						}
						else
							flagIndex = 8;
					}
					break;
					
					
				case 34:
					flagIndex = 7;
					break;
					
				case 35:
					flagIndex = 6;
					break;
					
				case 37:
					flagIndex = 9;
					break;
					
				case 38:
					
					flagIndex = 10;
					break;
					
				default:
					
					break;	
				}
					
					
				// flagIndex stays -1 for ids and places not listed above, and then no name plate
				// is drawn.
				if(flagIndex != -1)
				{
					Soul.draw.drawTL(g,
							EDef.screenWidth-UIDialogName.getWidth(),
							EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+3,
							UIDialogName);
					Soul.draw.drawFrame(g,
							EDef.screenWidth-UIDialogName.getWidth()+20,
							EDef.screenHeight-UIDialogImg.getHeight()-UIDialogName.getHeight()+5, 40, 14, 0, 0,UINameOther,flagIndex);
				}
			}
			break;
		}
	}

	public void ShowYouwin(Graphics g)
	{

		Soul.draw.drawTL(g,	m_PosYouwinForm.x,	m_PosYouwinForm.y+20, UIBattleFormImg);
		
		for(int i = 0;i<3;i++)
		{
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+8,		m_PosYouwinForm.y+16+21+i*18,					7, 7,0,0,	UIGetItemImg,i);
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+19,		m_PosYouwinForm.y+16+19+i*18,					54,11,0,0,	UIGetInfoImg,i);
			
		}
		
		int Temp[] = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_Exp);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	
					m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+22,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		Soul.draw.drawTL(g,			m_PosYouwinForm.x+142+7,	m_PosYouwinForm.y+16+22,					UIExpImg);
		Temp = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_GoldDrop);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+35,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		Soul.draw.drawTL(g,			m_PosYouwinForm.x+142+10,	m_PosYouwinForm.y+16+35,					UIGoldImg);
		
		
		g.setColor(50,73,100);
		g.drawLine(m_PosYouwinForm.x+83,	m_PosYouwinForm.y+82,	m_PosYouwinForm.x+162,	m_PosYouwinForm.y+82);
		g.setColor(176,176,176);
		g.drawLine(m_PosYouwinForm.x+83,	m_PosYouwinForm.y+83,	m_PosYouwinForm.x+162,	m_PosYouwinForm.y+83);
		g.setColor(255,255,255);
		
		for(int i =0;i<gameStage.m_EnemyMgr.m_ItemDrop.size();i++)
		{
			ItemUnit pIU = (ItemUnit)gameStage.m_EnemyMgr.m_ItemDrop.elementAt(i);
			Temp = Common.ChangetoFrame(pIU.m_Count);
			// Drops are laid out two per row, 80 pixels apart and 17 pixels down; drop 3 goes in
			// the second column of the second row.
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+8+80*(i%2)	,	m_PosYouwinForm.y+87+17*(i/2),				56, 14,0,0,	UIItemImg,pIU.m_Item.id);//ItemType
			Soul.draw.drawTL(g,		m_PosYouwinForm.x+8+56+80*(i%2)	,	m_PosYouwinForm.y+87+4+17*(i/2),			UIAndImg);
			for(int i1=Temp.length-1;i1>=0;i1--)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+8+66+7*(Temp.length-1-i1)+80*(i%2),	m_PosYouwinForm.y+87+3+17*(i/2),	7, 10,0,0,		UINumMenuImg,Temp[i1]);//Count
		}
		
		for(int i = 0;i<2;i++)
		{
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+8,		m_PosYouwinForm.y+16+105+i*18,					7, 7,0,0,	UIGetItemImg,i);
			Soul.draw.drawFrame(g,m_PosYouwinForm.x+19,		m_PosYouwinForm.y+16+105+i*18,					66,11,0,0,	UIGetInfo2Img,i);
			
		}
		Temp = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_SoulDrop);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+105,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		if( Temp.length == 0 )
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7,m_PosYouwinForm.y+16+105,				7, 10,0,0,	UINumMenuImg,0);
		Temp = Common.ChangetoFrame(gameStage.m_EnemyMgr.m_UpDrop);
		for(int i=0;i<Temp.length;i++)
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7-i*7,m_PosYouwinForm.y+16+105+18,				7, 10,0,0,	UINumMenuImg,Temp[i]);
		if( Temp.length == 0 )
			Soul.draw.drawFrame(g,	m_PosYouwinForm.x+142-7,m_PosYouwinForm.y+16+105+18,				7, 10,0,0,	UINumMenuImg,0);
		Soul.draw.drawTL(g,		m_PosYouwinForm.x+149,		m_PosYouwinForm.y+16+105+2,				UISoulImg);
		Soul.draw.drawTL(g,		m_PosYouwinForm.x+149,		m_PosYouwinForm.y+16+105+2+18,				UIUpgradeImg);
	}

	public void ShowLevelUp(Graphics g)
	{
		Soul.draw.drawTL(g,	m_PosYouwinForm.x  , m_PosYouwinForm.y +0, UIBattleFormImg);
		int Value[] = {gameStage.m_Hero.m_RightNow.Strengh,
						gameStage.m_Hero.m_RightNow.Stamina,
						gameStage.m_Hero.m_RightNow.Intellect,
						gameStage.m_Hero.m_RightNow.Agility,
						};
		int NowValue[] = 	{gameStage.m_Hero.m_RightNow.Add_Str,
							gameStage.m_Hero.m_RightNow.Add_Sta,
							gameStage.m_Hero.m_RightNow.Add_Inte,
							gameStage.m_Hero.m_RightNow.Add_Agi,
							};
		g.setColor(255,255,255);
		for(int i =0;i<4;i++)
		{
			Soul.draw.drawFrame(			g, m_PosYouwinForm.x+20,     	m_PosYouwinForm.y+14+24*i+0,     		15,15,0,0,UILevelUPImg,i);
			// Each line shows the old value (the value minus this level's gain), then the new
			// value after the arrows. Strengh 15 with Add_Str 3 shows 12, then 15.
			Common.DrawText(g,m_PosYouwinForm.x+20+15,    m_PosYouwinForm.y+14-2+24*i + 0, gameStage.m_GameData.Levelup[i] + (Value[i]-NowValue[i]),20);
			Soul.draw.drawCenterFrame(	g,m_PosYouwinForm.x+130-m_ShakeArrow,	m_PosYouwinForm.y+14+8+24*i+0,7,11,0,0,UIArrowLRImg,1);
			//箭头
			Soul.draw.drawCenterFrame(	g,m_PosYouwinForm.x+130,	m_PosYouwinForm.y+14+8+24*i+0,7,11,0,0,UIArrowLRImg,1);
			//箭头
			Common.DrawText(g,m_PosYouwinForm.x+140,    m_PosYouwinForm.y+14-2+24*i + 0,""+ Value[i],20);
		}

		
		
		g.setColor(50,73,100);
		g.drawLine(m_PosYouwinForm.x+5,	m_PosYouwinForm.y+105+8,	m_PosYouwinForm.x+110,	m_PosYouwinForm.y+105+8);//技能
		g.setColor(176,176,176);
		g.drawLine(m_PosYouwinForm.x+5,	m_PosYouwinForm.y+105+9,	m_PosYouwinForm.x+110,	m_PosYouwinForm.y+105+9);
		g.setColor(240,253,37);
		
		if(gameStage.m_Hero.m_RightNow.Add_Skill != null)
			Common.DrawText(g,m_PosYouwinForm.x+20,	m_PosYouwinForm.y+105+11,"技：  "+gameStage.m_Hero.m_RightNow.Add_Skill,20);	

	}

	// Draws the status page of the currently selected hero
	public void ShowMenuState(Graphics g) {
		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth())
				/ 2 + 8 - 2, (EDef.screenHeight - UINormalBackImg.getHeight())
				/ 2 + 6, UIPhotoBackImg);

		// A hero at 0 HP or less shows the fourth frame of their set, ((m_HeroID-1)<<2)+3.
		if (((GameObject) (m_Hero.elementAt(m_HeroIndex))).HP_Now > 0)
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 11,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 3
							+ UIPhotoBackImg.getHeight()
							- UIFaceSmallImg.getHeight() / 3,
					UIFaceSmallImg.getWidth() / 4, UIFaceSmallImg.getHeight()
							/ 3, 0, 0, UIFaceSmallImg,
					((((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HeroID - 1) << 2));
		else
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 11,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 3
							+ UIPhotoBackImg.getHeight()
							- UIFaceSmallImg.getHeight() / 3,
					UIFaceSmallImg.getWidth() / 4, UIFaceSmallImg.getHeight()
							/ 3, 0, 0, UIFaceSmallImg,
					((((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HeroID - 1) << 2) + 3);

		Soul.draw.drawCenterFrame(
				g,
				(EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 9
						+ UIPhotoBackImg.getWidth() / 2,
				(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6
						+ UIPhotoBackImg.getHeight() + 8, 40, 14, 0, 0,
				UINameImg, ((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HeroID - 1);

		Soul.draw.drawCenterFrame(g, (EDef.screenWidth - UINormalBackImg
				.getWidth()) / 2
				+ 8
				+ UIPhotoBackImg.getWidth() - m_ShakeArrow,
				(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6
						+ UIPhotoBackImg.getHeight() + 8, 7, 11, 0, 0,
				UIArrowLRImg, 1);
		Soul.draw.drawCenterFrame(g, (EDef.screenWidth - UINormalBackImg
				.getWidth()) / 2
				+ 8 + m_ShakeArrow, (EDef.screenHeight - UINormalBackImg
				.getHeight())
				/ 2
				+ 6
				+ UIPhotoBackImg.getHeight() + 8, 7, 11, 0, 0, UIArrowLRImg, 0);
		if (m_ShakeTips != 0) {
			Soul.draw.drawCenterFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth()) / 2
					+ 9 + UIPhotoBackImg.getWidth() / 2,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6
							+ UIPhotoBackImg.getHeight() + 20, 55, 9, 0, 0,
					UITip2Img, 0);
		}

		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
				+ 110, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 20, UIStateBarImg);
		Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
				/ 2 + 113, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 15 + UISkillBarImg.getHeight() - UINormalStateInfoImg.getHeight() / 8,
				29, 13, 0, 0, UINormalStateInfoImg, 0);
		int[] num = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).LV);
		for (int i = num.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 35 + 7
							* (num.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 18
							+ UISkillBarImg.getHeight() - UINormalStateInfoImg.getHeight() / 8, 7,
					10, 0, 0, UINumMenuImg, num[i]);
		}
		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
				+ 83, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 33, UIExpImg);
		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
				+ 86 + UIExpImg.getWidth(), (EDef.screenHeight - UINormalBackImg
				.getHeight())
				/ 2 + 33, UIExpFormImg);
		// The exp bar width is Now_Exp*width/Next_Exp, so Next_Exp must not be 0.
		int i = ((GameObject) (m_Hero.elementAt(m_HeroIndex))).Now_Exp
				* UIExpBarImg.getWidth()
				/ (((GameObject) (m_Hero.elementAt(m_HeroIndex))).Next_Exp);
		if (i <= 0)
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ 86
					+ UIExpImg.getWidth() + 3, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 33 + 2, 1, UIExpBarImg.getHeight(), 0, 0, UIExpBarImg,
					0);
		else
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ 86
					+ UIExpImg.getWidth() + 3, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 33 + 2, i, UIExpBarImg.getHeight(), 0, 0, UIExpBarImg,
					0);

		int[] HPnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).HP_Total);
		int[] SPnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).SP_Total);
		int[] NextEpnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Next_Exp);
		int[] NowEpnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Now_Exp);

		for (i = 0; i < 3; i++) {
			Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2 + 65, (EDef.screenHeight - UINormalBackImg.getHeight())
					/ 2 + 50 + i * 19, UIStateBarImg);
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2 + 68, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 45 + i * 19, 29, 13, 0, 0, UINormalStateInfoImg, i + 1);
			Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2 + UINormalBackImg.getWidth() - 45,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 46 + i * 19, UISlashImg);
		}
		for (i = NextEpnum.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 37 + 7
							* (NextEpnum.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48, 7,
					10, 0, 0, UINumMenuImg, NextEpnum[i]);
		}
		for (i = HPnum.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 37 + 7
							* (HPnum.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48 + 19,
					7, 10, 0, 0, UINumMenuImg, HPnum[i]);
		}
		for (i = SPnum.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 37 + 7
							* (SPnum.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48 + 19
							+ 19, 7, 10, 0, 0, UINumMenuImg, SPnum[i]);
		}
		if (NowEpnum.length == 0) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ UINormalBackImg.getWidth() - 53, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 48, 7, 10, 0, 0, UINumMenuImg, 0);
		} else {
			for (i = 0; i < NowEpnum.length; i++) {
				Soul.draw.drawFrame(
						g,
						(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
								+ UINormalBackImg.getWidth() - 53 - i * 7,
						(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48,
						7, 10, 0, 0, UINumMenuImg, NowEpnum[i]);
			}
		}
		if (((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HPR.length == 0) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ UINormalBackImg.getWidth() - 53, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2
					+ 48
					+ 19, 7, 10, 0, 0, UINumMenuImg, 0);
		} else {
			for (i = 0; i < ((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HPR.length; i++) {
				Soul.draw
						.drawFrame(
								g,
								(EDef.screenWidth - UINormalBackImg.getWidth())
										/ 2 + UINormalBackImg.getWidth() - 53
										- i * 7, (EDef.screenHeight - UINormalBackImg
										.getHeight())
										/ 2 + 48 + 19, 7, 10, 0, 0,
								UINumMenuImg, ((GameObject) (m_Hero
										.elementAt(m_HeroIndex))).m_HPR[i]);

			}
		}
		if (((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_SPR.length == 0) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ UINormalBackImg.getWidth() - 53, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2
					+ 48
					+ 19
					+ 19, 7, 10, 0, 0, UINumMenuImg, 0);
		} else {
			for (i = 0; i < ((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_SPR.length; i++) {
				Soul.draw
						.drawFrame(
								g,
								(EDef.screenWidth - UINormalBackImg.getWidth())
										/ 2 + UINormalBackImg.getWidth() - 53
										- i * 7, (EDef.screenHeight - UINormalBackImg
										.getHeight())
										/ 2 + 48 + 19 + 19, 7, 10, 0, 0,
								UINumMenuImg, ((GameObject) (m_Hero
										.elementAt(m_HeroIndex))).m_SPR[i]);

			}
		}

		for (i = 0; i < 4; i++) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth()) / 2 + 8, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19, 15, 15, 0, 0,
					UILevelUPImg, i);

			Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
					+ 25, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
					+ 6 + UIPhotoBackImg.getHeight() + 40 + i * 19, UIStateBarImg);
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth()) / 2 + 28, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19, 29, 13, 0, 0,
					UINormalStateInfoImg, i + 4);
			if (i < 2) {
				Soul.draw
						.drawTL(g, EDef.screenWidth / 2 - 3 + (m_ShakeArrow << 1),
								(EDef.screenHeight - UINormalBackImg.getHeight())
								 / 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19,
								 UIMarkImg);
				Soul.draw.drawFrame(g, EDef.screenWidth / 2 + 27, (EDef.screenHeight - UINormalBackImg
						.getHeight())
						/ 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19, 29, 13, 0, 0,
						UIapdpImg, i);
			}

		}
		int[] num2 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Strengh);
		int[] num3 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Stamina);
		int[] num4 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Intellect);
		int[] num5 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Agility);
		int[] AP = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).AP);
		int[] DP = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).DP);

		for (i = num2.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num2.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37, 7, 10, 0, 0,
					UINumMenuImg, num2[i]);
		}

		for (i = num3.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num3.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19, 7, 10, 0, 0,
					UINumMenuImg, num3[i]);
		}
		for (i = num4.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num4.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19 + 19, 7, 10, 0,
					0, UINumMenuImg, num4[i]);
		}
		for (i = num5.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num5.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19 + 19 + 19, 7, 10,
					0, 0, UINumMenuImg, num5[i]);
		}
		for (i = AP.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth) / 2 + 27 + 30 + 7 * (AP.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37, 7, 10, 0, 0,
					UINumMenuImg, AP[i]);
		}
		for (i = DP.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth) / 2 + 27 + 30 + 7 * (DP.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19, 7, 10, 0, 0,
					UINumMenuImg, DP[i]);
		}
		ShowButtonLR(g, 0);

	}

	public void ShowMenuMagic(Graphics canvas) {
		switch (m_MenuMagicState) {
		case 0:
			ShowMagicUp(canvas);
			ShowMagicDownNormal(canvas);
			break;
		case 2:
			ShowMagicUp(canvas);
			ShowMagicDownNormal(canvas);
			break;
		// During a warning the skill page is redrawn under it only when the warning came from
		// skill choice (m_LastMagicState 0).
		case 3:
			if (m_LastMagicState == 0) {
				ShowMagicUp(canvas);
				ShowMagicDownNormal(canvas);
				ShowWarning(canvas);
			}
			break;
		}
	}

	public void ShowMagicUp(Graphics g) {
		int offset = 0;
		int startx = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int starty = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6 + 13;

		Soul.draw.drawFrame(g, startx, starty - 14, 29, 13, 0, 0, UIInfo2Img, 3);
		Soul.draw.drawTL(g, startx + 90, starty - 12, UIUpgradeImg);
		int buf[] = Common.ChangetoFrame(gameStage.m_Hero.m_SoulStone);
		// in target selection the skill list is shifted right to make room for the hero panels
		if (this.m_MenuMagicState == 2) {
			offset = 52;
		}
		EPoint basePos = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 66 + offset - 2,
				(EDef.screenHeight - UINormalBackImg.getHeight()) / 2);

		if (buf.length == 0)
			Soul.draw.drawFrame(g, startx + 90 - 10, starty - 12, 7, 10, 0, 0, UINumMenuImg, 0);
		else {
			for (int i = 0; i < buf.length; i++) {
				Soul.draw.drawFrame(g, startx + 90 - 10 - i * 7, starty - 12, 7, 10, 0, 0, UINumMenuImg, buf[i]);
			}
		}

		if (m_MenuMagicState == 0 || m_MenuMagicState == 3) {
			Soul.draw.drawTL(g, startx, starty, UIPhotoBackImg);
			Soul.draw.drawFrame(g, startx + 3, starty - 3 + UIPhotoBackImg.getHeight() - UIFaceSmallImg.getHeight()
					/ 3, UIFaceSmallImg.getWidth() / 4, UIFaceSmallImg.getHeight() / 3, 0, 0, UIFaceSmallImg,
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID - 1 << 2);
			Soul.draw.drawCenterFrame(g, startx + 1 + UIPhotoBackImg.getWidth() / 2,
					starty + UIPhotoBackImg.getHeight() + 8, 40, 14, 0, 0, UINameImg,
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID - 1);
			Soul.draw.drawCenterFrame(g, startx + UIPhotoBackImg.getWidth() - m_ShakeArrow,
					starty + UIPhotoBackImg.getHeight() + 8, 7, 11, 0, 0, UIArrowLRImg, 1);
			Soul.draw.drawCenterFrame(g, startx + m_ShakeArrow, starty + UIPhotoBackImg.getHeight() + 8,
					7, 11, 0, 0, UIArrowLRImg, 0);
		} else if (m_MenuMagicState == 2) {
			this.drawHeroPanels(g);

			// The arrow rows follow drawHeroPanels: one hero sits in the middle slot, two heroes
			// are 40 pixels apart, three are 32 apart.
			if (this.m_SkillChoose.type == 2) {
				switch (m_Hero.size()) {
				case 1:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 18 + 32 * (m_WhoIndex + 1) + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + 32
							* (m_WhoIndex + 1) + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				case 2:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 32 + 40 * m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 32 + 40
							* m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				case 3:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 18 + 32 * m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + 32
							* m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				}
			} else if (this.m_SkillChoose.type == 3) {
				// this skill type targets every hero, so an arrow is drawn beside each of them
				switch (m_Hero.size()) {
				case 1:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 18 + 32 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + 32
							+ 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				case 2:
					for (int i = 0; i < 2; i++) {
						Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
								+ 18 + i * 64 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + i
								* 64 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					}
					break;
				case 3:
					for (int i = 0; i < 3; i++) {
						Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
								+ 18 + i * 32 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + i
								* 32 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					}
					break;
				}
			}
		}

		if (m_ShakeTips != 0 && m_MenuMagicState == 0) {
			Soul.draw.drawCenterFrame(g, startx + 1 + UIPhotoBackImg.getWidth() / 2,
					starty + UIPhotoBackImg.getHeight() + 20, 55, 9, 0, 0, UITip2Img, 0);
		}

		// at most four rows are visible; the selection bar stays on the last row while scrolling
		int buttonymodify = 0;
		// The selection bar stays on row 3 while the list scrolls.
		if (m_MagicIndex <= 3)
			buttonymodify = m_MagicIndex;
		else
			buttonymodify = 3;
		if (this.m_MenuMagicState == 0 || m_MenuMagicState == 3)
			Soul.draw.drawTL(g, basePos.x + 7, basePos.y + 23 + buttonymodify * 21, UISelectBarImg);
		else
			Soul.draw.drawFrame(g, basePos.x + 7 - 1, basePos.y + 23 + buttonymodify * 21,
					UISelectBarImg.getWidth() - offset + 1, 18, 0, 0, UISelectBarImg, 0);

		int limit = 0;
		if (m_Magic[m_HeroIndex].size() < 4)
			limit = m_Magic[m_HeroIndex].size();
		else
			limit = 4;
		for (int i = 0; i < limit; i++) {
			ESkill _skill;
			if (m_MagicIndex < 4)
				_skill = (ESkill) m_Magic[m_HeroIndex].elementAt(i);
			else
				_skill = (ESkill) m_Magic[m_HeroIndex].elementAt(i + m_MagicIndex - 3);
			Soul.draw.drawCenter(g, basePos.x + 36, basePos.y + 35 + i * 21, UISkillBarImg);
			Soul.draw.drawFrame(g, basePos.x + 4, basePos.y + 25 + i * 21, 56, 14, 0, 0, UISkillImg, _skill.id);
			if (m_MenuMagicState == 0 || m_MenuMagicState == 3) {
				Soul.draw.drawCenter(g, basePos.x + 76, basePos.y + 33 + i * 21, UIManaButtonImg);

				buf = Common.ChangetoFrame(_skill.mana * (100 + SkillUpdate.COSTSP * (_skill.rank - 1)) / 100);
				if (buf.length == 0)
					Soul.draw.drawFrame(g, basePos.x + 102, basePos.y + 28 + i * 21, 7, 10, 0, 0, UINumMenuImg, 0);
				else {
					for (int f = 0; f < buf.length; f++) {
						Soul.draw.drawFrame(g, basePos.x + 102 - f * 7, basePos.y + 28 + i * 21, 7, 10, 0, 0,
								UINumMenuImg, buf[f]);
					}
				}
			}
		}
	}

	public void ShowMagicDownNormal(Graphics g) {
		int startx = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int starty = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2;
		int skillkind = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).type;
		int skillrank = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank;

		// Types 0 and 1 get the blue bar and type frame 0, except skill ids 14 to 16, which get
		// red and frame 2. Types 2 and 3 get green and frame 1. The upgrade screens use the same
		// id range for frame 2.
		switch (skillkind) {
		case 0:
		case 1:
			if (((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id >= 14
					&& ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id <= 16) {
				g.setColor(248, 79, 5);
				g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15, 167, 16);

				Soul.draw.drawFrame(g, startx + 3, starty + UINormalBackImg.getHeight() / 2 + 16, 49, 14, 0, 0,
						UISkillTypeImg, 2);
			} else {
				g.setColor(5, 159, 248);
				g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15, 167, 16);

				Soul.draw.drawFrame(g, startx + 3, starty + UINormalBackImg.getHeight() / 2 + 16, 49, 14, 0, 0,
						UISkillTypeImg, 0);
			}
			break;
		case 2:
		case 3:
			g.setColor(111, 248, 10);
			g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15, 167, 16);

			Soul.draw.drawFrame(g, startx + 3, starty + UINormalBackImg.getHeight() / 2 + 16, 49, 14, 0, 0,
					UISkillTypeImg, 1);
			break;
		}

		Soul.draw
				.drawFrame(g, startx + 127, starty + UINormalBackImg.getHeight() / 2 + 16, 13, 14, 0, 0, UISkillRankImg,
						skillrank - 1);
		Soul.draw.drawTL(g, startx + 140, starty + UINormalBackImg.getHeight() / 2 + 16, UISkillLevelImg);

		g.setColor(225, 229, 202);
		g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15 + 16, 167, 50);

		String buf[] = null;
		if (m_Magic[m_HeroIndex].elementAt(m_MagicIndex) != null) {
			int offset = 0;
			g.setColor(65, 81, 111);
			g.setClip(startx, starty + UINormalBackImg.getHeight() / 2 + 15 + 21, 167, 45);
			buf = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).desc;
			// the description scrolls upwards and starts over once every line has passed
			for (int i = 0; i < buf.length; i++) {
				Common.DrawText(g, startx + 5, starty + UINormalBackImg.getHeight() / 2 + 15 + 66
						- 2 * m_CountLine + i * 21, buf[i], 20);
			}
			m_CountLine++;
			if (m_CountLine > buf.length * 25) {
				m_CountLine = 0;
			}
			g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);


			// The upgrade button shows only below rank 4, where '*' works, and blinks while
			// m_ShakeTips < 8, which is 8 of 11 updates. Button 1 shows only for types 2 and 3,
			// the types confirm accepts.
			if (m_MenuMagicState == 0)
				if (skillkind == 2 || skillkind == 3) {
					if (skillrank < 4) {
						if (m_ShakeTips < 8) ShowButtonMid(g, 1);
					}
					ShowButtonLR(g, 1);
				} else {
					if (skillrank < 4) {
						if (m_ShakeTips < 8) ShowButtonMid(g, 1);
					}
				}

		}
		ShowButtonLR(g, 0);
	}

	public void ShowEUp(Graphics g)
	{
		int x,y;
		
		x = (EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		y = (EDef.screenHeight-UINormalBackImg.getHeight())/2+6+13;
		
		//upgrade count
		Soul.draw.drawFrame(g, x,y-14, 29, 13, 0, 0, UIInfo2Img, 2);
		Soul.draw.drawTL(g, x+90,y-12, UIUpgradeImg);
 		int Num[];
		if ((Num=Common.ChangetoFrame(gameStage.m_Hero.m_Upgrade)).length!=0)
 		{
 			for (int i=0; i<Num.length; i++)
 			{
 				Soul.draw.drawFrame(g, x+90-10-i*7,y-12, 7, 10, 0, 0, UINumMenuImg, Num[i]);
 			}
 			
 		}else
 		{
 			Soul.draw.drawFrame(g, x+90-10,y-12, 7, 10, 0, 0, UINumMenuImg, 0);
 		}
 		
		
		Soul.draw.drawTL(g, x,y, UIPhotoBackImg);
		Soul.draw.drawFrame(g, x+3,y-3+UIPhotoBackImg.getHeight()-UIFaceSmallImg.getHeight()/3, UIFaceSmallImg.getWidth()/4, UIFaceSmallImg.getHeight()/3, 0, 0, UIFaceSmallImg, (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID-1)*4);
		Soul.draw.drawCenterFrame(g, x+1+UIPhotoBackImg.getWidth() / 2,y+UIPhotoBackImg.getHeight()+8, 40, 14, 0, 0, UINameImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID - 1);
		if (m_MenuEquiptState==0){
		Soul.draw.drawCenterFrame(g, x+UIPhotoBackImg.getWidth()-m_ShakeArrow,y+UIPhotoBackImg.getHeight()+8, 7, 11, 0, 0, UIArrowLRImg, 1);
		Soul.draw.drawCenterFrame(g, x+m_ShakeArrow,y+UIPhotoBackImg.getHeight()+8, 7, 11, 0, 0, UIArrowLRImg, 0);
		}
		if (m_ShakeTips!=0 && m_MenuEquiptState==0)
		{
			Soul.draw.drawCenterFrame(g, x+1+UIPhotoBackImg.getWidth() / 2,y+UIPhotoBackImg.getHeight()+20, 55, 9, 0, 0, UITip2Img, 0);
		}
		Soul.draw.drawTL(g, x+69,y+4, UIEIconImg);
		
		//selection mark on the current equipment slot
		if(m_MenuEquiptState==0){
		Soul.draw.drawTL(g, x+54+m_ShakeArrow,y+5+15*m_EquiptIndex, UIMark2Img);
		}
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x+89,y);
		// The frame bases differ per hero and slot, the same ones ShowSellUp uses.
		if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex]!=null)
		{
			switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
			{
			case 1:
				switch(m_EquiptIndex)
				{
				case 0:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIWeaponHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-27);
				
					break;
					
				case 1:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIBodyHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-180);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIHeadHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-162);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UICloveHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-198);
					break;
				case 4:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIShoesHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-216);
					break;
				case 5:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIRingImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-234);
					break;
				}
				break;
				
			case 2:
				switch(m_EquiptIndex)
				{
				case 0:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIWeaponFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-70);
					
					break;
					
				case 1:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIBodyFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-186);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIHeadFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-168);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UICloveFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-204);
					break;
				case 4:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIShoesFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-222);
					break;
				case 5:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIRingImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-234);
					break;
				}
				break;
				
			case 3:
				switch(m_EquiptIndex)
				{
				case 0:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIWeaponSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-116);
					
					break;
					
				case 1:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIBodySisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-192);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIHeadSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-174);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UICloveSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-210);
					break;
				case 4:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIShoesSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-228);
					break;
				case 5:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIRingImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-234);
					break;
				}
				break;
			}
			
			Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() - 15,(y+10+13), 22, 10, 0, 0, UITypeImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.type);
			
			//equipment level
			if ((Num=Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.level)).length!=0)
	 		{
				Soul.draw.drawTL(g, x+91, y+10+10, UILvImg);
 				for (int i=Num.length-1; i>=0; i--)
 				{
 					Soul.draw.drawFrame(g, x+91+21+(5)*(Num.length-1-i),y+10+10, 5, 7, 0, 0, UINumBattleImg, Num[i]);
 				}
 				
 			}
			int ProInnerHeight=0;
			
			//equipment properties
			for (int i=0; i<((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.ee.length; i++)
			{
				if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.ee[i]!=0){
					int tList[]=Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.ee[i]);
					Soul.draw.drawFrame(g, x+91,y+20+10+ProInnerHeight*11, 26, 9, 0, 0, UIProImg, i);
					for (int j=tList.length-1; j>=0; j--)
					{
						Soul.draw.drawFrame(g, x+91+27+(tList.length-1-j)*7,y+20+10+ProInnerHeight*11, 7, 10, 0, 0, UINumMenuImg,tList[j]);
					}
					ProInnerHeight+=1;
				}
			}
			
		}else
		{
			g.setColor(254, 162, 1);
			Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth() / 2, (y+15), "未");
			Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth() / 2, (y+35), "装");
			Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth() / 2, (y+55), "备");
		}
		
	}

	public void ShowEDownNormal(Graphics g)
	{
		int x,y;
		
		x = (EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		y = (EDef.screenHeight-UINormalBackImg.getHeight())/2;
		g.setColor(225, 229, 202);
		g.fillRect(x, (y+UINormalBackImg.getHeight()/2+15), 167,66);
		if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex]!=null)
		{
			g.setColor(65, 81, 111);
			g.setClip(x, (y+UINormalBackImg.getHeight()/2+15), 167,66);
			int Lines=((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.desc.length;
			//scroll the description upward inside the clipped box
			for (int k=0; k<((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.desc.length; k++)
			{
			
				Common.DrawText(g, x+5,  (y+UINormalBackImg.getHeight()/2+15+66-2*m_CountLine+k*21),((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.desc[k], 20);

			}
			m_CountLine+=1;
			if (m_CountLine>Lines*25)
			{
				m_CountLine=0;
				
				
			}
			g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
			// The upgrade button shows only for the weapon slot with eq 0, the same test the '*'
			// key makes.
			if (m_EquiptIndex==0)
			{
				if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.eq==0)
				{
					if (m_ShakeTips<8)
					{
					ShowButtonMid(g,0);
					}
					ShowButtonLR(g,3);
					
				}else
				{
					
					ShowButtonLR(g,3);
				}
			}else
			{
				ShowButtonLR(g,3);
			}
		}else
		{
			
			ShowButtonLR(g,3);
		}
		ShowButtonLR(g,0);
	}		

	public void ShowEDownChange(Graphics g)
	{
		int baseX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int baseY = EDef.screenHeight / 2 + 10;
		EPoint CharacterDot = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 10,
				EDef.screenHeight / 2 - 10);
		// The cursor row clamps at 3 while the list scrolls, as in the other four-row lists.
		int equipNum = m_index > 3 ? 3 : m_index;
		Soul.draw.drawTL(g, baseX + 64 + m_ShakeArrow, baseY + 5 + equipNum * 20, UIMark3Img);
		g.setColor(50, 73, 100);
		g.drawLine(CharacterDot.x + 7 - 7, CharacterDot.y + 35, CharacterDot.x + 7 - 7, CharacterDot.y + 23
				+ 64);
		g.setColor(176, 176, 176);
		g.drawLine(CharacterDot.x + 7 - 6, CharacterDot.y + 35, CharacterDot.x + 7 - 6, CharacterDot.y + 23
				+ 64);
		int EquipTotal = 0;
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, baseX + 89, baseY);
		switch (((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID)
		{
			case 1:
			{
				switch (m_EquiptIndex)
				{
					case 0:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIWeaponHeroImg, itm.m_Item.id - 27);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIWeaponHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.id - 27);
					}
						break;
					case 1:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIBodyHeroImg, itm.m_Item.id - 180);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIBodyHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.id - 180);
					}
						break;
					case 2:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIHeadHeroImg, itm.m_Item.id - 162);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIHeadHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.id - 162);
					}
						break;
					case 3:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UICloveHeroImg, itm.m_Item.id - 198);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UICloveHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.id - 198);
					}
						break;
					case 4:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIShoesHeroImg, itm.m_Item.id - 216);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIShoesHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.id - 216);
					}
						break;
					case 5:
					{
						int equipmentCount = 0;
						if (gameStage.m_ItemMgr.m_ItemJewelry.size() < 4)
						{
							equipmentCount = gameStage.m_ItemMgr.m_ItemJewelry.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = gameStage.m_ItemMgr.m_ItemJewelry.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIRingImg, itm.m_Item.id - 234);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIRingImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
										.elementAt(m_index)).m_Item.id - 234);
					}
						break;
					default:
						break;
				}
			}
				break;
			case 2:
			{
				switch (m_EquiptIndex)
				{
					case 0:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIWeaponFemaleImg, itm.m_Item.id - 70);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIWeaponFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.id - 70);
					}
						break;
					case 1:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIBodyFemaleImg, itm.m_Item.id - 186);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIBodyFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.id - 186);
					}
						break;
					case 2:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIHeadFemaleImg, itm.m_Item.id - 168);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIHeadFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.id - 168);
					}
						break;
					case 3:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UICloveFemaleImg, itm.m_Item.id - 204);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UICloveFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.id - 204);
					}
						break;
					case 4:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIShoesFemaleImg, itm.m_Item.id - 222);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIShoesFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.id - 222);
					}
						break;
					case 5:
					{
						int equipmentCount = 0;
						if (gameStage.m_ItemMgr.m_ItemJewelry.size() < 4)
						{
							equipmentCount = gameStage.m_ItemMgr.m_ItemJewelry.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = gameStage.m_ItemMgr.m_ItemJewelry.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIRingImg, itm.m_Item.id - 234);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIRingImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
										.elementAt(m_index)).m_Item.id - 234);
					}
						break;
					default:
						break;
				}
			}
				break;
			case 3:
			{
				switch (m_EquiptIndex)
				{
					case 0:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIWeaponSisterImg, itm.m_Item.id - 116);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIWeaponSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.id - 116);
					}
						break;
					case 1:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIBodySisterImg, itm.m_Item.id - 192);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIBodySisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.id - 192);
					}
						break;
					case 2:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIHeadSisterImg, itm.m_Item.id - 174);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIHeadSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.id - 174);
					}
						break;
					case 3:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UICloveSisterImg, itm.m_Item.id - 210);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UICloveSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.id - 210);
					}
						break;
					case 4:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIShoesSisterImg, itm.m_Item.id - 228);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIShoesSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.id - 228);
					}
						break;
					case 5:
					{
						int equipmentCount = 0;
						if (gameStage.m_ItemMgr.m_ItemJewelry.size() < 4)
						{
							equipmentCount = gameStage.m_ItemMgr.m_ItemJewelry.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = gameStage.m_ItemMgr.m_ItemJewelry.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIRingImg, itm.m_Item.id - 234);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIRingImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
										.elementAt(m_index)).m_Item.id - 234);
					}
						break;
					default:
						break;
				}
			}
				break;
			default:
				break;
		}
		switch (m_EquiptIndex)
		{
			case 0:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
								.elementAt(m_index)).m_Item.type);
				
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					// A level above the hero's LV uses the red Lv image; UpdateEquiptChange
					// refuses such an item.
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 1:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 2:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 3:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 4:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
							.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 5:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
						.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
								.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			default:
				break;
		}
		if (m_index > 3)
		{
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 25 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg,
					0);
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 22, 11, 7, 0, 0, UIUpdownImg, 0);
		}
		if (EquipTotal > 4 && m_index != EquipTotal - 1)
		{
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 93 + m_ShakeArrow, 11, 7, 0, 0,
					UIUpdownImg, 1);
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 96, 11, 7, 0, 0, UIUpdownImg, 1);
		}
	}

    public void ShowMenuEquipt( Graphics g )
	{
		//menu装备界面
		switch(m_MenuEquiptState)
		{
			case 0:
			{
				ShowEUp(g);
				ShowEDownNormal(g);				
			}
			break;
			case 1:
			{
				ShowEUp(g);
				ShowEDownChange(g);
			}
			break;
			// A warning redraws the step it came from, slot choice (0) or item change (1), with
			// the warning on top.
			case 3:		//检测不可装备
			{
				if( m_LastEquiptState == 0 )
				{
					ShowEUp(g);
					ShowEDownNormal(g);	
					this.ShowWarning(g);
				}
				else if( m_LastEquiptState == 1 )
				{
					ShowEUp( g );
					ShowEDownChange( g );
					this.ShowWarning( g );
				}
			}
			break;
		}
	}

	/**
	 * Small hero panels for target choice on the item and skill pages: face, current and total HP
	 * and SP, and one rotating debuff icon. One hero sits at y+32, two at y+15 and y+55, and three
	 * are 32 pixels apart.
	 */
	private void drawHeroPanels(Graphics g)
    {

		g.setColor(65,81,111);
		int x = (EDef.screenWidth - this.UINormalBackImg.getWidth())/2 + 10 - 2;
		int y = (EDef.screenHeight - this.UINormalBackImg.getHeight())/2 + 20;
		switch (this.m_Hero.size())
		{
			case 1:
				g.fillRect( x, y + 32, 45, 30);
				GameObject hero = (GameObject)this.m_Hero.elementAt(0);
				// At m_CountUse 2, the update on which the effect is applied, the face and debuff
				// of the affected hero are skipped, so the face blinks once.
				if( this.m_CountUse != 2 )
				{
					//判断这个人物在没死的情况下显示 
					if( hero.HP_Now > 0 )
                    {
						Soul.draw.drawFrame( g,  x, y + 32, 45, 30, 0, 0, this.UIFaceImg, 0);
                    }
					else
                    {
						Soul.draw.drawFrame( g,  x, y + 32, 45, 30, 0, 0, this.UIFaceGrayImg, 0);
                    }				
					
					if( hero.HeroDebuf.size() != 0 )
                    {
	 	                if( this.m_CountDebuf == 9 )
	 	                {
	 	                	this.m_CountDebuf = 0;
			 	            this.m_DebufIndex++;
	 	                }
						
						if( this.m_DebufIndex > hero.HeroDebuf.size() -1)
							this.m_DebufIndex = 0;
						Buf temp = (Buf)hero.HeroDebuf.elementAt( this.m_DebufIndex );
						Soul.draw.drawFrame( g,  x, y + 32, 13, 13, 0, 0, this.UIDebufImg, temp.m_Buf-3);
						this.m_CountDebuf++;
                    }
				}

				//显示1号英雄 
				int[] hp = Common.ChangetoFrame( hero.HP_Total ) ;//当前角色的血量
				int[] mp = Common.ChangetoFrame( hero.SP_Total ) ;//当前角色的魔力

				//当前血量，为空时显示 0
				if( hero.m_HPR.length == 0 )
				{
					// The current values come from m_HPR and m_SPR, already split into digits, and
					// are right-aligned before the slash. The totals are left-aligned after it.
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 32 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);
				}
				else
				{
					for( int m = 0; m < hero.m_HPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 32 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_HPR[m]);
					}
				}
	
				for ( int m = hp.length-1 ; m >= 0; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5*( hp.length - 1 - m) + 2, y + 32 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hp[m]);
				}

				//血量的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 32 + 15 - 4, this.UISlash2Img);

				if( hero.m_SPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 32 + 15 + 10 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);				
				}
				else
				{
					for( int m = 0; m < hero.m_SPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 32 + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_SPR[m]);				
					}
				}
				for ( int m = mp.length-1 ; m >= 0 ; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5 * (  mp.length - 1 - m ) + 2, y + 32 + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, mp[m]);
				}
                
				//mp的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 32 + 10 + 15 - 4, this.UISlash2Img);
				break;
            case 2:
               for( int i = 0 ; i< 2 ; i++ )
               {
                    g.fillRect( x, y + 15 + 40*i, 45, 30);
				    hero = (GameObject)this.m_Hero.elementAt(i);
				    if( i!= this.m_HeroIndex || this.m_CountUse != 2 )
                    {
                        //判断这个人物在没死的情况下显示 
                        if( hero.HP_Now > 0 )
                        {
                            Soul.draw.drawFrame( g,  x, y + 15 + 40 * i, 45, 30, 0, 0, this.UIFaceImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }
                        else
                        {
                            Soul.draw.drawFrame( g,  x, y + 15 + 40 * i, 45, 30, 0, 0, this.UIFaceGrayImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }

					//显示debuf
					if( hero.HeroDebuf.size() != 0 )
                    {
	  	                if( this.m_CountDebuf == 9 )
	  	                    {
	  	                    	this.m_CountDebuf = 0;
				            this.m_DebufIndex++;
	  	                }
						
						if( this.m_DebufIndex > hero.HeroDebuf.size() -1)
							this.m_DebufIndex = 0;
						Buf temp = (Buf)hero.HeroDebuf.elementAt( this.m_DebufIndex );
						Soul.draw.drawFrame( g,  x, y + 15 + 40 * i, 13, 13, 0, 0, this.UIDebufImg, temp.m_Buf-3);
						this.m_CountDebuf++;
                    }

                }

				//显示第 i 个英雄的数值
				hp = Common.ChangetoFrame( hero.HP_Total ) ;//当前角色的血量
				mp = Common.ChangetoFrame( hero.SP_Total ) ;//当前角色的魔力

				//当前血量，为空时显示 0
				if( hero.m_HPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 15 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);
				}
				else
				{
					for( int m = 0; m < hero.m_HPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 15 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_HPR[m]);
					}
				}
	
				for ( int m = hp.length-1 ; m >= 0; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5*( hp.length - 1 - m) + 2, y + 15 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hp[m]);
				}				

				//血量的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 15 + 40 * i + 15 - 4, this.UISlash2Img);

				if( hero.m_SPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 15 + 40 * i + 15 - 4 + 10, 5, 7, 0, 0, this.UINumBattleImg, 0);				
				}
				else
				{
					for( int m = 0; m < hero.m_SPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 15 + 10 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_SPR[m]);				
					}
				}

				for ( int m = mp.length-1 ; m >= 0 ; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 + 8 + 5 * (  mp.length - 1 - m ) + 2, y + 15 + 10 + 40 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, mp[m]);
				}
                
				//mp的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 15 + 10 + 40 * i + 15 - 4, this.UISlash2Img);
               }
               break;
           case 3:
               for( int i = 0 ; i< 3 ; i++ )
               {
                    g.fillRect( x, y  + 32 * i, 45, 30);
				    hero = (GameObject)this.m_Hero.elementAt(i);
				    if( i!= this.m_HeroIndex || this.m_CountUse != 2 )
                    {
                        //判断这个人物在没死的情况下显示 
                        if( hero.HP_Now > 0 )
                        {
                            Soul.draw.drawFrame( g,  x, y  + 32 * i, 45, 30, 0, 0, this.UIFaceImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }
                        else
                        {
                            Soul.draw.drawFrame( g,  x, y  + 32 * i, 45, 30, 0, 0, this.UIFaceGrayImg, ((GameObject)this.m_Hero.elementAt(i)).m_HeroID-1);
                        }

					//显示debuf
					if( hero.HeroDebuf.size() != 0 )
                    {
		  	               if( this.m_CountDebuf == 9 )
		  	                {
		  	                	this.m_CountDebuf = 0;
					            this.m_DebufIndex++;
		  	                }
                         
						
						if( this.m_DebufIndex > hero.HeroDebuf.size() -1)
							this.m_DebufIndex = 0;
						Buf temp = (Buf)hero.HeroDebuf.elementAt( this.m_DebufIndex );
						Soul.draw.drawFrame( g,  x, y  + 32 * i, 13, 13, 0, 0, this.UIDebufImg, temp.m_Buf-3);
						this.m_CountDebuf++;
                     }
					} 

				//显示第 i 个英雄的数值
				hp = Common.ChangetoFrame( hero.HP_Total ) ;//当前角色的血量
				mp = Common.ChangetoFrame( hero.SP_Total ) ;//当前角色的魔力

				//当前血量，为空时显示 0
				if( hero.m_HPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y + 15 + 32 * i - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);
				}
				else
				{
					for( int m = 0; m < hero.m_HPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y + 32 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_HPR[m]);
					}
				}
	
				for ( int m = hp.length-1 ; m >= 0; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 8 + 30 + 5*( hp.length - 1 - m) + 2, y + 32 * i + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hp[m]);
				}

				//血量的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y  + 32 * i + 15 - 4, this.UISlash2Img);

				if( hero.m_SPR.length == 0 )
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 - 5 + 2, y  + 32 * i + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, 0);				
				}
				else
				{
					for( int m = 0; m < hero.m_SPR.length ; m++ )
					{
						Soul.draw.drawFrame(g,  x + 46 + 30 - 5 - 5 * m + 2, y  + 32 * i + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, hero.m_SPR[m]);				
					}
				}

				for ( int m = mp.length-1 ; m >= 0 ; m--)
				{
					Soul.draw.drawFrame(g,  x + 46 + 30 + 8 + 5 * (  mp.length - 1 - m ) + 2, y  + 32 * i + 10 + 15 - 4, 5, 7, 0, 0, this.UINumBattleImg, mp[m]);
				}
                
				//mp的斜线
				Soul.draw.drawTL( g,  x + 46 + 30 + 3, y + 32 * i + 10 + 15 - 4, this.UISlash2Img);
               }
               break;
         }
     }

	//显示道具菜单
	public void ShowMenuItem(Graphics g)
	{
		int panelLeft = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int panelTop = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2;
		int MiddleLineY = EDef.screenHeight / 2 + 13;
		
		//技能列表背景图
		int offsetW = m_MenuItemState == 1 ? 52 : 0;
		// During target choice the list moves 52 pixels right to make room for the hero panels, as
		// on the skill page.
		EPoint position = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 58 + 8 + offsetW - 2, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2);
		
		//标签背景框
		for(int iI = 0; iI < 3; iI++)
		{
			Soul.draw.drawCenterFrame(g, position.x - offsetW + 45 + iI * 27 - 4, position.y + 12, 26, 13, 0, 0, UIListImg, 1);
			Soul.draw.drawCenterFrame(g, position.x - offsetW + 45 + m_TagIndex * 27 - 4, position.y + 12, 26, 13, 0, 0, UIListImg, 0);
		}
		
		//物品标签
		for(int iI = 0; iI < 3; iI++)
		{
			if(iI == 2)
				Soul.draw.drawTL(g, position.x - offsetW + 44 + iI * 27 - 10 - 5, position.y + 12 - 5, UIItemTagImg);
			else
				Soul.draw.drawCenterFrame(g, position.x - offsetW + 44 + iI * 27 - 4, position.y + 12, 23, 11, 0, 0, UISkillTagImg, 2 - iI);
		}
		
		//选择条框
		int nFrame = gameStage.m_Hero.m_ItemIndex > 3 ? 3 : gameStage.m_Hero.m_ItemIndex;
		if(m_MenuItemState == 0)
			Soul.draw.drawTL(g, position.x + 7, position.y + 23 + nFrame * 21, UISelectBarImg);
		else
			Soul.draw.drawFrame(g, position.x + 7 - 1, position.y + 23 + nFrame * 21, UISelectBarImg.getWidth() - offsetW + 1, 18, 0, 0, UISelectBarImg, 0);
		
		//中间的列表分隔线
		g.setColor(0x32, 0x49, 0x64);
		g.drawLine(position.x + 7 - 7, position.y + 35, position.x + 7 - 7, position.y + 23 + 64);
		g.setColor(0xB0, 0xB0, 0xB0);
		g.drawLine(position.x + 7 - 6, position.y + 35, position.x + 7 - 6, position.y + 23 + 64);
		
		int iConNum = 0;
		switch(m_TagIndex)
		{
		//恢复道具
		case 0:
			iConNum = gameStage.m_ItemMgr.m_ItemHeal.size();
			int iMin = (gameStage.m_ItemMgr.m_ItemHeal.size() < 4 ? 0 : iConNum - 4);
			for(int i = iConNum - 1; i >= iMin; i--)
			{
				ItemUnit itemUnit = null;
				if(gameStage.m_Hero.m_ItemIndex < 4)
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(i);
				else
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(i - gameStage.m_Hero.m_ItemIndex + 3);
					
				Soul.draw.drawCenter(g, position.x + 36, position.y + 35 + 21 * (iConNum - 1 - i), UISkillBarImg);
				Soul.draw.drawFrame(g, position.x + 4, position.y + 25 + 21 * (iConNum - 1 - i), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
				//数量显示
				if(m_MenuItemState == 0)
				{
					Soul.draw.drawCenter(g, position.x + 76, position.y + 33 + 21 * (iConNum - 1 - i), UINumButtonImg);
					
					int[] iChangeNum = Common.ChangetoFrame(itemUnit.m_Count);
					if(iChangeNum.length == 0)
						Soul.draw.drawFrame(g, position.x + 102, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, 0);
					else
					{
						for(int k = 0; k < iChangeNum.length; k++)
							Soul.draw.drawFrame(g, position.x + 102 - k * 7, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, iChangeNum[k]);
					}								
				}
			}
			break;
		case 1:
			iConNum = gameStage.m_ItemMgr.m_ItemBuf.size();
			iMin = (gameStage.m_ItemMgr.m_ItemBuf.size() < 4 ? 0 : iConNum - 4);
			for(int i = iConNum - 1; i >= iMin; i--)
			{
				ItemUnit itemUnit = null;
				if(gameStage.m_Hero.m_ItemIndex < 4)
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(i);
				else
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(i - gameStage.m_Hero.m_ItemIndex + 3);
					
				Soul.draw.drawCenter(g, position.x + 36, position.y + 35 + 21 * (iConNum - 1 - i), UISkillBarImg);
				Soul.draw.drawFrame(g, position.x + 4, position.y + 25 + 21 * (iConNum - 1 - i), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
				
				//数量
				if(m_MenuItemState == 0)
				{
					Soul.draw.drawCenter(g, position.x + 76, position.y + 33 + 21 * (iConNum - 1 - i), UINumButtonImg);
					
					int[] iChangeNum = Common.ChangetoFrame(itemUnit.m_Count);
					if(iChangeNum.length == 0)
						Soul.draw.drawFrame(g, position.x + 102, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, 0);
					else
					{
						for(int k = 0; k < iChangeNum.length; k++)
							Soul.draw.drawFrame(g, position.x + 102 - k * 7, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, iChangeNum[k]);
					}
				}
			}
			break;
		case 2:
			iConNum = gameStage.m_ItemMgr.m_ItemCollection.size();
			iMin = (gameStage.m_ItemMgr.m_ItemCollection.size() < 4 ? 0 : iConNum - 4);
			for(int i = iConNum - 1; i >= iMin; i--)
			{
				ItemUnit itemUnit = null;
				if(gameStage.m_Hero.m_ItemIndex < 4)
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(i);
				else
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(i - gameStage.m_Hero.m_ItemIndex + 3);
					
				Soul.draw.drawCenter(g, position.x + 36, position.y + 35 + 21 * (iConNum - 1 - i), UISkillBarImg);
				Soul.draw.drawFrame(g, position.x + 4, position.y + 25 + 21 * (iConNum - 1 - i), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
				
				//数量
				if(m_MenuItemState == 0)
				{
					Soul.draw.drawCenter(g, position.x + 76, position.y + 33 + 21 * (iConNum - 1 - i), UINumButtonImg);
					
					int[] iChangeNum = Common.ChangetoFrame(itemUnit.m_Count);
					if(iChangeNum.length == 0)
						Soul.draw.drawFrame(g, position.x + 102, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, 0);
					else
					{
						for(int k = 0; k < iChangeNum.length; k++)
							Soul.draw.drawFrame(g, position.x + 102 - k * 7, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, iChangeNum[k]);
					}
				}
			}
			break;
		}
		
		
		
		//箭头显示
		if(m_MenuItemState == 0)
		{
			int iIndex = gameStage.m_Hero.m_ItemIndex;
			if(iIndex > 3)
			{
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 25 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 25 - 3, 11, 7, 0, 0, UIUpdownImg, 0);
			}
			if(iConNum > 4 && iIndex != iConNum - 1)
			{
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 93 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 93 + 3, 11, 7, 0, 0, UIUpdownImg, 1);
			}
			
			//使用
			ShowButtonMid(g, 2);
		}
		else
		{
			//英雄切换箭头
			if(gameStage.m_Hero.m_SkillEffect != 6 && gameStage.m_Hero.m_SkillEffect != 2 && gameStage.m_Hero.m_SkillEffect != 4)
			{
				switch(m_Hero.size())
				{
				case 1:

					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 18 + 32, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 18 + 32, 7, 11, 0, 0, UIArrowLRImg, 0);			
					
					break;
				case 2:
				
					for(int iI = 0; iI < 2; iI++)
					{
						Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 18 + iI * (32 + 32), 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 18 + iI * 64, 7, 11, 0, 0, UIArrowLRImg, 0);	
					}
					break;
				case 3:
				
					for(int iI = 0; iI < 3; iI++)
					{
						Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 18 + iI * 32, 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 18 + iI * 32, 7, 11, 0, 0, UIArrowLRImg, 0);	
					}
					break;
				default:
					break;
				}
				
			}
			else
			{
				// For m_SkillEffect 6, 2 and 4, one arrow follows m_HeroIndex, which up and down
				// move. Other effects point at every hero.
				switch(m_Hero.size())
				{
				case 1:

					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 12 + 18 + (m_HeroIndex + 1) * 32, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 12 + 18 + (m_HeroIndex + 1) * 32, 7, 11, 0, 0, UIArrowLRImg, 0);			
					
					break;
				case 2:
				
					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 12 + 32 + m_HeroIndex * 40, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 12 + 32 + m_HeroIndex * 40, 7, 11, 0, 0, UIArrowLRImg, 0);	
					
					break;
				case 3:
				
					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 12 + 18 + m_HeroIndex * 32, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 12 + 18 + m_HeroIndex * 32, 7, 11, 0, 0, UIArrowLRImg, 0);	
					
					break;
				default:
					break;
				}
				
			}
		}
		
		if(m_MenuItemState == 1)
		{
			//英雄
			drawHeroPanels(g);
		}
		
		//显示金币
		Soul.draw.drawFrame(g, panelLeft, panelTop + 7, 29, 13, 0, 0, UIInfo2Img, 0);
		Soul.draw.drawTL(g, panelLeft + 75, panelTop + 9, UIGoldImg);
		
		int[] iChangeNum = Common.ChangetoFrame(gameStage.m_Hero.m_Gold);
		if(iChangeNum.length == 0)
			Soul.draw.drawFrame(g, panelLeft + 75 - 10, panelTop + 9, 7, 10, 0, 0, UINumMenuImg, 0);
		else
		{
			for(int j = 0; j < iChangeNum.length; j++)
				Soul.draw.drawFrame(g, panelLeft + 75 - 10 - j * 7, panelTop + 9, 7, 10, 0, 0, UINumMenuImg, iChangeNum[j]);
		}
		
		//显示物品介绍
		g.setColor(0xE1, 0xE5, 0xCA);
		g.fillRect(panelLeft, MiddleLineY, 167, 66);
		
		int iLength = 0;
		int iCount = 0;
		g.setColor(0x41, 0x51, 0x6F);
		g.setClip(panelLeft, MiddleLineY, 167, 66);
		switch(m_TagIndex)
		{
		//恢复类型道具
		case 0:
			iLength = gameStage.m_ItemMgr.m_ItemHeal.size();
			if(iLength != 0)
			{
				iCount = ((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length;
				for(int iI = 0; iI < ((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; iI++)
					Common.DrawText(g, panelLeft + 5, MiddleLineY + 66 - m_CountLine * 2 + iI * 21, ((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[iI], 20);
				
				//提示
				if(m_MenuItemState == 0)
				{
					switch(((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.use)
					{
					//可以使用
					case 0:	
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 0);
						break;
						
					//物品类型错误
					case 4:
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 1);
						break;
					}
				}
			}
			break;
		case 1:
			iLength = gameStage.m_ItemMgr.m_ItemBuf.size();
			if(iLength != 0)
			{
				iCount = ((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length;
				for(int iI = 0; iI < ((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; iI++)
					Common.DrawText(g, panelLeft + 5, MiddleLineY + 66 - m_CountLine * 2 + iI * 21, ((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[iI], 20);
				
				//提示
				if(m_MenuItemState == 0)
				{
					switch(((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.use)
					{
					//可以使用
					case 0:	
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 0);
						break;
						
					//物品类型错误
					case 4:
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 1);
						break;
					}
				}
			}
			break;
		case 2:
			iLength = gameStage.m_ItemMgr.m_ItemCollection.size();
			if(iLength != 0)
			{
				iCount = ((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length;
				for(int iI = 0; iI < ((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; iI++)
					Common.DrawText(g, panelLeft + 5, MiddleLineY + 66 - m_CountLine * 2 + iI * 21, ((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[iI], 20);
				
				//提示
				if(m_MenuItemState == 0)
				{
					switch(((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.use)
					{
					//可以使用
					case 0:	
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 0);
						break;
						
					//物品类型错误
					case 4:
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 1);
						break;
					}
				}
			}
			break;
		}
		// The item description restarts after lines*20 paints, sooner than the 25 used on the
		// other pages.
		m_CountLine++;
		if(m_CountLine > iCount * 20)
			m_CountLine = 0;
		
		g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
		
		//按钮
		ShowButtonLR(g, 0);
		ShowButtonLR(g, 1);
	}

	//显示任务菜单
	public void ShowMenuQuest(Graphics g)
	{
		int panelLeft = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int panelTop = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2;
		
		//进行中标签
		Soul.draw.drawFrame(g, panelLeft, panelTop + 20, 53, 14, 0, 0, UITaskImg, 0);
		
		//进行中分隔线
		g.setColor(0x32, 0x49, 0x64);
		g.drawLine(panelLeft, panelTop + 35, panelLeft + 164, panelTop + 35);
		g.setColor(0xB0, 0xB0, 0xB0);
		g.drawLine(panelLeft, panelTop + 35 + 1, panelLeft + 164, panelTop + 35 + 1);
		g.drawLine(panelLeft, panelTop + 35 + 2, panelLeft + 164, panelTop + 35 + 2);
		
		//任务名称
		int iRow = 0;
		// The names of quests in progress stack 22 pixels apart across all quests; quests without
		// a name are skipped.
		for(int iI = 0; iI < gameStage.m_Quest.m_QuestsNow.size(); iI++)
		{
			String[] sTaskName = ((Quest)gameStage.m_Quest.m_QuestsNow.elementAt(iI)).m_Task.getTaskName();
			if(sTaskName == null)
			{
				continue;
			}
			for(int iJ = 0; iJ < sTaskName.length; iJ++)
			{
				g.setColor(255, 255, 255);
				EDialogRender.render(g, panelLeft + 7, panelTop + 28 + 14 + iRow * 22, sTaskName[iJ], 20);
				iRow++;
			}
		}
		
		//已完成标签
		Soul.draw.drawFrame(g, panelLeft, panelTop + 90, 53, 14, 0, 0, UITaskImg, 1);
		
		//已完成分隔线
		g.setColor(0x32, 0x49, 0x64);
		g.drawLine(panelLeft, panelTop + 105, panelLeft + 164, panelTop + 105);
		g.setColor(0xB0, 0xB0, 0xB0);
		g.drawLine(panelLeft, panelTop + 105 + 1, panelLeft + 164, panelTop + 105 + 1);
		g.drawLine(panelLeft, panelTop + 105 + 2, panelLeft + 164, panelTop + 105 + 2);
		
		
		
		
		ShowButtonLR(g, 0);
	}

  // //////
  // 存档
  // /////
  public void ShowSystemSave(Graphics g) {
    int SaveX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 10 - 2;
    int SaveY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 15;
    String CurrentMap = "";
    Soul.draw.drawCenterFrame(g, EDef.screenWidth / 2, SaveY - 2, 48, 12, 0, 0,
        UISystem, m_index);
    for (int i = 0; i < 4; i++) {
      g.setColor(50, 73, 100);
      g.drawLine(SaveX, SaveY + 5 + i * 50, SaveX + 160, SaveY + 5 + i * 50);
      g.setColor(176, 176, 176);
      g.drawLine(SaveX, SaveY + 6 + i * 50, SaveX + 160, SaveY + 6 + i * 50);
      g.drawLine(SaveX, SaveY + 7 + i * 50, SaveX + 160, SaveY + 7 + i * 50);
    }
    // There are three save slots; a map index of -1 shows the no-record text.
    for (int i = 0; i < 3; i++) {
      // 存档时间
      String SaveTime = Soul.m_Time[i];
      if (Soul.m_Time[i].compareTo("") == 0) {
        SaveTime = "<存档" + (i + 1) + ">";
      }
      if (Soul.m_MapIndex[i] == -1) {
        CurrentMap = "暂无存档记录";
      } else {
        CurrentMap = gameStage.m_GameData.MapName[Soul.m_MapIndex[i]];
      }
      g.setColor(15, 15, 15);
      Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, SaveY + 7 + 1 + i * 50, // 存档时间
          SaveTime);
      Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, SaveY + 25 + 7 + 1 + i * 50, // 当前地图
          CurrentMap);
      g.setColor(254, 254, 254);
      Common.DrawTextCenter(g, EDef.screenWidth / 2, SaveY + 7 + i * 50, // 存档时间
          SaveTime);
      Common.DrawTextCenter(g, EDef.screenWidth / 2, SaveY + 25 + 7 + i * 50, // 当前地图
          CurrentMap);
    }
    // The mark points at the slot chosen with up and down, 50 pixels per slot.
    Soul.draw.drawTL(g, SaveX + m_ShakeArrow, SaveY + 23 + 50 * m_SystemIndex,
        UIMarkImg);
    ShowButtonLR(g, 0);
    ShowButtonLR(g, 2);
  }

  // / 游戏制作鸣谢人员
  public void ShowCredits(Graphics g) {
    int CreditX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 5;
    int CreditY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 15;

    Soul.draw.drawCenterFrame(g, EDef.screenWidth / 2, CreditY - 2, 48, 12, 0,
        0, UISystem, m_index);
    String[] Text = StrUtil.split("%r问情--魔神重生篇%%/n星河游戏出品/n/n邮箱:/ncontact@studio.example/n/n%y星河出品必属精品%%/n蓝鲸组/n项目总监:/n   晨风/n游戏策划:/n   青石/n人物动画:/n   白羽/n场景设计:/n   青石/n主程序:/n   远山/n引擎:/n   流云/n测试:/n   小橙,阿木/n",
        "/n");

    // Shows seven lines from m_CountLine; the down handler keeps m_CountLine at most m_strLine-7.
    for (int i = 0; i < 7; i++) {
      g.setColor(254, 254, 254);
      EDialogRender.render(g, CreditX, CreditY + 15 + i * 22, Text[i
          + m_CountLine], 20);
    }
    // 显示滚动条
    if (Text.length > 7) {
      g.setColor(246, 202, 54);
      g.fillRect((EDef.screenWidth + UINormalBackImg.getWidth()) / 2 - 5,
          CreditY + 10, 3, 154);
      g.setColor(254, 254, 254);
      // 7*22 = 154 is the track height. The thumb starts m_CountLine/length of the way down and is
      // 1078/length = 154*7/length tall, the share of lines on screen.
      g.fillRect((EDef.screenWidth + UINormalBackImg.getWidth()) / 2 - 5,
          CreditY + 10 + (m_CountLine * 7 * 22) / Text.length, 3, 1078
              / Text.length);
    }
    ShowButtonLR(g, 0);
  }

  // 游戏帮助
  public void ShowHelp(Graphics g) {
    // 显示背景
    Soul.draw.fillScreen(g, EDraw.makeColor(25, 25, 25));
    for (int i = 0; i < EDef.screenWidth / UIBarImg.getWidth(); i++) {
      Soul.draw.drawTL(g, 0 + i * UIBarImg.getWidth(), EDef.screenHeight
          - UIBarImg.getHeight(), UIBarImg);
      Soul.draw.drawTL(g, 0 + i * UIBarImg.getWidth(), 0, UIBarImg);
    }
    // 左下角
    Soul.draw.drawTL(g, 0, EDef.screenHeight - UIblImg.getHeight(), UIblImg);
    // 右上角
    Soul.draw.drawTL(g, EDef.screenWidth - UItrImg.getWidth(), 0, UItrImg);
    String[] Text = StrUtil.split("%y1.故事介绍:%%/n  黄帝蚩尤大战一千年,/n后世间太平,无极门一个/n弟子洛海目睹亲哥哥/n残杀同门,放出被封印的/n魔神,同时也揭开了他/n神秘的身世;于是洛海/n和师妹林琳一起去寻找/n问题的答案,在路上碰见/n到神秘女子伊水央,就此/n揭开一段纠缠着千年恩/n怨情仇的故事... /n/n%y2.角色移动及交互:%%/n  使用方向键或数字键盘/n2.4.6.8键移动主角.当/n玩家站在其他人物,宝箱,/n存盘点面前时，可按下/n'确定键'或数字键5与身/n前事物进行交互./n/n%y3.对话及菜单:%%/n  当游戏中出现对话框时/n可按下'确定键'(数字键5)/n继续下面的对话,当对话/n中出现选项可通过数字键/n进行选择/n游戏中除事件执行及战斗/n状态外可通过左软键呼出/n菜单栏，右软键呼出商城/n/n%y4.战斗中的操作%%/n  游戏的战斗方式为半即/n时制,战斗开始后行动力槽/n蓄满的角色可以先行动,当/n选择攻击或使用道具后该/n角色行动力槽归零,行动力/n槽增长的快慢和角色'身法'/n值相关,战斗中可执行的操/n作包括(对应数字键盘)/n1.商城;2.物理攻击;/n3.仙法攻击;4.道具/n5.休息;6.绝技/n/n%y5.破解物品%%/n  在很多场景都有NPC商人/n与其对话后出现选项可/n破解或贩卖道具及装备/n确定键按下后会直接发/n生交易，不再提示/n/n%y6.武器升级%%/n  进入菜单栏后选择装备/n子栏目即可进入角色装备/n菜单,通过#号键可切换不/n同的角色,当该角色装备/n了武器后，可按*号键进入/n升级界面,每个角色都有4/n把初始武器,对应4条升级/n路线，每把武器可升级4次/n升级武器需消耗凯玉/n和金钱,除12把基础武器外/n每位主角均有一把神器/n16级可装备须在飘渺峰/n武器店破解/n/n%y7.技能升级%%/n  进入菜单栏后选择法术/n子栏目即可进入角色仙法/n菜单，通过#号键可切换不/n同角色，每个角色都有各/n式各样的招数,蓝色代表/n攻击性招数,绿色代表回复/n红色代表绝技,当选中技能/n不足第四重劲时可通过*号/n键对该招数进行升级,升级/n威力会有显著上升,每个/n招数都可升级4次，升级/n仙法需要消耗魂晶石/n/n%y8.战斗中的Buf及Debuf%%/n  部分敌人攻击附带特殊/n效果,分为'封魔''睡眠'/n'中毒''麻痹'4种状态;/n封魔:无法使用'仙术',/n     持续5个回合.使用/n     '驱魔香'或'万能丹'/n     可解除该状态/n睡眠:无法进行任何操作,/n     持续7个回合.使用/n     '提神香'或'万能丹'/n     可解除该状态,被敌人/n     攻击也可解除该状态;/n中毒:每回合减生命值5%,/n     持续7个回合.使用/n     '解毒草'或'万能丹'/n     可解除该状态./n麻痹:无法进行任何操作,/n     持续3个回合,使用/n     '万能丹'可解除该状态/n%y9.快捷键说明%%/n1键:快速存盘(需破解),/n0键:'御剑'状态切换(需破解)/n*号键:音量降低/n#号键:音量增强/n%y10.宝箱及隐藏物品%%/n  游戏地图中,有丰富的宝箱/n和隐藏物品,需要你去探索./n宝箱中有各种装备和补给药/n品,能给你及时的补给和支/n援;隐藏物品中,除了各种/n药品外,还有特殊的搜集物/n品,可以在商人处兑换各种/n仙药,可以永久提高人物属/n性;画面右上角显示每个场/n景中的隐藏物品数量,帮助/n你寻找藏匿各处的隐藏宝/n物,另外,你可以右键破解/n‘显示所有隐藏宝物'/n,帮助你迅速的找到/n所有的隐藏物品 /n",
        "/n");
    // Shows eight lines from m_CountLine, which the m_strLine set in UpdateSystem bounds.
    for (int i = 0; i < 8; i++) {
      g.setColor(254, 254, 254);
      EDialogRender.render(g, 10, 25 + i * 22, Text[i + m_CountLine], 20);
    }
    // 显示滚动条
    if (Text.length > 13) {
      g.setColor(246, 202, 54);
      g.fillRect(EDef.screenWidth - 5, 32, 3, 154);
      g.setColor(254, 254, 254);
      g.fillRect(EDef.screenWidth - 5, 32 + (m_CountLine << 3) * 22
          / Text.length, 3, 1078 / Text.length);
    }
    Soul.draw.drawFrame(g, EDef.screenWidth - 3 - 29, EDef.screenHeight - 40,
        29, 18, 0, 0, UIMenuButtonImg, 0);
  }

  // ///////
  // /改变音量大小
  // /////
  public void ShowVolumeChange(Graphics g) {
    int VolumeX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 30 - 2;
    int VolumeY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 15;
    Soul.draw.drawCenterFrame(g, EDef.screenWidth / 2, VolumeY - 2, 48, 12, 0,
        0, UISystem, m_index);
    // 音量标识
    g.setColor(254, 254, 254);
    Common.DrawText(g, VolumeX - 10, VolumeY + 73, "音量大小: ", 36);
    // Ten bars; bar i lights once the volume reaches i*10, so a volume of 60 lights bars 1 to 6.
    for (int i = 1; i <= 10; i++) {
      if (Soul.Volume % 100 >= i * 10)
        g.setColor(246, 202, 54);
      else
        g.setColor(254, 254, 254);
      // 若Soul.Volume此时为100，则显示10阶
      if (Soul.Volume == 100)
        g.setColor(246, 202, 54);
      g.fillRect(VolumeX + 20 + 55 + (i - 1) * 6, VolumeY + 73 - (10 + (i - 1)
          * 5), 5, 10 + (i - 1) * 5);
    }
    ShowButtonMid(g, 3);
    ShowButtonLR(g, 0);
  }

	public void ShowMenuSystem(Graphics g)
	{
		switch(m_SystemState)
		{
		case 0:
			//画框背景
			int x = (EDef.screenWidth - UINormalBackImg.getWidth())/2 + 70-2;
			int y = (EDef.screenHeight - UINormalBackImg.getHeight())/2 + 20;
			for(int i= 0 ; i < 7 ; i ++)
			{
				Soul.draw.drawAlphaImageCenter(g, UIMenuBlack, 120, EDef.screenWidth/2, y + i*23);
				Soul.draw.drawFrame(g, x, y - 5 + i*23 , 48, 12, 0, 0, UISystem, i);
			}
			Soul.draw.drawTL(g,x-30+m_ShakeArrow,y-5+23*m_index,UIMarkImg);
			ShowButtonLR(g,0);
			ShowButtonLR(g,2);
			break;
		case 1:
			switch(m_index)
			{
			case 0:			
				break;
			case 1:
				ShowSystemSave(g);
				break;
			case 2:
				ShowSystemSave(g);
				break;
			case 3:
				ShowVolumeChange(g);
				break;			
			case 4:
				ShowHelp(g);
				break;			
			case 5:
				ShowCredits(g);
				break;
			}					
			break;
		case 2:			
			switch(m_index)
			{
			case 0:
				break;
			case 1:
				ShowSystemSave(g);
				ShowWarning(g);
				break;
			case 2:
				ShowSystemSave(g);
				ShowWarning(g);
				break;
			}
			break;
		}		
	}

	public void ShowShopNormal(Graphics g,String[] title)
	{
		int AdjustHeight = 0;
		//背景
		EPoint pNormal = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth())/2 + 78-8,
										(EDef.screenHeight - UINormalBackImg.getHeight())/2 + 50);
		//效果
		for(int i = 0 ; i < title.length ; i++)
		{
			int left ;
			// The selected entry is drawn full width. The others are shifted 20 pixels right and
			// shortened by as much, and each title has a one-pixel dark shadow.
			if( m_ShopIndex == i )
			{
				left = 0;
			}
			else
			{
				left = 20;
			}				
			Soul.draw.drawFrame(g, pNormal.x + left, pNormal.y + i*35, UISelectBarImg.getWidth() - left, 18, 0, 0, UISelectBarImg, 0);
			//文字
			g.setColor(0,0,0);
			Common.DrawText(g,pNormal.x+6+left+1,pNormal.y+i*35-10+1,title[i],20);
			if( m_ShopIndex == i )
			{
				g.setColor(254,227,0);
			}
			else
			{
				g.setColor(207, 207, 204);
			}
			Common.DrawText(g,pNormal.x+6+left,pNormal.y+i*35-10,title[i],20);
		}
							
	}

	public void ShowShop(Graphics g)
	{ 
		Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2,UINormalBackImg);		
		switch(this.m_WeaponShopState)
		{
			case 0:			
				switch(this.m_State)
				{
				case 7:
					ShowBuyWeapon(g);	
					break;
				case 9:
					ShowBuyDefence(g);
					break;
				case 8:
					ShowBuyStuf(g);
					break;
				}
				
				break;
			case 1:
				ShowSell(g);
				
				break;
			case 2:
				ShowChange(g);
				
				break;
			case 3:
				String strMenu = "" ;
				switch(this.m_State)
				{
				case 7:
					strMenu = "破解武器";
					break;
				case 9:
					strMenu = "破解防具";
					break;
				case 8:
					strMenu = "破解道具";
					break;
				}	
				ShowShopNormal(g ,new String[]{strMenu, "出售物品", "兑换收集"});
				
				break;
			case 4:
				// A warning from buy (0) or exchange (2) is drawn over its page; the sell page
				// never warns.
				if( this.m_LastWeaponState == 0 )
				{				
					switch(this.m_State)
					{
					case 7:
						ShowBuyWeapon(g);	
						break;
					case 9:
						ShowBuyDefence(g);
						break;
					case 8:
						ShowBuyStuf(g);
						break;
					}
				}
				if( this.m_LastWeaponState == 2 )
				{
					ShowChange(g);
				}
				ShowWarning(g);
				break;
			default:
				break;
		}
	}	

	public void ShowNormal(Graphics g)
	{
	    
		// Six page tabs; the selected one is drawn 6 pixels higher.
		for(int i= 0 ; i< 6 ; i++) //菜单按钮
		{
			if( i == this.m_MenuNormalIndex )
			{
				Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +4+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+3, UINormalButtonImg);//外绘
				Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +8+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+10, 22, 11, 0, 0, UINormalInfoImg, m_MenuNormalIndex);//内绘
			}
			else
			{
				Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +4+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+9, UINormalButtonImg);//外绘
				Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +8+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+14, 22, 11, 0, 0, UINormalInfoImg, i);//内绘
			}
		} 
		
		//菜单背景
		Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2 ,UINormalBackImg);
		
		switch(this.m_MenuNormalIndex)
		{
			case 0:
				ShowMenuState(g);
				break;
			case 1:
				ShowMenuMagic(g);
				break;
			case 2:
				ShowMenuEquipt(g);
				break;
			case 3:
				ShowMenuItem(g);
				break;
			case 4:
				ShowMenuQuest(g);
				break;
			case 5:
				ShowMenuSystem(g);
				break;
		}
	}

	public void ShowUpgradeBegin(Graphics g)
	{
		int AdjustHeight =0 ;
		
		int UpgradeProOneLeft = EDef.screenWidth/2 - UIUpgradeArrowImg.getWidth()/2 + 10 - 2;
		int UpgradeProOneTop = (EDef.screenHeight - UINormalBackImg.getHeight())/2 + 6;
		int UpgradeProTwoLeft = EDef.screenWidth/2 + UIUpgradeArrowImg.getWidth()/2 - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeProTwoTop = (EDef.screenHeight + UINormalBackImg.getHeight())/2 - 6 - UIProFormImg.getHeight();
		
		int DetailLeft = EDef.screenWidth/2;
		int DetailTop = EDef.screenHeight/2 + 30;

		
		switch(this.m_UpgradeState)
		{
		case 0:
		case 3:
			Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2,UINormalBackImg);		
			Soul.draw.drawCenter(g, EDef.screenWidth/2,EDef.screenHeight/2 - m_ShakeArrow + 2, UIUpgradeArrowImg);			
			Soul.draw.drawAlphaImage(g, UIProFormImg, 0xaa,UpgradeProOneLeft, UpgradeProOneTop);
			Soul.draw.drawAlphaImage(g, UIProFormImg, 0xaa,UpgradeProTwoLeft, UpgradeProTwoTop);
			int UpgradeId = 0;
			EItem tmpitem = null;
			for( int i = 0 ; i < gameStage.m_Items.size() ; i++ )
			{
				EItem candidate = (EItem)gameStage.m_Items.elementAt(i);
				if( candidate.id == ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).id)
				{					
					tmpitem = candidate;
					break;
				}
			}
			ItemUnit Upgradetwo = new ItemUnit(gameStage,tmpitem);
			switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
			{
			case 1:
				Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()/2, UpgradeProOneTop+10, 56, 14, 0, 0, UIWeaponHeroImg, m_Upgradeone.m_Item.id - 27);
				Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()/2, UpgradeProTwoTop+10, 56, 14, 0, 0, UIWeaponHeroImg, Upgradetwo.m_Item.id - 27);
				break;
			case 2:
				Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()/2, UpgradeProOneTop+10, 56, 14, 0, 0, UIWeaponFemaleImg, m_Upgradeone.m_Item.id - 70);
				Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()/2, UpgradeProTwoTop+10, 56, 14, 0, 0, UIWeaponFemaleImg, Upgradetwo.m_Item.id - 70);
				break;
			case 3:
				Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()/2, UpgradeProOneTop+10, 56, 14, 0, 0, UIWeaponSisterImg, m_Upgradeone.m_Item.id - 116 );
				Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()/2, UpgradeProTwoTop+10, 56, 14, 0, 0, UIWeaponSisterImg, Upgradetwo.m_Item.id - 116);
				break;
			}
			
			Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()-15, UpgradeProOneTop+10+13, 22, 10, 0, 0, UITypeImg, m_Upgradeone.m_Item.type);
			
			int[] level = null;
			level = Common.ChangetoFrame(m_Upgradeone.m_Item.level);
			if( level.length != 0)
			{
				Soul.draw.drawTL(g, UpgradeProOneLeft+2,UpgradeProOneTop+10+10,UILvImg);
				for(int i=level.length -1;i>=0;i--)
				{
					Soul.draw.drawFrame(g, UpgradeProOneLeft+2+21+5*(level.length-1-i),UpgradeProOneTop+10+10, 5, 7, 0, 0, UINumBattleImg, level[i]);
				}
			}
			
			int index = 0 ;
			int[] attr ;
			for(int i = 0 ;i < m_Upgradeone.m_Item.ee.length ;i ++)
			{
				if( m_Upgradeone.m_Item.ee[i] != 0 )
				{					
					attr = Common.ChangetoFrame(m_Upgradeone.m_Item.ee[i]);
					Soul.draw.drawFrame(g, UpgradeProOneLeft+2, UpgradeProOneTop+30+index*11,26,9, 0, 0,UIProImg,i);
					for(int j=attr.length -1 ;j >= 0;j--)
					{				
						Soul.draw.drawFrame(g, UpgradeProOneLeft+2+27+( attr.length-1-j )*7,UpgradeProOneTop+30+index*11, 7, 10, 0, 0, UINumMenuImg, attr[j]);			
					}						
					index++;
				}
			}
			Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()-15, UpgradeProTwoTop+10+13, 22, 10, 0, 0, UITypeImg, Upgradetwo.m_Item.type);
			level = null;
			level = Common.ChangetoFrame(Upgradetwo.m_Item.level);
			if( level.length != 0)
			{
				Soul.draw.drawTL(g, UpgradeProTwoLeft+2,UpgradeProTwoTop+10+10,UILvImg);
				for(int i=level.length -1;i>=0;i--)
				{
					Soul.draw.drawFrame(g, UpgradeProTwoLeft+2+21+5*(level.length-1-i),UpgradeProTwoTop+10+10, 5, 7, 0, 0, UINumBattleImg, level[i]);
				}
			}
			index = 0 ;
			for(int i = 0 ;i < Upgradetwo.m_Item.ee.length ;i ++)
			{
				if( Upgradetwo.m_Item.ee[i] != 0 )
				{
					attr = Common.ChangetoFrame(Upgradetwo.m_Item.ee[i]);
					Soul.draw.drawFrame(g, UpgradeProTwoLeft+2, UpgradeProTwoTop+30+index*11,26,9, 0, 0,UIProImg,i);
					for(int j=attr.length -1 ;j >= 0;j--)
					{				
						Soul.draw.drawFrame(g, UpgradeProTwoLeft+2+27+( attr.length-1-j )*7,UpgradeProTwoTop+30+index*11, 7, 10, 0, 0, UINumMenuImg, attr[j]);			
					}
					index++;
				}
			}
			// Rows are gold, the m_Upgrade count, then ids[1] onward drawn with the owner's weapon
			// frames. Mark i is drawn beside row i.
			for(int i= 0 ;i < ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids.length + 1 ;i ++)
			{
				if( i == 0 )
				{
					Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 29,13, 0, 0, UIInfo2Img, 0);		
					Soul.draw.drawTL(g, DetailLeft+65, DetailTop+i*15,UIGoldImg);
					int[] gold = Common.ChangetoFrame(((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).g);
					if( gold.length == 0 )
					{
						Soul.draw.drawFrame(g, DetailLeft+65-10, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, 0);
					}
					else
					{
						for( int j=0;j < gold.length ;j++) 
						{
							Soul.draw.drawFrame(g, DetailLeft+65-10-j*7, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, gold[j]);
						}
					}
				}
				else if( i == 1 )
				{
					Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 29,13, 0, 0, UIInfo2Img, 2);		
					Soul.draw.drawTL(g, DetailLeft+65, DetailTop+i*15,UIUpgradeImg);
					int[]  kill = Common.ChangetoFrame(((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).k);
					if( kill.length == 0 )
					{
						Soul.draw.drawFrame(g, DetailLeft+65-10, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, 0);
					}
					else
					{
						for( int j=0;j < kill.length ;j++) 
						{
							Soul.draw.drawFrame(g, DetailLeft+65-10-j*7, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, kill[j]);
						}
					}					

				}
				else
				{
					switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
					{
					case 1:
						Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 56,14, 0, 0, UIWeaponHeroImg, ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i-1]-27);
						break;
					case 2:
						Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 56,14, 0, 0, UIWeaponFemaleImg, ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i-1]-70);
						break;
					case 3:
						Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 56,14, 0, 0, UIWeaponSisterImg, ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i-1]-116);
						break;
					}
				}				
				Soul.draw.drawFrame(g, DetailLeft+75, DetailTop+i*15 - 1, 12, 14, 0, 0, UIWrongImg, this.m_UpgradeMark[i]);
			}
			break;
		case 1:
			break;
		case 2:
			break;

		}
		ShowButtonLR(g, 0);
	}

	public void ShowUpgradeEnd(Graphics g)
	{
		int AdjustHeight = 0;
		int UpgradeProOneLeft = EDef.screenWidth/2 - UIUpgradeArrowImg.getWidth()/2 + 10 - 2;
		int UpgradeProOneTop = (EDef.screenHeight - UINormalBackImg.getHeight())/2 + 6;
		int UpgradeProTwoLeft = EDef.screenWidth/2 + UIUpgradeArrowImg.getWidth()/2 - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeProTwoTop = (EDef.screenHeight + UINormalBackImg.getHeight())/2 - 6 - UIProFormImg.getHeight();
		int DetailLeft = EDef.screenWidth/2;
		int DetailTop = EDef.screenHeight/2 + 30;
		
		switch(this.m_UpgradeState)
		{
		case 0:
			break;
		case 1:
			break;
		case 2:
		case 3:
			int UpgradeId = 0 ;
			EItem tmpitem = null;
			for( int i = 0 ; i < gameStage.m_Items.size() ; i++ )
			{
				EItem candidate = (EItem)gameStage.m_Items.elementAt(i);
				if( candidate.id == ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).id)
				{					
					tmpitem = candidate;
					break;
				}
			}
			ItemUnit Upgradetwo = new ItemUnit(gameStage,tmpitem);
			int UpgradePro2Left = EDef.screenWidth/2 - UIProFormImg.getWidth()/2;
			int UpgradePro2Top = EDef.screenHeight/2 - UIProFormImg.getHeight()/2 + 15 ;
			Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2, UIUpgradeFormImg);//背景
			Soul.draw.drawAlphaImage(g, UIProFormImg, 0xaa,UpgradePro2Left, UpgradePro2Top);
			switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
			{
			case 1:
				Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()/2, UpgradePro2Top+10, 56, 14, 0, 0, UIWeaponHeroImg, Upgradetwo.m_Item.id - 27);
				break;
			case 2:
				Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()/2, UpgradePro2Top+10, 56, 14, 0, 0, UIWeaponFemaleImg, Upgradetwo.m_Item.id - 70);
				break;
			case 3:
				Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()/2, UpgradePro2Top+10, 56, 14, 0, 0, UIWeaponSisterImg, Upgradetwo.m_Item.id - 116);
				break;
			}
			
			Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()-15, UpgradePro2Top+10+13, 22, 10, 0, 0, UITypeImg, Upgradetwo.m_Item.type);
			int[] level = Common.ChangetoFrame(Upgradetwo.m_Item.level);
			if( level.length != 0 )
			{
				Soul.draw.drawTL(g, UpgradePro2Left+2,UpgradePro2Top+10+10,UILvImg);
				for(int i=level.length -1;i>=0;i--)
				{
					Soul.draw.drawFrame(g, UpgradePro2Left+2+21+5*(level.length-1-i),UpgradePro2Top+10+10, 5, 7, 0, 0, UINumBattleImg, level[i]);
				}
			}	
			int index = 0 ;
			for(int i = 0 ;i < Upgradetwo.m_Item.ee.length ;i ++)
			{
				if( Upgradetwo.m_Item.ee[i] != 0 )
				{
					int[] attr = Common.ChangetoFrame(Upgradetwo.m_Item.ee[i]);
					Soul.draw.drawFrame(g, UpgradePro2Left+2, UpgradePro2Top+30+index*11,26,9, 0, 0,UIProImg,i);
					for(int j=attr.length -1 ;j >= 0;j--)
					{				
						Soul.draw.drawFrame(g, UpgradePro2Left+2+27+( attr.length-1-j )*7,UpgradePro2Top+30+index*11, 7, 10, 0, 0, UINumMenuImg, attr[j]);			
					}
					index++;
				}
			}	
			g.setColor(74, 70, 240);
			Common.DrawTextCenter(g, EDef.screenWidth/2, UpgradePro2Top-50-15, "~恭喜~");
			Common.DrawTextCenter(g, EDef.screenWidth/2, UpgradePro2Top-25-15, "武器升级成功");
			g.setColor(255,255,255);
			Common.DrawTextCenter(g, EDef.screenWidth/2+1, UpgradePro2Top-50-15+1, "~恭喜~");
			Common.DrawTextCenter(g, EDef.screenWidth/2+1, UpgradePro2Top-25-15+1, "武器升级成功");

			ShowButtonLR(g, 0);
			break;
		}
		
	}

	public void ShowUpgrade(Graphics g)
	{
		int UpgradeBeforeX = (EDef.screenWidth / 2 - UIUpgradeArrowImg.getWidth() / 2) + 10 - 2;
		int UpgradeBeforeY = ((EDef.screenHeight - UINormalBackImg.getHeight()) / 2) + 6;
		int UpgradeAfterX = (EDef.screenWidth / 2 + UIUpgradeArrowImg.getWidth() / 2) - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeAfterY = ((EDef.screenHeight + UINormalBackImg.getHeight()) / 2) - 6 - UIProFormImg.getHeight();
		switch (m_UpgradeState)
		{
		case 0:
			ShowUpgradeBegin(g);
			break;
		case 1:
			// During the effect m_ShakeArrow runs 0 to 10. The old panel moves 4 pixels left and
			// down per step, the new one 4 right and 3 up. The glow's alpha is 20+20*m_ShakeArrow,
			// reaching 220 at step 10.
			int xx = UpgradeBeforeX - (m_ShakeArrow << 2);//箭头闪动
			int yy = UpgradeBeforeY + (m_ShakeArrow << 2);
			int xx1 = UpgradeAfterX + (m_ShakeArrow << 2);//箭头闪动
			int yy1 = UpgradeAfterY - (m_ShakeArrow * 3);
			Soul.draw.drawCenter(g, EDef.screenWidth / 2, EDef.screenHeight / 2, UINormalBackImg);

			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, xx, yy);
			// find the inventory item matching the selected upgrade target
			EItem found=null;
			for(int i=0;i<gameStage.m_Items.size();i++){
				EItem candidate=(EItem)gameStage.m_Items.elementAt(i);
				if(candidate.id==((Equipment)(gameStage.m_Upgrade.elementAt(m_UpgradeNext))).id){
					found=candidate;
					break;
				}
			}
			ItemUnit equip_new=new ItemUnit(gameStage,found);
			switch(((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID){
			case 1:Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth() / 2, yy + 10, 56,14, 0, 0, UIWeaponHeroImg,m_Upgradeone.m_Item.id-27);break;
			case 2:Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth() / 2, yy + 10, 56,14, 0, 0, UIWeaponFemaleImg,m_Upgradeone.m_Item.id-70);break;
			case 3:Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth() / 2, yy + 10, 56,14, 0, 0, UIWeaponSisterImg,m_Upgradeone.m_Item.id-116);break;
			}
			
			Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth()- 15, yy + 10+13, 22, 10, 0, 0, UITypeImg,m_Upgradeone.m_Item.type);
			int[] frames;
			if ((frames = Common.ChangetoFrame(m_Upgradeone.m_Item.level)).length != 0)//等级
			{
				Soul.draw.drawTL(g, xx + 2, yy+10+10, UILvImg);
				for (int i = frames.length - 1; i >= 0; --i)
					Soul.draw.drawFrame(g, xx + 2 + 21 + (5) * (frames.length - 1 - i), yy +10+10, 5, 7, 0, 0, UINumBattleImg,frames[i]);
			}
			
			int ix_ee1=0;
			for(int i=0;i<m_Upgradeone.m_Item.ee.length;i++){
				if(m_Upgradeone.m_Item.ee[i]!=0){
					frames=Common.ChangetoFrame(m_Upgradeone.m_Item.ee[i]);
					Soul.draw.drawFrame(g,xx+2, yy+30+ix_ee1 * 11,26,9,0,0,UIProImg,i);
					for(int j=frames.length-1;j>=0;--j){
					 Soul.draw.drawFrame(g,xx + 2 + 27+ (frames.length - 1 - j) * 7,yy+30+ix_ee1 * 11,7,10,0,0,UINumMenuImg,frames[j]);
					}
					ix_ee1++;
				}
			}
			Soul.draw.drawAlphaImageCenter(g, UIUpgradeFormImg, 20+m_ShakeArrow*20, EDef.screenWidth / 2, EDef.screenHeight / 2);
			
			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, xx1, yy1);//导入资料条
			switch(((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID){
			case 1:Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() / 2, yy1 + 10, 56,14, 0, 0, UIWeaponHeroImg,equip_new.m_Item.id-27);break;
			case 2:Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() / 2, yy1 + 10, 56,14, 0, 0, UIWeaponFemaleImg,equip_new.m_Item.id-70);break;
			case 3:Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() / 2, yy1 + 10, 56,14, 0, 0, UIWeaponSisterImg,equip_new.m_Item.id-116);break;
			}//武器
			Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() - 15, yy1 + 10+13, 22, 10, 0, 0, UITypeImg,equip_new.m_Item.type);//种类
			if ((frames = Common.ChangetoFrame(equip_new.m_Item.level)).length != 0)//等级
			{
				Soul.draw.drawTL(g, xx1 + 2, yy1+10+10, UILvImg);
				for (int i = frames.length - 1; i >= 0; --i)
					Soul.draw.drawFrame(g, xx1 + 2 + 21 + (5) * (frames.length - 1 - i), yy1+10+10, 5, 7, 0, 0, UINumBattleImg,frames[i]);
			}
			
			int ix_ee2=0;
			for(int i=0;i<equip_new.m_Item.ee.length;i++){
				if(equip_new.m_Item.ee[i]!=0){
					frames=Common.ChangetoFrame(equip_new.m_Item.ee[i]);
					Soul.draw.drawFrame(g,xx1+2, yy1+30+ix_ee2 * 11,26,9,0,0,UIProImg,i);
					for(int j=frames.length-1;j>=0;--j){
					 Soul.draw.drawFrame(g,xx1 + 2 + 27+ (frames.length - 1 - j) * 7,yy1+30+ix_ee2 * 11,7,10,0,0,UINumMenuImg,frames[j]);
					}
					ix_ee2++;
				}
			}
			
			break;
		case 2:
			ShowUpgradeEnd(g);
			break;
		case 3:
			// Under a warning the screen it came from is drawn: the result if the warning was
			// raised after the upgrade (m_LastEquiptState 2), otherwise the requirements.
			if (m_LastEquiptState != 2)
				ShowUpgradeBegin(g);
			else
				ShowUpgradeEnd(g);
			 if (m_UpgradeState == 3)
			 {
			  ShowWarning(g);
			 }
			break;
		default:
			break;
		}
	}

	public void ShowUpgradeBeginM(Graphics g)
	{
		int UpgradeBeforeX = (EDef.screenWidth / 2 - UIUpgradeArrowImg.getWidth() / 2) + 10 - 2;
		int UpgradeBeforeY = ((EDef.screenHeight - UINormalBackImg.getHeight()) / 2) + 6;
		int UpgradeAfterX = (EDef.screenWidth / 2 + UIUpgradeArrowImg.getWidth() / 2) - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeAfterY = ((EDef.screenHeight + UINormalBackImg.getHeight()) / 2) - 6 - UIProFormImg.getHeight();
		int width_AD = (EDef.screenWidth / 2);
		int height_AD = (EDef.screenHeight / 2 - 5);
		int temp, temp2, temp3;
		// temp is the current rank and temp2 the rank after the upgrade. The left panel shows
		// values at temp, the right panel at temp2.
		temp = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank;//熟练度
		temp2 = temp + 1;
		temp3 = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).type;//攻击类型
		int[] frames;
		
		switch (m_UpgradeState)
		{
		case 0:
		case 3:
			Soul.draw.drawCenter(g, EDef.screenWidth / 2, EDef.screenHeight / 2,UINormalBackImg);
			Soul.draw.drawCenter(g, EDef.screenWidth / 2 - 20, EDef.screenHeight / 2-m_ShakeArrow+2,UIUpgradeArrowImg);//箭头位置
			
			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, UpgradeBeforeX, UpgradeBeforeY);//导入资料条
			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, UpgradeAfterX, UpgradeAfterY);//导入资料条
			int iii=((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id;
			Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+10, 56,14, 0, 0, UISkillImg,iii);
			Soul.draw.drawFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2-20, UpgradeBeforeY+35, 13, 14, 0, 0,UISkillRankImg, temp-1);//technique level
			Soul.draw.drawTL(g, UpgradeBeforeX+UIProFormImg.getWidth()/2-7, UpgradeBeforeY+35, UISkillLevelImg);//技能熟练度
			
			switch (temp3)
			{
			// 攻击
			case 0:
			// Attack values are ae[0] + PRESENT*(rank-1) and ae[1]*(100 + ADDON*(rank-1))/100.
			case 1:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[0]+SkillUpdate.PRESENT*(temp-1));
				int[] frames1 = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[1]*(100+SkillUpdate.ADDON*(temp-1))/100);
				if(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id>=14&&((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id<=16)
					Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+70, 49, 14, 0, 0,UISkillTypeImg, 2);
				else
					Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+70, 49, 14, 0, 0,UISkillTypeImg, 0);
				
				if(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==2)
					Soul.draw.drawTL(g, UpgradeAfterX , UpgradeBeforeY+15, UIAttackMImg);
				else
					Soul.draw.drawTL(g, UpgradeAfterX , UpgradeBeforeY+15, UIAttackImg);
				Soul.draw.drawTL(g, UpgradeAfterX  + 52+21 , UpgradeBeforeY+15+2, UIProcentImg);
				
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeAfterX +52+21- 7, UpgradeBeforeY+15+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeAfterX + 52+14- j * 7, UpgradeBeforeY+15+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				if (frames1.length == 0)
					Soul.draw.drawFrame(g, UpgradeAfterX +52+21- 7, UpgradeBeforeY+15+2+15, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames1.length; j++)
						Soul.draw.drawFrame(g, UpgradeAfterX +65+ 14 - j * 7, UpgradeBeforeY+15+2+15, 7, 10, 0, 0, UINumMenuImg,frames1[j]);
				break;
				// 补血
			case 2:
			case 3:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).hhe[0]*(100+SkillUpdate.PRESENTHEAL*(temp-1))/100);
				Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+70, 49, 14, 0, 0,UISkillTypeImg, 1);
				if(temp3==2)
					Soul.draw.drawTL(g, UpgradeAfterX , UpgradeBeforeY+30 , UIHealImg);
				else
					Soul.draw.drawTL(g, UpgradeAfterX  , UpgradeBeforeY+30 , UIHealMImg);
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeAfterX +52+21- 7, UpgradeBeforeY+30+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeAfterX + 52+21- j * 7, UpgradeBeforeY+30+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				break;
			default:
				break;
			}

			Soul.draw.drawCenterFrame(g, UpgradeAfterX+UIProFormImg.getWidth()/2, UpgradeAfterY+10, 56,14, 0, 0, UISkillImg,iii);
			Soul.draw.drawFrame(g, UpgradeAfterX+UIProFormImg.getWidth()/2-20, UpgradeAfterY+35, 13, 14, 0, 0,UISkillRankImg, temp2-1);
			Soul.draw.drawTL(g, UpgradeAfterX+UIProFormImg.getWidth()/2-7, UpgradeAfterY+35, UISkillLevelImg);
			
			switch (temp3)
			{
			// 攻击
			case 0:
			case 1:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[0]+SkillUpdate.PRESENT*(temp2-1));
				int[] frames1 = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[1]*(100+SkillUpdate.ADDON*(temp2-1))/100);
				if(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id>=14&&((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id<=16)
					Soul.draw.drawCenterFrame(g, UpgradeAfterX +UIProFormImg.getWidth()/2, UpgradeAfterY+70, 49, 14, 0, 0,UISkillTypeImg, 2);
				else
					Soul.draw.drawCenterFrame(g, UpgradeAfterX +UIProFormImg.getWidth()/2, UpgradeAfterY+70, 49, 14, 0, 0,UISkillTypeImg, 0);
				
				if(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==2)
					Soul.draw.drawTL(g, UpgradeBeforeX , UpgradeAfterY+15, UIAttackMImg);
				else
					Soul.draw.drawTL(g, UpgradeBeforeX , UpgradeAfterY+15, UIAttackImg);
				Soul.draw.drawTL(g, UpgradeBeforeX  + 52+21 , UpgradeAfterY+15+2, UIProcentImg);
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeBeforeX +52+21- 7, UpgradeAfterY+15+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeBeforeX + 52+14- j * 7, UpgradeAfterY+15+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				if (frames1.length == 0)
					Soul.draw.drawFrame(g, UpgradeBeforeX +52+21- 7, UpgradeAfterY+15+2+15, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames1.length; j++)
						Soul.draw.drawFrame(g, UpgradeBeforeX +65+ 14 - j * 7, UpgradeAfterY+15+2+15, 7, 10, 0, 0, UINumMenuImg,frames1[j]);
				break;
				// 补血
			case 2:
			case 3:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).hhe[0]*(100+SkillUpdate.PRESENTHEAL*(temp2-1))/100);
			Soul.draw.drawCenterFrame(g, UpgradeAfterX +UIProFormImg.getWidth()/2, UpgradeAfterY+70, 49, 14, 0, 0,UISkillTypeImg, 1);
				if(temp3==2)
					Soul.draw.drawTL(g, UpgradeBeforeX , UpgradeAfterY+30 , UIHealImg);
				else
					Soul.draw.drawTL(g, UpgradeBeforeX  , UpgradeAfterY+30 , UIHealMImg);
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeBeforeX +52+21- 7, UpgradeAfterY+30+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeBeforeX + 52+21- j * 7, UpgradeAfterY+30+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				break;
			default:
				break;
			}
			
			Soul.draw.drawFrame(g, width_AD, height_AD, 29, 13, 0, 0, UIInfo2Img,3);//消耗
			Soul.draw.drawTL(g, width_AD+65, height_AD,UISoulImg);

			// The soul stone cost at the current rank, the same value UpdateGradeMagic checks and
			// charges.
			frames = Common.ChangetoFrame(SkillUpdate.COSTSOUL[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank-1]);
			if (frames.length == 0)
				Soul.draw.drawFrame(g, width_AD+65-10, height_AD, 7, 10, 0, 0, UINumMenuImg,0);
			else
				for (int j = 0; j < frames.length; j++)
					Soul.draw.drawFrame(g, width_AD+65-10- j * 7, height_AD, 7, 10, 0, 0, UINumMenuImg,frames[j]);
			Soul.draw.drawFrame(g, width_AD+75, height_AD-1, 12, 14, 0, 0, UIWrongImg, m_UpgradeMark[0]);//升级提示
			
			break;
		default:
			break;
		}
		ShowButtonLR(g, 0);
	}

	public void ShowUpgradeEndM(Graphics g)
	{
		int PosX = EDef.screenWidth / 2 - this.UIUpgradeArrowImg.getWidth() / 2 + 10;
		PosX += this.UINormalBackImg.getHeight();
		PosX -= this.UIProFormImg.getWidth();
		PosX -= 10;

		int PosY = EDef.screenHeight / 2 - this.UINormalBackImg.getHeight() / 2 + 6;

		PosX = EDef.screenWidth / 2 - this.UIUpgradeArrowImg.getWidth() / 2 + this.UIUpgradeArrowImg.getWidth();
		PosX += this.UINormalBackImg.getHeight();
		PosX -= this.UIProFormImg.getWidth();
		PosX -= 10;

		PosY = EDef.screenHeight / 2 - this.UINormalBackImg.getHeight() / 2;
		PosY += this.UINormalBackImg.getHeight();
		PosY -= 6;
		PosY -= this.UIProFormImg.getHeight();
		int Rank;
		int Type;
		int ID = 0;

		Rank = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).rank;
		Type = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).type;
	 
		PosX = 0;
		PosY = 0;

		switch (this.m_UpgradeState)
		{
			case 2:
			case 3:
			{						 
				int ImgX = EDef.screenWidth / 2 - this.UIProFormImg.getWidth() / 2;
				int ImgY = EDef.screenHeight / 2 - this.UIProFormImg.getHeight() / 2;

				ImgY += 15;

				Soul.draw.drawCenter(g, EDef.screenWidth / 2,EDef.screenHeight / 2,
						this.UIUpgradeFormImg);
					
				Soul.draw.drawAlphaImage (g, this.UIProFormImg,170,
					ImgX, ImgY);
					 
				ID = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id;
				Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
					ImgY + 10, 56, 14, 0, 0, 
					this.UISkillImg, ID);

				Soul.draw.drawFrame (g, ImgX + this.UIProFormImg.getWidth() / 2 - 20,
					ImgY + 35, 13, 14, 0, 0, 
					this.UISkillRankImg, Rank - 1);

				Soul.draw.drawTL (g, ImgX + this.UIProFormImg.getWidth() / 2 - 7,
					ImgY + 35,this.UISkillLevelImg);
					 
				switch (Type)
				{
				case 0:
				case 1:
					if (((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id >= 14
							&& ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id <= 16)
						Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
							ImgY + 70, 49, 14, 0, 0, UISkillTypeImg, 2);
					else
						Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
							ImgY + 70, 49, 14, 0, 0, UISkillTypeImg, 0);
					break;
				case 2:
				case 3:
					Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
						ImgY + 70, 49, 14, 0, 0, this.UISkillTypeImg, 1);
					break;
				}

				g.setColor(74, 70, 240);
				Common.DrawTextCenter(g, EDef.screenWidth / 2, ImgY - 50 - 15, "~恭喜~");
				Common.DrawTextCenter(g, EDef.screenWidth / 2, ImgY - 25 - 15, "技能升级成功");
				g.setColor(255, 255, 255);
				Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, ImgY - 50 - 15 + 1, "~恭喜~");
				Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, ImgY - 25 - 15 + 1, "技能升级成功");

				ShowButtonLR(g, 0);
				break;
			}
		}

	}

	public void ShowUpgradeMagic(Graphics g)
	{
		int RX = EDef.screenWidth / 2 - this.UIUpgradeArrowImg.getWidth() / 2 + 10;
		RX -= 2;
		int RY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6;

		int LX = EDef.screenWidth / 2 + this.UIUpgradeArrowImg.getWidth() / 2;
		LX -= this.UIProFormImg.getWidth();
		LX -= 10;
		LX -= 2;
		int LY = (EDef.screenHeight + UINormalBackImg.getHeight()) / 2 - 6;
		LY -= this.UIProFormImg.getHeight();

		int Rank = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).rank;
		int Type = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).type;
		int ImgX = 0;
		int ImgY = 0;

		switch (this.m_UpgradeState)
		{
		case 0:				 
			ShowUpgradeBeginM(g);
			return;

		case 1:
		{
			
			// Both panels show the same Rank, because the rank is raised only when state 1 ends.
			int TranX = RX - (m_ShakeArrow << 2);
			int TranY = RY + (m_ShakeArrow << 2);
			
			Soul.draw.drawCenter (g, EDef.screenWidth / 2,
				EDef.screenHeight / 2, this.UINormalBackImg);
			
			 		
			Soul.draw.drawAlphaImage (g, this.UIProFormImg,170,
			 TranX, TranY);

			int ID = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id;
			Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
				TranY + 10, 56, 14, 0, 0,
				this.UISkillImg, ID);
			
			Soul.draw.drawFrame (g, TranX + this.UIProFormImg.getWidth() / 2 - 20,
				TranY + 35, 13, 14, 0, 0, this.UISkillRankImg, Rank - 1);

			Soul.draw.drawTL (g, TranX + this.UIProFormImg.getWidth() / 2 - 7,
				TranY + 35, this.UISkillLevelImg);
				 
			switch (Type)
			{
			case 0:
			case 1:
				if (((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id >= 14
						&& ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id <= 16)
					Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
						TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 2);
				else
					Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
						TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 0);
				break;
			case 2:
			case 3:
				Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
					TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 1);
				break;
			}
			 

			Soul.draw.drawAlphaImageCenter (g, this.UIUpgradeFormImg, 
				20 + m_ShakeArrow * 20,EDef.screenWidth / 2,
				EDef.screenHeight / 2);
			 
			TranX = LX + (m_ShakeArrow << 2);
			TranY = LY - m_ShakeArrow * 3;
			 		
				Soul.draw.drawAlphaImage (g, this.UIProFormImg,170,
				TranX, TranY);
				 
				Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
				TranY + 10, 56, 14, 0, 0, 
				this.UISkillImg, ID);
					 
				Soul.draw.drawFrame (g, TranX + this.UIProFormImg.getWidth() / 2 - 20,
				TranY + 35, 13, 14, 0, 0,
				this.UISkillRankImg, Rank - 1);

				Soul.draw.drawTL (g, TranX + this.UIProFormImg.getWidth() / 2 - 7,
				TranY + 35, this.UISkillLevelImg);
					 
				switch (Type)
				{
				case 0:
				case 1:
					if (((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id >= 14
							&& ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id <= 16)
						Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
							TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 2);
					else
						Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
							TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 0);
					break;
				case 2:
				case 3:						
						Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
						TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 1);
				break;
				}

			break;
		}
		case 2:
				ShowUpgradeEndM(g);
				 
				break;				
			 

		case 3:

			// Under a warning the result screen is drawn if the warning came from state 2,
			// otherwise the requirements.
			if (this.m_LastMagicState != 2)
					ShowUpgradeBeginM(g);
			else
					ShowUpgradeEndM(g);

			if ( this.m_UpgradeState == 3)
				ShowWarning(g);

			break;
		}

	}

	/**
	 * Draws the current m_State. State 0 draws the open dialog once its animation is done; with no
	 * dialog open it draws the soft-key labels and the map name.
	 */
	public void paint(Graphics g, ECanvas canvas)
	{
		switch (this.m_State)
		{
		case 0:
			if (this.gameStage.m_InDialog && !Soul.m_Dialog.m_JustAnim)			// 在对话中
			{
	

				// 绘制对话框
				ShowDialog(g, m_Dialog_Who, m_Dialog_Face);										

					// 输出说话内容
					g.setColor(255, 255, 255);
					if (Soul.m_Dialog.m_Sentence != null)
					{
						for (int iIndex = 0; iIndex < Soul.m_Dialog.m_Sentence.length; ++iIndex)
						{
							if (m_Dialog_Who == 0)
							{	
								EDialogRender.render(g, 7, m_PosDialog.y + 7 + iIndex * 22, Soul.m_Dialog.m_Sentence[iIndex], 20);
							}
							else
							{
								 
								EDialogRender.render(g,7, m_PosDialog.y + 7 + iIndex * 22, Soul.m_Dialog.m_Sentence[iIndex], 20);
							} 								 	
						} 								 
					}

					// 绘制对话完成指示
				if (gameStage.m_CountDelay == 0)
					if (m_Dialog_Who != 0)
						Soul.draw.drawTL (g, m_PosDialog.x + EDef.screenWidth - 19,
							m_PosDialog.y + UIDialogImg.getHeight() - 17 + m_CountDialogMark,
							this.UIUpgradeArrowImg);
			}				 	
			else if (!this.gameStage.m_InDialog)
			{	  
				Soul.draw.drawFrame (g, 0, EDef.screenHeight-12, 18, 12, 0, 0, this.UIGameButtonImg, 1);
				Soul.draw.drawFrame (g, EDef.screenWidth-18, EDef.screenHeight-12, 18, 12, 0, 0, this.UIGameButtonImg,0);
				smsfee.ShowUp(g, this.gameStage.m_GameData.MapName[this.gameStage.m_GameData.ChangeToIndex(Soul.m_ScenceNum,this.gameStage.m_Scence.m_MapID)], 15, 15, 15, 1);
				smsfee.ShowUp(g, this.gameStage.m_GameData.MapName[this.gameStage.m_GameData.ChangeToIndex(Soul.m_ScenceNum,this.gameStage.m_Scence.m_MapID)], 255, 248, 169, 0);
				smsfee.ShowUpSecret(g,this.UIGameTopImg, this.gameStage.m_Scence.m_CountSecrets, this.gameStage.m_GameData.TotalSecret[this.gameStage.m_GameData.ChangeToIndex(Soul.m_ScenceNum,this.gameStage.m_Scence.m_MapID)], 255, 248, 169, 0);				 	
						 

			}

			break;
		case 1:
			ShowNormal(g);
			break;
		case 2:
			ShowFrame(g);
			break;

		case 3:
			// m_StateWin 2 draws the win form over the battle, and 1 draws the level-up sheet with
			// its dialog.
			if (this.gameStage.m_Hero.m_StateWin == 2)
			{
				ShowFrame(g);
				ShowYouwin(g);
			}
			else if (this.gameStage.m_Hero.m_StateWin == 1)
			{
				ShowLevelUp(g);

				ShowDialog(g, m_Dialog_Who, m_Dialog_Face);

					// 输出说话内容
					g.setColor(255, 255, 255);
					if (Soul.m_Dialog.m_Sentence != null)
					{
						for (int iIndex = 0; iIndex < Soul.m_Dialog.m_Sentence.length; ++iIndex)
						{
							if (m_Dialog_Who == 0)
							{	
							     EDialogRender.render(g, 7, m_PosDialog.y + 7 + iIndex * 22,  Soul.m_Dialog.m_Sentence[iIndex], 20);
							}
							else
							{
								 EDialogRender.render(g, 7, m_PosDialog.y + 7 + iIndex * 22, Soul.m_Dialog.m_Sentence[iIndex], 20);
							}
						}
					}
			}
			else ShowFrame(g);
			break;

		case 4:
			ShowUpgrade(g);
			break;
		case 5:
			ShowWarning(g);
			break;

		case 6:
			ShowUpgradeMagic(g);
			break;

		case 7:
		case 8:
		case 9:
			ShowShop(g);
			break;

		}
		 
	}
}
