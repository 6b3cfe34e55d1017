final class GameStageStartThread extends Thread {
    private final GameStage m_GameStage;

    GameStageStartThread(GameStage gameStage) {
        this.m_GameStage = gameStage;
    }

    /**
     * Sets hero, scene and UI states before clearing m_Continue and setting GAME_COMBAT.
     */
    public final void run() {
        this.m_GameStage.UpdateContectEnemy();
        this.m_GameStage.m_Hero.m_State = 1;
        this.m_GameStage.m_Scence.m_State = 2;
        GameUI ui = this.m_GameStage.m_UI;
        ui.m_State = 2;
        this.m_GameStage.m_Continue = 0;
        this.m_GameStage.m_FrameState = GameStage.GAME_COMBAT;
    }
}
