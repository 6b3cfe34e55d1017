/**
 * Packed 0xRRGGBB colour values of the kind Graphics.setColor takes; they are mutable statics, not
 * constants.
 */
public class EColor
{
	public static int WHITE = 0xffffff;
	public static int RED = 0xff0000;
	public static int DEEP_RED = 0x800000;
	public static int PINK = 0xff00ff;
	public static int ROSE = 0xff99cc;
	public static int GREEN = 0x00ff00;
	public static int BLUE = 0x0000ff;
	public static int YELLOW = 0xFAF26C;
	public static int BLACK = 0x000000;
}
