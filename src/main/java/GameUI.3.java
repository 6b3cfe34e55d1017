import java.util.Vector;

public class GameUI {
	public int m_strLine; //总的文本行数
	public int m_SystemState; //系统菜单状态
	public int m_SystemIndex; //系统菜单指针
	public int m_UpgradeState; //升级状态
	public int m_MenuItemState; //菜单状态 0:正在选择使用对象 1:正在确认
	public int m_MenuEquiptState; //菜单状态 0:正在选择使用对象 1:正在确认 3:无可用装备
	public int m_MenuMagicState; //菜单状态 0:正在选择法术 2:正在确认
	public int m_LastEquiptState; //无可用装备时保存的m_MenuEquiptState值
	public int m_index; //系统菜单指针
	public boolean m_LineDown; //系统菜单 滚动文本 下键
	public boolean m_LineUp; //系统菜单 滚动文本 上键
	public int m_CountUse; //计时器 不为0时菜单不响应按键
	public int m_TagIndex; //道具分类标签指针
	private GameStage gameStage;
	public int m_State; //界面状态
	public String m_WarningInfo; //警告信息
	public int m_CountWarning; //警告信息计时器
	public int m_CountLine; //文本行偏移量
	public boolean m_SelectUp; //选择菜单向上移动
	public boolean m_SelectDown; //选择菜单向下移动
	public boolean m_ChooseDone; //选择完毕
	public boolean m_Confirm; //确定键
	public int m_CountDelay; //确定键延迟计时器
	public int m_MenuNormalIndex; //菜单状态 选择：角色 法术 装备 物品 离队 系统
	
	public Vector m_Hero; //角色队列
	public Vector[] m_Magic; //法术变量
	public int m_HeroIndex; //当前英雄指针
	public int m_WhoIndex; //法术谁发挥用 指针
	public int m_EquiptIndex; //当前装备状态指针
	public int m_MagicIndex; //法术指针
	
	public ItemUnit m_Upgradeone;
	public ESkill m_SkillChoose;
	public int m_UpgradeNext;
	
