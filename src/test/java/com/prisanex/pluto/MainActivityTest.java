/*
 * Tests the main screen and holds helpers that other tests share. reset clears static state that
 * would leak between tests, and start builds MainActivity and drains its first posted work. await
 * polls a condition while advancing the main looper, and find looks up an attached fragment by
 * type. The tests check one page and one indicator tab per category, the first-start guide and its
 * countdown, and the back key opening a promo dialog whose close finishes the activity.
 */
package com.prisanex.pluto;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.billing.impl.AdIdHolder;
import app.billing.impl.BillingManager;
import app.database.DaoManager;
import app.dialog.GuideDialog;
import app.dialog.PromoDialog;
import app.log.Analytics;
import app.support.ActivityTracker;

import com.prisanex.pluto.widget.ViewpagerIndicator;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Clears what earlier tests left in static fields; billing gets a key whose private half is dropped. */
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Static so that other test classes can call it from their own setUp.
     */
    public static void reset() throws Exception {
        ActivityTracker.instance.activityStack.clear();
        DaoManager.daoInstances.clear();
        Analytics.prefs = null;
        // The key is replaced only while billing is not yet set up: AdIdHolder is cleared and
        // given a fresh RSA public key, as Base64 of its X.509 encoding.
        if (BillingManager.instance == null) {
            AdIdHolder.instance = null;
            AdIdHolder.publicKey = Base64.getEncoder().encodeToString(
                    KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
        }
    }

    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted to the main looper, so fragments and dialogs exist when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper as time passes while the DAO pool works, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of 50 ms of looper time plus 10 ms of real sleep, about 15 s simulated;
        // if the condition still fails, the final assert fails the test.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    public static <T> T find(MainActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given type, or null if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void onePagePerCategoryWithItsTitle() throws Exception {
        MainActivity activity = start();
        JSONArray categories = new JSONArray(Analytics.readAsset("category.json", "utf-8"));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ViewpagerIndicator indicator = activity.findViewById(R.id.indicator);
        assertEquals(categories.length(), pager.getAdapter().getCount());
        for (int i = 0; i < categories.length(); i++) {
            String name = categories.getJSONObject(i).getString("name");
            assertEquals(name, pager.getAdapter().getPageTitle(i));
            // Each page title also appears as the text of the matching tab in the indicator's
            // strip.
            assertEquals(name, ((TextView) indicator.tabStrip.getChildAt(i)).getText().toString());
        }
        // Tapping the third tab selects page index 2.
        indicator.tabStrip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void guideOnFirstStartOnlyAndItsCountdownTicks() throws Exception {
        GuideDialog guide = find(start(), GuideDialog.class);
        assertNotNull(guide);
        // The guide's countdown starts with "05" minutes shown.
        assertEquals("05", guide.minutesText.getText().toString());
        guide.view.findViewById(R.id.textView12).performClick();
        try {
            // After the click, the countdown must reach 4 minutes 59 seconds, shown as "04".
            await(() -> GuideDialog.getMinutes(guide) == 4);
            assertEquals(59, GuideDialog.getSeconds(guide));
            assertEquals("04", guide.minutesText.getText().toString());
        } finally {
            // Cancelled even when an assert fails, so the timer does not keep running into later
            // tests.
            guide.timer.cancel();
        }
        // A second start finds no guide, because it is shown on the first start only.
        assertNull(find(start(), GuideDialog.class));
    }

    @Test
    public void backOpensPromoWhoseCloseLeavesTheApp() throws Exception {
        MainActivity activity = start();
        // The back key is consumed rather than closing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        PromoDialog promo = find(activity, PromoDialog.class);
        promo.getView().findViewById(R.id.subscribe_close).performClick();
        // Closing the promo finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
