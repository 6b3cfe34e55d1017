/*
 * Manages NPC sprites and dialog script paths in three parallel arrays indexed by NPC id from 0 to
 * 99, plus a Vector of live NPCUnit objects. SetNpc loads what a scene needs: SetNpcObject picks
 * ids from Soul.m_ScenceNum, Soul.m_GameScence and the scene number and passes each to Set, then
 * SetEnemyObject loads sprite 29. Add creates units and Update drives them by id range. Reset,
 * ReleaseImg, ReleaseBattle and Release free units and resources at different depths.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class NPCMgr {
	public static final int LOOK_TALK = 0;
	public static final int LOOK_HAN = 1;
	public static final int LOOK_SHOCK = 2;
	public static final int LOOK_WHY = 3;
	public static final int LOOK_ANGER = 4;
	public static int NOLOOK  = 0;
	public static int HAVEONE  = 1;
	public int m_InDialog;
	public Image m_LookImg;
	public Image[] m_NPCObject;
	public SpriteX[] m_NPCSpx;
	public String[] m_DialogNPC;
	/**
	 * Size of the three per-id arrays; every id passed to Set must be below it.
	 */
	public static final int MAXNPC = 100;
	public boolean m_ShowFrontNpc;
	public Vector m_NPC;
	public GameStage m_GameStage;
	public NPCMgr(GameStage gs){
		m_GameStage = gs;
		m_NPC = new Vector();
		m_ShowFrontNpc = true;
		m_LookImg = EResourceManager.loadImage("face/look.png");
		m_NPCObject = new Image[MAXNPC]; 
		m_NPCSpx = new SpriteX[MAXNPC];
		m_DialogNPC = new String[MAXNPC];
		for (int i=0; i<MAXNPC; i++){
			m_NPCObject[i] = null;
			m_DialogNPC[i] = null;
			m_NPCSpx[i] = null;
		}
	}
	
	/**
	 * Acts only for scence 3 and num 4. It loads boss sprite 5 while quest task 2 is unfinished.
	 * That is judged by the active Quest if one has task id 2, otherwise by entry 2 of m_Quests.
	 */
	public void SetBossObject(int scence, int num){
		if  (scence == 3 && num == 4){
			Quest q = null;
			for (int i=0; i<m_GameStage.m_Quest.m_QuestsNow.size(); i++){
				q = (Quest)m_GameStage.m_Quest.m_QuestsNow.elementAt(i);
				if (q.m_Task.id == 2){
					break;
				}
				// Cleared on each pass, so q is non-null after the loop only when a match broke
				// out.
				q = null;
			}
			if (q == null){
				if (!((ETask)m_GameStage.m_Quest.m_Quests.elementAt(2)).isFinished()){
					m_NPCObject[5] = EResourceManager.loadImage("npc/5.png");
					m_NPCSpx[5] = new SpriteX("/res/npc/enemy5.sprite", m_NPCObject[5]); 
				}
			}else if (!q.m_Finished){
				m_NPCObject[5] = EResourceManager.loadImage("npc/5.png");
				m_NPCSpx[5] = new SpriteX("/res/npc/enemy5.sprite", m_NPCObject[5]); 
			}
		}
	}

	/**
	 * Ignores scence and always loads sprite 29, which ReleaseBattle frees because its range
	 * starts at 29.
	 */
	public void SetEnemyObject(int scence){
		m_NPCObject[29] = EResourceManager.loadImage("npc/29.png");
		m_NPCSpx[29] = new SpriteX("/res/npc/enemy29.sprite", m_NPCObject[29]); 
	}

	/**
	 * With Soul.m_GameScence 2, Set(40, true) picks dialognpc40_2.txt, while Set(31, true) first
	 * picks dialognpc31_2.txt and then the later override replaces it with dialognpc31_1.txt.
	 */
	public void Set(int npc, boolean bNPC){
		// Ids 97 and 98 skip the already-loaded check: 98 sets only a dialog path with no sprite,
		// and 97 reloads the save effect on each call; both return before the general path.
		if (m_NPCSpx[npc] != null || npc == 98 || npc == 97){
			if (npc == 98){
				if (bNPC)
					m_DialogNPC[npc] = "script/dialog/aside1.txt";
				else
					m_DialogNPC[npc] = "script/dialog/aside.txt";
			}else if (npc == 97){
				m_NPCObject[npc] = EResourceManager.loadImage("effect/save.png");
				m_NPCSpx[npc] = new SpriteX("/res/effect/save.sprite", m_NPCObject[npc]); 
				m_DialogNPC[npc] = "script/dialog/dialogsave.txt";
			}
			return;
		}
		// With bNPC false, only the image and sprite are set and the dialog slot keeps its value.
		m_NPCObject[npc] = EResourceManager.loadImage("npc/"+npc+".png");
		m_NPCSpx[npc] = new SpriteX("/res/npc/npc"+npc+".sprite", m_NPCObject[npc]); 
		if (bNPC){
			// These ids use one dialog file for every game scene, and the return skips the scene
			// overrides below.
			if (npc == 34 || npc == 38 || npc == 53 || npc == 54 || npc == 55 || npc == 57 || npc == 42 || npc == 44 || npc == 59 || npc == 60|| npc == 61|| npc == 65|| npc == 66){
				m_DialogNPC[npc] = "script/dialog/dialognpc"+ npc+".txt";
				return;
			}
			if (Soul.m_GameScence == 1 && npc == 36)
				m_DialogNPC[npc] = "script/dialog/dialognpc"+ npc+"_"+2+".txt";
			else if ( (npc == 59 || npc == 60) && Soul.m_GameScence == 2)
				m_DialogNPC[npc] = "script/dialog/dialognpc"+ npc+"_"+3+".txt";
			else
				m_DialogNPC[npc] = "script/dialog/dialognpc"+ npc+"_"+Soul.m_GameScence+".txt";
			// Overrides run after the default choice, so they win: in game scenes 1 and 2, ids 30,
			// 31, 32 and 35 use the _1 file.
			if ( Soul.m_GameScence >= 1 && Soul.m_GameScence <= 2 ){
				if (npc == 31 || npc == 32 || npc == 30 || npc == 35)
					m_DialogNPC[npc] = "script/dialog/dialognpc"+ npc+"_"+1+".txt";
			}else if (Soul.m_GameScence == 3 && npc == 37){
				m_DialogNPC[npc] = "script/dialog/dialognpc"+ npc+"_"+3+".txt";
			}
		}
	}
	public void SetNpcObject(int scence){
		// Switches on Soul.m_ScenceNum, not on the scence argument; scence only picks cases
		// inside.
		switch(Soul.m_ScenceNum){
		case 11:
			Set(98, false);
			Set(61, true);
			Set(65, true);
			Set(66, true);
			break;
		// Game scenes 0 and 1 load the same ids as below plus 62; the repeated calls then return
		// early in Set because those sprites already exist.
		case 1:
			switch(Soul.m_GameScence){
			case 0:
			case 1:
				Set(30, true);
				Set(31, true);
				Set(32, true);
				Set(33, true);
				Set(35, true);
				Set(36, true);
				Set(39, true);
				Set(62, false);
				break;
			}
			Set(30, true);
			Set(31, true);
			Set(32, true);
			Set(33, true);
			Set(35, true);
			Set(36, true);
			Set(39, true);
			if (scence != 12)
				break;
			Set(42, true);
			break;
		case 2:
			Set(31, true);
			Set(32, true);
			Set(56, false);
			Set(97, true);//Save
			switch(Soul.m_GameScence){
			case 0:
				Set(34, true);
				break;
			case 1:
				Set(62, false);
				break;
			}
			break;
		case 3:
		// Scences 39, 40 and 41 get fixed sets in any game scene; other scences are chosen by
		// Soul.m_GameScence.
		switch (scence){
		case 39:
			Set(56, false);
			break;
		case 40:
			Set(37, true);
			Set(38, true);
			Set(43, true);
			Set(49, true);
			Set(50, true);
			Set(51, true);
			Set(52, true);
			Set(53, true);
			Set(54, true);
			Set(55, true);
			Set(57, true);
			Set(42, true);
			Set(97, true);//Save
			break;
		case 41:
			Set(42, true);
			break;
		default:
			switch(Soul.m_GameScence){
			case 0:
				Set(32, true);
				break;
			case 1:
				if (scence == 2){
					Set(37, true);
					Set(56, false);
				}
				Set(40, false);
				Set(62, false);
				if (scence == 37){
					Set(64, false);
					Set(36, false);
					Set(39, false);
					Set(41, false);
				}
				break;
			case 2:
				if (scence == 2){
					Set(56, false);
				}
				if (scence == 3){
					Set(42, true);
				}
				if (scence == 4){
					Set(59, true);
					Set(56, false);
					Set(60, true);
				}
				break;
			case 3:
				if (scence == 2){
					Set(56, false);
				}
				if (scence == 7){
					Set(44, true);
					Set(97, true);//Save
					Set(59, true);
					Set(60, true);
				}
				if (scence == 18){
					Set(59, true);
					Set(60, true);
				}
				if (scence == 20){
					Set(30, true);
				}
				if (scence == 21)
					Set(97, true);//Save
				if (scence == 4){
					Set(59, true);
					Set(60, true);
					Set(56, false);
				}
				Set(98, true);
				Set(37, true);
				break;
			case 4:
				if (scence == 21){
					Set(30, true);
					Set(45, false);
					Set(46, false);
					Set(97, true);//Save
				}
				if (scence == 7){
					Set(62, false);
					Set(63, false);
					Set(45, false);
					Set(46, false);
				}
				if (scence == 18){
					Set(59, true);
					Set(60, true);
				}
				if (scence == 4){
					Set(59, true);
					Set(60, true);
					Set(56, false);
				}
				if (scence == 2){
					Set(56, false);
				}
				break;
			default:
				if (scence == 4){
					Set(59, true);
					Set(60, true);
					Set(56, false);
				}
				if (scence == 18){
					Set(59, true);
					Set(60, true);
				}
				if (scence == 2){
					Set(56, false);
				}
				Set(37, true);
				break;
			}
			break;
		}
		break;
		}
	}
	
	public void SetNpc(int scence){
		SetNpcObject(scence);
		SetEnemyObject(scence);
	}
	
	/**
	 * ReleaseImg and Reset use the arrays and the Vector, so they must run before these are
	 * nulled; afterwards Set, Add, Update and Reset would throw NullPointerException.
	 */
	public void Release(){
		ReleaseImg();
		Reset();
		m_NPC = null;
		m_LookImg = null;
		EResourceManager.freeImage("/res/face/look.png");
		m_DialogNPC = null;
	
		m_NPCObject = null;
		m_NPCSpx = null;
		System.gc();
	}
	
	/**
	 * Releases every live unit and empties the Vector, but keeps loaded images and dialog paths.
	 */
	public void Reset(){
		for (int i=0; i<m_NPC.size(); i++){
			NPCUnit npc = (NPCUnit)m_NPC.elementAt(i);
			npc.Release();
		}
		m_InDialog = 0;
		m_NPC.removeAllElements();
		System.gc();
	}
	
	/**
	 * Clears only slots whose image is set, so 98, which has a dialog but no image, just loses its
	 * dialog path.
	 */
	public void ReleaseImg(){
		for (int i=0; i<MAXNPC; i++){
			if (m_NPCObject[i] != null){
				m_NPCObject[i] = null;
				m_NPCSpx[i] = null;
				EResourceManager.freeImage("/res/npc/"+ i+".png");
			}
			if (m_DialogNPC[i] != null)
				m_DialogNPC[i] = null;
		}
		System.gc();
	}

	/**
	 * Same as ReleaseImg but from id 29 up, so ids below 29, such as boss sprite 5, stay loaded.
	 */
	public void ReleaseBattle(){
		for (int i=29; i<MAXNPC; i++){
			if (m_NPCObject[i] != null){
				m_NPCObject[i] = null;
				m_NPCSpx[i] = null;
				EResourceManager.freeImage("/res/npc/"+ i+".png");
			}
			if (m_DialogNPC[i] != null)
				m_DialogNPC[i] = null;
		}
	}
	
	/**
	 * Appends the unit, so its position in m_NPC is the index that Update later passes to it.
	 */
	public void Add(int x, int y, int npc, int destx, int desty){
		NPCUnit u = null;
		u = new NPCUnit(m_GameStage, npc, destx); 
		u.Create(x, y, desty);
		m_NPC.addElement(u);
	}
	
	public void Update(){
		for (int i=0; i<m_NPC.size(); i++){
			NPCUnit u = (NPCUnit)m_NPC.elementAt(i);
			// Ids 30 and up run Update, ids 5 to 29 run UpdateEnemy, and units below 5 are not
			// updated.
			if (u.m_ID >= 30)
				u.Update(i);
			else if (u.m_ID >= 5 && u.m_ID < 30)
				u.UpdateEnemy(i);
		}
	}
}
