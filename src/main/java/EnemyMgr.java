/*
 * Holds the enemies and loot of one battle. BurnEnemy reads the encounter row for m_EnemyType,
 * loads any missing sprites and calls Add for each enemy; Add builds the matching EnemyUnit
 * subclass and adds to the experience, gold, soul and upgrade totals. Each frame, Update places,
 * updates and removes enemies, then CheckYouwin pays out the totals once the list is empty. Show
 * and ShowBlood draw the list from last to first. ResetCombat clears a battle but keeps the lists,
 * while Release also drops them.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏管理怪物
 */
public class EnemyMgr
{
    /**
     * Stride of the EEnemy table: Add expects entries of one type to repeat every 18 positions,
     * one block per difficulty level, and picks the block for the scene's m_EnemyRate.
     */
    public static final int TOTALENEMY = 18;

    public GameStage        m_GameStage;

    // 系统怪物
    public Vector           m_Enemy;

    // 怪物掉落的道具
    public Vector           m_ItemDrop;

    // 是否处于指令状态
    public boolean          m_InCommand;

    // 设置各种怪物的属性值
    public int              m_Damage;
    /**
     * Summed from each unit's m_Exp in Add, then doubled at the end of BurnEnemy when double
     * experience is on.
     */
    public int              m_Exp;// 经验
    /**
     * Set to 0 by BurnEnemy and ResetCombat and raised by CheckYouwin after paying out, so rewards
     * are given only once per battle.
     */
    public int              m_CountItemDrop;
    public int              m_GoldDrop;// 金币掉落
    public int              m_SoulDrop;// Soul
    public int              m_UpDrop;// VIP
    /**
     * Row index into GameData.EnemyInit for the next battle; -1 means none, and it must be set to
     * a valid row before BurnEnemy runs.
     */
    public int              m_EnemyType;// 怪物类型

    public EnemyMgr(GameStage gamestage)
    {
        m_GameStage = gamestage;
        m_Enemy = new Vector();
        m_ItemDrop = new Vector();
        m_EnemyType = -1;
    }

    /**
     * Releases every unit and empties both lists, then sets them to null, so no method that reads
     * m_Enemy or m_ItemDrop may be called on this manager afterwards.
     */
    public void Release()
    {
        // 怪物
        for (int i = 0; i < m_Enemy.size(); i++)
        {

            EnemyUnit PEnemyUnit = null;
            PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(i);
            PEnemyUnit.Release();

        }
        m_Enemy.removeAllElements();
        m_InCommand = false;


        // 道具
        m_ItemDrop.removeAllElements();
        System.gc();

        m_Enemy = null;
        m_ItemDrop = null;

        m_EnemyType = -1;

        System.gc();
    }

    /**
     * 重新设置战斗
     */
    public void ResetCombat()
    {
        // Zeroes every reward total and the payout counter, because Add only ever adds to them and
        // BurnEnemy resets only experience and the counter; units are released but the vectors are
        // kept for the next battle.
        m_InCommand = false;
        m_Damage = 0;
        m_Exp = 0;
        m_UpDrop = 0;

        m_SoulDrop = 0;
        m_GoldDrop = 0;
        m_CountItemDrop = 0;
        m_EnemyType = -1;

        // 怪物
        for (int i = 0; i < m_Enemy.size(); i++)
        {
            EnemyUnit PEnemyUnit = null;
            PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(i);
            PEnemyUnit.Release();
        }
        m_Enemy.removeAllElements();

        // 道具
        m_ItemDrop.removeAllElements();

        System.gc();
    }

    /**
     * 添加掉落道具
     * 
     * @param iItemID
     */
    public void AddItemToDrop(int iItemID)
    {

        // Looks up the EItem with this id in GameStage.m_Items, then either calls SetCount(1) on
        // the drop entry that already has this id or appends a new ItemUnit with SetCount(1), so
        // this method never adds a second entry for an id already present.
        ItemUnit PIU = null;
        EItem PItem = null;
        // 从EItem获得指针

        for (int i = 0; i < m_GameStage.m_Items.size(); i++)
        {
            EItem candidate = (EItem) m_GameStage.m_Items.elementAt(i);
            if (candidate.id == iItemID)
            {
                PItem = candidate;
                break;
            }
        }

        // The empty case needs its own branch because the loop below appends only when it reaches
        // the last index, which never happens with zero elements.
        if (m_ItemDrop.size() == 0)
        {
            PIU = new ItemUnit(m_GameStage, PItem);
            PIU.SetCount(1);
            m_ItemDrop.addElement(PIU);
            return;
        }

        for (int i = 0; i < m_ItemDrop.size(); i++)
        {
            PIU = (ItemUnit) m_ItemDrop.elementAt(i);
            if (PIU.m_Item.id == iItemID)
            {
                PIU.SetCount(1);
                break;
            }

            // Reached only when no earlier entry matched; the break right after appending stops
            // the loop from scanning the new element.
            if (i == m_ItemDrop.size() - 1)
            {
                PIU = new ItemUnit(m_GameStage, PItem);
                PIU.SetCount(1);
                m_ItemDrop.addElement(PIU);
                break;
            }
        }
    }

