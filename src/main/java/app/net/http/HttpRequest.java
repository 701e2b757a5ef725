package app.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import e.C;
import e.D;
import e.I;
import e.J;
import e.L;
import e.M;
import e.x;
import e.z;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All callbacks run on the main looper through message codes: 0 start, 1 progress, 2 success, 3
 * failure, 4 cancel, 5 finish, 6 detailed progress.
 */
public class HttpRequest implements Handler.Callback {

    public e.f_2 call;
    public Handler handler;

    public HttpRequest() {
        HttpClientHolder holder = HttpClientHolder.getInstance();
        this.method = 0;
        this.payload = null;
        this.headers = new HashMap<>();
        this.httpClient = holder;
        this.params = new RequestParams();
        this.builder = new J.a_2();
        // Bound to the main looper so callbacks can touch UI even when posted from network
        // threads.
        this.handler = new Handler(Looper.getMainLooper(), this);
        e.e_2.a_2 cacheControl = new e.e_2.a_2();
        cacheControl.a = true;
        cacheControl.b = true;
        // Cache settings are applied once to the shared builder and reused by every execute().
        this.builder.a(new e.e_2(cacheControl));
    }

    public void postResult(ResponseHandler.Result result) {
        // Marks that a result is on its way, so a later dialog dismissal does not cancel the call.
        this.pending = true;
        this.handler.obtainMessage(3, result).sendToTarget();
    }

    /**
     * 判断并调用是否需要重试
     */
    public boolean handleFailure(RequestException error, Object result){
        throw null;
    }

    public void postFinish() {
        // Sends finish only after finishOnError has been set. The success path and the non-retry
        // failure path both set it.
        if (this.finishOnError) {
            this.handler.obtainMessage(5).sendToTarget();
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 0:
                this.start();
                break;
            case 1:
                // Progress counts arrive as int message args.
                int current = msg.arg1;
                int max = msg.arg2;
                if (this.callback != null) {
                    this.callback.onProgress(this, current, max);
                }
                break;
            case 2:
                this.lastResult = (ResponseHandler.Result)msg.obj;
                Object data = this.lastResult.data;
                String message = this.lastResult.msg;
                if (this.callback != null) {
                    this.callback.onSuccess(this, data);
                }
                break;
            case 3:
                this.lastResult = (ResponseHandler.Result)msg.obj;
                // A true return re-sends the request and skips finish for this attempt.
                if (this.handleFailure(this.lastResult.error, this.lastResult.data)) {
                    this.execute();
                    return true;
                }
                // Must be set before postFinish, or the finish message is not sent.
                this.finishOnError = true;
                this.postFinish();
                break;
            case 4:
                this.cancel();
                break;
            case 5:
                this.finish();
                break;
            case 6:
                ProgressModel progressModel = (ProgressModel)msg.obj;
                long currentBytes = progressModel.currentBytes;
                long contentLength = progressModel.contentLength;
                float percent = progressModel.percent;
                long networkSpeed = progressModel.networkSpeed;
                if (this.callback != null) {
                    this.callback.onProgressDetail(this, currentBytes, contentLength, percent, networkSpeed);
                }
                break;
        }

        return true;
    }

