// Stand-in for the Play Billing library's consume job (scrambled c.a.a.a.C). No store: answers
// billing unavailable.
package c.a.a.a;

import java.util.concurrent.Callable;

public class C implements Callable<Void> {
    public final b_2 listener;

    public C(d_2 client, a_2 params, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(u.c_4);
        return null;
    }
}
