/*
 * Runs the real main activity under Robolectric and waits until its first wallpaper grid shows at
 * least one locked item. It then opens two purchase flows and hands BillingManager one purchase
 * for each, both signed with a key pair this test generates. The first is signed over different
 * bytes than the JSON it carries and must be dropped. The second must be cached, announced on the
 * EventBus and must unlock the grid. Static singletons and caches are reset around each test so
 * every run builds its objects again from the test key.
 */
package app.billing.impl;

import android.os.Looper;
import android.util.Base64;

import app.database.DaoManager;
import app.dialog.WallpaperListFragment;
import app.log.Analytics;
import app.support.ActivityTracker;
import app.task.ListenableTask;

import c.a.a.a.h;

import com.prisanex.pluto.MainActivity;
import com.prisanex.pluto.entity.WallpaperInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    /**
     * JUnit creates the test object before setUp runs, so this captures the key the class holds
     * before any replacement, and tearDown restores it.
     */
    private final String shippedKey = AdIdHolder.publicKey;
    /**
     * Filled by onPurchase once setUp has registered this object on the default EventBus.
     */
    private final List<AdIdHolder.PurchaseEvent> events = new ArrayList<>();
    private KeyPair keys;
    private ActivityController<MainActivity> main;

    @Subscribe
    public void onPurchase(AdIdHolder.PurchaseEvent event) {
        events.add(event);
    }

    // the test's own key pair stands in for the store's; set before BillingManager is first built
    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        // NO_WRAP gives the X.509-encoded public key as one unbroken Base64 line.
        AdIdHolder.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        // Clears the singletons, the activity stack, the DAO cache and the analytics preferences
        // so nothing from an earlier test reaches this test's activity.
        BillingManager.instance = null;
        AdIdHolder.instance = null;
        ActivityTracker.instance.activityStack.clear();
        DaoManager.daoInstances.clear();
        Analytics.prefs = null;
        // Registered only after the reset, so events only holds purchases posted during this test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // main stays null if the test failed before the activity was built.
        if (main != null) main.destroy();
        AdIdHolder.publicKey = shippedKey;
        BillingManager.instance = null;
        AdIdHolder.instance = null;
    }

    /**
     * The signature is always made with the test's private key. With false, the signed bytes carry
     * orderId GPA.2 while the returned JSON says GPA.1, so the signature does not match the data.
     * The JSON is plain ASCII, so getBytes gives the same bytes in any default charset.
     */
    private h purchase(boolean signedByStore) throws Exception {
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"com.pluto.freetwo\",\"purchaseToken\":\"t1\","
                + "\"purchaseState\":0,\"acknowledged\":true}";
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update((signedByStore ? json : json.replace("GPA.1", "GPA.2")).getBytes());
        return new h(json, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
    }

    /**
     * Each of up to 150 rounds advances the main looper by 100 ms of simulated time and sleeps 20
     * ms of real time for background threads. The final assert turns a timeout into a test
     * failure.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /**
     * Ad rows count as unlocked. With expected false, the result is true as soon as one non-ad
     * item is locked: for [ad, unlocked, locked], all is false, so the call returns true. An empty
     * list is always false, which makes waitFor keep polling until data has loaded.
     */
    private static boolean allUnlocked(List<WallpaperInfo> items, boolean expected) {
        boolean all = true;
        for (WallpaperInfo info : items) all &= info.mIsAd || info.isUnlocked();
        return !items.isEmpty() && all == expected;
    }

    // what fetchPurchases and PurchaseFlowRunnable wire once the store's purchase flow is open
    private ListenableTask<List<h>> openFlow(AdIdHolder holder) {
        ListenableTask<List<h>> flow = new ListenableTask<>();
        flow.addCompleteListener(new PurchaseListHandler(holder));
        return BillingManager.setPurchaseCallback(BillingManager.instance, flow);
    }

    @Test
    public void signedPurchaseIsKeptAndUnlocksTheGridsWhileABadSignatureIsDropped() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The adapter's live list, so waitFor sees items as they are loaded and unlocked.
        final List<WallpaperInfo> grid = ((WallpaperListFragment) main.get().adapter.fragments.get(0)).adapter.items;
        waitFor(() -> allUnlocked(grid, false));
        AdIdHolder holder = AdIdHolder.getInstance();
        BillingManager billing = BillingManager.instance;
        c.a.a.a.g_2 ok = c.a.a.a.u.n;

        ListenableTask<List<h>> forged = openFlow(holder);
        billing.a(ok, Collections.singletonList(purchase(false)));
        // Waits for the flow to finish either way; the asserts then require it to have failed.
        waitFor(() -> forged.done);
        assertTrue(forged.hasException());
        // A rejected purchase must leave the cache, the holder and the event list all untouched.
        assertTrue(billing.purchasesCache.isEmpty());
        assertFalse(holder.hasActivePurchases());
        assertTrue(events.isEmpty());

        ListenableTask<List<h>> paid = openFlow(holder);
        billing.a(ok, Collections.singletonList(purchase(true)));
        // Success of the flow and the EventBus post can arrive in either order, so both are
        // awaited together.
        waitFor(() -> paid.isSucceeded() && !events.isEmpty());
        ManagedPurchase kept = (ManagedPurchase) paid.result.get(0);
        assertEquals("GPA.1", kept.a());
        // The cache is keyed by product id and holds exactly this one purchase.
        assertEquals(1, billing.purchasesCache.get("com.pluto.freetwo").size());
        // Waited for because this flag is set after the flow has already reported success.
        waitFor(() -> Boolean.TRUE.equals(kept.autoRenewingOverride));
        assertTrue(holder.hasActivePurchases());
        waitFor(() -> allUnlocked(grid, true));
    }
}
