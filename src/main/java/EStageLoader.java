/*
 * Declares begin and end tag pairs for picture, map and map-file sections, plus public fields for
 * tile-map size and layout; the constructor opens the named resource relative to this class and
 * sets up an empty buffer vector.
 */
import java.io.InputStream;
import java.util.Vector;

public class EStageLoader
{
	public static String picb = "<pic>";
	public static String pice = "</pic>";
	public static String mapb = "<map>";
	public static String mape = "</map>";
	public static String mapfileb = "<mapfile>";
	public static String mapfilee = "</mapfile>";
	public Vector imgVec;
	private Vector buffer; 
	public int mapId;
	public int mapTileWidthNum;
	public int mapTileHeightNum;
	public int mapTileImgWidth;
	public int mapTileImgHeight;
	public int[][] mapTileArray;
	public EStageLoader(String filename)
	{
		InputStream is = getClass().getResourceAsStream(filename);
		StringBuffer sb = new StringBuffer();
		buffer = new Vector();
		buffer.removeAllElements();
	}
}
