/**
 * Turns the key codes a phone sends into the codes the stages compare: -1 up, -2 down, -3 left,
 * -4 right, -5 fire, -6 and -7 the soft keys. Digits, '*', '#', enter and letters pass through, and
 * a code already turned maps to itself, since the canvas and then the stage both call keyTrans.
 */
public class EKeyCode
{
	// Per mode, the codes the phone sends for up, down, left, right, fire, left and right soft key.
	// Mode 0: phones that send -1 .. -7 for them (Nokia style, and MicroEmulator).
	private static final int[][] deviceKeys = { { -1, -2, -3, -4, -5, -6, -7 } };

	/**
	 * Index into deviceKeys; it must stay a valid row, since keyTrans reads deviceKeys[mode]
	 * unchecked.
	 */
	private static int mode = 0;

	public static void setKeyCodeMode(int keyMode)
	{
		mode = keyMode;
	}

	public static int keyTrans(int keyCode)
	{
		int[] keys = deviceKeys[mode];
		for (int i = 0; i < keys.length; i++)
		{
			if (keys[i] == keyCode)
			{
				// Slot i becomes -1 - i: slot 0 gives -1 up, slot 6 gives -7 the right soft key.
				return -1 - i;
			}
		}
		return keyCode;
	}
}
