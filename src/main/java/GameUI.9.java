import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
	public Image   UIProFormImg; // 属性面板
	public Image   UIProImg;
	public Image   UITypeImg;
	public Image   UIMark2Img;

	public Image   UIHeadHeroImg;
	public Image   UIHeadFemaleImg;
	public Image   UIHeadSisterImg;

	public Image   UIBodyHeroImg;
	public Image   UIBodyFemaleImg;
	public Image   UIBodySisterImg;

	public Image   UIShoesHeroImg;
	public Image   UIShoesFemaleImg;
	public Image   UIShoesSisterImg;

	public Image   UIItemImg;

	public Image   UISkillBarImg;
	
	public Image   UIGoldImg;
	public Image   UITip5Img;
	public Image   UIInfo2Img; // 信息框2
	public Image   UINormalBackImg;
	
	public Image   UINumBattleImg; // 战斗数字
	public Image   UINumMenuImg; // 菜单数字
	public Image   UINumButtonImg;
	public Image   UIPriceImg;
	
	public Image   UIWeaponHeroImg;
	public Image   UIWeaponFemaleImg;
	public Image   UIWeaponSisterImg;
	
	public Image   UICloveHeroImg;
	public Image   UICloveFemaleImg;
	public Image   UICloveSisterImg;
	
	public Image   UIRingImg;
	
	public Image   UILvImg;
	public Image   UIBuyWhoImg;
	
	public int m_BuyWeaponState;
	
	private GameStage	gameStage;

	public int			m_index; // 当前选中项
	
	public int			m_ShakeArrow;		// 动画值
	public int			m_ShakeTips;		// 提示动画
	
	public Vector m_Sell;
	
	public EItem m_ItemPre;

	public void ShowSellUp(Graphics g) {
		int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 6 + 13;
		
		Soul.draw.drawFrame(g, x, y-14, 29, 13, 0, 0, UIInfo2Img, 0);
		
		Soul.draw.drawTL(g, x + 90, y - 12, UIGoldImg);

		
		key:{
		int nums[] = Common
				.ChangetoFrame(gameStage.m_Hero.m_Gold);
		if (nums.length == 0) {
			Soul.draw.drawFrame(g, x + 90 - 10,
					y - 12, 7, 10, 0, 0, UINumMenuImg, 0);

		} else
			for (int i = 0; i < nums.length; i++)
				Soul.draw.drawFrame(g, x + 90 - 10 - i * 7,
						y - 12, 7, 10, 0, 0, UINumMenuImg, nums[i]);
		}

		g.setColor(50, 73, 100);
		g.drawLine(x + 67, y + 17, x + 67, y + 65);
		g.drawLine(x + 119, y + 17, x + 119, y + 65);

		g.setColor(176, 176, 176);
		g.drawLine(x + 68, y + 17, x + 68, y + 65);
		g.drawLine(x + 120, y + 17, x + 120, y + 65);

		int max = m_Sell.size() < 4 ? m_Sell.size() : 4;
		int total = m_Sell.size();

		int i;

		for (i = 0; i < max; i++) {
			ItemUnit IU;
			if (m_index < 4)
				IU = (ItemUnit) m_Sell.elementAt(i);
			else
				IU = (ItemUnit) m_Sell.elementAt(i + m_index
						- 3);
			
			
			Soul.draw.drawTL(g, x + 72, y + 7 + i * 20, UIPriceImg);

			Soul.draw.drawTL(g, x + 126, y + 7 + i * 20,
					UINumButtonImg);
			Soul.draw.drawTL(g, x + 111, y + 7 + i * 20, UIGoldImg);
			int nums[] = Common.ChangetoFrame(IU.m_Item.price / 2);
			if (nums.length == 0) {
				Soul.draw.drawFrame(g, x + 105, y + 8 + i * 20, 5,
						7, 0, 0, UINumBattleImg, 0);
			} else
				for (int j = 0; j < nums.length; j++) {
					Soul.draw.drawFrame(g, x + 105 - j * 5, y + 8
							+ i * 20, 5, 7, 0, 0, UINumBattleImg, nums[j]);
				}
			nums = Common.ChangetoFrame(IU.m_Count);
			for (int j = 0; j < nums.length; j++)
				Soul.draw.drawFrame(g, x + 150 - j * 5, y + 8 + i
						* 20, 5, 7, 0, 0, UINumBattleImg, nums[j]);

			Soul.draw.drawCenter(g, x + 11 + 28, y + 15 + i * 20, UISkillBarImg);
			
			
			switch (IU.m_Item.type){
			case 0:
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIWeaponHeroImg, IU.m_Item.id - 27);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIWeaponFemaleImg, IU.m_Item.id - 70);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIWeaponSisterImg, IU.m_Item.id - 116);
					break;
				}
				break;
			case 1:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyHeroImg, IU.m_Item.id - 180);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyFemaleImg, IU.m_Item.id - 186);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodySisterImg, IU.m_Item.id - 192);
					break;
				}
				break;
			case 2:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadHeroImg, IU.m_Item.id - 162);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadFemaleImg, IU.m_Item.id - 168);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadSisterImg, IU.m_Item.id - 174);
					break;
				}
				break;
			case 3:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveHeroImg, IU.m_Item.id - 198);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveFemaleImg, IU.m_Item.id - 204);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveSisterImg, IU.m_Item.id - 210);
					break;
				}
				break;
			case 4:	
				switch (IU.m_Item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesHeroImg, IU.m_Item.id - 216);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesFemaleImg, IU.m_Item.id - 222);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesSisterImg, IU.m_Item.id - 228);
					break;
				}
				break;
			case 5:
				Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
						UIRingImg, IU.m_Item.id - 234);
				break;
			case 6:
			case 7:
			case 8:		
			case 9:
			case 10:	
			case 11:	
				Soul.draw.drawFrame(g, x + 11, y+ 5 + i * 20, 56, 14, 0, 0,
						UIItemImg, IU.m_Item.id);
			default: break;
			}							

		}

		i = m_index > 3 ? 3 : m_index;
		Soul.draw.drawTL(g, x + m_ShakeArrow, y + 10 + i * 20,
				UIMark2Img);
	}

	public void ShowBuyDUp(Graphics g) {
		int x = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int y = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 6 + 13;

		Soul.draw.drawFrame(g, x, y-14, 29, 13, 0, 0, UIInfo2Img, 0);
		
		Soul.draw.drawTL(g, x + 90, y - 12, UIGoldImg);

		int nums[] = Common
				.ChangetoFrame(gameStage.m_Hero.m_Gold);
		if (nums.length == 0) {
			Soul.draw.drawFrame(g, x + 90 - 10,
					y - 12, 7, 10, 0, 0, UINumMenuImg, 0);

		} else
			for (int i = 0; i < nums.length; i++)
				Soul.draw.drawFrame(g, x + 90 - 10 - i * 7,
						y - 12, 7, 10, 0, 0, UINumMenuImg, nums[i]);
		
		Soul.draw.drawAlphaImage(g, UIProFormImg, 140, x + 89,y);

		int max = gameStage.m_Shop.size() < 4 ? gameStage.m_Shop.size() : 4;
		int total = gameStage.m_Shop.size();

		int i;

		for (i = 0; i < max; i++) {
			EItem item;
			if (m_index < 4)
				item = (EItem) gameStage.m_Shop.elementAt(i);
			else
				item = (EItem) gameStage.m_Shop.elementAt(i + m_index
						- 3);

			Soul.draw.drawTL(g, x + 81, y + 7 + i * 20, UIGoldImg);

			nums = Common.ChangetoFrame(item.price);
			if (nums.length == 0) {
				Soul.draw.drawFrame(g, x + 80 - 5, y + 8 + i * 20, 5,
						7, 0, 0, UINumBattleImg, 0);
			} else
				for (int j = 0; j < nums.length; j++) {
					Soul.draw.drawFrame(g, x + 80 - 5 - j * 5, y + 8
							+ i * 20, 5, 7, 0, 0, UINumBattleImg, nums[j]);
				}

			Soul.draw.drawCenter(g, x + 6 + 28, y + 15 + i * 20, UISkillBarImg);
			
			
			switch (item.type){
			case 2:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadHeroImg, item.id - 162);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadFemaleImg, item.id - 168);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIHeadSisterImg, item.id - 174);
					break;
				}
				break;
			case 1:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyHeroImg, item.id - 180);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodyFemaleImg, item.id - 186);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIBodySisterImg, item.id - 192);
					break;
				}
				break;
			case 3:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveHeroImg, item.id - 198);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveFemaleImg, item.id - 204);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UICloveSisterImg, item.id - 210);
					break;
				}
				break;
			case 4:	
				switch (item.use){
				case 1:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesHeroImg, item.id - 216);
					break;
				case 2:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesFemaleImg, item.id - 222);
					break;
				case 3:
					Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
							UIShoesSisterImg, item.id - 228);
					break;
				}
				break;
			case 5:	
				Soul.draw.drawFrame(g, x + 6, y+ 5 + i * 20, 56, 14, 0, 0,
						UIRingImg, item.id - 234);
				break;
			default: break;
			}
		}

		i = m_index > 3 ? 3 : m_index;
		Soul.draw.drawTL(g, x -5 + m_ShakeArrow, y + 10 + i * 20,
				UIMark2Img);

		if (m_ItemPre != null) { // 显示属性
			
			switch (m_ItemPre.type){
			case 1:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIBodyHeroImg,
							m_ItemPre.id - 180);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIBodyFemaleImg,
							m_ItemPre.id - 186);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIBodySisterImg,
							m_ItemPre.id - 192);
					break;
				}
				break;
			case 2:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIHeadHeroImg,
							m_ItemPre.id - 162);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIHeadFemaleImg,
							m_ItemPre.id - 168);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIHeadSisterImg,
							m_ItemPre.id - 174);
					break;
				}
				break;
			case 3:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UICloveHeroImg,
							m_ItemPre.id - 198);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UICloveFemaleImg,
							m_ItemPre.id - 204);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UICloveSisterImg,
							m_ItemPre.id - 210);
					break;
				}
				break;
			case 4:	
				switch (m_ItemPre.use){
				case 1:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIShoesHeroImg,
							m_ItemPre.id - 216);
					break;
				case 2:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIShoesFemaleImg,
							m_ItemPre.id -222);
					break;
				case 3:
					Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
							y + 10, 56, 14, 0, 0, UIShoesSisterImg,
							m_ItemPre.id - 228);
					break;
				}
				break;
			case 5:	
				Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()/2,
						y + 10, 56, 14, 0, 0, UIRingImg,
						m_ItemPre.id - 234);
				break;
			default: break;
			}
			
			int flag = 1;
			switch(m_ItemPre.use){
			case 1:
				g.setColor(5, 159, 248);
				break;
			case 2:
				g.setColor(248, 125, 196);
				break;
			case 3:
				g.setColor(111, 248, 10);
				break;
			default :
				g.setColor(250, 241, 98);
				flag = 0;
				break;
			}
			
			if (m_ShakeTips <= 5){
				if (m_BuyWeaponState == 0)
					Soul.draw.drawFrame(g, x + 15, y + 81, 56, 12, 0, 0, UITip5Img, 1);
				else
					Soul.draw.drawFrame(g, x + 15, y + 81, 56, 12, 0, 0, UITip5Img, 0);
			}
			else
				Soul.draw.drawFrame(g, x + 15, y + 81, 56, 12, 0, 0, UITip5Img, 2);
			
			if (m_BuyWeaponState == 0){
				g.fillRect(x+89, y+87, 80, 17);
				if (flag == 1)
					Soul.draw.drawCenterFrame(g, x + 89 + 40, y + 87 + 8,
							45, 14, 0, 0, UIBuyWhoImg, m_ItemPre.use - 1);
				else
					Soul.draw.drawCenterFrame(g, x + 89 + 40, y + 87 + 8, 
					 45, 14, 0, 0, UIBuyWhoImg, 3);				
			}
			
			Soul.draw.drawCenterFrame(g, x + 89 + UIProFormImg.getWidth()-15,
					y + 10 + 13, 22, 10, 0, 0, UITypeImg,m_ItemPre.type);
			nums = Common.ChangetoFrame(m_ItemPre.level);

			if (nums.length != 0) {
				Soul.draw.drawTL(g, x + 91, y + 10 + 10,
						UILvImg);

				for (i = nums.length - 1; i >= 0; i--) {
					Soul.draw.drawFrame(g, x + 91 + 21
							+ 5 * (nums.length - 1 - i), y + 10 + 10, 5, 7, 0,
							0, UINumBattleImg, nums[i]);
				}
			}

			int c = 0;
			for (i = 0; i < m_ItemPre.ee.length; i++) {
				if (m_ItemPre.ee[i] != 0) {
					nums = Common.ChangetoFrame(m_ItemPre.ee[i]);
					Soul.draw.drawFrame(g, x + 91, y + 30 + c * 11, 26, 9, 0,
							0, UIProImg, i);
					for (int j = nums.length - 1; j >= 0; j--)
						Soul.draw.drawFrame(g, x + 91 + 27 + (nums.length - 1 - j) * 7,
								y + 30 + c * 11, 7, 10, 0, 0, UINumMenuImg, nums[j]);
					c++;
				}
			}
		}
	}	
}
