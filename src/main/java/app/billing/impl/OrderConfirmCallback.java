/*
 * Logs the outcome of an acknowledgement started by BillingManager's purchase-update handler. On
 * success it sets autoRenewingOverride on ManagedPurchase instances; other types are only logged.
 * On failure the log carries the BillingException response code when there is one, and the
 * exception message otherwise. A cancelled task logs nothing.
 */
package app.billing.impl;

import android.util.Log;
import app.task.ListenableTask;

public class OrderConfirmCallback implements ListenableTask.ResultListener<Boolean> {
    public final c.a.a.a.h purchase;

    public OrderConfirmCallback(BillingManager manager, c.a.a.a.h purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onResult(ListenableTask<Boolean> task) {
        if (task.isSucceeded()) {
            if (purchase instanceof ManagedPurchase) {
                ((ManagedPurchase) purchase).autoRenewingOverride = true;
            }
            Log.d(BillingManager.TAG, String.format("订单 %s 确认完成。", purchase.a()));
        } else if (task.hasException()) {
            String message;
            if (task.exception instanceof BillingException) {
                int code = ((BillingException) task.exception).responseCode;
                message = String.format("订单 %s 确认失败。code = %d", purchase.a(), code);
            } else {
                message = String.format("订单 %s 确认失败。err:%s", purchase.a(), task.exception.getMessage());
            }
            Log.d(BillingManager.TAG, message);
        }
    }
}
