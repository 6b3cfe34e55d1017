/*
 * Draws whole images, single frames cut from a sprite sheet, and blended images, on top of the
 * EDraw base class. Plain draws set a clip the size of one frame and draw the whole sheet shifted,
 * so that only the chosen frame shows. Sheets are laid out row by row. Alpha and blend draws copy
 * pixels into int buffers taken from EMemAlloc, change them pixel by pixel, write them out with
 * drawRGB and hand the buffers back with EMemAlloc.free. Most methods fall back to defaultGraphics
 * or defaultBackBufferImage when given null, and the clip-based frame draws reset the clip to the
 * EDef screen size after drawing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Builds on EDraw, which supplies the defaultGraphics, defaultBackBufferImage, width, height,
 * transparentColor and the getRed, getGreen, getBlue, getAlpha and makeColor helpers used below.
 */
public class EDrawModImpl extends EDraw {
	/*
	* 填充屏幕
	*/
	public void fillScreen(int color) {
		// Saves the current color so the default Graphics keeps its previous color after the fill;
		// width and height come from the EDraw base, and the clip is left as it was.
		int tmpColor = this.defaultGraphics.getColor();

		this.defaultGraphics.setColor(color);
		this.defaultGraphics.fillRect(0, 0, width, height);
		this.defaultGraphics.setColor(tmpColor);
	}

	/*
	* 填充屏幕
	*/
	public void fillScreen(Graphics g, int color) {
		// Works like the one-argument form but on the caller's Graphics, whose color is likewise
		// restored after the fill.
		int tmpColor = g.getColor();

		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.setColor(tmpColor);
	}

