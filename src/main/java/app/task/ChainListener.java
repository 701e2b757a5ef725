/*
 * Completion listener for a step that yields another task: a failure or cancellation of the
 * completed task goes to target; otherwise mapper's value is treated as a ListenableTask and
 * linked to next through an IdentityMapper, so next ends with that task's outcome.
 */
package app.task;

import app.task.ListenableTask.Mapper;
import app.task.ListenableTask.ResultListener;

public class ChainListener<T, R> implements ResultListener<T> {
    public final ListenableTask target;
    public final ListenableTask next;
    public final Mapper<R, T> mapper;

    public ChainListener(ListenableTask source, ListenableTask target, Mapper<R, T> mapper, ListenableTask next) {
        // source is not stored; failures and cancellation are reported on target.
        this.target = target;
        this.mapper = mapper;
        this.next = next;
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

        // A mapper value that is not a ListenableTask makes the cast throw ClassCastException,
        // which is reported on target.
        try {
            // mapper 返回下一个任务, 其结果原样转交给 next
            R result = mapper.apply((T) completed.result);
            ((ListenableTask) result).then(next, new IdentityMapper(this));
        } catch (Exception e) {
            target.setException(e);
        }
    }
}
