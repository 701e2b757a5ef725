package app.net.http;

import e.I;
import e.N;
import e.P;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ResponseHandler implements e.g_2 {

    public HttpRequest owner;

    public void a(e.f_2 call, IOException error) {
        // If the call's b() check is true, the error is reported as a cancel (code 4) instead of a
        // failure.
        if (call == null || !((I)call).b()) {
            this.owner.postResult(new ResponseHandler.Result(new RequestException(error)));
        } else {
            this.owner.pending = true;
            this.owner.handler.obtainMessage(4).sendToTarget();
        }

        // Posts finish only if finishOnError is already set.
        this.owner.postFinish();
    }

    public void a(e.f_2 call, N response) {

        int code = response.c_4;
        // Only 2xx responses are parsed. Any other status becomes a RequestException carrying the
        // status code and message.
        if (code >= 200 && code < 300) {
            try {
                this.readBytes(response.g);

                ResponseHandler.Result result = parseResponse(null);
                if (result.error != null) {
                    this.owner.postResult(result);
                } else {
                    // Sets finishOnError so the postFinish below also sends finish after the
                    // success.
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
            this.owner.postResult(new ResponseHandler.Result(new RequestException(response.c_4, response.d)));
        }

        this.owner.postFinish();
    }

    public byte[] readBytes(P body) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Content length is cast to int. -1 means unknown, so the max in progress messages may be
        // -1.
        int totalBytes = (int)body.l();
        int current = 0;
        f.g_2 source = body.m();
        byte[] buffer = new byte[2048];

        int readSize;
        while((readSize = source.read(buffer)) != -1) {
            outStream.write(buffer, 0, readSize);
            current += readSize;
            // One progress message is sent per chunk of up to 2048 bytes.
            this.owner.handler.obtainMessage(1, current, totalBytes).sendToTarget();
        }

        byte[] data = outStream.toByteArray();
        e.a.e_2.a(outStream);
        return data;
    }

    public abstract Result parseResponse(byte[] data) throws RequestException;

    public abstract String getAccept();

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
