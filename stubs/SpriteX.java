import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A small replacement of the outside sprite runtime (a .sprite animation file drawn from a PNG),
 * written from the game's callers only; it holds just the members they call.
 *
 * The .sprite file is a list of little-endian ints, read with FileUtil.readInt:
 * <pre>
 * clipCount,   clipCount x (x, y, w, h)                rectangles of the PNG
 * frameCount,  frameCount x (
 *     pieceCount, pieceCount x (clip, dx, dy)          clip drawn with its top-left at (dx, dy)
 *     boxCount,   boxCount x (x, y, w, h)              collision boxes: 0 body, 1 talk/touch area
 *     pointCount, pointCount x (x, y))                 reference points
 * actionCount, actionCount x (length, length x frame)  actions: sequences of frame ids
 * </pre>
 * Every offset is from the paint origin, the point a caller passes to paint: for people the
 * centre of the map cell they stand on (their feet), for effects their centre.
 */
public class SpriteX
{
	/** Ints in front of the frame ids of an action; EAnim starts playing after them. */
	private static final int HEADER = 4;

	private Image image;
	/** Four ints a clip: x, y, width, height in the image. */
	private int[] clips;
	/** Per frame: three ints a piece (clip, dx, dy). */
	private int[][] pieces;
	/** Per frame: four ints a box (x, y, width, height). */
	private int[][] boxes;
	/** Per frame: two ints a reference point (x, y). */
	private int[][] points;
	/** Per action: HEADER zeros, then the frame ids; this is what getActionData hands out. */
	private int[][] actions;

	private int action;
	private int frame;
	private boolean updating;
	private boolean visible;

	public SpriteX(String spritePath, String pngPath)
	{
		try
		{
			image = Image.createImage(pngPath);
		}
		catch (IOException e)
		{
			throw new RuntimeException(pngPath);
		}
		load(spritePath);
	}

	public SpriteX(String spritePath, Image img)
	{
		image = img;
		load(spritePath);
	}

	/**
	 * Reads the .sprite file. The sprite starts on action 0, frame 0, visible and updating.
	 */
	private void load(String spritePath)
	{
		InputStream is = getClass().getResourceAsStream(spritePath);
		if (is == null)
			throw new RuntimeException(spritePath);

		clips = readInts(is, 4 * FileUtil.readInt(is));
		int frameCount = FileUtil.readInt(is);
		pieces = new int[frameCount][];
		boxes = new int[frameCount][];
		points = new int[frameCount][];
		for (int i = 0; i < frameCount; i++)
		{
			pieces[i] = readInts(is, 3 * FileUtil.readInt(is));
			boxes[i] = readInts(is, 4 * FileUtil.readInt(is));
			points[i] = readInts(is, 2 * FileUtil.readInt(is));
		}
		actions = new int[FileUtil.readInt(is)][];
		for (int i = 0; i < actions.length; i++)
		{
			int length = FileUtil.readInt(is);
			actions[i] = new int[HEADER + length];
			for (int k = 0; k < length; k++)
				actions[i][HEADER + k] = FileUtil.readInt(is);
		}
		try
		{
			is.close();
		}
		catch (IOException e)
		{
		}

		action = 0;
		frame = 0;
		updating = true;
		visible = true;
	}

	private static int[] readInts(InputStream is, int count)
	{
		int[] data = new int[count];
		for (int i = 0; i < count; i++)
			data[i] = FileUtil.readInt(is);
		return data;
	}

	/**
	 * Switches to an action and restarts its sequence; updating and visibility are kept.
	 */
	public void setAction(int action)
	{
		this.action = action;
		frame = 0;
	}

	public int getAction()
	{
		return action;
	}

	/** Position in the current action's sequence. */
	public int getFrame()
	{
		return frame;
	}

	public void setFrame(int frame)
	{
		this.frame = frame;
	}

	public int getSequenceLength()
	{
		return actions[action].length - HEADER;
	}

	/**
	 * One step of the sequence, back to 0 after the last; nothing while updating is disabled.
	 */
	public void update()
	{
		if (!updating)
			return;
		frame++;
		if (frame >= getSequenceLength())
			frame = 0;
	}

	public void enableUpdate(boolean enable)
	{
		updating = enable;
	}

	public boolean isEnableUpdate()
	{
		return updating;
	}

