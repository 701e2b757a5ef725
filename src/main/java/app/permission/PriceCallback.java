/*
 * Result listener for a task that fetches a price. On success with a non-null result, it records
 * the "price" string in Analytics, saves it to default shared preferences as "localPrice", and
 * shows it in priceView through priceFormat.
 */
package app.permission;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.task.ListenableTask;

import app.log.Analytics;

import c.a.a.a.j;

public final class PriceCallback implements ListenableTask.ResultListener<j> {
    public final TextView priceView;
    public final String priceFormat;

    public PriceCallback(final TextView priceView, final String priceFormat) {
        this.priceView = priceView;
        this.priceFormat = priceFormat;
    }

    @Override
    public void onResult(ListenableTask<j> task) {
        if (task.isSucceeded()) {
            final Object result = task.result;
            if (result != null) {
                // The Analytics fields are set before the try block, so they keep the new price
                // even if saving or formatting fails.
                Analytics.useCachedPrice = true;
                Analytics.localPrice = ((j) result).b.optString("price");
                // The price is written to preferences before formatting. A format string that
                // cannot take one string argument throws here, after the save, and only the stack
                // trace is printed; the text view keeps its old text.
                try {
                    final SharedPreferences p =
                            PreferenceManager.getDefaultSharedPreferences(priceView.getContext());
                    p.edit().putString("localPrice", Analytics.localPrice).apply();
                    final String text = String.format(priceFormat, Analytics.localPrice);
                    priceView.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
