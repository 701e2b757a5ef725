/*
 * Opens the main screen and finishes the launcher. The activity's navigated flag turns every later
 * run into a no-op, so the main screen is started only once.
 */
package app.dialog;

import android.content.Intent;

import com.prisanex.pluto.LauncherActivity;
import com.prisanex.pluto.MainActivity;

public class LauncherTask implements java.lang.Runnable {

    public final LauncherActivity activity;

    @Override
    public void run() {
        if (activity.navigated) {
            return;
        }
        activity.navigated = true;
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public LauncherTask(LauncherActivity activity) {
        super();
        this.activity = activity;
    }
}
