/*
 * enqueue fills tag and manager; notifyManager reports the tag to the manager only if both are set
 * and the manager is still reachable.
 */
package app.task;

import java.lang.ref.WeakReference;

public abstract class ManagedTask {
    public String tag;

    public WeakReference<TaskManager> manager;

    public String getKey() { return null;}

    public final void notifyManager() {
        if (manager != null && tag != null) {
            TaskManager tm = manager.get();
            if (tm != null) tm.onTaskFinished(tag);
        }
    }

    public abstract boolean process();
}
