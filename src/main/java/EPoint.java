/**
 * 坐标
 */
public class EPoint {
    public int x;
    public int y;

    public EPoint() {
        x = y = 0;
    }

    public EPoint(int xpos, int ypos) {
        x = xpos;
        y = ypos;
    }

    public void setPoint(int xpos, int ypos) {
        x = xpos;
        y = ypos;
    }

    public void setPoint(EPoint point) {
        // Copies the coordinates, so later changes to point do not affect this one.
        this.x = point.x;
        this.y = point.y;
    }

    public boolean equals(EPoint point) {
        // Overloads rather than overrides Object.equals, so Vector.contains and Hashtable keys
        // still compare EPoint objects by identity.
        if (this.x == point.x && this.y == point.y) {
            return true;
        }
        return false;
    }
    
    public boolean equals(int xpos, int ypos) {
    	if (this.x == xpos && this.y == ypos) {
    		return true;
    	}
    	return false;
    }
}
