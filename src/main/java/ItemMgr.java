/*
 * Keeps the player's bag as eight Vectors of ItemUnit stacks, one per item category; the four
 * armour types share one list, and each single-target/all-target pair shares a list. Every lookup
 * starts from an item id: the item's definition is found by a linear search of stage.m_Items, and
 * its type code picks the Vector to change. AddItem, RemoveItem and UseItem change stack counts
 * and drop stacks that reach zero, and EquiptItem moves gear between bag and hero while shifting
 * the hero's stats. CheckItemUse picks m_Item from the current UI tab, UseItem then consumes it,
 * and AddItem reports each gain to the quest tracker.
 */
import java.util.Vector;

public class ItemMgr {
	
	//e.type
	public static final int ITEM_WEAPON = 0; 
	/**
	 * Type codes stored in EItem.type; the armour codes 1 to 4 all go to m_ItemDefence, and each
	 * _ONE/_ALL pair shares one list.
	 */
	public static final int ITEM_DEFENCE_BODY = 1; //衣服
	public static final int ITEM_DEFENCE_HEAD = 2; //头盔
	public static final int ITEM_DEFENCE_CLOVE = 3; //手套
	public static final int ITEM_DEFENCE_SHOES = 4; //鞋子
	public static final int ITEM_JEWELRY = 5; //饰品
	public static final int ITEM_ATTACK_ONE = 6; //攻击道具
	public static final int ITEM_ATTACK_ALL = 7;
	public static final int ITEM_HEAL_ONE = 8; //治疗道具
	public static final int ITEM_HEAL_ALL = 9;
	public static final int ITEM_BUF_ONE = 10; //BUF
	public static final int ITEM_BUF_ALL = 11;
	public static final int ITEM_COLLECTION = 12;
	public static final int ITEM_KEY = 99; //关键道具
	
	//e.buf
	public static final int BUF_ATTACKUP = 1;
	public static final int BUF_DEFENCEUP = 2;
	public static final int BUF_TPUP = 3;
	public static final int BUF_RAGEFULL = 4;
	public static final int BUF_DEBUFALL = 5;
	public static final int BUF_DEBUFPOISON = 6;
	public static final int BUF_DEBUFSLEEP = 8;
	public static final int BUF_DEBUFMUTE = 9;
	public static final int BUF_ALIVE = 10;
    /**
     * Owning stage; it supplies item definitions (m_Items), the hero, the UI state and the quest
     * tracker used below.
     */
    private GameStage stage;
    
    /**
     * Each list holds ItemUnit stacks, merged by id when they are added through AddItem.
     */
    public Vector m_ItemWeapon;
    public Vector m_ItemDefence;
    public Vector m_ItemJewelry;
    public Vector m_ItemAttack;
    public Vector m_ItemHeal;
    public Vector m_ItemBuf;
    public Vector m_ItemCollection;
    public Vector m_ItemKey;
    
    /**
     * Item picked by CheckItemUse and consumed by UseItem, which resets it to null.
     */
    public ItemUnit m_Item;//my item	
    public ItemUnit m_Equipt;
    
    /**
     * Starts with empty lists and no selected item; s must be non-null because every other method
     * reads from it.
     */
    public ItemMgr(GameStage s) {
    	stage = s; 
    	
    	m_ItemWeapon = new Vector();
	    m_ItemDefence = new Vector();
	    m_ItemJewelry = new Vector();
	    m_ItemAttack = new Vector();
	    m_ItemHeal = new Vector();
	    m_ItemBuf = new Vector();
	    m_ItemCollection = new Vector();
	    m_ItemKey = new Vector();
	    
	    m_Item = null;
	}
    
