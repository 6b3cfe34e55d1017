/*
 * Runs scripted cutscenes from a queue of ScriptCommand objects that SetAnim installs, one step
 * per Update call, looking only at the head of the queue. Commands that finish at once remove
 * themselves. Commands that take several frames stay at the head until done: moves, waits, screen
 * rolls, camera pans, action playback, hero moves and shakes. Commands act on the actor list
 * m_ActionOne, the picture list m_Pics and, through m_GameStage, on the scene, hero, items,
 * quests, NPCs and sound. Show draws actors, pictures, overlays for the head command and a black
 * cover. Preset effects built by SetAnimDefault run on their own frame timeline in
 * UpdateAnimDefault and ShowAnimDefault, and ReleaseAnim resets all of this between cutscenes.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Every command handler reaches the map, hero, items, quests, NPCs and UI through m_GameStage, so
 * each of those must exist on the stage before Update runs a command that touches it.
 */
public class PAnimMgr
{
    public GameStage m_GameStage;
    /**
     * heroMove writes args[0] straight into m_Hero.m_Direction, so these four values also serve as
     * the hero's direction codes; moveX, moveY and their group forms keep them in m_StateMove.
     */
    public final int GOUP = 0;
    public final int GODOWN = 1;
    public final int GOLEFT = 2;
    public final int GORIGHT = 3;

    /**
     * Two phases of m_StateAction shared by actiononce, actiononceGroup, moveX, moveY, moveXGroup
     * and moveYGroup: the first call sets up, later calls poll, and the handler puts it back to
     * INITACTION in the same step that removes the command.
     */
    public final int INITACTION = 0;
    public final int STARTACTION = 1;

    /**
     * Two phases of m_StateCamera for moveCamera: the first frame records where the camera starts,
     * and later frames pan until the target is reached.
     */
    public final int INITCAMERA = 0;
    public final int STARTMOVE = 1;

    /**
     * The command queue. Only element 0 is ever examined, and null means no cutscene, in which
     * case Update and Show return at once. SetAnim stores the caller's Vector itself, so removals
     * here change the caller's list.
     */
    public Vector m_PAnim;
    /**
     * Actors created by setaction, addressed by index in later commands; removing one with
     * clearobject shifts every later index down by one.
     */
    public Vector m_ActionOne;
    /**
     * Picture attachments created, edited and removed through setpic, with picindex as their
     * position in this list.
     */
    public Vector m_Pics;

    /**
     * Scratch points shared by many commands. They first receive cell coordinates from args and
     * are then converted in place to pixel centres by InitPos, InitMoveX or InitMoveY; moveXGroup
     * and moveYGroup reuse m_PosEnd.x as a step counter.
     */
    public EPoint m_PosStart;
    public EPoint m_PosEnd;

    /**
     * m_CameraStart is taken from layer 0's scroll on the first frame of moveCamera; m_CameraEnd
     * is recomputed from it on every later frame.
     */
    public EPoint m_CameraStart;
    public EPoint m_CameraEnd;

    /**
     * True while rolldown, rollup or a counted wait is in progress, and reset to false when that
     * command ends.
     */
    public boolean m_Wait;
    /**
     * When true, Show paints the whole screen black after everything else. Set by darkscreen and
     * at the end of rolldown; cleared by darkover, rollup and ReleaseAnim.
     */
    public boolean m_Dark;
    /**
     * Changed only by setHero, with args[0] of 1 or 0; ReleaseAnim leaves it as it is.
     */
    public boolean m_HeroVisible;

    /**
     * Holds GOUP to GORIGHT for the move command in progress. When start and end are equal it is
     * not assigned and keeps the value from the previous move.
     */
    public int m_StateMove;
    public int m_StateAction;
    public int m_StateCamera;

    /**
     * Eight directions numbered clockwise from up, read from args[0] of moveCamera.
     */
    public final int DIRECT_UP = 0;
    public final int DIRECT_TR = 1;
    public final int DIRECT_RIGHT = 2;
    public final int DIRECT_BR = 3;
    public final int DIRECT_DOWN = 4;
    public final int DIRECT_BL = 5;
    public final int DIRECT_LEFT = 6;
    public final int DIRECT_TL = 7;

    /**
     * While m_ShakeScreen is set, UpdateShakeScreen counts m_CountShake down each frame and
     * offsets the map layers. Starters set the count to 3; ReleaseAnim resets it to 5.
     */
    public boolean m_ShakeScreen;
    public int m_CountShake;

    /**
     * While true, Update hands over to UpdateAnimDefault(m_DefaultIndex) after commands and actors
     * are updated, and Show calls ShowAnimDefault.
     */
    public boolean m_IsAnimDefault;
    /**
     * One animation controller per effect slot, paired by index with a screen position in
     * m_AnimDefaultPos; every slot draws frames from the single sheet m_AnimDefaultSpx.
     */
    public EAnimControl[] m_AnimDefault;
    public EPoint[] m_AnimDefaultPos;
    /**
     * Selects the preset (0, 1 or 2) for UpdateAnimDefault and ShowAnimDefault; taken from args[0]
     * of startanimdefault or startanim.
     */
    public int m_DefaultIndex;
    /**
     * Frame counter of the preset timeline, counting up from 0. shakescreen also uses it as a
     * countdown, so both expect it to be 0 when they begin.
     */
    public int m_AnimDefaultCount;
    public SpriteX m_AnimDefaultSpx;

    /**
     * Messages for the warning command, chosen by args[0]; valid indexes are 0 to 2.
     */
    public String[] m_Warning;

    /**
     * Creates empty lists and points and clears all flags. m_PAnim stays null, so Update and Show
     * do nothing until SetAnim is called.
     */
    public PAnimMgr(GameStage game)
    {
        m_Warning = new String[]{ "小师妹加入队伍", "任务更新！", "伊水央加入队伍" };
        m_GameStage = game;
        m_PosStart = new EPoint(0, 0);
        m_PosEnd = new EPoint(0, 0);
        m_ActionOne = new Vector();
        m_Pics = new Vector();
        m_Wait = false;
        m_Dark = false;
        m_HeroVisible = false;
        m_CameraStart = new EPoint(0, 0);
        m_CameraEnd = new EPoint(0, 0);
        m_DefaultIndex = 0;
        m_IsAnimDefault = false;
        m_AnimDefaultCount = 0;
        m_ShakeScreen = false;
        m_CountShake = 5;
    }

    /**
     * Installs a new queue and resets the wait flag and both phase machines, so a command left
     * half done in an earlier queue does not resume here. Actors, pictures, m_Dark and preset
     * state are kept; call ReleaseAnim first to clear them.
     */
    public void SetAnim(Vector v)
    {
        m_PAnim = v;
        m_Wait = false;
        m_StateAction = 0;
        m_StateCamera = 0;
    }

    /**
     * Tears down a cutscene. It empties and drops the queue, clears every actor and releases every
     * picture before emptying their lists, drops the preset arrays and sheet, and puts the flags
     * and counters back to their constructor values. m_HeroVisible, m_StateMove and the scratch
     * points are not reset. inbattle also ends a cutscene this way.
     */
    public void ReleaseAnim()
    {
        if (m_PAnim != null)
        {
            // This empties the same Vector the caller handed to SetAnim, not a copy.
            m_PAnim.removeAllElements();
            m_PAnim = null;
        }
        // Each actor is cleared before the list is emptied, so resources held by actors are freed
        // instead of simply dropped.
        for (int i = 0; i < m_ActionOne.size(); i++)
        {
            CharacterSprite actionone = (CharacterSprite) m_ActionOne.elementAt(i);
            actionone.clear();
        }
        m_ActionOne.removeAllElements();
        for (int i = 0; i < m_Pics.size(); i++)
        {
            MapSpriteAttachment pics = (MapSpriteAttachment) m_Pics.elementAt(i);
            pics.release();
        }
        // The preset slots are nulled one by one and then the arrays themselves, the same teardown
        // UpdateAnimDefault performs when a preset ends.
        if (m_AnimDefault != null)
        {
            for (int i = 0; i < m_AnimDefault.length; i++)
            {
                m_AnimDefault[i] = null;
            }
            m_AnimDefault = null;
        }

        if (m_AnimDefaultPos != null)
        {
            for (int i = 0; i < m_AnimDefaultPos.length; i++)
            {
                m_AnimDefaultPos[i] = null;
            }
            m_AnimDefaultPos = null;
        }
        m_AnimDefaultSpx = null;

        // The list is emptied only after the loop above has released each picture; emptying it
        // first would skip those releases.
        m_Pics.removeAllElements();
        m_Wait = false;
        m_Dark = false;
        m_StateAction = 0;
        m_StateCamera = 0;
        m_DefaultIndex = 0;
        m_IsAnimDefault = false;
        m_AnimDefaultCount = 0;
        m_ShakeScreen = false;
        m_CountShake = 5;
    }

    /**
     * Final teardown: after ReleaseAnim the lists and points themselves are set to null, so a
     * later SetAnim followed by Update would throw NullPointerException on them.
     */
    public void Release()
    {
        ReleaseAnim();
        m_PosStart = null;
        m_PosEnd = null;
        m_ActionOne = null;
        m_Pics = null;
        m_CameraStart = null;
        m_CameraEnd = null;
    }

