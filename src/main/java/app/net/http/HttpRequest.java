/*
 * Builds an OkHttp request from the request's params and enqueues it with responseHandler as the
 * callback, then turns that handler's background posts into main-thread calls on the lifecycle
 * hooks and the RequestCallback. execute() chooses GET or POST, encodes params as a query string,
 * JSON, Base64 JSON, a form or multipart, and wraps POST bodies so upload progress reaches the
 * Handler. handleMessage is the single dispatch point: codes 0 to 6 map to start, download
 * progress, success, failure, cancel, finish and upload progress. The flags pending and
 * finishOnError are shared with ResponseHandler and DismissListener and decide whether a cancel or
 * a finish is still sent.
 */
package app.net.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest implements Handler.Callback {

    public Call call;
    public Handler handler;

    public HttpRequest() {
        HttpClientHolder holder = HttpClientHolder.getInstance();
        this.method = 0;
        this.payload = null;
        this.headers = new HashMap<>();
        this.httpClient = holder;
        this.params = new RequestParams();
        this.builder = new Request.Builder();
        // The Handler is bound to the main looper with this request as its callback, so each
        // message posted from OkHttp's threads is handled by handleMessage on the main thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
        // Each built request carries no-cache and no-store, and because execute() reuses this
        // builder the setting stays for every run.
        CacheControl.Builder cacheControl = new CacheControl.Builder();
        cacheControl.noCache();
        cacheControl.noStore();
        this.builder.cacheControl(cacheControl.build());
    }

    public void postResult(ResponseHandler.Result result) {
        // pending is set before the failure message is queued, so a later dialog dismissal no
        // longer cancels the call.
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
        // Finish (code 5) is sent only once finishOnError is true. ResponseHandler calls this
        // after each callback, so on a fresh request a failure is finished only after case 3 runs
        // on the main thread, while a success sets the flag first and queues 5 right behind 2.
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
                // arg1 is the number of bytes read so far and arg2 the body length from
                // ResponseHandler.readBytes, which is -1 when the length is unknown.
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
                // A true return re-runs the same request and skips the finish, so finish() fires
                // only once the failure is final; DialogRequest's override returns false.
                if (this.handleFailure(this.lastResult.error, this.lastResult.data)) {
                    this.execute();
                    return true;
                }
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

    /**
     * Resets pending, picks the HTTP method, builds the request on the shared builder and enqueues
     * it. The response arrives on an OkHttp thread through responseHandler, whose owner field has
     * to point at this request by then.
     */
    public final void execute() {

        int method = this.method;
        this.pending = false;
        RequestParams requestParams = this.params;
        // 有文件或流时改用 POST
        if (!requestParams.streams.isEmpty() || !requestParams.files.isEmpty()) {
            method = 1;
        }

        switch(method){
            case 0:
                String url = this.url;
                if (this.params != null){
                    // The query string is appended to a copy, so a second execute() starts again
                    // from the url field.
                    url = String.format("%s%s", this.url, this.params.toQueryString());
                }

                Request.Builder build = this.builder;
                build.url(url);
                build.method("GET", null);
                Request getRequest = build.build();
                // Each run replaces call with a new Call, and that is the call DismissListener and
                // CancelRunnable cancel.
                this.call = this.httpClient.client.newCall(getRequest);
                this.call.enqueue(this.responseHandler);
                break;
            case 1:
                RequestBody body = null;
                if (this.params != null) {
                    // Without streams or files, params.contentType picks the body:
                    // application/json sends the JSON text, text/html sends that JSON
                    // Base64-encoded without padding or line breaks, and anything else becomes a
                    // URL-encoded form.
                    if (this.params.streams.isEmpty() && this.params.files.isEmpty()) {
                        String JS_MEDIA_TYPE = "application/json";
                        String HTML_MEDIA_TYPE = "text/html";
                        String CHARSET = "utf-8";
                        if (TextUtils.equals(this.params.contentType, JS_MEDIA_TYPE)) {
                            body = RequestBody.create(MediaType.parse(String.format("%s; charset=%s",JS_MEDIA_TYPE, CHARSET)), this.params.toJson().toString());
                        } else if (TextUtils.equals(this.params.contentType, HTML_MEDIA_TYPE)) {
                            MediaType htmlType = MediaType.parse(String.format("%s; charset=%s", HTML_MEDIA_TYPE, CHARSET));
                            JSONObject data = this.params.toJson();
                            try {
                                body = RequestBody.create(htmlType, Base64.encode(data.toString().getBytes("UTF-8"), Base64.NO_PADDING | Base64.NO_WRAP));
                            }catch (Exception encodingError ){
                                // If the UTF-8 charset name is rejected, the bytes are taken in
                                // the platform default charset instead.
                                encodingError.printStackTrace();
                                body = RequestBody.create(htmlType, Base64.encode(data.toString().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP));
                            }
                        } else {
                            FormBody.Builder formBody = new FormBody.Builder();
                            for (Map.Entry<String, Object> entry : this.params.params.entrySet()) {
                                Object value = entry.getValue();
                                // Only numbers, booleans and strings are sent. Collections and
                                // arrays repeat the key for each scalar element, so ids=[1,2]
                                // gives ids=1&ids=2, and null or other values are dropped.
                                if ((value instanceof Number) || (value instanceof Boolean) || (value instanceof String)) {
                                    formBody.add(entry.getKey(), value.toString());
                                } else if (value instanceof Collection) {
                                    for (Object item : (Collection) value) {
                                        if ((item instanceof Number) || (item instanceof Boolean) || (item instanceof String)) {
                                            formBody.add(entry.getKey(), item.toString());
                                        }
                                    }
                                } else if (value instanceof Object[]) {
                                    for (Object item : (Object[]) value) {
                                        if ((item instanceof Number) || (item instanceof Boolean) || (item instanceof String)) {
                                            formBody.add(entry.getKey(), item.toString());
                                        }
                                    }
                                }
                            }

                            body = formBody.build();
                        }
                    } else {
                        // Multipart bodies add scalar params first, then each stream, then each
                        // file; collection and array params are not expanded here.
                        MultipartBody.Builder multiBody = new MultipartBody.Builder();
                        MediaType multipartType = MultipartBody.FORM;
                        if (multipartType == null) {
                            throw new NullPointerException("type == null");
                        }
                        if (!multipartType.type().equals("multipart")) {
                            throw new IllegalArgumentException("multipart != " + multipartType);
                        }
                        multiBody.setType(multipartType);

                        for (Map.Entry<String, Object> entry : this.params.params.entrySet()) {
                            Object value = entry.getValue();
                            if ((value instanceof Number) || (value instanceof Boolean) || (value instanceof String)) {
                                String name = entry.getKey();
                                RequestBody part = RequestBody.create(null, value.toString());
                                if (name == null) {
                                    throw new NullPointerException("name == null");
                                }
                                multiBody.addPart(MultipartBody.Part.createFormData(name, null, part));
                            }
                        }

                        for (Map.Entry entry : this.params.streams.entrySet()) {
                            // Stream parts take their filename from the StreamItem and use binary
                            // transfer encoding; their length comes from StreamRequestBody.
                            Headers streamHeaders = Headers.of(new String[]{"Content-Disposition", String.format("form-data;name=\"%s\";filename=\"%s\"",
                                            entry.getKey(), ((RequestParams.StreamItem)entry.getValue()).fileName), "Content-Transfer-Encoding",
                                    "binary"});
                            String streamType = ((RequestParams.StreamItem)entry.getValue()).contentType;
                            InputStream stream = ((RequestParams.StreamItem)entry.getValue()).stream;
                            StreamRequestBody fileBody = new StreamRequestBody(this.params, streamType, stream);
                            multiBody.addPart(streamHeaders, fileBody);
                        }

                        for (Map.Entry entry : this.params.files.entrySet()) {
                            // Each files entry holds a list, so one field name can carry several
                            // files, each with its own content type.
                            for (RequestParams.FileItem item : (List<RequestParams.FileItem>) entry.getValue()) {
                                Headers fileHeaders = Headers.of(new String[]{"Content-Disposition", String.format("form-data;name=\"%s\";filename=\"%s\"",
                                        entry.getKey(), item.file.getName())});
                                MediaType fileType = MediaType.parse(item.contentType);
                                File file = item.file;
                                if (file == null) {
                                    throw new NullPointerException("file == null");
                                }
                                multiBody.addPart(fileHeaders, RequestBody.create(fileType, file));
                            }
                        }

                        body = multiBody.build();
                    }
                }

                // Wrapping the body lets ProgressForwarder post upload progress as message 6 while
                // OkHttp writes it.
                ProgressRequestBody progressBody = new ProgressRequestBody(body);
                progressBody.listener = new ProgressForwarder(this);
                Request.Builder postBuilder = this.builder;
                // POST uses url as set, without a query string.
                postBuilder.url(this.url);
                postBuilder.method("POST", progressBody);
                Request postRequest = postBuilder.build();

                this.call = this.httpClient.client.newCall(postRequest);
                this.call.enqueue(this.responseHandler);
                break;
                // Any other method value enqueues nothing and leaves call as it was.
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
     * Static accessor that CancelRunnable uses to reach the current call.
     */
    public static Call getCall(HttpRequest request) {
        return request.call;
    }

    /**
     * In execute(), 0 sends GET and 1 sends POST; file or stream params force POST.
     */
    public int method;
    public String url;
    public HttpClientHolder httpClient;
    public Object payload;
    public RequestParams params;
    public RequestCallback callback;
    /**
     * Gates postFinish; it is set on success before code 2 is queued and after a final failure in
     * case 3.
     */
    public boolean finishOnError;
    public Map<String, String> headers;
    public Request.Builder builder;
    public ResponseHandler responseHandler;
    /**
     * The last success or failure result that was handled on the main thread.
     */
    public ResponseHandler.Result lastResult;
    /**
     * execute() clears it, and it is set whenever a failure, cancel or success is posted;
     * DismissListener only cancels while it is false.
     */
    public boolean pending;
    public String cacheKey;
    public Object tag;
    public boolean canceled;
    public String filePath;
    /**
     * Returns this so calls can be chained.
     */
    public HttpRequest setMethod(int method){
        this.method = method;
        return this;
    }

}
