/*
 * A level-scaled boss enemy for a turn-based battle screen. Create builds its body animations from
 * the shared NPC sprite at index m_EnemyType + 5, sets its stats and queues item drops. Update is
 * then called each tick and steps a state machine keyed on m_ActionState: 1 is waiting and
 * charging TP, 2 is attacking, 3 is being hit and 4 is dying. Show draws the sprite and effects
 * that match that state. When the boss attacks, ChangeSpx(2) picks one of three attack kinds into
 * m_StateAttack, and UpdateAttack runs the matching routine, which writes damage into
 * m_EnemyMgr.m_Damage and adds floating number effects.
 */
import javax.microedition.lcdui.Graphics;

public class EnemyGhostKing extends EnemyUnit{
	 /**
	  * Sprite sheet for the single-target projectile drawn during ATTACK1.
	  */
	 public SpriteX      m_Attack; 			   

	 /**
	  * One effect animation per magic strike, so three strikes can play in sequence.
	  */
	 public EAnimControl m_AnimAttack2[] = new EAnimControl[3];	  //攻击
	 /**
	  * Fixed screen positions for the three magic strikes, set in Create.
	  */
	 public EPoint		  m_PosAttack2[] = new EPoint[3];
	 public SpriteX 	  m_AttackSpx2;           //攻击
	 
	 /**
	  * Attack kinds stored in m_StateAttack and dispatched by UpdateAttack.
	  */
	 public final int    ATTACK1=0;
	 public final int    ATTACKMAGIC=1;
	 public final int	  ATTACKMELEE=2;
	 public final int	  ATTACKSTANDBY=3;
	 public int 		  m_StateAttack;
	 /**
	  * HP as set in Create, so ChangeSpx can compare current HP with half of the starting value.
	  */
	 public int		  HP_Total;


	/**
	 * Takes its screen position from the enemy slot table, indexed by battlePos.
	 */
	public EnemyGhostKing(GameStage gameStage,EEnemy enemy,int battlePos)
	{
		super(gameStage);
		m_Enemy = enemy;		
		m_EnemyType = enemy.type;
		
		LV = enemy.level;
		m_BattlePos = battlePos;
		m_PosX = m_GameStage.m_GameData.m_PosEnemy[m_BattlePos].x;
		m_PosY = m_GameStage.m_GameData.m_PosEnemy[m_BattlePos].y;
	}
	
	/**
	 * Must run before Update or Show, because it creates every animation those methods use.
	 */
	public void Create()
	{		
	   m_EnemySpx  = new EAnimControl();
		// Each animation is registered by selecting an action on the shared sprite and then
		// reading that action's frame data.
		m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].setAction(0);
		m_EnemySpx.AddAnim("wait" , m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getActionData( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getAction() ), (byte) 5);
		
