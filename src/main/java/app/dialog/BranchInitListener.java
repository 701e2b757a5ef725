package app.dialog;

import android.text.TextUtils;
import android.util.Log;

import app.task.TaskScheduler;

import com.prisanex.pluto.LauncherActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

/**
 * Branch session callback that stores a non-empty "~channel" in the background.
 */
public class BranchInitListener implements Branch.BranchReferralInitListener {

    /**
     * Implement this method to carry out any work after Branch has finished initializing.
     *
     * @param referringParams A {@link JSONObject} containing the install referring params you can use to determine
     *                        where a user clicked a link or ad before installing the app.
     * @param error           An {@link BranchError} indicating there was an error initializing the session.
     */
    @Override
    public void onInitFinished(JSONObject referringParams, BranchError error) {
        if (error == null) {
            // optString with "" as the fallback means a missing channel is skipped.
            String channel = referringParams.optString("~channel", "");
            if (!TextUtils.isEmpty(channel)) {
                TaskScheduler.getInstance()
                        .runInBackground(new SaveChannelTask(this, channel));
            }
        } else {
            // On failure only a log line is written.
            String msg = error.getMessage();
            Log.i("BRANCH SDK init fail", msg);
        }
    }

    public BranchInitListener(LauncherActivity activity) {
    }
}
