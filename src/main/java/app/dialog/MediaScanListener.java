/*
 * After the media scanner reports a file done, sends an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast
 * for the returned uri through the preview activity. Only the uri is passed on; the path argument
 * is not read.
 */
package app.dialog;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.prisanex.pluto.PreviewActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final PreviewActivity activity;

    public MediaScanListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        this.activity.sendBroadcast(mediaScanIntent);
    }
}
