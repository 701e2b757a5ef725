package app.download;

import app.net.http.RequestException;
import app.net.http.ResponseHandler;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Streams the response body to the file at the owner's filePath instead of keeping it in memory.
 * parseResponse then returns that File, with any stored read failure as the error.
 */
public class FileDownloadHandler extends ResponseHandler {
    public IOException failure;

    @Override
    public ResponseHandler.Result parseResponse(byte[] data) {
        ResponseHandler.Result result = new ResponseHandler.Result();
        result.data = new File(owner.filePath);
        // failure is set by readBytes. data still points at the file even when the download
        // failed.
        if (failure != null) {
            result.error = new RequestException(failure);
        }
        return result;
    }

    /**
     * Always returns null because the body is written to disk, not returned.
     */
    @Override
    public byte[] readBytes(ResponseBody body) {
        String path = owner.filePath;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(path));
            int size = (int) body.contentLength();
            int length;
            byte[] buffer = new byte[2048];
            int count = 0;
            BufferedSource in = body.source();
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                count += length;
                // progress message: arg1 is the bytes written so far, arg2 the total size
                owner.handler.obtainMessage(1, count, size).sendToTarget();
            }
        } catch (IOException e) {
            // Kept so parseResponse can report it as a RequestException.
            failure = e;
            Util.closeQuietly(out);
            return null;
        }
        try {
            out.close();
        } catch (IOException e) {
            // ignore
        }
        return null;
    }

    @Override
    public String getAccept() {
        return "application/octet-stream";
    }
}
