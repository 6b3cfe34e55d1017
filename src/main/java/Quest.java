/**
 * A quest the player has taken: one task of the task script with the progress made on it.
 * QuestMgr.CheckQuest moves the progress on; GameStage.UpdateDialog ends the quest once it is
 * finished.
 */
public class Quest
{
	/**
	 * @param gameStage	the game stage; the quest itself needs nothing from it
	 * @param task		the task taken; its type becomes the quest's type
	 */
	public Quest(GameStage gameStage, ETask task)
	{
		m_Task = task;
		// Read once here, so the quest keeps the type the task had when it was taken.
		m_Type = task.getType();
		m_Finished = false;
		// Ten slots each; CheckQuest indexes them by the task's monster types and quest items, so
		// a task may list at most ten of each.
		m_KillNow = new int[10];
		m_CollectionNow = new int[10];
	}

	/**
	 * Whether who is the person the task sends the player to (the task's <p> entry). NPCs
	 * without a name give null, which never matches.
	 */
	public boolean CheckWho(String who)
	{
		return who != null && who.equals(m_Task.getPeopleToFind());
	}

	public ETask m_Task;
	public int m_Type;
	public boolean m_Finished;
	// monsters killed so far, one entry per monster type of the task (<mt>)
	public int[] m_KillNow;
	// items held, one entry per quest item of the task (<questitem>)
	public int[] m_CollectionNow;
}
