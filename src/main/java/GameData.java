/**
 * Holds the fixed game tables and the progress flags for secrets and triggers, kept per flat map
 * index from 0 to 48. Callers name a map by a 1-based (map, index) pair. ChangeToIndex turns that
 * pair into a flat index through MapIndex, and the flat index selects a row in SecretInMap or
 * TrigsInMap, whose lengths come from TotalSecret and TotalTrigs. The constructor sets the battle
 * and face screen positions. Only when no game is being loaded does it rebuild every flag row; the
 * flag arrays are static, so every instance sees that rebuild.
 */
public class GameData {
	public static final String MENU_STR = "菜单";
	public static final String MENU_FILE = "/res/menu.txt";
	/**
	 * Party slots in battle; the constructor shifts them by GameUI.offh, e.g. slot 0 becomes
	 * (122+offh, 178-offh/2).
	 */
	public EPoint m_PosInBattle[] = new EPoint[3];
	/**
	 * Enemy slots, shifted by half of GameUI.offh, e.g. slot 0 becomes (24+offh/2, 127-offh/2).
	 */
	public EPoint m_PosEnemy[] = new EPoint[3];
	/**
	 * Static, so shared by all instances; row i holds TotalSecret[i] flags, each set by SetSecret.
	 */
	public static boolean[][] SecretInMap = new boolean[49][];
	/**
	 * Row i holds TotalTrigs[i] flags, so only flat maps 21, 24 and 45 get a slot, each of length
	 * one.
	 */
	public static boolean[][] TrigsInMap = new boolean[49][];		//是否打开
	public EPoint m_PosFace[] = new EPoint[3];
	public String[] savename = {"soulsave", "soulsave2","soulsave3"};
	/**
	 * Equals the row count of SecretInMap, TrigsInMap, TotalSecret, TotalTrigs and MapName; the
	 * constructor loops use the literal 49, so they must change together.
	 */
	public static final int TOTALMAP = 49;										//总共有多少地图
	/**
	 * Enemy type ids run from 5 to 22; each EnemyInit row lists one to three of them.
	 */
	public static final int ENEMY_EAGLE = 5;
	public static final int ENEMY_SWORD = 6;
	public static final int ENEMY_BIRD = 7;
	public static final int ENEMY_SS = 8;
	public static final int ENEMY_WORM = 9;
	public static final int ENEMY_FLOWER = 10;
	public static final int ENEMY_SOLDIER = 11;
	public static final int ENEMY_RED = 12;
	public static final int ENEMY_GHOST = 13;
	public static final int ENEMY_GHOSTSS = 14;
	public static final int ENEMY_GENERAL = 15;
	public static final int ENEMY_DEVIL = 16;
	public static final int ENEMY_MASTER = 17;
	public static final int ENEMY_EAGLE_S = 18;
	public static final int ENEMY_WORM_S = 19;
	public static final int ENEMY_FLOWER_S = 20;
	public static final int ENEMY_BIRD_S = 21;
	public static final int ENEMY_GHOST_S = 22;


