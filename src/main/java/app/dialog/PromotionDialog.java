/*
 * Runs the offer's countdown and its buy button. onCreateView binds the hours, minutes and seconds
 * views and starts a java.util.Timer that fires PromotionCountdownTask every second. countDown,
 * formatTime and the static getters let code outside the dialog step the shared time fields and
 * format them as two digits. The buy button fetches purchases, maps the result to whether any
 * purchase exists, and hands that to FinishOnSuccessListener.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.billing.impl.AdIdHolder;
import app.task.ListenableTask;
import app.ui.BaseDialogFragment;

import com.prisanex.pluto.R;

import java.util.Timer;

/**
 * Offer shown after the interstitial on leaving the preview: an hours, minutes and seconds
 * countdown from five minutes, ticking once a second, and a buy button.
 */
public class PromotionDialog extends BaseDialogFragment {
    public TextView hoursText;
    public TextView minutesText;
    public TextView secondsText;

    public Handler handler = new CountdownHandler(this);
    public Timer timer;
    /**
     * Start value of the countdown is 0 days, 0 hours, 5 minutes and 0 seconds; days has no view
     * of its own.
     */
    public long days = 0;
    public long hours = 0;
    public long minutes = 5;
    public long seconds = 0;

    public PromotionDialog() {
        super(R.layout.dialog_promotion);
    }

    // Steps the countdown back by one second; once everything runs out it stays at zero.
    public static void countDown(PromotionDialog dialog) {
        dialog.seconds -= 1;
        // Borrow cascade: for example, from 0 d 0 h 5 m 0 s the seconds go to -1, so minutes drop
        // to 4 and seconds wrap to 59, giving 04:59.
        if (dialog.seconds < 0) {
            dialog.minutes -= 1;
            dialog.seconds = 59;
            if (dialog.minutes < 0) {
                dialog.minutes = 59;
                dialog.hours -= 1;
                if (dialog.hours < 0) {
                    dialog.hours = 23;
                    dialog.days -= 1;
                    // Only reached when every unit was already 0 before the tick. Clamping here
                    // keeps the display at 00:00:00 instead of letting it wrap to 23:59:59.
                    if (dialog.days < 0) {
                        dialog.days = 0;
                        dialog.hours = 0;
                        dialog.minutes = 0;
                        dialog.seconds = 0;
                    }
                }
            }
        }
    }

    public static String formatTime(PromotionDialog dialog, long value) {
        // Static form of twoDigits, for callers that hold only the dialog.
        return dialog.twoDigits(value);
    }

    public static long getDays(PromotionDialog dialog) {
        return dialog.days;
    }

    public static long getHours(PromotionDialog dialog) {
        return dialog.hours;
    }

    public static long getMinutes(PromotionDialog dialog) {
        return dialog.minutes;
    }

    public static long getSeconds(PromotionDialog dialog) {
        return dialog.seconds;
    }

    public static TextView getHoursText(PromotionDialog dialog) {
        return dialog.hoursText;
    }

    public static TextView getMinutesText(PromotionDialog dialog) {
        return dialog.minutesText;
    }

    public static TextView getSecondsText(PromotionDialog dialog) {
        return dialog.secondsText;
    }

    public static Timer getTimer(PromotionDialog dialog) {
        return dialog.timer;
    }

    public static Handler getHandler(PromotionDialog dialog) {
        return dialog.handler;
    }

    /**
     * Pads single digits, e.g. 5 becomes "05".
     */
    public final String twoDigits(long data) {
        // Values of 10 and up are printed as they are, so 59 stays "59" and 123 stays "123".
        if (data < 10) {
            return "0" + data;
        } else {
            return data + "";
        }
    }

    @Override
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
        // The dialog is 80% of the screen width, for example 864 px on a 1080 px screen. A dim
        // amount of 0.8 darkens what is behind it strongly.
        params.width = (int) (getScreenWidth() * 0.8f);
        params.dimAmount = 0.8f;
    }

    @Override
    public void onClick(View v) {
        // Only the buy button is handled; other clicks do nothing.
        if (v.getId() == R.id.promotion_buy) {
            // The purchased list maps to true when it holds a purchase; FinishOnSuccessListener
            // then finishes the activity.
            ListenableTask<Boolean> purchased = new ListenableTask<>();
            AdIdHolder.getInstance().fetchPurchases(getActivity(), "com.pluto.freetwo")
                    .then(purchased, purchases -> !purchases.isEmpty());
            purchased.addCompleteListener(new FinishOnSuccessListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutResId, container, false);
        hoursText = root.findViewById(R.id.promotion_hours);
        minutesText = root.findViewById(R.id.promotion_minutes);
        secondsText = root.findViewById(R.id.promotion_seconds);
        // The dialog itself listens, and onClick tells the buy button apart by its id.
        root.findViewById(R.id.promotion_buy).setOnClickListener(this);
        // Ticks every 1000 ms, the first one second after the dialog shows 00:05:00.
        timer = new Timer();
        timer.schedule(new PromotionCountdownTask(this), 1000, 1000);
        return root;
    }
}
