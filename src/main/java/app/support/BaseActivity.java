/*
 * Base screen that, on every resume, delivers a pending unlock result held in Analytics to its
 * callback and clears it, so the result arrives once the user is back in an activity. It also
 * offers a transparent edge-to-edge status bar setup and sends permission results with request
 * code 1001 to PermissionManager.
 */
package app.support;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.dialog.UnlockCallback;
import app.permission.PermissionManager;
import app.permission.TaskCallback;
import app.log.Analytics;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TaskCallback<Void> callback = Analytics.voidFuture;
        if (callback != null) {
            // Analytics.success is also written by PurchaseListener; failure goes out as code -1
            // with null data, and the callback must be an UnlockCallback since it is cast.
            if (Analytics.success) {
                ((UnlockCallback) callback).onSuccess(null);
            } else {
                ((UnlockCallback) callback).onFailure(-1, null);
            }
            // Cleared after delivery so later resumes do not report the same result again.
            Analytics.voidFuture = null;
        }
    }

    public void setupStatusBar() {
        Window window = getWindow();
        // From Lollipop on, the window draws the status bar in a transparent color with content
        // laid out beneath it; older versions fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The flags are ORed into the current visibility so flags set elsewhere are kept.
            int option = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            PermissionManager.onPermissionsResult(permissions, grantResults);
        } else {
            // Other codes go to the superclass, which passes results on to fragments that
            // requested them.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
