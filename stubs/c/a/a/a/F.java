// Stand-in for the Play Billing library's consume timeout (scrambled c.a.a.a.F).
package c.a.a.a;

public class F implements Runnable {
    public final b_2 listener;

    public F(d_2 client, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(u.p);
    }
}
