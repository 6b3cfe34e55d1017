/**
 * Lazily created singleton that prints debug or error messages to standard output only while that
 * level is enabled, both off by default; each call returns the logger for chaining.
 */
public class Logger {

	private boolean debugEnabled = false;

	private boolean errorEnabled = false;

	private static Logger instance = null;

	public static Logger getInstance() {
		if (instance == null) {
			instance = new Logger();
		}
		return instance;
	}

	private Logger() {

	};

	public void setDebug(boolean enable) {
		debugEnabled = enable;
	}

	public void setError(boolean enable) {
		errorEnabled = enable;
	}

	public Logger debug(String msg) {
		if (debugEnabled) {
			System.out.println(msg);
		}
		return this;
	}

	public Logger error(String msg) {
		if (errorEnabled) {
			System.out.println(msg);
		}
		return this;
	}

}
