/*
 * Value object carrying one upload progress snapshot from ProgressForwarder to handleMessage case
 * 6, which unpacks its fields for onProgressDetail; done is true when current equals total.
 */
package app.net.http;

import java.io.Serializable;

public class ProgressModel implements Serializable {
    public ProgressModel(long currentBytes, long contentLength, float percent, long networkSpeed, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.networkSpeed = networkSpeed;
        this.percent = percent;
        this.done = done;
    }

    public long currentBytes;
    public long contentLength;
    public float percent;
    public long networkSpeed;
    public boolean done;

    @Override
    public String toString() {
        // The string form lists each field except percent.
        return "ProgressModel{" +
                "currentBytes=" + currentBytes +
                ", contentLength=" + contentLength +
                ",networkSpeed=" + networkSpeed +
                ", done=" + done +
                '}';
    }
}
