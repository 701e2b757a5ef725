// Stand-in for the Play Billing library's ProxyBillingActivity, which fires the store's buy
// intent. No store on this device; the flow never gets this far.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
