/*
 * Subscription offer dialog, screen-wide and full height, that paints its title with a horizontal
 * gradient and fills textView29 via Analytics.applyLocalPrice. It also starts two
 * self-rescheduling runnables: IncrementTask runs every two seconds to raise count and lower
 * stock, and CountdownTask runs every three seconds to lower remaining. The buy button requests
 * purchases for "com.pluto.freetwo" and passes the finished task to SubscribeResultCallback. The
 * close button calls runWhenResumed. The static accessors give those runnables read and write
 * access to the counters.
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

import app.billing.impl.AdIdHolder;
import app.task.ListenableTask;
import app.ui.BaseDialogFragment;

import app.log.Analytics;

import com.prisanex.pluto.R;

import java.util.List;

public class SubscribeDialog extends BaseDialogFragment {

    public TextView titleView;

    public TextView priceView;

    public TextView countView;

    public TextView stockView;

    /**
     * Shown in priceView by CountdownTask. Starting from 67, it drops by 0, 1 or 2 each tick, so
     * after the first tick it reads 67, 66 or 65.
     */
    public int remaining = 67;
    public int delayStep;
    public int tickStep;

    /**
     * These are inclusive bounds for CountdownTask's random step, min + floor(random * (max - min
     * + 1)). With 0 and 2 the step is 0, 1 or 2.
     */
    public int minDelay = 0;
    public int maxDelay = 2;
    /**
     * These are inclusive bounds for IncrementTask's random step, so each step is 1, 2, 3 or 4.
     */
    public int minStep = 1;
    public int maxStep = 4;

    /**
     * Raised by IncrementTask's step each tick. For example, a step of 3 turns 3567 into 3570
     * while stock goes from 79 to 76.
     */
    public int count = 3567;

    /**
     * Lowered by the same step that raises count. Once it is 3 or less, IncrementTask shows fixed
     * texts instead.
     */
    public int stock = 79;

    public SubscribeDialog() {
        super(R.layout.dialog_subscribe);
    }

    @Override
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
        params.width = getScreenWidth();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.subscribe_close) {
            // Unlike PromoDialog, the close button here leaves the activity running and only calls
            // runWhenResumed.
            runWhenResumed();
        } else if (v.getId() == R.id.textView11) {
            ListenableTask<List<c.a.a.a.h>> task = AdIdHolder.getInstance().fetchPurchases(getActivity(), "com.pluto.freetwo");
            task.addCompleteListener(new SubscribeResultCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutResId, container, false);
        titleView = root.findViewById(R.id.textView9);
        // The gradient runs from x = 0 to text size times character count, a rough width estimate
        // of the title as inflated; CLAMP keeps the end colour beyond that point. Because the
        // length is read now, later text changes keep the old gradient width.
        LinearGradient shader = new LinearGradient(0f, 0f, titleView.getPaint().getTextSize() * titleView.getText().length(), 0f,
                Color.parseColor("#CBDDFB"),
                Color.parseColor("#F8E6FF"),
                Shader.TileMode.CLAMP);
        titleView.getPaint().setShader(shader);
        // Redraws the title so the newly set shader takes effect.
        titleView.invalidate();

        countView = root.findViewById(R.id.textView23);
        priceView = root.findViewById(R.id.textView25);
        stockView = root.findViewById(R.id.textView27);

        TextView subtitleView = root.findViewById(R.id.textView29);
        Analytics.applyLocalPrice(subtitleView);

        // Posting here means the counters start only once a view exists. Both handlers use the
        // no-argument constructor, so they post to the looper of the thread that created the
        // dialog.
        uiHandler.postDelayed(delayedRunnable, 2000);
        tickHandler.postDelayed(tickRunnable, 3000);

        root.findViewById(R.id.textView11).setOnClickListener(this);
        root.findViewById(R.id.subscribe_close).setOnClickListener(this);
        return root;
    }

    public Handler uiHandler = new Handler();

    public Handler tickHandler = new Handler();

    /**
     * Created during field initialization with this dialog, so the runnable can reach its fields
     * and views through the static accessors.
     */
    public Runnable tickRunnable = new CountdownTask(this);

    public Runnable delayedRunnable = new IncrementTask(this);

    // Static accessors used by the periodic runnables.

    public static int setStock(SubscribeDialog dialog, int stock) {
        // Each setter returns the stored value, so it can also be used inside an expression.
        dialog.stock = stock;
        return stock;
    }

    public static Handler getTickHandler(SubscribeDialog dialog) {
        return dialog.tickHandler;
    }

    public static int getDelayStep(SubscribeDialog dialog) {
        return dialog.delayStep;
    }

    public static int setDelayStep(SubscribeDialog dialog, int delayStep) {
        dialog.delayStep = delayStep;
        return delayStep;
    }

    public static int getStock(SubscribeDialog dialog) {
        return dialog.stock;
    }

    public static int setRemaining(SubscribeDialog dialog, int remaining) {
        dialog.remaining = remaining;
        return remaining;
    }

    public static int getMinDelay(SubscribeDialog dialog) {
        return dialog.minDelay;
    }

    public static int setTickStep(SubscribeDialog dialog, int tickStep) {
        dialog.tickStep = tickStep;
        return tickStep;
    }

    public static int getMaxDelay(SubscribeDialog dialog) {
        return dialog.maxDelay;
    }

    public static int setCount(SubscribeDialog dialog, int count) {
        dialog.count = count;
        return count;
    }

    public static int getRemaining(SubscribeDialog dialog) {
        return dialog.remaining;
    }

    public static Handler getUiHandler(SubscribeDialog dialog) {
        return dialog.uiHandler;
    }

    public static int getTickStep(SubscribeDialog dialog) {
        return dialog.tickStep;
    }

    public static int getMinStep(SubscribeDialog dialog) {
        return dialog.minStep;
    }

    public static int getMaxStep(SubscribeDialog dialog) {
        return dialog.maxStep;
    }

    public static int getCount(SubscribeDialog dialog) {
        return dialog.count;
    }

}
