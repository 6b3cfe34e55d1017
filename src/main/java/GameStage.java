/*
 * Runs the in-game stage as a state machine held in m_FrameState: update() advances one frame for
 * the current state, paint() draws it, and keyPressed and keyReleased route input either by that
 * state or, while a dialog is open, by the type of the dialog line shown. Create() builds a new
 * game or restores a saved one from Soul's save arrays, and SaveGame writes the same arrays back
 * with the same index layout. Map changes, combat entry, slot loading and the return to the menu
 * are timed by counters (m_Continue, m_CountBlend, m_CountWarning), and the heavy work then runs
 * on separate threads. UpdateDialog ties together dialog advance, scripted follow-up scenes keyed
 * by Soul.m_AnimIndex, and quest completion. The shop, warning and defeat screens share one
 * buy-or-back choice handled by smsfee.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The stage owns one instance of each manager and passes itself to their constructors, so the
 * managers reach each other through its public fields.
 */
public class GameStage extends EStage {

    /**
     * Values of m_FrameState. update() and paint() both switch on them. GAME_PRE updates like
     * GAME_PLAY but paints without the shadow or volume bar, and it draws the hero only when the
     * animation marks it visible. BACKTOPLAY is handled only in paint.
     */
    public static final int GAME_PLAY = 0;
    public static final int GAME_COMBAT = 1;
    public static final int GAME_CHANGEMAP = 2;
    public static final int BACKTOPLAY = 3;
    public static final int GAME_MENU = 4;
    public static final int GAME_PRE = 5;
    public static final int BATTLEDIE = 6;
    public static final int GAME_QUIT = 7;
    public static final int GAME_LOADING = 8;
    public static final int GAME_SHOP = 9;
    public static final int GAME_LEFTSHOP = 10;
    public static final int GAME_WARNING = 11;
    public static final int GAME_LOADUI = 12;
    public static final int THEEND = 13;
    public static final int LOADCOMBAT = 14;
    public static final int TOPIC = 15;
    /**
     * Values of m_ShopState inside GAME_LEFTSHOP: the list of MAXSHOP entries, and the purchase
     * page of the selected entry. They are instance finals with literal initialisers, which makes
     * them constant expressions, so Java accepts them as case labels.
     */
    public final int SHOP_NORMAL = 0;
    public final int SHOP_BUY = 1;
    public final int MAXSHOP = 8;
    /**
     * Number of updates left to show the volume bar. The volume keys set it to 10, and the
     * GAME_PLAY and GAME_PRE updates count it down to 0.
     */
    public int m_Count;
    /**
     * Side length in pixels of the topic card. It grows by 50 per update up to 200, and the card
     * can only be closed once it reaches 200.
     */
    public int m_CountTopic;
    public int m_ShopState;
    /**
     * Selected shop entry, 0 to MAXSHOP-1, while in GAME_LEFTSHOP. In GAME_WARNING the same field
     * instead holds the warning page to show (5, 7 or 8).
     */
    public int m_ShopIndex;
    /**
     * Set by a confirm key in keyPressed and consumed by the next update, which decides whether
     * the selected entry opens its purchase page.
     */
    public boolean m_Confirm;
    public Hero m_Hero;
    public NPCMgr m_NPC;
    public Scence m_Scence;
    public GameData m_GameData;
    public GameUI m_UI;
    public Common m_Common;
    public EnemyMgr m_EnemyMgr;
    public ItemMgr m_ItemMgr;
    public int m_FrameState;
    /**
     * State to return to when a dialog, topic card, warning or menu load ends. Each entry point
     * copies m_FrameState here before it switches state.
     */
    public int m_LastState;
    /**
     * While this is set during GAME_PLAY or GAME_PRE, the next update switches to LOADCOMBAT.
     * release() also reads it to decide which music players to free.
     */
    public boolean m_InCombat;
    public boolean m_ChangeLoading;
    public Image ComEffectImg;
    public SpriteX m_CommenEffect;
    public SpriteX m_MapTip;
    public boolean m_AnimCombat;
    public String m_DialogName;
    public int m_NextID;
    public boolean m_Critical;
    public ESkillScript m_SkillScript;
    public EItemScript m_ItemScript;
    public EEnemyScript m_EnemyScript;
    public EquipmentScript m_EquipmentScript;
    public EquipmentScript m_ChangeScript;
    public QuestMgr m_Quest;
    public Vector m_Skills;
    public Vector m_Items;
    public Vector m_Enemy;
    public Vector m_Upgrade;
    public Vector m_Change;
    /**
     * Number of updates that must pass after a dialog line starts before another confirm press can
     * advance the dialog. UpdateDialog sets it to 2 and counts it down to 0.
     */
    public int m_CountDelay;
    public PAnimMgr m_Anim;
    public boolean m_SoundChange;
    /**
     * Index into m_NameLoop of the combat track, chosen in UpdateContectEnemy. release() uses it
     * to free that track's player.
     */
    public int battlesound;
    /**
     * Cycles through 1, 2 and 0 via UpdateWarning while GAME_LOADUI shows its notice. Entry points
     * reset it to 0.
     */
    public int m_CountWarning;
    /**
     * Number images shared statically. Create loads the two base images and derives the _B and _M
     * copies from them with changeImageRGB; release() sets all six to null.
     */
    public static Image NumEffectBigImg;
    public static Image NumEffectSmallImg;
    public Image ContinueImg;
    public static Image NumEffectBigImg_B;
    public static Image NumEffectSmallImg_B;
    public static Image NumEffectBigImg_M;
    public static Image NumEffectSmallImg_M;
    public Image ImgShadow;
    public boolean m_Save;
    /**
     * Index into Common.Topic of the card that ShowTopic draws, chosen by UpdateTopic.
     */
    public int m_Topic;
    public Image ShopButton;
    public Image ShopSelL;
    public Image ShopSelR;
    public EAnimControl m_Anim_Shake;
    public Image SecretImg;
    public Image BoxImg;
    public Image MapTipImg;
    public Image treroImg;
    /**
     * Items offered by the shop UI. The shop dialogs in keyPressed append to it, and
     * UpdateContectEnemy refills it with the items whose ids are 0 to 20.
     */
    public Vector m_Shop;
    /**
     * Text drawn by ShowWarning. It is set to the notice text when a menu load starts and emptied
     * when GAME_LOADUI finishes.
     */
    public String m_Tips;
    /**
     * While true, keys go to the dialog branch of keyPressed and keyReleased, and the play-state
     * update calls UpdateDialog.
     */
    public boolean m_InDialog;
    public boolean m_InWarning;
    /**
     * Becomes 1 once the saved music track has been started by the first update of a loaded game.
     */
    public int m_CountStart;
    /**
     * Index into Common.Tips of the tip shown on the loading screen. It is re-picked at random for
     * each scripted map change and combat entry.
     */
    public int m_TipIndex;
    /**
     * Name of the character in the current dialog. When the dialog closes, UpdateDialog matches it
     * with Quest.CheckWho and then sets it to null.
     */
    public String m_WhoYouTalkingTo;
    /**
     * Music tracks. Soul.m_RightNowSound and battlesound are indexes into this array, and each
     * path string also serves as the key to get, play and free its player. Index 0 is the new-game
     * track; 7 and 12 are the combat tracks that UpdateContectEnemy chooses between.
     */
    public String[] m_NameLoop = {"/res/midi/stage1.mid", "/res/midi/stage2.mid", "/res/midi/stage3.mid", "/res/midi/vili.mid", "/res/midi/sorrow.mid",
        "/res/midi/out.mid", "/res/midi/mountain.mid", "/res/midi/fight1.mid", "/res/midi/js.mid", "/res/midi/mountain2.mid", "/res/midi/mountain3.mid",
        "/res/midi/stage4.mid", "/res/midi/fight2.mid", "/res/midi/mountain4.mid", "/res/midi/mountain5.mid"};
    /**
     * Shared step counter and choice code. In GAME_CHANGEMAP, GAME_LOADING and GAME_QUIT it counts
     * updates, and the transition fires when it reaches 1, 2 or 10 respectively. In the shop,
     * warning and defeat screens, 1 means buy and 2 means back, and the back paths reset it to 0.
     */
    public int m_Continue = 0;
    /**
     * Counts updates in LOADCOMBAT, where the combat load starts at 8. In THEEND it is the fade
     * level, from 0 to 255, of the continue image.
     */
    public int m_CountBlend = 0;

    /**
     * Creates every manager around this stage and one reader per script. The skill, item, enemy
     * and equipment lists stay null until init() parses the scripts and fetches them.
     */
    public GameStage() {
        m_Anim = new PAnimMgr(this);
        m_Scence = new Scence(this);
        m_Hero = new Hero(this);
        m_GameData = new GameData();
        m_UI = new GameUI(this);
        m_EnemyMgr = new EnemyMgr(this);
        m_ItemMgr = new ItemMgr(this);
        m_NPC = new NPCMgr(this);
        m_Quest = new QuestMgr(this);
        m_SkillScript = new ESkillScript("/res/script/skill.txt");
        m_ItemScript = new EItemScript("/res/script/items.txt");
        m_EnemyScript = new EEnemyScript("/res/script/enemy.txt");
        m_EquipmentScript = new EquipmentScript("script/upgrade.txt");
        m_ChangeScript = new EquipmentScript("script/change.txt");
        m_CountDelay = 2;
        m_Common = new Common(this);
        m_InWarning = false;
        m_CountStart = 0;
        m_Critical = false;
        m_SoundChange = false;
        m_Save = false;
        battlesound = 0;
        m_ShopState = 0;
        m_ShopIndex = 0;
        m_Confirm = false;
        m_Shop = new Vector();
        m_Count = 0;
        m_TipIndex = 0;
    }

    /**
     * Loads the shop images, starts the opening music, and parses each script before reading its
     * list, since the get calls return what parse produced. It then sets the loading bar to 120
     * pixels and returns true in all cases.
     */
    public boolean init() {
        AnimInit();
        MidiInit();
        //parse Script
        m_SkillScript.parse();
        m_ItemScript.parse();
        m_EnemyScript.parse();
        m_EquipmentScript.parse();
        m_ChangeScript.parse();
        // These vectors are kept on the stage and shared by the shops, the menu builders and the
        // save code.
        m_Skills = m_SkillScript.getSkills();
        m_Items = m_ItemScript.getItems();
        m_Enemy = m_EnemyScript.getEnemies();
        m_Upgrade = m_EquipmentScript.getEquipt();
        m_Change = m_ChangeScript.getEquipt();
        Soul.m_CountLoad = 120;
        return true;
    }

    /**
     * Swaps the map's shadow overlay for the common combat effect sprite. The image is loaded
     * before the sprite because the SpriteX constructor is given it. ReleaseBattle reverses the
     * swap.
     */
    public void GraphicInitBattle() {
        //shadow
        if (ImgShadow != null) {
            ImgShadow = null;
            EResourceManager.freeImage("/res/shadow.png");
        }
        ComEffectImg = EResourceManager.loadImage("effect/effectcommon.png");
        m_CommenEffect = new SpriteX("/res/effect/effectcommon.sprite", ComEffectImg);
    }

    /**
     * Drops the combat effect sprite and its image, and reloads the shadow overlay when
     * Soul.BlackEffect is on.
     */
    public void ReleaseBattle() {

        EResourceManager.freeImage("/res/effect/effectcommon.png");
        if (Soul.BlackEffect) {
            ImgShadow = EResourceManager.loadImage("shadow.png");
        }
        ComEffectImg = null;
        m_CommenEffect = null;
    }

    /**
     * Loads the shop row and selection images, and registers the "shake" animation whose frame
     * ShowShop uses for the selection brackets.
     */
    public void AnimInit() {
        ShopButton = EResourceManager.loadImage("shopbutton.png");
        ShopSelL = EResourceManager.loadImage("buttonselL.png");
        ShopSelR = EResourceManager.loadImage("buttonselR.png");
        m_Anim_Shake = new EAnimControl();
        m_Anim_Shake.AddAnim("shake"/*anim name*/, 0, 2, 8, 24, (byte) 5);
    }

    /**
     * A new game (Soul.m_LoadGame 0) gets track 0. A loaded game gets the saved track
     * Soul.m_RightNowSound, and -1 there means no music. Playback of a loaded game's track starts
     * in the first update().
     */
    public void MidiInit() {
        if (Soul.m_LoadGame == 0) {
            Soul.mediaMod.createPlayer(m_NameLoop[0], 1, 0, Soul.Volume);
        } else if (Soul.m_RightNowSound != -1) {
            Soul.mediaMod.createPlayer(m_NameLoop[Soul.m_RightNowSound], 1, 0, Soul.Volume);
        }
    }

