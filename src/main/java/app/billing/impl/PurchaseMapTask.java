/*
 * Turns a list of SKU details into a map keyed by each item's a() value. The map is built in
 * doInBackground, and onPostExecute resolves the listener's callback with it. Two items with the
 * same key leave only the later one in the map.
 */
package app.billing.impl;

import app.task.BackgroundTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseMapTask extends BackgroundTask<Void, Map<String, c.a.a.a.j>> {
    public final PurchasesListener listener;
    public final List<c.a.a.a.j> skuDetailsList;

    @Override
    public Map<String, c.a.a.a.j> doInBackground(Void param) {
        Map<String, c.a.a.a.j> result = new HashMap<>();
        for (c.a.a.a.j item : skuDetailsList) {
            result.put(item.a(), item);
        }
        return result;
    }

    @Override
    public void onPostExecute(Map<String, c.a.a.a.j> result) {
        listener.callback.setResult(result);
    }

    public PurchaseMapTask(PurchasesListener listener, List<c.a.a.a.j> skuDetailsList) {
        super();
        this.listener = listener;
        this.skuDetailsList = skuDetailsList;
    }
}
