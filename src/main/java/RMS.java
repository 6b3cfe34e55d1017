import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * A record store that holds one record: values are written one after another into a buffer that
 * close() stores, and read back in the order they were written.
 */
public class RMS
{
	private RecordStore store;
	private DataInputStream in;
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;

	/**
	 * Returns false when the store does not exist and create is false.
	 */
	public boolean open(String name, boolean create)
	{
		try
		{
			store = RecordStore.openRecordStore(name, create);
			// Only record 1 is used. With no record, in stays null, and every read ends in its
			// catch and gives false, 0 or "".
			if (store.getNumRecords() > 0)
			{
				in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			}
			// Writes start from an empty buffer, so close replaces the whole record with just what
			// this session wrote.
			bytes = new ByteArrayOutputStream();
			out = new DataOutputStream(bytes);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Stores what was written, if anything, as the store's record.
	 */
	public void close()
	{
		try
		{
			// With nothing written, the stored record stays as it was.
			if (out.size() > 0)
			{
				byte[] data = bytes.toByteArray();
				if (store.getNumRecords() > 0)
				{
					// Record 1 is the id addRecord gives the first record of a store.
					store.setRecord(1, data, 0, data.length);
				}
				else
				{
					store.addRecord(data, 0, data.length);
				}
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	public void writeBool(boolean value)
	{
		try
		{
			out.writeBoolean(value);
		}
		catch (Exception e)
		{
		}
	}

	public void writeInt(int value)
	{
		try
		{
			out.writeInt(value);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Keeps at most maxLength characters of the string.
	 */
	public void writeString(String value, int maxLength)
	{
		try
		{
			// maxLength counts characters; reads must come in the same order and kind as the
			// writes.
			out.writeUTF(value.length() > maxLength ? value.substring(0, maxLength) : value);
		}
		catch (Exception e)
		{
		}
	}

	public void writeIntArray(int[] values)
	{
		// No length is written, so the reader must pass an array of the same length.
		for (int i = 0; i < values.length; i++)
		{
			writeInt(values[i]);
		}
	}

	public void writeBoolArray(boolean[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			writeBool(values[i]);
		}
	}

	public boolean readBool()
	{
		try
		{
			return in.readBoolean();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public int readInt()
	{
		try
		{
			return in.readInt();
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	public String readString(int maxLength)
	{
		try
		{
			return in.readUTF();
		}
		catch (Exception e)
		{
			return "";
		}
	}

	/**
	 * Fills the array handed in.
	 */
	public void readIntArray(int[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			values[i] = readInt();
		}
	}

	public void readBoolArray(boolean[] values)
	{
		for (int i = 0; i < values.length; i++)
		{
			values[i] = readBool();
		}
	}
}
