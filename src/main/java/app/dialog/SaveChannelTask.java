/*
 * Stores the channel string under the "adChannel" key in the application's default shared
 * preferences. apply queues the write to disk asynchronously, so run returns without waiting for
 * it.
 */
package app.dialog;

import android.preference.PreferenceManager;

import com.prisanex.pluto.app.PlutoApplication;

public class SaveChannelTask implements Runnable {

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(PlutoApplication.instance)
                .edit()
                .putString("adChannel", channel)
                .apply();
    }

    public final String channel;

    public SaveChannelTask(BranchInitListener listener, String channel) {
        this.channel = channel;
    }
}
