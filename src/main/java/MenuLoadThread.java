/**
 * Worker thread that asks the menu's stage manager to switch to the given stage, resetting
 * m_CountLoad to 30 on construction.
 */
final class MenuLoadThread extends Thread {
	private Integer stageId;
	private final MenuStage menuStage;

	public MenuLoadThread(MenuStage menuStage, Integer stageId) {
		this.menuStage = menuStage;
		Soul.m_CountLoad = 30;
		this.stageId = stageId;
	}

	public final void run() {
		this.menuStage.stageMgr.setNextStage(stageId);
	}
}
