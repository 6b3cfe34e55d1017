/**
 * Holds one timed status effect on a battle unit. Create sets how many rounds it lasts from its
 * type, and the base AP, DP and TP rate come from the constructor or SetContent. Each Update
 * spends one round and applies the effect to the unit. Boosts are recomputed from the stored base
 * values. Poison takes HP and queues a damage number on the common effect list, placed at the hero
 * entry chosen by the unit's battle position. Mute locks spells until its last round.
 */
public class Buf
{
	public int m_Buf;
	public int m_Round;

	public GameStage m_GameStage;

	public int m_ap;
	public int m_dp;
	public int m_hp;
	public int m_tpRate;

	public static final int ATTACKUP = 0;
	public static final int DEFENCEUP = 1;
	public static final int TPUP = 2;
	public static final int POISON = 3;
	public static final int MUTE = 4;
	public static final int MABI = 5;
	public static final int SLEEP = 6;

	public Buf(GameStage stage, int buftype)
	{
		m_GameStage = stage;
		m_Buf = buftype;

		Create();
	}

	public Buf(GameStage stage, GameObject go, int buftype)
	{
		m_GameStage = stage;
		m_Buf = buftype;

		m_ap = go.AP;
		m_dp = go.DP;
		m_tpRate = go.TP_Rate;

		Create();
	}

	public void SetContent(int ap, int dp, int tprate)
	{
		m_ap = ap;
		m_dp = dp;
		m_tpRate = tprate;
	}

	public void SetContent(GameObject go)
	{
		m_ap = go.AP;
		m_dp = go.DP;
		m_tpRate = go.TP_Rate;
	}

	public void Create()
	{
		switch (m_Buf)
		{
		case Buf.ATTACKUP:
			m_Round = 3;
			break;
		case Buf.DEFENCEUP:
			m_Round = 3;
			break;
		case Buf.TPUP:
			m_Round = 5;
			break;
		case Buf.POISON:
			m_Round = 7;
			break;
		case Buf.MUTE:
			m_Round = 5;
			break;
		case Buf.MABI:
			m_Round = 3;
			break;
		case Buf.SLEEP:
			m_Round = 7;
			break;
		}
	}

	public void Update(GameObject go)
	{
		// The round is spent before the effect runs, so MUTE restores spells on the update that
		// brings the count to 0: it starts at 5, and the fifth Update clears the lock.
		m_Round--;

		switch (m_Buf)
		{
		case Buf.ATTACKUP:
			// The boost is taken from the stored base m_ap, not the current go.AP, so repeated
			// updates do not compound: base 10 gives 15 every round, and base 7 gives 10 by
			// integer division.
			go.AP = m_ap * 3 / 2;
			break;
		case Buf.DEFENCEUP:
			// Integer scaling by 1.3 drops the fraction: base 10 gives 13, and base 7 gives 91/10
			// = 9.
			go.DP = m_dp * 13 / 10;
			break;
		case Buf.TPUP:
			go.TP_Rate = m_tpRate << 1;
			break;
		case Buf.POISON:
			{
				// One twentieth of total HP, rounded down: HP_Total 100 loses 5 per round, and
				// anything under 20 loses 0, though a number effect is still queued.
				int delhp = go.HP_Total / 20;
				go.ChangeHP(-delhp);

				NumEffect numeffect = new NumEffect(delhp,
					((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(go.m_BattlePos)).m_Pos.x + 30,
					((GameObject)m_GameStage.m_Hero.m_Heros.elementAt(go.m_BattlePos)).m_Pos.y - 20, 3);
				m_GameStage.m_Common.AddEffect(numeffect);
			}
			break;
		case Buf.MUTE:
			go.m_CanUseSpell = false;
			if (m_Round <= 0)
				go.m_CanUseSpell = true;
			break;
		case Buf.MABI:
			break;
		case Buf.SLEEP:
			break;
		}
	}
}
