import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameUI {
	public int m_UpgradeState;
	public int m_LastEquiptState;
	public int m_LastMagicState;
    public int m_CountDialogMark;
    public int m_YouwinState;
    public Image UIBattleFormImg;
	public int[] m_UpgradeMark;
	public boolean m_CanUpgrade;
    private GameStage gameStage;
    public int m_State;
    public int m_LastState;
    public int m_MoveDone;
    public String m_WarningInfo;
    public int m_CountWarning;
    public boolean m_SelectUp;
    public boolean m_SelectDown;
    public boolean m_Confirm;
 
    public int m_WeaponShopState;
    public int m_LastWeaponState;
    public int m_ShopIndex;

    public int m_HeroIndex;
    public int m_EquiptIndex;
    public int m_MagicIndex;
    public EItem m_ItemPre;
    public EAnimControl[] m_Anim_Rage;
	public void UpdateGrade() {
		switch (m_UpgradeState) {
		case 0:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			// 检测是否满足条件
			for (int i = 0; i < ((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids.length + 1; i++) {
				if (i == 0) {
					if (((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).g <= gameStage.m_Hero.m_Gold) {
						m_UpgradeMark[i] = 1;

					} else {
						m_UpgradeMark[i] = 0;

					}
				} else if (i == 1) {

					if (((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).k <= gameStage.m_Hero.m_Upgrade) {
						m_UpgradeMark[i] = 1;

					} else {
						m_UpgradeMark[i] = 0;
					}
				} else {
					if (gameStage.m_ItemMgr.CheckItemInBag(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i - 1]) > 0) {
						m_UpgradeMark[i] = 1;

					} else {
						m_UpgradeMark[i] = 0;
					}
				}
			}
			m_CanUpgrade = true;
			for (int i = 0; i < m_UpgradeMark.length; i++) {
				if (m_UpgradeMark[i] == 0) {
					m_CanUpgrade = false;
					break;
				}
			}
			if (m_Confirm) {

				if (m_CanUpgrade) {
					m_UpgradeState = 1;
					m_Confirm = false;
					m_ShakeArrow = 0;
				} else {
					m_LastEquiptState = m_UpgradeState;
					m_UpgradeState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "材料不足!请进入商店破解!";
					m_Confirm = false;
				}
				break;
			}
			break;
		case 1:
			m_ShakeArrow++;
			if (m_ShakeArrow > 10) {
				m_ShakeArrow = 0;
				EItem itemPre = null;
				EItem itemAfer;
				for (int i = 0; i < gameStage.m_Items.size(); i++) {
					if ((itemAfer = (EItem) gameStage.m_Items.elementAt(i)).id == ((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).id) {
						itemPre = itemAfer;
						break;
					}
				}
				ItemUnit iu = new ItemUnit(gameStage, itemPre);
				// 扣除材料
				for (int i = 1; i < ((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids.length; i++) {

					gameStage.m_ItemMgr.RemoveItem(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[i],
							((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).nums[i]);
				}

				m_UpgradeState = 2;
				gameStage.m_Hero.ChangeGold(-((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).g);
				gameStage.m_Hero.ChangeUpgrade(-((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).k);
				if (iu.m_Item.level > ((GameObject) m_Hero.elementAt(m_HeroIndex)).LV) {
					gameStage.m_ItemMgr.EquiptItem(null, ((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex],
							(GameObject) m_Hero.elementAt(m_HeroIndex));
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = null;
					gameStage.m_ItemMgr.AddItem(iu.m_Item.id, 1);
					gameStage.m_ItemMgr.RemoveItem(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[0], 1);
					m_LastEquiptState = m_UpgradeState;
					m_UpgradeState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "无法直接装备";
				} else {
					gameStage.m_ItemMgr.EquiptItem(iu, ((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex],
							(GameObject) m_Hero.elementAt(m_HeroIndex));
					((GameObject) m_Hero.elementAt(m_HeroIndex)).m_Equipt[m_EquiptIndex] = iu;
					gameStage.m_ItemMgr.RemoveItem(((Equipment) gameStage.m_Upgrade.elementAt(m_UpgradeNext)).ids[0], 1);
				}
			}
			break;
		case 2:
			break;
		case 3:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_UpgradeState = m_LastEquiptState;
			}
			break;
		default:
			break;
		}
	}

    public int m_UpgradeNext;
	public void UpdateGradeMagic() {
		switch (m_UpgradeState) {
		case 0:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			// 检测是否满足条件
			if (SkillUpdate.COSTSOUL[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank - 1] <= gameStage.m_Hero.m_SoulStone) {
				m_UpgradeMark[0] = 1;
				m_CanUpgrade = true;
			} else {
				m_UpgradeMark[0] = 0;
				m_CanUpgrade = false;
			}
			if (m_Confirm) {

				if (m_CanUpgrade) {
					m_UpgradeState = 1;
					m_Confirm = false;
					m_ShakeArrow = 0;
				} else {
					m_LastMagicState = m_UpgradeState;
					m_UpgradeState = 3;
					m_CountWarning = 0;
					m_WarningInfo = "材料不足!请进入商店破解!";
					m_Confirm = false;
				}
				break;
			}
			break;
		case 1:
			m_ShakeArrow++;
			if (m_ShakeArrow > 10) {
				m_ShakeArrow = 0;
				m_UpgradeState = 2;
				gameStage.m_Hero.ChangeSoul(-(SkillUpdate.COSTSOUL[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank - 1]));

				((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).rank++;
				switch (((GameObject) m_Hero.elementAt(m_HeroIndex)).m_HeroID) {
				case 1:
					Soul.m_SaveDateSLevel1[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id] = ((ESkill) m_Magic[m_HeroIndex]
							.elementAt(m_MagicIndex)).rank;
					break;
				case 2:
					Soul.m_SaveDateSLevel2[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id] = ((ESkill) m_Magic[m_HeroIndex]
							.elementAt(m_MagicIndex)).rank;
					break;
				case 3:
					Soul.m_SaveDateSLevel3[((ESkill) m_Magic[m_HeroIndex].elementAt(m_MagicIndex)).id] = ((ESkill) m_Magic[m_HeroIndex]
							.elementAt(m_MagicIndex)).rank;
					break;
				default:
					break;
				}

			}
			break;
		case 2:
			break;
		case 3:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_UpgradeState = m_LastMagicState;
			}
			break;
		default:
			break;
		}
	}

	// 装备替换
	public int m_CountDelay;
	public int m_index;
	public Vector m_Hero;
	public Vector[] m_Magic;
	public Vector m_Sell;
	public int m_ShakeArrow;
	public int m_ShakeTips;
	public boolean m_ChooseDone;

	public void UpdateChangeSelect() {
		// 选择
		if (m_SelectUp) {

			if (m_CountDelay == 0) {
				SelectEquiptUp();
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown) {
			if (m_CountDelay == 0) {
				SelectEquiptDown(gameStage.m_Change.size());
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		m_ItemPre = null;
		for (int i = 0; i < gameStage.m_Items.size(); i++) {
			EItem itemAfer;
			if ((itemAfer = (EItem) gameStage.m_Items.elementAt(i)).id == ((Equipment) gameStage.m_Change.elementAt(m_index)).id) {
				m_ItemPre = itemAfer;
				break;
			}
		}

		// 检测是否满足条件
		for (int i = 0; i < ((Equipment) gameStage.m_Change.elementAt(m_index)).ids.length; i++) {
			if (gameStage.m_ItemMgr.CheckItemInBag(((Equipment) gameStage.m_Change.elementAt(m_index)).ids[i]) >= ((Equipment) gameStage.m_Change.elementAt(m_index)).nums[i]) {
				m_UpgradeMark[i] = 1;
			} else {
				m_UpgradeMark[i] = 0;
			}
		}
		boolean can = true;
		for (int i = 0; i < m_UpgradeMark.length; i++) {
			if (m_UpgradeMark[i] == 0) {
				can = false;
				break;
			}
		}
		if (m_Confirm) {

			if (can) {
				// 替换物品
				gameStage.m_ItemMgr.AddItem(m_ItemPre.id, 1);
				for (int i = 0; i < ((Equipment) gameStage.m_Change.elementAt(m_index)).ids.length; i++) {
					gameStage.m_ItemMgr
							.RemoveItem(((Equipment) gameStage.m_Change.elementAt(m_index)).ids[i],
									((Equipment) gameStage.m_Change.elementAt(m_index)).nums[i]);
				}
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
				m_Confirm = false;
			} else {
				m_LastWeaponState = m_WeaponShopState;
				m_WeaponShopState = 4;
				m_CountWarning = 0;
				m_WarningInfo = "材料不足!努力的收集吧!";
				m_Confirm = false;
			}
		}
	}

	// 出售物品
	public void UpdateSellSelect() {

		// 选择
		if (m_SelectUp) {
			if (m_CountDelay == 0) {
				SelectEquiptUp();
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown) {
			if (m_CountDelay == 0) {
				SelectEquiptDown(m_Sell.size());
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}

		}
		m_ItemPre = null;

		if (m_Sell.size() != 0) {
			m_ItemPre = ((ItemUnit) m_Sell.elementAt(m_index)).m_Item;
			if (m_Confirm) {
				gameStage.m_ItemMgr.RemoveItem(m_ItemPre.id, 1);
				if (((ItemUnit) m_Sell.elementAt(m_index)).m_Count <= 0) {
					m_Sell.removeElement((ItemUnit) m_Sell.elementAt(m_index));
				}
				if (m_index == 0) {
					m_index = 0;
				} else if (m_index == m_Sell.size()) {
					m_index--;
				}
				gameStage.m_Hero.ChangeGold(m_ItemPre.price / 2);
				// 强制刷新数据
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
				m_Confirm = false;
			}
		} else {
			if (m_Confirm) {
				// 强制刷新数据
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
				m_Confirm = false;
			}

		}
	}

	// 购买物品
	public void UpdateShopSelect() {
		// 选择
		if (m_SelectUp) {
			if (m_CountDelay == 0) {
				SelectEquiptUp();
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}
		if (m_SelectDown) {
			if (m_CountDelay == 0) {
				SelectEquiptDown(gameStage.m_Shop.size());
				m_CountDelay++;
			} else {
				m_CountDelay++;
				if (m_CountDelay > 3) {
					m_CountDelay = 0;
				}
			}
		}

		m_ItemPre = null;

		// 检测是否足够
		m_ItemPre = (EItem) gameStage.m_Shop.elementAt(m_index);
		if (m_Confirm) {

			if (m_ItemPre.price > gameStage.m_Hero.m_Gold) {
				m_LastWeaponState = m_WeaponShopState;
				m_WeaponShopState = 4;
				m_CountWarning = 0;
				m_WarningInfo = "盘缠不足!请进入商店破解！";
			} else {
				gameStage.m_ItemMgr.AddItem(m_ItemPre.id, 1);
				gameStage.m_Hero.ChangeGold(-m_ItemPre.price);
				// 强制刷新数据
				m_ChooseDone = false;
				m_Confirm = false;
				m_SelectDown = false;
				m_SelectUp = false;
				m_CountDelay = 0;
			}
			m_Confirm = false;
		}
	}

	public void update() {
		switch (m_State) {
		case 0:
			if (gameStage.m_InDialog) {
				m_CountDialogMark++;
				if (m_CountDialogMark >= 3) {
					m_CountDialogMark = 0;
				}
			}
			break;
		case 1:
			UpdateNormal();
			break;
		case 2:// 战斗界面
			for (int i = 0; i < 3; i++) {
				m_Anim_Rage[i].UpdateAnim();
			}

			switch (gameStage.m_Hero.m_State) {
			case 3:
			case 6:
			case 11:
				UpdateBattle();
				break;
			case 7:
				UpdateBattle();
				m_ShakeArrow++;
				if (m_ShakeArrow > 3) {
					m_ShakeArrow = 0;
				}
				m_ShakeTips++;
				if (m_ShakeTips > 10) {
					m_ShakeTips = 0;
				}
				if (gameStage.m_Hero.m_StateMagic == 0) {
					m_PosInfoH.x -= 2 * 4;
					if (m_PosInfoH.x < -2 * EDef.screenWidth - EDef.screenWidth / 2) {
						m_PosInfoH.x = EDef.screenWidth;
					}
				}
				break;
				
			case 8:
			case 13: {
				UpdateBattle();
				m_ShakeArrow++;
				if (m_ShakeArrow > 3) {
					m_ShakeArrow = 0;
				}
				m_ShakeTips++;
				if (m_ShakeTips > 10) {
					m_ShakeTips = 0;
				}
				if (gameStage.m_Hero.m_StateItem == 0) {
					m_PosInfoH.x -= 2 * 4;
					if (m_PosInfoH.x < -2 * EDef.screenWidth - EDef.screenWidth / 2) {
						m_PosInfoH.x = EDef.screenWidth;
					}
				}
			}
				
				break;
			}

			break;
		case 3:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			switch (m_YouwinState) {
			case 0:
				m_PosYouwinForm.x -= 60;
				if (m_PosYouwinForm.x <= (EDef.screenWidth - UIBattleFormImg.getWidth()) / 2) {
					m_PosYouwinForm.x = (EDef.screenWidth - UIBattleFormImg.getWidth()) / 2;
					m_MoveDone = 2;
					m_YouwinState = 2;
				}
				break;
			case 1:
				m_PosYouwinForm.x += 60;
				if (m_PosYouwinForm.x >= EDef.screenWidth) {
					m_PosYouwinForm.x = EDef.screenWidth;
					m_MoveDone = 2;
					m_YouwinState = 2;
				}
				break;
			case 2:
				break;
			}

			break;
		case 4:
			UpdateGrade();
			break;
		case 5:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_State = m_LastState;
			}
			break;
		case 6:
			UpdateGradeMagic();
			break;
		case 7:
		case 8:
		case 9:
			UpdateShop();
			break;
		}
	}
	
	public boolean UpdateWarning(){
		m_CountWarning++;
		if (m_CountWarning ==15) {
			m_CountWarning = 0;
		}
		if (m_CountWarning == 0) {
			gameStage.m_InWarning = false;
			return true;
		} else {
			gameStage.m_InWarning = true;
			return false;
		}

	}

	public void UpdateShop() {
		switch (m_WeaponShopState) {
		case 0:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			m_ShakeTips++;
			if (m_ShakeTips > 10) {
				m_ShakeTips = 0;
			}
			UpdateShopSelect();
			break;
		case 1:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			m_ShakeTips++;
			if (m_ShakeTips > 10) {
				m_ShakeTips = 0;
			}
			UpdateSellSelect();
			break;
		case 2:
			m_ShakeArrow++;
			if (m_ShakeArrow > 3) {
				m_ShakeArrow = 0;
			}
			m_ShakeTips++;
			if (m_ShakeTips > 10) {
				m_ShakeTips = 0;
			}
			UpdateChangeSelect();
			break;
		case 3:
			if (m_Confirm) {
				switch (m_ShopIndex) {
				case 0:
					// 购买
					m_WeaponShopState = 0;
					m_Confirm = false;
					m_ShopIndex = 0;
					break;
				case 1:
					// 出售
					m_WeaponShopState = 1;
					m_Confirm = false;
					m_ShopIndex = 0;
					m_Sell.removeAllElements();
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemWeapon.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemWeapon.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemDefence.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemDefence.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemJewelry.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemJewelry.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemAttack.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemAttack.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemHeal.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemHeal.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					for (int i = 0; i < gameStage.m_ItemMgr.m_ItemBuf.size(); i++) {
						ItemUnit chooseIU = (ItemUnit) gameStage.m_ItemMgr.m_ItemBuf.elementAt(i);
						m_Sell.addElement(chooseIU);
					}
					break;
				case 2:
					// 兑换
					m_WeaponShopState = 2;
					m_Confirm = false;
					m_ShopIndex = 0;
					break;
				}
			}
			break;
		case 4:
			if (UpdateWarning()) {
				m_WarningInfo = "";
				m_WeaponShopState = m_LastWeaponState;
			}
			break;
		}
	}

    public EPoint m_PosYouwinForm, m_PosInfoH;
}
