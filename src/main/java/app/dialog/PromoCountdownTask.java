package app.dialog;

/**
 * Runs every 3 s. Each run lowers remaining by a random step between minDelay and maxDelay
 * inclusive and shows the result in subtitleView.
 */
public class PromoCountdownTask implements Runnable {

    public final PromoDialog dialog;

    @Override
    public void run() {
        // Reposts itself before updating, so it keeps running every 3 s until the callback is
        // removed from the handler.
        PromoDialog.getTickHandler(dialog).postDelayed(this, 3000);
        PromoDialog.setDelayStep(dialog, PromoDialog.getMinDelay(dialog)
                + (int)(Math.random() * (PromoDialog.getMaxDelay(dialog) - PromoDialog.getMinDelay(dialog) + 1)));
        // There is no lower bound: remaining keeps falling below zero on later runs.
        PromoDialog.setRemaining(dialog, PromoDialog.getRemaining(dialog) - PromoDialog.getDelayStep(dialog));
        dialog.subtitleView.setText("" + PromoDialog.getRemaining(dialog));
        // The text is floored at "3", but remaining itself keeps going down.
        if (PromoDialog.getRemaining(dialog) <= 3) {
            dialog.subtitleView.setText("3");
        }
    }

    public PromoCountdownTask(PromoDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
