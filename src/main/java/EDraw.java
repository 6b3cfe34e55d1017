/*
 * Abstract drawing module. It declares the primitives a subclass implements: screen fills, centred
 * and framed drawing, alpha blending, add, subtract and lighten composition onto images, and
 * building an Image from ARGB pixels. It also provides shared helpers that pack and unpack ARGB
 * ints, read pixels with colour-key transparency, scale and tint. The image helpers read pixels
 * through getPixels, change the array, and pass it to the subclass's createImage, so their output
 * depends on that implementation. The transparent colour is static and shared by every instance.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class EDraw implements EModule {
	
	/**
	 * Mode selectors; of these, changeImageRGB acts on PLUS and INVERT.
	 */
	public static final int PLUS 	= 0;
	public static final int ROUND 	= 1;
	public static final int INVERT 	= 2;
	
	/**
	 * Alpha runs from 0 (fully transparent) to 255 (opaque).
	 */
	public static final int ALPHA_MAX 	= 255;
	public static final int ALPHA_MIN 	= 0x00;
	
	/** 투명색으로 지정된 색상 **/
	protected static int transparentColor = 0x0000;
	
	/** 사용할 Graphics 입니다. **/
	protected Graphics 		defaultGraphics;
	/** 사용할 이미지 입니다. **/
	protected Image 		defaultBackBufferImage;
	
	/** width **/
	protected int width 	= EDef.screenWidth;
	/** height **/
	protected int height 	= EDef.screenHeight;
	
	public String getName() {
		return "EDraw";
	}
	public int getVer() {
		return 0;
	}
	
	public void setDefaultGraphics( Graphics g ) {
		this.defaultGraphics = g;
	}
	
	public void setDefaultBackBufferImage( Image img ) {
		this.defaultBackBufferImage = img;
	}
	
	/**
	 * Because the field is static, setting it through any instance changes what getPixels treats
	 * as transparent for all of them. It is compared with the pixel's RGB only, without alpha.
	 */
	public int setTransparentColor( int color ) {
		transparentColor = color;
		return color;
	}
	
	public int getTransparentColor() {
		return transparentColor;
	}
	
	/**
	 * Components are not masked, so each must be 0..255. For example, makeColor(255, 16, 32, 48)
	 * gives 0xFF102030, while a value of 256 would spill into the next byte.
	 */
	public static int makeColor( int a, int r, int g, int b ) {
		return ((a) << 24 | (r) << 16 | (g) << 8 | (b));
	}
	
	public static int makeColor( int r, int g, int b ) {
		// Leaves the alpha byte at 0, which lets callers add an alpha taken from elsewhere.
		return (0 << 24 | (r) << 16 | (g) << 8 | (b));
	}
	
	public static int getAlpha( int color ) {
		// Unsigned shift, so an opaque colour such as 0xFF102030 gives 255.
		return (color >>> 24);
	}
	
	public static int getRed( int color ) {
		return ((color >> 16) & 0xFF);
	}
	
	public static int getGreen( int color ) {
		return ((color >> 8) & 0xFF);
	}
	
	public static int getBlue( int color ) {
		return (color  & 0xFF);
	}
	
	public abstract void fillScreen( int color );
	
	public abstract void fillScreen( Graphics g, int color );
	
	public abstract void drawCenter( Graphics g, int x, int y, Image src );
	
	public abstract void drawCenterFrame( Graphics g, int x, int y, int sx, int sy, int sw, int sh, Image src, int size );
	
	public abstract void drawFrame( Graphics g, int x, int y, int sx, int sy, int sw, int sh, Image src, int size );
	
	public abstract void drawTL( Graphics g, int sx, int sy, Image src );

	public abstract void drawAlphaImageCenter(Graphics g,Image Src,int x,int y,int Alpha);
	
	public abstract void drawAlphaImage(Graphics g,Image Src,int x,int y,int Alpha);	
	
	public abstract void drawAlphaImage(Graphics des, int x, int y, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode );
	
	public abstract void drawAlphaImageCenter(Graphics des, int x, int y, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode );
	
	public abstract void drawAddImage( Image srcBG, Image Src, int x, int y );
	
	public abstract void drawAddImage( Image srcBG, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode );
	
	public abstract void drawAddImage( Image srcBG, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode, int ssx, int ssy, int ssw );
	
	public abstract void drawSubImage( Image srcBG, Image Src, int x, int y );
	
	public abstract void drawSubImage( Image srcBG, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode );
	
	public abstract void drawSubImage( Image srcBG, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode, int ssx, int ssy, int ssw );
	
	public abstract void drawLightenImage( Image srcBG, Image Src, int x, int y );
	
	public abstract void drawLightenImage( Image srcBG, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode );
	
	public abstract void drawLightenImage( Image srcBG, int sx, int sy, int sw, int sh, Image sourceImage, int alpha, int mode, int ssx, int ssy, int ssw );
	
	public abstract Image createImage( int[] rgb, int w, int h );


	/*********************************************************************
	 *         기본 함수들 - 구현 되어있음.
	 * *******************************************************************/
	
	public static int[] getPixels( Image img ){
		int w = img.getWidth();
		int h = img.getHeight();
		int r_pix[] = new int[ w * h ];
		   
		// Scanlength w puts row r at offset r * w.
		img.getRGB( r_pix, 0, w, 0, 0, w, h );
		for (int i = 0; i < r_pix.length; i++) {
			// Pixels with alpha 0, or whose RGB equals transparentColor, become 0x00000000. The
			// signed shift gives 0 only when the alpha byte is 0.
			if( (r_pix[i] >> 24) == 0 ) {
				r_pix[i] = 0x00000000;
			} else if ( (r_pix[i] & 0xFFFFFF) == transparentColor) {
				r_pix[i] = 0x00000000;
			}
		}
		
		return r_pix;
	}
	
	public Image getScaleImage( Image src, int w, int h ) {
		int tmp_pix[];
		int r_pix[];
		int iw = src.getWidth();
		int ih = src.getHeight();
		r_pix = new int[w * h];
		 
		tmp_pix = getPixels( src );
		//이미지를 만드는 중
		for (int i = 0; i < h; i++){
			for (int j = 0; j < w; j++){
				// Nearest-neighbour sampling. With iw = 4 and w = 2, column j = 1 reads source
				// column 1 * 4 / 2 = 2, and rows map the same way through ih / h.
				r_pix[i * w + j] = tmp_pix[(i * ih / h) * iw + j * iw / w];
			}
		}
   
		return createImage(r_pix, w, h);
	}
	
	public Image changeImageRGB( Image src, int r, int g, int b, int type ) {
		int[] pixels = getPixels( src );
		int cr, cg, cb;
		
		for (int i = 0; i < pixels.length; i++){
			cr = getRed( pixels[i] );
			cg = getGreen( pixels[i] );
			cb = getBlue( pixels[i] );
			
			if ( type == PLUS ) {
				cr += r;
				cg += g;
				cb += b;
				if ( cr < 0 ) cr = 0;
				// A channel above 255 is clamped to 0xFE (254), and one below 0 to 0, so a channel
				// stays within one byte.
				if ( cr > 255 ) cr = 0xfe;
				if ( cg < 0 ) cg = 0;
				if ( cg > 255 ) cg = 0xfe;
				if ( cb < 0 ) cb = 0;
				if ( cb > 255 ) cb = 0xfe;
				// The source alpha is kept. Adding works because makeColor with three arguments
				// leaves the top byte zero and each channel is already 0..254.
				pixels[i] = ( pixels[i] & 0xff000000 ) + makeColor( cr, cg, cb );
			} else if ( type == INVERT ) {
				// Each channel is flipped, so 0x10 becomes 0xEF while alpha stays.
				pixels[i] = ( pixels[i] & 0xff000000 ) + makeColor( 255 - cr, 255 - cg, 255 - cb );
			}
		}
		
		// For any other type value the channels stay as read, so the result differs from src only
		// in pixels that getPixels cleared.
		src = createImage( pixels, src.getWidth(), src.getHeight() );
		
		return src;
	}
}
