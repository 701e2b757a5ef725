/*
 * Acts as the entry screen: it continues only when it is the sole tracked activity, and otherwise
 * closes itself. Each proceed call either opens MainActivity at once, when the stored "dataReade"
 * flag is true, or schedules a LauncherTask 3.5 seconds later. A ConfigStore update event arriving
 * over EventBus calls proceed again, and the navigated flag keeps MainActivity from being started
 * twice.
 */
package com.prisanex.pluto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.dialog.BranchInitListener;
import app.dialog.LauncherTask;
import app.support.ActivityTracker;
import app.support.BaseActivity;
import app.support.ConfigStore;

import io.branch.referral.Branch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LauncherActivity extends BaseActivity {

    public Handler handler = new Handler();
    public Runnable launchTask;
    public boolean navigated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // A stack size of one means this activity is the only one tracked, so the launch flow
        // starts; with any other count it finishes without navigating.
        if(ActivityTracker.instance.activityStack.size() == 1) {
            proceed();
        } else {
            finish();
        }
    }

    @Subscribe
    public void onProductEvent(ConfigStore.UpdateCallback callback) {
        proceed();
    }

    public final void proceed() {
        if(navigated) {
            return;
        }
        boolean read = ConfigStore.instance.prefs.getBoolean("dataReade", false);
        if(read) {
            if(launchTask != null) {
                // Cancels the pending delayed task so it cannot run after navigation has already
                // happened.
                handler.removeCallbacks(launchTask);
            }
            navigated = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            launchTask = new LauncherTask(this);
            handler.postDelayed(launchTask, 3500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the intent that onNewIntent may have replaced, so the link data of a newer intent
        // reaches the Branch session.
        Branch.getInstance().initSession(new BranchInitListener(this), getIntent().getData(), this);
    }
}
