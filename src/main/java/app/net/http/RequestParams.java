/*
 * Collects request parameters in three maps keyed by name: plain values, streams with a file name
 * and type, and lists of files. toQueryString and toJson turn only the plain values into a URL
 * query or JSON body; streams and files are left for the request to send. clear empties all three
 * maps.
 */
package app.net.http;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parameters of an HttpRequest: plain values, streams and files, and the content type a POST uses.
 */
public class RequestParams {

    public Map<String, Object> params = new HashMap<>();
    public Map<String, StreamItem> streams = new HashMap<>();
    public Map<String, List<FileItem>> files = new HashMap<>();
    public String contentType;

    /**
     * "" when there are no params, else "?k=v&k2=v2" with URL-encoded keys and values.
     */
    public String toQueryString() {
        if (this.params.isEmpty()) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : this.params.entrySet()) {
            // For example, {q: "a b"} gives "?q=a+b". HashMap iteration decides the parameter
            // order, and String.valueOf turns a null value into "null".
            query.append(query.length() == 0 ? "?" : "&");
            query.append(encode(entry.getKey())).append("=").append(encode(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    public JSONObject toJson() {
        return new JSONObject(this.params);
    }

    public void clear() {
        this.params.clear();
        this.streams.clear();
        this.files.clear();
    }

    public static String encode(String text) {
        try {
            // UTF-8 is always available on Java, so the catch that returns the raw text is not
            // expected to run.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static class StreamItem {
        public InputStream stream;
        public String fileName;
        public String contentType;
    }

    public static class FileItem {
        public File file;
        public String contentType;
    }
}
