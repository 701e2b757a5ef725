package app.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisanex.pluto.R;
import com.prisanex.pluto.widget.RefreshLayout;
import com.prisanex.pluto.widget.RefreshProgress;

/**
 * Header of a RefreshLayout that shows pull progress and then a spinner while refreshing. onPull
 * fills the progress arc and switches text at a full pull, onRefresh starts spinning, and
 * onComplete stops it.
 */
public class RefreshHeadView extends RefreshLayout.HeadView {
    public RefreshProgress progressView;
    public TextView tipView;


    public RefreshHeadView(Context context) {
        super(context);
        FrameLayout.inflate(context, R.layout.widget_refresh_head, this);
        LinearLayout headGroup = findViewById(R.id.refresh_head_group);
        progressView = findViewById(R.id.refresh_head_progress);
        tipView = findViewById(R.id.refresh_head_text);
        tipView.setText(R.string.refresh_003);
        ImageView icon = findViewById(R.id.refresh_head_icon);
        // The arc starts at 90 out of 100 until the first onPull.
        progressView.setProgress(90);
    }

    public float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    @Override
    public void onComplete() {
        progressView.stopSpinning();
    }

    @Override
    public void onPull(float fraction) {
        // Past a full pull the arc is pinned at 100 with the refresh_002 text. Otherwise it is the
        // fraction times 100, for example 0.25 gives 25, with refresh_001.
        if (fraction > 1.0F) {
            tipView.setText(R.string.refresh_002);
            progressView.setProgress(100);
        } else {
            tipView.setText(R.string.refresh_001);
            progressView.setProgress((int) (fraction * 100.0F));
        }

    }

    @Override
    public void onRefresh() {
        // The spinner keeps turning until onComplete stops it.
        tipView.setText(R.string.refresh_003);
        progressView.startSpinning();
    }
}