	public void ProcessKeyDownMenu(int keyCode)
	{
		if(m_CountUse!=0) return;
		switch(keyCode)
		{
		case -7: //返回
			{
				switch(m_MenuNormalIndex)
				{
				case 0:
					gameStage.m_FrameState = 0;
					releaseMenu();
					m_State=0;
					gameStage.m_Hero.m_ItemIndex = 0;
					ResetUI();
					ResetMagic();
					break;
				case 1:
					if(m_MenuMagicState==0)
					{
						gameStage.m_FrameState = 0;
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						releaseMenu();
						ResetUI();
						ResetMagic();
					}
					else if(m_MenuMagicState==2)
					{
						m_MenuMagicState=0;
						m_ChooseDone=false;
						m_Confirm=false;
						m_SelectDown=false;
						m_SelectUp=false;
						m_CountDelay=0;
						m_WhoIndex=0;
					}
					break;
				case 2:
					if(m_MenuEquiptState==0)
					{
						gameStage.m_FrameState = 0;
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						releaseMenu();
						ResetUI();
						ResetMagic();
					}
					else if(m_MenuEquiptState==1)
					{
						m_MenuEquiptState=0;
						m_ChooseDone=false;
						m_Confirm=false;
						m_SelectDown=false;
						m_SelectUp=false;
						m_CountDelay=0;
					}
					break;
				case 3:
					if(m_MenuItemState==1)
					{
						m_MenuItemState=0;
						m_ChooseDone=false;
						m_Confirm=false;
						m_SelectDown=false;
						m_SelectUp=false;
						m_CountDelay=0;
						m_HeroIndex=0;
					}
					else if(m_MenuItemState==0)
					{
						gameStage.m_FrameState = 0;
						releaseMenu();
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						ResetUI();
						ResetMagic();
					}
					break;
				case 4:
					gameStage.m_FrameState = 0;
					releaseMenu();
					m_State=0;
					gameStage.m_Hero.m_ItemIndex = 0;
					ResetUI();
					ResetMagic();
					break;
				case 5:
					switch(m_SystemState)
					{
					case 0:
						gameStage.m_FrameState = 0;
						releaseMenu();
						m_State=0;
						gameStage.m_Hero.m_ItemIndex = 0;
						ResetUI();
						ResetMagic();
						break;
					case 1:
						m_SystemIndex=0;
						m_SystemState=0;
						break;
					}
					break;
				}
				
				break;
			}
		case -6:
		case -5:
		case 10:
		case 53:
		case 103: //确定
		{
				int count=0;
				
				switch(m_MenuNormalIndex)
				{
				case 1: //法术
					switch(m_MenuMagicState)
					{
					case 0: //正在选择法术
						{
							if(((GameObject)m_Hero.elementAt(m_HeroIndex)).HP_Now>0)
							{
								ESkill skill = (ESkill)m_Magic[m_HeroIndex].elementAt(m_MagicIndex);
								
								if(skill.type==2 || skill.type==3)
								{
									m_SkillChoose=skill;
									m_ChooseDone=true;
								}
							}
							break;
						}
					case 2: //正在确定
						m_Confirm=true;
						break;
					}
					break;
				case 2: //装备
					switch(m_MenuEquiptState)
					{
					case 0: //正在选择使用对象
						m_index = 0;
						switch(m_EquiptIndex)
						{
						case 0:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemWeapon.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemWeapon.elementAt(i);
									
									if(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
							}
							break;
						case 1:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==1 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
							}
							break;
						case 2:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==2 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
							}
							break;
						case 3:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==3 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
							}
							break;
						case 4:
							{
								((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.removeAllElements();
								
								for(int i=0;i<gameStage.m_ItemMgr.m_ItemDefence.size();i++)
								{
									ItemUnit m_Equipt = (ItemUnit)gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
									if(m_Equipt.m_Item.type==4 && ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==m_Equipt.m_Item.use)
										((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.addElement(m_Equipt);
								}
								count = ((GameObject)m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
							}
							break;
						case 5:
							count = gameStage.m_ItemMgr.m_ItemJewelry.size();
							break;
						}
						
						if(count!=0)
						{
							m_ChooseDone=true;
						}
						else
						{
							m_LastEquiptState = m_MenuEquiptState;
							m_MenuEquiptState = 3;
							m_CountWarning=0;
							m_WarningInfo = "无可替换装备";
						}
						break;
					case 1: //正在确定
						m_Confirm=true;
						break;
					}
					break;
				case 3: //物品
					switch(m_MenuItemState)
					{
					case 0: //正在选择使用对象
						switch(gameStage.m_UI.m_TagIndex)
						{
						case 0:
							count = gameStage.m_ItemMgr.m_ItemHeal.size();
							break;
						case 1:
							count = gameStage.m_ItemMgr.m_ItemBuf.size();
							break;
						case 2:
							count = gameStage.m_ItemMgr.m_ItemCollection.size();
							break;
						}
						
						if(count!=0)
						{
							m_ChooseDone=true;
						}
						break;
					case 1: //正在确定
						m_Confirm=true;
						break;
					}
					break;
				case 5: //系统
					switch(m_SystemState)
					{
					case 0:
						m_Confirm=true;
						break;
					case 1:
						m_Confirm=true;
						break;
					}
					break;
				}
				break;
		}
		case -4:
		case 54:
		case 104: //右
			if(m_MenuNormalIndex==5)	//系统菜单
			{
				if(m_index==3 && m_SystemState==1)
				{
					if(Soul.Volume < 100 && Soul.m_RightNowSound != -1)
					{
						Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).ChangeVolume(10);
						Soul.Volume=Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).GetVolume();
					}
					
					return;
				}
			}
			
			m_MenuItemState=0;
			m_MenuEquiptState=0;
			m_MenuMagicState=0;
			m_MenuNormalIndex++;
			if(m_MenuNormalIndex>5)
			{
				m_MenuNormalIndex=0;
			}
			m_TagIndex=0;
			m_SystemState=0;
			m_SystemIndex=0;
			gameStage.m_Hero.m_ItemIndex = 0;
			m_CountLine=0;
			m_HeroIndex=0;
			m_WhoIndex=0;
			m_EquiptIndex=0;
			m_MagicIndex=0;
			m_index=0;
			gameStage.m_Save=false;
			break;
		case -3:
		case 52:
		case 102: //左
			if(m_MenuNormalIndex==5)	//系统菜单
			{
				if(m_index==3 && m_SystemState==1)
				{
					if(Soul.Volume > 0 && Soul.m_RightNowSound != -1)
					{
						Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).ChangeVolume(-10);
						Soul.Volume=Soul.mediaMod.getPlayer(gameStage.m_NameLoop[Soul.m_RightNowSound]).GetVolume();
					}
					
					return;
				}
			}
			
			m_MenuItemState=0;
			m_MenuEquiptState=0;
			m_MenuMagicState=0;
			m_MenuNormalIndex--;
			if(m_MenuNormalIndex<0)
			{
				m_MenuNormalIndex=5;
			}
			m_TagIndex=0;
			gameStage.m_Hero.m_ItemIndex = 0;
			m_CountLine=0;
			m_HeroIndex=0;
			m_SystemState=0;
			m_SystemIndex=0;
			m_WhoIndex=0;
			m_EquiptIndex=0;
			m_MagicIndex=0;
			m_index=0;
			gameStage.m_Save=false;
			break;
		case -2:
		case 56:
		case 98: //下
			switch(m_MenuNormalIndex)
			{
			case 1: //法术
				switch(m_MenuMagicState)
				{
				case 0:
					m_MagicIndex++;
					if(m_MagicIndex>m_Magic[m_HeroIndex].size()-1)
					{
						m_MagicIndex=0;
					}
					m_CountLine=0;
					break;
				case 2:
					if(m_SkillChoose.type==2)
					{
						m_SelectDown=true;
					}
					break;
				}
				break;
			case 2: //装备
				switch(m_MenuEquiptState)
				{
				case 0:
					m_EquiptIndex++;
					if(m_EquiptIndex>5)
					{
						m_EquiptIndex=0;
					}
					m_CountLine=0;
					break;
				case 1:
					m_SelectDown=true;
					m_CountLine=0;
					break;
				}
				break;
			case 3: //物品
				switch(m_MenuItemState)
				{
				case 0:
					m_SelectDown=true;
					m_CountLine=0;
					break;
				case 1:
					if(gameStage.m_Hero.m_SkillEffect==6 || gameStage.m_Hero.m_SkillEffect==2 || gameStage.m_Hero.m_SkillEffect==4)
					{
						m_SelectDown=true;
					}
					break;
				}
				break;
			case 5: //系统
				switch(m_SystemState)
				{
				case 0:
					m_index++;
					if(m_index>6)
					{
						m_index=0;
					}
					break;
				case 1:
					switch(m_index)
					{
					case 1:
						m_SystemIndex++;
						if(m_SystemIndex>2)
						{
							m_SystemIndex=0;
						}
						break;
					case 2:
						m_SystemIndex++;
						if(m_SystemIndex>2)
						{
							m_SystemIndex=0;
						}
						break;
					case 4:
						m_LineDown=true;
						break;
					case 5:
						if(m_strLine>7 && m_CountLine<m_strLine-7)
						{
							m_CountLine++;
						}
						break;
					}
					break;
				}
				break;
			}
			break;
		case -1:
		case 50:
		case 116: //上
			switch(m_MenuNormalIndex)
			{
			case 1: //法术
				switch(m_MenuMagicState)
				{
				case 0:
					m_MagicIndex--;
					if(m_MagicIndex<0)
					{
						m_MagicIndex=m_Magic[m_HeroIndex].size()-1;
					}
					m_CountLine=0;
					break;
				case 2:
					if(m_SkillChoose.type==2)
					{
						m_SelectUp=true;
					}
					break;
				}
				break;
			case 2: //装备
				switch(m_MenuEquiptState)
				{
				case 0:
					m_EquiptIndex--;
					if(m_EquiptIndex<0)
					{
						m_EquiptIndex=5;
					}
					m_CountLine=0;
					break;
				case 1:
					m_SelectUp=true;
					m_CountLine=0;
					break;
				}
				break;
			case 3: //物品
				switch(m_MenuItemState)
				{
				case 0:
					m_SelectUp=true;
					m_CountLine=0;
					break;
				case 1:
					if(gameStage.m_Hero.m_SkillEffect==6 || gameStage.m_Hero.m_SkillEffect==2 || gameStage.m_Hero.m_SkillEffect==4)
					{
						m_SelectUp=true;
					}
					break;
				}
				break;
			case 5: //系统
				switch(m_SystemState)
				{
				case 0:
					m_index--;
					if(m_index<0)
					{
						m_index=6;
					}
					break;
				case 1:
					switch(m_index)
					{
					case 1:
						m_SystemIndex--;
						if(m_SystemIndex<0)
						{
							m_SystemIndex=2;
						}
						break;
					case 2:
						m_SystemIndex--;
						if(m_SystemIndex<0)
						{
							m_SystemIndex=2;
						}
						break;
					case 4:
						m_LineUp=true;
						break;
					case 5:
						if(m_strLine>7 && m_CountLine>0)
						{
							m_CountLine--;
						}
						break;
					}
					break;
				}
				break;
			}
			break;
		case 35:
		case 106: //# 切换角色或道具分类
			switch(m_MenuNormalIndex)
			{
			case 0:
				m_HeroIndex++;
				if(m_HeroIndex>m_Hero.size()-1)
				{
					m_HeroIndex=0;
				}
				break;
			case 1:
				if(m_MenuMagicState==0)
				{
					m_HeroIndex++;
					if(m_HeroIndex>m_Hero.size()-1)
					{
						m_HeroIndex=0;
					}
					m_MagicIndex=0;
					m_CountLine=0;
				}
				break;
			case 2:
				if(m_MenuEquiptState==0)
				{
					m_HeroIndex++;
					if(m_HeroIndex>m_Hero.size()-1)
					{
						m_HeroIndex=0;
					}
					m_EquiptIndex=0;
					m_CountLine=0;
				}
				break;
			case 3:
				if(m_MenuItemState==0)
				{
					m_TagIndex++;
					if(m_TagIndex>2)
					{
						m_TagIndex=0;
					}
					gameStage.m_Hero.m_ItemIndex = 0;
					m_CountLine=0;
				}
				break;
			}
			break;
		case 42:
		case 117: //升级
			{
				switch(m_MenuNormalIndex)
				{
				case 1:
					{
						ESkill skill = (ESkill)m_Magic[m_HeroIndex].elementAt(m_MagicIndex);
						int rank = skill.rank; //技能等级
						if(m_MenuMagicState==0 && rank<4 )
						{
							m_State=6;
							m_UpgradeState = 0;
						}
					}
					break;
				case 2:
					if(m_MenuEquiptState==0)
					{
						if( ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] != null &&
								((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.eq==0 &&
								m_EquiptIndex==0) //武器才有升级选项
						{
							m_Upgradeone = ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex];
							
							for(int i=0;i<gameStage.m_Upgrade.size();i++)
							{
								Equipment upgrade = (Equipment)(gameStage.m_Upgrade.elementAt(i));  
								if(m_Upgradeone.m_Item.id==upgrade.ids[0])
								{
									m_UpgradeNext = i;
									m_State=4;
									m_UpgradeState = 0;
									break;
								}
							}
						}
					}
					break;
				
				}
			}
			
			break;
		}
	}
}
