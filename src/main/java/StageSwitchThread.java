/**
 * Thread that, once started, asks the game stage's manager to switch to stageId away from the
 * caller's thread.
 */
final class StageSwitchThread
        extends Thread
{
    private final GameStage gameStage;
    private Integer stageId;

    public StageSwitchThread(GameStage gs, Integer sid)
    {
        gameStage = gs;
        stageId = sid;
    }


    public final void run()
    {
        gameStage.stageMgr.setNextStage(stageId);
    }
}
