/*
 * Wraps the Play billing client in a lazily created singleton. Most operations become Runnables in
 * a queue, and the queue is drained one task at a time once the client is connected. startSetup
 * and handleSetupResult drive connecting and retrying, and results come back through
 * ListenableTask callbacks. Purchases are cached for 15 minutes and SKU details for 10 minutes. A
 * refresh task is rescheduled to reload purchases 5 minutes before the purchase cache expires.
 * Purchase updates arrive in a(), which checks signatures with the RSA key, caches and
 * acknowledges the entries, and completes the single pending purchase callback.
 */
package app.billing.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import app.task.ChainListener;
import app.task.ListenableTask;
import app.task.TaskScheduler;
import app.ui.ProgressDialogFragment;
import app.log.Analytics;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Google内购管理器
 */
public class BillingManager implements c.a.a.a.i {
    /**
     * Set by getInstance; acknowledgeAll and PurchaseMapCallback reach the manager through this
     * field, so it must exist before they run.
     */
    public static BillingManager instance;
    public static String TAG = "billing";

    public c.a.a.a.c_2 billingClient;
    public PublicKey publicKey;
    /**
     * True from the start of startSetup until handleSetupResult or finishConnecting clears it;
     * while it is set, startSetup returns at once, so bind attempts do not overlap.
     */
    public boolean connecting;

    /**
     * Epoch millis of the last detail-cache write. Because it starts at 0, the first getSkuDetails
     * call always queries, so the initially null skuDetailsCache is not read before
     * InAppQueryCallback fills it.
     */
    public long skuDetailsTime;
    public Map<String, c.a.a.a.j> skuDetailsCache;

    /**
     * Verified entries grouped under each entry's f() key. The same map object is kept for the
     * manager's lifetime and is handed out directly by queryPurchases on a cache hit.
     */
    public Map<String, List<c.a.a.a.h>> purchasesCache = new ConcurrentHashMap<>();
    /**
     * Epoch millis until which purchasesCache answers queryPurchases; at 0 the first query always
     * reloads.
     */
    public long purchasesExpiry = 0;

    /**
     * Together with purchaseCallback, holds the one purchase flow in progress; a() reads both and
     * then clears them after each purchase update.
     */
    public String developerPayload;
    public ListenableTask<List<c.a.a.a.h>> purchaseCallback;
    /**
     * Work waiting for a connected client, run in FIFO order with one task per drain pass.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    /**
     * One instance is posted each time, so every drain pass runs the same Runnable against this
     * queue.
     */
    public Runnable drainTask = new QueueDrainTask(this);
    /**
     * Kept as a single instance so that scheduleCacheExpiry can cancel the earlier scheduled
     * refresh before posting a new one.
     */
    public Runnable refreshTask = new ConnectRetryTask(this);


    /**
     * Double-checked creation: the outer check avoids locking once the instance exists, and the
     * inner check stops two threads from both constructing. Later calls ignore their context and
     * key and return the existing manager.
     */
    public static BillingManager getInstance(Context context, String key) throws IOException {
        if (instance != null) {
            return instance;
        }

        synchronized (BillingManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new BillingManager(context, key);
        }
        return instance;
    }

    /**
     * The key is parsed before the context check, so a bad key fails with IOException even when
     * context is null. Construction ends by posting a connection attempt.
     */
    public BillingManager(Context context, String key) throws IOException {
        this.publicKey = getPublicKey(key);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = new c.a.a.a.d_2(null, true, 0, context, this, 0);
        scheduleConnect();
    }


    public final void scheduleConnect() {
        TaskScheduler.getInstance().post(new ReconnectRunnable(this));
    }


    /**
     * 重新查询
     */
    public final void queryPurchasesAsync(ListenableTask callback) {
        // Runs QueryPurchasesTask2 on the scheduler's executor with the given callback;
        // PurchasesRefreshTask reaches this once the queue gets to it.
        TaskScheduler.getInstance().execute(null, new QueryPurchasesTask2(this, callback));
    }


    /**
     * 任务排队
     */
    public final void enqueueTask(Runnable task, boolean checkConnection) {
        // A null task only triggers draining. If checkConnection is set and the client is not
        // connected, the queue waits for a reconnect; handleSetupResult calls back here after
        // setup. Otherwise drainTask is posted; it runs one task and then comes back here.
        // Example: three tasks queued while disconnected stay queued until setup returns code 0,
        // and then run one per posted drainTask.
        if (task != null) {
            taskQueue.add(task);
        }

        if (checkConnection && !billingClient.a()) {
            scheduleConnect();
        } else {
            TaskScheduler.getInstance().post(drainTask);
        }
    }