												//每个场景在进入后加入的敌人，及处于总的地图的第几个
	public int[][] EnemyInit = {{ENEMY_EAGLE}, 
			{ENEMY_WORM}, 
			{ENEMY_FLOWER}, 
			{ENEMY_EAGLE, ENEMY_FLOWER},
			{ENEMY_WORM, ENEMY_FLOWER}, 
			{ENEMY_EAGLE, ENEMY_WORM},
			{ENEMY_FLOWER, ENEMY_FLOWER},
			{ENEMY_WORM, ENEMY_WORM},
			{ENEMY_EAGLE_S},
			{ENEMY_WORM_S},
			{ENEMY_FLOWER_S},
			{ENEMY_EAGLE, ENEMY_WORM,ENEMY_FLOWER},
			{ENEMY_WORM,ENEMY_EAGLE_S},
			{ENEMY_WORM_S, ENEMY_FLOWER},
			{ENEMY_EAGLE_S, ENEMY_WORM_S},
			{ENEMY_EAGLE, ENEMY_FLOWER_S},
			{ENEMY_GHOST, ENEMY_GHOST_S},
			{ENEMY_SS, ENEMY_GHOST},
			{ENEMY_BIRD, ENEMY_GHOST},
			{ENEMY_WORM, ENEMY_GHOST},
			{ENEMY_SS, ENEMY_GHOST_S},
			{ENEMY_WORM, ENEMY_GHOST_S},
			{ENEMY_BIRD, ENEMY_GHOST_S},
			{ENEMY_SS, ENEMY_WORM},
			{ENEMY_BIRD, ENEMY_SS},
			{ENEMY_BIRD, ENEMY_WORM},
			{ENEMY_SS, ENEMY_GHOST, ENEMY_GHOST_S},
			{ENEMY_WORM, ENEMY_SS, ENEMY_WORM},
			{ENEMY_BIRD, ENEMY_SS, ENEMY_SS},
			{ENEMY_SS, ENEMY_GHOST, ENEMY_SS},
			{ENEMY_GHOST_S, ENEMY_SS, ENEMY_GHOST_S},
			{ENEMY_GHOST_S, ENEMY_GHOST, ENEMY_GHOST_S},
			{ENEMY_WORM, ENEMY_GHOST, ENEMY_GHOST_S},
			{ENEMY_GHOST, ENEMY_BIRD, ENEMY_BIRD},
			{ENEMY_GHOST, ENEMY_WORM, ENEMY_WORM},
			{ENEMY_GHOST_S, ENEMY_BIRD, ENEMY_BIRD},
			{ENEMY_GHOST, ENEMY_GHOSTSS, ENEMY_GHOST_S},
			{ENEMY_EAGLE, ENEMY_WORM_S},
			{ENEMY_SOLDIER, ENEMY_SOLDIER},
			{ENEMY_WORM, ENEMY_SOLDIER},
			{ENEMY_WORM, ENEMY_EAGLE, ENEMY_SOLDIER},
			{ENEMY_EAGLE, ENEMY_FLOWER, ENEMY_SOLDIER},
			{ENEMY_SOLDIER, ENEMY_SOLDIER, ENEMY_SOLDIER},
			{ENEMY_SOLDIER, ENEMY_SOLDIER, ENEMY_FLOWER},
			{ENEMY_SOLDIER, ENEMY_EAGLE},
			{ENEMY_BIRD, ENEMY_BIRD},
			{ENEMY_BIRD, ENEMY_BIRD_S},
			{ENEMY_BIRD_S, ENEMY_BIRD_S},
			{ENEMY_BIRD_S, ENEMY_GHOST},
			{ENEMY_BIRD_S, ENEMY_GHOST_S},
			{ENEMY_BIRD_S, ENEMY_GHOST_S, ENEMY_GHOST},
			{ENEMY_BIRD, ENEMY_EAGLE, ENEMY_FLOWER},
			{ENEMY_FLOWER, ENEMY_WORM, ENEMY_BIRD_S},
			{ENEMY_GHOST, ENEMY_EAGLE, ENEMY_WORM},
			{ENEMY_WORM, ENEMY_FLOWER, ENEMY_GHOST_S},
			{ENEMY_BIRD, ENEMY_BIRD, ENEMY_EAGLE},
			{ENEMY_BIRD_S, ENEMY_WORM, ENEMY_BIRD_S},
			{ENEMY_GHOST_S, ENEMY_GHOST, ENEMY_FLOWER},
			{ENEMY_WORM_S, ENEMY_GHOST_S, ENEMY_WORM_S},
			{ENEMY_SWORD, ENEMY_SWORD},										
			{ENEMY_SWORD, ENEMY_RED},	
			{ENEMY_RED, ENEMY_RED},	
			{ENEMY_SWORD, ENEMY_SWORD, ENEMY_SS},	
			{ENEMY_SWORD, ENEMY_RED,ENEMY_GHOST},
			{ENEMY_GHOST, ENEMY_GHOST_S, ENEMY_RED},			
			{ENEMY_RED, ENEMY_SWORD, ENEMY_RED},	
			{ENEMY_SS, ENEMY_RED, ENEMY_SS},	
			{ENEMY_RED, ENEMY_GHOSTSS, ENEMY_RED},	
			{ENEMY_SOLDIER},	
			};

	//各个场景有多少隐藏物
	public int[] TotalSecret = {1, 1, 2, 1, 1, 3, 4, 3, 4, 2, 5, 3,
							3, 3, 4, 2, 3, 4, 5, 4, 4, 3, 7, 2, 
							7, 5, 7, 2, 8, 5, 8, 5, 3, 5, 2, 1,
							3, 2, 3, 2, 2, 4, 3, 4, 2, 3, 3, 5, 
							5};

