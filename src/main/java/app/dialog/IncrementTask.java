/*
 * Each run reschedules itself two seconds later on the dialog's UI handler. It then draws one
 * random step, adds it to count and subtracts it from stock, and shows both values.
 */
package app.dialog;

public class IncrementTask implements Runnable {

    public final SubscribeDialog dialog;

    @Override
    public void run() {
        SubscribeDialog.getUiHandler(dialog).postDelayed(this, 2000);
        // The step is min + floor(random * (max - min + 1)); with 1 and 4 that gives 1 to 4.
        SubscribeDialog.setTickStep(dialog, SubscribeDialog.getMinStep(dialog)
                + (int)(Math.random() * (SubscribeDialog.getMaxStep(dialog) - SubscribeDialog.getMinStep(dialog) + 1)));
        SubscribeDialog.setCount(dialog, SubscribeDialog.getCount(dialog) + SubscribeDialog.getTickStep(dialog));
        SubscribeDialog.setStock(dialog, SubscribeDialog.getStock(dialog) - SubscribeDialog.getTickStep(dialog));
        dialog.countView.setText("" + SubscribeDialog.getCount(dialog));
        dialog.stockView.setText("" + SubscribeDialog.getStock(dialog));
        // Once stock is 3 or less, both views get fixed texts instead of the computed values.
        if (SubscribeDialog.getStock(dialog) <= 3) {
            dialog.countView.setText("3631");
            dialog.stockView.setText("3");
        }
    }

    public IncrementTask(SubscribeDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
