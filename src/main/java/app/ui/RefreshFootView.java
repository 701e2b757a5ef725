/*
 * Footer of a RefreshLayout that shows load state with a text line and a RefreshProgress. onPull
 * tracks pull distance, showLoading starts the spinner, and setState switches between state texts.
 * A tap in state 4 calls the OnFootViewLoadListener through FootClickListener.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisanex.pluto.R;
import com.prisanex.pluto.widget.RefreshLayout;
import com.prisanex.pluto.widget.RefreshProgress;

import java.util.HashMap;

public class RefreshFootView extends RefreshLayout.FootView {
    public RefreshProgress progressView;
    public TextView tipView;

    /**
     * State texts. States 1 and 2 both use refresh_006, 3 uses refresh_008, and 4 uses
     * refresh_010.
     */
    public HashMap<Integer, String> tipTexts = new HashMap<>();
    /**
     * Must be set before the footer is tapped in state 4, or onFootClick throws
     * NullPointerException.
     */
    public OnFootViewLoadListener loadListener;

    public RefreshFootView(final Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.widget_refresh_foot, this);
        progressView = findViewById(R.id.refresh_foot_progress);
        tipView = findViewById(R.id.refresh_foot_text);
        tipView.setText(R.string.refresh_004);
        tipTexts.put(1, getResources().getString(R.string.refresh_006));
        tipTexts.put(2, getResources().getString(R.string.refresh_006));
        tipTexts.put(4, getResources().getString(R.string.refresh_010));
        tipTexts.put(3, getResources().getString(R.string.refresh_008));
        setOnClickListener(new FootClickListener(this));
    }

    public static void onFootClick(RefreshFootView view) {
        view.loadListener.onFootViewLoad();
    }

    public void setOnFootViewLoadListener(final OnFootViewLoadListener onFootViewLoadListener) {
        loadListener = onFootViewLoadListener;
    }

    /**
     * Every call stops the spinner and stores the state. State 1 shows the progress view without
     * spinning. States 2, 3 and 4 hide it. Any other value changes neither text nor visibility.
     */
    public void setState(int newState) {
        this.state = newState;
        progressView.stopSpinning();

        if (newState == 1) {
            tipView.setText(tipTexts.get(1));
            progressView.setVisibility(View.VISIBLE);
        } else if (newState == 2 || newState == 4 || newState == 3) {
            // state 2 shows the same text as state 1
            if (newState == 2) {
                newState = 1;
            } else {
                // States 4 and 3 keep their own number, so only 2 is remapped.
                if (newState == 4) {
                    newState = 4;
                } else {
                    newState = 3;
                }
            }

            tipView.setText(tipTexts.get(newState));
            progressView.setVisibility(View.GONE);
        }

    }

    /**
     * The only method here that starts the spinner. It sets state 1 and the refresh_006 text, as
     * setState(1) does.
     */
    public void showLoading() {
        this.state = 1;
        tipView.setText(R.string.refresh_006);
        progressView.setVisibility(View.VISIBLE);
        progressView.startSpinning();
    }

    /**
     * Ignored in state 3. Past a full pull, such as 1.3, the text becomes refresh_005 and progress
     * keeps its last value. Otherwise, for example 0.42, progress is set to 42 with refresh_004.
     */
    public void onPull(float fraction) {
        if (state == 3) {
            return;
        }
        if (fraction > 1.0F) {
            tipView.setText(R.string.refresh_005);
        } else {
            tipView.setText(R.string.refresh_004);
            progressView.setProgress((int) (fraction * 100.0F));
        }
    }

    private void setTipText(final int resId) {
        tipView.setText(resId);
    }

    public interface OnFootViewLoadListener {
        void onFootViewLoad();
    }
}
