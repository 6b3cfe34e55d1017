import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI 
{	
	private GameStage gameStage;   //关卡 

	
	public int m_State;                         //此界面状态
	
	public int m_SystemState;
	public int m_MenuNormalIndex;               //一级菜单目录
	public int m_UpgradeState;
	public int m_UpgradeNext;                   //下一个升级的武器
	public int m_index;	                        //索引
	public int m_WeaponShopState;		        //固定选择商店次级界面 0:买 1:卖 2:合成
	public int m_LastWeaponState;               //0 买 2 合成
	public int m_ShopIndex;                     //选择商店
	
	public int m_ShakeArrow;           //箭头抖动

	public Vector m_Hero;
	public int m_HeroIndex;
	//武器升级界面
	public ItemUnit m_Upgradeone;
	
	public Image UINumBattleImg;//游戏内数字
	public Image UINumMenuImg;   //菜单数字
	public Image UISystem;       //系统菜单项
	public Image UIMenuBlack;    //黑色背景 	
	public Image UISelectBarImg; //选择栏
	public Image UIGoldImg;                    //金币
	public Image UINormalInfoImg;//普通菜单Info
	public Image UINormalButtonImg;//普通一级菜单按钮	
    public Image UINormalBackImg;              //菜单背景
    public Image UIMarkImg;            //▲箭头
    public Image UIProFormImg;                 //属性框 
    public Image UIProImg;                     //属性
	public Image UITypeImg;                    //武器类型
	public Image UILvImg;                      //Lv
	public Image UIWrongImg;						//X
	public Image UIUpgradeImg;
	public Image UIInfo2Img;
	public Image UIUpgradeArrowImg;
	public Image UIUpgradeFormImg;
	public Image UIWeaponHeroImg;            //商店类表Info  人物专用武器
	public Image UIWeaponFemaleImg;          //商店类表Info  美女专用武器
	public Image UIWeaponSisterImg;          //商店类表Info  妹妹专用武器
	public int[] m_UpgradeMark;     //打X选择框	
	
	
	public void ShowMenuSystem(Graphics g)
	{
		switch(m_SystemState)
		{
		case 0:
			//画框背景
			int x = (EDef.screenWidth - UINormalBackImg.getWidth())/2 + 70-2;
			int y = (EDef.screenHeight - UINormalBackImg.getHeight())/2 + 20;
			for(int i= 0 ; i < 7 ; i ++)
			{
				Soul.draw.drawAlphaImageCenter(g, UIMenuBlack, 120, EDef.screenWidth/2, y + i*23);
				Soul.draw.drawFrame(g, x, y - 5 + i*23 , 48, 12, 0, 0, UISystem, i);
			}
			Soul.draw.drawTL(g,x-30+m_ShakeArrow,y-5+23*m_index,UIMarkImg);
			ShowButtonLR(g,0);
			ShowButtonLR(g,2);
			break;
		case 1:
			switch(m_index)
			{
			case 0:			
				break;
			case 1:
				ShowSystemSave(g);
				break;
			case 2:
				ShowSystemSave(g);
				break;
			case 3:
				ShowVolumeChange(g);
				break;			
			case 4:
				ShowHelp(g);
				break;			
			case 5:
				ShowCredits(g);
				break;
			}					
			break;
		case 2:			
			switch(m_index)
			{
			case 0:
				break;
			case 1:
				ShowSystemSave(g);
				ShowWarning(g);
				break;
			case 2:
				ShowSystemSave(g);
				ShowWarning(g);
				break;
			}
			break;
		}		
	}
	public void ShowShopNormal(Graphics g,String[] title)
	{
		int AdjustHeight = 0;
		//背景
		EPoint pNormal = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth())/2 + 78-8,
										(EDef.screenHeight - UINormalBackImg.getHeight())/2 + 50);
		//效果
		for(int i = 0 ; i < title.length ; i++)
		{
			int left ;
			if( m_ShopIndex == i )
			{
				left = 0;
			}
			else
			{
				left = 20;
			}				
			Soul.draw.drawFrame(g, pNormal.x + left, pNormal.y + i*35, UISelectBarImg.getWidth() - left, 18, 0, 0, UISelectBarImg, 0);
			//文字
			g.setColor(0,0,0);
			Common.DrawText(g,pNormal.x+6+left+1,pNormal.y+i*35-10+1,title[i],20);
			if( m_ShopIndex == i )
			{
				g.setColor(254,227,0);
			}
			else
			{
				g.setColor(207, 207, 204);
			}
			Common.DrawText(g,pNormal.x+6+left,pNormal.y+i*35-10,title[i],20);
		}
							
	}
	public void ShowShop(Graphics g)
	{ 
		Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2,UINormalBackImg);		
		switch(this.m_WeaponShopState)
		{
			case 0:			
				switch(this.m_State)
				{
				case 7:
					ShowBuyWeapon(g);	
					break;
				case 9:
					ShowBuyDefence(g);
					break;
				case 8:
					ShowBuyStuf(g);
					break;
				}
				
				break;
			case 1:
				ShowSell(g);
				
				break;
			case 2:
				ShowChange(g);
				
				break;
			case 3:
				String strMenu = "" ;
				switch(this.m_State)
				{
				case 7:
					strMenu = "破解武器";
					break;
				case 9:
					strMenu = "破解防具";
					break;
				case 8:
					strMenu = "破解道具";
					break;
				}	
				ShowShopNormal(g ,new String[]{strMenu, "出售物品", "兑换收集"});
				
				break;
			case 4:
				if( this.m_LastWeaponState == 0 )
				{				
					switch(this.m_State)
					{
					case 7:
						ShowBuyWeapon(g);	
						break;
					case 9:
						ShowBuyDefence(g);
						break;
					case 8:
						ShowBuyStuf(g);
						break;
					}
				}
				if( this.m_LastWeaponState == 2 )
				{
					ShowChange(g);
				}
				ShowWarning(g);
				break;
			default:
				break;
		}
	}	
	
	public void ShowNormal(Graphics g)
	{
	    
		for(int i= 0 ; i< 6 ; i++) //菜单按钮
		{
			if( i == this.m_MenuNormalIndex )
			{
				Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +4+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+3, UINormalButtonImg);//外绘
				Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +8+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+10, 22, 11, 0, 0, UINormalInfoImg, m_MenuNormalIndex);//内绘
			}
			else
			{
				Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +4+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+9, UINormalButtonImg);//外绘
				Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())/2 +8+UINormalButtonImg.getWidth()*i-2, 
						(EDef.screenHeight - UINormalBackImg.getHeight())/2 -UINormalButtonImg.getHeight()+14, 22, 11, 0, 0, UINormalInfoImg, i);//内绘
			}
		} 
		
		//菜单背景
		Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2 ,UINormalBackImg);
		
		switch(this.m_MenuNormalIndex)
		{
			case 0:
				ShowMenuState(g);
				break;
			case 1:
				ShowMenuMagic(g);
				break;
			case 2:
				ShowMenuEquipt(g);
				break;
			case 3:
				ShowMenuItem(g);
				break;
			case 4:
				ShowMenuQuest(g);
				break;
			case 5:
				ShowMenuSystem(g);
				break;
		}
	}
	
	

	public void ShowUpgradeBegin(Graphics g)
	{
		int AdjustHeight =0 ;
		
		int UpgradeProOneLeft = EDef.screenWidth/2 - UIUpgradeArrowImg.getWidth()/2 + 10 - 2;
		int UpgradeProOneTop = (EDef.screenHeight - UINormalBackImg.getHeight())/2 + 6;
		int UpgradeProTwoLeft = EDef.screenWidth/2 + UIUpgradeArrowImg.getWidth()/2 - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeProTwoTop = (EDef.screenHeight + UINormalBackImg.getHeight())/2 - 6 - UIProFormImg.getHeight();
		
		int DetailLeft = EDef.screenWidth/2;
		int DetailTop = EDef.screenHeight/2 + 30;

		
		switch(this.m_UpgradeState)
		{
		case 0:
		case 3:
			Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2,UINormalBackImg);		
			Soul.draw.drawCenter(g, EDef.screenWidth/2,EDef.screenHeight/2 - m_ShakeArrow + 2, UIUpgradeArrowImg);			
			Soul.draw.drawAlphaImage(g, UIProFormImg, 0xaa,UpgradeProOneLeft, UpgradeProOneTop);
			Soul.draw.drawAlphaImage(g, UIProFormImg, 0xaa,UpgradeProTwoLeft, UpgradeProTwoTop);
			int UpgradeId = 0;
			EItem tmpitem = null;
			for( int i = 0 ; i < gameStage.m_Items.size() ; i++ )
			{
				EItem candidate = (EItem)gameStage.m_Items.elementAt(i);
				if( candidate.id == ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).id)
				{					
					tmpitem = candidate;
					break;
				}
			}
			ItemUnit Upgradetwo = new ItemUnit(gameStage,tmpitem);
			switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
			{
			case 1:
				Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()/2, UpgradeProOneTop+10, 56, 14, 0, 0, UIWeaponHeroImg, m_Upgradeone.m_Item.id - 27);
				Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()/2, UpgradeProTwoTop+10, 56, 14, 0, 0, UIWeaponHeroImg, Upgradetwo.m_Item.id - 27);
				break;
			case 2:
				Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()/2, UpgradeProOneTop+10, 56, 14, 0, 0, UIWeaponFemaleImg, m_Upgradeone.m_Item.id - 70);
				Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()/2, UpgradeProTwoTop+10, 56, 14, 0, 0, UIWeaponFemaleImg, Upgradetwo.m_Item.id - 70);
				break;
			case 3:
				Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()/2, UpgradeProOneTop+10, 56, 14, 0, 0, UIWeaponSisterImg, m_Upgradeone.m_Item.id - 116 );
				Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()/2, UpgradeProTwoTop+10, 56, 14, 0, 0, UIWeaponSisterImg, Upgradetwo.m_Item.id - 116);
				break;
			}
			
			Soul.draw.drawCenterFrame(g, UpgradeProOneLeft+UIProFormImg.getWidth()-15, UpgradeProOneTop+10+13, 22, 10, 0, 0, UITypeImg, m_Upgradeone.m_Item.type);
			
			int[] level = null;
			level = Common.ChangetoFrame(m_Upgradeone.m_Item.level);
			if( level.length != 0)
			{
				Soul.draw.drawTL(g, UpgradeProOneLeft+2,UpgradeProOneTop+10+10,UILvImg);
				for(int i=level.length -1;i>=0;i--)
				{
					Soul.draw.drawFrame(g, UpgradeProOneLeft+2+21+5*(level.length-1-i),UpgradeProOneTop+10+10, 5, 7, 0, 0, UINumBattleImg, level[i]);
				}
			}
			
			int index = 0 ;
			int[] attr ;
			for(int i = 0 ;i < m_Upgradeone.m_Item.ee.length ;i ++)
			{
				if( m_Upgradeone.m_Item.ee[i] != 0 )
				{					
					attr = Common.ChangetoFrame(m_Upgradeone.m_Item.ee[i]);
					Soul.draw.drawFrame(g, UpgradeProOneLeft+2, UpgradeProOneTop+30+index*11,26,9, 0, 0,UIProImg,i);
					for(int j=attr.length -1 ;j >= 0;j--)
					{				
						Soul.draw.drawFrame(g, UpgradeProOneLeft+2+27+( attr.length-1-j )*7,UpgradeProOneTop+30+index*11, 7, 10, 0, 0, UINumMenuImg, attr[j]);			
					}						
					index++;
				}
			}
			Soul.draw.drawCenterFrame(g, UpgradeProTwoLeft+UIProFormImg.getWidth()-15, UpgradeProTwoTop+10+13, 22, 10, 0, 0, UITypeImg, Upgradetwo.m_Item.type);
			level = null;
			level = Common.ChangetoFrame(Upgradetwo.m_Item.level);
			if( level.length != 0)
			{
				Soul.draw.drawTL(g, UpgradeProTwoLeft+2,UpgradeProTwoTop+10+10,UILvImg);
				for(int i=level.length -1;i>=0;i--)
				{
					Soul.draw.drawFrame(g, UpgradeProTwoLeft+2+21+5*(level.length-1-i),UpgradeProTwoTop+10+10, 5, 7, 0, 0, UINumBattleImg, level[i]);
				}
			}
			index = 0 ;
			for(int i = 0 ;i < Upgradetwo.m_Item.ee.length ;i ++)
			{
				if( Upgradetwo.m_Item.ee[i] != 0 )
				{
					attr = Common.ChangetoFrame(Upgradetwo.m_Item.ee[i]);
					Soul.draw.drawFrame(g, UpgradeProTwoLeft+2, UpgradeProTwoTop+30+index*11,26,9, 0, 0,UIProImg,i);
					for(int j=attr.length -1 ;j >= 0;j--)
					{				
						Soul.draw.drawFrame(g, UpgradeProTwoLeft+2+27+( attr.length-1-j )*7,UpgradeProTwoTop+30+index*11, 7, 10, 0, 0, UINumMenuImg, attr[j]);			
					}
					index++;
				}
			}
			for(int i= 0 ;i < ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids.length + 1 ;i ++)
			{
				if( i == 0 )
				{
					Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 29,13, 0, 0, UIInfo2Img, 0);		
					Soul.draw.drawTL(g, DetailLeft+65, DetailTop+i*15,UIGoldImg);
					int[] gold = Common.ChangetoFrame(((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).g);
					if( gold.length == 0 )
					{
						Soul.draw.drawFrame(g, DetailLeft+65-10, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, 0);
					}
					else
					{
						for( int j=0;j < gold.length ;j++) 
						{
							Soul.draw.drawFrame(g, DetailLeft+65-10-j*7, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, gold[j]);
						}
					}
				}
				else if( i == 1 )
				{
					Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 29,13, 0, 0, UIInfo2Img, 2);		
					Soul.draw.drawTL(g, DetailLeft+65, DetailTop+i*15,UIUpgradeImg);
					int[]  kill = Common.ChangetoFrame(((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).k);
					if( kill.length == 0 )
					{
						Soul.draw.drawFrame(g, DetailLeft+65-10, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, 0);
					}
					else
					{
						for( int j=0;j < kill.length ;j++) 
						{
							Soul.draw.drawFrame(g, DetailLeft+65-10-j*7, DetailTop+i*15, 7, 10, 0, 0, UINumMenuImg, kill[j]);
						}
					}					

				}
				else
				{
					switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
					{
					case 1:
						Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 56,14, 0, 0, UIWeaponHeroImg, ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i-1]-27);
						break;
					case 2:
						Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 56,14, 0, 0, UIWeaponFemaleImg, ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i-1]-70);
						break;
					case 3:
						Soul.draw.drawFrame(g, DetailLeft, DetailTop+i*15, 56,14, 0, 0, UIWeaponSisterImg, ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i-1]-116);
						break;
					}
				}				
				Soul.draw.drawFrame(g, DetailLeft+75, DetailTop+i*15 - 1, 12, 14, 0, 0, UIWrongImg, this.m_UpgradeMark[i]);
			}
			break;
		case 1:
			break;
		case 2:
			break;

		}
		ShowButtonLR(g, 0);
	}
	
	
	public void ShowUpgradeEnd(Graphics g)
	{
		int AdjustHeight = 0;
		int UpgradeProOneLeft = EDef.screenWidth/2 - UIUpgradeArrowImg.getWidth()/2 + 10 - 2;
		int UpgradeProOneTop = (EDef.screenHeight - UINormalBackImg.getHeight())/2 + 6;
		int UpgradeProTwoLeft = EDef.screenWidth/2 + UIUpgradeArrowImg.getWidth()/2 - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeProTwoTop = (EDef.screenHeight + UINormalBackImg.getHeight())/2 - 6 - UIProFormImg.getHeight();
		int DetailLeft = EDef.screenWidth/2;
		int DetailTop = EDef.screenHeight/2 + 30;
		
		switch(this.m_UpgradeState)
		{
		case 0:
			break;
		case 1:
			break;
		case 2:
		case 3:
			int UpgradeId = 0 ;
			EItem tmpitem = null;
			for( int i = 0 ; i < gameStage.m_Items.size() ; i++ )
			{
				EItem candidate = (EItem)gameStage.m_Items.elementAt(i);
				if( candidate.id == ((Equipment)gameStage.m_Upgrade.elementAt(m_UpgradeNext)).id)
				{					
					tmpitem = candidate;
					break;
				}
			}
			ItemUnit Upgradetwo = new ItemUnit(gameStage,tmpitem);
			int UpgradePro2Left = EDef.screenWidth/2 - UIProFormImg.getWidth()/2;
			int UpgradePro2Top = EDef.screenHeight/2 - UIProFormImg.getHeight()/2 + 15 ;
			Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2, UIUpgradeFormImg);//背景
			Soul.draw.drawAlphaImage(g, UIProFormImg, 0xaa,UpgradePro2Left, UpgradePro2Top);
			switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
			{
			case 1:
				Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()/2, UpgradePro2Top+10, 56, 14, 0, 0, UIWeaponHeroImg, Upgradetwo.m_Item.id - 27);
				break;
			case 2:
				Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()/2, UpgradePro2Top+10, 56, 14, 0, 0, UIWeaponFemaleImg, Upgradetwo.m_Item.id - 70);
				break;
			case 3:
				Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()/2, UpgradePro2Top+10, 56, 14, 0, 0, UIWeaponSisterImg, Upgradetwo.m_Item.id - 116);
				break;
			}
			
			Soul.draw.drawCenterFrame(g, UpgradePro2Left+UIProFormImg.getWidth()-15, UpgradePro2Top+10+13, 22, 10, 0, 0, UITypeImg, Upgradetwo.m_Item.type);
			int[] level = Common.ChangetoFrame(Upgradetwo.m_Item.level);
			if( level.length != 0 )
			{
				Soul.draw.drawTL(g, UpgradePro2Left+2,UpgradePro2Top+10+10,UILvImg);
				for(int i=level.length -1;i>=0;i--)
				{
					Soul.draw.drawFrame(g, UpgradePro2Left+2+21+5*(level.length-1-i),UpgradePro2Top+10+10, 5, 7, 0, 0, UINumBattleImg, level[i]);
				}
			}	
			int index = 0 ;
			for(int i = 0 ;i < Upgradetwo.m_Item.ee.length ;i ++)
			{
				if( Upgradetwo.m_Item.ee[i] != 0 )
				{
					int[] attr = Common.ChangetoFrame(Upgradetwo.m_Item.ee[i]);
					Soul.draw.drawFrame(g, UpgradePro2Left+2, UpgradePro2Top+30+index*11,26,9, 0, 0,UIProImg,i);
					for(int j=attr.length -1 ;j >= 0;j--)
					{				
						Soul.draw.drawFrame(g, UpgradePro2Left+2+27+( attr.length-1-j )*7,UpgradePro2Top+30+index*11, 7, 10, 0, 0, UINumMenuImg, attr[j]);			
					}
					index++;
				}
			}	
			g.setColor(74, 70, 240);
			Common.DrawTextCenter(g, EDef.screenWidth/2, UpgradePro2Top-50-15, "~恭喜~");
			Common.DrawTextCenter(g, EDef.screenWidth/2, UpgradePro2Top-25-15, "武器升级成功");
			g.setColor(255,255,255);
			Common.DrawTextCenter(g, EDef.screenWidth/2+1, UpgradePro2Top-50-15+1, "~恭喜~");
			Common.DrawTextCenter(g, EDef.screenWidth/2+1, UpgradePro2Top-25-15+1, "武器升级成功");

			ShowButtonLR(g, 0);
			break;
		}
		
	}
}
