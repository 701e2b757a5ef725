/*
 * Maintains ActivityTracker's activity list from lifecycle events so its last element is the most
 * recently resumed activity still alive; only create, resume and destroy change the list.
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import static app.support.ActivityTracker.getActivityStack;

public class ActivityTrackerCallbacks implements Application.ActivityLifecycleCallbacks {

    public final ActivityTracker tracker;

    public ActivityTrackerCallbacks(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // A new activity is last from creation on, before it resumes.
        getActivityStack(tracker).addLast(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing before appending keeps each activity in the list once; example: [A, B] and A
        // resumes gives [B, A].
        getActivityStack(tracker).remove(activity);
        getActivityStack(tracker).addLast(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity leaves the list, so getTopActivity never returns it and launch()
        // starts from whichever entry is now last.
        getActivityStack(tracker).remove(activity);
    }
}