    /**
     * Opens dialog script file at entry id and shows its first line. When last is true, the
     * current frame state is kept in m_LastState and the stage switches to GAME_PRE, so that
     * UpdateDialog restores the kept state when the dialog ends; when last is false, the frame
     * state is not changed.
     */
    public void StartAnim(String file, int id, boolean last) {
        // Except at story step 0, held direction keys are cleared and the leader's sprite is reset
        // with ChangeSpx(4, 0), so the hero stops moving under the dialog.
        if (Soul.m_AnimIndex != 0) {
            m_Hero.m_Down = m_Hero.m_Right = m_Hero.m_Left = m_Hero.m_Up=false;
            m_Hero.m_CheckOut = false;
            ((GameObject) m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);
        }
        Soul.m_Dialog.SetDialog(file, id);
        Soul.m_Dialog.StartDialog();

        // Lines that carry an animation hand it to m_Anim, which GAME_PRE and GAME_PLAY update
        // alongside the dialog.
        if (Soul.m_Dialog.m_InAnim) {
            m_Anim.SetAnim(Soul.m_Dialog.prevDialog.getAnim());
        }
        // pos.x selects the speaker side and pos.y the face shown. Here a look change is applied
        // only when the side is 1, and it goes to the hero.
        m_UI.m_Dialog_Who = Soul.m_Dialog.prevDialog.pos.x;
        m_UI.m_Dialog_Face = Soul.m_Dialog.prevDialog.pos.y;
        if (Soul.m_Dialog.prevDialog.personType != -1) {
            if (Soul.m_Dialog.prevDialog.pos.x == 1) {
                m_Hero.ChangeLook(Soul.m_Dialog.prevDialog.personType);
            }
        }
        m_InDialog = true;
        // Resets to 0 the m_Sword toggle that the 0 key flips.
        Soul.m_Sword = 0;
        if (last) {
            m_LastState = m_FrameState;
            m_FrameState = GAME_PRE;
        }
    }

    /**
     * Tears the stage down: it releases each manager, sets images to null and frees them from
     * EResourceManager, then frees the music players. Afterwards m_UI is null, which makes
     * keyPressed and keyReleased return at once.
     */
    public void release() {
        m_Hero.release();
        m_Hero = null;
        m_Anim.Release();
        m_Anim = null;
        m_Shop.removeAllElements();
        m_Shop = null;
        m_Scence.release();
        m_Scence = null;
        m_UI.release();
        m_UI = null;
        m_EnemyMgr.Release();
        m_EnemyMgr = null;
        m_ItemMgr.Release();
        m_ItemMgr = null;
        m_SkillScript.clearSkills();
        m_ItemScript.clearItems();
        m_Quest.Release();
        m_Quest = null;
        m_Skills = null;
        m_Items = null;
        m_NPC.Release();
        m_NPC = null;
        // The shadow image is freed only if it is loaded; GraphicInitBattle drops it the same way.
        if (ImgShadow != null) {
            ImgShadow = null;
            EResourceManager.freeImage("/res/shadow.png");
        }

        EResourceManager.freeImage("/res/gameui/numeffectbig.png");
        EResourceManager.freeImage("/res/gameui/numeffectsmall.png");

        EResourceManager.freeImage("/res/continue.png");

        ContinueImg = null;

        NumEffectSmallImg = null;
        NumEffectBigImg = null;
        NumEffectSmallImg_B = null;
        NumEffectBigImg_B = null;

        ComEffectImg = null;
        NumEffectSmallImg_M = null;
        NumEffectBigImg_M = null;
        EResourceManager.freeImage("/res/effect/secret.png");
        EResourceManager.freeImage("/res/map/Trigs/box.png");
        EResourceManager.freeImage("/res/effect/maptip.png");
        SecretImg = null;
        BoxImg = null;
        MapTipImg = null;
        m_MapTip = null;

        treroImg = null;
        EResourceManager.freeImage("/res/trero.png");
        ReleaseBattle();

        m_Common.Release();
        m_Common = null;
        m_GameData = null;
        // Outside combat, the field track's player is freed. In combat, the battle track and the
        // ko track created by UpdateContectEnemy are freed instead.
        if (Soul.m_RightNowSound != -1 && !m_InCombat) {
            Soul.mediaMod.freePlayer(m_NameLoop[Soul.m_RightNowSound]);
        }
        if (m_InCombat) {
            Soul.mediaMod.freePlayer(m_NameLoop[battlesound]);
            Soul.mediaMod.freePlayer("/res/midi/ko.mid");
        }
    }

    /**
     * Builds a new game, or restores a loaded one when Soul.m_LoadGame is non-zero, from
     * Soul.m_SaveDateInt, m_SaveDateItem and m_SaveDateBoolean, using the index layout that
     * SaveGame writes. Soul.m_CountLoad rises in steps from 150 to 240 so the loading bar
     * advances. A new game ends in GAME_PRE and a loaded one in GAME_PLAY; m_LastState is
     * GAME_PLAY either way.
     */
    public void Create() {
        if (Soul.m_LoadGame != 0) {
            // Indexes 0 to 11 hold the game scene, scene number, story step, map, start point,
            // position, direction, gold, soul stones, upgrades and quest id. Indexes from 12 on
            // are read further down, after the heroes exist.
            Soul.m_GameScence = Soul.m_SaveDateInt[0];
            Soul.m_ScenceNum = Soul.m_SaveDateInt[1];
            Soul.m_AnimIndex = Soul.m_SaveDateInt[2];
            m_Scence.m_MapID = Soul.m_SaveDateInt[3];
            m_Scence.m_StartID = Soul.m_SaveDateInt[4];
            m_Hero.PosX = Soul.m_SaveDateInt[5];
            m_Hero.PosY = Soul.m_SaveDateInt[6];
            m_Hero.m_Direction = Soul.m_SaveDateInt[7];
            m_Hero.m_Gold = Soul.m_SaveDateInt[8];
            m_Hero.m_SoulStone = Soul.m_SaveDateInt[9];
            m_Hero.m_Upgrade = Soul.m_SaveDateInt[10];
            m_Quest.m_QuestID = Soul.m_SaveDateInt[11];

        } else {

            // A new game starts at scene number 1, game scene 0 and story step 0. StartAnim,
            // UpdateTrig and UpdateDialog all test these values.
            Soul.m_ScenceNum = 1;
            Soul.m_GameScence = 0;
            Soul.m_AnimIndex = 0;
        }

        Soul.m_CountLoad = 150;
        if (Soul.BlackEffect && ImgShadow == null) {
            ImgShadow = EResourceManager.loadImage("shadow.png");
        }

        // Cleared so that GotoMenu can start a menu switch again for this session.
        m_MenuStarted = false;
        SecretImg = EResourceManager.loadImage("effect/secret.png");

        BoxImg = EResourceManager.loadImage("map/Trigs/box.png");

        MapTipImg = EResourceManager.loadImage("effect/maptip.png");
        treroImg = EResourceManager.loadImage("trero.png");
        ContinueImg = EResourceManager.loadImage("continue.png");
        m_MapTip = new SpriteX("/res/effect/maptip.sprite", MapTipImg);

        Soul.m_CountLoad = 190;
        m_InCombat = false;
        m_ChangeLoading = false;
        m_InDialog = false;
        m_AnimCombat = false;
        m_Quest.Create();
        // GetQuestID -1 means no quest is stored. Otherwise every task below the saved id is
        // marked finished so the task list matches story progress; for example, id 5 marks tasks 0
        // to 4.
        if (m_Quest.GetQuestID() != -1) {
            m_Quest.LoadQuest(m_Quest.GetQuestID());
            for (int i = 0; i < m_Quest.GetQuestID(); i++) {
                ((ETask) m_Quest.m_Quests.elementAt(i)).setFinished();
            }
            // LoadQuest can leave a task being read. That task becomes the active quest with the
            // saved finished flag and kill and collection counts, and m_ReadingTask is then
            // cleared so UpdateDialog does not add it a second time.
            if (m_Quest.m_ReadingTask != null) {
                Quest quest = new Quest(this, m_Quest.m_ReadingTask);
                quest.m_Finished = Soul.m_SaveDateBoolean[2];
                quest.m_CollectionNow = Soul.m_SaveDateCountCollection;
                quest.m_KillNow = Soul.m_SaveDateCountKill;
                m_Quest.m_QuestsNow.addElement(quest);
                m_Quest.m_ReadingTask = null;
            }
        }
        Soul.m_CountLoad = 210;

        // A new game sets up the NPCs of map 2; a loaded game uses the saved map.
        if (Soul.m_LoadGame == 0) {
            m_NPC.SetNpc(2);
        } else {
            m_NPC.SetNpc(m_Scence.m_MapID);
        }
        m_NPC.SetBossObject(Soul.m_ScenceNum, m_Scence.m_MapID);

        m_UI.Create();
        m_Scence.Create();
        Soul.m_CountLoad = 230;

        // Defaults for a new game: experience 0, 110 and 0 for heroes 0 to 2, position 0, and -1
        // in every equipment slot, meaning empty.
        int heroExp3 = 0;
        int spare = 0;
        int heroExp1 = 0;
        int direction = 0;
        int posY = 0;
        int posX = 0;
        int heroExp2 = 110;

        int[] equip1 = new int[6];
        int[] equip2 = new int[6];
        int[] equip3 = new int[6];
        for (int i = 0; i < 6; i++) {
            equip3[i] = -1;
            equip2[i] = -1;
            equip1[i] = -1;
        }

        // The position is copied into locals before m_Hero.Create and written back after it, so
        // whatever Create sets is replaced by the saved values. Equipment comes from indexes
        // 21-26, 27-32 and 33-38, one block of six per hero.
        if (Soul.m_LoadGame != 0) {
            posX = m_Hero.PosX;
            posY = m_Hero.PosY;
            direction = m_Hero.m_Direction;

            heroExp1 = Soul.m_SaveDateInt[12];
            heroExp2 = Soul.m_SaveDateInt[13];
            heroExp3 = Soul.m_SaveDateInt[14];

            for (int i = 0; i < 6; i++) {
                equip1[i] = Soul.m_SaveDateInt[i + 21];
                equip2[i] = Soul.m_SaveDateInt[i + 27];
                equip3[i] = Soul.m_SaveDateInt[i + 33];
            }
        }

        m_Hero.Create(heroExp1, heroExp2, heroExp3, equip1, equip2, equip3);

        if (Soul.m_LoadGame != 0) {

            m_Hero.PosX = posX;
            m_Hero.PosY = posY;
            m_Hero.m_Direction = direction;

            // Indexes 15-17 hold the current HP and 18-20 the current SP of heroes 0 to 2. m_HPR
            // and m_SPR are recomputed from them with Common.ChangetoFrame, the same conversion
            // ShowShop uses to draw numbers.
            for (int i = 15; i < 18; i++) {
                ((GameObject) m_Hero.m_Heros.elementAt(i - 15)).HP_Now = Soul.m_SaveDateInt[i];
                ((GameObject) m_Hero.m_Heros.elementAt(i - 15)).m_HPR = Common.ChangetoFrame(((GameObject) m_Hero.m_Heros.elementAt(i - 15)).HP_Now);
                ((GameObject) m_Hero.m_Heros.elementAt(i - 15)).SP_Now = Soul.m_SaveDateInt[i + 3];
                ((GameObject) m_Hero.m_Heros.elementAt(i - 15)).m_SPR = Common.ChangetoFrame(((GameObject) m_Hero.m_Heros.elementAt(i - 15)).SP_Now);
            }

            // Indexes 41-43 restore the RP of heroes 0 to 2.
            for (int i = 41; i < 44; i++) {
                ((GameObject) m_Hero.m_Heros.elementAt(i - 41)).RP = Soul.m_SaveDateInt[i];
            }
        }


        if (Soul.m_LoadGame != 0) {
            // m_SaveDateItem is indexed by item id and holds a count, with -1 for an item not
            // held. For example, entry 12 holding 3 adds three of item 12.
            for (int i = 0; i < Soul.m_SaveDateItem.length; i++) {
                if (Soul.m_SaveDateItem[i] != -1) {
                    m_ItemMgr.AddItem(i, Soul.m_SaveDateItem[i]);
                }
            }
        }


        // The base number images must be loaded before the recoloured _B and _M copies are made
        // from them.
        NumEffectSmallImg = EResourceManager.loadImage("gameui/numeffectsmall.png");
        NumEffectBigImg = EResourceManager.loadImage("gameui/numeffectbig.png");

        NumEffectSmallImg_B = Soul.draw.changeImageRGB(NumEffectSmallImg, -255, -255, -255, 2);
        NumEffectBigImg_B = Soul.draw.changeImageRGB(NumEffectBigImg, -255, -255, -255, 2);
        NumEffectSmallImg_M = Soul.draw.changeImageRGB(NumEffectSmallImg, 9, 117, 235, 0);
        NumEffectBigImg_M = Soul.draw.changeImageRGB(NumEffectBigImg, 9, 117, 235, 0);

        Soul.m_CountLoad = 240;
        m_FrameState = GAME_PRE;
        m_LastState = GAME_PLAY;


        // Saved boolean 0 is hero 1's group membership and boolean 1 is hero 2's. They are passed
        // to HeroInTeam with 2 and 3 respectively.
        if (Soul.m_LoadGame != 0) {

            boolean cat = Soul.m_SaveDateBoolean[0];
            boolean cat2 = Soul.m_SaveDateBoolean[1];

            m_FrameState = GAME_PLAY;
            m_Hero.HeroInTeam(3, cat2);
            m_Hero.HeroInTeam(2, cat);
        }
        smsfee.Init();
    }

