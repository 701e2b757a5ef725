/*
 * Wraps a StringBuilder so SQL text can be started with one string, extended by chained append
 * calls and read back through toString.
 */
package common.text;

/**
 * Chains SQL fragments: newBuilder(s).append(s).toString().
 */
public class SqlBuilder {
    public StringBuilder builder;

    public SqlBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static SqlBuilder newBuilder(String start) {
        return new SqlBuilder(start);
    }

    public SqlBuilder append(String s) {
        builder.append(s);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
