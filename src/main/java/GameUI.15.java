import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
	public Image UINormalBackImg, UIPhotoBackImg, UISelectBarImg, UISkillBarImg, UIManaButtonImg,
			UIFaceSmallImg, UINumMenuImg, UIArrowLRImg, UIInfo2Img, UINameImg, UISkillTypeImg, UISkillRankImg,
			UIUpgradeImg, UISkillLevelImg, UISkillImg, UITip2Img;

	private GameStage gameStage;

	public int m_CountLine;
	public int m_ShakeArrow;
	public int m_ShakeTips;
	public Vector m_Hero;
	public Vector[] m_Magic;
	public int m_HeroIndex;
	public int m_WhoIndex;
	public int m_MagicIndex;

	public ESkill m_SkillChoose;

	public int		m_MenuMagicState,
			m_LastMagicState;
	public void ShowMenuMagic(Graphics canvas) {
		switch (m_MenuMagicState) {
		case 0:
			ShowMagicUp(canvas);
			ShowMagicDownNormal(canvas);
			break;
		case 2:
			ShowMagicUp(canvas);
			ShowMagicDownNormal(canvas);
			break;
		case 3:
			if (m_LastMagicState == 0) {
				ShowMagicUp(canvas);
				ShowMagicDownNormal(canvas);
				ShowWarning(canvas);
			}
			break;
		}
	}

	public void ShowMagicUp(Graphics g) {
		int offset = 0;
		int startx = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int starty = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2 + 6 + 13;

		Soul.draw.drawFrame(g, startx, starty - 14, 29, 13, 0, 0, UIInfo2Img, 3);
		Soul.draw.drawTL(g, startx + 90, starty - 12, UIUpgradeImg);
		int buf[] = Common.ChangetoFrame(gameStage.m_Hero.m_SoulStone);
		// in target selection the skill list is shifted right to make room for the hero panels
		if (this.m_MenuMagicState == 2) {
			offset = 52;
		}
		EPoint basePos = new EPoint((EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 66 + offset - 2,
				(EDef.screenHeight - UINormalBackImg.getHeight()) / 2);

		if (buf.length == 0)
			Soul.draw.drawFrame(g, startx + 90 - 10, starty - 12, 7, 10, 0, 0, UINumMenuImg, 0);
		else {
			for (int i = 0; i < buf.length; i++) {
				Soul.draw.drawFrame(g, startx + 90 - 10 - i * 7, starty - 12, 7, 10, 0, 0, UINumMenuImg, buf[i]);
			}
		}

		if (m_MenuMagicState == 0 || m_MenuMagicState == 3) {
			Soul.draw.drawTL(g, startx, starty, UIPhotoBackImg);
			Soul.draw.drawFrame(g, startx + 3, starty - 3 + UIPhotoBackImg.getHeight() - UIFaceSmallImg.getHeight()
					/ 3, UIFaceSmallImg.getWidth() / 4, UIFaceSmallImg.getHeight() / 3, 0, 0, UIFaceSmallImg,
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID - 1 << 2);
			Soul.draw.drawCenterFrame(g, startx + 1 + UIPhotoBackImg.getWidth() / 2,
					starty + UIPhotoBackImg.getHeight() + 8, 40, 14, 0, 0, UINameImg,
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID - 1);
			Soul.draw.drawCenterFrame(g, startx + UIPhotoBackImg.getWidth() - m_ShakeArrow,
					starty + UIPhotoBackImg.getHeight() + 8, 7, 11, 0, 0, UIArrowLRImg, 1);
			Soul.draw.drawCenterFrame(g, startx + m_ShakeArrow, starty + UIPhotoBackImg.getHeight() + 8,
					7, 11, 0, 0, UIArrowLRImg, 0);
		} else if (m_MenuMagicState == 2) {
			this.drawHeroPanels(g);

			if (this.m_SkillChoose.type == 2) {
				switch (m_Hero.size()) {
				case 1:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 18 + 32 * (m_WhoIndex + 1) + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + 32
							* (m_WhoIndex + 1) + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				case 2:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 32 + 40 * m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 32 + 40
							* m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				case 3:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 18 + 32 * m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + 32
							* m_WhoIndex + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				}
			} else if (this.m_SkillChoose.type == 3) {
				// this skill type targets every hero, so an arrow is drawn beside each of them
				switch (m_Hero.size()) {
				case 1:
					Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
							+ 18 + 32 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + 32
							+ 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					break;
				case 2:
					for (int i = 0; i < 2; i++) {
						Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
								+ 18 + i * 64 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + i
								* 64 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					}
					break;
				case 3:
					for (int i = 0; i < 3; i++) {
						Soul.draw.drawFrame(g, basePos.x - offset - 7 - m_ShakeArrow, basePos.y
								+ 18 + i * 32 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
						Soul.draw.drawFrame(g, basePos.x - offset - 10, basePos.y + 18 + i
								* 32 + 15, 7, 11, 0, 0, UIArrowLRImg, 0);
					}
					break;
				}
			}
		}

		if (m_ShakeTips != 0 && m_MenuMagicState == 0) {
			Soul.draw.drawCenterFrame(g, startx + 1 + UIPhotoBackImg.getWidth() / 2,
					starty + UIPhotoBackImg.getHeight() + 20, 55, 9, 0, 0, UITip2Img, 0);
		}

		// at most four rows are visible; the selection bar stays on the last row while scrolling
		int buttonymodify = 0;
		if (m_MagicIndex <= 3)
			buttonymodify = m_MagicIndex;
		else
			buttonymodify = 3;
		if (this.m_MenuMagicState == 0 || m_MenuMagicState == 3)
			Soul.draw.drawTL(g, basePos.x + 7, basePos.y + 23 + buttonymodify * 21, UISelectBarImg);
		else
			Soul.draw.drawFrame(g, basePos.x + 7 - 1, basePos.y + 23 + buttonymodify * 21,
					UISelectBarImg.getWidth() - offset + 1, 18, 0, 0, UISelectBarImg, 0);

		int limit = 0;
		if (m_Magic[m_HeroIndex].size() < 4)
			limit = m_Magic[m_HeroIndex].size();
		else
			limit = 4;
		for (int i = 0; i < limit; i++) {
			ESkill _skill;
			if (m_MagicIndex < 4)
				_skill = (ESkill) m_Magic[m_HeroIndex].elementAt(i);
			else
				_skill = (ESkill) m_Magic[m_HeroIndex].elementAt(i + m_MagicIndex - 3);
			Soul.draw.drawCenter(g, basePos.x + 36, basePos.y + 35 + i * 21, UISkillBarImg);
			Soul.draw.drawFrame(g, basePos.x + 4, basePos.y + 25 + i * 21, 56, 14, 0, 0, UISkillImg, _skill.id);
			if (m_MenuMagicState == 0 || m_MenuMagicState == 3) {
				Soul.draw.drawCenter(g, basePos.x + 76, basePos.y + 33 + i * 21, UIManaButtonImg);

				buf = Common.ChangetoFrame(_skill.mana * (100 + SkillUpdate.COSTSP * (_skill.rank - 1)) / 100);
				if (buf.length == 0)
					Soul.draw.drawFrame(g, basePos.x + 102, basePos.y + 28 + i * 21, 7, 10, 0, 0, UINumMenuImg, 0);
				else {
					for (int f = 0; f < buf.length; f++) {
						Soul.draw.drawFrame(g, basePos.x + 102 - f * 7, basePos.y + 28 + i * 21, 7, 10, 0, 0,
								UINumMenuImg, buf[f]);
					}
				}
			}
		}
	}

	public void ShowMagicDownNormal(Graphics g) {
		int startx = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2 + 8 - 2;
		int starty = (EDef.screenHeight - UINormalBackImg.getHeight()) / 2;
		int skillkind = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).type;
		int skillrank = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank;

		switch (skillkind) {
		case 0:
		case 1:
			if (((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id >= 14
					&& ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id <= 16) {
				g.setColor(248, 79, 5);
				g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15, 167, 16);

				Soul.draw.drawFrame(g, startx + 3, starty + UINormalBackImg.getHeight() / 2 + 16, 49, 14, 0, 0,
						UISkillTypeImg, 2);
			} else {
				g.setColor(5, 159, 248);
				g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15, 167, 16);

				Soul.draw.drawFrame(g, startx + 3, starty + UINormalBackImg.getHeight() / 2 + 16, 49, 14, 0, 0,
						UISkillTypeImg, 0);
			}
			break;
		case 2:
		case 3:
			g.setColor(111, 248, 10);
			g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15, 167, 16);

			Soul.draw.drawFrame(g, startx + 3, starty + UINormalBackImg.getHeight() / 2 + 16, 49, 14, 0, 0,
					UISkillTypeImg, 1);
			break;
		}

		Soul.draw
				.drawFrame(g, startx + 127, starty + UINormalBackImg.getHeight() / 2 + 16, 13, 14, 0, 0, UISkillRankImg,
						skillrank - 1);
		Soul.draw.drawTL(g, startx + 140, starty + UINormalBackImg.getHeight() / 2 + 16, UISkillLevelImg);

		g.setColor(225, 229, 202);
		g.fillRect(startx, starty + UINormalBackImg.getHeight() / 2 + 15 + 16, 167, 50);

		String buf[] = null;
		if (m_Magic[m_HeroIndex].elementAt(m_MagicIndex) != null) {
			int offset = 0;
			g.setColor(65, 81, 111);
			g.setClip(startx, starty + UINormalBackImg.getHeight() / 2 + 15 + 21, 167, 45);
			buf = ((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).desc;
			// the description scrolls upwards and starts over once every line has passed
			for (int i = 0; i < buf.length; i++) {
				Common.DrawText(g, startx + 5, starty + UINormalBackImg.getHeight() / 2 + 15 + 66
						- 2 * m_CountLine + i * 21, buf[i], 20);
			}
			m_CountLine++;
			if (m_CountLine > buf.length * 25) {
				m_CountLine = 0;
			}
			g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);


			if (m_MenuMagicState == 0)
				if (skillkind == 2 || skillkind == 3) {
					if (skillrank < 4) {
						if (m_ShakeTips < 8) ShowButtonMid(g, 1);
					}
					ShowButtonLR(g, 1);
				} else {
					if (skillrank < 4) {
						if (m_ShakeTips < 8) ShowButtonMid(g, 1);
					}
				}

		}
		ShowButtonLR(g, 0);
	}

}
