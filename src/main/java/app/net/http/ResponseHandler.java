/*
 * OkHttp callback that runs on a network thread and reaches its owner request only by posting to
 * the owner's main-thread Handler. A 2xx response is read fully, with a progress message per
 * chunk, then handed to the subclass's parseResponse, and the Result is posted as a success or a
 * failure. Other statuses and transport errors become failures. After handling, both callbacks
 * call owner.postFinish, which only queues finish when finishOnError is already set.
 */
package app.net.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ResponseHandler implements Callback {

    public HttpRequest owner;

    @Override
    public void onFailure(Call call, IOException error) {
        // If the call is canceled, the error is reported as a cancel (code 4) instead of a
        // failure.
        if (call == null || !call.isCanceled()) {
            this.owner.postResult(new ResponseHandler.Result(new RequestException(error)));
        } else {
            this.owner.pending = true;
            this.owner.handler.obtainMessage(4).sendToTarget();
        }

        this.owner.postFinish();
    }

    @Override
    public void onResponse(Call call, Response response) {

        int code = response.code();
        if (code >= 200 && code < 300) {
            try {
                byte[] data = this.readBytes(response.body());

                ResponseHandler.Result result = parseResponse(data);
                if (result.error != null) {
                    this.owner.postResult(result);
                } else {
                    // Setting finishOnError before queueing code 2 makes the postFinish below
                    // queue code 5 right after it, so onSuccess runs before finish.
                    this.owner.finishOnError = true;
                    this.owner.pending = true;
                    this.owner.handler.obtainMessage(2, result).sendToTarget();
                }
            } catch (RequestException ex) {
                this.owner.postResult(new ResponseHandler.Result(ex));
            } catch (IOException ex) {
                this.owner.postResult(new ResponseHandler.Result(new RequestException(ex)));
            }
        } else {
            this.owner.postResult(new ResponseHandler.Result(new RequestException(response.code(), response.message())));
        }
        Util.closeQuietly(response);

        this.owner.postFinish();
    }

    public byte[] readBytes(ResponseBody body) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // contentLength is -1 when unknown and is cast to int, so it travels as message arg2
        // alongside the running count.
        int totalBytes = (int)body.contentLength();
        int current = 0;
        BufferedSource source = body.source();
        byte[] buffer = new byte[2048];

        int readSize;
        // When reads fill the 2048-byte buffer, a 5000-byte body posts progress 2048, 4096 and
        // then 5000.
        while((readSize = source.read(buffer)) != -1) {
            outStream.write(buffer, 0, readSize);
            current += readSize;
            this.owner.handler.obtainMessage(1, current, totalBytes).sendToTarget();
        }

        byte[] data = outStream.toByteArray();
        Util.closeQuietly(outStream);
        return data;
    }

    public abstract Result parseResponse(byte[] data) throws RequestException;

    public abstract String getAccept();

    /**
     * A non-null error marks a failure; otherwise data and msg carry what parseResponse produced.
     */
    public static class Result {
        public Object data;
        public String msg;
        public RequestException error;

        public Result() {
        }

        public Result(RequestException error) {
            this.error = error;
        }
    }

}
