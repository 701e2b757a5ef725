/*
 * Empty options type; the RejectingQueue constructor that takes it ignores it.
 */
package app.task;

public class QueueOptions {
}
