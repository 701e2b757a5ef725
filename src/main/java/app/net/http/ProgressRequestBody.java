/*
 * Wraps another request body and counts bytes as OkHttp writes it, reporting progress through the
 * listener no more often than every interval milliseconds, plus once when the count reaches the
 * total. contentType and contentLength come from the wrapped body. writeTo routes the wrapped
 * body's output through a fresh CountingSink each time the body is written.
 */
package app.net.http;

import app.log.Logs;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {

    public ProgressRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    public static int interval = 50;

    public RequestBody delegate;

    public ProgressListener listener;

    public CountingSink sink;

    @Override
    public MediaType contentType() {
        return this.delegate.contentType();
    }

    @Override
    public long contentLength() {
        long length;
        try {
            length = this.delegate.contentLength();
        } catch (IOException ex) {
            Logs.logTree.logFormatted(6, null, ex.getMessage(), new Object[0]);
            // -1 tells OkHttp the length is unknown; CountingSink then asks again on each write,
            // because totalBytes stays at or below zero.
            length = -1L;
        }

        return length;
    }

    @Override
    public void writeTo(BufferedSink output) throws IOException {
        this.sink = new ProgressRequestBody.CountingSink(output);
        BufferedSink buffered = Okio.buffer(this.sink);
        this.delegate.writeTo(buffered);
        buffered.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0L;
        public long totalBytes = 0L;
        public long lastTime;
        public long lastBytes;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            if (this.totalBytes <= 0L) {
                this.totalBytes = ProgressRequestBody.this.contentLength();
            }

            this.bytesWritten += byteCount;
            long now = System.currentTimeMillis();
            if (now - this.lastTime >= (long)interval || this.bytesWritten == this.totalBytes) {
                long base = 1L;
                long divisor = base;
                // Speed is bytes since the last report divided by whole seconds elapsed, or by 1
                // when under a second has passed: 10000 bytes over 2500 ms gives 10000/2 = 5000,
                // and over 400 ms gives 10000.
                long elapsedSeconds = (now - this.lastTime) / 1000L;
                if (elapsedSeconds != 0L) {
                    base = 0L;
                    divisor = base + elapsedSeconds;
                }

                long speed = (this.bytesWritten - this.lastBytes) / divisor;
                // The listener must be a ProgressForwarder, since ProgressListener declares no
                // method and the call goes through that cast.
                if (listener != null) {
                    ((ProgressForwarder) listener).onProgress(this.bytesWritten, this.totalBytes, speed);
                }

                this.lastTime = System.currentTimeMillis();
                this.lastBytes = this.bytesWritten;
            }

        }
    }

    public interface ProgressListener {

    }
}
