/*
 * Robolectric tests of leaving a PreviewActivity opened over MainActivity through its back button.
 * An unpaid user gets one interstitial and then a PromotionDialog on the main screen, whose
 * countdown starts at 00:05:00 and ticks down. A user holding a verified purchase gets neither,
 * and the remove-ads button shows a SubscribeDialog. setUp resets shared state through
 * MainActivityTest and installs a new InterstitialManager whose ad listener is wrapped so that
 * opens are counted here.
 */
package com.prisanex.pluto;

import android.content.Intent;
import android.util.Base64;

import app.ads.InterstitialListener;
import app.ads.InterstitialManager;
import app.billing.impl.AdIdHolder;
import app.billing.impl.BillingManager;
import app.dialog.PromotionDialog;
import app.dialog.SubscribeDialog;
import app.support.ActivityTracker;

import c.a.a.a.g_2;
import c.a.a.a.h;

import com.google.android.gms.ads.AdListener;
import com.prisanex.pluto.entity.WallpaperInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreviewLeaveTest {
    private MainActivity main;
    private ActivityController<PreviewActivity> preview;
    /**
     * Number of onAdOpened calls; JUnit builds a new test instance for each test, so it starts at
     * 0 every time.
     */
    private int interstitialsOpened;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.reset();
        InterstitialManager.instance = new InterstitialManager();
        final AdListener listener = new InterstitialListener(InterstitialManager.instance);
        // Load and close still reach the InterstitialListener, but open is only counted and not
        // forwarded, so the assertions can read how many interstitials were shown.
        InterstitialManager.instance.interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() { listener.onAdLoaded(); }
            public void onAdOpened() { interstitialsOpened++; }
            public void onAdClosed() { listener.onAdClosed(); }
        });
    }

    @After
    public void tearDown() {
        // a later test gets a fresh, unpaid billing manager and no tracked activities
        BillingManager.instance = null;
        AdIdHolder.instance = null;
        ActivityTracker.instance.activityStack.clear();
    }

    private void openPreviewOverMain() {
        main = MainActivityTest.start();
        WallpaperInfo info = new WallpaperInfo();
        info.setUrl("file:///android_asset/wallpapers/nature_01.png");
        preview = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("wallpaperInfo", info)).setup();
    }

    /**
     * Clicking back must make the activity finish, but the controller does not run the rest of the
     * lifecycle by itself, so pause, stop and destroy are driven here. The main looper is then
     * advanced 500 ms so delayed posts from leaving can run.
     */
    private void leave() {
        preview.get().findViewById(R.id.back).performClick();
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void leavingUnpaidShowsInterstitialThenPromotionCountingDown() throws Exception {
        openPreviewOverMain();
        leave();
        assertEquals(1, interstitialsOpened);
        PromotionDialog promotion = MainActivityTest.find(main, PromotionDialog.class);
        assertNotNull(promotion);
        try {
            // The hours, minutes and seconds fields are joined; the dialog starts at five minutes.
            assertEquals("00:05:00", promotion.hoursText.getText() + ":" + promotion.minutesText.getText()
                    + ":" + promotion.secondsText.getText());
            MainActivityTest.await(() -> PromotionDialog.getSeconds(promotion) != 0);
            // Once getSeconds is nonzero a tick has happened, and one second down reads 00:04:59.
            assertEquals("00:04:59", promotion.hoursText.getText() + ":" + promotion.minutesText.getText()
                    + ":" + promotion.secondsText.getText());
        } finally {
            // The timer is cancelled even when an assertion fails, so it does not keep ticking
            // into later tests.
            promotion.timer.cancel();
        }
    }

    @Test
    public void paidUserSeesNeither() throws Exception {
        // A fresh RSA key pair: its public half becomes AdIdHolder.publicKey and its private half
        // signs the purchase JSON, so the purchase checks out against this key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        BillingManager.instance = null;
        AdIdHolder.instance = null;
        AdIdHolder.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        // The key is set before getInstance runs, and BillingManager.instance, nulled just above,
        // is used right after this call.
        AdIdHolder.getInstance();
        String json = "{\"productId\":\"com.pluto.freetwo\",\"purchaseToken\":\"t1\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(json.getBytes());
        // A result with response code 0, built through the g_2 builder, goes with the signed
        // purchase to BillingManager.instance.a; the assertion below requires that the purchase
        // now counts as active.
        g_2.a_2 ok = g_2.a();
        ok.a = 0;
        BillingManager.instance.a(ok.a(), Collections.singletonList(
                new h(json, Base64.encodeToString(signer.sign(), Base64.NO_WRAP))));
        assertTrue(AdIdHolder.getInstance().hasActivePurchases());

        openPreviewOverMain();
        leave();
        // One more second of looper time beyond the 500 ms in leave, so a delayed interstitial or
        // dialog would have shown by now.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, interstitialsOpened);
        assertNull(MainActivityTest.find(main, PromotionDialog.class));
    }

    @Test
    public void removeAdsButtonOpensTheSubscribeDialog() throws Exception {
        openPreviewOverMain();
        // After idling, a SubscribeDialog must be among the preview's fragments.
        preview.get().findViewById(R.id.remove_ad).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(preview.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SubscribeDialog));
    }
}
