/*
 * Holds the player's party and turns key events into field movement and turn-based battle
 * commands. keyPressed and keyReleased translate the key and, by m_State, only set flags, cursors
 * and the stage UI's m_BattleState, m_MoveDone and m_SelectIndex. update() reads those each frame
 * and moves m_State on, and paint() draws by the same state. On the field, element 0 of m_Heros is
 * the walking character: its collision boxes are tested against map collision codes, NPCs and
 * triggers, and it either moves on screen or scrolls the map. Create must run first, since it
 * builds the party, the emote sprite and the cursor animation.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Extends ESprite, yet keeps its own screen position in PosX and PosY. The three party members are
 * separate GameObjects in m_Heros, and every field method casts element 0 to HeroOne because
 * SetGroup adds that one first.
 */
public class Hero extends ESprite{
	/**
	 * Screen pixel position of the walker's anchor, not a map coordinate. InitHero derives it from
	 * the start block and the layer's view offset and scroll. Movement either changes it or keeps
	 * it at the screen centre while the map scrolls.
	 */
	public int PosX;
	public int PosY;
	/**
	 * Shared game stage. The scene, UI, NPCs, enemies, items and shop are all reached through it,
	 * and much of the battle flow is state written onto stage.m_UI.
	 */
	private GameStage stage;
	
	public final static int MAXHEROS = 3;
	/**
	 * Party roster in the fixed order HeroOne, HeroFemale1, HeroSister, set by SetGroup. Members
	 * join or leave through their m_InGroup flag and are never removed, so loops skip members not
	 * in the group. Heal and buff targets resolve to these index positions.
	 */
	public Vector m_Heros;
	
	/**
	 * IDs matched against m_HeroID by HeroInTeam; SetGroup passes the same values as the literals
	 * 1 to 3.
	 */
	public final static int HEROONE = 1;
	public final static int HEROFEMALE1 = 2;
	public final static int HEROSISTER = 3;
	
	/**
	 * Values of m_SkillEffect. The single-target kinds let the target cursor move on up and down
	 * keys; the multi-target kinds ignore cursor keys and only wait for confirm.
	 */
	public final static int SINGOATTACK = 0;
	public final static int MULTIATTACK = 1;
	public final static int SINGOHEAL = 2;
	public final static int MULTIHEAL = 3;
	public final static int SINGOBUF = 4;
	public final static int MULTIBUF = 5;
	public final static int COLLECTION = 6;
	
	/**
	 * Numbered like the six command-menu slots in stage.m_UI.m_SelectIndex. Update's COMMAND case
	 * sends 0 to a plain attack, 1 to skill choice, 2 to item choice, 3 to waiting, 4 to the super
	 * attack and 5 to the shop.
	 */
	public final static int NORMALATTACK = 0;
	public final static int MAGIC = 1;
	public final static int ITEM = 2;
	public final static int STANDBY = 3;
	public final static int SUPERATTACK = 4;
	public final static int SHOPPING = 5;
	
	/**
	 * Values of m_State, the mode that keyPressed, keyReleased, update and paint each dispatch on;
	 * no constant has the value 4.
	 */
	public final static int INNORMAL = 0;
	public final static int PREPARECOMBAT = 1;
	public final static int INCOMBAT = 2;
	public final static int COMMAND = 3;
	public final static int ACTION = 5;
	public final static int COMBATCHOOSE = 6;
	public final static int MAGICCHOOSE = 7;
	public final static int ITEMCHOOSE = 8;
	public final static int YOUWIN = 9;
	public final static int ENEMYMOVE = 10;
	public final static int WARNING = 11;
	public final static int ACTIONWAIT = 12;
	public final static int SHOPCHOOSE = 13;
	public final static int BUYWARNING = 14;
	
	/**
	 * Sub-states of the YOUWIN mode, walked by UpdateYouwin: check for level-ups, show a level-up
	 * dialog, or wait for confirm to leave the battle.
	 */
	public final static int WINNULL = 0;
	public final static int WINLEVELUP = 1;
	public final static int JUSTWIN = 2;
	
	/**
	 * m_MoveState. MOVEINMAP moves the sprite across the screen; MOVEMAP leaves it in place and
	 * scrolls the map through m_Scence.move. UpdateNormal picks one before each Go call.
	 */
	public final static int MOVEINMAP = 0;
	public final static int MOVEMAP = 1;
	
	/**
	 * m_StateMagic: first a skill is picked from the list, then its target, and the same keys mean
	 * different things in each stage.
	 */
	public final static int SELECTMAGIC = 0;
	public final static int SELECTWHICH = 1;
	
	/**
	 * m_StateItem, the item and shop counterpart of the two magic sub-states.
	 */
	public final static int SELECTITEM = 0;
	public final static int SELECTWHO = 1;
	
	/**
	 * Values of m_StateLook. While it is HAVEONE, ChangeLook ignores new requests until UpdateLook
	 * reaches the last frame.
	 */
	public final int NO_LOOK = 0;
	public final int HAVEONE = 1;
	
	/**
	 * Set true by UpdateCommand whenever the commanding hero starts an action; only the
	 * constructor sets it false.
	 */
	public boolean otheraction;
	
	public int m_StateMagic;
	public int m_StateItem;
	public int m_StateWin;
	
	public int m_StateLook;
	/**
	 * Emote bubble drawn above the walker in field mode. InitHero builds it hidden and frozen, and
	 * ChangeLook starts it.
	 */
	public SpriteX m_Look;
	/**
	 * Where the emote is painted. It is parked at (-100,-100) until ChangeLook places it beside
	 * the walker.
	 */
	public EPoint m_LookPos;
	
	/**
	 * Target cursor animation used in every choose state. AnimInit registers it as "arrow", and
	 * each entry into a target stage restarts it.
	 */
	public EAnimControl m_Anim_Arrow;
	
	/**
	 * Key-repeat throttle shared by all cursors. A held key acts when the count is 0; the count
	 * then climbs each frame and wraps to 0 once it passes 5, so the cursor steps every sixth
	 * frame. Key release sets it back to 0 so the next press acts at once. UpdateYouwin reuses it
	 * as a page delay.
	 */
	public int m_CountDelay;
	
	/**
	 * Battle totals, reset to 0 by ReleaseBattle.
	 */
	public int m_Damage;
	public int m_Heal;
	public int m_RecoverSP;
	
	public int m_MoveState;
	/**
	 * m_LastState is the mode restored after a WARNING or BUYWARNING; each place that enters those
	 * modes stores the current mode here first.
	 */
	public int m_State;
	public int m_LastState;
	/**
	 * Facing: 0 up, 1 down, 2 left, 3 right, as set by ProcessKeyDownNormal and UpdateNormal. It
	 * is also used directly as the frame of the standing action.
	 */
	public int m_Direction;
	
	/**
	 * Shop entry under the cursor, fetched again from stage.m_Shop on every SHOPCHOOSE frame.
	 */
	public EItem m_ItemPre;
	
	/**
	 * Count of heroes in the group, taken by UpdatePrepare. It chooses battle slots, freezes the
	 * ally cursor when it is 1, and makes the ally cursor skip slot 1 when it is 2.
	 */
	public int m_CrewMember;
	/**
	 * Target kind of the chosen action, one of the effect constants. Each choose mode resets it to
	 * SINGOATTACK when it returns to COMMAND.
	 */
	public int m_SkillEffect;
	/**
	 * Target cursor. For attacks it indexes stage.m_EnemyMgr.m_Enemy; for heals and buffs it holds
	 * a battle slot until confirm turns it into an m_Heros index. It is zeroed along with
	 * m_SkillEffect.
	 */
	public int m_ChooseIndex;
	/**
	 * Cursor keys held and confirm pressed in a target stage; the key handlers set them and
	 * UpdateChoose reads them.
	 */
	public boolean m_ChooseUp;
	public boolean m_ChooseDown;
	public boolean m_Confirm;
	
	/**
	 * Direction keys currently held on the field, plus the action key. UpdateNormal's standing
	 * case starts walking toward whichever are set.
	 */
	public boolean m_Up;
	public boolean m_Down;
	public boolean m_Left;
	public boolean m_Right;
	public boolean m_CheckOut;
	
	/**
	 * Action requests raised by UpdateChoose on confirm, which UpdateCommand turns into the ACTION
	 * mode. Every warning clears the first three.
	 */
	public boolean m_Attack;
	public boolean m_MagicAttack;
	public boolean m_SuperAttack;
	public boolean m_UseItem;
	public boolean m_StandBy;
	public boolean m_Shopping;
	
	
	/**
	 * Map block last probed while moving, passed to CheckTrig or ChangeMap.
	 */
	public int m_BlockX, m_BlockY;
	/**
	 * Row cursors into the commanding hero's skill list and into the current item or shop list.
	 * SelectUp, SelectDown and the item variants clamp them rather than wrap.
	 */
	public int m_MagicIndex = 0;
	public int m_ItemIndex = 0;
	
	public boolean m_ShowBlack;
	/**
	 * While true, ShowPlayer draws only the commanding member.
	 */
	public boolean m_InSkill;
	/**
	 * Set when a command-menu choice is made. COMMAND waits for it and for the menu animation to
	 * finish.
	 */
	public boolean m_CommandDone;
	/**
	 * Set when a skill or item row is confirmed. The list stage waits for it and for the UI move
	 * before going to target choice.
	 */
	public boolean m_ChooseDone;
	/**
	 * Up and down keys held in the skill, item and shop lists.
	 */
	public boolean m_SelectUp;
	public boolean m_SelectDown;
	/**
	 * Once true, the INCOMBAT update grants experience and enters YOUWIN. ReleaseBattle and the
	 * field resets set it back to false.
	 */
	public boolean m_Youwin;
	public int m_BeAttack;
	
	/**
	 * Member whose level-up dialog is showing; SwitchLevelUp reads its new values back through
	 * stage.m_Hero.m_RightNow.
	 */
	public GameObject m_RightNow;
	
	
	/**
	 * Skill-on sprite, loaded fresh by InitBattle and dropped by ReleaseBattle.
	 */
	public SpriteX m_SkillOn;
	
	/**
	 * Index of the first scene object that overlaps the walker's body box, or objectCount when
	 * none does.
	 */
	public int m_ShowFrontHero;
	
	/**
	 * Purse values, kept between 0 and 999999 by the Change methods.
	 */
	public int m_Gold;
	public int m_SoulStone;
	public int m_Upgrade;
	
	/**
	 * Only stores the stage, creates an empty roster and zeroes the purse. Create must run before
	 * almost any other method, since nearly all of them read element 0 of m_Heros.
	 */
	public Hero(GameStage stage){
		this.stage = stage;
		m_Heros = new Vector();
		m_Upgrade = 0;
		m_SoulStone = 0;
		m_Gold = 0;

		otheraction = false;
	}
	
	/**
	 * Places the walker on the map cell marked as start point startID. Every block is scanned with
	 * no early exit, so when several cells match, the last one in row order wins. When none match,
	 * PosX, PosY and m_Direction keep their old values.
	 */
	public void InitHero(int startID){
		int BlockHeight = stage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
		int BlockWidth = stage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
		for(int i = 0; i < stage.m_Scence.m_MapBlockHeight; i++){
			for(int k = 0; k < stage.m_Scence.m_MapBlockWidth; k++){
				if(stage.m_Scence.GetMapSprite(k, i) == 1 && stage.m_Scence.GetInfo(3,6,k,i) == startID){
					// Block centre converted to screen pixels. With 16-pixel blocks, column 4, a
					// view offset of 0 and a scroll of 32, PosX = 64 + 0 - 32 + 8 = 40.
					PosX = BlockWidth*k+stage.m_Scence.layerViewer[3].getViewOffsetX()-stage.m_Scence.layerViewer[3].getPixelX()+BlockWidth/2;
					PosY = BlockHeight*i+stage.m_Scence.layerViewer[3].getViewOffsetY()-stage.m_Scence.layerViewer[3].getPixelY()+BlockHeight/2;
					
					// Action codes of 90 and above carry the facing; 91, for example, gives
					// m_Direction 1, facing down.
					if(stage.m_Scence.GetMapSpriteAction(k, i) >= 90){
						m_Direction = stage.m_Scence.GetMapSpriteAction(k, i)-90;
					}
				}
			}
		}
		
		// Uses the NPC manager's loaded emote image, so stage.m_NPC must already be set up.
		m_Look = new SpriteX("/res/face/look.sprite", stage.m_NPC.m_LookImg);
		m_Look.enableUpdate(false);
		m_Look.setVisible(false);
		m_LookPos = new EPoint(-100,-100);
		
		m_StateLook = NO_LOOK;
	}
	
	/**
	 * Starts a new party. It clears every input and mode flag, builds the three members, then
	 * places the walker and shows its standing pose. Each call appends three more members to
	 * m_Heros.
	 */
	public void Create(int one, int female, int sister, int[] onedat, int[] femaledat, int[] sisterdat){

		m_CheckOut = false;
		m_Attack = false;
		m_Right = false;
		m_Left = false;
		m_Down = false;
		m_Up = false;
		m_MagicAttack = false;
		m_Shopping = false;
		m_SuperAttack = false;
		m_UseItem = false;
		m_StandBy = false;
		
		m_State = INNORMAL;
		m_LastState = m_State;
		
		m_MoveState = MOVEINMAP;
		
		m_StateMagic = SELECTMAGIC;
		m_StateItem = SELECTITEM;
		m_StateWin = WINNULL;
		
		m_Youwin = false;
		
		// Must come before the casts below, which read element 0.
		SetGroup(one, female, sister, onedat, femaledat, sisterdat);
		
		// Must come before setFrame, which uses the m_Direction read from the start cell.
		InitHero(stage.m_Scence.m_StartID);
		
		((HeroOne)m_Heros.elementAt(0)).ChangeSpx(4, 0);
		((HeroOne)m_Heros.elementAt(0)).m_HeroSpx.setAction(4);
		((HeroOne)m_Heros.elementAt(0)).m_HeroSpx.setFrame(m_Direction);

		GraphicInit();
		
		// Creates the cursor animation that the choose states start and draw.
		AnimInit();
		
		m_Confirm = false;
		m_ChooseDown = false;
		m_ChooseUp = false;
		
		m_SelectDown = false;
		m_SelectUp = false;
		m_ChooseDone = false;
		m_CommandDone = false;
		
		m_InSkill = false;
		m_ShowBlack = false;
	}
	
