package app.net.http.handler;

import app.net.http.RequestException;
import app.net.http.ResponseHandler;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;

/**
 * The handler DialogRequest builds by default: the response body as text is the result's data.
 */
public class DefaultResponseHandler extends ResponseHandler {

    public byte[] bytes;

    @Override
    public byte[] readBytes(ResponseBody body) throws IOException {
        // Kept for parseResponse, which onResponse calls without the bytes.
        this.bytes = super.readBytes(body);
        return this.bytes;
    }

    @Override
    public Result parseResponse(byte[] data) throws RequestException {
        Result result = new Result();
        result.data = this.bytes == null ? null : new String(this.bytes, Charset.forName("UTF-8"));
        return result;
    }

    @Override
    public String getAccept() {
        return "*/*";
    }
}
