/*
 * Lazily created shared scheduler that sends work either to the main thread, optionally delayed,
 * through a Handler on the main looper, or to a thread pool from Analytics.newThreadPool. Every
 * method is synchronized on the instance.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import app.log.Analytics;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    public Handler mainHandler = new Handler(Looper.getMainLooper()) ;
    public ThreadPoolExecutor executor;

    public TaskScheduler() {
        executor=Analytics.newThreadPool(3,7,5000, TimeUnit.MILLISECONDS);
    }

    public static volatile TaskScheduler instance;

    public static TaskScheduler getInstance() {
        // Double-checked locking; volatile makes a non-null instance visible only once it is fully
        // constructed.
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 在线程池中异步执行 helper 的 doInBackground 方法
     */
    public synchronized <Param, Result> void execute(Param param, BackgroundTask<Param, Result> helper) {

        // run hands input to start, so input must be set before the pool picks the task up.
        helper.input = param;

        executor.execute(helper);
    }

    /**
     * 在UI线程中运行 helper
     */
    public synchronized void post(Runnable helper) {
        mainHandler.post(helper);
    }
    /**
     * 延迟 delay 毫秒后在主线程中运行helper
     */
    public synchronized void postDelayed(Runnable helper, long delay) {
        mainHandler.postDelayed(helper,delay);
    }

    /**
     * 不指定超时 后台执行task
     */
    public synchronized void runInBackground(Runnable task) {
        executor.execute(task);
    }

    /**
     * 取消 UI线程中待执行的 r
     */
    public synchronized void cancel(Runnable r) {
        // Affects only callbacks queued on mainHandler, not work already given to the pool.
        mainHandler.removeCallbacks(r);
    }

}
