/*
 * Base dialog fragment that inflates a layout given by resource id. It shows itself on the top
 * activity only when that activity can host fragments. Dismissals asked for while it is not
 * resumed wait in a queue until onResume. onSaveInstanceState and onCreate carry the layout id,
 * button ids, background id and three lists across recreation. onStart sizes the window to wrap
 * its content and centers it before adjustLayoutParams lets subclasses change the parameters.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.support.ActivityTracker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Not filled in here. onClick dismisses the dialog only once this list is non-null.
     */
    public List<Button> buttons;
    public boolean closeButtonShown = false;
    public int leftButtonId = 0;
    public int rightButtonId = 0;
    public int backgroundId = 0;
    public int buttonId = 0;
    /**
     * Runnables waiting for onResume, run first in, first out. Only runWhenResumed adds to it.
     */
    public LinkedList<Runnable> pendingActions;
    /**
     * Must be a real layout by the time onCreateView runs. Inflating id 0 throws
     * Resources.NotFoundException.
     */
    public int layoutResId;
    public List<DialogInterface.OnDismissListener> dismissListeners;
    public ArrayList<String> list;
    public ArrayList<Integer> hehe;
    public ArrayList<Integer> ids;

    /**
     * A resId of 0 leaves layoutResId at 0, to be filled from saved state in onCreate. The dialog
     * is cancelable and uses the BaseTheme_BaseDialog style.
     */
    public BaseDialogFragment(final int resId) {
        this.pendingActions = new LinkedList<>();
        if (resId != 0) {
            layoutResId = resId;
        } else {
            layoutResId = 0;
        }
        setCancelable(true);
        setStyle(STYLE_NORMAL, R.style.BaseTheme_BaseDialog);
    }

    /**
     * Hook for subclasses, called in onStart after the wrap-content and centered defaults are set
     * and before they are applied to the window.
     */
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
    }

    /**
     * Dismisses right away while resumed. Otherwise it queues the dismissal, so it does not touch
     * fragment state while the fragment is paused.
     */
    public void runWhenResumed() {
        DismissDialogRunnable runnable = new DismissDialogRunnable(this);
        if (isResumed()) {
            runnable.run();
        } else {
            pendingActions.add(runnable);
        }
    }

    /**
     * Width in pixels of the default display, taken from the application context, so it works
     * before the fragment is attached.
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) PlutoApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * Shows on the top activity only if it is a FragmentActivity; any failure from show, such as
     * after state save, returns false instead of throwing.
     */
    public boolean showSafely() {
        boolean shown = false;
        Activity activity = ActivityTracker.instance.getTopActivity();
        if (activity instanceof FragmentActivity) {

            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

            try {
                // Skips show when the fragment is already visible, so a second call does not add
                // it again.
                if (!isVisible()) {
                    this.show(fragmentManager, "");
                    shown = true;
                }
            } catch (Exception e) {
                shown = false;
            }
        }

        return shown;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
    }

    @Override
    public void onClick(View view) {
        view.getId();
        // A click on a Button dismisses the dialog, allowing state loss, only when buttons is set.
        // Views that are not Buttons do nothing.
        if (view instanceof Button && buttons != null) {
            buttons.indexOf(view);

            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Restoring runs only on recreation. A saved resid of 0 keeps the value set by the
        // constructor.
        if (savedState != null) {
            int resId = savedState.getInt("resid");
            if (resId != 0) {
                layoutResId = resId;
            }

            // Keys must match those written in onSaveInstanceState. Missing keys read as false, 0
            // or null.
            closeButtonShown = savedState.getBoolean("closebtn");
            leftButtonId = savedState.getInt("leftbtnid");
            rightButtonId = savedState.getInt("rightbtnid");
            backgroundId = savedState.getInt("bgid");
            buttonId = savedState.getInt("btnid");
            list = savedState.getStringArrayList("list");
            hehe = savedState.getIntegerArrayList("hehe");
            ids = savedState.getIntegerArrayList("ids");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // Returns the inflated layout without attaching it. The dialog adds it to its own window.
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListeners == null) {
            return;
        }

        // Listeners are called in the order added, after the base class has handled the dismiss.
        Iterator<DialogInterface.OnDismissListener> iterator = dismissListeners.iterator();

        while (iterator.hasNext()) {
            iterator.next().onDismiss(dialog);
        }

    }

    @Override
    public void onResume() {
        // super only marks the call as made; the queue is emptied in order, and runnables added
        // while it runs are also run.
        super.onResume();

        while (true) {
            Runnable runnable = pendingActions.poll();
            if (runnable == null) {
                return;
            }

            runnable.run();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every field restored in onCreate is written here under the same key.
        outState.putInt("resid", layoutResId);
        outState.putBoolean("closebtn", closeButtonShown);
        outState.putInt("leftbtnid", leftButtonId);
        outState.putInt("rightbtnid", rightButtonId);
        outState.putInt("bgid", backgroundId);
        outState.putInt("btnid", buttonId);
        outState.putStringArrayList("list", list);
        outState.putIntegerArrayList("hehe", hehe);
        outState.putIntegerArrayList("ids", ids);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {

        // getDialog is null for a fragment with no dialog, and then the window is left as is.
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            Window win = mDialog.getWindow();

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);


            android.view.WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            // The subclass hook runs after the defaults and before setAttributes, so whatever it
            // changes wins.
            adjustLayoutParams(params);
            win.setAttributes(params);
        }

        // super.onStart comes after the window parameters are set.
        super.onStart();
    }

    public void addOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The list is created on the first call even when the listener is null. Null listeners are
        // not added.
        if (dismissListeners == null) {
            dismissListeners = new ArrayList<>();
        }


        if (listener != null) {
            dismissListeners.add(listener);
        }

    }
}
