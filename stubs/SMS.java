/**
 * Stand-in for the phone's SMS billing service (not part of the game, not rebuilt here). It
 * sends nothing and answers every payment as failed, so smsfee takes its unpaid path and no paid
 * extra is unlocked. Only the members smsfee calls are here.
 */
public class SMS {
	/** Answer of sendMessagePay: 1 paid, -1 failed, 2 send the message now. A test may set it. */
	public static int payResult = -1;

	private static SMS instance = null;

	/** Whether a payment message is under way; smsfee clears it after each answer. */
	public boolean isMessage = false;

	public static SMS getInstance() {
		if (instance == null)
			instance = new SMS();
		return instance;
	}

	/** Answers the payment of the given item; the stand-in always gives payResult. */
	public int sendMessagePay(int count, int item) {
		return payResult;
	}

	/** Starts sending the payment message; the stand-in sends nothing. */
	public void sendMessage(int item) {
	}

	/** Resets the message state after an answer. */
	public void InitMessage() {
		isMessage = false;
	}
}
