/**
 * One shared thread that takes tasks from a queue, runs each task's call and reports the result to
 * that task's callback. add is synchronized on the worker, and run loops without end.
 */
public class WorkerThread extends Thread
{
    public synchronized void add(ThreadTask task)
    {
        taskQueue.add(task);
    }

    /**
     * Creates the worker on the first call but does not start it; isStarted turns true once run
     * begins.
     */
    public static WorkerThread getInstance()
    {
        if (instance == null)
        {
            instance = new WorkerThread();
        }
        return instance;
    }

    public boolean isStarted()
    {
        return started;
    }

    public void run()
    {
        started = true;
        int res;
        while (true)
        {
            ThreadTask task = (ThreadTask) (taskQueue.get());

            if (task != null)
            {
                // Callbacks run here on the worker thread, so they delay the next task.
                res = task.call();
                if (res == ThreadTask.Error)
                {
                    task.getCallback().error(task);
                }

                if (res == ThreadTask.Finish)
                {
                    task.getCallback().finish(task);
                }
            }
        }
    }


    private BlockedVector taskQueue = new BlockedVector();
    private static WorkerThread instance;
    private boolean started = false;
}
