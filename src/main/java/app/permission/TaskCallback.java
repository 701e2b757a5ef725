package app.permission;

/**
 * Result of a task: onSuccess with its data, or onFailure with a code and the error.
 */
public interface TaskCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, Exception error);
}
