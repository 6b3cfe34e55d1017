/**
 * Describes one animation clip: its name, the frame range to play, the frame size and a play style
 * chosen from the byte constants. EAnimControl creates these, keeps them in a list and reads their
 * fields when stepping frames. A clip is built either from an explicit start and end, or from a
 * frame array whose playable part begins after a fixed header.
 */
public class EAnim
{
	public static final byte NORMAL_PLAY = 0;
	public static final byte NORMAL_PLAYBACK = 1;
	public static final byte NORMAL_BACK = 2;
	public static final byte HOLD_LAST = 3;
	public static final byte HOLD_HOLD = 4;
	public static final byte REPEAT_PLAY = 5;
	public static final byte REPEAT_PLAYDOWN = 6;
	public static final byte REPEAT_PLAYBACK = 7;
	/**
	 * The play style constants are interpreted by EAnimControl.UpdateAnim, which also reuses some
	 * of them as internal phase values.
	 */
	public static final byte AFTER_PLAY = 8;
	public static final byte AFTERREPEAT_PLAY = 9;
	public static final byte REPEAT_PLAYAFTER10 = 10;
	public static final byte ONEFRAME = 11;

	public int m_StartFrame;
	public int m_EndFrame;
	public int m_FrameWidth;
	public int m_FrameHeight;
	public byte m_PlayStyle;

	private String animName;

	public int[] m_Frames;

	public void Create(String name, int start, int end, int width, int height, byte style)
	{
		animName = name;
		m_StartFrame = start;
		m_EndFrame = end;
		m_FrameWidth = width;
		m_FrameHeight = height;
		m_PlayStyle = style;
	}

	public void Create(String name, int[] framesspx, byte style)
	{
		animName = name;
		m_Frames = framesspx;

		// The first four array entries are skipped, so an array of length 10 plays indices 4
		// through 9, and the frame size is left at 0. EAnimControl.SetFrameSpx adds the same
		// offset of 4.
		int offset = 4;
		m_StartFrame = offset;
		m_EndFrame = m_Frames.length - 1;
		m_FrameWidth = 0;
		m_FrameHeight = 0;
		m_PlayStyle = style;
	}

	public String GetAnimName()
	{
		return animName;
	}
}