    /**
     * Handles translated key codes in GAME_PLAY. -6 starts loading the game menu through
     * GAME_LOADUI with m_Save false. -7 stops the hero and opens the shop list (GAME_LEFTSHOP) at
     * entry 0 with the shake animation running.
     */
    public void ProcessKeyDownGame(int iKeyCode) {
        switch (iKeyCode) {
            case -6:
                m_LastState = m_FrameState;
                m_FrameState = GAME_LOADUI;
                m_Tips = "读取中....请稍候";
                // m_CountWarning restarts at 0, so GAME_LOADUI builds the menu on its second
                // update and opens it on its third.
                m_CountWarning = 0;
                m_Save = false;
                break;
            case -7:
                m_Hero.m_Down = m_Hero.m_Up = m_Hero.m_Right = m_Hero.m_Left = false;
                ((GameObject) m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);
                m_FrameState = GAME_LEFTSHOP;
                m_Anim_Shake.StartAnim("shake");
                m_ShopState = 0;
                m_ShopIndex = 0;
                m_Confirm = false;
                break;
        }
    }

    /**
     * Opens the game menu in UI state 1. It adds each hero in the group to m_UI.m_Hero and builds
     * m_UI.m_Magic with one skill list per such hero. update() calls it on the second step of
     * GAME_LOADUI when m_Save is false.
     */
    public void LoadUI() {
        m_Hero.m_Down = m_Hero.m_Up = m_Hero.m_Right = m_Hero.m_Left = false;
        ((GameObject) m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);
        m_UI.m_State = 1;
        m_UI.InitMenu();
        int m_CountHero = 0;
        for (int i = 0; i < m_Hero.m_Heros.size(); i++) {
            GameObject object = (GameObject) m_Hero.m_Heros.elementAt(i);
            if (object.m_InGroup) {
                m_UI.m_Hero.addElement(object);
                m_CountHero++;
            }
        }
        // The array is sized by the group count so that m_Magic[i] matches hero i of m_UI.m_Hero.
        m_UI.m_Magic = new Vector[m_CountHero];

        // Each list holds the attack skills, then the heal skills, then the hero's super skill
        // last. For example, two attack skills and one heal skill give a list of four.
        for (int i = 0; i < m_UI.m_Hero.size(); i++) {
            GameObject object = (GameObject) m_UI.m_Hero.elementAt(i);
            if (object.m_InGroup) {
                m_UI.m_Magic[i] = new Vector();
                for (int j = 0; j < object.SkillAttack.size(); j++) {
                    ESkill skill = (ESkill) object.SkillAttack.elementAt(j);
                    m_UI.m_Magic[i].addElement(skill);
                }

                for (int j = 0; j < object.SkillHeal.size(); j++) {
                    ESkill skill = (ESkill) object.SkillHeal.elementAt(j);
                    m_UI.m_Magic[i].addElement(skill);
                }

                m_UI.m_Magic[i].addElement(object.m_SuperSkill);
            }
        }
    }

    /**
     * Does the same as LoadUI, but first sets m_UI.m_SystemState and m_UI.m_index to 1 and
     * m_MenuNormalIndex to 5, so the menu starts with those settings. GAME_LOADUI calls it when
     * m_Save is set.
     */
    public void LoadSaveUI() {
        m_Hero.m_Down = m_Hero.m_Up = m_Hero.m_Right = m_Hero.m_Left = false;
        ((GameObject) m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);

        m_UI.m_State = 1;
        m_UI.InitMenu();

        m_UI.m_SystemState = 1;
        m_UI.m_index = 1;

        m_UI.m_MenuNormalIndex = 5;
        int m_CountHero = 0;
        for (int i = 0; i < m_Hero.m_Heros.size(); i++) {
            GameObject object = (GameObject) m_Hero.m_Heros.elementAt(i);
            if (object.m_InGroup) {
                m_UI.m_Hero.addElement(object);
                m_CountHero++;
            }
        }
        m_UI.m_Magic = new Vector[m_CountHero];

        for (int i = 0; i < m_UI.m_Hero.size(); i++) {
            GameObject object = (GameObject) m_UI.m_Hero.elementAt(i);
            if (object.m_InGroup) {
                m_UI.m_Magic[i] = new Vector();
                for (int j = 0; j < object.SkillAttack.size(); j++) {
                    ESkill skill = (ESkill) object.SkillAttack.elementAt(j);
                    m_UI.m_Magic[i].addElement(skill);
                }

                for (int j = 0; j < object.SkillHeal.size(); j++) {
                    ESkill skill = (ESkill) object.SkillHeal.elementAt(j);
                    m_UI.m_Magic[i].addElement(skill);
                }

                m_UI.m_Magic[i].addElement(object.m_SuperSkill);
            }
        }
    }

    /**
     * Input routing. During a dialog only confirm and option-selection keys count; otherwise the
     * key is handled according to m_FrameState. UI state 5 blocks all input, and a released stage
     * takes no key.
     */
    public void keyPressed(int keyCode) {
        if (m_UI == null) {
            return;
        }
        // iKeyCode is the translated code. ProcessKeyDownGame, BATTLEDIE and the dialog branch use
        // it; the play-state volume and save switch, the shop list and the warning pages test the
        // raw keyCode.
        int iKeyCode = EKeyCode.keyTrans(keyCode);
        if (!m_InDialog) {
            if (m_UI.m_State != 5) {
                switch (m_FrameState) {
                    case GAME_PLAY: {
                        // The hero gets the raw code for movement before the stage handles its own
                        // menu, shop and volume keys.
                        m_Hero.keyPressed(keyCode);
                        ProcessKeyDownGame(iKeyCode);
                        switch (keyCode) {
                            case 42:
                            case 117:
                                // Volume changes go through the playing track's player in steps of
                                // 10, and Soul.Volume is then read back from that player, so it
                                // holds what the player reports. Nothing changes when no track is
                                // playing (m_RightNowSound -1).
                                if (Soul.Volume > 0 && Soul.m_RightNowSound != -1) {
                                    Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).ChangeVolume(-10);
                                    Soul.Volume = Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).GetVolume();
                                }
                                // Keeps the volume bar on screen for ten updates.
                                m_Count = 10;
                                break;
                            case 35:
                            case 106:
                                if (Soul.Volume < 100 && Soul.m_RightNowSound != -1) {
                                    Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).ChangeVolume(10);
                                    Soul.Volume = Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).GetVolume();
                                }
                                m_Count = 10;
                                break;
                            case 32:
                            case 48:
                            case 109:
                                // With the no-enemy purchase active (Soul.m_NoEnemy), this key
                                // flips m_Sword between 0 and 1, and any other value is left as it
                                // is. Otherwise warning page 7 offers that purchase.
                                if (Soul.m_NoEnemy) {
                                    if (Soul.m_Sword == 0) {
                                        Soul.m_Sword = 1;
                                    } else if (Soul.m_Sword == 1) {
                                        Soul.m_Sword = 0;
                                    }
                                } else {
                                    m_LastState = m_FrameState;
                                    m_FrameState = GAME_WARNING;
                                    m_ShopIndex = 7;
                                }
                                break;
                            case 49:
                            case 114:
                                // Saving is refused on map 11 of scene 1 with an on-screen
                                // warning, before the m_CanSave check is reached.
                                if (Soul.m_ScenceNum == 1 && m_Scence.m_MapID == 11) {
                                    m_UI.Warning("暂时无法存盘");
                                    break;
                                }
                                // Without Soul.m_CanSave, the save key shows warning page 5
                                // instead of opening the save menu.
                                if (Soul.m_CanSave) {
                                    m_LastState = m_FrameState;
                                    m_FrameState = GAME_LOADUI;
                                    m_Tips = "读取中....请稍候";
                                    m_CountWarning = 0;
                                    m_Save = true;
                                } else {
                                    m_LastState = m_FrameState;
                                    m_FrameState = GAME_WARNING;
                                    m_ShopIndex = 5;
                                }
                            break;
                        }
                    }
                    break;
                    case GAME_COMBAT:
                        m_Hero.keyPressed(keyCode);
                        break;
                    case GAME_MENU:
                    case GAME_SHOP:
                        m_UI.keyPressed(keyCode);
                        break;
                    // Shop list input. -7 leaves at once and resets the shop. Confirm keys only
                    // set m_Confirm for update to act on. Down and up keys move the selection with
                    // wrap-around: down at 7 goes to 0, and up at 0 goes to MAXSHOP-1, which is 7.
                    case GAME_LEFTSHOP:

