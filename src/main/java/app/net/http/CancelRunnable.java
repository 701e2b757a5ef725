/*
 * Runnable that cancels the owning request's current OkHttp call, which must be non-null when
 * run() executes.
 */
package app.net.http;

import okhttp3.Call;

public class CancelRunnable implements Runnable {

    public final HttpRequest owner;

    public CancelRunnable(HttpRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 取消底层请求
        Call call = HttpRequest.getCall(this.owner);
        call.cancel();

    }
}
