/*
 * Drives one battle enemy. It builds its stats from type and level, its animations and its item
 * drops, then runs a per-frame state machine: wait, attack, hit and dying. While waiting it fills
 * TP from its speed, then takes the command, locks the hero side and picks a hero slot to strike.
 * Attack updates start the effect sprites at fixed body frames and write the damage into the enemy
 * manager. Update must run before Show each frame. All sprites are looked up at index m_EnemyType
 * + 5 in the shared NPC sprite table.
 */
import javax.microedition.lcdui.Graphics;

public class EnemyDis extends EnemyUnit
{
    /**
     * These three values are what m_StateAttack can hold. UpdateAttack acts on the first two;
     * ATTACKSTANDBY makes it do nothing once an attack has finished.
     */
    public final int ATTACK1 = 0;
    public final int ATTACKMAGIC = 1;
    public final int ATTACKSTANDBY = 2;

    /**
     * Set when an attack starts (ChangeSpx(2)) and reset to ATTACKSTANDBY when the attack
     * animation ends in Update.
     */
    public int m_StateAttack;

    /**
     * Creates no animations here; Create must be called before Update or Show, because those use
     * m_EnemySpx and the effect arrays.
     */
    public EnemyDis(GameStage gameStage, EEnemy enemy, int battlePos)
    {
        super(gameStage);
        m_Enemy = enemy;
        m_EnemyType = m_Enemy.type;
        LV = m_Enemy.level;
        m_BattlePos = battlePos;
        // The screen position comes from the slot table indexed by battle slot, so battlePos must
        // be a valid index into m_PosEnemy.
        m_PosX = m_GameStage.m_GameData.m_PosEnemy[m_BattlePos].x;
        m_PosY = m_GameStage.m_GameData.m_PosEnemy[m_BattlePos].y;
    }

