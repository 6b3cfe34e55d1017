/*
 * Keeps EMediaPlayer objects in a Hashtable keyed by media name. createPlayer hands this module
 * and its arguments to a new SoundLoader, while getPlayer and freePlayer look players up by name.
 */
import java.util.Hashtable;

/**
 * 声音管理
 */
public class EMediaModMMAPI extends EMediaMod {
    Hashtable  players = new Hashtable();
    public EMediaModMMAPI() {
    }

    public synchronized void createPlayer(String soundName, int mediaType, int playMode, int loopCount) {
        listener = listener;
        new SoundLoader( this, soundName,
                         mediaType, playMode, loopCount);
    }
    public EMediaPlayer getPlayer(String mediaName) {
        return (EMediaPlayer)players.get(mediaName);
    }
    /**
     * The name must be present; the underlying Player is closed before its entry is removed.
     */
    public void freePlayer(String mediaName) {
        ((EMediaPlayer)players.get(mediaName)).getPlayer().close();
        players.remove(mediaName);
    }
    public void stopAll() {
        //todo:
    }
    public void pauseAll() {
        //todo:
    }
    public void resumeAll() {
        //todo
    }
}
