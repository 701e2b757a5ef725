/*
 * Posted after an ad closes; it builds a new promotion dialog and shows it through showSafely.
 */
package app.dialog;

public class DelayedRunnable implements Runnable {
    public DelayedRunnable(AdCloseListener adCloseListener) {
    }

    @Override
    public void run() {
        new PromotionDialog().showSafely();
    }
}
