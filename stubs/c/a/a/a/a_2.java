// Stand-in for the Play Billing library's ConsumeParams (scrambled c.a.a.a.a_2).
package c.a.a.a;

public class a_2 {
    /** Developer payload. */
    public String a;
    /** Purchase token. */
    public String b;

    public a_2(Object unused) {
    }

    public String a() {
        return b;
    }
}
