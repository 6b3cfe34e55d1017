import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * 描述： 加载一个声音，并登记到 EMediaModMMAPI 的播放器表中。
 */
final class SoundLoader
{
	// 路径，是否循环，音乐类型，音量
	public SoundLoader(EMediaModMMAPI mmapi, String path, int loopCnt, int type, int index)
	{
		Player player = null;
		InputStream is = null;
		try
		{
			is = getClass().getResourceAsStream(path);

			// type picks the MIME type: 0 MIDI, 1 WAV, 2 AU, 4 AMR; any other type leaves player
			// null.
			switch (type)
			{
				case 0:
					player = Manager.createPlayer(is, "audio/midi");
					break;

				case 1:
					player = Manager.createPlayer(is, "audio/x-wav");
					break;

				case 2:
					player = Manager.createPlayer(is, "audio/au");
					break;
				case 4:
					player = Manager.createPlayer(is, "audio/amr");
					break;
				default:
					break;
			}

			// loopCnt 1 loops endlessly (MMAPI count -1); other values keep the player's default
			// loop count.
			if (loopCnt == 1)
			{
				player.setLoopCount(-1);
			}
			EMediaPlayerMMAPI ep = new EMediaPlayerMMAPI(player);
			// index is passed on as the volume.
			ep.SetVolume(index);
			anPlayer = ep;


			// The wrapped player is stored in mmapi.players, keyed by its resource path.
			mmapi.players.put(path, anPlayer);
		}
		catch (MediaException e)
		{
			// On failure the error is printed and nothing is registered.
			System.out.println(e);
		}
		catch (IOException e)
		{
			System.out.println(e);
		}
		finally
		{
			// close the input stream
			try
			{
				// A missing resource leaves is null, so close only when it was opened.
				if (is != null)
				{
					is.close();
				}
			}
			catch (IOException ex)
			{
			}
		}
	}

	
	private EMediaPlayer anPlayer = null;
}
