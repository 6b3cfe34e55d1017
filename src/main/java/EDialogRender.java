/*
 * Draws dialog text and fills in its placeholders. One method draws a string a character at a time
 * in the small system font, and "%" codes in it change the Graphics colour. The other overloads
 * replace "%d" or "%s" in order, and one of them then splits the result on "/n".
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class EDialogRender {
	
	public static void render(Graphics g, int x, int y, String str, int anchor) {
		int prevColor = 0;
		char c;
		for ( int i = 0; i < str.length(); i++ ) {
			c = str.charAt(i);
			
			if ( c == '%' ) {
				
				// A lone "%" as the last character ends the drawing at once.
				if ( i == str.length() -1 ) return;
				c = str.charAt(i+1);
				
				if ( c == 'r' ) {
					prevColor = g.getColor();
					g.setColor(EColor.RED);
				}
				if ( c == 'g' ) {
					prevColor = g.getColor();
					g.setColor(EColor.GREEN);
				}
				if ( c == 'w' ) {
					prevColor = g.getColor();
					g.setColor(EColor.WHITE);
				}
				if ( c == 'b' ) {
					prevColor = g.getColor();
					g.setColor(EColor.BLUE);
				}
				if ( c == 'y' ) {
					prevColor = g.getColor();
					g.setColor(EColor.YELLOW);
				}
				if ( c == '%' ) {
					// "%%" restores the colour saved by the most recent colour code; prevColor
					// starts at 0, so with no earlier code the colour becomes 0.
					g.setColor(prevColor);
				}
				
				// Skips the code letter, so a letter after "%" that matches no case is dropped
				// without effect.
				i++;
				
			} else {
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawChar(c, x, y, anchor);
				x += g.getFont().charWidth(c);
			}
		}
	}
	
	public static String render( String str ) {
		StringBuffer buffer = new StringBuffer();
		
		
		return buffer.toString();
	}

	// 각 %d 를 주어진 값으로 차례대로 바꾼다.
	public static String render(String str, int[] v) {
		String s = str;
		for(int i=0; i<v.length; i++) {
			s = StrUtil.replace(s, "%d", v[i]);
		}
		return s;
	}
	
	public static String render(String str, String[] v) {
		String s = str;
		for(int i=0; i<v.length; i++) {
			s = StrUtil.replace(s, "%s", v[i]);
		}
		return s;
	}
	
	public static String[] renderS(String str, String[] v) {
		String s = render(str, v);
		// The separator is the two characters slash and n, not a newline.
		return StrUtil.split(s, "/n");
	}
}
