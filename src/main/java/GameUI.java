import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameUI {
    
    public final int NORMAL_TXT     = 0;//正常大小字体
    public final int BIG_TXT        = 1;//放大字体
    public final int UI_NONE        = 0;
    public final int UI_NORMAL      = 1;
    public final int UI_INCOMBAT    = 2;
    public final int UI_YOUWIN      = 3;
    public final int UI_UPGRADE     = 4;
    public final int UI_WARNING     = 5;
    public final int UI_UPGRADEMAGIC= 6;
    public final int UI_WSHOP       = 7;//商店子项，武器
    public final int UI_ASHOP       = 8;//商店子项，防具
    public final int UI_DSHOP       = 9;//商店子项，饰品

    public int m_strLine;
    //in combat state
    public final int BATTLE_PREPARE = 0;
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
    
    public final int MENUEQUIPT_NORMAL   = 0;//普通装备
    public final int MENUEQUIPT_CHANGE   = 1;//装备中更换装备
    public final int MENUEQUIPT_WARNING  = 3;//装备更换警告

    public final int BUYWEAPONNORMAL     = 0;//购买武器及防具,正常
    public final int BUYWEAPONCOM        = 1;//买东西，比较装备
    
    public final int MENUMAGIC_NORMAL    = 0;//魔法，正常状态
    public final int MENUMAGIC_UPGRADE   = 1;//升级
    public final int MENUMAGIC_USE       = 2;//使用
    public final int MENUMAGIC_WARNING   = 3;//升级警告
    
    public final int UPGRADE_BEGIN = 0;//升级开始状态，可升级提示
    public final int UPGRADE_START = 1;//升级中，等待，效果状态
    public final int UPGRADE_END   = 2;//升级完毕，显示成功与失败状态
    
    public final int SYSTEM_NORMAL   = 0;//系统选项，正常
    public final int SYSTEM_DO   = 1;//执行
    public final int SYSTEM_WARNING  = 2;   //警告
    
    public int         m_SystemState;
    public int         m_SystemIndex;//系统选项索引，0，1，2
    public int         m_UpgradeState;//魔法升级状态
    public int         m_MenuItemState;
    public int         m_MenuEquiptState;
    public int         m_MenuMagicState;
    public int         m_BuyWeaponState;
    public int         m_LastEquiptState;
    public int         m_LastMagicState;
    public int         m_index;//闪动的文字
    public int         m_CountDialogMark; //对话框提示标志
    
    public int         m_BattleState;
    public int         m_PrepareState;
    public int         m_YouwinState;
    
    public int         m_ButtonUp;
    public int         m_ButtonDown;
    public boolean     m_LineDown;
    public boolean     m_LineUp;
    public int         m_SelectIndex;
    public int         m_ButtonIndex1;
    public int         m_ButtonIndex2;
    public int         m_ButtonIndex4;
    public int         m_ButtonIndex5;

    public EPoint      m_PosBattleBar;
    public EPoint      m_PosBattleInfo;
    public EPoint      m_PosBattleForm;
    public EPoint      m_PosYouwinForm;
    public int         m_OffsetMenu;
    public EPoint      m_PosInfoH;//技能说明信息弹出点
    public EPoint      m_PosDialog;//对话提示框
    public int         m_CountUse;
    public int         m_TagIndex;
    public int         m_CountBuf;
    public int         m_CountDebuf;
    public int         m_BufIndex;
    public int         m_DebufIndex;
    
    public EPoint[]    m_PosButtons = new EPoint[5];
    
    //image of menutitle
    public Image UIblImg;
    public Image UIWarning;
    public Image UItrImg;
    public Image UIBarImg;//血黄蓝的框
    public Image UIFaceSmallImg;
    public Image UISmallBarImg;//角色小头像血条蓝框
    public Image UITimeBarImg;//动作点进度条框
    public Image UIHealthImg;
    public Image UIManaImg;
    public Image UIRageImg;
    public Image UITimeImg;
    public Image UIBackImg;//战斗时选择框
    public Image UIInfoImg;
    public Image UIMenuButtonImg;//战斗选择按钮
    public Image UIMenuButton0Img;
    public Image UINumBattleImg;//战斗时的数字
    public Image UINumMenuImg;//菜单里的数字
    public Image[] UIFaceHeroImg = new Image[3];
    public Image[] UIExpressionHero = new Image[3];//角色表情
    public Image[] UIFaceNPC = new Image[5];
    public Image[] UIExpressionNPC = new Image[4];//NPC表情
    public Image UIMenuBlack;
    public Image UISystem;
    
    public Image UIMenuImg;
    public Image UITaskImg;
    public Image UIPriceImg;
    public Image UIArrowImg;
    public Image UISelectImg;
    public Image UICommandImg;
    public Image UIButtonsImg;//战斗中的三个按钮图片
    public Image UIBattleBarImg;//战斗中行动条
    public Image UIBattleBackImg;//战斗中的信息界面
    public Image UIBattleFormImg;//战斗目标对话框
    public Image UIBattleInfoImg;//怪物的信息框
    public Image UIAttackImg;
    public Image UIAttackMImg;
    public Image UIHealImg;
    public Image UIHealMImg;
    public Image UIProcentImg;
    public Image UITip5Img;
    public Image UILevelUPImg;
    public Image UIArrowLRImg;
    public Image UISkillBarImg;//技能选择内的列表
    public Image UISkillTagImg;
    public Image UIListImg;//升级列表
    public Image UISelectBarImg;//被选中的
    public Image UIUpdownImg;
    public Image UINumButtonImg;//小数字
    public Image UIManaButtonImg;//魔法施放消耗的魔法值 等界面
    public Image UIGetItemImg;//获得人物或道具后的框
    public Image UIGetInfoImg;
    public Image UIExpImg;
    public Image UIGoldImg;
    public Image UIDialogImg;
    public Image UINormalBackImg;
    public Image UINormalButtonImg;
    public Image UINormalInfoImg;
    public Image UINormalStateInfoImg;
    public Image UIPhotoBackImg;
    public Image UIExpBarImg;
    public Image UIExpFormImg;
    public Image UINameImg;
    public Image UIStateBarImg;
    public Image UISlashImg;
    public static int offh = 60;
    //MENU STATE
    public Image UISkillTypeImg;
    public Image UISkillLevelImg;
    public Image UISkillRankImg;
    public Image UIMarkImg;
    public Image UIapdpImg;
    public Image UITip2Img;
    public Image UISkillImg;
    public Image UIItemImg;
    public Image UIWeaponHeroImg;
    public Image UIWeaponFemaleImg;
    public Image UIWeaponSisterImg;
    public Image UIAndImg;
    public Image UIGetInfo2Img;
    public Image UISoulImg;
    public Image UIUpgradeImg;
    public Image UIInfo2Img;
    public Image UIFaceImg;
    public Image UIFaceGrayImg;
    public Image UIItemTagImg;
    public Image UITip3Img;
    public Image UISlash2Img;
    public Image UIBufImg;
    public Image UIDebufImg;
    public Image UIDebuf2Img;
    public Image UIEIconImg;
    public Image UIProFormImg;
    public Image UIProImg;
    public Image UITypeImg;
    public Image UIMark2Img;
    public Image UIMark3Img;
    public Image UIHeadHeroImg;
    public Image UIHeadFemaleImg;
    public Image UIHeadSisterImg;
    public Image UIBodyHeroImg;
    public Image UIBodyFemaleImg;
    public Image UIBodySisterImg;
    public Image UICloveHeroImg;
    public Image UICloveFemaleImg;
    public Image UICloveSisterImg;
    public Image UIShoesHeroImg;
    public Image UIShoesFemaleImg;
    public Image UIShoesSisterImg;
    public Image UIRingImg;
    public Image UILvImg;
    public Image UILvRedImg;
    public Image UIUpgradeArrowImg;
    public Image UIUpgradeFormImg;
    public Image UIWrongImg;//升级失败提示
    public Image UIDialogName;
    public Image UINameNPC;
    public Image UINameOther;
    public Image UIBuyWhoImg;
    public Image UIBuyWho1Img;
    
    public Image UIGameButtonImg;//选择按钮图片（img）
    public Image UIGameTopImg;//游戏顶部图片
    
    public int[]       m_UpgradeMark = new int[5];
    public boolean     m_CanUpgrade;
    
    private GameStage		gameStage;
    
    
    public int         m_State;
    public int         m_LastState;
    
    public int        m_MoveDone;
    
    public String m_WarningInfo;
    public int    m_CountWarning;
    public int    m_CountLine;
     
    public int        m_ShakeArrow;
    public int        m_ShakeTips;
    public boolean    m_SelectUp;
    public boolean    m_SelectDown;
    public boolean    m_ChooseDone;
    public boolean    m_Confirm;//ok or no
    public int        m_CountDelay;
    
    public boolean    m_Save;                                     //是否正在存盘
    
    public int        m_Dialog_Who;
    public int        m_Dialog_Face; 
    
    //menunormal parts
    public int    m_MenuNormalIndex;
    public final int MENU_STATE    = 0;
    public final int MENU_MAGIC    = 1;
    public final int MENU_EQUIPT   = 2;
    public final int MENU_ITEMS    = 3;
    public final int MENU_QUEST    = 4;
    public final int MENU_SYSTEM   = 5;
    
    //weapon shop buttons
    public int m_WeaponShopState;
    public int m_LastWeaponState;
    public int m_ShopIndex;
    public final int BUYWEAPON      = 0;
    public final int SELLWEAPON     = 1;
    public final int CHANGEITEM     = 2;
    public final int WEAPONNORMAL   = 3;
    public final int WEAPONWARNING  = 4;
    
    public Vector      m_Hero;
    public Vector[]    m_Magic;
    public Vector      m_Sell;
    
    public int         m_HeroIndex;//主界面被选中人物索引
    public int         m_WhoIndex;//物品中被选中人物索引
    public int         m_EquiptIndex;//装备中被选中人物索引
    public int         m_MagicIndex;//魔法中被选中人物索引
    public ItemUnit    m_Upgradeone;//被选中升级的魔法单元
    public ESkill      m_SkillChoose;//升级时被选中的魔法单元
    public int         m_UpgradeNext;//被选中升级的魔法中可升级的人物索引
    public EItem       m_ItemPre;
    public SpriteX     m_RageSpx;
    public EAnimControl[] m_Anim_Rage = new EAnimControl[3];    //rage effect 
    
    /**
     * 表情点坐标修正值
     */
    private int[] faceWidths = new int[3];
    private int[] faceHeights = new int[3];
    private int[] npcExprOffsetX = new int[4]; //npc表情图片的坐标修正值
    private int[] npcExprOffsetY = new int[4]; //npc表情图片的坐标修正值
    
    public GameUI(GameStage gameStage){
        this.gameStage = gameStage;
        this.m_State = this.UI_NONE;
        m_Hero = new Vector();
        m_Sell = new Vector();
        m_MenuItemState = MENU_NOTMOVE;
        m_MenuEquiptState = MENU_NOTMOVE;
        m_BuyWeaponState = MENU_NOTMOVE;
        m_MenuMagicState = MENU_NOTMOVE;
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
        for(int i = 0; i < 5; i++){
            this.m_UpgradeMark[i] = 1;
        }
        m_CountDialogMark = 0;
        m_ShopIndex = 0;
        m_LineDown = false;
        m_LineUp = false;
    }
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
    public void ResetMagic(){
        if(this.m_Magic != null){
            for(int i = 0; i < m_Magic.length; i++){
                m_Magic[i].removeAllElements();
                m_Magic[i] = null;
            }
            m_Magic = null;
        }
    }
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
        
        if(this.gameStage.m_FrameState != 1){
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
}
