/*
 * Drives one playable heroine through battle: it loads her skill, super and afterimage animations,
 * sets her stats and learned skills per level, and runs a per-tick state machine keyed on
 * m_ActionState. ChangeSpx picks the action and state, Update advances it each tick, and
 * UpdateSkillEffect fires damage, healing and effects on exact sprite frames. Show then draws
 * whatever the current state needs. Most results go to shared battle state on m_GameStage (the
 * damage, heal and critical fields, enemies, UI buttons), so the call order is InitBattle, then
 * ChangeSpx, then repeated Update and Show, then ReleaseBattle or Release.
 */
import javax.microedition.lcdui.Graphics;

public class HeroFemale1 extends GameObject 
{
	/**
	 * Three skill effect sprites loaded from femaleskill1..3. Index 0 serves skills 4 and 6, index
	 * 1 serves skill 5, and index 2 serves skill 7 and the super.
	 */
	private SpriteX []skillSprites	= new SpriteX[3];
	/**
	 * Four players of the same "super" animation taken from skillSprites[2]. They start at hero
	 * frames 12, 15, 18 and 21 and are drawn at different offsets to stagger copies of the effect.
	 */
	private EAnimControl []superAnims = new EAnimControl[4];
	private SpriteX superEffectSprite;

	public HeroFemale1( GameStage gs ) 
	{
		super(gs);
		// Fixed hero identifier for this character.
		m_HeroID = 2;
	}
	
	/**
	 * Loads all sprites and animation controllers a battle needs. m_HeroSpx and
	 * m_GameStage.m_CommenEffect must already be loaded, because their action data is shared into
	 * the controllers here.
	 */
	public void InitBattle()
	{
		
		for( int i=0; i<3; i++ )
		{
			skillSprites[i]			= new SpriteX("/res/Heros/femaleskill"+(i+1)+".sprite", "/res/Heros/femaleskill"+(i+1)+".png");
			skillSprites[i].setAction(0);
			skillSprites[i].enableUpdate(false);
			skillSprites[i].setVisible(false);
		}
		
		// This loop must run after the sprite loop, since each controller borrows action 0 data
		// from skillSprites[2].
		for( int i=0; i<4; i++ )
		{
			superAnims[i] = new EAnimControl();
			superAnims[i].AddAnim("super", skillSprites[2].getActionData(0), (byte)0);
		}
		
		superEffectSprite		= new SpriteX("/res/Heros/femaleeffect2.sprite", "/res/Heros/femaleeffect2.png");
		superEffectSprite.setAction(0);
		superEffectSprite.enableUpdate(false);
		superEffectSprite.setVisible(false);
		
		//挂接效果
		m_Effect				= new EAnimControl();
		// Sets the shared common-effect sprite to action 2 so its current action can be read on
		// the next line. That action stays set on the shared sprite afterwards.
		m_GameStage.m_CommenEffect.setAction(2);
		m_Effect.AddAnim("hit", m_GameStage.m_CommenEffect.getActionData(m_GameStage.m_CommenEffect.getAction()), (byte)0);
		m_Effect.AddAnim("heal", m_GameStage.m_CommenEffect.getActionData(6), (byte)0);
		m_Effect.AddAnim("itemattack", m_GameStage.m_CommenEffect.getActionData(4), (byte)0);
		m_Effect.AddAnim("itembuf", m_GameStage.m_CommenEffect.getActionData(6), (byte)0);
		
		//挂接技能残像
		m_HeroShadow1			= new EAnimControl();
		// The two afterimage controllers share the hero's own sprite data: attack uses action 6,
		// skills 7/10/8, the super 9 and heal 13. These match the actions ChangeSpx selects.
		m_HeroShadow1.AddAnim("attack", m_HeroSpx.getActionData(6), (byte)0);
		m_HeroShadow1.AddAnim("skill1", m_HeroSpx.getActionData(7), (byte)0);
		m_HeroShadow1.AddAnim("skill2", m_HeroSpx.getActionData(10), (byte)0);
		m_HeroShadow1.AddAnim("skill3", m_HeroSpx.getActionData(8), (byte)0);
		m_HeroShadow1.AddAnim("skillsuper", m_HeroSpx.getActionData(9), (byte)0);
		m_HeroShadow1.AddAnim("heal", m_HeroSpx.getActionData(13), (byte)0);
		
		m_HeroShadow2			= new EAnimControl();		
		m_HeroShadow2.AddAnim("attack", m_HeroSpx.getActionData(6), (byte)0);
		m_HeroShadow2.AddAnim("skill1", m_HeroSpx.getActionData(7), (byte)0);
		m_HeroShadow2.AddAnim("skill2", m_HeroSpx.getActionData(10), (byte)0);
		m_HeroShadow2.AddAnim("skill3", m_HeroSpx.getActionData(8), (byte)0);
		m_HeroShadow2.AddAnim("skillsuper", m_HeroSpx.getActionData(9), (byte)0);
		m_HeroShadow2.AddAnim("heal", m_HeroSpx.getActionData(13), (byte)0);
	}
	
