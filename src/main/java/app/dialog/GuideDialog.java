/*
 * Full-screen guide dialog that cannot be cancelled; taps on its views all go through onClick,
 * which tells them apart by id. One tap shows a panel and starts a java.util.Timer that runs a
 * TickTask every second, while the days, hours, minutes and seconds fields hold a countdown that
 * countDown steps back. The static accessors expose those fields, the labels, the handler and the
 * timer to helper classes that hold only the dialog, in the same shape as the PromotionDialog
 * accessors used by CountdownHandler. Another tap requests purchases for a fixed product id, and
 * the timer is cancelled when the view is destroyed.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.impl.AdIdHolder;
import app.ui.BaseDialogFragment;

import app.log.Analytics;

import com.prisanex.pluto.R;

import java.util.Timer;

public class GuideDialog extends BaseDialogFragment {
    public ConstraintLayout guideOne, guideThree, guideFour;

    public TextView daysText;
    public TextView hoursText;
    public TextView minutesText;
    public TextView guideOneTitle, guideThreeTitle, subtitleText, headlineText, bodyText;

    /**
     * Built together with the dialog and handed this dialog; getHandler exposes it to code that
     * holds only the dialog.
     */
    public Handler handler = new TimerHandler(this);
    /**
     * Null until the countdown button is first tapped; onClick and onDestroyView both check for
     * that.
     */
    public Timer timer;
    public long days = 0;
    public long hours = 0;
    /**
     * The countdown starts at five minutes, with days and hours at zero.
     */
    public long minutes = 5;
    public long seconds = 0;

    public View view;

    public GuideDialog() {
        super(R.layout.dialog_guide);
        setCancelable(false);
    }

    // Steps the countdown back by one second; once everything runs out it stays at zero.
    public static void countDown(GuideDialog dialog) {
        // Borrowing runs from the lowest unit up: from hours 1, minutes 0, seconds 0, seconds
        // drops to -1 and becomes 59, minutes drops to -1 and becomes 59, hours drops to 0,
        // leaving 00:59:59.
        dialog.seconds -= 1;
        if (dialog.seconds < 0) {
            dialog.minutes -= 1;
            dialog.seconds = 59;
            if (dialog.minutes < 0) {
                dialog.minutes = 59;
                dialog.hours -= 1;
                if (dialog.hours < 0) {
                    dialog.hours = 23;
                    dialog.days -= 1;
                    // Borrowing past zero days would leave days negative, so every unit is set
                    // back to zero; from all zeros, one step cascades down to here and ends on all
                    // zeros again.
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

    /**
     * Static wrapper around twoDigits that takes the dialog explicitly, matching the accessors
     * below.
     */
    public static String formatTime(GuideDialog dialog, long value) {
        return dialog.twoDigits(value);
    }

    public static long getHours(GuideDialog dialog) {
        return dialog.hours;
    }

    public static Handler getHandler(GuideDialog dialog) {
        return dialog.handler;
    }

    public static TextView getDaysText(GuideDialog dialog) {
        return dialog.daysText;
    }

    public static long getMinutes(GuideDialog dialog) {
        return dialog.minutes;
    }

    public static TextView getHoursText(GuideDialog dialog) {
        return dialog.hoursText;
    }

    public static long getSeconds(GuideDialog dialog) {
        return dialog.seconds;
    }

    public static TextView getMinutesText(GuideDialog dialog) {
        return dialog.minutesText;
    }

    public static long getDays(GuideDialog dialog) {
        return dialog.days;
    }

    public static Timer getTimer(GuideDialog dialog) {
        return dialog.timer;
    }

    @Override
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
        // The window takes the width reported by getScreenWidth and the parent's full height, so
        // the guide covers the screen.
        params.width = getScreenWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap makes a new Timer ticking every 1000 ms starting at once; a previous timer
            // held in the field is cancelled first.
            case R.id.textView12:
                guideFour.setVisibility(View.VISIBLE);

                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                TickTask tickTask = new TickTask(this);
                timer.schedule(tickTask, 0, 1000);
                break;
            // Guide panels are only ever made visible in this class; nothing here hides them
            // again.
            case R.id.imageView8:
                guideOne.setVisibility(View.VISIBLE);
                break;
            case R.id.imageView19:
                guideThree.setVisibility(View.VISIBLE);
                break;
            case R.id.textView14:
                // The fetchPurchases request goes out for a fixed product id with the host
                // activity, and its completion is handed to a MainResultCallback holding this
                // dialog.
                AdIdHolder.getInstance()
                        .fetchPurchases(getActivity(), "com.pluto.freetwo")
                        .addCompleteListener(new MainResultCallback(this));
                break;
            case R.id.close:
                // The close button calls runWhenResumed from the base class rather than dismissing
                // the dialog here.
                runWhenResumed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticking timer together with the view, so no further ticks are scheduled after
        // the labels are torn down; the null check covers a countdown that was never started.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Values below 10 get a leading zero, so 7 gives 07, while 10 or more pass through unchanged,
     * so 42 stays 42 and 100 stays 100.
     */
    public final String twoDigits(long data) {
        if (data < 10) {
            return "0" + data;
        } else {
            return data + "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container and is also kept in the view
        // field.
        this.view = inflater.inflate(layoutResId, container, false);

        ConstraintLayout guide = view.findViewById(R.id.guide);

        guideOne = view.findViewById(R.id.guide1);
        guideThree = view.findViewById(R.id.guide3);
        guideFour = view.findViewById(R.id.guide4);
        TextView purchaseResult = view.findViewById(R.id.textView6);
        Analytics.applyLocalPrice(purchaseResult);
        // Labels are looked up for days, hours and minutes; this dialog holds no seconds label.
        daysText = view.findViewById(R.id.textView35);
        hoursText = view.findViewById(R.id.textView37);
        minutesText = view.findViewById(R.id.textView39);

        guideOneTitle = view.findViewById(R.id.textView30);
        headlineText = view.findViewById(R.id.textView45);
        // The gradient runs across an estimated text width, text size times character count: 20 px
        // text of 10 characters gives a 200 px gradient, and CLAMP repeats the end colour past
        // that point.
        float headlineWidth = headlineText.getPaint().getTextSize() * headlineText.getText().length();
        Shader headlineShader = new LinearGradient(0, 0, headlineWidth, 0, Color.parseColor("#FED153"), Color.parseColor("#FB9F1B"), Shader.TileMode.CLAMP);
        headlineText.getPaint().setShader(headlineShader);
        // invalidate redraws the view so the newly set shader is used.
        headlineText.invalidate();

        bodyText = view.findViewById(R.id.textView42);
        float bodyWidth = bodyText.getPaint().getTextSize() * bodyText.getText().length();
        Shader bodyShader = new LinearGradient(0, 0, bodyWidth, 0, Color.parseColor("#FED153"), Color.parseColor("#FB9F1B"), Shader.TileMode.CLAMP);
        bodyText.getPaint().setShader(bodyShader);
        bodyText.invalidate();

        // The title found earlier gets the same width estimate with a second pair of colours; the
        // third guide title below repeats it.
        float guideOneTitleWidth = guideOneTitle.getPaint().getTextSize() * guideOneTitle.getText().length();
        Shader guideOneTitleShader = new LinearGradient(0, 0, guideOneTitleWidth, 0, Color.parseColor("#CBDDFB"), Color.parseColor("#F8E6FF"), Shader.TileMode.CLAMP);
        guideOneTitle.getPaint().setShader(guideOneTitleShader);
        guideOneTitle.invalidate();

        guideThreeTitle = view.findViewById(R.id.textView32);
        float guideThreeTitleWidth = guideThreeTitle.getPaint().getTextSize() * guideThreeTitle.getText().length();
        Shader guideThreeTitleShader = new LinearGradient(0, 0, guideThreeTitleWidth, 0, Color.parseColor("#CBDDFB"), Color.parseColor("#F8E6FF"), Shader.TileMode.CLAMP);
        guideThreeTitle.getPaint().setShader(guideThreeTitleShader);
        guideThreeTitle.invalidate();

        subtitleText = view.findViewById(R.id.textView40);
        float subtitleWidth = subtitleText.getPaint().getTextSize() * subtitleText.getText().length();
        // The subtitle uses the same width estimate with its own pair of colours.
        Shader subtitleShader = new LinearGradient(0, 0, subtitleWidth, 0, Color.parseColor("#FF9235"), Color.parseColor("#FFDD36"), Shader.TileMode.CLAMP);
        subtitleText.getPaint().setShader(subtitleShader);
        subtitleText.invalidate();


        // All five clickable views share this dialog as their listener, so any new clickable view
        // needs both a line here and a case in onClick.
        view.findViewById(R.id.imageView8).setOnClickListener(this);
        view.findViewById(R.id.imageView19).setOnClickListener(this);
        view.findViewById(R.id.textView12).setOnClickListener(this);
        view.findViewById(R.id.textView14).setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);
        return view;
    }


}
