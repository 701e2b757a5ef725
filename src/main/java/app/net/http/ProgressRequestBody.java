package app.net.http;

import e.C;
import e.M;

import f.q;
import f.w;

import java.io.IOException;

public class ProgressRequestBody extends M {

    public ProgressRequestBody(M delegate) {
        this.delegate = delegate;
    }

    /**
     * Minimum gap between upload progress reports, in milliseconds.
     */
    public static int interval = 50;

    public M delegate;

    public ProgressListener listener;

    public CountingSink sink;

    @Override
    public C b() {
        return this.delegate.b();
    }

    @Override
    public long a() {
        long length;
        try {
            length = this.delegate.a();
        } catch (IOException ex) {
            c.f.a.e_2.a.a(6, null, ex.getMessage(), new Object[0]);
            length = -1L;
        }

        return length;
    }

    @Override
    public void a(f.f_2 output) throws IOException {
        this.sink = new ProgressRequestBody.CountingSink(output);
        // Writes go through a buffer into the counting sink.
        f.f_2 buffered = q.a(this.sink);
        this.delegate.a(buffered);
        // Flushes so the last buffered bytes pass through the counting sink and get counted.
        buffered.flush();
    }

    protected final class CountingSink extends f.i {
        public long bytesWritten = 0L;
        public long totalBytes = 0L;
        public long lastTime;
        public long lastBytes;

        public CountingSink(w delegate) {
            super(delegate);
        }

        @Override
        public void b(f.e_2 source, long byteCount) throws IOException {
            a.b(source, byteCount);
            // The total length is fetched on the first write and fetched again while it stays at 0
            // or below.
            if (this.totalBytes <= 0L) {
                this.totalBytes = ProgressRequestBody.this.a();
            }

            this.bytesWritten += byteCount;
            long now = System.currentTimeMillis();
            // Reports at most once every 50 ms, but always when the bytes written reach the total.
            if (now - this.lastTime >= (long)interval || this.bytesWritten == this.totalBytes) {
                long base = 1L;
                long divisor = base;
                // Elapsed time is in whole seconds. Under one second the divisor is 1, so speed is
                // simply the bytes since the last report. For example, 4096 bytes over 2500 ms
                // gives 4096/2 = 2048.
                long elapsedSeconds = (now - this.lastTime) / 1000L;
                if (elapsedSeconds != 0L) {
                    base = 0L;
                    divisor = base + elapsedSeconds;
                }

                long speed = (this.bytesWritten - this.lastBytes) / divisor;
                if (listener != null) {
                    ((ProgressForwarder) listener).onProgress(this.bytesWritten, this.totalBytes, speed);
                }

                // lastTime starts at 0, so the first write always triggers a report.
                this.lastTime = System.currentTimeMillis();
                this.lastBytes = this.bytesWritten;
            }

        }
    }

    public interface ProgressListener {

    }
}
