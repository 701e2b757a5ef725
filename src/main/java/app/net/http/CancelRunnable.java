package app.net.http;

import e.I;

public class CancelRunnable implements Runnable {

    public final HttpRequest owner;

    public CancelRunnable(HttpRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 取消底层请求
        e.f_2 call = HttpRequest.getCall(this.owner);
        // Reaches into the call stored by execute(). It must only run after execute() has set it.
        I realCall = (I)call;
        e.a.c.i interceptor = realCall.b;
        interceptor.d = true;
        e.a.b.g_2 allocation = interceptor.b;
        if (allocation != null) {
            allocation.a();
        }

    }
}
