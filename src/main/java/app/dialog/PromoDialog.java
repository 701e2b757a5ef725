/*
 * Subscription offer dialog, screen-wide and full height, built from the subscribe layout. It
 * binds three text views, fills textView29 via Analytics.applyLocalPrice, and posts two runnables
 * two and three seconds after the view is built. The buy button requests purchases for
 * "com.pluto.freetwo" and hands the finished task to PromoResultCallback. The close button calls
 * finishAffinity on the host activity rather than closing only the dialog. The static getters and
 * setters let those runnables read and change the counter fields.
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

import app.log.Analytics;

import com.prisanex.pluto.R;

import java.util.List;

public class PromoDialog extends BaseDialogFragment {

    public TextView titleView;

    public TextView subtitleView;

    public TextView countView;

    /**
     * Starts at the int default of 0 and is changed through setCount.
     */
    public int count;

    public int delayStep;

    public PromoDialog() {
        super(R.layout.dialog_subscribe);
    }

    @Override
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
        params.width = getScreenWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Starts at 3567 and is exposed to the runnables through getDiff and setDiff.
     */
    public int diff = 3567;

    public int stock = 79;

    /**
     * Step and delay bounds below are read by the runnables through the static getters: steps 1 to
     * 4, delays 0 to 2.
     */
    public int minStep = 1;

    public int minDelay = 0;

    public int maxStep = 4;
    public int maxDelay = 2;
    public int remaining = 67;

    @Override
    public void onClick(View v) {
        // The base onClick runs first for every click; only the two ids below add behaviour here.
        super.onClick(v);
        if (v.getId() == R.id.subscribe_close) {
            // finishAffinity finishes this activity and those below it in the same task that share
            // its affinity, so the user leaves that stack rather than just this dialog.
            getActivity().finishAffinity();
        } else if (v.getId() == R.id.textView11) {
            // The purchase result is not returned here; it arrives through the complete listener
            // added next.
            ListenableTask<List<c.a.a.a.h>> task = AdIdHolder.getInstance().fetchPurchases(getActivity(), "com.pluto.freetwo");
            task.addCompleteListener(new PromoResultCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutResId, container, false);
        View close = root.findViewById(R.id.subscribe_close);
        TextView centerView = root.findViewById(R.id.textView9);

        titleView = root.findViewById(R.id.textView23);
        subtitleView = root.findViewById(R.id.textView25);
        countView = root.findViewById(R.id.textView27);

        // This local subtitleView shadows the field of the same name, so only textView29 gets the
        // price from Analytics.applyLocalPrice.
        TextView subtitleView = root.findViewById(R.id.textView29);
        Analytics.applyLocalPrice(subtitleView);

        // The handlers are created during field initialization with the no-argument Handler
        // constructor, so they post to the looper of the thread that built the dialog. Each
        // runnable first runs 2 s and 3 s after the view is created.
        uiHandler.postDelayed(delayedRunnable, 2000);
        tickHandler.postDelayed(tickRunnable, 3000);

        root.findViewById(R.id.textView11).setOnClickListener(this);
        close.setOnClickListener(this);
        return root;
    }

    public Handler uiHandler = new Handler();

    public Handler tickHandler = new Handler();

    /**
     * Created during field initialization with this dialog, so each runnable keeps a reference to
     * this instance for its whole life.
     */
    public Runnable tickRunnable = new PromoCountdownTask(this);

    public Runnable delayedRunnable = new PromoIncrementTask(this);

    // Static accessors used by the periodic runnables.

    public static int setStock(PromoDialog dialog, int stock) {
        // Each setter returns the value it stored, so a caller can assign and use it in one
        // expression.
        dialog.stock = stock;
        return stock;
    }

    public static Handler getTickHandler(PromoDialog dialog) {
        return dialog.tickHandler;
    }

    public static int getDelayStep(PromoDialog dialog) {
        return dialog.delayStep;
    }

    public static int setDelayStep(PromoDialog dialog, int delayStep) {
        dialog.delayStep = delayStep;
        return delayStep;
    }

    public static int getStock(PromoDialog dialog) {
        return dialog.stock;
    }

    public static int setRemaining(PromoDialog dialog, int remaining) {
        dialog.remaining = remaining;
        return remaining;
    }

    public static int getMinDelay(PromoDialog dialog) {
        return dialog.minDelay;
    }

    public static int setCount(PromoDialog dialog, int count) {
        dialog.count = count;
        return count;
    }

    public static int getMaxDelay(PromoDialog dialog) {
        return dialog.maxDelay;
    }

    public static int setDiff(PromoDialog dialog, int diff) {
        dialog.diff = diff;
        return diff;
    }

    public static int getRemaining(PromoDialog dialog) {
        return dialog.remaining;
    }

    public static Handler getUiHandler(PromoDialog dialog) {
        return dialog.uiHandler;
    }

    public static int getCount(PromoDialog dialog) {
        return dialog.count;
    }

    public static int getMinStep(PromoDialog dialog) {
        return dialog.minStep;
    }

    public static int getMaxStep(PromoDialog dialog) {
        return dialog.maxStep;
    }

    public static int getDiff(PromoDialog dialog) {
        return dialog.diff;
    }
}
