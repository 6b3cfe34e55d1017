/*
 * Runs one melee enemy in battle. The constructor places it at its formation slot, and Create
 * builds its wait, hit and attack animations, two hit and blood effect slots, its level-scaled
 * stats and its item drops. Each tick, Update runs a state machine on m_ActionState (1 wait, 2
 * attack, 3 hit, 4 dying): it fills TP while the hero side is in state 2, picks a hero target,
 * then UpdateAttack moves the enemy and deals damage before control goes back to the heroes. Show,
 * ShowBlood and ShowPosSkill draw the current frame. Create must run before Update or any Show
 * call, and after Release those calls would hit null arrays.
 */
import javax.microedition.lcdui.Graphics;

public class EnemyMelee extends EnemyUnit
{
	public EnemyMelee( GameStage GS, EEnemy eEnemy, int BattlePos )
	{
	    super( GS );
	    
		m_Enemy = eEnemy;
		m_EnemyType = m_Enemy.type;
		LV = m_Enemy.level;
		
		m_BattlePos = BattlePos;
		
	    // BattlePos indexes m_PosEnemy, so it must be a valid formation slot; the same value later
	    // scales the attack offsets.
	    m_PosX = m_GameStage.m_GameData.m_PosEnemy[m_BattlePos].x;//初始化角色坐标X
		m_PosY = m_GameStage.m_GameData.m_PosEnemy[m_BattlePos].y;//初始化角色坐标Y
	}
	
	public void Create()//初始化
	{
		// All three animations come from the sprite set at m_EnemyType+5, the same index used for
		// drawing and for the stat and frame tables below. Each AddAnim reads the action data
		// right after setAction selects it, so the order of each pair matters.
		m_EnemySpx = new EAnimControl();//动画创建

		//等待
		m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].setAction( 0 );
		m_EnemySpx.AddAnim( "wait", m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getActionData ( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getAction() ), (byte)5 );
		
