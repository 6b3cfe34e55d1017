/**
 * Worker thread that switches to the given stage, then treats that stage as a MenuStage: it loads
 * the save slot, sets Soul.m_LoadGame to 1 and starts newGame.
 */
final class StageLoadThread extends Thread {
	private Integer stageId;
	private int saveSlot;
	private final GameStage gameStage;

	public StageLoadThread(GameStage gameStage, Integer stageId, int slot) {
		this.gameStage = gameStage;
		Soul.m_CountLoad = 30;
		this.stageId = stageId;
		this.saveSlot = slot;
	}

	public final void run() {
		this.gameStage.stageMgr.setNextStage(stageId);
		((MenuStage) this.gameStage.stageMgr.getCurrentStage()).loadSlot(saveSlot);
		Soul.m_LoadGame = 1;
		((MenuStage) this.gameStage.stageMgr.getCurrentStage()).newGame();
	}
}
