/*
 * Robolectric tests of SubscribeActivity: the countdown, back leading through SubscribeDialog and
 * the ad-unlock dialog to a finished activity, the billing error toast when buying with no store,
 * the yearly price text from a stored or default price, and the links into ProtocolActivity. setUp
 * nulls the billing singletons and cached price fields, clears tracked activities and builds
 * AdIdHolder again. Every activity opened through open is kept and destroyed in tearDown, and
 * waitFor advances the main looper while background threads work.
 */
package com.prisanex.pluto;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.billing.impl.AdIdHolder;
import app.billing.impl.BillingManager;
import app.dialog.SubscribeDialog;
import app.log.Analytics;
import app.support.ActivityTracker;

import com.prisanex.pluto.app.PlutoApplication;
import com.prisanex.pluto.app.ProtocolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {
    /**
     * Controllers of every activity a test opens (several in some tests), all destroyed after the
     * test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        BillingManager.instance = null;
        AdIdHolder.instance = null;
        Analytics.localPrice = null;
        Analytics.useCachedPrice = false;
        ActivityTracker.instance.activityStack.clear();
        // the main screen builds billing before it opens the subscribe screen
        AdIdHolder.getInstance();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Polls up to 100 rounds, each advancing the main looper 100 ms and sleeping 20 ms of real
     * time for worker threads, for up to 10 s of looper time. A condition that is already true
     * idles nothing, and one still false after the last round fails the final assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // back opens SubscribeDialog; closing it offers the ad-unlock dialog, and a watched ad lets
    // the user past the subscribe screen
    @Test
    public void countdownTicksAndBackOpensSubscribeDialogThenAdUnlock() throws Exception {
        SubscribeActivity activity = open(SubscribeActivity.class, null);
        // Waits until textView21 shows 04 while textView10 and textView16 stay at 00.
        waitFor(() -> "04".equals(text(activity, R.id.textView21)));
        assertEquals("00", text(activity, R.id.textView10));
        assertEquals("00", text(activity, R.id.textView16));

        // Back is handled without finishing: after idling, the prompt is read from the fragment
        // manager and the activity is still open.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        SubscribeDialog prompt = (SubscribeDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertFalse(activity.isFinishing());

        // Closing the prompt adds adUnlockDialog; its watch button then ends with the activity
        // finishing and unlocked set.
        prompt.getView().findViewById(R.id.subscribe_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.adUnlockDialog.isAdded());
        activity.adUnlockDialog.getView().findViewById(R.id.watch).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.adUnlockDialog.unlocked);
    }

    // no store on this device: the stand-in fails the purchase and the user sees the billing error
    @Test
    public void buyButtonToastsTheBillingError() throws Exception {
        SubscribeActivity activity = open(SubscribeActivity.class, null);
        // Clicking textView4 starts a purchase; the toast carries the billing error text, no
        // purchase becomes active and the screen stays open.
        activity.findViewById(R.id.textView4).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Service connection is disconnected.", ShadowToast.getTextOfLatestToast());
        assertFalse(AdIdHolder.getInstance().hasActivePurchases());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void priceTemplateShowsStoredPriceElseDefault() {
        // commit writes synchronously, so the stored price is present when the activity is built
        // and is put into the yearly price template.
        PreferenceManager.getDefaultSharedPreferences(PlutoApplication.instance).edit()
                .putString("localPrice", "€9.99").commit();
        assertEquals("3 days free, then €9.99 per year", text(open(SubscribeActivity.class, null), R.id.textView6));

        // Both the static price and the preferences are cleared before the second open, which then
        // shows the default price.
        Analytics.localPrice = null;
        PreferenceManager.getDefaultSharedPreferences(PlutoApplication.instance).edit().clear().commit();
        assertEquals("3 days free, then $89.99 per year", text(open(SubscribeActivity.class, null), R.id.textView6));
    }

    @Test
    public void agreementAndPrivacyOpenProtocolWithAssetText() throws Exception {
        // Each link id is paired by index with the title its protocol text must start with.
        int[] links = {R.id.textView, R.id.textView3};
        String[] titles = {"Pluto Terms of Use", "Pluto Privacy Policy"};
        for (int i = 0; i < links.length; i++) {
            SubscribeActivity activity = open(SubscribeActivity.class, null);
            activity.findViewById(links[i]).performClick();
            // The click only records the intent; the ProtocolActivity is built from it by hand and
            // polled until its text starts with the expected title.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
            ProtocolActivity protocol = open(ProtocolActivity.class, next);
            String title = titles[i];
            waitFor(() -> protocol.textView.getText().toString().startsWith(title));
        }
    }
}
