import javax.microedition.lcdui.Graphics;

/**
 * Describes a door on a map block: its column and row, the tile ids it covers, and an optional
 * animation taken from the scene's door sprites. The constructor lays out tileIds in one of three
 * ways, chosen by special and format. paint converts the block position to screen pixels through
 * the scene's first layer viewer and draws the frame that anim reports.
 */
final class DoorObject
{
    public DoorObject(Scence scene, int layer, int blockId, int doorIndex, int param1, int param2, int param3, int type, int format, int special)
    {
        this.scene = scene;
        this.special = false;
        blockX = layer;
        blockY = blockId;
        this.doorIndex = doorIndex;
        if (this.doorIndex != -1)
        {
            anim = new EAnimControl();
            // All three animations come from the same door sprite; a door starts on "doornotopen".
            anim.AddAnim("door", scene.m_DoorSpx[this.doorIndex].getActionData(0), (byte) 0);
            anim.AddAnim("doornotopen", scene.m_DoorSpx[this.doorIndex].getActionData(1), (byte) 5);
            anim.AddAnim("dooropen", scene.m_DoorSpx[this.doorIndex].getActionData(2), (byte) 5);
            anim.StartAnim("doornotopen");
        }

        // special here is the int parameter, which hides the boolean field; any nonzero value
        // yields the single tile param1 and sets the field to true.
        if (special == 0)
        {
            if (format == 0)
            {
                // param1 is always kept, and param2 and param3 only when positive; param3 goes to
                // s - 1 so it follows directly, e.g. (7, 0, 9) gives {7, 9}.
                int s = 1;
                if (param2 > 0)
                {
                    s++;
                }

                if (param3 > 0)
                {
                    s++;
                }

                tileIds = new int[s];
                tileIds[0] = param1;
                if (param2 > 0)
                {
                    tileIds[1] = param2;
                }
                if (param3 > 0)
                {
                    tileIds[s - 1] = param3;
                }
            }
            else
            {
                // 连续编号：从 param1 起共 param2 个
                tileIds = new int[param2];
                // e.g. param1 10 and param2 3 give {10, 11, 12}; a negative param2 throws
                // NegativeArraySizeException.
                for (int ii = 0; ii < param2; ii++)
                {
                    tileIds[ii] = param1 + ii;
                }
            }
        }
        else
        {
            tileIds = new int[1];
            tileIds[0] = param1;
            this.special = true;
        }

        this.kind = type;
        active = false;
        opened = false;
    }


    public final void paint(Graphics g)
    {
        int blockH = scene.layerViewer[0].getMapHeader().getBlockHeight();
        int blockW = scene.layerViewer[0].getMapHeader().getBlockWidth();
        int viewx = scene.layerViewer[0].getViewOffsetX();
        int viewy = scene.layerViewer[0].getViewOffsetY();
        int pixelx = scene.layerViewer[0].getPixelX();
        int pixely = scene.layerViewer[0].getPixelY();
        // Screen x = view offset + column × block width − scrolled pixels, e.g. 0 + 3 × 16 − 20 =
        // 28.
        int x = viewx + blockW * blockX - pixelx;
        int y = viewy + blockH * blockY - pixely;
        // With no door sprite, nothing is drawn.
        if (doorIndex != -1)
        {
            scene.m_DoorSpx[doorIndex].paintFrame(g, x, y, anim.GetFrameSpx());
        }
    }


    public int[] tileIds;
    public int kind;
    public boolean active;
    public boolean opened;
    public boolean special;
    private int blockX;
    private int blockY;
    public int doorIndex;
    public EAnimControl anim;
    private final Scence scene;
}