    /**
     * 加怪物
     * 
     * @param iEnemyType
     */
    public void Add(int iEnemyType, int iPos)
    {

        // Difficulty level of the current scene: level 1 uses the first entry of a type, level 2
        // the entry 18 positions later, and so on.
        int EnemyRate = m_GameStage.m_Scence.m_EnemyRate;
        EnemyUnit unit = null;

        EEnemy enemy = null;
        for (int i = 0; i < m_GameStage.m_Enemy.size(); i++)
        {
            EEnemy candidate = (EEnemy) m_GameStage.m_Enemy.elementAt(i);

            // Callers pass type ids offset by 5 from EEnemy.type, so a caller's type 8 matches
            // entries whose type is 3.
            if (candidate.type == iEnemyType - 5)
            {
                // Example: type 3 with m_EnemyRate 2 wants id 3 + 1 * 18 = 21.
                if (candidate.id == candidate.type + (EnemyRate - 1) * TOTALENEMY)
                {
                    enemy = candidate;
                    break;
                }
                // 同类型怪物每隔 TOTALENEMY 条出现一次，跳到下一等级
                i = i + TOTALENEMY - 1;
            }
        }

        // Chooses the subclass from the offset type: the first group becomes EnemyMelee, the
        // second EnemyDis, and 14 EnemyGhostKing; each unit's Create runs before its experience is
        // added to the battle total.
        switch (enemy.type + 5)
        {

            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
            case 13:
            case 18:
            case 20:
            case 21:
            case 22:
                unit = new EnemyMelee(m_GameStage, enemy, iPos);
                unit.Create();
                m_Exp += unit.m_Exp;
                break;


            case 8:
            case 9:
            case 12:
            case 19:
                unit = new EnemyDis(m_GameStage, enemy, iPos);
                unit.Create();
                m_Exp += unit.m_Exp;
                break;


            case 14:
                unit = new EnemyGhostKing(m_GameStage, enemy, iPos);
                unit.Create();
                m_Exp += unit.m_Exp;

                break;
        }
        m_Enemy.addElement(unit);

        // 金币
        int iCE = 1;
        // When Soul.m_EnemyGold is set, gold counts double; for example, gold[0] of 30 adds 60.
        if (Soul.m_EnemyGold)
        {
            iCE = 2;// GoldDrop
        }

        m_GoldDrop += unit.m_Enemy.gold[0] * iCE;

        // Soul
        int iSE = Soul.getRandom(0, 5);

        // The same flag forces both random rolls below to 0, so soul and upgrade rewards are
        // always granted instead of only when getRandom returns 0.
        if (Soul.m_EnemyGold)
        {
            iSE = 0;
        }

        if (iSE == 0)
        {
            m_SoulDrop += unit.m_Enemy.gold[1];
        }

        // VIP
        int iUE = Soul.getRandom(0, 5);
        if (Soul.m_EnemyGold)
        {
            iUE = 0;
        }

        if (iUE == 0)
        {
            m_UpDrop += unit.m_Enemy.gold[2];
        }
    }

