/*
 * Runs ManagedTasks with at most maxRunning active and at most one waiting per tag. enqueue
 * appends a task to a FIFO queue, and promoteNext moves the head into runningByKey. It dispatches
 * it to the main thread when serial or to a pool otherwise. Every finish removes the running entry
 * and promotes again. Queue and map changes happen under this object's monitor, and dispatch
 * happens after leaving it.
 */
package app.task;

import android.text.TextUtils;

import app.log.Analytics;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    public ThreadPoolExecutor executor;
    public TaskScheduler scheduler;
    public final boolean serial;
    public int maxRunning = 3;
    public int poolSize = 2;

    public ArrayDeque<TaskRunnable> waitingQueue = new ArrayDeque<>(100);
    public HashMap<String, TaskRunnable> pendingByKey = new HashMap<>(50);

    /**
     * An entry counts toward maxRunning until process returns true or the task calls
     * notifyManager.
     */
    public HashMap<String, TaskRunnable> runningByKey = new HashMap<>();

    private class TaskRunnable implements Runnable {
        public ManagedTask task;

        public TaskRunnable(ManagedTask task) {
            this.task = task;
        }

        public void run() {
            // false, as BackgroundTask returns, means the task reports its own end later through
            // notifyManager and onTaskFinished.
            boolean completed = task.process();
            if (completed) {
                synchronized (TaskManager.this) {
                    runningByKey.remove(task.tag);
                }
            }
            promoteNext();
        }
    }

    public TaskManager(boolean serial) {
        this.serial = serial;
        if (!serial) {
            executor =  Analytics.newThreadPool(1, poolSize, 5000, TimeUnit.MILLISECONDS);

        }
    }

    public final void promoteNext() {
        TaskRunnable runnable;
        synchronized (this) {
            // Starts at most one task per call: with maxRunning 3 and three entries running, a
            // fourth waits until a finish calls this again.
            if (waitingQueue.size() == 0) return;
            if (runningByKey.size() >= maxRunning) return;

            runnable = waitingQueue.pollFirst();

            pendingByKey.remove(runnable.task.tag);

            runningByKey.put(runnable.task.tag, runnable);
        }

        if (serial) {
            TaskScheduler.getInstance().post(runnable);
        } else {
            if (executor != null) {

                executor.execute(runnable);

            } else if (scheduler != null) {

                scheduler.runInBackground(runnable);

            }
        }
    }

    public void onTaskFinished(String tag) {
        synchronized (this) {
            TaskRunnable task = runningByKey.get(tag);
            runningByKey.remove(tag);
        }
        promoteNext();
    }

    /**
     * Returns false, queuing nothing, when the tag is running; a null or empty key gets a random
     * UUID. A waiting task with the same tag is replaced inside its TaskRunnable and keeps its
     * queue slot, so only the newest duplicate runs.
     */
    public boolean enqueue(ManagedTask task) {
        synchronized (this) {
            String tag = task.getKey();
            if (TextUtils.isEmpty(tag)) {
                tag = UUID.randomUUID().toString();
            }
            task.tag = tag;

            if (runningByKey.containsKey(tag)) {
                return false;
            }

            task.manager = new WeakReference<>(this);

            // 当前 存在 重复的task
            // repeatedTask --------> TaskRunnable.task === pendingTask ---> pending
            // 设置
            // repeatedTask --------> TaskRunnable.task === repeatedTask ---> pending
            TaskRunnable pending = pendingByKey.get(tag);
            if (pending != null) {
                //替换的旧的Task
                pending.task = task;
            } else {
                //新建 TaskRunnable 加入等待队列
                pending = new TaskRunnable(task);

                pendingByKey.put(tag, pending);

                waitingQueue.addLast(pending);
            }
        }
        promoteNext();
        return true;
    }
}
