/*
 * Checks ListenableTask's one-shot completion and its listeners under Robolectric. A task is
 * finished by setResult, setException, cancelTask or its own timeout, and whichever comes first
 * wins; later calls return false. Listeners are not called inline but posted to the main looper,
 * so each test runs idle() before it counts the calls recorded by Count. then() chains one task
 * into another, passing on a mapped result or the same exception, and get() reports a failure as
 * an ExecutionException.
 */
package app.task;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListenableTaskTest {

    /**
     * Counts onResult calls, so a listener that ran twice would show up as 2.
     */
    private static class Count implements ListenableTask.ResultListener<Object> {
        int calls;

        @Override
        public void onResult(ListenableTask<Object> task) {
            calls++;
        }
    }

    private static void idle() {
        // Runs every message already due on the main looper, where listener calls are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultFailureAndCancelEachFinishOnce() {
        ListenableTask<Object> ok = new ListenableTask<>();
        ListenableTask<Object> bad = new ListenableTask<>();
        ListenableTask<Object> gone = new ListenableTask<>();
        Count okDone = new Count(), badFailed = new Count(), badDone = new Count(), goneDone = new Count();
        ok.addCompleteListener(okDone);
        bad.addFailureListener(badFailed);
        bad.addCompleteListener(badDone);
        gone.addCompleteListener(goneDone);
        Exception error = new Exception("e");

        // Only the first completing call returns true; the calls after it must leave the state
        // unchanged.
        assertTrue(ok.setResult("x"));
        assertFalse(ok.setException(error));
        assertFalse(ok.cancelTask());
        assertTrue(bad.setException(error));
        assertFalse(bad.setResult("y"));
        assertTrue(gone.cancelTask());
        assertFalse(gone.setResult("y"));
        assertEquals(0, okDone.calls); // listeners run on the main thread
        // Delivers the completions queued above.
        idle();

        assertTrue(ok.isSucceeded());
        assertEquals("x", ok.result);
        assertSame(error, bad.exception);
        assertTrue(gone.isCancelled());
        assertEquals(1, okDone.calls);
        // A failed task calls both its failure listener and its complete listener, each once.
        assertEquals(1, badFailed.calls);
        assertEquals(1, badDone.calls);
        assertEquals(1, goneDone.calls);

        Count late = new Count();
        // A listener added after completion is still called, again through the main looper.
        ok.addCompleteListener(late);
        idle();
        assertEquals(1, late.calls);
    }

    @Test
    public void timesOutOnceAfterTimeoutMillis() {
        ListenableTask<Object> task = new ListenableTask<>();
        task.timeoutMillis = 1000;
        Count done = new Count();
        task.addCompleteListener(done);

        // After 900 ms of looper time the task is still open; once 1100 ms have passed, the
        // timeout has failed it with a TimeoutException.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertFalse(task.isDone());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(task.exception instanceof TimeoutException);
        // A result that arrives after the timeout is refused and does not call the listener again.
        assertFalse(task.setResult("late"));
        assertEquals(1, done.calls);
    }

    @Test
    public void thenForwardsMappedResultAndFailure() {
        ListenableTask.Mapper<Integer, String> length = new ListenableTask.Mapper<Integer, String>() {
            @Override
            public Integer apply(String s) {
                return s.length();
            }
        };
        ListenableTask<String> first = new ListenableTask<>();
        ListenableTask<Integer> next = new ListenableTask<>();
        // When first finishes, next receives the mapped result: "abc" becomes its length, 3.
        first.then(next, length);
        first.setResult("abc");
        idle();
        assertEquals(Integer.valueOf(3), next.result);

        ListenableTask<String> failing = new ListenableTask<>();
        ListenableTask<Integer> after = new ListenableTask<>();
        failing.then(after, length);
        Exception error = new Exception("e");
        // A failure skips the mapper and hands the same exception object to the chained task.
        failing.setException(error);
        idle();
        assertSame(error, after.exception);
    }

    @Test
    public void getOfAFailedTaskThrows() throws Exception {
        ListenableTask<Object> bad = new ListenableTask<>();
        Exception error = new Exception("e");
        bad.setException(error);
        try {
            // Both forms of get wrap the stored exception as the cause of an ExecutionException;
            // the task is already done, so neither form blocks.
            bad.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(error, e.getCause());
        }
        try {
            bad.get(1, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertSame(error, e.getCause());
        }
    }
}
