/*
 * Wraps one MMAPI Player as an EMediaPlayer. The constructor prefetches the player, takes its
 * VolumeControl and sets the level to 20. The volume methods keep that number in volume and push
 * it to the control. play, setBegin and stop call through to the Player and print any exception
 * instead of throwing. run starts the player once, since stopped is only ever set to true.
 */
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * mmapi 播放器
 */
public class EMediaPlayerMMAPI extends EMediaPlayer implements Runnable {
    private Player player;
    private Control[] controls;
    private VolumeControl volumeControl;
    private int volume;
    private boolean stopped = true;
    public EMediaPlayerMMAPI(Player player) {
        this.player = player;
        try {
            // getControls throws IllegalStateException on an unrealized Player, so prefetch, which
            // realizes it, has to come first.
            player.prefetch();
            controls = player.getControls();
            // If several controls are VolumeControls, the last one found is kept.
            for (int i = 0; i < controls.length; i++) {
                if (controls[i] instanceof VolumeControl) {
                    volumeControl = (VolumeControl) controls[i];
                }
            }
            volume = 20;
            volumeControl.setLevel(volume);
        }
        catch (MediaException e) {
            System.out.println(e);
        }

    }
     public void ChangeVolume(int nVal) {
        // The stored value is not clamped, while VolumeControl clamps its level to 0..100, so 20
        // changed by -30 stores -10 but plays at 0.
        volume += nVal;
        volumeControl.setLevel(volume);
    }

    public void SetVolume(int nVal) {
        this.volume = nVal;
        volumeControl.setLevel(volume);
    };
    public int GetVolume() {
        return volume;
    }

    public Player getPlayer() {
        return player;
    }

    public void play() {
        try {
            player.start();
        } catch(Exception e) {
            System.out.println(e);
        }
    }
    public void setBegin() {
        try {
            // Rewinds to time zero without starting playback.
            player.setMediaTime(0L);
        } catch(Exception e) {
            System.out.println(e);
        }

    }

    public void stop() {
        stopped = true;
        try {
            player.stop();
        } catch(Exception e) {
            System.out.println(e);
        }
    }
    public void pause() {
        // TODO
    }
    public void resume() {
        //TODO
    }
    public void run() {
        do {
            try {
                player.start();
            } catch(Exception e) {
                System.out.println(e);
            }
        }while (!stopped);
        stopped = true;
    }

}
