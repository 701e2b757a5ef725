/*
 * Completion listener that moves an outcome onto target: the completed task's exception or
 * cancellation is copied as is. Otherwise target gets mapper's value as its result, or the
 * exception if apply throws. Target ignores all of this if it has already completed.
 */
package app.task;

import app.task.ListenableTask.Mapper;
import app.task.ListenableTask.ResultListener;

public class MappingListener<T, R> implements ResultListener<T> {
    public final ListenableTask target;
    public final Mapper<R, T> mapper;

    public MappingListener(ListenableTask source, ListenableTask target, Mapper<R, T> mapper) {
        // source, the task listened to, is not stored; the outcome is applied to target.
        this.target = target;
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
