package app.net.http.handler;

import app.net.http.RequestException;
import app.net.http.ResponseHandler;

import java.nio.charset.Charset;

/**
 * The handler DialogRequest builds by default: the response body as text is the result's data.
 */
public class DefaultResponseHandler extends ResponseHandler {

    @Override
    public Result parseResponse(byte[] data) throws RequestException {
        Result result = new Result();
        // Decoded as UTF-8 whatever charset the response declares; invalid byte sequences become
        // replacement characters.
        result.data = new String(data, Charset.forName("UTF-8"));
        return result;
    }

    @Override
    public String getAccept() {
        return "*/*";
    }
}
