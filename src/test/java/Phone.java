import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.microemu.DisplayAccess;
import org.microemu.MIDletContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the MIDlet Soul in MicroEmulator without a window, as the phone would, presses keys into
 * its display and reads the game's state. The game's classes come from MicroEmulator's MIDlet class
 * loader, so they are reached by name and reflection.
 */
public class Phone
{
	public static MIDlet midlet;

	public static void start() throws Exception
	{
		// The 320 x 240 screen is what the camera numbers in the tests are worked out from.
		Headless.main(new String[] { "--resizableDevice", "320", "240", "Soul" });
		long end = System.currentTimeMillis() + 20000;
		// Waits for up to 20 s while no MIDlet, or one not named Soul, is current.
		while ((midlet = MIDletBridge.getCurrentMIDlet()) == null || !midlet.getClass().getName().equals("Soul"))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("the MIDlet Soul did not start");
			}
			Thread.sleep(50);
		}
	}

	/** Starts the phone and chooses new game on the title menu; returns the game stage. */
	public static Object newGame() throws Exception
	{
		start();
		waitFor("the title menu", 6000, () -> stage().getClass().getName().equals("MenuStage"));
		press(-6);
		waitFor("the menu", 4000, () -> getInt(stage(), "m_FrameState") == 1);
		press(-5);
		waitFor("the game stage", 8000, () -> stage().getClass().getName().equals("GameStage"));
		Object game = stage();
		waitFor("the opening", 8000, () -> (Boolean) get(game, "m_InDialog"));
		return game;
	}

	/** Presses fire (or 1 on a choice) until no dialog runs. */
	public static void skipDialogs(Object game) throws Exception
	{
		waitFor("the dialogs to end", 60000, () -> {
			if (!(Boolean) get(game, "m_InDialog"))
			{
				return true;
			}
			// Type 1 is a choice, answered with key 49 ('1'). Everything else takes fire.
			press(getInt(cls("Soul"), "m_Dialog.prevDialog.type") == 1 ? 49 : -5);
			return false;
		});
	}

	/** The phone's display, or null once the MIDlet has ended. */
	private static DisplayAccess display()
	{
		MIDletContext context = MIDletBridge.getMIDletContext(midlet);
		return context == null ? null : context.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Runs the task on the phone's event thread, between two frames, once the phone has handled all
	 * that was sent to it before; returns what the task returned, or false once the MIDlet has ended.
	 */
	public static boolean onPhone(Condition task) throws Exception
	{
		DisplayAccess display = display();
		if (display == null)
		{
			return false;
		}
		// Stays null until the task has run. A Throwable is kept so it can be rethrown on the test
		// thread.
		AtomicReference<Object> result = new AtomicReference<>();
		display.getDisplay().callSerially(() -> {
			try
			{
				result.set(task.holds());
			}
			catch (Throwable e)
			{
				result.set(e);
			}
		});
		// Stops waiting once the MIDlet has ended too. The result is then null, and false is
		// returned.
		waitFor("the phone's events", 30000, () -> result.get() != null || display() == null);
		if (result.get() instanceof Error)
		{
			throw (Error) result.get();
		}
		if (result.get() instanceof Exception)
		{
			throw (Exception) result.get();
		}
		return Boolean.TRUE.equals(result.get());
	}

	/**
	 * Waits until the phone has handled the keys sent so far and then drawn a frame, so the game has
	 * updated on them and shows it.
	 */
	public static void frame() throws Exception
	{
		// The second call is queued behind the repaint, so it returns only after that paint has
		// been handled.
		onPhone(() -> {
			DisplayAccess display = display();
			if (display != null)
			{
				display.repaint();
			}
			return true;
		});
		onPhone(() -> true);
	}

	/** The colours of a part of the screen in a whole frame drawn after the keys sent so far. */
	public static int[] screen(int x, int y, int width, int height) throws Exception
	{
		// Read on the event thread after a frame, so the copy is of a whole frame, not one being
		// drawn.
		Image image = (Image) get(get(cls("ECanvas"), "instance"), "offScreenImage");
		int[] rgb = new int[width * height];
		frame();
		onPhone(() -> {
			image.getRGB(rgb, 0, width, x, y, width, height);
			return true;
		});
		return rgb;
	}

	/** Presses and releases a key, each until the game has drawn a frame after it, then lets it run a few more. */
	public static void press(int key) throws Exception
	{
		hold(key, 150);
	}

	public static void press(int key, int times) throws Exception
	{
		for (int i = 0; i < times; i++)
		{
			press(key);
		}
	}

	/** Holds a key down for the given time, and at least until the game has drawn a frame with it. */
	public static void hold(int key, int millis) throws Exception
	{
		display().keyPressed(key);
		frame();
		Thread.sleep(millis);
		release(key);
	}

	/** Lets the key up, unless the MIDlet has ended meanwhile, and waits for a frame after it. */
	private static void release(int key) throws Exception
	{
		DisplayAccess display = display();
		if (display != null)
		{
			display.keyReleased(key);
		}
		frame();
		// Lets the game run some frames on the release before the next key.
		Thread.sleep(250);
	}

	/** A class of the game, as the MIDlet's class loader holds it. */
	public static Class cls(String name) throws Exception
	{
		// The test's own class loader does not hold the game's classes.
		return Class.forName(name, true, midlet.getClass().getClassLoader());
	}

	/** The stage the canvas runs now. */
	public static Object stage() throws Exception
	{
		return get(get(cls("ECanvas"), "instance"), "stage");
	}

	/**
	 * Follows a dotted path of fields from an object, or from a class's statics when given a Class.
	 */
	public static Object get(Object from, String path) throws Exception
	{
		String[] names = path.split("\\.");
		for (int i = 0; i < names.length; i++)
		{
			// A Class means its static fields. Superclasses are searched too, so private inherited
			// fields are found.
			Class c = from instanceof Class ? (Class) from : from.getClass();
			Field f = null;
			for (; f == null && c != null; c = c.getSuperclass())
			{
				try
				{
					f = c.getDeclaredField(names[i]);
				}
				catch (NoSuchFieldException e)
				{
				}
			}
			if (f == null)
			{
				throw new NoSuchFieldException(names[i]);
			}
			f.setAccessible(true);
			// A static field is read with a null receiver.
			from = f.get(from instanceof Class ? null : from);
		}
		return from;
	}

	public static int getInt(Object from, String path) throws Exception
	{
		// The field must hold an Integer. A null there, or on the way, throws.
		return ((Integer) get(from, path)).intValue();
	}

	public static void set(Object on, String name, Object value) throws Exception
	{
		Class c = on instanceof Class ? (Class) on : on.getClass();
		Field f = null;
		for (; f == null && c != null; c = c.getSuperclass())
		{
			try
			{
				f = c.getDeclaredField(name);
			}
			catch (NoSuchFieldException e)
			{
			}
		}
		f.setAccessible(true);
		f.set(on instanceof Class ? null : on, value);
	}

	/** Calls the public method of that name and argument count. */
	public static Object call(Object on, String name, Object... args) throws Exception
	{
		Class c = on instanceof Class ? (Class) on : on.getClass();
		// Only public methods, inherited ones included. The first one with that name and argument
		// count is taken, whatever the argument types.
		for (Method m : c.getMethods())
		{
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
			{
				return m.invoke(on instanceof Class ? null : on, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	public interface Condition
	{
		boolean holds() throws Exception;
	}

	/**
	 * Waits until the condition holds, or fails after the given time, but never before 30 s: the
	 * given times are an idle machine's, and on a busy one the game runs slower.
	 */
	public static void waitFor(String what, int millis, Condition condition) throws Exception
	{
		// For example, waitFor(..., 3000, ...) still waits up to 30 s.
		long end = System.currentTimeMillis() + Math.max(millis, 30000);
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** The map cell (x, y) the hero stands on: his place on the screen plus the camera's. */
	public static int[] heroCell(Object game) throws Exception
	{
		// Cells are 16 pixels. For example, PosX 40 and camera x 0 give column 2.
		return new int[] { (getInt(game, "m_Hero.PosX") + getInt(game, "m_Scence.mapViewer.pixelX")) / 16,
				(getInt(game, "m_Hero.PosY") + getInt(game, "m_Scence.mapViewer.pixelY")) / 16 };
	}

	/**
	 * Walks the hero with the arrow keys, across first, then up or down, until he stands on cell
	 * (x, y), or until he has taken an exit and the next map is shown.
	 */
	public static void walkTo(Object game, int x, int y) throws Exception
	{
		// The map he starts on. Taking an exit ends the walk once loading is over (state 0).
		int map = getInt(game, "m_Scence.m_MapID") * 100 + getInt(cls("Soul"), "m_ScenceNum");
		waitFor("the hero at " + x + "," + y, 60000, () -> {
			if (getInt(game, "m_Scence.m_MapID") * 100 + getInt(cls("Soul"), "m_ScenceNum") != map)
			{
				return getInt(game, "m_FrameState") == 0;
			}
			int[] at = heroCell(game);
			int dx = x - at[0];
			int dy = y - at[1];
			if (dx == 0 && dy == 0)
			{
				return true;
			}
			int cells = Math.abs(dx != 0 ? dx : dy);
			// One cell is held 200 ms, each further cell 400 ms more, up to 1200 ms. For example,
			// 3 cells give 1000 ms, and 4 or more give 1200 ms.
			hold(dx > 0 ? -4 : dx < 0 ? -3 : dy > 0 ? -2 : -1, Math.min(1200, 200 + (cells - 1) * 400));
			return false;
		});
	}

	/** Walks up until the NPC is in reach, then fire opens his dialog. */
	public static void talkFromBelow(Object game, Object npc) throws Exception
	{
		waitFor("NPC " + getInt(npc, "m_ID") + " in reach", 10000, () -> {
			if ((Boolean) get(npc, "m_CanTalk"))
			{
				return true;
			}
			hold(-1, 200);
			return false;
		});
		press(-5);
		waitFor("his dialog", 4000, () -> (Boolean) get(game, "m_InDialog"));
	}

	/** Holds a key down until the condition holds (the hero walks meanwhile), then lets it go. */
	public static void walk(String what, int key, Condition until) throws Exception
	{
		display().keyPressed(key);
		try
		{
			waitFor(what, 20000, until);
		}
		finally
		{
			// The key is let up even on a timeout, so it stays down for no later step.
			release(key);
		}
	}

	/** The enemies die; the hero rests (5) if it is his turn; fire through the win's pages. */
	public static void winBattle(Object game, java.util.Vector enemies) throws Exception
	{
		for (Object enemy : enemies)
		{
			set(enemy, "m_Died", true);
		}
		waitFor("the map after the win", 30000, () -> {
			if (getInt(game, "m_FrameState") == 0)
			{
				return true;
			}
			// Hero state 3 with battle state 2 is his turn. Key 53 ('5') rests. Hero state 9 pages
			// through the win.
			if (getInt(game, "m_Hero.m_State") == 3 && getInt(game, "m_UI.m_BattleState") == 2)
			{
				press(53);
			}
			else if (getInt(game, "m_Hero.m_State") == 9)
			{
				press(-5);
			}
			return false;
		});
	}
}
