/*
 * Fetches the device advertising id from Google Play services, stores it in
 * AdIdHolder.advertisingId and completes the owner's pending task with it. If the lookup fails,
 * the task gets the exception instead. The lookup blocks, so this must not run on the main thread.
 */
package app.billing.impl;

import app.task.ListenableTask;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.prisanex.pluto.app.PlutoApplication;

/**
 * 异步获取设备id
 */
public class AdIdFetchTask implements Runnable {
    public final AdIdHolder owner;

    public AdIdFetchTask(AdIdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reset before the lookup, so a failed lookup never leaves an earlier id behind.
        AdIdHolder.advertisingId = "";
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(PlutoApplication.context);
            AdIdHolder.advertisingId = idInfo.getId();

            ListenableTask task = AdIdHolder.getPendingResult(owner);
            // A pending task that has no timeout gets 5000 ms and a scheduled timeout before the
            // result is set.
            if (task.timeoutMillis == 0) {
                task.timeoutMillis = 5000;
                task.scheduleTimeout();
            }


            AdIdHolder.getPendingResult(owner).setResult(AdIdHolder.advertisingId);
        } catch (Exception e) {
            AdIdHolder.getPendingResult(owner).setException(e);
        }
    }
}
