/*
 * Base for game screens run by an EStageManager. Subclasses supply pause, exit, release, update,
 * paint and key-press handling. The init, Create, map-file, timer, key-release, key-repeat and
 * media-event hooks do nothing or return a fixed value unless overridden.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public abstract class EStage implements EMediaEventNotify {
	public Integer stageID;
	public EStageManager stageMgr;

	public void setStageManager(EStageManager stageMgr) {
		this.stageMgr = stageMgr;
	}

	public void setStageId(Integer id) {
		this.stageID = id;
	}

	public boolean init() {
		return true;
	}

	public void Create() {

	}

	public void setMapFile(String mapFileName) {

	}

	public boolean parseMapFile() {
		return false;
	}

	/**
	 * setStageManager must be called first, otherwise stageMgr is null.
	 */
	public MIDlet getMIDlet() {
		return stageMgr.getMIDlet();
	}

	public abstract void Pause();

	public abstract void Exit();

	/**
	 * Only asks the shared canvas to repaint.
	 */
	public void show() {
		ECanvas.getInstance().repaint();
	}

	public void timerTask() {
	}

	public abstract void release();

	public abstract void update();

	public abstract void paint(Graphics g, ECanvas canvas);

	public abstract void keyPressed(int keyCode);

	public void keyReleased(int keyCode) {

	}

	public void keyRepeated(int keyCode) {

	}

	public void createPlayerFinish(EMediaPlayer player) {

	}

	public void createPlayerFail(String failInfo, int errorCode) {

	}

	public void playMediaDone(EMediaPlayer player) {

	}

	public void playMediaError(EMediaPlayer player) {

	}
}
