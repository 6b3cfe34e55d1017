import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
	public Image UINormalBackImg;
	public Image UISlashImg;
	public Image UIMarkImg;
	public Image UINumMenuImg;
	public Image UIStateBarImg;
	public Image UIExpBarImg;
	public Image UINormalStateInfoImg;
	public Image UILevelUPImg;
	public Image UIExpImg;
	public Image UIExpFormImg;
	public Image UISkillBarImg;
	public Image UIArrowLRImg;
	public Image UINameImg;
	public Image UIPhotoBackImg;
	public Image UIFaceSmallImg;
	public Image UITip2Img;
	public Image UIapdpImg;

	public int m_HeroIndex;
	public int m_ShakeArrow;
	public int m_ShakeTips;
	public Vector m_Hero;

	// Draws the status page of the currently selected hero
	public void ShowMenuState(Graphics g) {
		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth())
				/ 2 + 8 - 2, (EDef.screenHeight - UINormalBackImg.getHeight())
				/ 2 + 6, UIPhotoBackImg);

		if (((GameObject) (m_Hero.elementAt(m_HeroIndex))).HP_Now > 0)
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 11,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 3
							+ UIPhotoBackImg.getHeight()
							- UIFaceSmallImg.getHeight() / 3,
					UIFaceSmallImg.getWidth() / 4, UIFaceSmallImg.getHeight()
							/ 3, 0, 0, UIFaceSmallImg,
					((((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HeroID - 1) << 2));
		else
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 11,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 3
							+ UIPhotoBackImg.getHeight()
							- UIFaceSmallImg.getHeight() / 3,
					UIFaceSmallImg.getWidth() / 4, UIFaceSmallImg.getHeight()
							/ 3, 0, 0, UIFaceSmallImg,
					((((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HeroID - 1) << 2) + 3);

		Soul.draw.drawCenterFrame(
				g,
				(EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 9
						+ UIPhotoBackImg.getWidth() / 2,
				(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6
						+ UIPhotoBackImg.getHeight() + 8, 40, 14, 0, 0,
				UINameImg, ((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HeroID - 1);

		Soul.draw.drawCenterFrame(g, (EDef.screenWidth - UINormalBackImg
				.getWidth()) / 2
				+ 8
				+ UIPhotoBackImg.getWidth() - m_ShakeArrow,
				(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6
						+ UIPhotoBackImg.getHeight() + 8, 7, 11, 0, 0,
				UIArrowLRImg, 1);
		Soul.draw.drawCenterFrame(g, (EDef.screenWidth - UINormalBackImg
				.getWidth()) / 2
				+ 8 + m_ShakeArrow, (EDef.screenHeight - UINormalBackImg
				.getHeight())
				/ 2
				+ 6
				+ UIPhotoBackImg.getHeight() + 8, 7, 11, 0, 0, UIArrowLRImg, 0);
		if (m_ShakeTips != 0) {
			Soul.draw.drawCenterFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth()) / 2
					+ 9 + UIPhotoBackImg.getWidth() / 2,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6
							+ UIPhotoBackImg.getHeight() + 20, 55, 9, 0, 0,
					UITip2Img, 0);
		}

		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
				+ 110, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 20, UIStateBarImg);
		Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
				/ 2 + 113, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 15 + UISkillBarImg.getHeight() - UINormalStateInfoImg.getHeight() / 8,
				29, 13, 0, 0, UINormalStateInfoImg, 0);
		int[] num = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).LV);
		for (int i = num.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 35 + 7
							* (num.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 18
							+ UISkillBarImg.getHeight() - UINormalStateInfoImg.getHeight() / 8, 7,
					10, 0, 0, UINumMenuImg, num[i]);
		}
		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
				+ 83, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
				+ 33, UIExpImg);
		Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
				+ 86 + UIExpImg.getWidth(), (EDef.screenHeight - UINormalBackImg
				.getHeight())
				/ 2 + 33, UIExpFormImg);
		int i = ((GameObject) (m_Hero.elementAt(m_HeroIndex))).Now_Exp
				* UIExpBarImg.getWidth()
				/ (((GameObject) (m_Hero.elementAt(m_HeroIndex))).Next_Exp);
		if (i <= 0)
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ 86
					+ UIExpImg.getWidth() + 3, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 33 + 2, 1, UIExpBarImg.getHeight(), 0, 0, UIExpBarImg,
					0);
		else
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ 86
					+ UIExpImg.getWidth() + 3, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 33 + 2, i, UIExpBarImg.getHeight(), 0, 0, UIExpBarImg,
					0);

		int[] HPnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).HP_Total);
		int[] SPnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).SP_Total);
		int[] NextEpnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Next_Exp);
		int[] NowEpnum = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Now_Exp);

		for (i = 0; i < 3; i++) {
			Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2 + 65, (EDef.screenHeight - UINormalBackImg.getHeight())
					/ 2 + 50 + i * 19, UIStateBarImg);
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2 + 68, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 45 + i * 19, 29, 13, 0, 0, UINormalStateInfoImg, i + 1);
			Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2 + UINormalBackImg.getWidth() - 45,
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 46 + i * 19, UISlashImg);
		}
		for (i = NextEpnum.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 37 + 7
							* (NextEpnum.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48, 7,
					10, 0, 0, UINumMenuImg, NextEpnum[i]);
		}
		for (i = HPnum.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 37 + 7
							* (HPnum.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48 + 19,
					7, 10, 0, 0, UINumMenuImg, HPnum[i]);
		}
		for (i = SPnum.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(
					g,
					(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
							+ UINormalBackImg.getWidth() - 37 + 7
							* (SPnum.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48 + 19
							+ 19, 7, 10, 0, 0, UINumMenuImg, SPnum[i]);
		}
		if (NowEpnum.length == 0) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ UINormalBackImg.getWidth() - 53, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 48, 7, 10, 0, 0, UINumMenuImg, 0);
		} else {
			for (i = 0; i < NowEpnum.length; i++) {
				Soul.draw.drawFrame(
						g,
						(EDef.screenWidth - UINormalBackImg.getWidth()) / 2
								+ UINormalBackImg.getWidth() - 53 - i * 7,
						(EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 48,
						7, 10, 0, 0, UINumMenuImg, NowEpnum[i]);
			}
		}
		if (((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HPR.length == 0) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ UINormalBackImg.getWidth() - 53, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2
					+ 48
					+ 19, 7, 10, 0, 0, UINumMenuImg, 0);
		} else {
			for (i = 0; i < ((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_HPR.length; i++) {
				Soul.draw
						.drawFrame(
								g,
								(EDef.screenWidth - UINormalBackImg.getWidth())
										/ 2 + UINormalBackImg.getWidth() - 53
										- i * 7, (EDef.screenHeight - UINormalBackImg
										.getHeight())
										/ 2 + 48 + 19, 7, 10, 0, 0,
								UINumMenuImg, ((GameObject) (m_Hero
										.elementAt(m_HeroIndex))).m_HPR[i]);

			}
		}
		if (((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_SPR.length == 0) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth())
					/ 2
					+ UINormalBackImg.getWidth() - 53, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2
					+ 48
					+ 19
					+ 19, 7, 10, 0, 0, UINumMenuImg, 0);
		} else {
			for (i = 0; i < ((GameObject) (m_Hero.elementAt(m_HeroIndex))).m_SPR.length; i++) {
				Soul.draw
						.drawFrame(
								g,
								(EDef.screenWidth - UINormalBackImg.getWidth())
										/ 2 + UINormalBackImg.getWidth() - 53
										- i * 7, (EDef.screenHeight - UINormalBackImg
										.getHeight())
										/ 2 + 48 + 19 + 19, 7, 10, 0, 0,
								UINumMenuImg, ((GameObject) (m_Hero
										.elementAt(m_HeroIndex))).m_SPR[i]);

			}
		}

		for (i = 0; i < 4; i++) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth()) / 2 + 8, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19, 15, 15, 0, 0,
					UILevelUPImg, i);

			Soul.draw.drawTL(g, (EDef.screenWidth - UINormalBackImg.getWidth()) / 2
					+ 25, (EDef.screenHeight - UINormalBackImg.getHeight()) / 2
					+ 6 + UIPhotoBackImg.getHeight() + 40 + i * 19, UIStateBarImg);
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg
					.getWidth()) / 2 + 28, (EDef.screenHeight - UINormalBackImg
					.getHeight())
					/ 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19, 29, 13, 0, 0,
					UINormalStateInfoImg, i + 4);
			if (i < 2) {
				Soul.draw
						.drawTL(g, EDef.screenWidth / 2 - 3 + (m_ShakeArrow << 1),
								(EDef.screenHeight - UINormalBackImg.getHeight())
								 / 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19,
								 UIMarkImg);
				Soul.draw.drawFrame(g, EDef.screenWidth / 2 + 27, (EDef.screenHeight - UINormalBackImg
						.getHeight())
						/ 2 + 6 + UIPhotoBackImg.getHeight() + 35 + i * 19, 29, 13, 0, 0,
						UIapdpImg, i);
			}

		}
		int[] num2 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Strengh);
		int[] num3 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Stamina);
		int[] num4 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Intellect);
		int[] num5 = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).Agility);
		int[] AP = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).AP);
		int[] DP = Common
				.ChangetoFrame(((GameObject) (m_Hero.elementAt(m_HeroIndex))).DP);

		for (i = num2.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num2.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37, 7, 10, 0, 0,
					UINumMenuImg, num2[i]);
		}

		for (i = num3.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num3.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19, 7, 10, 0, 0,
					UINumMenuImg, num3[i]);
		}
		for (i = num4.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num4.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19 + 19, 7, 10, 0,
					0, UINumMenuImg, num4[i]);
		}
		for (i = num5.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth - UINormalBackImg.getWidth())
					/ 2 + 28 + 37 + 7 * (num5.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19 + 19 + 19, 7, 10,
					0, 0, UINumMenuImg, num5[i]);
		}
		for (i = AP.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth) / 2 + 27 + 30 + 7 * (AP.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37, 7, 10, 0, 0,
					UINumMenuImg, AP[i]);
		}
		for (i = DP.length - 1; i >= 0; i--) {
			Soul.draw.drawFrame(g, (EDef.screenWidth) / 2 + 27 + 30 + 7 * (DP.length - 1 - i),
					(EDef.screenHeight - UINormalBackImg.getHeight()) / 2
							+ 6 + UIPhotoBackImg.getHeight() + 37 + 19, 7, 10, 0, 0,
					UINumMenuImg, DP[i]);
		}
		ShowButtonLR(g, 0);

	}

}
