package app.net.http;

import android.content.DialogInterface;
import android.os.Looper;

import app.task.TaskScheduler;

import okhttp3.Call;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final DialogRequest request;

    public DismissListener(DialogRequest request) {
        this.request = request;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        HttpRequest owner = this.request;
        Call call = owner.call;
        // Cancels only when a call exists, it is not canceled yet, and no result has been posted
        // yet (pending stays false until then).
        if (call != null && !call.isCanceled() && !owner.pending) {
            Runnable cancelTask = new CancelRunnable(owner);
            // On the main thread the cancel work is handed to the background scheduler. On any
            // other thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                TaskScheduler.getInstance().runInBackground(cancelTask);
            } else {
                cancelTask.run();
            }
        }

    }
}
