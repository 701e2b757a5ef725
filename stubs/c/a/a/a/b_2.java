// Stand-in for the Play Billing library's ConsumeResponseListener (scrambled c.a.a.a.b_2).
package c.a.a.a;

public interface b_2 {
    void a(g_2 result);
}
