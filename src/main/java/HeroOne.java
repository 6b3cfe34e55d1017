/*
 * Runs one playable hero in turn-based battle: stats per level, skill learning, action-state
 * animation, timed skill hits and drawing. Create sets stats and ends in LevelUp. InitBattle must
 * load sprites and animation controllers before Update or Show touch them, and ReleaseBattle drops
 * them. ChangeSpx sets m_ActionState. Each tick Update charges TP or moves a skill through
 * m_SkillState 0 (prepare), 1 (play, with UpdateSkillEffect firing hits on exact hero frames) and
 * 2 (ResetRound), and Show paints by the same state. frameTick and hitStep link UpdateSkillEffect
 * to ShowAttack, and superCharges links InitBattle, ResetRound and the end of the super skill.
 */
import javax.microedition.lcdui.Graphics;

// 少年勇者
public class HeroOne extends GameObject 
{
    /**
     * Eleven controllers, each holding the super sprite's action 1. During skill 16, controller i
     * starts at hero frame 49+i and is drawn at hero reference point i.
     */
    private	EAnimControl[]  fireAnims;
    /**
     * Indexed by skill id 0..2 and loaded in InitBattle from boyskill1..boyskill3.
     */
    private  SpriteX[] skillSprites;
    private  SpriteX   superSprite;
    /**
     * Tick counter that runs from hero frame 8 of skill 2. Each time it reaches 2 it resets and
     * hitStep advances.
     */
    private  int frameTick;
    /**
     * Set to 3 at battle start when the type-24 quest is finished. Each finished super use takes
     * one, and ResetRound refills RP only while some remain.
     */
    private  int superCharges;
    /**
     * Reference-point index that ShowAttack uses to place skill 2's effect. It is reset when skill
     * 2 starts.
     */
    private  int hitStep;
    
    /**
     * Only the arrays are allocated here. Their elements stay null until InitBattle, so Update or
     * Show in a skill state before that would dereference null.
     */
    public HeroOne(GameStage gs)
    {
        super(gs);
        
        fireAnims = new EAnimControl[11];
        skillSprites = new SpriteX[3];
        
        m_HeroID = 1;
    }
    
    public void InitBattle()
    {
        frameTick=0;
        superCharges=0;
        hitStep=0;
        //super
        Quest superQuest=null;
        // Keeps the last quest with task type 24 if there are several. A null result leaves RP and
        // superCharges untouched.
        for(int i=0;i<m_GameStage.m_Quest.m_QuestsNow.size();i++)
        {
            Quest quest = (Quest)m_GameStage.m_Quest.m_QuestsNow.elementAt(i);

            switch(quest.m_Task.getType())
            {
                case 24:
                    superQuest = quest;
                    break;
            }

        }//直接判断任务有木有被完成就行了 如果完成就上身

        // With the quest finished the hero starts the battle with RP 100 and three super charges.
        // Otherwise RP keeps whatever value it had.
        if(superQuest != null && superQuest.m_Finished == true)
        {
            RP = 100;
            superCharges=3;
        }
        //skills
        for(int i = 0 ; i < skillSprites.length ; i++)
        {
            // Paths come from index+1, so i=0 loads boyskill1.sprite and boyskill1.png. Each
            // sprite starts frozen and hidden, and UpdateSkillEffect shows it at set frames.
            skillSprites[i] = new SpriteX("/res/Heros/boyskill"+(i+1)+".sprite","/res/Heros/boyskill"+(i+1)+".png");
            skillSprites[i].setAction(0);
            skillSprites[i].enableUpdate(false);
            skillSprites[i].setVisible(false);
        }
        superSprite = new SpriteX("/res/Heros/boysuper.sprite","/res/Heros/boysuper.png");
        superSprite.setAction(0);
        superSprite.enableUpdate(false);
        superSprite.setVisible(false);
        for(int i = 0 ; i < fireAnims.length ; i++)
        {
            fireAnims[i] = new EAnimControl();
            // Every fire controller reads action data from superSprite, so superSprite must be
            // created before this loop.
            fireAnims[i].AddAnim("fire",superSprite.getActionData(1),(byte)0);
        }
        m_Effect = new EAnimControl();

        // Setting action 2 first makes getAction() return 2 on the next line. It also leaves the
        // shared common-effect sprite on action 2 afterwards.
        m_GameStage.m_CommenEffect.setAction(2);
        m_Effect.AddAnim("hit",m_GameStage.m_CommenEffect.getActionData(m_GameStage.m_CommenEffect.getAction()),(byte)0);
        m_Effect.AddAnim("heal",m_GameStage.m_CommenEffect.getActionData(6),(byte)0);
        m_Effect.AddAnim("itemattack",m_GameStage.m_CommenEffect.getActionData(4),(byte)0);
        m_Effect.AddAnim("itembuf",m_GameStage.m_CommenEffect.getActionData(6),(byte)0);

        // Update starts this shadow on hero frame 1 and the second one on frame 2, so the two
        // trails lag the hero by one and two frames.
        m_HeroShadow1 = new EAnimControl();
        m_HeroShadow1.AddAnim("attack",m_HeroSpx.getActionData(7),(byte)0);
        m_HeroShadow1.AddAnim("skill1",m_HeroSpx.getActionData(5),(byte)0);
        m_HeroShadow1.AddAnim("skill2",m_HeroSpx.getActionData(10),(byte)0);
        m_HeroShadow1.AddAnim("skill3",m_HeroSpx.getActionData(12),(byte)0);
        m_HeroShadow1.AddAnim("skill4",m_HeroSpx.getActionData(13),(byte)0);
        m_HeroShadow1.AddAnim("super",m_HeroSpx.getActionData(11),(byte)0);
        m_HeroShadow1.AddAnim("heal",m_HeroSpx.getActionData(14),(byte)0);

        // Holds the same animation table as the first shadow, so any animation added to one must
        // also be added here.
        m_HeroShadow2 = new EAnimControl();
        m_HeroShadow2.AddAnim("attack",m_HeroSpx.getActionData(7),(byte)0);
        m_HeroShadow2.AddAnim("skill1",m_HeroSpx.getActionData(5),(byte)0);
        m_HeroShadow2.AddAnim("skill2",m_HeroSpx.getActionData(10),(byte)0);
        m_HeroShadow2.AddAnim("skill3",m_HeroSpx.getActionData(12),(byte)0);
        m_HeroShadow2.AddAnim("skill4",m_HeroSpx.getActionData(13),(byte)0);
        m_HeroShadow2.AddAnim("super",m_HeroSpx.getActionData(11),(byte)0);
        m_HeroShadow2.AddAnim("heal",m_HeroSpx.getActionData(14),(byte)0);
    }
    
