/*
 * Reads text resources line by line into one static Vector; getFileContent clears and returns that
 * same Vector, so each call replaces what earlier callers hold.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class FileUtil {	

	private static InputStream in;
    
    public static void readFile( String name) {
    	String line;
    	in = cache.getClass().getResourceAsStream(name);
    	while ((line = StrUtil.readLine(in)) != null) {
    	    cache.addElement(line);
    	 }
    }
    
    public static Vector getFileContent( String name) {
        cache.removeAllElements ();       
        readFile(name);
        return cache;
                
    }

    // 按小端序读取 4 字节整数
    public static int readInt(InputStream is){
		try {
			// Bytes 01 02 00 00 give 1 | 2<<8 = 513.
			return (is.read()|is.read()<<8|is.read()<<16|is.read()<<24);
		} catch (IOException e) {
			return 0;
		}
    }
    
    private static Vector cache = new Vector();
}