    /**
     * ack一个购买订单
     *
     * @param purchase         订单数据
     * @param developerPayload 开发者附加信息
     */
    public ListenableTask<Boolean> acknowledgePurchase(c.a.a.a.h purchase, String developerPayload) {
        ListenableTask<Boolean> callback = new ListenableTask<>();
        int purchaseState = purchase.c();
        // A state of 1 that is already acknowledged (g() true) resolves to true without touching
        // the client; any other state fails the callback with code 6.
        if (purchaseState == 1) {
            // 已确认过则直接返回
            if (purchase.g()) {
                callback.setResult(true);
                return callback;
            }
        } else {
            callback.setException(new BillingException(6, "Purchase State is invalid"));
        }

        // Remaining cases queue ConsumePurchaseRunnable behind the connection check, with the same
        // callback it returns.
        Runnable task = new ConsumePurchaseRunnable(this, purchase, developerPayload, callback);
        enqueueTask(task, true);
        return callback;
    }


    /**
     * 确认所有订单
     *
     * @param purchases 订单列表
     */
    public void acknowledgeAll(List<c.a.a.a.h> purchases, String developerPayload) {
        // Null or empty input does nothing. Entries already acknowledged are skipped, and the
        // returned tasks are not tracked.
        if (purchases == null || purchases.size() == 0) {
            return;
        }
        for (c.a.a.a.h p : purchases) {
            if (p.g()) {
                continue;
            }
            instance.acknowledgePurchase(p, developerPayload);
        }
    }


    /**
     * 查询可购的商品详细信息
     */
    public final void querySkuDetails(ListenableTask<Map<String, c.a.a.a.j>> callback, String query, String type) {
        // The request covers only this one SKU, copied into a mutable list.
        List skus = Collections.singletonList(query);
        ArrayList skuList = new ArrayList<>(skus);
        c.a.a.a.c_2 client = this.billingClient;
        PurchasesListener listener = new PurchasesListener(this, callback);
        c.a.a.a.d_2 clientImpl = (c.a.a.a.d_2) client;
        c.a.a.a.g_2 result;
        // A disconnected client or an empty type is reported at once. Otherwise the request is
        // submitted with a 30000 ms timeout: a non-null return ends the method without calling the
        // listener, and a null return takes clientImpl.b() as the result.
        if (!clientImpl.a()) {
            result = c.a.a.a.u.o;
        } else if (TextUtils.isEmpty(type)) {
            c.a.a.b.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = c.a.a.a.u.g;
        } else {
            if (clientImpl.a(new c.a.a.a.y(clientImpl, type, skuList, null, listener), 30000L, new c.a.a.a.A(clientImpl, listener)) != null) {
                return;
            }
            result = clientImpl.b();
        }
        // Every outcome that did not return above reaches the listener with a null list.
        listener.a(result, null);
    }


    /**
     * 查询之前的订单记录
     *
     * @param force 是否强制刷新
     */
    public ListenableTask<Map<String, List<c.a.a.a.h>>> queryPurchases(boolean force) {
        ListenableTask<Map<String, List<c.a.a.a.h>>> callback = new ListenableTask<>();
        // _force is true when the cache is still fresh and no refresh was asked for; then the
        // shared cache map itself is returned. Example: expiry 10 minutes ahead and force false
        // gives a cache hit; force true or a passed expiry queues a PurchasesRefreshTask.
        boolean _force = System.currentTimeMillis() < purchasesExpiry && !force;
        if (_force) {
            callback.setResult(purchasesCache);
        } else {
            Runnable task = new PurchasesRefreshTask(this, callback);
            enqueueTask(task, true);
        }
        return callback;
    }


    /**
     * 启动购买流程
     */
    public ListenableTask<List<c.a.a.a.h>> launchPurchaseFlow(Activity activity, c.a.a.a.j skuDetails, String oldSku, String accountId, String profileCount) {
        ListenableTask<List<c.a.a.a.h>> result = new ListenableTask<>();
        // The returned task is handed to PurchaseFlowRunnable, which is queued behind the
        // connection check.
        Runnable task = new PurchaseFlowRunnable(this, skuDetails, accountId, profileCount, activity, result, oldSku);
        enqueueTask(task, true);
        return result;
    }


