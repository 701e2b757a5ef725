/*
 * Turns network failures into an IOException whose message comes from the app's string resources.
 * One constructor picks the text by the cause's type and, for any other cause, uses the cause's
 * localized message. The other constructor builds the message from an HTTP status code and reason.
 * getMessage returns that text when it is non-empty and otherwise falls back to the superclass
 * message.
 */
package app.net.http;

import android.text.TextUtils;

import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.conn.ConnectTimeoutException;

public class RequestException extends IOException {

    public String message;

    public RequestException(IOException cause) {
        super(cause);
        String code = String.valueOf(0);
        if (cause instanceof ConnectTimeoutException) {
            code = String.valueOf(-101);
            this.message = this.getResString(R.string.network_error_code);
        } else if (cause instanceof SocketTimeoutException) {
            code = String.valueOf(-102);
            this.message = this.getResString(R.string.network_socket_timeout);
        } else if (cause instanceof SSLPeerUnverifiedException) {
            code = String.valueOf(-103);
            this.message = this.getResString(R.string.network_certificate_invalid);
        } else if (cause instanceof UnknownHostException) {
            code = String.valueOf(-104);
            this.message = this.getResString(R.string.network_not_network);
        } else if (cause instanceof ConnectException) {
            code = String.valueOf(-105);
            this.message = this.getResString(R.string.network_connect_exception);
        } else {
            this.message = this.getResString(R.string.network_network_unavailable);
            this.message = cause.getLocalizedMessage();
            code = String.valueOf(-199);
        }
    }

    public RequestException(int code, String msg) {
        String codeText = String.valueOf(code);
        String defaultCode = String.valueOf(0);
        String codeLabel = this.getResString(R.string.network_error_code);
        // An empty reason falls back to a resource string, and only if that is also empty to the
        // literal format. For example, code 404 with reason Not Found gives Not Found, then the
        // error-code label, a colon and 404.
        if (TextUtils.isEmpty(msg)) {
            msg = this.getResString(R.string.network_request_fail);
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "request failed %s:%s";
            this.message = String.format(msg, codeLabel, codeText);
        } else {
            this.message = String.format("%s %s:%s", msg, codeLabel, codeText);
        }
    }

    public final String getResString(int resId) {
        // Resource id 0 yields an empty string; other ids are resolved through the application
        // instance, which must already exist.
        return resId != 0 ? PlutoApplication.instance.getResources().getString(resId, new Object[0]) : "";
    }

    @Override
    public String getMessage() {
        return !TextUtils.isEmpty(this.message) ? this.message : super.getMessage();
    }

}
