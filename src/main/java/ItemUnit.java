/**
 * Pairs an item with a carried count; SetCount adds num and caps the total at bagNum.
 */
public class ItemUnit {
	public EItem m_Item;
	public int m_Count;						//每个Item有种类，有数量
	public GameStage m_GameStage;
	public ItemUnit(GameStage gs, EItem item){
		m_GameStage = gs;
		m_Count = 0;
		m_Item = item;
	}
	
	public void SetCount(int num){
		m_Count+=num;
		if (m_Count >= m_Item.bagNum)
			m_Count = m_Item.bagNum;
	}

}
