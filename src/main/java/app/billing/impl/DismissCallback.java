/*
 * Cancels the given task whenever the dialog it is attached to is dismissed, for any reason.
 */
package app.billing.impl;

import android.content.DialogInterface;

import app.task.ListenableTask;

public class DismissCallback implements DialogInterface.OnDismissListener {
    public final ListenableTask result;

    @Override
    public void onDismiss(DialogInterface dialog) {
        result.cancelTask();
    }

    public DismissCallback(BillingManager billing, ListenableTask result) {
        this.result = result;
    }
}
