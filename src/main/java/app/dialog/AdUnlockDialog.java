/*
 * Full-screen dialog offering a rewarded ad. The watch button shows the ad through the manager
 * built by setupAdManager, and when the ad finishes UnlockAdListener sets unlocked and calls
 * runWhenResumed. The close button calls runWhenResumed without setting unlocked, so a dismiss
 * callback can tell the two outcomes apart. setupAdManager must run before the watch button is
 * tapped, because WatchClickListener calls show on whatever getAdManager returns.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ads.RewardedAdManager;
import app.ui.BaseDialogFragment;

import com.bumptech.glide.Glide;

import com.prisanex.pluto.R;

public class AdUnlockDialog extends BaseDialogFragment {

    public RewardedAdManager adManager;

    /**
     * Set to true only by UnlockAdListener, whatever result the ad reports; it stays false when
     * the user closes the dialog instead.
     */
    public boolean unlocked = false;

    public void setupAdManager() {
        adManager = new RewardedAdManager();
        adManager.callback = new UnlockAdListener(this);
    }

    /**
     * The callback runs when the dialog is dismissed and reads unlocked.
     */
    public void setUnlockCallback(AdUnlockCallback callback) {
        // Registered as a dismiss listener, so it runs after either button has led to dismissal
        // and can read the unlocked flag then.
        addOnDismissListener(callback);
    }

    public static RewardedAdManager getAdManager(AdUnlockDialog dialog) {
        return dialog.adManager;
    }

    @Override
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public AdUnlockDialog() {
        super(R.layout.dialog_ad_unlock);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            runWhenResumed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        ImageView contentView = view.findViewById(R.id.imageView2);
        Glide.with(view)
                .asDrawable()
                .load(R.drawable.vip)
                .into(contentView);
        view.findViewById(R.id.watch)
                .setOnClickListener(new WatchClickListener(this));
        return view;
    }

}
