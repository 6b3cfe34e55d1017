import java.util.Vector;

/**
 * Steps named animations frame by frame. Clips are registered with AddAnim, and StartAnim or
 * ResetFrame selects one by name and rewinds it. UpdateAnim then moves curFrame one step per call
 * according to the clip's play style. Styles that finish set m_PlayDone; repeating styles never
 * do. playState, frameWait and repeatCount are shared by all clips, and StartAnim resets only
 * playState.
 */
public class EAnimControl
{
	private EAnim curAnim;
	private int curFrame;
	private Vector anims = new Vector();
	public boolean m_PlayDone = false;
	private int frameWait;
	private int repeatCount;
	private byte playState;

	public EAnimControl()
	{
		curFrame = 0;
		// frameWait counts up from -2 to 0, so the waiting styles hold each frame for three calls:
		// -2 to -1, -1 to 0, then advance and reset.
		frameWait = -2;
		playState = EAnim.NORMAL_PLAY;
		repeatCount = 0;
	}

	public EAnim GetAnim()
	{
		return curAnim;
	}

	public void ResetAnim()
	{
		curAnim = null;
	}

	public void AddAnim(String name, int start, int end, int width, int height, byte style)
	{
		EAnim anim = new EAnim();

		anim.Create(name, start, end, width, height, style);

		anims.addElement(anim);
	}

	public void AddAnim(String name, int[] framesspx, byte style)
	{
		EAnim anim = new EAnim();

		anim.Create(name, framesspx, style);

		anims.addElement(anim);
	}

	/**
	 * The search is linear and needs an exact name match; the first registered clip with that name
	 * wins. Callers here read fields of the result directly, so the name must already have been
	 * added.
	 */
	private EAnim findAnim(String name)
	{
		for (int i = 0; i < anims.size(); i++)
		{
			if (((EAnim)anims.elementAt(i)).GetAnimName().compareTo(name) == 0)
				return (EAnim)anims.elementAt(i);
		}

		return null;
	}

	public void StartAnim(String name)
	{
		curAnim = findAnim(name);
		curFrame = curAnim.m_StartFrame;
		m_PlayDone = false;
		playState = EAnim.NORMAL_PLAY;
	}

	public int GetFrameWidth(String name)
	{
		EAnim anim = new EAnim();
		anim = null;
		anim = findAnim(name);
		
		return anim.m_FrameWidth;
	}

	public int GetFrameHeight(String name)
	{
		EAnim anim = new EAnim();
		anim = null;
		anim = findAnim(name);
		
		return anim.m_FrameHeight;
	}

