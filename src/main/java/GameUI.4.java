import java.util.Vector;

/**
 * UI class for the JavaME game.
 */
public class GameUI
{	
	private GameStage gameStage;
	
	public int m_State;
	
	public int m_strLine;
	public int m_SystemState;
	public int m_UpgradeState;
	public int m_MenuItemState;
	public int m_MenuEquiptState;
	public int m_MenuMagicState;
	public int m_BuyWeaponState;
	public int m_WeaponShopState;
	
	public int m_index;
	
	//check state of battle
	public int m_BattleState;
	public int m_PrepareState;
	public int m_ButtonUp;
	public int m_ButtonDown;
	public boolean m_LineDown;
	public boolean m_LineUp;
	public int m_SelectIndex;
	public int m_ButtonIndex1;
	public int m_ButtonIndex2;
	public int m_ButtonIndex4;
	public int m_ButtonIndex5;
	public EPoint	m_PosBattleBar;
	public EPoint	m_PosBattleInfo;
	public EPoint	m_PosBattleForm;
	public int		m_OffsetMenu;
	public EPoint	m_PosInfoH;

	public int m_CountUse;
	
	public int m_TagIndex;
	
	public int m_UpgradeMark[];
	public boolean m_CanUpgrade;
	
	public int m_MoveDone;
	public int m_MenuNormalIndex;
	public int m_ShopIndex;
	public Vector m_Hero;
	public int m_HeroIndex;
	public int m_WhoIndex;
	public ItemUnit m_Upgradeone;
	public ESkill m_SkillChoose;
	public int m_UpgradeNext;
	public EItem m_ItemPre;
	
	public void ProcessKeyUpMenu(int key) 
	{
		switch (m_CountUse) {
		case 0:
			switch (key) {
			case -1:
			case 50:
			case 116:
				switch (m_MenuNormalIndex) 
				{
				case 1:
					switch (m_MenuMagicState) 
					{
					case 2:
						if(m_SkillChoose.type == 2)
						{
							m_SelectUp = false;
							m_CountDelay = 0;
						}	
						break;
					}
					break;
				case 2:
					switch(m_MenuEquiptState)
					{
					case 0:
						break;
					case 1:
						m_SelectUp = false;
						m_CountDelay = 0;
						break;
					}
					break;
					
				case 3:
					switch (m_MenuItemState) 
					{
					case 0:
						m_SelectUp = false;
						m_CountDelay = 0;
						break;
					case 1:
						if (gameStage.m_Hero.m_SkillEffect == 6
							||gameStage.m_Hero.m_SkillEffect == 2
							||gameStage.m_Hero.m_SkillEffect == 4) 
						{
							m_SelectUp = false;
							m_CountDelay = 0;
						}
						break;
					}
					break;
					
				case 5:
					switch (m_SystemState) {
					case 1:
						switch (m_index) 
						{
						case 4:
							m_LineUp = false;
							break;
						}
						break;
					}
					break;
				}
				break;
			case -2:
			case 56:
			case 98:
				switch (m_MenuNormalIndex)
				{
				case 1:
					switch(m_MenuMagicState)
					{
					case 2:
						if(m_SkillChoose.type == 2)
						{
							m_SelectDown = false;
							m_CountDelay = 0;
						}					
						break;
					}
					
					break;
				case 2:
					switch(m_MenuEquiptState)
					{
					case 0:
						break;
					case 1:
						m_SelectDown = false;
						m_CountDelay = 0;
						break;
					}
					break;
				case 3:
					switch (m_MenuItemState) 
					{
					case 0:
						m_SelectDown = false;
						m_CountDelay = 0;
						break;
					case 1:
						if (gameStage.m_Hero.m_SkillEffect == 6
								||gameStage.m_Hero.m_SkillEffect == 2
								||gameStage.m_Hero.m_SkillEffect == 4) 
						{
							m_SelectDown = false;
							m_CountDelay = 0;
						}
						break;
					}
				break;
				case 5:
					switch (m_SystemState) {
					case 1:
						switch (m_index) 
						{
						case 4:
							m_LineDown = false;
							break;
						}
						break;
					}
					break;
				}
				break;
			}
			break;
		case 1:
			break;
		}
	}

