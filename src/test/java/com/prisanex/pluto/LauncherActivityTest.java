/*
 * Checks when LauncherActivity moves on to MainActivity and that it does so only once. Config
 * documents are read from a temporary folder named by the pluto.firestore.dir property, and each
 * fetchConfig call starts a new fetch from it. The main screen opens when config arrives or after
 * about 3.5 s without it, and a later config event must not open it a second time. A deep link's
 * ~channel parameter is saved as adChannel.
 */
package com.prisanex.pluto;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.prisanex.pluto.app.PlutoApplication;

import app.support.ActivityTracker;
import app.support.ConfigStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    private ActivityController<LauncherActivity> controller;

    @Before
    public void setUp() {
        // Points document reads at the temporary folder, so a test controls what a fetch finds by
        // writing files there.
        System.setProperty("pluto.firestore.dir", store.getRoot().getPath());
        ActivityTracker.instance.activityStack.clear();
        fetchConfig();
    }

    @After
    public void tearDown() {
        // Cleared so the property does not outlive this test's folder.
        System.clearProperty("pluto.firestore.dir");
        if (controller != null) controller.destroy();
    }

    // a fresh ConfigStore starts a new fetch of <package>/AppVersion
    private void fetchConfig() {
        ConfigStore.instance = null;
        ConfigStore.init(PlutoApplication.instance);
    }

    private LauncherActivity launch(Intent intent) {
        // Only one launcher is kept alive; the previous one is destroyed before a new one is
        // built.
        if (controller != null) controller.destroy();
        controller = Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void opensMainOnceWhenConfigArrives() throws Exception {
        LauncherActivity activity = launch(null);
        // No config is stored yet, so nothing is started at once.
        assertNull(shadowOf(activity).getNextStartedActivity());

        File doc = new File(store.getRoot(), activity.getPackageName() + "/AppVersion.json");
        doc.getParentFile().mkdirs();
        // A version 1 document whose desc holds section "1" with k set to v.
        Files.write(doc.toPath(), "{\"version\":1,\"desc\":\"{\\\"1\\\":{\\\"k\\\":\\\"v\\\"}}\"}"
                .getBytes(StandardCharsets.UTF_8));
        fetchConfig();
        Intent started = null;
        // Polls up to 250 times, advancing the looper by 10 ms and sleeping 20 ms for the fetch
        // thread, until an activity is started.
        for (int i = 0; i < 250 && started == null; i++) {
            idle(10);
            Thread.sleep(20);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v", ConfigStore.instance.data.getString("k"));

        // Another 4 s carries past the launcher's timeout, which must not start MainActivity
        // again.
        idle(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensMainOnceAfterTimeoutWithoutConfig() {
        LauncherActivity activity = launch(null);
        // Nothing is started at 3.4 s; by 3.6 s the timeout has started MainActivity.
        idle(3400);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a late config must not open it again
        ConfigStore.instance.prefs.edit().putBoolean("dataReade", true).commit();
        // Marks the config as read and posts the update event by hand, as a finished load does.
        EventBus.getDefault().post(new ConfigStore.UpdateCallback());
        idle(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void branchLinkStoresChannel() throws Exception {
        android.content.SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(PlutoApplication.instance);
        // A link without ~channel stores no channel.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("pluto://open?campaign=x")));
        assertNull(prefs.getString("adChannel", null));

        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("pluto://open?~channel=facebook")));
        // The channel is stored off the main thread, so the test polls for about five seconds at
        // most.
        for (int i = 0; i < 250 && prefs.getString("adChannel", null) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("facebook", prefs.getString("adChannel", null));
    }
}