    //强制移动到格子
    public void InitMoveY()
    {
        // Converts m_PosStart and m_PosEnd from cell coordinates to cell-centre pixels using layer
        // 0's block size. The end keeps the start's column, so the move is purely vertical. With
        // 16x16 blocks, start (3,5) and end row 9 give start (56,88) and end (56,152).
        int nHeight = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
        int nWidth = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockWidth();

        // The cell values are read into locals first because setPoint overwrites both fields of
        // the point in place.
        int startY = m_PosStart.y;
        int startX = m_PosStart.x;
        int endY = m_PosEnd.y;

        m_PosStart.setPoint(nWidth * (startX) + nWidth / 2, nHeight * (startY) + nHeight / 2);
        m_PosEnd.setPoint(nWidth * (startX) + nWidth / 2, nHeight * (endY) + nHeight / 2);
    }

    /**
     * Mirror of InitMoveY for horizontal moves: the end keeps the start's row. With 16x16 blocks,
     * start (2,4) and end column 7 give start (40,72) and end (120,72).
     */
    public void InitMoveX()
    {
        int nHeight = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
        int nWidth = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockWidth();

        int startY = m_PosStart.y;
        int startX = m_PosStart.x;
        int endX = m_PosEnd.x;

        m_PosStart.setPoint(nWidth * (startX) + nWidth / 2, nHeight * (startY) + nHeight / 2);
        m_PosEnd.setPoint(nWidth * (endX) + nWidth / 2, nHeight * (startY) + nHeight / 2);
    }

    /**
     * Converts only m_PosStart from a cell to its centre pixel; with 16x16 blocks, cell (10,22)
     * becomes (168,360). Calling it twice would convert pixels again, so every caller sets the
     * cell just before calling.
     */
    public void InitPos()
    {
        int nHeight = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
        int nWidth = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockWidth();

        int startY = m_PosStart.y;
        int startX = m_PosStart.x;

        m_PosStart.setPoint(nWidth * (startX) + nWidth / 2, nHeight * (startY) + nHeight / 2);
    }

    /**
     * Appends a new actor for face id faceid; its position in m_ActionOne is the index later
     * commands pass to SetAction and the group commands.
     */
    public void AddAction(int faceid)
    {
        CharacterSprite action;
        action = new CharacterSprite(this, faceid);
        m_ActionOne.addElement(action);
    }

    /**
     * Builds one preset effect. It allocates the slot controllers and positions, loads one sprite
     * sheet, and leaves it frozen and hidden until UpdateAnimDefault's step at count 0 shows it.
     * Every slot gets one named animation taken from one action of that sheet. An ID other than 0,
     * 1 or 2 leaves the previous preset fields untouched.
     */
    public void SetAnimDefault(int DefaultID)
    {
        switch (DefaultID)
        {
            case 0:
                m_AnimDefault = new EAnimControl[17];
                m_AnimDefaultPos = new EPoint[17];
                m_AnimDefaultSpx = new SpriteX("/res/Heros/boysuper.sprite", "/res/Heros/boysuper.png");
                // setAction picks the action that paint() shows as the sheet's main animation,
                // while the slots draw frames of action 1 through paintFrame.
                m_AnimDefaultSpx.setAction(2);
                m_AnimDefaultSpx.enableUpdate(false);
                m_AnimDefaultSpx.setVisible(false);
                for (int i = 0; i < 17; i++)
                {
                    m_AnimDefault[i] = new EAnimControl();
                    m_AnimDefault[i].AddAnim("fire", m_AnimDefaultSpx.getActionData(1), (byte) 0);
                    m_AnimDefaultPos[i] = new EPoint();
                }
                // Fixed screen-pixel spots for the 17 slots, each y reduced by GameUI.offh so the
                // layout shifts up by that amount.
                m_AnimDefaultPos[0].setPoint(16, 221 - GameUI.offh);
                m_AnimDefaultPos[1].setPoint(58, 246 - GameUI.offh);
                m_AnimDefaultPos[2].setPoint(63, 302 - GameUI.offh);
                m_AnimDefaultPos[3].setPoint(127, 285 - GameUI.offh);
                m_AnimDefaultPos[4].setPoint(90, 238 - GameUI.offh);

                m_AnimDefaultPos[5].setPoint(52, 203 - GameUI.offh);
                m_AnimDefaultPos[6].setPoint(87, 192 - GameUI.offh);
                m_AnimDefaultPos[7].setPoint(103, 222 - GameUI.offh);
                m_AnimDefaultPos[8].setPoint(126, 140 - GameUI.offh);
                m_AnimDefaultPos[9].setPoint(174, 242 - GameUI.offh);

                m_AnimDefaultPos[10].setPoint(191, 219 - GameUI.offh);
                m_AnimDefaultPos[11].setPoint(166, 198 - GameUI.offh);
                m_AnimDefaultPos[12].setPoint(128, 202 - GameUI.offh);
                m_AnimDefaultPos[13].setPoint(142, 157 - GameUI.offh);
                m_AnimDefaultPos[14].setPoint(189, 163 - GameUI.offh);

                m_AnimDefaultPos[15].setPoint(226, 166 - GameUI.offh);
                m_AnimDefaultPos[16].setPoint(219, 207 - GameUI.offh);
                break;

            case 1:
                // Preset 1 has five slots, each drawing action 1 of its sheet under the name
                // "light".
                m_AnimDefault = new EAnimControl[5];
                m_AnimDefaultPos = new EPoint[5];
                m_AnimDefaultSpx = new SpriteX("/res/Heros/femaleskill3.sprite", "/res/Heros/femaleskill3.png");
                m_AnimDefaultSpx.setAction(0);
                m_AnimDefaultSpx.enableUpdate(false);
                m_AnimDefaultSpx.setVisible(false);
                for (int i = 0; i < 5; i++)
                {
                    m_AnimDefault[i] = new EAnimControl();
                    m_AnimDefault[i].AddAnim("light", m_AnimDefaultSpx.getActionData(1), (byte) 0);
                    m_AnimDefaultPos[i] = new EPoint();
                }

                // In preset 1 each x moves right by half of GameUI.offh and each y moves up by the
                // same half.
                m_AnimDefaultPos[0].setPoint(253 + GameUI.offh / 2, 136 - GameUI.offh / 2);
                m_AnimDefaultPos[1].setPoint(176 + GameUI.offh / 2, 86 - GameUI.offh / 2);
                m_AnimDefaultPos[2].setPoint(190 + GameUI.offh / 2, 129 - GameUI.offh / 2);
                m_AnimDefaultPos[3].setPoint(225 + GameUI.offh / 2, 67 - GameUI.offh / 2);
                m_AnimDefaultPos[4].setPoint(273 + GameUI.offh / 2, 84 - GameUI.offh / 2);
                break;
            case 2:
                // Preset 2 has five slots, each drawing action 0 of its sheet under the name
                // "boss".
                m_AnimDefault = new EAnimControl[5];
                m_AnimDefaultPos = new EPoint[5];
                m_AnimDefaultSpx = new SpriteX("/res/effect/effectboss.sprite", "/res/effect/effectboss.png");
                m_AnimDefaultSpx.setAction(0);
                m_AnimDefaultSpx.enableUpdate(false);
                m_AnimDefaultSpx.setVisible(false);
                for (int i = 0; i < 5; i++)
                {
                    m_AnimDefault[i] = new EAnimControl();
                    m_AnimDefault[i].AddAnim("boss", m_AnimDefaultSpx.getActionData(0), (byte) 0);
                    m_AnimDefaultPos[i] = new EPoint();
                }

                // In preset 2 each x moves right by half of GameUI.offh, and each y moves up by
                // the full amount.
                m_AnimDefaultPos[0].setPoint(177 + GameUI.offh / 2, 181 - GameUI.offh);
                m_AnimDefaultPos[1].setPoint(120 + GameUI.offh / 2, 237 - GameUI.offh);
                m_AnimDefaultPos[2].setPoint(61 + GameUI.offh / 2, 165 - GameUI.offh);
                m_AnimDefaultPos[3].setPoint(157 + GameUI.offh / 2, 221 - GameUI.offh);
                m_AnimDefaultPos[4].setPoint(182 + GameUI.offh / 2, 263 - GameUI.offh);
                break;
        }
    }

    /**
     * @param pos 位置
     * @param faceid 动作id
     * @param actionid 表情id
     * @param actionindex 人物队列id
     * @param frame 招式动画帧
     * @param type 动画类型
     */
    public void SetAction(EPoint pos, int faceid, int actionid, int actionindex, int frame, byte type)
    {
        // Places actor number actionindex at pos, given in pixels, plays action faceid and sets
        // its animation type. A frame other than -1 pins the animation to that frame with type 11,
        // and an actionid other than -1 shows that expression. The actor must already exist,
        // otherwise elementAt throws.
        CharacterSprite action;
        action = (CharacterSprite) m_ActionOne.elementAt(actionindex);
        action.setPosition(pos);
        action.playAction(faceid);
        // The type is set on the animation named "action" plus faceid, so faceid 3 targets
        // "action3".
        action.anim.ChangeType("action" + faceid, type);
        // A frame of -1 means nothing is pinned; moveX and moveY pass -1 so walking keeps
        // animating.
        if (frame != -1)
        {
            action.anim.SetFrameSpx(frame);
            action.anim.ChangeType("action" + faceid, (byte) 11);
        }
        if (actionid != -1)
        {
            action.showFace(actionid);
        }
    }

