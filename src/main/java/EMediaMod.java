/**
 * 声音服务模块基类
 */
public abstract class EMediaMod implements EModule{
    //播放模式
    public static final int ONE_TIME_MODE = 0;
    /**
     * Play modes passed as playMode to createPlayer.
     */
    public static final int LOOP_MODE = 1;

    //媒文件类型
    public static final int MEDIA_MIDI_TYPE = 0;
    /**
     * Media kinds passed as mediaType to createPlayer and reported back through createPlayerFail.
     */
    public static final int MEDIA_WAV_TYPE = 1;
    public static final int MEDIA_AU_TYPE = 2;
    public static final int MEDIA_TONE_TYPE = 3;
    public static final int MEDIA_AMR_TYPE = 4;

    //事件接口处理类
    protected EMediaEventNotify listener;


    /**
     * Reports 0 unless a subclass overrides it.
     */
    public int getVer() {
        return 0;
    }
    /**
     * getClass().toString() yields "class " plus the class name, for example "class
     * EMediaModMMAPI".
     */
    public String getName() {
        return getClass().toString();
    }
    //生成多媒体播放器对象
    public abstract void createPlayer(String soundName, int mediaType, int playMode, int loopCount);
    //获取播放器对象
    public abstract EMediaPlayer getPlayer(String mediaName);
    //销毁播放器
    public abstract void freePlayer(String mediaName);
    //关闭多媒体服务
    public abstract void stopAll();
    //暂停多媒体服务
    public abstract void pauseAll();
    //继续多媒体服务
    public abstract void resumeAll();
}
