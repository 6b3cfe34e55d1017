/*
 * Base state and per-frame battle logic for one party hero in a turn-based battle. It holds level,
 * combat stats, equipment, buff lists and sprite positions, and advances attack, item and hit
 * animations by comparing the hero sprite's current frame against per-hero frame numbers, applying
 * damage, healing or buffs when a chosen frame is reached. Most turn data is shared through the
 * stage's m_Hero controller (chosen target index, damage, heal, UI flags) and the enemy manager's
 * list, so these methods read and reset that shared state rather than their own. The constructor
 * needs stage.m_Hero already set, and Init must run before any update because it creates the
 * sprite and m_HitPos. m_Effect and the two shadow controls must be assigned before ResetRound or
 * the update methods run, since they are used but not created here.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class GameObject {

    /**
     * Action codes held in m_ActionState and passed to ChangeSpx; Init also passes STAND straight
     * to the sprite's setAction, so these numbers double as sprite action indices there.
     */
    public static final int MOVEUP = 0;
    public static final int MOVEDOWN = 1;
    public static final int MOVELEFT = 2;
    public static final int MOVERIGHT = 3;
    public static final int STAND = 4;
    public static final int WAIT = 5;
    public static final int ATTACK = 6;
    public static final int SKILLS = 7;
    public static final int BEHITMAGIC =8;
    public static final int BEHITMELEE =9;
    public static final int DIE = 10;
    public static final int YOUWIN = 11;
    public static final int SUPER = 12;
    public static final int USEITEM = 13;

    public static final int SPXNORMAL = 0;
    public static final int SPXSKILL = 1;
    public static final int SPXSUPER = 2;
    public static final int SPXITEM = 3;
    public static final int MAXSKILL =4;

    public static final int STARTBATTLE = 0;
    public static final int STARTSKILL = 1;
    
    /**
     * Face codes for m_Face; UpdateFace picks between NORMAL, HURT, SORROW and ANGRY.
     */
    public static final int FACE_NORMAL=0;
    public static final int FACE_HAPPY=1;
    public static final int FACE_ANGRY=2;
    public static final int FACE_SHORK=3;
    public static final int FACE_SHY=4;
    public static final int FACE_HURT=5;
    public static final int FACE_SORROW=6;
    public static final int FACE_CRY=7;

    /**
     * Values for m_BattleState, all chosen in UpdateFace; DIE is set when the hero falls.
     */
    public static final int BATTLESTATE_NORMAL=0;
    public static final int BATTLESTATE_ANGRY=1;
    public static final int BATTLESTATE_HURT=2;
    public static final int BATTLESTATE_DIE=3;

    /**
     * m_Pos is where the hero sprite is drawn; the two shadow points trail it by one and two move
     * steps during a normal attack, and ShowPlayer draws ghost frames there.
     */
    public EPoint m_Pos;
    public EPoint m_PosShadow1;
    public EPoint m_PosShadow2;

    public String Add_Skill;
    /**
     * Level, totals and combat values; AP and DP feed damage as AP minus the target's DP, RP is
     * rage capped at 100, and TP is cleared in ResetRound, ResetHero, on death and at the end of a
     * normal attack.
     */
    public int LV = 0;
    public int HP_Total = 0;
    public int SP_Total = 0;
    public int DP = 0;
    public int AP = 0;
    public int RP = 0;
    public int TP = 0;
    public int Next_Exp = 0;
    public int Now_Exp;
    public int Exp_Total;
    public int TP_Rate = 0;
    public int RP_Rate = 0;
    /**
     * ChangeHP caps HP_Now at HP_Total but does not floor it; UpdateFace handles the case where it
     * reaches 0 or below.
     */
    public int HP_Now = 0;
    public int m_HPR[];//当前血量的显示帧
    public int SP_Now = 0;
    public int m_SPR[];//当前SP的显示帧
    public int Strengh = 0;
    public int Stamina = 0;
    public int Intellect = 0;
    public int Agility = 0;
    /**
     * Critical chance compared against Soul.getRandom(0, 100); InitEquipt sets it to Agility / 5,
     * so Agility 37 gives 7.
     */
    public int C_Rate = 0;
    public int Add_Str = 0;
    public int Add_Sta = 0;
    public int Add_Inte = 0;
    public int Add_Agi = 0;
    /**
     * Chooses the sprite files in Init and the frame timings in UpdateAttack and UpdateItemEffect
     * for ids 1 to 3; InitEquipt also uses m_HeroID - 1 as the row into Soul.m_Addon.
     */
    public int m_HeroID;
    /**
     * Party-wide item handling checks this flag before affecting or drawing over a hero.
     */
    public boolean m_InGroup;
    /**
     * -1 means the hero has no UI slot; the rage animation code checks for it before indexing
     * m_Anim_Rage.
     */
    public int m_UIID;  //英雄UI显示的ID
    /**
     * Index into m_GameData.m_PosInBattle, the hero's side of NormalAttackOffsetX/Y, and the
     * default target index for skill types 2 and 4 in CheckSkill.
     */
    public int m_BattlePos; //战斗中的站位

    public SpriteX m_HeroSpx;
    /**
     * Animation controls for the two trailing ghosts and the hit or item effect; they are read in
     * this class but not created here, so the owner must assign them before battle updates run.
     */
    public EAnimControl m_HeroShadow1;
    public EAnimControl m_HeroShadow2;
    public EAnimControl m_Effect;
    /**
     * Created in Init; UpdateHitEffect sets it to the sprite's reference point 0 plus m_Pos on a
     * melee hit, and UpdateEnemyMove zeroes it once the hit finishes.
     */
    public EPoint m_HitPos;

    /**
     * Set to true at construction, on death, and when an item removes debuf kind 4 or clears all
     * debufs; nothing in this class sets it false.
     */
    public boolean m_CanUseSpell;
    
    /**
     * The skill menu CheckSkill reads comes from m_GameStage.m_UI.m_Magic[m_UIID], and ID 99
     * selects m_SuperSkill instead.
     */
    public Vector SkillAttack;
    public Vector SkillHeal;
    public ESkill m_SuperSkill;
    /**
     * Lists of Buf entries that count down through m_Round; CheckBuf drops entries whose m_Round
     * is 0 or less, restoring AP, DP and TP_Rate from values stored in each buff.
     */
    public Vector HeroBuf;
    public Vector HeroDebuf;

    /**
     * Per-slot UI asset lists; ResetUIVector empties all five.
     */
    public Vector HeroWeaponUI; //武器
    public Vector HeroHeadUI;
    public Vector HeroBodyUI;
    public Vector HeroCloveUI;
    public Vector HeroShoesUI;
    /**
     * Six equipment slots indexed like the ids array given to InitEquipt(int[]); a null slot is
     * empty and is skipped by InitEquipt().
     */
    public ItemUnit m_Equipt[] = new ItemUnit[6];

    /**
     * Compared with DIE to decide whether death handling in UpdateFace still has to run.
     */
    public int m_ActionState;
    public boolean m_InCommand;
    public int m_Face;
    public int m_BattleState;
    /**
     * Shared battle stage; most of the turn state these methods change lives on its m_Hero,
     * m_EnemyMgr and m_UI members.
     */
    public GameStage m_GameStage;
    /**
     * Skill chosen by CheckSkill; cleared to null when a normal attack ends and in ResetHero.
     */
    public ESkill m_Skill;

    /**
     * Called with an action code and a start frame, for example WAIT with 0 after an attack and
     * DIE with 0 on death.
     */
    public abstract void ChangeSpx(int state,int frame); //由子类实现

    /**
     * The stage must already have m_Hero, since all three positions start at its PosX and PosY;
     * the sprite is not loaded until Init.
     */
    public GameObject(GameStage stage)
    {
        m_GameStage=stage;
        SkillAttack = new Vector();
        SkillHeal = new Vector();
        HeroBuf = new Vector();
        HeroDebuf = new Vector();
        
        HeroWeaponUI = new Vector();
        HeroHeadUI = new Vector();
        HeroBodyUI = new Vector();
        HeroCloveUI = new Vector();
        HeroShoesUI = new Vector();

        // Slots start empty; InitEquipt(int[]) fills them from item ids.
        for (int i = 0; i < m_Equipt.length; i++) {
            m_Equipt[i] = null;
        }

        m_CanUseSpell = true;

        // Three separate EPoint objects so the shadow points can be moved without moving m_Pos.
        m_Pos = new EPoint(m_GameStage.m_Hero.PosX, m_GameStage.m_Hero.PosY);
        m_PosShadow1 = new EPoint(m_GameStage.m_Hero.PosX, m_GameStage.m_Hero.PosY);
        m_PosShadow2 = new EPoint(m_GameStage.m_Hero.PosX, m_GameStage.m_Hero.PosY);
        
        m_SkillState = SKILL_PREPARE;
        m_ActionState=STAND;
    }

    //释放UI素材
    public void ResetUIVector()
    {
        HeroWeaponUI.removeAllElements();
        HeroHeadUI.removeAllElements();
        HeroBodyUI.removeAllElements();
        HeroCloveUI.removeAllElements();
        HeroShoesUI.removeAllElements();
    }

    /**
     * Expects ids to have at least six entries, one per slot; -1 leaves a slot empty, and any
     * other id is looked up by a linear scan of m_GameStage.m_Items and wrapped in a new ItemUnit.
     * Example: ids starting {3, -1} put item 3 in slot 0 and leave slot 1 empty.
     */
    public void InitEquipt(int ids[]) {
        EItem p=null;
        for (int i = 0; i < m_Equipt.length; i++) {
            if (ids[i] == -1) {
                m_Equipt[i] = null;
                continue;
            }

            for (int j = 0; j < m_GameStage.m_Items.size(); j++) {
                EItem item = (EItem) m_GameStage.m_Items.elementAt(j);
                if (item.id == ids[i]) {
                    p = item;
                    break;
                }
            }

            m_Equipt[i] = new ItemUnit(m_GameStage, p);
        }
    }
    
    /**
     * Adds a signed amount, caps the result at HP_Total, then rebuilds the display frames; with
     * HP_Total 300 and HP_Now 250, ChangeHP(100) gives 300 and ChangeHP(-400) gives -150, which
     * UpdateFace later turns into 0 and death.
     */
    public void ChangeHP(int h) {
        HP_Now += h;
        if (HP_Now >= HP_Total) {
            HP_Now = HP_Total;
        }
        
        m_HPR=Common.ChangetoFrame(HP_Now);
    }
    /**
     * Same pattern as ChangeHP for SP: capped at SP_Total, not floored, and the display frames are
     * rebuilt after every change.
     */
    public void ChangeSP(int s) {
        SP_Now += s;
        if (SP_Now >= SP_Total) {
            SP_Now = SP_Total;
        }

        m_SPR=Common.ChangetoFrame(SP_Now);
    }
    /**
     * Rage is capped at 100, the value at which UpdateFace starts the rage animation and sets the
     * angry face.
     */
    public void ChangeRP(int r) {
        RP += r;
        if (RP >= 100) {
            RP = 100;
        }
    }

    /**
     * Called by CheckExp and CheckExp1 with the new level after LV is incremented.
     */
    public abstract void Create(int lv);//由子类实现
    public abstract void Release();
    public abstract void Update();
    public abstract void InitBattle();
    public abstract void ReleaseBattle();
    public abstract void Show(Graphics g);
    public abstract void ShowHeal(Graphics g);
    
    /**
     * Hero ids 1, 2 and 3 each load their own sprite file pair; the sprite starts on STAND with
     * enableUpdate off, and m_HitPos is created here, so this must run before UpdateHitEffect or
     * UpdateEnemyMove.
     */
    public void Init() //初始化角色
    {
        switch (m_HeroID) {
            case 1:
                m_HeroSpx = new SpriteX("/res/Heros/boy.sprite", "/res/Heros/boy.png");
                break;
            case 2:
                m_HeroSpx = new SpriteX("/res/Heros/female1.sprite", "/res/Heros/female1.png");
                break;
            case 3:
                m_HeroSpx = new SpriteX("/res/Heros/sister.sprite", "/res/Heros/sister.png");
                break;
            default:break;
        }

        m_HeroSpx.setAction(STAND);
        m_HeroSpx.enableUpdate(false);

        m_HitPos=new EPoint();
    }

    /**
     * Skill phases kept in m_SkillState: the constructor starts at PREPARE, UpdateSkillPrepare
     * moves to GO when the intro animation has stopped, and ShowPlayer draws the ghost frames only
     * in GO.
     */
    public final int SKILL_PREPARE = 0;
    public final int SKILL_GO = 1;
    public final int SKILL_DONE = 2;
    public int m_SkillState;
    
    /**
     * Puts the hero back in its slot and clears the shared turn state after a turn. CheckBuf runs
     * first so expired buffs restore AP, DP and TP_Rate before anything else reads them, then the
     * hero snaps to m_PosInBattle, every enemy gets UpdateBattle, and the hero sprite goes to
     * WAIT.
     */
    public void ResetRound() {
        CheckBuf();

        InPosition(0);

        m_GameStage.m_Hero.m_ShowBlack = false;
        m_GameStage.m_Hero.m_InSkill = false;
        
        for (int i = 0; i < m_GameStage.m_EnemyMgr.m_Enemy.size(); i++) {
            ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).UpdateBattle();
        }

        ChangeSpx(WAIT,0);
        
        m_PosShadow2.setPoint(m_Pos);
        m_PosShadow1.setPoint(m_Pos);

        // Marking the effect and both ghosts done stops ShowPlayer and ShowItemEffect from drawing
        // stale frames next turn.
        m_Effect.m_PlayDone=true;
        m_HeroShadow1.m_PlayDone = true;
        m_HeroShadow2.m_PlayDone = true;
        // m_State 2 is the same value UpdateAttack sets when a normal attack finishes.
        m_GameStage.m_Hero.m_State = 2;
        m_GameStage.m_Hero.m_MagicAttack = false;
        m_GameStage.m_Hero.m_SuperAttack = false;
        m_GameStage.m_Hero.m_UseItem = false;

        TP = 0;
        m_GameStage.m_Hero.otheraction = false;
        m_InCommand = false;
        m_GameStage.m_Hero.m_Confirm = false;
        m_GameStage.m_Hero.m_ChooseUp =m_GameStage.m_Hero.m_ChooseDown = false;
        m_GameStage.m_Hero.m_CountDelay = 0;
        m_GameStage.m_Hero.m_ItemIndex = 0;
        m_GameStage.m_Hero.m_MagicIndex = 0;
        m_GameStage.m_Hero.m_ChooseIndex = 0;
        m_GameStage.m_Hero.m_SkillEffect = 0;
        m_GameStage.m_UI.ResetUI();
        
        m_GameStage.m_Hero.m_Damage = 0;
        m_GameStage.m_Hero.m_Heal = 0;
        m_GameStage.m_Hero.m_RecoverSP=0;
    }
    /**
     * Drives the skill intro animation on m_Hero.m_SkillOn. The stopped-check runs before
     * update(), so when the last frame is reached and updates are turned off at the bottom, the
     * switch to SKILL_GO and the enabling of the hero sprite happen on the next call.
     */
    public void UpdateSkillPrepare() {
        // The black overlay is lifted once the intro reaches frame 2.
        if (m_GameStage.m_Hero.m_SkillOn.getFrame() == 2) {
            m_GameStage.m_Hero.m_ShowBlack = false;
        }

        if (!m_GameStage.m_Hero.m_SkillOn.isEnableUpdate()) {
            m_GameStage.m_Hero.m_SkillOn.setVisible(false);
            m_SkillState = SKILL_GO;
            m_HeroSpx.enableUpdate(true);
        }

       m_GameStage.m_Hero.m_SkillOn.update();

        if (m_GameStage.m_Hero.m_SkillOn.getFrame() == m_GameStage.m_Hero.m_SkillOn.getSequenceLength() - 1) {
           m_GameStage.m_Hero.m_SkillOn.enableUpdate(false);
        }
    }
    /**
     * Advances a normal attack by one step, keyed on the hero sprite's frame: ghosts start, the
     * hero slides toward the chosen enemy, damage lands, the hero slides back, and the last frame
     * ends the action.
     */
    public void UpdateAttack() {
        // Per-hero frame numbers; for hero 1 the ghosts start at frames 1 and 2, the forward slide
        // covers frames 10 to 12, the hit is frame 13 and the return slide covers 17 to 19. Other
        // ids keep all zeros.
        int MoveImageFrame1 = 0, MoveImageFrame2 = 0, MoveFrame1 = 0, HitFrame = 0, MoveFrame2 = 0;

        switch (m_HeroID) {
            case 1:
                MoveImageFrame1 = 1;
                MoveImageFrame2 = 2;
                MoveFrame1 = 10;
                HitFrame = 13;
                MoveFrame2 = 17;
                break;
            case 2:
                MoveImageFrame1 = 1;
                MoveImageFrame2 = 2;
                MoveFrame1 = 3;
                HitFrame = 6;
                MoveFrame2 = 11;
                break;
            case 3:
                MoveImageFrame1 = 1;
                MoveImageFrame2 = 2;
                MoveFrame1 = 3;
                HitFrame = 6;
                MoveFrame2 = 11;
                break;
            default:break;
        }

        // Ghost animations advance on every call, whether or not they have been started this
        // attack.
        m_HeroShadow1.UpdateAnim();
        m_HeroShadow2.UpdateAnim();

        if (m_HeroSpx.getFrame() == MoveImageFrame1) {
            m_HeroShadow1.StartAnim("attack");
        }
        if (m_HeroSpx.getFrame() == MoveImageFrame2) {
            m_HeroShadow2.StartAnim("attack");
        }
        
        // Inside each three-frame window, each call shifts the shadows down one step (shadow2
        // takes shadow1, shadow1 takes m_Pos) before m_Pos moves, which is what makes the ghosts
        // trail the hero.
        if (m_HeroSpx.getFrame() >= MoveFrame1 && m_HeroSpx.getFrame() <= (MoveFrame1+2)) {
            m_PosShadow2.setPoint(m_PosShadow1);
            m_PosShadow1.setPoint(m_Pos);
            if (m_HeroSpx.getFrame() <= MoveFrame1+2) {
                // Offsets come from the pair of battle positions, so the same slide is subtracted
                // in the return window below and the hero ends where it started when both windows
                // run for the same number of calls.
                m_Pos.x += Common.NormalAttackOffsetX(m_BattlePos,((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BattlePos);
                m_Pos.y += Common.NormalAttackOffsetY(m_BattlePos,((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BattlePos);
            }
        }
        // Damage is AP minus the target's DP, raised to at least 1, multiplied by 3/2 on a
        // critical and capped at 999. Example: AP 40 against DP 25 gives 15, or 22 on a critical
        // after integer division; AP 20 against DP 30 gives 1, and 1 * 3 / 2 stays 1.
        if (m_HeroSpx.getFrame() == HitFrame) {
            ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSpx(3);
            ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BloodType = 0;
            m_GameStage.m_Hero.m_Damage = AP - ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).DP;

            if (m_GameStage.m_Hero.m_Damage <= 0) {
                m_GameStage.m_Hero.m_Damage = 1;
            }

            if (Soul.getRandom(0, 100) <= C_Rate) {
                m_GameStage.m_Critical = true;
                m_GameStage.m_Hero.m_Damage = m_GameStage.m_Hero.m_Damage * 3 / 2;
            }
            if (m_GameStage.m_Hero.m_Damage > 999) {
                m_GameStage.m_Hero.m_Damage = 999;
            }

            // The number pops up 20 to the right of and 20 above the enemy; the last argument is 0
            // for damage, while heals in this class pass 1 and SP gains pass 2.
            NumEffect num = new NumEffect(m_GameStage.m_Hero.m_Damage, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosX + 20, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosY - 20, 0);
            m_GameStage.m_Common.AddEffect(num);
        }

        if (m_HeroSpx.getFrame() >= MoveFrame2 && m_HeroSpx.getFrame() <= (MoveFrame2+2)) {
            m_PosShadow2.setPoint(m_PosShadow1);
            m_PosShadow1.setPoint(m_Pos);
            if (m_HeroSpx.getFrame() <= MoveFrame2+ 2) {          
                m_Pos.x -= Common.NormalAttackOffsetX(m_BattlePos, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BattlePos);
                m_Pos.y -= Common.NormalAttackOffsetY(m_BattlePos, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BattlePos);
            }
        }
        // On the sequence's last frame the action finishes: enemies refresh, the hero waits,
        // expired buffs are dropped, the ghosts collapse onto m_Pos and the shared choice, damage
        // and UI state are reset for the next command.
        if (m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength() - 1) {
            for (int i = 0; i < m_GameStage.m_EnemyMgr.m_Enemy.size(); i++) {
                ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).UpdateBattle();
            }
            ChangeSpx(WAIT, 0);

            CheckBuf();

            m_PosShadow2.setPoint(m_Pos);
            m_PosShadow1.setPoint(m_Pos);

            m_GameStage.m_Hero.m_State = 2;
            m_GameStage.m_Hero.m_Attack = false;
            TP = 0;
            m_GameStage.m_Hero.otheraction = false;
            m_InCommand = false;
            m_GameStage.m_Hero.m_Confirm = false;
            m_GameStage.m_Hero.m_ChooseUp = m_GameStage.m_Hero.m_ChooseDown = false;
            m_GameStage.m_Hero.m_CountDelay = 0;
            m_Skill = null;
            m_GameStage.m_Hero.m_ChooseIndex = 0;
            m_GameStage.m_Hero.m_SkillEffect = 0;
            m_GameStage.m_UI.ResetUI();
            m_GameStage.m_Hero.m_Damage=0;
        }
    }
   /**
    * Advances the effect animation and, for a melee hit, starts the "hit" effect when the hero
    * sprite is on frame 1, anchored at the sprite's reference point 0 offset by m_Pos; magic hits
    * start nothing here.
    */
   public void UpdateHitEffect()
   {
       m_Effect.UpdateAnim();
       switch(m_ActionState)
       {
       case BEHITMAGIC:break;
       case BEHITMELEE:
           if(m_HeroSpx.getFrame()==1)
           {
               m_Effect.StartAnim("hit");
               m_HitPos.setPoint(m_HeroSpx.getReferencePointX(0)+m_Pos.x, m_HeroSpx.getReferencePointY(0)+m_Pos.y);
           }
           break;
       default:break;
       }
   }

    /**
     * Runs the hero's side of an enemy turn. Waiting just animates; while being hit and still
     * alive, the sprite and hit effect advance, and on the last frame of the hit sequence the
     * enemy manager's m_Damage is subtracted from HP and the hero returns to WAIT.
     */
    public void UpdateEnemyMove() {
        switch (m_ActionState) {
            case WAIT:
                m_HeroSpx.update();
                break;
            case BEHITMELEE:
            case BEHITMAGIC:
                if (HP_Now > 0&&m_ActionState!=DIE) {
                    m_HeroSpx.update();
                    UpdateHitEffect();
                    if (m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength() - 1) {
                        ChangeHP(-m_GameStage.m_EnemyMgr.m_Damage);
                        ChangeSpx(WAIT,0);
                        m_HitPos.setPoint(0,0);
                        // Debufs of kind 6 get m_Round 0 after a hit, so the next CheckBuf removes
                        // them.
                        for(int i=0;i<HeroDebuf.size();i++)
                        {
                            Buf b=(Buf)HeroDebuf.elementAt(i);
                            if(b.m_Buf==6)
                            {
                                b.m_Round=0;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Called on every path, so a hit that drops HP to 0 or below is turned into death here in
        // the same call.
        UpdateFace();
    }

    /**
     * Draws the running item effect over its targets, chosen by the item's oeType and type: oeType
     * 0 with types 6 and 7 draws over the chosen enemy or every enemy, and oeTypes 1 to 3 draw
     * over the chosen hero (types 8 and 10) or every hero with m_InGroup set (types 9 and 11).
     * Nothing is drawn once m_Effect has finished or has no animation.
     */
    public void ShowItemEffect(Graphics g)
    {
        if (m_Effect.GetAnim() != null && !m_Effect.m_PlayDone) {
            switch (m_GameStage.m_ItemMgr.m_Item.m_Item.oeType) {
                case 0:
                    {
                        if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 6) {
                            m_GameStage.m_CommenEffect.paintLightenFrame(g, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosX, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosY, m_Effect.GetFrameSpx());
                        } else if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 7) {
                            for (int i = 0; i < m_GameStage.m_EnemyMgr.m_Enemy.size(); i++) {
                                EnemyUnit e = (EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i);
                                Object s = null;
                                m_GameStage.m_CommenEffect.paintLightenFrame(g, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY, m_Effect.GetFrameSpx());
                            }
                        }
                        break;
                    }
                case 1:
                case 2:
                    {
                        if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 8) {
                            // Hero targets are drawn at the sprite's reference point 0 offset by
                            // the hero position, while enemy targets use the enemy's m_PosX and
                            // m_PosY directly.
                            m_GameStage.m_CommenEffect.paintAddFrame(g, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x + ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointX(0), ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y + ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointY(0), m_Effect.GetFrameSpx());
                        } else if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 9) {
                            for (int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++) {
                                GameObject g1 = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
                                if (g1.m_InGroup) {
                                    m_GameStage.m_CommenEffect.paintAddFrame(g, g1.m_Pos.x + g1.m_HeroSpx.getReferencePointX(0), g1.m_Pos.y + g1.m_HeroSpx.getReferencePointY(0), m_Effect.GetFrameSpx());
                                }
                            }
                        }
                        break;
                    }
                case 3:
                    {
                        if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 10) {
                            m_GameStage.m_CommenEffect.paintAddFrame(g, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x + ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointX(0), ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y + ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointY(0), m_Effect.GetFrameSpx());
                        } else {
                            if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 11) {
                                for (int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++) {
                                    GameObject g1 = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
                                    if (g1.m_InGroup) {
                                        m_GameStage.m_CommenEffect.paintAddFrame(g, g1.m_Pos.x + g1.m_HeroSpx.getReferencePointX(0), g1.m_Pos.y + g1.m_HeroSpx.getReferencePointY(0), m_Effect.GetFrameSpx());
                                    }
                                }
                            }
                        }
                        break;
                    }
                default:break;
            }
        }
    }
    /**
     * Draws shadow2 first at alpha 100, then shadow1 at alpha 170, then the hero itself, so later
     * draws sit on top; ghosts appear only during SKILL_GO and while their animations are still
     * playing.
     */
    public void ShowPlayer(Graphics g) {
        if (m_SkillState == SKILL_GO) {
            if (m_HeroShadow2.GetAnim() != null && !m_HeroShadow2.m_PlayDone) {
                m_HeroSpx.paintAlphaFrame(g, m_PosShadow2.x, m_PosShadow2.y, m_HeroShadow2.GetFrameSpx(), 100);
            }
            if (m_HeroShadow1.GetAnim() != null && !m_HeroShadow1.m_PlayDone) {
                m_HeroSpx.paintAlphaFrame(g, m_PosShadow1.x, m_PosShadow1.y, m_HeroShadow1.GetFrameSpx(), 170);
            }
        }
        m_HeroSpx.paint(g, m_Pos.x, m_Pos.y);
    }
  

    /**
     * ID 0 is a plain attack that targets index 0; other ids are 1-based into the hero's list in
     * m_GameStage.m_UI.m_Magic[m_UIID], so ID 3 picks element 2. The skill type becomes
     * m_SkillEffect and sets the default target: type 0 starts at index 0, types 2 and 4 at the
     * hero's own battle position, and other types keep the current index.
     */
    public void CheckSkill(int ID) {    //ID==99 是必杀技
        if (ID == 0) {
            m_GameStage.m_Hero.m_SkillEffect = 0;
            m_GameStage.m_Hero.m_ChooseIndex = 0;
        } else if(ID==99){
            m_Skill = m_SuperSkill;
            m_GameStage.m_Hero.m_SkillEffect = m_Skill.type;

            if (m_Skill.type == 0) {
                m_GameStage.m_Hero.m_ChooseIndex = 0;
            } else if (m_Skill.type == 2) {
                m_GameStage.m_Hero.m_ChooseIndex = m_BattlePos;
            } else if (m_Skill.type == 4) {
                m_GameStage.m_Hero.m_ChooseIndex = m_BattlePos;
            }
        } else {
            m_Skill = (ESkill) m_GameStage.m_UI.m_Magic[m_UIID].elementAt(ID - 1);
            m_GameStage.m_Hero.m_SkillEffect = m_Skill.type;

            if (m_Skill.type == 0) {
                m_GameStage.m_Hero.m_ChooseIndex = 0;
            } else if (m_Skill.type == 2) {
                  m_GameStage.m_Hero.m_ChooseIndex = m_BattlePos;
            } else if (m_Skill.type == 4) {
                 m_GameStage.m_Hero.m_ChooseIndex = m_BattlePos;
            }
        }
    }

    /**
     * Clears the hero's command for the turn without touching position, sprite or shared stage
     * state.
     */
    public void ResetHero() {

        TP = 0;
        m_InCommand = false;
        m_Skill = null;
    }

    /**
     * Expects the caller to have stored a raw damage value in m_Hero.m_Damage; it applies the same
     * floor of 1, 3/2 critical and 999 cap as UpdateAttack and shows the number over the chosen
     * enemy, but does not change the enemy's sprite.
     */
    public void Damage() {   
        if (m_GameStage.m_Hero.m_Damage <= 0) {
            m_GameStage.m_Hero.m_Damage = 1;
        }

        if (Soul.getRandom(0, 100) <= (C_Rate)) {
            m_GameStage.m_Critical = true;
            m_GameStage.m_Hero.m_Damage = (m_GameStage.m_Hero.m_Damage * 3 / 2);
        }

        if(m_GameStage.m_Hero.m_Damage>999)
        {
            m_GameStage.m_Hero.m_Damage=999;
        }

       NumEffect num=new NumEffect(m_GameStage.m_Hero.m_Damage, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosX + 20, ((EnemyUnit) m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosY - 20, 0);
       m_GameStage.m_Common.AddEffect(num);
    }

    /**
     * Mode 0 puts the hero at its own slot in m_PosInBattle, mode 1 at slot 1; both collapse the
     * shadows onto the hero, and any other value leaves positions as they are.
     */
    public void InPosition(int p)
    {
        switch(p)
        {
            case 0:
                m_Pos.setPoint(m_GameStage.m_GameData.m_PosInBattle[m_BattlePos]);
                m_PosShadow1.setPoint(m_Pos);
                m_PosShadow2.setPoint(m_PosShadow1);
                break;
            case 1:
                m_Pos.setPoint(m_GameStage.m_GameData.m_PosInBattle[1]);
                m_PosShadow1.setPoint(m_Pos);
                m_PosShadow2.setPoint(m_PosShadow1);
                break;
        }
    }
    /**
     * Raises at most one level per call and reports whether it did; with Now_Exp 120 and Next_Exp
     * 100 it leaves 20, increments LV and calls Create with the new level.
     */
    public boolean CheckExp() {
        if (Now_Exp >= Next_Exp) {
            Now_Exp -= Next_Exp;
            LV++;
            Create(LV);
            return true;
        }
        return false;
    }
    /**
     * Keeps levelling up through recursion while the carried-over experience still reaches
     * Next_Exp, reading Next_Exp again after each Create, so one call can grant several levels.
     */
    public void CheckExp1() {
        if (Now_Exp >= Next_Exp) {
            Now_Exp -= Next_Exp;
            LV++;
            Create(LV);
            CheckExp1();
        }
    }
    /**
     * Adds the hero's bonus row from Soul.m_Addon and the bonuses of every equipped item onto the
     * current stats. It only adds, so it must be applied to freshly set base stats or the bonuses
     * stack.
     */
    public void InitEquipt() {

        HP_Total += Soul.m_Addon[m_HeroID - 1][0];
        SP_Total += Soul.m_Addon[m_HeroID - 1][1];
        Strengh += Soul.m_Addon[m_HeroID - 1][2];
        Stamina += Soul.m_Addon[m_HeroID - 1][3];
        Intellect += Soul.m_Addon[m_HeroID - 1][4];
        Agility += Soul.m_Addon[m_HeroID - 1][5];

        // Each Strength point is worth 2 AP and each Stamina point 3 DP; for example an addon
        // Strength of 5 adds 5 Strength and 10 AP.
        AP += Soul.m_Addon[m_HeroID - 1][2] * 2;
        DP += Soul.m_Addon[m_HeroID - 1][3] * 3;
        
        for (int i = 0; i < m_Equipt.length; i++) {
            if (m_Equipt[i] == null) {
                continue;
            }
            // Item ee layout as read here: 0 HP, 1 SP, 2 flat AP, 3 flat DP, 4 to 7 Strength,
            // Stamina, Intellect and Agility.
            HP_Total += m_Equipt[i].m_Item.ee[0];
            SP_Total += m_Equipt[i].m_Item.ee[1];
            Strengh += m_Equipt[i].m_Item.ee[4];
            Stamina += m_Equipt[i].m_Item.ee[5];
            Intellect += m_Equipt[i].m_Item.ee[6];
            Agility += m_Equipt[i].m_Item.ee[7];

            AP += m_Equipt[i].m_Item.ee[4] * 2;
            DP += m_Equipt[i].m_Item.ee[5] * 3;

            AP += m_Equipt[i].m_Item.ee[2];
            DP += m_Equipt[i].m_Item.ee[3];
            // Recomputed after each filled slot, so the final values follow the Agility total
            // after the last equipped item; Agility 42 gives C_Rate 8.
            TP_Rate = Agility;
            C_Rate = Agility / 5;
        }
    }
    /**
     * Removes buffs and debufs whose m_Round has reached 0 or less; a removed buff writes its
     * stored AP, DP and TP_Rate back onto the hero.
     */
    public void CheckBuf() {
        for (int i = 0; i < HeroBuf.size(); i++) {
            Buf b = (Buf) HeroBuf.elementAt(i);
            if (b.m_Round <= 0) {
                AP = b.m_ap;
                DP = b.m_dp;
                TP_Rate = b.m_tpRate;
                HeroBuf.removeElement(b);
                // Stepping i back after a removal keeps the loop on the element that shifted into
                // the freed index.
                i--;
                // The UI's buff cursor is reset whenever a buff is removed, so it cannot point
                // past the shortened list.
                m_GameStage.m_UI .m_BufIndex= 0;
            }
        }
        for (int j = 0; j < HeroDebuf.size(); j++) {
            Buf d = (Buf) HeroDebuf.elementAt(j);
            if (d.m_Round <= 0) {
                HeroDebuf.removeElement(d);
                j--;
                m_GameStage.m_UI .m_DebufIndex= 0;
            }
        }
    }

    /**
     * Advances item use by one step, keyed on the hero sprite's frame, and applies the item on one
     * chosen frame according to oeType: 0 damages enemies, 1 heals HP, 2 restores SP and 3 grants
     * buffs or revival.
     */
    public void UpdateItemEffect()
    {
        // Per-hero frames; for hero 1 an attack item starts its effect at frame 3 and hits at
        // frame 4, while the other kinds start at frame 3 and apply at frame 5.
        int MoveImageFrame1 = 0, MoveImageFrame2 = 0, MoveFrame1 = 0,HitFrame=0;
        switch(m_HeroID)
        {
        case 1:
                MoveFrame1 = 3;
                MoveImageFrame1 = 5;
                MoveImageFrame2 = 3;
                HitFrame = 4;
                break;
        case 2:
                MoveFrame1 = 5;
                MoveImageFrame1 = 8;
                MoveImageFrame2 = 5;
                HitFrame = 6;
                break;
        case 3:
                MoveFrame1 = 2;
                MoveImageFrame1 = 5;
                MoveImageFrame2 = 2;
                HitFrame = 3;
                break;
        default:break;
        }
        switch(m_GameStage.m_ItemMgr.m_Item.m_Item.oeType)
        {
        case 0:
            m_Effect.UpdateAnim();
            if(m_HeroSpx.getFrame()==MoveImageFrame2)
            {
                m_Effect.StartAnim("itemattack");
            }
            if(m_HeroSpx.getFrame()==HitFrame)
            {
                // Item damage is the flat oe[0]; unlike a normal attack it ignores the target's DP
                // and is neither critical nor capped here.
                m_GameStage.m_Hero.m_Damage=m_GameStage.m_ItemMgr.m_Item.m_Item.oe[0];

                if(m_GameStage.m_ItemMgr.m_Item.m_Item.type==6)
                {
                    ((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSpx(3);
                    NumEffect num=new NumEffect(m_GameStage.m_Hero.m_Damage,((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosX+20,((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_PosY-20,0);
                    m_GameStage.m_Common.AddEffect(num);
                }

                else if(m_GameStage.m_ItemMgr.m_Item.m_Item.type==7)
                {
                    for(int i=0;i<m_GameStage.m_EnemyMgr.m_Enemy.size();i++)
                    {
                        ((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).ChangeSpx(3);
                        NumEffect num=new NumEffect(m_GameStage.m_Hero.m_Damage,((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX+20,((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY-20,0);
                        m_GameStage.m_Common.AddEffect(num);
                    }
                }
            }
            break;

        case 1:
            
            m_Effect.UpdateAnim();
            if(m_HeroSpx.getFrame()==MoveFrame1)
            {
                m_Effect.StartAnim("heal");
            }
            if(m_HeroSpx.getFrame()==MoveImageFrame1)
            {
                // Heals by oe[0]; for type 8, entries from oe[1] on are cure codes: 6 removes the
                // first debuf of kind 3, 8 the first of kind 6, and 9 the first of kind 4 while
                // re-enabling spells. Heroes with HP 0 or less are skipped.
                m_GameStage.m_Hero.m_Heal = m_GameStage.m_ItemMgr.m_Item.m_Item.oe[0];

                if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 8) {
                    if (((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HP_Now > 0) {
                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeHP(m_GameStage.m_Hero.m_Heal);

                        for (int i = 1; i < m_GameStage.m_ItemMgr.m_Item.m_Item.oe.length; i++) {

                            switch (m_GameStage.m_ItemMgr.m_Item.m_Item.oe[i]) {
                                case 6:
                                    {
                                        for (int k = 0; k < ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.size(); k++) {
                                            Buf b = (Buf) ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.elementAt(k);
                                            if (b.m_Buf == 3) {
                                                ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.removeElement(b);
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                case 8:
                                    {
                                        for (int k = 0; k < ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.size(); k++) {
                                            Buf b = (Buf) ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.elementAt(k);
                                            if (b.m_Buf == 6) {
                                                ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.removeElement(b);
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                case 9:
                                    {
                                        for (int k = 0; k < ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.size(); k++) {
                                            Buf b = (Buf) ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.elementAt(k);
                                            if (b.m_Buf == 4) {
                                                ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.removeElement(b);
                                                ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_CanUseSpell = true;
                                                break;
                                            }
                                        }
                                        break;
                                    }

                            }
                        }

                        // A zero heal shows no number.
                        if (m_GameStage.m_Hero.m_Heal != 0) {
                            NumEffect num = new NumEffect(m_GameStage.m_Hero.m_Heal, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x + 40, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y - 20, 1);
                            m_GameStage.m_Common.AddEffect(num);
                        }
                    }
                }
                else if(m_GameStage.m_ItemMgr.m_Item.m_Item.type==9)
                {
                    for(int i=0;i<m_GameStage.m_Hero.m_Heros.size();i++)
                    {
                        GameObject hero = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
                        if (hero.m_InGroup) {
                            if (hero.HP_Now > 0) {
                                hero.ChangeHP(m_GameStage.m_Hero.m_Heal);
                                NumEffect num = new NumEffect(m_GameStage.m_Hero.m_Heal, hero.m_Pos.x + 40, hero.m_Pos.y - 20, 1);
                                m_GameStage.m_Common.AddEffect(num);
                            }
                        }
                    }
                }
            }
            break;
        case 2: //加SP

            m_Effect.UpdateAnim();

            if(m_HeroSpx.getFrame()==MoveFrame1)
            {
                m_Effect.StartAnim("heal");
            }
            if(m_HeroSpx.getFrame()==MoveImageFrame1)
            {
                // SP items follow the heal pattern: oe[0] is the amount, type 8 targets the chosen
                // hero and type 9 every living hero with m_InGroup set.
                m_GameStage.m_Hero.m_RecoverSP = m_GameStage.m_ItemMgr.m_Item.m_Item.oe[0];
                if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 8) {
                    if (((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HP_Now > 0) {
                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSP(m_GameStage.m_Hero.m_RecoverSP);
                        NumEffect num = new NumEffect(m_GameStage.m_Hero.m_RecoverSP, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x + 40, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y - 20, 2);
                        m_GameStage.m_Common.AddEffect(num);
                    }
                } else if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 9) {
                    for (int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++) {
                        GameObject hero = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
                        if (hero.m_InGroup) {
                            if (hero.HP_Now > 0) {
                                hero.ChangeSP(m_GameStage.m_Hero.m_RecoverSP);
                                NumEffect num = new NumEffect(m_GameStage.m_Hero.m_RecoverSP, hero.m_Pos.x + 40, hero.m_Pos.y - 20, 2);
                                m_GameStage.m_Common.AddEffect(num);
                            }
                        }
                    }
                }
            }
            break;
        case 3:
            m_Effect.UpdateAnim();
            if(m_HeroSpx.getFrame()==MoveFrame1)
            {
                m_Effect.StartAnim("itembuf");
            }
            if (m_HeroSpx.getFrame() == MoveImageFrame1)
            {
                // For type 10 on a living target, codes in oe[1..] are applied in order: 1 to 3
                // add a buff of kind code minus 1, 4 sets RP to 100 so the next UpdateFace
                // triggers rage, and 5 clears all debufs and re-enables spells.
                if (m_GameStage.m_ItemMgr.m_Item.m_Item.type == 10) {
                    if (((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HP_Now > 0) {
                        for (int i = 1; i < m_GameStage.m_ItemMgr.m_Item.m_Item.oe.length; i++) {

                            switch (m_GameStage.m_ItemMgr.m_Item.m_Item.oe[i]) {
                                case 1:
                                case 2:
                                case 3:
                                    {
                                        if (((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.size() == 0) {
                                            Buf quick = new Buf(m_GameStage, (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex), m_GameStage.m_ItemMgr.m_Item.m_Item.oe[i] - 1);
                                            ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.addElement(quick);

                                        } else {
                                            for (int j = 0; j < ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.size(); j++) {

                                                Buf quick1 = new Buf(m_GameStage, m_GameStage.m_ItemMgr.m_Item.m_Item.oe[i] - 1);
                                                Buf quick2 = (Buf) ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.elementAt(j);

                                                // A buff of the same kind is replaced by the new
                                                // one, which takes over the old one's stored AP, DP
                                                // and TP_Rate, so the values written back on expiry
                                                // are the ones the old buff carried.
                                                if (quick2.m_Buf == quick1.m_Buf) {
                                                    quick1.SetContent(quick2.m_ap, quick2.m_dp, quick2.m_tpRate);
                                                    ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.removeElement(quick2);
                                                    ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.addElement(quick1);
                                                    break;
                                                } else if (j == ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.size() - 1) {
                                                    quick1.SetContent(quick2.m_ap, quick2.m_dp, quick2.m_tpRate);
                                                    ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroBuf.addElement(quick1);
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                case 4: //狂暖buf
                                    {
                                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).RP = 100;
                                        break;
                                    }
                                case 5:
                                    {
                                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HeroDebuf.removeAllElements();
                                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_CanUseSpell = true;
                                    }
                            }
                        }
                    }

                    // Revival sits outside the living-target check above, so it can reach a fallen
                    // hero: code 10 on a hero in DIE switches it to WAIT, counts it back into
                    // Soul.m_StillAlive and adds 1000 HP and 500 SP, which the caps trim to
                    // HP_Total and SP_Total.
                    for (int i = 1; i < m_GameStage.m_ItemMgr.m_Item.m_Item.oe.length; i++) {

                        switch (m_GameStage.m_ItemMgr.m_Item.m_Item.oe[i]) {
                            case 10:    //复活
                                {
                                    if (((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_ActionState == DIE) {
                                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSpx(WAIT,0);
                                        Soul.m_StillAlive++;
                                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeHP(1000);
                                        ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSP(500);
                                        NumEffect num = new NumEffect(1000, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x + 40, ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y - 20, 1);
                                        m_GameStage.m_Common.AddEffect(num);
                                    }

                                    break;
                                }
                        }
                    }

                }
            }
            break;
        }
    }

    /**
     * Derives the face and battle state from HP, debufs and rage; later checks overwrite earlier
     * ones, so rage beats sorrow and sorrow beats hurt. Hurt means HP above 0 but below a third of
     * HP_Total: with HP_Total 300, HP 99 is hurt and HP 100 is normal.
     */
    public void UpdateFace()
    {
        if(HP_Now>0&&HP_Now<(HP_Total/3))
        {
            m_Face=FACE_HURT;
            m_BattleState=BATTLESTATE_HURT;
        }
        else if(HP_Now<=0&&m_ActionState!=DIE)
        {
            // Death handling runs once, guarded by m_ActionState not yet being DIE: values are
            // zeroed, buffs are undone and cleared, debufs cleared, and the sprite switches to
            // DIE.
            HP_Now=0;
            SP_Now=0;
            TP=0;
            RP=0;

            m_HPR=Common.ChangetoFrame(HP_Now);
            m_SPR=Common.ChangetoFrame(SP_Now);

            // Each buff writes back its stored stats in list order, so with several buffs the last
            // one's values remain.
            for(int i=0;i<HeroBuf.size();i++)
            {
                Buf b=(Buf)HeroBuf.elementAt(i);
                AP=b.m_ap;
                DP=b.m_dp;
                TP_Rate=b.m_tpRate;
            }
            HeroBuf.removeAllElements();
            HeroDebuf.removeAllElements();

            m_GameStage.m_UI.m_BufIndex = 0;
            m_CanUseSpell = true;
            m_GameStage.m_UI.m_DebufIndex = 0;

            ChangeSpx(DIE, 0);
            m_BattleState=BATTLESTATE_DIE;
            // When no heroes are left alive, the stage switches to BATTLEDIE and remembers the
            // previous state.
            Soul.m_StillAlive--;
            if(Soul.m_StillAlive<=0)
            {
                m_GameStage.m_LastState=m_GameStage.m_FrameState;
                m_GameStage.m_FrameState=GameStage.BATTLEDIE;
            }

            // Heroes without a UI slot have no rage animation to stop.
            if(m_UIID!=-1)
            {
                m_GameStage.m_UI.m_Anim_Rage[m_UIID].m_PlayDone=true;
            }
            
        }
        else if(m_ActionState!=DIE)
        {
            m_Face=FACE_NORMAL;
            m_BattleState=BATTLESTATE_NORMAL;
        }

        if(HeroDebuf.size() != 0)
        {
            m_Face=FACE_SORROW;
        }

        if(RP>=100)
        {
            // The rage animation restarts only when none is set or the last one finished, so it is
            // not restarted on every call while RP stays at 100.
            if(m_UIID!=-1&&(m_GameStage.m_UI.m_Anim_Rage[m_UIID].GetAnim()==null||m_GameStage.m_UI.m_Anim_Rage[m_UIID].m_PlayDone))
            {
                m_GameStage.m_UI.m_Anim_Rage[m_UIID].StartAnim("rage");
            }
            RP=100;
            m_Face=FACE_ANGRY;
            m_BattleState=BATTLESTATE_ANGRY;
        }
    }
}