    public final void execute() {

        int method = this.method;
        // Resets pending so the new attempt can again be cancelled from the dialog.
        this.pending = false;
        RequestParams requestParams = this.params;
        // 有文件或流时改用 POST
        if (!requestParams.streams.isEmpty() || !requestParams.files.isEmpty()) {
            method = 1;
        }

        // 0 sends GET, 1 sends POST, and any other value sends nothing.
        switch(method){
            case 0:
                if (this.params != null){
                    // The query string is appended to the url field itself, not to a copy.
                    this.url = String.format("%s%s", this.url, this.params.toQueryString());
                }

                J.a_2 build = this.builder;
                build.a(this.url);
                // GET is built with a null body.
                build.a("GET", (M)null);
                J submit = build.a();
                // Keeps the call so cancellation code can reach it later through getCall().
                this.call = this.httpClient.client.a(submit);
                ((I)this.call).a(this.responseHandler);
                break;
            case 1:
                M body = null;
                if (this.params != null) {
                    if (this.params.streams.isEmpty() && this.params.files.isEmpty()) {
                        String JS_MEDIA_TYPE = "application/json";
                        String HTML_MEDIA_TYPE = "text/html";
                        String CHARSET = "utf-8";
                        // JSON bodies send the params as JSON text. text/html sends the same JSON
                        // Base64-encoded without padding or line breaks. Anything else becomes a
                        // form body.
                        if (TextUtils.equals(this.params.contentType, JS_MEDIA_TYPE)) {
                            body = M.a(C.b(String.format("%s; charset=%s",JS_MEDIA_TYPE, CHARSET)), this.params.toJson().toString());
                        } else if (TextUtils.equals(this.params.contentType, HTML_MEDIA_TYPE)) {
                            C htmlType = C.b(String.format("%s; charset=%s", HTML_MEDIA_TYPE, CHARSET));
                            JSONObject data = this.params.toJson();
                            try {
                                body = M.a(htmlType, Base64.encode(data.toString().getBytes("UTF-8"), Base64.NO_PADDING | Base64.NO_WRAP));
                            }catch (Exception e1 ){
                                e1.printStackTrace();
                                // Falls back to the platform default charset if UTF-8 encoding
                                // throws.
                                body = M.a(htmlType, Base64.encode(data.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
                            }
                        } else {
                            x.a_2 formBody = new x.a_2();
                            for (Map.Entry<String, Object> entry : this.params.params.entrySet()) {
                                Object value = entry.getValue();
                                // Only numbers, booleans and strings are sent. Collections and
                                // arrays repeat the key once per scalar item. Other values are
                                // dropped.
                                if ((value instanceof Number) || (value instanceof Boolean) || (value instanceof String)) {
                                    formBody.a(entry.getKey(), value.toString());
                                } else if (value instanceof Collection) {
                                    for (Object item : (Collection) value) {
                                        if ((item instanceof Number) || (item instanceof Boolean) || (item instanceof String)) {
                                            formBody.a(entry.getKey(), item.toString());
                                        }
                                    }
                                } else if (value instanceof Object[]) {
                                    for (Object item : (Object[]) value) {
                                        if ((item instanceof Number) || (item instanceof Boolean) || (item instanceof String)) {
                                            formBody.a(entry.getKey(), item.toString());
                                        }
                                    }
                                }
                            }

                            body = new x(formBody.a, formBody.b);
                        }
                    } else {
                        // Multipart path, used whenever a stream or file is present.
                        D.a_2 multiBody = new D.a_2();
                        C multipartType = D.b;
                        if (multipartType == null) {
                            throw new NullPointerException("type == null");
                        }
                        // The body type must have the "multipart" main type.
                        if (!multipartType.d.equals("multipart")) {
                            throw new IllegalArgumentException("multipart != " + multipartType);
                        }
                        multiBody.b = multipartType;

                        for (Map.Entry<String, Object> entry : this.params.params.entrySet()) {
                            Object value = entry.getValue();
                            if ((value instanceof Number) || (value instanceof Boolean) || (value instanceof String)) {
                                String name = entry.getKey();
                                // Plain fields become parts with no content type, named through
                                // the Content-Disposition header.
                                M part = M.a((C)null, value.toString());
                                if (name == null) {
                                    throw new NullPointerException("name == null");
                                }
                                StringBuilder disposition = new StringBuilder("form-data; name=");
                                D.a(disposition, name);
                                multiBody.a(D.b_2.a(z.a(new String[]{"Content-Disposition", disposition.toString()}), part));
                            }
                        }

                        for (Map.Entry entry : this.params.streams.entrySet()) {
                            z streamHeaders = z.a(new String[]{"Content-Disposition", String.format("form-data;name=\"%s\";filename=\"%s\"",
                                            entry.getKey(), ((RequestParams.StreamItem)entry.getValue()).fileName), "Content-Transfer-Encoding",
                                    "binary"});
                            String streamType = ((RequestParams.StreamItem)entry.getValue()).contentType;
                            InputStream stream = ((RequestParams.StreamItem)entry.getValue()).stream;
                            // Stream entries are sent as binary parts under their file name and
                            // content type.
                            StreamRequestBody fileBody = new StreamRequestBody(this.params, streamType, stream);
                            multiBody.a(streamHeaders, fileBody);
                        }

                        for (Map.Entry entry : this.params.files.entrySet()) {
                            // Each file in the list becomes its own part under the same field
                            // name.
                            for (RequestParams.FileItem item : (List<RequestParams.FileItem>) entry.getValue()) {
                                z fileHeaders = z.a(new String[]{"Content-Disposition", String.format("form-data;name=\"%s\";filename=\"%s\"",
                                        entry.getKey(), item.file.getName())});
                                C fileType = C.b(item.contentType);
                                File file = item.file;
                                if (file == null) {
                                    throw new NullPointerException("file == null");
                                }
                                multiBody.a(fileHeaders, new L(fileType, file));
                            }
                        }

                        // An empty multipart body is rejected before sending.
                        if (multiBody.c.isEmpty()) {
                            throw new IllegalStateException("Multipart body must have at least one part.");
                        }
                        body = new D(multiBody.a, multiBody.b, multiBody.c);
                    }
                }

                // Every POST body is wrapped so upload progress reaches the callback. The body is
                // null when params is null.
                ProgressRequestBody progressBody = new ProgressRequestBody(body);
                progressBody.listener = new ProgressForwarder(this);
                J.a_2 postBuilder = this.builder;
                postBuilder.a(this.url);
                postBuilder.a("POST", progressBody);
                J build1 = postBuilder.a();

                this.call = this.httpClient.client.a(build1);
                ((I)this.call).a(this.responseHandler);
                break;
                default:
                    break;
        }

    }

    public boolean prepare(){
        throw null;
    }

    public void finish(){
        throw null;
    }

    public void cancel(){
        throw null;
    }

    public void start(){
        throw null;
    }

    /**
     * Static accessor that the cancel code uses to reach the call.
     */
    public static e.f_2 getCall(HttpRequest request) {
        return request.call;
    }

    public int method;
    public String url;
    public HttpClientHolder httpClient;
    public Object payload;
    public RequestParams params;
    public RequestCallback callback;
    public boolean finishOnError;
    public Map<String, String> headers;
    public J.a_2 builder;
    public ResponseHandler responseHandler;
    public ResponseHandler.Result lastResult;
    public boolean pending;
    public String cacheKey;
    public HttpRequest setMethod(int method){
        this.method = method;
        return this;
    }

}
