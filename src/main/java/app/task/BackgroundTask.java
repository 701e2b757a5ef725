/*
 * Runs in two passes: a worker-thread pass computes result and reposts this task to the main
 * looper, and the main-thread pass calls onPostExecute and then notifyManager.
 */
package app.task;

import android.os.Looper;

public abstract class BackgroundTask<Param, Result> extends ManagedTask implements Runnable {
    /**
     * 输入
     */
    public Param input;
    public Result result;

    public BackgroundTask() {
    }

    private void start(Param param) {

        input = param;

        // On the main thread doInBackground is skipped, so the first pass must run on another
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            result = doInBackground(input);

            TaskScheduler.getInstance().post(this);
        } else {

            onPostExecute(result);

            notifyManager();
        }
    }

    @Override
    public final void run() {
        start(input);
    }

    /**
     * 在后台线程中运行
     */
    public abstract Result doInBackground(Param param);

    /**
     * 在前台线程中调用，运行在UI-Thread中
     */
    public abstract void onPostExecute(Result result);

    @Override
    public boolean process() {
        start(input);
        // false keeps the task counted as running in TaskManager until notifyManager reports it.
        return false;
    }
}
