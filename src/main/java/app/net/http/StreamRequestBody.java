package app.net.http;

import e.C;
import e.M;

import f.q;
import f.x;

import java.io.IOException;
import java.io.InputStream;

public class StreamRequestBody extends M {

    public final InputStream stream;
    public final String mediaType;

    public StreamRequestBody(RequestParams params, String mediaType, InputStream stream) {
        this.mediaType = mediaType;
        this.stream = stream;
    }

    @Override
    public C b() {
        return C.b(this.mediaType);
    }

    @Override
    public long a() {
        try {
            // available() stands in for the length, so it may be smaller than the stream's full
            // size. An exception reports -1 for an unknown length.
            return (long)this.stream.available();
        } catch (Exception ex) {
            return -1L;
        }
    }

    @Override
    public void a(f.f_2 sink) throws IOException {
        x source = null;

        try {
            // The stream is closed through the source once it has been written, even when writing
            // fails.
            source = q.a(this.stream);
            sink.a(source);
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException ignored) {
                    ;
                }
            }

        }

    }
}
