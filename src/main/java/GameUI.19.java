import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI
{		
	public Image			UINumMenuImg;		//菜单数字
	public Image			UITaskImg;			//任务标签
	public Image			UIArrowLRImg;		//左右箭头
	public Image			UISkillBarImg;		//技能条
	public Image			UISkillTagImg;		//技能标签
	public Image			UIListImg;			//技能补充框
	public Image			UISelectBarImg;		//技能选择
	public Image			UIUpdownImg;		//上下箭头
	public Image			UINumButtonImg;		//菜单数字框
	public Image			UIGoldImg;			//金币
	public Image			UINormalBackImg;	//普通背景图
	public Image			UIItemImg;			//物品
	public Image			UIInfo2Img;			//主动技能
	public Image			UIItemTagImg;		//物品选择框	
	public Image			UITip3Img;			//提示3
	
	private GameStage 		gameStage;			//Game场景
	
	public int				m_MenuItemState;	//菜单物品状态	
	public int				m_TagIndex;			//物品标签
	public int				m_CountLine;		//滚动行数
	
	public int				m_ShakeArrow;		//箭头抖动
	public int				m_ShakeTips;		//提示抖动
	
	public Vector			m_Hero;				//主角vector
	public int				m_HeroIndex;		//主角索引
			
	//显示道具菜单
	public void ShowMenuItem(Graphics g)
	{
		int panelLeft = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int panelTop = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2;
		int MiddleLineY = EDef.screenHeight / 2 + 13;
		
		//技能列表背景图
		int offsetW = m_MenuItemState == 1 ? 52 : 0;
		EPoint position = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 58 + 8 + offsetW - 2, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2);
		
		//标签背景框
		for(int iI = 0; iI < 3; iI++)
		{
			Soul.draw.drawCenterFrame(g, position.x - offsetW + 45 + iI * 27 - 4, position.y + 12, 26, 13, 0, 0, UIListImg, 1);
			Soul.draw.drawCenterFrame(g, position.x - offsetW + 45 + m_TagIndex * 27 - 4, position.y + 12, 26, 13, 0, 0, UIListImg, 0);
		}
		
		//物品标签
		for(int iI = 0; iI < 3; iI++)
		{
			if(iI == 2)
				Soul.draw.drawTL(g, position.x - offsetW + 44 + iI * 27 - 10 - 5, position.y + 12 - 5, UIItemTagImg);
			else
				Soul.draw.drawCenterFrame(g, position.x - offsetW + 44 + iI * 27 - 4, position.y + 12, 23, 11, 0, 0, UISkillTagImg, 2 - iI);
		}
		
		//选择条框
		int nFrame = gameStage.m_Hero.m_ItemIndex > 3 ? 3 : gameStage.m_Hero.m_ItemIndex;
		if(m_MenuItemState == 0)
			Soul.draw.drawTL(g, position.x + 7, position.y + 23 + nFrame * 21, UISelectBarImg);
		else
			Soul.draw.drawFrame(g, position.x + 7 - 1, position.y + 23 + nFrame * 21, UISelectBarImg.getWidth() - offsetW + 1, 18, 0, 0, UISelectBarImg, 0);
		
		//中间的列表分隔线
		g.setColor(0x32, 0x49, 0x64);
		g.drawLine(position.x + 7 - 7, position.y + 35, position.x + 7 - 7, position.y + 23 + 64);
		g.setColor(0xB0, 0xB0, 0xB0);
		g.drawLine(position.x + 7 - 6, position.y + 35, position.x + 7 - 6, position.y + 23 + 64);
		
		int iConNum = 0;
		switch(m_TagIndex)
		{
		//恢复道具
		case 0:
			iConNum = gameStage.m_ItemMgr.m_ItemHeal.size();
			int iMin = (gameStage.m_ItemMgr.m_ItemHeal.size() < 4 ? 0 : iConNum - 4);
			for(int i = iConNum - 1; i >= iMin; i--)
			{
				ItemUnit itemUnit = null;
				if(gameStage.m_Hero.m_ItemIndex < 4)
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(i);
				else
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(i - gameStage.m_Hero.m_ItemIndex + 3);
					
				Soul.draw.drawCenter(g, position.x + 36, position.y + 35 + 21 * (iConNum - 1 - i), UISkillBarImg);
				Soul.draw.drawFrame(g, position.x + 4, position.y + 25 + 21 * (iConNum - 1 - i), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
				//数量显示
				if(m_MenuItemState == 0)
				{
					Soul.draw.drawCenter(g, position.x + 76, position.y + 33 + 21 * (iConNum - 1 - i), UINumButtonImg);
					
					int[] iChangeNum = Common.ChangetoFrame(itemUnit.m_Count);
					if(iChangeNum.length == 0)
						Soul.draw.drawFrame(g, position.x + 102, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, 0);
					else
					{
						for(int k = 0; k < iChangeNum.length; k++)
							Soul.draw.drawFrame(g, position.x + 102 - k * 7, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, iChangeNum[k]);
					}								
				}
			}
			break;
		case 1:
			iConNum = gameStage.m_ItemMgr.m_ItemBuf.size();
			iMin = (gameStage.m_ItemMgr.m_ItemBuf.size() < 4 ? 0 : iConNum - 4);
			for(int i = iConNum - 1; i >= iMin; i--)
			{
				ItemUnit itemUnit = null;
				if(gameStage.m_Hero.m_ItemIndex < 4)
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(i);
				else
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(i - gameStage.m_Hero.m_ItemIndex + 3);
					
				Soul.draw.drawCenter(g, position.x + 36, position.y + 35 + 21 * (iConNum - 1 - i), UISkillBarImg);
				Soul.draw.drawFrame(g, position.x + 4, position.y + 25 + 21 * (iConNum - 1 - i), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
				
				//数量
				if(m_MenuItemState == 0)
				{
					Soul.draw.drawCenter(g, position.x + 76, position.y + 33 + 21 * (iConNum - 1 - i), UINumButtonImg);
					
					int[] iChangeNum = Common.ChangetoFrame(itemUnit.m_Count);
					if(iChangeNum.length == 0)
						Soul.draw.drawFrame(g, position.x + 102, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, 0);
					else
					{
						for(int k = 0; k < iChangeNum.length; k++)
							Soul.draw.drawFrame(g, position.x + 102 - k * 7, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, iChangeNum[k]);
					}
				}
			}
			break;
		case 2:
			iConNum = gameStage.m_ItemMgr.m_ItemCollection.size();
			iMin = (gameStage.m_ItemMgr.m_ItemCollection.size() < 4 ? 0 : iConNum - 4);
			for(int i = iConNum - 1; i >= iMin; i--)
			{
				ItemUnit itemUnit = null;
				if(gameStage.m_Hero.m_ItemIndex < 4)
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(i);
				else
					itemUnit = (ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(i - gameStage.m_Hero.m_ItemIndex + 3);
					
				Soul.draw.drawCenter(g, position.x + 36, position.y + 35 + 21 * (iConNum - 1 - i), UISkillBarImg);
				Soul.draw.drawFrame(g, position.x + 4, position.y + 25 + 21 * (iConNum - 1 - i), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
				
				//数量
				if(m_MenuItemState == 0)
				{
					Soul.draw.drawCenter(g, position.x + 76, position.y + 33 + 21 * (iConNum - 1 - i), UINumButtonImg);
					
					int[] iChangeNum = Common.ChangetoFrame(itemUnit.m_Count);
					if(iChangeNum.length == 0)
						Soul.draw.drawFrame(g, position.x + 102, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, 0);
					else
					{
						for(int k = 0; k < iChangeNum.length; k++)
							Soul.draw.drawFrame(g, position.x + 102 - k * 7, position.y + 28 + 21 * (iConNum - 1 - i), 7, 10, 0, 0, UINumMenuImg, iChangeNum[k]);
					}
				}
			}
			break;
		}
		
		
		
		//箭头显示
		if(m_MenuItemState == 0)
		{
			int iIndex = gameStage.m_Hero.m_ItemIndex;
			if(iIndex > 3)
			{
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 25 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 25 - 3, 11, 7, 0, 0, UIUpdownImg, 0);
			}
			if(iConNum > 4 && iIndex != iConNum - 1)
			{
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 93 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
				Soul.draw.drawFrame(g, position.x - 5 - offsetW, position.y + 93 + 3, 11, 7, 0, 0, UIUpdownImg, 1);
			}
			
			//使用
			ShowButtonMid(g, 2);
		}
		else
		{
			//英雄切换箭头
			if(gameStage.m_Hero.m_SkillEffect != 6 && gameStage.m_Hero.m_SkillEffect != 2 && gameStage.m_Hero.m_SkillEffect != 4)
			{
				switch(m_Hero.size())
				{
				case 1:

					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 18 + 32, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 18 + 32, 7, 11, 0, 0, UIArrowLRImg, 0);			
					
					break;
				case 2:
				
					for(int iI = 0; iI < 2; iI++)
					{
						Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 18 + iI * (32 + 32), 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 18 + iI * 64, 7, 11, 0, 0, UIArrowLRImg, 0);	
					}
					break;
				case 3:
				
					for(int iI = 0; iI < 3; iI++)
					{
						Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 18 + iI * 32, 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 18 + iI * 32, 7, 11, 0, 0, UIArrowLRImg, 0);	
					}
					break;
				default:
					break;
				}
				
			}
			else
			{
				switch(m_Hero.size())
				{
				case 1:

					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 12 + 18 + (m_HeroIndex + 1) * 32, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 12 + 18 + (m_HeroIndex + 1) * 32, 7, 11, 0, 0, UIArrowLRImg, 0);			
					
					break;
				case 2:
				
					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 12 + 32 + m_HeroIndex * 40, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 12 + 32 + m_HeroIndex * 40, 7, 11, 0, 0, UIArrowLRImg, 0);	
					
					break;
				case 3:
				
					Soul.draw.drawFrame(g, position.x - offsetW - 7 - m_ShakeArrow, position.y + 12 + 18 + m_HeroIndex * 32, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, position.x - offsetW - 10, position.y + 12 + 18 + m_HeroIndex * 32, 7, 11, 0, 0, UIArrowLRImg, 0);	
					
					break;
				default:
					break;
				}
				
			}
		}
		
		if(m_MenuItemState == 1)
		{
			//英雄
			drawHeroPanels(g);
		}
		
		//显示金币
		Soul.draw.drawFrame(g, panelLeft, panelTop + 7, 29, 13, 0, 0, UIInfo2Img, 0);
		Soul.draw.drawTL(g, panelLeft + 75, panelTop + 9, UIGoldImg);
		
		int[] iChangeNum = Common.ChangetoFrame(gameStage.m_Hero.m_Gold);
		if(iChangeNum.length == 0)
			Soul.draw.drawFrame(g, panelLeft + 75 - 10, panelTop + 9, 7, 10, 0, 0, UINumMenuImg, 0);
		else
		{
			for(int j = 0; j < iChangeNum.length; j++)
				Soul.draw.drawFrame(g, panelLeft + 75 - 10 - j * 7, panelTop + 9, 7, 10, 0, 0, UINumMenuImg, iChangeNum[j]);
		}
		
		//显示物品介绍
		g.setColor(0xE1, 0xE5, 0xCA);
		g.fillRect(panelLeft, MiddleLineY, 167, 66);
		
		int iLength = 0;
		int iCount = 0;
		g.setColor(0x41, 0x51, 0x6F);
		g.setClip(panelLeft, MiddleLineY, 167, 66);
		switch(m_TagIndex)
		{
		//恢复类型道具
		case 0:
			iLength = gameStage.m_ItemMgr.m_ItemHeal.size();
			if(iLength != 0)
			{
				iCount = ((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length;
				for(int iI = 0; iI < ((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; iI++)
					Common.DrawText(g, panelLeft + 5, MiddleLineY + 66 - m_CountLine * 2 + iI * 21, ((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[iI], 20);
				
				//提示
				if(m_MenuItemState == 0)
				{
					switch(((ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.use)
					{
					//可以使用
					case 0:	
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 0);
						break;
						
					//物品类型错误
					case 4:
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 1);
						break;
					}
				}
			}
			break;
		case 1:
			iLength = gameStage.m_ItemMgr.m_ItemBuf.size();
			if(iLength != 0)
			{
				iCount = ((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length;
				for(int iI = 0; iI < ((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; iI++)
					Common.DrawText(g, panelLeft + 5, MiddleLineY + 66 - m_CountLine * 2 + iI * 21, ((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[iI], 20);
				
				//提示
				if(m_MenuItemState == 0)
				{
					switch(((ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.use)
					{
					//可以使用
					case 0:	
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 0);
						break;
						
					//物品类型错误
					case 4:
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 1);
						break;
					}
				}
			}
			break;
		case 2:
			iLength = gameStage.m_ItemMgr.m_ItemCollection.size();
			if(iLength != 0)
			{
				iCount = ((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length;
				for(int iI = 0; iI < ((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; iI++)
					Common.DrawText(g, panelLeft + 5, MiddleLineY + 66 - m_CountLine * 2 + iI * 21, ((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[iI], 20);
				
				//提示
				if(m_MenuItemState == 0)
				{
					switch(((ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(iLength - 1 - gameStage.m_Hero.m_ItemIndex)).m_Item.use)
					{
					//可以使用
					case 0:	
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 0);
						break;
						
					//物品类型错误
					case 4:
						if(m_ShakeTips != 5)
							Soul.draw.drawFrame(g, panelLeft, panelTop + 50, 47, 39, 0, 0, UITip3Img, 1);
						break;
					}
				}
			}
			break;
		}
		m_CountLine++;
		if(m_CountLine > iCount * 20)
			m_CountLine = 0;
		
		g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
		
		//按钮
		ShowButtonLR(g, 0);
		ShowButtonLR(g, 1);
	}

	
	
	//显示任务菜单
	public void ShowMenuQuest(Graphics g)
	{
		int panelLeft = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int panelTop = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2;
		
		//进行中标签
		Soul.draw.drawFrame(g, panelLeft, panelTop + 20, 53, 14, 0, 0, UITaskImg, 0);
		
		//进行中分隔线
		g.setColor(0x32, 0x49, 0x64);
		g.drawLine(panelLeft, panelTop + 35, panelLeft + 164, panelTop + 35);
		g.setColor(0xB0, 0xB0, 0xB0);
		g.drawLine(panelLeft, panelTop + 35 + 1, panelLeft + 164, panelTop + 35 + 1);
		g.drawLine(panelLeft, panelTop + 35 + 2, panelLeft + 164, panelTop + 35 + 2);
		
		//任务名称
		for(int iI = 0; iI < gameStage.m_Quest.m_QuestsNow.size(); iI++)
		{
			String[] sTaskName = ((Quest)gameStage.m_Quest.m_QuestsNow.elementAt(0)).m_Task.getTaskName();
			if(sTaskName == null)
			{
				continue;
			}
			for(int iJ = 0; iJ < sTaskName.length; iJ++)
			{
				g.setColor(255, 255, 255);
				EDialogRender.render(g, panelLeft + 7, panelTop + 28 + 14 + iJ * 22, sTaskName[iJ], 20);
			}
		}
		
		//已完成标签
		Soul.draw.drawFrame(g, panelLeft, panelTop + 90, 53, 14, 0, 0, UITaskImg, 1);
		
		//已完成分隔线
		g.setColor(0x32, 0x49, 0x64);
		g.drawLine(panelLeft, panelTop + 105, panelLeft + 164, panelTop + 105);
		g.setColor(0xB0, 0xB0, 0xB0);
		g.drawLine(panelLeft, panelTop + 105 + 1, panelLeft + 164, panelTop + 105 + 1);
		g.drawLine(panelLeft, panelTop + 105 + 2, panelLeft + 164, panelTop + 105 + 2);
		
		
		
		
		ShowButtonLR(g, 0);
	}

}
