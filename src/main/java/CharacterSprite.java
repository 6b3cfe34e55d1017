/**
 * Binds a character id to a sprite, along with its position, animation control and a hidden face
 * sprite. The constructor takes the first matching hero for ids below 5, the NPC sprite for 5 to
 * 99, and no sprite otherwise. It also resets the owner's action and camera states to 0; showFace
 * then reveals the face once.
 */
final class CharacterSprite
{
    public EPoint point;
    public SpriteX sprite;
    public EAnimControl anim;
    public SpriteX faceSprite;
    public EPoint facePoint;
    public int state;


    public CharacterSprite(PAnimMgr ani, int id)
    {
        super();
        anim = new EAnimControl();

        if (id < 5)
        {
            // The first hero whose m_HeroID equals id is taken; with no match sprite stays null.
            for (int i = 0; i < ani.m_GameStage.m_Hero.m_Heros.size(); i++)
            {
                GameObject xiao = (GameObject) ani.m_GameStage.m_Hero.m_Heros.elementAt(i);
                if (xiao.m_HeroID == id)
                {
                    sprite = xiao.m_HeroSpx;
                    break;
                }
            }
        }
        else if (id >= 5 && id < 100)
        {
            sprite = ani.m_GameStage.m_NPC.m_NPCSpx[id];
        }

        point = new EPoint(-100, -100);
        faceSprite = new SpriteX("/res/face/look.sprite", ani.m_GameStage.m_NPC.m_LookImg);
        facePoint = new EPoint(-100, -100);
        faceSprite.enableUpdate(false);
        faceSprite.setVisible(false);
        state = 0;
        ani.m_StateAction = 0;
        ani.m_StateCamera = 0;
    }


    /**
     * After this, playAction and setPosition fail with NullPointerException.
     */
    public final void clear()
    {
        sprite = null;
        anim = null;
        faceSprite = null;
        facePoint = null;
        point = null;
    }


    public final void playAction(int index)
    {
        // The animation is registered under "action" plus the index, e.g. index 3 gives "action3";
        // sprite must be non-null.
        anim.AddAnim("action" + index, sprite.getActionData(index), (byte) 0);
        anim.StartAnim("action" + index);
    }


    public final void setPosition(EPoint p)
    {
        point.setPoint(p);
    }


    public final void showFace(int index)
    {
        // This acts only while state is 0 and then sets state to 1, so later calls do nothing. The
        // face sits 30 pixels above point, e.g. point (50, 80) puts it at (50, 50).
        switch (state)
        {
            case 0:
                faceSprite.setAction(index);
                facePoint.setPoint(point.x, point.y - 30);
                faceSprite.enableUpdate(true);
                faceSprite.setVisible(true);
                state = 1;
                break;
        }
    }


}
