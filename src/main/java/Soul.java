import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Entry point of the MIDlet and holder of game-wide static state, such as save data arrays, flags,
 * volume and the current condition dialog. The first startApp registers stage names under Integer
 * keys, loads the cover stage and shows a full-screen canvas driven by the stage manager. pauseApp
 * and destroyApp forward Pause and Exit to the current stage.
 */
public class Soul
        extends MIDlet
{

    /**
     * These fields are static, so the constructor resets them for the whole class, not just for
     * this instance.
     */
    public Soul()
    {
        m_ScenceNum = 1;
        m_GameScence = 0;
        m_AnimIndex = 0;
        // m_Time and m_MapIndex share length 3 and start as empty strings and -1.
        for(int i = 0; i < 3; i++)
        {
            m_Time[i] = "";
            m_MapIndex[i] = -1;
        }

        for(int i = 0; i < 50; i++)
        {
            m_SaveDateSLevel1[i] = 0;
            m_SaveDateSLevel2[i] = 0;
            m_SaveDateSLevel3[i] = 0;
        }

        for(int i = 0; i < 10; i++)
            m_CountFirst[i] = 0;

        // Sets the shared draw module's transparent color to white, 0xffffff.
        draw.setTransparentColor(0xffffff);
    }

    @Override
    public void startApp()
    {
        // A resume after pauseApp keeps the game as it was; the menu plays again the music that
        // its Pause stopped.
        if(stageManager != null)
        {
            EStage stage = ECanvas.getInstance().getStage();
            if(stage instanceof MenuStage)
                ((MenuStage) stage).Resume();
            return;
        }
        // A fresh condition dialog is made here; ChangeDialog can later swap it.
        stageManager = new EStageManager();
        stageManager.setMIDlet(this);
        m_Dialog = new EConditionDialog();
        EStageFactory.getInstance(stageManager).putStageInfo(coverStageKey, "CoverStage");
        EStageFactory.getInstance(stageManager).putStageInfo(menuStageKey, "MenuStage");
        // Keys 3, 4 and 5 all map to the same name, GameStage.
        EStageFactory.getInstance(stageManager).putStageInfo(gameStageKey, "GameStage");
        EStageFactory.getInstance(stageManager).putStageInfo(gameStageKey2, "GameStage");
        EStageFactory.getInstance(stageManager).putStageInfo(gameStageKey3, "GameStage");
        m_LoadGame = 0;
        Volume = 20;
        // The cover stage is loaded before the canvas is built, because the canvas receives
        // stageManager.getCurrentStage() as its first stage.
        stageManager.loadStage(coverStageKey);
        

        display = Display.getDisplay(this);
        EKeyCode.setKeyCodeMode(0);
        ECanvas mainCanvas = new ECanvas(stageManager);
        mainCanvas.setFullScreenMode(true);
        mainCanvas.setSize(EDef.screenWidth, EDef.screenHeight);
        mainCanvas.setSleepInterval(100);

        mainCanvas.setStage(stageManager.getCurrentStage());
        mainCanvas.start();
        display.setCurrent(mainCanvas);
        
    }

    /**
     * Returns a value from a to b inclusive; b must be at least a, since b = a − 1 makes the
     * modulus zero. e.g. a 20, b 30: aa % 11 + 20 lies in 20 to 30.
     */
    public static int getRandom(int a, int b)
    {
        int aa = random.nextInt();
        aa = aa >= 0 ? aa : -aa;
        a = aa % ((b + 1) - a) + a;
        return a;
    }

    public static void ChangeDialog(EConditionDialog dialog)
    {
        m_Dialog = dialog;
    }

    @Override
    public void pauseApp()
    {
        display.getCurrent();
        // This relies on startApp having created stageManager.
        stageManager.getCurrentStage().Pause();
        notifyPaused();
    }

    @Override
    public void destroyApp(boolean unconditional)
    {
        stageManager.getCurrentStage().Exit();
        notifyDestroyed();
    }

    public void exitMIDlet()
    {
    }
    public static int m_ScenceNum;	// 场景号码
    public static int m_GameScence; // 游戏场景号码
    public static int m_AnimIndex;	// 动画编号
    public static wave m_Wave = new wave(); // 波动效果
    public static EMediaMod mediaMod = EModuleManager.getMedia(); // 媒体模块
    public static EConditionDialog m_Dialog; // 条件对话框
    public static boolean m_Next = false;
    public static int m_RightNowSound = -1;
    public static int m_BuyGold = 0;
    public static boolean m_EnemyGold = false;
    public static boolean m_DoubleExp = false; // 双倍经验
    public static boolean m_AllSecrets = false; // 加入所有的秘密
    public static boolean m_CanSave = false; // 可否保存
    public static boolean m_MapBox = false; // 获取是否地图框
    public static boolean m_SuperAttack = false; // 超级攻击
    public static boolean m_NoEnemy = false;
    public static int m_Sword = 0;
    public static int m_CountSuper = 0;
    public static int Volume;
    private Display display;
    private EStageManager stageManager;
    public static EDraw draw = EModuleManager.getDraw();
    /**
     * The keys are Integer objects because loadStage and putStageInfo take them as keys.
     */
    private static Integer coverStageKey = new Integer(0);
    static final Integer menuStageKey = new Integer(1);
    static final Integer gameStageKey = new Integer(3);
    private static Integer gameStageKey2 = new Integer(4);
    private static Integer gameStageKey3 = new Integer(5);
    private static final Random random = new Random();
    public static final int MINRATEENEMY = 20;
    public static final int MAXRATEENEMY = 30;
    public static int m_LoadGame;
    public static int m_StillAlive;
    public static int m_Count = 0;
    public static int m_CountLoad = 0;
    public static int m_CountBoss1 = 0;
    // 存档入口
    public static int[] m_SaveDateInt = new int[44];
    public static int[] m_SaveDateItem = new int[288];
    public static boolean[] m_SaveDateBoolean = new boolean[3];
    public static int[] m_SaveDateCountKill = new int[10];
    public static int[] m_SaveDateCountCollection = new int[10];
    public static int[] m_SaveDateSLevel1 = new int[50];
    public static int[] m_SaveDateSLevel2 = new int[50];
    public static int[] m_SaveDateSLevel3 = new int[50];
    public static int[] m_CountFirst = new int[10];
    public static String[] m_Time = new String[3];
    public static int[] m_MapIndex = new int[3];
    public static int[][] m_Addon = new int[3][6];

    public static final int FIRSTWEAPON = 0;
    public static final int FIRSTDEFENCE = 1;
    public static final int FIRSTSKILLUP = 2;
    public static final int FIRSTCOLLECTION = 3;
    public static boolean soundPause = false;
    public static boolean BlackEffect = false;
}