	/**
	 * Drops the battle-only objects so the garbage collector can free them. InitBattle must run
	 * again before the next battle's Update or Show.
	 */
	public void ReleaseBattle()
	{
		for( int i=0; i<3; i++ ) skillSprites[i] = null;
		m_Effect		= null;
		m_HeroShadow2	= null;
		m_HeroShadow1	= null;
		
		for( int i=0; i<4; i++ ) superAnims[i] = null;
		superEffectSprite	= null;
		System.gc();
	}
	
	/**
	 * Sets the hero's stats for a given level. Only level 1 assigns base values; every other level
	 * adds to whatever HP_Total and SP_Total already hold, so the result depends on earlier calls.
	 * For level 1 this gives AP 10, DP 15, TP_Rate 4 and C_Rate 0, because 4/5 is 0 in integer
	 * division.
	 */
	public void Create( int level )
	{
		if( level == 1 )
		{
			m_SuperSkill = (ESkill)m_GameStage.m_Skills.elementAt(15);
			// A saved rank replaces the default rank only when it is at least as high, so the
			// super skill never drops below its base rank.
			if( Soul.m_SaveDateSLevel2[15] >= m_SuperSkill.rank )
				m_SuperSkill.rank = Soul.m_SaveDateSLevel2[15];
		}
		
		LV = level;
		TP = 0;
		
		Next_Exp = 0;
		
		if( level == 1 )
		{
			Next_Exp = 30;
			Strengh = 5;
			Stamina = 5;
			Intellect = 10;
			Agility = 4;
			
			AP = 2*Strengh;
			DP = 3*Stamina;
			TP_Rate = Agility;
			C_Rate = Agility/5;
			HP_Total = 86;
			SP_Total = 50;									
		}
		else if( level == 2 )
		{
			Next_Exp = 80;
		}
		else if( level ==3)
		{
			Next_Exp = 190;
		}
		else if( level ==4)
		{
			Next_Exp = 372;
		}
		else if( level ==5 )
		{
			Next_Exp= 648;
		}
		else
		{
			// Past level 5 the threshold is built from 648. Each level i adds 329, plus
			// alternating 55 and 53 for each of its i-6 inner steps. Level 6 is 648+329=977; level
			// 7 adds 55+329 to reach 1361; level 8 adds 55+53+329 to reach 1798.
			Next_Exp= 648;
			int temp = Next_Exp;
			
			for( int i=6; i<=level; i++ )
			{
				for( int j=0; j<i-6; j++ )
				{
					if( j%2 == 0 )
					{
						temp+=55;
					}
					else
					{
						temp+=53;
					}
				}
				temp+=329;
			}
			
			Next_Exp = temp;
			
		}
	
		if( LV!=1 )
		{
			HP_Total += 86;
			SP_Total += 51;
		}
		
		// Both pools start full. m_HPR and m_SPR hold the same values converted by
		// Common.ChangetoFrame.
		HP_Now = HP_Total;
		SP_Now = SP_Total;
		
		m_HPR = Common.ChangetoFrame(HP_Now);
		m_SPR = Common.ChangetoFrame(SP_Now);
		
		//初始化
		m_Face = 0;
		m_BattleState	= 0;
		m_UIID			= -1;
		m_BattlePos		= -1;
		m_InCommand		= false;
		m_Skill			= null;
		
		// LevelUp runs last, so the skill learned at this level and the per-level stat gains apply
		// on top of the values set above.
		LevelUp();
	}
	
	/**
	 * Tears down the whole hero after ReleaseBattle. Because skillSprites and the skill and buff
	 * vectors are set to null, InitBattle, LevelUp and Update cannot be used on this object
	 * afterwards.
	 */
	public void Release()
	{
		ReleaseBattle();
		
		m_HeroSpx		= null;
		
		skillSprites = null;
		m_PosShadow2	= null;
		m_PosShadow1	= null;
		m_Pos			= null;
		
		SkillAttack.removeAllElements();
		SkillAttack = null;
		
		SkillHeal.removeAllElements();
		SkillHeal = null;
		
		HeroBuf.removeAllElements();
		HeroBuf = null;
		
		HeroDebuf.removeAllElements();
		HeroDebuf = null;
		
		ResetUIVector();
		
		HeroWeaponUI	= null;
		HeroHeadUI		= null;
		HeroBodyUI		= null;
		HeroCloveUI		= null;
		HeroShoesUI		= null;
		
		System.gc();
	}

