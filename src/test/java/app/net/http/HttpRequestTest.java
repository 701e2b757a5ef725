/*
 * Drives DialogRequest against MockWebServer. A plain POST must send form-encoded parameters and
 * return the body as text. A multipart request must carry fields, streams and files. A 404 and a
 * refused connection must end in failure with fixed messages. Cancelling the loading dialog must
 * cancel the pending call. Every callback is recorded in order, with a mark when it ran off the
 * main looper.
 */
package app.net.http;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * Each test gets its own server, which tearDown shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    private Object data;
    private RequestException error;

    private final RequestCallback recorder = new RequestCallback() {
        void add(String event) {
            // Callbacks that arrive on another thread are prefixed, so the equality checks on
            // events also assert main-thread delivery.
            events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off-main " + event);
        }
        @Override public void onStart(HttpRequest r) { add("start"); }
        @Override public void onProgress(HttpRequest r, long current, long max) { }
        @Override public void onSuccess(HttpRequest r, Object result) { data = result; add("success"); }
        @Override public void onFailure(HttpRequest r, RequestException e, Object o) { error = e; add("failure"); }
        @Override public void onCancel(HttpRequest r) { add("cancel"); }
        @Override public void onFinish(HttpRequest r) { add("finish"); }
    };

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Sends the request the way PreviewActivity.downloadVideo does. */
    private void send(DialogRequest request, String url) {
        // Cleared first, so a second send in the same test is checked only against its own
        // callbacks.
        events.clear();
        request.url = url;
        request.callback = recorder;
        request.prepare();
        request.responseHandler.owner = request;
        request.handler.obtainMessage(0).sendToTarget();
        request.execute();
    }

    private void await(String event) throws InterruptedException {
        // Up to 200 rounds of idling the main looper, which runs posted callbacks, plus 50 ms of
        // real waiting for the network thread. It does not assert; the checks that follow fail if
        // the event never came.
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void postSendsFormBodyAndReturnsText() throws Exception {
        server.enqueue(new MockResponse().setBody("saved"));
        DialogRequest request = new DialogRequest.DefaultRequestHolder().request;
        request.autoRelease = false;
        // The list holds a value that is not a number between 1 and 2, and the expected body
        // "ids=1&ids=2" repeats the key only for the two numbers.
        request.params.params.put("ids", Arrays.asList(1, new Object(), 2));
        send(request, server.url("/form").toString());
        await("finish");

        RecordedRequest recorded = server.takeRequest();
        assertEquals("POST", recorded.getMethod());
        assertTrue(recorded.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("ids=1&ids=2", recorded.getBody().readUtf8());
        assertEquals("saved", data);
        // Exactly these three callbacks, in this order, all on the main looper.
        assertEquals(Arrays.asList("start", "success", "finish"), events);
    }

    @Test
    public void multipartCarriesFieldsStreamsAndFiles() throws Exception {
        server.enqueue(new MockResponse());
        File file = new File(PlutoApplication.instance.getCacheDir(), "note.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("file-body");
        }
        DialogRequest request = new DialogRequest.DefaultRequestHolder().request;
        request.autoRelease = false;
        request.setMethod(0);
        request.params.params.put("title", "sky");
        RequestParams.StreamItem stream = new RequestParams.StreamItem();
        stream.stream = new ByteArrayInputStream("stream-body".getBytes("UTF-8"));
        stream.fileName = "clip.bin";
        stream.contentType = "application/octet-stream";
        request.params.streams.put("clip", stream);
        RequestParams.FileItem item = new RequestParams.FileItem();
        item.file = file;
        item.contentType = "text/plain";
        request.params.files.put("doc", Collections.singletonList(item));
        send(request, server.url("/upload").toString());
        await("finish");

        RecordedRequest recorded = server.takeRequest();
        String body = recorded.getBody().readUtf8();
        assertEquals("POST", recorded.getMethod());
        assertTrue(recorded.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        // Plain fields are written as "form-data; name=" with a space and a Content-Length: 3 for
        // "sky".
        assertTrue(body, body.contains("form-data; name=\"title\"\r\nContent-Length: 3\r\n\r\nsky\r\n"));
        // Stream parts have no space after "form-data;", are marked binary, and give the length of
        // "stream-body": 11 bytes.
        assertTrue(body, body.contains("form-data;name=\"clip\";filename=\"clip.bin\"\r\nContent-Transfer-Encoding: binary"
                + "\r\nContent-Type: application/octet-stream\r\nContent-Length: 11\r\n\r\nstream-body\r\n"));
        // File parts take their filename from the file and carry no transfer-encoding line;
        // "file-body" is 9 bytes.
        assertTrue(body, body.contains("form-data;name=\"doc\";filename=\"note.txt\"\r\nContent-Type: text/plain"
                + "\r\nContent-Length: 9\r\n\r\nfile-body\r\n"));
    }

    @Test
    public void notFoundAndRefusedEndInRequestException() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        send(new DialogRequest.FileBuilder().request, server.url("/missing.mp4").toString());
        await("finish");
        String code = PlutoApplication.instance.getString(R.string.network_error_code);
        // The message joins a fixed prefix, the string resource and the HTTP status.
        assertEquals("Client Error " + code + ":404", error.getMessage());
        assertEquals(Arrays.asList("start", "failure", "finish"), events);

        // A server of its own, so no pooled connection to the first one is reused.
        MockWebServer closed = new MockWebServer();
        String url = closed.url("/clip.mp4").toString();
        // Shut down before sending, so connecting to that port is refused.
        closed.shutdown();
        send(new DialogRequest.FileBuilder().request, url);
        await("finish");
        assertEquals(PlutoApplication.instance.getString(R.string.network_connect_exception), error.getMessage());
        assertEquals(Arrays.asList("start", "failure", "finish"), events);
    }

    @Test
    public void dismissingTheDialogCancelsTheCall() throws Exception {
        // The server accepts the request but never answers, so the call stays pending until it is
        // cancelled.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        Robolectric.buildActivity(FragmentActivity.class).setup();
        DialogRequest request = new DialogRequest.DefaultRequestHolder().request;
        request.setMethod(0);
        request.showDialog = true;
        send(request, server.url("/slow").toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the server has received the request, so the cancel lands while the call is
        // in flight.
        server.takeRequest(5, TimeUnit.SECONDS);

        request.loadingDialog.getDialog().cancel();
        await("cancel");
        assertTrue(request.call.isCanceled());
        // A cancelled call reports only start and cancel, with no failure and no finish.
        assertEquals(Arrays.asList("start", "cancel"), events);
    }
}
