/**
 * 事件接口
 */
public interface EMediaEventNotify {
    //建立播放器成功
    public void createPlayerFinish(EMediaPlayer player);
    //建立播放器失败
    public void createPlayerFail(String mediaName, int mediaType);
    //播放多媒体文件结束
    public void playMediaDone(EMediaPlayer player);
    //播放多媒体文件失败
    public void playMediaError(EMediaPlayer player);
}
