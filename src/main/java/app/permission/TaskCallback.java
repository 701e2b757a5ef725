package app.permission;

/**
 * Empty marker interface with no methods.
 */
public interface TaskCallback<T> { }
