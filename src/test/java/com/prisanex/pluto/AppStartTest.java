/*
 * Runs the app's start path end to end. The launcher gets no config, so it must start MainActivity
 * once its wait runs out, and that intent is then used to build the main screen with one page per
 * category.
 */
package com.prisanex.pluto;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import app.log.Analytics;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    // The app's start as the host runs it: launcher -> main screen with a page per category,
    // and the subscribe screen over it for an unpaid user.
    @Test
    public void launcherReachesMainScreenWithOnePagePerCategory() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // 3.5 s of looper time carries past the launcher's wait, so the main screen has been
        // started without any config.
        shadowOf(Looper.getMainLooper()).idleFor(3500, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The expected page count and first title are read from the bundled category.json asset.
        JSONArray categories = new JSONArray(Analytics.readAsset("category.json", "utf-8"));
        assertEquals(categories.length(), pager.getAdapter().getCount());
        assertEquals(categories.getJSONObject(0).getString("name"), pager.getAdapter().getPageTitle(0));
        assertEquals(SubscribeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