    /**
     * cmdtype 0 to 2 creates a new picture of that kind and appends it. 3 edits the picture at
     * picindex, and 4 releases and removes it, which shifts later indexes down by one. Any other
     * cmdtype does nothing. A pair of -1 values leaves the cell position or the pixel offset
     * unchanged.
     */
    public void AddPics(int visible, int mapx, int mapy, int offx, int offy, int picindex, int picid, int cmdtype)
    {
        switch (cmdtype)
        {
            case 0:
            case 1:
            case 2:
                MapSpriteAttachment pic = new MapSpriteAttachment(this, cmdtype, picindex, picid);
                // Both coordinates must differ from -1 for the pair to be applied; a single -1
                // skips the whole pair.
                if (mapx != -1 && mapy != -1)
                {
                    pic.setCellPos(mapx, mapy);
                }
                if (offx != -1 && offy != -1)
                {
                    pic.setPixelOffset(offx, offy);
                }
                pic.setVisible(visible);
                m_Pics.addElement(pic);
                break;
            case 3:
                pic = (MapSpriteAttachment) m_Pics.elementAt(picindex);
                if (mapx != -1 && mapy != -1)
                {
                    pic.setCellPos(mapx, mapy);
                }
                if (offx != -1 && offy != -1)
                {
                    pic.setPixelOffset(offx, offy);
                }
                pic.setVisible(visible);
                break;
            case 4:
                pic = (MapSpriteAttachment) m_Pics.elementAt(picindex);
                pic.release();
                m_Pics.removeElementAt(picindex);
                break;
        }

    }

