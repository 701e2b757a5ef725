/*
 * Runs one queued task per execution, then returns through executeWhenReady. That call rechecks
 * the connection before posting this task again, and the cycle stops once the queue is empty.
 */
package app.billing.impl;

/**
 * 队列处理任务
 */
public class QueueDrainTask implements Runnable {
    public final BillingManager manager;

    public QueueDrainTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Runnable task = (Runnable) BillingManager.getTaskQueue(manager).poll();
        if (task != null) {
            task.run();
            BillingManager.executeWhenReady(manager, null);
        }
    }
}
