import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI
{
	

	public int m_MenuEquiptState;          
	
	public Image UIFaceSmallImg;
	public Image UINumBattleImg;
	public Image UINumMenuImg;
	public Image UIArrowLRImg;
	public Image UINormalBackImg;
	public Image UIPhotoBackImg;
	public Image UINameImg;
	public Image UITip2Img;
	public Image UIWeaponHeroImg;
	public Image UIWeaponFemaleImg;
	public Image UIWeaponSisterImg;
	public Image UIUpgradeImg;
	public Image UIInfo2Img;
	public Image UIEIconImg;
	public Image UIProFormImg;
	public Image UIProImg;
	public Image UITypeImg;
	public Image UIMark2Img;
	public Image UIHeadHeroImg;
	public Image UIHeadFemaleImg;
	public Image UIHeadSisterImg;
	public Image UIBodyHeroImg;
	public Image UIBodyFemaleImg;
	public Image UIBodySisterImg;
	public Image UICloveHeroImg;
	public Image UICloveFemaleImg;
	public Image UICloveSisterImg;
	public Image UIShoesHeroImg;
	public Image UIShoesFemaleImg;
	public Image UIShoesSisterImg;
	public Image UIRingImg;
	public Image UILvImg;
	
	private GameStage gameStage;

	
	public int m_CountLine;
	public int m_ShakeArrow;
	public int m_ShakeTips;
	public Vector m_Hero;
	public int m_HeroIndex;
	public int m_EquiptIndex;
	
	
	
	public void ShowEUp(Graphics g)
	{
		int x,y;
		
		x = (EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		y = (EDef.screenHeight-UINormalBackImg.getHeight())/2+6+13;
		
		//upgrade count
		Soul.draw.drawFrame(g, x,y-14, 29, 13, 0, 0, UIInfo2Img, 2);
		Soul.draw.drawTL(g, x+90,y-12, UIUpgradeImg);
 		int Num[];
		if ((Num=Common.ChangetoFrame(gameStage.m_Hero.m_Upgrade)).length!=0)
 		{
 			for (int i=0; i<Num.length; i++)
 			{
 				Soul.draw.drawFrame(g, x+90-10-i*7,y-12, 7, 10, 0, 0, UINumMenuImg, Num[i]);
 			}
 			
 		}else
 		{
 			Soul.draw.drawFrame(g, x+90-10,y-12, 7, 10, 0, 0, UINumMenuImg, 0);
 		}
 		
		
		Soul.draw.drawTL(g, x,y, UIPhotoBackImg);
		Soul.draw.drawFrame(g, x+3,y-3+UIPhotoBackImg.getHeight()-UIFaceSmallImg.getHeight()/3, UIFaceSmallImg.getWidth()/4, UIFaceSmallImg.getHeight()/3, 0, 0, UIFaceSmallImg, (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID-1)*4);
		Soul.draw.drawCenterFrame(g, x+1+UIPhotoBackImg.getWidth() / 2,y+UIPhotoBackImg.getHeight()+8, 40, 14, 0, 0, UINameImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID - 1);
		if (m_MenuEquiptState==0){
		Soul.draw.drawCenterFrame(g, x+UIPhotoBackImg.getWidth()-m_ShakeArrow,y+UIPhotoBackImg.getHeight()+8, 7, 11, 0, 0, UIArrowLRImg, 1);
		Soul.draw.drawCenterFrame(g, x+m_ShakeArrow,y+UIPhotoBackImg.getHeight()+8, 7, 11, 0, 0, UIArrowLRImg, 0);
		}
		if (m_ShakeTips!=0 && m_MenuEquiptState==0)
		{
			Soul.draw.drawCenterFrame(g, x+1+UIPhotoBackImg.getWidth() / 2,y+UIPhotoBackImg.getHeight()+20, 55, 9, 0, 0, UITip2Img, 0);
		}
		Soul.draw.drawTL(g, x+69,y+4, UIEIconImg);
		
		//selection mark on the current equipment slot
		if(m_MenuEquiptState==0){
		Soul.draw.drawTL(g, x+54+m_ShakeArrow,y+5+15*m_EquiptIndex, UIMark2Img);
		}
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x+89,y);
		if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex]!=null)
		{
			switch(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID)
			{
			case 1:
				switch(m_EquiptIndex)
				{
				case 0:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIWeaponHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-27);
				
					break;
					
				case 1:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIBodyHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-180);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIHeadHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-162);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UICloveHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-198);
					break;
				case 4:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIShoesHeroImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-216);
					break;
				case 5:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIRingImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-234);
					break;
				}
				break;
				
			case 2:
				switch(m_EquiptIndex)
				{
				case 0:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIWeaponFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-70);
					
					break;
					
				case 1:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIBodyFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-186);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIHeadFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-168);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UICloveFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-204);
					break;
				case 4:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIShoesFemaleImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-222);
					break;
				case 5:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIRingImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-234);
					break;
				}
				break;
				
			case 3:
				switch(m_EquiptIndex)
				{
				case 0:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIWeaponSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-116);
					
					break;
					
				case 1:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIBodySisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-192);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIHeadSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-174);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UICloveSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-210);
					break;
				case 4:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIShoesSisterImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-228);
					break;
				case 5:
					Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() / 2,y+10, 56, 14, 0, 0, UIRingImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.id-234);
					break;
				}
				break;
			}
			
			Soul.draw.drawCenterFrame(g, x+89+UIProFormImg.getWidth() - 15,(y+10+13), 22, 10, 0, 0, UITypeImg, ((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.type);
			
			//equipment level
			if ((Num=Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.level)).length!=0)
	 		{
				Soul.draw.drawTL(g, x+91, y+10+10, UILvImg);
 				for (int i=Num.length-1; i>=0; i--)
 				{
 					Soul.draw.drawFrame(g, x+91+21+(5)*(Num.length-1-i),y+10+10, 5, 7, 0, 0, UINumBattleImg, Num[i]);
 				}
 				
 			}
			int ProInnerHeight=0;
			
			//equipment properties
			for (int i=0; i<((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.ee.length; i++)
			{
				if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.ee[i]!=0){
					int tList[]=Common.ChangetoFrame(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.ee[i]);
					Soul.draw.drawFrame(g, x+91,y+20+10+ProInnerHeight*11, 26, 9, 0, 0, UIProImg, i);
					for (int j=tList.length-1; j>=0; j--)
					{
						Soul.draw.drawFrame(g, x+91+27+(tList.length-1-j)*7,y+20+10+ProInnerHeight*11, 7, 10, 0, 0, UINumMenuImg,tList[j]);
					}
					ProInnerHeight+=1;
				}
			}
			
		}else
		{
			g.setColor(254, 162, 1);
			Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth() / 2, (y+15), "未");
			Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth() / 2, (y+35), "装");
			Common.DrawTextCenter(g, x+89+UIProFormImg.getWidth() / 2, (y+55), "备");
		}
		
	}
	
	public void ShowEDownNormal(Graphics g)
	{
		int x,y;
		
		x = (EDef.screenWidth-UINormalBackImg.getWidth())/2+8-2;
		y = (EDef.screenHeight-UINormalBackImg.getHeight())/2;
		g.setColor(225, 229, 202);
		g.fillRect(x, (y+UINormalBackImg.getHeight()/2+15), 167,66);
		if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex]!=null)
		{
			g.setColor(65, 81, 111);
			g.setClip(x, (y+UINormalBackImg.getHeight()/2+15), 167,66);
			int Lines=((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.desc.length;
			//scroll the description upward inside the clipped box
			for (int k=0; k<((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.desc.length; k++)
			{
			
				Common.DrawText(g, x+5,  (y+UINormalBackImg.getHeight()/2+15+66-2*m_CountLine+k*21),((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.desc[k], 20);

			}
			m_CountLine+=1;
			if (m_CountLine>Lines*25)
			{
				m_CountLine=0;
				
				
			}
			g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
			if (m_EquiptIndex==0)
			{
				if (((GameObject)m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex].m_Item.eq==0)
				{
					if (m_ShakeTips<8)
					{
					ShowButtonMid(g,0);
					}
					ShowButtonLR(g,3);
					
				}else
				{
					
					ShowButtonLR(g,3);
				}
			}else
			{
				ShowButtonLR(g,3);
			}
		}else
		{
			
			ShowButtonLR(g,3);
		}
		ShowButtonLR(g,0);
	}		
	
}
