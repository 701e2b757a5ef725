// Stand-in for the Play Billing library's BillingResult (scrambled c.a.a.a.g_2): a response code
// and a debug message, built through g_2.a().
package c.a.a.a;

public class g_2 {
    public int a;
    public String b;

    public static a_2 a() {
        return new a_2();
    }

    // Stand-in for BillingResult.Builder.
    public static class a_2 {
        public int a;
        public String b;

        public g_2 a() {
            g_2 result = new g_2();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