    //使用道具
    public void UseItem()
    {
    	// m_Item must already be set, normally by CheckItemUse. Each handled type takes one from
    	// the stack, while equipment and key types pass through with no change.
    	switch(m_Item.m_Item.type)
    	{
    	case ITEM_ATTACK_ONE:
    	case ITEM_ATTACK_ALL:
    		m_Item.m_Count--;
    		if(m_Item.m_Count<=0)
    		{
    			m_ItemAttack.removeElement(m_Item);
    			// Keeps the hero's list cursor valid after a stack is dropped: if it now points
    			// past the end it steps back one, so three stacks with cursor 2 become two stacks
    			// with cursor 1. The index 0 branch stops the else-if from making the cursor -1
    			// when the only stack is removed and the new size equals 0.
    			if(stage.m_Hero.m_ItemIndex==0)
    				stage.m_Hero.m_ItemIndex=0;
    			else if(stage.m_Hero.m_ItemIndex==m_ItemAttack.size())
    				stage.m_Hero.m_ItemIndex--;
    		}
    		break;

    	case ITEM_HEAL_ONE:
    	case ITEM_HEAL_ALL:
    		m_Item.m_Count--;
    		if(m_Item.m_Count<=0)
    		{
    			m_ItemHeal.removeElement(m_Item);
    			if(stage.m_Hero.m_ItemIndex==0)
    				stage.m_Hero.m_ItemIndex=0;
    			else if(stage.m_Hero.m_ItemIndex==m_ItemHeal.size())
    				stage.m_Hero.m_ItemIndex--;
    		}
    		break;

    	case ITEM_BUF_ONE:
    	case ITEM_BUF_ALL:
    		m_Item.m_Count--;
    		if(m_Item.m_Count<=0)
    		{
    			m_ItemBuf.removeElement(m_Item);
    			if(stage.m_Hero.m_ItemIndex==0)
    				stage.m_Hero.m_ItemIndex=0;
    			else if(stage.m_Hero.m_ItemIndex==m_ItemBuf.size())
    				stage.m_Hero.m_ItemIndex--;
    		}
    		break;

    	case ITEM_COLLECTION:
    		m_Item.m_Count--;
    		if(m_Item.m_Count<=0)
    		{
    			m_ItemCollection.removeElement(m_Item);
    			if(stage.m_Hero.m_ItemIndex==0)
    				stage.m_Hero.m_ItemIndex=0;
    			else if(stage.m_Hero.m_ItemIndex==m_ItemCollection.size())
    				stage.m_Hero.m_ItemIndex--;
    		}
    		break;
			
    	}
		
		// Clearing the selection means a second UseItem call needs a fresh CheckItemUse first.
		m_Item = null;
		
	
    }
    
