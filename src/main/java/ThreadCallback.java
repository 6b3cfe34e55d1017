/**
 * WorkerThread calls these on its own thread after a task returns.
 */
public interface ThreadCallback
{
    public void finish(ThreadTask task);

    public void error(ThreadTask task);
}
