/*
 * tryAcquire makes the calling thread the owner only when none is set, returning false otherwise;
 * release clears the owner and calls notify.
 */
package app.task;

public class OwnerLock {

    public Thread owner;

    public void release() {
        synchronized (this) {
            owner = null;
            synchronized (this) {
                notify();
            }
        }
    }

    public synchronized boolean tryAcquire() {
        if (owner != null) return false;
        owner = Thread.currentThread();
        return true;
    }
}