    /**
     * Only the elements are nulled and the arrays are kept, so InitBattle can fill them again
     * before the next battle.
     */
    public void ReleaseBattle()
    {
        for(int i = 0 ; i < skillSprites.length ; i++)
        {
            skillSprites[i] = null;
        }
        for(int i = 0 ; i < fireAnims.length ; i++)
        {
            fireAnims[i] = null;
        }
        m_Effect = null;
        m_HeroShadow1 = null;
        m_HeroShadow2 = null;
        superSprite = null;
        System.gc();
    }
    
    public void Create(int lv)
    {
        // The super skill, list entry 16, is bound only when building level 1. A saved rank at
        // least as high as the current rank replaces it.
        if(lv==1)
        {
            m_SuperSkill = (ESkill)m_GameStage.m_Skills.elementAt(16);
            if(Soul.m_SaveDateSLevel1[16]>=m_SuperSkill.rank)
            {
                m_SuperSkill.rank=Soul.m_SaveDateSLevel1[16];
            }
        }
        LV = lv;

        TP = 0;
        Next_Exp = 0;

        // Level 1 fixes base stats, for example AP = 2*13 = 26, DP = 3*6 = 18, TP_Rate = 18 and
        // C_Rate = 18/5 = 3.
        if(lv == 1)
        {
            Next_Exp = 30;
            Strengh = 13;
            Stamina = 6;
            Intellect = 10;
            Agility = 18;
            AP = 2*Strengh ;
            DP = 3*Stamina ;
            TP_Rate = Agility ;
            C_Rate = Agility/5 ;
            HP_Total = 120;
            SP_Total = 35;
        }
        else if(lv == 2)
        {
            Next_Exp = 75;         
        }
        else if(lv == 3)
        {
            Next_Exp = 155;         
        }
        else
        {
            // From level 4, each level lop adds 212 plus alternating 46 and 47 over lop-4 terms.
            // Level 4 gives 155+212 = 367, level 5 adds 258 for 625, and level 6 adds 305 for 930.
            Next_Exp = 155;
            int curExp=Next_Exp;
            for(int lop = 4 ; lop <= lv ; lop++)
            {
                int add=0;
                for(int i=0;i<lop-4;i++)
                {
                    if(i%2==0)
                    {
                        add+=46;
                    }
                    else
                    {
                        add+=47;
                    }
                }
                curExp += 212 + add;
            }
            Next_Exp = curExp;
        }
        
        // Above level 1 the totals grow from their current values, so the result depends on how
        // many times Create has already run.
        if(LV != 1)
        {
            HP_Total += 98;
            SP_Total += 33;
        }

        // HP and SP are refilled to the new totals, and the display values are derived from them.
        HP_Now = HP_Total;
        SP_Now = SP_Total;
        m_HPR = Common.ChangetoFrame(HP_Now);
        m_SPR = Common.ChangetoFrame(SP_Now);
        
        m_Face = 0;
        m_BattleState = 0;

        m_UIID = -1;
        m_BattlePos = -1;
        m_InCommand = false;
        m_Skill = null;
        
        // Runs last so that the LV just set decides which skill is learned and which stat gains
        // apply.
        LevelUp();
    }
    
