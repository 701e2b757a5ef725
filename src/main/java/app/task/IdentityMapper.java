/*
 * Returns its input unchanged through an unchecked cast; the owner argument is ignored.
 */
package app.task;

public class IdentityMapper<T,R> implements ListenableTask.Mapper<T,R> {
    public IdentityMapper(ChainListener owner) {
    }

    @Override public T apply(R r) {
        return (T) r;
    }
}