	/**
	 * Centres img on (x, y) by moving the top-left corner back by half the size, using integer
	 * halves: a 41x21 image at (100, 50) is drawn from (80, 40).
	 */
	public void drawCenter(Graphics g, int x, int y, Image img) {
		// A null g means draw on the default Graphics; the same fallback recurs in the methods
		// below.
		if (g == null) {
			g = this.defaultGraphics;
		}

		g.drawImage(img, (x - (img.getWidth() / 2)), y - (img.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 把几张照片的图像画为一帧，也即指定帧号的图像以(x,y)为中心出现
	 * @param g 画笔
	 * @param x 所画画面的中心X
	 * @param y 所画画面的中心Y
	 * @param width 所画画面的宽度
	 * @param height 所画画面的高度
	 * @param stx 要取图像的点的坐标X
	 * @param sty 要取图像的点的坐标Y
	 * @param img 要显示的图像
	 * @param fm 第几帧 从0开始
	 */
	public void drawCenterFrame(Graphics g, int x, int y, int width, int height, int stx, int sty, Image img, int fm) {
		int i_sum = 0;
		int x2 = 0, x3 = 0;

		if (g == null) {
			g = this.defaultGraphics;
		}

		//格式化实际的帧号
		i_sum = img.getWidth() / width;
		// i_sum is how many frames fit in one row of the sheet, so the sheet must be at least one
		// frame wide or the division throws ArithmeticException. x2 is fm % i_sum, the column, and
		// x3 is the row: with a 96-pixel sheet and 32-pixel frames, i_sum is 3 and frame 4 is
		// column 1, row 1, so stx grows by 32 and sty by one frame height.
		x2 = fm - (i_sum * (fm / i_sum));
		x3 = fm / i_sum;
		stx += (x2 * width); //起始点x
		sty += (x3 * height);

		// x3 and x2 are reused from here on as the frame's top-left corner on screen, worked out
		// from the centre (x, y).
		x3 = x - (width / 2); //计算出绘制原点
		x2 = y - (height / 2);
		// The clip limits drawing to one frame-sized rectangle. The whole sheet is then drawn
		// shifted left and up by (stx, sty), so only the chosen frame shows through the clip.
		g.setClip(x3, x2, width, height);
		g.drawImage(img, x3 - stx, x2 - sty, Graphics.LEFT | Graphics.TOP);
		// The clip is set to the full EDef screen, not to the clip the caller had, so a clip set
		// earlier does not survive this call.
		g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
	}

	/**
	 * Works like drawCenterFrame, except that (x, y) is the frame's top-left corner rather than
	 * its centre.
	 */
	public void drawFrame(Graphics g, int x, int y, int frameWidth, int frameHeight, int stx, int sty, Image img, int fm) {
		int x2 = 0, y2 = 0;
		int sumWidth = 0; //一行可以容纳的图片数目

		if (g == null) {
			g = this.defaultGraphics;
		}

		//格式化实际的帧号
		sumWidth = img.getWidth() / frameWidth;
		// Finds the column and row of frame fm as drawCenterFrame does, with sumWidth frames per
		// sheet row; a sumWidth of 0 makes the division throw.
		x2 = fm - (sumWidth * (fm / sumWidth));
		y2 = fm / sumWidth;
		stx += (x2 * frameWidth); //起始点x
		sty += (y2 * frameHeight);

		x2 = x;
		y2 = y;
		g.setClip(x2, y2, frameWidth, frameHeight);
		g.drawImage(img, x2 - stx, y2 - sty, Graphics.LEFT | Graphics.TOP);
		g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
	}

	public void drawTL(Graphics g, int x, int y, Image img) {
		if (g == null) {
			g = this.defaultGraphics;
		}

		g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * 画一个带Alpha属性的图像
	 * @param g 画笔
	 * @param img 要画的图像
	 * @param alpha 全图的alpha
	 * @param x 要画图像的坐标 X
	 * @param y 要画图像的坐标 Y
	 */
	public void drawAlphaImage(Graphics g, Image img, int alpha, int x, int y) {
		// An alpha outside 0..255 draws nothing at all, because it would not fit in the top byte
		// of a pixel.
		if ((alpha > 255) || (alpha < 0)) {
			return;
		}

		if (g == null) {
			g = this.defaultGraphics;
		}

		// Copies the whole image into a buffer of width*height ARGB ints, read row by row with
		// scanlength width.
		int width = img.getWidth();
		int height = img.getHeight();
		int[] imgData = EMemAlloc.allocInt(width * height);

		img.getRGB(imgData, 0, width, 0, 0, width, height);

		// A pixel ends fully transparent (0) if its own alpha byte is 0 or its RGB equals
		// transparentColor. Any other pixel keeps its RGB and takes the single given alpha, so
		// 0xFF336699 with alpha 128 becomes 0x80336699. The source's per-pixel alpha is replaced,
		// not scaled.
		for (int i = 0; i < imgData.length; i++) {
			//检查每点的Alpha和色调
			if ((imgData[i] >> 24) == 0) {
				imgData[i] = 0;
			} else if ((imgData[i] & 0x00FFFFFF) == this.transparentColor) {
				imgData[i] = 0;
			} else {
				imgData[i] = (alpha << 24) | (imgData[i] & 0xFFFFFF);
			}
		}

		// processAlpha true makes drawRGB blend each pixel using its alpha; the buffer goes back
		// to EMemAlloc right after.
		g.drawRGB(imgData, 0, width, x, y, width, height, true);
		EMemAlloc.free(imgData);

		return;
	}

	/**
	 * 把几张照片的图像按Alpha代码画为一帧，并以alpha全图的透明度(从0-255透明度
	 * )显示，也即指定帧号的图像在指定位置出现
	 * @param g 画笔
	 * @param x 所画画面的左边的X
	 * @param y 所画画面的左边的Y
	 * @param width 所画画面的宽度
	 * @param height 所画画面的高度
	 * @param stx 要取图像的 点的坐标X
	 * @param sty 要取图像的点的坐标Y
	 * @param img 要显示的图像
	 * @param fm 第几帧 从0开始
	 * @param alpha 透明度
	 */
	public void drawAlphaImage(Graphics g, int x, int y, int width, int height, int stx, int sty, Image img, int fm, int alpha) {
		int i_sum = 0, x2 = 0, x3 = 0;
		int pixdif, xx, yy;
		int[] imgData;

		if (g == null) {
			g = this.defaultGraphics;
		}

		//格式化实际的帧号
		i_sum = img.getWidth() / width;
		// Uses the same frame math as drawCenterFrame: i_sum frames per row, x2 is the column and
		// x3 the row, and the sheet must be at least one frame wide.
		x2 = fm - (i_sum * (fm / i_sum));
		x3 = fm / i_sum;
		stx += (x2 * width); //起始点x
		sty += (x3 * height);

		//for clip compute
		xx = x;
		yy = y;

		// Negative draw positions are clamped to 0, and the part of a frame off the left or top
		// edge is skipped when drawing, so the frame is cut.
		if (xx < 0) {
			xx = 0;
		}

		if (yy < 0) {
			yy = 0;
		}

		g.setClip(xx, yy, width, height);

		// An alpha outside 0..255 draws nothing.
		if ((alpha > 255) || (alpha < 0)) {
			return;
		}

		// Reads exactly one frame, width by height, from (stx, sty). That area must lie inside the
		// sheet, or getRGB throws IllegalArgumentException.
		pixdif = width * height;
		imgData = EMemAlloc.allocInt(pixdif);
		img.getRGB(imgData, 0, width, stx, sty, width, height);

		// Applies the same per-pixel rule as the whole-image drawAlphaImage: pixels with zero
		// alpha or matching transparentColor become 0, and the rest take the given alpha.
		for (int i = 0; i < imgData.length; i++) {
			//检查每点的Alpha和色调
			if ((imgData[i] >> 24) == 0) {
				imgData[i] = 0;
			} else if ((imgData[i] & 0x00FFFFFF) == this.transparentColor) {
				imgData[i] = 0;
			} else {
				imgData[i] = (alpha << 24) | (imgData[i] & 0xFFFFFF);
			}
		}

		// The offset skips the rows and columns cut off by the clamp. With x = -5, y = 0 and a
		// 20-pixel frame, xx is 0, drawing starts at buffer index 5 and spans 15 columns. The
		// guard skips a frame that lies wholly past the left or top edge.
		if ((width - (xx - x)) > 0 && (height - (yy - y)) > 0) {
			g.drawRGB(imgData, (yy - y) * width + (xx - x), width, xx, yy, width - (xx - x), height - (yy - y), true);
		}
		EMemAlloc.free(imgData);
		// Resets the clip to the full EDef screen after drawing.
		g.setClip(0, 0, EDef.screenWidth, EDef.screenHeight);
	}

	/**
	 * 按alpha值画指定帧号的图像
	 * @param g
	 * @param centerX
	 * @param centerY
	 * @param width
	 * @param height
	 * @param stx
	 * @param sty
	 * @param img
	 * @param fm
     * @param alpha
	 */
	public void drawAlphaImageCenter(Graphics g, int centerX, int centerY, int width, int height, int stx, int sty, Image img, int fm, int alpha) {
		// Turns the centre into a top-left corner using integer halves and passes the work to the
		// frame form of drawAlphaImage: a 32x32 frame centred at (50, 50) starts at (34, 34).
		if (g == null) {
			g = this.defaultGraphics;
		}

		this.drawAlphaImage(g, centerX - (width / 2), centerY - (height / 2), width, height, stx, sty, img, fm, alpha);
	}

	/**
	 * 按alpha值以(centerX,centerY)为中心画整幅图像
	 * @param g
	 * @param img
	 * @param alpha
	 * @param centerX
	 * @param centerY
	 */
	public void drawAlphaImageCenter(Graphics g, Image img, int alpha, int centerX, int centerY) {
		if (g == null) {
			g = this.defaultGraphics;
		}

		// Centres the whole image the same way and calls the whole-image drawAlphaImage, so an
		// out-of-range alpha draws nothing here too.
		this.drawAlphaImage(g, img, alpha, centerX - (img.getWidth() / 2), centerY - (img.getHeight() / 2));
	}

	/**
	 * 在画布上图画'穿过'图.(去色,然后加)
	 */
	public void drawAddImage(Image obs, Image src, int x, int y) {
		// Additively blends the whole src onto obs at (x, y): each drawn channel becomes obs plus
		// src, capped at 255, and obs keeps its own alpha. obs must be a mutable image, because
		// the result is written through obs.getGraphics().
		int[] rsrc = null;
		int[] robs = null;
		int w;
		int h;

		// A null obs means the default back buffer; if that is also null, nothing is drawn.
		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		w = src.getWidth();
		h = src.getHeight();
		// ox and oy are the parts of src that hang off the left or top of obs. The destination
		// moves onto the edge and the block shrinks by the same amount: src 50x40 at (-10, 5)
		// gives ox 10, x 0 and w 40, and src is read from column 10.
		int ox = (x < 0) ? -x : 0;
		int oy = (y < 0) ? -y : 0;
		x += ox;
		y += oy;
		w -= ox;
		h -= oy;

		// The block is then cut at the right and bottom edges of obs; a block left with no width
		// or height draws nothing.
		if ((x + w) > obs.getWidth()) {
			w = obs.getWidth() - x;
		}

		if ((y + h) > obs.getHeight()) {
			h = obs.getHeight() - y;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		rsrc = EMemAlloc.allocInt(w * h);
		src.getRGB(rsrc, 0, w, ox, oy, w, h);

		robs = EMemAlloc.allocInt(w * h);
		// The block is cropped to obs, so it is read and written back at the same (x, y).
		obs.getRGB(robs, 0, w, x, y, w, h);

		// Both buffers have row width w, so index i is the same pixel in src and in obs. A src
		// pixel with zero alpha or matching transparentColor leaves the obs pixel as it was. Any
		// other pixel adds channel by channel: obs red 200 plus src red 100 gives 300, which is
		// stored as 255.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {//过滤透明色
				rsrc[i] = 0x00000000;
			} else {
				int or, og, ob;

				or = getRed(robs[i]) + getRed(rsrc[i]);
				og = getGreen(robs[i]) + getGreen(rsrc[i]);
				ob = getBlue(robs[i]) + getBlue(rsrc[i]);

				if (or > 255) {
					or = 255;
				}

				if (or < 0) {
					or = 0;
				}

				if (og > 255) {
					og = 255;
				}

				if (og < 0) {
					og = 0;
				}

				if (ob > 255) {
					ob = 255;
				}

				if (ob < 0) {
					ob = 0;
				}

				// getAlpha of the obs pixel supplies the alpha passed to makeColor, so the blend
				// keeps obs's own alpha.
				robs[i] = getAlpha(robs[i]);
				robs[i] = makeColor(robs[i], or, og, ob);
			}
		}

		// Writes the blended block back at the same (x, y) it was read from, then returns both
		// buffers to EMemAlloc.
		obs.getGraphics().drawRGB(robs, 0, w, x, y, w, h, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(去色,然后加)
	 */
	public void drawAddImage(Image obs, int x, int y, int w, int h, Image src, int sx, int sy) {
		int[] rsrc = null;
		int[] robs = null;
		int srcW, srcH;
		int or, og, ob;

		// Additively blends the src area starting at (sx, sy), at most w by h, onto obs at (x, y).
		// Negative offsets or sizes draw nothing.
		if (sx < 0 || sy < 0 || w < 0 || h < 0) {
			return;
		}

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		// As in drawAddImage's frame version: a position off obs draws nothing (drawRGB is not
		// clipped everywhere, and past the right or bottom edge the sizes below turn negative).
		if (x < 0 || x >= obs.getWidth() || y < 0 || y >= obs.getHeight()) {
			return;
		}

		Graphics g = obs.getGraphics();
		g.setClip(x, y, w, h); //剪切!!

		// The block size starts as the smaller of src size and (w, h), then is cut so it does not
		// run past src from (sx, sy): src 100 wide, w 60 and sx 50 give 60, then 100 - 50 = 50.
		srcW = src.getWidth(); //求得复制区的大小
		srcH = src.getHeight();
		srcW = (srcW < w) ? srcW : w;
		srcH = (srcH < h) ? srcH : h;

		if ((srcW + sx) > src.getWidth()) {
			srcW = src.getWidth() - sx;
		}

		if ((srcH + sy) > src.getHeight()) {
			srcH = src.getHeight() - sy;
		}

		if (srcW < 0 || srcH < 0) {
			return;
		}

		// The obs bounds check below shrinks srcW and srcH before the buffers are sized, so both
		// buffers share one row width.
		int obsX = (x < 0) ? 0 : x;
		int obsY = (y < 0) ? 0 : y;

		//系统保护
		if ((obsX + srcW) > obs.getWidth()) {
			srcW = obs.getWidth() - obsX;
		}

		if ((obsY + srcH) > obs.getHeight()) {
			srcH = obs.getHeight() - obsY;
		}

		rsrc = EMemAlloc.allocInt(srcW * srcH);
		src.getRGB(rsrc, 0, srcW, sx, sy, srcW, srcH);

		robs = EMemAlloc.allocInt(srcW * srcH);
		obs.getRGB(robs, 0, srcW, obsX, obsY, srcW, srcH);

		// Uses the same blend as the whole-image drawAddImage: skipped pixels and transparentColor
		// pixels keep the obs value, and the rest add and cap at 255 with obs alpha kept.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000; //过滤透明色
			} else {
				or = getRed(robs[i]) + getRed(rsrc[i]);
				og = getGreen(robs[i]) + getGreen(rsrc[i]);
				ob = getBlue(robs[i]) + getBlue(rsrc[i]);

				if (or > 255) {
					or = 255;
				}

				if (or < 0) {
					or = 0;
				}

				if (og > 255) {
					og = 255;
				}

				if (og < 0) {
					og = 0;
				}

				if (ob > 255) {
					ob = 255;
				}

				if (ob < 0) {
					ob = 0;
				}

				robs[i] = getAlpha(robs[i]);
				robs[i] = makeColor(robs[i], or, og, ob);
			}
		}

		// Writes back at (x, y), the same place obsX and obsY were read from.
		obs.getGraphics().drawRGB(robs, 0, srcW, x, y, srcW, srcH, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(去色,然后加)
	 */
	public void drawAddImage(Image obs, int x, int y, int w, int h, Image src, int sx, int sy, int frameWidth, int frameHeight, int frame) {
		int[] rsrc = null;
		int[] robs = null;
		int srcW, srcH, sumFrameOfLine;
		int or, og, ob;
		int fx, fy;

		// Additively blends one sheet frame onto obs at (x, y), with (sx, sy) as an extra offset
		// added to the frame's position. Here (x, y) is checked against the EDef screen size, and
		// a point on the screen's right or bottom edge is still allowed.
		if (sx < 0 || sy < 0 || w < 0 || h < 0) {
			return;
		}

		if (x < 0 || x > EDef.screenWidth || y < 0 || y > EDef.screenHeight) {
			return;
		}

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		Graphics g = obs.getGraphics();
		g.setClip(x, y, w, h); //剪切!!

		// This is the number of frames per sheet row. The sheet must be at least one frame wide,
		// or the following lines divide by zero.
		sumFrameOfLine = (src.getWidth() / frameWidth);
		// This is frame % sumFrameOfLine, the column. It is multiplied by frameWidth to get the
		// sheet x.
		fx = frame - (sumFrameOfLine * (frame / sumFrameOfLine));
		fx = frameWidth * fx + sx;

		// The row number times frameHeight, plus sy. With a 128-pixel sheet and 32x32 frames, 4
		// frames fit per row, so frame 6 is column 2, row 1: fx = 64 + sx and fy = 32 + sy.
		fy = (frame / sumFrameOfLine);
		fy = frameHeight * fy + sy;

		// The block is at most one frame and at most w by h, and is then cut against the sheet
		// size using sx and sy.
		srcW = frameWidth; //求得复制区的大小
		srcH = frameHeight;
		srcW = (srcW < w) ? srcW : w;
		srcH = (srcH < h) ? srcH : h;

		if ((srcW + sx) > src.getWidth()) {
			srcW = src.getWidth() - sx;
		}

		if ((srcH + sy) > src.getHeight()) {
			srcH = src.getHeight() - sy;
		}

		if (srcW <= 0 || srcH <= 0) {
			return;
		}

		rsrc = EMemAlloc.allocInt(srcW * srcH);
		src.getRGB(rsrc, 0, srcW, fx, fy, srcW, srcH);

		x = (x < 0) ? 0 : x;
		y = (y < 0) ? 0 : y;

		//系统保护
		if ((x + srcW) > obs.getWidth()) {
			srcW = obs.getWidth() - x;
		}

		if ((y + srcH) > obs.getHeight()) {
			srcH = obs.getHeight() - y;
		}

		if (srcW <= 0 || srcH <= 0) {
			return;
		}

		robs = EMemAlloc.allocInt(srcW * srcH);
		obs.getRGB(robs, 0, srcW, x, y, srcW, srcH);

		// Applies the same per-pixel additive blend as the other drawAddImage forms.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000; //过滤透明色
			} else {
				or = getRed(robs[i]) + getRed(rsrc[i]);
				og = getGreen(robs[i]) + getGreen(rsrc[i]);
				ob = getBlue(robs[i]) + getBlue(rsrc[i]);

				if (or > 255) {
					or = 255;
				}

				if (or < 0) {
					or = 0;
				}

				if (og > 255) {
					og = 255;
				}

				if (og < 0) {
					og = 0;
				}

				if (ob > 255) {
					ob = 255;
				}

				if (ob < 0) {
					ob = 0;
				}

				robs[i] = getAlpha(robs[i]);
				robs[i] = makeColor(robs[i], or, og, ob);
			}
		}

		obs.getGraphics().drawRGB(robs, 0, srcW, x, y, srcW, srcH, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(去色,然后减)
	 */
	public void drawSubImage(Image obs, Image src, int x, int y) {
		// Subtractively blends the whole src onto obs at (x, y): each drawn channel becomes obs
		// minus src, floored at 0, and obs keeps its alpha. Cropping to obs works as in the
		// whole-image drawAddImage.
		int[] rsrc = null;
		int[] robs = null;
		int w, h;

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		w = src.getWidth();
		h = src.getHeight();
		int ox = (x < 0) ? -x : 0;
		int oy = (y < 0) ? -y : 0;
		x += ox;
		y += oy;
		w -= ox;
		h -= oy;

		if ((x + w) > obs.getWidth()) {
			w = obs.getWidth() - x;
		}

		if ((y + h) > obs.getHeight()) {
			h = obs.getHeight() - y;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		rsrc = EMemAlloc.allocInt(w * h);
		src.getRGB(rsrc, 0, w, ox, oy, w, h);

		robs = EMemAlloc.allocInt(w * h);
		obs.getRGB(robs, 0, w, x, y, w, h);

		// A src pixel with zero alpha or matching transparentColor leaves obs unchanged. Otherwise
		// obs green 50 minus src green 120 gives -70, which is stored as 0. Only a floor is
		// needed, because the difference of two 0..255 channels cannot exceed 255.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000;
			} else {
				int or, og, ob;

				or = getRed(robs[i]);
				og = getGreen(robs[i]);
				ob = getBlue(robs[i]);
				or -= getRed(rsrc[i]);
				og -= getGreen(rsrc[i]);
				ob -= getBlue(rsrc[i]);

				if (or < 0) {
					or = 0;
				}

				if (og < 0) {
					og = 0;
				}

				if (ob < 0) {
					ob = 0;
				}

				robs[i] = getAlpha(robs[i]);
				robs[i] = makeColor(robs[i], or, og, ob);
			}
		}

		obs.getGraphics().drawRGB(robs, 0, w, x, y, w, h, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(去色,然后减)
	 */
	public void drawSubImage(Image obs, int x, int y, int w, int h, Image src, int sx, int sy) {
		int[] rsrc = null;
		int[] robs = null;
		int srcW, srcH;
		int or, og, ob;

		// Subtractively blends the src area from (sx, sy), at most w by h, onto obs at (x, y).
		// Negative offsets or sizes, and positions off obs, draw nothing.
		if (sx < 0 || sy < 0 || w < 0 || h < 0) {
			return;
		}

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		// As in drawAddImage, a position off obs draws nothing.
		if (x < 0 || x >= obs.getWidth() || y < 0 || y >= obs.getHeight()) {
			return;
		}

		Graphics g = obs.getGraphics();
		g.setClip(x, y, w, h); //剪切!!

		// The block size is the smaller of src size and (w, h), cut to stay inside src from (sx,
		// sy) and inside obs from (x, y). An empty block returns before any buffer is taken.
		srcW = src.getWidth(); //求得复制区的大小
		srcH = src.getHeight();
		srcW = (srcW < w) ? srcW : w;
		srcH = (srcH < h) ? srcH : h;

		if ((srcW + sx) > src.getWidth()) {
			srcW = src.getWidth() - sx;
		}

		if ((srcH + sy) > src.getHeight()) {
			srcH = src.getHeight() - sy;
		}

		//系统保护
		if ((x + srcW) > obs.getWidth()) {
			srcW = obs.getWidth() - x;
		}

		if ((y + srcH) > obs.getHeight()) {
			srcH = obs.getHeight() - y;
		}

		if (srcW <= 0 || srcH <= 0) {
			return;
		}

		rsrc = EMemAlloc.allocInt(srcW * srcH);
		src.getRGB(rsrc, 0, srcW, sx, sy, srcW, srcH);

		robs = EMemAlloc.allocInt(srcW * srcH);
		// x and y are already inside obs here, so the ternaries read from (x, y) itself.
		obs.getRGB(robs, 0, srcW, x < 0 ? 0 : x, y < 0 ? 0 : y, srcW, srcH);

		// Applies the same subtract-and-floor rule as the whole-image drawSubImage.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000; //过滤透明色
			} else {
				or = getRed(robs[i]);
				og = getGreen(robs[i]);
				ob = getBlue(robs[i]);
				or -= getRed(rsrc[i]);
				og -= getGreen(rsrc[i]);
				ob -= getBlue(rsrc[i]);

				if (or < 0) {
					or = 0;
				}

				if (og < 0) {
					og = 0;
				}

				if (ob < 0) {
					ob = 0;
				}

				robs[i] = getAlpha(robs[i]);
				robs[i] = makeColor(robs[i], or, og, ob);
			}
		}

		obs.getGraphics().drawRGB(robs, 0, srcW, x, y, srcW, srcH, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(去色,然后减)
	 */
	public void drawSubImage(Image obs, int x, int y, int w, int h, Image src, int sx, int sy, int frameWidth, int frameHeight,
			int frame) {
		int[] rsrc = null;
		int[] robs = null;
		int srcW, srcH;
		int or, og, ob;
		int fx, fy;

		// Subtractively blends one sheet frame onto obs at (x, y), with (sx, sy) added to the
		// frame's position.
		if (sx < 0 || sy < 0 || w < 0 || h < 0) {
			return;
		}

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		// As in drawAddImage, a position off obs draws nothing.
		if (x < 0 || x >= obs.getWidth() || y < 0 || y >= obs.getHeight()) {
			return;
		}

		Graphics g = obs.getGraphics();
		g.setClip(x, y, w, h); //剪切!!

		// Finds the frame's row and column in a sheet holding src width / frameWidth frames per
		// row; a sheet narrower than one frame makes the division throw. Frame 5 with 3 frames per
		// row is row 1, column 2.
		fy = frameHeight * (frame / (src.getWidth() / frameWidth));
		fx = frameWidth * (frame % (src.getWidth() / frameWidth));

		// The block is at most one frame and at most w by h, and is then cut by the sheet (using
		// sx and sy) and by obs.
		srcW = frameWidth; //求得复制区的大小
		srcH = frameHeight;
		srcW = (srcW < w) ? srcW : w;
		srcH = (srcH < h) ? srcH : h;

		if ((srcW + sx) > src.getWidth()) {
			srcW = src.getWidth() - sx;
		}

		if ((srcH + sy) > src.getHeight()) {
			srcH = src.getHeight() - sy;
		}

		//系统保护
		if ((x + srcW) > obs.getWidth()) {
			srcW = obs.getWidth() - x;
		}

		if ((y + srcH) > obs.getHeight()) {
			srcH = obs.getHeight() - y;
		}

		if (srcW <= 0 || srcH <= 0) {
			return;
		}

		rsrc = EMemAlloc.allocInt(srcW * srcH);
		// The read starts at the frame's origin plus (sx, sy).
		src.getRGB(rsrc, 0, srcW, fx + sx, fy + sy, srcW, srcH);

		robs = EMemAlloc.allocInt(srcW * srcH);
		obs.getRGB(robs, 0, srcW, x < 0 ? 0 : x, y < 0 ? 0 : y, srcW, srcH);

		// Applies the same subtract-and-floor rule.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000; //过滤透明色
			} else {
				or = getRed(robs[i]);
				og = getGreen(robs[i]);
				ob = getBlue(robs[i]);
				or -= getRed(rsrc[i]);
				og -= getGreen(rsrc[i]);
				ob -= getBlue(rsrc[i]);

				if (or < 0) {
					or = 0;
				}

				if (og < 0) {
					og = 0;
				}

				if (ob < 0) {
					ob = 0;
				}

				robs[i] = getAlpha(robs[i]);
				robs[i] = makeColor(robs[i], or, og, ob);
			}
		}

		obs.getGraphics().drawRGB(robs, 0, srcW, x, y, srcW, srcH, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(取较大的颜色值)
	 */
	public void drawLightenImage(Image obs, Image src, int x, int y) {
		// Lighten-blends the whole src onto obs at (x, y): each channel takes the larger of the
		// obs and src values, and obs keeps its alpha. Cropping to obs works as in drawAddImage.
		int[] rsrc = null;
		int[] robs = null;
		int w, h;

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		w = src.getWidth();
		h = src.getHeight();
		int ox = (x < 0) ? -x : 0;
		int oy = (y < 0) ? -y : 0;
		x += ox;
		y += oy;
		w -= ox;
		h -= oy;

		if ((x + w) > obs.getWidth()) {
			w = obs.getWidth() - x;
		}

		if ((y + h) > obs.getHeight()) {
			h = obs.getHeight() - y;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		rsrc = EMemAlloc.allocInt(w * h);
		src.getRGB(rsrc, 0, w, ox, oy, w, h);

		robs = EMemAlloc.allocInt(w * h);
		obs.getRGB(robs, 0, w, x, y, w, h);

		// obs (10, 200, 30) with src (100, 50, 30) gives (100, 200, 30). Skipped src pixels and
		// transparentColor src pixels leave obs as it was. The maximum always stays within 0..255,
		// so no clamping is needed.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000;
			} else {
				robs[i] = makeColor(getAlpha(robs[i]), Math.max(getRed(robs[i]), getRed(rsrc[i])),
						Math.max(getGreen(robs[i]), getGreen(rsrc[i])), Math.max(getBlue(robs[i]), getBlue(rsrc[i])));
			}
		}

		obs.getGraphics().drawRGB(robs, 0, w, x, y, w, h, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(取较大的颜色值)
	 */
	public void drawLightenImage(Image obs, int x, int y, int w, int h, Image src, int sx, int sy) {
		int[] rsrc = null;
		int[] robs = null;
		int srcW, srcH;

		// Lighten-blends the src area from (sx, sy), at most w by h, onto obs at (x, y); the block
		// is sized as in the area form of drawAddImage.
		if (sx < 0 || sy < 0 || w < 0 || h < 0) {
			return;
		}

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		// As in drawAddImage's frame version: a position off obs draws nothing (drawRGB is not
		// clipped everywhere, and past the right or bottom edge the sizes below turn negative).
		if (x < 0 || x >= obs.getWidth() || y < 0 || y >= obs.getHeight()) {
			return;
		}

		Graphics g = obs.getGraphics();
		g.setClip(x, y, w, h); //剪切!!

		srcW = src.getWidth(); //求得复制区的大小
		srcH = src.getHeight();
		srcW = (srcW < w) ? srcW : w;
		srcH = (srcH < h) ? srcH : h;

		if ((srcW + sx) > src.getWidth()) {
			srcW = src.getWidth() - sx;
		}

		if ((srcH + sy) > src.getHeight()) {
			srcH = src.getHeight() - sy;
		}

		if (srcW < 0 || srcH < 0) {
			return;
		}

		int obsX = (x < 0) ? 0 : x;
		int obsY = (y < 0) ? 0 : y;

		//系统保护
		if ((obsX + srcW) > obs.getWidth()) {
			srcW = obs.getWidth() - obsX;
		}

		if ((obsY + srcH) > obs.getHeight()) {
			srcH = obs.getHeight() - obsY;
		}

		rsrc = EMemAlloc.allocInt(srcW * srcH);
		src.getRGB(rsrc, 0, srcW, sx, sy, srcW, srcH);

		robs = EMemAlloc.allocInt(srcW * srcH);
		obs.getRGB(robs, 0, srcW, obsX, obsY, srcW, srcH);

		// Applies the same per-channel maximum as the whole-image drawLightenImage.
		for (int i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000; //过滤透明色
			} else {
				robs[i] = makeColor(getAlpha(robs[i]), Math.max(getRed(robs[i]), getRed(rsrc[i])),
						Math.max(getGreen(robs[i]), getGreen(rsrc[i])), Math.max(getBlue(robs[i]), getBlue(rsrc[i])));
			}
		}

		obs.getGraphics().drawRGB(robs, 0, srcW, x, y, srcW, srcH, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	/**
	 * 在画布上图画'穿过'图.(取较大的颜色值)
	 */
	public void drawLightenImage(Image obs, int x, int y, int w, int h, Image src, int sx, int sy, int frameWidth, int frameHeight,
			int frame) {
		int[] rsrc = null;
		int[] robs = null;
		int srcW, srcH, i, a;

		// Lighten-blends one sheet frame onto obs. i and a first hold the frame's x and y in the
		// sheet, and i is reused later as the loop index.
		if (sx < 0 || sy < 0 || w < 0 || h < 0) {
			return;
		}

		if (obs == null) {
			obs = this.defaultBackBufferImage;
		}

		if (src == null) {
			return;
		}

		if (obs == null) {
			return;
		}

		// As in drawAddImage, a position off obs draws nothing.
		if (x < 0 || x >= obs.getWidth() || y < 0 || y >= obs.getHeight()) {
			return;
		}

		Graphics g = obs.getGraphics();
		g.setClip(x, y, w, h); //剪切!!

		// a is the row number times frameHeight and i is the column number times frameWidth, with
		// src width / frameWidth frames per row; that count must not be 0.
		a = frameHeight * (frame / (src.getWidth() / frameWidth));
		i = frameWidth * (frame % (src.getWidth() / frameWidth));
		srcW = frameWidth; //求得复制区的大小
		srcH = frameHeight;
		srcW = (srcW < w) ? srcW : w;
		srcH = (srcH < h) ? srcH : h;

		if ((srcW + sx) > src.getWidth()) {
			srcW = src.getWidth() - sx;
		}

		if ((srcH + sy) > src.getHeight()) {
			srcH = src.getHeight() - sy;
		}

		//系统保护
		if ((x + srcW) > obs.getWidth()) {
			srcW = obs.getWidth() - x;
		}

		if ((y + srcH) > obs.getHeight()) {
			srcH = obs.getHeight() - y;
		}

		if (srcW <= 0 || srcH <= 0) {
			return;
		}

		rsrc = EMemAlloc.allocInt(srcW * srcH);
		// Reads from the frame's origin plus (sx, sy).
		src.getRGB(rsrc, 0, srcW, i + sx, a + sy, srcW, srcH);

		robs = EMemAlloc.allocInt(srcW * srcH);
		obs.getRGB(robs, 0, srcW, x < 0 ? 0 : x, y < 0 ? 0 : y, srcW, srcH);

		// Applies the same per-channel maximum rule.
		for (i = 0; i < robs.length; i++) {
			if ((rsrc[i] >> 24) == 0) { //完全透明则跳过该点
				continue;
			} else if ((rsrc[i] & 0x00FFFFFF) == this.transparentColor) {
				rsrc[i] = 0x00000000; //过滤透明色
			} else {
				robs[i] = makeColor(getAlpha(robs[i]), Math.max(getRed(robs[i]), getRed(rsrc[i])),
						Math.max(getGreen(robs[i]), getGreen(rsrc[i])), Math.max(getBlue(robs[i]), getBlue(rsrc[i])));
			}
		}

		obs.getGraphics().drawRGB(robs, 0, srcW, x, y, srcW, srcH, true);
		EMemAlloc.free(robs);
		EMemAlloc.free(rsrc);
	}

	//*图片*
	/**
	 * 由ARGB数据创建带Alpha的图片
	 */
	public Image createImage(int[] data, int width, int height) {
		// Builds an image from width*height ARGB ints read row by row; true keeps each pixel's
		// alpha instead of treating every pixel as opaque.
		return Image.createRGBImage(data, width, height, true);
	}

}
