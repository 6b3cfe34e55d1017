/*
 * Adapts an EStage to java.util.TimerTask, so each timer run calls the stage's timerTask method.
 */
import java.util.TimerTask;

public class ETimerTask extends TimerTask
{
	private EStage stage;
	public ETimerTask( EStage s )
	{
		stage = s;
	}
	public void run()
	{
		stage.timerTask();
	}
}
