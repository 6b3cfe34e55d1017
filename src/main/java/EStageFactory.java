/*
 * Builds stage objects from a table of stage ID to class name that putStageInfo fills, and caches
 * each stage whose init succeeds. getStage reuses a cached stage, running init and Create on it
 * again, and otherwise falls back to buildStage. The one shared instance keeps the manager passed
 * on the first getInstance call and hands it to every stage it builds.
 */
import java.util.Hashtable;

public class EStageFactory
{
    private Hashtable stageClasses;
    private Hashtable stageCache;
    private EStageManager stageManager;
    
    private static EStageFactory instance = null;
    private EStageFactory ( EStageManager esm)
	{
		stageManager = esm;
        stageClasses = new Hashtable();
        stageCache = new Hashtable();
	}
	
    /**
     * Creates the instance on first use without locking; the esm argument of every later call is
     * ignored.
     */
    public static EStageFactory getInstance( EStageManager esm)
    {
        if (instance == null)
        {
            instance = new EStageFactory(esm);
        }

        return instance;
    }
    
    public EStage getStage(Integer stageID)
    {
        EStage stage = null;

        if (stageCache.containsKey(stageID))
        {
            stage = (EStage) stageCache.get(stageID);
            stage.setStageId(stageID);
            // A cached stage whose init fails yields null but stays in the cache, so the next
            // request for that ID runs init on it again.
            if ( ! stage.init() ) 
            {
                return null;
            }
            stage.Create();
            return stage;
        } 
        else
        {
            return buildStage(stageID);
        }
    }
	
	public EStage buildStage(Integer stageID)
	{
        // IDs never registered through putStageInfo return null.
        if(!stageClasses.containsKey(stageID)) return null;
        Class gc = null;
        
        EStage stage;
        try 
        {
            String className = (String) stageClasses.get(stageID);
            gc = null;
            // XMessage and XConnection are not loaded by name; they fail here and yield null
            if ( !className.equals("XMessage") && !className.equals("XConnection") )
            {
                gc = Class.forName(className);
            }
            else
            {
                gc = null;
            }
            // Needs a public no-argument constructor; a class that cannot be found, a class that
            // is not an EStage, or a failed construction all land in the catch and give null.
            stage = (EStage)gc.newInstance();
        } 
        catch (Exception e) 
        {
            return null;
        }
        stage.setStageId(stageID);
        stage.setStageManager(stageManager);
        if ( ! stage.init() ) 
        {
            return null;
        }
        stage.Create();
        // Only stages whose init returned true reach the cache.
        this.stageCache.put(stageID, stage);
        return stage;
	}

    public void putStageInfo( Integer stageID, String className) 
    {
        this.stageClasses.put(stageID, className);
    }
	
}
