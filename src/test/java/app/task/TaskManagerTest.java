/*
 * Checks TaskManager's slot and key rules using Job, a BackgroundTask that records its name when
 * it runs in the background and its result when that result is delivered on the main thread. At
 * most three tasks run at once. A new task with a running task's key is refused, and one with a
 * waiting task's key replaces the waiting task.
 */
package app.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * Written from worker threads, hence synchronized; delivered is only written on the main
     * looper.
     */
    private final List<String> background = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> delivered = new ArrayList<>();

    private class Job extends BackgroundTask<Void, String> {
        final String key;
        final String name;

        Job(String key, String name) {
            this.key = key;
            this.name = name;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String doInBackground(Void param) {
            background.add(name);
            return name;
        }

        @Override
        public void onPostExecute(String result) {
            delivered.add(result);
        }
    }

    @Test
    public void runsAtMostThreeReplacesPendingAndRefusesRunningKey() throws Exception {
        TaskManager manager = new TaskManager(false);
        for (String key : new String[]{"a", "b", "c", "d"}) {
            assertTrue(manager.enqueue(new Job(key, key)));
        }
        // a task holds its slot until its result is delivered on the main thread
        assertEquals(3, manager.runningByKey.size());
        assertEquals(1, manager.waitingQueue.size());

        // Key a is running, so a2 is refused; key d is only waiting, so d2 takes its place and the
        // queue stays at one.
        assertFalse(manager.enqueue(new Job("a", "a2")));
        assertTrue(manager.enqueue(new Job("d", "d2")));
        assertEquals(1, manager.waitingQueue.size());

        // Idles the main looper and sleeps, up to 500 times or about five seconds, until all four
        // results arrive; each delivery frees a slot for the waiting task.
        for (int i = 0; i < 500 && delivered.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Completion order across threads varies, so the results are sorted before comparing.
        Collections.sort(delivered);
        assertEquals(Arrays.asList("a", "b", "c", "d2"), delivered);
        assertFalse(background.contains("d"));
        assertFalse(background.contains("a2"));
        assertTrue(manager.runningByKey.isEmpty());
    }
}
