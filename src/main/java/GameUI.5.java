import java.util.Vector;

public class GameUI
{
	public int m_MenuItemState;
	public int m_MenuEquiptState;
	public int m_MenuMagicState;
	public int m_LastEquiptState;
	public int m_LastMagicState;

	public int m_index;
	public int m_CountUse;

	private GameStage gameStage;

	// UI MANAGE
	public int m_State;
	public int m_LastState;
	public String m_WarningInfo;
	public int m_CountWarning;

	public boolean m_SelectUp;
	public boolean m_SelectDown;
	public boolean m_ChooseDone;

	public boolean m_Confirm;
	public int m_CountDelay;
	public int m_MenuNormalIndex;

	public Vector m_Hero;
	public int m_HeroIndex;

	public int m_WhoIndex;
	public int m_EquiptIndex;
	public ESkill m_SkillChoose; 

	public void UpdateEquiptChange()
	{
	 	if (m_SelectUp)
		{
			if (m_CountDelay == 0)
			{
				SelectEquiptUp();
				m_CountDelay++;
			}
			else
			{
				m_CountDelay++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
			 	}
		 	}
		}
		if (m_SelectDown)
		{
			if (m_CountDelay == 0)
			{
				switch (m_EquiptIndex)
				{
					case 0:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size());
						break;
					case 1:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size());
						break;
					case 2:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size());
						break;
					case 3:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size());
						break;
					case 4:
						SelectEquiptDown(((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size());
						break;
					case 5:
						SelectEquiptDown(gameStage.m_ItemMgr.m_ItemJewelry.size());
						break;
				}
				m_CountDelay++;
			}
			else
			{
				m_CountDelay++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
				}
			}
		}
		if (m_Confirm == true)
		{
			ItemUnit unit = null;
			switch (m_EquiptIndex)
			{
				case 0:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index);
					break;
				case 1:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index);
					break;
				case 2:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index);
					break;
				case 3:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index);
					break;
				case 4:
					unit = (ItemUnit)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index);
					break;
				case 5:
					unit = (ItemUnit)gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index);
					break;
			}

			int _frame [];
			_frame = Common.ChangetoFrame(unit.m_Item.level);
			if (_frame.length != 0)
			{
				if (unit.m_Item.level > ((GameObject)m_Hero.elementAt(m_HeroIndex)).LV)
				{
					m_LastEquiptState = m_MenuEquiptState;
					m_MenuEquiptState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "位阶不足!";
				}
				else
				{
					gameStage.m_ItemMgr.EquiptItem(unit, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex], (GameObject)m_Hero.elementAt(m_HeroIndex));
					((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = unit;

					m_MenuEquiptState = 0;
					m_ChooseDone = false;
					m_Confirm = false;
					m_SelectDown = false;
					m_SelectUp = false;
					m_CountDelay = 0;
				}
			}
			else
			{
				gameStage.m_ItemMgr.EquiptItem(unit, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex], (GameObject)m_Hero.elementAt(m_HeroIndex));
				((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = unit;

				m_MenuEquiptState = 0;
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
			}
			
			m_Confirm = false;
		}
	}

	public void Warning(String info)
	{
		m_LastState = m_State;
		m_State = 5;
		m_CountWarning = 0;
		m_WarningInfo = info;
	}

	public void UpdateSelectMagic()
	{
 		if (m_ChooseDone)
		{
			int cost = (m_SkillChoose.mana * (100 + (SkillUpdate.COSTSP * (m_SkillChoose.rank - 1)))) / 100;

			if (cost <= ((GameObject)m_Hero.elementAt(m_HeroIndex)).SP_Now)
			{
		 		m_MenuMagicState = 2;
			}
			else
			{
		 		m_LastMagicState = m_MenuMagicState;
		 		m_MenuMagicState = 3;
		 		m_CountWarning = 0;
		 		m_WarningInfo = "仙法值不足！";
		 	}

	 		m_ChooseDone = false;
	 	}
	}
	
	public void UpdateSelectEquipt()
	{
	    int heroEquip = 0;
	    
		if (m_ChooseDone)
		{
			switch (m_EquiptIndex)
			{
				case 0:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
					break;
				case 1:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
					break;
				case 2:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
					break;
				case 3:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
					break;
				case 4:
					heroEquip = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
					break;
				case 5:
					heroEquip = gameStage.m_ItemMgr.m_ItemJewelry.size();
					break;			
			}

			if (heroEquip != 0)
			{
				m_MenuEquiptState = 1;
			}
			m_ChooseDone = false;
		}
	}
	
	public void UpdateItemEffect()
	{
		switch (m_CountUse)
		{
			case 2:
				switch (gameStage.m_ItemMgr.m_Item.m_Item.oeType)
				{
					case 1:
						gameStage.m_Hero.m_Heal = gameStage.m_ItemMgr.m_Item.m_Item.oe[0];
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 8)
						{
							if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now > 0)
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeHP(gameStage.m_Hero.m_Heal);

								Buf buf;
								for (int i=1;i<gameStage.m_ItemMgr.m_Item.m_Item.oe.length;i++)
								{
									switch (gameStage.m_ItemMgr.m_Item.m_Item.oe[i])
									{
										case 8:
											for (int n=0;n<((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.size();n++)
											{
												buf = (Buf)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.elementAt(n);
												if (buf.m_Buf == 6)
												{
													((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeElement(buf);
													break;
												}
											}
											break;
										case 9:
											for (int n=0;n<((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.size();n++)
											{
												buf = (Buf)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.elementAt(n);
												if (buf.m_Buf == 4)
												{
													((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeElement(buf);
													((GameObject)m_Hero.elementAt(m_HeroIndex)).m_CanUseSpell = true;
													break;
												}
											}
											break;
										case 6://Anti Toxicant
											for (int n=0;n<((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.size();n++)
											{
												buf = (Buf)((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.elementAt(n);
												if (buf.m_Buf == 3)
												{
													((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeElement(buf);
													break;
												}
											}
									}
								}
							}
						}
						else if (gameStage.m_ItemMgr.m_Item.m_Item.type == 9)
						{
							for (int n=0;n<m_Hero.size();n++)
							{
								GameObject hero = (GameObject)m_Hero.elementAt(n);
								if (hero.m_InGroup)
								{
									if (hero.HP_Now > 0)
									{
										hero.ChangeHP(gameStage.m_Hero.m_Heal);
									}
								}
							}
						}
						break;
					case 2:
						gameStage.m_Hero.m_RecoverSP = gameStage.m_ItemMgr.m_Item.m_Item.oe[0];
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 8)
						{
							//add sp
							if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now > 0)
								((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeSP(gameStage.m_Hero.m_RecoverSP);
						}
						else if (gameStage.m_ItemMgr.m_Item.m_Item.type == 9)
						{
							for (int n=0;n<m_Hero.size();n++)
							{
								GameObject hero = (GameObject)m_Hero.elementAt(n);
								if (hero.m_InGroup)
								{
									if (hero.HP_Now > 0)
									{
										hero.ChangeSP(gameStage.m_Hero.m_RecoverSP);
									}
								}
							}
						}
						break;
					case 3:
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 10)
						{
							if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now > 0)
							{
								for (int i=1;i<gameStage.m_ItemMgr.m_Item.m_Item.oe.length;i++)
								{
									switch (gameStage.m_ItemMgr.m_Item.m_Item.oe[i])
									{
										case 5://clear all debuffs
											((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroDebuf.removeAllElements();
											((GameObject)m_Hero.elementAt(m_HeroIndex)).m_CanUseSpell = true;
											break;
									}
								}
							}
							for (int i=1;i<gameStage.m_ItemMgr.m_Item.m_Item.oe.length;i++)
							{
								switch (gameStage.m_ItemMgr.m_Item.m_Item.oe[i])
								{
									case 10://Again Alive
										if (((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now <= 0)
										{
											Soul.m_StillAlive ++;
											((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeHP(100);
											((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeHP(10);
										}
										break;
								}
							}
						}
						break;
					case 4:
						if (gameStage.m_ItemMgr.m_Item.m_Item.type == 12)
						{
							((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Total += gameStage.m_ItemMgr.m_Item.m_Item.oe[0];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).SP_Total += gameStage.m_ItemMgr.m_Item.m_Item.oe[1];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Strengh += gameStage.m_ItemMgr.m_Item.m_Item.oe[2]; //ATP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Stamina += gameStage.m_ItemMgr.m_Item.m_Item.oe[3]; //DFP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).AP += (2 * gameStage.m_ItemMgr.m_Item.m_Item.oe[2]); //ATP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).DP += (3 * gameStage.m_ItemMgr.m_Item.m_Item.oe[3]); //DFP
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Intellect += gameStage.m_ItemMgr.m_Item.m_Item.oe[4];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).Agility += gameStage.m_ItemMgr.m_Item.m_Item.oe[5];
							((GameObject)m_Hero.elementAt(m_HeroIndex)).TP_Rate = ((GameObject)m_Hero.elementAt(m_HeroIndex)).Agility;
							((GameObject)m_Hero.elementAt(m_HeroIndex)).C_Rate = (((GameObject)m_Hero.elementAt(m_HeroIndex)).Agility / 5);

							((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HPR = Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now);
							((GameObject)m_Hero.elementAt(m_HeroIndex)).m_SPR = Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).SP_Now);

							for (int t=0;t<6;t++)
								Soul.m_Addon[((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID-1][t] += gameStage.m_ItemMgr.m_Item.m_Item.oe[t];
						}
						break;
				}
				break;
			case 4:
				gameStage.m_ItemMgr.UseItem();
				break;
		}

		m_CountUse ++;

		if (m_CountUse == 10)
		{
			m_CountUse = 0;
			m_MenuItemState = 0;
			m_HeroIndex = 0;
			m_Confirm = false;
		}
	}

	public void UpdateSelectWho()
	{
		if (m_SelectUp)
		{
			if (m_CountDelay == 0)
			{
				if (m_MenuNormalIndex == 3)
				{
					SelectWhoUp();
				}
				else if (m_MenuNormalIndex == 1)
				{
					SelectUp();
				}
				m_CountDelay ++;
			}
			else
			{
				m_CountDelay ++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown)
		{
			if (m_CountDelay ==0)
			{
				if (m_MenuNormalIndex == 3)
				{
					SelectWhoDown();
				}
				else if (m_MenuNormalIndex == 1)
				{
					SelectDown();
				}
				m_CountDelay ++;
			}
			else
			{
				m_CountDelay ++;
				if (m_CountDelay > 5)
				{
					m_CountDelay = 0;
				}
			}
		}

		if (m_Confirm == true)
		{
			if (m_MenuNormalIndex == 3)
			{
				UpdateItemEffect();
			}
			else if (m_MenuNormalIndex == 1)
			{
				UpdateMagicEffect();
			}
		}
	}
	
	public void UpdateMagicEffect()
	{
		int cost = (m_SkillChoose.mana * (100 + (SkillUpdate.COSTSP * (m_SkillChoose.rank - 1)))) / 100;

		if (m_CountUse == 2)
		{
			if (m_SkillChoose.type == 2)
			{
				gameStage.m_Hero.m_Heal = ((m_SkillChoose.hhe[0] * (100 + (SkillUpdate.PRESENTHEAL * (m_SkillChoose.rank - 1))))/100) + (m_SkillChoose.hhe[2] * ((GameObject)m_Hero.elementAt(m_WhoIndex)).HP_Total);

				if (((GameObject)m_Hero.elementAt(m_WhoIndex)).HP_Now > 0)
				{
					((GameObject)m_Hero.elementAt(m_WhoIndex)).ChangeHP(gameStage.m_Hero.m_Heal);
					((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeSP(-cost);

					for (int r=3;r<m_SkillChoose.hhe.length;r++)
					{
						System.out.println("magic debuf here");
					}
				}
			}
			else if (m_SkillChoose.type == 3)
			{
				for (int n=0;n<m_Hero.size();n++)
				{
					GameObject hero = (GameObject)m_Hero.elementAt(n);
					if (hero.m_InGroup)
					{
						if (hero.HP_Now > 0)
						{
							gameStage.m_Hero.m_Heal = ((m_SkillChoose.hhe[0] * (100 + (SkillUpdate.PRESENTHEAL * (m_SkillChoose.rank - 1))))/100) + (m_SkillChoose.hhe[2] * hero.HP_Total);
							hero.ChangeHP(gameStage.m_Hero.m_Heal);
						}
					}
				}
				((GameObject)m_Hero.elementAt(m_HeroIndex)).ChangeSP(-cost);
			}
		}

		m_CountUse ++;

		if (m_CountUse == 10)
		{
			m_CountUse = 0;
			m_MenuMagicState = 0;
			m_WhoIndex = 0;
			m_Confirm = false;
		}
	}
}
