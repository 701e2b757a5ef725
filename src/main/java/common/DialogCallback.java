package common;

/**
 * Receives what a DialogHandler passes on; DefaultDialogHandler only hands it to DialogHandler.
 */
public interface DialogCallback {
}
