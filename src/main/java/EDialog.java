import java.util.Vector;

/**
 * One dialog node: an ordered list of items, each a text and the id of the dialog that follows it.
 * The selected index picks which item's link is followed, and type says whether the items are one
 * speech or selectable options. processSentence splits text on the newline tag or fills in the
 * replace tag with parameters.
 */
public class EDialog
{
	public static int COMMON_DIALOG = 0;			// 普通对话类型
	public static int SINGLE_SELECT_DIALOG = 1;	// 单选选项对话类型
	public static int MULTI_SELECT_DIALOG = 2;	// 多选选项对话类型
	/**
	 * Returned by getNextDialogId when the index is outside the items, for example index 3 in a
	 * three-item dialog.
	 */
	public static int INVALID_DIALOG_ID = -1;		// 非法的对话id

	public static String TAG_NL = "/n";
	public static String TAG_REPLACE = "/r";

	private Vector items;
	private int selected = 0;

	public int type;				// 对话类型
	public int id;				// 对话id
	public String person;			// 对话者
	public EPoint pos;
	public int personType;		// 对话者类型
	/**
	 * Package-private and never assigned here except to null; a null value means the dialog has no
	 * animation, which EConditionDialog checks.
	 */
	Vector anim = null;

	EDialog()
	
	{
		items = new Vector();
		anim = null;

		pos = new EPoint();
	}

	/**
	 * 为对话框增加一项对话， 并指定出现此对话项的下一项对话id
	 */
	public void addDialog(String name, int value)
	{
		DialogItem item = new DialogItem(this, name, value);

		items.addElement(item);
	}

	/**
	 * 获取某项对话的下一项对话id
	 */
	public int getNextDialogId(int index)
	{
		if ((index < 0) || (index >= items.size()))
			return (INVALID_DIALOG_ID);

		DialogItem item = (DialogItem)items.elementAt(index);

		if (item != null)
			return (item.value);

		return (INVALID_DIALOG_ID);
	}

	/**
	 * 返回对话条目数
	 */
	public int getDialogSize()
	{
		return items.size();
	}

	/*
	 * 返回对话项的内容
	 */
	public String getDialog(int index)
	{
		// An out-of-range index gives an empty string, which EConditionDialog treats the same as
		// an item with no text.
		if ((index < 0) || (index >= items.size()))
			return "";

		DialogItem item = (DialogItem)items.elementAt(index);
		return item.name;
	}

	public Vector getAnim()
	{
		return anim;
	}

	public void setSelected(int id)
	{
		selected = id;
	}

	public int getSelected()
	{
		return selected;
	}

	public String processSentence(String src, String[] param)
	{
		StringBuffer buff = new StringBuffer();

		String tmpStrs[] = StrUtil.split(src, TAG_REPLACE);
		// A source without the replace tag comes back unchanged, and param is never read.
		if (tmpStrs.length == 1)
		{
			return src;
		}

		// Pairs segments with params up to the shorter count, then adds the segment after the last
		// one paired: "a/rb" with one param gives "a", that param, then "b".
		int count = tmpStrs.length <= param.length ? tmpStrs.length : param.length;

		for (int i = 0; i < count; i ++)
		{
			buff.append(tmpStrs[i]);
			buff.append(param[i]);
		}
		if (count < tmpStrs.length)
		{
			buff.append(tmpStrs[count]);
		}

		return buff.toString();
	}

	public String[] processSentence(String src)
	{
		return StrUtil.split(src, TAG_NL);
	}
}
