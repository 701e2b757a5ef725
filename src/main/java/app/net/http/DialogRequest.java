/*
 * Fills in the HttpRequest lifecycle hooks for requests that may show a progress dialog. start()
 * shows the dialog over the top activity and ties its dismissal to cancelling the call, while
 * finish() and cancel() drop the dialog and notify the callback. The constructor makes the request
 * a POST, builds its response handler by reflection and copies that handler's Accept header.
 * handleFailure only forwards to the callback and returns false, so HttpRequest finishes instead
 * of re-executing. The nested holders give callers a ready DialogRequest, and FileBuilder swaps in
 * a file-download handler.
 */
package app.net.http;

import android.app.Activity;

import app.download.FileDownloadHandler;
import app.net.http.handler.DefaultResponseHandler;
import app.support.ActivityTracker;
import app.ui.ProgressDialogFragment;

public class DialogRequest extends HttpRequest {

    public boolean autoRelease = true;
    public boolean retryable = true;

    public ProgressDialogFragment loadingDialog;
    public boolean showDialog = false;
    public boolean dialogCancelable = true;

    public Class<? extends ResponseHandler> handlerClass = DefaultResponseHandler.class;

    public DialogRequest() {
        this.method = 1;
        this.handlerClass = handlerClass;

        try {
            // handlerClass still holds DefaultResponseHandler here because field initializers run
            // before this body, and assigning handlerClass later does not rebuild responseHandler.
            // The class needs a public no-arg constructor; if reflection fails, the stack trace is
            // printed and responseHandler stays null.
            this.responseHandler = (ResponseHandler)this.handlerClass.getConstructor().newInstance();
            this.headers.put("Accept", this.responseHandler.getAccept());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * 判断并调用是否需要重试
     */
    @Override
    public boolean handleFailure(RequestException error, Object result) {
        if (this.callback != null) {
            this.callback.onFailure(this, error, result);
        }

        if (this.retryable) {
        }

        return false;
    }

    @Override
    public void cancel() {
        if (this.loadingDialog != null) {
            this.loadingDialog.runWhenResumed();
            // Clearing the reference makes a second cancel() or finish() skip the dialog.
            this.loadingDialog = null;
        }

        if (this.callback != null) {
            this.callback.onCancel(this);
        }

    }

    @Override
    public boolean prepare() {
        RequestParams requestParams = this.params;
        if (this.autoRelease) {
            requestParams.clear();
        }

        return true;
    }

    @Override
    public void finish() {
        if (this.callback != null) {
            this.callback.onFinish(this);
        }

        if (this.loadingDialog != null) {
            this.loadingDialog.runWhenResumed();
            this.loadingDialog = null;
        }

    }

    @Override
    public void start() {
        Activity topActivity = ActivityTracker.instance.getTopActivity();
        // No dialog is shown without a top activity, even when showDialog is set.
        if (this.showDialog && topActivity != null) {
            this.loadingDialog = new ProgressDialogFragment();
            this.loadingDialog.setCancelable(this.dialogCancelable);
            this.loadingDialog.addOnDismissListener(new DismissListener(this));
            this.loadingDialog.showSafely();
        }

        if (this.callback != null) {
            this.callback.onStart(this);
        }

    }

    public abstract static class RequestHolder<T extends DialogRequest> {
        public T request;

        public RequestHolder() {
            this.request = (T) new DialogRequest();
        }
    }

    public static class DefaultRequestHolder extends RequestHolder<DialogRequest> {
    }

    /**
     * Its request writes the response body to the request's filePath through FileDownloadHandler.
     */
    public static class FileBuilder extends RequestHolder<DialogRequest> {
        public FileBuilder() {
            // This replaces the handler the DialogRequest constructor built, so the Accept header
            // has to be rewritten to match it.
            this.request.responseHandler = new FileDownloadHandler();
            this.request.headers.put("Accept", this.request.responseHandler.getAccept());
        }
    }
}