	/**
	 * Applies what this level grants. It resets the Add_* deltas, which hold this level's gains,
	 * and it may learn one skill. Levels 1, 6, 12, 13, 17 and 18 each copy one template skill from
	 * m_GameStage.m_Skills.
	 */
	public void LevelUp()
	{
		Add_Agi = 0;
		Add_Inte = 0;
		Add_Sta = 0;
		Add_Str = 0;
		
		ESkill addSkill = null;
		Add_Skill = null;
		switch(LV)
		{
				case 1:
					// Learned skills are copies (new ESkill), so raising their rank does not
					// change the shared template.
					addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(4));
					if( Soul.m_SaveDateSLevel2[4] >= addSkill.rank )
						addSkill.rank = Soul.m_SaveDateSLevel2[4];
					break;
				case 6:
					addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(5));
					
					if( Soul.m_SaveDateSLevel2[5] >= addSkill.rank )
						addSkill.rank = Soul.m_SaveDateSLevel2[5];
					break;
				case 12:
					addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(6));
					
					if( Soul.m_SaveDateSLevel2[6] >= addSkill.rank )
						addSkill.rank = Soul.m_SaveDateSLevel2[6];
					break;
				case 13:
					addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(19));
					
					if( Soul.m_SaveDateSLevel2[19] >= addSkill.rank )
						addSkill.rank = Soul.m_SaveDateSLevel2[19];
					break;
				case 17:
					addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(7));
					
					if( Soul.m_SaveDateSLevel2[7] >= addSkill.rank )
						addSkill.rank = Soul.m_SaveDateSLevel2[7];
					break;
				case 18:
					addSkill = new ESkill((ESkill)m_GameStage.m_Skills.elementAt(17));
					
					if( Soul.m_SaveDateSLevel2[17] >= addSkill.rank )
						addSkill.rank = Soul.m_SaveDateSLevel2[17];
		}
		
		if( addSkill != null )
		{
			Add_Skill = addSkill.name;
			
			// Types 0 and 1 go to the attack list and types 2 and 3 go to the heal list. Any other
			// type records the name in Add_Skill but adds the skill to neither list.
			if( addSkill.type >= 0 && addSkill.type < 2 )
			{
				SkillAttack.addElement(addSkill);
			}
			else if( addSkill.type >= 2 && addSkill.type < 4 )
			{
				SkillHeal.addElement(addSkill);
			}
		}
		// Every level except 1 adds Intellect 4, Agility 3, Stamina 1 and Strength 2, so AP gains
		// 4 and DP gains 3. At level 2 Agility goes from 4 to 7, which gives TP_Rate 7 and C_Rate
		// 1.
		if( LV!=1 )
		{
			Add_Inte = 4;
			Intellect+=Add_Inte;
			
			Add_Agi = 3;
			Agility +=Add_Agi;
			
			Add_Sta = 1;
			Stamina +=Add_Sta;
			
			Add_Str = 2;
			Strengh +=Add_Str;
			
			AP += 2*Add_Str;
			DP += 3*Add_Sta;
			TP_Rate = Agility;
			C_Rate = Agility/5;
		}
	}
	
	/**
	 * Switches the hero to a new action and sets m_ActionState, which Update and Show then read.
	 * action 0 is a plain animation, 1 a skill, 2 the super, and 3 using an item.
	 */
	public void ChangeSpx( int type, int action )
	{
		if( action == 0 )
		{
			m_ActionState = type;
			
			switch( type )
			{
				//通常
				case 0:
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
				case 3:
					m_HeroSpx.setAction(3);
					m_HeroSpx.enableUpdate(true);
					break;
				case 4:
					// Type 4 only freezes the current animation and keeps whatever action was
					// already set.
					m_HeroSpx.enableUpdate(false);
					break;
				//命令
				case 5:
					m_HeroSpx.setAction(5);
					m_HeroSpx.enableUpdate(true);
					break;
				
				case 6:
					m_HeroSpx.setAction(6);
					m_HeroSpx.enableUpdate(true);
					break;
				
				//技能
				case 8:
				case 9:
					m_HeroSpx.setAction(11);
					m_HeroSpx.enableUpdate(true);
					
					// Types 8 and 9 share action 11 and each adds 10 through ChangeRP. Update
					// reads RP and offers the super once it reaches 100.
					ChangeRP(10);
					break;
				case 10:
					m_HeroSpx.setAction(12);
					m_HeroSpx.enableUpdate(true);
					break;
			}
		}
		//行动
		else if( action == 3 )
		{
			m_ActionState = 13;
			m_HeroSpx.setAction(13);
			m_HeroSpx.enableUpdate(true);
			// Item use skips the preparation step, because m_SkillState 1 starts playback
			// immediately.
			m_SkillState = 1;
		}
		else if( action == 1 )
		{
			m_ActionState = 7;
			// The mana cost grows with rank: mana*(100+COSTSP*(rank-1))/100. At rank 1 it is
			// exactly the skill's mana, for example 20 mana costs 20 SP. It is taken before the
			// type switch, so every skill type pays it.
			ChangeSP((-1)*(m_Skill.mana*(100+SkillUpdate.COSTSP*(m_Skill.rank-1))/100));
			
			switch( type )
			{
				case 4:
					m_HeroSpx.setAction(7);
					break;
				case 5:
					m_HeroSpx.setAction(10);
					break;
				case 6:
					m_HeroSpx.setAction(8);
					break;
				case 7:
					m_HeroSpx.setAction(10);
					break;
				case 8:
					m_HeroSpx.setAction(10);
					break;
				case 17:
					m_HeroSpx.setAction(13);
					m_HeroSpx.enableUpdate(true);
					m_SkillState = 1;
					break;
				case 19:
					m_HeroSpx.setAction(13);
					m_HeroSpx.enableUpdate(true);
					m_SkillState = 1;
					break;
			}
			
			// Types 4 to 8 begin in the prepare state (m_SkillState 0) with the sprite frozen, the
			// screen darkened and the skill-on marker playing. Type 6 stays in place instead of
			// moving with InPosition(1).
			if( type>= 4 && type<=8 )
			{
				m_HeroSpx.enableUpdate(false);
				m_SkillState = 0;
				m_GameStage.m_Hero.m_ShowBlack = true;
				m_GameStage.m_Hero.m_InSkill = true;
				if( type!=6 ) InPosition(1);
				m_GameStage.m_Hero.m_SkillOn.enableUpdate(true);
				m_GameStage.m_Hero.m_SkillOn.setVisible(true);
			}
		}
		else if( action == 2 )
		{
			// The super uses action state 12. It goes through the same prepare sequence as the
			// regular skills and always moves into position.
			m_ActionState = 12;
			
			switch( type )
			{
				case 15:
					m_HeroSpx.setAction(9);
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
	
	/**
	 * Puts the chosen enemy into its hit animation and sets its blood type. Damage is then
	 * (ae[0]+PRESENT*(rank-1))*AP/100; for example ae[0] 150 at rank 1 with AP 10 gives 15.
	 */
	public void UpdateSkill( int add )
	{
		((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeSpx(3);
		((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_BloodType = add;
		
		int dpercent = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);
		m_GameStage.m_Hero.m_Damage = dpercent*AP/100;
	}
	
	/**
	 * Called every tick while a skill plays. Each event fires when a sprite frame equals an exact
	 * number, so the timing is tied to the sprite data.
	 */
	public void UpdateSkillEffect( int type )
	{
		int dpercent, add;
		switch( type )
		{
			//波
			case 4:
				if( m_HeroSpx.getFrame() == 10 )
				{
					skillSprites[0].setAction(1);
					skillSprites[0].enableUpdate(true);
					skillSprites[0].setVisible(true);
				}
				if( m_HeroSpx.getFrame() == 13 )
				{
					UpdateSkill(0);
					// Damage has a floor of 1 before the flat bonus ae[1]*(100+ADDON*(rank-1))/100
					// is added. At rank 1 the bonus is just ae[1].
					if( m_GameStage.m_Hero.m_Damage<=0 )
						m_GameStage.m_Hero.m_Damage = 1;
					dpercent = m_Skill.ae[1];
					add = dpercent*(100+SkillUpdate.ADDON*(m_Skill.rank-1))/100;
					m_GameStage.m_Hero.m_Damage+=add;
					
					Damage();
				}
				break;
			//斬
			case 5:
				if( m_HeroSpx.getFrame() == 8 )
				{
					skillSprites[1].setAction(0);
					skillSprites[1].enableUpdate(true);
					skillSprites[1].setVisible(true);
				}
				// Skill 5 times its hit on its own effect sprite's frame 6, not on the hero's
				// frame.
				if( skillSprites[1].getFrame() == 6 )
				{
					UpdateSkill(0);
					if( m_GameStage.m_Hero.m_Damage<=0 )
						m_GameStage.m_Hero.m_Damage = 1;
					dpercent = m_Skill.ae[1];
					add = dpercent*(100+SkillUpdate.ADDON*(m_Skill.rank-1))/100;
					m_GameStage.m_Hero.m_Damage+=add;
					
					Damage();
					
				}
				break;
			//舞
			case 6:
				if( m_HeroSpx.getFrame() == 10 )
				{
					skillSprites[0].setAction(0);
					skillSprites[0].enableUpdate(true);
					skillSprites[0].setVisible(true);
				}
				
				// This skill scales with Intellect instead of AP and covers the whole enemy list.
				// It fires on hero frame 13 or on effect frame 19.
				if( m_HeroSpx.getFrame() == 13 || skillSprites[0].getFrame() == 19 )
				{
					dpercent = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);
					m_GameStage.m_Hero.m_Damage = dpercent*Intellect/100;
					if( m_GameStage.m_Hero.m_Damage<=0 )
						m_GameStage.m_Hero.m_Damage = 1;
					dpercent = m_Skill.ae[1];
					add = dpercent*(100+SkillUpdate.ADDON*(m_Skill.rank-1))/100;
					m_GameStage.m_Hero.m_Damage+=add;
					
					// A crit happens when a roll from 0 to 100 is at most C_Rate, and it
					// multiplies damage by 3/2, for example 40 becomes 60. The result is then
					// capped at 999.
					if( Soul.getRandom(0,100)<=C_Rate )
					{
						m_GameStage.m_Critical = true;
						m_GameStage.m_Hero.m_Damage = m_GameStage.m_Hero.m_Damage*3/2;
					}
					
					if( m_GameStage.m_Hero.m_Damage>999 ) m_GameStage.m_Hero.m_Damage = 999;
					
					//special for skill6
					for( int i=0; i<m_GameStage.m_EnemyMgr.m_Enemy.size(); i++ )
					{
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).ChangeSpx(3);
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_BloodType = 0;
						
						NumEffect ne = new NumEffect( m_GameStage.m_Hero.m_Damage,
														((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX+20,
														((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY-20,
														0);
						m_GameStage.m_Common.AddEffect(ne);
					}
				}
				break;
			//侍
			case 7:
				if( m_HeroSpx.getFrame() == 8 )
				{
					skillSprites[2].setAction(0);
					skillSprites[2].enableUpdate(true);
					skillSprites[2].setVisible(true);
				}
				if( skillSprites[2].getFrame() == 1 )
				{
					UpdateSkill(0);
					if( m_GameStage.m_Hero.m_Damage<=0 )
						m_GameStage.m_Hero.m_Damage = 1;
					dpercent = m_Skill.ae[1];
					add = dpercent*(100+SkillUpdate.ADDON*(m_Skill.rank-1))/100;
					m_GameStage.m_Hero.m_Damage+=add;
					
					Damage();
				}
				break;
			//super
			case 15:
				// The super drives its own effect sprite and the four staggered animations here,
				// since Update's state 12 branch does not advance skillSprites.
				for( int i=0; i<4; i++ )
					superAnims[i].UpdateAnim();
				
				if( !superEffectSprite.isEnableUpdate() )
					superEffectSprite.setVisible(false);
				superEffectSprite.update();
				// The effect sprite stops on its last frame, and the check above hides it on the
				// next tick.
				if( superEffectSprite.getFrame() == superEffectSprite.getSequenceLength()-1 )
					superEffectSprite.enableUpdate(false);
				
				if( m_HeroSpx.getFrame() == 11 )
				{
					superEffectSprite.setAction(0);
					superEffectSprite.enableUpdate(true);
					superEffectSprite.setVisible(true);
				}
				
				if( m_HeroSpx.getFrame() == 12 )
				{
					skillSprites[2].setAction(0);
					skillSprites[2].enableUpdate(true);
					skillSprites[2].setVisible(true);
					
					superAnims[0].StartAnim("super");
					
					dpercent = m_Skill.ae[0]+SkillUpdate.PRESENT*(m_Skill.rank-1);
					// Damage for the super is computed once, on frame 12. Frame 21 shows the same
					// value again on every enemy as a second wave of numbers.
					m_GameStage.m_Hero.m_Damage = dpercent*Intellect/100;
					if( m_GameStage.m_Hero.m_Damage<=0 )
						m_GameStage.m_Hero.m_Damage = 1;
					dpercent = m_Skill.ae[1];
					add = dpercent*(100+SkillUpdate.ADDON*(m_Skill.rank-1))/100;
					m_GameStage.m_Hero.m_Damage+=add;
					
					if( Soul.getRandom(0,100)<=C_Rate )
					{
						m_GameStage.m_Critical = true;
						m_GameStage.m_Hero.m_Damage = m_GameStage.m_Hero.m_Damage*3/2;
					}
					
					if( m_GameStage.m_Hero.m_Damage>999 ) m_GameStage.m_Hero.m_Damage = 999;
					
					for( int i=0; i<m_GameStage.m_EnemyMgr.m_Enemy.size(); i++ )
					{
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).ChangeSpx(3);
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_BloodType = 0;
						NumEffect ne = new NumEffect( m_GameStage.m_Hero.m_Damage,
														((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX+20,
														((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY-20,
														0);
						m_GameStage.m_Common.AddEffect(ne);
					}
				}
				
				if( m_HeroSpx.getFrame() == 15 )
				{
					superAnims[1].StartAnim("super");
				}
				if( m_HeroSpx.getFrame() == 18 )
				{
					superAnims[2].StartAnim("super");
				}
				if( m_HeroSpx.getFrame() == 21 )
				{
					superAnims[3].StartAnim("super");
					
					for( int i=0; i<m_GameStage.m_EnemyMgr.m_Enemy.size(); i++ )
					{
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).ChangeSpx(3);
						((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_BloodType = 0;
						NumEffect ne = new NumEffect( m_GameStage.m_Hero.m_Damage,
														((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosX+20,
														((EnemyUnit)m_GameStage.m_EnemyMgr.m_Enemy.elementAt(i)).m_PosY-20,
														0);
						m_GameStage.m_Common.AddEffect(ne);
					}
					
				}
				break;
			//巫女Heal
			case 17:
			case 19:
				m_Effect.UpdateAnim();
				
				if( m_HeroSpx.getFrame() == 5 )
				{
					m_Effect.StartAnim("heal");
				}
				
				if( m_HeroSpx.getFrame() == 8 ) 
				{
					// The heal is a rank-scaled base, hhe[0]*(100+PRESENTHEAL*(rank-1))/100, plus
					// hhe[2] times the target's HP_Total. It targets the hero at m_ChooseIndex.
					m_GameStage.m_Hero.m_Heal = m_Skill.hhe[0]*(100+SkillUpdate.PRESENTHEAL*(m_Skill.rank-1))
														/100 + m_Skill.hhe[2]*((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HP_Total;
					// Only a target with HP above 0 is healed and shown a number.
					if( ((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).HP_Now>0 )
					{
						((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).ChangeHP(m_GameStage.m_Hero.m_Heal);
						NumEffect ne = new NumEffect( m_GameStage.m_Hero.m_Heal,
														((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x+40,
														((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y-20,
														1);
						m_GameStage.m_Common.AddEffect(ne);
					}
				}
				
				break;
		}
	}
	
	/**
	 * Runs one tick. It returns at once when the hero is not in the group; otherwise it advances
	 * the sprite and then handles the current m_ActionState.
	 */
	public void Update()
	{
		if( !m_InGroup )	return;
		
		m_HeroSpx.update();
		
		switch( m_ActionState )
		{
			//命令
			case 5:
				if( !m_GameStage.m_Hero.otheraction )
				{
					// TP fills by TP_Rate each tick unless another action is under way, and it is
					// capped at 700. With TP_Rate 4 it takes 175 ticks to fill.
					TP += TP_Rate;
				}
				if( TP >= 700 )
				{
					TP = 700;
					
					GameObject temp = null;
					int buttonNum = 0;
					for( int i=0; i<m_GameStage.m_Hero.m_Heros.size(); i++ )
					{
						temp = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
						if( temp.m_InGroup && !temp.m_InCommand )
							buttonNum ++;
					}
					
					// The hero takes the command only when the number of group members not in
					// command equals m_CrewMember. It then gives way if any hero with a lower
					// index than m_UIID is already in command.
					if( buttonNum == m_GameStage.m_Hero.m_CrewMember )
					{
						m_InCommand = true;
						
						for( int i=0; i<m_UIID; i++ )
						{
							temp = ((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i));
							if( temp.m_InCommand ) m_InCommand = false;
						}
						
						// Buffs and then debuffs get their turn update once the hero has the
						// command.
						Buf buf;
						for( int i=0; i<HeroBuf.size(); i++ )
						{
							buf = (Buf)HeroBuf.elementAt(i);
							buf.Update(this);
						}
						
						Buf debuf;
						for( int i=0; i<HeroDebuf.size(); i++ )
						{
							debuf = (Buf)HeroDebuf.elementAt(i);
							debuf.Update(this);
						}
						
						// At 100 RP the command menu is preset with the super selected.
						if( RP>=100 )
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
				
			//攻撃
			case 6:
				UpdateAttack();
				break;
			//技能
			case 7:
				// Skills go through three states: 0 waits in preparation, 1 plays the animation,
				// and 2 ends the round. State 1 switches to 2 on the sprite's last frame.
				switch( m_SkillState )
				{
					case 0:
						UpdateSkillPrepare();
						break;
					case 1:
						for( int i=0; i<3; i++ )
						{
							// Each skill sprite is hidden one tick after it stops, and it stops
							// itself on its last frame.
							if( !skillSprites[i].isEnableUpdate() )
								skillSprites[i].setVisible(false);
							skillSprites[i].update();
							if( skillSprites[i].getFrame() == skillSprites[i].getSequenceLength()-1 )
								skillSprites[i].enableUpdate(false);
						}
						
						//残像
						m_HeroShadow1.UpdateAnim();
						m_HeroShadow2.UpdateAnim();
						// The two afterimages start one frame apart, on hero frames 1 and 2, so
						// they trail the hero. The animation each uses follows the skill id,
						// matching the actions ChangeSpx chose.
						if( m_HeroSpx.getFrame() == 1 )
						{
							switch( m_Skill.id )
							{
								case 4:
									m_HeroShadow1.StartAnim("skill1");
									break;
								case 5:
								case 7:
								case 8:
									m_HeroShadow1.StartAnim("skill2");
									break;
								case 6:
									m_HeroShadow1.StartAnim("skill3");
									break;
								case 15:
									m_HeroShadow1.StartAnim("skillsuper");
									break;
								case 17:
								case 19:
									m_HeroShadow1.StartAnim("heal");
									break;
							}
						}
						if( m_HeroSpx.getFrame() == 2 )
						{
							switch( m_Skill.id )
							{
								case 4:
									m_HeroShadow2.StartAnim("skill1");
									break;
								case 5:
								case 7:
								case 8:
									m_HeroShadow2.StartAnim("skill2");
									break;
								case 6:
									m_HeroShadow2.StartAnim("skill3");
									break;
								case 15:
									m_HeroShadow2.StartAnim("skillsuper");
									break;
								case 17:
								case 19:
									m_HeroShadow2.StartAnim("heal");
									break;
							}
						}
						//残像
						
						UpdateSkillEffect(m_Skill.id);
						if( m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength()-1 )
							m_SkillState = 2;
						break;
					case 2:
						ResetRound();
						break;
				}
				break;
			//super技能
			case 12:
				switch( m_SkillState )
				{
					case 0:
						UpdateSkillPrepare();
						break;
					case 1:
						//残像
						m_HeroShadow1.UpdateAnim();
						m_HeroShadow2.UpdateAnim();
						if( m_HeroSpx.getFrame() == 1 )
						{
							switch( m_Skill.id )
							{
								case 15:
									m_HeroShadow1.StartAnim("skillsuper");
									break;
							}
						}
						if( m_HeroSpx.getFrame() == 2 )
						{
							switch( m_Skill.id )
							{
								case 15:
									m_HeroShadow2.StartAnim("skillsuper");
									break;
							}
						}
						//残像
						
						UpdateSkillEffect(m_Skill.id);
						//skill reset
						if( m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength()-1 )
							m_SkillState = 2;
						
						break;
					// Finishing the super spends all RP, marks this hero's rage animation in the
					// UI as done, and clears skillSprites[2], which the super borrowed.
					case 2:
						RP = 0;
						ResetRound();
						m_GameStage.m_UI.m_Anim_Rage[m_UIID].m_PlayDone = true;
						
						skillSprites[2].setAction(0);
						skillSprites[2].enableUpdate(false);
						skillSprites[2].setVisible(false);
						break;
				}
				break;
				
			//行动
			case 13:
				switch( m_SkillState )
				{
					case 1:
						//残像
						m_HeroShadow1.UpdateAnim();
						m_HeroShadow2.UpdateAnim();
						if( m_HeroSpx.getFrame() == 1 )
						{
							m_HeroShadow1.StartAnim("heal");
						}
						if( m_HeroSpx.getFrame() == 2 )
						{
							m_HeroShadow2.StartAnim("heal");
						}
						//残像
						
						UpdateItemEffect();
						if( m_HeroSpx.getFrame() == m_HeroSpx.getSequenceLength()-1 )
							m_SkillState = 2;
						break;
					// The item is used only after ResetRound, once the use animation has finished.
					case 2:
						ResetRound();
						m_GameStage.m_ItemMgr.UseItem();
						break;
				}
				break;
		}
		
		UpdateFace();
	}
	
	/**
	 * Draws the visible skill sprites with a blend mode that depends on the skill id. Skill 6 is
	 * drawn at enemy slot 1's position (shifted 10 left and 5 down); the others are drawn at the
	 * hero's own position.
	 */
	public void ShowAttack( Graphics g )
	{
		for( int i=0; i<3; i++ )
		{
			if( skillSprites[i].isVisible() )
			{
				if( m_Skill.id == 7 )
				{
					skillSprites[i].paint(g, m_Pos.x, m_Pos.y);
				}
				else if( m_Skill.id == 8 )
				{
					skillSprites[i].paintLighten(g, m_Pos.x, m_Pos.y);
				}
				else if( m_Skill.id == 6 )
				{
					skillSprites[i].paintAdd(g, m_GameStage.m_GameData.m_PosEnemy[1].x-10, m_GameStage.m_GameData.m_PosEnemy[1].y+5);
				}
				else if( m_Skill.id == 5 )
				{
					skillSprites[i].paint(g,m_Pos.x,m_Pos.y);
				}
				else
				{
					skillSprites[i].paintAdd(g, m_Pos.x, m_Pos.y);
				}
			}
		}
	}
	
	/**
	 * Draws the heal effect on the chosen hero at its position plus the hero sprite's reference
	 * point 0. It draws nothing when no animation has been set or the animation has finished.
	 */
	public void ShowHeal( Graphics g )
	{
		if( m_Effect.GetAnim()==null || m_Effect.m_PlayDone )
			return;
		if( m_Skill.id == 19 || m_Skill.id == 17 )
		{
			m_GameStage.m_CommenEffect.paintAddFrame(g, ((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.x+((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointX(0),
													((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_Pos.y+((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(m_GameStage.m_Hero.m_ChooseIndex)).m_HeroSpx.getReferencePointY(0),
													m_Effect.GetFrameSpx());
		}
	}
	
	public void Show( Graphics g )
	{
		switch( m_ActionState )
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				if( !m_GameStage.m_Scence.m_CameraMove )
				{
					m_HeroSpx.paint(g, m_GameStage.m_Hero.PosX, m_GameStage.m_Hero.PosY);
				}
				else
				{
					m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
					m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
					
					// While the camera moves, the hero is offset by how far the layer's pixel
					// position differs from the scene view, so it moves with the map.
					int px = m_GameStage.m_Scence.layerViewer[0].getPixelX()-m_GameStage.m_Scence.m_ViewX;
					int py = m_GameStage.m_Scence.layerViewer[0].getPixelY()-m_GameStage.m_Scence.m_ViewY;
					m_HeroSpx.paint(g,  m_GameStage.m_Hero.PosX-px, m_GameStage.m_Hero.PosY-py);
				}
				break;
			case 5:
			case 10:
			case 11:
				m_HeroSpx.paint(g, m_Pos.x, m_Pos.y);
				break;
			case 6:
				// The afterimages are drawn before the hero so they appear behind it. The far one
				// uses alpha 100 and the near one 170.
				if( m_HeroShadow2.GetAnim()!=null && !m_HeroShadow2.m_PlayDone )
					m_HeroSpx.paintAlphaFrame(g, m_PosShadow2.x, m_PosShadow2.y, m_HeroShadow2.GetFrameSpx(),100);
				if( m_HeroShadow1.GetAnim()!=null && !m_HeroShadow1.m_PlayDone )
					m_HeroSpx.paintAlphaFrame(g, m_PosShadow1.x, m_PosShadow1.y, m_HeroShadow1.GetFrameSpx(),170);
					
				m_HeroSpx.paint(g, m_Pos.x, m_Pos.y);
				break;
			case 7:
				ShowPlayer(g);
				ShowAttack(g);
				if( m_GameStage.m_Hero.m_SkillOn.isVisible() )
					m_GameStage.m_Hero.m_SkillOn.paint(g, m_Pos.x+10, m_Pos.y);
				break;
			case 8:
			case 9:
				m_HeroSpx.paint(g, m_Pos.x, m_Pos.y);
				if( m_Effect.GetAnim()!=null && !m_Effect.m_PlayDone )
				{
					m_GameStage.m_CommenEffect.paintFrame(g, m_HitPos.x, m_HitPos.y, m_Effect.GetFrameSpx());
				}
				break;
			//super技能
			case 12:
				ShowPlayer(g);
				
				if( superEffectSprite.isVisible() )
					superEffectSprite.paintAdd(g, m_Pos.x, m_Pos.y);
				
				// The four super copies are drawn at offsets (0,0), (-16,-16), (-32,0) and (+16,0)
				// from the hero. Each is drawn only while its own controller is playing.
				if( !superAnims[0].m_PlayDone && superAnims[0].GetAnim()!=null )
				{
					skillSprites[2].paintFrame(g, m_Pos.x, m_Pos.y, superAnims[0].GetFrameSpx());
				}
				if( !superAnims[1].m_PlayDone && superAnims[1].GetAnim()!=null )
				{
					skillSprites[2].paintFrame(g, m_Pos.x-16, m_Pos.y-16, superAnims[1].GetFrameSpx());
				}
				
				if( !superAnims[2].m_PlayDone && superAnims[2].GetAnim()!=null )
				{
					skillSprites[2].paintFrame(g, m_Pos.x-32, m_Pos.y, superAnims[2].GetFrameSpx());
				}
				
				if( !superAnims[3].m_PlayDone && superAnims[3].GetAnim()!=null )
				{
					skillSprites[2].paintFrame(g, m_Pos.x+16, m_Pos.y, superAnims[3].GetFrameSpx());
				}
				
				if( m_GameStage.m_Hero.m_SkillOn.isVisible() )
					m_GameStage.m_Hero.m_SkillOn.paint(g, m_Pos.x+10, m_Pos.y);
				break;
			//行动
			case 13:
				ShowPlayer(g);
				break;
		}
	}
}
