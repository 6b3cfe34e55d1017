/**
 * A damage or heal number shown at a position, with a frame counter for its animation.
 */
public class NumEffect 
{
	public int 	m_Content;	//伤害或治疗的值
	public int	m_PosX;		//放置数字的坐标,应该是怪物的坐标或主角的坐标
	public int	m_PosY;
	public int	m_CountFrame;//记录数字动画的帧数
	//伤害为0,治疗为1
	public int m_Type;
	
	/**
	 * 构造函数
	 */
	public NumEffect()
	{
		m_CountFrame = 0;
	}
	/**
	 * 构造函数
	 * @param content	伤害或治疗的值
	 * @param x			坐标
	 * @param y			坐标
	 * @param type		类型
	 */
	public NumEffect(int content, int x, int y, int type)
	{
		m_PosX = x;
		m_PosY = y;
		m_CountFrame = 0;
		m_Content = content;
		m_Type = type;
	}
	/**
	 * 直接设定这个类的方法,不用大费周折的去构造
	 * @param content	伤害或治疗的值
	 * @param x			坐标
	 * @param y			坐标
	 * @param type		类型
	 */
	public void SetEffect(int content, int x, int y, int type)
	{
		m_PosX = x;
		m_PosY = y;
		// Resetting the frame count lets an existing object be reused for a new number.
		m_CountFrame = 0;
		m_Content = content;
		m_Type = type;
	}
}