	/**
	 * Indexed by the flat map index from ChangeToIndex, in the same order as TotalSecret and
	 * TotalTrigs; several entries share a name.
	 */
	public String MapName[]={"纯阳阁",			//0
			"洛海房间",							//1
			"西客房",
			"东客房",
			"练功房",
			"厨房",
			"步天桥", 						//6
			"玄天殿",
			"紫霞阁",
			"后山小径",
			"封印禁区",							//10
			"无极门庭院",
			"前山小径",
			"无极门山脚",
			"西枫华林",
			"三岔路口",
			"逸仙林场",
			"逸仙村",
			"逸仙村后山",
			"李大叔的房间",
			"碧瑶的房间",
			"逸仙祠堂",
			"无方古刹",
			"鬼影秘道 入口",
			"鬼影秘道 下层",
			"鬼影秘道 密室",
			"鬼影秘道 中层",
			"鬼影秘道 储藏室",
			"鬼影秘道 上层",
			"东枫华林",
			"薄雾森林",
			"飘渺峰山脚",
			"飘渺客栈",
			"飘渺峰入口",
			"太虚幻境 主峰",
			"太虚幻境 主峰",
			"太虚幻境 主峰",
			"仰天桥",
			"太虚幻境 西峰",
			"太虚幻境 西峰",
			"太虚幻境 西峰",
			"太虚幻境 主峰",
			"太虚幻境 西峰",
			"飘渺西峰 峰顶",
			"浮云桥",
			"飘渺峰",
			"峰顶桃林",
			"飘渺峰顶",
			"无我草屋",
	};

	//每个场景有没有触发点
	public int[] TotalTrigs = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 
			1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
			0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 
			0};

	/**
	 * Both arguments are 1-based: ChangeToIndex(1, 9) reads MapIndex[0][8] and returns 19. Rows
	 * for maps 4 to 10 are empty, so only maps 1, 2, 3 and 11 yield an index; any other map throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int ChangeToIndex(int map, int index){
		return MapIndex[map-1][index-1];
	}
	
	//场景转化为索引号
	public int[][] MapIndex = {	{0, 1, 2,3, 4, 5, 7, 8, 19, 20, 21, 22, 32, 48},	//1
							{6, 11},					//2
							{9, 14, 15, 16, 29, 31, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 30, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 10, 12, 13, 17, 18},
							new int[0],
							new int[0],
							new int[0],
							new int[0],
							new int[0],
							new int[0],
							new int[0],
							{23, 24, 25, 26, 27, 28}
	};

	public String HeroName[] = {"洛天", "伊水央", "林琳"};
	public String Levelup[] = {" 力量:   ", " 体魄:   ", " 智慧:   ", " 身法:   "};
	GameData(){
		m_PosInBattle[0] = new EPoint(132+GameUI.offh-10, 183-GameUI.offh/2-5);
		m_PosInBattle[1] = new EPoint(172+GameUI.offh-10, 178-GameUI.offh/2-5);
		m_PosInBattle[2] = new EPoint(193+GameUI.offh-10, 149-GameUI.offh/2-5);
		m_PosEnemy[0] = new EPoint(24+GameUI.offh/2, 132-GameUI.offh/2-5);
		m_PosEnemy[1] = new EPoint(74+GameUI.offh/2, 127-GameUI.offh/2-5);
		m_PosEnemy[2] = new EPoint(69+GameUI.offh/2, 92-GameUI.offh/2-5);
		m_PosFace[0] = new EPoint(19, 29);
		m_PosFace[1] = new EPoint(24, 27);
		m_PosFace[2] = new EPoint(21, 19);
		// A loaded game keeps the static flag rows as they are; a new game builds fresh rows sized
		// from TotalSecret and TotalTrigs, all starting false.
		if (Soul.m_LoadGame==0){
			for (int i=0; i<49; i++){
				SecretInMap[i] = new boolean[TotalSecret[i]];
				for (int j=0; j<TotalSecret[i]; j++)
					SecretInMap[i][j] = false;
			}

			for (int i=0; i<49; i++){
				TrigsInMap[i] = new boolean[TotalTrigs[i]];
				for (int j=0; j<TotalTrigs[i]; j++)
					TrigsInMap[i][j] = false;
			}
		}
	}
	
	/**
	 * Num is 0-based within the map's row: SetSecret(1, 9, 3, true) reaches flat map 19, whose row
	 * has TotalSecret[19] = 4 slots, so Num 3 is the last valid one.
	 */
	public void SetSecret(int map, int index, int Num, boolean bGet){
		SecretInMap[ChangeToIndex(map, index)][Num] = bGet;
	}
	

	public boolean GetSecret(int map, int index, int Num){
		return SecretInMap[ChangeToIndex(map, index)][Num];
	}

	/**
	 * Only three pairs reach a trigger row, each with Num 0: (1, 11) to flat map 21, (11, 2) to 24
	 * and (3, 19) to 45; any other pair hits an empty row and throws.
	 */
	public void SetTrigs(int map, int index, int Num, boolean bOpen){
		TrigsInMap[ChangeToIndex(map, index)][Num] = bOpen;
	}
	
	public boolean GetTrigs(int map, int index, int Num){
		return TrigsInMap[ChangeToIndex(map, index)][Num];
	}
}
