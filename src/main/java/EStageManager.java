/*
 * Keeps the current stage, a switched flag, a string-keyed data store and the MIDlet. setNextStage
 * and loadStage obtain stages through the shared EStageFactory and raise the flag. getCurrentStage
 * returns the stage and clears the flag, so a caller can poll stageSwithced and then fetch the new
 * stage once.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class EStageManager
{
	private boolean switched = false;
    private Integer currentStageId;
    private EStage currentStage;
	private Integer nextStageId;
    private MIDlet midlet;
    private Hashtable dataMap = new Hashtable(); 
	public synchronized void setNextStage(Integer stageID)
	{
		nextStageId =stageID;
		// IDs are compared as object references, so equal values held in different Integer objects
		// still cause a rebuild.
		if ( currentStageId != nextStageId )
		{
			// Any current stage is released before the next one is built.
			if ( currentStage != null )
			{
				currentStage.release();
			}
			// buildStage makes a fresh stage rather than reusing the factory cache; a null result
			// is stored as the current stage and still counts as a switch.
			currentStage = EStageFactory.getInstance(this).buildStage(nextStageId);
			currentStageId = nextStageId;
			switched = true;
		}
	}
	
	public boolean stageSwithced()
	{
		return switched;
	}

    /**
     * Hashtable rejects a null key or value with a NullPointerException.
     */
    public void putData(String key, Object obj) 
    {
        if ( dataMap.containsKey(key) ) 
        {
            dataMap.remove( key );
        }
        dataMap.put(key, obj);
    }

    public Object getData(String key) 
    {
        return dataMap.get(key);
    }

    
    public EStage loadStage(Integer stageId)
    {
        currentStage = EStageFactory.getInstance(this).getStage(stageId);
        // currentStage is overwritten even with null, but the flag is raised only for a real
        // stage, and currentStageId is left as it was.
        if( currentStage != null ) 
        {
            switched = true;
        }
        return currentStage;
    }
    
    public EStage getCurrentStage()
    {
        switched = false;
        return currentStage;
    }
    
    public void addTotalScore(int score)
    {
    }
	
	public void setMIDlet( MIDlet m)
	{
		midlet = m;
	}
	
	public MIDlet getMIDlet()
	{
		return midlet;
	}
	
}
