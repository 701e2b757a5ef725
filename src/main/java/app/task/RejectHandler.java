/*
 * On rejection, puts the task straight into the executor's queue through forceOffer instead of
 * failing; the queue must be a RejectingQueue, or the cast throws.
 */
package app.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RejectHandler implements RejectedExecutionHandler {
    public RejectHandler(String tag) { }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        final BlockingQueue queue = executor.getQueue();
        ((RejectingQueue)queue).forceOffer(r);
    }
}
