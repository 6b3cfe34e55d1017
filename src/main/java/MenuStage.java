/*
 * Runs the title menu as a state machine keyed on m_FrameState. Create starts at the music prompt
 * (8), which leads to a fade-in intro (0) and then the six-entry menu (1). Key handlers only set
 * flags or indices for the current state, update consumes them once per frame and switches states,
 * and paint draws whatever the current state needs. Save-slot headers and unlocked options come
 * from RMS records in Create, a full slot is read by loadSlot, and both a new game and a load end
 * in state 9, where newGame starts a MenuLoadThread once. init must run before paint, because
 * every draw uses images that GraphicInit loads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuStage extends EStage{

	/**
	 * Current screen. The values used are 0, 1, 4, 5, 6, 7, 8, 9, 10 and 11, and a state that has
	 * no case in a given switch simply ignores that call.
	 */
	public int m_FrameState;
	/**
	 * Guards newGame so its loading thread starts once, even though state 9 calls newGame on every
	 * update.
	 */
	private boolean newGameStarted;
	/**
	 * Set on press and cleared on release while in state 1. While either is held, update steps
	 * menuIndex each time repeatTimer is 0.
	 */
	private boolean upHeld;
	private boolean downHeld;
	/**
	 * Set by any key during the intro (state 0).
	 */
	private boolean skipIntroRequested;
	/**
	 * One counter serves both the intro skip delay and the menu key repeat. Key releases reset it
	 * to 0 so that the next press moves the selection at once.
	 */
	private int repeatTimer;
	/**
	 * Request flags are set by the confirm keys in state 1 according to menuIndex and are consumed
	 * in update. newGameRequested and loadGameRequested stay set through states 6 and 9, where
	 * they choose between a new game and a load.
	 */
	private boolean newGameRequested;
	private boolean loadGameRequested;
	private boolean optionsRequested;
	private boolean exitRequested;
	private boolean saveMenuRequested;
	private boolean storyRequested;
	private boolean helpRequested;
	/**
	 * Selected menu entry, kept in the range 0..5 with wraparound. It also picks the frame of
	 * SelectImg.
	 */
	private int menuIndex = 0;
	/**
	 * Rises from 0 to 255 in steps of 15 during the intro and then stays at 255. State 1 tests for
	 * 255 before it draws or animates anything.
	 */
	private int introAlpha;
	/**
	 * Number of title image pixel rows revealed so far, passed as the drawn height in state 0.
	 */
	private int titleOffset;
	/**
	 * Menu opacity during the state 6 fade-out. It drops from 255 by 15 per frame and reaches
	 * exactly 0 after 17 frames.
	 */
	private int fadeAlpha;
	public GameData m_GameData = new GameData();
	/**
	 * Selected save slot in state 7, range 0..2 with wraparound. The state 6 fade later passes it
	 * to loadSlot.
	 */
	public int m_SystemIndex;
	/**
	 * Set by a confirm key in state 7 and consumed by the next update, so one press acts once.
	 */
	public boolean m_Confirm;
	/**
	 * Cycles 0..3 and offsets the arrow and slot-marker sprites to make them wobble.
	 */
	public int m_ShakeArrow;
	/**
	 * A warning stays visible for 15 updates, counted by m_CountWarning. Keys in state 7 are
	 * ignored while it shows.
	 */
	public boolean m_Warning;
	public String m_WarningInfo;
	public int m_CountWarning;
	/**
	 * Random index into Common.Tips, chosen when loading begins and drawn by ShowLoading.
	 */
	public int m_TipIndex;
	/**
	 * m_strLine is the line count of the text currently open in state 10 or 11. m_CountLine is the
	 * first visible line, kept in the range 0..m_strLine-9 by LineUp and LineDown.
	 */
	public int m_strLine=0;
	public int m_CountLine;
	/**
	 * Held-scroll flags. They stay true from key press to key release, so the text scrolls one
	 * line per update while a key is held.
	 */
	public boolean m_LineDown;
	public boolean m_LineUp;
	
	public Image MenuTopImg;
	public Image MenuButtonImg;
	public Image SelectImg;
	public Image TitleImg;
	public Image ArrowLRImg;
	public Image FrameImg;
	public Image WaveImg;
	public Image UIblImg;
	public Image UItrImg;
	public Image UIBarImg;
	public Image UIMenuButtonImg;
	public Image UIMenuButton0Img;
	public Image treroImg;
	public Image StateImg;

	
	/**
	 * Loads the images and creates the menu music player. It always returns true.
	 */
	public boolean init(){
		GraphicInit();
		AnimInit();
		MidiInit();
		return true;
	}

	/**
	 * Resets every flag and counter and starts on the music prompt (state 8). It then reads the
	 * save-slot headers and unlocked options from record stores.
	 */
	public void Create(){
		
		m_FrameState=8;
		skipIntroRequested=false;
		downHeld=false;
		upHeld=false;
		helpRequested=false;
		storyRequested=false;
		exitRequested=false;
		optionsRequested=false;
		loadGameRequested=false;
		newGameRequested=false;
		m_LineDown=false;
		m_LineUp=false;
		saveMenuRequested=false;
		introAlpha=0;
		titleOffset=0;
		repeatTimer=0;
		fadeAlpha=255;
		newGameStarted=false;
		m_SystemIndex=0;
		m_Confirm=false;
		m_ShakeArrow=0;
		m_WarningInfo="";
		m_CountWarning=0;
		m_Warning=false;
		m_TipIndex=0;
		
		RMS temp;
		// Reads the header of each of the three slots. A slot whose record does not open keeps the
		// previous Soul.m_Time and Soul.m_MapIndex values; state 7 treats a map index of -1 as an
		// empty slot.
		for (int i = 0; i < 3; i++) {
			if ((temp = new RMS()).open(m_GameData.savename[i], false)) {
				// The read order (string, then int) must match how the record was written.
				// loadSlot reads these same two fields first.
				Soul.m_Time[i] = temp.readString(100);
				Soul.m_MapIndex[i] = temp.readInt();
				temp.close();
			}
		}
		// The "souldata" record holds seven booleans followed by an int array, read in this fixed
		// order into the Soul flags.
		if ((temp = new RMS()).open("souldata", false)) {
			Soul.m_EnemyGold=temp.readBool();
			Soul.m_DoubleExp=temp.readBool();
			Soul.m_AllSecrets=temp.readBool();
			Soul.m_CanSave=temp.readBool();
			Soul.m_MapBox=temp.readBool();
			Soul.m_SuperAttack=temp.readBool();
			Soul.m_NoEnemy=temp.readBool();
			temp.readIntArray(Soul.m_CountFirst);
			temp.close();
		}
	}
	
	public void MidiInit(){
		// The player is registered under this path string, and every later getPlayer and
		// freePlayer call looks it up by the same string.
		Soul.mediaMod.createPlayer("/res/midi/sorrow.mid",1, 0, Soul.Volume);
	}
	
	public void GraphicInit(){
		MenuTopImg=EResourceManager.loadImage("title/menuT.png");
		MenuButtonImg=EResourceManager.loadImage("title/menuB.png");
		SelectImg=EResourceManager.loadImage("title/select.png");
		FrameImg=EResourceManager.loadImage("title/frame.png");
		TitleImg=EResourceManager.loadImage("title/title.png");
		WaveImg=EResourceManager.loadImage("title/wave.png");
		ArrowLRImg=EResourceManager.loadImage("gameui/arrowLR.png");
		StateImg=EResourceManager.loadImage("title/state.png");
		UIblImg=EResourceManager.loadImage("gameui/blUI.png");
		UItrImg=EResourceManager.loadImage("gameui/trUI.png");
		UIBarImg=EResourceManager.loadImage("gameui/UIBar.png");
		UIMenuButtonImg=EResourceManager.loadImage("gameui/menubutton.png");
		UIMenuButton0Img=EResourceManager.loadImage("gameui/menubutton0.png");
		treroImg=EResourceManager.loadImage("trero.png");
		
	}

	public void AnimInit(){
		
	}
	
	/**
	 * Drops the image references, frees the cached images and the music player, sets the loading
	 * counter to 80 and requests garbage collection. Afterwards the stage must not be drawn or
	 * re-created: the images and m_GameData are null, and init does not rebuild m_GameData.
	 */
	public void release(){
		MenuTopImg=null;
		MenuButtonImg=null;
		SelectImg=null;
		FrameImg=null;
		TitleImg=null;
		WaveImg=null;
		ArrowLRImg=null;
		StateImg=null;
		m_GameData=null;
		UIblImg=null;
		UItrImg=null;
		UIBarImg=null;
		UIMenuButtonImg=null;
		UIMenuButton0Img=null;
		treroImg=null;
		EResourceManager.freeImage("/res/title/menuT.png");
		EResourceManager.freeImage("/res/title/menuB.png");
		EResourceManager.freeImage("/res/title/select.png");
		EResourceManager.freeImage("/res/title/frame.png");
		EResourceManager.freeImage("/res/title/title.png");
		EResourceManager.freeImage("/res/title/wave.png");
		EResourceManager.freeImage("/res/gameui/arrowLR.png");
		EResourceManager.freeImage("/res/title/state.png");
		EResourceManager.freeImage("/res/trero.png");
		EResourceManager.freeImage("/res/gameui/blUI.png");
		EResourceManager.freeImage("/res/gameui/trUI.png");
		EResourceManager.freeImage("/res/gameui/UIBar.png");
		EResourceManager.freeImage("/res/gameui/menubutton0.png");
		EResourceManager.freeImage("/res/gameui/menubutton.png");
	
		Soul.mediaMod.freePlayer("/res/midi/sorrow.mid");
		Soul.m_CountLoad=80;
		System.gc();
	}
	
	/**
	 * Moves up with wraparound, so stepping up from 0 lands on 5.
	 */
	public void GoUp(){
		menuIndex--;
		if (menuIndex < 0) {
			menuIndex = 5;
		}
	}

	/**
	 * Moves down with wraparound, so stepping down from 5 lands on 0.
	 */
	public void GoDown(){
		menuIndex++;
		if (menuIndex > 5) {
			menuIndex = 0;
		}
	}
	
	/**
	 * Scrolling happens only when the text has more than 9 lines. For example, with 20 lines
	 * m_CountLine stays within 0..11.
	 */
	public void LineUp(){
		if((m_strLine>9)&&(m_CountLine>0)){
			m_CountLine--;
		}
	}
	
	public void LineDown(){
		if((m_strLine>9)&&(m_CountLine<(m_strLine-9))){
			m_CountLine++;
		}
	}

	/**
	 * Forces introAlpha to 255, so the next update leaves the intro through its introAlpha == 255
	 * check.
	 */
	public void ProcessKeyDownLoading(int gameKeyCode){
		skipIntroRequested = true;
		introAlpha = 255;
		repeatTimer = 0;
	}
	
	/**
	 * Handles key presses on the main menu. The -3/52/102 group moves the selection up and the
	 * -4/54/104 group moves it down, with the actual step done in update. The confirm group sets
	 * the request flag for the current entry. Only entry 0 changes state directly, starting the
	 * state 6 fade-out.
	 */
	public void ProcessKeyDownNull(int gameKeyCode){
		switch (gameKeyCode) {
		case -3:
		case 52:
		case 102:
			upHeld = true;
			break;
		case -4:
		case 54:
		case 104:
			downHeld = true;
			break;
		case -6:
		case -5:
		case 10:
		case 53:
		case 103:
			switch (menuIndex) {
			case 0:
				newGameRequested = true;
				m_FrameState=6;
				break;
			case 1:
				saveMenuRequested = true;
				break;
			case 2:
				optionsRequested = true;
				break;
			case 3:
				storyRequested=true;
				break;
			case 4:
				helpRequested = true;
				break;
			case 5:
				exitRequested = true;
				break;
			}
			break;
		}
	}

	/**
	 * Releasing a direction key stops the repeat and resets the timer. Entry 0 moves to state 6 on
	 * press, so its release arrives outside state 1 and never reaches this method, which keeps
	 * newGameRequested set for states 6 and 9.
	 */
	public void ProcessKeyUpNull(int gameKeyCode){
		switch (gameKeyCode) {
			case -3:
			case 52:
			case 102:
				upHeld = false;
				repeatTimer = 0;
				break;
			case -4:
			case 54:
			case 104:
				downHeld = false;
				repeatTimer = 0;
				break;
			case -6:
			case -5:
			case 10:
			case 53:
			case 103:
				switch (menuIndex) {
				case 0:
					newGameRequested = false;
					break;
				case 1:
					saveMenuRequested = false;
					break;
				case 2:
					optionsRequested = false;
					break;
				case 3:
					storyRequested=false;
					break;
				case 4:
					helpRequested = false;
					break;
				case 5:
					exitRequested = false;
					break;
				}
				break;
			}
	}
	
	/**
	 * Translates the raw key code, then dispatches on the current state. States 5, 6 and 9 have no
	 * case and ignore keys.
	 */
	public void keyPressed(int keyCode){
		keyCode = EKeyCode.keyTrans(keyCode);
		System.out.println(keyCode);
		switch (m_FrameState) {
			case 0:
				ProcessKeyDownLoading(keyCode);
				break;
			case 1:
				ProcessKeyDownNull(keyCode);
				break;
			case 4:
				switch(keyCode){
					case -3:
					case 52:
					case 102:
						// Volume changes in steps of 10 through the player. Soul.Volume is then
						// read back from the player instead of being computed here, and the guards
						// stop further changes at 0 and 100.
						if(Soul.Volume>0){
							Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").ChangeVolume(-10);
							Soul.Volume=Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").GetVolume();
						}
						break;
					case -4:
					case 54:
					case 104:
						if(Soul.Volume<100){
							Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").ChangeVolume(10);
							Soul.Volume=Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").GetVolume();
						}
						break;
					// Returns to the main menu (state 1).
					case -7:
					   	m_FrameState=1;
					   break;
				}
				break;
			case 7:
				// Keys are ignored while a warning is on screen.
				if(!m_Warning){
					switch(keyCode){
						case -6:
				   		case -5:
				   		case 10:
				   			m_Confirm=true;
				   			break;
				   		case -1:
				   		case 50:
				   		case 116:
					   		// The slot index wraps within 0..2.
					   		m_SystemIndex--;
							if (m_SystemIndex < 0) {
								m_SystemIndex = 2;
							}
					   		break;
					   	case -2:
				   		case 56:
				   		case 98:
					   		m_SystemIndex++;
							if (m_SystemIndex > 2) {
								m_SystemIndex = 0;
							}
					   		break;
					   	case -7:
					   		m_FrameState=1;
					   		break;
				   	}
			   }
			   break;
			// Only -7 and -6 leave the music prompt. Any other key keeps the prompt on screen.
			case 8:
			   	switch(keyCode){
			   		case -7:
			   			// declining mutes the music, then both answers start the intro
			   			Soul.Volume=0;
			   			Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").SetVolume(Soul.Volume);
			   		case -6:
				   		m_FrameState=0;
				   		break;
			   	}
				break;
			case 10:
			case 11:
				// Both text screens share the same keys. -7 returns to the menu, and the scroll
				// flags stay set until keyReleased clears them.
				switch(keyCode){
			   		case -7:
			   			m_FrameState=1;
			   			break;
			   		case -1:
			   		case 50:
			   		case 116:
			   			m_LineUp=true;
			   			break;
			   		case -2:
			   		case 56:
			   		case 98:
			   			m_LineDown=true;
			   			break;
			   	}
				break;
		}
	}
	
	/**
	 * Only the main menu and the text screens react to releases.
	 */
	public void keyReleased(int keyCode){
		keyCode = EKeyCode.keyTrans(keyCode);
		switch (m_FrameState) {
			case 0:
				break;
			case 1:
				ProcessKeyUpNull(keyCode);
				break;
			case 4:
				break;
			case 10:
			case 11:
			    switch(keyCode){
			   		case -1:
			   		case 50:
			   		case 116:
			   			m_LineUp=false;
			   			break;
			   		case -2:
			   		case 56:
			   		case 98:
			   			m_LineDown=false;
			   			break;
			   	}
			   	break;
		}
	}
	
	public void UpdateRect(){
		
	}
	
	public void update(){
		switch (m_FrameState) {
			case 0:
				// Music starts on the second intro update, once introAlpha has been raised from 0
				// to 15.
				if (introAlpha == 15) {
					Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").play();
				
	            }
				// 17 steps of 15 take introAlpha from 0 to exactly 255, so the equality test below
				// is reached.
				if (introAlpha >= 255) {
					introAlpha = 255;
	            } else {
	            	introAlpha += 15;
	            }
	            // The reveal grows by 15 rows per update and is clamped to the title image height.
	            if (titleOffset > TitleImg.getHeight()) {
					titleOffset = TitleImg.getHeight();
	            } else {
	            	titleOffset += 15;
	            }
	            // Leaving the intro resets titleOffset so the next reveal starts from the top. In
	            // state 1 the title is drawn whole, not clipped. A skip ends here too, so its counter
	            // does not run on into the menu's key-repeat timer.
	            if (introAlpha == 255) {
	            	m_FrameState=1;
	            	titleOffset = 0;
	            	skipIntroRequested = false;
	            }
	            // This countdown runs only while introAlpha is still below 255.
	            // ProcessKeyDownLoading sets introAlpha to 255, so the check above normally ends
	            // the intro first.
	            if (skipIntroRequested) {
					repeatTimer++;
					if (repeatTimer > 5) {
						repeatTimer = 0;
	                    m_FrameState=1;
						titleOffset = 0;
	                }
	            }
	            UpdateRect();
	        break;
			case 1:
	            // The arrows wobble only after the intro has finished.
	            if (introAlpha == 255) {
	            	m_ShakeArrow++;
					if (m_ShakeArrow > 3) {
						m_ShakeArrow = 0;
	                }
	            }
	            UpdateRect();
	            // Key repeat works like this. The first update of a hold moves the selection at
	            // once. The timer then climbs from 1 to 6 and wraps to 0, so a held key moves one
	            // entry every 6 updates.
	            if (upHeld) {
					if (repeatTimer == 0) {
						GoUp();
						repeatTimer++;
	                } else {
	                	repeatTimer++;
						if (repeatTimer > 5) {
							repeatTimer = 0;
	                    }
	                }
	            }
	            if (downHeld) {
					if (repeatTimer == 0) {
						GoDown();
						repeatTimer++;
	                } else {
	                	repeatTimer++;
						if (repeatTimer > 5) {
							repeatTimer = 0;
	                    }
	                }
	            }
	            // Opens the save-slot screen with slot 0 selected.
	            if (saveMenuRequested) {
					m_FrameState=7;
					saveMenuRequested=false;
					m_SystemIndex=0;
	            }
	            if (optionsRequested) {
					m_FrameState=4;
					optionsRequested=false;
	            }
	            // Counts the lines of the help text so LineDown can limit scrolling. paint splits
	            // the same literal again for drawing.
	            if(helpRequested) {
					m_FrameState=10;
					m_strLine=StrUtil.split("%r问情--魔神重生篇%%/n星河游戏出品/n/n邮箱:/ncontact@studio.example/n/n%y星河出品必属精品%%/n青云组/n项目总监:/n   晨风/n游戏策划:/n   远山/n人物动画:/n   白石/n场景设计:/n   远山/n主程序:/n   流云/n引擎:/n   松涛/n测试:/n   小桥,明月/n",
							"/n").length;
					m_CountLine=0;
					helpRequested=false;
	            }
	            // Same pattern for the story and guide text shown in state 11.
	            if(storyRequested){
					m_FrameState=11;
					m_strLine=StrUtil.split("%y1.故事介绍:%%/n  黄帝蚩尤大战一千年,/n后世间太平,无极门一个/n弟子洛海目睹亲哥哥/n残杀同门,放出被封印的/n魔神,同时也揭开了他/n神秘的身世;于是洛海/n和师妹林琳一起去寻找/n问题的答案,在路上碰见/n到神秘女子伊水央,就此/n揭开一段纠缠着千年恩/n怨情仇的故事... /n/n%y2.角色移动及交互:%%/n  使用方向键或数字键盘/n2.4.6.8键移动主角.当/n玩家站在其他人物,宝箱,/n存盘点面前时，可按下/n'确定键'或数字键5与身/n前事物进行交互./n/n%y3.对话及菜单:%%/n  当游戏中出现对话框时/n可按下'确定键'(数字键5)/n继续下面的对话,当对话/n中出现选项可通过数字键/n进行选择/n游戏中除事件执行及战斗/n状态外可通过左软键呼出/n菜单栏，右软键呼出商城/n/n%y4.战斗中的操作%%/n  游戏的战斗方式为半即/n时制,战斗开始后行动力槽/n蓄满的角色可以先行动,当/n选择攻击或使用道具后该/n角色行动力槽归零,行动力/n槽增长的快慢和角色'身法'/n值相关,战斗中可执行的操/n作包括(对应数字键盘)/n1.商城;2.物理攻击;/n3.仙法攻击;4.道具/n5.休息;6.绝技/n/n%y5.破解物品%%/n  在很多场景都有NPC商人/n与其对话后出现选项可/n破解或贩卖道具及装备/n确定键按下后会直接发/n生交易，不再提示/n/n%y6.武器升级%%/n  进入菜单栏后选择装备/n子栏目即可进入角色装备/n菜单,通过#号键可切换不/n同的角色,当该角色装备/n了武器后，可按*号键进入/n升级界面,每个角色都有4/n把初始武器,对应4条升级/n路线，每把武器可升级4次/n升级武器需消耗凯玉/n和金钱,除12把基础武器外/n每位主角均有一把神器/n16级可装备须在飘渺峰/n武器店破解/n/n%y7.技能升级%%/n  进入菜单栏后选择法术/n子栏目即可进入角色仙法/n菜单，通过#号键可切换不/n同角色，每个角色都有各/n式各样的招数,蓝色代表/n攻击性招数,绿色代表回复/n红色代表绝技,当选中技能/n不足第四重劲时可通过*号/n键对该招数进行升级,升级/n威力会有显著上升,每个/n招数都可升级4次，升级/n仙法需要消耗魂晶石/n/n%y8.战斗中的Buf及Debuf%%/n  部分敌人攻击附带特殊/n效果,分为'封魔''睡眠'/n'中毒''麻痹'4种状态;/n封魔:无法使用'仙术',/n     持续5个回合.使用/n     '驱魔香'或'万能丹'/n     可解除该状态/n睡眠:无法进行任何操作,/n     持续7个回合.使用/n     '提神香'或'万能丹'/n     可解除该状态,被敌人/n     攻击也可解除该状态;/n中毒:每回合减生命值5%,/n     持续7个回合.使用/n     '解毒草'或'万能丹'/n     可解除该状态./n麻痹:无法进行任何操作,/n     持续3个回合,使用/n     '万能丹'可解除该状态/n%y9.快捷键说明%%/n1键:快速存盘(需破解),/n0键:'御剑'状态切换(需破解)/n*号键:音量降低/n#号键:音量增强/n%y10.宝箱及隐藏物品%%/n  游戏地图中,有丰富的宝箱/n和隐藏物品,需要你去探索./n宝箱中有各种装备和补给药/n品,能给你及时的补给和支/n援;隐藏物品中,除了各种/n药品外,还有特殊的搜集物/n品,可以在商人处兑换各种/n仙药,可以永久提高人物属/n性;画面右上角显示每个场/n景中的隐藏物品数量,帮助/n你寻找藏匿各处的隐藏宝/n物,另外,你可以右键破解/n‘显示所有隐藏宝物',/n帮助你迅速的找到/n所有的隐藏物品 /n",
							"/n").length;
					m_CountLine=0;
					storyRequested=false;
				}
	            // The flag is left set on purpose, because state 5 checks it again before
	            // destroying the application.
	            if (exitRequested) {
	            	m_FrameState=5;
	            }
	            break;
			case 4:
			    break;
			case 5:
			    // Clears the flag first, then asks the MIDlet, cast to Soul, to destroy itself
			    // with the unconditional flag true.
			    if (exitRequested) {
					exitRequested = false;
					((Soul)getMIDlet()).destroyApp(true);
	            }
	            break;
			case 6:
			   	// When the fade reaches 0, the music stops and fadeAlpha is reset for the next
			   	// use. The surviving request flag then selects loading state 9, with the loading
			   	// bar reset and a random tip chosen. A load also reads the whole selected slot
			   	// first.
			   	fadeAlpha -= 15;
	            if (fadeAlpha == 0) {
	            	Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").stop();
					fadeAlpha = 255;
					if(newGameRequested){
			   			m_FrameState=9;
	            		Soul.m_CountLoad=0;
	            		m_TipIndex=Soul.getRandom(0,Common.Tips.length-1);
			   		}
	            	if(loadGameRequested){
	            		m_FrameState=9;
	            		Soul.m_CountLoad=0;
	            		m_TipIndex=Soul.getRandom(0,Common.Tips.length-1);
	            		loadSlot(m_SystemIndex);
	            	}
	            }
			    break;
			case 7:
			    m_ShakeArrow++;
				if (m_ShakeArrow > 3) {
					m_ShakeArrow = 0;
		        }
			    // The warning times out after 15 updates.
			    if(m_Warning){
			    	m_CountWarning++;
			    	if(m_CountWarning==15){
			    		m_CountWarning=0;
			    		m_WarningInfo="";
			    		m_Warning=false;
			    	}
			    }else{
			    	if(m_Confirm){
			    		// A map index of -1 marks an empty slot, which shows a warning. Any other
			    		// value starts the fade-out to loading. m_Confirm is cleared in both
			    		// cases.
			    		if(Soul.m_MapIndex[m_SystemIndex]==-1){
			    			m_CountWarning=0;
				    		m_WarningInfo="该存档不存在";
			    			m_Warning=true;
			    		}else{
			    			loadGameRequested = true;
			    			m_FrameState=6;
			    		}
			    		m_Confirm=false;
			    	}
			    }
			    break;
			case 9:
			    // Soul.m_LoadGame is 0 for a new game and 1 for a load. newGame is called on every
			    // update in this state, but only its first call starts the thread.
			    if (newGameRequested) {
					Soul.m_LoadGame=0;
	            	newGame();
	            }
			    if (loadGameRequested) {
			    	Soul.m_LoadGame=1;
	            	newGame();
	            }
			    break;
			case 10:
			case 11:
				// Scrolls one line per update while a key is held, within the bounds set by LineUp
				// and LineDown.
				if(m_LineUp){
					LineUp();
				}
				if(m_LineDown){
					LineDown();
				}
			    break;
		}
	}
	
	/**
	 * Draws the menu at fadeAlpha, so state 6 shows it fading to black. The title x is
	 * screenWidth/2 + 32, because (128 - 63) / 2 is 32 in integer math.
	 */
	public void ShowBlackIn(Graphics g,ECanvas canvas){
		Soul.draw.drawAlphaImage(g, MenuTopImg, fadeAlpha, 0, 0);
		Soul.draw.drawAlphaImage(g, WaveImg, fadeAlpha, 0, MenuTopImg.getHeight());
		
		Soul.draw.drawAlphaImage(g, MenuButtonImg, fadeAlpha, 0, EDef.screenHeight - MenuButtonImg.getHeight());
		Soul.draw.drawAlphaImage(g, FrameImg, fadeAlpha, 14, 13);
		Soul.draw.drawAlphaImage(g,TitleImg, fadeAlpha, EDef.screenWidth / 2 + (128 - 63) / 2, 5);
		Soul.draw.drawAlphaImage(g, 126, 212, 63, 19, 0, 0,SelectImg, menuIndex, fadeAlpha);
		
	}
	
	/**
	 * Draws a 29x18 button frame chosen by index, 40 pixels above the bottom. Index 0 sits at the
	 * right edge (x = screenWidth - 32), indexes 1 to 3 sit at x = 4, and any other index sits at
	 * x = 0.
	 */
	public void ShowButtonLR(Graphics g,int index){
		int X=0;
		int Y=EDef.screenHeight-40;
		switch(index){
			case 0:
				X=0+(EDef.screenWidth-3-29);
				break;
			case 1:
			case 2:
			case 3:
				X+=4;
				break;
		}
		Soul.draw.drawFrame(g,X,Y,29,18,0,0, UIMenuButtonImg, index);
	}
	
	/**
	 * Draws a 70x18 frame centered horizontally, 31 pixels above the bottom.
	 */
	public void ShowButtonMid(Graphics g,int index){
		int X=EDef.screenWidth/2;
		int Y=EDef.screenHeight-31;
		Soul.draw.drawCenterFrame(g,X,Y,70,18,0,0, UIMenuButton0Img, index);
	}
	
	/**
	 * Draws a 22-pixel-high strip across the screen starting at mid-height, with m_WarningInfo
	 * centered on it.
	 */
	public void ShowWarning(Graphics g){
		g.setColor(255,248,169);
		g.fillRect(1, EDef.screenHeight/2, EDef.screenWidth-2, 22);
		g.setColor(0,0,0);
		Common.DrawTextCenter(g, EDef.screenWidth/2, EDef.screenHeight/2+1, m_WarningInfo);
	}
	
	/**
	 * Image.createImage(Image) makes an immutable copy of the off-screen buffer. The copy is drawn
	 * shifted right by m_CountWarning pixels.
	 */
	public void ShowFake(Graphics g){
		Image fakeImg = Image.createImage(ECanvas.getInstance().getOffScreenBuffer());
		Soul.draw.drawTL(g, m_CountWarning, 0, fakeImg);
	}
	
	/**
	 * The black background, logo and tip are drawn only while m_CountLoad is 0. paint does not
	 * clear the screen in state 9, so they stay underneath while later frames add only the bar,
	 * whose width in pixels equals m_CountLoad.
	 */
	public void ShowLoading(Graphics g,int TipIndex){
		if(Soul.m_CountLoad==0){
			Soul.draw.fillScreen(g,EDraw.makeColor(0,0,0));
			Soul.draw.drawTL(g,EDef.screenWidth-treroImg.getWidth(),EDef.screenHeight-treroImg.getHeight()-5,treroImg);
			Common.ShowTips(g,255,248,169, TipIndex);
		}
		g.setColor(246,202,54);
		g.fillRect(0, EDef.screenHeight-5, Soul.m_CountLoad, 5);
	}
	
	public void paint(Graphics g,ECanvas canvas){
		// State 9 is left uncleared so the loading screen builds up across frames.
		if(m_FrameState!=9)Soul.draw.fillScreen(g,EDraw.makeColor(0,0,0));
		switch (m_FrameState) {
			case 0:
				Soul.draw.drawAlphaImage(g, MenuTopImg, introAlpha, 0, 0);
				Soul.draw.drawAlphaImage(g, WaveImg, introAlpha, 0, MenuTopImg.getHeight());
				Soul.draw.drawAlphaImage(g, MenuButtonImg, introAlpha, 0, EDef.screenHeight - MenuButtonImg.getHeight());
				Soul.draw.drawAlphaImage(g, FrameImg, introAlpha, 14, 13);
				Soul.draw.drawAlphaImage(g, 126, 212, 63, 19, 0, 0,SelectImg, menuIndex, introAlpha);
				// The title is drawn as a frame only titleOffset rows high, so it is revealed from
				// the top down.
				Soul.draw.drawFrame(g, EDef.screenWidth / 2 + (128 - 63) / 2, 5, TitleImg.getWidth(), titleOffset, 0, 0,TitleImg, 0);
			    break;
			case 1:
				// Nothing is drawn unless the intro has finished. The two arrows sit at x = 109 -
				// shake and x = 194 + shake, moving apart as m_ShakeArrow goes from 0 to 3.
				if (introAlpha == 255) {
					Soul.m_Wave.drawImage(g,WaveImg,false, 0.3, 0, 0, WaveImg.getWidth(), WaveImg.getHeight(), 0,MenuTopImg.getHeight(), 20);
					Soul.draw.drawTL(g,0,0,MenuTopImg);
					Soul.draw.drawTL(g,0,EDef.screenHeight-MenuButtonImg.getHeight(),MenuButtonImg);
					Soul.draw.drawTL(g,14,13, FrameImg);
					Soul.draw.drawFrame(g,126, 212, 63, 19, 0, 0,SelectImg, menuIndex);
					Soul.draw.drawTL(g,EDef.screenWidth / 2 + (128 - 63) / 2, 5,TitleImg);
					Soul.draw.drawFrame(g, 69 - m_ShakeArrow + 40, 218, 7, 11, 0, 0,ArrowLRImg, 0);
					Soul.draw.drawFrame(g, 154 + m_ShakeArrow + 40, 218, 7, 11, 0, 0,ArrowLRImg, 1);
				}
				break;
			case 4:
				Soul.draw.fillScreen(g,EDraw.makeColor(25,25,25));
				// Integer division gives the number of whole bar tiles, so a partial tile at the
				// right edge is not drawn.
				int widthNum1 = EDef.screenWidth / UIBarImg.getWidth();
				for (int j = 0; j < widthNum1; j++) {
					Soul.draw.drawTL(g,0 + j* UIBarImg .getWidth(),EDef.screenHeight-UIBarImg.getHeight() , UIBarImg );
					Soul.draw.drawTL(g,0 + j * UIBarImg.getWidth(),0 , UIBarImg);
				}
				Soul.draw.drawTL(g,0,EDef.screenHeight-UIblImg.getHeight(),UIblImg);
				Soul.draw.drawTL(g,EDef.screenWidth-UItrImg.getWidth(),0, UItrImg);
				
				g.setColor(254,254,254);
				Common.DrawText(g,45,133,"音量大小: ",36);
				// Draws ten bars. Bar j is lit when Volume % 100 >= j * 10; for example, at volume
				// 40 bars 1 to 4 are lit. At exactly 100 the modulo gives 0, so a separate check
				// lights every bar. Bar heights grow by 5 from 10, all with their bottoms at y =
				// 133.
				for(int j=1;j<=10;j++){
					if(Soul.Volume%100>=(j*10)){
						g.setColor(246,202,54);
					}else{
						g.setColor(254,254,254);	
					}
					if(Soul.Volume==100){
						g.setColor(246,202,54);
					}
					g.fillRect(130+(j-1)*6, 133-(10+(j-1)*5), 5, (10+(j-1)*5));
				}
				
				ShowButtonMid(g,3);
				ShowButtonLR(g,0);
				break;
			case 6:
				ShowBlackIn(g,canvas);
				break;
			case 7:
				Soul.draw.fillScreen(g,EDraw.makeColor(25,25,25));
				int widthNum2 = EDef.screenWidth / UIBarImg.getWidth();
				for (int j = 0; j < widthNum2; j++) {
					Soul.draw.drawTL(g,0 + j* UIBarImg .getWidth(),EDef.screenHeight-UIBarImg.getHeight() , UIBarImg );
					Soul.draw.drawTL(g,0 + j * UIBarImg.getWidth(),0 , UIBarImg);
				}
				Soul.draw.drawTL(g,0,EDef.screenHeight-UIblImg.getHeight(),UIblImg);
				Soul.draw.drawTL(g,EDef.screenWidth-UItrImg.getWidth(),0, UItrImg);
				
				String presentTime = "";
				String mapName="";
				int countSave=0;
				for(int m=0;m<4;m++){
					g.setColor(50,73,100);	
					g.drawLine(50, 25+m*50, 270, 25+m*50);
					g.setColor(176,176,176);	
					g.drawLine(50, 26+m*50, 270, 26+m*50);
					g.drawLine(50, 27+m*50, 270, 27+m*50);
				}
				for (int i = 0; i < 3; i++) {
					presentTime = Soul.m_Time[i];
					// An empty time string is replaced by a placeholder carrying the slot number
					// i+1.
					if(Soul.m_Time[i].compareTo("")==0){
						presentTime="<存档"+(i+1)+">";
					}
					// A map index of -1 shows fixed "no record" text. Any other value indexes
					// m_GameData.MapName.
					if (Soul.m_MapIndex[i] == -1) {
						mapName = "暂无存档记录";
					} else {
						mapName = m_GameData.MapName[Soul.m_MapIndex[i]];
		            }
					// A dark copy offset one pixel right and down, drawn under the white text,
					// forms a shadow.
					g.setColor(15,15,15);
					Common.DrawTextCenter(g, EDef.screenWidth/2+1, 28+i*50, presentTime);
					Common.DrawTextCenter(g, EDef.screenWidth/2+1, 53+i*50, mapName);
					
					g.setColor(254,254,254);
					Common.DrawTextCenter(g, EDef.screenWidth/2, 27+i*50, presentTime);
					Common.DrawTextCenter(g, EDef.screenWidth/2, 52+i*50, mapName);
				}
				// The slot marker's y is 43 + 50 * m_SystemIndex, lining up with each slot's row.
				Soul.draw.drawTL(g, 50+m_ShakeArrow, 43+50*m_SystemIndex, StateImg);
				if(m_Warning)ShowWarning(g);
				ShowButtonLR(g,0);
				ShowButtonLR(g,2);
				break;
			case 8:
				Soul.draw.fillScreen(g,EDraw.makeColor(25,25,25));
				int widthNum3 = EDef.screenWidth / UIBarImg.getWidth();
				for (int j = 0; j < widthNum3; j++) {
					Soul.draw.drawTL(g,0 + j* UIBarImg .getWidth(),EDef.screenHeight-UIBarImg.getHeight() , UIBarImg );
					Soul.draw.drawTL(g,0 + j * UIBarImg.getWidth(),0 , UIBarImg);
				}
				Soul.draw.drawTL(g,EDef.screenWidth-UItrImg.getWidth(),0, UItrImg);
				
				g.setColor(254,254,254);
				Common.DrawTextCenter(g,EDef.screenWidth/2, EDef.screenHeight/2-30, "是否开启游戏音乐？");
				smsfee.ShowButton(g,"是", "否", 15, 15, 15, 1);
				smsfee.ShowButton(g,"是", "否", 254, 254, 254, 0);
			      break;
			case 9:
			 	ShowLoading(g,m_TipIndex);
			    break;
			case 10:
				Soul.draw.fillScreen(g,EDraw.makeColor(25,25,25));
				int widthNum4 = EDef.screenWidth / UIBarImg.getWidth();
				for (int j = 0; j < widthNum4; j++) {
					Soul.draw.drawTL(g,0 + j* UIBarImg .getWidth(),EDef.screenHeight-UIBarImg.getHeight() , UIBarImg );
					Soul.draw.drawTL(g,0 + j * UIBarImg.getWidth(),0 , UIBarImg);
				}
				Soul.draw.drawTL(g,0,EDef.screenHeight-UIblImg.getHeight(),UIblImg);
				Soul.draw.drawTL(g,EDef.screenWidth-UItrImg.getWidth(),0, UItrImg);
				// The literal is re-split on every paint, and 8 lines are drawn starting at
				// m_CountLine. The scrollbar appears only for more than 13 lines: a 154-pixel
				// track with a thumb 1078/length pixels high. For example, with 30 lines and
				// m_CountLine at 5, the thumb is 35 pixels high at y = 32 + 880/30 = 61.
				String[] strKK=StrUtil.split("%r问情--魔神重生篇%%/n星河游戏出品/n/n邮箱:/ncontact@studio.example/n/n%y星河出品必属精品%%/n青云组/n项目总监:/n   晨风/n游戏策划:/n   远山/n人物动画:/n   白石/n场景设计:/n   远山/n主程序:/n   流云/n引擎:/n   松涛/n测试:/n   小桥,明月/n",
						"/n");
				int YY=0;
				for(int j=0;j<8;j++){
					g.setColor(254,254,254);
					EDialogRender.render(g, 10, 25+j*22, strKK[j+m_CountLine], 20);
		    	}
				if(strKK.length>13){
		    		g.setColor(246,202,54);
		    		g.fillRect(EDef.screenWidth-5, 32, 3, 154);
		    		g.setColor(254,254,254);
		    		g.fillRect(EDef.screenWidth-5, 32+(8*m_CountLine)*22/strKK.length, 3, (1078/strKK.length));
		    	}
		    	ShowButtonLR(g,0);
			    break;
			case 11:
				Soul.draw.fillScreen(g,EDraw.makeColor(25,25,25));
				int widthNum5 = EDef.screenWidth / UIBarImg.getWidth();
				for (int j = 0; j < widthNum5; j++) {
					Soul.draw.drawTL(g,0 + j* UIBarImg .getWidth(),EDef.screenHeight-UIBarImg.getHeight() , UIBarImg );
					Soul.draw.drawTL(g,0 + j * UIBarImg.getWidth(),0 , UIBarImg);
				}
				Soul.draw.drawTL(g,0,EDef.screenHeight-UIblImg.getHeight(),UIblImg);
				Soul.draw.drawTL(g,EDef.screenWidth-UItrImg.getWidth(),0, UItrImg);
				String[] strCC=StrUtil.split("%y1.故事介绍:%%/n  黄帝蚩尤大战一千年,/n后世间太平,无极门一个/n弟子洛海目睹亲哥哥/n残杀同门,放出被封印的/n魔神,同时也揭开了他/n神秘的身世;于是洛海/n和师妹林琳一起去寻找/n问题的答案,在路上碰见/n到神秘女子伊水央,就此/n揭开一段纠缠着千年恩/n怨情仇的故事... /n/n%y2.角色移动及交互:%%/n  使用方向键或数字键盘/n2.4.6.8键移动主角.当/n玩家站在其他人物,宝箱,/n存盘点面前时，可按下/n'确定键'或数字键5与身/n前事物进行交互./n/n%y3.对话及菜单:%%/n  当游戏中出现对话框时/n可按下'确定键'(数字键5)/n继续下面的对话,当对话/n中出现选项可通过数字键/n进行选择/n游戏中除事件执行及战斗/n状态外可通过左软键呼出/n菜单栏，右软键呼出商城/n/n%y4.战斗中的操作%%/n  游戏的战斗方式为半即/n时制,战斗开始后行动力槽/n蓄满的角色可以先行动,当/n选择攻击或使用道具后该/n角色行动力槽归零,行动力/n槽增长的快慢和角色'身法'/n值相关,战斗中可执行的操/n作包括(对应数字键盘)/n1.商城;2.物理攻击;/n3.仙法攻击;4.道具/n5.休息;6.绝技/n/n%y5.破解物品%%/n  在很多场景都有NPC商人/n与其对话后出现选项可/n破解或贩卖道具及装备/n确定键按下后会直接发/n生交易，不再提示/n/n%y6.武器升级%%/n  进入菜单栏后选择装备/n子栏目即可进入角色装备/n菜单,通过#号键可切换不/n同的角色,当该角色装备/n了武器后，可按*号键进入/n升级界面,每个角色都有4/n把初始武器,对应4条升级/n路线，每把武器可升级4次/n升级武器需消耗凯玉/n和金钱,除12把基础武器外/n每位主角均有一把神器/n16级可装备须在飘渺峰/n武器店破解/n/n%y7.技能升级%%/n  进入菜单栏后选择法术/n子栏目即可进入角色仙法/n菜单，通过#号键可切换不/n同角色，每个角色都有各/n式各样的招数,蓝色代表/n攻击性招数,绿色代表回复/n红色代表绝技,当选中技能/n不足第四重劲时可通过*号/n键对该招数进行升级,升级/n威力会有显著上升,每个/n招数都可升级4次，升级/n仙法需要消耗魂晶石/n/n%y8.战斗中的Buf及Debuf%%/n  部分敌人攻击附带特殊/n效果,分为'封魔''睡眠'/n'中毒''麻痹'4种状态;/n封魔:无法使用'仙术',/n     持续5个回合.使用/n     '驱魔香'或'万能丹'/n     可解除该状态/n睡眠:无法进行任何操作,/n     持续7个回合.使用/n     '提神香'或'万能丹'/n     可解除该状态,被敌人/n     攻击也可解除该状态;/n中毒:每回合减生命值5%,/n     持续7个回合.使用/n     '解毒草'或'万能丹'/n     可解除该状态./n麻痹:无法进行任何操作,/n     持续3个回合,使用/n     '万能丹'可解除该状态/n%y9.快捷键说明%%/n1键:快速存盘(需破解),/n0键:'御剑'状态切换(需破解)/n*号键:音量降低/n#号键:音量增强/n%y10.宝箱及隐藏物品%%/n  游戏地图中,有丰富的宝箱/n和隐藏物品,需要你去探索./n宝箱中有各种装备和补给药/n品,能给你及时的补给和支/n援;隐藏物品中,除了各种/n药品外,还有特殊的搜集物/n品,可以在商人处兑换各种/n仙药,可以永久提高人物属/n性;画面右上角显示每个场/n景中的隐藏物品数量,帮助/n你寻找藏匿各处的隐藏宝/n物,另外,你可以右键破解/n‘显示所有隐藏宝物',/n帮助你迅速的找到/n所有的隐藏物品 /n",
					"/n");
				int Y=0;
		    	for(int j=0;j<8;j++){
		    		g.setColor(254,254,254);
		    		EDialogRender.render(g, 10, 25+j*22, strCC[j+m_CountLine], 20);
		    	}
		    	
		    	// Uses the same track and thumb height as the help screen, with the thumb offset
		    	// computed from 7 * m_CountLine * 22 / length.
		    	if(strCC.length>13){
		    		g.setColor(246,202,54);
		    		g.fillRect(EDef.screenWidth-5, 32, 3, 154);
		    		g.setColor(254,254,254);
		    		g.fillRect(EDef.screenWidth-5, 32+(7*m_CountLine)*22/strCC.length, 3, (1078/strCC.length));
		    	}
		    	ShowButtonLR(g,0);
			    break;
		}
	}
	
	
	/**
	 * Reads a whole slot record in a fixed order that must match the writer. It starts with the
	 * same two header fields Create reads, then fills the existing Soul and GameData arrays and
	 * sets the scalar fields. If the record does not open, nothing changes.
	 */
	final void loadSlot(int slot) {//载入记录
		RMS rms = new RMS();
		if (rms.open(m_GameData.savename[slot], false)) {
			Soul.m_Time[slot] = rms.readString(100);
			Soul.m_MapIndex[slot] = rms.readInt();
			rms.readIntArray(Soul.m_SaveDateInt);
			rms.readIntArray(Soul.m_SaveDateItem);
			rms.readBoolArray(Soul.m_SaveDateBoolean);
			rms.readIntArray(Soul.m_SaveDateCountKill);
			rms.readIntArray(Soul.m_SaveDateCountCollection);
			Soul.m_RightNowSound=rms.readInt();
			Soul.m_Count=rms.readInt();
			Soul.m_CountBoss1=rms.readInt();
			// For each of 49 maps, the secret array and the trigger array are read as an
			// interleaved pair.
			for(int p=0;p<49;p++){
				rms.readBoolArray(GameData.SecretInMap[p]);
				rms.readBoolArray(GameData.TrigsInMap[p]);
			}
			Soul.BlackEffect=rms.readBool();
			rms.readIntArray(Soul.m_SaveDateSLevel1);
			rms.readIntArray(Soul.m_SaveDateSLevel2);
			rms.readIntArray(Soul.m_SaveDateSLevel3);
			Soul.m_BuyGold=rms.readInt();
			Soul.m_Sword=rms.readInt();
			Soul.m_CountSuper=rms.readInt();
			rms.readIntArray(Soul.m_Addon[0]);
			rms.readIntArray(Soul.m_Addon[1]);
			rms.readIntArray(Soul.m_Addon[2]);
			rms.close();
		}
	}
	
	/**
	 * Starts a MenuLoadThread with this stage and Soul.gameStageKey on the first call only. Later
	 * calls do nothing.
	 */
	public void newGame(){
		if(!newGameStarted){
			newGameStarted = true;
			MenuLoadThread mLT = new MenuLoadThread(this, Soul.gameStageKey);
	        mLT.start();
			return;
		}
	}
	
	public void handleKeyCode(int keyCode){
		
	}
	
	/**
	 * Resume and Pause start and stop the menu music player, which is looked up by its path.
	 */
	public void Resume(){
		Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").play();
	}
	
	public void Pause(){
		Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").stop();
	}
	
	/**
	 * Stops the music before release frees its player.
	 */
	public void Exit(){
		Soul.mediaMod.getPlayer("/res/midi/sorrow.mid").stop();
		release();
	}

}
