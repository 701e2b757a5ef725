/*
 * Bridges upload progress from ProgressRequestBody to the owner's main-thread handler as message
 * 6, with percent computed as current over total, so 512 of 2048 gives 0.25.
 */
package app.net.http;

public class ProgressForwarder implements ProgressRequestBody.ProgressListener {

    public final HttpRequest owner;

    public ProgressForwarder(HttpRequest owner) {
        this.owner = owner;
    }

    public void onProgress(long current, long total, long speed) {
        ProgressModel model = new ProgressModel(current, total, ((float)current * 1.0F) / (float)total, speed, current == total);
        this.owner.handler.obtainMessage(6, model).sendToTarget();
    }
}
