/**
 * 线程任务，需要子线程消息通知。
 */

public abstract class ThreadTask
{
    /**
     * Runs on the worker thread; returning Finish or Error picks the callback, and any other value
     * triggers none.
     */
    public abstract int call();

    public ThreadTask(ThreadCallback callback)
    {
        this.callback = callback;
    }

    public ThreadCallback getCallback()
    {
        return callback;
    }
    public static final int Finish = 0;
    public static final int Error = 1;

    private ThreadCallback callback;
}