    public  void Release()
    {
        ReleaseBattle();
        m_HeroSpx = null;
        skillSprites = null;
        fireAnims = null;

        m_PosShadow2 = null;
        m_PosShadow1 = null;
        m_Pos = null;

        SkillAttack.removeAllElements();
        SkillAttack = null;
        SkillHeal.removeAllElements();
        SkillHeal = null;
        HeroBuf.removeAllElements();
        HeroBuf= null;
        HeroDebuf.removeAllElements();
        HeroDebuf = null;
        
        ResetUIVector();
        HeroWeaponUI = null;
        HeroHeadUI = null;
        HeroBodyUI = null;
        HeroCloveUI = null;
        HeroShoesUI = null;

        System.gc();
    }
    
    public void LevelUp()
    {                            
        // The gains are cleared first, so level 1 and levels without a skill report zero gains and
        // a null Add_Skill.
        Add_Agi = 0;
        Add_Inte = 0;
        Add_Sta = 0;
        Add_Str = 0;
        ESkill addSkill=null;
        Add_Skill = null;
        switch(LV)
        {
            case 3:
                // Levels 3, 9 and 15 learn list entries 0, 1 and 2. A saved rank at least as high
                // replaces the skill's rank.
                addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(0));
                if(Soul.m_SaveDateSLevel1[0]>=addSkill.rank)
                {
                    addSkill.rank = Soul.m_SaveDateSLevel1[0];
                }
                break;
            case 9:
                addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(1));
                if(Soul.m_SaveDateSLevel1[1]>=addSkill.rank)
                {
                    addSkill.rank = Soul.m_SaveDateSLevel1[1];
                }
                break;
            case 15:
                addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(2));
                if(Soul.m_SaveDateSLevel1[2]>=addSkill.rank)
                {
                    addSkill.rank = Soul.m_SaveDateSLevel1[2];
                }
                break;
        }
        
        if(addSkill != null)
        {          
            Add_Skill = addSkill.name;
            // Types 0–1 join the attack list and types 2–3 the heal list. A skill of any other
            // type only sets Add_Skill.
            if(addSkill.type >= 0 && addSkill.type < 2)
            {
                SkillAttack.addElement(addSkill);
            }
            else if(addSkill.type >= 2 && addSkill.type < 4)
            {
                SkillHeal.addElement(addSkill);
            }
        }
        
        // Each level above 1 adds Str +5 (AP +10), Sta +3 (DP +9), Agi +1 and Int +1. C_Rate is
        // recomputed, so Agility 19 still gives 3 and 20 gives 4.
        if(LV != 1)
        {
            Add_Str = 5;
            Strengh += Add_Str;
            Add_Sta = 3;
            Stamina += Add_Sta;
            Add_Agi = 1;
            Agility += Add_Agi;
            Add_Inte = 1;
            Intellect += Add_Inte;
            
            AP += 2*Add_Str;
            DP += 3*Add_Sta;
            C_Rate = Agility/5;
            TP_Rate = Agility;
        }
    }
    
    /**
     * at selects the group: 0 sets plain states, 1 a skill (m_ActionState 7), 2 the super (12) and
     * 3 an item (13). Update and Show switch on these state values.
     */
    public void ChangeSpx(int state,int at)
    {
        if(at == 0)
        {
            m_ActionState=state;
            switch(state)
            {
                case 0:
                // A nonzero Soul.m_Sword swaps actions 0–3 for 15–18.
                if(Soul.m_Sword==0)
                    m_HeroSpx.setAction(0);
                else
                    m_HeroSpx.setAction(15); 
                m_HeroSpx.enableUpdate(true);
                break;
                case 1:
                if(Soul.m_Sword==0)
                    m_HeroSpx.setAction(1);
                else
                    m_HeroSpx.setAction(16); 
                m_HeroSpx.enableUpdate(true);
                break;
                case 2:
                if(Soul.m_Sword==0)
                    m_HeroSpx.setAction(2);
                else
                    m_HeroSpx.setAction(17); 
                m_HeroSpx.enableUpdate(true);
                break;
                case 3:
                if(Soul.m_Sword==0)
                    m_HeroSpx.setAction(3);
                else
                    m_HeroSpx.setAction(18); 
                m_HeroSpx.enableUpdate(true);
                break;
                case 4:
                // State 4 freezes the current frame without changing the action.
                m_HeroSpx.enableUpdate(false);
                break;
                case 5:
                m_HeroSpx.setAction(6);
                m_HeroSpx.enableUpdate(true); 
                break;
                case 6:
                m_HeroSpx.setAction(7);
                m_HeroSpx.enableUpdate(true); 
                break;
                case 8:
                case 9:
                m_HeroSpx.setAction(8);
                m_HeroSpx.enableUpdate(true);
                // Entering state 8 or 9 also changes RP by 10.
                ChangeRP(10);
                break;
                case 10:
                m_HeroSpx.setAction(9);
                m_HeroSpx.enableUpdate(true);
                break;
            }
        }
        else if(at == 3)
        {
            m_ActionState=13;
            m_HeroSpx.setAction(14);
            m_HeroSpx.enableUpdate(true);
            
            m_SkillState = 1;
        }
        else if(at == 1)
        {
            m_ActionState=7;
            // SP cost is mana*(100+COSTSP*(rank-1))/100 with truncating division, so at rank 1 a
            // mana of 10 costs exactly 10. m_Skill must be set before this call.
            ChangeSP(-(m_Skill.mana*(100+SkillUpdate.COSTSP*(m_Skill.rank-1)))/100);
            switch(state)
            {                        
                case 0:
                m_HeroSpx.setAction(5);
                break;
                case 1:
                m_HeroSpx.setAction(10);
                break;
                case 2:
                m_HeroSpx.setAction(12);
                frameTick=0;
                hitStep=0;
                break;
                case 3:
                m_HeroSpx.setAction(13);
                break;
                // The heal starts playing at once with m_SkillState 1 and skips the preparation
                // step.
                case 13:   //hp_heal
                m_HeroSpx.setAction(14);
                m_HeroSpx.enableUpdate(true);
                m_SkillState = 1;
                break;
            }
            // Skill states 0–3 freeze the hero and set m_SkillState 0 so that Update runs
            // UpdateSkillPrepare first. Skill 2 skips InPosition(1) and stays where it stands.
            if(state>=0&&state<=3)
            {         
                m_HeroSpx.enableUpdate(false); 
                m_SkillState = 0;
                m_GameStage.m_Hero.m_ShowBlack = true;
                m_GameStage.m_Hero.m_InSkill = true;
                if(state!=2)
                {
                    InPosition(1);
                }
                m_GameStage.m_Hero.m_SkillOn.enableUpdate(true);
                m_GameStage.m_Hero.m_SkillOn.setVisible(true);
            }
        }
        else if(at == 2)
        {
            m_ActionState=12;
            switch(state)
            {                        
                case 16:
                m_HeroSpx.setAction(11);
                m_HeroSpx.enableUpdate(false);
                m_SkillState = 0;
                m_GameStage.m_Hero.m_ShowBlack = true;
                m_GameStage.m_Hero.m_InSkill = true;
                InPosition(1);
                m_GameStage.m_Hero.m_SkillOn.enableUpdate(true);
                m_GameStage.m_Hero.m_SkillOn.setVisible(true);
                break;
            }
        }
    }
    
    public  void UpdateSkill(int bloodType)
    {
		((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSpx(3);
		((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BloodType = bloodType;
		// Damage is (ae[0]+PRESENT*(rank-1))*AP/100 minus the target's DP, and it can be zero or
		// negative. For example ae[0] 150, rank 1 and AP 26 give 39 minus DP. Callers decide
		// whether to clamp it.
		int preAttack = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);
		m_GameStage.m_Hero.m_Damage = (preAttack*AP)/100-((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).DP;
	}
	
    public  void UpdateSkillEffect(int skillId)
    {
        switch(skillId)
        {
            case 0:
            // Skill 0 hits on frames 4, 11 and 15. Only the last hit clamps damage to at least 1
            // and adds the bonus, so the first two pass the raw value to Damage().
            if(m_HeroSpx.getFrame() == 4)
            {
                UpdateSkill(0);
                Damage();
            }
            if(m_HeroSpx.getFrame() == 11)
            {
            	skillSprites[0].enableUpdate(true);
            	skillSprites[0].setVisible(true);
            	
                UpdateSkill(0);
                Damage();
            }
            if(m_HeroSpx.getFrame() == 15)
            {
            	UpdateSkill(0);          
                if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
     	      int addDamage = m_Skill.ae[1];
   	          // The bonus is ae[1]*(100+ADDON*(rank-1))/100, added after the clamp. At rank 1 it
   	          // is ae[1] exactly.
   	          m_GameStage.m_Hero.m_Damage += (addDamage*(100+SkillUpdate.ADDON*(m_Skill.rank-1)))/100;
            	
		      Damage();
            }
            break;
            case 1:
            if(m_HeroSpx.getFrame() == 4)
            {
                UpdateSkill(0);
                Damage();
            }
            // Frame 9 restarts effect sprite 1 and deals the only boosted hit, with blood type 1.
            if(m_HeroSpx.getFrame() == 9)
            {
            	skillSprites[1].setAction(0);
            	skillSprites[1].enableUpdate(true);
            	skillSprites[1].setVisible(true);
                UpdateSkill(1);
                if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
                int addDamage = m_Skill.ae[1];
                m_GameStage.m_Hero.m_Damage += (addDamage*(100+SkillUpdate.ADDON*(m_Skill.rank-1)))/100;
                Damage();
            }
            break;
            case 2:
            // Sprite 2 is advanced here rather than in Update's loop, which skips index 2. It is
            // hidden once frozen, and freezing happens at hero frame 48.
            if(!skillSprites[2].isEnableUpdate()) skillSprites[2].setVisible(false);
            skillSprites[2].update();
            if(m_HeroSpx.getFrame() == 48)
            {
            	skillSprites[2].enableUpdate(false);
            }
                      
            if(m_HeroSpx.getFrame() == 8)
            {
                skillSprites[2].setAction(0);
            	skillSprites[2].enableUpdate(true);
            	skillSprites[2].setVisible(true);
            }
            // Four area hits, on frames 23, 30, 37 and 44, compute one damage value inline and
            // apply it to every enemy without calling Damage(). A random roll of at most C_Rate
            // multiplies it by 3/2, so 41 becomes 61, and the result is capped at 999.
            if(m_HeroSpx.getFrame() == 23||(m_HeroSpx.getFrame()==30)||(m_HeroSpx.getFrame()==37)||(m_HeroSpx.getFrame()==44))
            {                                
                int preAttack = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);
        		m_GameStage.m_Hero.m_Damage = (preAttack*AP)/100-((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).DP;            
                if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
                
                int addDamage = m_Skill.ae[1];
                m_GameStage.m_Hero.m_Damage += (addDamage*(100+SkillUpdate.ADDON*(m_Skill.rank-1)))/100;

                if(Soul.getRandom(0,100) <= C_Rate)
    	 		{
    	 			m_GameStage.m_Critical = true;
    	 			m_GameStage.m_Hero.m_Damage = m_GameStage.m_Hero.m_Damage*3/2;
    	 		}
                if(m_GameStage.m_Hero.m_Damage > 999) m_GameStage.m_Hero.m_Damage = 999;

                // 全体敌人受到同样的伤害
                for(int i=0;i<m_GameStage.m_EnemyMgr.m_Enemy.size();i++)
                {
                	((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).ChangeSpx(3);
                	((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_BloodType = 0;
                
                    // Each enemy gets its own number effect, placed 20 px right of and 20 px above
                    // its position.
                    NumEffect effect = new NumEffect(m_GameStage.m_Hero.m_Damage,((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX + 20, ((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY - 20,0);
                    m_GameStage.m_Common.AddEffect(effect);              
                }                
            }
            // From frame 8 on, hitStep rises every two ticks, so the effect drawn by ShowAttack
            // steps through the hero's reference points.
            if(m_HeroSpx.getFrame() >= 8)
            {                       
				frameTick++;
				if(frameTick==2)
				{
					hitStep++;
					frameTick = 0;
				}
			}
			break;
			case 16:
			// The super effect plays once and freezes on its last frame. It is shown from hero
			// frame 39 and hidden at frame 67.
			superSprite.update();
			if(superSprite.getFrame() == superSprite.getSequenceLength()-1)
        	{
        		superSprite.enableUpdate(false);
        	}
			if(m_HeroSpx.getFrame() == 67)
            {
                superSprite.setVisible(false);
            }
			if(m_HeroSpx.getFrame() == 39)
			{
				superSprite.setAction(0);
				superSprite.enableUpdate(true);
            	superSprite.setVisible(true);
			}
			
            // Six hits, each with blood type 1, clamped to at least 1 and boosted by the rank
            // bonus.
            if((m_HeroSpx.getFrame() == 9)||(m_HeroSpx.getFrame() == 16)
				||(m_HeroSpx.getFrame() == 24)||(m_HeroSpx.getFrame() == 50)
				||(m_HeroSpx.getFrame() == 56)||(m_HeroSpx.getFrame() == 67))
            {
                UpdateSkill(1);
                if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
                int addDamage = m_Skill.ae[1];
                m_GameStage.m_Hero.m_Damage += (addDamage*(100+SkillUpdate.ADDON*(m_Skill.rank-1)))/100;
                Damage();
            }
			for(int i=0;i<fireAnims.length;i++)
        	{               
            	fireAnims[i].UpdateAnim();
        	}
        
        	// Frames 49..59 start fire controllers 0..10, since frame-49 exactly covers the eleven
        	// entries.
        	if(m_HeroSpx.getFrame()>=49&&m_HeroSpx.getFrame()<=59)
        	{
        		fireAnims[m_HeroSpx.getFrame()-49].StartAnim("fire");
        	}
			break;
		}
	}
	
	public void ResetRound()
	{
		// After the base reset, RP is set back to 100 each round while super charges remain and
		// the quest is finished.
		super.ResetRound();
		Quest superQuest=null;
        for(int i=0;i<m_GameStage.m_Quest.m_QuestsNow.size();i++)
        {
            Quest quest = (Quest)m_GameStage.m_Quest.m_QuestsNow.elementAt(i);

            switch(quest.m_Task.getType())
            {
                case 24:
                    superQuest = quest;
                    break;
            }

        }//直接判断任务有木有被完成就行了 如果完成就上身

        if(superQuest != null && superQuest.m_Finished == true&&superCharges>0)
        {
            RP = 100;
        }
	}
	
	public void Update()
	{
		// Heroes outside the group neither animate nor update their face.
		if(!m_InGroup) return;
		m_HeroSpx.update();
		switch(m_ActionState)
		{
			case 5:
			if(!m_GameStage.m_Hero.otheraction)
			{
				// TP grows by TP_Rate per tick unless another action is running, and it is capped
				// at 700. With TP_Rate 18 it fills in 39 ticks.
				TP+=TP_Rate;
			}
			if(TP>=700)
    	    {
    	    	TP=700;
				int index = 0;
    	    	// Counts heroes in the group that are not in command, including this one because
    	    	// it is counted before its own flag is set. Only when the count equals
    	    	// m_CrewMember does this hero take command and tick its buffs and debuffs once.
    	    	for(int i=0;i<m_GameStage.m_Hero.m_Heros.size();i++)
		    	{
		    		GameObject obj=(GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
		    		if(obj.m_InGroup)
		    		{
		    			if(!obj.m_InCommand)
		    			{ 
		    				index++;
		    			}
		    		}
				} 
                if(index == m_GameStage.m_Hero.m_CrewMember) 
	    	    {
					m_InCommand = true;
					for(int i=0;i<HeroBuf.size();i++)
					{
						Buf buf = (Buf)HeroBuf.elementAt(i);
						buf.Update(this);
					}
					for(int i=0;i<HeroDebuf.size();i++)
					{
						Buf buf = (Buf)HeroDebuf.elementAt(i);
						buf.Update(this);
					}
					
					// With full RP the battle UI's selection and button indices are set when
					// command is taken.
					if(RP >= 100)
	    	    	{
						m_GameStage.m_UI.m_SelectIndex = 4;
						m_GameStage.m_UI.m_ButtonIndex1 = 0;
						m_GameStage.m_UI.m_ButtonIndex2 = 5;
						m_GameStage.m_UI.m_ButtonIndex4 = 3;
						m_GameStage.m_UI.m_ButtonIndex5 = 2;
	    	        }
	    	    }
    	    }
			break;
			case 6:
			UpdateAttack();
			break;
			case 7:	
			switch(m_SkillState)
			{
				case 0:	
				UpdateSkillPrepare();
				break;
				case 1:
                // Effect sprites 0 and 1 are advanced here and frozen on their last frame. Index 2
                // is left to UpdateSkillEffect.
                for(int i = 0 ; i < skillSprites.length ; i++)
                {
                	if(i != 2)
                	{
	                	if(!skillSprites[i].isEnableUpdate()) skillSprites[i].setVisible(false);                	                	
	            		skillSprites[i].update();
	            		if(skillSprites[i].getFrame() == skillSprites[i].getSequenceLength()-1)
	                	{
	                		skillSprites[i].enableUpdate(false);
	                	}             		
	                }                	
                }
                m_HeroShadow1.UpdateAnim();
                m_HeroShadow2.UpdateAnim();
                if(m_HeroSpx.getFrame() == 1)
                {
                	switch(m_Skill.id)
                	{
	                    case 0:
	                    m_HeroShadow1.StartAnim("skill1");
	                    break;
	                    case 1:
	                    m_HeroShadow1.StartAnim("skill2");
	                    break;
	                    case 2:	  
	                    m_HeroShadow1.StartAnim("skill3");
	                    break;
	                    case 3:	  
	                    m_HeroShadow1.StartAnim("skill4");
	                    break;
	                    case 13:	  
	                    m_HeroShadow1.StartAnim("heal");
	                    break;
	                }
                }
                if(m_HeroSpx.getFrame() == 2)
                {
                	switch(m_Skill.id)
                	{
	                    case 0:
	                    m_HeroShadow2.StartAnim("skill1");
	                    break;
	                    case 1:
	                    m_HeroShadow2.StartAnim("skill2");  
	                    break;
	                    case 2:
	                    m_HeroShadow2.StartAnim("skill3");    
	                    break;
	                    case 3:
	                    m_HeroShadow2.StartAnim("skill4");  
	                    break;
	                    case 13:
	                    m_HeroShadow2.StartAnim("heal");
	                    break;
	                }
                }
            	UpdateSkillEffect(m_Skill.id);
            	// On the last hero frame the skill moves to state 2, and the next tick runs
            	// ResetRound.
            	if(m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength()-1)
                {
            		m_SkillState = 2;
                }
            	break;
            	case 2:          		
            	ResetRound();	          	
            	break;
            }
			
			break;
			case 12:
			switch(m_SkillState)
			{
				case 0:
				UpdateSkillPrepare();
				break;
				case 1:
                m_HeroShadow1.UpdateAnim();
                m_HeroShadow2.UpdateAnim();
                if(m_HeroSpx.getFrame() == 1)
                {
                	switch(m_Skill.id)
                	{
	                    case 16:
	                    m_HeroShadow1.StartAnim("super");
	                    break;
	                }
                }
                if(m_HeroSpx.getFrame() == 2)
                {
                	switch(m_Skill.id)
                	{
	                    case 16:
	                    m_HeroShadow2.StartAnim("super");
	                    break;
	                }
                }
            	UpdateSkillEffect(m_Skill.id);
            	if(m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength()-1)
                {
            		m_SkillState = 2;
                }
            	break;
            	case 2:
            	// Finishing the super clears RP and uses a charge before ResetRound, which can
            	// bring RP back to 100 if charges remain. m_UIID must index a valid rage animation
            	// here.
            	RP = 0;
            	if(superCharges > 0) superCharges--;
            	ResetRound();
            	m_GameStage.m_UI.m_Anim_Rage[m_UIID].m_PlayDone = true;
            	break;
            }
            break;
			case 13:
			switch(m_SkillState)
			{
				case 1:
				m_HeroShadow1.UpdateAnim();
                m_HeroShadow2.UpdateAnim();
            	if(m_HeroSpx.getFrame() == 1)
        		{
        			m_HeroShadow1.StartAnim("heal");
        		}
        		if(m_HeroSpx.getFrame() == 2)
        		{
        			m_HeroShadow2.StartAnim("heal");
        		}
            	// Item use has no preparation state, because ChangeSpx with at 3 already starts at
            	// m_SkillState 1.
            	UpdateItemEffect();
            	if(m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength()-1)
                {
            		m_SkillState = 2;
                }
				break;
				case 2:
				ResetRound();
				// The item is consumed only after the round is reset.
				m_GameStage.m_ItemMgr.UseItem();
				break;	
			}
			break;
		}
		
		UpdateFace();
	}
	
	 /**
	  * Placement depends on the active skill. Skills 0 and 3 draw at the hero position, skill 1 at
	  * reference point 0, and skill 2 at reference point hitStep.
	  */
	 public  void ShowAttack(Graphics g)
    {
        for(int i = 0 ; i < skillSprites.length ; i++)
        {
        	if(skillSprites[i].isVisible())
        	{
        		if(m_Skill.id == 0)
            	{
        			skillSprites[i].paint(g,m_Pos.x,m_Pos.y);
        		}
        		else if(m_Skill.id == 1)
            	{
        			skillSprites[i].paint(g,m_Pos.x +  m_HeroSpx.getReferencePointX(0),m_Pos.y + m_HeroSpx.getReferencePointY(0));
        		}
        		else if(m_Skill.id == 2)
            	{
        			skillSprites[i].paint(g,m_Pos.x +  m_HeroSpx.getReferencePointX(hitStep),m_Pos.y + m_HeroSpx.getReferencePointY(hitStep));
        		}
        		else if(m_Skill.id == 3)
            	{
        			skillSprites[i].paint(g,m_Pos.x,m_Pos.y);
        		}
        	} 	
        }
    }
    
     public  void ShowHeal(Graphics g)
    {
        if(m_Effect.GetAnim() != null && !m_Effect.m_PlayDone && m_Skill.id == 13)
        {
        	 // Draws the heal effect on the hero chosen by m_ChooseIndex, at that hero's reference
        	 // point 0.
        	 m_GameStage.m_CommenEffect.paintAddFrame(g,((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x + ((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointX(0),((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y+((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointY(0),m_Effect.GetFrameSpx());
        }
    }
	
	public void Show(Graphics g)
	{
		switch(m_ActionState)
		{
			case 0:
	    	case 1:
    	   	case 2:
			case 3:
	    	case 4:
    		// While the camera moves, the hero position is shifted by the layer's pixel offset
    		// minus the scene view, px = getPixelX() - m_ViewX.
    		if(m_GameStage.m_Scence.m_CameraMove){
    			int vbgX = 0;
    			int vbgY = 0;
    			vbgX = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
    			vbgY = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();

    			int px,py;
    			px = m_GameStage.m_Scence.layerViewer[0].getPixelX() - m_GameStage.m_Scence.m_ViewX;
    			py = m_GameStage.m_Scence.layerViewer[0].getPixelY() - m_GameStage.m_Scence.m_ViewY;

    			m_HeroSpx.paint(g,-px + m_GameStage.m_Hero.PosX,-py + m_GameStage.m_Hero.PosY);
    		}
    		else
    			m_HeroSpx.paint(g,-0 + m_GameStage.m_Hero.PosX,-0 + m_GameStage.m_Hero.PosY);
			break;
			case 5:
    	    case 10:
    	    case 11:
			m_HeroSpx.paint(g,m_Pos.x,m_Pos.y);
			break;
			case 6:
			// Both shadows are drawn before the hero so the hero stays on top. Shadow 2 uses alpha
			// 100 and shadow 1 uses alpha 170.
			if(m_HeroShadow2.GetAnim() != null && !m_HeroShadow2.m_PlayDone)
        	{
            	m_HeroSpx.paintAlphaFrame(g,m_PosShadow2.x,m_PosShadow2.y,m_HeroShadow2.GetFrameSpx(),100);
        	}
        	if(m_HeroShadow1.GetAnim() != null && !m_HeroShadow1.m_PlayDone)
        	{
            	m_HeroSpx.paintAlphaFrame(g,m_PosShadow1.x,m_PosShadow1.y,m_HeroShadow1.GetFrameSpx(),170);
        	}
			m_HeroSpx.paint(g,m_Pos.x,m_Pos.y);
			break;
			case 8:
			case 9:
			m_HeroSpx.paint(g,m_Pos.x,m_Pos.y);
			// The hit effect is drawn over the hero at m_HitPos until its animation finishes.
			if(m_Effect.GetAnim() != null && !m_Effect.m_PlayDone)
        	{
            	m_GameStage.m_CommenEffect.paintFrame(g,m_HitPos.x,m_HitPos.y,m_Effect.GetFrameSpx());
        	}
			break;
			case 7:
			// The skill effect is drawn after the hero, and the skill-on marker is drawn 10 px
			// right of the hero.
			ShowPlayer(g);
			ShowAttack(g);
			if(m_GameStage.m_Hero.m_SkillOn.isVisible())
            {
				m_GameStage.m_Hero.m_SkillOn.paint(g,m_Pos.x+10,m_Pos.y);	
			}
			break;
			case 12:
			ShowPlayer(g);
			if(superSprite.isVisible()&&m_Skill.id == 16)
			{
				superSprite.paint(g,m_Pos.x,m_Pos.y);
				// Fire controller i is drawn at hero reference point i, so the hero sprite needs
				// at least eleven reference points.
				for(int i=0;i<fireAnims.length;i++)
				{                  
					if(!fireAnims[i].m_PlayDone&&fireAnims[i].GetAnim() != null)
                	{
                		superSprite.paintFrame(g,m_Pos.x+m_HeroSpx.getReferencePointX(i),m_Pos.y+m_HeroSpx.getReferencePointY(i),fireAnims[i].GetFrameSpx());                   
                	}
            	}
			}
			if(m_GameStage.m_Hero.m_SkillOn.isVisible())
            {
				m_GameStage.m_Hero.m_SkillOn.paint(g,m_Pos.x+10,m_Pos.y);	
			}
			break;
			case 13:
			ShowPlayer(g);
			break;
		}
	}
}
