import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Marks a map block that can be triggered. The constructor turns the block column and row into a
 * one-block screen rectangle, starts the shine animation and reads data that depends on type;
 * update rebuilds area from the current view, and paint draws the shine and, for type 2 once
 * triggered, an image. Type 1 keeps param1 in param, type 2 builds consecutive ids and loads one
 * image, and type 3 keeps param3 and a single id; otherwise param stays -1.
 */
final class SecretTrigger
{
    public SecretTrigger(Scence scene, int layer, int blockId, int event, int flags, int param1, int param2, int param3)
    {
        this.scene = scene;

        int blockH = scene.layerViewer[0].getMapHeader().getBlockHeight();
        int blockW = scene.layerViewer[0].getMapHeader().getBlockWidth();
        int viewx = scene.layerViewer[0].getViewOffsetX();
        int viewy = scene.layerViewer[0].getViewOffsetY();
        int pixelx = scene.layerViewer[0].getPixelX();
        int pixely = scene.layerViewer[0].getPixelY();
        // layer and blockId serve as block column and row, converted to screen pixels the same way
        // update does it.
        int x = viewx + blockW * layer - pixelx;
        int y = viewy + blockH * blockId - pixely;

        this.type = event;
        area = new ERect(x, y, x + blockW, y + blockH);

        blockX = layer;
        blockY = blockId;


        anim = new EAnimControl();
        anim.AddAnim("shine", scene.m_SecretSpx.getActionData(0), (byte) 5);

        // Any nonzero flags makes the trigger active.
        if (flags == 0)
        {
            active = false;
        }
        else
        {
            active = true;
        }

        anim.StartAnim("shine");
        param = -1;

        triggered = false;

        switch (type)
        {
            case 0:
                break;
            case 1:
                param = param1;
                break;
            case 2:
                ids = new int[param3];
                // e.g. param1 2, param2 80 and param3 3 give id 280, ids {280, 281, 282} and the
                // image map/Trigs/280.png; a negative param3 throws.
                int id = param1 * 100 + param2;
                for (int ii = 0; ii < param3; ii++)
                {
                    ids[ii] = id + ii;
                }
                image = EResourceManager.loadImage("map/Trigs/" + id + ".png");
                break;
            case 3:
                param = param3;
                ids = new int[1];
                ids[0] = param1 * 100 + param2;
                break;
            default:
                break;
        }
    }


    public final void update()
    {
        int blockH = scene.layerViewer[0].getMapHeader().getBlockHeight();
        int blockW = scene.layerViewer[0].getMapHeader().getBlockWidth();
        int viewx = scene.layerViewer[0].getViewOffsetX();
        int viewy = scene.layerViewer[0].getViewOffsetY();
        int pixelx = scene.layerViewer[0].getPixelX();
        int pixely = scene.layerViewer[0].getPixelY();

        int x = viewx + blockW * blockX - pixelx;
        int y = viewy + blockH * blockY - pixely;

        anim.UpdateAnim();
        switch (type)
        {
            case 0:
            case 1:
            case 2:
            case 3:
                // Rebuilding area here keeps it on the block as the view scrolls, so paint after
                // update draws at current positions; any other type keeps the area from the
                // constructor.
                area = new ERect(x, y, x + blockW, y + blockH);
                break;
            default:
                break;
        }
    }


    public final void paint(Graphics g)
    {
        switch (type)
        {
            case 2:
                if (triggered)
                {
                    // Ids 280 and 285 center the image half a block above the block's top edge,
                    // 281 places it 4 pixels higher still, and any other id centers it on the
                    // block.
                    if (ids[0] == 280)
                    {
                        Soul.draw.drawCenter(g, area.topLeft.x + area.getWidth() / 2, area.topLeft.y - area.getHeight() / 2, image);
                    }
                    else if (ids[0] == 281)
                    {
                        Soul.draw.drawCenter(g, area.topLeft.x + area.getWidth() / 2, area.topLeft.y - area.getHeight() / 2 - 4, image);
                    }
                    else if (ids[0] == 285)
                    {
                        Soul.draw.drawCenter(g, area.topLeft.x + area.getWidth() / 2, area.topLeft.y - area.getHeight() / 2, image);
                    }
                    else
                    {
                        Soul.draw.drawCenter(g, area.topLeft.x + area.getWidth() / 2, area.topLeft.y + area.getHeight() / 2, image);
                    }
                }
                break;
            default:
                break;
        }

        // The shine is drawn centered on the block only while an animation is set and unfinished
        // and the trigger is active and not yet triggered.
        Object anim_ = anim.GetAnim();
        if (anim_ != null)
        {
            if (!anim.m_PlayDone)
            {
                if (active)
                {
                    if (!triggered)
                    {
                        scene.m_SecretSpx.paintFrame(g, area.topLeft.x + area.getWidth() / 2, area.topLeft.y + area.getHeight() / 2, anim.GetFrameSpx());
                    }
                }
            }
        }

    }


    public int type;
    public int param;
    public boolean active;
    public boolean triggered;
    public int[] ids;
    public EAnimControl anim;
    public ERect area;
    private int blockX;
    private int blockY;
    private final Scence scene;
    public Image image;
}