    /**
     * 加载并生成本场战斗的怪物
     */
    public void BurnEnemy()
    {
        // Needs m_EnemyType to be a valid row of EnemyInit. Resets experience and the payout
        // counter, makes sure every listed enemy has its image and SpriteX, and then adds the
        // enemies.
        m_InCommand = false;

        m_CountItemDrop = 0;
        int iCount = m_GameStage.m_GameData.EnemyInit[m_EnemyType].length;

        m_Exp = 0;

        int iEnemyID = 0;
        for (int i = 0; i < iCount; i++)
        {
            iEnemyID = m_GameStage.m_GameData.EnemyInit[m_EnemyType][i];
            // Images and sprites are cached per enemy id in m_NPC, so each id is loaded only the
            // first time any battle needs it.
            if (m_GameStage.m_NPC.m_NPCSpx[iEnemyID] == null)
            {
                // 部分怪物复用其他NPC的图片和sprite，并改变颜色
                switch (iEnemyID)
                {
                    // Ids 18 to 22 have no image of their own: each loads another NPC's image,
                    // recolours it with changeImageRGB, frees the source and pairs the result with
                    // that NPC's sprite file.
                    case 18:
                        Image img = EResourceManager.loadImage("npc/5" + ".png");
                        m_GameStage.m_NPC.m_NPCObject[iEnemyID] = Soul.draw
                                .changeImageRGB(img, -30, 100, 14, 0);
                        EResourceManager.freeImage("/res/npc/5.png");

                        m_GameStage.m_NPC.m_NPCSpx[iEnemyID] = new SpriteX(
                                "/res/npc/enemy5.sprite",
                                m_GameStage.m_NPC.m_NPCObject[iEnemyID]);

                        break;

                    case 19:
                        Image img2 = EResourceManager.loadImage("npc/9" + ".png");
                        m_GameStage.m_NPC.m_NPCObject[iEnemyID] = Soul.draw
                                .changeImageRGB(img2, 41, -33, 65, 0);
                        EResourceManager.freeImage("/res/npc/9.png");

                        m_GameStage.m_NPC.m_NPCSpx[iEnemyID] = new SpriteX(
                                "/res/npc/enemy9.sprite",
                                m_GameStage.m_NPC.m_NPCObject[iEnemyID]);
                        break;

                    case 20:
                        Image img3 = EResourceManager.loadImage("npc/10" + ".png");
                        m_GameStage.m_NPC.m_NPCObject[iEnemyID] = Soul.draw
                                .changeImageRGB(img3, 59, -17, -35, 0);
                        EResourceManager.freeImage("/res/npc/10.png");

                        m_GameStage.m_NPC.m_NPCSpx[iEnemyID] = new SpriteX(
                                "/res/npc/enemy10.sprite",
                                m_GameStage.m_NPC.m_NPCObject[iEnemyID]);
                        break;

                    case 21:
                        Image img4 = EResourceManager.loadImage("npc/7" + ".png");

                        m_GameStage.m_NPC.m_NPCObject[iEnemyID] = Soul.draw
                                .changeImageRGB(img4, -124, -25, 135, 0);

                        EResourceManager.freeImage("/res/npc/7.png");

                        m_GameStage.m_NPC.m_NPCSpx[iEnemyID] = new SpriteX(
                                "/res/npc/enemy7.sprite",
                                m_GameStage.m_NPC.m_NPCObject[iEnemyID]);

                        break;

                    case 22:

                        Image img13 = EResourceManager.loadImage("npc/13" + ".png");

                        m_GameStage.m_NPC.m_NPCObject[iEnemyID] = Soul.draw
                                .changeImageRGB(img13, 0, 0, 0, 2);

                        EResourceManager.freeImage("/res/npc/13.png");

                        m_GameStage.m_NPC.m_NPCSpx[iEnemyID] = new SpriteX(
                                "/res/npc/enemy13.sprite",
                                m_GameStage.m_NPC.m_NPCObject[iEnemyID]);

                        break;
                    default:

                        // Every other id loads its own files; for example, id 6 uses npc/6.png and
                        // /res/npc/enemy6.sprite.
                        m_GameStage.m_NPC.m_NPCObject[iEnemyID] = EResourceManager
                                .loadImage("npc/" + iEnemyID + ".png");
                        m_GameStage.m_NPC.m_NPCSpx[iEnemyID] = new SpriteX("/res/npc/enemy"
                                + iEnemyID + ".sprite",
                                m_GameStage.m_NPC.m_NPCObject[iEnemyID]);
                        break;

                }

            }



            // 设置怪的位置 根据位置不同
            switch (iCount)
            {
                // Slot by group size: a single enemy takes slot 1, two enemies take slots 0 and 2
                // (the first falls through to case 3), and three take slots 0, 1 and 2; counts
                // above 3 match no case and add nothing.
                case 1:
                    Add(iEnemyID, iCount);
                    break;
                case 2:
                    if (i != 0)
                    {
                        Add(iEnemyID, i + 1);
                        break;
                    }
                    // 两只怪时第一只按位置 0 处理
                case 3:
                    Add(iEnemyID, i);
                    break;
            }

        }

        // 经验 加倍
        int DE = 1;
        // Doubling comes after all Add calls so it applies to the whole battle's sum; for example,
        // 40 + 25 becomes 130.
        if (Soul.m_DoubleExp)
        {
            DE = 2;
        }
        m_Exp *= DE;

    }