	public void ProcessKeyDownWShop(int key) 
	{	
		switch (m_CountUse) {
		case 0:
			switch (key) {
			case -1:
			case 50:
			case 116:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectUp = true;
						m_CountLine = 0;
						break;
					}
					break;
				case 1:
					m_SelectUp = true;
					m_CountLine = 0;
					break;
				case 2:
					m_SelectUp = true;
					m_CountLine = 0;
					break;
				case 3:
					m_ShopIndex--;
					if(m_ShopIndex<0)
						m_ShopIndex = 2;
					break;
				}
				break;
			case -2:
			case 56:
			case 98:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectDown = true;
						m_CountLine = 0;
						break;
					}
					break;
				case 1:
					m_SelectDown = true;
					m_CountLine = 0;
					break;
				case 2:
					m_SelectDown = true;
					m_CountLine = 0;
					break;
				case 3:
					m_ShopIndex++;
					if(m_ShopIndex>2)
						m_ShopIndex = 0;
					break;
				}
				break;
			case -5:
			case 10:
			case 53:
			case 103:
				switch(m_WeaponShopState)
				{
				case 0:
					m_Confirm = true;
					break;
				case 1:
					m_Confirm = true;
					break;
				case 2:
					m_Confirm = true;
					break;
				case 3: 
					m_Confirm = true;
					break;
				}
				break;
			case 42:
			case 117:
				// toggle between the two choices of the first shop page
				switch(m_WeaponShopState)
				{
				case 0:
					if(m_BuyWeaponState == 0)
						m_BuyWeaponState = 1;
					else if(m_BuyWeaponState == 1)
						m_BuyWeaponState = 0;
					break;
				}
				break;
			case -7:                // back: leave the page, or the shop from its main page
				switch(m_WeaponShopState)
				{
				case 0:
				case 1:
				case 2:
					m_BuyWeaponState = 0;
					m_WeaponShopState = 3;
					m_SelectUp = false;
					m_SelectDown = false;
					m_CountLine = 0;
					m_CountDelay = 0;
					m_index = 0;
					m_ItemPre = null;
					break;
				case 3:
					gameStage.m_FrameState = 0;
					releaseMenu();
					m_State = 0;
					gameStage.m_Hero.m_ItemIndex = 0;
					ResetUI();
					ResetMagic();					
					break;
				}
				break;
			}
			break;
		case 1:
			break;
		}
	}
	
	public void ProcessKeyUpWShop(int key) {
		switch (m_CountUse) {
		case 0:
			switch (key) {
			case -1:
			case 50:
			case 116:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectUp = false;
						m_CountDelay = 0;
						break;
					}
					break;
				case 1:
				case 2:
					m_SelectUp = false;
					m_CountDelay = 0;
					break;
				}
				break;
			case -2:
			case 56:
			case 98:
				switch(m_WeaponShopState)
				{
				case 0:
					switch(m_BuyWeaponState)
					{
					case 0:
					case 1:
						m_SelectDown = false;
						m_CountDelay = 0;
						break;
					}
					break;
				case 1:
				case 2:
					m_SelectDown = false;
					m_CountDelay = 0;
					break;
				}
				break;
			}
			break;
		case 1:
			break;
		}
	}
	public void keyPressed(int keyCode) 
	{
		keyCode = EKeyCode.keyTrans(keyCode);
		switch (m_State) {
		case 1:
			ProcessKeyDownMenu(keyCode);
			break;
		case 4:
		case 6:
			switch (keyCode) {
			case -5:
			case 10:
			case 53:
			case 103:
				m_Confirm = true;
				break;
			case -7:                 // back: leave the upgrade screen unless it is asking
				if(m_UpgradeState != 1)
				{
					m_State = 1;
					m_Upgradeone = null;
					m_CanUpgrade = false;
					m_UpgradeNext = 0;
					for(int i=0;i<5;i++)
						m_UpgradeMark[i] = 1;
				}
				break;
			}
			break;
		case 7:
		case 8:
		case 9:
			ProcessKeyDownWShop(keyCode);
			break;
		}
	}
	
	public void keyReleased(int keyCode) 
	{
		keyCode = EKeyCode.keyTrans(keyCode);
		switch (m_State) {
		case 1:
			ProcessKeyUpMenu(keyCode);
			break;
		case 4:
		case 6:
			break;
		case 7:
		case 8:
		case 9:
			ProcessKeyUpWShop(keyCode);
			break;
		}
		
	}
	
	public void UpdateBattle()
	{
		switch(m_BattleState)
		{
		case 0:
			switch(m_PrepareState){
			case 0:
				m_ButtonUp += 1;
				if(m_ButtonUp > 3)
				{
					m_ButtonUp = 3;
					m_ButtonDown += 1;
					if(m_ButtonDown == 2)
						m_PrepareState = 1;
				}
				break;
			case 1:
				m_PosBattleBar.x += 5;
				if(m_PosBattleBar.x >= 50)
				{
					m_PosBattleBar.x = 50;
					m_PrepareState = 0;
					m_BattleState = 2;
					m_ButtonDown = 0;
					m_ButtonUp = 0;
					m_OffsetMenu = 0;
				}
				break;
			}
			break;
		case 1:
			m_PosBattleBar.x += 5;
			if(m_PosBattleBar.x >= 50)
			{
				m_PosBattleBar.x = 50;
				// neighbours of the selected button on a ring of six
				m_ButtonIndex2 = m_SelectIndex + 1;
				if(m_ButtonIndex2 >= 6)
					m_ButtonIndex2 = 0;
				m_ButtonIndex1 = m_ButtonIndex2 + 1;
				if(m_ButtonIndex1 >= 6)
					m_ButtonIndex1 = 0;
				
				m_ButtonIndex4 = m_SelectIndex - 1;
				if(m_ButtonIndex4 < 0)
					m_ButtonIndex4 = 5;
				m_ButtonIndex5 = m_ButtonIndex4 - 1;
				if(m_ButtonIndex5 < 0)
					m_ButtonIndex5 = 5;

				m_BattleState = 2;
			}
			break;
		case 2:
			break;
		case 3:
			m_OffsetMenu -= 15;
			if(m_OffsetMenu <= -150)
			{
				m_OffsetMenu = -150;
				m_MoveDone = 2;
				m_BattleState = 5;
			}
			break;
		case 4:
			m_OffsetMenu += 15;
			if(m_OffsetMenu >= 0)
			{
				m_OffsetMenu = 0;
				m_MoveDone = 2;
				m_BattleState = 2;
			}
			break;
		case 6:
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu -= 6;
			m_PosBattleInfo.x -= 80;
			if(m_PosBattleInfo.x <= -3)
				m_PosBattleInfo.x = -3;
			m_PosBattleForm.x -=  60;
			if(m_PosBattleForm.x <= EDef.screenWidth-110)
				m_PosBattleForm.x = EDef.screenWidth-110;
			if(m_OffsetMenu <= -30)
			{
				m_OffsetMenu = -30;
				m_MoveDone = 2;
				m_BattleState = 8;	
			}
			break;
		case 7:
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu += 6;
			m_PosBattleInfo.x += 80;
			if(m_PosBattleInfo.x >= EDef.screenWidth+6)
				m_PosBattleInfo.x = EDef.screenWidth+6;
			m_PosBattleForm.x += 60;
			if(m_PosBattleForm.x >= EDef.screenWidth)
				m_PosBattleForm.x = EDef.screenWidth;
			if(m_OffsetMenu >= 0)
			{
				m_OffsetMenu = 0;
				m_MoveDone = 2;
				m_BattleState = 2;
			}
			break;
		case 9:
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu -= 15;
			m_PosBattleInfo.x += 80;
			if(m_PosBattleInfo.x >= EDef.screenWidth+6)
				m_PosBattleInfo.x = EDef.screenWidth+6;
			m_PosBattleForm.x += 60;
			if(m_PosBattleForm.x >= EDef.screenWidth)
				m_PosBattleForm.x = EDef.screenWidth;
			if(m_OffsetMenu <= -150)
			{
				m_OffsetMenu = -150;
				m_MoveDone = 2;
				m_BattleState = 5;
			}
			break;
		case 10:
			m_PosInfoH.x = EDef.screenWidth + 4;
			m_OffsetMenu += 30;
			m_PosBattleInfo.x -= 80;
			if(m_PosBattleInfo.x <= -3)
				m_PosBattleInfo.x = -3;
			m_PosBattleForm.x -= 60;
			if(m_PosBattleForm.x <= EDef.screenWidth-110)
				m_PosBattleForm.x = EDef.screenWidth-110;
			if(m_OffsetMenu >= -30)
			{
				m_OffsetMenu = -30;
				m_MoveDone = 2;
				m_BattleState = 8;	
			}			
			break;
		}
	}
	
	public int m_CountLine;
	public boolean m_SelectUp;
	public boolean m_SelectDown;
	public boolean m_ChooseDone;
	public boolean m_Confirm;
	public int m_CountDelay;
	public void LineUp()
	{
		if(m_strLine > 10)
		if(m_CountLine>0)
			m_CountLine --;
	}
	public void LineDown()
	{
		if(m_strLine > 10)
		if(m_CountLine<m_strLine-10)
			m_CountLine ++;
	}
	public void SelectEquiptUp()
	{
		m_index--;
		if(m_index<0)m_index =0; 
	}
	public void SelectEquiptDown(int size)
	{
		if(size == 0)
			return;
		m_index++;
		if(m_index>size-1)m_index =size-1;
	}
	
	public void SelectItemUp()
	{
		gameStage.m_Hero.m_ItemIndex--;
		if(gameStage.m_Hero.m_ItemIndex<0)
			gameStage.m_Hero.m_ItemIndex = 0; 
	}
	public void SelectItemDown(int size)
	{
		if(size == 0)
			return;
		gameStage.m_Hero.m_ItemIndex++;
		if(gameStage.m_Hero.m_ItemIndex>size-1)
			gameStage.m_Hero.m_ItemIndex =size-1;
	}
	
	public void SelectWhoUp()
	{
		m_HeroIndex--;
		if(m_HeroIndex<0)m_HeroIndex =m_Hero.size()-1; 
	}
	public void SelectWhoDown()
	{
		m_HeroIndex++;
		if(m_HeroIndex>m_Hero.size()-1)m_HeroIndex =0;
	}
	
	public void SelectUp() 
	{
		m_WhoIndex--;
		if(m_WhoIndex<0)m_WhoIndex =m_Hero.size()-1; 
	}
	public void SelectDown()
	{
		m_WhoIndex++;
		if(m_WhoIndex>m_Hero.size()-1)m_WhoIndex =0;
	}
	public void UpdateSelectItem()
	{
		ItemUnit item1 = null;
		if(m_SelectUp)
		{
			if(m_CountDelay == 0)
			{
				SelectItemUp();
				m_CountDelay++;
			}else
			{
				m_CountDelay++;
				if(m_CountDelay>5)
					m_CountDelay = 0;
			}
		}
		if(m_SelectDown)
		{
			if(m_CountDelay == 0)
			{
				switch(m_TagIndex)
				{
				case 0:
					SelectItemDown(gameStage.m_ItemMgr.m_ItemHeal.size());
					break;
				case 1:
					SelectItemDown(gameStage.m_ItemMgr.m_ItemBuf.size());
					break;
				case 2:
					SelectItemDown(gameStage.m_ItemMgr.m_ItemCollection.size());
					break;
				}	
				m_CountDelay++;
			}else
			{
				m_CountDelay++;
				if(m_CountDelay>5)
					m_CountDelay = 0;
			}
		}
		if(m_ChooseDone)
		{
			switch(m_TagIndex)
			{
			case 0:
				int pos = gameStage.m_ItemMgr.m_ItemHeal.size();
				item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemHeal.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex);
				break;
			case 1:
				pos = gameStage.m_ItemMgr.m_ItemBuf.size();
				item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemBuf.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex);
				break;
			case 2:
				if(gameStage.m_UI.m_State == 2)
				{
					pos = gameStage.m_ItemMgr.m_ItemAttack.size();
					item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemAttack.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex);
				}else if(gameStage.m_UI.m_State == 1)
				{
					pos = gameStage.m_ItemMgr.m_ItemCollection.size();
					item1 = (ItemUnit)gameStage.m_ItemMgr.m_ItemCollection.elementAt(pos-1-gameStage.m_Hero.m_ItemIndex); 
				}
				break;
			}
			switch(item1.m_Item.use)
			{
			case 0:
				m_MenuItemState = 1;
				gameStage.m_ItemMgr.CheckItemUse(gameStage.m_Hero.m_ItemIndex,0);
				break;
			}
			m_ChooseDone = false;
		}
	}
}
