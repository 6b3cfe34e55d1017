import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
	// 游戏UI类
	// 游戏UI资源
	public Image UIGameTopImg;

	public Image UIGameButtonImg;
	public Image UIUpgradeArrowImg;
	public Image UISkillTypeImg;
	public Image UISkillLevelImg;
	public Image UISkillRankImg;
	public Image UISkillImg;
	public Image UIProFormImg;

	public Image UIUpgradeFormImg;
	public Image UINormalBackImg;

	public Image UIDialogImg;	

	public int m_State;		    // 当前UI状态
							    // 0:对话
	                            // 1:正常
	public int m_ShakeArrow;
	public int m_Dialog_Who;
	public int m_Dialog_Face;
	public EPoint m_PosDialog;
	public int m_CountDialogMark;

	// 技能升级UI相关
	public Vector[] m_Magic;
	public int m_HeroIndex;
	public int m_MagicIndex;
	public int m_UpgradeState;  		// 升级状态
	                                    // 0: 开始
	                                    // 1: 射出技能书封面
	                                    // 2: 升级成功
	                                    // 3: 显示警告
	public int m_LastMagicState;
	private GameStage gameStage;
	
	public void ShowUpgradeEndM(Graphics g)
	{
		int PosX = EDef.screenWidth / 2 - this.UIUpgradeArrowImg.getWidth() / 2 + 10;
		PosX += this.UINormalBackImg.getHeight();
		PosX -= this.UIProFormImg.getWidth();
		PosX -= 10;

		int PosY = EDef.screenHeight / 2 - this.UINormalBackImg.getHeight() / 2 + 6;

		PosX = EDef.screenWidth / 2 - this.UIUpgradeArrowImg.getWidth() / 2 + this.UIUpgradeArrowImg.getWidth();
		PosX += this.UINormalBackImg.getHeight();
		PosX -= this.UIProFormImg.getWidth();
		PosX -= 10;

		PosY = EDef.screenHeight / 2 - this.UINormalBackImg.getHeight() / 2;
		PosY += this.UINormalBackImg.getHeight();
		PosY -= 6;
		PosY -= this.UIProFormImg.getHeight();
		int Rank;
		int Type;
		int ID = 0;

		Rank = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).rank;
		Type = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).type;
	 
		PosX = 0;
		PosY = 0;

		switch (this.m_UpgradeState)
		{
			case 2:
			case 3:
			{						 
				int ImgX = EDef.screenWidth / 2 - this.UIProFormImg.getWidth() / 2;
				int ImgY = EDef.screenHeight / 2 - this.UIProFormImg.getHeight() / 2;

				ImgY += 15;

				Soul.draw.drawCenter(g, EDef.screenWidth / 2,EDef.screenHeight / 2,
						this.UIUpgradeFormImg);
					
				Soul.draw.drawAlphaImage (g, this.UIProFormImg,170,
					ImgX, ImgY);
					 
				ID = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id;
				Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
					ImgY + 10, 56, 14, 0, 0, 
					this.UISkillImg, ID);

				Soul.draw.drawFrame (g, ImgX + this.UIProFormImg.getWidth() / 2 - 20,
					ImgY + 35, 13, 14, 0, 0, 
					this.UISkillRankImg, Rank - 1);

				Soul.draw.drawTL (g, ImgX + this.UIProFormImg.getWidth() / 2 - 7,
					ImgY + 35,this.UISkillLevelImg);
					 
				switch (Type)
				{
				case 0:
				case 1:
					if (((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id >= 14
							&& ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id <= 16)
						Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
							ImgY + 70, 49, 14, 0, 0, UISkillTypeImg, 2);
					else
						Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
							ImgY + 70, 49, 14, 0, 0, UISkillTypeImg, 0);
					break;
				case 2:
				case 3:
					Soul.draw.drawCenterFrame (g, ImgX + this.UIProFormImg.getWidth() / 2,
						ImgY + 70, 49, 14, 0, 0, this.UISkillTypeImg, 1);
					break;
				}

				g.setColor(74, 70, 240);
				Common.DrawTextCenter(g, EDef.screenWidth / 2, ImgY - 50 - 15, "~恭喜~");
				Common.DrawTextCenter(g, EDef.screenWidth / 2, ImgY - 25 - 15, "技能升级成功");
				g.setColor(255, 255, 255);
				Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, ImgY - 50 - 15 + 1, "~恭喜~");
				Common.DrawTextCenter(g, EDef.screenWidth / 2 + 1, ImgY - 25 - 15 + 1, "技能升级成功");

				ShowButtonLR(g, 0);
				break;
			}
		}

	}

	public void ShowUpgradeMagic(Graphics g)
	{
		int RX = EDef.screenWidth / 2 - this.UIUpgradeArrowImg.getWidth() / 2 + 10;
		RX -= 2;
		int RY = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6;

		int LX = EDef.screenWidth / 2 + this.UIUpgradeArrowImg.getWidth() / 2;
		LX -= this.UIProFormImg.getWidth();
		LX -= 10;
		LX -= 2;
		int LY = (EDef.screenHeight + UINormalBackImg.getHeight()) / 2 - 6;
		LY -= this.UIProFormImg.getHeight();

		int Rank = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).rank;
		int Type = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).type;
		int ImgX = 0;
		int ImgY = 0;

		switch (this.m_UpgradeState)
		{
		case 0:				 
			ShowUpgradeBeginM(g);
			return;

		case 1:
		{
			
			int TranX = RX - (m_ShakeArrow << 2);
			int TranY = RY + (m_ShakeArrow << 2);
			
			Soul.draw.drawCenter (g, EDef.screenWidth / 2,
				EDef.screenHeight / 2, this.UINormalBackImg);
			
			 		
			Soul.draw.drawAlphaImage (g, this.UIProFormImg,170,
			 TranX, TranY);

			int ID = ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id;
			Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
				TranY + 10, 56, 14, 0, 0,
				this.UISkillImg, ID);
			
			Soul.draw.drawFrame (g, TranX + this.UIProFormImg.getWidth() / 2 - 20,
				TranY + 35, 13, 14, 0, 0, this.UISkillRankImg, Rank - 1);

			Soul.draw.drawTL (g, TranX + this.UIProFormImg.getWidth() / 2 - 7,
				TranY + 35, this.UISkillLevelImg);
				 
			switch (Type)
			{
			case 0:
			case 1:
				if (((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id >= 14
						&& ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id <= 16)
					Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
						TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 2);
				else
					Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
						TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 0);
				break;
			case 2:
			case 3:
				Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
					TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 1);
				break;
			}
			 

			Soul.draw.drawAlphaImageCenter (g, this.UIUpgradeFormImg, 
				20 + m_ShakeArrow * 20,EDef.screenWidth / 2,
				EDef.screenHeight / 2);
			 
			TranX = LX + (m_ShakeArrow << 2);
			TranY = LY - m_ShakeArrow * 3;
			 		
				Soul.draw.drawAlphaImage (g, this.UIProFormImg,170,
				TranX, TranY);
				 
				Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
				TranY + 10, 56, 14, 0, 0, 
				this.UISkillImg, ID);
					 
				Soul.draw.drawFrame (g, TranX + this.UIProFormImg.getWidth() / 2 - 20,
				TranY + 35, 13, 14, 0, 0,
				this.UISkillRankImg, Rank - 1);

				Soul.draw.drawTL (g, TranX + this.UIProFormImg.getWidth() / 2 - 7,
				TranY + 35, this.UISkillLevelImg);
					 
				switch (Type)
				{
				case 0:
				case 1:
					if (((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id >= 14
							&& ((ESkill)this.m_Magic[this.m_HeroIndex].elementAt(this.m_MagicIndex)).id <= 16)
						Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
							TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 2);
					else
						Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
							TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 0);
					break;
				case 2:
				case 3:						
						Soul.draw.drawCenterFrame (g, TranX + this.UIProFormImg.getWidth() / 2,
						TranY + 70, 49, 14, 0, 0, UISkillTypeImg, 1);
				break;
				}

			break;
		}
		case 2:
				ShowUpgradeEndM(g);
				 
				break;				
			 

		case 3:

			if (this.m_LastMagicState != 2)
					ShowUpgradeBeginM(g);
			else
					ShowUpgradeEndM(g);

			if ( this.m_UpgradeState == 3)
				ShowWarning(g);

			break;
		}

	}
	 

	public void paint(Graphics g, ECanvas canvas)
	{
		switch (this.m_State)
		{
		case 0:
			if (this.gameStage.m_InDialog && !Soul.m_Dialog.m_JustAnim)			// 在对话中
			{
	

				// 绘制对话框
				ShowDialog(g, m_Dialog_Who, m_Dialog_Face);										

					// 输出说话内容
					g.setColor(255, 255, 255);
					if (Soul.m_Dialog.m_Sentence != null)
					{
						for (int iIndex = 0; iIndex < Soul.m_Dialog.m_Sentence.length; ++iIndex)
						{
							if (m_Dialog_Who == 0)
							{	
								EDialogRender.render(g, 7, m_PosDialog.y + 7 + iIndex * 22, Soul.m_Dialog.m_Sentence[iIndex], 20);
							}
							else
							{
								 
								EDialogRender.render(g,7, m_PosDialog.y + 7 + iIndex * 22, Soul.m_Dialog.m_Sentence[iIndex], 20);
							} 								 	
						} 								 
					}

					// 绘制对话完成指示
				if (gameStage.m_CountDelay == 0)
					if (m_Dialog_Who != 0)
						Soul.draw.drawTL (g, m_PosDialog.x + EDef.screenWidth - 19,
							m_PosDialog.y + UIDialogImg.getHeight() - 17 + m_CountDialogMark,
							this.UIUpgradeArrowImg);
			}				 	
			else if (!this.gameStage.m_InDialog)
			{	  
				Soul.draw.drawFrame (g, 0, EDef.screenHeight-12, 18, 12, 0, 0, this.UIGameButtonImg, 1);
				Soul.draw.drawFrame (g, EDef.screenWidth-18, EDef.screenHeight-12, 18, 12, 0, 0, this.UIGameButtonImg,0);
				smsfee.ShowUp(g, this.gameStage.m_GameData.MapName[this.gameStage.m_GameData.ChangeToIndex(Soul.m_ScenceNum,this.gameStage.m_Scence.m_MapID)], 15, 15, 15, 1);
				smsfee.ShowUp(g, this.gameStage.m_GameData.MapName[this.gameStage.m_GameData.ChangeToIndex(Soul.m_ScenceNum,this.gameStage.m_Scence.m_MapID)], 255, 248, 169, 0);
				smsfee.ShowUpSecret(g,this.UIGameTopImg, this.gameStage.m_Scence.m_CountSecrets, this.gameStage.m_GameData.TotalSecret[this.gameStage.m_GameData.ChangeToIndex(Soul.m_ScenceNum,this.gameStage.m_Scence.m_MapID)], 255, 248, 169, 0);				 	
						 

			}

			break;
		case 1:
			ShowNormal(g);
			break;
		case 2:
			ShowFrame(g);
			break;

		case 3:
			if (this.gameStage.m_Hero.m_StateWin == 2)
			{
				ShowFrame(g);
				ShowYouwin(g);
			}
			else if (this.gameStage.m_Hero.m_StateWin == 1)
			{
				ShowLevelUp(g);

				ShowDialog(g, m_Dialog_Who, m_Dialog_Face);

					// 输出说话内容
					g.setColor(255, 255, 255);
					if (Soul.m_Dialog.m_Sentence != null)
					{
						for (int iIndex = 0; iIndex < Soul.m_Dialog.m_Sentence.length; ++iIndex)
						{
							if (m_Dialog_Who == 0)
							{	
							     EDialogRender.render(g, 7, m_PosDialog.y + 7 + iIndex * 22,  Soul.m_Dialog.m_Sentence[iIndex], 20);
							}
							else
							{
								 EDialogRender.render(g, 7, m_PosDialog.y + 7 + iIndex * 22, Soul.m_Dialog.m_Sentence[iIndex], 20);
							}
						}
					}
			}
			else ShowFrame(g);
			break;

		case 4:
			ShowUpgrade(g);
			break;
		case 5:
			ShowWarning(g);
			break;

		case 6:
			ShowUpgradeMagic(g);
			break;

		case 7:
		case 8:
		case 9:
			ShowShop(g);
			break;

		}
		 
	}
}
