/*
 * Implements a Future that completes once, through setResult, setException, cancelTask or its
 * TimeoutRunnable. Each completer claims the task under lock by setting done, snapshots its
 * outcome listeners and the complete listeners, wakes blocked get calls, and clears every list. It
 * then posts the two snapshots to the main thread in that order. Adding the first listener starts
 * the optional timeout, and then links tasks by forwarding a mapped outcome to another task.
 */
package app.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ListenableTask<T> implements Future<T> {

    public List<ResultListener<T>> successListeners = new ArrayList<>();
    public List<ResultListener<T>> failureListeners = new ArrayList<>();
    public List<ResultListener<T>> cancelListeners = new ArrayList<>();
    public List<ResultListener<T>> completeListeners = new ArrayList<>();

    public T result;
    public final Object lock = new Object();
    /**
     * done turns true only once, inside lock; every completer rechecks it there, so only the first
     * takes effect and later calls return false.
     */
    public boolean done = false;
    public boolean cancelled = false;

    public Exception exception;

    public long startTime = 0l;
    /**
     * Zero, the default, disables the timeout, because scheduleTimeout needs both startTime and
     * timeoutMillis to be positive.
     */
    public long timeoutMillis = 0l;

    public Runnable timeoutRunnable = new TimeoutRunnable(this);

    /**
     * 添加任务完成监听
     * 完成 包括 成功或失败或取消
     */
    public ListenableTask addCompleteListener(ResultListener<T> l) {
        if (!done) {
            //添加超时任务
            if (startTime == 0l) {
                // The clock starts at the first listener, not at creation, and scheduling happens
                // only when startTime is first set, so timeoutMillis must be set beforehand.
                startTime = System.currentTimeMillis();
                scheduleTimeout();
            }
            //任务未完成 增加到任务完成 监听队列
            synchronized (lock) {
                // Rechecked under lock: a task that finished after the unlocked test has already
                // snapshotted its lists, so the listener falls through to a direct dispatch
                // instead.
                if (!done) {
                    completeListeners.add(l);
                    return this;
                }
            }
        }
        //任务完成 则通知结果给该 监听
        dispatchListeners(Collections.singletonList(l));
        return this;
    }

    /**
     * 添加任务失败监听
     */
    public ListenableTask addFailureListener(ResultListener<T> l) {
        // A late failure listener fires only if the task failed; after success or cancellation it
        // is neither stored nor called.
        if (hasException()) {
            dispatchListeners(Collections.singletonList(l));
            return this;
        }
        if (startTime == 0l) {
            startTime = System.currentTimeMillis();
            scheduleTimeout();
        }
        synchronized (lock) {
            if (!done) {
                failureListeners.add(l);
                return this;
            }
        }
        if (hasException()) {
            dispatchListeners(Collections.singletonList(l));
        }
        return this;
    }


    public boolean isSucceeded() {
        return done && !cancelled && !hasException();
    }

    public boolean cancelTask() {
        if (done) return false;

        removeTimeout();

        List<ResultListener<T>> curCancels;

        List<ResultListener<T>> curCompletes;

        synchronized (lock) {
            if (done) return false;

            cancelled = true;
            done = true;

            curCancels = new ArrayList<>(cancelListeners);
            curCompletes = new ArrayList<>(completeListeners);

            lock.notifyAll();
        }

        // Cleared after snapshotting; later additions see done and dispatch directly, so the lists
        // stay empty from here on.
        clearListeners();
        //通知程序 该Task 被取消
        dispatchListeners(curCancels);
        //通知程序 完成 该Task
        dispatchListeners(curCompletes);

        return true;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        // A cancelled task passes this check and returns result, null unless assigned directly,
        // rather than throwing.
        if (done && !hasException()) return result;
        synchronized (lock) {
            if (hasException()) {
                throw new ExecutionException(exception);
            }

            if (!done) {
                lock.wait();
            } else {
                return result;
            }
        }
        if (hasException()) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    /**
     * 设置 异常
     */
    public boolean setException(Exception e) {
        // Null is refused because hasException tests exception for null; accepting it would leave
        // a finished task that looks succeeded.
        if (done) return false;
        if (e == null) return false;

        // Removing the timeout before claiming is harmless if another completer wins, since a
        // timeout that still fires is ignored once done is set.
        removeTimeout();

        List<ResultListener<T>> curFailures;
        List<ResultListener<T>> curCompletes;
        synchronized (lock) {
            if (done) return false;
            exception = e;
            done = true;

            curFailures = new ArrayList<>(failureListeners);
            curCompletes = new ArrayList<>(completeListeners);

            lock.notifyAll();
        }

        clearListeners();

        dispatchListeners(curFailures);

        dispatchListeners(curCompletes);

        return true;

    }

    /**
     * 设置 结果
     */
    public boolean setResult(T result) {
        if (done) return false;

        removeTimeout();

        List<ResultListener<T>> curSuccesses;
        List<ResultListener<T>> curCompletes;
        synchronized (lock) {
            if (done) return false;

            this.result = result;

            done = true;

            curSuccesses = new ArrayList<>(successListeners);
            curCompletes = new ArrayList<>(completeListeners);

            lock.notifyAll();
        }

        clearListeners();

        //通知 任务答案  和 任务完成
        dispatchListeners(curSuccesses);

        dispatchListeners(curCompletes);

        return true;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (done && !hasException()) return result;
        synchronized (lock) {
            if (hasException()) {
                throw new ExecutionException(exception);
            }
            if (done) return result;
            // Object.wait(0) waits without limit, so a timeout that converts to 0 ms, such as 500
            // microseconds, blocks until completion.
            lock.wait(unit.toMillis(timeout));
        }
        if (!done) {
            throw new TimeoutException("Wait timeout");
        }
        if (hasException()) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    //移除超时时,任务完成 的时候回调
    public final void removeTimeout() {
        // Removes only a timeout posted to the main handler; one handed to the pool by
        // scheduleTimeout still runs, and setException then ignores it if the task is done.
        TaskScheduler.getInstance().cancel(timeoutRunnable);
    }

    //外部使用 监听结果
    public <O> void then(ListenableTask<O> next, Mapper<O, T> mapper) {
        // Builds the listener with next as its target argument, so results are forwarded to next.
        ResultListener<T> handler = new MappingListener(this, next, mapper);
        addCompleteListener(handler);
    }

    //通知监听者 结果 在主线程中
    public final void dispatchListeners(List<ResultListener<T>> currentListeners) {
        //通知结果给 结果回调监听 在主线程中
        TaskScheduler.getInstance().post(new NotifyListenersRunnable(this, currentListeners));
    }

    //清除所有的 监听
    public final void clearListeners() {
        successListeners.clear();
        failureListeners.clear();
        cancelListeners.clear();
        completeListeners.clear();
    }

    //是否有异常
    public boolean hasException() {
        return exception != null;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored.
        return cancelTask();
    }

    //发送超时 任务
    public final void scheduleTimeout() {
        // Posts only the remaining time: with timeoutMillis 5000 and 1200 ms elapsed, the timeout
        // runs on the main thread after 3800 ms; with no time left it runs at once in the pool.
        if (startTime > 0 && timeoutMillis > 0) {
            long currentTimestamp = System.currentTimeMillis();
            long elapsedTime = currentTimestamp - startTime;
            if (elapsedTime < timeoutMillis) {
                TaskScheduler.getInstance().postDelayed(timeoutRunnable, timeoutMillis - elapsedTime);
            } else {
                TaskScheduler.getInstance().runInBackground(timeoutRunnable);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    public interface Mapper<R, T> {
        R apply(T t);
    }

    public interface ResultListener<T> {
        void onResult(ListenableTask<T> v);
    }
}
