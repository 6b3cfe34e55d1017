/*
 * parse reads every line of the resource, then turns each line into an Equipment that getEquipt
 * returns. A failed close returns false before any Equipment is built. After clearEquipt the
 * vector is null, so getEquipt returns null.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class EquipmentScript {
	public EquipmentScript(String s){
		resourcePath = s;
		lines = new Vector();
		equipments = new Vector();
	}
	
	public Vector getEquipt(){
		return equipments;
	}
	
	public void clearEquipt(){
		equipments.removeAllElements();
		equipments = null;
	}
	
	public boolean parse(){
		InputStream in = EResourceManager.loadAsInputStream(resourcePath);
		String line;
		while((line = StrUtil.readLine(in)) != null)
			lines.addElement(line);
		try {
			in.close();
		} catch (IOException e) {
			return false;
		}
		for(int i = 0; i < lines.size(); i++){
			String s = (String)lines.elementAt(i);
			equipments.addElement(new Equipment(s));
		}
		return true;
	}
	
	private Vector lines;
	private Vector equipments;
	private String resourcePath;
}
