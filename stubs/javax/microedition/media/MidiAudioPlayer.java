/*
 * Plays a MIDI sequence through Java Sound, with the Player states kept only as a field and the
 * volume sent as controller messages.
 */
package javax.microedition.media;

import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Synthesizer;

/**
 * Stand-in for the phone's MIDI player. MicroEmulator 2.0.4's own MIDI player, which its Manager
 * creates under this name, has no VolumeControl, which the game's players need; this one, found
 * first on the class path, plays the same way through javax.sound.midi and has one: the level sets
 * the main volume (controller 7) of the 16 channels.
 */
class MidiAudioPlayer implements Player, VolumeControl, MetaEventListener
{
	private int state = UNREALIZED;
	private Sequencer sequencer;
	private Synthesizer synthesizer;
	private Receiver receiver;
	private int loopCount = 1;
	private int playsLeft = 1;
	private int level = 100;
	private boolean muted;

	public boolean open(InputStream is, String type)
	{
		try
		{
			sequencer = MidiSystem.getSequencer(false);
			sequencer.open();
			synthesizer = MidiSystem.getSynthesizer();
			synthesizer.open();
			receiver = synthesizer.getReceiver();
			sequencer.getTransmitter().setReceiver(receiver);
			sequencer.setSequence(MidiSystem.getSequence(is));
			sequencer.addMetaEventListener(this);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void realize()
	{
		if (state == UNREALIZED)
		{
			state = REALIZED;
		}
	}

	public void prefetch()
	{
		realize();
		if (state == REALIZED)
		{
			state = PREFETCHED;
		}
	}

	public void start()
	{
		prefetch();
		if (state == PREFETCHED)
		{
			playsLeft = loopCount;
			applyLevel();
			sequencer.start();
			state = STARTED;
		}
	}

	public void stop()
	{
		if (state == STARTED)
		{
			sequencer.stop();
			state = PREFETCHED;
		}
	}

	public void deallocate()
	{
		stop();
		if (state == PREFETCHED)
		{
			state = REALIZED;
		}
	}

	public void close()
	{
		sequencer.close();
		synthesizer.close();
		state = CLOSED;
	}

	public int getState()
	{
		return state;
	}

	/** -1 loops for ever. */
	public void setLoopCount(int count)
	{
		// No check here, unlike MMAPI, which rejects a count of 0 and a call while the player is
		// started.
		loopCount = count;
	}

	/** At the end of the track, starts again while plays are left. */
	public void meta(MetaMessage message)
	{
		if (message.getType() == 47 && state == STARTED)
		{
			if (loopCount == -1 || --playsLeft > 0)
			{
				sequencer.setTickPosition(0);
				sequencer.start();
			}
			else
			{
				sequencer.setTickPosition(0);
				state = PREFETCHED;
			}
		}
	}

	public long getDuration()
	{
		return sequencer.getMicrosecondLength();
	}

	public long getMediaTime()
	{
		return sequencer.getMicrosecondPosition();
	}

	public long setMediaTime(long now)
	{
		sequencer.setMicrosecondPosition(now);
		return now;
	}

	public String getContentType()
	{
		return "audio/midi";
	}

	/**
	 * Listeners are ignored here, so no end-of-media or other events reach them, unlike MMAPI,
	 * which delivers them.
	 */
	public void addPlayerListener(PlayerListener listener)
	{
	}

	public void removePlayerListener(PlayerListener listener)
	{
	}

	public Control[] getControls()
	{
		return new Control[] { this };
	}

	public Control getControl(String name)
	{
		return name.endsWith("VolumeControl") ? this : null;
	}

	public int setLevel(int newLevel)
	{
		level = newLevel < 0 ? 0 : newLevel > 100 ? 100 : newLevel;
		applyLevel();
		return level;
	}

	public int getLevel()
	{
		return level;
	}

	public void setMute(boolean mute)
	{
		muted = mute;
		applyLevel();
	}

	public boolean isMuted()
	{
		return muted;
	}

	private void applyLevel()
	{
		int volume = muted ? 0 : level * 127 / 100;
		for (int channel = 0; channel < 16; channel++)
		{
			try
			{
				ShortMessage message = new ShortMessage();
				message.setMessage(ShortMessage.CONTROL_CHANGE, channel, 7, volume);
				receiver.send(message, -1);
			}
			catch (Exception e)
			{
			}
		}
	}
}
