package app.dialog;

/**
 * Runs every 2 s. Each run moves the same random step (count) from stock to diff and shows both
 * values.
 */
public class PromoIncrementTask implements Runnable {

    public final PromoDialog dialog;

    @Override
    public void run() {
        // Reposts itself before updating, so runs repeat every 2 s until removed from the handler.
        PromoDialog.getUiHandler(dialog).postDelayed(this, 2000);
        // With minStep 1 and maxStep 4, the step is 1 to 4.
        PromoDialog.setCount(dialog, PromoDialog.getMinStep(dialog)
                + (int)(Math.random() * (PromoDialog.getMaxStep(dialog) - PromoDialog.getMinStep(dialog) + 1)));
        // diff and stock move by the same count, so their sum stays what it was at the start.
        PromoDialog.setDiff(dialog, PromoDialog.getDiff(dialog) + PromoDialog.getCount(dialog));
        PromoDialog.setStock(dialog, PromoDialog.getStock(dialog) - PromoDialog.getCount(dialog));
        dialog.titleView.setText("" + PromoDialog.getDiff(dialog));
        dialog.countView.setText("" + PromoDialog.getStock(dialog));
        // Once stock reaches 3 or below, both views show fixed text, while the fields keep
        // changing.
        if (PromoDialog.getStock(dialog) <= 3) {
            dialog.titleView.setText("3631");
            dialog.countView.setText("3");
        }
    }

    public PromoIncrementTask(PromoDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