	/**
	 * Full restore for each member in the group: clears debuffs, fills HP and SP, zeroes TP, and
	 * recomputes the bar frames from the new values so the bars match at once. Members outside the
	 * group are left unchanged.
	 */
	public void Recover(){
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				object.HeroDebuf.removeAllElements();
				object.HP_Now = object.HP_Total;
				object.SP_Now = object.SP_Total;
				object.TP = 0;
				object.m_HPR = Common.ChangetoFrame(object.HP_Now);
				object.m_SPR = Common.ChangetoFrame(object.SP_Now);
			}
		}
	}
	
	/**
	 * Grants level levels to each member in the group. For each level it adds exactly Next_Exp to
	 * both experience counters and calls CheckExp once. Next_Exp is read again on each pass, so a
	 * requirement changed by CheckExp applies to the next level. A level of 0 or less changes
	 * nothing.
	 */
	public void BuyLevel(int level){
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				for(int k = 0; k < level; k++){
					object.Now_Exp = object.Now_Exp+object.Next_Exp;
					object.Exp_Total = object.Exp_Total+object.Next_Exp;
					object.CheckExp();
				}
			}
		}
	}
	
	/**
	 * Does the same restore as Recover and also resets the battle fields: RP goes to 0, face and
	 * battle state are reset, the rage animation of the member's UI slot is marked done, and the
	 * battle sprite is changed. It then sets INCOMBAT and copies m_CrewMember into
	 * Soul.m_StillAlive, so it relies on UpdatePrepare having counted the party and set m_UIID.
	 */
	public void RecoverBattle(){
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				object.HeroDebuf.removeAllElements();
				object.HP_Now = object.HP_Total;
				object.SP_Now = object.SP_Total;
				object.TP = 0;
				
				object.RP = 0;
				
				object.m_HPR = Common.ChangetoFrame(object.HP_Now);
				object.m_SPR = Common.ChangetoFrame(object.SP_Now);
				
				object.m_Face = 0;
				
				object.m_BattleState = 0;
				stage.m_UI.m_Anim_Rage[object.m_UIID].m_PlayDone = true;
				object.ChangeSpx(5,0);
			}
		}
		
		m_State = INCOMBAT;
		
		Soul.m_StillAlive = m_CrewMember;
	}
	
	/**
	 * Sets the group flag of the first member with that ID and stops; an unknown ID does nothing.
	 */
	public void HeroInTeam(int heroID, boolean in){
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_HeroID == heroID){
				object.m_InGroup = in;
				return;
			}
		}
	}
	
	/**
	 * Builds the three members in a fixed order, with the same steps for each: set up, equip from
	 * the saved data, set both experience counters to the saved total, call CheckExp1 on it, then
	 * refresh equipment. Only hero 1 starts in the group.
	 */
	public void SetGroup(int one, int female, int sister, int[] onedat, int[] femaledat, int[] sisterdat){
		GameObject saku = new HeroOne(stage);
		saku.Init();
		saku.Create(1);
		saku.InitEquipt(onedat);
		saku.Exp_Total = one;
		saku.Now_Exp = one;
		saku.CheckExp1();
		saku.InitEquipt();
		m_Heros.addElement(saku);
		
		GameObject ayayuki = new HeroFemale1(stage);
		ayayuki.Init();
		ayayuki.Create(1);
		ayayuki.InitEquipt(femaledat);
		ayayuki.Exp_Total = female;
		ayayuki.Now_Exp = female;
		ayayuki.CheckExp1();
		ayayuki.InitEquipt();
		m_Heros.addElement(ayayuki);
		
		GameObject lyly = new HeroSister(stage);
		lyly.Init();
		lyly.Create(1);
		lyly.InitEquipt(sisterdat);
		lyly.Exp_Total = sister;
		lyly.Now_Exp = sister;
		lyly.CheckExp1();
		lyly.InitEquipt();
		m_Heros.addElement(lyly);
		
		HeroInTeam(1, true);
		HeroInTeam(2, false);
		HeroInTeam(3, false);
	}
	
	/**
	 * Runs InitBattle for each in-group member, then builds one skill list per member in
	 * stage.m_UI.m_Magic, attack skills first and heal skills after, so m_MagicIndex counts
	 * through that joined list. Lists are numbered by order among in-group members. That is the
	 * same numbering UpdatePrepare gives m_UIID, which is used to index m_Magic.
	 */
	public void InitBattle(){
		int size = 0;
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				object.InitBattle();
				size++;
			}
		}
		
		// The array length is the member count, so it is empty when nobody is in the group.
		stage.m_UI.m_Magic = new Vector[size];
		int k = 0;
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				stage.m_UI.m_Magic[k] = new Vector();
				for(int j = 0; j < object.SkillAttack.size(); j++){
					ESkill magic = (ESkill)object.SkillAttack.elementAt(j);
					stage.m_UI.m_Magic[k].addElement(magic);
				}
				for(int j = 0; j < object.SkillHeal.size(); j++){
					ESkill magic = (ESkill)object.SkillHeal.elementAt(j);
					stage.m_UI.m_Magic[k].addElement(magic);
				}
				k++;
			}
		}
		
		m_SkillOn = new SpriteX("/res/Heros/skillon.sprite", "/res/Heros/skillon.png");
		m_SkillOn.setAction(0);
		m_SkillOn.enableUpdate(false);
		m_SkillOn.setVisible(false);
	}
	
	/**
	 * Undoes battle changes for each in-group member: runs ResetHero and ReleaseBattle, restores
	 * stats from buffs and drops the buffs. It then marks all three rage animations done, drops
	 * the skill sprite and zeroes the totals.
	 */
	public void ReleaseBattle(){
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				object.ResetHero();
				
				object.ReleaseBattle();
				// Each buff carries saved AP, DP and TP_Rate values that are written back. With
				// several buffs, the last one in the list sets the final values.
				for(int j = 0; j < object.HeroBuf.size(); j++){
					Buf buf = (Buf)object.HeroBuf.elementAt(j);
					object.AP = buf.m_ap;
					object.DP = buf.m_dp;
					object.TP_Rate = buf.m_tpRate;
				}
				stage.m_UI.m_BufIndex = 0;
				object.HeroBuf.removeAllElements();
			}
		}
		
		// All three rage animation slots, one per possible member, are closed whatever the group
		// size.
		for(int i = 0; i < 3; i++){
			stage.m_UI.m_Anim_Rage[i].m_PlayDone = true;
		}
		
		m_SkillOn = null;
		
		m_Youwin = false;
		
		m_Damage = 0;
		m_Heal = 0;
		m_RecoverSP = 0;
	}
	
	/**
	 * Returns to field mode after a battle. It clears the same flags as Create and puts the walker
	 * in its standing pose facing m_Direction, without rebuilding the party or moving the walker.
	 */
	public void ResetHeroInMap(){
		m_CheckOut = false;
		m_Attack = false;
		m_Right = false;
		m_Left = false;
		m_Down = false;
		m_Up = false;
		m_MagicAttack = false;
		m_Shopping = false;
		m_SuperAttack = false;
		m_UseItem = false;
		m_StandBy = false;
		
		m_MoveState = MOVEINMAP;
		
		m_StateMagic = SELECTMAGIC;
		m_StateItem = SELECTITEM;
		m_StateWin = WINNULL;
		
		((HeroOne)m_Heros.elementAt(0)).ChangeSpx(4, 0);
		((HeroOne)m_Heros.elementAt(0)).m_HeroSpx.setAction(4);
		((HeroOne)m_Heros.elementAt(0)).m_HeroSpx.setFrame(m_Direction);
		
		m_State = INNORMAL;
		m_LastState = m_State;
		
		m_Youwin = false;
		
		m_Confirm = false;
		m_ChooseDown = false;
		m_ChooseUp = false;
		
		m_SelectDown = false;
		m_SelectUp = false;
		m_ChooseDone = false;
		m_CommandDone = false;
		
		m_InSkill = false;
		m_ShowBlack = false;
	}
	
	public void GraphicInit(){
		
	}
	
	/**
	 * Registers the cursor under the name "arrow", the key that every StartAnim, GetFrameWidth and
	 * GetFrameHeight call uses.
	 */
	public void AnimInit(){

		m_Anim_Arrow = new EAnimControl();
		m_Anim_Arrow.AddAnim("arrow", 0, 2, 15, 16, (byte)5);
	}
	
	/**
	 * Releases each member and drops the roster, emote and cursor. Afterwards m_Heros is null, so
	 * the methods that read it must not run again.
	 */
	public void release(){
		m_Anim_Arrow = null;
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			object.Release();
		}
		m_Heros.removeAllElements();
		m_Heros = null;
		
		m_Look = null;
		m_LookPos = null;
		
		System.gc();
	}
	
	// Collision codes: 1 blocks the way, 9 leads to another map, anything else is walkable.
	public void GoUp(){
		// Moves the walker one step up. The body box (collision box 0) gives a left probe and a
		// right probe at its top edge. On maps with blocks of 16 pixels or less the probes look
		// one block row up; on larger blocks they look 16 pixels up. Left blocked and right open
		// nudges the walker right by half speed so it slides past corners, left open and right
		// blocked nudges it left, both open steps up, and an exit code on the left with the right
		// not blocked changes the map.
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		int playerLeft = PosX+player.m_HeroSpx.getCollidesX(0);
		int playerRight = PosX+player.m_HeroSpx.getCollidesX(0)+player.m_HeroSpx.getCollidesWidth(0);
		int playerTop = PosY+player.m_HeroSpx.getCollidesY(0);
		int playerButtom = PosY+player.m_HeroSpx.getCollidesY(0);
		switch(m_MoveState){
			case(MOVEINMAP):{
				if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
					
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop-1)){
						case 1:{	
							// Only the left probe is blocked: slide right at half speed to get
							// round the corner.
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom-1) != 1){
								PosX = PosX+stage.m_Scence.speedX/2;
							}
							
						}break;
						
						// Exit cell under the left probe; the map changes only if the right probe
						// is not blocked as well.
						case 9:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom-1) == 1){
								PosX = PosX-stage.m_Scence.speedX/2;
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop-1;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						// Left probe walkable: step up only if the right probe is walkable too,
						// then check the entered cell for a trigger.
						default:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom-1) == 1){
								PosX = PosX-stage.m_Scence.speedX/2;
							}
							else{
								PosY = PosY-stage.m_Scence.speedY;
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop-1;
								
								stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
							} 
								
						}break;
					}
				}
				else{
					// Larger blocks: probe 16 pixels ahead, use full speed for sideways nudges,
					// and check no triggers.
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop-16);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom-16);
					
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
						case 1:{	
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
								PosX = PosX+stage.m_Scence.speedX;
							}
							
						}break;
						
						case 9:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								PosX = PosX-stage.m_Scence.speedX;
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						default:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								PosX = PosX-stage.m_Scence.speedX;
							}
							else{
								PosY = PosY-stage.m_Scence.speedY;
							} 
								
						}break;
					}
				}
			}break;
			
			// Scrolling mode: a clear path scrolls the map up instead of moving the sprite. When
			// horizontal scrolling is fixed (m_IsMoveInMapLR), sideways nudges move the sprite.
			// Otherwise they scroll the map while the walker sits on the horizontal centre, and
			// move the walker toward the centre while it is off it.
			case(MOVEMAP):{
				if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
					
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop-1)){
						case 1:{
							//Left blocked
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom-1) != 1){
								//Left blocked and Right free
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX+stage.m_Scence.speedX/2;
								}
								else{									
									// On the centre the map scrolls; right of centre the sprite
									// moves; left of centre the sprite moves and any overshoot
									// goes to the map. With a centre of 120, PosX 118 plus a step
									// of 3 gives 121, so PosX snaps to 120 and the map scrolls by
									// 1.
									if(PosX == EDef.screenWidth/2){
										stage.m_Scence.move(3, 2);
									}
									else{
										if(PosX >= EDef.screenWidth/2){
											PosX = PosX+stage.m_Scence.speedX/2;
										}
										else{
											PosX = PosX+stage.m_Scence.speedX/2;
											if(PosX > EDef.screenWidth/2){
												int data = PosX-(EDef.screenWidth/2);
												PosX = EDef.screenWidth/2;
												stage.m_Scence.move(3, data);
											}
										}	
									}
								}
							}
							
						}break;
						
						case 9:{
							//Left leads to another map
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom-1) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX/2;
								}
								else{
									stage.m_Scence.move(2, 2);
								}
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop-1;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						default:{
							//Left free
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom-1) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX/2;
								}
								else{
									// Mirror case: with a centre of 120, PosX 122 minus a step of
									// 3 reaches 119, so PosX snaps to 120 and the map scrolls left
									// by the 1-pixel difference.
									if(PosX == EDef.screenWidth/2){
										stage.m_Scence.move(2, 2);
									}
									else{
										if(PosX > EDef.screenWidth/2){
											PosX = PosX-stage.m_Scence.speedX/2;
											if(PosX < EDef.screenWidth/2){
												int data = (EDef.screenWidth/2)-PosX;
												PosX = EDef.screenWidth/2;
												stage.m_Scence.move(2, data);
											}
										}
										else{
											PosX = PosX-stage.m_Scence.speedX/2;
										}
									}
								}
							} 
							else{
								//Left and Right free
								stage.m_Scence.move(0, 1);
								// The map has scrolled; record the probed cell and run its
								// trigger.
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop-1;
								
								stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
							}
								
						}break;
					}
					
				}
				else{
					// Larger blocks while scrolling: sideways nudges scroll the map directly with
					// no centring, and no trigger is checked.
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop-16);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom-16);
					
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
						case 1:{
							//Left blocked
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
								//Left blocked and Right free
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX+stage.m_Scence.speedX;
								}
								else{
									stage.m_Scence.move(3, 2);
								}
							}
							
						}break;
						
						case 9:{
							//Left leads to another map
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX;
								}
								else{
									stage.m_Scence.move(2, 2);
								}
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						default:{
							//Left free
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX;
								}
								else{
									stage.m_Scence.move(2, 2);
								}
							} 
							else{
								//Left and Right free
								stage.m_Scence.move(0, 1);
							}
								
						}break;
					}
				}
			}break;
		}
	}
	
	/**
	 * Downward twin of GoUp. It probes from the bottom edge of the body box, one block row or 16
	 * pixels below. The slide and exit rules and the centring arithmetic are the same, and a clear
	 * path scrolls with move(1, 1).
	 */
	public void GoDown(){
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		int playerLeft = PosX+player.m_HeroSpx.getCollidesX(0);
		int playerRight = PosX+player.m_HeroSpx.getCollidesX(0)+player.m_HeroSpx.getCollidesWidth(0);
		int playerTop = PosY+player.m_HeroSpx.getCollidesY(0)+player.m_HeroSpx.getCollidesHeight(0);
		int playerButtom = PosY+player.m_HeroSpx.getCollidesY(0)+player.m_HeroSpx.getCollidesHeight(0);

		switch(m_MoveState){
			case(MOVEINMAP):{
				if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop+1)){
						case 1:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom+1) != 1){
								PosX = PosX+stage.m_Scence.speedX/2;
							}
							
						}break;
						
						case 9:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom+1) == 1){
								PosX = PosX-stage.m_Scence.speedX/2;
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop+1;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						default:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom+1) == 1){
								PosX = PosX-stage.m_Scence.speedX/2;
							}
							else{
								// Step down and check the entered cell for a trigger.
								PosY = PosY+stage.m_Scence.speedY;
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop+1;
							
								stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
							} 
								
						}break;
					}
				}
				else{
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop+16);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom+16);
					
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
						case 1:{	
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
								PosX = PosX+stage.m_Scence.speedX;
							}
							
						}break;
						
						case 9:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								PosX = PosX-stage.m_Scence.speedX;
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						default:{
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								PosX = PosX-stage.m_Scence.speedX;
							}
							else{
								PosY = PosY+stage.m_Scence.speedY;
							} 
								
						}break;
					}
				}
			}break;
			
			case(MOVEMAP):{
				if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
					
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop+1)){
						case 1:{
							//Left blocked
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom+1) != 1){
								//Left blocked and Right free
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX+stage.m_Scence.speedX/2;
								}
								else{
									if(PosX == EDef.screenWidth/2){
										stage.m_Scence.move(3, 2);
									}
									else{
										if(PosX >= EDef.screenWidth/2){
											PosX = PosX+stage.m_Scence.speedX/2;
										}
										else{
											PosX = PosX+stage.m_Scence.speedX/2;
											if(PosX > EDef.screenWidth/2){
												int data = PosX-(EDef.screenWidth/2);
												PosX = EDef.screenWidth/2;
												stage.m_Scence.move(3, data);
											}
										}
									}
								}
							}
							
						}break;
						
						case 9:{
							//Left leads to another map
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom+1) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX/2;
								}
								else{
									stage.m_Scence.move(2, 2);
								}
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop+1;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						default:{
							//Left free
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom+1) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX/2;
								}
								else{
									if(PosX == EDef.screenWidth/2){
										stage.m_Scence.move(2, 2);
									}
									else{
										if(PosX > EDef.screenWidth/2){
											PosX = PosX-stage.m_Scence.speedX/2;
											if(PosX < EDef.screenWidth/2){
												int data = (EDef.screenWidth/2)-PosX;
												PosX = EDef.screenWidth/2;
												stage.m_Scence.move(2, data);
											}
										}
										else{
											PosX = PosX-stage.m_Scence.speedX/2;
										}
									}
								}
							} 
							else{
								//Left and Right free
								stage.m_Scence.move(1, 1);
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop+1;
								
								stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
							}
								
						}break;
					}
				}else{
					int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
					int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
					int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop+16);
					int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom+16);
					
					switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
						case 1:{
							//Left blocked
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
								//Left blocked and Right free
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX+stage.m_Scence.speedX;
								}
								else{
									stage.m_Scence.move(3, 2);
								}
							}
							
						}break;
						
						case 9:{
							//Left leads to another map
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX;
								}
								else{
									stage.m_Scence.move(2, 2);
								}
							}
							else{
								m_BlockX = BlockLeft;
								m_BlockY = BlockTop;
							
								stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
							}
							
						}break;
						
						default:{
							//Left free
							if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
								//Right blocked
								if(stage.m_Scence.m_IsMoveInMapLR){
									PosX = PosX-stage.m_Scence.speedX;
								}
								else{
									stage.m_Scence.move(2, 2);
								}
							} 
							else{
								//Left and Right free
								stage.m_Scence.move(1, 1);
							}
								
						}break;
					}
				}
			}break;
		}
	}
	
	/**
	 * Leftward version. Both probes sit on the left edge of the body box, one at its top and one
	 * at its bottom, so the slide rules nudge the walker up or down instead of sideways. Both
	 * probes resolve to the same column, and the trigger cell is taken from the bottom probe.
	 */
	public void GoLeft(){
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		int playerLeft = PosX+player.m_HeroSpx.getCollidesX(0);
		int playerRight = PosX+player.m_HeroSpx.getCollidesX(0);
		int playerTop = PosY+player.m_HeroSpx.getCollidesY(0);
		int playerButtom = PosY+player.m_HeroSpx.getCollidesY(0)+player.m_HeroSpx.getCollidesHeight(0);
		
		switch(m_MoveState){
		case(MOVEINMAP):{
			if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				switch(stage.m_Scence.CheckMapCollision(BlockLeft-1, BlockTop)){
					case 1:{
						if(stage.m_Scence.CheckMapCollision(BlockRight-1, BlockBottom) != 1){
							PosY = PosY+stage.m_Scence.speedY/2;
						}
						
					}break;
					
					case 9:{
						if(stage.m_Scence.CheckMapCollision(BlockRight-1, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY/2;
						}
						else{
							m_BlockX = BlockLeft-1;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						if(stage.m_Scence.CheckMapCollision(BlockRight-1, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY/2;
						}
						else{
							PosX = PosX-stage.m_Scence.speedX;
							m_BlockX = BlockRight-1;
							m_BlockY = BlockBottom;
							
							stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
						} 
							
					}break;
				}
			}
			else{
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft-16);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight-16);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				
				switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
					case 1:{	
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
							PosY = PosY+stage.m_Scence.speedY;
						}
						
					}break;
					
					case 9:{
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY;
						}
						else{
							m_BlockX = BlockLeft;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY;
						}
						else{
							PosX = PosX-stage.m_Scence.speedX;
						} 
							
					}break;
				}
			}
		}break;
		
		// Scrolling left. When vertical scrolling is fixed (m_IsMoveInMapTD), vertical nudges move
		// the sprite. Otherwise they centre the walker vertically and scroll the map, with the
		// same overshoot handover as GoUp. A clear path scrolls with move(2, 1).
		case(MOVEMAP):{
			if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				
				switch(stage.m_Scence.CheckMapCollision(BlockLeft-1, BlockTop)){
					case 1:{
						//Top blocked
						if(stage.m_Scence.CheckMapCollision(BlockRight-1, BlockBottom) != 1){
							//Top blocked and Bottom free
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY+stage.m_Scence.speedX/2;
							}
							else{
								// With a centre of 160, PosY 158 plus a step of 3 gives 161, so
								// PosY snaps to 160 and the map takes the 1 left over.
								if(PosY == EDef.screenHeight/2){
									stage.m_Scence.move(1, 2);
								}
								else{
									if(PosY >= EDef.screenHeight/2){
										PosY = PosY+stage.m_Scence.speedX/2;
									}
									else{
										PosY = PosY+stage.m_Scence.speedX/2;
										if(PosY > EDef.screenHeight/2){
											int data = PosY-(EDef.screenHeight/2);
											PosY = EDef.screenHeight/2;
											stage.m_Scence.move(1, data);
										}
									}	
								}
							}
						}
						
					}break;
					
					case 9:{
						//Top leads to another map
						if(stage.m_Scence.CheckMapCollision(BlockRight-1, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX/2;
							}
							else{
								stage.m_Scence.move(0, 2);
							}
						}
						else{
							m_BlockX = BlockLeft-1;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						//Top free
						if(stage.m_Scence.CheckMapCollision(BlockRight-1, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX/2;
							}
							else{
								if(PosY == EDef.screenHeight/2){
									stage.m_Scence.move(0, 2);
								}
								else{
									if(PosY > EDef.screenHeight/2){
										PosY = PosY-stage.m_Scence.speedX/2;
										if(PosY < EDef.screenHeight/2){
											int data = (EDef.screenHeight/2)-PosY;
											PosY = EDef.screenHeight/2;
											stage.m_Scence.move(0, data);
										}
									}
									else{
										PosY = PosY-stage.m_Scence.speedX/2;
									}
								}
							}
						} 
						else{
							//Top and Bottom free
							stage.m_Scence.move(2, 1);
							m_BlockX = BlockRight-1;
							m_BlockY = BlockBottom;
							
							stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
						}
							
					}break;
				}
			}
			else{
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft-16);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight-16);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				
				switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
					case 1:{
						//Top blocked
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
							//Top blocked and Bottom free
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY+stage.m_Scence.speedX;
							}
							else{
								stage.m_Scence.move(1, 2);
							}
						}
						
					}break;
					
					case 9:{
						//Top leads to another map
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX;
							}
							else{
								stage.m_Scence.move(0, 2);
							}
						}
						else{
							m_BlockX = BlockLeft;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						//Top free
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX;
							}
							else{
								stage.m_Scence.move(0, 2);
							}
						} 
						else{
							//Top and Bottom free
							stage.m_Scence.move(2, 1);
						}
							
					}break;
				}
			}
		}break;
		}
	}
	
	/**
	 * Rightward version of GoLeft, with both probes on the right edge of the body box; a clear
	 * path scrolls with move(3, 1).
	 */
	public void GoRight(){
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		int playerLeft = PosX+player.m_HeroSpx.getCollidesX(0)+player.m_HeroSpx.getCollidesWidth(0);
		int playerRight = PosX+player.m_HeroSpx.getCollidesX(0)+player.m_HeroSpx.getCollidesWidth(0);
		int playerTop = PosY+player.m_HeroSpx.getCollidesY(0);
		int playerButtom = PosY+player.m_HeroSpx.getCollidesY(0)+player.m_HeroSpx.getCollidesHeight(0);
		
		switch(m_MoveState){
		case(MOVEINMAP):{
			if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				switch(stage.m_Scence.CheckMapCollision(BlockLeft+1, BlockTop)){
					case 1:{
						if(stage.m_Scence.CheckMapCollision(BlockRight+1, BlockBottom) != 1){
							PosY = PosY+stage.m_Scence.speedY/2;
						}
						
					}break;
					
					case 9:{
						if(stage.m_Scence.CheckMapCollision(BlockRight+1, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY/2;
						}
						else{
							m_BlockX = BlockLeft+1;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						if(stage.m_Scence.CheckMapCollision(BlockRight+1, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY/2;
						}
						else{
							PosX = PosX+stage.m_Scence.speedX;
							m_BlockX = BlockRight+1;
							m_BlockY = BlockBottom;
						
							stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
						} 
							
					}break;
				}
			}
			else{
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft+16);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight+16);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				
				switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
					case 1:{	
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
							PosY = PosY+stage.m_Scence.speedY;
						}
						
					}break;
					
					case 9:{
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY;
						}
						else{
							m_BlockX = BlockLeft;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							PosY = PosY-stage.m_Scence.speedY;
						}
						else{
							PosX = PosX+stage.m_Scence.speedX;
						} 
							
					}break;
				}
			}
		}break;
		
		case(MOVEMAP):{
			if(stage.m_Scence.mapViewer.getMapHeader().getBlockHeight() <= 16){
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				
				switch(stage.m_Scence.CheckMapCollision(BlockLeft+1, BlockTop)){
					case 1:{
						//Top blocked
						if(stage.m_Scence.CheckMapCollision(BlockRight+1, BlockBottom) != 1){
							//Top blocked and Bottom free
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY+stage.m_Scence.speedX/2;
							}
							else{
								if(PosY == EDef.screenHeight/2){
									stage.m_Scence.move(1, 2);
								}
								else{
									if(PosY >= EDef.screenHeight/2){
										PosY = PosY+stage.m_Scence.speedX/2;
									}
									else{
										PosY = PosY+stage.m_Scence.speedX/2;
										if(PosY > EDef.screenHeight/2){
											int data = PosY-(EDef.screenHeight/2);
											PosY = EDef.screenHeight/2;
											stage.m_Scence.move(1, data);
										}
									}
								}
							}
						}
						
					}break;
					
					case 9:{
						//Top leads to another map
						if(stage.m_Scence.CheckMapCollision(BlockRight+1, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX/2;
							}
							else{
								stage.m_Scence.move(0, 2);
							}
						}
						else{
							m_BlockX = BlockLeft+1;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						//Top free
						if(stage.m_Scence.CheckMapCollision(BlockRight+1, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX/2;
							}
							else{
								if(PosY == EDef.screenHeight/2){
									stage.m_Scence.move(0, 2);
								}
								else{
									if(PosY > EDef.screenHeight/2){
										PosY = PosY-stage.m_Scence.speedX/2;
										if(PosY < EDef.screenHeight/2){
											int data = (EDef.screenHeight/2)-PosY;
											PosY = EDef.screenHeight/2;
											stage.m_Scence.move(0, data);
										}
									}
									else{
										PosY = PosY-stage.m_Scence.speedX/2;
									}
								}	
							}
						} 
						else{
							//Top and Bottom free
							stage.m_Scence.move(3, 1);
							m_BlockX = BlockRight+1;
							m_BlockY = BlockBottom;
							
							stage.m_Scence.CheckTrig(m_BlockX, m_BlockY);
						}
							
					}break;
				}
			}
			else{
				int BlockLeft = stage.m_Scence.GetBlockInMapX(playerLeft+16);
				int BlockRight = stage.m_Scence.GetBlockInMapX(playerRight+16);
				int BlockTop = stage.m_Scence.GetBlockInMapY(playerTop);
				int BlockBottom = stage.m_Scence.GetBlockInMapY(playerButtom);
				
				switch(stage.m_Scence.CheckMapCollision(BlockLeft, BlockTop)){
					case 1:{
						//Top blocked
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) != 1){
							//Top blocked and Bottom free
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY+stage.m_Scence.speedX;
							}
							else{
								stage.m_Scence.move(1, 2);
							}
						}
						
					}break;
					
					case 9:{
						//Top leads to another map
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX;
							}
							else{
								stage.m_Scence.move(0, 2);
							}
						}
						else{
							m_BlockX = BlockLeft;
							m_BlockY = BlockTop;
						
							stage.m_Scence.ChangeMap(m_BlockX, m_BlockY);
						}
						
					}break;
					
					default:{
						//Top free
						if(stage.m_Scence.CheckMapCollision(BlockRight, BlockBottom) == 1){
							//Bottom blocked
							if(stage.m_Scence.m_IsMoveInMapTD){
								PosY = PosY-stage.m_Scence.speedX;
							}
							else{
								stage.m_Scence.move(0, 2);
							}
						} 
						else{
							//Top and Bottom free
							stage.m_Scence.move(3, 1);
						}
							
					}break;
				}
			}
		}break;
		}
	}
	/**
	 * Field key press. Each direction accepts three translated codes. The handler sets the held
	 * flag and the facing at once, so the walker turns even before it moves. Unlisted codes are
	 * ignored.
	 */
	public void ProcessKeyDownNormal(int keyCode){
		switch(keyCode){
			case -1:
			case 116:
			case '2':{
				m_Up = true;
				m_Direction = 0;
			}break;
			
			case -2:
			case 98:
			case '8':{
				m_Down = true;
				m_Direction = 1;
			}break;
			
			case -3:
			case 102:
			case '4':{
				m_Left = true;
				m_Direction = 2;
			}break;
			
			case -4:
			case 104:
			case '6':{
				m_Right = true;
				m_Direction = 3;
			}break;
			
			// Action key; m_CheckOut stays true until the key is released.
			case -5:
			case 10:
			case 103:
			case '5':{
				m_CheckOut = true;
			}break;
		}
	}
	
	/**
	 * Field key release: clears the held flag and calls ChangeSpx(4, 0), the same call Create uses
	 * for the standing pose. Any direction still held is picked up again by UpdateNormal's
	 * standing case.
	 */
	public void ProcessKeyUpNormal(int keyCode){
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		switch(keyCode){
			case -1:
			case 116:
			case '2':{
				m_Up = false;
				player.ChangeSpx(4, 0);
			}break;

			case -2:
			case 98:
			case '8':{
				m_Down = false;
				player.ChangeSpx(4, 0);
			}break;
			
			case -3:
			case 102:
			case '4':{
				m_Left = false;
				player.ChangeSpx(4, 0);
			}break;
			
			case -4:
			case 104:
			case '6':{
				m_Right = false;
				player.ChangeSpx(4, 0);
			}break;
			
			case -5:
			case 10:
			case 103:
			case '5':{
				m_CheckOut = false;
			}break;
		}
	}
	
	/**
	 * Command-menu keys, received only while stage.m_UI.m_BattleState is 2. Confirm, a hotkey or a
	 * digit picks one of six slots, sets m_CommandDone and starts the menu's closing move
	 * (m_MoveDone 1). Update's COMMAND case waits for that move to report 2, then opens the chosen
	 * slot. Up and down rotate the selection instead.
	 */
	public void ProcessKeyDownCommand(int keyCode){
		switch(keyCode){
		case -5:
		case 10:{
			m_CommandDone = true;
			switch(stage.m_UI.m_SelectIndex){
			case 0:
			{
				stage.m_UI.m_BattleState = 3;
				stage.m_UI.m_MoveDone = 1;
			}break;
			
			// Skills need the commanding member's m_CanUseSpell. Without it, the mode switches to
			// WARNING, the message is appended to the UI's warning text, and the choose and action
			// flags are cleared.
			case 1:
			{
				boolean can = false;
				for(int i = 0; i < m_Heros.size(); i++){
					GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InCommand){
						can = object.m_CanUseSpell;
						if(can){
							stage.m_UI.m_BattleState = 6;
							stage.m_UI.m_MoveDone = 1;
						}
						else{
							m_LastState = m_State;
							m_State = WARNING;
							stage.m_UI.m_WarningInfo = stage.m_UI.m_WarningInfo+"无法施法！";
							
							m_Confirm = false;
							m_ChooseDown = false;
							m_ChooseUp = false;
							
							m_Attack = false;
							m_MagicAttack = false;
							m_SuperAttack = false;
						}	
					}
				}
							
			}break;
		
			case 2:
			{
				stage.m_UI.m_BattleState = 6;
				stage.m_UI.m_MoveDone = 1;
			}break;
			
			case 3:
			{
				stage.m_UI.m_BattleState = 3;
				stage.m_UI.m_MoveDone = 1;
			}break;
			
			// The super attack needs RP of at least 100. While Soul.m_SuperAttack is false, only
			// the first use passes, because m_CountSuper goes from 0 to 1 at that point. Any later
			// try opens BUYWARNING with shop index 10 instead.
			case 4:
			{
				for(int i = 0; i < m_Heros.size(); i++){
					GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InCommand){
						if(object.RP >= 100){
							if(!Soul.m_SuperAttack && Soul.m_CountSuper != 0){
								m_LastState = m_State;
								m_State = BUYWARNING;
								stage.m_ShopIndex = 10;
							}
							else{
								stage.m_UI.m_BattleState = 3;
								stage.m_UI.m_MoveDone = 1;
								if(Soul.m_CountSuper == 0){
									Soul.m_CountSuper++;
								}
							}
						}
						else{
							m_LastState = m_State;
							m_State = WARNING;
							stage.m_UI.m_WarningInfo = stage.m_UI.m_WarningInfo+"怒气值不足!";
							
							m_Confirm = false;
							m_ChooseDown = false;
							m_ChooseUp = false;
							
							m_Attack = false;
							m_MagicAttack = false;
							m_SuperAttack = false;
						}
					}
				}
				
							
			}break;
		
			case 5:
			{
				stage.m_UI.m_BattleState = 6;
				stage.m_UI.m_MoveDone = 1;
			}break;
			}

		}break;
		
		// Rotates the selection over six slots with wraparound (0 goes to 5, 5 goes to 0) and
		// resets the bar position.
		case -1:{
			stage.m_UI.m_BattleState = 1;
			stage.m_UI.m_PosBattleBar = new EPoint(25, 132-GameUI.offh);
			
			stage.m_UI.m_SelectIndex--;
			if(stage.m_UI.m_SelectIndex < 0){
				stage.m_UI.m_SelectIndex = 5;
			}
		}break;
		
		case -2:{
			stage.m_UI.m_BattleState = 1;
			stage.m_UI.m_PosBattleBar = new EPoint(25, 132-GameUI.offh);
			
			stage.m_UI.m_SelectIndex++;
			if(stage.m_UI.m_SelectIndex >= 6){
				stage.m_UI.m_SelectIndex = 0;
			}
		}break;
		
		// Hotkey for the skill slot (1), with the same m_CanUseSpell check as confirm.
		case 121:{
			m_CommandDone = true;
			
			boolean can = false;
			for(int i = 0; i < m_Heros.size(); i++){
				GameObject object = (GameObject)m_Heros.elementAt(i);
				if(object.m_InCommand){
					can = object.m_CanUseSpell;
					if(can){
						stage.m_UI.m_BattleState = 6;
						stage.m_UI.m_MoveDone = 1;
					}
					else{
						m_LastState = m_State;
						m_State = WARNING;
						stage.m_UI.m_WarningInfo = stage.m_UI.m_WarningInfo+"无法施法！";
						
						m_Confirm = false;
						m_ChooseDown = false;
						m_ChooseUp = false;
						
						m_Attack = false;
						m_MagicAttack = false;
						m_SuperAttack = false;
					}	
				}
			}
			
			// Neighbour buttons around the selection, wrapping over 0 to 5. ButtonIndex2 and
			// ButtonIndex1 are one and two after the selection; ButtonIndex4 and ButtonIndex5 are
			// one and two before it. For slot 1 that gives 2, 3, 0 and 5.
			stage.m_UI.m_SelectIndex = 1;
			stage.m_UI.m_ButtonIndex2 = stage.m_UI.m_SelectIndex+1;
			if(stage.m_UI.m_ButtonIndex2 >= 6){
				stage.m_UI.m_ButtonIndex2 = 0;
			}
			stage.m_UI.m_ButtonIndex1 = stage.m_UI.m_ButtonIndex2+1;
			if(stage.m_UI.m_ButtonIndex1 >= 6){
				stage.m_UI.m_ButtonIndex1 = 0;
			}
			stage.m_UI.m_ButtonIndex4 = stage.m_UI.m_SelectIndex-1;
			if(stage.m_UI.m_ButtonIndex4 < 0){
				stage.m_UI.m_ButtonIndex4 = 5;
			}
			stage.m_UI.m_ButtonIndex5 = stage.m_UI.m_ButtonIndex4-1;
			if(stage.m_UI.m_ButtonIndex5 < 0){
				stage.m_UI.m_ButtonIndex5 = 5;
			}
		}break;
		
		// Hotkey for the attack slot (0).
		case 116:{
			m_CommandDone = true;
			stage.m_UI.m_BattleState = 3;
			stage.m_UI.m_MoveDone = 1;
			
			stage.m_UI.m_SelectIndex = 0;
			stage.m_UI.m_ButtonIndex2 = stage.m_UI.m_SelectIndex+1;
			if(stage.m_UI.m_ButtonIndex2 >= 6){
				stage.m_UI.m_ButtonIndex2 = 0;
			}
			stage.m_UI.m_ButtonIndex1 = stage.m_UI.m_ButtonIndex2+1;
			if(stage.m_UI.m_ButtonIndex1 >= 6){
				stage.m_UI.m_ButtonIndex1 = 0;
			}
			stage.m_UI.m_ButtonIndex4 = stage.m_UI.m_SelectIndex-1;
			if(stage.m_UI.m_ButtonIndex4 < 0){
				stage.m_UI.m_ButtonIndex4 = 5;
			}
			stage.m_UI.m_ButtonIndex5 = stage.m_UI.m_ButtonIndex4-1;
			if(stage.m_UI.m_ButtonIndex5 < 0){
				stage.m_UI.m_ButtonIndex5 = 5;
			}
		}break;
		
		// Hotkey for the shop slot (5).
		case 114:{
			m_CommandDone = true;
			stage.m_UI.m_BattleState = 6;
			stage.m_UI.m_MoveDone = 1;
			
			stage.m_UI.m_SelectIndex = 5;
			stage.m_UI.m_ButtonIndex2 = stage.m_UI.m_SelectIndex+1;
			if(stage.m_UI.m_ButtonIndex2 >= 6){
				stage.m_UI.m_ButtonIndex2 = 0;
			}
			stage.m_UI.m_ButtonIndex1 = stage.m_UI.m_ButtonIndex2+1;
			if(stage.m_UI.m_ButtonIndex1 >= 6){
				stage.m_UI.m_ButtonIndex1 = 0;
			}
			stage.m_UI.m_ButtonIndex4 = stage.m_UI.m_SelectIndex-1;
			if(stage.m_UI.m_ButtonIndex4 < 0){
				stage.m_UI.m_ButtonIndex4 = 5;
			}
			stage.m_UI.m_ButtonIndex5 = stage.m_UI.m_ButtonIndex4-1;
			if(stage.m_UI.m_ButtonIndex5 < 0){
				stage.m_UI.m_ButtonIndex5 = 5;
			}
		}break;
		
		// Codes 102 to 104 pick slots 2, 3 and 4: keyCode - 99 gives 3, 4 and 5 in the inner
		// switch.
		case 102:
		case 103:
		case 104:{
			m_CommandDone = true;
			switch(keyCode-99){
				case 3:
				{
					stage.m_UI.m_BattleState = 6;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_SelectIndex = 2;
				}break;
				
				case 4:
				{
					stage.m_UI.m_BattleState = 3;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_SelectIndex = 3;
				}break;
				
				case 5:
				{
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InCommand){
							if(object.RP >= 100){
								if(!Soul.m_SuperAttack && Soul.m_CountSuper != 0){
									m_LastState = m_State;
									m_State = BUYWARNING;
									stage.m_ShopIndex = 10;
								}
								else{
									stage.m_UI.m_BattleState = 3;
									stage.m_UI.m_MoveDone = 1;
									if(Soul.m_CountSuper == 0){
										Soul.m_CountSuper++;
									}
								}
							}
							else{
								m_LastState = m_State;
								m_State = WARNING;
								stage.m_UI.m_WarningInfo = stage.m_UI.m_WarningInfo+"怒气值不足!";
								
								m_Confirm = false;
								m_ChooseDown = false;
								m_ChooseUp = false;
								
								m_Attack = false;
								m_MagicAttack = false;
								m_SuperAttack = false;
							}
						}
					}
					// Set after the RP check, so the selection shows the super slot even when a
					// warning was raised.
					stage.m_UI.m_SelectIndex = 4;
								
				}break;
			}
			
			stage.m_UI.m_ButtonIndex2 = stage.m_UI.m_SelectIndex+1;
			if(stage.m_UI.m_ButtonIndex2 >= 6){
				stage.m_UI.m_ButtonIndex2 = 0;
			}
			stage.m_UI.m_ButtonIndex1 = stage.m_UI.m_ButtonIndex2+1;
			if(stage.m_UI.m_ButtonIndex1 >= 6){
				stage.m_UI.m_ButtonIndex1 = 0;
			}
			stage.m_UI.m_ButtonIndex4 = stage.m_UI.m_SelectIndex-1;
			if(stage.m_UI.m_ButtonIndex4 < 0){
				stage.m_UI.m_ButtonIndex4 = 5;
			}
			stage.m_UI.m_ButtonIndex5 = stage.m_UI.m_ButtonIndex4-1;
			if(stage.m_UI.m_ButtonIndex5 < 0){
				stage.m_UI.m_ButtonIndex5 = 5;
			}
		}break;
		
		// Digit keys 1 to 6 (codes 49 to 54). keyCode - 49 gives 0 to 5, which map to slots 5, 0,
		// 1, 2, 3 and 4, so key 1 opens the shop and key 2 attacks.
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:{
			m_CommandDone = true;
			switch(keyCode-49){
				case 0:
				{
					stage.m_UI.m_BattleState = 6;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_SelectIndex = 5;
				}break;
				
				case 1:
				{
					stage.m_UI.m_BattleState = 3;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_SelectIndex = 0;
				}break;
				
				case 2:
				{
					boolean can = false;
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InCommand){
							can = object.m_CanUseSpell;
							if(can){
								stage.m_UI.m_BattleState = 6;
								stage.m_UI.m_MoveDone = 1;
							}
							else{
								m_LastState = m_State;
								m_State = WARNING;
								stage.m_UI.m_WarningInfo = stage.m_UI.m_WarningInfo+"无法施法！";
								
								m_Confirm = false;
								m_ChooseDown = false;
								m_ChooseUp = false;
								
								m_Attack = false;
								m_MagicAttack = false;
								m_SuperAttack = false;
							}	
						}
					}
					stage.m_UI.m_SelectIndex = 1;
								
				}break;
			
				case 3:
				{
					stage.m_UI.m_BattleState = 6;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_SelectIndex = 2;
				}break;
				
				case 4:
				{
					stage.m_UI.m_BattleState = 3;
					stage.m_UI.m_MoveDone = 1;
					
					stage.m_UI.m_SelectIndex = 3;
				}break;
				
				case 5:
				{	
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InCommand){
							if(object.RP >= 100){
								if(!Soul.m_SuperAttack && Soul.m_CountSuper != 0){
									m_LastState = m_State;
									m_State = BUYWARNING;
									stage.m_ShopIndex = 10;
								}
								else{
									stage.m_UI.m_BattleState = 3;
									stage.m_UI.m_MoveDone = 1;
									if(Soul.m_CountSuper == 0){
										Soul.m_CountSuper++;
									}
								}
							}
							else{
								m_LastState = m_State;
								m_State = WARNING;
								stage.m_UI.m_WarningInfo = stage.m_UI.m_WarningInfo+"怒气值不足!";
								
								m_Confirm = false;
								m_ChooseDown = false;
								m_ChooseUp = false;
								
								m_Attack = false;
								m_MagicAttack = false;
								m_SuperAttack = false;
							}
						}
					}
					stage.m_UI.m_SelectIndex = 4;			
				}break;
			}
			
			// Same neighbour computation; slot 5 gives 0, 1, 4 and 3.
			stage.m_UI.m_ButtonIndex2 = stage.m_UI.m_SelectIndex+1;
			if(stage.m_UI.m_ButtonIndex2 >= 6){
				stage.m_UI.m_ButtonIndex2 = 0;
			}
			stage.m_UI.m_ButtonIndex1 = stage.m_UI.m_ButtonIndex2+1;
			if(stage.m_UI.m_ButtonIndex1 >= 6){
				stage.m_UI.m_ButtonIndex1 = 0;
			}
			stage.m_UI.m_ButtonIndex4 = stage.m_UI.m_SelectIndex-1;
			if(stage.m_UI.m_ButtonIndex4 < 0){
				stage.m_UI.m_ButtonIndex4 = 5;
			}
			stage.m_UI.m_ButtonIndex5 = stage.m_UI.m_ButtonIndex4-1;
			if(stage.m_UI.m_ButtonIndex5 < 0){
				stage.m_UI.m_ButtonIndex5 = 5;
			}
		}break;
		
		}
	}
	
	public void ProcessKeyUpCommand(int keyCode){
		
	}
	
	/**
	 * Release in the target stage. The up group also holds the right-key codes and the down group
	 * the left-key codes, so left and right move the cursor too. Clearing the count lets the next
	 * press act at once.
	 */
	public void ProcessKeyUpChoose(int keyCode){
		switch(keyCode){
		case -1:
		case 116:
		case '2':
		case -4:
		case 54:
		case 104:{
			if(m_SkillEffect == SINGOATTACK
				|| m_SkillEffect == SINGOBUF
				|| m_SkillEffect == SINGOHEAL){
				m_ChooseUp = false;
				m_CountDelay = 0;
			}
		}break;
		
		case -2:
		case 98:
		case '8':
		case -3:
		case 52:
		case 102:{
			if(m_SkillEffect == SINGOATTACK
				|| m_SkillEffect == SINGOBUF
				|| m_SkillEffect == SINGOHEAL){
				m_ChooseDown = false;
				m_CountDelay = 0;
			}
		}break;
		}
	}
	
	/**
	 * Press in the target stage, received only while the UI is idle (m_MoveDone 0). Cursor keys
	 * matter only for single-target effects. Code -7 starts UI state 4 with a move, and update's
	 * COMBATCHOOSE case goes back to COMMAND once that move reports 2.
	 */
	public void ProcessKeyDownChoose(int keyCode){
		switch(keyCode){
		case -5:
		case 10:
		case 103:
		case '5':{
			m_Confirm = true;
		}break;
		
		case -1:
		case 116:
		case '2':
		case -4:
		case 54:
		case 104:{
			if(m_SkillEffect == SINGOATTACK
				|| m_SkillEffect == SINGOBUF
				|| m_SkillEffect == SINGOHEAL){
				m_ChooseUp = true;
				
			}
		}break;
		
		case -2:
		case 98:
		case '8':
		case -3:
		case 52:
		case 102:{
			if(m_SkillEffect == SINGOATTACK
				|| m_SkillEffect == SINGOBUF
				|| m_SkillEffect == SINGOHEAL){
				m_ChooseDown = true;
				
			}
		}break;
		
		case -7:{
			stage.m_UI.m_BattleState = 4;
			stage.m_UI.m_MoveDone = 1;
		}break;
		}
	}
	
	/**
	 * Receives the raw key from keyPressed, not the keyTrans result, so its labels are compared
	 * with untranslated codes. In SELECTMAGIC, up and down move the list row and confirm checks
	 * the skill's cost. In SELECTWHICH, the keys move and confirm the target as
	 * ProcessKeyDownChoose does. Code -7 leaves either stage through a UI move: state 7 goes back
	 * to the command menu, state 10 back to the list.
	 */
	public void ProcessKeyDownMagicChoose(int keyCode){
		switch(keyCode){
			case -7:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					stage.m_UI.m_BattleState = 7;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_TagIndex = 0;
					m_MagicIndex = 0;
				}break;
				
				case SELECTWHICH:{
					stage.m_UI.m_BattleState = 10;
					stage.m_UI.m_MoveDone = 1;
				}break;
				}
				
			}break;
			
			case -4:
			case 54:
			case 104:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseUp = true;
							
					}
				}break;
				}
			}break;
			
			case -3:
			case 52:
			case 102:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseDown = true;
							
					}
				}break;
				}
			}break;
			
			case -5:
			case 10:
			case 103:
			case '5':{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					// Finds the commanding member (the last one flagged, if several) and the size
					// of its skill list in m_UI.m_Magic by m_UIID. If no member is commanding or
					// the list is empty, size stays 0 and confirm does nothing.
					int size = 0;
					GameObject hero = null;
					
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InCommand){
							hero = object;
							size = stage.m_UI.m_Magic[hero.m_UIID].size();
						}
					}
					
					if(size != 0){
						// Skill numbers here are the list row plus one, while COMMAND passes 0 for
						// a plain attack and 99 for the super attack. The cost grows with rank as
						// mana * (100 + COSTSP * (rank - 1)) / 100; for example, mana 20 at rank 3
						// with a COSTSP of 10 costs 20 * 120 / 100 = 24 SP.
						hero.CheckSkill(m_MagicIndex+1);
						if(hero.SP_Now >= (hero.m_Skill.mana*(100+SkillUpdate.COSTSP*(hero.m_Skill.rank-1))/100)){
							m_ChooseDone = true;
							stage.m_UI.m_BattleState = 9;
							stage.m_UI.m_MoveDone = 1;
						}
						else{
							m_LastState = m_State;
							m_State = WARNING;
							stage.m_UI.m_WarningInfo = stage.m_UI.m_WarningInfo+"仙术值不足!";
							
							m_Confirm = false;
							m_ChooseDown = false;
							m_ChooseUp = false;
							
							m_Attack = false;
							m_MagicAttack = false;
							m_SuperAttack = false;
						}
					}
				}break;
				
				case SELECTWHICH:{
					m_Confirm = true;
				}break;
				}
			}break;
			
			case -2:
			case 98:
			case 56:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					m_SelectDown = true;
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseDown = true;
							
					}
				}break;
				}
			}break;
			
			case -1:
			case 50:
			case 116:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					m_SelectUp = true;
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseUp = true;
							
					}
				}break;
				}
			}break;
		}
	}
	
	/**
	 * Release in the magic stages, also on raw keys: clears the held flag and the repeat count so
	 * the next press acts at once.
	 */
	public void ProcessKeyUpMagicChoose(int keyCode){
		switch(keyCode){
			case -4:
			case 54:
			case 104:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseUp = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
			
			case -3:
			case 52:
			case 102:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseDown = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
			
			case -2:
			case 98:
			case 56:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					m_SelectDown = false;
					m_CountDelay = 0;
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseDown = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
			
			case -1:
			case 50:
			case 116:{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					m_SelectUp = false;
					m_CountDelay = 0;
				}break;
				
				case SELECTWHICH:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseUp = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
		}
	}
	
	/**
	 * Clamps at the top row instead of wrapping, and puts the info line's x back at the screen
	 * width.
	 */
	public void SelectItemUp(){
		m_ItemIndex--;
		if(m_ItemIndex < 0){
			m_ItemIndex = 0;
		}
		
		stage.m_UI.m_PosInfoH.x = EDef.screenWidth;
	}
	
	/**
	 * Clamps at the last of max rows; with max 4 and the cursor on 3, the cursor stays on 3. An
	 * empty list (max 0) returns without touching anything.
	 */
	public void SelectItemDown(int max){
		if(max == 0){
			return;
		}
		m_ItemIndex++;
		if(m_ItemIndex > max-1){
			m_ItemIndex = max-1;
		}
		
		stage.m_UI.m_PosInfoH.x = EDef.screenWidth;
	}
	
	/**
	 * Item list keys, raw like the magic handler. '#' or 'j' cycles m_TagIndex over 0, 1 and 2,
	 * which confirm reads as m_ItemHeal, m_ItemBuf and m_ItemAttack, and restarts the row. Confirm
	 * on a non-empty list sets m_ChooseDone and starts UI state 9; update then enters target
	 * choice.
	 */
	public void ProcessKeyDownItemChoose(int keyCode){
		switch(keyCode){
			case -7:{
				switch(m_StateItem){
				case SELECTITEM:{
					stage.m_UI.m_BattleState = 7;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_TagIndex = 0;
					m_ItemIndex = 0;
				}break;
				
				case SELECTWHO:{
					stage.m_UI.m_BattleState = 10;
					stage.m_UI.m_MoveDone = 1;
				}break;
				}
				
			}break;
			case '#':
			case 'j':{
				switch(m_StateItem){
					case SELECTITEM:{
						stage.m_UI.m_TagIndex++;
						if(stage.m_UI.m_TagIndex > 2){
							stage.m_UI.m_TagIndex = 0;
						}
						m_ItemIndex = 0;
						
						stage.m_UI.m_PosInfoH.x = EDef.screenWidth;
						
					}break;
					
					case SELECTWHO:{
						
					}break;
				}
			}break;
			
			case -4:
			case 54:
			case 104:{
				switch(m_StateItem){
					case SELECTITEM:{
					}break;
					
					case SELECTWHO:{
						if(m_SkillEffect == SINGOATTACK
								|| m_SkillEffect == SINGOBUF
								|| m_SkillEffect == SINGOHEAL){
							m_ChooseUp = true;
								
						}
					}break;
				}
				
			}break;
			
			case -3:
			case 52:
			case 102:{
				switch(m_StateItem){
					case SELECTITEM:{
					}break;
					
					case SELECTWHO:{
						if(m_SkillEffect == SINGOATTACK
								|| m_SkillEffect == SINGOBUF
								|| m_SkillEffect == SINGOHEAL){
							m_ChooseDown = true;
								
						}
					}break;
				}
				
			}break;
			
			case -2:
			case 98:
			case 56:{
				switch(m_StateItem){
					case SELECTITEM:{
						m_SelectDown = true;
					}break;
					
					case SELECTWHO:{
						if(m_SkillEffect == SINGOATTACK
								|| m_SkillEffect == SINGOBUF
								|| m_SkillEffect == SINGOHEAL){
							m_ChooseDown = true;
								
						}
					}break;
				}
			}break;
			
			case -1:
			case 50:
			case 116:{
				switch(m_StateItem){
					case SELECTITEM:{
						m_SelectUp = true;
					}break;
					
					case SELECTWHO:{
						if(m_SkillEffect == SINGOATTACK
								|| m_SkillEffect == SINGOBUF
								|| m_SkillEffect == SINGOHEAL){
							m_ChooseUp = true;
								
						}
					}break;
				}
			}break;
			
			case -5:
			case 10:
			case 103:
			case '5':
			{
				switch(m_StateItem){
					case SELECTITEM:{
						int size = 0;
						switch(stage.m_UI.m_TagIndex){
							case 0:{
								size = stage.m_ItemMgr.m_ItemHeal.size();
							}break;
							
							case 1:{
								size  = stage.m_ItemMgr.m_ItemBuf.size();
							}break;
							
							case 2:{
								size = stage.m_ItemMgr.m_ItemAttack.size();
							}break;
							}
							
							if(size != 0){
								m_ChooseDone = true;
								stage.m_UI.m_BattleState = 9;
								stage.m_UI.m_MoveDone = 1;
							}
					}break;
					
					case SELECTWHO:{
						m_Confirm = true;
					}break;
				}	
			}break;
		}
	}
	
	/**
	 * Item stage release: clears flags and the repeat count the same way as the magic handler.
	 */
	public void ProcessKeyUpItemChoose(int keyCode){
		switch(keyCode){
			case -4:
			case 54:
			case 104:{
				switch(m_StateItem){
				case SELECTITEM:{
					
				}break;
				
				case SELECTWHO:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseUp = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
			
			case -3:
			case 52:
			case 102:{
				switch(m_StateItem){
				case SELECTITEM:{
					
				}break;
				
				case SELECTWHO:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseDown = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
			
			case -2:
			case 98:
			case 56:{
				switch(m_StateItem){
				case SELECTITEM:{
					m_SelectDown = false;
					m_CountDelay = 0;
				}break;
				
				case SELECTWHO:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseDown = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
			
			case -1:
			case 50:
			case 116:{
				switch(m_StateItem){
				case SELECTITEM:{
					m_SelectUp = false;
					m_CountDelay = 0;
				}break;
				
				case SELECTWHO:{
					if(m_SkillEffect == SINGOATTACK
							|| m_SkillEffect == SINGOBUF
							|| m_SkillEffect == SINGOHEAL){
						m_ChooseUp = false;
						m_CountDelay = 0;
					}
				}break;
				}
			}break;
		}
	}
	
	/**
	 * Shop keys, raw; only the list stage reacts. Confirm just sets m_Confirm, which update's
	 * SHOPCHOOSE case spends on one purchase. Code -7 leaves through UI state 7.
	 */
	public void ProcessKeyDownItemShop(int keyCode){
		switch(keyCode){
			case -7:{
				switch(m_StateItem){
				case SELECTITEM:{
					stage.m_UI.m_BattleState = 7;
					stage.m_UI.m_MoveDone = 1;
					stage.m_UI.m_TagIndex = 0;
					m_ItemIndex = 0;
				}break;
				
				case SELECTWHO:{
					
				}break;
				}
				
			}break;
			
			case -5:
			case 10:
			case 103:
			case '5':{
				m_Confirm = true;
			}break;
			
			case -1:
			case 116:
			case '2':{
				switch(m_StateItem){
				case SELECTITEM:{
					m_SelectUp = true;
				}break;
				
				case SELECTWHO:{
					
				}break;
				}
			}break;
			
			case -2:
			case 98:
			case '8':{
				switch(m_StateItem){
				case SELECTITEM:{
					m_SelectDown = true;
				}break;
				
				case SELECTWHO:{
				
				}break;
				}
			}break;
		}
	}
	
	/**
	 * Shop release stops list repeat and clears the count.
	 */
	public void ProcessKeyUpItemShop(int keyCode){
		switch(keyCode){
			case -1:
			case 116:
			case '2':{
				switch(m_StateItem){
				case SELECTITEM:{
					m_SelectUp = false;
					m_CountDelay = 0;
				}break;
				
				case SELECTWHO:{
				
				}break;
				}
			}break;
			
			case -2:
			case 98:
			case '8':{
				switch(m_StateItem){
				case SELECTITEM:{
					m_SelectDown = false;
					m_CountDelay = 0;
				}break;
				
				case SELECTWHO:{
				
				}break;
				}
			}break;
		}
	}
	
	/**
	 * Translates the key once, then routes by mode; the magic, item and shop handlers get the
	 * untranslated key. Several modes filter on UI progress: command keys only in UI battle state
	 * 2, target keys only while m_MoveDone is 0, and the win screen takes confirm only in JUSTWIN
	 * after the UI move has reported 2.
	 */
	public void keyPressed(int key){
		int keyCode = EKeyCode.keyTrans(key);
		switch(m_State){
		case INNORMAL:{
			ProcessKeyDownNormal(keyCode);
			
		}break;
		
		case INCOMBAT:{
			
		}break;
		
		case COMMAND:{
			if(stage.m_UI.m_BattleState == 2){
				ProcessKeyDownCommand(keyCode);
			}
		}break;
		
		case COMBATCHOOSE:{
			if(stage.m_UI.m_MoveDone == 0){
				ProcessKeyDownChoose(keyCode);
			}
		}break;
		
		case MAGICCHOOSE:{
			ProcessKeyDownMagicChoose(key);
		}break;
		
		case ITEMCHOOSE:{
			ProcessKeyDownItemChoose(key);
		}break;
		
		case YOUWIN:{
			if(stage.m_UI.m_MoveDone == 2){
				switch(m_StateWin){
				case JUSTWIN:{
					if(keyCode == -5 || keyCode == '5' || keyCode == 103 || keyCode == 10){
						m_Confirm = true;
					}
				}break;
				}
			}
			
		}break;
		
		case ENEMYMOVE:{

		}break;
		
		case SHOPCHOOSE:{
			ProcessKeyDownItemShop(key);
		}break;
		
		// Purchase prompt. Code -6 sets m_Continue 1, which makes update call smsfee.Buy; code -7
		// sets 2, which returns to the saved mode. Both act only while smsfee.m_CountTime is 0.
		case BUYWARNING:{
			switch(keyCode){
			case -7:{
				if(smsfee.m_CountTime == 0){
					stage.m_Continue = 2;
				}
			}break;
			
			case -6:{
				if(smsfee.m_CountTime == 0){
					stage.m_Continue = 1;
				}
				
			}break;
			}
			
		}break;
		}
		
		
		
	}
	
	/**
	 * Release routing mirrors keyPressed, except that target-stage releases are not gated on
	 * m_MoveDone, so held cursor flags always clear.
	 */
	public void keyReleased(int key){
		int keyCode = EKeyCode.keyTrans(key);
		switch(m_State){
		case INNORMAL:{
			ProcessKeyUpNormal(keyCode);
		}break;
		
		case INCOMBAT:{
			
		}break;
		
		case COMMAND:{
			if(stage.m_UI.m_BattleState == 2){
				ProcessKeyUpCommand(keyCode);
			}
		}break;
		
		case COMBATCHOOSE:{
			ProcessKeyUpChoose(keyCode);
		}break;
		
		case MAGICCHOOSE:{
			ProcessKeyUpMagicChoose(key);
		}break;
		
		case ITEMCHOOSE:{
			ProcessKeyUpItemChoose(key);
		}break;
		
		case YOUWIN:{
			switch(m_StateWin){
			case JUSTWIN:{
			}break;
			}
		}break;
		
		case ENEMYMOVE:{
			
		}break;
		
		case SHOPCHOOSE:{
			ProcessKeyUpItemShop(key);
		}break;
		
		
		}
	}
	
	/**
	 * Field frame for the walker, driven by its m_ActionState. States 0 to 3 walk in that
	 * direction after choosing between moving the sprite and scrolling; state 4 stands and starts
	 * walking toward held keys. The body box (collision box 0) is then tested for scene objects to
	 * draw in front and for NPCs, including enemy contact. The reach box (collision box 1) is
	 * tested for talk, secrets and triggers.
	 */
	public void UpdateNormal(){
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		
		switch(player.m_ActionState){
			case 0:{
				m_Direction = 0;
				// CheckMap returns a code for the direction. Code 0 always scrolls, the listed
				// codes (1, 5 and 7 for up) always move the sprite, and any other code moves the
				// sprite until it reaches the centre, then pins it there and scrolls. With a
				// screen height of 320, PosY 200 walks up on screen while PosY 160 scrolls.
				int can = stage.m_Scence.CheckMap(m_Direction);
				
				//UP CHECK
				if(stage.m_Scence.m_IsMoveInMapTD){
					m_MoveState = MOVEINMAP;
				}
				else{
					if(can == 0){
						m_MoveState = MOVEMAP;
					} 
					else if(can == 1 || can == 5 || can == 7){
						m_MoveState = MOVEINMAP;
					}
					else{
						if(PosY > EDef.screenHeight/2){
							m_MoveState = MOVEINMAP;
						}
						else{
							PosY = EDef.screenHeight/2;
							m_MoveState = MOVEMAP;
						} 
					}
				}
				
				GoUp();
					
			}break;
			
			// Down uses codes 2, 5 and 7, and walks on screen while PosY is above the centre.
			case 1:{
				m_Direction = 1;
				int can = stage.m_Scence.CheckMap(m_Direction);
				
				//DOWN CHECK
				if(stage.m_Scence.m_IsMoveInMapTD){
					m_MoveState = MOVEINMAP;
				}
				else{
					if(can == 0){
						m_MoveState = MOVEMAP;
					}
					else if(can == 2 || can == 5 || can == 7){
						m_MoveState = MOVEINMAP;
					}
					else{
						if(PosY < EDef.screenHeight/2){
							m_MoveState = MOVEINMAP;
						}
						else{
							PosY = EDef.screenHeight/2;
							m_MoveState = MOVEMAP;
						}
					}
				}
				
				GoDown();

			}break;
			
			// Left uses codes 3, 5 and 6 on the horizontal axis, walking on screen while right of
			// centre.
			case 2:{
				m_Direction = 2;
				int can = stage.m_Scence.CheckMap(m_Direction);
				
				//LEFT CHECK
				if(stage.m_Scence.m_IsMoveInMapLR){
					m_MoveState = MOVEINMAP;
				}
				else{
					if(can == 0){
						m_MoveState = MOVEMAP;
					}
					else if(can == 3 || can == 5 || can == 6){
						m_MoveState = MOVEINMAP;
					}
					else{
						if(PosX > EDef.screenWidth/2){
							m_MoveState = MOVEINMAP;
						}
						else{
							PosX = EDef.screenWidth/2;
							m_MoveState = MOVEMAP;
						}
					}
				}
				
				GoLeft();

			}break;
			
			// Right uses codes 4, 5 and 6, walking on screen while left of centre.
			case 3:{
				m_Direction = 3;
				int can = stage.m_Scence.CheckMap(m_Direction);
				
				//RIGHT CHECK
				if(stage.m_Scence.m_IsMoveInMapLR){
					m_MoveState = MOVEINMAP;
				}
				else{
					if(can == 0){
						m_MoveState = MOVEMAP;
					}
					else if(can == 4 || can == 5 || can == 6){
						m_MoveState = MOVEINMAP;
					}
					else{
						if(PosX < EDef.screenWidth/2){
							m_MoveState = MOVEINMAP;
						}
						else{
							PosX = EDef.screenWidth/2;
							m_MoveState = MOVEMAP;
						}
					}
				}
				
				GoRight();

			}break;
			
			// Standing: the idle action is 4, or 19 when Soul.m_Sword is nonzero, with the facing
			// as the frame. A held key then switches to its walk state; when several are held,
			// right is applied last.
			case 4:{
				if(Soul.m_Sword == 0){
					player.m_HeroSpx.setAction(4);
				}
				else{
					player.m_HeroSpx.setAction(19);
				}
				player.m_HeroSpx.setFrame(m_Direction);
				if(m_Up){
					player.ChangeSpx(0, 0);
				}
				if(m_Down){
					player.ChangeSpx(1, 0);
				}
				if(m_Left){
					player.ChangeSpx(2, 0);
				}
				if(m_Right){
					player.ChangeSpx(3, 0);
				}
			}break;
		}
		
		player.m_HeroSpx.update();
		
		
		// Body box in screen pixels from collision box 0, used for scene objects and NPC contact.
		ERect hero = new ERect(PosX+player.m_HeroSpx.getCollidesX(0), 
				PosY+player.m_HeroSpx.getCollidesY(0), 
				PosX+player.m_HeroSpx.getCollidesX(0)+player.m_HeroSpx.getCollidesWidth(0), 
				PosY+player.m_HeroSpx.getCollidesY(0)+player.m_HeroSpx.getCollidesHeight(0));
		
		// Only the first overlapping scene object is recorded: it is appended to the scene's
		// m_ShowFront list and m_CountFront grows by one.
		m_ShowFrontHero = stage.m_Scence.objectCount;
		for(int i = 0; i < stage.m_Scence.objectCount; i++){
			
			if(stage.m_Scence.m_ObjectInter[i].isIntersect(hero)){
				stage.m_Scence.m_ShowFront[stage.m_Scence.m_CountFront] = i;
				m_ShowFrontHero = i;
				stage.m_Scence.m_CountFront++;
				break;
			}
		}
		
		// For non-enemy NPCs (IDs below 5 or from 30 up), the flag takes the latest tested
		// overlap, and the loop stops at the first true.
		for(int k = 0; k < stage.m_NPC.m_NPC.size(); k++){
			NPCUnit npc = (NPCUnit)stage.m_NPC.m_NPC.elementAt(k);
			if(npc.m_ID >= 30 || npc.m_ID < 5){
				stage.m_NPC.m_ShowFrontNpc = npc.m_NpcRectFront.isIntersect(hero);
			}
			if(stage.m_NPC.m_ShowFrontNpc == true){
				break;
			}
		}
		
		// Reach box from collision box 1, used for talking and for triggers.
		ERect hero2 = new ERect(PosX+player.m_HeroSpx.getCollidesX(1), 
				PosY+player.m_HeroSpx.getCollidesY(1), 
				PosX+player.m_HeroSpx.getCollidesX(1)+player.m_HeroSpx.getCollidesWidth(1), 
				PosY+player.m_HeroSpx.getCollidesY(1)+player.m_HeroSpx.getCollidesHeight(1));
		for(int k = 0; k < stage.m_NPC.m_NPC.size(); k++){
			NPCUnit npc = (NPCUnit)stage.m_NPC.m_NPC.elementAt(k);
			// NPC ids from 5 to 29 are enemies on the map
			if(npc.m_ID < 30 && npc.m_ID >= 5){
				// Touching an enemy outside a dialog starts combat, unless Soul.m_NoEnemy is set
				// while Soul.m_Sword is nonzero. When combat starts, the enemy group comes from
				// map info (3, 3) at the NPC's cell, group 36 increments m_CountBoss1 only the
				// first time, and the NPC is released and removed. The loop stops after the first
				// contact either way, so NPCs after it keep last frame's m_CanTalk.
				if(npc.m_NpcRectFront.isIntersect(hero) && stage.m_InDialog == false){
					stage.m_InCombat = false;
					if(Soul.m_NoEnemy){
						if(Soul.m_Sword == 0){
							stage.m_InCombat = true;
						}
					} 
					else{
						stage.m_InCombat = true;
					}
					if(stage.m_InCombat){
						stage.m_EnemyMgr.m_EnemyType = stage.m_Scence.GetInfo(3, 3, npc.m_BlockX, npc.m_BlockY);
						if(stage.m_EnemyMgr.m_EnemyType == 36 && Soul.m_CountBoss1 == 0){
							Soul.m_CountBoss1++;
						}
						npc.Release();
						stage.m_NPC.m_NPC.removeElement(npc);
					}
					
					break;
				}
			}
			else{
				// An NPC is talkable only when the reach box overlaps its talk rectangle and a
				// dialog exists for its ID; ID 62 is never talkable.
				npc.m_CanTalk = npc.m_NpcRectTalk.isIntersect(hero2) && stage.m_NPC.m_DialogNPC[npc.m_ID] != null;
				
				if(npc.m_ID == 62){
					npc.m_CanTalk = false;
				}
			}
		}
		
		// Index of the first visible m_Secrets entry that the reach box overlaps, or -1.
		stage.m_Scence.m_CanFindSecrets = -1;
		for(int i = 0; i < stage.m_Scence.m_Secrets.size(); i++){
			MapTrigger trigger = (MapTrigger)stage.m_Scence.m_Secrets.elementAt(i);
			if(trigger.hidden){
				continue;
			}
			if(trigger.bounds.isIntersect(hero2)){
				stage.m_Scence.m_CanFindSecrets = i;
				break;
			}
		}
		
		// Same search for m_Trigs, skipping entries already triggered.
		stage.m_Scence.m_CanFindTrigs = -1;
		for(int i = 0; i < stage.m_Scence.m_Trigs.size(); i++){
			SecretTrigger trigger = (SecretTrigger)stage.m_Scence.m_Trigs.elementAt(i);
			if(trigger.triggered){
				continue;
			}
			ERect rectIn = trigger.area;
			if(rectIn.isIntersect(hero2)){
				stage.m_Scence.m_CanFindTrigs = i;
				break;
			}
		}	
	}
	
	/**
	 * In the choose modes, updates each in-group sprite. For the commanding member, a raised
	 * action flag becomes ACTION with the matching ChangeSpx call: attack (6, 0), item (effect,
	 * 3), skill (skill id, 1) or super (skill id, 2). If more than one flag is set, each call runs
	 * and the last one applied stands.
	 */
	public void UpdateCommand(){
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				object.m_HeroSpx.update();
				if(object.m_InCommand){
					if(m_Attack){
						m_State = ACTION;
						object.ChangeSpx(6, 0);
						otheraction = true;
					}
					
					if(m_UseItem){
						m_State = ACTION;
						object.ChangeSpx(m_SkillEffect, 3);
						otheraction = true;
					}
					
					if(m_MagicAttack){
						m_State = ACTION;
						object.ChangeSpx(object.m_Skill.id, 1);
						otheraction = true;
					}
					
					if(m_SuperAttack){
						m_State = ACTION;
						object.ChangeSpx(object.m_Skill.id, 2);
						otheraction = true;
					}
				}
			}
		}
	}
	
	/**
	 * Numbers in-group members 0, 1, 2 in roster order as m_UIID (other members get -1), counts
	 * them, places them on battle slots, then enters INCOMBAT, so this runs for one frame only.
	 * One member takes slot 1; two take slots 0 and 2; three take slots equal to their m_UIID.
	 */
	public void UpdatePrepare(){
		int size = 0;
		for(int i = 0; i < m_Heros.size(); i++){
			GameObject object = (GameObject)m_Heros.elementAt(i);
			if(object.m_InGroup){
				object.m_UIID = size;
				object.ChangeSpx(5, 0);
				size++;
			}
			else{
				object.m_UIID = -1;
			}
		}
		
		m_CrewMember = size;
		
		switch(m_CrewMember){
			// Cases 1 and 2 always put roster element 0 in the first slot they name, so they rely
			// on it being in the group.
			case(1):{
				((GameObject)m_Heros.elementAt(0)).m_BattlePos = 1;
				((GameObject)m_Heros.elementAt(0)).InPosition(0);
			}break;
			
			case(2):{
				((GameObject)m_Heros.elementAt(0)).m_BattlePos = 0;
				((GameObject)m_Heros.elementAt(0)).InPosition(0);
				for(int i = 1; i < m_Heros.size(); i++){
					GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InGroup){
						object.m_BattlePos = 2;
						object.InPosition(0);
					}
				}
			}break;
			
			case(3):{
				for(int i = m_Heros.size()-1; i >= 1; i--){
					GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InGroup){
						object.m_BattlePos = object.m_UIID;
						object.InPosition(0);
					}
				}
				((GameObject)m_Heros.elementAt(0)).m_BattlePos = 0;
				((GameObject)m_Heros.elementAt(0)).InPosition(0);
				
				
			}break;
		}
		
		Soul.m_StillAlive = m_CrewMember;
		m_State = INCOMBAT;
	}
	
	/**
	 * The ally slot cursor wraps over 0 to 2. With two members only slots 0 and 2 are used, so
	 * slot 1 is skipped: from 0, up gives 1, which is pushed on to 2, and up again wraps to 0.
	 */
	public void GoUpChooseUs(){
		m_ChooseIndex++;
		if(m_ChooseIndex > 2){
			m_ChooseIndex = 0;
		}
		if(m_CrewMember == 2){
			if(m_ChooseIndex == 1){
				m_ChooseIndex = 2;
			}
		}
	}
	
	/**
	 * Reverse direction: from 2, down gives 1, which is pushed on to 0; from 0 it wraps to 2.
	 */
	public void GoDownChooseUs(){
		m_ChooseIndex--;
		if(m_ChooseIndex < 0){
			m_ChooseIndex = 2;
		}
		
		if(m_CrewMember == 2){
			if(m_ChooseIndex == 1){
				m_ChooseIndex = 0;
			}
		}
	}
	
	/**
	 * The enemy cursor wraps over the current enemy list: with three enemies, up from 2 gives 0
	 * and down from 0 gives 2.
	 */
	public void GoUpChooseEnemy(){
		m_ChooseIndex++;
		if(m_ChooseIndex > stage.m_EnemyMgr.m_Enemy.size()-1){
			m_ChooseIndex = 0;
		}
	}
	
	public void GoDownChooseEnemy(){
		m_ChooseIndex--;
		if(m_ChooseIndex < 0){
			m_ChooseIndex = stage.m_EnemyMgr.m_Enemy.size()-1;
		}
	}
	
	/**
	 * Skill-row counterparts of SelectItemUp and SelectItemDown, working on m_MagicIndex.
	 */
	public void SelectUp(){
		m_MagicIndex--;
		if(m_MagicIndex < 0){
			m_MagicIndex = 0;
		}
		
		stage.m_UI.m_PosInfoH.x = EDef.screenWidth;
	}
	
	public void SelectDown(int max){
		if(max == 0){
			return;
		}
		m_MagicIndex++;
		if(m_MagicIndex > max-1){
			m_MagicIndex = max-1;
		}
		
		stage.m_UI.m_PosInfoH.x = EDef.screenWidth;
	}
	
	/**
	 * One frame of target choice. Single-target effects move the cursor with the six-frame repeat,
	 * and ally cursors are frozen with one member. Confirm sets the action flag for the menu slot
	 * in m_SelectIndex (0 attack, 1 skill, 2 item, 4 super); other slots set none. UpdateCommand
	 * runs right after this in the same frame and switches to ACTION, so the slot-to-index
	 * conversion below happens only once.
	 */
	public void UpdateChoose(){
		switch(m_SkillEffect){
			case(SINGOATTACK):{
				if(m_ChooseUp){
					if(m_CountDelay == 0){
						GoUpChooseEnemy();
						m_CountDelay++;
					}
					else{
						m_CountDelay++;
						if(m_CountDelay > 5){
							m_CountDelay = 0;
						}
					}
				}
				if(m_ChooseDown){
					if(m_CountDelay == 0){
						GoDownChooseEnemy();
						m_CountDelay++;
					}
					else{
						m_CountDelay++;
						if(m_CountDelay > 5){
							m_CountDelay = 0;
						}
					}
				} 
				if(m_Confirm){
					switch(stage.m_UI.m_SelectIndex){
					case 0:{
						m_Attack = true;
					}break;
									
					case 1:{
						m_MagicAttack = true;
					}break;
									
					case 2:{
						m_UseItem = true;
					}break;
					
					case 4:{
						m_SuperAttack = true;
					}break;
					}
				}
			}break;
			
			case(MULTIATTACK):{
				if(m_Confirm){
					switch(stage.m_UI.m_SelectIndex){
					case 0:{
						m_Attack = true;
					}break;
									
					case 1:{
						m_MagicAttack = true;
					}break;
									
					case 2:{
						m_UseItem = true;
					}break;
					
					case 4:{
						m_SuperAttack = true;
					}break;
					}
				}
			}break;
			
			case(SINGOHEAL):
			case(SINGOBUF):{
				if(m_ChooseUp && m_CrewMember != 1){
					if(m_CountDelay == 0){
						GoUpChooseUs();
						m_CountDelay++;
					}
					else{
						m_CountDelay++;
						if(m_CountDelay > 5){
							m_CountDelay = 0;
						}
					}
				}
				if(m_ChooseDown && m_CrewMember != 1){
					if(m_CountDelay == 0){
						GoDownChooseUs();
						m_CountDelay++;
					}
					else{
						m_CountDelay++;
						if(m_CountDelay > 5){
							m_CountDelay = 0;
						}
					}
				} 
				if(m_Confirm){
					// The cursor holds a battle slot, the effects read m_Heros by index: the
					// chosen slot becomes the index of the member standing on it.
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InGroup && object.m_BattlePos == m_ChooseIndex){
							m_ChooseIndex = i;
							break;
						}
					}
					// If no member stood on the chosen slot, m_ChooseIndex is left as the slot
					// number.
					switch(stage.m_UI.m_SelectIndex){
					case 0:{
						m_Attack = true;
					}break;
									
					case 1:{
						m_MagicAttack = true;
					}break;
									
					case 2:{
						m_UseItem = true;
					}break;
					
					case 4:{
						m_SuperAttack = true;
					}break;
					}
				}
			}break;
			
			case(MULTIHEAL):
			case(MULTIBUF):{
				if(m_Confirm){
					switch(stage.m_UI.m_SelectIndex){
					case 0:{
						m_Attack = true;
					}break;
									
					case 1:{
						m_MagicAttack = true;
					}break;
									
					case 2:{
						m_UseItem = true;
					}break;
					
					case 4:{
						m_SuperAttack = true;
					}break;
					}
				}
			}break;
		}
	}
	
	/**
	 * Rebuilds the current level-up dialog page with m_RightNow's numbers. The page's sentences
	 * are joined with a "/n" separator, then passed to EDialogRender.renderS with the values for
	 * the page that GetNextId names: -1 the new skill name, 1 the level, 2 the HP and SP totals, 3
	 * the four stat gains. Any other id leaves the page unchanged.
	 */
	public void SwitchLevelUp(){
		String sentence = "";
		for(int i = 0; i < Soul.m_Dialog.m_Sentence.length; i++){
			sentence = sentence+Soul.m_Dialog.m_Sentence[i];
			if(i != Soul.m_Dialog.m_Sentence.length-1){
				sentence = sentence+"/n";
			}
		}
		
		String[] LVUP = new String[1];
		LVUP[0] = ""+stage.m_Hero.m_RightNow.LV;

		String[] AFTERLV = new String[2];
		AFTERLV[0] = ""+stage.m_Hero.m_RightNow.HP_Total;
		AFTERLV[1] = ""+stage.m_Hero.m_RightNow.SP_Total;
		
		String[] OTHERLV = new String[4];
		OTHERLV[0] = ""+stage.m_Hero.m_RightNow.Add_Str;
		OTHERLV[1] = ""+stage.m_Hero.m_RightNow.Add_Sta;
		OTHERLV[2] = ""+stage.m_Hero.m_RightNow.Add_Inte;
		OTHERLV[3] = ""+stage.m_Hero.m_RightNow.Add_Agi;
		
		String[] SKILL = new String[1];
		SKILL[0] = stage.m_Hero.m_RightNow.Add_Skill;
		
		switch(Soul.m_Dialog.GetNextId()){
			case -1:{
				Soul.m_Dialog.m_Sentence = EDialogRender.renderS(sentence, SKILL);
			}break;
			
			case 1:{
				Soul.m_Dialog.m_Sentence = EDialogRender.renderS(sentence, LVUP);
				return;
			}
			
			case 2:{
				Soul.m_Dialog.m_Sentence = EDialogRender.renderS(sentence, AFTERLV);
				return;
			}
			
			case 3:{
				Soul.m_Dialog.m_Sentence = EDialogRender.renderS(sentence, OTHERLV);
				return;
			}
		}
	}
	
	/**
	 * Starts an emote only when none is playing. Faces 0 to 4 pick the sprite action; other values
	 * keep the last action. The bubble is placed 15 pixels right of and 60 pixels above the
	 * walker, and it stays there when the walker moves.
	 */
	public void ChangeLook(int face){
		switch(m_StateLook){
			case NO_LOOK:{
				switch(face){
				case 0:{
					m_Look.setAction(0);
				}break;
				
				case 1:{
					m_Look.setAction(1);
				}break;
				
				case 2:{
					m_Look.setAction(2);
				}break;
				
				case 3:{
					m_Look.setAction(3);
				}break;
				
				case 4:{
					m_Look.setAction(4);
				}break;
				}
				m_Look.enableUpdate(true);
				m_Look.setVisible(true);
				
				m_LookPos.setPoint(PosX+15, PosY-60);
				
				m_StateLook = HAVEONE;
			}break;
		}
	}
	
	/**
	 * Called every field frame. It hides the emote once stopped; after the last frame of the
	 * sequence is reached, it stops the emote and allows the next ChangeLook.
	 */
	public void UpdateLook(){
		if(!m_Look.isEnableUpdate()){
			m_Look.setVisible(false);
		}
		
		m_Look.update();
		if(m_Look.getFrame() == m_Look.getSequenceLength()-1){
			m_Look.enableUpdate(false);
			m_StateLook = NO_LOOK;
		}
	}
	
	/**
	 * Victory flow. WINNULL checks members in roster order; the first whose CheckExp reports a
	 * level-up opens the level-up dialog and returns. The scan restarts from the top after that
	 * dialog ends, so each reported level-up gets its own dialog. WINLEVELUP pages the dialog, and
	 * JUSTWIN, on confirm, takes the game back to the field.
	 */
	public void UpdateYouwin(){
		switch(m_StateWin){
			case(WINNULL):{
				for(int i = 0; i < m_Heros.size(); i++){
				GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InGroup){
						boolean level = object.CheckExp();
						if(level){
							m_StateWin = WINLEVELUP;
							
							stage.m_UI.m_State = 3;
							stage.m_UI.m_YouwinState = 0;
							stage.m_UI.m_MoveDone = 1;
							
							stage.m_UI.m_Dialog_Who = object.m_HeroID;
							stage.m_UI.m_Dialog_Face = object.m_Face;
							
							stage.m_InDialog = true;
							Soul.m_Dialog.SetDialog("script/dialog/hero1.txt", 0);
							Soul.m_Dialog.StartDialog();
							
							m_RightNow = object;
							SwitchLevelUp();
							return;
						}
					}
					
					// Tested on every roster entry, in the group or not, so reaching the last
					// entry without a level-up always ends the scan.
					if(i == m_Heros.size()-1){
						m_StateWin = JUSTWIN;
						
						stage.m_UI.m_State = 3;
						stage.m_UI.m_YouwinState = 0;
						stage.m_UI.m_MoveDone = 1;
					}
				}
				
			}break;
			
			case(WINLEVELUP):{
				// Confirm with the UI move finished closes the dialog and goes back to WINNULL for
				// the next check.
				if(m_Confirm && stage.m_UI.m_MoveDone == 2){
					m_StateWin = WINNULL;
					m_Confirm = false;
					Soul.m_Next = false;
					Soul.m_Dialog.Reset();
					stage.m_InDialog = false;
					return;
				}
				
				// On an advance request with no delay pending and the UI idle, the next page is
				// shown until GetNextId reports 3 (no new skill) or -1 (a new skill). Then
				// m_Confirm is raised and UI win state 1 starts. The delay of 2 is counted down
				// below, so at least two frames pass between pages.
				if(Soul.m_Next && m_CountDelay == 0 && stage.m_UI.m_MoveDone == 2){
					if(stage.m_Hero.m_RightNow.Add_Skill == null){
						if(Soul.m_Dialog.GetNextId() != 3){
							Soul.m_Dialog.StartDialog();
							SwitchLevelUp();
							m_CountDelay = 2;
						}
						else{
							m_Confirm = true;
							
							stage.m_UI.m_YouwinState = 1;
							stage.m_UI.m_MoveDone = 1;
						}
					}
					else{
						if(Soul.m_Dialog.GetNextId() != -1){
							Soul.m_Dialog.StartDialog();
							SwitchLevelUp();
							m_CountDelay = 2;
						}
						else{
							m_Confirm = true;
							
							stage.m_UI.m_YouwinState = 1;
							stage.m_UI.m_MoveDone = 1;
						}
					}
					
					return;
				}
				
				m_CountDelay--;
				if(m_CountDelay <= 0){
					m_CountDelay = 0;
				}
			}break;
			
			// Leaves the battle once confirm arrives with the UI idle, and the order matters. The
			// walker is reset and battle data freed first, and the victory tune is stopped and
			// freed before the field loop is created. Scene, NPCs, UI and enemies are rebuilt for
			// the current map, and only then is the field tune played. A scripted battle
			// (m_AnimCombat) resumes its dialog at m_NextID, and those fields are cleared so that
			// happens once.
			case(JUSTWIN):{
				if(m_Confirm && stage.m_UI.m_MoveDone == 2){
					stage.m_FrameState = GameStage.BACKTOPLAY;
					ResetHeroInMap();
					
					ReleaseBattle();
					Soul.mediaMod.getPlayer("/res/midi/ko.mid").stop();
					Soul.mediaMod.freePlayer("/res/midi/ko.mid");
					Soul.mediaMod.createPlayer(stage.m_NameLoop[Soul.m_RightNowSound], 1, 0, Soul.Volume);
					
					stage.m_Scence.m_State = 1;
					stage.m_Scence.ReleaseBattle(Soul.m_ScenceNum);
					stage.ReleaseBattle();
					stage.m_Common.ReleaseBattle();
					
					stage.m_Scence.GraphicInitMap(Soul.m_ScenceNum, stage.m_Scence.m_MapID);
					stage.m_NPC.ReleaseImg();
					stage.m_NPC.SetNpc(stage.m_Scence.m_MapID);
					stage.m_Scence.ResetRender();
					
					stage.m_UI.m_State = 0;
					stage.m_UI.ResetUI();
					stage.m_UI.ResetMagic();
					
					stage.m_EnemyMgr.ResetCombat();
					stage.m_InCombat = false;

					Soul.mediaMod.getPlayer(stage.m_NameLoop[Soul.m_RightNowSound]).play();
					
					if(stage.m_AnimCombat){
						Soul.m_Dialog.SetDialog(stage.m_DialogName, stage.m_NextID);
						Soul.m_Dialog.StartDialog();
						if(Soul.m_Dialog.m_InAnim){
							stage.m_Anim.SetAnim(Soul.m_Dialog.prevDialog.getAnim());
						}
						
						stage.m_UI.m_Dialog_Who = Soul.m_Dialog.prevDialog.pos.x;
						stage.m_UI.m_Dialog_Face = Soul.m_Dialog.prevDialog.pos.y;
						
						// An emote is shown only for a dialog line whose speaker position x is 1
						// and whose personType is not -1.
						if(Soul.m_Dialog.prevDialog.personType != -1){
							if(Soul.m_Dialog.prevDialog.pos.x == 1){
								ChangeLook(Soul.m_Dialog.prevDialog.personType);
							}
						}
						
						stage.m_InDialog = true;
						
						stage.m_AnimCombat = false;
						stage.m_DialogName = "";
						stage.m_NextID = 0;
					}					
				}
			}break;
		}
	}

	/**
	 * Adds gold and clamps the result to 0..999999: 50 minus 80 gives 0, and 999990 plus 20 gives
	 * 999999.
	 */
	public void ChangeGold(int gold){
		m_Gold = m_Gold+gold;
		if(m_Gold <= 0){
			m_Gold = 0;
		}
		else if(m_Gold >= 999999){
			m_Gold = 999999;
		}
	}
	
	/**
	 * Same clamping for soul stones.
	 */
	public void ChangeSoul(int soul){
		m_SoulStone = m_SoulStone+soul;
		if(m_SoulStone <= 0){
			m_SoulStone = 0;
		}
		else if(m_SoulStone >= 999999){
			m_SoulStone = 999999;
		}
	}
	
	/**
	 * Same clamping for m_Upgrade.
	 */
	public void ChangeUpgrade(int upgrade){
		m_Upgrade = m_Upgrade+upgrade;
		if(m_Upgrade <= 0){
			m_Upgrade = 0;
		}
		else if(m_Upgrade >= 999999){
			m_Upgrade = 999999;
		}
	}
	
	/**
	 * Per-frame logic by mode. Most modes advance only when flags from the key handlers or
	 * stage.m_UI.m_MoveDone allow.
	 */
	public void update(){
		switch(m_State){
			case(INNORMAL):{
				// During the stage's GAME_PRE frame state, the walker moves only while the
				// scripted animation shows it.
				if(stage.m_FrameState != GameStage.GAME_PRE){
					UpdateNormal();
				}
				else{
					if(stage.m_Anim.m_HeroVisible){
						UpdateNormal();
					}	
				}
				
				UpdateLook();
			}break;
			
			case(PREPARECOMBAT):{
				// UpdatePrepare switches to INCOMBAT, so this case lasts one frame.
				UpdatePrepare();
				
				for(int heros = 0; heros < m_Heros.size(); heros++){
					GameObject object = (GameObject)m_Heros.elementAt(heros);
					object.UpdateFace();
				}
			}break;
			
			case(INCOMBAT):{
				for(int heros = 0; heros < m_Heros.size(); heros++){
					GameObject object = (GameObject)m_Heros.elementAt(heros);
					
					// On victory, each living in-group member gains the enemy group's experience
					// in both counters, and the mode becomes YOUWIN. The battle music swap happens
					// once per frame, on the first roster entry.
					if(m_Youwin){
						if(object.m_InGroup && (object.HP_Now > 0)){
							object.Now_Exp = object.Now_Exp+stage.m_EnemyMgr.m_Exp;
							object.Exp_Total = object.Exp_Total+stage.m_EnemyMgr.m_Exp;
							object.m_ActionState = 11;
							m_State = YOUWIN;
							m_StateWin = WINNULL;
						}
						if(heros == 0){
							Soul.mediaMod.getPlayer(stage.m_NameLoop[stage.battlesound]).stop();
							Soul.mediaMod.freePlayer(stage.m_NameLoop[stage.battlesound]);
							Soul.mediaMod.getPlayer("/res/midi/ko.mid").play();
						}
					}
					// Debuff types 5 and 6 replace the member's normal update. TP grows by TP_Rate
					// each frame; at 700 it resets, every debuff ticks once, and buffs and face
					// are rechecked. With a TP_Rate of 35, that is a tick every 20 frames. A type
					// 3 debuff zeroes the rounds of the type 6 one.
					if(object.m_InGroup){
						Buf buf5 = null;
						Buf buf6 = null;
						for(int i = 0; i < object.HeroDebuf.size(); i++){
							Buf buf = (Buf)object.HeroDebuf.elementAt(i);
							if(buf.m_Buf == 5){
								buf5 = buf;
							}
							else if(buf.m_Buf == 6){
								buf6 = buf;
							}
						}
						
						if(buf5 == null && buf6 == null){
							object.Update();
						}
						else{
							object.TP += object.TP_Rate;
							if(object.TP >= 700){
								object.TP = 0;
								for(int i = 0; i < object.HeroDebuf.size(); i++){
									Buf buf = (Buf)object.HeroDebuf.elementAt(i);
									buf.Update(object);
									
									if(buf.m_Buf == 3 && buf6 != null){
										buf6.m_Round = 0;
									}
								}
							
								object.CheckBuf();
								
								object.UpdateFace();
							}
						}
					}
					
					// The first member waiting for a command opens the command menu, but only when
					// no enemy is in action state 4. The break ends this frame's loop there, so
					// later members are not updated this frame.
					if(object.m_InCommand && !m_Youwin){
						boolean moving = false;
						for(int i = 0; i < stage.m_EnemyMgr.m_Enemy.size(); i++){
							EnemyUnit enemy = (EnemyUnit)stage.m_EnemyMgr.m_Enemy.elementAt(i);
							if(enemy.m_ActionState == 4){
								moving = true;
								break;
							}
						}
					
						if(moving == false){
							m_State = COMMAND;
						}
						break;
					}
				}
				
			}break;
			
			// Waits until a command is chosen and its menu move has reported 2, then opens the
			// slot. Plain attack calls CheckSkill(0) and the super attack CheckSkill(99) before
			// target choice, waiting goes straight to ACTIONWAIT, and the other slots open their
			// lists. Every in-group sprite keeps animating meanwhile.
			case(COMMAND):{
				for(int heros = 0; heros < m_Heros.size(); heros++){
					GameObject object = (GameObject)m_Heros.elementAt(heros);
					if(object.m_InGroup){
						if(object.m_InCommand && m_CommandDone){
							if(stage.m_UI.m_MoveDone == 2){
								switch(stage.m_UI.m_SelectIndex){
								case 0:{
									stage.m_UI.m_MoveDone = 0;
									m_State = COMBATCHOOSE;
									object.CheckSkill(0);
									m_Anim_Arrow.StartAnim("arrow");
								}break;
								
								case 1:{
									stage.m_UI.m_MoveDone = 0;
									m_State = MAGICCHOOSE;
									m_StateMagic = SELECTMAGIC;
								}break;
								
								case 2:{
									stage.m_UI.m_MoveDone = 0;
									m_State = ITEMCHOOSE;
									m_StateItem = SELECTITEM;
								}break;
								
								case 3:{
									m_State = ACTIONWAIT;
								}break;
								
								case 4:{
									stage.m_UI.m_MoveDone = 0;
									m_State = COMBATCHOOSE;
									object.CheckSkill(99);
									m_Anim_Arrow.StartAnim("arrow");
								}break;
								
								case 5:{
									stage.m_UI.m_MoveDone = 0;
									m_State = SHOPCHOOSE;
									m_StateItem = SELECTITEM;
								}break;
								}
								
							}
						}
						
						object.m_HeroSpx.update();
					}									
				}
				
			}break;
			
			// Only the commanding member is updated while it acts.
			case(ACTION):{
				for(int i = 0; i < m_Heros.size(); i++){
					GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InCommand){
						object.Update();
					}
				}
			}break;
			
			// Input is processed only while the UI is idle. A finished UI move (after a -7 cancel)
			// returns to COMMAND and clears all choose state.
			case(COMBATCHOOSE):{
				if(stage.m_UI.m_MoveDone == 0){
					m_Anim_Arrow.UpdateAnim();
					UpdateChoose();
					UpdateCommand();
				}
				
				if(stage.m_UI.m_MoveDone == 2){
					stage.m_UI.m_MoveDone = 0;
					m_State = COMMAND;
					m_CommandDone = false;
					m_Confirm = false;
					m_ChooseDown = false;
					m_ChooseUp = false;
					m_CountDelay = 0;
					m_ChooseIndex = 0;
					m_SkillEffect = SINGOATTACK;
				}
			}break;
			
			case(MAGICCHOOSE):{
				switch(m_StateMagic){
				case SELECTMAGIC:{
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InCommand){
							if(m_SelectUp){
								if(m_CountDelay == 0){
									SelectUp();
									m_CountDelay++;
								}
								else{
									m_CountDelay++;
									if(m_CountDelay > 5){
										m_CountDelay = 0;
									}
								}
							}
							
							if(m_SelectDown){
								if(m_CountDelay == 0){
									SelectDown(stage.m_UI.m_Magic[object.m_UIID].size());
									m_CountDelay++;
								}
								else{
									m_CountDelay++;
									if(m_CountDelay > 5){
										m_CountDelay = 0;
									}
								}
							}
							
							// A confirmed skill moves to target choice once the UI move reports 2.
							// Resetting m_MoveDone to 0 here keeps the check below from also
							// returning to COMMAND this frame.
							if(m_ChooseDone){
								if(stage.m_UI.m_MoveDone == 2){
									stage.m_UI.m_MoveDone = 0;
									m_StateMagic = SELECTWHICH;
									m_Anim_Arrow.StartAnim("arrow");
									
									m_ChooseDone = false;
									
									break;
								}
							}
						}
					}
					
					// Reached with m_MoveDone 2 only after a cancel: back to the command menu,
					// with every cursor and flag cleared.
					if(stage.m_UI.m_MoveDone == 2){
						stage.m_UI.m_MoveDone = 0;
						m_State = COMMAND;
						stage.m_UI.m_TagIndex = 0;
						m_MagicIndex = 0;
						m_StateMagic = SELECTMAGIC;
						
						m_CommandDone = false;
						m_Confirm = false;
						m_ChooseDown = false;
						m_ChooseUp = false;
						m_CountDelay = 0;
						m_ChooseIndex = 0;
						m_SkillEffect = SINGOATTACK;
						m_ChooseDone = false;
					}
				}break;
								
				case SELECTWHICH:{
					if(stage.m_UI.m_MoveDone == 0){
						m_Anim_Arrow.UpdateAnim();
						UpdateChoose();
						UpdateCommand();
					}
					
					// A finished UI move here (after a -7 cancel) goes back to the skill list.
					if(stage.m_UI.m_MoveDone == 2){
						
						m_StateMagic = SELECTMAGIC;
						
						stage.m_UI.m_MoveDone = 0;
					}
					
				}break;
				}
				
			}break;
			
			case(ITEMCHOOSE):{
				switch(m_StateItem){
				case SELECTITEM:{
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InCommand){
							if(m_SelectUp){
								if(m_CountDelay == 0){
									SelectItemUp();
									m_CountDelay++;
								}
								else{
									m_CountDelay++;
									if(m_CountDelay > 5){
										m_CountDelay = 0;
									}
								}
							}
							
							if(m_SelectDown){
								if(m_CountDelay == 0){
									switch(stage.m_UI.m_TagIndex){
									case 0:{
										SelectItemDown(stage.m_ItemMgr.m_ItemHeal.size());
									}break;
									
									case 1:{
										SelectItemDown(stage.m_ItemMgr.m_ItemBuf.size());	
									}break;
									
									case 2:{
										SelectItemDown(stage.m_ItemMgr.m_ItemAttack.size());
									}break;
									}
									
									m_CountDelay++;
								}
								else{
									m_CountDelay++;
									if(m_CountDelay > 5){
										m_CountDelay = 0;
									}
								}
							}
							
							if(m_ChooseDone){
								if(stage.m_UI.m_MoveDone == 2){
									stage.m_UI.m_MoveDone = 0;
									m_StateItem = SELECTWHO;
									
									// The chosen row and the member's battle slot are handed to
									// the item manager before target choice.
									stage.m_ItemMgr.CheckItemUse(m_ItemIndex, object.m_BattlePos);
									
									m_Anim_Arrow.StartAnim("arrow");
									
									m_ChooseDone = false;
									
									break;
								}
							}
						}
					}
					

					if(stage.m_UI.m_MoveDone == 2){
						stage.m_UI.m_MoveDone = 0;
						m_State = COMMAND;
						stage.m_UI.m_TagIndex = 0;
						m_ItemIndex = 0;
						m_StateItem = SELECTITEM;
						
						m_CommandDone = false;
						m_Confirm = false;
						m_ChooseDown = false;
						m_ChooseUp = false;
						m_CountDelay = 0;
						m_ChooseIndex = 0;
						m_SkillEffect = SINGOATTACK;
						m_ChooseDone = false;
					}
				}break;
								
				case SELECTWHO:{
					if(stage.m_UI.m_MoveDone == 0){
						m_Anim_Arrow.UpdateAnim();
						UpdateChoose();
						UpdateCommand();
					}
					
					if(stage.m_UI.m_MoveDone == 2){
						
						m_StateItem = SELECTITEM;
						
						stage.m_UI.m_MoveDone = 0;
					}
				}break;
				}
				
			}break;
			
			// Every roster entry is updated here, whether in the group or not.
			case(YOUWIN):{
				for(int heros = 0; heros < m_Heros.size(); heros++){
					GameObject object = (GameObject)m_Heros.elementAt(heros);
					object.Update();
				}
				UpdateYouwin();
			}break;
			
			case(ENEMYMOVE):{
				for(int heros = 0; heros < m_Heros.size(); heros++){
					GameObject object = (GameObject)m_Heros.elementAt(heros);
					if(object.m_InGroup){
						object.UpdateEnemyMove();
						object.CheckBuf();
					}
				}
			}break;
			
			// Warnings append to m_WarningInfo, so the text is cleared when the UI reports the
			// warning finished, and the saved mode returns.
			case(WARNING):{
				if(stage.m_UI.UpdateWarning()){
					stage.m_UI.m_WarningInfo = "";
					m_State = m_LastState;
				}
			}break;
			
			// Waiting recovers a twentieth of HP and SP for each member still in command; HP_Total
			// 230 gives 11.
			case(ACTIONWAIT):{
				for(int heros = 0; heros < m_Heros.size(); heros++){
					GameObject object = (GameObject)m_Heros.elementAt(heros);
					if(object.m_InCommand){
						object.ResetRound();
						object.ChangeHP(object.HP_Total/20);
						object.ChangeSP(object.SP_Total/20);
					}
				}
			}break;
			
			case(SHOPCHOOSE):{
				switch(m_StateItem){
				case SELECTITEM:{
					for(int i = 0; i < m_Heros.size(); i++){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InCommand){
							if(m_SelectUp){
								if(m_CountDelay == 0){
									SelectItemUp();
									m_CountDelay++;
								}
								else{
									m_CountDelay++;
									if(m_CountDelay > 5){
										m_CountDelay = 0;
									}
								}
							}
							
							if(m_SelectDown){
								if(m_CountDelay == 0){
									SelectItemDown(stage.m_Shop.size());
									
									m_CountDelay++;
								}
								else{
									m_CountDelay++;
									if(m_CountDelay > 5){
										m_CountDelay = 0;
									}
								}
							}
							
							// Needs a non-empty shop, since the row is read every frame whether or
							// not confirm was pressed.
							m_ItemPre = null;
							m_ItemPre = (EItem)stage.m_Shop.elementAt(m_ItemIndex);
							// Too little gold opens BUYWARNING with shop index 3; otherwise one of
							// the item is added and its price taken. m_Confirm clears either way,
							// so each press buys at most once.
							if(m_Confirm){
								if(m_ItemPre.price > stage.m_Hero.m_Gold){
									m_LastState = m_State;
									m_State = BUYWARNING;
									stage.m_ShopIndex = 3;
								}
								else{
									stage.m_ItemMgr.AddItem(m_ItemPre.id, 1);
									stage.m_Hero.ChangeGold(-m_ItemPre.price);
								
									m_ChooseDone = false;
								
									m_Confirm = false;
								
									m_SelectDown = false;
									m_SelectUp = false;
								
									m_CountDelay = 0;
								}
								m_Confirm = false;
								break;
							}
						}
					}
					

					if(stage.m_UI.m_MoveDone == 2){
						stage.m_UI.m_MoveDone = 0;
						m_State = COMMAND;
						stage.m_UI.m_TagIndex = 0;
						m_ItemIndex = 0;
						m_StateItem = SELECTITEM;
						
						m_CommandDone = false;
						m_Confirm = false;
						m_ChooseDown = false;
						m_ChooseUp = false;
						m_CountDelay = 0;
						m_ChooseIndex = 0;
						m_SkillEffect = SINGOATTACK;
						m_ChooseDone = false;
					}
				}break;
				}
				
			}break;
			
			// Both prompt kinds (10 from the super attack check, 3 from the shop) behave alike.
			// With m_Continue 1, smsfee.Buy is called every frame until it reports m_Done, then
			// the saved mode returns. With m_Continue 2, the saved mode returns once smsfee's
			// countdown is 0, and the prompt fields are reset.
			case(BUYWARNING):{
				switch(stage.m_ShopIndex){
				case 10:{
					switch(stage.m_Continue){
					case 1:{
						smsfee.Buy(stage, stage.m_ShopIndex);
						if(smsfee.m_Done){
							m_State = m_LastState;
							smsfee.m_Done = false;
						}
					}break;
					
					case 2:{
						if(smsfee.m_CountTime == 0){
							stage.m_Continue = 0;
							m_State = m_LastState;
							stage.m_ShopIndex = 0;
						}
						
					}break;
					}
				}break;
				
				case 3:{
					switch(stage.m_Continue){
					case 1:{
						smsfee.Buy(stage, stage.m_ShopIndex);
						if(smsfee.m_Done){
							m_State = m_LastState;
							smsfee.m_Done = false;
						}
					}break;
					
					case 2:{
						if(smsfee.m_CountTime == 0){
							stage.m_Continue = 0;
							m_State = m_LastState;
							stage.m_ShopIndex = 0;
						}
						
					}break;
					}
				}break;
				}
				
			}break;
		}
	}
	
	/**
	 * Field drawing shows only the walker.
	 */
	public void ShowNormal(Graphics g, ECanvas canvas){
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		player.Show(g);
	}
	
	/**
	 * Draws the roster from last to first, so element 0 ends up on top. A second pass draws heal
	 * and item effects (action states 7 and 13) so they sit above every body. During a skill, only
	 * the commanding member is drawn.
	 */
	public void ShowPlayer(Graphics g){
		if(!m_InSkill){
			for(int i = m_Heros.size()-1; i >= 0; i--){
				GameObject object = (GameObject)m_Heros.elementAt(i);
				if(object.m_InGroup){
					object.Show(g);
				}
			}
			
			for(int i = m_Heros.size()-1; i >= 0; i--){
				GameObject object = (GameObject)m_Heros.elementAt(i);
				if(object.m_InGroup){
					if(object.m_ActionState == 7){
						object.ShowHeal(g);
					}
					else if(object.m_ActionState == 13){
						object.ShowItemEffect(g);
					}
					
				}
			}
		}
		else{
			for(int i = m_Heros.size()-1; i >= 0; i--){
				GameObject object = (GameObject)m_Heros.elementAt(i);
				if(object.m_InCommand){
					object.Show(g);
				}
			}
		}
		
	}
	
	public void ShowAttack(Graphics g){
		ShowPlayer(g);
	}
	
	/**
	 * Draws an arrow over each possible target while the UI is idle: above enemies 50 pixels up
	 * from their battle position, above allies 10 pixels right and 40 up from their slot. A single
	 * attack indexes the enemy list with m_ChooseIndex, then looks up that enemy's slot. A single
	 * heal or buff uses m_ChooseIndex as the slot directly.
	 */
	public void ShowMagicChoose(Graphics g){
		if(stage.m_UI.m_MoveDone == 0){
			switch(m_SkillEffect){
			case(SINGOATTACK):{
				Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosEnemy[((EnemyUnit)stage.m_EnemyMgr.m_Enemy.elementAt(m_ChooseIndex)).m_BattlePos].x, stage.m_GameData.m_PosEnemy[((EnemyUnit)stage.m_EnemyMgr.m_Enemy.elementAt(m_ChooseIndex)).m_BattlePos].y-50, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
			}break;
			
			case(MULTIATTACK):{
				for(int i = stage.m_EnemyMgr.m_Enemy.size()-1; i >= 0; i--){
					EnemyUnit enemy = (EnemyUnit)stage.m_EnemyMgr.m_Enemy.elementAt(i);
					Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosEnemy[enemy.m_BattlePos].x, stage.m_GameData.m_PosEnemy[enemy.m_BattlePos].y-50, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
				}
			}break;
			
			case(SINGOHEAL):{
				Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosInBattle[m_ChooseIndex].x+10, stage.m_GameData.m_PosInBattle[m_ChooseIndex].y-40, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
			}break;
						
			case(MULTIHEAL):{
				for(int i = m_Heros.size()-1; i >= 0; i--){
					GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InGroup){
						Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosInBattle[object.m_BattlePos].x+10, stage.m_GameData.m_PosInBattle[object.m_BattlePos].y-40, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
					}
				}
			}break;
			
			case(SINGOBUF):{
				Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosInBattle[m_ChooseIndex].x+10, stage.m_GameData.m_PosInBattle[m_ChooseIndex].y-40, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
			}break;
			
			case(MULTIBUF):{
				for(int i = m_Heros.size()-1; i >= 0; i--){
					GameObject object = (GameObject)m_Heros.elementAt(i);
					if(object.m_InGroup){
						Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosInBattle[object.m_BattlePos].x+10, stage.m_GameData.m_PosInBattle[object.m_BattlePos].y-40, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
					}
				}
			}break;
			
			}
		}
	}
	
	/**
	 * Target arrows in COMBATCHOOSE cover only the attack and heal kinds; buff effects show no
	 * arrow here.
	 */
	public void ShowCommand(Graphics g){
		ShowPlayer(g);
		if(m_State == COMBATCHOOSE){
			if(stage.m_UI.m_MoveDone == 0){
				switch(m_SkillEffect){
				case(SINGOATTACK):{
					Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosEnemy[((EnemyUnit)stage.m_EnemyMgr.m_Enemy.elementAt(m_ChooseIndex)).m_BattlePos].x, stage.m_GameData.m_PosEnemy[((EnemyUnit)stage.m_EnemyMgr.m_Enemy.elementAt(m_ChooseIndex)).m_BattlePos].y-50, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
				}break;
				
				case(MULTIATTACK):{
					for(int i = stage.m_EnemyMgr.m_Enemy.size()-1; i >= 0; i--){
						EnemyUnit enemy = (EnemyUnit)stage.m_EnemyMgr.m_Enemy.elementAt(i);
						Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosEnemy[enemy.m_BattlePos].x, stage.m_GameData.m_PosEnemy[enemy.m_BattlePos].y-50, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
					}
				}break;
				
				case(SINGOHEAL):{
					
					Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosInBattle[m_ChooseIndex].x+10, stage.m_GameData.m_PosInBattle[m_ChooseIndex].y-40, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
				}break;
				
				case(MULTIHEAL):{
					
					for(int i = m_Heros.size()-1; i >= 0; i--){
						GameObject object = (GameObject)m_Heros.elementAt(i);
						if(object.m_InGroup){
							Soul.draw.drawCenterFrame(g, stage.m_GameData.m_PosInBattle[object.m_BattlePos].x+10, stage.m_GameData.m_PosInBattle[object.m_BattlePos].y-40, m_Anim_Arrow.GetFrameWidth("arrow"), m_Anim_Arrow.GetFrameHeight("arrow"), 0, 0, stage.m_UI.UIArrowImg, m_Anim_Arrow.GetFrame());
						}
					}
				}break;
				}
			}
			
		}
		
	}
	
	public void ShowInCombat(Graphics g){
		ShowPlayer(g);
		
	}
	
	/**
	 * Outlines the reach box (collision box 1) in magenta.
	 */
	public void ShowRect(Graphics g){
		HeroOne player = (HeroOne)m_Heros.elementAt(0);
		ERect hero2 = new ERect(PosX+player.m_HeroSpx.getCollidesX(1), 
				PosY+player.m_HeroSpx.getCollidesY(1), 
				PosX+player.m_HeroSpx.getCollidesX(1)+player.m_HeroSpx.getCollidesWidth(1), 
				PosY+player.m_HeroSpx.getCollidesY(1)+player.m_HeroSpx.getCollidesHeight(1));
		g.setColor(255,0,255);
		g.drawRect(hero2.topLeft.x, hero2.topLeft.y, hero2.getWidth(), hero2.getHeight());
	}
	
	/**
	 * Drawing by mode. The field also paints the emote, the prepare mode draws nothing, and the
	 * purchase prompt shows only smsfee's panel for its shop index, without the heroes.
	 */
	public void paint(Graphics g, ECanvas canvas){
		switch(m_State){
		case INNORMAL:{
			ShowNormal(g, canvas);
			m_Look.paint(g, m_LookPos.x, m_LookPos.y);
		}break;
		
		case INCOMBAT:{
			ShowInCombat(g);
		}break;
		
		case COMMAND:{
			ShowCommand(g);
		}break;
		
		case ACTION:{
			ShowAttack(g);
		}break;
		
		case COMBATCHOOSE:{
			ShowCommand(g);
		}break;
		
		case MAGICCHOOSE:{
			ShowPlayer(g);
			switch(m_StateMagic){
			case SELECTWHICH:{
				ShowMagicChoose(g);
			}break;
			}
		}break;
		
		case ITEMCHOOSE:{
			ShowPlayer(g);
			switch(m_StateItem){
			case SELECTWHO:{
				ShowMagicChoose(g);
			}break;
			}
		}break;
		
		case YOUWIN:{
			ShowInCombat(g);
		}break;
		
		case PREPARECOMBAT:{
			
		}break;
		
		case ENEMYMOVE:{
			ShowInCombat(g);
		}break;
		
		case ACTIONWAIT:{
			ShowInCombat(g);
		}break;
		
		case WARNING:{
			ShowInCombat(g);
			stage.m_UI.ShowWarning(g);
		}break;
		
		case SHOPCHOOSE:{
			ShowPlayer(g);
		}break;
		
		case BUYWARNING:{
			switch(stage.m_ShopIndex){
			case 3:{
				smsfee.ShowGold(g);
			}break;
			
			case 10:{
				smsfee.ShowSuper(g);
			}break;
			}
		}break;
		}
	}
}
