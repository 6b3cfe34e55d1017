import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
	public int m_SelectIndex;
	public int m_ButtonIndex1, m_ButtonIndex2, m_ButtonIndex4, m_ButtonIndex5;
	public EPoint m_PosBattleBar;
	public EPoint m_PosBattleForm;
	public EPoint m_PosInfoH;
	public int m_CountBuf, m_CountDebuf;
	public int m_BufIndex, m_DebufIndex;
	public EPoint[] m_PosButtons;
	// 战斗准备UI图片

	public Image UISmallBarImg;
	public Image UIHealthImg;
	public Image UIManaImg;
	public Image UIRageImg;
	public Image UIBackImg;
	public Image UIInfoImg;
	public Image UIMenuButtonImg;
	public Image UIMenuButton0Img;
	public Image UINumBattleImg;
	public Image UINumMenuImg;
	public Image UIFaceHeroImg[];
	public Image UIExpressionHero[];
	public Image UIMenuImg;// for button
	public Image UICommandImg;
	public Image UIButtonsImg;// for button
	public Image UIBattleBarImg;
	public Image UIBattleBackImg;
	public Image UIBattleFormImg;
	public Image UISkillBarImg;
	public Image UISelectBarImg;
	public Image UIUpdownImg;
	public Image UIManaButtonImg;
	public Image UINormalBackImg;
	// 其他UI元素
	public static int offh = 60;
	// 技能, buf and debuf
	public Image UISkillImg;
	public Image UIBufImg;
	public Image UIDebufImg;

	private GameStage gameStage;

	public int m_ShakeArrow;
	public Vector m_Hero;
	public Vector[] m_Magic;
	public SpriteX m_RageSpx;
	public EAnimControl[] m_Anim_Rage;

	private int[] faceWidths;
	private int[] faceHeights;

	public void ShowPlayerCommand(final Graphics g) {
		int commandIndex = -1;
		for (int i = 0; i < gameStage.m_Hero.m_Heros.size(); i++) {
			GameObject go = (GameObject) gameStage.m_Hero.m_Heros.elementAt(i);
			if (go.m_InCommand) {
				commandIndex = go.m_UIID;
				int offXX = go.m_UIID * 71;
				// draw back
				Soul.draw.drawCenter(g, 65 + offXX, EDef.screenHeight - UIBackImg.getHeight() / 2, UIBackImg);
				Soul.draw.drawTL(g, offXX + 0, EDef.screenHeight - UIFaceHeroImg[go.m_HeroID - 1].getHeight(),
						UIFaceHeroImg[go.m_HeroID - 1]);
				// 画小脸的表情
				Soul.draw.drawFrame(g, offXX + 0 + gameStage.m_GameData.m_PosFace[go.m_HeroID - 1].x,
						EDef.screenHeight - UIFaceHeroImg[go.m_HeroID - 1].getHeight()
								+ gameStage.m_GameData.m_PosFace[go.m_HeroID - 1].y,
						faceWidths[go.m_HeroID - 1], faceHeights[go.m_HeroID - 1], 0, 0, UIExpressionHero[go.m_HeroID - 1],
						go.m_Face);
				// 疯狂动画
				if (!m_Anim_Rage[go.m_UIID].m_PlayDone && m_Anim_Rage[go.m_UIID].GetAnim() != null)
					m_RageSpx.paintFrame(g, offXX + 0, EDef.screenHeight - UIFaceHeroImg[go.m_UIID].getHeight(),
							m_Anim_Rage[go.m_UIID].GetFrameSpx());
				Soul.draw.drawCenter(g, 65 + offXX, EDef.screenHeight - UIBackImg.getHeight() / 2, UIInfoImg);
				// 画buf的图标
				if (go.HeroBuf.size() != 0) {
					if (m_CountBuf == 8) {
						m_CountBuf = 0;
						m_BufIndex++;
						if (m_BufIndex > go.HeroBuf.size() - 1)
							m_BufIndex = 0;
					}
					Buf buf = (Buf) go.HeroBuf.elementAt(m_BufIndex);
					Soul.draw.drawCenterFrame(g, 65 + offXX, EDef.screenHeight - UIBackImg.getHeight() / 2 - 40, 12, 16, 0, 0,
							UIBufImg, buf.m_Buf);
					m_CountBuf++;
				}
				// debuf
				if (go.HeroDebuf.size() != 0) {
					if (m_CountDebuf == 9) {
						m_CountDebuf = 0;
						m_DebufIndex++;
						if (m_DebufIndex > go.HeroDebuf.size() - 1)
							m_DebufIndex = 0;
					}
					Buf buf = (Buf) go.HeroDebuf.elementAt(m_DebufIndex);
					Soul.draw.drawCenterFrame(g, 65 + offXX + 25, EDef.screenHeight - UIBackImg.getHeight() / 2 - 40, 13, 13,
							0, 0, UIDebufImg, buf.m_Buf - 3);
					m_CountDebuf++;
				}
				int HP_Frame = go.HP_Now * UIHealthImg.getWidth() / go.HP_Total;
				if (HP_Frame <= 0) {
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) * 2 + 2,
							1, UIHealthImg.getHeight(), 0, 0, UIHealthImg, 0);
				} else
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) * 2 + 2,
							HP_Frame, UIHealthImg.getHeight(), 0, 0, UIHealthImg, 0);
				int MP_Frame = go.SP_Now * UIManaImg.getWidth() / go.SP_Total;
				if (MP_Frame <= 0) {
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- 5 * UISmallBarImg.getHeight() / 2 + 2,
							1, UIManaImg.getHeight(), 0, 0, UIManaImg, 0);
				} else
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- 5 * UISmallBarImg.getHeight() / 2 + 2,
							MP_Frame, UIManaImg.getHeight(), 0, 0, UIManaImg, 0);
				int Rage_Frame = go.RP * UIHealthImg.getWidth() / 100;
				if (Rage_Frame <= 0) {
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2 + 2, 1,
							UIRageImg.getHeight(), 0, 0, UIRageImg, 0);
				} else
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 2,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2 + 2,
							Rage_Frame, UIRageImg.getHeight(), 0, 0, UIRageImg, 0);
				// 画hp的小框框
				for (int j = 0; j < 3; j++) {
					Soul.draw.drawTL(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- j * (5 * UISmallBarImg.getHeight() / 2),
							UISmallBarImg);
				}
				// 画hp的数值的图片
				for (int j = 0; j < go.m_HPR.length; j++)
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 20 - j * 5,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) * 2 - 7,
							5, 7, 0, 0, UINumBattleImg, go.m_HPR[j]);
				// mp
				for (int j = 0; j < go.m_SPR.length; j++)
					Soul.draw.drawFrame(g, 65 + UIInfoImg.getWidth() / 2 + 1 + offXX + 20 - j * 5,
							EDef.screenHeight - UISmallBarImg.getHeight() - UISmallBarImg.getHeight() / 2
									- (5 * UISmallBarImg.getHeight() / 2) - 7,
							5, 7, 0, 0, UINumBattleImg, go.m_SPR[j]);
				break;
			}
		}

		// 显示另外俩个战团成员
		for (int j = 0; j < gameStage.m_Hero.m_Heros.size(); j++) {

			GameObject go = (GameObject) gameStage.m_Hero.m_Heros.elementAt(j);
			if (go.m_UIID != -1 && !go.m_InCommand) {

				if (go.m_UIID == 0) {
					drawHeroStatus(g, go, 0);
				} else if (go.m_UIID == 1) {
					if (commandIndex == 2) {
						drawHeroStatus(g, go, (EDef.screenWidth - 80) / 3 - 9);

					} else {
						drawHeroStatus(g, go, (EDef.screenWidth - 80) / 3 + 19);
					}

				} else if (go.m_UIID == 2) {
					drawHeroStatus(g, go, 2 * (EDef.screenWidth - 80) / 3 + 9);
				}

			}
		}
	}

	// 绘制主菜单按钮
	public void ShowMenu(final Graphics g, final int off) {
		// 绘制主战场
		Soul.draw.drawTL(g, 0 + off, 128 - offh, UIBattleBackImg);
		Soul.draw.drawTL(g, m_PosBattleBar.x + off, m_PosBattleBar.y, UIBattleBarImg);
		// 绘制按钮列表
		Soul.draw.drawCenter(g, m_PosButtons[4].x + off, m_PosButtons[4].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[4].x + off, m_PosButtons[4].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex5);
		Soul.draw.drawCenter(g, m_PosButtons[3].x + off, m_PosButtons[3].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[3].x + off, m_PosButtons[3].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex4);

		Soul.draw.drawCenter(g, m_PosButtons[0].x + off, m_PosButtons[0].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[0].x + off, m_PosButtons[0].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex1);
		Soul.draw.drawCenter(g, m_PosButtons[1].x + off, m_PosButtons[1].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[1].x + off, m_PosButtons[1].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex2);
		Soul.draw.drawCenter(g, m_PosButtons[2].x + off, m_PosButtons[2].y, UIMenuImg);
		Soul.draw.drawCenterFrame(g, m_PosButtons[2].x + off, m_PosButtons[2].y, 29, 29, 0, 0, UIButtonsImg, m_SelectIndex);

		Soul.draw.drawCenterFrame(g, m_PosBattleBar.x + UIBattleBarImg.getWidth() / 2 + off,
				m_PosBattleBar.y + UIBattleBarImg.getHeight() / 2, 26, 15, 0, 0, UICommandImg, m_SelectIndex);
	}

	// 显示左右子菜单按钮
	public void ShowButtonLR(final Graphics g, final int Index) {
		final int XX = (EDef.screenWidth - UINormalBackImg.getWidth()) / 2;
		final int YY = (EDef.screenHeight + UINormalBackImg.getHeight()) / 2 - 19;
		int offX = 0;
		switch (Index) {
		case 0:
			offX = UINormalBackImg.getWidth() - 3 - 29;
			break;
		case 1:
			offX = 4;
			break;
		case 2:
			offX = 4;
			break;
		case 3:
			offX = 4;
			break;
		}
		Soul.draw.drawFrame(g, XX + offX, YY, 29, 18, 0, 0, UIMenuButtonImg, Index);
	}

	// 系统菜单按钮
	public void ShowButtonMid(final Graphics g, final int Index) {
		final int XX = EDef.screenWidth / 2;
		final int YY = (EDef.screenHeight + UINormalBackImg.getHeight()) / 2 - 10;
		Soul.draw.drawCenterFrame(g, XX, YY, 70, 18, 0, 0, UIMenuButton0Img, Index);
	}

	// 显示技能列表、耗蓝和当前技能的描述，列表按游标分页
	public void ShowSkill(final Graphics g) {
		Soul.draw.drawTL(g, m_PosBattleForm.x, m_PosBattleForm.y, UIBattleFormImg);
		int m_MagicIndex = gameStage.m_Hero.m_MagicIndex;
		if (m_MagicIndex > 3)
			m_MagicIndex = 3;
		// 移动选择条位置
		Soul.draw.drawTL(g, m_PosBattleForm.x + 7, m_PosBattleForm.y + 25 + m_MagicIndex * 21, UISelectBarImg);
		int MagicNum = 0;
		String str = "";
		for (int i = 0; i < gameStage.m_Hero.m_Heros.size(); i++) {
			GameObject go = (GameObject) gameStage.m_Hero.m_Heros.elementAt(i);
			if (go.m_InCommand) {
				int count = m_Magic[go.m_UIID].size() < 4 ? m_Magic[go.m_UIID].size() : 4;// 一屏最多显示4个技能
				MagicNum = m_Magic[go.m_UIID].size();
				if (m_Magic[go.m_UIID].size() != 0) {
					for (int j = 0; j < ((ESkill) m_Magic[go.m_UIID].elementAt(gameStage.m_Hero.m_MagicIndex)).desc.length; j++)
						str = str + ((ESkill) m_Magic[go.m_UIID].elementAt(gameStage.m_Hero.m_MagicIndex)).desc[j];
				}
				for (int j = 0; j < count; j++) {
					ESkill skill = null;
					if (gameStage.m_Hero.m_MagicIndex < 4)
						skill = (ESkill) m_Magic[go.m_UIID].elementAt(j);
					else
						skill = (ESkill) m_Magic[go.m_UIID].elementAt(j + gameStage.m_Hero.m_MagicIndex - 3);
					// 技能条
					Soul.draw.drawCenter(g, m_PosBattleForm.x + 36, m_PosBattleForm.y + 25 + 12 + j * 21, UISkillBarImg);
					// 技能名子
					Soul.draw.drawFrame(g, m_PosBattleForm.x + 4, m_PosBattleForm.y + 25 + 2 + j * 21, 56, 14, 0, 0,
							UISkillImg, skill.id);
					Soul.draw.drawCenter(g, m_PosBattleForm.x + 76, m_PosBattleForm.y + 25 + 10 + j * 21, UIManaButtonImg);
					// 蓝量显示
					final int[] array = Common.ChangetoFrame(skill.mana * (100+ SkillUpdate.COSTSP*(skill.rank-1))/100);
					if (array.length == 0) {

						Soul.draw.drawFrame(g, m_PosBattleForm.x + 102, m_PosBattleForm.y + 5 + 25 + j * 21, 7, 10, 0, 0,
								UINumMenuImg, 0);

					} else
						for (int k = 0; k < array.length; k++) {
							Soul.draw.drawFrame(g, m_PosBattleForm.x + 102 - k * 7, m_PosBattleForm.y + 5 + 25 + j * 21, 7, 10, 0,
									0, UINumMenuImg, array[k]);
						}
				}
			}
		}
		final int index = gameStage.m_Hero.m_MagicIndex;
		if (index > 3) {
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 21 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 18, 11, 7, 0, 0, UIUpdownImg, 0);// up
		}
		if (MagicNum > 4 && index != MagicNum - 1) {
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 105 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
			Soul.draw.drawFrame(g, m_PosBattleForm.x + 5, m_PosBattleForm.y + 108, 11, 7, 0, 0, UIUpdownImg, 1);// down
		}
		// 显示技能描述
		g.setColor(255, 255, 255);
		Common.DrawText(g, m_PosInfoH.x, m_PosInfoH.y, str, 20);
		g.setColor(50, 73, 100);
		g.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 113, m_PosBattleForm.x + 58, m_PosBattleForm.y + 113);
		g.setColor(176, 176, 176);
		g.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 114, m_PosBattleForm.x + 58, m_PosBattleForm.y + 114);
	}
}
