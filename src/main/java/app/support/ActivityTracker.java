/*
 * Keeps a process-wide list of live activities, ordered so the most recently resumed is last,
 * filled by ActivityTrackerCallbacks once install() registers them; before install() the list
 * stays empty. launch() starts an activity from the top activity, or from the application instance
 * when none is tracked.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import com.prisanex.pluto.app.PlutoApplication;

import java.util.LinkedList;

public class ActivityTracker {

    public static ActivityTracker instance = new ActivityTracker();

    public Application application;
    /**
     * Created activities are appended, resumed ones moved to the end and destroyed ones removed.
     */
    public LinkedList<Activity> activityStack = new LinkedList<>();

    public static void install(Application application) {
        instance.application = application;
        instance.application.registerActivityLifecycleCallbacks(new ActivityTrackerCallbacks(instance));
    }

    public void launch(Class<? extends Activity> clazz, Intent intent) {
        if (intent == null)
            intent = new Intent();

        // Starting from the top activity puts the new screen in that activity's task.
        ContextWrapper context = getTopActivity();
        if (context == null) {
            context = PlutoApplication.instance;
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    /*
     * Accessor
     */
    public static LinkedList<Activity> getActivityStack(ActivityTracker tracker) {
        return tracker.activityStack;
    }

    public Activity getTopActivity() {
        Activity result = null;
        // Null on an empty list, which launch() treats as having no activity to start from.
        if (activityStack.size() > 0) {
            result = activityStack.getLast();
        }
        return result;
    }

}
