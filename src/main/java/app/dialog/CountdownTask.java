/*
 * Each run reschedules itself three seconds later on the dialog's tick handler. It then subtracts
 * a random step in [minDelay, maxDelay] from remaining and shows the new value in priceView. Once
 * remaining is 3 or less, it pins the text at "3".
 */
package app.dialog;

public class CountdownTask implements Runnable {

    public final SubscribeDialog dialog;

    @Override
    public void run() {
        SubscribeDialog.getTickHandler(dialog).postDelayed(this, 3000);
        SubscribeDialog.setDelayStep(dialog, SubscribeDialog.getMinDelay(dialog)
                + (int)(Math.random() * (SubscribeDialog.getMaxDelay(dialog) - SubscribeDialog.getMinDelay(dialog) + 1)));
        SubscribeDialog.setRemaining(dialog, SubscribeDialog.getRemaining(dialog) - SubscribeDialog.getDelayStep(dialog));
        dialog.priceView.setText("" + SubscribeDialog.getRemaining(dialog));
        if (SubscribeDialog.getRemaining(dialog) <= 3) {
            dialog.priceView.setText("3");
        }
    }

    public CountdownTask(SubscribeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
