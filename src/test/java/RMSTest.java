/*
 * Checks the phone's record store and key mapping. A store opened with the create flag true is
 * written in a fixed order of strings, ints, booleans and arrays, then read back in the same order
 * by a fresh instance opened with false. A missing store opened with false is refused, and
 * EKeyCode.keyTrans returns its own result unchanged.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The record store the saves go through, inside the phone. */
public class RMSTest
{
	/**
	 * The phone runs once before any RMS instance is made, for all three tests.
	 */
	@BeforeClass
	public static void startPhone() throws Exception
	{
		Phone.start();
	}

	@Test
	public void readsBackWhatWasWrittenInOrder() throws Exception
	{
		Object rms = Phone.cls("RMS").newInstance();
		assertTrue((Boolean) Phone.call(rms, "open", "slot", true));
		Phone.call(rms, "writeString", "12:30", 100);
		Phone.call(rms, "writeInt", 7);
		Phone.call(rms, "writeBool", true);
		Phone.call(rms, "writeIntArray", new int[] { 3, -4, 5 });
		Phone.call(rms, "writeBoolArray", new boolean[] { false, true });
		Phone.call(rms, "close");

		// Reads must follow the write order exactly: the string uses the same length 100, and each
		// array is filled in place, so it is sized to what was written (3 and 2).
		rms = Phone.cls("RMS").newInstance();
		assertTrue((Boolean) Phone.call(rms, "open", "slot", false));
		assertEquals("12:30", Phone.call(rms, "readString", 100));
		assertEquals(7, Phone.call(rms, "readInt"));
		assertEquals(true, Phone.call(rms, "readBool"));
		int[] ints = new int[3];
		Phone.call(rms, "readIntArray", ints);
		assertArrayEquals(new int[] { 3, -4, 5 }, ints);
		boolean[] bools = new boolean[2];
		Phone.call(rms, "readBoolArray", bools);
		assertFalse(bools[0]);
		assertTrue(bools[1]);
		Phone.call(rms, "close");
	}

	@Test
	public void refusesAStoreThatDoesNotExist() throws Exception
	{
		assertFalse((Boolean) Phone.call(Phone.cls("RMS").newInstance(), "open", "nosuchstore", false));
	}

	@Test
	public void keyTransMapsItsOwnResultToItself() throws Exception
	{
		Class keys = Phone.cls("EKeyCode");
		// For each code, keyTrans is applied twice and both results must match.
		int[] codes = { -1, -2, -3, -4, -5, -6, -7, 10, 35, 42, 48, 53, 57, 102, 116 };
		for (int i = 0; i < codes.length; i++)
		{
			Object once = Phone.call(keys, "keyTrans", codes[i]);
			assertEquals(once, Phone.call(keys, "keyTrans", once));
		}
	}
}
