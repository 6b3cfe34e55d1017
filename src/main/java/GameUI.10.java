import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI{

	//界面准备图片
	public Image UIWarning;//底框
	public Image UIFaceSmallImg;//（右下）　小头像边框
	public Image UISmallBarImg;//（右侧）生命值蓝
	public Image UITimeBarImg;
	public Image UIHealthImg;//血
	public Image UIManaImg;//蓝
	public Image UIRageImg;
	public Image UITimeImg;
	public Image UINumBattleImg;//战斗数字
	public Image UINumMenuImg;//菜单数字
	public Image UITip5Img;//确定取消对话框
	public Image UISkillBarImg;//技能蓝边框
	public Image UIGoldImg;//金币
	public Image UINormalBackImg;//默认背景
	public Image UIPhotoBackImg;//人物头像
	public Image UIItemImg;//标题背景 ItemBuy_Small
	public Image UIInfo2Img;//攻守生命值攻击
	public Image UIDebuf2Img;
	public Image UIProFormImg;//框
	public Image UIProImg;//速度精准等
	public Image UITypeImg;//几号商店
	public Image UIMark2Img;//方形箭头
	public Image UIHeadHeroImg;//Item_Head_0_Hero
	public Image UIHeadFemaleImg;
	public Image UIHeadSisterImg;
	public Image UIBodyHeroImg;//Item_Body_0_Hero
	public Image UIBodyFemaleImg;
	public Image UIBodySisterImg;
	public Image UICloveHeroImg;//Item_Clove_0_Hero
	public Image UICloveFemaleImg;
	public Image UICloveSisterImg;
	public Image UIShoesHeroImg;//Item_Shoes_0_Hero
	public Image UIShoesFemaleImg;
	public Image UIShoesSisterImg;
	public Image UIRingImg;//Item_Ring_0
	public Image UILvImg;
	public Image UIBuyWhoImg;//ItemUSE_Male
	
	private GameStage gameStage;
		
	//当前装备栏所在页面
	public int m_BuyWeaponState;
	
	//当前所在位置
	public int m_index;
	
	//警告信息
	public String m_WarningInfo;
	
	//商店箭头摇晃
	public int m_ShakeArrow;
	
	//英雄
	public Vector m_Hero;
	
	//预览的装备
	public EItem m_ItemPre;
	
	public void ShowBuyDDownChange(Graphics g)
	{
		int x=(EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		int y=EDef.screenHeight/2+10;
		new EPoint((EDef.screenWidth-UINormalBackImg.getWidth())/2+10,EDef.screenHeight/2-10);
		
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x+89, y);
		GameObject who=null;
		for(int i=0;i<m_Hero.size();i++)
		{
			GameObject tmp=(GameObject)m_Hero.elementAt(i);
			if(tmp.m_HeroID==m_ItemPre.use)
			{
				who=tmp;
				break;
			}
		}
		if(who!=null)
		{
			Soul.draw.drawTL(g,x+10,y+2,UIPhotoBackImg);
			Soul.draw.drawFrame(g,x+10+3,y-3+UIPhotoBackImg.getHeight()-UIFaceSmallImg.getHeight()/3+2,UIFaceSmallImg.getWidth()/4, UIFaceSmallImg.getHeight()/3,0,0,UIFaceSmallImg, (who.m_HeroID-1)<<2);
            switch(m_ItemPre.use)
            {
            case 1:
               g.setColor(5,159,248);
               break;
            case 2:
            	g.setColor(248,125,196);
                break;
            case 3:
            	g.setColor(111,248,10);
                break;
            default:
               break;
            }
            g.fillRect(x,y+70,80,17);
            Soul.draw.drawCenterFrame(g, x+40, y+78, 45, 14, 0, 0, UIBuyWhoImg, m_ItemPre.use-1);
            if(who.m_Equipt[m_ItemPre.type]!=null)
            {
          			EItem preitem;
          			if((preitem=who.m_Equipt[m_ItemPre.type].m_Item)!=null)
          			{
          			 switch(preitem.type)
        		     {
        		     case 1:
        		    	switch(preitem.use)
//        		        使用者0表示通用 1:男 2:女 3:妹妹      
        		        {
        		        case 1:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIBodyHeroImg, preitem.id-180);
        		            break;
        		        case 2:
        		       		Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIBodyFemaleImg, preitem.id-186);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIBodySisterImg, preitem.id-192);
        		            break;
        		        }
        		         break;
        		     case 3:
        		        switch(preitem.use)
        		        {
        		        case 1:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UICloveHeroImg, preitem.id-198);
        		            break;
        		        case 2:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UICloveFemaleImg, preitem.id-204);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UICloveSisterImg, preitem.id-210);
        		            break;
        		        }
          			    break;
        		     case 2:
        		        switch(preitem.use)
        		        {
        		        case 1:
        		           	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIHeadHeroImg, preitem.id-162);
        		            break;
        		        case 2:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIHeadFemaleImg, preitem.id-168);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIHeadSisterImg, preitem.id-174);
        		            break;
        		        }
        		         break;
        		     case 5:
        		         Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIRingImg, preitem.id-234);
        		         break;
        		     case 4:
        		        switch(preitem.use)
        		        {
        		        case 1:
        		        	Soul.draw.drawCenterFrame(g,  x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIShoesHeroImg, preitem.id-216);
        		            break;
        		        case 2:
        		        	Soul.draw.drawCenterFrame(g,  x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIShoesFemaleImg, preitem.id-222);
        		            break;
        		        case 3:
        		        	Soul.draw.drawCenterFrame(g,  x+89+UIProFormImg.getWidth()/2, y+10,56, 14, 0, 0,UIShoesSisterImg, preitem.id-228);
        		            break;
        		        }
        		     default:
          			   break;
        		     }
          			 Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth()-15,y+10+13,22,10,0,0, UITypeImg,preitem.type);

          			int[] num=Common.ChangetoFrame(preitem.level);//等级位
          			if(num.length!=0)
          			{
          				  Soul.draw.drawTL(g, x+91,y+10+10,UILvImg);
          				  for(int j=num.length-1;j>=0;j--)
          					   Soul.draw.drawFrame(g,x+91+21+5*(num.length-1-j), y+10+10, 5, 7, 0, 0,UINumBattleImg, num[j]);
          			}
          			 //ee数值
          			int count=0;
          			for(int i=0;i<preitem.ee.length;i++)
          			{
            		   if(preitem.ee[i]!=0)
          				{
          			  num=Common.ChangetoFrame(preitem.ee[i]);
          			  Soul.draw.drawFrame(g,x+91, y+30+count*11, 26, 9, 0, 0, UIProImg,i);
          			  for(int j=num.length-1;j>=0;j--)
      					   Soul.draw.drawFrame(g,x+91+27+(num.length-1-j)*7, y+30+count*11, 7, 10, 0, 0,UINumMenuImg, num[j]);
          			  count++;
          				}
          			}
          		}
           }
			else
			{
				g.setColor(254,162,1);
	            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+15, "未");
	            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+35, "装");
	            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+55, "备");
			}
		}
		else
		{
			g.setColor(254,162,1);
            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+25, "通用");
            Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+45, "装备");
		}
	}
	
	public void ShowBuyWeapon(Graphics g)
	{
		switch(m_BuyWeaponState)
		{
		case 0:
			ShowBuyWUp(g);
			ShowBuyWDownNormal(g);
			break;
		case 1:
			ShowBuyWUp(g);
			ShowBuyWDownChange(g);
			break;
		}
	}
		
	//道具商店上半部分
	public void ShowBuyAUp(Graphics g)
	{
		int x=(EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		int y=(EDef.screenHeight-UINormalBackImg.getHeight())/2+6;

		Soul.draw.drawFrame(g,x, y+13-14, 29, 13, 0, 0,UIInfo2Img, 0);

		Soul.draw.drawTL(g,x+80+10,y+13-12,UIGoldImg);
		int[] num=Common.ChangetoFrame(gameStage.m_Hero.m_Gold);

		if(num.length==0)
		{
			Soul.draw.drawFrame(g,x+80+10-10, y+13-12,7, 10, 0, 0, UINumMenuImg, 0);
		}
		else
		{
			for(int i=0;i<num.length;i++)
			{
				Soul.draw.drawFrame(g,x+80+10-10-i*7, y+13-12,7, 10, 0, 0, UINumMenuImg,num[i]);
			}
		}

		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x+89, y+13);

		int count;
		if(gameStage.m_Shop.size()<4)
			count=gameStage.m_Shop.size();
		else
			count=4;
		int sell=gameStage.m_Shop.size()-1;
		EItem sellItem;
		for(int i=0;i<count;i++)
		{
			if(m_index<4)
				sellItem=(EItem)gameStage.m_Shop.elementAt(i);
			else
				sellItem=(EItem)gameStage.m_Shop.elementAt(i+m_index-3);
			Soul.draw.drawTL(g,x+80+1,y+13+2+5+i*20,UIGoldImg);
			num=Common.ChangetoFrame(sellItem.price);
			if(num.length==0)
			{
				Soul.draw.drawFrame(g,x+80-5, y+13+3+5+i*20,5, 7, 0, 0, UINumBattleImg, 0);
			}
			else
			{
				for(int j=0;j<num.length;j++)
				{
					Soul.draw.drawFrame(g,x+80-5-j*5, y+13+3+5+i*20,5, 7, 0, 0, UINumBattleImg,num[j]);
				}
			}
			Soul.draw.drawCenter(g,x+6+14+14,y+13+15+i*20,UISkillBarImg);
			Soul.draw.drawFrame(g,x+6,y+13+5+i*20, 56, 14, 0, 0, UIItemImg, sellItem.id);
		}
		if(m_index>3)
			sell=3;
		else
			sell=m_index;
		Soul.draw.drawTL(g,x-5+m_ShakeArrow,y+13+10+sell*20, UIMark2Img);

			Soul.draw.drawFrame(g,x+10+5, y+13+68,56, 12, 0,0,UITip5Img, 2);

			if(m_ItemPre!=null)
            {
			switch(m_ItemPre.type)
            {
            case 6:
            case 7:
            	g.setColor(5,159,248);
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+25, "战斗");
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+45, "道具");
                break;
            case 8:
            case 9:
            	g.setColor(111,248,10);
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+25, "恢复");
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+45, "道具");
                break;
            case 10:
            case 11:
            	g.setColor(250,241,98);
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+25, "辅助");
            	Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth()/2, y+13+45, "道具");
                break;
            }
            }
	}

	public void ShowBuyDefence(Graphics g)
	{
		switch(m_BuyWeaponState)
		{
		case 0:
			ShowBuyDUp(g);
			ShowBuyWDownNormal(g);
			break;
		case 1:
			ShowBuyDUp(g);
			ShowBuyDDownChange(g);
			break;
		}
	}

	public void ShowBuyStuf(Graphics g)
	{
		ShowBuyAUp(g);
		ShowBuyWDownNormal(g);
	}

	public void ShowSell(Graphics g)
	{
		ShowSellUp(g);
		ShowBuyWDownNormal(g);
	}

	public void ShowChange(Graphics g)
	{
		ShowChangeUp(g);
		ShowBuyWDownNormal(g);
	}

	//警告
	public void ShowWarning(Graphics g)
	{
		Soul.draw.drawCenter(g, EDef.screenWidth/2, EDef.screenHeight/2-20, UIWarning);
		g.setColor(255,241,0);
		Common.DrawTextCenter(g, EDef.screenWidth/2, EDef.screenHeight/2-28,m_WarningInfo);
	}

	//英雄状态栏
	public void ShowPlayerNormal(Graphics g){
		GameObject tmp;
		for(int i=0;i<gameStage.m_Hero.m_Heros.size();i++)
		{
			tmp=(GameObject)(gameStage.m_Hero.m_Heros.elementAt(i));
			if(tmp.m_UIID!=-1)
				drawHeroStatus(g, tmp,0+(tmp.m_UIID)*(EDef.screenWidth-80)/3);
		}
	}

	/**画英雄状态
	 * @param g
	 * @param hero
	 * @param startX
	 */
	private void drawHeroStatus(Graphics g, GameObject hero,int startX)
	{
		//画头像
		Soul.draw.drawFrame(g, startX, EDef.screenHeight-UIFaceSmallImg.getHeight()/3, UIFaceSmallImg.getWidth()/4, 
				UIFaceSmallImg.getHeight()/3, 0, 0, UIFaceSmallImg, 
				((hero.m_HeroID-1)<<2)+(hero.m_BattleState));
				
		//画血
		int tmp;
		if ((tmp = (hero.HP_Now*UIHealthImg.getWidth() / hero.HP_Total)) <= 0) 
		{
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight() - 2 * (3 + UISmallBarImg.getHeight())+2,
					1,  UIHealthImg.getHeight(),
					0, 0, UIHealthImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight())+2,
					tmp, UIHealthImg.getHeight(),
					0, 0, UIHealthImg, 0);
		}
		//画蓝
		if ((tmp = (hero.SP_Now*UIManaImg.getWidth() / hero.SP_Total)) <= 0) 
		{
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight() - (3 + UISmallBarImg.getHeight())+2, 1,UIManaImg.getHeight(), 0, 0,
					UIManaImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight() - (3 + UISmallBarImg.getHeight())+2, tmp,
					UIManaImg.getHeight(), 0, 0, UIManaImg, 0);
		}
		//画怒
		if ((tmp = (hero.RP*UIHealthImg.getWidth() / 100)) <= 0) 
		{
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()+2, 1,UIRageImg.getHeight(), 0, 0,
					UIRageImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()+2, tmp,
					UIRageImg.getHeight(), 0, 0, UIRageImg, 0);
		}
		//画框
		for (int i = 0; i < 3; i++) 
		{
			Soul.draw.drawTL(g, UIFaceSmallImg.getWidth()/4+startX, EDef.screenHeight -
					UISmallBarImg.getHeight() - i
					* (3 + UISmallBarImg.getHeight()), UISmallBarImg);
		}
		//画等待状态
		if ((tmp = (hero.TP*UITimeImg.getWidth() / 700)) == 0) 
		{
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight()) - 3
					- UITimeBarImg.getHeight()+2, 1, UITimeImg
					.getHeight(), 0, 0, UITimeImg, 0);
		} else {
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+2+startX, EDef.screenHeight - UISmallBarImg
					.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight()) - 3
					- UITimeBarImg.getHeight()+2, tmp, UITimeImg
					.getHeight(), 0, 0, UITimeImg, 0);
		}
		Soul.draw.drawTL(g, UIFaceSmallImg.getWidth()/4+startX, EDef.screenHeight - UISmallBarImg
				.getHeight()
				- 2 * (3 + UISmallBarImg.getHeight()) - 3 - UITimeBarImg
				.getHeight(), UITimeBarImg);
		//debuf
		for (int i = 0; i < hero.HeroDebuf.size(); i++) 
		{
			Buf tb = (Buf) (hero.HeroDebuf.elementAt(i));
			if (tb.m_Buf != 5 && tb.m_Buf != 6)
				continue;//只显示类型5和6
			Soul.draw.drawFrame(g, UIFaceSmallImg.getWidth()/4+startX + (tb.m_Buf - 5) * 13,
					EDef.screenHeight - UISmallBarImg.getHeight()
					- 2 * (3 + UISmallBarImg.getHeight()) - 3
					- UITimeBarImg.getHeight() - 20, 12, 15, 0, 0,UIDebuf2Img,
					tb.m_Buf-5);
		}
	}
	
}
