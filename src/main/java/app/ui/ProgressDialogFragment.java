/*
 * BaseDialogFragment whose content is the dialog_progress layout, keeping the base class's
 * cancelable, centered, wrap-content window.
 */
package app.ui;

import com.prisanex.pluto.R;

public class ProgressDialogFragment extends BaseDialogFragment {
    public ProgressDialogFragment() {
        super(R.layout.dialog_progress);
    }
}
