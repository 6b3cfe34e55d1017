import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the splash screen: a white screen with the sp image, then with the logo, then a hand-off
 * to the menu stage. frameIndex is advanced by timerTask, and init schedules three one-shot timer
 * tasks at 1, 2 and 3 seconds. paint picks the image from frameIndex, and update switches stages
 * once the index reaches 3.
 */
public class CoverStage extends EStage
{
	private Image spImage;
	private Image logoImage;
	private int frameIndex = 0;

	public CoverStage()
	{

	}

	public boolean init()
	{
		spImage = EResourceManager.loadImage("sp.png");
		logoImage = EResourceManager.loadImage("logo.png");

		Timer timer = new Timer();

		// Each schedule call makes a separate one-shot task on the same Timer, at 1, 2 and 3
		// seconds after init.
		timer.schedule(new ETimerTask(this), 1*1000);
		timer.schedule(new ETimerTask(this), 2*1000);
		timer.schedule(new ETimerTask(this), 3*1000);

		return true;
	}

	public void keyPressed(int keyCode)
	{
	}

	public void release()
	{
		spImage = null;
		logoImage = null;

		EResourceManager.freeImage("/res/logo.png");
		EResourceManager.freeImage("/res/sp.png");
	}

	public void update()
	{
		// At 3, paint draws nothing new, and the stage manager is told to move to the menu stage.
		if(frameIndex == 3)
		{
			stageMgr.setNextStage(Soul.menuStageKey);
			ECanvas.getInstance().getStage().Create();
		}
	}

	public void paint(Graphics g, ECanvas canvas)
	{
		switch (frameIndex)
		{
		// Indices 0 and 1 both show the sp image, so it stays up for the first two seconds before
		// the logo.
		case 0:
		case 1:
			Soul.draw.fillScreen(g, 16777215);
			Soul.draw.drawCenter(g, EDef.screenWidth / 2, EDef.screenHeight / 2 - 30, spImage);
			break;
		case 2:
			Soul.draw.fillScreen(g, 16777215);
			Soul.draw.drawCenter(g, EDef.screenWidth / 2, EDef.screenHeight / 2 - 30, logoImage);
			break;
		}
	}

	public void timerTask()
	{
		frameIndex ++;
		// The clamp keeps frameIndex at exactly 3 if more ticks arrive, so the equality test in
		// update still holds.
		if(frameIndex >= 3)
			frameIndex = 3;
	}

	public void Exit()
	{
	}

	public void Pause()
	{
	}
}
