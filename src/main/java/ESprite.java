/*
 * Draws a single image or one frame of a sprite sheet, and keeps a sprite's position, frame and
 * visibility. Frames are equal cells of the image numbered row by row, and setPos and setRefPos
 * keep the top-left corner (posX, posY) and the centre (refX, refY) in step. paint(Graphics,
 * ECanvas) draws around the centre point. The other paint methods draw through the Graphics given
 * to setGraphics, and the Add and Sub variants write into the canvas's off-screen buffer through
 * EDraw. collideWith compares rectangles of collideRect's size centred on each sprite's reference
 * point.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ESprite {

	private Image image;

	/**
	 * Only the constructors that take frame sizes create this. paint(Graphics, ECanvas) uses its
	 * presence to choose between drawing one frame and drawing the whole image.
	 */
	private Image buffer;

	/**
	 * Fetched from ECanvas by the first Add or Sub paint call and reused after that.
	 */
	private Image offScreenImage;

	private EDraw draw = EModuleManager.getDraw();

	public int frameWidth = 0;

	public int frameHeight = 0;

	/**
	 * This stays 0 for sprites built without frame sizes, so setCurrentFrameIndex then keeps index
	 * 0.
	 */
	private int frameCount;

	private int currentFrameIndex;

	/**
	 * Only init sets this, and only while a frame size is still 0.
	 */
	private int imageWidth;

	private int imageHeight;

	private boolean visible;

	/**
	 * Target for the paint methods that take coordinates; it stays null until setGraphics is
	 * called.
	 */
	private Graphics graphics;

	public byte animStye;

	public int posX;

	public int posY;

	public int refX;

	public int refY;

	public ERect collideRect;

	/**
	 * With no frame size set, the frame is the whole image and the image size is recorded. The
	 * sprite starts hidden at frame 0, with its reference point at the frame centre measured from
	 * the origin.
	 */
	public void init() {
		if (frameWidth == 0 || frameHeight == 0) {
			frameWidth = imageWidth = image.getWidth();
			frameHeight = imageHeight = image.getHeight();

		}
		visible = false;
		currentFrameIndex = 0;
		refX = posX = 0;
		refY = posY = 0;
		refX = frameWidth / 2;
		refY = frameHeight / 2;
	}

	public ESprite() {

	}

	public ESprite(Image image) {
		this.image = image;
		init();
	}

	public ESprite(String imgName) {
		image = EResourceManager.loadImage(imgName);
		init();
	}

	public ESprite(Image image, int frameWidth, int frameHeight) {
		this.image = image;
		// init must run before the frame sizes are stored, because it records imageWidth and
		// imageHeight only while they are still 0, and frameCount needs them. A 128×64 image with
		// 32×32 frames gives 4 × 2 = 8 frames.
		init();
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		frameCount = ((imageWidth / this.frameWidth) * (imageHeight / this.frameHeight));
		buffer = Image.createImage(frameWidth, frameHeight);
	}

	public ESprite(String imageName, int frameWidth, int frameHeight) {
		// Same steps as the Image constructor, with the image taken from the resource cache.
		image = EResourceManager.loadImage(imageName);
		init();
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		frameCount = ((imageWidth / this.frameWidth) * (imageHeight / this.frameHeight));
		buffer = Image.createImage(frameWidth, frameHeight);
	}

	public void update() {

	}


	/**
	 * Keeps the reference point at the frame centre: setPos(10, 20) with 32×32 frames puts it at
	 * (26, 36).
	 */
	public void setPos(int x, int y) {
		this.posX = x;
		this.posY = y;
		this.refX = (x + frameWidth / 2);
		this.refY = (y + frameHeight / 2);
	}

	/**
	 * The inverse of setPos: setRefPos(26, 36) with 32×32 frames puts the top-left corner at (10,
	 * 20).
	 */
	public void setRefPos(int px, int py) {
		this.refX = px;
		this.refY = py;
		this.posX = (px - frameWidth / 2);
		this.posY = (py - frameHeight / 2);
	}

	public void setCollideRect(ERect rect) {
		collideRect = rect;
	}

	public ERect getCollidRect() {
		return collideRect;
	}

	/**
	 * Both sprites need a collideRect. The edges are compared strictly, so rectangles that only
	 * touch do not collide: widths of 10 centred at refX 0 and 10 give right = 5 and oLeft = 5,
	 * and 5 > 5 is false.
	 */
	public boolean collideWith(ESprite other) {

		int left = refX - collideRect.getWidth() / 2;
		int top = refY - collideRect.getHeight() / 2;
		int right = (refX + collideRect.getWidth() / 2);
		int bottom = (refY + collideRect.getHeight() / 2);
		int oLeft = other.refX - other.collideRect.getWidth() / 2;
		int oTop = other.refY - other.collideRect.getHeight() / 2;
		int oRight = (other.refX + other.collideRect.getWidth() / 2);
		int oBottom = (other.refY + other.collideRect.getHeight() / 2);
		return ((oRight > left) && (right > oLeft) && (oBottom > top) && (bottom > oTop));
	}

	public boolean isVisible() {
		return visible;
	}

	public ESprite setVisible() {
		this.visible = true;
		return this;
	}

	public ESprite setInvisible() {
		this.visible = false;
		return this;
	}

	public int getFrameNumber() {
		return frameCount;
	}

	/**
	 * An index outside the range is ignored, not clamped.
	 */
	public void setCurrentFrameIndex(int index) {
		if ((index >= 0) && (index < frameCount))
			this.currentFrameIndex = index;
	}

	public int getCurrentFrameIndex() {
		return currentFrameIndex;
	}

	public void paint(Graphics g, ECanvas canvas) {
		if (visible == true) {
			if (image == null) {
				return;
			}
			if (buffer != null) {
				// There are imageWidth / frameWidth frames per row. With a 128-wide sheet of
				// 32-wide frames, index 6 is row 1, column 2, so the image is drawn 64 pixels left
				// of and 32 pixels above posX/posY, and the clip shows only that frame.
				int rowNumber = currentFrameIndex
						/ (imageWidth / frameWidth);
				int colNumber = currentFrameIndex
						% (imageWidth / frameWidth);

				// posX and posY are recomputed from the reference point here, so drawing follows
				// setRefPos even if posX was changed directly.
				posX = refX - frameWidth / 2;
				posY = refY - frameHeight / 2;
				g.setClip(posX, posY, frameWidth, frameHeight);
				g.drawImage(image, posX - (frameWidth * colNumber), posY
						- (frameHeight * rowNumber), Graphics.LEFT
						| Graphics.TOP);
			} else
				g.drawImage(image, refX - frameWidth / 2, refY - frameHeight / 2,
						Graphics.LEFT | Graphics.TOP);

			// Restores a full-canvas clip so that later drawing is not cut to the frame.
			g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
		}
	}

	public void setGraphics(Graphics graphics) {
		this.graphics = graphics;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	/**
	 * Draws the image so that its point (cx, cy) lands on (x, y), and shows only a width × height
	 * window there; for example, cx = 16 moves the window 16 pixels into the image.
	 */
	public void paint(int x, int y, int width, int height, int cx, int cy) {
		if (this.visible) {
			if (this.image == null)
				return;
			graphics.setClip(x, y, width, height);
			graphics.drawImage(this.image, x - cx, y - cy, Graphics.LEFT
					| Graphics.TOP);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}
	}

	/**
	 * Frames are numbered row by row across the image, as in paint(Graphics, ECanvas).
	 */
	public void paint(int x, int y, int width, int height, int cx, int cy,
			int fidx) {
		if (this.visible) {
			if (this.image == null)
				return;
			graphics.setClip(x, y, width, height);
			int rowNumber = fidx / (imageWidth / frameWidth);
			int colNumber = fidx % (imageWidth / frameWidth);
			// The frame's offset in the sheet is added to the scroll offset, so (cx, cy) is
			// measured inside the chosen frame.
			int xx = colNumber * frameWidth + cx;
			int yy = rowNumber * frameHeight + cy;
			graphics.drawImage(this.image, x - xx, y - yy, Graphics.LEFT
					| Graphics.TOP);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}
	}

	/**
	 * Uses the same window and offset as the plain paint, but draw.drawAlphaImage does the drawing
	 * with the given alpha.
	 */
	public void paintAlpha(int x, int y, int width, int height, int cx, int cy,
			int alpha) {
		if (this.visible) {
			if (this.image == null)
				return;
			graphics.setClip(x, y, width, height);
			draw.drawAlphaImage(graphics, this.image, alpha, x - cx, y - cy);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}

	}

	public void paintAlpha(int x, int y, int width, int height, int cx, int cy,
			int fidx, int alpha) {
		if (this.visible) {
			if (this.image == null)
				return;
			graphics.setClip(x, y, width, height);
			int rowNumber = fidx / (imageWidth / frameWidth);
			int colNumber = fidx % (imageWidth / frameWidth);
			int xx = colNumber * frameWidth + cx;
			int yy = rowNumber * frameHeight + cy;
			draw.drawAlphaImage(graphics, this.image, alpha, x - xx, y - yy);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}

	}

	/**
	 * Hands the window and offset to draw.drawAddImage along with the off-screen buffer; the clip
	 * set here applies to graphics.
	 */
	public void paintAdd(int x, int y, int width, int height, int cx, int cy) {
		if (this.visible) {
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();

			if (this.image == null)
				return;
			graphics.setClip(x, y, width, height);
			draw.drawAddImage(offScreenImage, x, y, width, height, this.image,
					cx, cy);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}
	}

	/**
	 * Also passes frameWidth, frameHeight and alpha to draw.drawAddImage.
	 */
	public void paintAdd(int x, int y, int width, int height, int cx, int cy,
			int alpha) {
		if (this.visible) {
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();
			if (this.image == null)
				return;
			graphics.setClip(x, y, width, height);
			draw.drawAddImage(offScreenImage, x, y, width, height, this.image,
					cx, cy, frameWidth, frameHeight, alpha);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}

	}

	public void paintSub(int x, int y, int width, int height, int cx, int cy) {
		if (this.visible) {
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();

			if (this.image == null)
				return;
			graphics.setClip(x, y, width, height);
			draw.drawSubImage(offScreenImage, x, y, width, height, this.image,
					cx, cy);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());

		}

	}

	/**
	 * Passes the frame size and alpha to draw.drawSubImage with the buffer; graphics is not used
	 * here, so this call does not depend on setGraphics.
	 */
	public void paintSub(int x, int y, int width, int height, int cx, int cy,
			int alpha) {
		if (this.visible) {
			if (this.image == null)
				return;
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();
			draw.drawSubImage(offScreenImage, x, y, width, height, this.image,
					cx, cy, frameWidth, frameHeight, alpha);
		}
	}

	/**
	 * Centres on the whole image's size, not the frame's: a 64×32 image at (100, 100) gets its
	 * window's top-left corner at (68, 84).
	 */
	public void paintCenter(int x, int y, int width, int height, int cx, int cy) {
		if (this.visible) {
			if (this.image == null)
				return;
			x = x - this.image.getWidth() / 2;
			y = y - this.image.getHeight() / 2;
			graphics.setClip(x, y, width, height);
			graphics.drawImage(this.image, x - cx, y - cy, Graphics.LEFT
					| Graphics.TOP);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}
	}

	/**
	 * Centres on the frame size, then picks the frame as the fidx paint does.
	 */
	public void paintCenter(int x, int y, int width, int height, int cx, int cy,
			int fidx) {
		if (this.visible) {
			if (this.image == null)
				return;
			x = x - this.frameWidth / 2;
			y = y - this.frameHeight / 2;
			graphics.setClip(x, y, width, height);
			int rowNumber = fidx / (imageWidth / frameWidth);
			int colNumber = fidx % (imageWidth / frameWidth);
			int xx = colNumber * frameWidth + cx;
			int yy = rowNumber * frameHeight + cy;
			graphics.drawImage(this.image, x - xx, y - yy, Graphics.LEFT
					| Graphics.TOP);
			graphics.setClip(0, 0, ECanvas.getInstance().getWidth(), ECanvas
					.getInstance().getHeight());
		}
	}

	/**
	 * Centres on the window size passed in, not on the image or frame size.
	 */
	public void paintCenterAlpha(int x, int y, int width, int height, int cx,
			int cy, int alpha) {
		if (this.visible) {
			if (this.image == null)
				return;
			x = x - width / 2;
			y = y - height / 2;
			graphics.setClip(x, y, width, height);
			draw.drawAlphaImage(graphics, this.image, alpha, x - cx, y - cy);
		}
	}

	public void paintCenterAlpha(int x, int y, int width, int height, int cx,
			int cy, int fidx, int alpha) {
		if (this.visible) {
			if (this.image == null)
				return;
			x = x - this.frameWidth / 2;
			y = y - this.frameHeight / 2;
			graphics.setClip(x, y, width, height);
			int rowNumber = fidx / (imageWidth / frameWidth);
			int colNumber = fidx % (imageWidth / frameWidth);
			int xx = colNumber * frameWidth + cx;
			int yy = rowNumber * frameHeight + cy;
			draw.drawAlphaImage(graphics, this.image, alpha, x - xx, y - yy);
		}
	}

	/**
	 * Centres on the window size passed in, as paintCenterAlpha without a frame index does.
	 */
	public void paintCenterAdd(int x, int y, int width, int height, int cx,
			int cy) {
		if (this.visible) {
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();
			if (this.image == null)
				return;
			x = x - width / 2;
			y = y - height / 2;
			graphics.setClip(x, y, width, height);
			draw.drawAddImage(offScreenImage, x, y, width, height, this.image,
					cx, cy);
		}
	}

	/**
	 * Centres on the frame size and passes the frame size and alpha on to draw.drawAddImage.
	 */
	public void paintCenterAdd(int x, int y, int width, int height, int cx,
			int cy, int alpha) {
		if (this.visible) {
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();
			if (this.image == null)
				return;
			x = x - this.frameWidth / 2;
			y = y - this.frameHeight / 2;
			graphics.setClip(x, y, width, height);
			draw.drawAddImage(offScreenImage, x, y, width, height, this.image,
					cx, cy, frameWidth, frameHeight, alpha);
		}
	}

	public void paintCenterSub(int x, int y, int width, int height, int cx,
			int cy) {
		if (this.visible) {
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();
			if (this.image == null)
				return;
			x = x - width / 2;
			y = y - height / 2;
			graphics.setClip(x, y, width, height);
			draw.drawSubImage(offScreenImage, x, y, width, height, this.image,
					cx, cy);
		}
	}

	/**
	 * Centres on the frame size and draws only into the buffer, so graphics is not touched.
	 */
	public void paintCenterSub(int x, int y, int width, int height, int cx,
			int cy, int alpha) {
		if (this.visible) {
			if (this.image == null)
				return;
			if (this.offScreenImage == null)
				this.offScreenImage = ECanvas.getInstance()
						.getOffScreenBuffer();
			x = x - this.frameWidth / 2;
			y = y - this.frameHeight / 2;
			draw.drawSubImage(offScreenImage, x, y, width, height, this.image,
					cx, cy, frameWidth, frameHeight, alpha);
		}
	}
}