	/** A hidden sprite paints nothing. */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	/**
	 * The action as EAnimControl.AddAnim plays it: HEADER ints (0, skipped by EAnim), then the
	 * frame ids, which paintFrame and getReferencePointXFrame take.
	 */
	public int[] getActionData(int action)
	{
		return actions[action];
	}

	private int currentFrame()
	{
		return actions[action][HEADER + frame];
	}

	/** Paints the current frame of the current action. */
	public void paint(Graphics g, int x, int y)
	{
		paintFrame(g, x, y, currentFrame());
	}

	/** Paints a frame, by id, whatever the current action. */
	public void paintFrame(Graphics g, int x, int y, int frameId)
	{
		if (!visible)
			return;
		int[] p = pieces[frameId];
		for (int i = 0; i < p.length; i += 3)
		{
			int c = 4 * p[i];
			g.drawRegion(image, clips[c], clips[c + 1], clips[c + 2], clips[c + 3],
					Sprite.TRANS_NONE, x + p[i + 1], y + p[i + 2], Graphics.TOP | Graphics.LEFT);
		}
	}

	/** Paints one clip of the image with its top-left at (x, y). */
	public void paintTile(Graphics g, int x, int y, int tile)
	{
		if (!visible)
			return;
		int c = 4 * tile;
		g.drawRegion(image, clips[c], clips[c + 1], clips[c + 2], clips[c + 3], Sprite.TRANS_NONE,
				x, y, Graphics.TOP | Graphics.LEFT);
	}

	/** Paints a frame with one alpha (0..255) over all its pixels. */
	public void paintAlphaFrame(Graphics g, int x, int y, int frameId, int alpha)
	{
		if (!visible)
			return;
		int[] p = pieces[frameId];
		for (int i = 0; i < p.length; i += 3)
		{
			int c = 4 * p[i];
			Soul.draw.drawAlphaImage(g, x + p[i + 1], y + p[i + 2], clips[c + 2], clips[c + 3],
					clips[c], clips[c + 1], image, 0, alpha);
		}
	}

	/**
	 * The additive and lighten paints blend into the canvas back buffer, which g draws into.
	 */
	public void paintAdd(Graphics g, int x, int y)
	{
		paintAddFrame(g, x, y, currentFrame());
	}

	public void paintAddFrame(Graphics g, int x, int y, int frameId)
	{
		if (!visible)
			return;
		Image buffer = ECanvas.getInstance().getOffScreenBuffer();
		int[] p = pieces[frameId];
		for (int i = 0; i < p.length; i += 3)
		{
			int c = 4 * p[i];
			Soul.draw.drawAddImage(buffer, x + p[i + 1], y + p[i + 2], clips[c + 2], clips[c + 3],
					image, clips[c], clips[c + 1]);
		}
	}

	public void paintLighten(Graphics g, int x, int y)
	{
		paintLightenFrame(g, x, y, currentFrame());
	}

	public void paintLightenFrame(Graphics g, int x, int y, int frameId)
	{
		if (!visible)
			return;
		Image buffer = ECanvas.getInstance().getOffScreenBuffer();
		int[] p = pieces[frameId];
		for (int i = 0; i < p.length; i += 3)
		{
			int c = 4 * p[i];
			Soul.draw.drawLightenImage(buffer, x + p[i + 1], y + p[i + 2], clips[c + 2],
					clips[c + 3], image, clips[c], clips[c + 1]);
		}
	}

	/** Collision box of the current frame, as an offset from the paint origin. */
	public int getCollidesX(int box)
	{
		return boxes[currentFrame()][4 * box];
	}

	public int getCollidesY(int box)
	{
		return boxes[currentFrame()][4 * box + 1];
	}

	public int getCollidesWidth(int box)
	{
		return boxes[currentFrame()][4 * box + 2];
	}

	public int getCollidesHeight(int box)
	{
		return boxes[currentFrame()][4 * box + 3];
	}

	/** Reference point of the current frame, as an offset from the paint origin. */
	public int getReferencePointX(int point)
	{
		return points[currentFrame()][2 * point];
	}

	public int getReferencePointY(int point)
	{
		return points[currentFrame()][2 * point + 1];
	}

	/** Reference point of a frame given by id. */
	public int getReferencePointXFrame(int point, int frameId)
	{
		return points[frameId][2 * point];
	}

	public int getReferencePointYFrame(int point, int frameId)
	{
		return points[frameId][2 * point + 1];
	}
}
