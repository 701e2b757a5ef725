/*
 * Presents the subscription offer: an intro video from the raw resources, a pulsing animation, a
 * countdown that starts at 5 minutes, and controls for purchasing and closing. A Timer fires a
 * SubscribeCountdownTask every second. The days, hours, minutes and seconds fields are shared
 * state that countDown lowers by one second per call. Purchase state reaches the activity through
 * a PurchaseStateListener registered on AdIdHolder. Going back or closing without an active
 * purchase shows a SubscribeDialog instead of leaving.
 */
package com.prisanex.pluto;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.billing.impl.AdIdHolder;
import app.dialog.AdUnlockCallback;
import app.dialog.AdUnlockDialog;
import app.dialog.SubscribeCountdownHandler;
import app.dialog.SubscribeCountdownTask;
import app.dialog.IntroVideoCompletionListener;
import app.dialog.IntroVideoErrorListener;
import app.dialog.IntroVideoPreparedListener;
import app.dialog.PulseUpdateListener;
import app.dialog.PurchaseCallback;
import app.dialog.PurchaseStateListener;
import app.dialog.SubscribeDialog;
import app.dialog.SubscribeDismissListener;
import app.support.BaseActivity;
import app.ui.BaseDialogFragment;

import app.log.Analytics;

import com.prisanex.pluto.app.ProtocolActivity;

import java.util.Timer;

public class SubscribeActivity extends BaseActivity {

    public VideoView videoView;

    public AdUnlockDialog adUnlockDialog;
    public Timer countdownTimer;
    public long days = 0;
    public long hours = 0;
    public long minutes = 5;
    public long seconds = 0;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;
    public ValueAnimator pulseAnimator;

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * can take messages posted from the Timer thread.
     */
    public Handler countdownHandler = new SubscribeCountdownHandler(this);

    // Takes one second off the countdown, borrowing from minutes, hours and days; stops at zero
    public static void countDown(SubscribeActivity activity) {
        // Example: from 0d 0h 5m 0s one call makes seconds -1, which borrows to 4m 59s; from all
        // zeros, each field underflows in turn and the last branch resets all four to zero, so
        // further calls stay at zero.
        activity.seconds -= 1;
        if (activity.seconds < 0) {
            activity.minutes -= 1;
            activity.seconds = 59;
            if (activity.minutes < 0) {
                activity.minutes = 59;
                activity.hours -= 1;
                if (activity.hours < 0) {
                    activity.hours = 23;
                    activity.days -= 1;
                    if (activity.days < 0) {
                        activity.days = 0;
                        activity.hours = 0;
                        activity.minutes = 0;
                        activity.seconds = 0;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        TextView info = findViewById(R.id.info);
        dayText = findViewById(R.id.textView10);
        hourText = findViewById(R.id.textView16);
        minuteText = findViewById(R.id.textView21);
        TextView infoValue = findViewById(R.id.textView6);
        Analytics.applyLocalPrice(infoValue);
        findViewById(R.id.textView4).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        videoView = findViewById(R.id.video_view);
        countdownTimer = new Timer();
        // A delay of 0 and a period of 1000 ms run the first tick at once and then once per second
        // on the Timer's own thread.
        countdownTimer.schedule(new SubscribeCountdownTask(this), 0, 1000);

        adUnlockDialog = new AdUnlockDialog();
        adUnlockDialog.setUnlockCallback(new AdUnlockCallback(this));
        // The dialog gets its unlock callback and ad setup here but is not shown by this method.
        adUnlockDialog.setupAdManager();
        AdIdHolder.getInstance().setListener(new PurchaseStateListener(this));
        playIntroVideo();
        startPulseAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetState();
        // setVideoURI restarts the intro from the beginning after onPause paused it; on first
        // start, onCreate and then onResume both call playIntroVideo.
        playIntroVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pulseAnimator is created in onCreate through startPulseAnimation, so it is non-null
        // here; cancelling ends its infinite repeat.
        pulseAnimator.cancel();
    }

    @Override
    public void onBackPressed() {
        // Without an active purchase, back shows the SubscribeDialog with a
        // SubscribeDismissListener instead of finishing; with one, the default handling closes the
        // activity.
        if (!AdIdHolder.getInstance().hasActivePurchases()) {
            BaseDialogFragment dismissPrompt = new SubscribeDialog();
            dismissPrompt.addOnDismissListener(new SubscribeDismissListener(this));
            dismissPrompt.showSafely();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.textView) {
            ProtocolActivity.showAgreement();
        } else if (view.getId() == R.id.textView3) {
            ProtocolActivity.showPrivacy();
        } else if (view.getId() == R.id.textView4) {
            // Passes the fixed product id to AdIdHolder, and the completed task goes to
            // PurchaseCallback.
            AdIdHolder.getInstance().fetchPurchases(this, "com.pluto.freetwo").addCompleteListener(new PurchaseCallback(this));
        } else if (view.getId() == R.id.close) {
            // Close goes through onBackPressed, so it is subject to the same purchase check.
            onBackPressed();
        }
    }

    public final String padTime(long time) {
        // Pads to two digits: 7 gives "07", while 12 or 123 are returned unchanged.
        if (time >= 10) {
            return time + "";
        } else {
            return "0" + time;
        }
    }

    public void startPulseAnimation() {
        // Scales from 1.0 up to 1.1 and back over 1000 ms and repeats until onDestroy cancels it;
        // each frame goes to PulseUpdateListener.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setDuration(1000);
        pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
        pulseAnimator.start();
    }

    public void resetState() {
    }

    public void playIntroVideo() {
        // Builds an android.resource URI from this package name and the numeric id of raw/video.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName()
                + "/" + R.raw.video);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnCompletionListener(new IntroVideoCompletionListener(this));
        videoView.setOnPreparedListener(new IntroVideoPreparedListener(this));
        videoView.setOnErrorListener(new IntroVideoErrorListener(this));
    }
}
