/*
 * Abstract base for one enemy in battle: it holds combat stats, screen position and animation
 * handles, while subclasses supply creation, release, state changes, updating and drawing.
 * EnemyMgr places units by m_BattlePos and removes them once m_Died is set. UpdateBattle switches
 * a unit to the death animation when HP first reaches zero, and Special attaches a debuff chosen
 * by enemy type to a target.
 */
import javax.microedition.lcdui.Graphics;

/**
 * 怪物信息
 */
public abstract class EnemyUnit
{
    // 动作状态
    public final static int WAIT=1;// 等待
    public final static int ATTACK = 2;// 攻击
    public final static int BEHIT = 3;// 被击打
    public final static int DIED = 4;// 死亡

    // 攻击属性
    public int LV;// 人物等级
    public int HP;// 命
    public int DP;// 防
    public int AP;// 攻
    public int TP;// 魔法
    public int m_Exp;// 经验
    public int m_CRate;// 暴射率
    public int m_Speed;// 速度
    public int m_EnemyType;// 怪物类型

    // 怪物加信息
    public int m_BattlePos;// 怪物战前所在位置
    public int m_PosX;// X坐标
    public int m_PosY;// Y坐标

    public EAnimControl m_EnemySpx;
    public EAnimControl[] m_BloodEffect;
    public EAnimControl[] m_HitEffect;
    public EAnimControl m_AttackHitEffect;
    public EAnimControl m_AttackEffect;
    
    public EPoint[] m_HitPos;
    public EPoint m_AttackPos;
    
    public int m_ActionState;// 动作状态
    public int m_BattleState;//战斗状态 Dizzy 

    // 系统信息
    public GameStage m_GameStage;
    public EEnemy m_Enemy;
    public int m_BloodType;
    public boolean m_InCommand;// 是否是命令接受者
    public boolean m_Died;// 是否下阵
    public int m_CountDie;// 死亡被击中的次数


    public EnemyUnit(GameStage gamestage)
    {
        // Allocates two-slot arrays for blood effects, hit effects and hit positions; the slots
        // stay null until a subclass fills them.
        m_BloodEffect = new EAnimControl[2];
        m_HitEffect = new EAnimControl[2];
        m_HitPos = new EPoint[2];
        m_GameStage = gamestage;
        m_Died = false;
        m_CountDie = 0;
    }

    public abstract void Create();

    public abstract void Release();

    public abstract void ChangeSpx(int iState);

    public void UpdateBattle()
    {
        // The DIED check stops this from re-triggering, and negative HP is clamped, so -12 becomes
        // 0 along with TP.
        if ((HP <= 0) && (m_ActionState != DIED))
        {
            HP = 0;
            TP = 0;
            // 怪物死亡
            ChangeSpx(DIED);
        }

    }

    public abstract void Update();

    public abstract void Show(Graphics g);

    public abstract void ShowPosSkill(Graphics g);

    public abstract void ShowBlood(Graphics g);

       
    // 按怪物类型给目标附加减益效果
    public void Special( GameObject enemy){
    	Buf buf =null;
    	// Uses the same offset of 5 as EnemyMgr.Add; only the listed types attach a Buf, whose
    	// kind is the third argument, and any other type leaves HeroDebuf unchanged.
    	switch(m_EnemyType+5){
    	case 8:
    		buf =new  Buf(m_GameStage,enemy,3);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    		
    	case 13:
    		buf =new  Buf(m_GameStage,enemy,4);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    		
    	case 14:
    		buf =new  Buf(m_GameStage,enemy,5);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    		
    	case 18:
    		buf =new  Buf(m_GameStage,enemy,4);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    		
    	case 19:
    		buf =new  Buf(m_GameStage,enemy,3);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    		
    	case 20:
    		buf =new  Buf(m_GameStage,enemy,6);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    		
    	case 21:
    		buf =new  Buf(m_GameStage,enemy,5);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    		
    	case 22:
    		buf =new  Buf(m_GameStage,enemy,6);
    		enemy.HeroDebuf.addElement(buf);
    		break;
    	}
    	 
    	
    }
    
    
}