    /**
     * Called at the end of every Update. Once the combat state has no enemies left, it marks the
     * hero as the winner and, guarded by m_CountItemDrop, hands over the drops and the gold, soul
     * and upgrade totals a single time.
     */
    public void CheckYouwin()
    {
        if (m_GameStage.m_FrameState == GameStage.GAME_COMBAT)
        {
            if (m_Enemy.size() == 0)
            {
                m_GameStage.m_Hero.m_Youwin = true;

                // 怪物掉落
                ItemUnit PIU = null;

                if (m_CountItemDrop == 0)
                {

                    for (int iIndex = 0; iIndex < m_ItemDrop.size(); iIndex++)
                    {
                        PIU = (ItemUnit) m_ItemDrop.elementAt(iIndex);
                        // Each drop entry goes to the item manager with its stored count.
                        m_GameStage.m_ItemMgr.AddItem(PIU.m_Item.id, PIU.m_Count);
                    }
                        // 金币掉落
                        m_GameStage.m_Hero.ChangeGold(m_GoldDrop);

                        // Soul 心魄 掉落
                        m_GameStage.m_Hero.ChangeSoul(m_SoulDrop);

                        // VIP -up 掉落
                        m_GameStage.m_Hero.ChangeUpgrade(m_UpDrop);


                    m_CountItemDrop++;
                }



            }
        }
    }

    /**
     * Runs in two modes. During a command, only the unit receiving it runs its full Update; the
     * others just advance their animation, except units in the DIED state, which keep updating.
     * Outside a command, every unit is placed at its slot, updated, and removed once it is dead.
     */
    public void Update()
    {
        if (m_InCommand)
        {
            for (int i = 0; i < m_Enemy.size(); i++)
            {
                EnemyUnit PEnemyUnit = null;
                PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(i);
                if (PEnemyUnit.m_InCommand)
                    PEnemyUnit.Update();
                else
                {
                    PEnemyUnit.m_EnemySpx.UpdateAnim();

                    if (PEnemyUnit.m_ActionState == EnemyUnit.DIED)
                        PEnemyUnit.Update();
                }
            }

        }
        else
        {
            // 怪物
            for (int i = 0; i < m_Enemy.size(); i++)
            {
                EnemyUnit PEnemyUnit = null;
                PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(i);

                // While the hero's skill runs with any effect other than 1, the chosen target is
                // moved to slot 1, 18 pixels lower, instead of its own slot; Show draws it with
                // ShowPosSkill in the same case.
                if ((m_GameStage.m_Hero.m_InSkill)
                        && (m_GameStage.m_Hero.m_SkillEffect != 1)
                        && (i == m_GameStage.m_Hero.m_ChooseIndex))
                {

                    PEnemyUnit.m_PosX = m_GameStage.m_GameData.m_PosEnemy[1].x;
                    PEnemyUnit.m_PosY = m_GameStage.m_GameData.m_PosEnemy[1].y + 18;

                }
                else
                {
                    PEnemyUnit.m_PosX = m_GameStage.m_GameData.m_PosEnemy[PEnemyUnit.m_BattlePos].x;
                    PEnemyUnit.m_PosY = m_GameStage.m_GameData.m_PosEnemy[PEnemyUnit.m_BattlePos].y;
                }

                PEnemyUnit.Update();

                if (PEnemyUnit.m_Died)
                {
                    // Reports the kill to the quest system by the unit's type before the unit is
                    // released.
                    m_GameStage.m_Quest.CheckQuest(PEnemyUnit.m_EnemyType, 1, -1);
                    // 超度怪物
                    PEnemyUnit.Release();

                    m_Enemy.removeElementAt(i);
                    // Steps back so the element that slid into index i after the removal is not
                    // skipped.
                    i--;
                }
            }
        }

        CheckYouwin();

    }

    public void ShowBlood(Graphics g)
    {
        // Walks from last to first like Show, so the bars are layered in the same order as the
        // bodies.
        for (int i = m_Enemy.size() - 1; i >= 0; i--)
        {
            EnemyUnit PEnemyUnit = null;
            PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(i);

            PEnemyUnit.ShowBlood(g);
        }
    }

    public void Show(Graphics g)
    {

        // For skill effect 1 all enemies are drawn as usual; otherwise only the target at
        // m_ChooseIndex is drawn, via ShowPosSkill, so m_ChooseIndex must be a valid index into
        // m_Enemy.
        if (m_GameStage.m_Hero.m_InSkill)
        {
            if (m_GameStage.m_Hero.m_SkillEffect == 1)
            {
                // 怪物
                for (int i = m_Enemy.size() - 1; i >= 0; i--)
                {
                    EnemyUnit PEnemyUnit = null;
                    PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(i);

                    PEnemyUnit.Show(g);
                }
            }
            else
            {

                // 怪物

                EnemyUnit PEnemyUnit = null;
                PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(m_GameStage.m_Hero.m_ChooseIndex);

                PEnemyUnit.ShowPosSkill(g);
            }
        }
        else

        // 怪物
        {
            // Drawing from last to first paints lower indices on top.
            for (int i = m_Enemy.size() - 1; i >= 0; i--)
            {
                EnemyUnit PEnemyUnit = null;
                PEnemyUnit = (EnemyUnit) m_Enemy.elementAt(i);

                PEnemyUnit.Show(g);
            }
        }



    }

}
