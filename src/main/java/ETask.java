/**
 * Holds the data of one task as ETaskScript reads it: ID, type, name lines, description and dialog
 * IDs, prerequisite and follow-up task lists, people to find or deliver between, item and monster
 * lists, a level requirement and quest item and rate pairs. Most fields go through setters;
 * levelReq, towho, item, questItem and itemRates are also public and are written directly by the
 * parser. A task starts unfinished, and setFinished and setNotFinished toggle that state.
 */
public class ETask
{
	public void setID(int id) 
	{
		this.id = id;
	}
	public int getID()
	{
		return this.id;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	public int getType()
	{
		return this.type;
	}
	
	public void setTaskName(String tn) 
	{
		// The separator is the two-character text slash and n, not a newline escape.
		taskName = StrUtil.split(tn, "/n");
	}
	public String[] getTaskName()
	{
		return taskName;
	}

	public void setTaskDesc(int tn) 
	{
		taskDesc = tn;
	}
	public int getTaskDesc()
	{
		return taskDesc;
	}

	public void setPrevTasks(int[] pt) 
	{
		prevTasks = pt;
	}
	public int[] getPrevTasks()
	{
		return prevTasks;
	}

	public void setTaskReward(String pt) 
	{
		taskReward = pt;
	}
	public String getTaskReward()
	{
		return taskReward; 
	}

	public void setFinishedDiagId(int pt) 
	{
		finishedDiagId = pt;
	}
	public int getFinishedDiagId()
	{
		return finishedDiagId;
	}

	public void setNotFinishedDiagId(int pt) 
	{
		notFinishedDiagId = pt;
	}
	public int getNotFinishedDiagId()
	{
		return notFinishedDiagId;
	}

	public void setNextTaskNotFinished(int[] pt) 
	{
		nextTaskNotFinished = pt;
	}
	public int[] getNextTaskNotFinished()
	{
		return nextTaskNotFinished;
	}


	public void setNextTaskFinished(int[] pt) 
	{
		nextTaskFinished= pt;
	}
	public int[] getNextTaskFinished()
	{
		return nextTaskFinished;
	}
	
	public void setPeopleToFind(String str)
	{
		peopleToFind = str;
	}
	
	public String getPeopleToFind() 
	{
		return peopleToFind;
	}
	
	public void setItem(int[] str) 
	{
		item = str;
	}

	public int[] getItem() 
	{
		return item;
	}

	public void setFromPeople(String str) 
	{
		fromPeople = str;
	}

	public String getFromPeople() 
	{
		return fromPeople;
	}

	public void setToPeople(String str) 
	{
		toPeople = str;
	}
	
	public String getToPeople()
	{
		return toPeople;
	}
	
	public void setMonsterType(int[] str) 
	{
		monsterType = str;
	}
	
	public int[] getMonsterType()
	{
		return monsterType;
	}
	
	public void setMonsterNum(int[] str) 
	{
		monsterNum = str;
	}
	
	public int[] getMonsterNum() 
	{
		return monsterNum;
	}
	
	public boolean isFinished()
	{
		return finished;
	}
	
	public void setFinished()
	{
		finished = true;
	}

	public void setNotFinished()
	{
		finished = false;
	}
	
	public void setQuestItem( String str ) 
	{
		// Expects alternating item IDs and rates joined by "+". For example "3+50%+7+20%" splits
		// into four parts, the odd parts lose their last character to become "50" and "20", and
		// the result is questItem {3, 7} and itemRates {50, 20}.
		String items[] = StrUtil.split(str,"+");
		// every second entry is a rate with a trailing character to strip
		for(int i=1;i<items.length;i=i+2)
    	{
    		items[i] = items[i].substring(0,items[i].length() - 1);
    	}
    	// With an odd number of parts the last item ID is dropped by the integer division; a rate
    	// part of length zero makes substring throw.
    	questItem = new int[items.length/2];
    	itemRates = new int[items.length/2];
    	for(int i=0;i<items.length/2;i++)
    	{
    		questItem[i] = Integer.parseInt(items[i*2].trim());
    		itemRates[i] = Integer.parseInt(items[i*2+1].trim());
    	}
	}
	
	// id
	int id;
	private int type;
	private String taskName[];
	private int taskDesc;
	private int prevTasks[];
	private String taskReward;
	private int finishedDiagId;
	private int notFinishedDiagId;
	private int nextTaskNotFinished[]; 
	private int nextTaskFinished[];
	private String peopleToFind;
	public int item[];
	private String fromPeople;
	private String toPeople;
	private int monsterType[];
	private int monsterNum[];
	/**
	 * Minimum level read from the "<lv" line; stays 0 when the script has none.
	 */
	public int levelReq;
	/**
	 * Read from the "<towho>" line; stays 0 when absent.
	 */
	public int towho;
	public int[] questItem;
	public int[] itemRates;

	/**
	 * Every new task starts unfinished.
	 */
	private boolean finished = false;
}
