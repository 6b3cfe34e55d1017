import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI
{
	public int m_UpgradeState;
	public int m_LastEquiptState;
	
	public Image UINumBattleImg;
	public Image UINumMenuImg;//数字
	public Image UIAttackImg;// 攻移防避
	public Image UIAttackMImg;// 移防避
	public Image UIHealImg;// 物防魔防
	public Image UIHealMImg;// 魔防
	public Image UIProcentImg;// %
	public Image UINormalBackImg;// 背景
	public Image UISkillTypeImg;//魔法种类
	public Image UISkillLevelImg;//技能等级
	public Image UISkillRankImg;//技能熟练度
	public Image UISkillImg;
	
	public Image UIWeaponHeroImg;
	public Image UIWeaponFemaleImg;
	public Image UIWeaponSisterImg;
	public Image UISoulImg;
	public Image UIInfo2Img;
	public Image UIProFormImg;
	public Image UIProImg;
	public Image UITypeImg;
	public Image UILvImg;
	public Image UIUpgradeArrowImg;
	public Image UIUpgradeFormImg;
	public Image UIWrongImg;

	public int[] m_UpgradeMark;
	private GameStage gameStage;
	/** ****************************变身资料******************************** */
	public int m_ShakeArrow;
	public Vector m_Hero;
	public Vector[] m_Magic;
	public int m_HeroIndex;
	public int m_MagicIndex;
	public ItemUnit m_Upgradeone;
	public int m_UpgradeNext;

	public void ShowUpgrade(Graphics g)
	{
		int UpgradeBeforeX = (EDef.screenWidth / 2 - UIUpgradeArrowImg.getWidth() / 2) + 10 - 2;
		int UpgradeBeforeY = ((EDef.screenHeight - UINormalBackImg.getHeight()) / 2) + 6;
		int UpgradeAfterX = (EDef.screenWidth / 2 + UIUpgradeArrowImg.getWidth() / 2) - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeAfterY = ((EDef.screenHeight + UINormalBackImg.getHeight()) / 2) - 6 - UIProFormImg.getHeight();
		switch (m_UpgradeState)
		{
		case 0:
			ShowUpgradeBegin(g);
			break;
		case 1:
			int xx = UpgradeBeforeX - (m_ShakeArrow << 2);//箭头闪动
			int yy = UpgradeBeforeY + (m_ShakeArrow << 2);
			int xx1 = UpgradeAfterX + (m_ShakeArrow << 2);//箭头闪动
			int yy1 = UpgradeAfterY - (m_ShakeArrow * 3);
			Soul.draw.drawCenter(g, EDef.screenWidth / 2, EDef.screenHeight / 2, UINormalBackImg);

			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, xx, yy);
			// find the inventory item matching the selected upgrade target
			EItem found=null;
			for(int i=0;i<gameStage.m_Items.size();i++){
				EItem candidate=(EItem)gameStage.m_Items.elementAt(i);
				if(candidate.id==((Equipment)(gameStage.m_Upgrade.elementAt(m_UpgradeNext))).id){
					found=candidate;
					break;
				}
			}
			ItemUnit equip_new=new ItemUnit(gameStage,found);
			switch(((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID){
			case 1:Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth() / 2, yy + 10, 56,14, 0, 0, UIWeaponHeroImg,m_Upgradeone.m_Item.id-27);break;
			case 2:Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth() / 2, yy + 10, 56,14, 0, 0, UIWeaponFemaleImg,m_Upgradeone.m_Item.id-70);break;
			case 3:Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth() / 2, yy + 10, 56,14, 0, 0, UIWeaponSisterImg,m_Upgradeone.m_Item.id-116);break;
			}
			
			Soul.draw.drawCenterFrame(g, xx + UIProFormImg.getWidth()- 15, yy + 10+13, 22, 10, 0, 0, UITypeImg,m_Upgradeone.m_Item.type);
			int[] frames;
			if ((frames = Common.ChangetoFrame(m_Upgradeone.m_Item.level)).length != 0)//等级
			{
				Soul.draw.drawTL(g, xx + 2, yy+10+10, UILvImg);
				for (int i = frames.length - 1; i >= 0; --i)
					Soul.draw.drawFrame(g, xx + 2 + 21 + (5) * (frames.length - 1 - i), yy +10+10, 5, 7, 0, 0, UINumBattleImg,frames[i]);
			}
			
			int ix_ee1=0;
			for(int i=0;i<m_Upgradeone.m_Item.ee.length;i++){
				if(m_Upgradeone.m_Item.ee[i]!=0){
					frames=Common.ChangetoFrame(m_Upgradeone.m_Item.ee[i]);
					Soul.draw.drawFrame(g,xx+2, yy+30+ix_ee1 * 11,26,9,0,0,UIProImg,i);
					for(int j=frames.length-1;j>=0;--j){
					 Soul.draw.drawFrame(g,xx + 2 + 27+ (frames.length - 1 - j) * 7,yy+30+ix_ee1 * 11,7,10,0,0,UINumMenuImg,frames[j]);
					}
					ix_ee1++;
				}
			}
			Soul.draw.drawAlphaImageCenter(g, UIUpgradeFormImg, 20+m_ShakeArrow*20, EDef.screenWidth / 2, EDef.screenHeight / 2);
			
			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, xx1, yy1);//导入资料条
			switch(((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID){
			case 1:Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() / 2, yy1 + 10, 56,14, 0, 0, UIWeaponHeroImg,equip_new.m_Item.id-27);break;
			case 2:Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() / 2, yy1 + 10, 56,14, 0, 0, UIWeaponFemaleImg,equip_new.m_Item.id-70);break;
			case 3:Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() / 2, yy1 + 10, 56,14, 0, 0, UIWeaponSisterImg,equip_new.m_Item.id-116);break;
			}//武器
			Soul.draw.drawCenterFrame(g, xx1 + UIProFormImg.getWidth() - 15, yy1 + 10+13, 22, 10, 0, 0, UITypeImg,equip_new.m_Item.type);//种类
			if ((frames = Common.ChangetoFrame(equip_new.m_Item.level)).length != 0)//等级
			{
				Soul.draw.drawTL(g, xx1 + 2, yy1+10+10, UILvImg);
				for (int i = frames.length - 1; i >= 0; --i)
					Soul.draw.drawFrame(g, xx1 + 2 + 21 + (5) * (frames.length - 1 - i), yy1+10+10, 5, 7, 0, 0, UINumBattleImg,frames[i]);
			}
			
			int ix_ee2=0;
			for(int i=0;i<equip_new.m_Item.ee.length;i++){
				if(equip_new.m_Item.ee[i]!=0){
					frames=Common.ChangetoFrame(equip_new.m_Item.ee[i]);
					Soul.draw.drawFrame(g,xx1+2, yy1+30+ix_ee2 * 11,26,9,0,0,UIProImg,i);
					for(int j=frames.length-1;j>=0;--j){
					 Soul.draw.drawFrame(g,xx1 + 2 + 27+ (frames.length - 1 - j) * 7,yy1+30+ix_ee2 * 11,7,10,0,0,UINumMenuImg,frames[j]);
					}
					ix_ee2++;
				}
			}
			
			break;
		case 2:
			ShowUpgradeEnd(g);
			break;
		case 3:
			if (m_LastEquiptState != 2)
				ShowUpgradeBegin(g);
			else
				ShowUpgradeEnd(g);
			 if (m_UpgradeState == 3)
			 {
			  ShowWarning(g);
			 }
			break;
		default:
			break;
		}
	}
	
	public void ShowUpgradeBeginM(Graphics g)
	{
		int UpgradeBeforeX = (EDef.screenWidth / 2 - UIUpgradeArrowImg.getWidth() / 2) + 10 - 2;
		int UpgradeBeforeY = ((EDef.screenHeight - UINormalBackImg.getHeight()) / 2) + 6;
		int UpgradeAfterX = (EDef.screenWidth / 2 + UIUpgradeArrowImg.getWidth() / 2) - UIProFormImg.getWidth() - 10 - 2;
		int UpgradeAfterY = ((EDef.screenHeight + UINormalBackImg.getHeight()) / 2) - 6 - UIProFormImg.getHeight();
		int width_AD = (EDef.screenWidth / 2);
		int height_AD = (EDef.screenHeight / 2 - 5);
		int temp, temp2, temp3;
		temp = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank;//熟练度
		temp2 = temp + 1;
		temp3 = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).type;//攻击类型
		int[] frames;
		
		switch (m_UpgradeState)
		{
		case 0:
		case 3:
			Soul.draw.drawCenter(g, EDef.screenWidth / 2, EDef.screenHeight / 2,UINormalBackImg);
			Soul.draw.drawCenter(g, EDef.screenWidth / 2 - 20, EDef.screenHeight / 2-m_ShakeArrow+2,UIUpgradeArrowImg);//箭头位置
			
			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, UpgradeBeforeX, UpgradeBeforeY);//导入资料条
			Soul.draw.drawAlphaImage(g, UIProFormImg, 170, UpgradeAfterX, UpgradeAfterY);//导入资料条
			int iii=((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id;
			Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+10, 56,14, 0, 0, UISkillImg,iii);
			Soul.draw.drawFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2-20, UpgradeBeforeY+35, 13, 14, 0, 0,UISkillRankImg, temp-1);//technique level
			Soul.draw.drawTL(g, UpgradeBeforeX+UIProFormImg.getWidth()/2-7, UpgradeBeforeY+35, UISkillLevelImg);//技能熟练度
			
			switch (temp3)
			{
			// 攻击
			case 0:
			case 1:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[0]+SkillUpdate.PRESENT*(temp-1));
				int[] frames1 = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[1]*(100+SkillUpdate.ADDON*(temp-1))/100);
				if(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id>=14&&((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id<=16)
					Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+70, 49, 14, 0, 0,UISkillTypeImg, 2);
				else
					Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+70, 49, 14, 0, 0,UISkillTypeImg, 0);
				
				if(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==2)
					Soul.draw.drawTL(g, UpgradeAfterX , UpgradeBeforeY+15, UIAttackMImg);
				else
					Soul.draw.drawTL(g, UpgradeAfterX , UpgradeBeforeY+15, UIAttackImg);
				Soul.draw.drawTL(g, UpgradeAfterX  + 52+21 , UpgradeBeforeY+15+2, UIProcentImg);
				
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeAfterX +52+21- 7, UpgradeBeforeY+15+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeAfterX + 52+14- j * 7, UpgradeBeforeY+15+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				if (frames1.length == 0)
					Soul.draw.drawFrame(g, UpgradeAfterX +52+21- 7, UpgradeBeforeY+15+2+15, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames1.length; j++)
						Soul.draw.drawFrame(g, UpgradeAfterX +65+ 14 - j * 7, UpgradeBeforeY+15+2+15, 7, 10, 0, 0, UINumMenuImg,frames1[j]);
				break;
				// 补血
			case 2:
			case 3:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).hhe[0]*(100+SkillUpdate.PRESENTHEAL*(temp-1))/100);
				Soul.draw.drawCenterFrame(g, UpgradeBeforeX+UIProFormImg.getWidth()/2, UpgradeBeforeY+70, 49, 14, 0, 0,UISkillTypeImg, 1);
				if(temp3==2)
					Soul.draw.drawTL(g, UpgradeAfterX , UpgradeBeforeY+30 , UIHealImg);
				else
					Soul.draw.drawTL(g, UpgradeAfterX  , UpgradeBeforeY+30 , UIHealMImg);
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeAfterX +52+21- 7, UpgradeBeforeY+30+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeAfterX + 52+21- j * 7, UpgradeBeforeY+30+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				break;
			default:
				break;
			}

			Soul.draw.drawCenterFrame(g, UpgradeAfterX+UIProFormImg.getWidth()/2, UpgradeAfterY+10, 56,14, 0, 0, UISkillImg,iii);
			Soul.draw.drawFrame(g, UpgradeAfterX+UIProFormImg.getWidth()/2-20, UpgradeAfterY+35, 13, 14, 0, 0,UISkillRankImg, temp2-1);
			Soul.draw.drawTL(g, UpgradeAfterX+UIProFormImg.getWidth()/2-7, UpgradeAfterY+35, UISkillLevelImg);
			
			switch (temp3)
			{
			// 攻击
			case 0:
			case 1:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[0]+SkillUpdate.PRESENT*(temp2-1));
				int[] frames1 = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).ae[1]*(100+SkillUpdate.ADDON*(temp2-1))/100);
				if(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id>=14&&((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id<=16)
					Soul.draw.drawCenterFrame(g, UpgradeAfterX +UIProFormImg.getWidth()/2, UpgradeAfterY+70, 49, 14, 0, 0,UISkillTypeImg, 2);
				else
					Soul.draw.drawCenterFrame(g, UpgradeAfterX +UIProFormImg.getWidth()/2, UpgradeAfterY+70, 49, 14, 0, 0,UISkillTypeImg, 0);
				
				if(((GameObject)m_Hero.elementAt(m_HeroIndex)).m_HeroID==2)
					Soul.draw.drawTL(g, UpgradeBeforeX , UpgradeAfterY+15, UIAttackMImg);
				else
					Soul.draw.drawTL(g, UpgradeBeforeX , UpgradeAfterY+15, UIAttackImg);
				Soul.draw.drawTL(g, UpgradeBeforeX  + 52+21 , UpgradeAfterY+15+2, UIProcentImg);
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeBeforeX +52+21- 7, UpgradeAfterY+15+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeBeforeX + 52+14- j * 7, UpgradeAfterY+15+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				if (frames1.length == 0)
					Soul.draw.drawFrame(g, UpgradeBeforeX +52+21- 7, UpgradeAfterY+15+2+15, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames1.length; j++)
						Soul.draw.drawFrame(g, UpgradeBeforeX +65+ 14 - j * 7, UpgradeAfterY+15+2+15, 7, 10, 0, 0, UINumMenuImg,frames1[j]);
				break;
				// 补血
			case 2:
			case 3:frames = Common.ChangetoFrame(((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).hhe[0]*(100+SkillUpdate.PRESENTHEAL*(temp2-1))/100);
			Soul.draw.drawCenterFrame(g, UpgradeAfterX +UIProFormImg.getWidth()/2, UpgradeAfterY+70, 49, 14, 0, 0,UISkillTypeImg, 1);
				if(temp3==2)
					Soul.draw.drawTL(g, UpgradeBeforeX , UpgradeAfterY+30 , UIHealImg);
				else
					Soul.draw.drawTL(g, UpgradeBeforeX  , UpgradeAfterY+30 , UIHealMImg);
				if (frames.length == 0)
					Soul.draw.drawFrame(g, UpgradeBeforeX +52+21- 7, UpgradeAfterY+30+2, 7, 10, 0, 0, UINumMenuImg,0);
				else
					for (int j = 0; j < frames.length; j++)
						Soul.draw.drawFrame(g, UpgradeBeforeX + 52+21- j * 7, UpgradeAfterY+30+2, 7, 10, 0, 0, UINumMenuImg,frames[j]);
				break;
			default:
				break;
			}
			
			Soul.draw.drawFrame(g, width_AD, height_AD, 29, 13, 0, 0, UIInfo2Img,3);//消耗
			Soul.draw.drawTL(g, width_AD+65, height_AD,UISoulImg);

			frames = Common.ChangetoFrame(SkillUpdate.COSTSOUL[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank-1]);
			if (frames.length == 0)
				Soul.draw.drawFrame(g, width_AD+65-10, height_AD, 7, 10, 0, 0, UINumMenuImg,0);
			else
				for (int j = 0; j < frames.length; j++)
					Soul.draw.drawFrame(g, width_AD+65-10- j * 7, height_AD, 7, 10, 0, 0, UINumMenuImg,frames[j]);
			Soul.draw.drawFrame(g, width_AD+75, height_AD-1, 12, 14, 0, 0, UIWrongImg, m_UpgradeMark[0]);//升级提示
			
			break;
		default:
			break;
		}
		ShowButtonLR(g, 0);
	}
}