		m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].setAction(1);
		m_EnemySpx.AddAnim("hit" , m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getActionData( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getAction() ), (byte) 0);
		
		m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].setAction(2);
		m_EnemySpx.AddAnim("attack" , m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getActionData( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getAction() ), (byte) 0);
		
		// Stats grow linearly with level; for example, LV 2 gives HP 9000, DP 35, AP 200, 800 exp
		// and speed 24.
		HP = 7000+(LV-1)*2000;
		DP = 20+(LV-1)*15;
		AP = 140+(LV-1)*60;
		m_Exp = 400*LV;
		TP =0;
		m_Speed=22+((LV-1)<<1);
		m_CRate=30;
		m_InCommand=false;
		HP_Total = HP;
		// Effect =================================
		ChangeSpx(1);		
		for(int i=0;i<2;i++)
		{
			m_BloodEffect[i]=new EAnimControl();
			m_GameStage.m_CommenEffect.setAction(0);
			m_BloodEffect[i].AddAnim("bloodtype0" , m_GameStage.m_CommenEffect.getActionData( m_GameStage.m_CommenEffect.getAction() ), (byte) 0);
			
			m_GameStage.m_CommenEffect.setAction(1);
			m_BloodEffect[i].AddAnim("bloodtype1" , m_GameStage.m_CommenEffect.getActionData( m_GameStage.m_CommenEffect.getAction() ), (byte) 0);
			
			
			m_HitEffect[i]=new EAnimControl();
			m_GameStage.m_CommenEffect.setAction(2);
			m_HitEffect[i].AddAnim("hiteffect" , m_GameStage.m_CommenEffect.getActionData( m_GameStage.m_CommenEffect.getAction() ), (byte) 0);
			
			m_HitPos[i]= new EPoint();
		}
		m_Attack = new SpriteX("/res/Heros/femaleskill3.sprite", "/res/Heros/femaleskill3.png");	
		m_AttackEffect =new EAnimControl();
		m_AttackEffect.AddAnim("attack",m_Attack.getActionData(1),(byte)0);
		m_AttackPos = new EPoint();
		
		m_AttackSpx2=new  SpriteX("/res/effect/effectboss.sprite", "/res/effect/effectboss.png");
		for(int i=0;i<3;i++)
		{
			m_AnimAttack2[i] =new EAnimControl();
			m_AnimAttack2[i].AddAnim("boss", m_AttackSpx2.getActionData(0),(byte)0);
			m_PosAttack2[i] =new EPoint();
		}
		m_PosAttack2[0].setPoint(132, 183);
		m_PosAttack2[1].setPoint(172, 178);
		m_PosAttack2[2].setPoint(193, 149);
		//drop
		int iNum = Soul.getRandom(0, 1);
		int iTotal = 0;
		int iRandom = 0;
		
		// Sums the weights; entries with weight 0 skip the roll and are dropped outright.
		for (int i = 0; i < m_Enemy.rates.length; i++)
		{
			iTotal += m_Enemy.rates[i];
			if (m_Enemy.rates[i] == 0)
				m_GameStage.m_EnemyMgr.AddItemToDrop(m_Enemy.items[i]);
		}
		
		// Weighted pick: with rates {0,30,70}, the total is 100, and a roll of 50 passes the
		// running sums 0 and 30 to land on entry 2 at 100. A roll of 0 matches a leading
		// zero-weight entry. Items of -1 add nothing.
		for (int i = 0; i < iNum; i++)
		{
			iRandom = Soul.getRandom(0, iTotal);
			int iSum = 0;
			for (int j = 0; j < m_Enemy.rates.length; j++)
			{
				iSum += m_Enemy.rates[j];
				if (iRandom <= iSum)
				{
					if (m_Enemy.items[j] != -1)
						m_GameStage.m_EnemyMgr.AddItemToDrop(m_Enemy.items[j]);
					break;
				}
			}
		}
	}
	
	/**
	 * Clears the references, so Update and Show must not be called afterwards.
	 */
	public void Release()
	{
		m_EnemySpx=null;
		m_Enemy = null;
		m_Attack=null;

		for(int i=0;i<2;i++)
		{
			m_BloodEffect[i]=null;
		}
		for(int i=0;i<2;i++)
		{
			m_HitEffect[i]=null;
			m_HitPos[i] =null;
		}
		m_HitPos=null;
		m_AttackPos=null;
		m_HitEffect=null;
		m_BloodEffect=null;
		m_AttackEffect=null;
		m_InCommand=false;
		m_Died=false;		
		 for(int i=0;i<3;i++)
			{
			 m_AnimAttack2[i]=null;
			 m_PosAttack2[i].setPoint(0,0);
			 m_PosAttack2[i]=null;
			}
		 m_AnimAttack2=null;
		 m_PosAttack2=null;
		 m_AttackSpx2=null;
	}
	/**
	 * Sets m_ActionState and starts the animation for it. Case 2 also chooses the attack kind.
	 */
	public void ChangeSpx(int action)
	{ 
		m_ActionState = action;
		switch(action)
		{
		  case 1:	m_EnemySpx.StartAnim("wait");break;
		  case 2:	
			   // Magic becomes possible only below half of the starting HP and in scenes past 3.
			   // For example, with HP_Total 9000, HP must be under 4500. Rolls of 1 to 3 then pick
			   // magic, and others pick ATTACK1.
			   if(HP<HP_Total/2&&Soul.m_GameScence>3)
			   {
				  int rand=0;
				  rand=Soul.getRandom(1,10);
				  if(rand<=3)
				  {
					  m_EnemySpx.StartAnim("attack");
					  m_StateAttack=ATTACKMAGIC;
				  }else{
					  m_EnemySpx.StartAnim("attack");
					  m_StateAttack=ATTACK1;
				  }
			   } 
			   else
			   {
				   // Otherwise rolls of 1 to 3 pick ATTACK1, and others pick melee.
				   int rand=0;
					  rand=Soul.getRandom(1,10);
					  if(rand<=3)
					  {
						  m_EnemySpx.StartAnim("attack");
						  m_StateAttack=ATTACK1;
					  }
					  else
					  {
						  m_EnemySpx.StartAnim("attack");
						  m_StateAttack=ATTACKMELEE;
					  }
			   }
			   break;		
		  case 3:   	m_EnemySpx.StartAnim("hit");break;		 
		}
	}
	/**
	 * Runs only in the hit state. Hit effects are triggered on body frame 5, the same frame on
	 * which Update subtracts the damage.
	 */
	public void UpdateHitEffect(int type)
	{
		switch(m_ActionState)
		{
			case 3:
				for(int j=0;j<2;j++)
				{
					m_HitEffect[j].UpdateAnim();
					m_BloodEffect[j].UpdateAnim();
				}
				if(m_EnemySpx.GetFrame()==5)
				{
				   m_HitEffect[0].StartAnim("hiteffect");
				   m_HitEffect[1].StartAnim("hiteffect");
				   // Offsets the second hit effect by one frame so that the two sparks do not play
				   // in lockstep.
				   m_HitEffect[1].SetFrameSpx(1);
				  
				   // type chooses bloodtype0 or bloodtype1, the two blood animations added in
				   // Create.
				   m_BloodEffect[0].StartAnim("bloodtype"+type);
				   // Places the effects at reference points 0 and 1 of the current body frame,
				   // relative to the boss position.
				   m_HitPos[0].setPoint(m_PosX +m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getReferencePointXFrame(0,m_EnemySpx.GetFrameSpx()), m_PosY+m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getReferencePointYFrame(0,m_EnemySpx.GetFrameSpx()));
				   m_HitPos[1].setPoint(m_PosX +m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getReferencePointXFrame(1,m_EnemySpx.GetFrameSpx()), m_PosY+m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getReferencePointYFrame(1,m_EnemySpx.GetFrameSpx()));
				}
				break;	
		}
	}
	/**
	 * Launches the projectile on body frame 7 and deals damage on frame 5 of the projectile.
	 */
	public void UpdateAttack1()
	{
		int i;
		m_AttackEffect.UpdateAnim();
		if(m_EnemySpx.GetFrame()==7)
		{
			m_AttackEffect.StartAnim("attack");
			for (i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
			{
				GameObject hero = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
				if (hero.m_BattlePos == m_GameStage.m_Hero.m_BeAttack)
				{
					// Aims the projectile at the targeted hero, offset by +105, +25 from that
					// hero's position.
					m_AttackPos.setPoint(hero.m_Pos.x+105, hero.m_Pos.y+25);
				}
			}
		}
		if(m_AttackEffect.GetFrame()==5)
		{
			for (i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
			{
				GameObject hero = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
				if (hero.m_BattlePos == m_GameStage.m_Hero.m_BeAttack)
				{
					hero.ChangeSpx(8,0);
					// Damage is AP minus DP with a floor of 1. A critical, rolled against m_CRate,
					// multiplies it by 3/2 in integer math, and the result is capped at 999. For
					// example, AP 200 and DP 50 give 150, or 225 on a critical.
					m_GameStage.m_EnemyMgr.m_Damage = AP - hero.DP;
					if(m_GameStage.m_EnemyMgr.m_Damage<=0)
					{
						m_GameStage.m_EnemyMgr.m_Damage=1;
					}
					if (Soul.getRandom(0, 100) <= m_CRate)
					{
						m_GameStage.m_Critical = true;
						m_GameStage.m_EnemyMgr.m_Damage = m_GameStage.m_EnemyMgr.m_Damage * 3 / 2;
						Special(hero);
					}
					if (m_GameStage.m_EnemyMgr.m_Damage > 999)
						m_GameStage.m_EnemyMgr.m_Damage = 999;
				
					NumEffect effectTemp = new NumEffect(m_GameStage.m_EnemyMgr.m_Damage,hero.m_Pos.x + 40, hero.m_Pos.y - 20, 0);
					m_GameStage.m_Common.AddEffect(effectTemp);
				}
			}
		}	
	}
	/**
	 * The body lunges toward the target on frames 7 to 9, strikes on frame 11 and steps back on
	 * frames 13 to 15 by the same per-frame offsets.
	 */
	public void UpdateMelee()
	{
		
			int i=0;
			if(m_EnemySpx.GetFrame()>=7&&m_EnemySpx.GetFrame()<=9)
			{
				m_PosX-=Common.NormalAttackOffsetX(m_GameStage.m_Hero.m_BeAttack, m_BattlePos);
				m_PosY-=Common.NormalAttackOffsetY(m_GameStage.m_Hero.m_BeAttack, m_BattlePos);
			}
			if (m_EnemySpx.GetFrame() == 11)
			{
				for (i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
				{
					GameObject hero = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
					if (hero.m_BattlePos == m_GameStage.m_Hero.m_BeAttack)
					{
						hero.ChangeSpx(9,0);
						// Melee uses half of AP before subtracting DP; the floor, critical and cap
						// match ATTACK1.
						m_GameStage.m_EnemyMgr.m_Damage = AP/2 - hero.DP;
						if(m_GameStage.m_EnemyMgr.m_Damage<=0)
						{
							m_GameStage.m_EnemyMgr.m_Damage=1;
						}
					
						if (Soul.getRandom(0, 100) <= m_CRate)
						{
							m_GameStage.m_Critical = true;
							m_GameStage.m_EnemyMgr.m_Damage = m_GameStage.m_EnemyMgr.m_Damage * 3 / 2;
							Special(hero);
						}
						if (m_GameStage.m_EnemyMgr.m_Damage > 999)
							m_GameStage.m_EnemyMgr.m_Damage = 999;
					
						NumEffect effectTemp = new NumEffect(m_GameStage.m_EnemyMgr.m_Damage,hero.m_Pos.x + 40, hero.m_Pos.y - 20, 0);
						m_GameStage.m_Common.AddEffect(effectTemp);
					}
			 }
		}
			if(m_EnemySpx.GetFrame()>=13&&m_EnemySpx.GetFrame()<=15)
			{
				m_PosX+=Common.NormalAttackOffsetX(m_GameStage.m_Hero.m_BeAttack, m_BattlePos);
				m_PosY+=Common.NormalAttackOffsetY(m_GameStage.m_Hero.m_BeAttack, m_BattlePos);
			}
	}
	/**
	 * Three strikes start on body frames 7, 9 and 11. Each deals damage when its own effect
	 * reaches sprite frame 4.
	 */
	public void UpdateAttackMagic()
	{
		int i;
		for(i=0;i<3;i++)
			m_AnimAttack2[i].UpdateAnim();
		if(m_EnemySpx.GetFrame()==7)
		{
			m_AnimAttack2[0].StartAnim("boss");
		}
		if(m_EnemySpx.GetFrame()==9)
		{
			
			m_AnimAttack2[1].StartAnim("boss");
		}		
		if(m_EnemySpx.GetFrame()==11)
		{
			m_AnimAttack2[2].StartAnim("boss");
		}		
		for (i = 0; i < 3; i++)
		{
				if(m_AnimAttack2[i].GetAnim()!=null&&m_AnimAttack2[i].GetFrameSpx()==4)
				{
					// Strike i hits the hero at list index i, and only a hero whose HP_Now is
					// above 0.
					GameObject hero = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
					if(hero.HP_Now>0)
					{
						hero.ChangeSpx(8,0);
						// Magic uses three quarters of AP; for example, AP 200 gives 150 before DP
						// is subtracted.
						m_GameStage.m_EnemyMgr.m_Damage = 3*AP/4 - hero.DP;
						if(m_GameStage.m_EnemyMgr.m_Damage<=0)
						{
							m_GameStage.m_EnemyMgr.m_Damage=1;
						}
				
						if (Soul.getRandom(0, 100) <= m_CRate)
						{
							m_GameStage.m_Critical = true;
							m_GameStage.m_EnemyMgr.m_Damage = m_GameStage.m_EnemyMgr.m_Damage * 3 / 2;
							Special(hero);
						}
						if (m_GameStage.m_EnemyMgr.m_Damage > 999)
							m_GameStage.m_EnemyMgr.m_Damage = 999;
						
						NumEffect effectTemp = new NumEffect(m_GameStage.m_EnemyMgr.m_Damage,hero.m_Pos.x + 40, hero.m_Pos.y - 20, 0);
						m_GameStage.m_Common.AddEffect(effectTemp);
					}
				}
		}
	}
	/**
	 * Dispatches on the kind chosen in ChangeSpx(2). ATTACKSTANDBY has no case, so it does
	 * nothing.
	 */
	public void UpdateAttack() {
		switch(m_StateAttack)
		{
			case ATTACK1: UpdateAttack1(); break;
			case ATTACKMAGIC: UpdateAttackMagic(); break;
			case ATTACKMELEE: UpdateMelee(); break;
		}
		
	}
	public void Update() {

		switch (m_ActionState)
		{
			// TP grows only while the hero side is in state 2. At speed 22, it passes 500 on the
			// 23rd tick, where 22 × 23 = 506, and is clamped.
			case 1:
				m_EnemySpx.UpdateAnim();
				if (m_GameStage.m_Hero.m_State == 2)
				{
					TP += m_Speed;
					if (TP >= 500)
					{
						m_GameStage.m_EnemyMgr.m_InCommand = true;
						m_InCommand = true;
						TP = 500;
						ChangeSpx(2);					
						// Moving the heroes to state 10 stops their side from acting while the
						// boss attacks.
						m_GameStage.m_Hero.m_State = 10;
						int randomAtt = 1;
						switch (m_GameStage.m_Hero.m_CrewMember)
						{
							// Target selection depends on how many heroes are in the crew.
							case 1: /*攻自己*/ randomAtt = 1; break;
							// With two heroes, the roll maps 0 or 1 to position 0 or 2. If the
							// hero at that position has action state 10, the choice flips to the
							// other position.
							case 2: /*攻后排*/	randomAtt = Soul.getRandom(0, 1); if(randomAtt==1)randomAtt=2; 
														for(int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
														{
															GameObject hero = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
															if(hero.m_BattlePos==randomAtt&&hero.m_ActionState==10)
															{
																switch(randomAtt)
																{
																   	case 0:randomAtt=2;break;
																   	case 2:randomAtt=0;break;
																}
															}
														}
														break;
							case 3:
								/*攻全部*/
								randomAtt = Soul.getRandom(0, 2);
								GameObject hero=(GameObject)m_GameStage.m_Hero.m_Heros.elementAt(randomAtt);
								if(hero.m_ActionState!=10)
								{
									break;
								}
								else
								{
									if(Soul.m_StillAlive==2)
									{
										randomAtt++;
										if(randomAtt>2)
											randomAtt=0;
										break;
									}
								
									if(Soul.m_StillAlive==1)
									{
										for(int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
										{
											hero = (GameObject) m_GameStage.m_Hero.m_Heros.elementAt(i);
											if(hero.m_ActionState!=10)
												randomAtt=hero.m_BattlePos;
										}
										break;
									}
								}
						}
						// Publishes the target that the attack routines compare against
						// hero.m_BattlePos.
						m_GameStage.m_Hero.m_BeAttack = randomAtt;
						break;
					}
				}
				break;
			case 2:
				m_EnemySpx.UpdateAnim();
				UpdateAttack();
				// When the attack animation ends, TP and command ownership are released and the
				// heroes return to state 2. m_Damage is cleared so that the next attack starts
				// from zero.
				if (m_EnemySpx.m_PlayDone)
				{
					ChangeSpx(1);
					TP=0;
					m_GameStage.m_EnemyMgr.m_InCommand = false;
					m_InCommand = false;
					m_GameStage.m_Hero.m_State = 2;
					m_AttackPos.setPoint(0,0);
					m_GameStage.m_EnemyMgr.m_Damage=0;
				}
				break;
			case 3:
				m_EnemySpx.UpdateAnim();
				UpdateHitEffect(m_BloodType);
				if(m_EnemySpx.GetFrame()==5)
					HP-=m_GameStage.m_Hero.m_Damage;
				if (m_EnemySpx.m_PlayDone)
				{					
					ChangeSpx(1);
					for(int i=0;i<2;i++)
					{
						// Resets the hit positions so that stale effects do not reappear at the
						// old spot.
						m_HitPos[i].setPoint(0, 0);					
					}
				}
				break;
			case 4:
				// Dying lasts seven ticks before m_Died is set.
				m_CountDie++;
				if (m_CountDie == 7)
					m_Died = true;
				break;
		}
		
	}
	public void ShowBlood(Graphics g)
	{
		for(int i=0;i<2;i++)
			{
			   // Skips blood effects that have finished or were never started.
			   if(m_BloodEffect[i].m_PlayDone||m_BloodEffect[i].GetAnim()==null)
			   continue;
			  m_GameStage.m_CommenEffect.paintFrame(g,m_HitPos[i].x,m_HitPos[i].y,m_BloodEffect[i].GetFrameSpx());
			}
	}
	public void Show(Graphics g)
	{
		int i;
		switch (m_ActionState)
		{
			case 1:
				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].paintFrame(g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx());
				break;
			case 2:
				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].paintFrame(g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx());
				// The projectile and the magic strikes are drawn only while their animations are
				// running.
				if(m_AttackEffect.GetAnim()!=null&&(!m_AttackEffect.m_PlayDone))
				{
					m_Attack.paintFrame(g, m_AttackPos.x, m_AttackPos.y, m_AttackEffect.GetFrameSpx());
				}
				for(i=0;i<3;i++)
				{
					if(m_AnimAttack2[i].GetAnim()!=null&&(!m_AnimAttack2[i].m_PlayDone))
					{
						m_AttackSpx2.paintFrame(g, m_PosAttack2[i].x, m_PosAttack2[i].y,m_AnimAttack2[i].GetFrameSpx());
					}
				}
				
				break;
			case 3:
				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].paintFrame(g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx());
				for(i=0;i<2;i++)
				{
				   if(m_HitEffect[i].m_PlayDone||m_HitEffect[i].GetAnim()==null)continue;
				   m_GameStage.m_CommenEffect.paintFrame(g,m_HitPos[i].x,m_HitPos[i].y,m_HitEffect[i].GetFrameSpx());
				}
				break;
			case 4:
				// blink while dying
				if (m_CountDie % 2 == 0)
				{
					m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].paintFrame(g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx());				
				}
				break;
			
		}
	}
	/**
	 * Always draws the body at enemy slot 1, whatever m_BattlePos is. The hit effects are drawn
	 * here without the finished-or-unstarted check used in Show.
	 */
	public void ShowPosSkill(Graphics g)
	{
		int i=0;
		switch (m_ActionState)
		{
		  case 1:
		  m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].paintFrame(g, m_GameStage.m_GameData.m_PosEnemy[1].x, m_GameStage.m_GameData.m_PosEnemy[1].y, m_EnemySpx.GetFrameSpx());

		  break;
		   case 3:
		   m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].paintFrame(g, m_GameStage.m_GameData.m_PosEnemy[1].x, m_GameStage.m_GameData.m_PosEnemy[1].y, m_EnemySpx.GetFrameSpx());
			 for(i=0;i<2;i++)
			 {
			    m_GameStage.m_CommenEffect.paintFrame(g,m_HitPos[i].x,m_HitPos[i].y,m_HitEffect[i].GetFrameSpx());
			 }
		 
		  break;
		}
	}
   
}
