// Stand-in for the Play Billing library's querySkuDetails timeout (scrambled c.a.a.a.A).
package c.a.a.a;

public class A implements Runnable {
    public final k listener;

    public A(d_2 client, k listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(u.p, null);
    }
}
