import javax.microedition.media.Player;

/**
 * 播放器基类
 */
public abstract class EMediaPlayer {
    //开始
    public abstract void play();
    //停止
    public abstract void stop();
    //重头开始播放
    public abstract void setBegin();
    //暂停
    public abstract void pause();
    //继续播放
    public abstract void resume();
    //获取播放器句柄
    public abstract Player getPlayer();
    //改变音量
    public abstract void ChangeVolume(int nVal);
    //设置音量
    public abstract void SetVolume(int nVal);
    //获取音量
    public abstract int GetVolume();


}
