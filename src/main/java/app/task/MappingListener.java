package app.task;

import app.task.ListenableTask.Mapper;
import app.task.ListenableTask.ResultListener;

/**
 * Forwards a completed task's outcome to target: exceptions and cancellation pass through, a
 * result is mapped first.
 */
public class MappingListener<T, R> implements ResultListener<T> {
    public final ListenableTask target;
    public final Mapper<R, T> mapper;

    public MappingListener(ListenableTask target, ListenableTask source, Mapper<R, T> mapper) {
        // Stores source, not the target argument, so the outcome is applied to the task passed as
        // source.
        this.target = source;
        this.mapper = mapper;
    }

    @Override
    public void onResult(ListenableTask<T> completed) {
        if (completed.hasException()) {
            target.setException(completed.exception);
            return;
        }

        if (completed.cancelled) {
            target.cancelTask();
            return;
        }

        try {
            R result = mapper.apply((T) completed.result);
            target.setResult(result);
        } catch (Exception e) {
            target.setException(e);
        }
    }
}