    public void RemoveItem(int itemID , int count)
    {
    	
    	EItem ei = null;
    	// Resolves the id to its definition so the type can pick the list; the id must exist in
    	// stage.m_Items, otherwise ei is still null when the switch reads it.
    	for(int i = 0;i<stage.m_Items.size();i++)
    	{
    		EItem  e =  (EItem)stage.m_Items.elementAt(i);
    		
    		if(e.id==itemID)
    		{
    			ei = e;
    			break;
    		}
    	}
    	
    	switch(ei.type)
    	{
    	case ITEM_WEAPON:
    		for(int i = 0;i<m_ItemWeapon.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemWeapon.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				// count is subtracted with no lower limit, so removing 5 from a stack of 3
    				// drops the stack instead of leaving a negative count. Breaking right after
    				// removeElementAt keeps the loop from reading the shifted list.
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemWeapon.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	case ITEM_DEFENCE_BODY:
    	case ITEM_DEFENCE_HEAD:
    	case ITEM_DEFENCE_CLOVE:
    	case ITEM_DEFENCE_SHOES:
    		for(int i = 0;i<m_ItemDefence.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemDefence.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemDefence.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	case ITEM_JEWELRY:
    		for(int i = 0;i<m_ItemJewelry.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemJewelry.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemJewelry.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	case ITEM_ATTACK_ONE:
    	case ITEM_ATTACK_ALL:
    		for(int i = 0;i<m_ItemAttack.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemAttack.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemAttack.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	case ITEM_HEAL_ONE:
    	case ITEM_HEAL_ALL:
    		for(int i = 0;i<m_ItemHeal.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemHeal.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemHeal.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	case ITEM_BUF_ONE:
    	case ITEM_BUF_ALL:
    		for(int i = 0;i<m_ItemBuf.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemBuf.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemBuf.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	case ITEM_KEY:
    		for(int i = 0;i<m_ItemKey.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemKey.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemKey.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	case ITEM_COLLECTION:
    		for(int i = 0;i<m_ItemCollection.size();i++)
    		{
    			ItemUnit u = (ItemUnit)m_ItemCollection.elementAt(i);
    			if(u.m_Item.id==itemID)
    			{
    				u.m_Count -= count;
    				
    				if(u.m_Count<=0)
    				{
    					m_ItemCollection.removeElementAt(i);
    					break;
    				}
    			}
    		}
    		break;
    	}
    }
    
    //装备道具,顺便修改heros的属性
    public void EquiptItem(ItemUnit removeItem,ItemUnit addItem,GameObject h)
    {
    	// With nothing to take from the bag, only addItem goes back into the bag and its bonuses
    	// come off h; the early return skips the stat additions below.
    	if(removeItem == null)
    	{
    		
    		if(addItem!=null)
    		{
    			AddItem(addItem.m_Item.id,1);
    			// Lowering a total clamps the current value to it: HP_Total 120 minus a 20 bonus
    			// gives 100, and HP_Now 110 drops to 100.
    			h.HP_Total-=addItem.m_Item.ee[0];
        		if(h.HP_Now >= h.HP_Total)
        			h.HP_Now = h.HP_Total;
        		h.SP_Total-=addItem.m_Item.ee[1];
        		if(h.SP_Now >= h.SP_Total)
        			h.SP_Now = h.SP_Total;
        		// Strengh and Stamina also feed AP and DP at fixed rates: each point of ee[4] is
        		// worth 2 AP and each point of ee[5] is worth 3 DP, on top of the flat AP and DP
        		// in ee[2] and ee[3].
        		h.Strengh-=addItem.m_Item.ee[4];
    	  		h.Stamina-=addItem.m_Item.ee[5];
    	  		h.AP -= (2*(addItem.m_Item.ee[4]));
    	  		h.DP -= (3*(addItem.m_Item.ee[5]));
    	  		h.Intellect-=addItem.m_Item.ee[6];
    	  		h.Agility-=addItem.m_Item.ee[7];
    	  		h.AP-=addItem.m_Item.ee[2];
    	  		h.DP-=addItem.m_Item.ee[3];
    	  		// The rates are recomputed from Agility instead of being adjusted; C_Rate uses
    	  		// integer division, so Agility 23 gives 4.
    	  		h.TP_Rate = h.Agility;
    	  		h.C_Rate = h.Agility/5;
    		}
    		
    		// The bar values are refreshed from the current HP and SP after any clamp.
    		h.m_HPR = Common.ChangetoFrame(h.HP_Now);
    		h.m_SPR = Common.ChangetoFrame(h.SP_Now);
    		return;
    	}
    	
    	// removeItem loses one unit from its bag stack, and the stack is dropped at zero. addItem,
    	// if given, goes back into the bag as one unit, and both branches of each case make the
    	// same AddItem call.
    	switch(removeItem.m_Item.type)
		{
		case ITEM_WEAPON:
			removeItem.m_Count--;
			if(removeItem.m_Count<=0){
				m_ItemWeapon.removeElement(removeItem);
				
				if(addItem!=null)
					AddItem(addItem.m_Item.id,1);

			}
			else{
				if(addItem!=null)
					AddItem(addItem.m_Item.id,1);
			}
			
			break;
		case ITEM_DEFENCE_BODY:
		case ITEM_DEFENCE_HEAD:
		case ITEM_DEFENCE_CLOVE:
		case ITEM_DEFENCE_SHOES:
			removeItem.m_Count--;
			if(removeItem.m_Count<=0){
				m_ItemDefence.removeElement(removeItem);
				
				if(addItem!=null)
					AddItem(addItem.m_Item.id,1);
			}
			else{
				if(addItem!=null)
					AddItem(addItem.m_Item.id,1);
			}
			
			break;
		case ITEM_JEWELRY:
			removeItem.m_Count--;
			if(removeItem.m_Count<=0){
				m_ItemJewelry.removeElement(removeItem);
				
				if(addItem!=null)
					AddItem(addItem.m_Item.id,1);
			}
			else{
				if(addItem!=null)
					AddItem(addItem.m_Item.id,1);
			}
			
			break;
		// Other types change no list, yet the stat changes below still run.
		default:
			break;
		}
			
			
		// addItem's bonuses come off before removeItem's go on, so the HP and SP clamps see totals
		// that include neither piece.
		if(addItem!=null)
		{
			h.HP_Total-=addItem.m_Item.ee[0];
    		if(h.HP_Now >= h.HP_Total)
    			h.HP_Now = h.HP_Total;
    		h.SP_Total-=addItem.m_Item.ee[1];
    		if(h.SP_Now >= h.SP_Total)
    			h.SP_Now = h.SP_Total;
    		h.Strengh-=addItem.m_Item.ee[4];
	  		h.Stamina-=addItem.m_Item.ee[5];
	  		h.AP -= (2*(addItem.m_Item.ee[4]));
	  		h.DP -= (3*(addItem.m_Item.ee[5]));
	  		h.Intellect-=addItem.m_Item.ee[6];
	  		h.Agility-=addItem.m_Item.ee[7];
	  		h.AP-=addItem.m_Item.ee[2];
	  		h.DP-=addItem.m_Item.ee[3];
	  		h.TP_Rate = h.Agility;
	  		h.C_Rate = h.Agility/5;
		}
		// Raising HP_Total and SP_Total leaves HP_Now and SP_Now as they are; only the totals
		// grow.
		h.HP_Total+=removeItem.m_Item.ee[0];
		h.SP_Total+=removeItem.m_Item.ee[1];
		h.Strengh+=removeItem.m_Item.ee[4];
  		h.Stamina+=removeItem.m_Item.ee[5];
  		h.AP += (2*(removeItem.m_Item.ee[4]));
  		h.DP += (3*(removeItem.m_Item.ee[5]));
  		h.Intellect+=removeItem.m_Item.ee[6];
  		h.Agility+=removeItem.m_Item.ee[7];
  		h.AP+=removeItem.m_Item.ee[2];
  		h.DP+=removeItem.m_Item.ee[3];
  		h.TP_Rate = h.Agility;
  		h.C_Rate = h.Agility/5;
  		h.m_HPR = Common.ChangetoFrame(h.HP_Now);
  		h.m_SPR = Common.ChangetoFrame(h.SP_Now);
		
    	
    	
    }
    
    //将道具加到背包里
    public void AddItem(int i,int c)
    {
    	// A zero count returns before the lookup, so no quest check is made.
    	if(c==0)
    		return;
    	
    	EItem  ei = null;
    	for(int j = 0;j<stage.m_Items.size();j++)
    	{
    		EItem  e =  (EItem)stage.m_Items.elementAt(j);
    		
    		if(e.id==i)
    		{
    			ei = e;
    			break;
    		}
    	}
    	
    	// count stays 0 if the type matches no case below, and that 0 is what the quest check
    	// receives.
    	int count=0;
    	
    	switch(ei.type)
    	{
    	case ITEM_WEAPON:
    		{
    			// Soul.m_CountFirst[0] is bumped only when the weapon list is empty at the moment
    			// of adding.
    			if(m_ItemWeapon.size()==0)
    			{
            		Soul.m_CountFirst[0]++;
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemWeapon.addElement(u);
    				count = u.m_Count;
    			}
    			else{

    				for(int j = 0;j<m_ItemWeapon.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemWeapon.elementAt(j);
    					
    					// An existing stack with the same id gets c through SetCount, and count
    					// then reads back that stack's m_Count.
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						// A new stack is appended only after the last element has failed the
    						// id check. The break is needed because addElement grows the size:
    						// without it the loop would reach the new stack, match its id and pass
    						// c to SetCount a second time.
    						if(j==m_ItemWeapon.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemWeapon.addElement(u);
    		    				count = u.m_Count;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    	case ITEM_DEFENCE_BODY:
    	case ITEM_DEFENCE_HEAD:
    	case ITEM_DEFENCE_CLOVE:
    	case ITEM_DEFENCE_SHOES:
    		{
    			if(m_ItemDefence.size()==0)
    			{
            		// Same empty-list counter as for weapons, in slot 1, shared by all four armour
            		// types.
            		Soul.m_CountFirst[1]++;
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemDefence.addElement(u);
    				count = u.m_Count;
    			}
    			else{

    				for(int j = 0;j<m_ItemDefence.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemDefence.elementAt(j);
    					
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						if(j==m_ItemDefence.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemDefence.addElement(u);
    		    				count = u.m_Count;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    	case ITEM_JEWELRY:
    		{
    			// The jewelry, attack, heal, buf and collection lists follow the same
    			// merge-or-append steps but bump no counter.
    			if(m_ItemJewelry.size()==0)
    			{
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemJewelry.addElement(u);
    				count = u.m_Count;
    			}
    			else{

    				for(int j = 0;j<m_ItemJewelry.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemJewelry.elementAt(j);
    					
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						if(j==m_ItemJewelry.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemJewelry.addElement(u);
    		    				count = u.m_Count;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    	case ITEM_ATTACK_ONE:
    	case ITEM_ATTACK_ALL:

    		{
    			if(m_ItemAttack.size()==0)
    			{
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemAttack.addElement(u);
    				count = u.m_Count;
    			}
    			else{

    				for(int j = 0;j<m_ItemAttack.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemAttack.elementAt(j);
    					
    					
    					
    					
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						if(j==m_ItemAttack.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemAttack.addElement(u);
    		    				count = u.m_Count;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    	case ITEM_HEAL_ONE:
    	case ITEM_HEAL_ALL:

    		{
    			if(m_ItemHeal.size()==0)
    			{
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemHeal.addElement(u);
    				count = u.m_Count;
    			}
    			else{

    				for(int j = 0;j<m_ItemHeal.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemHeal.elementAt(j);
    					
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						if(j==m_ItemHeal.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemHeal.addElement(u);
    		    				count = u.m_Count;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    	case ITEM_BUF_ONE:
    	case ITEM_BUF_ALL:
    		{
    			if(m_ItemBuf.size()==0)
    			{
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemBuf.addElement(u);
    				count = u.m_Count;
    			}
    			else{

    				for(int j = 0;j<m_ItemBuf.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemBuf.elementAt(j);
    					
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						if(j==m_ItemBuf.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemBuf.addElement(u);
    		    				count = u.m_Count;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    	case ITEM_KEY:
    		{
    			if(m_ItemKey.size()==0)
    			{
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemKey.addElement(u);
    				count = u.m_Count;
            		// Keys bump slot 3 of the counter on every new stack whose id is from 257 to
            		// 267, not only on the first one.
            		if(u.m_Item.id>=257&&u.m_Item.id<=267)
            			Soul.m_CountFirst[3]++;;
    			}
    			else{

    				for(int j = 0;j<m_ItemKey.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemKey.elementAt(j);
    					
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						if(j==m_ItemKey.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemKey.addElement(u);
    		    				count = u.m_Count;
                        		if(u.m_Item.id>=257&&u.m_Item.id<=267)
                        			Soul.m_CountFirst[3]++;;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    	case ITEM_COLLECTION:
    		{
    			if(m_ItemCollection.size()==0)
    			{
    				ItemUnit u = new ItemUnit(stage,ei);
    				u.SetCount(c);
    				m_ItemCollection.addElement(u);
    				count = u.m_Count;
    			}
    			else{

    				for(int j = 0;j<m_ItemCollection.size();j++)
    				{
    					ItemUnit u = (ItemUnit)m_ItemCollection.elementAt(j);
    					
    					if(u.m_Item.id==i)
    					{
    						u.SetCount(c);
    						count = u.m_Count;
    						break;
    					}
    					else
    					{
    						if(j==m_ItemCollection.size()-1)
    						{
    							u = new ItemUnit(stage,ei);
    		    				u.SetCount(c);
    		    				m_ItemCollection.addElement(u);
    		    				count = u.m_Count;
    							break;
    						}
    							
    					}
    						
    				}
    				
    			}
    		}
    		break;
    		
    	}
    	//检查是否获得道具
    	stage.m_Quest.CheckQuest(i, 2, count);
    	
    }//end add
    
    
    //查看道具拥有情况
    public int CheckItemInBag(int itemID)
    {
    	// Returns the m_Count of the first stack with this id in the list chosen by its type. It
    	// returns 0 when no such stack is held or the type has no list, and the id must exist in
    	// stage.m_Items.
    	EItem ei = null;
    	for(int i = 0;i<stage.m_Items.size();i++)
    	{
    		EItem  e =  (EItem)stage.m_Items.elementAt(i);
    		
    		if(e.id==itemID)
    		{
    			ei = e;
    			break;
    		}
    	}
    	
    	switch(ei.type)
    	{
    	case ITEM_WEAPON:
    		for(int i = 0;i<m_ItemWeapon.size();i++)
    		{
				if(((ItemUnit)m_ItemWeapon.elementAt(i)).m_Item.id==itemID)
				{
					return ((ItemUnit)m_ItemWeapon.elementAt(i)).m_Count;
				}
    		}
    		break;
    	case ITEM_DEFENCE_BODY:
    	case ITEM_DEFENCE_HEAD:
    	case ITEM_DEFENCE_CLOVE:
    	case ITEM_DEFENCE_SHOES:
    		for(int i = 0;i<m_ItemDefence.size();i++)
    		{
				if(((ItemUnit)m_ItemDefence.elementAt(i)).m_Item.id==itemID)
				{
					return ((ItemUnit)m_ItemDefence.elementAt(i)).m_Count;
				}
    		}
    		break;
    	case ITEM_JEWELRY:
    		for(int i = 0;i<m_ItemJewelry.size();i++)
    		{
				if(((ItemUnit)m_ItemJewelry.elementAt(i)).m_Item.id==itemID)
				{
					return ((ItemUnit)m_ItemJewelry.elementAt(i)).m_Count;
				}
    		}
    		break;
    	case ITEM_ATTACK_ONE:
    	case ITEM_ATTACK_ALL:
    		for(int i = 0;i<m_ItemAttack.size();i++)
    		{
				if(((ItemUnit)m_ItemAttack.elementAt(i)).m_Item.id==itemID)
				{
					return ((ItemUnit)m_ItemAttack.elementAt(i)).m_Count;
				}
    		}
    		break;
    	case ITEM_HEAL_ONE:
    	case ITEM_HEAL_ALL:
    		for(int i = 0;i<m_ItemHeal.size();i++)
    		{
				if(((ItemUnit)m_ItemHeal.elementAt(i)).m_Item.id==itemID)
				{
					return  ((ItemUnit)m_ItemHeal.elementAt(i)).m_Count;
				}
    		}
    		break;
    	case ITEM_BUF_ONE:
    	case ITEM_BUF_ALL:
    		for(int i = 0;i<m_ItemBuf.size();i++)
    		{
				if(((ItemUnit)m_ItemBuf.elementAt(i)).m_Item.id==itemID)
				{
					return ((ItemUnit)m_ItemBuf.elementAt(i)).m_Count;
				}
    		}
    		break;
    	case ITEM_KEY:
    		for(int i = 0;i<m_ItemKey.size();i++)
    		{
				if(((ItemUnit)m_ItemKey.elementAt(i)).m_Item.id==itemID)
				{
					return ((ItemUnit)m_ItemKey.elementAt(i)).m_Count;
				}
    		}
    		break;
    	case ITEM_COLLECTION:
    		for(int i = 0;i<m_ItemCollection.size();i++)
    		{
				if(((ItemUnit)m_ItemCollection.elementAt(i)).m_Item.id==itemID)
				{
					return ((ItemUnit)m_ItemCollection.elementAt(i)).m_Count;
				}
    		}
    		break;
    	}
    	return 0;
    }
    
   
    public void CheckItemUse(int index,int start)
    {
    	// The UI tab picks the list: 0 is heal, 1 is buf, and 2 is attack (m_State 2) or
    	// collection (m_State 1). index counts from the end, so with 4 stacks index 0 picks
    	// element 3, the one appended last. Any other tab or state leaves m_Item as it was.
    	switch(stage.m_UI.m_TagIndex)
    	{
    	case 0:
    		m_Item = (ItemUnit)m_ItemHeal.elementAt(m_ItemHeal.size()-1-index);
    		break;
    	case 1:
    		m_Item = (ItemUnit)m_ItemBuf.elementAt(m_ItemBuf.size()-1-index);
    		break;
    	case 2:
    		if(stage.m_UI.m_State==2)
    			m_Item = (ItemUnit)m_ItemAttack.elementAt(m_ItemAttack.size()-1-index);
    		else if(stage.m_UI.m_State==1)
    			m_Item = (ItemUnit)m_ItemCollection.elementAt(m_ItemCollection.size()-1-index);
    		break;
    	}

    	// Maps types 6 to 12 onto 0 to 6, so ITEM_HEAL_ALL (9) gives 3.
    	stage.m_Hero.m_SkillEffect = m_Item.m_Item.type-6;
    	
    	// Single-target items set the hero's target choice: attack items start at 0, and heal and
    	// buf items start at start. All-target and collection items leave m_ChooseIndex unchanged.
    	if(m_Item.m_Item.type == ITEM_ATTACK_ONE)
    	{
    		stage.m_Hero.m_ChooseIndex = 0;
    		return;
    	}
    	else if(m_Item.m_Item.type == ITEM_HEAL_ONE)
    	{	
    		stage.m_Hero.m_ChooseIndex = start;
    		return;
    	}
    	else if(m_Item.m_Item.type == ITEM_BUF_ONE)
    	{
    		stage.m_Hero.m_ChooseIndex = start;
    	}
    		
    }
    
  //释放
    public void Release(){
    	// Empties and then nulls every list and the selection; any later call on this manager
    	// would hit a null list, so it must not be used after Release.
    	m_ItemWeapon.removeAllElements();
	    m_ItemDefence.removeAllElements();
	    m_ItemJewelry.removeAllElements();
	    m_ItemAttack.removeAllElements();
	    m_ItemHeal.removeAllElements();
	    m_ItemBuf.removeAllElements();
	    m_ItemKey.removeAllElements();
	    m_ItemCollection.removeAllElements();
    	
	    m_ItemWeapon=null;
	    m_ItemDefence =null;
	    m_ItemJewelry = null;
	    m_ItemAttack = null;
	    m_ItemHeal = null;
	    m_ItemBuf = null;
	    m_ItemKey = null;
	    m_ItemCollection = null;
	    m_Item = null;
    }
}
