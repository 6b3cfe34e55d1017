import java.util.Vector;

/**
 * Holds every task of the task script and the quests the player has taken.
 */
public class QuestMgr
{
	public QuestMgr(GameStage gameStage)
	{
		m_GameStage = gameStage;
		// -1 until LoadQuest offers a task; Create does not touch it.
		m_QuestID = -1;
	}

	/**
	 * Reads the task script; a task's id is its place in m_Quests. m_QuestID is left as it is,
	 * since a loaded game sets it before this runs.
	 */
	public void Create()
	{
		// Task ids are positions in the order the script lists the tasks.
		ETaskScript script = new ETaskScript("/res/script/task.txt");
		script.parse();
		m_Quests = script.getTasks();
		m_QuestsNow = new Vector();
		m_ReadingTask = null;
	}

	public void Release()
	{
		m_QuestsNow.removeAllElements();
		m_QuestsNow = null;
		m_Quests.removeAllElements();
		m_Quests = null;
		m_ReadingTask = null;
	}

	/**
	 * Returns the dialog id that talking about task id leads to, or -1 when the task is already
	 * done. A task under way gives its finished (<tf>) or not-finished (<tnf>) dialog. Any other
	 * task is offered: it becomes m_ReadingTask and m_QuestID, and its offer dialog (<td>) is
	 * returned; the caller turns m_ReadingTask into a Quest.
	 */
	public int LoadQuest(int id)
	{
		// id must be an index of m_Quests.
		ETask task = (ETask) m_Quests.elementAt(id);
		if (task.isFinished())
		{
			return -1;
		}
		for (int i = 0; i < m_QuestsNow.size(); i++)
		{
			Quest quest = (Quest) m_QuestsNow.elementAt(i);
			// Matched by the ETask object itself, so a taken task is found only through the same
			// object from m_Quests.
			if (quest.m_Task == task)
			{
				if (quest.m_Finished)
				{
					return task.getFinishedDiagId();
				}
				return task.getNotFinishedDiagId();
			}
		}
		// Only an offered task changes m_ReadingTask and m_QuestID.
		m_ReadingTask = task;
		m_QuestID = id;
		return task.getTaskDesc();
	}

	/**
	 * Moves the taken quests on.
	 * kind 0: the player talks to NPC number what of NPCMgr.m_NPC; a quest whose <towho> is that
	 * NPC's id is finished.
	 * kind 1: a monster of type what died; each of the quest's monster types (<mt>) equal to it
	 * counts one more kill, up to its number (<mn>). The quest is finished once every number is
	 * reached.
	 * kind 2: the player now holds count of item what; each of the quest's items (<questitem>)
	 * equal to it records count. The quest is finished while every item is held in its number
	 * (<i>).
	 */
	public void CheckQuest(int what, int kind, int count)
	{
		for (int i = 0; i < m_QuestsNow.size(); i++)
		{
			Quest quest = (Quest) m_QuestsNow.elementAt(i);
			ETask task = quest.m_Task;
			switch (kind)
			{
			case 0:
				// what is a place in NPCMgr's current list, not an NPC id; the id found there is
				// compared with each quest's towho.
				if (((NPCUnit) m_GameStage.m_NPC.m_NPC.elementAt(what)).m_ID == task.towho)
				{
					quest.m_Finished = true;
				}
				break;
			case 1:
			{
				int[] types = task.getMonsterType();
				// nums pairs with types by index and must be at least as long.
				int[] nums = task.getMonsterNum();
				if (types == null)
				{
					break;
				}
				boolean match = false;
				for (int j = 0; j < types.length; j++)
				{
					if (types[j] == what)
					{
						match = true;
						// Kills stop at the target: with mn 3, a fourth kill leaves the count at
						// 3.
						if (quest.m_KillNow[j] < nums[j])
						{
							quest.m_KillNow[j]++;
						}
					}
				}
				// Only a quest that counted this monster has its flag recomputed from all of its
				// types.
				if (match)
				{
					boolean done = true;
					for (int j = 0; j < types.length; j++)
					{
						if (quest.m_KillNow[j] < nums[j])
						{
							done = false;
						}
					}
					quest.m_Finished = done;
				}
				break;
			}
			case 2:
			{
				int[] items = task.questItem;
				if (items == null)
				{
					break;
				}
				boolean match = false;
				for (int j = 0; j < items.length; j++)
				{
					if (items[j] == what)
					{
						match = true;
						// The count replaces the old one, since it is what the player holds now; a
						// smaller count can set m_Finished back to false.
						quest.m_CollectionNow[j] = count;
					}
				}
				if (match)
				{
					boolean done = true;
					for (int j = 0; j < items.length; j++)
					{
						// getItem()[j] is the number needed of questItem[j].
						if (quest.m_CollectionNow[j] < task.getItem()[j])
						{
							done = false;
						}
					}
					quest.m_Finished = done;
				}
				break;
			}
			}
		}
	}

	public int GetQuestID()
	{
		return m_QuestID;
	}

	private GameStage m_GameStage;
	// every task of the script, ETask by id
	public Vector m_Quests;
	// the quests taken and not yet ended, Quest
	public Vector m_QuestsNow;
	// the task last offered by LoadQuest, until it is made a Quest
	public ETask m_ReadingTask;
	// the id of the task last offered; the save keeps it
	public int m_QuestID;
}
