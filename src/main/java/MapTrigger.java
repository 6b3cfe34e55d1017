/*
 * Represents one map trigger cell: a treasure box (kind 0) or a secret spot (kind 1), with its
 * screen rectangle, animation, optional image and reward text. The constructor converts the column
 * and row into screen pixels from the scene's first layer viewer, builds the animation for the
 * kind, and formats rewardText from rewardType. update must run before paint each frame, because
 * it advances the animation and rebuilds bounds as the view scrolls. paint and paintSecret both
 * centre their drawing on bounds.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MapTrigger {
    public EAnimControl secretAnim;
    public EAnimControl boxAnim;
    public Image image;
    public boolean active;
    public boolean hidden;
    public int kind;
    public int itemId;
    public int rewardType;
    public ERect bounds;
    private int col;
    private int row;
    public String rewardText;
    private final Scence scence;

    /**
     * colArg and rowArg are cell indices. activeArg and imageFlag only matter for kind 1, and
     * values other than 0 or 1 leave active false and image null.
     */
    public MapTrigger(Scence scence, int colArg, int rowArg, int kindArg, int activeArg, int itemIdArg,
                      int rewardTypeArg, int imageFlag) {
        this.scence = scence;
        int tileH = scence.layerViewer[0].getMapHeader().getBlockHeight();
        int tileW = scence.layerViewer[0].getMapHeader().getBlockWidth();
        int originX = scence.layerViewer[0].getViewOffsetX();
        int originY = scence.layerViewer[0].getViewOffsetY();
        int viewPixX = scence.layerViewer[0].getPixelX();
        int viewPixY = scence.layerViewer[0].getPixelY();
        // Top-left of the cell on screen. For example, 16-pixel tiles, column 5, origin 0 and the
        // view scrolled to pixel 32 give 80+0-32 = 48.
        int screenX = (tileW * colArg) + originX - viewPixX;
        int screenY = (tileH * rowArg) + originY - viewPixY;
        this.kind = kindArg;
        this.bounds = new ERect(screenX, screenY, screenX + tileW, screenY + tileH);
        this.col = colArg;
        this.row = rowArg;

        // kind 0 is a treasure box, kind 1 a secret spot
        switch (this.kind) {
            case 0:
                // Boxes start inactive whatever activeArg says.
                this.active = false;
                this.secretAnim = null;
                // The three box animations come from action slots 0, 1 and 2 of m_BoxSpx, and a
                // new box starts on the closed one.
                this.boxAnim = new EAnimControl();
                this.boxAnim.AddAnim("box", scence.m_BoxSpx.getActionData(0), (byte) 0);
                this.boxAnim.AddAnim("boxnotopen", scence.m_BoxSpx.getActionData(1), (byte) 5);
                this.boxAnim.AddAnim("boxopen", scence.m_BoxSpx.getActionData(2), (byte) 5);
                this.boxAnim.StartAnim("boxnotopen");
                break;
            case 1:
                this.secretAnim = new EAnimControl();
                this.secretAnim.AddAnim("shine", scence.m_SecretSpx.getActionData(0), (byte) 5);
                this.secretAnim.StartAnim("shine");
                if (imageFlag == 1) {
                    this.image = EResourceManager.loadImage("map/Trigs/" + itemIdArg + ".png");
                } else if (imageFlag == 0) {
                    this.image = null;
                }
                if (activeArg == 1) {
                    this.active = true;
                } else if (activeArg == 0) {
                    this.active = false;
                }
                break;
        }

        this.rewardType = rewardTypeArg;
        this.itemId = itemIdArg;
        // rewardType 0 names an item from itemStore. Types 1 to 3 put the amount itemIdArg before
        // a fixed unit string. Any other value leaves rewardText null.
        switch (this.rewardType) {
            case 0:
                EItem item = null;
                // The first item whose id matches is used.
                for (int idx = 0; idx < scence.itemStore.m_Items.size(); idx++) {
                    EItem candidate = (EItem) scence.itemStore.m_Items.elementAt(idx);
                    if (candidate.id == this.itemId) {
                        item = candidate;
                        break;
                    }
                }
                this.rewardText = "\u83b7\u5f97 " + item.name;
                break;
            case 1:
                this.rewardText = itemIdArg + "\u4e24\u94f6\u5b50";
                break;
            case 2:
                this.rewardText = itemIdArg + "\u7c92\u9b42\u6676\u77f3";
                break;
            case 3:
                this.rewardText = itemIdArg + "\u9897\u94e0\u7389";
                break;
        }
        // Triggers start shown, so paint draws them until a caller sets hidden.
        this.hidden = false;
    }

    /**
     * Recomputes the screen cell from col and row, because the view may have scrolled since the
     * last frame.
     */
    public final void update() {
        int tileH = this.scence.layerViewer[0].getMapHeader().getBlockHeight();
        int tileW = this.scence.layerViewer[0].getMapHeader().getBlockWidth();
        int originX = this.scence.layerViewer[0].getViewOffsetX();
        int originY = this.scence.layerViewer[0].getViewOffsetY();
        int viewPixX = this.scence.layerViewer[0].getPixelX();
        int viewPixY = this.scence.layerViewer[0].getPixelY();
        int screenX = (tileW * this.col) + originX - viewPixX;
        int screenY = (tileH * this.row) + originY - viewPixY;

        switch (this.kind) {
            case 0:
                this.boxAnim.UpdateAnim();
                // A fresh rectangle each frame keeps bounds in step with scrolling, and paint
                // reads it for the cell centre. Kinds other than 0 and 1 never update bounds.
                this.bounds = new ERect(screenX, screenY, screenX + tileW, screenY + tileH);
                break;
            case 1:
                this.secretAnim.UpdateAnim();
                this.bounds = new ERect(screenX, screenY, screenX + tileW, screenY + tileH);
                break;
        }
    }

    public final void paint(Graphics g) {
        switch (this.kind) {
            case 0:
                this.scence.m_BoxSpx.paintFrame(g,
                    this.bounds.topLeft.x + this.bounds.getWidth() / 2,
                    this.bounds.topLeft.y + this.bounds.getHeight() / 2,
                    this.boxAnim.GetFrameSpx());
                break;
            case 1:
                // The image is drawn whenever the spot is not hidden, even when its shine is
                // inactive or finished.
                if (!this.hidden && this.image != null) {
                    Soul.draw.drawCenter(g,
                        this.bounds.topLeft.x + this.bounds.getWidth() / 2,
                        this.bounds.topLeft.y + this.bounds.getHeight() / 2,
                        this.image);
                }
                // The shine shows while it is still playing, and either the spot is active or
                // Soul.m_AllSecrets is set, which reveals inactive secrets too.
                if (this.secretAnim.GetAnim() != null && !this.secretAnim.m_PlayDone
                    && (this.active || Soul.m_AllSecrets) && !this.hidden) {
                    this.scence.m_SecretSpx.paintFrame(g,
                        this.bounds.topLeft.x + this.bounds.getWidth() / 2,
                        this.bounds.topLeft.y + this.bounds.getHeight() / 2,
                        this.secretAnim.GetFrameSpx());
                }
                break;
        }
    }

    /**
     * Draws only the shine of a secret spot. Unlike paint, it ignores Soul.m_AllSecrets, so
     * inactive spots stay unseen. Boxes draw nothing here.
     */
    public final void paintSecret(Graphics g) {
        switch (this.kind) {
            case 1:
                if (this.secretAnim.GetAnim() != null && !this.secretAnim.m_PlayDone
                    && this.active && !this.hidden) {
                    this.scence.m_SecretSpx.paintFrame(g,
                        this.bounds.topLeft.x + this.bounds.getWidth() / 2,
                        this.bounds.topLeft.y + this.bounds.getHeight() / 2,
                        this.secretAnim.GetFrameSpx());
                }
                break;
        }
    }
}
