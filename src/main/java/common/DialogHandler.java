package common;

/**
 * The callback is fixed at construction; subclasses decide per button.
 */
public abstract class DialogHandler {
    public final DialogCallback callback;

    public DialogHandler(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true when the handler has taken care of the button which.
     */
    public abstract boolean onResult(int which, String otherParam);
}
