/*
 * Request body that copies an InputStream into a multipart upload. contentLength reports the
 * stream's available() count, or -1 if that throws. writeTo copies everything and then closes the
 * Okio source, which closes the stream, so the body can be written only once.
 */
package app.net.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.IOException;
import java.io.InputStream;

public class StreamRequestBody extends RequestBody {

    public final InputStream stream;
    public final String mediaType;

    public StreamRequestBody(RequestParams params, String mediaType, InputStream stream) {
        this.mediaType = mediaType;
        this.stream = stream;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(this.mediaType);
    }

    @Override
    public long contentLength() {
        try {
            return (long)this.stream.available();
        } catch (Exception ex) {
            return -1L;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;

        try {
            source = Okio.source(this.stream);
            // The finally block closes the source even when copying fails, and any error from
            // closing is ignored.
            sink.writeAll(source);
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