    /**
     * 启动购买
     */
    public ListenableTask<List<c.a.a.a.h>> initiatePurchase(Activity activity, String sku, String oldSku, String accountId, String profileCount) {
        ListenableTask<List<c.a.a.a.h>> result = new ListenableTask<>();

        // The progress dialog is shown while SKU details load. Dismissing it runs DismissCallback
        // with the detail task, and SkuDetailsHandler receives the dialog when the details
        // complete.
        ProgressDialogFragment loadingDialog = new ProgressDialogFragment();
        ListenableTask<c.a.a.a.j> skuDetailTask = getSkuDetails(sku);

        loadingDialog.addOnDismissListener(new DismissCallback(this, skuDetailTask));
        loadingDialog.showSafely();

        skuDetailTask.addCompleteListener(new SkuDetailsHandler(this, loadingDialog));

        // Any failure of the overall result goes to PurchaseErrorHandler.
        result.addFailureListener(new PurchaseErrorHandler(this));


        // 启动购买流程
        ListenableTask<List<c.a.a.a.h>> taskResult = new ListenableTask<>();

        // ChainListener gets the detail task, the outer result, SkuPurchaseFunction carrying the
        // purchase arguments, and taskResult; then() links taskResult to result through
        // ListCastFunction.
        ListenableTask.ResultListener<c.a.a.a.j> listener = new ChainListener(skuDetailTask, result, new SkuPurchaseFunction(this, activity, oldSku, accountId, profileCount), taskResult);

        skuDetailTask.addCompleteListener(listener);

        taskResult.then(result, new ListCastFunction(this));
        return result;
    }


    @Override
    public void a(c.a.a.a.g_2 result, List<c.a.a.a.h> purchases) {
        // Code 0 with a non-null list checks each entry's b() and e() against publicKey. Code 1
        // cancels the pending purchase, and any other code fails it with that code and message.
        // Example: two entries, one failing the check, means only one is cached, acknowledged and
        // delivered.
        int responseCode = result.a;
        if (responseCode == 0) {
            if (purchases != null) {
                List<c.a.a.a.h> storePurchases = new ArrayList<>(purchases.size());

                for (c.a.a.a.h p : purchases) {
                    boolean verified = Analytics.verifySignature(publicKey, p.b(), p.e());
                    if (verified) {
                        try {
                            // If the ManagedPurchase wrapper throws, the entry is left out of
                            // storePurchases, but the raw entry is still cached below.
                            storePurchases.add(new ManagedPurchase(p, null));
                        } catch (Exception e) {
                        }

                        List<c.a.a.a.h> purchasesOfType = purchasesCache.get(p.f());
                        if (purchasesOfType == null) {
                            purchasesOfType = new ArrayList<c.a.a.a.h>();
                            purchasesCache.put(p.f(), purchasesOfType);
                        }
                        purchasesOfType.add(p);


                        // 15 mins
                        purchasesExpiry = System.currentTimeMillis() + 1000 * 60 * 15;
                        // Each verified entry pushes the expiry to now plus 900000 ms and
                        // reschedules the refresh, so the last entry sets the final time.
                        scheduleCacheExpiry();
                    }
                }


                // 进行确认
                if (storePurchases.size() > 0) {
                    // Each delivered entry is acknowledged with the flow's payload, and
                    // OrderConfirmCallback logs the outcome; the pending callback gets the whole
                    // verified list.
                    String payload = developerPayload;
                    for (c.a.a.a.h p : storePurchases) {
                        acknowledgePurchase(p, payload).addCompleteListener(new OrderConfirmCallback(this, p));
                    }
                    if (purchaseCallback != null) {
                        purchaseCallback.setResult(storePurchases);
                    }
                } else if (purchaseCallback != null) {
                    purchaseCallback.setException(new BillingException(6, "not purchase data"));
                }
            } else if (purchaseCallback != null) {
                purchaseCallback.setException(new BillingException(6, "not purchase data"));
            }
        } else if (1 == responseCode && purchaseCallback != null) {
            purchaseCallback.cancelTask();
        } else if (1 != responseCode && purchaseCallback != null) {
            purchaseCallback.setException(new BillingException(responseCode, result.b));
        }

        // Clearing both ends the pending flow; a later update with no new setPurchaseCallback only
        // caches and acknowledges.
        developerPayload = null;
        purchaseCallback = null;
    }


    public final void fillPurchaseMap(String skuType, List<c.a.a.a.h> purchases, Map<String, List<c.a.a.a.h>> purchasesCache) {
        // A list is created for every f() key seen, even when no entry for it passes verification,
        // so the map can hold empty lists; only verified entries are added.
        for (c.a.a.a.h p : purchases) {
            List<c.a.a.a.h> existPurchases = purchasesCache.get(p.f());
            if (existPurchases == null) {
                existPurchases = new ArrayList<c.a.a.a.h>();
                purchasesCache.put(p.f(), existPurchases);
            }
            if (Analytics.verifySignature(publicKey, p.b(), p.e())) {
                existPurchases.add(p);
            }
        }
    }