                        switch (m_ShopState) {
                            case SHOP_NORMAL:
                                switch (keyCode) {
                                    case -7:
                                        m_FrameState = GAME_PLAY;
                                        // Marks the shake animation as done when leaving the shop.
                                        m_Anim_Shake.m_PlayDone = true;
                                        m_ShopState = SHOP_NORMAL;
                                        m_ShopIndex = 0;
                                        m_Confirm = false;
                                        return;

                                    case -6:
                                    case -5:
                                    case 10:
                                    case 53:
                                    case 103:
                                        m_Confirm = true;
                                        break;

                                    case -2:
                                    case 56:
                                    case 98:
                                        m_ShopIndex++;
                                        if (m_ShopIndex >= MAXSHOP) {
                                            m_ShopIndex = 0;
                                        }
                                        break;
                                    case -1:
                                    case 50:
                                    case 116:
                                        m_ShopIndex--;
                                        if (m_ShopIndex < 0) {
                                            m_ShopIndex = MAXSHOP - 1;
                                        }
                                        break;
                                }
                                break;
                            // On a purchase page, -6 sets m_Continue to 1 (buy) and -7 sets it to
                            // 2 (back), each only while smsfee.m_CountTime is 0. update() then
                            // acts on the value.
                            case SHOP_BUY:
                                switch (keyCode) {
                                    case -6:
                                        if (smsfee.m_CountTime == 0) {
                                            m_Continue = 1;
                                        }
                                        break;
                                    case -7:
                                        if (smsfee.m_CountTime == 0) {
                                            m_Continue = 2;
                                        }
                                        break;
                                }
                            break;
                        }
                        break;
                    // Warning pages take the same 1 or 2 choice into m_Continue, again only while
                    // smsfee.m_CountTime is 0.
                    case GAME_WARNING:
                        switch (keyCode) {
                            case -7:
                                if (smsfee.m_CountTime == 0) {
                                    m_Continue = 2;
                                }
                            break;
                            case -6:
                                if (smsfee.m_CountTime == 0) {
                                    m_Continue = 1;
                                } else {
                                    return;
                                }
                            break;
                        }
                        break;
                    // The defeat screen takes the same choice but tests the translated code.
                    case BATTLEDIE:
                        switch (iKeyCode) {
                            case -6:
                                if (smsfee.m_CountTime == 0) {
                                    m_Continue = 1;
                                } else {
                                    return;
                                }
                                break;
                            case -7:
                                if (smsfee.m_CountTime == 0) {
                                    m_Continue = 2;
                                }
                                break;
                        }
                        break;
                    // The topic card closes with -7 only after it has grown to its full size of
                    // 200, and it returns to the state saved when it opened.
                    case TOPIC:
                        if (keyCode == -7) {
                            if (m_CountTopic == 200) {
                                m_CountTopic = 0;
                                m_FrameState = m_LastState;
                                return;
                            }
                        }
                        break;
                }
            }
        } else {
            if (m_UI.m_State != 5) {
                // Dialog line type 0 is plain text to advance, type 1 offers numbered options, and
                // other types take no keys.
                switch (Soul.m_Dialog.prevDialog.type) {
                    case 0:
                        switch (iKeyCode) {
                            case -5:
                            case 10:
                            case 53:
                            case 103:
                                // Presses are ignored while the line is only an animation or
                                // m_Anim is waiting, so a press cannot skip a running scripted
                                // step.
                                if (!Soul.m_Dialog.m_JustAnim && !m_Anim.m_Wait) {
                                    Soul.m_Next = true;
                                }
                            break;
                            default:
                                break;
                        }

                        break;
                    case 1:
                        if (!Soul.m_Dialog.m_JustAnim && !m_Anim.m_Wait) {
                            int select = 0;
                            switch (iKeyCode) {
                                case 49:
                                case 50:
                                case 51:
                                case 52:
                                case 53:
                                case 54:
                                case 55:
                                case 56:
                                case 57:
                                    // Digit keys 49 to 57 pick options 1 to 9; for example, 51
                                    // gives 3. Keys 114 and 116 pick 1 and 2, and any other key
                                    // leaves select at 0.
                                    select = iKeyCode - 48;
                                break;
                                case 114:
                                    select = 1;
                                break;
                                case 116:
                                    select = 2;
                                break;
                            }
                            // Option 0, or any option above the line's option count, is discarded;
                            // for example, key 53 on a three-option line does nothing.
                            if (select > Soul.m_Dialog.prevDialog.getDialogSize() || select == 0) {
                                return;
                            }
                            // Certain dialog scripts attach actions to option 1; compareTo
                            // returning 0 means the script path is equal. Every other option jumps
                            // to that option's next dialog id.
                            if (Soul.m_Dialog.dialogText.compareTo("script/dialog/dialognpc44.txt") == 0) {
                                if (select != 1) {
                                    Soul.m_Dialog.nextId = Soul.m_Dialog.prevDialog.getNextDialogId(select - 1);
                                    Soul.m_Next = true;
                                }
                                else {

                                    // Option 1 here costs 3000 gold. With less, the dialog jumps
                                    // to entry 29 and nothing is paid. With enough, for example
                                    // 3200, the gold drops to 200 and the option's own next id
                                    // follows.
                                    if (m_Hero.m_Gold < 3000) {
                                        Soul.m_Dialog.nextId = 29;
                                        Soul.m_Next = true;
                                    } else {
                                        m_Hero.ChangeGold(-3000);
                                        Soul.m_Dialog.nextId = Soul.m_Dialog.prevDialog.getNextDialogId(select - 1);
                                        Soul.m_Next = true;
                                    }
                                }

                            } else if (Soul.m_Dialog.dialogText.compareTo("script/dialog/dialogsave.txt") == 0) {
                                // Option 1 ends the dialog and opens the save menu through
                                // GAME_LOADUI with m_Save set. Soul.m_Next is cleared so
                                // UpdateDialog does not advance the closed dialog.
                                if (select == 1) {
                                    m_LastState = m_FrameState;
                                    m_FrameState = GAME_LOADUI;
                                    m_Tips = "读取中....请稍候";
                                    m_CountWarning = 0;
                                    m_Save = true;
                                    Soul.m_Next = false;
                                    m_InDialog = false;
                                } else {
                                    Soul.m_Dialog.nextId = Soul.m_Dialog.prevDialog.getNextDialogId(select - 1);
                                    Soul.m_Next = true;
                                }
                            } else if (Soul.m_Dialog.dialogText.compareTo("script/dialog/dialognpc59.txt") == 0
                                    || Soul.m_Dialog.dialogText.compareTo("script/dialog/dialognpc66.txt") == 0) {
                                // Option 1 opens shop UI state 9. It adds the group heroes to
                                // m_UI.m_Hero and appends items with the listed ids to m_Shop:
                                // pairs spaced six apart, from 162/163 through 228/229, then 234
                                // to 239.
                                if (select == 1) {
                                    m_FrameState = GAME_SHOP;
                                    m_UI.m_State = 9;
                                    m_UI.InitMenu();
                                    for (int i = 0; i < m_Hero.m_Heros.size(); i++) {
                                        GameObject object = (GameObject) m_Hero.m_Heros.elementAt(i);
                                        if (object.m_InGroup) {
                                            m_UI.m_Hero.addElement(object);
                                        }
                                    }
                                    for (int i = 0; i < m_Items.size(); i++) {
                                        EItem item = (EItem) m_Items.elementAt(i);
                                        if (item.id == 162
                                                || item.id == 163
                                                || item.id == 168
                                                || item.id == 169
                                                || item.id == 174
                                                || item.id == 175
                                                || item.id == 180
                                                || item.id == 181
                                                || item.id == 186
                                                || item.id == 187
                                                || item.id == 192
                                                || item.id == 193
                                                || item.id == 198
                                                || item.id == 199
                                                || item.id == 204
                                                || item.id == 205
                                                || item.id == 210
                                                || item.id == 211
                                                || item.id == 216
                                                || item.id == 217
                                                || item.id == 222
                                                || item.id == 223
                                                || item.id == 228
                                                || item.id == 229
                                                || (item.id >= 234 && item.id <= 239)) {
                                            m_Shop.addElement(item);
                                        }
                                    }

                                    Soul.m_Next = false;
                                    m_InDialog = false;
                                } else {
                                    Soul.m_Dialog.nextId = Soul.m_Dialog.prevDialog.getNextDialogId(select - 1);
                                    Soul.m_Next = true;
                                }
                            } else if (Soul.m_Dialog.dialogText.compareTo("script/dialog/dialognpc60.txt") == 0
                                    || Soul.m_Dialog.dialogText.compareTo("script/dialog/dialognpc65.txt") == 0) {
                                // Option 1 opens shop UI state 7. On map 7 or 18 of scene 3, items
                                // 43, 86 and 132 are appended first. Then come three runs of four
                                // ids spaced four apart: 27 to 39, 70 to 82 and 116 to 128.
                                if (select == 1) {
                                    m_FrameState = GAME_SHOP;
                                    m_UI.m_State = 7;
                                    m_UI.InitMenu();
                                    for (int i = 0; i < m_Hero.m_Heros.size(); i++) {
                                        GameObject object = (GameObject) m_Hero.m_Heros.elementAt(i);
                                        if (object.m_InGroup) {
                                            m_UI.m_Hero.addElement(object);
                                        }
                                    }
                                    if (Soul.m_ScenceNum == 3 && m_Scence.m_MapID == 7
                                            || Soul.m_ScenceNum == 3 && m_Scence.m_MapID == 18) {
                                        for (int i = 0; i < m_Items.size(); i++) {
                                            EItem item = (EItem) m_Items.elementAt(i);
                                            if (item.id == 43
                                                    || item.id == 86
                                                    || item.id == 132) {
                                                m_Shop.addElement(item);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < m_Items.size(); i++) {
                                        EItem item = (EItem) m_Items.elementAt(i);
                                        if (item.id == 27
                                                || item.id == 31
                                                || item.id == 35
                                                || item.id == 39
                                                || item.id == 70
                                                || item.id == 74
                                                || item.id == 78
                                                || item.id == 82
                                                || item.id == 116
                                                || item.id == 120
                                                || item.id == 124
                                                || item.id == 128) {
                                            m_Shop.addElement(item);
                                        }
                                    }

                                    Soul.m_Next = false;
                                    m_InDialog = false;
                                } else {
                                    Soul.m_Dialog.nextId = Soul.m_Dialog.prevDialog.getNextDialogId(select - 1);
                                    Soul.m_Next = true;
                                }
                            } else if (Soul.m_Dialog.dialogText.compareTo("script/dialog/dialognpc61.txt") == 0) {
                                // Option 1 opens shop UI state 8, offering the items with ids 0 to
                                // 20.
                                if (select == 1) {
                                    m_FrameState = GAME_SHOP;
                                    m_UI.m_State = 8;
                                    m_UI.InitMenu();
                                    for (int i = 0; i < m_Hero.m_Heros.size(); i++) {
                                        GameObject object = (GameObject) m_Hero.m_Heros.elementAt(i);
                                        if (object.m_InGroup) {
                                            m_UI.m_Hero.addElement(object);
                                        }
                                    }
                                    for (int i = 0; i < m_Items.size(); i++) {
                                        EItem item = (EItem) m_Items.elementAt(i);
                                        if (item.id >= 0 && item.id <= 20) {
                                            m_Shop.addElement(item);
                                        }
                                    }
                                    Soul.m_Next = false;
                                    m_InDialog = false;
                                } else {
                                    Soul.m_Dialog.nextId = Soul.m_Dialog.prevDialog.getNextDialogId(select - 1);
                                    Soul.m_Next = true;
                                }
                            } else {
                                Soul.m_Dialog.nextId = Soul.m_Dialog.prevDialog.getNextDialogId(select - 1);
                                Soul.m_Next = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Routes key releases the same way keyPressed routes presses. In a type 0 dialog line,
     * releasing a confirm key clears Soul.m_Next, so a press made while m_CountDelay is still
     * counting is dropped when the key comes up.
     */
    public void keyReleased(int keyCode) {
        if (m_UI == null) {
            return;
        }
        int iKeyCode = EKeyCode.keyTrans(keyCode);
        if (!m_InDialog) {
            if (m_UI.m_State != 5) {
                switch (m_FrameState) {
                    case GAME_PLAY:
                        m_Hero.keyReleased(keyCode);
                    break;
                    case GAME_COMBAT:
                        m_Hero.keyReleased(keyCode);
                    break;
                    case GAME_MENU:
                    case GAME_SHOP:
                        m_UI.keyReleased(keyCode);
                    break;
                }
            }
        } else {
            if (m_UI.m_State != 5) {
                switch (Soul.m_Dialog.prevDialog.type) {
                    case 0:
                        switch (iKeyCode) {
                            case -5:
                            case 10:
                            case 53:
                            case 103:
                                Soul.m_Next = false;
                                break;
                        }
                }
            }
        }
    }

    /**
     * Prepares a battle. It stops and frees the field track, creates the combat track and the ko
     * track, refills m_Shop with items 0 to 20, swaps map and NPC graphics for battle graphics,
     * sets up the heroes and spawns the enemies. Along the way it raises Soul.m_CountLoad from 30
     * to 220, and it starts the combat track last.
     */
    public void UpdateContectEnemy() {
        if (Soul.m_RightNowSound != -1) {
            Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).stop();
            Soul.mediaMod.freePlayer(m_NameLoop[Soul.m_RightNowSound]);
        }
        Soul.m_CountLoad = 30;

        // Scenes 1 and 3 use track 7 up to story step 22, at step 27 in game scene 4, and
        // throughout game scene 5; otherwise they use track 12. For example, scene 3 at step 25 in
        // game scene 2 gets 12. Scene 11 always gets 12, and other scenes create no player and
        // keep the previous battlesound.
        if (Soul.m_ScenceNum == 3 || Soul.m_ScenceNum == 1) {
            if (Soul.m_AnimIndex <= 22 || (Soul.m_GameScence == 4 && Soul.m_AnimIndex == 27) || Soul.m_GameScence == 5) {
                battlesound = 7;
            } else {
                battlesound = 12;
            }
            Soul.mediaMod.createPlayer(m_NameLoop[battlesound], 1, 0, Soul.Volume);

            Soul.mediaMod.createPlayer("/res/midi/ko.mid", 0, 0, Soul.Volume);
        } else if (Soul.m_ScenceNum == 11) {
            battlesound = 12;
            Soul.mediaMod.createPlayer(m_NameLoop[battlesound], 1, 0, Soul.Volume);

            Soul.mediaMod.createPlayer("/res/midi/ko.mid", 0, 0, Soul.Volume);
        }
        Soul.m_CountLoad = 90;

        // Held directions are cleared and the leader's sprite is reset before the map is released.
        m_Hero.m_Down = m_Hero.m_Up = m_Hero.m_Right = m_Hero.m_Left = false;
        ((GameObject) m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);
        m_Shop.removeAllElements();
        for (int i = 0; i < m_Items.size(); i++) {
            EItem item = (EItem) m_Items.elementAt(i);
            if (item.id >= 0 && item.id <= 20) {
                m_Shop.addElement(item);
            }
        }
        m_Scence.ReleaseMap(Soul.m_ScenceNum, m_Scence.m_MapID);
        Soul.m_CountLoad = 120;
        m_NPC.ReleaseBattle();
        m_Scence.GraphicInitBattle(Soul.m_ScenceNum);
        GraphicInitBattle();
        Soul.m_CountLoad = 170;
        m_Hero.InitBattle();
        m_EnemyMgr.BurnEnemy();
        Soul.m_CountLoad = 220;
        Soul.mediaMod.getPlayer(m_NameLoop[battlesound]).play();
    }

    /**
     * Loads quest id and opens its dialog from m_File at the entry that LoadQuest returns. On -1,
     * no new entry is set and StartDialog runs on the dialog as it stands. Speaker side, face and
     * look are applied as in StartAnim, except that a look change for a side other than 1 goes to
     * the NPC at m_NPC.m_InDialog.
     */
    public void MissionNext(int id, String m_File) {
        int id_m = m_Quest.LoadQuest(id);
        if (id_m != -1) {

            Soul.m_Dialog.SetDialog(m_File, id_m);
        } else {
            System.out.println("nodialogreturn");//no dialog return
        }
        Soul.m_Dialog.StartDialog();
        if (Soul.m_Dialog.m_InAnim) {
            m_Anim.SetAnim(Soul.m_Dialog.prevDialog.getAnim());
        }

        m_UI.m_Dialog_Who = Soul.m_Dialog.prevDialog.pos.x;
        m_UI.m_Dialog_Face = Soul.m_Dialog.prevDialog.pos.y;

        if (Soul.m_Dialog.prevDialog.personType != -1) {
            if (Soul.m_Dialog.prevDialog.pos.x == 1) {
                m_Hero.ChangeLook(Soul.m_Dialog.prevDialog.personType);
            } else {
                ((NPCUnit) m_NPC.m_NPC.elementAt(m_NPC.m_InDialog)).ChangeLook(Soul.m_Dialog.prevDialog.personType);
            }
        }
        m_InDialog = true;
    }

    /**
     * Fires one-off scripted dialogs when a given task is finished at a given story step: task 4
     * at step 8, 13 at 16, 15 at 17, and 18 at 19. Each raises m_AnimIndex at once, so its trigger
     * cannot fire again on a later update. StartAnim gets last false, so the frame state is not
     * changed.
     */
    public void UpdateTrig() {
        if (((ETask) m_Quest.m_Quests.elementAt(4)).isFinished()) {
            if (Soul.m_AnimIndex == 8) {
                StartAnim("script/dialog/dialoghero1_1.txt", 12, false);
                Soul.m_AnimIndex++;
            }
        }

        if (((ETask) m_Quest.m_Quests.elementAt(13)).isFinished()) {
            if (Soul.m_AnimIndex == 16) {
                StartAnim("script/dialog/dialoghero3_2.txt", 0, false);
                Soul.m_AnimIndex++;
            }
        }

        if (((ETask) m_Quest.m_Quests.elementAt(15)).isFinished()) {
            if (Soul.m_AnimIndex == 17) {
                StartAnim("script/dialog/dialoghero2_2.txt", 1, false);
                Soul.m_AnimIndex++;
            }
        }

        if (((ETask) m_Quest.m_Quests.elementAt(18)).isFinished()) {
            if (Soul.m_AnimIndex == 19) {
                StartAnim("script/dialog/dialognpc42.txt", 32, false);
                Soul.m_AnimIndex++;
            }
        }
    }

    /**
     * Shows a topic card for each entry whose counter is 1, then moves the counter to 2 so the
     * card appears only once. Nothing is shown during dialogs or while UI state 5 is active, and
     * a second card waits until the one showing is closed.
     */
    public void UpdateTopic() {
        for (int i = 0; i < Soul.m_CountFirst.length; i++) {
            if (Soul.m_CountFirst[i] == 1) {
                if (m_UI.m_State != 5 && !m_InDialog && m_FrameState != TOPIC) {
                    // If several counters are 1 in one pass, the lowest index is shown first.
                    // After the switch to TOPIC, the state check fails for the rest until the card
                    // is closed. A counter of 2 is never shown again.
                    Soul.m_CountFirst[i]++;
                    m_LastState = m_FrameState;
                    m_FrameState = TOPIC;
                    m_CountTopic = 0;
                    m_Topic = i;
                }
            }
        }
    }

    /**
     * Advances the dialog one step when Soul.m_Next is set and m_CountDelay has run out; otherwise
     * it counts the delay down. When the script has no next entry (GetNextId -1), it closes the
     * dialog, runs any scripted follow-up for the current story step, and settles the quests whose
     * conditions are met. Otherwise it shows the next line and restarts the delay.
     */
    public void UpdateDialog() {
        if (Soul.m_Next && m_CountDelay == 0) {
            if (Soul.m_Dialog.GetNextId() == -1) {

                // A task read during the dialog becomes an active quest only once the dialog ends.
                if (m_Quest.m_ReadingTask != null) {
                    Quest quest = new Quest(this, m_Quest.m_ReadingTask);
                    m_Quest.m_QuestsNow.addElement(quest);
                    m_Quest.m_ReadingTask = null;
                }
                Soul.m_Next = false;
                // The script path is kept before Reset, so that follow-up quest dialogs started by
                // MissionNext open from the same file.
                String m_DialogName_M = Soul.m_Dialog.dialogText;

                Soul.m_Dialog.Reset();
                m_Anim.ReleaseAnim();
                // Returns to the state that was saved when the dialog opened.
                m_FrameState = m_LastState;
                boolean haveDialog = false;
                // The tip count bounds the random loading tip, 0 to count-1, picked after a
                // scripted map change.
                int count = Common.Tips.length;
                // Story steps 1 and 4 open the next dialog in place with last true. Steps 13, 21
                // and 24 to 29 change map with m_Scence.Change, rebuild the hero at the start
                // point, switch to GAME_PLAY and pick a tip; all but 21 then open the next dialog.
                // Steps 13, 24 and 27 act only on a particular map or game scene. These steps
                // raise m_AnimIndex; step 14 only raises a topic counter.
                switch (Soul.m_AnimIndex) {
                    case 1:
                        StartAnim("script/dialog/dialoghero1_0.txt", 0, true);
                        Soul.m_AnimIndex++;
                        haveDialog = true;
                        break;
                    case 4:

                        StartAnim("script/dialog/dialoghero3_0.txt", 349, true);
                        Soul.m_AnimIndex++;
                        haveDialog = true;
                        break;
                    case 13:
                        if (m_Scence.m_MapID != 1) {
                            m_Scence.m_CameraMove = false;

                            m_Scence.Change(0, 0);
                            m_Hero.InitHero(m_Scence.m_StartID);
                            m_Hero.ResetHeroInMap();
                            m_Hero.update();
                            m_NPC.Update();
                            m_FrameState = GAME_PLAY;
                            m_ChangeLoading = false;
                            m_TipIndex = Soul.getRandom(0, count - 1);
                            StartAnim("script/dialog/dialoghero3_1.txt", 116, false);
                            Soul.m_AnimIndex++;
                            haveDialog = true;
                        }
                        break;
                    case 14:
                        if (Soul.m_GameScence == 1) {
                            if (m_WhoYouTalkingTo == "师父") {
                                // Starting from 0, this makes m_CountFirst[2] equal to 1, which
                                // UpdateTopic turns into topic card 2 once no dialog is open.
                                Soul.m_CountFirst[2]++;
                            }
                        }
                        break;
                    case 21:
                        m_Scence.m_CameraMove = false;

                        m_Scence.Change(0, 0);
                        m_Hero.InitHero(m_Scence.m_StartID);
                        m_Hero.ResetHeroInMap();
                        m_Hero.update();
                        m_NPC.Update();
                        m_FrameState = GAME_PLAY;
                        m_ChangeLoading = false;
                        m_TipIndex = Soul.getRandom(0, count - 1);
                        Soul.m_AnimIndex++;
                        haveDialog = true;
                        break;
                    case 24:
                        if (Soul.m_GameScence == 4) {
                            m_Scence.m_CameraMove = false;
                            Soul.m_AnimIndex++;
                            m_Scence.Change(0, 0);
                            m_Hero.InitHero(m_Scence.m_StartID);
                            m_Hero.ResetHeroInMap();
                            m_Hero.update();
                            m_NPC.Update();
                            m_FrameState = GAME_PLAY;
                            m_ChangeLoading = false;
                            m_TipIndex = Soul.getRandom(0, count - 1);
                            StartAnim("script/dialog/dialognpc30_4.txt", 0, false);
                            haveDialog = true;
                        }
                        break;
                    case 25:
                        m_Scence.m_CameraMove = false;
                        Soul.m_AnimIndex++;
                        m_Scence.Change(1, 0);
                        m_Hero.InitHero(m_Scence.m_StartID);
                        m_Hero.ResetHeroInMap();
                        m_Hero.update();
                        m_NPC.Update();
                        m_FrameState = GAME_PLAY;
                        m_ChangeLoading = false;
                        m_TipIndex = Soul.getRandom(0, count - 1);
                        StartAnim("script/dialog/dialognpc30_4.txt", 4, false);
                        haveDialog = true;
                        break;
                    case 26:
                        m_Scence.m_CameraMove = false;

                        m_Scence.Change(21, 28);
                        m_Hero.InitHero(m_Scence.m_StartID);
                        m_Hero.ResetHeroInMap();
                        m_Hero.update();
                        m_NPC.Update();
                        m_FrameState = GAME_PLAY;
                        m_ChangeLoading = false;
                        m_TipIndex = Soul.getRandom(0, count - 1);
                        StartAnim("script/dialog/dialoghero1_4.txt", 0, false);
                        Soul.m_AnimIndex++;
                        haveDialog = true;
                        break;
                    case 27:
                        if (m_Scence.m_MapID == 7 && Soul.m_ScenceNum == 3) {
                            m_Scence.m_CameraMove = false;

                            m_Scence.Change(11, 41);
                            m_Hero.InitHero(m_Scence.m_StartID);
                            m_Hero.ResetHeroInMap();
                            m_Hero.update();
                            m_NPC.Update();
                            m_FrameState = GAME_PLAY;
                            m_ChangeLoading = false;
                            m_TipIndex = Soul.getRandom(0, count - 1);
                            StartAnim("script/dialog/dialoghero3_4.txt", 0, false);
                            Soul.m_AnimIndex++;
                            haveDialog = true;
                        }
                        break;
                    case 28:
                        m_Scence.m_CameraMove = false;

                        m_Scence.Change(0, 0);
                        m_Hero.InitHero(m_Scence.m_StartID);
                        m_Hero.ResetHeroInMap();
                        m_Hero.update();
                        m_NPC.Update();
                        m_FrameState = GAME_PLAY;
                        m_ChangeLoading = false;
                        m_TipIndex = Soul.getRandom(0, count - 1);
                        StartAnim("script/dialog/dialognpc36_4.txt", 0, false);
                        Soul.m_AnimIndex++;
                        haveDialog = true;
                        break;
                    case 29:
                        m_Scence.m_CameraMove = false;

                        m_Scence.Change(0, 0);
                        m_Hero.InitHero(m_Scence.m_StartID);
                        m_Hero.ResetHeroInMap();
                        m_Hero.update();
                        m_NPC.Update();
                        m_FrameState = GAME_PLAY;
                        m_ChangeLoading = false;
                        m_TipIndex = Soul.getRandom(0, count - 1);
                        StartAnim("script/dialog/dialoghero3_4.txt", 200, false);
                        Soul.m_AnimIndex++;
                        haveDialog = true;
                        break;
                }

                // haveDialog keeps m_InDialog true when a follow-up step has taken over.
                if (!haveDialog) {
                    m_InDialog = false;
                }
                // Active quests are settled against the dialog that just closed. Types 0, 4 and 5
                // complete when finished; types 1, 2 and 3 also need Quest.CheckWho to accept
                // m_WhoYouTalkingTo. Completion marks the task finished in m_Quests, starts the
                // first of its next tasks through MissionNext, and removes the quest.
                for (int i = 0; i < m_Quest.m_QuestsNow.size(); i++) {
                    Quest quest = (Quest) m_Quest.m_QuestsNow.elementAt(i);
                    switch (quest.m_Type) {

                        case 0:
                        case 4:
                        case 5: {
                            if (quest.m_Finished) {
                                ((ETask) m_Quest.m_Quests.elementAt(quest.m_Task.getID())).setFinished();
                                if (quest.m_Task.getNextTaskFinished() != null) {
                                    MissionNext(quest.m_Task.getNextTaskFinished()[0], m_DialogName_M);
                                }
                                m_Quest.m_QuestsNow.removeElementAt(i);
                            }
                            break;
                        }
                        case 1:
                        case 2: {
                            if (quest.CheckWho(m_WhoYouTalkingTo)) {
                                if (quest.m_Finished) {
                                    ((ETask) m_Quest.m_Quests.elementAt(quest.m_Task.getID())).setFinished();
                                    if (quest.m_Task.getNextTaskFinished() != null) {
                                        MissionNext(quest.m_Task.getNextTaskFinished()[0], m_DialogName_M);
                                    }
                                    m_Quest.m_QuestsNow.removeElementAt(i);
                                }
                            }
                            break;
                        }
                        case 3: {
                            if (quest.CheckWho(m_WhoYouTalkingTo)) {
                                if (quest.m_Finished) {
                                    ((ETask) m_Quest.m_Quests.elementAt(quest.m_Task.getID())).setFinished();
                                    if (quest.m_Task.getNextTaskFinished() != null) {
                                        MissionNext(quest.m_Task.getNextTaskFinished()[0], m_DialogName_M);
                                    }
                                    m_Quest.m_QuestsNow.removeElementAt(i);
                                }
                            }
                            break;
                        }
                    }
                }

                // Cleared so the next dialog's partner is not matched against this one.
                m_WhoYouTalkingTo = null;

            } else {
                // Clearing m_Next means each press advances one line, and the key must be pressed
                // again for the next.
                Soul.m_Next = false;
                Soul.m_Dialog.StartDialog();
                if (Soul.m_Dialog.m_InAnim) {
                    m_Anim.SetAnim(Soul.m_Dialog.prevDialog.getAnim());
                }

                m_UI.m_Dialog_Who = Soul.m_Dialog.prevDialog.pos.x;
                m_UI.m_Dialog_Face = Soul.m_Dialog.prevDialog.pos.y;

                if (Soul.m_Dialog.prevDialog.personType != -1) {
                    if (Soul.m_Dialog.prevDialog.pos.x == 1) {
                        m_Hero.ChangeLook(Soul.m_Dialog.prevDialog.personType);
                    } else {
                        ((NPCUnit) m_NPC.m_NPC.elementAt(m_NPC.m_InDialog)).ChangeLook(Soul.m_Dialog.prevDialog.personType);
                    }
                }
                // Two updates must pass before another advance can happen.
                m_CountDelay = 2;
            }
        } else {
            // Runs on every update where the advance condition fails, and stops at 0. For example,
            // after a line starts with 2, two updates without an accepted press bring it to 0.
            m_CountDelay--;
            if (m_CountDelay <= 0) {
                m_CountDelay = 0;
            }
        }
    }

    /**
     * Clears the draw-order boundaries for a new frame. Entries below defaultFront become 0 and
     * the count becomes 1, which leaves boundary 0 first. update() calls it before the hero, scene
     * and NPC updates; AppendFrontPos closes the list in paint.
     */
    public void ResetFront() {
        for (int i = 0; i < m_Scence.defaultFront; i++) {
            m_Scence.m_ShowFront[i] = 0;
        }
        m_Scence.m_CountFront = 1;
    }

    /**
     * Appends defaultFront as the last boundary and bubble-sorts the first m_CountFront entries
     * into ascending order, so ShowNormal can walk the object ranges in order. For example, {0, 9,
     * 4} plus defaultFront 12 becomes {0, 4, 9, 12} with a count of 4.
     */
    public void AppendFrontPos() {
        m_Scence.m_ShowFront[m_Scence.m_CountFront++] = m_Scence.defaultFront;
        for (int i = 0; i < m_Scence.m_CountFront; i++) {
            for (int j = 0; j < m_Scence.m_CountFront - i - 1; j++) {
                if (m_Scence.m_ShowFront[j] > m_Scence.m_ShowFront[j + 1]) {
                    int temp = m_Scence.m_ShowFront[j];
                    m_Scence.m_ShowFront[j] = m_Scence.m_ShowFront[j + 1];
                    m_Scence.m_ShowFront[j + 1] = temp;
                }
            }
        }
    }

    /**
     * Steps m_CountWarning through 1, 2 and 0, and returns true only on reaching 0, which also
     * clears m_InWarning; on the other steps it sets m_InWarning. Starting from 0, the third call
     * returns true.
     */
    public boolean UpdateWarning() {
        m_CountWarning++;
        if (m_CountWarning == 3) {
            m_CountWarning = 0;
        }
        if (m_CountWarning == 0) {
            m_InWarning = false;
            return true;
        }
        m_InWarning = true;
        return false;
    }

    public void update() {
        // On a loaded game, the saved track starts on the first update where a track is set, and
        // m_CountStart then stops this check. A new game never enters the branch.
        if (m_CountStart == 0) {
            if (Soul.m_RightNowSound != -1 && Soul.m_LoadGame != 0) {
                Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).play();
                m_CountStart++;
            }
        }

        // The draw-order reset, story triggers and topic cards are skipped while quitting, loading
        // or at the end.
        if (m_FrameState != GAME_QUIT && m_FrameState != GAME_LOADING && m_FrameState != THEEND) {
            ResetFront();
            UpdateTrig();
            UpdateTopic();
        }

        switch (m_FrameState) {
            case GAME_PRE:
            case GAME_PLAY: {
                if (m_Count != 0) {
                    m_Count--;
                    if (m_Count <= 0) {
                        m_Count = 0;
                    }
                }
                // After a music change, the new track is played as soon as its player reports
                // state 300, and m_SoundChange is then cleared.
                if (m_SoundChange) {
                    if (Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]) != null) {
                        if (Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).getPlayer().getState() == 300) {
                            Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).play();
                            m_SoundChange = false;
                        }
                    }
                }
                // The dialog and its animation are updated before the world, so a dialog that
                // closes on this frame already affects the hero and NPC updates.
                if (m_InDialog) {
                    UpdateDialog();
                    m_Anim.Update();
                }
                m_Hero.update();
                m_Scence.update();
                m_NPC.Update();
                m_UI.update();
                // Combat requested during play switches to LOADCOMBAT, restarts the flash counter,
                // picks a tip, and zeroes the loading bar so that ShowLoading redraws its
                // background.
                if (m_InCombat) {
                    m_FrameState = LOADCOMBAT;
                    m_CountBlend = 0;
                    m_TipIndex = Soul.getRandom(0, Common.Tips.length - 1);
                    Soul.m_CountLoad = 0;
                }
            }
            break;
            case GAME_COMBAT: {
                if (m_SoundChange) {
                    if (Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]) != null) {
                        if (Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).getPlayer().getState() == 300) {
                            Soul.mediaMod.getPlayer(m_NameLoop[Soul.m_RightNowSound]).play();
                            m_SoundChange = false;
                        }
                    }
                }
                m_Hero.update();
                m_Scence.update();
                m_UI.update();
                m_EnemyMgr.Update();
            }
            break;
            case GAME_CHANGEMAP: {
                // m_Continue must be 0 on entry. The map change runs once, on the first update,
                // after any open dialog is closed; later increments only keep it from running
                // again.
                m_Continue++;
                if (m_Continue == 1) {
                    Soul.m_Next = false;
                    Soul.m_Dialog.Reset();
                    m_Anim.ReleaseAnim();
                    m_InDialog = false;
                    ChangeMap();
                }
            }
            break;
            case LOADCOMBAT: {
                // The flash plays for eight updates before the combat load thread starts. The
                // counter keeps rising after 8, so LoadCombat is called only once.
                m_CountBlend++;
                if (m_CountBlend == 8) {
                    LoadCombat();
                }
            }
            break;
            case GAME_LOADING: {
                m_Continue++;
                // Loading of save slot m_UI.m_SystemIndex starts on the second update in this
                // state, and later updates pass it by.
                if (m_Continue == 2) {
                    LoadGame(m_UI.m_SystemIndex);
                }
            }
            break;
            case THEEND: {
                // Fades the continue image in by 10 per update, capped at 255: 250 after 25
                // updates and 255 on the 26th. From then on Soul.m_CountLoad counts up each
                // update, and when it equals 30 the stage quits with m_Continue reset for
                // GAME_QUIT's count.
                m_CountBlend += 10;
                if (m_CountBlend >= 255) {
                    m_CountBlend = 255;
                }
                if (m_CountBlend == 255) {
                    Soul.m_CountLoad++;
                }
                if (Soul.m_CountLoad == 30) {
                    m_Continue = 0;
                    m_FrameState = GAME_QUIT;
                }
            }
            break;
            case GAME_MENU: {
                m_Hero.update();
                m_Scence.update();
                m_UI.update();
            }
            break;
            case GAME_SHOP: {
                m_Hero.update();
                m_Scence.update();
                m_UI.update();
            }
            break;
            case GAME_LEFTSHOP: {
                m_Anim_Shake.UpdateAnim();
                switch (m_ShopState) {
                    case SHOP_NORMAL: {
                        // A confirmed entry opens its purchase page unless that purchase is
                        // already in effect: entry 0 checks Soul.m_DoubleExp, 1 checks
                        // m_EnemyGold, 5 checks m_CanSave, 6 checks m_AllSecrets and 7 checks
                        // m_NoEnemy. Entries 2, 3 and 4 always open.
                        if (m_Confirm) {
                            m_Confirm = false;
                            switch (m_ShopIndex) {
                                case 0:
                                    if (!Soul.m_DoubleExp) {
                                        m_ShopState = SHOP_BUY;
                                    }
                                    break;
                                case 1:
                                    if (!Soul.m_EnemyGold) {
                                        m_ShopState = SHOP_BUY;
                                    }
                                    break;
                                case 2:
                                    m_ShopState = SHOP_BUY;
                                    break;
                                case 3:
                                    m_ShopState = SHOP_BUY;
                                    break;
                                case 4:
                                    m_ShopState = SHOP_BUY;
                                    break;
                                case 5:
                                    if (!Soul.m_CanSave) {
                                        m_ShopState = SHOP_BUY;
                                    }
                                    break;
                                case 6:
                                    if (!Soul.m_AllSecrets) {
                                        m_ShopState = SHOP_BUY;
                                    }
                                    break;
                                case 7:
                                    if (!Soul.m_NoEnemy) {
                                        m_ShopState = SHOP_BUY;
                                    }
                                break;
                            }
                        }
                    }
                    break;
                    case SHOP_BUY: {
                        // Buy (1) calls smsfee.Buy with the entry index on each update while
                        // m_Continue stays 1. Back (2) returns to the list once smsfee.m_CountTime
                        // is 0.
                        switch (m_Continue) {
                            case 1:
                                smsfee.Buy(this, m_ShopIndex);
                                if (smsfee.m_Done) {
                                    smsfee.m_Done = false;
                                }
                            break;
                            case 2:
                                if (smsfee.m_CountTime == 0) {
                                    m_Continue = 0;
                                    m_ShopState = SHOP_NORMAL;
                                }
                            break;
                        }
                    }
                    break;
                }
            }
            break;
            case GAME_WARNING: {
                // Warning pages 5, 7 and 8 sell the matching entry. On a completed buy, or on back
                // once m_CountTime is 0, the stage returns to m_LastState; back also resets
                // m_ShopIndex to 0.
                switch (m_ShopIndex) {
                    case 5:
                    case 7:
                    case 8:
                        switch (m_Continue) {
                            case 1:
                                smsfee.Buy(this, m_ShopIndex);
                                if (smsfee.m_Done) {
                                    m_FrameState = m_LastState;
                                    smsfee.m_Done = false;
                                }
                                break;
                            case 2:
                                if (smsfee.m_CountTime == 0) {
                                    m_Continue = 0;
                                    m_FrameState = m_LastState;
                                    m_ShopIndex = 0;
                                }
                                break;
                        }
                }
                break;
            }
            case BATTLEDIE:
                // The defeat screen sells entry 9. A completed buy returns to the saved state, and
                // back quits to the menu through GAME_QUIT with m_Continue reset to 0 so the quit
                // count starts fresh.
                switch (m_Continue) {
                    case 1:
                        smsfee.Buy(this, 9);
                        if (smsfee.m_Done) {
                            m_FrameState = m_LastState;
                            smsfee.m_Done = false;
                        }
                        break;
                    case 2:
                        if (smsfee.m_CountTime == 0) {
                            m_Continue = 0;
                            m_FrameState = GAME_QUIT;
                        }
                }
                break;
            case GAME_QUIT: {
                m_Continue++;
                // After ten updates the menu switch starts. m_MenuStarted keeps GotoMenu from
                // starting it a second time as the count runs on.
                if (m_Continue == 10) {
                    GotoMenu();
                }
            }
            break;
            case GAME_LOADUI: {
                // Starting from m_CountWarning 0, the first update makes it 1. The second makes it
                // 2 and builds the menu, with LoadSaveUI when m_Save is set and LoadUI otherwise.
                // The third wraps it to 0 and switches to GAME_MENU with the notice cleared.
                if (UpdateWarning()) {
                    m_Tips = "";
                    m_FrameState = GAME_MENU;
                }
                if (m_Save) {
                    if (m_CountWarning == 2) {
                        LoadSaveUI();
                    }
                } else {
                    if (m_CountWarning == 2) {
                        LoadUI();
                        m_Save = false;
                    }
                }
            }
            break;
            case TOPIC: {
                // The card grows to 50, 100, 150 and then 200, reaching full size in four updates.
                m_CountTopic += 50;
                if (m_CountTopic >= 200) {
                    m_CountTopic = 200;
                }
            }
            break;
        }
    }

    /**
     * Draws the map with depth ordering: the map and ground objects first; then, for each pair of
     * boundaries in m_ShowFront, the block objects in that range followed by the hero and NPCs
     * whose front index equals the upper boundary; and the secrets last. For example, boundaries
     * {0, 5, 12} draw objects 0-4, actors at 5, objects 5-11, then actors at 12.
     */
    public void ShowNormal(Graphics graphics, ECanvas canvas) {
        m_Scence.paint(graphics, canvas);
        m_Scence.ShowGroundObject(graphics);
        AppendFrontPos();
        for (int i = 0; i < m_Scence.m_CountFront - 1; i++) {
            for (int j = m_Scence.m_ShowFront[i]; j < m_Scence.m_ShowFront[i + 1]; j++) {
                int type = m_Scence.m_BlockObject1[j].getUserData(4);
                // 66 marks secret objects, which are drawn by ShowSecrets
                if (type != 66) {
                    Soul.draw.drawTL(graphics, m_Scence.m_ObjectInter[j].topLeft.x,
                            m_Scence.m_ObjectInter[j].topLeft.y, m_Scence.m_MapObject[type]);
                }
            }

            // m_ShowFrontNpc decides whether the hero is drawn before or after NPCs in the same
            // slot. In GAME_PRE the hero appears only when the animation marks it visible, and
            // trigger graphics are drawn just before the hero.
            if (m_NPC.m_ShowFrontNpc) {
                if (m_FrameState != GAME_PRE) {
                    if (m_Hero.m_ShowFrontHero == m_Scence.m_ShowFront[i + 1]) {
                        m_Scence.ShowTrig(graphics);
                        m_Hero.paint(graphics, canvas);
                    }
                } else {
                    if (m_Anim.m_HeroVisible && m_Hero.m_ShowFrontHero == m_Scence.m_ShowFront[i + 1]) {
                        m_Scence.ShowTrig(graphics);
                        m_Hero.paint(graphics, canvas);
                    }
                }
                for (int j = 0; j < m_NPC.m_NPC.size(); j++) {
                    NPCUnit npc = (NPCUnit) m_NPC.m_NPC.elementAt(j);
                    if (npc.m_ShowFrontNPC == m_Scence.m_ShowFront[i + 1]) {
                        npc.Show(graphics);
                    }
                }
            } else {
                for (int j = 0; j < m_NPC.m_NPC.size(); j++) {
                    NPCUnit npc = (NPCUnit) m_NPC.m_NPC.elementAt(j);
                    if (npc.m_ShowFrontNPC == m_Scence.m_ShowFront[i + 1]) {
                        npc.Show(graphics);
                    }
                }
                if (m_FrameState != GAME_PRE) {
                    if (m_Hero.m_ShowFrontHero == m_Scence.m_ShowFront[i + 1]) {
                        m_Scence.ShowTrig(graphics);
                        m_Hero.paint(graphics, canvas);
                    }
                } else {
                    if (m_Anim.m_HeroVisible && m_Hero.m_ShowFrontHero == m_Scence.m_ShowFront[i + 1]) {
                        m_Scence.ShowTrig(graphics);
                        m_Hero.paint(graphics, canvas);
                    }
                }
            }
        }
        m_Scence.ShowSecrets(graphics);
    }

    /**
     * Draws the overlay centred on the hero's position, only when the black effect is on and the
     * image is loaded; it is dropped while battle graphics are loaded.
     */
    public void ShowShadow(Graphics graphics) {
        if (Soul.BlackEffect && ImgShadow != null) {
            Soul.draw.drawCenter(graphics, m_Hero.PosX, m_Hero.PosY, ImgShadow);
        }
    }

    /**
     * Draws the warning box centred 20 pixels above the middle of the screen, with m_Tips centred
     * 8 pixels above the box's centre.
     */
    public void ShowWarning(Graphics graphics) {
        Soul.draw.drawCenter(graphics, EDef.screenWidth / 2, EDef.screenHeight / 2 - 20, m_UI.UIWarning);
        graphics.setColor(255, 241, 0);
        Common.DrawTextCenter(graphics, EDef.screenWidth / 2, EDef.screenHeight / 2 - 28, m_Tips);
    }

    /**
     * The list page shows a black screen, the title drawn twice one pixel apart, the gold, upgrade
     * and soul-stone counters, and MAXSHOP rows with text from smsfee.desc. The selected row's
     * text is redrawn in another colour and framed by the shake-animated selectors. The purchase
     * page hands off to the smsfee screen for the selected entry.
     */
    public void ShowShop(Graphics graphics) {
        switch (m_ShopState) {
            case SHOP_NORMAL:
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                graphics.setColor(236, 34, 13);
                graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
                graphics.drawString("传龙宝库", EDef.screenWidth / 2 + 1, 1, Graphics.TOP | Graphics.HCENTER);
                graphics.setColor(255, 248, 169);
                graphics.drawString("传龙宝库", EDef.screenWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
                Soul.draw.drawFrame(graphics, 112, 182, 29, 13, 0, 0, m_UI.UIInfo2Img, 0);
                Soul.draw.drawTL(graphics, 202, 184, m_UI.UIGoldImg);
                Soul.draw.drawFrame(graphics, 112, 197, 29, 13, 0, 0, m_UI.UIInfo2Img, 2);
                Soul.draw.drawFrame(graphics, 202, 201, 7, 7, 0, 0, m_UI.UIGetItemImg, 2);
                Soul.draw.drawFrame(graphics, 112, 212, 29, 13, 0, 0, m_UI.UIInfo2Img, 3);
                Soul.draw.drawFrame(graphics, 202, 218, 7, 7, 0, 0, m_UI.UIGetItemImg, 1);

                // ChangetoFrame gives one frame index per position. Element 0 is drawn rightmost
                // at x 192 and each following element 7 pixels further left; an empty array draws
                // a single frame 0 instead.
                int[] cat_Gold = Common.ChangetoFrame(m_Hero.m_Gold);
                int[] cat_stone = Common.ChangetoFrame(m_Hero.m_SoulStone);
                int[] cat_Upgrade = Common.ChangetoFrame(m_Hero.m_Upgrade);
                if (cat_Gold.length == 0) {
                    Soul.draw.drawFrame(graphics, 192, 184, 7, 10, 0, 0, m_UI.UINumMenuImg, 0);
                } else {
                    for (int i = 0; i < cat_Gold.length; i++) {
                        Soul.draw.drawFrame(graphics, 192 - i * 7, 184, 7, 10, 0, 0, m_UI.UINumMenuImg, cat_Gold[i]);
                    }
                }

                if (cat_Upgrade.length == 0) {
                    Soul.draw.drawFrame(graphics, 192, 199, 7, 10, 0, 0, m_UI.UINumMenuImg, 0);
                } else {
                    for (int i = 0; i < cat_Upgrade.length; i++) {
                        Soul.draw.drawFrame(graphics, 192 - i * 7, 199, 7, 10, 0, 0, m_UI.UINumMenuImg, cat_Upgrade[i]);
                    }
                }

                if (cat_stone.length == 0) {
                    Soul.draw.drawFrame(graphics, 192, 214, 7, 10, 0, 0, m_UI.UINumMenuImg, 0);
                } else {
                    for (int i = 0; i < cat_stone.length; i++) {
                        Soul.draw.drawFrame(graphics, 192 - i * 7, 214, 7, 10, 0, 0, m_UI.UINumMenuImg, cat_stone[i]);
                    }
                }
                smsfee.ShowButton(graphics, "查看", "返回", 255, 248, 169, 0);
                for (int i = 0; i < MAXSHOP; i++) {
                    for (int j = 0; j < 32; j++) {
                        // Each row, 20 pixels tall from y 22, is a 5-pixel left cap, 32 middle
                        // slices of 5 pixels and a right cap, 170 pixels in all. (screenWidth -
                        // 176) / 2 centres a 176-pixel area, and rows start 3 pixels into it; for
                        // example, on a 240-pixel-wide screen they start at x 35.
                        Soul.draw.drawFrame(graphics, (EDef.screenWidth - 176) / 2 + 3 + 5 + j * 5, 22 + i * 20, 5, 20, 0, 0, ShopButton, 2);
                    }
                    Soul.draw.drawFrame(graphics, (EDef.screenWidth - 176) / 2 + 3, 22 + i * 20, 5, 20, 0, 0, ShopButton, 0);
                    Soul.draw.drawFrame(graphics, (EDef.screenWidth - 176) / 2 + 3 + 160 + 5, 22 + i * 20, 5, 20, 0, 0, ShopButton, 1);

                    graphics.setColor(2, 2, 2);
                    Common.DrawTextCenter(graphics, EDef.screenWidth / 2, 23 + i * 20, smsfee.desc[i]);
                }
                graphics.setColor(5, 159, 201);
                Common.DrawTextCenter(graphics, EDef.screenWidth / 2, 23 + 20 * m_ShopIndex, smsfee.desc[m_ShopIndex]);

                Soul.draw.drawFrame(graphics, (EDef.screenWidth - 176) / 2, 19 + 20 * m_ShopIndex, 8, 24, 0, 0, ShopSelL, m_Anim_Shake.GetFrame()/*frame number*/);
                Soul.draw.drawFrame(graphics, (EDef.screenWidth - 176) / 2 + 3 + 160 + 5, 19 + 20 * m_ShopIndex, 8, 24, 0, 0, ShopSelR, m_Anim_Shake.GetFrame()/*frame number*/);
                break;
            case SHOP_BUY:
                switch (m_ShopIndex) {
                    case 0:
                        smsfee.ShowExp(graphics);
                        break;
                    case 1:
                        smsfee.ShowEnemyGold(graphics);
                        break;
                    case 2:
                        smsfee.ShowLevelUp(graphics);
                        break;
                    case 3:
                        smsfee.ShowGold(graphics);
                        break;
                    case 4:
                        smsfee.ShowStones(graphics);
                        break;
                    case 5:
                        smsfee.ShowSave(graphics);
                        break;
                    case 6:
                        smsfee.ShowAllSecrets(graphics);
                        break;
                    case 7:
                        smsfee.ShowNoEnemy(graphics);
                    break;
                }
            break;
        }
    }

    /**
     * Draws the label with a one-pixel shadow and ten bars spaced 6 pixels apart, each 2 pixels
     * taller than the last (5 to 23 pixels), all bottom-aligned at y 123. Bar i lights when Volume
     * mod 100 is at least 10 times i, and all bars light at exactly 100; for example, Volume 45
     * lights bars 1 to 4.
     */
    public void ShowVolume(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        Common.DrawText(graphics, 76, 124, "音量大小: ", 120 - 84);
        graphics.setColor(254, 254, 254);
        Common.DrawText(graphics, 75, 123, "音量大小: ", 120 - 84);
        for (int i = 1; i <= 10; i++) {
            if ((Soul.Volume % 100) >= i * 10) {
                graphics.setColor(246, 202, 54);
            } else {
                graphics.setColor(254, 254, 254);
            }
            if (Soul.Volume == 100) {
                graphics.setColor(246, 202, 54);
            }
            graphics.fillRect(160 + (i - 1) * 6,
                    123 - (5 + ((i - 1) << 1)),
                    5,
                    5 + ((i - 1) << 1));
        }
    }

    /**
     * The background and tip are drawn only while Soul.m_CountLoad is 0. paint does not clear the
     * screen in the loading states, so they stay on screen while the bar along the bottom grows to
     * m_CountLoad pixels as the loading code raises it.
     */
    public void ShowLoading(Graphics graphics, int index) {
        if (Soul.m_CountLoad == 0) {
            Soul.draw.fillScreen(graphics, EDraw.makeColor(0, 0, 0));
            Soul.draw.drawTL(graphics, EDef.screenWidth - treroImg.getWidth(), EDef.screenHeight - treroImg.getHeight() - 5, treroImg);
            Common.ShowTips(graphics, 255, 248, 169, index);
        }

        graphics.setColor(246, 202, 54);
        graphics.fillRect(0, EDef.screenHeight - 5, Soul.m_CountLoad, 5);
    }

    /**
     * Combat intro: black for counts 0 to 7 with full white flashes at 2, 4 and 6, then the
     * loading screen. Entering LOADCOMBAT set Soul.m_CountLoad to 0, so the first loading frame
     * draws its background.
     */
    public void ShowFake(Graphics graphics) {
        if (m_CountBlend < 8) {
            Soul.draw.fillScreen(graphics, EDraw.makeColor(0, 0, 0));
        } else {
            ShowLoading(graphics, m_TipIndex);
        }
        if (m_CountBlend == 2 || m_CountBlend == 4 || m_CountBlend == 6) {
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
        }
    }

    /**
     * Draws a square of side m_CountTopic with a one-pixel dark border, centred 20 pixels above
     * the middle of the screen. At the full size of 200, the text of Common.Topic[m_Topic] is
     * split at the two-character marker "/n" and drawn one line every 21 pixels.
     */
    public void ShowTopic(Graphics graphics) {
        graphics.setColor(2, 62, 123);
        graphics.fillRect(EDef.screenWidth / 2 - m_CountTopic / 2 - 1, EDef.screenHeight / 2 - 20 - m_CountTopic / 2 - 1, m_CountTopic + 2, m_CountTopic + 2);
        graphics.setColor(255, 248, 169);
        graphics.fillRect(EDef.screenWidth / 2 - m_CountTopic / 2, EDef.screenHeight / 2 - 20 - m_CountTopic / 2, m_CountTopic, m_CountTopic);

        if (m_CountTopic == 200) {
            String[] text = StrUtil.split(Common.Topic[m_Topic], "/n");
            for (int i = 0; i < text.length; i++) {
                graphics.setColor(0, 0, 0);
                EDialogRender.render(graphics, 75 /*x*/, 10 + i * 21 /*y*/, text[i] /*text to show*/, 20);
            }
        }
    }

    /**
     * Draws the frame for m_FrameState. The screen is cleared first except in GAME_CHANGEMAP,
     * GAME_LOADING and LOADCOMBAT, where the loading bar builds up over earlier frames.
     */
    public void paint(Graphics graphics, ECanvas canvas) {
        if (m_FrameState != GAME_CHANGEMAP && m_FrameState != GAME_LOADING && m_FrameState != LOADCOMBAT) {
            Soul.draw.fillScreen(graphics, EDraw.makeColor(0, 0, 0));
        }

        switch (m_FrameState) {
            case GAME_PLAY: {
                ShowNormal(graphics, canvas);
                m_Anim.Show(graphics);
                ShowShadow(graphics);
                m_UI.paint(graphics, canvas);
                if (m_Count != 0) {
                    ShowVolume(graphics);
                }
            }
            break;
            case GAME_PRE: {
                ShowNormal(graphics, canvas);
                m_Anim.Show(graphics);
                m_UI.paint(graphics, canvas);
            }
            break;
            case GAME_COMBAT: {
                m_Scence.paint(graphics, canvas);
                if (m_Hero.m_ShowBlack) {

                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                }
                // In hero state 10 the hero is drawn first, so the enemies cover it; in any other
                // state the enemies are drawn first.
                if (m_Hero.m_State == 10) {
                    m_Hero.paint(graphics, canvas);
                    m_EnemyMgr.Show(graphics);
                } else {
                    m_EnemyMgr.Show(graphics);
                    m_Hero.paint(graphics, canvas);
                }
                // m_Critical gives a one-frame white flash and is cleared here in paint, not in
                // update.
                if (m_Critical) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                    m_Critical = false;
                }
                // The UI is not drawn while the hero is in state 14.
                if (m_Hero.m_State != 14) {
                    m_UI.paint(graphics, canvas);
                }
                m_EnemyMgr.ShowBlood(graphics);

                m_Common.ShowNumEffect(graphics);
            }
            break;
            // BACKTOPLAY is handled only here: it draws one black frame, then returns to
            // GAME_PLAY.
            case BACKTOPLAY: {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                m_FrameState = GAME_PLAY;
            }
            break;
            case GAME_CHANGEMAP: {
                ShowLoading(graphics, m_TipIndex);
            }
            break;
            case GAME_MENU: {
                ShowNormal(graphics, canvas);
                m_UI.paint(graphics, canvas);
            }
            break;
            case LOADCOMBAT: {
                ShowFake(graphics);
            }
            break;
            case GAME_LOADING: {
                ShowLoading(graphics, m_TipIndex);
            }
            break;
            case THEEND: {
                Soul.draw.drawAlphaImage(graphics, ContinueImg, m_CountBlend, EDef.screenWidth - ContinueImg.getWidth(), EDef.screenHeight - ContinueImg.getHeight());
            }
            break;
            case GAME_LEFTSHOP: {
                ShowShop(graphics);
            }
            break;
            case GAME_LOADUI: {
                ShowNormal(graphics, canvas);
                m_Anim.Show(graphics);
                ShowShadow(graphics);
                m_UI.paint(graphics, canvas);
                ShowWarning(graphics);
            }
            break;
            case GAME_WARNING: {
                switch (m_ShopIndex) {
                    case 5:
                        smsfee.ShowSave(graphics);
                        break;
                    case 7:
                        smsfee.ShowNoEnemy(graphics);
                        break;
                    case 8:
                        smsfee.ShowBox(graphics);
                    break;
                }
            }
            break;
            case BATTLEDIE:
                smsfee.ShowDie(graphics);
                break;
            case GAME_QUIT: {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, EDef.screenWidth, EDef.screenHeight);
                graphics.setColor(255, 248, 169);
                graphics.fillRect(1, EDef.screenHeight / 2, EDef.screenWidth - 2, 22);
                graphics.setColor(0, 0, 0);
                // The message blinks, drawn only on even counts of m_Continue.
                if (m_Continue % 2 == 0) {
                    Common.DrawTextCenter(graphics, EDef.screenWidth / 2, EDef.screenHeight / 2 + 1, "正在返回主菜单,请稍候");
                }
            }
            break;
            case GAME_SHOP: {
                ShowNormal(graphics, canvas);
                m_UI.paint(graphics, canvas);
            }
            break;
            case TOPIC: {
                ShowNormal(graphics, canvas);
                m_Anim.Show(graphics);
                m_UI.paint(graphics, canvas);
                ShowTopic(graphics);
            }
            break;
        }
    }

    /**
     * Stops the hero, writes the slot record to the store named m_GameData.savename[select], then
     * writes the flags checked by the shop, plus the topic counters, to "souldata". Each write
     * happens only when its open succeeds.
     */
    public void SaveGameTemp(int select) {
        m_Hero.m_Right = m_Hero.m_Left = m_Hero.m_Down = m_Hero.m_Up = false;
        m_Hero.m_CheckOut = false;
        ((GameObject) m_Hero.m_Heros.elementAt(0)).ChangeSpx(4, 0);
        RMS rms = new RMS();
        if (rms.open(m_GameData.savename[select], true)) {
            SaveGame(rms, select);
            rms.close();
        }
        if (rms.open("souldata", true)) {
            SaveData(rms);
            rms.close();
        }
    }

    /**
     * Writes the seven flags and then m_CountFirst one after another; whatever reads this record
     * back has to take them in the same order.
     */
    public void SaveData(RMS rms) {
        rms.writeBool(Soul.m_EnemyGold);
        rms.writeBool(Soul.m_DoubleExp);
        rms.writeBool(Soul.m_AllSecrets);
        rms.writeBool(Soul.m_CanSave);
        rms.writeBool(Soul.m_MapBox);
        rms.writeBool(Soul.m_SuperAttack);
        rms.writeBool(Soul.m_NoEnemy);
        rms.writeIntArray(Soul.m_CountFirst);
    }

    /**
     * Fills Soul's save arrays from the live game and writes them in a fixed sequence: timestamp,
     * map index, int array, item counts, booleans, quest counters, music and counters, two flag
     * arrays for each of 49 maps, and the remaining arrays. The int array layout matches what
     * Create reads.
     */
    public void SaveGame(RMS rms, int saveid) {
        Calendar cal = Calendar.getInstance();
        // Adds 28,800,000 ms, which is eight hours, before formatting. Calendar.MONTH is
        // zero-based, hence the +1, and fields are not zero-padded, so 9:05 is written as "9:5".
        long milliSeconds = cal.getTime().getTime() + 28800000L;
        cal.setTime(new Date(milliSeconds));
        Soul.m_Time[saveid] = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) + "/" + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);
        System.out.println(Soul.m_Time);
        // The slot's time and map index are kept in Soul.m_Time and m_MapIndex as well as being
        // written.
        Soul.m_MapIndex[saveid] = m_GameData.ChangeToIndex(Soul.m_ScenceNum, m_Scence.m_MapID);
        rms.writeString(Soul.m_Time[saveid], 100);
        rms.writeInt(Soul.m_MapIndex[saveid]);

        Soul.m_SaveDateInt[0] = Soul.m_GameScence;
        Soul.m_SaveDateInt[1] = Soul.m_ScenceNum;
        Soul.m_SaveDateInt[2] = Soul.m_AnimIndex;
        Soul.m_SaveDateInt[3] = m_Scence.m_MapID;
        Soul.m_SaveDateInt[4] = m_Scence.m_StartID;

        Soul.m_SaveDateInt[5] = m_Hero.PosX;
        Soul.m_SaveDateInt[6] = m_Hero.PosY;
        Soul.m_SaveDateInt[7] = m_Hero.m_Direction;

        Soul.m_SaveDateInt[8] = m_Hero.m_Gold;
        Soul.m_SaveDateInt[9] = m_Hero.m_SoulStone;
        Soul.m_SaveDateInt[10] = m_Hero.m_Upgrade;

        Soul.m_SaveDateInt[11] = m_Quest.GetQuestID();

        Soul.m_SaveDateInt[12] = ((GameObject) m_Hero.m_Heros.elementAt(0)).Exp_Total;
        Soul.m_SaveDateInt[13] = ((GameObject) m_Hero.m_Heros.elementAt(1)).Exp_Total;
        Soul.m_SaveDateInt[14] = ((GameObject) m_Hero.m_Heros.elementAt(2)).Exp_Total;

        Soul.m_SaveDateInt[15] = ((GameObject) m_Hero.m_Heros.elementAt(0)).HP_Now;
        Soul.m_SaveDateInt[16] = ((GameObject) m_Hero.m_Heros.elementAt(1)).HP_Now;
        Soul.m_SaveDateInt[17] = ((GameObject) m_Hero.m_Heros.elementAt(2)).HP_Now;

        Soul.m_SaveDateInt[18] = ((GameObject) m_Hero.m_Heros.elementAt(0)).SP_Now;
        Soul.m_SaveDateInt[19] = ((GameObject) m_Hero.m_Heros.elementAt(1)).SP_Now;
        Soul.m_SaveDateInt[20] = ((GameObject) m_Hero.m_Heros.elementAt(2)).SP_Now;

        // Empty equipment slots are stored as -1 and filled ones as the item id, in blocks of six
        // at indexes 21, 27 and 33 for heroes 0 to 2.
        for (int i = 0; i < 6; i++) {
            if (((GameObject) m_Hero.m_Heros.elementAt(0)).m_Equipt[i] == null) {
                Soul.m_SaveDateInt[21 + i] = -1;
            } else {
                Soul.m_SaveDateInt[21 + i] = ((GameObject) m_Hero.m_Heros.elementAt(0)).m_Equipt[i].m_Item.id;
            }
            if (((GameObject) m_Hero.m_Heros.elementAt(1)).m_Equipt[i] == null) {
                Soul.m_SaveDateInt[27 + i] = -1;
            } else {
                Soul.m_SaveDateInt[27 + i] = ((GameObject) m_Hero.m_Heros.elementAt(1)).m_Equipt[i].m_Item.id;
            }
            if (((GameObject) m_Hero.m_Heros.elementAt(2)).m_Equipt[i] == null) {
                Soul.m_SaveDateInt[33 + i] = -1;
            } else {
                Soul.m_SaveDateInt[33 + i] = ((GameObject) m_Hero.m_Heros.elementAt(2)).m_Equipt[i].m_Item.id;
            }
        }

        // Indexes 39 and 40 hold the pixel position of the first map layer's view.
        Soul.m_SaveDateInt[39] = m_Scence.layerViewer[0].getPixelX();
        Soul.m_SaveDateInt[40] = m_Scence.layerViewer[0].getPixelY();

        Soul.m_SaveDateInt[41] = ((GameObject) m_Hero.m_Heros.elementAt(0)).RP;
        Soul.m_SaveDateInt[42] = ((GameObject) m_Hero.m_Heros.elementAt(1)).RP;
        Soul.m_SaveDateInt[43] = ((GameObject) m_Hero.m_Heros.elementAt(2)).RP;

        // Every entry is reset to -1 first, so that items no longer held are not carried over.
        // Each category list then writes its count at the item's id.
        for (int i = 0; i < Soul.m_SaveDateItem.length; i++) {
            Soul.m_SaveDateItem[i] = -1;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemWeapon.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemWeapon.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemWeapon.elementAt(i)).m_Count;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemDefence.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemDefence.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemDefence.elementAt(i)).m_Count;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemJewelry.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemJewelry.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemJewelry.elementAt(i)).m_Count;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemAttack.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemAttack.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemAttack.elementAt(i)).m_Count;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemHeal.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemHeal.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemHeal.elementAt(i)).m_Count;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemBuf.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemBuf.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemBuf.elementAt(i)).m_Count;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemCollection.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemCollection.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemCollection.elementAt(i)).m_Count;
        }

        for (int i = 0; i < m_ItemMgr.m_ItemKey.size(); i++) {
            Soul.m_SaveDateItem[((ItemUnit) m_ItemMgr.m_ItemKey.elementAt(i)).m_Item.id] = ((ItemUnit) m_ItemMgr.m_ItemKey.elementAt(i)).m_Count;
        }

        rms.writeIntArray(Soul.m_SaveDateInt);
        rms.writeIntArray(Soul.m_SaveDateItem);

        // Group membership is stored for heroes 1 and 2; hero 0's membership is not stored.
        Soul.m_SaveDateBoolean[0] = ((GameObject) m_Hero.m_Heros.elementAt(1)).m_InGroup;
        Soul.m_SaveDateBoolean[1] = ((GameObject) m_Hero.m_Heros.elementAt(2)).m_InGroup;
        // With no active quest (the last one is done) the saved quest is written as finished.
        Quest quest = m_Quest.m_QuestsNow.isEmpty() ? null : (Quest) m_Quest.m_QuestsNow.elementAt(0);
        Soul.m_SaveDateBoolean[2] = quest == null || quest.m_Finished;
        rms.writeBoolArray(Soul.m_SaveDateBoolean);

        // With no active quest, the previous kill and collection arrays are written unchanged.
        if (quest != null) {
            Soul.m_SaveDateCountKill = quest.m_KillNow;
            Soul.m_SaveDateCountCollection = quest.m_CollectionNow;
        }

        rms.writeIntArray(Soul.m_SaveDateCountKill);
        rms.writeIntArray(Soul.m_SaveDateCountCollection);

        rms.writeInt(Soul.m_RightNowSound);
        rms.writeInt(Soul.m_Count);
        rms.writeInt(Soul.m_CountBoss1);

        // Two flag arrays are written for each of 49 maps.
        for (int i = 0; i < 49; i++) {
            rms.writeBoolArray(GameData.SecretInMap[i]);
            rms.writeBoolArray(GameData.TrigsInMap[i]);
        }

        rms.writeBool(Soul.BlackEffect);

        rms.writeIntArray(Soul.m_SaveDateSLevel1);
        rms.writeIntArray(Soul.m_SaveDateSLevel2);
        rms.writeIntArray(Soul.m_SaveDateSLevel3);

        rms.writeInt(Soul.m_BuyGold);
        rms.writeInt(Soul.m_Sword);
        rms.writeInt(Soul.m_CountSuper);
        //m_Addon
        rms.writeIntArray(Soul.m_Addon[0]);
        rms.writeIntArray(Soul.m_Addon[1]);
        rms.writeIntArray(Soul.m_Addon[2]);
    }

    /**
     * Set by GotoMenu so that the menu switch thread starts at most once; Create clears it.
     */
    private boolean m_MenuStarted = false;

    /**
     * Hands the switch to the menu stage to a StageSwitchThread keyed by Soul.menuStageKey.
     */
    public void GotoMenu() {
        if (!m_MenuStarted) {
            m_MenuStarted = true;
            StageSwitchThread t = new StageSwitchThread(this, Soul.menuStageKey);
            t.start();
        }
    }

    /**
     * Starts a StageLoadThread with the menu stage key and the slot index. GAME_LOADING calls it
     * once, when m_Continue equals 2.
     */
    public void LoadGame(int index) {
        StageLoadThread t = new StageLoadThread(this, Soul.menuStageKey, index);
        t.start();
    }

    /**
     * Runs the map reset on a GameStageResetThread, so the calling thread returns at once while
     * the loading screen keeps drawing.
     */
    public void ChangeMap() {
        GameStageResetThread t = new GameStageResetThread(this);
        t.start();
    }

    /**
     * Runs the combat setup on a GameStageStartThread, started from LOADCOMBAT when its counter
     * reaches 8.
     */
    public void LoadCombat() {
        GameStageStartThread t = new GameStageStartThread(this);
        t.start();
    }

    /**
     * This stage does nothing on pause or exit.
     */
    public void Pause() {
    }

    public void Exit() {
    }
}
