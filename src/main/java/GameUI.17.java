import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI
{
	
	public int				m_index								= 0;

	public Image			UINumBattleImg;
	public Image			UINumMenuImg;
	public Image			UISkillBarImg;
	public Image			UIUpdownImg;
	public Image			UINormalBackImg;
	public Image			UIWeaponHeroImg;
	public Image			UIWeaponFemaleImg;
	public Image			UIWeaponSisterImg;
	public Image			UIProFormImg;
	public Image			UIProImg;
	public Image			UITypeImg;
	public Image			UIMark3Img;
	public Image			UIHeadHeroImg;
	public Image			UIHeadFemaleImg;
	public Image			UIHeadSisterImg;
	public Image			UIBodyHeroImg;
	public Image			UIBodyFemaleImg;
	public Image			UIBodySisterImg;
	public Image			UICloveHeroImg;
	public Image			UICloveFemaleImg;
	public Image			UICloveSisterImg;
	public Image			UIShoesHeroImg;
	public Image			UIShoesFemaleImg;
	public Image			UIShoesSisterImg;
	public Image			UIRingImg;
	
	public Image			UILvImg;
	public Image			UILvRedImg;
	
	private GameStage		gameStage;
	public int				m_ShakeArrow						= 0;
	public Vector			m_Hero;
	public int				m_HeroIndex							= 0;
	public int				m_EquiptIndex						= 0;
	
	public void ShowEDownChange(Graphics g)
	{
		int baseX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int baseY = EDef.screenHeight / 2 + 10;
		EPoint CharacterDot = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 10,
				EDef.screenHeight / 2 - 10);
		int equipNum = m_index > 3 ? 3 : m_index;
		Soul.draw.drawTL(g, baseX + 64 + m_ShakeArrow, baseY + 5 + equipNum * 20, UIMark3Img);
		g.setColor(50, 73, 100);
		g.drawLine(CharacterDot.x + 7 - 7, CharacterDot.y + 35, CharacterDot.x + 7 - 7, CharacterDot.y + 23
				+ 64);
		g.setColor(176, 176, 176);
		g.drawLine(CharacterDot.x + 7 - 6, CharacterDot.y + 35, CharacterDot.x + 7 - 6, CharacterDot.y + 23
				+ 64);
		int EquipTotal = 0;
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, baseX + 89, baseY);
		switch (((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID)
		{
			case 1:
			{
				switch (m_EquiptIndex)
				{
					case 0:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIWeaponHeroImg, itm.m_Item.id - 27);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIWeaponHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.id - 27);
					}
						break;
					case 1:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIBodyHeroImg, itm.m_Item.id - 180);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIBodyHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.id - 180);
					}
						break;
					case 2:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIHeadHeroImg, itm.m_Item.id - 162);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIHeadHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.id - 162);
					}
						break;
					case 3:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UICloveHeroImg, itm.m_Item.id - 198);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UICloveHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.id - 198);
					}
						break;
					case 4:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIShoesHeroImg, itm.m_Item.id - 216);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIShoesHeroImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.id - 216);
					}
						break;
					case 5:
					{
						int equipmentCount = 0;
						if (gameStage.m_ItemMgr.m_ItemJewelry.size() < 4)
						{
							equipmentCount = gameStage.m_ItemMgr.m_ItemJewelry.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = gameStage.m_ItemMgr.m_ItemJewelry.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIRingImg, itm.m_Item.id - 234);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIRingImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
										.elementAt(m_index)).m_Item.id - 234);
					}
						break;
					default:
						break;
				}
			}
				break;
			case 2:
			{
				switch (m_EquiptIndex)
				{
					case 0:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIWeaponFemaleImg, itm.m_Item.id - 70);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIWeaponFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.id - 70);
					}
						break;
					case 1:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIBodyFemaleImg, itm.m_Item.id - 186);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIBodyFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.id - 186);
					}
						break;
					case 2:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIHeadFemaleImg, itm.m_Item.id - 168);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIHeadFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.id - 168);
					}
						break;
					case 3:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UICloveFemaleImg, itm.m_Item.id - 204);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UICloveFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.id - 204);
					}
						break;
					case 4:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIShoesFemaleImg, itm.m_Item.id - 222);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIShoesFemaleImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.id - 222);
					}
						break;
					case 5:
					{
						int equipmentCount = 0;
						if (gameStage.m_ItemMgr.m_ItemJewelry.size() < 4)
						{
							equipmentCount = gameStage.m_ItemMgr.m_ItemJewelry.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = gameStage.m_ItemMgr.m_ItemJewelry.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIRingImg, itm.m_Item.id - 234);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIRingImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
										.elementAt(m_index)).m_Item.id - 234);
					}
						break;
					default:
						break;
				}
			}
				break;
			case 3:
			{
				switch (m_EquiptIndex)
				{
					case 0:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIWeaponSisterImg, itm.m_Item.id - 116);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIWeaponSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.id - 116);
					}
						break;
					case 1:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIBodySisterImg, itm.m_Item.id - 192);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIBodySisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.id - 192);
					}
						break;
					case 2:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIHeadSisterImg, itm.m_Item.id - 174);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIHeadSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.id - 174);
					}
						break;
					case 3:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UICloveSisterImg, itm.m_Item.id - 210);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UICloveSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.id - 210);
					}
						break;
					case 4:
					{
						int equipmentCount = 0;
						if (((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size() < 4)
						{
							equipmentCount = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
										.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIShoesSisterImg, itm.m_Item.id - 228);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIShoesSisterImg, ((ItemUnit) ((GameObject) m_Hero
										.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.id - 228);
					}
						break;
					case 5:
					{
						int equipmentCount = 0;
						if (gameStage.m_ItemMgr.m_ItemJewelry.size() < 4)
						{
							equipmentCount = gameStage.m_ItemMgr.m_ItemJewelry.size();
						}
						else
						{
							equipmentCount = 4;
						}
						EquipTotal = gameStage.m_ItemMgr.m_ItemJewelry.size();
						for (int i = 0; i < equipmentCount; i++)
						{
							ItemUnit itm = null;
							if (m_index < 4)
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
							}
							else
							{
								itm = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i + m_index - 3);
							}
							Soul.draw.drawCenter(g, CharacterDot.x + 32, CharacterDot.y + 35 + i * 20,
									UISkillBarImg);
							Soul.draw.drawFrame(g, CharacterDot.x + 6, CharacterDot.y + 25 + i * 20, 56, 14,
									0, 0, UIRingImg, itm.m_Item.id - 234);
						}
						Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() / 2, baseY + 10,
								56, 14, 0, 0, UIRingImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
										.elementAt(m_index)).m_Item.id - 234);
					}
						break;
					default:
						break;
				}
			}
				break;
			default:
				break;
		}
		switch (m_EquiptIndex)
		{
			case 0:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
								.elementAt(m_index)).m_Item.type);
				
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroWeaponUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 1:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroBodyUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 2:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroHeadUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 3:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroCloveUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 4:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
								.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
						.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
							.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
						.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) ((GameObject) m_Hero.elementAt(m_HeroIndex)).HeroShoesUI
							.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) ((GameObject) m_Hero
								.elementAt(m_HeroIndex)).HeroShoesUI.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			case 5:
			{
				Soul.draw.drawCenterFrame(g, baseX + 89 + UIProFormImg.getWidth() - 15, baseY + 10 + 13, 22,
						10, 0, 0, UITypeImg, ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.type);
				int lvFrame[] = Common.ChangetoFrame(((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
						.elementAt(m_index)).m_Item.level);
				if (lvFrame.length != 0)
				{
					if (((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV)
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvRedImg);
					}
					else
					{
						Soul.draw.drawTL(g, baseX + 91, baseY + 10 + 10, UILvImg);
					}
					for (int i = lvFrame.length - 1; i >= 0; i--)
					{
						Soul.draw.drawFrame(g, baseX + 91 + 21 + 5 * (lvFrame.length - 1 - i), baseY + 10 + 10,
								5, 7, 0, 0, UINumBattleImg, lvFrame[i]);
					}
				}
				int indexEE = 0;
				for (int i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.ee.length; i++)
				{
					if (((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(m_index)).m_Item.ee[i] != 0)
					{
						int frameValue[] = Common.ChangetoFrame(((ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry
								.elementAt(m_index)).m_Item.ee[i]);
						Soul.draw.drawFrame(g, baseX + 91, baseY + 30 + indexEE * 11, 26, 9, 0, 0, UIProImg, i);
						for (int frame = frameValue.length - 1; frame >= 0; frame--)
						{
							Soul.draw.drawFrame(g, baseX + 91 + 27 + (frameValue.length - 1 - frame) * 7,
									baseY + 30 + indexEE * 11, 7, 10, 0, 0, UINumMenuImg, frameValue[frame]);
						}
						indexEE++;
					}
				}
			}
				break;
			default:
				break;
		}
		if (m_index > 3)
		{
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 25 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg,
					0);
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 22, 11, 7, 0, 0, UIUpdownImg, 0);
		}
		if (EquipTotal > 4 && m_index != EquipTotal - 1)
		{
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 93 + m_ShakeArrow, 11, 7, 0, 0,
					UIUpdownImg, 1);
			Soul.draw.drawFrame(g, CharacterDot.x - 5, CharacterDot.y + 96, 11, 7, 0, 0, UIUpdownImg, 1);
		}
	}
}