    public final void updatePurchasesCache(Map<String, List<c.a.a.a.h>> data) {
        // Null leaves the cache and the expiry untouched. Otherwise the contents are replaced in
        // place, keeping the same map object, and the cache lives for 15 minutes.
        if (data == null) {
            return;
        }

        purchasesCache.clear();
        if (data.size() > 0) {
            purchasesCache.putAll(data);
        }

        // 15 mins
        purchasesExpiry = System.currentTimeMillis() + 1000 * 60 * 15;
        scheduleCacheExpiry();
    }


    public final void scheduleCacheExpiry() {
        TaskScheduler taskScheduler = TaskScheduler.getInstance();
        // Cancels any pending refresh and reposts it to fire 5 minutes before expiry. Example:
        // right after an update the expiry is now plus 900000, so the delay is 900000 − 300000 =
        // 600000 ms, or 10 minutes.
        taskScheduler.cancel(refreshTask);
        taskScheduler.postDelayed(refreshTask, purchasesExpiry - System.currentTimeMillis() - (1000 * 60 * 5));
    }


    public ListenableTask<c.a.a.a.j> getSkuDetails(String sku) {
        ListenableTask<c.a.a.a.j> callback = new ListenableTask<>();
        // Details come from the cache while it is younger than 600000 ms and holds the SKU.
        // Example: written 4 minutes ago (240000 < 600000) gives a hit. A miss queues
        // QueryPurchasesTask, whose result replaces the cache.
        long expiryTime = 10 * 60 * 1000;
        boolean _consume = System.currentTimeMillis() - skuDetailsTime < expiryTime;

        if (_consume) {
            c.a.a.a.j cachedDetails = skuDetailsCache.get(sku);
            if (cachedDetails != null) {
                callback.setResult(cachedDetails);
                return callback;
            }
        }

        Runnable task = new QueryPurchasesTask(this, sku, callback);
        enqueueTask(task, true);
        return callback;
    }


    /**
     * These static accessors let the task and callback classes reach this manager's members; each
     * setter returns the value it stored.
     */
    public static void executeWhenReady(BillingManager manager, Runnable runnable) {
        manager.enqueueTask(runnable, true);
    }


    public static void startQueryPurchases(BillingManager manager, ListenableTask callback) {
        manager.queryPurchasesAsync(callback);
    }


    public static void runQuerySkuDetails(BillingManager manager, ListenableTask<Map<String, c.a.a.a.j>> callback, String sku, String skyType) {
        manager.querySkuDetails(callback, sku, skyType);
    }

    public static void runFillPurchaseMap(BillingManager manager, String skuType, List purchases, Map purchasesCache) {
        manager.fillPurchaseMap(skuType, purchases, purchasesCache);
    }

    public static void runUpdatePurchasesCache(BillingManager manager, Map data) {
        manager.updatePurchasesCache(data);
    }

    public static ListenableTask setPurchaseCallback(BillingManager manager, ListenableTask callback) {
        manager.purchaseCallback = callback;
        return callback;
    }

    public static String setDeveloperPayload(BillingManager manager, String developerPayload) {
        manager.developerPayload = developerPayload;
        return developerPayload;
    }

    public static c.a.a.a.c_2 getBillingClient(BillingManager manager) {
        return manager.billingClient;
    }

    public static Map setSkuDetailsMap(BillingManager manager, Map skuDetails) {
        manager.skuDetailsCache = skuDetails;
        return skuDetails;
    }

    public static long setSkuDetailsTime(BillingManager manager, long time) {
        manager.skuDetailsTime = time;
        return time;
    }

    public static LinkedBlockingQueue getTaskQueue(BillingManager manager) {
        return manager.taskQueue;
    }

