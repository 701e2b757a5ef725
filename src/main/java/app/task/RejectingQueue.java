/*
 * Both offer overloads refuse, so a ThreadPoolExecutor starts threads up to its maximum before
 * rejecting; forceOffer inserts through the normal unbounded offer. The constructors ignore
 * options.
 */
package app.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RejectingQueue<T> extends LinkedBlockingQueue<T> {

    public RejectingQueue() {

    }

    public RejectingQueue(QueueOptions options) {

    }

    @Override
    public boolean offer(T t) {
        return false;
    }

    public boolean forceOffer(T t) {
        return super.offer(t);
    }

    @Override
    public boolean offer(T t, long timeout, TimeUnit unit) {
        return false;
    }
}
