/*
 * Fails its task with a TimeoutException; setException ignores this if the task has already
 * completed.
 */
package app.task;

import java.util.concurrent.TimeoutException;

public class TimeoutRunnable implements Runnable {

    public final ListenableTask task;

    public TimeoutRunnable(ListenableTask task) {
        this.task = task;
    }

    @Override public void run() {
        task.setException(new TimeoutException("Wait timeout"));
    }
}
