package app.task;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the worker threads of Analytics.newThreadPool; the tag argument is not used.
 */
public class TaskThreadFactory implements ThreadFactory {
    public TaskThreadFactory(String tag) { }

    @Override
    public Thread newThread(Runnable r) {
        // Plain threads with default names; priority and daemon status come from the creating
        // thread.
        return new Thread(r);
    }
}