    /**
     * Advances the cutscene by one frame. Only the head command is handled, so commands that
     * finish at once run one per call. Actor animations and face sprites are then updated,
     * followed by the preset when one is active. A name that matches no branch is never removed
     * and holds the queue at that point.
     */
    public void Update()
    {
        if (m_PAnim == null)
        {
            return;
        }
        // With the queue drained, this sets Soul.m_Next on every call while the dialog is in
        // animation mode; the queue itself stays in place until ReleaseAnim.
        if (m_PAnim.size() == 0)
        {
            if (Soul.m_Dialog.m_InAnim == true)
            {
                Soul.m_Next = true;
            }
        }
        else
        {
            if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("rolldown") == 0)
            {
                // rolldown uses args[1] as a shrinking value that Show reads to size its black
                // bands. It drops by 2 each frame and the command ends once it is -10 or less;
                // from 20 that takes 15 frames.
                m_Wait = true;
                ((ScriptCommand) m_PAnim.elementAt(0)).args[1] -= 2;
                if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] <= -10)
                {
                    m_PAnim.removeElementAt(0);
                    m_Wait = false;
                    // The screen is left black through m_Dark, so the commands that follow begin
                    // on a black screen until darkover or rollup.
                    m_Dark = true;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("darkscreen") == 0)
            {
                // Sets a lasting black cover that stays until darkover, rollup or ReleaseAnim.
                m_Dark = true;
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("darkover") == 0)
            {
                m_Dark = false;
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("resetCamera") == 0)
            {
                // Restores the map viewer to m_ViewX and m_ViewY, which setHeroPos records, and
                // ends the camera-move mode that moveCamera switches on.
                m_GameStage.m_Scence.mapViewer.setPixelX(m_GameStage.m_Scence.m_ViewX);
                m_GameStage.m_Scence.mapViewer.setPixelY(m_GameStage.m_Scence.m_ViewY);
                m_GameStage.m_Scence.m_CameraMove = false;
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setCamera") == 0)
            {
                int nHeight = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
                int nWidth = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockWidth();

                // Converts cell arguments to pixels, minus half a cell, and jumps the viewer there
                // at once. With 16-pixel blocks, args (10,5) give (152,72).
                int ViewX = ((ScriptCommand) m_PAnim.elementAt(0)).args[0] * nWidth - nWidth / 2;
                int ViewY = ((ScriptCommand) m_PAnim.elementAt(0)).args[1] * nHeight - nHeight / 2;

                m_GameStage.m_Scence.mapViewer.setPixelX(ViewX);
                m_GameStage.m_Scence.mapViewer.setPixelY(ViewY);

                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("moveCamera") == 0)
            {
                // Arguments are a DIRECT_ code, a distance in cells and a speed passed to each
                // move call. m_CameraMove is set on every frame of the pan and is cleared only by
                // resetCamera.
                int direct = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                int cellsize = ((ScriptCommand) m_PAnim.elementAt(0)).args[1];
                int vel = ((ScriptCommand) m_PAnim.elementAt(0)).args[2];
                int endX, endY;
                int nHeight = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
                int nWidth = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockWidth();
                m_GameStage.m_Scence.m_CameraMove = true;
                switch (m_StateCamera)
                {
                    // The first frame only records the start, so any pan takes at least two Update
                    // calls.
                    case INITCAMERA:
                        m_CameraStart.setPoint(m_GameStage.m_Scence.layerViewer[0].getPixelX(), m_GameStage.m_Scence.layerViewer[0].getPixelY());
                        m_StateCamera = STARTMOVE;
                        break;
                    case STARTMOVE:
                        // The end is recomputed from the recorded start on every frame. Diagonals
                        // call move on two axes, but the end test checks a single axis. A pan also
                        // stops as soon as the scene reports m_Border. For example, DIRECT_RIGHT
                        // over 3 cells of 16 pixels from x 100 ends when x reaches 148.
                        switch (direct)
                        {
                            case DIRECT_TL:
                                endX = m_CameraStart.x - cellsize * nWidth;
                                endY = m_CameraStart.y - cellsize * nHeight;
                                m_CameraEnd.setPoint(endX, endY);
                                // The move codes used here follow the GO constants: up is 0, down
                                // 1, left 2 and right 3.
                                m_GameStage.m_Scence.move(2, vel);
                                m_GameStage.m_Scence.move(0, vel);
                                // Up-left finishes on the x axis alone; the other diagonals test
                                // y.
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelX() <= m_CameraEnd.x || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case DIRECT_BL:
                                endX = m_CameraStart.x - cellsize * nWidth;
                                endY = m_CameraStart.y + cellsize * nHeight;
                                m_CameraEnd.setPoint(endX, endY);
                                m_GameStage.m_Scence.move(1, vel);
                                m_GameStage.m_Scence.move(2, vel);
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelY() >= m_CameraEnd.y || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case DIRECT_BR:
                                endX = m_CameraStart.x + cellsize * nWidth;
                                endY = m_CameraStart.y + cellsize * nHeight;
                                m_CameraEnd.setPoint(endX, endY);
                                m_GameStage.m_Scence.move(1, vel);
                                m_GameStage.m_Scence.move(3, vel);
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelY() >= m_CameraEnd.y || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case DIRECT_TR:
                                endX = m_CameraStart.x + cellsize * nWidth;
                                endY = m_CameraStart.y - cellsize * nHeight;
                                m_CameraEnd.setPoint(endX, endY);
                                m_GameStage.m_Scence.move(0, vel);
                                m_GameStage.m_Scence.move(3, vel);
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelY() <= m_CameraEnd.y || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case DIRECT_LEFT:
                                endX = m_CameraStart.x - cellsize * nWidth;
                                endY = m_CameraStart.y;
                                m_CameraEnd.setPoint(endX, endY);
                                m_GameStage.m_Scence.move(2, vel);
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelX() <= m_CameraEnd.x || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case DIRECT_DOWN:
                                endX = m_CameraStart.x;
                                endY = m_CameraStart.y + cellsize * nHeight;
                                m_CameraEnd.setPoint(endX, endY);
                                m_GameStage.m_Scence.move(1, vel);
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelY() >= m_CameraEnd.y || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case DIRECT_UP:
                                endX = m_CameraStart.x;
                                endY = m_CameraStart.y - cellsize * nHeight;
                                m_CameraEnd.setPoint(endX, endY);
                                m_GameStage.m_Scence.move(0, vel);
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelY() <= m_CameraEnd.y || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case DIRECT_RIGHT:
                                endX = m_CameraStart.x + cellsize * nWidth;
                                endY = m_CameraStart.y;
                                m_CameraEnd.setPoint(endX, endY);
                                // Straight horizontal pans test x, and straight vertical pans test
                                // y.
                                m_GameStage.m_Scence.move(3, vel);
                                if ((m_GameStage.m_Scence.layerViewer[0].getPixelX() >= m_CameraEnd.x || m_GameStage.m_Scence.m_Border))
                                {
                                    m_StateCamera = INITCAMERA;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                        }

                        break;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("rollup") == 0)
            {
                // m_Dark is cleared at once because Show now draws shrinking bands in its place.
                // args[1] drops by 2 per frame as in rolldown, and the command ends at -10 or
                // less.
                m_Wait = true;
                m_Dark = false;
                ((ScriptCommand) m_PAnim.elementAt(0)).args[1] -= 2;
                if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] <= -10)
                {
                    m_PAnim.removeElementAt(0);
                    m_Wait = false;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("wait") == 0)
            {
                m_Wait = true;
                if (((ScriptCommand) m_PAnim.elementAt(0)).args == null)
                {
                    m_Wait = false;
                }
                else
                {
                    ((ScriptCommand) m_PAnim.elementAt(0)).args[0]--;
                    if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] <= 0)
                    {
                        m_PAnim.removeElementAt(0);
                        m_Wait = false;
                    }
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("clearobject") == 0)
            {
                // With no args, every actor and picture is released; with args, only the actor at
                // index args[0] is cleared and removed, which shifts later actor indexes down.
                if (((ScriptCommand) m_PAnim.elementAt(0)).args == null)
                {
                    for (int i = 0; i < m_ActionOne.size(); i++)
                    {
                        CharacterSprite actionone = (CharacterSprite) m_ActionOne.elementAt(i);
                        actionone.clear();
                    }
                    m_ActionOne.removeAllElements();
                    for (int i = 0; i < m_Pics.size(); i++)
                    {
                        MapSpriteAttachment pics = (MapSpriteAttachment) m_Pics.elementAt(i);
                        pics.release();
                    }
                    m_Pics.removeAllElements();
                    m_PAnim.removeElementAt(0);
                }
                else
                {
                    CharacterSprite actionone = (CharacterSprite) m_ActionOne.elementAt(((ScriptCommand) m_PAnim.elementAt(0)).args[0]);
                    actionone.clear();
                    m_ActionOne.removeElement(actionone);
                    m_PAnim.removeElementAt(0);
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("inbattle") == 0)
            {
                // Switches the stage into combat with enemy type args[0], copies the dialog's text
                // and next id onto the stage, resets the dialog and calls ReleaseAnim on the
                // stage's m_Anim. This branch does not remove the head itself.
                m_GameStage.m_InCombat = true;
                m_GameStage.m_EnemyMgr.m_EnemyType = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                m_GameStage.m_InDialog = false;
                m_GameStage.m_AnimCombat = true;
                m_GameStage.m_DialogName = Soul.m_Dialog.dialogText;
                m_GameStage.m_NextID = Soul.m_Dialog.nextId;
                Soul.m_Dialog.Reset();
                m_GameStage.m_Anim.ReleaseAnim();
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("additem") == 0)
            {
                // Looks up the item with id args[0] in the stage's item list to get its name, adds
                // args[1] of that item through the item manager and shows a notice built from the
                // name.
                EItem item = null;
                for (int i = 0; i < m_GameStage.m_Items.size(); i++)
                {
                    EItem it = (EItem) m_GameStage.m_Items.elementAt(i);
                    if (it.id == ((ScriptCommand) m_PAnim.elementAt(0)).args[0])
                    {
                        item = it;
                        break;
                    }
                }
                String str;
                str = "获得 " + item.name;
                m_GameStage.m_ItemMgr.AddItem(((ScriptCommand) m_PAnim.elementAt(0)).args[0], ((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                m_GameStage.m_UI.Warning(str);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("recover") == 0)
            {
                m_GameStage.m_Hero.Recover();
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("playsound") == 0)
            {
                // args[0] indexes m_NameLoop. With args[1] equal to 1 the sound plays and is
                // recorded as Soul.m_RightNowSound; otherwise its loop count is set to 1 before
                // playing and the recorded sound is cleared to -1.
                if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] == 1)
                {
                    Soul.mediaMod.getPlayer(m_GameStage.m_NameLoop[((ScriptCommand) m_PAnim.elementAt(0)).args[0]]).play();
                    Soul.m_RightNowSound = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                }
                else
                {
                    Soul.mediaMod.getPlayer(m_GameStage.m_NameLoop[((ScriptCommand) m_PAnim.elementAt(0)).args[0]]).getPlayer().setLoopCount(1);
                    Soul.mediaMod.getPlayer(m_GameStage.m_NameLoop[((ScriptCommand) m_PAnim.elementAt(0)).args[0]]).play();
                    Soul.m_RightNowSound = -1;
                }
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("stopsound") == 0)
            {
                // Stops the sound only when args[1] is 1; any other value just removes the
                // command.
                if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] == 1)
                {
                    Soul.mediaMod.getPlayer(m_GameStage.m_NameLoop[((ScriptCommand) m_PAnim.elementAt(0)).args[0]]).stop();
                    Soul.m_RightNowSound = -1;
                }
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("nextscence") == 0)
            {
                // Moves the global scene counter on by one.
                Soul.m_GameScence++;
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("removeitem") == 0)
            {
                m_GameStage.m_ItemMgr.RemoveItem(((ScriptCommand) m_PAnim.elementAt(0)).args[0], ((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setpic") == 0)
            {
                // The eight arguments map in order to visible, mapx, mapy, offx, offy, picindex,
                // picid and cmdtype of AddPics.
                AddPics(((ScriptCommand) m_PAnim.elementAt(0)).args[0],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[1],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[2],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[3],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[4],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[5],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[6],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[7]);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setaction") == 0)
            {
                // Creates an actor with face id args[0] at the end of m_ActionOne; it is drawn
                // once a later command gives it a position and an action.
                AddAction(((ScriptCommand) m_PAnim.elementAt(0)).args[0]);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setHero") == 0)
            {
                // 1 shows and 0 hides; any other value leaves m_HeroVisible unchanged but still
                // removes the command.
                if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] == 1)
                {
                    m_HeroVisible = true;
                }
                else if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] == 0)
                {
                    m_HeroVisible = false;
                }
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("checkout") == 0)
            {
                // Sets the hero's m_CheckOut flag and moves on at once.
                m_GameStage.m_Hero.m_CheckOut = true;
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setquestfail") == 0)
            {
                // Marks every active quest whose task ID equals args[0] as not finished; with no
                // match nothing changes.
                Quest quest;
                for (int i = 0; i < m_GameStage.m_Quest.m_QuestsNow.size(); i++)
                {
                    quest = (Quest) m_GameStage.m_Quest.m_QuestsNow.elementAt(i);
                    if (quest.m_Task.getID() == ((ScriptCommand) m_PAnim.elementAt(0)).args[0])
                    {
                        quest.m_Finished = false;
                    }
                }
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("warning") == 0)
            {
                String str = m_Warning[((ScriptCommand) m_PAnim.elementAt(0)).args[0]];
                m_GameStage.m_UI.Warning(str);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("loadquest") == 0)
            {
                // LoadQuest fills m_ReadingTask. When it is set, it is wrapped in a new Quest and
                // appended to the active list, then cleared so a later loadquest that loads
                // nothing does not add the same task again.
                m_GameStage.m_Quest.LoadQuest(((ScriptCommand) m_PAnim.elementAt(0)).args[0]);
                if (m_GameStage.m_Quest.m_ReadingTask != null)
                {
                    Quest quest = new Quest(m_GameStage, m_GameStage.m_Quest.m_ReadingTask);
                    m_GameStage.m_Quest.m_QuestsNow.addElement(quest);
                    m_GameStage.m_Quest.m_ReadingTask = null;
                }
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("herointeam") == 0)
            {
                boolean flag;
                // args[1] of 1 passes true and any other value false; args[0] picks the hero.
                if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] == 1)
                {
                    flag = true;
                }
                else
                {
                    flag = false;
                }
                m_GameStage.m_Hero.HeroInTeam(((ScriptCommand) m_PAnim.elementAt(0)).args[0], flag);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setanimdefault") == 0)
            {
                // Only builds the preset; nothing plays until startanimdefault or startanim sets
                // m_IsAnimDefault.
                SetAnimDefault(((ScriptCommand) m_PAnim.elementAt(0)).args[0]);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("startanimdefault") == 0)
            {
                // This command stays at the head, so each Update runs this branch again and
                // re-sets the same fields. Later commands wait until UpdateAnimDefault removes it
                // at the end of the preset.
                m_IsAnimDefault = true;
                m_DefaultIndex = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("startanim") == 0)
            {
                m_IsAnimDefault = true;
                m_DefaultIndex = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                // Here the command is removed at once, unlike "startanimdefault". The default
                // animation then leaves the queue as it is when it ends.
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("settopre") == 0)
            {
                // Saves the current frame state into m_LastState before switching the stage to
                // GameStage.GAME_PRE.
                m_GameStage.m_LastState = m_GameStage.m_FrameState;
                m_GameStage.m_FrameState = GameStage.GAME_PRE;
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("heroMove") == 0)
            {
                // Arguments are a GO direction, a frame count and a look to apply at the end (-1
                // for none). Each frame sets the matching hero input flag and the direction, then
                // counts args[1] down; with 8 the move ends on the eighth call.
                switch (((ScriptCommand) m_PAnim.elementAt(0)).args[0])
                {
                    case GOUP:
                        m_GameStage.m_Hero.m_Up = true;
                        m_GameStage.m_Hero.m_Direction = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        break;
                    case GODOWN:
                        m_GameStage.m_Hero.m_Down = true;
                        m_GameStage.m_Hero.m_Direction = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        break;
                    case GOLEFT:
                        m_GameStage.m_Hero.m_Left = true;
                        m_GameStage.m_Hero.m_Direction = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        break;
                    case GORIGHT:
                        m_GameStage.m_Hero.m_Right = true;
                        m_GameStage.m_Hero.m_Direction = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        break;
                }
                ((ScriptCommand) m_PAnim.elementAt(0)).args[1] -= 1;
                if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] <= 0)
                {
                    // At the end the input flag is cleared, the first hero in m_Heros gets
                    // ChangeSpx(4, 0), and the look is changed if args[2] is not -1.
                    switch (((ScriptCommand) m_PAnim.elementAt(0)).args[0])
                    {
                        case GOUP:
                            m_GameStage.m_Hero.m_Up = false;
                            break;
                        case GODOWN:
                            m_GameStage.m_Hero.m_Down = false;
                            break;
                        case GOLEFT:
                            m_GameStage.m_Hero.m_Left = false;
                            break;
                        case GORIGHT:
                            m_GameStage.m_Hero.m_Right = false;
                            break;
                    }
                    ((GameObject) m_GameStage.m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);
                    if (((ScriptCommand) m_PAnim.elementAt(0)).args[2] != -1)
                    {
                        m_GameStage.m_Hero.ChangeLook(((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                    }
                    m_PAnim.removeElementAt(0);
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setHeroPos") == 0)
            {
                // Converts cell (args[0], args[1]) to a screen position by adding layer 3's view
                // offset, subtracting its scroll and adding half a cell. With 16-pixel blocks,
                // cell (4,6), no offset and scroll (32,48), the hero lands at (40,56). The scroll
                // is also saved into m_ViewX and m_ViewY for resetCamera.
                int x = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                int y = ((ScriptCommand) m_PAnim.elementAt(0)).args[1];
                int nHeight = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
                int nWidth = m_GameStage.m_Scence.layerViewer[0].getMapHeader().getBlockHeight();
                m_GameStage.m_Hero.PosX = nWidth * x + m_GameStage.m_Scence.layerViewer[3].getViewOffsetX() - m_GameStage.m_Scence.layerViewer[3].getPixelX() + nWidth / 2;
                m_GameStage.m_Hero.PosY = nHeight * y + m_GameStage.m_Scence.layerViewer[3].getViewOffsetY() - m_GameStage.m_Scence.layerViewer[3].getPixelY() + nHeight / 2;
                m_GameStage.m_Hero.m_Direction = ((ScriptCommand) m_PAnim.elementAt(0)).args[2];
                m_GameStage.m_Scence.m_ViewX = m_GameStage.m_Scence.layerViewer[3].getPixelX();
                m_GameStage.m_Scence.m_ViewY = m_GameStage.m_Scence.layerViewer[3].getPixelY();
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("shakescreen") == 0)
            {
                // On the first frame the count is loaded from args[0]; it then falls by one per
                // frame. Each time it is a multiple of 3, a three-frame shake restarts. With
                // args[0] of 9, shakes start at 9, 6 and 3, and the command ends after nine
                // frames.
                if (m_AnimDefaultCount == 0)
                {
                    m_AnimDefaultCount = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                }
                if (m_AnimDefaultCount % 3 == 0)
                {
                    m_ShakeScreen = true;
                    m_CountShake = 3;
                }

                if (m_ShakeScreen)
                {
                    UpdateShakeScreen();
                }
                m_AnimDefaultCount -= 1;
                // On finishing, the shake state and the count are zeroed so the preset timeline,
                // which shares m_AnimDefaultCount, starts clean.
                if (m_AnimDefaultCount == 0)
                {
                    m_PAnim.removeElementAt(0);
                    m_ShakeScreen = false;
                    m_CountShake = 0;
                    m_AnimDefaultCount = 0;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("actionloop") == 0)
            {
                // Positions actor args[5] at the centre of cell (args[0], args[1]) and plays
                // action args[2] with frame args[3], expression args[4] and type 5. Unlike
                // actiononce it does not wait for the animation to finish.
                m_PosStart.setPoint(((ScriptCommand) m_PAnim.elementAt(0)).args[0], ((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                InitPos();
                SetAction(m_PosStart, ((ScriptCommand) m_PAnim.elementAt(0)).args[2],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[4], ((ScriptCommand) m_PAnim.elementAt(0)).args[5],
                        ((ScriptCommand) m_PAnim.elementAt(0)).args[3], (byte) 5);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("setspeed") == 0)
            {
                // Sets both scene scroll speeds to args[0]; moveX, moveY and the group moves step
                // actors by these same speeds each frame.
                m_GameStage.m_Scence.speedX = m_GameStage.m_Scence.speedY
                        = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("clearnpc") == 0)
            {
                for (int i = 0, l = ((ScriptCommand) m_PAnim.elementAt(0)).args.length; i < l; i++)
                {
                    NPCUnit unit = (NPCUnit) m_GameStage.m_NPC.m_NPC.elementAt(((ScriptCommand) m_PAnim.elementAt(0)).args[0]);
                    unit.Release();
                    m_GameStage.m_NPC.m_NPC.removeElement(unit);
                }
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("gameend") == 0)
            {
                // Switches the stage to its ending state and zeroes the blend and load counters.
                m_GameStage.m_FrameState = GameStage.THEEND;
                m_GameStage.m_CountBlend = 0;
                Soul.m_CountLoad = 0;
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("actionloopGroup") == 0)
            {
                // Arguments are an action, a frame to pin (-1 for none), an expression (-1 for
                // none) and an inclusive range of actor indexes. Actors keep their positions, and
                // the command finishes at once.
                int indexs = ((ScriptCommand) m_PAnim.elementAt(0)).args[3];
                int indexe = ((ScriptCommand) m_PAnim.elementAt(0)).args[4];
                for (int i = indexs; i <= indexe; i++)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(i);
                    action.playAction(((ScriptCommand) m_PAnim.elementAt(0)).args[0]);
                    if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] != -1)
                    {
                        action.anim.SetFrameSpx(((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                        action.anim.ChangeType("action" + ((ScriptCommand) m_PAnim.elementAt(0)).args[0], (byte) 11);
                    }
                    if (((ScriptCommand) m_PAnim.elementAt(0)).args[2] != -1)
                    {
                        action.showFace(((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                    }
                }
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("actiononce") == 0)
            {
                // The first call positions actor args[5], plays with type 0 and moves to the
                // polling phase. Later calls keep the command at the head until that actor's
                // m_PlayDone is set.
                switch (m_StateAction)
                {
                    case INITACTION:
                        m_PosStart.setPoint(((ScriptCommand) m_PAnim.elementAt(0)).args[0], ((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                        m_StateAction = STARTACTION;
                        InitPos();
                        SetAction(m_PosStart, ((ScriptCommand) m_PAnim.elementAt(0)).args[2],
                                ((ScriptCommand) m_PAnim.elementAt(0)).args[4], ((ScriptCommand) m_PAnim.elementAt(0)).args[5],
                                ((ScriptCommand) m_PAnim.elementAt(0)).args[3], (byte) 0);
                        break;
                    case STARTACTION:
                        CharacterSprite action = (CharacterSprite) m_ActionOne.elementAt(((ScriptCommand) m_PAnim.elementAt(0)).args[5]);
                        if (action.anim.m_PlayDone)
                        {
                            m_StateAction = INITACTION;
                            m_PAnim.removeElementAt(0);
                        }
                        break;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("actiononceGroup") == 0)
            {
                int indexs = ((ScriptCommand) m_PAnim.elementAt(0)).args[3];
                int indexe = ((ScriptCommand) m_PAnim.elementAt(0)).args[4];
                // Starts every actor in the range, then polls only the first one. When it is done,
                // m_PlayDone is set on each actor in the range as well.
                switch (m_StateAction)
                {
                    case INITACTION:
                        for (int i = indexs; i <= indexe; i++)
                        {
                            CharacterSprite action;
                            action = (CharacterSprite) m_ActionOne.elementAt(i);
                            action.playAction(((ScriptCommand) m_PAnim.elementAt(0)).args[0]);
                            if (((ScriptCommand) m_PAnim.elementAt(0)).args[1] != -1)
                            {
                                action.anim.SetFrameSpx(((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                                action.anim.ChangeType("action" + ((ScriptCommand) m_PAnim.elementAt(0)).args[0], (byte) 11);
                            }
                            if (((ScriptCommand) m_PAnim.elementAt(0)).args[2] != -1)
                            {
                                action.showFace(((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                            }
                        }
                        m_StateAction = STARTACTION;
                        break;
                    case STARTACTION:
                        CharacterSprite action = (CharacterSprite) m_ActionOne.elementAt(indexs);
                        if (action.anim.m_PlayDone)
                        {
                            m_StateAction = INITACTION;
                            m_PAnim.removeElementAt(0);
                            for (int i = indexs; i <= indexe; i++)
                            {
                                action = (CharacterSprite) m_ActionOne.elementAt(i);
                                action.anim.m_PlayDone = true;
                            }
                        }
                        break;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("moveY") == 0)
            {
                // Arguments are a column, a start row, an end row, an action, an expression and an
                // actor index. The first call converts the cells to pixel centres, picks the
                // direction and places the actor walking with type 5. Later calls step it by
                // speedY.
                switch (m_StateAction)
                {
                    case INITACTION:
                        m_PosStart.setPoint(((ScriptCommand) m_PAnim.elementAt(0)).args[0], ((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                        m_PosEnd.setPoint(((ScriptCommand) m_PAnim.elementAt(0)).args[0], ((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                        InitMoveY();
                        if (m_PosEnd.y < m_PosStart.y)
                        {
                            m_StateMove = GOUP;
                        }
                        else if (m_PosEnd.y > m_PosStart.y)
                        {
                            m_StateMove = GODOWN;
                        }
                        m_StateAction = STARTACTION;
                        SetAction(m_PosStart, ((ScriptCommand) m_PAnim.elementAt(0)).args[3],
                                ((ScriptCommand) m_PAnim.elementAt(0)).args[4], ((ScriptCommand) m_PAnim.elementAt(0)).args[5],
                                -1, (byte) 5);

                        break;
                    case STARTACTION:
                        CharacterSprite action = (CharacterSprite) m_ActionOne.elementAt(((ScriptCommand) m_PAnim.elementAt(0)).args[5]);

                        switch (m_StateMove)
                        {
                            case GOUP:
                                // The test comes before the step, so the actor can pass the target
                                // by less than one step before the command ends.
                                if (m_PosEnd.y < action.point.y)
                                {
                                    action.point.y -= m_GameStage.m_Scence.speedY;
                                }
                                else
                                {
                                    m_StateAction = INITACTION;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case GODOWN:
                                // Example: target y 152, start 88 and speedY 5 step through 93, 98
                                // and on to 153, which is not below 152, so the move ends 1 pixel
                                // past the target.
                                if (m_PosEnd.y > action.point.y)
                                {
                                    action.point.y += m_GameStage.m_Scence.speedY;
                                }
                                else
                                {
                                    m_StateAction = INITACTION;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                        }
                        break;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("moveYGroup") == 0)
            {
                // Arguments are a signed distance args[0], an action, an expression and an
                // inclusive range of actor indexes. The sign picks up or down, and the size sets
                // the number of steps through m_PosEnd.x.
                int indexs = ((ScriptCommand) m_PAnim.elementAt(0)).args[3];
                int indexe = ((ScriptCommand) m_PAnim.elementAt(0)).args[4];
                switch (m_StateAction)
                {
                    case INITACTION:
                        if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] < 0)
                        {
                            m_StateMove = GOUP;
                        }
                        else if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] > 0)
                        {
                            m_StateMove = GODOWN;
                        }
                        // m_PosEnd.x becomes the absolute value of args[0]; a negative value is
                        // subtracted from 0.
                        m_PosEnd.setPoint(0, 0);
                        if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] < 0)
                        {
                            m_PosEnd.x -= ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        }
                        else if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] > 0)
                        {
                            m_PosEnd.x = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        }
                        // Doubling makes the step count twice the distance argument: -5 gives 10
                        // steps of speedY upward.
                        m_PosEnd.x <<= 1;

                        for (int i = indexs; i <= indexe; i++)
                        {
                            CharacterSprite action;
                            action = (CharacterSprite) m_ActionOne.elementAt(i);
                            action.playAction(((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                            action.anim.ChangeType("action" + ((ScriptCommand) m_PAnim.elementAt(0)).args[1], (byte) 5);
                            if (((ScriptCommand) m_PAnim.elementAt(0)).args[2] != -1)
                            {
                                action.showFace(((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                            }
                        }
                        m_StateAction = STARTACTION;

                        break;
                    case STARTACTION:
                        // The counter is decremented before the test, so with 10 the actors move
                        // on values 9 down to 0, which is ten moves, and the 11th call ends the
                        // command.
                        m_PosEnd.x -= 1;
                        if (m_PosEnd.x >= 0)
                        {
                            switch (m_StateMove)
                            {
                                case GOUP:
                                    for (int i = indexs; i <= indexe; i++)
                                    {
                                        CharacterSprite action;
                                        action = (CharacterSprite) m_ActionOne.elementAt(i);
                                        action.point.y -= m_GameStage.m_Scence.speedY;
                                    }
                                    break;
                                case GODOWN:
                                    for (int i = indexs; i <= indexe; i++)
                                    {
                                        CharacterSprite action;
                                        action = (CharacterSprite) m_ActionOne.elementAt(i);
                                        action.point.y += m_GameStage.m_Scence.speedY;
                                    }
                                    break;
                            }
                        }
                        else
                        {
                            // At the end each actor in the range gets m_PlayDone set to true, and
                            // the command is removed when the loop reaches the last index.
                            for (int i = indexs; i <= indexe; i++)
                            {
                                CharacterSprite action;
                                action = (CharacterSprite) m_ActionOne.elementAt(i);
                                action.anim.m_PlayDone = true;
                                if (i == indexe)
                                {
                                    m_StateAction = INITACTION;
                                    m_PAnim.removeElementAt(0);
                                }
                            }
                        }
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("moveX") == 0)
            {
                // Arguments are a start column, an end column, a row, an action, an expression and
                // an actor index. The phases and stepping mirror moveY on the x axis, using
                // speedX.
                switch (m_StateAction)
                {
                    case INITACTION:
                        m_PosStart.setPoint(((ScriptCommand) m_PAnim.elementAt(0)).args[0], ((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                        m_PosEnd.setPoint(((ScriptCommand) m_PAnim.elementAt(0)).args[1], ((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                        InitMoveX();
                        if (m_PosEnd.x < m_PosStart.x)
                        {
                            m_StateMove = GOLEFT;
                        }
                        else if (m_PosEnd.x > m_PosStart.x)
                        {
                            m_StateMove = GORIGHT;
                        }
                        m_StateAction = STARTACTION;
                        SetAction(m_PosStart, ((ScriptCommand) m_PAnim.elementAt(0)).args[3],
                                ((ScriptCommand) m_PAnim.elementAt(0)).args[4], ((ScriptCommand) m_PAnim.elementAt(0)).args[5],
                                -1, (byte) 5);

                        break;
                    case STARTACTION:
                        CharacterSprite action = (CharacterSprite) m_ActionOne.elementAt(((ScriptCommand) m_PAnim.elementAt(0)).args[5]);

                        switch (m_StateMove)
                        {
                            case GOLEFT:
                                // The test comes before the step, so the actor can go slightly
                                // past the target, as in moveY.
                                if (m_PosEnd.x < action.point.x)
                                {
                                    action.point.x -= m_GameStage.m_Scence.speedX;
                                }
                                else
                                {
                                    m_StateAction = INITACTION;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                            case GORIGHT:
                                if (m_PosEnd.x > action.point.x)
                                {
                                    action.point.x += m_GameStage.m_Scence.speedX;
                                }
                                else
                                {
                                    m_StateAction = INITACTION;
                                    m_PAnim.removeElementAt(0);
                                }
                                break;
                        }
                        break;
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("moveXGroup") == 0)
            {
                // Same layout and counter as moveYGroup: args[0] is a signed distance in half
                // steps, and the range is args[3] to args[4] inclusive.
                int indexs = ((ScriptCommand) m_PAnim.elementAt(0)).args[3];
                int indexe = ((ScriptCommand) m_PAnim.elementAt(0)).args[4];
                switch (m_StateAction)
                {
                    case INITACTION:
                        if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] < 0)
                        {
                            m_StateMove = GOLEFT;
                        }
                        else if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] > 0)
                        {
                            m_StateMove = GORIGHT;
                        }
                        m_PosEnd.setPoint(0, 0);
                        if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] < 0)
                        {
                            m_PosEnd.x -= ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        }
                        else if (((ScriptCommand) m_PAnim.elementAt(0)).args[0] > 0)
                        {
                            m_PosEnd.x = ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                        }
                        // For example, args[0] of 3 gives 6 moves of speedX to the right.
                        m_PosEnd.x <<= 1;

                        for (int i = indexs; i <= indexe; i++)
                        {
                            CharacterSprite action;
                            action = (CharacterSprite) m_ActionOne.elementAt(i);
                            action.playAction(((ScriptCommand) m_PAnim.elementAt(0)).args[1]);
                            action.anim.ChangeType("action" + ((ScriptCommand) m_PAnim.elementAt(0)).args[1], (byte) 5);
                            if (((ScriptCommand) m_PAnim.elementAt(0)).args[2] != -1)
                            {
                                action.showFace(((ScriptCommand) m_PAnim.elementAt(0)).args[2]);
                            }
                        }
                        m_StateAction = STARTACTION;

                        break;
                    case STARTACTION:
                        m_PosEnd.x -= 1;
                        if (m_PosEnd.x >= 0)
                        {
                            switch (m_StateMove)
                            {
                                case GOLEFT:
                                    for (int i = indexs; i <= indexe; i++)
                                    {
                                        CharacterSprite action;
                                        action = (CharacterSprite) m_ActionOne.elementAt(i);
                                        action.point.x -= m_GameStage.m_Scence.speedX;
                                    }
                                    break;
                                case GORIGHT:
                                    for (int i = indexs; i <= indexe; i++)
                                    {
                                        CharacterSprite action;
                                        action = (CharacterSprite) m_ActionOne.elementAt(i);
                                        action.point.x += m_GameStage.m_Scence.speedX;
                                    }
                                    break;
                            }
                        }
                        else
                        {
                            // At the end each actor in the range gets m_PlayDone cleared to false
                            // before the command is removed.
                            for (int i = indexs; i <= indexe; i++)
                            {
                                CharacterSprite action;
                                action = (CharacterSprite) m_ActionOne.elementAt(i);
                                action.anim.m_PlayDone = false;
                                if (i == indexe)
                                {
                                    m_StateAction = INITACTION;
                                    m_PAnim.removeElementAt(0);
                                }
                            }
                        }
                }
            }

        }
        // Actors animate every frame after the command step, even while the queue is empty. A face
        // sprite whose updates were switched off is hidden first, so a finished face shows its
        // last frame for one draw and disappears on the next Update. The face sits 30 pixels above
        // the actor.
        for (int i = 0; i < m_ActionOne.size(); i++)
        {
            CharacterSprite action = ((CharacterSprite) m_ActionOne.elementAt(i));
            action.anim.UpdateAnim();
            if (action.faceSprite.isEnableUpdate() == false)
            {
                action.faceSprite.setVisible(false);
            }
            action.faceSprite.update();
            action.facePoint.setPoint(action.point.x, action.point.y - 30);
            // Reaching the last frame of the face sequence freezes the face sprite and resets the
            // actor's state to 0.
            if (action.faceSprite.getFrame() == action.faceSprite.getSequenceLength() - 1)
            {
                action.faceSprite.enableUpdate(false);
                action.state = 0;
            }

        }
        // While a preset runs, Update returns here after advancing it.
        if (m_IsAnimDefault)
        {
            UpdateAnimDefault(m_DefaultIndex);
            return;
        }
        for (int i = 0; i < m_Pics.size(); i++)
        {
            m_Pics.elementAt(i);
        }

    }

    /**
     * The count is decremented first: starting from 3, the offsets become 4, then 2, and on the
     * third call layers 0 to 2 go back to 0 and the shake stops.
     */
    public void UpdateShakeScreen()
    {
        m_CountShake--;
        if (m_CountShake > 0)
        {
            for (int i = 0; i < 3; i++)
            {
                m_GameStage.m_Scence.layerViewer[i].setViewOffsetX(0);
                m_GameStage.m_Scence.layerViewer[i].setViewOffsetY(0);
                m_GameStage.m_Scence.layerViewer[i].setViewOffsetX(m_CountShake << 1);
                m_GameStage.m_Scence.layerViewer[i].setViewOffsetY(m_CountShake << 1);
            }

        }
        else
        {
            m_ShakeScreen = false;
            for (int i = 0; i < 3; i++)
            {
                m_GameStage.m_Scence.layerViewer[i].setViewOffsetX(0);
                m_GameStage.m_Scence.layerViewer[i].setViewOffsetY(0);
            }

        }
    }

    /**
     * Removes the head of the queue when it is "startanimdefault", which stays there until its
     * preset ends. "startanim" has already removed itself, so the queue is then left as it is.
     */
    private void RemoveStartAnimDefault()
    {
        if (m_PAnim.size() > 0 && ((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("startanimdefault") == 0)
        {
            m_PAnim.removeElementAt(0);
        }
    }

    /**
     * Runs one frame of a preset effect, using m_AnimDefaultCount as its timeline. Events are
     * keyed to exact counts, and the count is incremented once at the end of each frame. When the
     * final count is reached, the preset is torn down and a start command still at the head is removed.
     */
    public void UpdateAnimDefault(int DefaultID)
    {
        switch (DefaultID)
        {
            case 0:
                // Preset 0: the main sheet updates every frame and is frozen once it reaches the
                // last frame of its sequence, so it holds that frame.
                m_AnimDefaultSpx.update();
                if (m_ShakeScreen)
                {
                    UpdateShakeScreen();
                }
                if (m_AnimDefaultSpx.getFrame() == m_AnimDefaultSpx.getSequenceLength() - 1)
                {
                    m_AnimDefaultSpx.enableUpdate(false);
                }
                // The end test runs before the timed events, so nothing else happens at count 30.
                // Counts 0 to 29 play, and the call at 30 tears the preset down.
                if (m_AnimDefaultCount == 30)
                {
                    m_AnimDefaultSpx.setVisible(false);
                    m_AnimDefaultCount = 0;
                    m_IsAnimDefault = false;
                    m_DefaultIndex = 0;

                    if (m_AnimDefault != null)
                    {
                        for (int i = 0; i < m_AnimDefault.length; i++)
                        {
                            m_AnimDefault[i] = null;
                        }
                        m_AnimDefault = null;
                    }

                    if (m_AnimDefaultPos != null)
                    {
                        for (int i = 0; i < m_AnimDefaultPos.length; i++)
                        {
                            m_AnimDefaultPos[i] = null;
                        }
                        m_AnimDefaultPos = null;
                    }
                    m_AnimDefaultSpx = null;

                    m_AnimDefaultCount = 0;

                    RemoveStartAnimDefault();
                    return;
                }
                // Count 0 shows the sheet and starts it animating.
                if (m_AnimDefaultCount == 0)
                {
                    m_AnimDefaultSpx.enableUpdate(true);
                    m_AnimDefaultSpx.setVisible(true);
                }
                // Counts 6 to 12 swap actors 3 to 10 to NPC sprite 62 with a new EAnimControl and
                // place them on fixed cells, with shakes at 6, 9 and 12. m_ActionOne must hold at
                // least 11 actors.
                if (m_AnimDefaultCount == 6)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(5);
                    // A fresh EAnimControl is assigned before playAction, so no earlier animation
                    // state carries over to the new sprite.
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(0);
                    m_PosStart.setPoint(10, 22);
                    InitPos();
                    action.setPosition(m_PosStart);
                    m_ShakeScreen = true;
                    m_CountShake = 3;
                }
                if (m_AnimDefaultCount == 7)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(6);
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(1);
                    m_PosStart.setPoint(9, 27);
                    InitPos();
                    action.setPosition(m_PosStart);
                }
                if (m_AnimDefaultCount == 7)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(7);
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(3);
                    m_PosStart.setPoint(12, 24);
                    InitPos();
                    action.setPosition(m_PosStart);
                }
                if (m_AnimDefaultCount == 8)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(4);
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(2);
                    m_PosStart.setPoint(15, 19);
                    InitPos();
                    action.setPosition(m_PosStart);
                }
                if (m_AnimDefaultCount == 8)
                {
                    // Actors 1 and 2 are placed through SetAction with action 3 pinned to frame 0,
                    // at counts 8 and 9.
                    m_PosStart.setPoint(9, 16);
                    InitPos();
                    SetAction(m_PosStart, 3, -1, 1, 0, (byte) 5);
                }
                if (m_AnimDefaultCount == 8)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(3);
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(0);
                    m_PosStart.setPoint(17, 18);
                    InitPos();
                    action.setPosition(m_PosStart);
                }
                if (m_AnimDefaultCount == 9)
                {
                    m_PosStart.setPoint(13, 16);
                    InitPos();
                    SetAction(m_PosStart, 3, -1, 2, 0, (byte) 5);
                    m_ShakeScreen = true;
                    m_CountShake = 3;
                }
                if (m_AnimDefaultCount == 9)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(10);
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(3);
                    m_PosStart.setPoint(17, 21);
                    InitPos();
                    action.setPosition(m_PosStart);
                }
                if (m_AnimDefaultCount == 11)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(8);
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(0);
                    m_PosStart.setPoint(15, 30);
                    InitPos();
                    action.setPosition(m_PosStart);
                }
                if (m_AnimDefaultCount == 12)
                {
                    CharacterSprite action;
                    action = (CharacterSprite) m_ActionOne.elementAt(9);
                    action.sprite = null;
                    action.sprite = m_GameStage.m_NPC.m_NPCSpx[62];
                    action.anim = null;
                    action.anim = new EAnimControl();
                    action.playAction(1);
                    m_PosStart.setPoint(16, 25);
                    InitPos();
                    action.setPosition(m_PosStart);
                    m_ShakeScreen = true;
                    m_CountShake = 3;
                }
                // All slots update every frame, and from count 5 to 21 one new slot starts per
                // frame: count 5 starts slot 0 and count 21 starts slot 16.
                for (int i = 0; i < 17; i++)
                {
                    m_AnimDefault[i].UpdateAnim();
                }
                if (m_AnimDefaultCount >= 5 && m_AnimDefaultCount <= 21)
                {
                    m_AnimDefault[m_AnimDefaultCount - 5].StartAnim("fire");
                }
                m_AnimDefaultCount++;
                break;
            case 1:
                m_AnimDefaultSpx.update();
                if (m_ShakeScreen)
                {
                    UpdateShakeScreen();
                }
                // Preset 1 lasts 40 counts; the end test here runs before any other event.
                if (m_AnimDefaultCount == 40)
                {
                    m_AnimDefaultSpx.enableUpdate(false);
                    m_AnimDefaultSpx.setVisible(false);
                    m_AnimDefaultCount = 0;
                    m_IsAnimDefault = false;
                    m_DefaultIndex = 0;

                    if (m_AnimDefault != null)
                    {
                        for (int i = 0; i < m_AnimDefault.length; i++)
                        {
                            m_AnimDefault[i] = null;
                        }
                        m_AnimDefault = null;
                    }

                    if (m_AnimDefaultPos != null)
                    {
                        for (int i = 0; i < m_AnimDefaultPos.length; i++)
                        {
                            m_AnimDefaultPos[i] = null;
                        }
                        m_AnimDefaultPos = null;
                    }
                    m_AnimDefaultSpx = null;

                    m_AnimDefaultCount = 0;

                    RemoveStartAnimDefault();
                    return;
                }

                if (m_AnimDefaultCount == 0)
                {
                    m_AnimDefaultSpx.enableUpdate(true);
                    m_AnimDefaultSpx.setVisible(true);
                }
                // Restarting a three-frame shake every third count keeps the screen shaking
                // throughout preset 1.
                if (m_AnimDefaultCount % 3 == 0)
                {
                    m_ShakeScreen = true;
                    m_CountShake = 3;
                }
                // At count 30, actor 11 plays action 4 at cell (12,8), so m_ActionOne must hold at
                // least 12 actors.
                if (m_AnimDefaultCount == 30)
                {
                    m_PosStart.setPoint(12, 8);
                    InitPos();
                    SetAction(m_PosStart, 4, -1, 11, -1, (byte) 5);
                }
                for (int i = 0; i < 5; i++)
                {
                    m_AnimDefault[i].UpdateAnim();
                }
                // effects start every third frame, then every second frame
                if (m_AnimDefaultCount >= 3 && m_AnimDefaultCount <= 15)
                {
                    // Counts 3, 6, 9, 12 and 15 start slots 0 to 4.
                    int n = m_AnimDefaultCount / 3;
                    int m = m_AnimDefaultCount % 3;
                    if (m == 0)
                    {
                        m_AnimDefault[n - 1].StartAnim("light");
                    }
                }
                else if (m_AnimDefaultCount >= 16 && m_AnimDefaultCount <= 24)
                {
                    // Counts 16, 18, 20, 22 and 24 start slots 0 to 4 again, since 16/2 - 8 is 0
                    // and 24/2 - 8 is 4.
                    int n = m_AnimDefaultCount / 2;
                    int m = m_AnimDefaultCount % 2;
                    if (m == 0)
                    {
                        m_AnimDefault[n - 8].StartAnim("light");
                    }
                }

                m_AnimDefaultCount++;
                break;
            case 2:
                m_AnimDefaultSpx.update();
                if (m_ShakeScreen)
                {
                    UpdateShakeScreen();
                }
                // Preset 2 places actors 2, 12 and 13 at counts 4, 7 and 8, so m_ActionOne must
                // hold at least 14 actors. Its end test at count 30 comes after these events.
                if (m_AnimDefaultCount == 0)
                {
                    m_AnimDefaultSpx.enableUpdate(true);
                    m_AnimDefaultSpx.setVisible(true);
                }
                if (m_AnimDefaultCount == 4)
                {
                    m_PosStart.setPoint(13, 16);
                    InitPos();
                    SetAction(m_PosStart, 5, -1, 2, -1, (byte) 5);
                }
                if (m_AnimDefaultCount == 7)
                {
                    m_PosStart.setPoint(11, 17);
                    InitPos();
                    SetAction(m_PosStart, 9, -1, 12, -1, (byte) 5);
                }
                if (m_AnimDefaultCount == 8)
                {
                    m_PosStart.setPoint(13, 18);
                    InitPos();
                    SetAction(m_PosStart, 13, -1, 13, -1, (byte) 5);
                }
                if (m_AnimDefaultCount == 30)
                {
                    m_AnimDefaultSpx.enableUpdate(false);
                    m_AnimDefaultSpx.setVisible(false);
                    m_AnimDefaultCount = 0;
                    m_IsAnimDefault = false;
                    m_DefaultIndex = 0;

                    if (m_AnimDefault != null)
                    {
                        for (int i = 0; i < m_AnimDefault.length; i++)
                        {
                            m_AnimDefault[i] = null;
                        }
                        m_AnimDefault = null;
                    }

                    if (m_AnimDefaultPos != null)
                    {
                        for (int i = 0; i < m_AnimDefaultPos.length; i++)
                        {
                            m_AnimDefaultPos[i] = null;
                        }
                        m_AnimDefaultPos = null;
                    }
                    m_AnimDefaultSpx = null;

                    m_AnimDefaultCount = 0;

                    RemoveStartAnimDefault();
                    return;
                }
                if (m_AnimDefaultCount % 3 == 0)
                {
                    m_ShakeScreen = true;
                    m_CountShake = 3;
                }

                for (int i = 0; i < 5; i++)
                {
                    m_AnimDefault[i].UpdateAnim();
                }
                // effects start every second frame, then one per frame
                if (m_AnimDefaultCount >= 2 && m_AnimDefaultCount <= 10)
                {
                    // Counts 2, 4, 6, 8 and 10 start slots 0 to 4.
                    int n = m_AnimDefaultCount / 2;
                    int m = m_AnimDefaultCount % 2;
                    if (m == 0)
                    {
                        m_AnimDefault[n - 1].StartAnim("boss");
                    }
                }
                else if (m_AnimDefaultCount >= 12 && m_AnimDefaultCount <= 16)
                {
                    // Counts 12 to 16 start slots 0 to 4 one per frame.
                    m_AnimDefault[m_AnimDefaultCount - 12].StartAnim("boss");
                }

                m_AnimDefaultCount++;
                break;
        }
    }

    /**
     * Draws the active preset. Presets 0 and 1 paint the main sheet at a fixed screen point. Each
     * slot whose animation exists and is not done is then drawn as one frame of the sheet at its
     * slot position, and presets 1 and 2 add full-screen white flashes at set counts. Nothing is
     * drawn while the sheet is hidden.
     */
    public void ShowAnimDefault(Graphics g, int DefaultID)
    {
        switch (DefaultID)
        {
            case 0:
                if (m_AnimDefaultSpx.isVisible())
                {
                    m_AnimDefaultSpx.paint(g, 174, 169 - GameUI.offh);
                    for (int i = 0; i < 11; i++)
                    {
                        if (m_AnimDefault[i].m_PlayDone == false && m_AnimDefault[i].GetAnim() != null)
                        {
                            m_AnimDefaultSpx.paintFrame(g, m_AnimDefaultPos[i].x, m_AnimDefaultPos[i].y, m_AnimDefault[i].GetFrameSpx());
                        }
                    }
                }

                break;
            case 1:
                if (m_AnimDefaultSpx.isVisible())
                {
                    m_AnimDefaultSpx.paint(g, 224 + GameUI.offh / 2, 105 - GameUI.offh / 2);
                    for (int i = 0; i < 5; i++)
                    {
                        if (m_AnimDefault[i].m_PlayDone == false && m_AnimDefault[i].GetAnim() != null)
                        {
                            m_AnimDefaultSpx.paintFrame(g, m_AnimDefaultPos[i].x, m_AnimDefaultPos[i].y, m_AnimDefault[i].GetFrameSpx());
                        }
                    }

                    // White is painted over the whole screen on counts 32, 34, 37 and 38, giving a
                    // run of flashes near the end of the 40-count timeline.
                    if (m_AnimDefaultCount == 32 || m_AnimDefaultCount == 34 || m_AnimDefaultCount == 37 || m_AnimDefaultCount == 38)
                    {
                        g.setColor(255, 255, 255);
                        g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                    }
                }
                break;
            case 2:
                if (m_AnimDefaultSpx.isVisible())
                {
                    for (int i = 0; i < 5; i++)
                    {
                        if (m_AnimDefault[i].m_PlayDone == false && m_AnimDefault[i].GetAnim() != null)
                        {
                            m_AnimDefaultSpx.paintFrame(g, m_AnimDefaultPos[i].x, m_AnimDefaultPos[i].y, m_AnimDefault[i].GetFrameSpx());
                        }
                    }
                    // Preset 2 flashes in pairs of counts through the middle of its timeline.
                    if (m_AnimDefaultCount == 9 || m_AnimDefaultCount == 11 || m_AnimDefaultCount == 14 || m_AnimDefaultCount == 15 || m_AnimDefaultCount == 18 || m_AnimDefaultCount == 20 || m_AnimDefaultCount == 23 || m_AnimDefaultCount == 24)
                    {
                        g.setColor(255, 255, 255);
                        g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                    }
                }
                break;
        }
    }

    /**
     * Draws in this order: actors and their faces, pictures, overlays for the head command, the
     * preset, and last the m_Dark cover, which hides all the rest. It returns when there is no
     * queue, so nothing is drawn after ReleaseAnim.
     */
    public void Show(Graphics g)
    {
        if (m_PAnim == null)
        {
            return;
        }
        // Actor points are map pixels; screen position is point + view offset - scroll of layer 0.
        // An actor at x 168 with offset 0 and scroll 100 is drawn at x 68.
        int startx = m_GameStage.m_Scence.layerViewer[0].getViewOffsetX();
        int starty = m_GameStage.m_Scence.layerViewer[0].getViewOffsetY();
        int pixelX = m_GameStage.m_Scence.layerViewer[0].getPixelX();
        int pixelY = m_GameStage.m_Scence.layerViewer[0].getPixelY();
        for (int i = 0; i < m_ActionOne.size(); i++)
        {
            CharacterSprite actionone = (CharacterSprite) m_ActionOne.elementAt(i);
            // An actor with no current animation skips its body, but its face sprite is still
            // painted.
            if (actionone.anim.GetAnim() != null)
            {
                actionone.sprite.paintFrame(g, actionone.point.x + startx - pixelX, actionone.point.y + starty - pixelY, actionone.anim.GetFrameSpx());
            }
            actionone.faceSprite.paint(g, actionone.facePoint.x + startx - pixelX, actionone.facePoint.y + starty - pixelY);
        }
        for (int i = 0; i < m_Pics.size(); i++)
        {
            MapSpriteAttachment pics = (MapSpriteAttachment) m_Pics.elementAt(i);
            pics.paint(g);
        }

        if (m_PAnim.size() != 0)
        {
            // This cover shows only while darkscreen is at the head; m_Dark keeps the screen black
            // after it is removed.
            if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("darkscreen") == 0)
            {
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("whitescreen") == 0)
            {
                // whitescreen has no branch in Update: it waits at the head until Show paints one
                // white frame and removes it here.
                g.setColor(255, 255, 255);
                g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                m_PAnim.removeElementAt(0);
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("rolldown") == 0)
            {
                g.setColor(0, 0, 0);
                // The screen is cut into args[0] slices, and a black band is drawn at the top of
                // each. Its height is the slice height minus args[1] minus the band's index,
                // clamped at 0. With height 320 and 8 slices, each slice is 40 pixels: at args[1]
                // 20, band 0 is 20 high, and at -10 it is 50, covering its slice.
                for (int i = 0; i < ((ScriptCommand) m_PAnim.elementAt(0)).args[0]; i++)
                {
                    int h = (EDef.screenHeight) / ((ScriptCommand) m_PAnim.elementAt(0)).args[0] - ((ScriptCommand) m_PAnim.elementAt(0)).args[1] - i;
                    if (h < 0)
                    {
                        h = 0;
                    }
                    g.fillRect(0, i * (EDef.screenHeight) / ((ScriptCommand) m_PAnim.elementAt(0)).args[0], (EDef.screenWidth), h);
                }
            }
            else if (((ScriptCommand) m_PAnim.elementAt(0)).name.compareTo("rollup") == 0)
            {
                g.setColor(0, 0, 0);
                for (int i = 0; i < ((ScriptCommand) m_PAnim.elementAt(0)).args[0]; i++)
                {
                    // Bands sit at the bottom of each slice, counted from the screen bottom.
                    // Height is args[1] plus the index, capped at the slice height. As args[1]
                    // falls the bands shrink, and once a height is zero or less MIDP fillRect
                    // draws nothing.
                    int h = (((ScriptCommand) m_PAnim.elementAt(0)).args[1] + i);
                    if (h > (EDef.screenHeight) / ((ScriptCommand) m_PAnim.elementAt(0)).args[0])
                    {
                        h = (EDef.screenHeight) / ((ScriptCommand) m_PAnim.elementAt(0)).args[0];
                    }
                    // Band i starts at screenHeight - (i+1)*screenHeight/args[0]; with 320 and 8
                    // slices, band 0 is at y 280.
                    g.fillRect(0, (EDef.screenHeight) - (i + 1) * (EDef.screenHeight) / ((ScriptCommand) m_PAnim.elementAt(0)).args[0], (EDef.screenWidth), h);
                }
            }
        }
        if (m_IsAnimDefault)
        {
            ShowAnimDefault(g, m_DefaultIndex);
        }
        // Painted last so the black cover hides actors, pictures, overlays and any preset.
        if (m_Dark)
        {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
        }

    }
}