	public void UpdateAnim()
	{
		if (curAnim == null)
			return;

		switch (curAnim.m_PlayStyle)
		{
		case EAnim.NORMAL_PLAY:
			//Anim播放一次
			if (curFrame < curAnim.m_EndFrame)
				curFrame++;
			else
			{
				m_PlayDone = true;
				break;
			}
			break;
		case EAnim.NORMAL_PLAYBACK:
			//参数全部对应就行,原则上没这东西,没啥用,只是个用例而已
			//播放到尾->播到头->播完重置
			switch (playState)
			{
			case EAnim.NORMAL_PLAY:
				if (curFrame < curAnim.m_EndFrame)
					curFrame++;
				else
					playState = EAnim.NORMAL_PLAYBACK;
				break;
			case EAnim.NORMAL_PLAYBACK:
				if (curFrame > curAnim.m_StartFrame)
					curFrame--;
				else
				{
					m_PlayDone = true;
					playState = EAnim.NORMAL_PLAY;
				}
				break;
			}
			break;
		case EAnim.NORMAL_BACK:
			//Anim播放一次,反向
			if (curFrame > curAnim.m_EndFrame)
				curFrame--;
			else
			{
				m_PlayDone = true;
				break;
			}
			break;
		case EAnim.HOLD_LAST:
			//播放到尾->停留->播到头->播完重置
			switch (playState)
			{
			case EAnim.NORMAL_PLAY:
				if (curFrame < curAnim.m_EndFrame)
					curFrame++;
				else
					playState = EAnim.NORMAL_BACK;
				break;
			case EAnim.NORMAL_PLAYBACK:
				if (curFrame > curAnim.m_StartFrame)
					curFrame--;
				else
				{
					m_PlayDone = true;
					playState = EAnim.NORMAL_PLAY;
				}
				break;
			case EAnim.NORMAL_BACK:
				if (repeatCount == 2)
				{
					playState = EAnim.NORMAL_PLAYBACK;
					repeatCount = 0;
				}
				else
					repeatCount++;
				break;
			}
			break;
		case EAnim.HOLD_HOLD:
			//播放到尾->回退两帧->播完重置
			switch (playState)
			{
			case EAnim.NORMAL_PLAY:
				if (curFrame < curAnim.m_EndFrame)
					curFrame++;
				else
					playState = EAnim.NORMAL_PLAYBACK;
				break;
			case EAnim.NORMAL_PLAYBACK:
				if (curFrame > (curAnim.m_EndFrame - 2))
					curFrame--;
				else
				{
					m_PlayDone = true;
					playState = EAnim.NORMAL_PLAY;
				}
				break;
			}
			break;
		case EAnim.REPEAT_PLAY:
			//推动一次,效果不播完重播
			if (curFrame < curAnim.m_EndFrame)
				curFrame++;
			else
			{
				curFrame = curAnim.m_StartFrame;
				break;
			}
			break;
		case EAnim.REPEAT_PLAYDOWN:
			//推动一次,效果不播完重播
			if (curFrame > curAnim.m_EndFrame)
				curFrame--;
			else
			{
				curFrame = curAnim.m_StartFrame;
				break;
			}
			break;
		case EAnim.REPEAT_PLAYBACK:
			//参数全部对应就行,原则上没这东西,没啥用,只是个用例而已
			//播放到尾->播到头->循环
			switch (playState)
			{
			// Ping-pongs between start and end without ever flagging done.
			case EAnim.NORMAL_PLAY:
				if (curFrame < curAnim.m_EndFrame)
					curFrame++;
				else
					playState = EAnim.NORMAL_PLAYBACK;
				break;
			case EAnim.NORMAL_PLAYBACK:
				if (curFrame > curAnim.m_StartFrame)
					curFrame--;
				else
					playState = EAnim.NORMAL_PLAY;
				break;
			}
			break;
		case EAnim.AFTER_PLAY:
			//播一次,每帧等待若干次更新后再跳下一帧
			if (curFrame < curAnim.m_EndFrame)
			{
				if (frameWait == 0)
				{
					curFrame++;
					frameWait = -2;
				}
				else
					frameWait++;
			}
			else
			{
				m_PlayDone = true;
				frameWait = -2;
				break;
			}
			break;
		case EAnim.AFTERREPEAT_PLAY:
			//循环播放,每帧等待若干次更新
			if (curFrame < curAnim.m_EndFrame)
			{
				if (frameWait == 0)
				{
					curFrame++;
					frameWait = -2;
					break;
				}
				else
				{
					frameWait++;
					break;
				}
			}
			else
			{
				curFrame = curAnim.m_StartFrame;
				break;
			}
		case EAnim.REPEAT_PLAYAFTER10:
			//参数全部对应就行,原则上没这东西,没啥用,只是个用例而已
			//循环播放,一帧等待10帧
			if (curFrame < curAnim.m_EndFrame)
			{
				// repeatCount is shared with HOLD_LAST. Every tenth call advances a frame, and at
				// the end ten more calls pass before wrapping to the start.
				repeatCount ++;
				if (repeatCount == 10)
				{
					curFrame ++;
					repeatCount = 0;
				}
				break;
			}
			else
			{
				repeatCount ++;
				if (repeatCount == 10)
				{
					curFrame = curAnim.m_StartFrame;
					repeatCount = 0;
				}
				break;
			}
		case EAnim.ONEFRAME:
			break;
		}
	}

	public int GetFrame()
	{
		return curFrame;
	}

	public int GetFrameSpx()
	{
		// Returns the entry of the clip's frame array, so it only applies to clips added with an
		// array; m_Frames is null for range-based clips.
		return curAnim.m_Frames[curFrame];
	}

	public void SetFrame(int frame)
	{
		curFrame = frame;
	}

	public void SetFrameSpx(int frame)
	{
		// Frame 0 maps to array index 4, the same header offset that EAnim uses as the start
		// frame.
		int offset = 4;	//spx之前有4个offset
		curFrame = offset + frame;
	}

	public void ResetFrame(String name)
	{
		curAnim = findAnim(name);
		curFrame = curAnim.m_StartFrame;
		m_PlayDone = false;
	}

	public void ChangeType(String name, byte style)
	{
		curAnim = findAnim(name);
		// Changes the stored EAnim itself, so the new style also applies to later StartAnim calls
		// for that name. curFrame and playState are left untouched.
		curAnim.m_PlayStyle = style;
	}
}