    public void Create()
    {
        // The animation controller must exist before InitNum runs, because InitNum adds the
        // "attackmagic" animation for sprite index 12.
        m_EnemySpx = new EAnimControl();
        // WAIT
        m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].setAction(0);
        m_EnemySpx.AddAnim("wait", m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getActionData(
                m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getAction()), (byte) 5);
        // HIT
        m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].setAction(1);
        m_EnemySpx.AddAnim("hit", m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getActionData(
                m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getAction()), (byte) 0);
        // ATTACK
        m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].setAction(2);
        m_EnemySpx.AddAnim("attack", m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getActionData(
                m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getAction()), (byte) 0);

        InitNum();

        TP = 0;
        m_InCommand = false;
        // Starts in the waiting state (1) with TP at 0, so the enemy has to fill TP before its
        // first attack.
        ChangeSpx(1);

        // For Blood and Hit Effect
        for (int i = 0; i < 2; i++)
        {
            m_BloodEffect[i] = new EAnimControl();
            m_GameStage.m_CommenEffect.setAction(0);
            m_BloodEffect[i].AddAnim("bloodtype0", m_GameStage.m_CommenEffect.getActionData(
                    m_GameStage.m_CommenEffect.getAction()), (byte) 0);

            m_GameStage.m_CommenEffect.setAction(1);
            m_BloodEffect[i].AddAnim("bloodtype1", m_GameStage.m_CommenEffect.getActionData(
                    m_GameStage.m_CommenEffect.getAction()), (byte) 0);
            m_HitEffect[i] = new EAnimControl();
            m_GameStage.m_CommenEffect.setAction(2);
            m_HitEffect[i].AddAnim("hiteffect", m_GameStage.m_CommenEffect.getActionData(
                    m_GameStage.m_CommenEffect.getAction()), (byte) 0);

            m_HitPos[i] = new EPoint();
        }

        InitAttackEffect();
        // The random count of weighted drop rolls made in the loop further down.
        int dropNum = Soul.getRandom(0,1);
        int tempDrop = 0;
        for(int i = 0 ; i< m_Enemy.rates.length;i++)
        {
        	// tempDrop ends as the sum of all rates, which is the top of the weighted roll range.
        	tempDrop +=m_Enemy.rates[i];
        	// An entry with rate 0 adds nothing to the weight sum and is always added to the drop
        	// list.
        	if(m_Enemy.rates[i] == 0 ) // always dropped
        	{
        		m_GameStage.m_EnemyMgr.AddItemToDrop(m_Enemy.items[i]);
        	}
        }
        for(int j = 0 ; j < dropNum;j++)
        {
	        // Weighted pick: walk the running sum of rates and take the first entry whose sum
	        // reaches the roll. With rates {0,30,70}, tempDrop is 100 and a roll of 45 passes sums
	        // 0 and 30 and stops at 100, so entry 2 drops. A roll of 0 stops at the first entry
	        // even when its rate is 0.
	        int tester = Soul.getRandom(0,tempDrop);
	        int tester2 = 0;
	        for(int i = 0 ; i< m_Enemy.rates.length;i++)
	        {
	        	tester2 +=m_Enemy.rates[i];
	        	if(tester<= tester2)
	        	{
	        		// An item id of -1 means nothing drops, but the loop still stops, so that roll
	        		// is used up.
	        		if(m_Enemy.items[i]!=-1)
	        		m_GameStage.m_EnemyMgr.AddItemToDrop(m_Enemy.items[i]);
	        		break;
	        	}
	        }
        }
    }

    public void InitAttackEffect()
    {
        m_AttackEffect = new EAnimControl();
        m_AttackHitEffect = new EAnimControl();
        m_GameStage.m_CommenEffect.setAction(4);
        m_AttackHitEffect.AddAnim("attackhit", m_GameStage.m_CommenEffect.getActionData(
                m_GameStage.m_CommenEffect.getAction()), (byte) 0);
        m_AttackPos = new EPoint();
        // The attack effect depends on the sprite index. 8 and 12 use effect action 5, 9 and 19
        // use action 7, and 12 also gets action 8 as "attackmagic". Any other index leaves
        // m_AttackEffect with no animation, which Show checks for with GetAnim() != null.
        switch(m_EnemyType + 5)
        {
            case 8:
            	m_GameStage.m_CommenEffect.setAction(5);
                m_AttackEffect.AddAnim("attack", m_GameStage.m_CommenEffect.getActionData(
                        m_GameStage.m_CommenEffect.getAction()), (byte) 0);                 
            break;
            case 9:
            case 19:
                m_GameStage.m_CommenEffect.setAction(7);
                m_AttackEffect.AddAnim("attack", m_GameStage.m_CommenEffect.getActionData(
                        m_GameStage.m_CommenEffect.getAction()), (byte) 0);
            break;
            case 12:
            	m_GameStage.m_CommenEffect.setAction(5);
                m_AttackEffect.AddAnim("attack", m_GameStage.m_CommenEffect.getActionData(
                        m_GameStage.m_CommenEffect.getAction()), (byte) 0);
                m_GameStage.m_CommenEffect.setAction(8);
                m_AttackEffect.AddAnim("attackmagic", m_GameStage.m_CommenEffect.getActionData(
                        m_GameStage.m_CommenEffect.getAction()), (byte) 0);

            break;
        }
    }

    /**
     * Stats grow linearly from level 1. For sprite index 8 at LV 3: HP 900, DP 110, AP 180, Exp
     * 342, speed 35. An unlisted index leaves every stat unchanged.
     */
    public void InitNum()
    {
        switch(m_EnemyType + 5)
        {
            case 8:
                HP = 500 + (LV-1)*200;
                DP = 40 + (LV-1)*35;
                AP = 100 + (LV-1)*40;
                m_Exp = 114*LV;
                m_Speed = 25 + (LV - 1)*5;
                m_CRate = 20;
            break;
            case 9:
                HP = 150 + (LV-1)*80;
                DP = 12 + (LV-1)*12;
                AP = 30 + (LV-1)*30;
                m_Exp = 29*LV;
                m_Speed = 12 + (LV - 1)*3;
                m_CRate = 20;
            	break;
            case 12:
                HP = 800 + (LV-1)*100;
                DP = 10 + (LV-1)*30;
                AP = 120 + (LV-1)*40;
                m_Exp = 117*LV;
                m_Speed = 28 + (LV - 1)*4;
                // Only the index-12 enemy gets the magic body animation, which matches the
                // ATTACKMAGIC branch in ChangeSpx.
                m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].setAction(3);
                m_EnemySpx.AddAnim("attackmagic", m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getActionData(
                        m_GameStage.m_NPC.m_NPCSpx[m_EnemyType + 5].getAction()), (byte) 0);
                m_CRate = 20;
            	break;
            case 19:
                HP = 400 + (LV-1)*100;
                DP = 30 + (LV-1)*12;
                AP = 130 + (LV-1)*30;
                m_Exp = 34*LV;
                m_Speed = 16 + (LV - 1)*3;
                m_CRate = 20;
            break;
        }
    }

    /**
     * Drops every animation and point reference and clears m_Died and m_InCommand. Update, Show
     * and the effect methods must not run on this enemy afterwards.
     */
    public void Release()
    {
        m_EnemySpx = null;
        m_Enemy = null;
        for(int i = 0; i<2;i++)
            m_BloodEffect[i] = null;
        for(int i = 0; i<2;i++)
        {
            m_HitEffect[i] = null;
            m_HitPos[i] = null;
        }
        m_HitPos = null;
        m_AttackPos = null;
        m_HitEffect = null;
        m_BloodEffect = null;
        m_AttackEffect= null;
        m_AttackHitEffect = null;
        m_InCommand = false;
        m_Died = false;
    }

    /**
     * Sets m_ActionState and restarts the body animation for it. States 1 (wait), 2 (attack) and 3
     * (hit) start an animation. Any other state, such as 4 (dying), only stores the number.
     */
    public void ChangeSpx(int state)
    {
        m_ActionState = state;

        switch (m_ActionState)
        {
            case 1: // waiting
                m_EnemySpx.StartAnim("wait");
            break;
            case 2: // attacking
                switch(m_EnemyType + 5)
                {
                    case 8:
                    case 9:
                    case 19:
                        m_StateAttack = ATTACK1;	
                        m_EnemySpx.StartAnim("attack");
                     break;
                    case 12:
                        // The roll's upper bound shrinks with current HP: HP 800 gives 80, and
                        // magic is chosen when the roll is 30 or less. HP below 10 would give 0,
                        // so the bound is raised to 1.
                        int percentBossAttack = HP / 10;
                        if(percentBossAttack == 0) percentBossAttack = 1;
                        int nowPercent = Soul.getRandom(1,percentBossAttack);
                        if(nowPercent <=30 )
                        {
                            m_EnemySpx.StartAnim("attackmagic");
                            m_StateAttack = ATTACKMAGIC;
                        }
                        else
                        {
                            m_EnemySpx.StartAnim("attack");
                            m_StateAttack = ATTACK1;
                        }
                    break;
                }
            break;
            case 3: // hit
                m_EnemySpx.StartAnim("hit");
                break;
        }
    }

    // type selects the blood animation
    public void UpdateHitEffect(int type)
    {
        // Only the hit state updates or starts these effects; in any other state the hit and blood
        // animations stay frozen.
        switch (m_ActionState)
        {
            case 3:
                for(int i= 0 ; i< 2;i++)
                {
                    m_HitEffect[i].UpdateAnim();
                    m_BloodEffect[i].UpdateAnim();
                }
                // Body frame 5 is the impact frame. It is the same frame at which Update subtracts
                // the hero's damage from HP.
                if(m_EnemySpx.GetFrame() == 5)
                {
                    m_HitEffect[0].StartAnim("hiteffect");
                    m_HitEffect[1].StartAnim("hiteffect");
                    // The second hit effect starts one sprite frame ahead, so the two sparks are
                    // out of step.
                    m_HitEffect[1].SetFrameSpx(1);
                    // The animation name is built from type, so only 0 and 1 match the two blood
                    // animations added in Create.
                    m_BloodEffect[0].StartAnim("bloodtype"+type);
                    // Hit positions are sprite reference points 0 and 1 of the current body frame,
                    // shifted by the enemy's screen position.
                    m_HitPos[0].setPoint(m_GameStage.m_NPC.m_NPCSpx[5 + m_EnemyType].getReferencePointXFrame(0,m_EnemySpx.GetFrameSpx()) + m_PosX,
                                         m_GameStage.m_NPC.m_NPCSpx[5 + m_EnemyType].getReferencePointYFrame(0,m_EnemySpx.GetFrameSpx()) + m_PosY);
                    m_HitPos[1].setPoint(m_GameStage.m_NPC.m_NPCSpx[5 + m_EnemyType].getReferencePointXFrame(1,m_EnemySpx.GetFrameSpx()) + m_PosX,
                                         m_GameStage.m_NPC.m_NPCSpx[5 + m_EnemyType].getReferencePointYFrame(1,m_EnemySpx.GetFrameSpx()) + m_PosY);
                }
            break;
        }
    }

    public void UpdateAttack()
    {
        switch (m_StateAttack)
        {
            case ATTACK1:
                UpdateAttack1();
            break;
            case ATTACKMAGIC:
                UpdateAttackMagic();
            break;
        }
    }

    /**
     * Each tick this finds the hero whose battle slot equals m_BeAttack; myTarget stays null if no
     * hero matches.
     */
    public void UpdateAttackMagic()
    {
        m_AttackEffect.UpdateAnim();
        m_AttackHitEffect.UpdateAnim();

        GameObject myTarget = null;
        for (int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
        {
            GameObject geObject = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
            if (geObject.m_BattlePos == m_GameStage.m_Hero.m_BeAttack)
            {
                myTarget = geObject;
                break;
            }
        }

        // Body frame 7 launches the magic effect directly on the target's position, with no
        // travel.
        if (m_EnemySpx.GetFrame() == 7)
        {
            m_AttackEffect.StartAnim("attackmagic");
            m_AttackPos.setPoint(myTarget.m_Pos.x, myTarget.m_Pos.y);
        }
        // Effect frame 6 is the impact. Damage is AP * 3 / 2, then a critical multiplies it by 3 /
        // 2 again, and it is capped at 999. For example AP 200 gives 300, or 450 on a critical.
        if (m_AttackEffect.GetFrame() == 6)
        {
            m_AttackHitEffect.StartAnim("attackhit");
            myTarget.ChangeSpx(8,0);
            m_GameStage.m_EnemyMgr.m_Damage = ((AP*3)/2) ;
            if (m_GameStage.m_EnemyMgr.m_Damage <= 0)
                m_GameStage.m_EnemyMgr.m_Damage = 1;
            // A critical happens when a roll from 0 to 100 is at most m_CRate (20 for every type
            // InitNum sets up).
            int randomCri = Soul.getRandom(0,100);
            if (randomCri <= m_CRate)
            {
                m_GameStage.m_Critical = true;
                m_GameStage.m_EnemyMgr.m_Damage = (m_GameStage.m_EnemyMgr.m_Damage*3)/2;
                Special(myTarget);
            }
            if (m_GameStage.m_EnemyMgr.m_Damage > 999) m_GameStage.m_EnemyMgr.m_Damage = 999;
            // The damage number is drawn 40 pixels right of and 20 pixels above the target's
            // position.
            NumEffect numEffect = new NumEffect(m_GameStage.m_EnemyMgr.m_Damage, myTarget.m_Pos.x + 40, myTarget.m_Pos.y - 20, 0);
            m_GameStage.m_Common.AddEffect(numEffect);
        }
    }

    public void UpdateAttack1()
    {
        m_AttackEffect.UpdateAnim();
        m_AttackHitEffect.UpdateAnim();
        // seft sets the body frame that launches the effect (seft + 4: frame 5 for index 8, frame
        // 8 for the others). sef2 shifts the launch point right by 32 pixels for 9 and 19.
        int seft = 0;
        int sef2 = 0;
        switch (m_EnemyType + 5)
        {
            case 8:
                seft = 1;
            break;
            case 9:
            case 19:
                seft = 4;
                sef2 = 32;
            break;
            case 12:
                seft = 4;
            break;
        }

        if (m_EnemySpx.GetFrame() == seft+4)
        {
            m_AttackEffect.StartAnim("attack");
            m_AttackPos.setPoint(m_PosX + sef2,m_PosY);
        }
        // On effect frame 6, every hero in the target slot is put into action state 8 and takes
        // damage equal to AP, or AP * 3 / 2 on a critical, capped at 999. For example AP 180 gives
        // 270 on a critical.
        if (m_AttackEffect.GetFrame() == 6)
        {
            m_AttackHitEffect.StartAnim("attackhit");
            for (int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
            {
                GameObject geObject = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
                if (geObject.m_BattlePos == m_GameStage.m_Hero.m_BeAttack)
                {
                    geObject.ChangeSpx(8,0);
                    m_GameStage.m_EnemyMgr.m_Damage = AP;
                    if (m_GameStage.m_EnemyMgr.m_Damage <= 0)
                        m_GameStage.m_EnemyMgr.m_Damage = 1;
                    int randomCri = Soul.getRandom(0,100);
                    if (randomCri <= m_CRate)
                    {
                        m_GameStage.m_Critical = true;
                        m_GameStage.m_EnemyMgr.m_Damage = (m_GameStage.m_EnemyMgr.m_Damage*3)/2;
                        Special(geObject);
                    }
                    if (m_GameStage.m_EnemyMgr.m_Damage > 999) m_GameStage.m_EnemyMgr.m_Damage = 999;
                    NumEffect numEffect = new NumEffect(m_GameStage.m_EnemyMgr.m_Damage, geObject.m_Pos.x + 40, geObject.m_Pos.y - 20, 0);
                    m_GameStage.m_Common.AddEffect(numEffect);
                }
            }
        }
        // While the effect plays, its position moves each tick by the offset between the target
        // slot and this enemy's slot, so the projectile travels toward the hero.
        if (!m_AttackEffect.m_PlayDone)
        {
            m_AttackPos.x -=  Common.NormalAttackOffsetX(m_GameStage.m_Hero.m_BeAttack, m_BattlePos);
            m_AttackPos.y -= Common.NormalAttackOffsetY(m_GameStage.m_Hero.m_BeAttack, m_BattlePos);
        }
    }


    public void Update()
    {
        switch (m_ActionState)
        {
            case 1: // waiting
                m_EnemySpx.UpdateAnim();
                // TP only fills while the hero side is in state 2. Setting it to 10 below stops
                // every other unit that waits on state 2 while this attack runs.
                if (m_GameStage.m_Hero.m_State == 2)
                {
                    TP += m_Speed;
                    // TP is clamped to 500 when the attack starts. At speed 35 that takes 15 ticks
                    // (15 × 35 = 525, cut back to 500).
                    if (TP >= 500)
                    {
                        m_GameStage.m_EnemyMgr.m_InCommand = true;
                        m_InCommand = true;
                        TP = 500;
                        ChangeSpx(2);
                        m_GameStage.m_Hero.m_State = 10;
                        // pick the hero to attack, skipping dead ones (action state 10)
                        int attack = 1;
                        // With one crew member, slot 1 is always attacked.
                        switch (m_GameStage.m_Hero.m_CrewMember)
                        {
                            case 1:
                                attack = 1;
                            break;
                            case 2:
                                // With two crew members the slots are 0 and 2: a random 1 becomes
                                // 2. If the hero in the chosen slot is dead (action state 10), the
                                // target swaps to the other slot.
                                attack = Soul.getRandom(0,1);
                                if (attack == 1)
                                    attack = 2;
                                for (int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
                                {
                                    GameObject geObject = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
                                    if (geObject.m_BattlePos == attack && (geObject.m_ActionState == 10))
                                    {
                                        switch (attack)
                                        {
                                            case 0: attack = 2; break;
                                            case 2: attack = 0; break;
                                        }
                                    }
                                }
                                break;
                            case 3:
                                // With three crew members a random list index is used as the slot.
                                // If that hero is dead and Soul.m_StillAlive is 2, the next slot
                                // is taken, wrapping from 2 to 0. If it is 1, the battle slot of
                                // the last non-dead hero in the list is taken.
                                attack = Soul.getRandom(0,2);
                                GameObject tempObject = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(attack);
                                if (tempObject.m_ActionState == 10)
                                {
                                    if (Soul.m_StillAlive == 2)
                                    {
                                        attack += 1;
                                        if (attack > 2)
                                            attack = 0;
                                    }
                                    else if (Soul.m_StillAlive == 1)
                                    {
                                        for (int i = 0; i < m_GameStage.m_Hero.m_Heros.size(); i++)
                                        {
                                            GameObject geObject = (GameObject)m_GameStage.m_Hero.m_Heros.elementAt(i);
                                            if (geObject.m_ActionState != 10)
                                            {
                                                attack = geObject.m_BattlePos;
                                            }
                                        }
                                    }
                                }
                             break;
                        }
                        m_GameStage.m_Hero.m_BeAttack = attack;
                        // Returns right after picking, so no more work is done in the tick the
                        // attack begins.
                        return;
                    }
                }
                break;
            case 2: // attacking
                m_EnemySpx.UpdateAnim();
                UpdateAttack();
                // When the body animation ends, control goes back to the heroes: TP is reset, the
                // command lock is released, the hero side returns to state 2, and the attack point
                // and the damage are cleared.
                if (m_EnemySpx.m_PlayDone)
                {
                    ChangeSpx(1);
                    TP = 0;
                    m_StateAttack = ATTACKSTANDBY;
                    m_GameStage.m_EnemyMgr.m_InCommand = false;
                    m_InCommand = false;
                    m_GameStage.m_Hero.m_State = 2;
                    m_AttackPos.setPoint(0,0);
                    m_GameStage.m_EnemyMgr.m_Damage = 0;
                }
                break;
            case 3: // hit
                m_EnemySpx.UpdateAnim();
                UpdateHitEffect(m_BloodType);
                // HP drops at body frame 5, the same frame on which UpdateHitEffect starts the
                // sparks.
                if(m_EnemySpx.GetFrame() == 5)
                    HP -= m_GameStage.m_Hero.m_Damage;
                if (m_EnemySpx.m_PlayDone)
                {
                    ChangeSpx(1);
                    for(int i = 0; i< 2;i++)
                    {
                        m_HitPos[i].setPoint(0,0);
                    }
                }
                break;
            case 4: // dying
                // The dying state counts ticks and sets m_Died on the seventh; Show uses the same
                // counter to blink.
                m_CountDie++;
                if(m_CountDie == 7)
                m_Died = true;
                break;
        }
    }


    /**
     * Draws blood only for effects that have an animation and have not finished playing. Positions
     * come from m_HitPos, set at the impact frame.
     */
    public void ShowBlood(Graphics g)
    {
        for(int i = 0; i< 2;i++)
        {
            if(!m_BloodEffect[i].m_PlayDone && m_BloodEffect[i].GetAnim()!=null )
                m_GameStage.m_CommenEffect.paintFrame(g,m_HitPos[i].x,m_HitPos[i].y,m_BloodEffect[i].GetFrameSpx());
        }
    }

    public void Show(Graphics g)
    {

        switch (m_ActionState)
        {
            case 1:
                m_GameStage.m_NPC.m_NPCSpx[(m_EnemyType + 5)].paintFrame(g,
                    m_PosX,m_PosY, m_EnemySpx.GetFrameSpx());
            break;
            case 2:
                m_GameStage.m_NPC.m_NPCSpx[(m_EnemyType + 5)].paintFrame(g,
                        m_PosX, m_PosY, m_EnemySpx.GetFrameSpx());
                // The effect drawings are skipped when InitAttackEffect gave this type no
                // animation.
                if(m_AttackEffect.GetAnim()!=null)
                {
                    if(!m_AttackEffect.m_PlayDone)
                      m_GameStage.m_CommenEffect.paintFrame(g,m_AttackPos.x,m_AttackPos.y,m_AttackEffect.GetFrameSpx());
                }
                if (m_AttackHitEffect.GetAnim() != null)
                {
                    if (!m_AttackHitEffect.m_PlayDone)
                        m_GameStage.m_CommenEffect.paintLightenFrame(g, m_AttackPos.x, m_AttackPos.y, m_AttackHitEffect.GetFrameSpx());
                }
            break;
            case 3:
                m_GameStage.m_NPC.m_NPCSpx[(m_EnemyType + 5)].paintFrame(g,
                    m_PosX, m_PosY, m_EnemySpx.GetFrameSpx());
                for(int i = 0; i< 2;i++)
            {
                if(!m_HitEffect[i].m_PlayDone && m_HitEffect[i].GetAnim()!=null )
                    m_GameStage.m_CommenEffect.paintFrame(g,m_HitPos[i].x,m_HitPos[i].y,m_HitEffect[i].GetFrameSpx());
            }
            break;
            case 4:
                // blink while dying
                if(m_CountDie%2 == 0)
                m_GameStage.m_NPC.m_NPCSpx[(m_EnemyType + 5)].paintFrame(g,
                    m_PosX, m_PosY, m_EnemySpx.GetFrameSpx());
            break;
        }
    }

    /**
     * Draws the body at enemy slot 1's position, whatever m_BattlePos is. In the hit state it
     * draws both hit effects without checking whether they have finished or have an animation.
     */
    public void ShowPosSkill(Graphics g)
    {
        switch (m_ActionState)
        {
            case 1:
                m_GameStage.m_NPC.m_NPCSpx[(m_EnemyType + 5)].paintFrame(g,
                    m_GameStage.m_GameData.m_PosEnemy[1].x, m_GameStage.m_GameData.m_PosEnemy[1].y, m_EnemySpx.GetFrameSpx());
            break;
            case 3:
            m_GameStage.m_NPC.m_NPCSpx[(m_EnemyType + 5)].paintFrame(g,
                m_GameStage.m_GameData.m_PosEnemy[1].x, m_GameStage.m_GameData.m_PosEnemy[1].y, m_EnemySpx.GetFrameSpx());
                for (int i = 0; i < 2; i++)
            {
                m_GameStage.m_CommenEffect.paintFrame(g, m_HitPos[i].x, m_HitPos[i].y, m_HitEffect[i].GetFrameSpx());
            }
            break;
        }
    }

}
