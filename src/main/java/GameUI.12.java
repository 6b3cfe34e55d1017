import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameUI {
    public int m_BattleState;
    public int m_PrepareState;
    public int m_ButtonUp;
    public int m_ButtonDown;
    public int m_SelectIndex;
    public int m_ButtonIndex1;
    public int m_ButtonIndex2;
    public int m_ButtonIndex4;
    public int m_ButtonIndex5;
    public EPoint m_PosBattleBar;
    public EPoint m_PosBattleInfo;
    public EPoint m_PosBattleForm;
    public int m_OffsetMenu;
    public EPoint m_PosInfoH;
    public int m_TagIndex;
    public EPoint[] m_PosButtons;
    public Image UINumMenuImg;
    public Image UIMenuImg;
    public Image UISelectImg;
    public Image UIButtonsImg;
    public Image UIBattleBarImg;
    public Image UIBattleBackImg;
    public Image UIBattleFormImg;
    public Image UIBattleInfoImg;
    public Image UISkillBarImg;
    public Image UISkillTagImg;
    public Image UIListImg;
    public Image UISelectBarImg;
    public Image UIUpdownImg;
    public Image UINumButtonImg;
    public Image UIGoldImg;
    public static int offh = 60;
    public Image UITip2Img;
    public Image UIItemImg;
    public Image UIInfo2Img;
    private GameStage gameStage;
    public int m_ShakeArrow;
    public int m_ShakeTips;


    public void ShowItem(Graphics graphics) {
        int i;
        int first;
        String str = "";
        int size = 0;
        Soul.draw.drawTL(graphics, m_PosBattleForm.x, m_PosBattleForm.y, UIBattleFormImg);
        for (i = 0; i < 3; i++) {
            Soul.draw.drawCenterFrame(graphics, m_PosBattleForm.x + 45 + i * 27, m_PosBattleForm.y + 12, 26, 13, 0, 0, UIListImg, 1);
            Soul.draw.drawCenterFrame(graphics, m_PosBattleForm.x + 45 + 27 * m_TagIndex, m_PosBattleForm.y + 12, 26, 13, 0, 0, UIListImg, 0);
        }
        for (i = 0; i < 3; i++) {
            Soul.draw.drawCenterFrame(graphics, m_PosBattleForm.x + 44 + i * 27, m_PosBattleForm.y + 12, 23, 11, 0, 0, UISkillTagImg, 2 - i);
        }
        if ((i = gameStage.m_Hero.m_ItemIndex) > 3) {
            i = 3;
        }
        Soul.draw.drawTL(graphics, m_PosBattleForm.x + 7, m_PosBattleForm.y + 25 + (i * 21), UISelectBarImg);
        switch (m_TagIndex) {
            case 0:
                size = gameStage.m_ItemMgr.m_ItemHeal.size();
                if (gameStage.m_ItemMgr.m_ItemHeal.size() < 4) {
                    first = 0;
                } else {
                    first = size - 4;
                }
                if (size != 0) {
                    for (i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; i++) {
                        str = new StringBuffer().append(str).append(((ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[i]).toString();
                    }
                }
                for (int row = size - 1; row >= first; row--) {
                    ItemUnit itemUnit;
                    int[] frames;
                    if (gameStage.m_Hero.m_ItemIndex < 4) {
                        itemUnit = (ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt(row);
                    } else {
                        itemUnit = (ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt((row - gameStage.m_Hero.m_ItemIndex) + 3);
                    }
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (((size - 1) - row) * 21), UISkillBarImg);
                    Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (((size - 1) - row) * 21), 56, 14, 0, 0, UIItemImg, itemUnit.m_Item.id);
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 76, m_PosBattleForm.y + 35 + (((size - 1) - row) * 21), UINumButtonImg);
                    if ((frames = Common.ChangetoFrame(itemUnit.m_Count)).length == 0) {
                        Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 102, (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, 0);
                    } else {
                        for (int digit = 0; digit < frames.length; digit++) {
                            Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 102) - (digit * 7), (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, frames[digit]);
                        }
                    }
                }
                break;
            case 1:
                size = gameStage.m_ItemMgr.m_ItemBuf.size();
                if (gameStage.m_ItemMgr.m_ItemBuf.size() < 4) {
                    first = 0;
                } else {
                    first = size - 4;
                }
                if (size != 0) {
                    for (i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; i++) {
                        str = new StringBuffer().append(str).append(((ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[i]).toString();
                    }
                }
                for (int row = size - 1; row >= first; row--) {
                    ItemUnit itemUnit2;
                    int[] frames2;
                    if (gameStage.m_Hero.m_ItemIndex < 4) {
                        itemUnit2 = (ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt(row);
                    } else {
                        itemUnit2 = (ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt((row - gameStage.m_Hero.m_ItemIndex) + 3);
                    }
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (((size - 1) - row) * 21), UISkillBarImg);
                    Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (((size - 1) - row) * 21), 56, 14, 0, 0, UIItemImg, itemUnit2.m_Item.id);
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 76, m_PosBattleForm.y + 35 + (((size - 1) - row) * 21), UINumButtonImg);
                    if ((frames2 = Common.ChangetoFrame(itemUnit2.m_Count)).length == 0) {
                        Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 102, (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, 0);
                    } else {
                        for (int digit = 0; digit < frames2.length; digit++) {
                            Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 102) - (digit * 7), (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, frames2[digit]);
                        }
                    }
                }
                break;
            case 2:
                size = gameStage.m_ItemMgr.m_ItemAttack.size();
                if (gameStage.m_ItemMgr.m_ItemAttack.size() < 4) {
                    first = 0;
                } else {
                    first = size - 4;
                }
                if (size != 0) {
                    for (i = 0; i < ((ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc.length; i++) {
                        str = new StringBuffer().append(str).append(((ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt((size - 1) - gameStage.m_Hero.m_ItemIndex)).m_Item.desc[i]).toString();
                    }
                }
                for (int row = size - 1; row >= first; row--) {
                    ItemUnit itemUnit3;
                    int[] frames3;
                    if (gameStage.m_Hero.m_ItemIndex < 4) {
                        itemUnit3 = (ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt(row);
                    } else {
                        itemUnit3 = (ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt((row - gameStage.m_Hero.m_ItemIndex) + 3);
                    }
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (((size - 1) - row) * 21), UISkillBarImg);
                    Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (((size - 1) - row) * 21), 56, 14, 0, 0, UIItemImg, itemUnit3.m_Item.id);
                    Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 76, m_PosBattleForm.y + 35 + (((size - 1) - row) * 21), UINumButtonImg);
                    if ((frames3 = Common.ChangetoFrame(itemUnit3.m_Count)).length == 0) {
                        Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 102, (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, 0);
                    } else {
                        for (int digit = 0; digit < frames3.length; digit++) {
                            Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 102) - (digit * 7), (m_PosBattleForm.y + 30) + (((size - 1) - row) * 21), 7, 10, 0, 0, UINumMenuImg, frames3[digit]);
                        }
                    }
                }
                break;
            default:
                break;
        }
        int itemIndex;
        if ((itemIndex = gameStage.m_Hero.m_ItemIndex) > 3) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 21 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 18, 11, 7, 0, 0, UIUpdownImg, 0);
        }
        if (size > 4 && itemIndex != size - 1) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 105 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 108, 11, 7, 0, 0, UIUpdownImg, 1);
        }
        if (m_ShakeTips != 0) {
            Soul.draw.drawTL(graphics, m_PosBattleForm.x + 110 - UITip2Img.getWidth(), m_PosBattleForm.y + 120, UITip2Img);
        }
        graphics.setColor(255, 255, 255);
        Common.DrawText(graphics, m_PosInfoH.x, m_PosInfoH.y, str, 20);
        graphics.setColor(50, 73, 100);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 113, m_PosBattleForm.x + 58, m_PosBattleForm.y + 113);
        graphics.setColor(176, 176, 176);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 114, m_PosBattleForm.x + 58, m_PosBattleForm.y + 114);
    }

    public void ShowItemShop(Graphics graphics) {
        int selectRow;
        int i;
        Soul.draw.drawTL(graphics, m_PosBattleForm.x, m_PosBattleForm.y, UIBattleFormImg);
        int infoX = m_PosBattleForm.x + 7;
        int infoY = m_PosBattleForm.y + 5;
        Soul.draw.drawFrame(graphics, infoX, infoY, 29, 13, 0, 0, UIInfo2Img, 0);
        Soul.draw.drawTL(graphics, infoX + 90, infoY + 2, UIGoldImg);
        int[] frames = Common.ChangetoFrame(gameStage.m_Hero.m_Gold);
        if (frames.length == 0) {
            Soul.draw.drawFrame(graphics, (infoX + 90) - 10, infoY + 2, 7, 10, 0, 0, UINumMenuImg, 0);
        } else {
            for (int digit = 0; digit < frames.length; digit++) {
                Soul.draw.drawFrame(graphics, ((infoX + 90) - 10) - (digit * 7), infoY + 2, 7, 10, 0, 0, UINumMenuImg, frames[digit]);
            }
        }
        if ((selectRow = gameStage.m_Hero.m_ItemIndex) > 3) {
            selectRow = 3;
        }
        Soul.draw.drawTL(graphics, m_PosBattleForm.x + 7, m_PosBattleForm.y + 25 + (selectRow * 21), UISelectBarImg);
        String str = "";
        int size;
        if (gameStage.m_Shop.size() < 4) {
            size = gameStage.m_Shop.size();
        } else {
            size = 4;
        }
        int size2 = gameStage.m_Shop.size();
        if (size2 != 0) {
            for (i = 0; i < ((EItem) gameStage.m_Shop.elementAt(gameStage.m_Hero.m_ItemIndex)).desc.length; i++) {
                str = new StringBuffer().append(str).append(((EItem) gameStage.m_Shop.elementAt(gameStage.m_Hero.m_ItemIndex)).desc[i]).toString();
            }
        }
        for (i = 0; i < size; i++) {
            EItem item;
            if (gameStage.m_Hero.m_ItemIndex < 4) {
                item = (EItem) gameStage.m_Shop.elementAt(i);
            } else {
                item = (EItem) gameStage.m_Shop.elementAt((i + gameStage.m_Hero.m_ItemIndex) - 3);
            }
            Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 36, m_PosBattleForm.y + 37 + (i * 21), UISkillBarImg);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 4, (m_PosBattleForm.y + 27) + (i * 21), 56, 14, 0, 0, UIItemImg, item.id);
            Soul.draw.drawCenter(graphics, m_PosBattleForm.x + 105, m_PosBattleForm.y + 35 + (i * 21), UIGoldImg);
            int[] priceFrames;
            if ((priceFrames = Common.ChangetoFrame(item.price)).length == 0) {
                Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 92, (m_PosBattleForm.y + 30) + (i * 21), 7, 10, 0, 0, UINumMenuImg, 0);
            } else {
                for (int digit = 0; digit < priceFrames.length; digit++) {
                    Soul.draw.drawFrame(graphics, (m_PosBattleForm.x + 92) - (digit * 7), (m_PosBattleForm.y + 30) + (i * 21), 7, 10, 0, 0, UINumMenuImg, priceFrames[digit]);
                }
            }
        }
        int itemIndex;
        if ((itemIndex = gameStage.m_Hero.m_ItemIndex) > 3) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 21 - m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 0);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 18, 11, 7, 0, 0, UIUpdownImg, 0);
        }
        if (size2 > 4 && itemIndex != size2 - 1) {
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 105 + m_ShakeArrow, 11, 7, 0, 0, UIUpdownImg, 1);
            Soul.draw.drawFrame(graphics, m_PosBattleForm.x + 5, m_PosBattleForm.y + 108, 11, 7, 0, 0, UIUpdownImg, 1);
        }
        graphics.setColor(255, 255, 255);
        Common.DrawText(graphics, m_PosInfoH.x, m_PosInfoH.y, str, 20);
        graphics.setColor(50, 73, 100);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 113, m_PosBattleForm.x + 58, m_PosBattleForm.y + 113);
        graphics.setColor(176, 176, 176);
        graphics.drawLine(m_PosBattleForm.x + 5, m_PosBattleForm.y + 114, m_PosBattleForm.x + 58, m_PosBattleForm.y + 114);
    }

    public void ShowBattleUI(Graphics graphics) {
        switch (m_BattleState) {
            case 0:
                switch (m_PrepareState) {
                    case 0:
                        switch (m_ButtonDown) {
                            case 1:
                                Soul.draw.drawCenter(graphics, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].x, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].y, UIMenuImg);
                                break;
                            case 2:
                                Soul.draw.drawCenter(graphics, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].x, m_PosButtons[(m_ButtonDown - 1) + m_ButtonUp].y, UIMenuImg);
                                Soul.draw.drawCenter(graphics, m_PosButtons[(m_ButtonDown - 2) + m_ButtonUp].x, m_PosButtons[(m_ButtonDown - 2) + m_ButtonUp].y, UIMenuImg);
                                break;
                        }
                        for (int i = 0; i < m_ButtonUp; i++) {
                            Soul.draw.drawCenter(graphics, m_PosButtons[i].x, m_PosButtons[i].y, UIMenuImg);
                        }
                        return;
                    case 1:
                        Soul.draw.drawTL(graphics, m_PosBattleBar.x, m_PosBattleBar.y, UIBattleBarImg);

                        Soul.draw.drawCenter(graphics, m_PosButtons[4].x, m_PosButtons[4].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[4].x, m_PosButtons[4].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex5);

                        Soul.draw.drawCenter(graphics, m_PosButtons[3].x, m_PosButtons[3].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[3].x, m_PosButtons[3].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex4);

                        Soul.draw.drawCenter(graphics, m_PosButtons[0].x, m_PosButtons[0].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[0].x, m_PosButtons[0].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex1);

                        Soul.draw.drawCenter(graphics, m_PosButtons[1].x, m_PosButtons[1].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[1].x, m_PosButtons[1].y, 29, 29, 0, 0, UIButtonsImg, m_ButtonIndex2);

                        Soul.draw.drawCenter(graphics, m_PosButtons[2].x, m_PosButtons[2].y, UIMenuImg);
                        Soul.draw.drawCenterFrame(graphics, m_PosButtons[2].x, m_PosButtons[2].y, 29, 29, 0, 0, UIButtonsImg, m_SelectIndex);
                        return;
                }
                return;
            case 1:
                Soul.draw.drawTL(graphics, 0, 128 - offh, UIBattleBackImg);

                Soul.draw.drawTL(graphics, m_PosBattleBar.x, m_PosBattleBar.y, UIBattleBarImg);

                Soul.draw.drawCenter(graphics, m_PosButtons[4].x, m_PosButtons[4].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[3].x, m_PosButtons[3].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[0].x, m_PosButtons[0].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[1].x, m_PosButtons[1].y, UIMenuImg);
                Soul.draw.drawCenter(graphics, m_PosButtons[2].x, m_PosButtons[2].y, UIMenuImg);
                return;
            case 2:
            case 3:
            case 4:
                ShowMenu(graphics, m_OffsetMenu);
                if (m_BattleState == 3) {
                    Soul.draw.drawCenter(graphics, (m_PosBattleBar.x + UIBattleBarImg.getWidth()) + m_OffsetMenu, m_PosBattleBar.y, UISelectImg);
                    return;
                }
                return;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                ShowMenu(graphics, m_OffsetMenu);
                if (m_BattleState == 3) {
                    Soul.draw.drawCenter(graphics, (m_PosBattleBar.x + UIBattleBarImg.getWidth()) + m_OffsetMenu, m_PosBattleBar.y, UISelectImg);
                }
                Soul.draw.drawTL(graphics, m_PosBattleInfo.x, m_PosBattleInfo.y, UIBattleInfoImg);
                if (gameStage.m_Hero.m_State == 7) {
                    ShowSkill(graphics);
                    return;
                } else if (gameStage.m_Hero.m_State == 8) {
                    ShowItem(graphics);
                    return;
                } else if (gameStage.m_Hero.m_State == 13) {
                    ShowItemShop(graphics);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
