/*
 * Calls onResult with the same task on each listener in list order; ListenableTask posts it to the
 * main thread, so the callbacks run there.
 */
package app.task;

import app.task.ListenableTask.ResultListener;

import java.util.List;

public class NotifyListenersRunnable<T> implements Runnable {
    public final ListenableTask task;
    public final List<ResultListener<T>> listeners;

    public NotifyListenersRunnable(ListenableTask task, List<ResultListener<T>> listeners) {
        this.task =task;
        this.listeners = listeners;
    }

    @Override public void run() {
        for (ResultListener<T> listener : listeners) {
            listener.onResult(task);
        }
    }
}
