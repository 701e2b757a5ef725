/*
 * Receives the request's lifecycle on the main thread from HttpRequest.handleMessage and
 * DialogRequest's hooks; onProgress and onSuccess are abstract, while onCancel, onProgressDetail,
 * onFinish and onStart do nothing unless overridden.
 */
package app.net.http;

public abstract class RequestCallback {

    public void onCancel(HttpRequest request){

    }

    public abstract void onProgress(HttpRequest request, long current, long max);

    public void onProgressDetail(HttpRequest request, long current, long max, float percent, long speed){

    }

    public void onFailure(HttpRequest request, RequestException error, Object response){
        throw null;
    }

    public abstract void onSuccess(HttpRequest request, Object result);

    public void onFinish(HttpRequest request){

    }

    public void onStart(HttpRequest request){

    }
}
