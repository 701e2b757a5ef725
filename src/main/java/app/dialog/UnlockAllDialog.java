/*
 * Dialog at 70% of screen width over an 80% dim. Its textView17 button requests purchases for
 * "com.pluto.freetwo" and passes the finished task to UnlockAllResultCallback. Clicks on other
 * views do nothing, and this onClick does not call the base class's onClick.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.billing.impl.AdIdHolder;
import app.task.ListenableTask;
import app.ui.BaseDialogFragment;

import com.prisanex.pluto.R;

import java.util.List;

public class UnlockAllDialog extends BaseDialogFragment {

    @Override
    public void adjustLayoutParams(WindowManager.LayoutParams params) {
        // For a screen width of 1080, the dialog is 756 wide; the height is left as the base class
        // or layout sets it.
        params.width = (int)(getScreenWidth() * 0.7f);
        params.dimAmount = 0.8f;
    }

    public UnlockAllDialog() {
        super(R.layout.dialog_unlock_all);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textView17) {
            ListenableTask<List<c.a.a.a.h>> task = AdIdHolder.getInstance().fetchPurchases(getActivity(), "com.pluto.freetwo");
            task.addCompleteListener(new UnlockAllResultCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(layoutResId, container, false);
        root.findViewById(R.id.textView17).setOnClickListener(this);
        return root;
    }

}
