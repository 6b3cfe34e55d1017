/**
 * Worker thread that rebuilds the scene at the hero's block position, re-places the hero at the
 * scene's start id, refreshes the hero and NPCs, and then switches the stage to GAME_PLAY.
 * Soul.m_CountLoad goes from 60 to 255 around the scene change.
 */
final class GameStageResetThread extends Thread {
    private final GameStage m_GameStage;

    GameStageResetThread(GameStage gameStage) {
        this.m_GameStage = gameStage;
    }

    public final void run() {
        this.m_GameStage.m_ChangeLoading = false;
        Soul.m_CountLoad = 60;
        this.m_GameStage.m_Scence.Change(this.m_GameStage.m_Hero.m_BlockX, this.m_GameStage.m_Hero.m_BlockY);
        Soul.m_CountLoad = 255;
        this.m_GameStage.m_Hero.InitHero(this.m_GameStage.m_Scence.m_StartID);
        this.m_GameStage.m_Hero.ResetHeroInMap();
        this.m_GameStage.m_Hero.update();
        this.m_GameStage.m_NPC.Update();
        this.m_GameStage.m_Continue = 0;
        this.m_GameStage.m_FrameState = GameStage.GAME_PLAY;
    }
}