		//受击
		m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].setAction( 1 );
		m_EnemySpx.AddAnim( "hit", m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getActionData ( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getAction() ), (byte)0 );

		//攻击
		m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].setAction( 2 );
		m_EnemySpx.AddAnim( "attack", m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getActionData ( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getAction() ), (byte)0 );
		
		//other
		InitNum();						//根据等级初始化数值
		
		TP = 0;
		m_InCommand = false;
		
		// Starts in wait. This must come after the AddAnim calls, since ChangeSpx starts an
		// animation by name.
		ChangeSpx( 1 );
		
		//受击特效帧动画
		for( byte i=0; i<2; i++ )
		{
			m_BloodEffect[i] = new EAnimControl();//特效帧动画类
			// The shared effect sprite is switched between actions here, so its current action is
			// left at 2 when the loop ends.
			m_GameStage.m_CommenEffect.setAction( 0 );
			m_BloodEffect[i].AddAnim( "bloodtype0", m_GameStage.m_CommenEffect.getActionData ( m_GameStage.m_CommenEffect.getAction() ), (byte)0 );//普通攻击_特效_血痕

			m_GameStage.m_CommenEffect.setAction( 1 );
			m_BloodEffect[i].AddAnim( "bloodtype1", m_GameStage.m_CommenEffect.getActionData ( m_GameStage.m_CommenEffect.getAction() ), (byte)0 );//普通攻击_特效_血痕
			
			m_HitEffect[i] = new EAnimControl();//特效帧动画类
			m_GameStage.m_CommenEffect.setAction( 2 );
			m_HitEffect[i].AddAnim( "hiteffect", m_GameStage.m_CommenEffect.getActionData ( m_GameStage.m_CommenEffect.getAction() ), (byte)0 );//普通攻击_特效
			
			m_HitPos[i] = new EPoint();//命中点坐标
		}
	
		
		// Sets how many weighted drop rolls the loop further down makes.
		int m_Rand = Soul.getRandom( 0, 1 );//掉落道具个数
		

		int total = 0;
		for( int i = 0; i < m_Enemy.rates.length; i++ )
		{
			total = total + m_Enemy.rates[i];
			// A rate of 0 marks a guaranteed drop: the item is queued at once and adds nothing to
			// total.
			if( m_Enemy.rates[i] == 0 )
			{
				m_GameStage.m_EnemyMgr.AddItemToDrop( m_Enemy.items[i] );
			}
		}
		
		//掉落方式：按机率计算
		for( int i = 0; i < m_Rand; i++ )
		{
			// This is a weighted pick over running sums. With rates {0,30,70}, total is 100, and
			// M=45 passes r=0 and r=30 and picks entry 2 at r=100. When M is 0, the first entry is
			// picked even if its rate is 0. An item of -1 uses up the roll without dropping
			// anything.
			int M = Soul.getRandom( 0, total );
			int r = 0;
			
			for( int j = 0; j < m_Enemy.rates.length; j++ )
			{
				r = r + m_Enemy.rates[j];
				if( M > r )
				{
					continue;
				}
				else
				{
					if( m_Enemy.items[j] != -1 )
					{
						m_GameStage.m_EnemyMgr.AddItemToDrop( m_Enemy.items[j] );//将掉落道具放入addItems
					}
				
					break;
				}
			}
		}
	}
	
	/**
	 * Stats grow linearly with LV, and LV 1 gives the base values. For index 5 at LV 3: HP 310, DP
	 * 32, AP 110, Exp 90, Speed 18. Any index not listed leaves every stat as it was.
	 */
	public void InitNum()//初始化数值
	{
		switch( m_EnemyType + 5 )//敌人好换不同 动画序列帧也不同
		{
			case 5:
				HP = 150 + 80 * ( LV - 1 );//生命
				DP = 8 + 12 * ( LV - 1 );   //防御 
				AP = 50 + 30 * ( LV - 1 );//攻击
				m_Exp = 30 * LV;
				m_Speed = 8 + ( LV - 1 ) * 5;//速度
				m_CRate = 20;//暴击率
				break;
			
			case 6:
				HP = 1000 + 100 * ( LV - 1 );//生命
				DP = 30 + 30 * ( LV - 1 );   //防御 
				AP = 260 + 40 * ( LV - 1 );//攻击
				m_Exp = 102 * LV;
				m_Speed = 24 + ( LV - 1 ) * 4;//速度
				m_CRate = 20;//暴击率
				break;
			
			case 7:
				HP = 200 + 80 * ( LV - 1 );//生命
				DP = 12 + 15 * ( LV - 1 );   //防御 
				AP = 150 + 20 * ( LV - 1 );//攻击
				m_Exp = 32 * LV;
				m_Speed = 14 + ( LV - 1 ) * 3;//速度
				m_CRate = 20;//暴击率
				break;
				
			case 10:
				HP = 150 + 80 * ( LV - 1 );//生命
				DP = 5 + 12 * ( LV - 1 );   //防御 
				AP = 50 + 25 * ( LV - 1 );//攻击
				m_Exp = 22 * LV;
				m_Speed = 12 + ( LV - 1 ) * 3;//速度
				m_CRate = 20;//暴击率
				break;
				
			case 11:
				HP = 150 + 80 * ( LV - 1 );//生命
				DP = 10 + 15 * ( LV - 1 );   //防御 
				AP = 50 + 35 * ( LV - 1 );//攻击
				m_Exp = 33 * LV;
				m_Speed = 13 + ( LV - 1 ) * 3;//速度
				m_CRate = 20;//暴击率
				break;	
				
			case 13:
				HP = 500 + 100 * ( LV - 1 );//生命
				DP = 35 + 25 * ( LV - 1 );   //防御 
				AP = 220 + 40 * ( LV - 1 );//攻击
				m_Exp = 87 * LV;
				m_Speed = 20 + ( LV - 1 ) * 4;//速度
				m_CRate = 20;//暴击率
				break;
				
			case 18:
				HP = 400 + 80 * ( LV - 1 );//生命
				DP = 25 + 12 * ( LV - 1 );   //防御 
				AP = 200 + 10 * ( LV - 1 );//攻击
				m_Exp = 42 * LV;
				m_Speed = 16 + ( LV - 1 ) * 5;//速度
				m_CRate = 20;//暴击率
				break;
			
			case 20:
				HP = 400 + 80 * ( LV - 1 );//生命
				DP = 20 + 12 * ( LV - 1 );   //防御 
				AP = 180 + 10 * ( LV - 1 );//攻击
				m_Exp = 38 * LV;
				m_Speed = 18 + ( LV - 1 ) * 3;//速度
				m_CRate = 20;//暴击率
				break;
				
			case 21:
				HP = 400 + 100 * ( LV - 1 );//生命
				DP = 30 + 15 * ( LV - 1 );   //防御 
				AP = 100 + 30 * ( LV - 1 );//攻击
				m_Exp = 41 * LV;
				m_Speed = 14 + ( LV - 1 ) * 3;//速度
				m_CRate = 20;//暴击率
				break;
				
			case 22:
				HP = 500 + 100 * ( LV - 1 );//生命
				DP = 35 + 25 * ( LV - 1 );   //防御 
				AP = 220 + 40 * ( LV - 1 );//攻击
				m_Exp = 92 * LV;
				m_Speed = 24 + ( LV - 1 ) * 4;//速度
				m_CRate = 20;//暴击率
				break;
		}
	}
	
	/**
	 * Only drops references and clears flags. Update and Show must not run afterwards, because
	 * they index the arrays set to null here.
	 */
	public void Release()//释放内存
	{
		m_EnemySpx = null;//动画释放
        m_Enemy = null;

		//受击特效帧动画
		for( byte i=0; i<2; i++ )
		{
			m_BloodEffect[i] = null;//特效帧动画释放
		}
		
		//受击特效帧动画
		for( byte i=0; i<2; i++ )
		{
			m_HitEffect[i] = null;//特效帧动画释放
			m_HitPos[i] = null;//命中点坐标释放
		}
		
		m_HitPos = null;//释放
		m_HitEffect = null;
		
		m_BloodEffect = null;

		m_InCommand = false;

		m_Died = false;//是否已死亡
	}
	
	/**
	 * State 4 and any other value only store the state and start no animation, so the current
	 * animation control stays as it is.
	 */
	public void ChangeSpx( int ActionState )//改变动画序列
	{
		m_ActionState = ActionState;

		switch( m_ActionState )
		{
			case 1://待机

				m_EnemySpx.StartAnim( "wait" );//循环播放待机动画

				break;
				
			case 2://攻击
			
				m_EnemySpx.StartAnim( "attack" );
				
				break;
				
			case 3://受击
			
				m_EnemySpx.StartAnim( "hit" );	
			
				break;
		}
	}
	
	/**
	 * type picks the blood animation by name, so only 0 and 1 match names added in Create. Only
	 * blood slot 0 is ever started here, and ShowBlood skips slot 1 while it has no animation.
	 */
	public void UpdateHitEffect( int type )//攻击特效
	{	
		switch( m_ActionState )
		{
			case 3://受击

				for( int i=0; i<2; i++ )
				{
					m_HitEffect[i].UpdateAnim();//攻击特效动画更新
					m_BloodEffect[i].UpdateAnim();//攻击特效动画更新
				}
				
				if( m_EnemySpx.GetFrame() == 5 )//普通攻击动画第多少帧
				{
					m_HitEffect[0].StartAnim( "hiteffect" );//攻击特效动画启动
					m_HitEffect[1].StartAnim( "hiteffect" );//攻击特效动画启动
					
					// Offsets the second hit effect by one frame so that the two effects do not
					// play in step.
					m_HitEffect[1].SetFrameSpx( 1 );//第二个特效设为第1帧
					
					m_BloodEffect[0].StartAnim( "bloodtype" + type );//血痕效果
					
					//计算攻击点坐标
					m_HitPos[0].setPoint( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getReferencePointXFrame( 0,  m_EnemySpx.GetFrameSpx() ) + m_PosX, 
										  					    m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getReferencePointYFrame( 0,  m_EnemySpx.GetFrameSpx() ) + m_PosY );
					
					
					m_HitPos[1].setPoint( m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getReferencePointXFrame( 1,  m_EnemySpx.GetFrameSpx() ) + m_PosX, 
										  					    m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].getReferencePointYFrame( 1,  m_EnemySpx.GetFrameSpx() ) + m_PosY );		
				}

				break;
		}
	}
	
	public void UpdateAttack()//攻击
	{
		//%%%%%%%%%%%%%%%%%% 其他角色攻击的起始帧、命中帧和返回帧
		int START_FRAME 		= 0;//起始帧
		int HIT_FRAME 		= 0;//命中帧
		int END_FRAME  		= 0;//返回帧


		// Frame numbers per sprite index. Every check below adds 4 to them. An index not listed
		// leaves all three at 0, so both movement windows cover frames 4 to 6 and cancel out
		// within the same call.
		switch( m_EnemyType + 5 )//
		{
			case 5:
			case 7:
			case 18:
			case 21:
				START_FRAME 	= 8;//起始帧
				HIT_FRAME 		= 10;//命中帧
				END_FRAME  		= 11;//返回帧
				break;
				
			case 6:
				START_FRAME 	= 2;//起始帧
				HIT_FRAME 		= 6;//命中帧
				END_FRAME  		= 7;//返回帧
				break;

			case 10:
			case 20:
				START_FRAME 	= 2;//起始帧
				HIT_FRAME 		= 6;//命中帧
				END_FRAME  		= 8;//返回帧
				break;
				
			case 11:
				START_FRAME 	= 2;//起始帧
				HIT_FRAME 		= 6;//命中帧
				END_FRAME  		= 11;//返回帧
				break;
				
			case 13:
			case 22:
				START_FRAME 	= 4;//起始帧
				HIT_FRAME 		= 7;//命中帧
				END_FRAME  		= 10;//返回帧
				break;
		}
		
		// Moves toward the target once per call while the frame is in START+4..START+6. For index
		// 6 that is frames 6 to 8, the hit comes at 10, and the return runs over 11 to 13. The
		// return undoes this only if both windows play fully and m_BeAttack stays the same.
		if( m_EnemySpx.GetFrame() >= START_FRAME + 4 && 
					m_EnemySpx.GetFrame() <= START_FRAME+2 + 4 )
		{
			m_PosX -= Common.NormalAttackOffsetX( m_GameStage.m_Hero.m_BeAttack, m_BattlePos );//起始点X坐标减去第几列位置偏移
			m_PosY -= Common.NormalAttackOffsetY( m_GameStage.m_Hero.m_BeAttack, m_BattlePos );//起始点Y坐标减去第几行位置偏移
		}
		
		
		if( m_EnemySpx.GetFrame() == HIT_FRAME + 4 )//命中帧
		{
			//遍历所有的人物
			for( int i=0; i<m_GameStage.m_Hero.m_Heros.size(); i++ )
			{
				GameObject Hero = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt( i );//索引

				if( Hero.m_BattlePos == m_GameStage.m_Hero.m_BeAttack )//那个角色要被攻击到
				{
					Hero.ChangeSpx( 9,0 );//那个角色的动作更改为被攻击
		
					// Damage is kept in the shared EnemyMgr field so other code can read it; it is
					// cleared when the attack ends.
					m_GameStage.m_EnemyMgr.m_Damage = AP - Hero.DP;
						
					if( m_GameStage.m_EnemyMgr.m_Damage <= 0 )   //伤害小于0变为1
					{
						m_GameStage.m_EnemyMgr.m_Damage = 1;
					}
					
					//攻击暴击
					if( Soul.getRandom(0,100) <= m_CRate )//暴击
					{
						m_GameStage.m_Critical = true;//暴击标志设置
					
						m_GameStage.m_EnemyMgr.m_Damage = m_GameStage.m_EnemyMgr.m_Damage*3/2;//攻击伤害增加
						
						Special( Hero );//特殊技能处理
					}
					
					if( m_GameStage.m_EnemyMgr.m_Damage > 999 )
					{
						m_GameStage.m_EnemyMgr.m_Damage = 999;
					}	
							
					NumEffect numEffect = new NumEffect( m_GameStage.m_EnemyMgr.m_Damage, Hero.m_Pos.x+40, Hero.m_Pos.y-20, 0 );//伤害数字对象
				
					m_GameStage.m_Common.AddEffect( numEffect );//添加到伤害对象列表
				}
			}
		}
		

		if( m_EnemySpx.GetFrame() >= END_FRAME + 4 && 
				m_EnemySpx.GetFrame() <= END_FRAME+2 + 4 )
		{
			m_PosX += Common.NormalAttackOffsetX( m_GameStage.m_Hero.m_BeAttack, m_BattlePos );//还原起始X点坐标
			m_PosY += Common.NormalAttackOffsetY( m_GameStage.m_Hero.m_BeAttack, m_BattlePos );//还原起始Y点坐标
		}
	}
	
	public void Update()//动画更新
	{	
		switch( m_ActionState )//
		{
			case 1://待机
			
				m_EnemySpx.UpdateAnim( );//待机动画更新
				
				if( m_GameStage.m_Hero.m_State == 2 )//角色移动步骤
				{
					// The gauge fills only while the hero side is in state 2. With speed 18 it
					// reaches 500 on the 28th fill (504), and it is then clamped to 500.
					TP += m_Speed;//游戏时间条
					
					if( TP >= 500 )//当时间条大于填充时间条的时候
					{
						m_GameStage.m_EnemyMgr.m_InCommand = true;//敌人处于命令状态
						
						m_InCommand = true;
						
						TP = 500;
						
						ChangeSpx( 2 );//攻击
						
						// Setting hero state 10 stops the gauges from filling until this attack
						// ends and puts state 2 back.
						m_GameStage.m_Hero.m_State = 10;//角色被攻击动作
						
						// This local shadows the field, so the enemy's own slot is unchanged. Only
						// the chosen target goes into m_BeAttack.
						int m_BattlePos = 1;//受攻击者
						
						switch( m_GameStage.m_Hero.m_CrewMember )//队员数目
						{
							case 1://单身
							
								m_BattlePos = 1;//受攻击者
							
								break;
							
							case 2://双人
							
								// Two heroes take slots 0 and 2. If the hero in the chosen slot is
								// in action state 10, the target switches to the other slot.
								m_BattlePos = Soul.getRandom(0,1);//随机一个攻击对象
						
								if( m_BattlePos == 1 )//
								{
									m_BattlePos = 2;//
								}
							
								{//判断是否状态没有处于受击
									//遍历所有的队员
									for( int i=0; i<m_GameStage.m_Hero.m_Heros.size(); i++ )
				                    {
				                        GameObject Hero = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt( i );//
						
				                        if( Hero.m_BattlePos == m_BattlePos && Hero.m_ActionState == 10)//受击的成员已死亡
				                        {
				                        	switch( m_BattlePos )
											{
												case 0:
													m_BattlePos = 2;
												
													break;
												
												case 2:
													m_BattlePos = 0;
												
													break;
											}
				                        }
				                    }
								}
							
								break;
								
							case 3://三人全数上场
							
								// Here m_Heros is read by list index, not by m_BattlePos. With two
								// heroes alive the target moves to the next slot, wrapping 2 to 0;
								// with one alive it takes the last hero not in state 10. Crew
								// counts other than 1 to 3 leave slot 1.
								m_BattlePos = Soul.getRandom(0,2);//随机一个攻击对象
								
								{
									GameObject Hero = ( GameObject )m_GameStage.m_Hero.m_Heros.elementAt( m_BattlePos );//
							
									if( Hero.m_ActionState == 10 )//成员被杀死
									{
										if( Soul.m_StillAlive == 2 )//战斗状态下活着的英雄
										{
											m_BattlePos++;//另外一个位置
		
											if( m_BattlePos > 2 )//仅能三个位置
											{
												m_BattlePos = 0;//
											}
										}
										else if( Soul.m_StillAlive == 1 )//战斗状态下活着的英雄
										{
											//遍历所有的队员
											for( int i=0; i<m_GameStage.m_Hero.m_Heros.size(); i++ )
				                            {
				                                GameObject HeroSele = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt( i );//
								
				                                if( HeroSele.m_ActionState != 10 )//
				                                {
				                                    m_BattlePos = HeroSele.m_BattlePos;//选择另外一个位置
				                                }
				                            }
										}
									}
								}

								break;
						}
						
						m_GameStage.m_Hero.m_BeAttack =  m_BattlePos;//受攻击者
						
						// Returning here skips the break, so nothing else runs on the tick the
						// attack starts.
						return;//退出
					}
				}

				break;
				
			case 2://攻击
			
				m_EnemySpx.UpdateAnim( );//攻击动画更新
				
				UpdateAttack( );//动画攻击
				
				// The order here hands the turn back: TP is reset, both command flags are cleared
				// and hero state goes back to 2, which lets the gauges fill again.
				if( m_EnemySpx.m_PlayDone )//动画完成
				{
					ChangeSpx( 1 );//改变动画状态
					
					TP = 0;
					
					m_GameStage.m_EnemyMgr.m_InCommand = false;//敌人出于非命令状态
						
					m_InCommand = false;//
					
					m_GameStage.m_Hero.m_State = 2;//角色移动状态
					
					m_GameStage.m_EnemyMgr.m_Damage = 0;//伤害为0
					
					return;
				}

				break;
				
			case 3://受击
			
				m_EnemySpx.UpdateAnim( );//受击动画更新
				
				UpdateHitEffect( m_BloodType );//受击的特效
				
				if( m_EnemySpx.GetFrame() == 5 )// 第5帧
				{
					// HP is only reduced here and is not checked against zero; moving to state 4
					// happens elsewhere.
					HP -= m_GameStage.m_Hero.m_Damage;//我方英雄的伤害
				}
				
				if( m_EnemySpx.m_PlayDone )//动作完成
				{
					ChangeSpx( 1 );//改成其待机状态

					for( byte i=0; i<2; i++ )//血迹
					{
						// Clears the hit points so that stale effect positions are not reused.
						m_HitPos[i].setPoint( 0, 0 );//清空
					}

					return;
				}

				break;

			case 4://死亡
			
				m_CountDie ++;
				
				// Dying lasts seven updates before m_Died is set, and Show draws only on even
				// counts, which makes the enemy blink.
				if( m_CountDie == 7 )
				{
					m_Died = true;//
				}

				break;
		}
	}
	
	public void ShowBlood( Graphics g )//显示受击效果
	{
		for( byte i=0; i<2; i++ )//循环显示
		{
			if( !m_BloodEffect[i].m_PlayDone )//血迹帧动画尚未完毕
			{
				if( m_BloodEffect[i].GetAnim() != null )
				{
					m_GameStage.m_CommenEffect.paintFrame( g, m_HitPos[i].x, m_HitPos[i].y, m_BloodEffect[i].GetFrameSpx() );//显示血迹帧动画
				}
			}
		}
	}

	public void Show(Graphics g)//显示
	{		
		switch( m_ActionState )//
		{
			case 1://待机

				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].paintFrame( g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx() );//显示待机帧动画

				break;
			
			case 2://攻击

				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].paintFrame( g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx() );//攻击帧动画

				break;
				
			case 3://受击
			
				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].paintFrame( g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx() );//显示受击帧动画
			
				for( byte i=0; i<2; i++ )
				{
					if( !m_HitEffect[i].m_PlayDone )//
					{
						if( m_HitEffect[i].GetAnim() != null )
						{
							m_GameStage.m_CommenEffect.paintFrame( g, m_HitPos[i].x, m_HitPos[i].y, m_HitEffect[i].GetFrameSpx() );//攻击特效
						}
					}
				}
				
				break;

			case 4://死亡

				if( m_CountDie%2 == 0 )
				{
					m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].paintFrame( g, m_PosX, m_PosY, m_EnemySpx.GetFrameSpx() );//闪烁显示
				}

				break;
		}
	}
		
	public void ShowPosSkill( Graphics g )//移动技显示
	{
		switch( m_ActionState )//
		{					
			case 1://待机

				// Always draws at formation slot 1 instead of m_PosX/m_PosY. In states 2 and 4 it
				// draws nothing, and in state 3 it draws the hit effects without the done and null
				// checks that Show uses.
				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].paintFrame( g, m_GameStage.m_GameData.m_PosEnemy[1].x, m_GameStage.m_GameData.m_PosEnemy[1].y, m_EnemySpx.GetFrameSpx() );//显示待机帧动画
				
				break;
			
			case 3://受击
			
				m_GameStage.m_NPC.m_NPCSpx[m_EnemyType+5].paintFrame( g, m_GameStage.m_GameData.m_PosEnemy[1].x, m_GameStage.m_GameData.m_PosEnemy[1].y, m_EnemySpx.GetFrameSpx() );//显示受击帧动画
				
				for( byte i=0; i<2; i++ )
				{
					m_GameStage.m_CommenEffect.paintFrame( g, m_HitPos[i].x, m_HitPos[i].y, m_HitEffect[i].GetFrameSpx() );//受击特效
				}
				
				break;
		}
	}	
}