    /**
     * 连接Google Play结算服务
     */
    public static void startSetup(BillingManager manager) {

        // Already connected, or a setup in progress, makes this a no-op. Otherwise connecting is
        // set before any work, so repeated posts do not bind twice.
        if (manager.billingClient.a() || manager.connecting) {
            return;
        }
        manager.connecting = true;
        c.a.a.a.c_2 client = manager.billingClient;
        BillingListener setupListener = new BillingListener(manager);
        c.a.a.a.d_2 clientImpl = (c.a.a.a.d_2) client;
        c.a.a.a.g_2 result;
        if (clientImpl.a()) {
            c.a.a.b.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = c.a.a.a.u.n;
        } else {
            // clientImpl.a selects the case. The code logs 1 as already connecting and 3 as
            // closed, and neither starts a new attempt. Any other value is set to 1 for a new
            // bind, and reset to 0 if binding fails.
            int state = clientImpl.a;
            if (state == 1) {
                c.a.a.b.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                result = c.a.a.a.u.d;
            } else if (state == 3) {
                c.a.a.b.a_2.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                result = c.a.a.a.u.o;
            } else {
                clientImpl.a = 1;
                c.a.a.a.w receiverHolder = clientImpl.d;
                c.a.a.a.x receiver = receiverHolder.b;
                Context receiverContext = receiverHolder.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // receiver.b records registration, so the purchases-updated receiver is registered
                // at most once across retries.
                if (!receiver.b) {
                    receiverContext.registerReceiver(receiver.c_4.b, filter);
                    receiver.b = true;
                }
                c.a.a.b.a_2.a("BillingClient", "Starting in-app billing setup.");
                clientImpl.i = clientImpl.new a_2(setupListener, null);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                List<ResolveInfo> services = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                // Only the first resolved service is tried, and only when it belongs to
                // com.android.vending and has a class name.
                if (services != null && !services.isEmpty()) {
                    ResolveInfo info = services.get(0);
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = info.serviceInfo.name;
                        String message;
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            // A successful bind returns here without calling handleSetupResult, so
                            // connecting stays true until handleSetupResult or finishConnecting
                            // clears it.
                            if (clientImpl.e.bindService(bindIntent, clientImpl.i, 1)) {
                                c.a.a.b.a_2.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        c.a.a.b.a_2.b("BillingClient", message);
                    }
                }
                // Any failure to bind resets the state to 0 so a later attempt can start again,
                // then reports the unavailable result.
                clientImpl.a = 0;
                c.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
                result = c.a.a.a.u.c_4;
            }
        }
        handleSetupResult(setupListener.billing, result);
    }


    public static void handleSetupResult(BillingManager manager, c.a.a.a.g_2 result) {
        // Clears connecting. Code 0 drains the queue behind a connection check. Code 3 drains
        // without the check, so queued tasks run while the client is not connected. Every code
        // other than 3, 0 included, also posts another connection attempt.
        manager.connecting = false;
        int code = result.a;
        if (code == 0) {
            // 连接成功，执行排队的任务
            manager.enqueueTask(null, true);
        }

        if (3 == code) {
            // 结算服务不可用时不再检查连接，直接执行排队的任务
            manager.enqueueTask(null, false);
        } else {
            manager.scheduleConnect();
        }
    }

    /**
     * 检查是否支持订阅
     */
    public static boolean isSubscriptionSupported(BillingManager manager) {
        // Returns true only for response code 0. A disconnected client yields u.o, and any
        // non-zero result is logged with its message.
        c.a.a.a.d_2 client = (c.a.a.a.d_2) manager.billingClient;
        c.a.a.a.g_2 result;
        if (!client.a()) {
            result = c.a.a.a.u.o;
        } else {
            int feature = -1;
            switch ("subscriptions".hashCode()) {
                case 1987365622:
                    feature = 0;
                    break;
                default:
                    break;
            }
            if (feature == 0) {
                result = client.j ? c.a.a.a.u.n : c.a.a.a.u.i;
            } else if (feature == 1) {
                result = client.k ? c.a.a.a.u.n : c.a.a.a.u.i;
            } else if (feature == 2) {
                result = client.b("inapp");
            } else if (feature == 3) {
                result = client.b("subs");
            } else if (feature == 4) {
                result = client.m ? c.a.a.a.u.n : c.a.a.a.u.i;
            } else {
                c.a.a.b.a_2.b("BillingClient", "Unsupported feature: ".concat("subscriptions"));
                result = c.a.a.a.u.s;
            }
        }
        if (result.a != 0) {
            Log.d(TAG, String.format("areSubscriptionsSupported() got an error response: " + result.b));
        }
        return result.a == 0;
    }

    public static void finishConnecting(BillingManager manager) {
        // Clears the in-progress flag before scheduling, so the next startSetup is not skipped.
        manager.connecting = false;
        manager.scheduleConnect();
    }

    private static PublicKey getPublicKey(String publicKey) throws IOException {
        // Decodes the Base64 key with default flags and builds an RSA key from its X.509 encoding.
        // A bad key spec is logged and rethrown as IOException, and a missing RSA algorithm
        // becomes a RuntimeException; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        try {
            byte[] decodedKey = Base64.decode(publicKey, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException invalidKeySpecException) {
            String msg = "Invalid key specification: " + invalidKeySpecException;
            c.a.a.b.a_2.b("IABUtil/Security", msg);
            throw new IOException(msg);
        }
    }
}
