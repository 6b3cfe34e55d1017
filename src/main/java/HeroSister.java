/*
 * Runs one playable hero in battle. It loads her skill and super-attack sprites, sets her stats
 * and learned skills for each level, and turns action requests into sprite actions, damage, heals
 * and drawing. ChangeSpx picks an action and sets m_ActionState and m_SkillState. Update runs each
 * tick to advance that state, and UpdateSkillEffect fires hits or heals on chosen hero-sprite
 * frames. Show draws what the current state needs. InitBattle must run before any battle update or
 * draw, because those index the arrays it fills; shared values such as the chosen target, damage
 * and heal amounts live on m_GameStage.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HeroSister extends GameObject
{
	/**
	 * Stage of the super attack: 0 fades the tiger image in, 1 plays the first wave of the five
	 * strike chains, 2 keeps the chains looping until the hero action ends.
	 */
	private int superPhase;
	private Image superTigerImage;
	/**
	 * Alpha of the tiger image during stage 0. Show draws the image only while this is non-zero,
	 * so stage 1 hides it by setting it to 0.
	 */
	private int superFadeAlpha;
	private SpriteX skillSprites[] = new SpriteX[2];
	private EAnimControl skillEffects[] = new EAnimControl[3];
	private SpriteX superSprite;
	private EAnimControl superAttackAnims[] = new EAnimControl[5];
	private EAnimControl superShadowAnims[] = new EAnimControl[5];
	private EAnimControl superEffectAnims[] = new EAnimControl[5];
	/**
	 * Screen positions of the five super-attack strike chains. The three arrays above use the same
	 * index, so chain i draws at superPoints[i].
	 */
	private EPoint superPoints[] = new EPoint[5];
	public HeroSister(GameStage stage)
	{
		super(stage);
		// Hero id 3 identifies this hero to the shared GameObject code.
		m_HeroID = 3;
	}
	
	/**初始化战斗资源*/
	public void InitBattle()
	{
		// Both skill sprites start hidden and frozen; UpdateSkillEffect shows and starts them on
		// set hero frames.
		for (int i = 0; i < 2; ++i)
		{
			skillSprites[i] = new SpriteX("/res/Heros/sisterskill" + (i + 1) + ".sprite", "/res/Heros/sisterskill" + (i + 1) + ".png");
			skillSprites[i].setAction(0);
			skillSprites[i].enableUpdate(false);
			skillSprites[i].setVisible(false);
		}
		// Three controls share one animation but are later shifted by SetFrameSpx, which gives
		// skill 11 three staggered copies.
		for(int i=0;i<3;i++)
		{
			skillEffects[i] = new EAnimControl();
			skillEffects[i].AddAnim("skilleffect", skillSprites[0].getActionData(0), (byte)5);
		}
		superSprite = new SpriteX("/res/Heros/sistersuper.sprite", "/res/Heros/sistersuper.png");
		superSprite.setAction(0);
		superSprite.enableUpdate(false);
		superSprite.setVisible(false);
		
		// Each chain gets its own attack, trailing-shadow and impact control, so the five chains
		// can run at different frames.
		for(int i=0;i<5;i++)
		{
			superAttackAnims[i] = new EAnimControl();
			superAttackAnims[i].AddAnim("superAttack", superSprite.getActionData(0), (byte)0);

			superShadowAnims[i] = new EAnimControl();
			superShadowAnims[i].AddAnim("superAttackShadow", superSprite.getActionData(0), (byte)0);

			superEffectAnims[i] = new EAnimControl();
			superEffectAnims[i].AddAnim("superEffect", superSprite.getActionData(1), (byte)0);
		}
		superPoints[0] = new EPoint(44,160);
		superPoints[1] = new EPoint(44,115);
		superPoints[2] = new EPoint(111,153);
		superPoints[3] = new EPoint(104,122);
		superPoints[4] = new EPoint(73,147);
		superTigerImage = EResourceManager.loadImage("Heros/supertiger.png");

		m_Effect = new EAnimControl();
		// Sets the shared common-effect sprite to action 2 as a side effect, then reads that
		// action back for the hit animation.
		m_GameStage.m_CommenEffect.setAction(2);
		m_Effect.AddAnim("hit",m_GameStage.m_CommenEffect.getActionData(m_GameStage.m_CommenEffect.getAction()),(byte)0);
		m_Effect.AddAnim("heal",m_GameStage.m_CommenEffect.getActionData(6),(byte)0);
		m_Effect.AddAnim("itemattack",m_GameStage.m_CommenEffect.getActionData(4),(byte)0);
		m_Effect.AddAnim("itembuf",m_GameStage.m_CommenEffect.getActionData(6),(byte)0);

		// The names map to the same hero actions that ChangeSpx uses for each skill id (skill1 is
		// action 7 for id 9, skill2 is 9 for id 10, skill3 is 10 for id 11, skill4 is 8 for id 12,
		// heal is 14). This lets the trailing shadows replay the hero's own frames.
		m_HeroShadow1 = new EAnimControl();
		m_HeroShadow1.AddAnim("attack",m_HeroSpx.getActionData(6),(byte)0);
		m_HeroShadow1.AddAnim("skill1",m_HeroSpx.getActionData(7),(byte)0);
		m_HeroShadow1.AddAnim("skill2",m_HeroSpx.getActionData(9),(byte)0);
		m_HeroShadow1.AddAnim("skill3",m_HeroSpx.getActionData(10),(byte)0);
		m_HeroShadow1.AddAnim("skill4",m_HeroSpx.getActionData(8),(byte)0);
		m_HeroShadow1.AddAnim("heal",m_HeroSpx.getActionData(14),(byte)0);

		// The second shadow has the same animations; Update starts it one hero frame later than
		// the first, so the two trail at different delays.
		m_HeroShadow2 = new EAnimControl();
		m_HeroShadow2.AddAnim("attack",m_HeroSpx.getActionData(6),(byte)0);
		m_HeroShadow2.AddAnim("skill1",m_HeroSpx.getActionData(7),(byte)0);
		m_HeroShadow2.AddAnim("skill2",m_HeroSpx.getActionData(9),(byte)0);
		m_HeroShadow2.AddAnim("skill3",m_HeroSpx.getActionData(10),(byte)0);
		m_HeroShadow2.AddAnim("skill4",m_HeroSpx.getActionData(8),(byte)0);
		m_HeroShadow2.AddAnim("heal",m_HeroSpx.getActionData(14),(byte)0);
		// Both values are reset so a new battle starts the super attack from the fade stage.
		superPhase = 0;
		superFadeAlpha = 0;
	}
	
	/**释放战斗资源*/
	public void ReleaseBattle()
	{
		// Drops references so the garbage collector can reclaim the sprites and animations; any
		// later battle needs InitBattle again.
		for (int i = 0; i < 2; ++i)
		{
			skillSprites[i] = null;
		}
		for(int i=0;i<3;i++)
		{
			skillEffects[i]=null;
		}
		EResourceManager.freeImage("/res/Heros/supertiger.png");
		superTigerImage=null;
		superSprite = null;
		for(int i=0;i<5;i++)
		{
			superAttackAnims[i]=null;
			superShadowAnims[i]=null;
			superEffectAnims[i]=null;
			// Points are zeroed before being dropped; the null check lets this run again without
			// failing on an array that was already cleared.
			if(superPoints[i]!=null)
			{
				superPoints[i].setPoint(0,0);
				superPoints[i] = null;
			}
		}
		m_Effect = null;
		m_HeroShadow2 = null;
		m_HeroShadow1 = null;
		System.gc();
	}
	
	/**
	 * Sets the hero to a given level. Level 1 sets base stats and the super skill, and every level
	 * ends with LevelUp to grant that level's skill and stat gains.
	 */
	public void Create(int level)
	{
		if(level==1)
		{
			// The super skill is the shared entry 14 itself, not a copy, and its rank is raised to
			// the saved rank when the save holds an equal or higher value.
			m_SuperSkill = (ESkill)m_GameStage.m_Skills.elementAt(14);
			if(Soul.m_SaveDateSLevel3[14]>=m_SuperSkill.rank)
				m_SuperSkill.rank = Soul.m_SaveDateSLevel3[14];
		}
		LV = level;
		TP = 0;
		Next_Exp = 0;
		
		if(level==1)
		{
			Next_Exp = 50;
			Strengh = 11;
			Stamina = 8;
			Intellect = 10;
			Agility = 10;
			// At level 1 these give AP 22, DP 24, TP_Rate 10 and crit rate 2 (integer 10/5).
			AP = 2*Strengh;
			DP = 3*Stamina;
			TP_Rate = Agility;
			C_Rate = Agility/5;
			HP_Total = 100;
			SP_Total = 41;
		}
		else if(level==2) Next_Exp = 90;
		else if(level==3) Next_Exp = 190;
		else
		{
			// From level 4, each level i adds 298 plus alternating 46 and 47 for each step past 4.
			// For level 4 the result is 190+298 = 488. For level 5 it is 190+298+(46+298) = 832.
			Next_Exp = 190;
			int extra = 0;
			for(int i=4;i<=level;i++)
			{
				for(int j=0;j<i-4;j++)
				{
					if(j%2==0){
						extra += 46;
					}
					else{
						extra+=47;
					}
				}
				extra += 298;
			}
			Next_Exp = Next_Exp+extra;
		}
		// Above level 1 the totals grow by 90 HP and 45 SP from their current values instead of
		// being set afresh.
		if(LV!=1)
		{
			HP_Total+=90;
			SP_Total+=45;
		}
		HP_Now = HP_Total;
		SP_Now = SP_Total;
		// The HP and SP bars are also snapped to the full values, so the display starts full.
		m_HPR = Common.ChangetoFrame(HP_Now);
		m_SPR = Common.ChangetoFrame(SP_Now);
		m_Face = 0;
		
		m_BattleState = 0;
		m_UIID = -1;
		m_BattlePos = -1;
		m_InCommand = false;
		m_Skill = null;
		
		LevelUp();
	}
	
	/**
	 * ReleaseBattle must run first, because it indexes the arrays that are nulled below.
	 */
	public void Release()
	{
		ReleaseBattle();
		skillSprites = null;
		skillEffects = null;
		m_HeroSpx = null;
		skillSprites = null;
		m_PosShadow2 = null;
		m_PosShadow1 = null;
		m_Pos = null;
		superPoints = null;
		superAttackAnims = null;
		superShadowAnims = null;
		superEffectAnims = null;
		SkillAttack.removeAllElements();
		SkillAttack = null;
		SkillHeal.removeAllElements();
		SkillHeal = null;
		HeroBuf.removeAllElements();
		HeroBuf = null;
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
	
	/**
	 * Grants the skill for the current level and, above level 1, the fixed per-level stat gains.
	 * The Add_* fields keep the gains so they can be shown afterwards.
	 */
	public void LevelUp()
	{
		Add_Agi = 0;
		Add_Inte = 0;
		Add_Sta = 0;
		Add_Str = 0;
		ESkill skill = null;
		Add_Skill = null;
		switch(LV)
		{
			case 1:
				// Each learned skill is a copy of the shared entry, so raising its rank from the
				// save leaves the shared list unchanged.
				skill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(9));
				if(Soul.m_SaveDateSLevel3[9]>=skill.rank)
					skill.rank = Soul.m_SaveDateSLevel3[9];
				break;
			case 4:
				skill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(13));
				if(Soul.m_SaveDateSLevel3[13]>=skill.rank)
					skill.rank = Soul.m_SaveDateSLevel3[13];
				break;
			case 7:
				skill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(10));
				if(Soul.m_SaveDateSLevel3[10]>=skill.rank)
					skill.rank = Soul.m_SaveDateSLevel3[10];
				break;
			case 11:
				skill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(11));
				if(Soul.m_SaveDateSLevel3[11]>=skill.rank)
					skill.rank = Soul.m_SaveDateSLevel3[11];
				break;
			case 12:
				skill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(17));
				if(Soul.m_SaveDateSLevel3[17]>=skill.rank)
					skill.rank = Soul.m_SaveDateSLevel3[17];
				break;
			case 16:
				skill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(18));
				if(Soul.m_SaveDateSLevel3[18]>=skill.rank)
					skill.rank = Soul.m_SaveDateSLevel3[18];
				break;
			case 21:
				skill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(20));
				if(Soul.m_SaveDateSLevel3[20]>=skill.rank)
					skill.rank = Soul.m_SaveDateSLevel3[20];
				break;
		}
		if(skill!=null)
		{
			Add_Skill = skill.name;
			// Types 0 and 1 go to the attack list and types 2 and 3 to the heal list; any other
			// type is named in Add_Skill but added to neither list.
			if(skill.type>=0&&skill.type<2)
				SkillAttack.addElement(skill);
			else if(skill.type>=2&&skill.type<4)
				SkillHeal.addElement(skill);
		}

		// Level 1 keeps the base stats from Create, so it gets no gains here.
		if(LV==1) return ;

		Add_Agi = 2;
		Agility += Add_Agi;
		Add_Inte = 3;
		Intellect += Add_Inte;
		Add_Sta = 2;
		Stamina += Add_Sta;
		Add_Str = 3;
		Strengh += Add_Str;

		TP_Rate = Agility;
		// AP and DP grow by the same multiples Create uses (2 per strength, 3 per stamina). Each
		// level therefore adds 6 AP and 6 DP.
		AP+=2*Add_Str;
		DP+=3*Add_Sta;
		C_Rate = Agility/5;
	}
	
	/**
	 * Selects a hero action. Index 0 is a plain state, 1 a normal skill, 2 the super skill and 3
	 * item use. It also sets m_ActionState and m_SkillState, which Update and Show read.
	 */
	public void ChangeSpx(int actionState, int index)
	{
		if(index == 0) {

			m_ActionState = actionState;

			switch(actionState)
			{
			case 0: //正常待机
				m_HeroSpx.setAction(0);
				m_HeroSpx.enableUpdate(true);
				break;
			case 1:
				m_HeroSpx.setAction(1);
				m_HeroSpx.enableUpdate(true);
				break;
			case 2:
				m_HeroSpx.setAction(2);
				m_HeroSpx.enableUpdate(true);
				break;
			case 3: //受伤
				m_HeroSpx.setAction(3);
				m_HeroSpx.enableUpdate(true);
				break;
			case 4: //死亡
				// Death leaves the current action in place and only freezes it on its last shown
				// frame.
				m_HeroSpx.enableUpdate(false);
				break;
			case 5: //战斗待机
				m_HeroSpx.setAction(5);
				m_HeroSpx.enableUpdate(true);
				break;
			case 6: //普攻
				m_HeroSpx.setAction(6);
				m_HeroSpx.enableUpdate(true);
				break;
			case 8:
			case 9:
				m_HeroSpx.setAction(12);
				m_HeroSpx.enableUpdate(true);
				// States 8 and 9 play action 12 and add 10 rage.
				ChangeRP(10);
				break;
			case 10:
				m_HeroSpx.setAction(13);
				m_HeroSpx.enableUpdate(true);
				break;
			}
		} else if(index == 3) {
			m_ActionState = 13;
			m_HeroSpx.setAction(14);
			m_HeroSpx.enableUpdate(true);
			m_SkillState = 1;
		} else if(index == 1) {
			m_ActionState = 7;
			// Skill cost grows with rank: mana*(100+COSTSP*(rank-1))/100, so at rank 1 it is
			// exactly mana.
			ChangeSP(-m_Skill.mana*(100+SkillUpdate.COSTSP*(m_Skill.rank-1))/100);
			switch(actionState) {
			case 9:
				m_HeroSpx.setAction(7);
				break;
			case 10:
				m_HeroSpx.setAction(9);
				break;
			case 11:
				m_HeroSpx.setAction(10);
				break;
			case 12:
				m_HeroSpx.setAction(8);
				break;
			// Heal skills skip the prepare step and start playing at once (skill state 1).
			case 13:
			case 17:
			case 18:
			case 20:
				m_HeroSpx.setAction(14);
				m_HeroSpx.enableUpdate(true);
				m_SkillState = 1;
			}
			// Attack skills 9 to 12 freeze the hero and enter the prepare step with the screen
			// darkened. All except skill 10 move into attack position first.
			if(actionState >= 9 && actionState <= 12) {
				m_HeroSpx.enableUpdate(false);
				m_SkillState = 0;
				m_GameStage.m_Hero.m_ShowBlack = true;
				m_GameStage.m_Hero.m_InSkill = true;
				if(actionState!=10)
					InPosition(1);
				m_GameStage.m_Hero.m_SkillOn.enableUpdate(true);
				m_GameStage.m_Hero.m_SkillOn.setVisible(true);
			}
		} else if(index == 2) {
			m_ActionState = 12;
			switch(actionState) {
				case 14:
					m_HeroSpx.setAction(11);
					m_HeroSpx.enableUpdate(false);
					m_SkillState = 0;
					m_GameStage.m_Hero.m_ShowBlack = true;
					m_GameStage.m_Hero.m_InSkill = true;
					InPosition(1);
					
					// Restarts the super sequence from the fade stage and clears leftover impact
					// animations from an earlier super.
					superPhase = 0;
					superFadeAlpha = 0;
					for(int i = 0; i < 5; ++i) {
						superEffectAnims[i].ResetAnim();
					}
					m_GameStage.m_Hero.m_SkillOn.enableUpdate(true);
					m_GameStage.m_Hero.m_SkillOn.setVisible(true);
					break;
			}
		}
	}
	/**
	 * Plays the hurt action on the chosen enemy and sets the base damage:
	 * (ae[0]+PRESENT*(rank-1))*AP/100 minus the enemy DP. For example, ae[0] 100 at rank 1 with AP
	 * 22 gives 22 minus DP. The result can be zero or negative; callers clamp it.
	 */
	public void UpdateSkill(int bloodtype)
	{
		((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSpx(3);
		((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BloodType = bloodtype;
		int baseDamage = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);

		m_GameStage.m_Hero.m_Damage = baseDamage*AP/100
			-((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).DP;
	}
	/**更新技能动画*/
	public void UpdateSkillEffect(int id)
	{
		switch(id)
		{
			case 9:
				// A sprite that has stopped updating is hidden, so skill 9's slash disappears once
				// frame 28 freezes it.
				if(!skillSprites[0].isEnableUpdate())
					skillSprites[0].setVisible(false);
				skillSprites[0].update();
				if(m_HeroSpx.getFrame()==28)
				{
					skillSprites[0].enableUpdate(false);
				}
				if(m_HeroSpx.getFrame()==7){
					skillSprites[0].setAction(0);
					skillSprites[0].enableUpdate(true);
					skillSprites[0].setVisible(true);
				}
				if(m_HeroSpx.getFrame()==18){
					UpdateSkill(0);
					// Damage is raised to at least 1 before the flat bonus
					// ae[1]*(100+ADDON*(rank-1))/100 is added.
					if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
					int baseAdd = m_Skill.ae[1];
					int touch = (baseAdd*(100+(SkillUpdate.ADDON)*(m_Skill.rank-1))/100);
					m_GameStage.m_Hero.m_Damage += touch;
					this.Damage();
				}
				break;
			case 10:
				if(m_HeroSpx.getFrame()==9){
					skillSprites[1].setAction(0);
					skillSprites[1].enableUpdate(true);
					skillSprites[1].setVisible(true);
				}
				// Skill 10 hits every enemy when its own effect sprite, not the hero sprite,
				// reaches frame 6.
				if(skillSprites[1].getFrame()==6)
				{
					int baseDamage = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);
					m_GameStage.m_Hero.m_Damage = baseDamage*AP/100
						-((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).DP;
					if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
					int baseAdd = m_Skill.ae[1];
					int touch = (baseAdd*(100+(SkillUpdate.ADDON)*(m_Skill.rank-1))/100);
					m_GameStage.m_Hero.m_Damage += touch;
					// A critical hit happens when a roll in 0 to 100 is at most C_Rate and
					// multiplies damage by 3/2 in integer math, so 41 becomes 61. The cap of 999
					// is applied after the critical.
					if(Soul.getRandom(0, 100)<=C_Rate)
					{
						m_GameStage.m_Critical = true;
						m_GameStage.m_Hero.m_Damage = m_GameStage.m_Hero.m_Damage*3/2;
					}
					if(m_GameStage.m_Hero.m_Damage>999) m_GameStage.m_Hero.m_Damage = 999;
					// Every enemy shows the same damage number, drawn 20 px right and 20 px above
					// its position.
					for(int i=0;i<m_GameStage.m_EnemyMgr.m_Enemy.size();i++)
					{
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).ChangeSpx(3);
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_BloodType = 0;
						NumEffect attack = new NumEffect(m_GameStage.m_Hero.m_Damage,
							((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX+20,
							((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY-20,0);
						m_GameStage.m_Common.AddEffect(attack);
					}
				}
				break;
			case 11:
				for(int i=0;i<3;i++)
					skillEffects[i].UpdateAnim();
				if(!skillSprites[0].isEnableUpdate())
					skillSprites[0].setVisible(false);
				skillSprites[0].update();
				// Copies 1 and 2 end at frame 18 and copy 0 at frame 20, while all three start
				// together at frame 9.
				if(m_HeroSpx.getFrame()==18){
					skillEffects[2].m_PlayDone = true;
					skillEffects[1].m_PlayDone = true;
				}
				if(m_HeroSpx.getFrame()==20){
					skillSprites[0].enableUpdate(false);
					skillEffects[0].m_PlayDone = true;
				}
				if(m_HeroSpx.getFrame()==9){
					skillSprites[0].setAction(0);
					skillSprites[0].enableUpdate(true);
					skillSprites[0].setVisible(true);
					skillEffects[0].StartAnim("skilleffect");
					skillEffects[1].StartAnim("skilleffect");
					skillEffects[2].StartAnim("skilleffect");
					skillEffects[1].SetFrameSpx(1);
					skillEffects[2].SetFrameSpx(2);
				}
				if(m_HeroSpx.getFrame()==14){
					UpdateSkill(0);
					if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
					int baseAdd = m_Skill.ae[1];
					int touch = (baseAdd*(100+(SkillUpdate.ADDON)*(m_Skill.rank-1))/100);
					m_GameStage.m_Hero.m_Damage += touch;
					this.Damage();
				}
				break;
			case 13:
			case 17:
			case 18:
				m_Effect.UpdateAnim();
				if(m_HeroSpx.getFrame()==2){
					m_Effect.StartAnim("heal");
				}
				if(m_HeroSpx.getFrame()==5){
					// Heal = hhe[0]*(100+PRESENTHEAL*(rank-1))/100 + hhe[2]*target HP_Total. At
					// rank 1 it is hhe[0] plus hhe[2] times the target's maximum HP.
					m_GameStage.m_Hero.m_Heal = m_Skill.hhe[0]
						*(100+SkillUpdate.PRESENTHEAL*(m_Skill.rank-1))/100+m_Skill.hhe[2]
								*((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HP_Total;
					// A dead target gets no heal and no number.
					if(((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HP_Now>0)
					{
						((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeHP(m_GameStage.m_Hero.m_Heal);
						NumEffect heal = new NumEffect(m_GameStage.m_Hero.m_Heal,
							((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x+40,
							((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y-20,1);
						m_GameStage.m_Common.AddEffect(heal);
					}
				}
				break;
			case 14:
				// The super attack steps through its stage on every update alongside the hero
				// sprite's frames.
				switch(superPhase)
				{
					case 0:
						// Alpha rises by 20 per update, so the fade takes 13 updates (260 is
						// clamped to 254) before the chains start.
						superFadeAlpha+=20;
						if(superFadeAlpha >= 254)
						{
							superFadeAlpha = 254;
							superPhase =  1;
							superSprite.enableUpdate(true);
							superSprite.setVisible(true);
							superAttackAnims[0].StartAnim("superAttack");
						}
						break;
					case 1:
						superFadeAlpha = 0;
						for(int i = 0; i < 5; ++i)
						{
							superAttackAnims[i].UpdateAnim();
							superShadowAnims[i].UpdateAnim();
							superEffectAnims[i].UpdateAnim();
							// At attack frame 5 the trailing shadow starts. When the attack
							// finishes, the impact starts once, because GetAnim is still null only
							// before its first start.
							if(superAttackAnims[i].GetFrame() == 5)
							{
								superShadowAnims[i].StartAnim("superAttackShadow");
							}
							if(superAttackAnims[i].m_PlayDone)
							{
								if(superEffectAnims[i].GetAnim() == null)
								{
									superEffectAnims[i].StartAnim("superEffect");
								}
							}
						}
						
						// When chain 2's impact finishes, impacts 0 to 2 are cleared so they can
						// fire again, and chain 0 restarts the second wave.
						if(superEffectAnims[2].m_PlayDone)
						{	
							for(int i = 0; i < 3; ++i)
							{	
								superEffectAnims[i].ResetAnim();
							}
							superPhase = 2;	
							superAttackAnims[0].StartAnim("superAttack");
						}
						break;
					case 2:
						for(int i = 0; i < 5; ++i)
						{
							superAttackAnims[i].UpdateAnim();
							superShadowAnims[i].UpdateAnim();
							superEffectAnims[i].UpdateAnim();
							// In stage 2, impacts 3 and 4 are reset whenever they finish, so they
							// play again once their attacks are done.
							if(superEffectAnims[3].m_PlayDone)
							{	
								superEffectAnims[3].ResetAnim();
							}
							if(superEffectAnims[4].m_PlayDone)
							{	
								superEffectAnims[4].ResetAnim();
							}
							if(superAttackAnims[i].GetFrame() == 5)
							{
								superShadowAnims[i].StartAnim("superAttackShadow");
							}
							if(superAttackAnims[i].m_PlayDone) 
							{
								if(superEffectAnims[i].GetAnim() == null)
								{
									superEffectAnims[i].StartAnim("superEffect");
								}
							}
						}
						break;
				}
				// The super hits all enemies twice, on hero frames 16 and 23. The damage comes
				// from the chosen target's DP and the same crit and cap rules as skill 10.
				if(m_HeroSpx.getFrame() == 16 || m_HeroSpx.getFrame() == 23)
				{	
					int baseDamage = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);
					m_GameStage.m_Hero.m_Damage = baseDamage*AP/100
						-((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).DP;
					if(m_GameStage.m_Hero.m_Damage<=0) m_GameStage.m_Hero.m_Damage = 1;
					int baseAdd = m_Skill.ae[1];
					int touch = (baseAdd*(100+(SkillUpdate.ADDON)*(m_Skill.rank-1))/100);
					m_GameStage.m_Hero.m_Damage += touch;
					if(Soul.getRandom(0, 100)<=C_Rate)
					{
						m_GameStage.m_Critical = true;
						m_GameStage.m_Hero.m_Damage = m_GameStage.m_Hero.m_Damage*3/2;
					}
					if(m_GameStage.m_Hero.m_Damage>999) m_GameStage.m_Hero.m_Damage = 999;
					for(int i=0;i<m_GameStage.m_EnemyMgr.m_Enemy.size();i++)
					{
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).ChangeSpx(3);
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_BloodType = 0;
						NumEffect attack = new NumEffect(m_GameStage.m_Hero.m_Damage,
							((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX+20,
							((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY-20,0);
						m_GameStage.m_Common.AddEffect(attack);
					}
				}
				break;
			case 20:
				m_Effect.UpdateAnim();
				if(m_HeroSpx.getFrame()==2){
					m_Effect.StartAnim("heal");
				}
				if(m_HeroSpx.getFrame()==5){
					// Group heal: each living party member gets a heal based on its own HP_Total,
					// so amounts can differ between heroes.
					for(int i=0;i<m_GameStage.m_Hero.m_Heros.size();i++)
					{
						if(((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).m_InGroup
								&&((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).HP_Now>0)
						{
							m_GameStage.m_Hero.m_Heal = m_Skill.hhe[0]
										*(100+SkillUpdate.PRESENTHEAL*(m_Skill.rank-1))/100+m_Skill.hhe[2]
												*((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).HP_Total;
							((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).ChangeHP(m_GameStage.m_Hero.m_Heal);
							NumEffect heal = new NumEffect(m_GameStage.m_Hero.m_Heal,
								((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).m_Pos.x+40,
								((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).m_Pos.y-20,1);
							m_GameStage.m_Common.AddEffect(heal);
						}
					}
				}
				break;
		}
	}
	
	/**
	 * Ticks the hero once per frame. Heroes outside the party neither animate nor charge.
	 */
	public void Update()
	{
		if(!m_InGroup) return ;
		m_HeroSpx.update();
		switch(m_ActionState)
		{
		case 5:
			// The turn gauge fills by TP_Rate per update unless another action is running. At the
			// level-1 rate of 10 it caps at 700 after 70 updates.
			if(!m_GameStage.m_Hero.otheraction)
				TP+=TP_Rate;
			if(TP>=700)
			{
				TP = 700;
				int count = 0;
				for(int i=0;i<m_GameStage.m_Hero.m_Heros.size();i++)
				{
					if(((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).m_InGroup
							&&!((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i)).m_InCommand)
						count++;
				}
				// The hero takes command only when no party member is already in command. Once
				// this hero is in command the count falls below the crew size, so this block runs
				// once per turn.
				if(count==m_GameStage.m_Hero.m_CrewMember)
				{
					m_InCommand  = true;
					for(int i=0;i<m_UIID;i++)
					{
						GameObject hero = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
						if(hero.m_InCommand)
							m_InCommand = false;
					}
					// Buffs and debuffs tick once, as the hero's turn begins.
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
					// With at least 100 rage, the command menu opens with its selection and
					// buttons set for the super option.
					if(RP>=100)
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
				case 0: UpdateSkillPrepare(); break;
				// Skill state 1 plays the skill; reaching the hero sequence's last frame moves to
				// state 2, which ends the round.
				case 1:
					for(int i=1;i<2;i++)
					{
						if(!skillSprites[1].isEnableUpdate())
							skillSprites[1].setVisible(false);
						skillSprites[1].update();
						if(skillSprites[1].getFrame()==
							skillSprites[1].getSequenceLength()-1)
						{
							skillSprites[1].enableUpdate(false);
						}
					}
					m_HeroShadow1.UpdateAnim();
					m_HeroShadow2.UpdateAnim();
					// The first shadow starts on hero frame 1 and the second on frame 2, giving
					// two trailing copies at different delays.
					if(m_HeroSpx.getFrame()==1){
						switch(m_Skill.id){
							case 9: m_HeroShadow1.StartAnim("skill1"); break;
							case 10: m_HeroShadow1.StartAnim("skill2"); break;
							case 11: m_HeroShadow1.StartAnim("skill3"); break;
							case 12: m_HeroShadow1.StartAnim("skill4"); break;
							case 13: case 17: case 18: case 20:
								m_HeroShadow1.StartAnim("heal"); break;
						}
					}
					if(m_HeroSpx.getFrame()==2){
						switch(m_Skill.id){
							case 9: m_HeroShadow2.StartAnim("skill1"); break;
							case 10: m_HeroShadow2.StartAnim("skill2"); break;
							case 11: m_HeroShadow2.StartAnim("skill3"); break;
							case 12: m_HeroShadow2.StartAnim("skill4"); break;
							case 13: case 17: case 18: case 20:
								m_HeroShadow2.StartAnim("heal"); break;
						}
					}
					UpdateSkillEffect(m_Skill.id);
					if(m_HeroSpx.getFrame()==m_HeroSpx.getSequenceLength()-1)
					{
						m_SkillState = 2;
					}
					break;
				case 2: ResetRound(); break;
			}
			break;
		case 12:
			switch(m_SkillState)
			{
				case 0: UpdateSkillPrepare(); break;
				case 1:
					// The strike chains start one after another: each one starts when the one
					// before it reaches frame 6 (frame 5 between chains 1 and 2), which staggers
					// the five strikes.
					UpdateSkillEffect(m_Skill.id);
					if(superAttackAnims[0].GetFrame() == 6)
						superAttackAnims[1].StartAnim("superAttack");
					if(superAttackAnims[1].GetFrame() == 5)
						superAttackAnims[2].StartAnim("superAttack");
					if(superAttackAnims[2].GetFrame() == 6)
						superAttackAnims[3].StartAnim("superAttack");
					if(superAttackAnims[3].GetFrame() == 6)
						superAttackAnims[4].StartAnim("superAttack");
					if(m_HeroSpx.getFrame()==m_HeroSpx.getSequenceLength()-1)
					{
						m_SkillState = 2;
					}
					break;
				// Ending the super empties rage, marks the party UI's rage animation done and
				// hides the super sprite.
				case 2: 
					RP = 0; 
					ResetRound();
					m_GameStage.m_UI.m_Anim_Rage[m_UIID].m_PlayDone = true;
					superSprite.enableUpdate(false);
					superSprite.setVisible(false);
					break;
			}
			break;
		case 13:
			switch(m_SkillState)
			{
				case 1:
					m_HeroShadow1.UpdateAnim();
					m_HeroShadow2.UpdateAnim();
					if(m_HeroSpx.getFrame()==1){
						m_HeroShadow1.StartAnim("heal");
					}
					if(m_HeroSpx.getFrame()==2){
						m_HeroShadow2.StartAnim("heal");
					}
					UpdateItemEffect();
					if(m_HeroSpx.getFrame()==m_HeroSpx.getSequenceLength()-1)
					{
						m_SkillState = 2;
					}
					break;
				// The round is reset before the item is consumed.
				case 2: ResetRound(); m_GameStage.m_ItemMgr.UseItem();break;
			}
			break;
		}
		UpdateFace();
	}
	
	/**
	 * Draws skill effects. Skills 9 and 10 draw at the hero's reference point 0, skill 11 draws
	 * each live copy at reference points 0 to 2, and any other skill uses additive drawing at the
	 * hero position.
	 */
	public void ShowAttack(Graphics g)
	{
		for(int i=0;i<2;i++)
		{
			if(skillSprites[i].isVisible())
			{
				if(m_Skill.id==9||m_Skill.id==10)
					skillSprites[i].paint(g, m_Pos.x+m_HeroSpx.getReferencePointX(0),
							m_Pos.y+m_HeroSpx.getReferencePointY(0));
				else if(m_Skill.id==11)
				{
					for(int j=0;j<3;j++)
					{
						if(skillEffects[j].m_PlayDone||skillEffects[j].GetAnim()==null) continue;
						skillSprites[0].paintFrame(g, m_Pos.x+m_HeroSpx.getReferencePointX(j),
								m_Pos.y+m_HeroSpx.getReferencePointY(j),
								skillEffects[j].GetFrameSpx());
					}
				}
				else
					skillSprites[i].paintAdd(g, m_Pos.x, m_Pos.y);
			}
		}
	}
	
	/**
	 * Draws the heal effect only while it is playing: on the chosen hero for single heals, or on
	 * every party member for skill 20.
	 */
	public void ShowHeal(Graphics g)
	{
		if(m_Effect.GetAnim()==null||m_Effect.m_PlayDone)return ;
		if(m_Skill.id==17||m_Skill.id==13||m_Skill.id==18){
			m_GameStage.m_CommenEffect.paintAddFrame(g,
					((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x
						+((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointX(0),
					((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y
						+((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointY(0),
					m_Effect.GetFrameSpx());
		}
		else if(m_Skill.id==20){
			for(int i=0;i<m_GameStage.m_Hero.m_Heros.size();i++)
			{
				GameObject hero = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
				if(hero.m_InGroup)
					m_GameStage.m_CommenEffect.paintAddFrame(g,
						hero.m_Pos.x+hero.m_HeroSpx.getReferencePointX(0),
						hero.m_Pos.y+hero.m_HeroSpx.getReferencePointY(0),
						m_Effect.GetFrameSpx());
			}
		}
	}
	
	/**
	 * Draws the hero for the current action state. Shadows and effects are drawn in an order that
	 * decides what appears in front.
	 */
	public void Show(Graphics g)
	{
		switch(m_ActionState)
		{
		case 0: //正常待机
		case 1:
		case 2:
		case 3: //受伤
		case 4: //死亡
			if(!m_GameStage.m_Scence.m_CameraMove)
				m_HeroSpx.paint(g,m_GameStage.m_Hero.PosX,
						m_GameStage.m_Hero.PosY);
			else
			{
				// While the camera moves, the hero is shifted by how far the first layer's pixel
				// position differs from the scene view, so she stays fixed to the map.
				int offx =  m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
				int offy =  m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
				int off_x =  m_GameStage.m_Scence.layerViewer[0].getPixelX() - m_GameStage.m_Scence.m_ViewX;
				int off_y =  m_GameStage.m_Scence.layerViewer[0].getPixelY() - m_GameStage.m_Scence.m_ViewY;
				m_HeroSpx.paint(g,m_GameStage.m_Hero.PosX - off_x,
						m_GameStage.m_Hero.PosY - off_y);
			}
			break;
		case 5: //战斗待机
		case 10:
		case 11:
			m_HeroSpx.paint(g,m_Pos.x,m_Pos.y);
			break;
		case 6: //普攻
			// Shadows are drawn before the hero so they appear behind her; the later shadow is
			// fainter (alpha 100) than the earlier one (170).
			if(m_HeroShadow2.GetAnim()!=null&&!m_HeroShadow2.m_PlayDone)
				m_HeroSpx.paintAlphaFrame(g,m_PosShadow2.x,m_PosShadow2.y,
					m_HeroShadow2.GetFrameSpx(),100);
			if(m_HeroShadow1.GetAnim()!=null&&!m_HeroShadow1.m_PlayDone)
				m_HeroSpx.paintAlphaFrame(g,m_PosShadow1.x,m_PosShadow1.y,
					m_HeroShadow1.GetFrameSpx(),170);
			m_HeroSpx.paint(g,m_Pos.x,m_Pos.y);
			break;
		case 7:
			ShowPlayer(g);
			ShowAttack(g);
			if(m_GameStage.m_Hero.m_SkillOn.isVisible())
				m_GameStage.m_Hero.m_SkillOn.paint(g,m_Pos.x,m_Pos.y);
			break;
		case 8:
		case 9:
			m_HeroSpx.paint(g,m_Pos.x,m_Pos.y);
			if(m_Effect.GetAnim()!=null&&!m_Effect.m_PlayDone)
				m_GameStage.m_CommenEffect.paintFrame(g,m_HitPos.x,m_HitPos.y,m_Effect.GetFrameSpx());
			break;
		case 12:
			m_HeroSpx.paint(g,m_Pos.x,m_Pos.y);
			if(superFadeAlpha !=0)
			{
				// The tiger image is centred on the screen, 30 px above the middle.
				Soul.draw.drawAlphaImageCenter(g,superTigerImage,superFadeAlpha,EDef.screenWidth/2,EDef.screenHeight/2-30);
			}
			for(int i = 0; i < 5; ++i)
			{
				// For each chain the shadow (alpha 130), then the attack, then the impact are
				// drawn at that chain's point, so the impact ends up on top.
				if(superSprite.isVisible())
				{
					if(superShadowAnims[i].GetAnim()!=null&&!superShadowAnims[i].m_PlayDone)
						superSprite.paintAlphaFrame(g,superPoints[i].x,superPoints[i].y,superShadowAnims[i].GetFrameSpx(),130);
					if(superAttackAnims[i].GetAnim()!=null&&!superAttackAnims[i].m_PlayDone)
						superSprite.paintFrame(g,superPoints[i].x,superPoints[i].y,superAttackAnims[i].GetFrameSpx());
					if(superEffectAnims[i].GetAnim()!=null&&!superEffectAnims[i].m_PlayDone)
						superSprite.paintFrame(g,superPoints[i].x,superPoints[i].y,superEffectAnims[i].GetFrameSpx());
				}
			}
			if(m_GameStage.m_Hero.m_SkillOn.isVisible())
				m_GameStage.m_Hero.m_SkillOn.paint(g,m_Pos.x,m_Pos.y);
			break;
		case 13:
			ShowPlayer(g);
			break;
		}
	}
}
