/*
 * Shows one wallpaper passed in the "wallpaperInfo" extra and lets the user download it, apply it
 * or open the subscribe dialog. For type 1 the image is loaded. The video is then played from its
 * local path when that file exists; otherwise storage permission is requested with a
 * DownloadConfirmListener. Other types show only the image. downloadVideo saves a video under
 * PlutoResource and records the path on the wallpaper, and setAsWallpaper later applies that path.
 * Leaving the screen shows an interstitial ad to users without an active purchase.
 */
package com.prisanex.pluto;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.ads.InterstitialManager;
import app.billing.impl.AdIdHolder;
import app.database.DaoManager;
import app.database.WallpaperDao;
import app.dialog.AdCloseListener;
import app.dialog.DismissListener;
import app.dialog.DownloadConfirmListener;
import app.dialog.DownloadProgressCallback;
import app.dialog.LoopCompletionListener;
import app.dialog.MediaErrorListener;
import app.dialog.MediaPreparedListener;
import app.dialog.MediaScanListener;
import app.dialog.SubscribeDialog;
import app.dialog.WallpaperUpdateTask;
import app.dialog.WallpaperOpenListener;
import app.net.http.DialogRequest;
import app.net.http.HttpRequest;
import app.net.http.ResponseHandler;
import app.permission.PermissionHelper;
import app.support.ActivityTracker;
import app.support.BaseActivity;
import app.ui.BaseDialogFragment;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.prisanex.pluto.app.PlutoApplication;
import com.prisanex.pluto.entity.WallpaperInfo;
import com.prisanex.pluto.service.VideoWallpaper;
import com.prisanex.pluto.widget.RefreshProgress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class PreviewActivity extends BaseActivity {

    public VideoView videoView;
    public ImageView imageView;
    public RefreshProgress progress;
    public TextView progressText;
    public SpinKitView spinKit;
    public boolean playing;
    public WallpaperInfo wallpaper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        setupStatusBar();

        // Read without a null check, so the activity must be started through launch or with this
        // extra set; every branch below dereferences it.
        wallpaper = getIntent().getParcelableExtra("wallpaperInfo");
        // 视频播放控件
        videoView = findViewById(R.id.video_view);
        // 图片显示控件
        imageView = findViewById(R.id.imageView);
        spinKit = findViewById(R.id.spin_kit);
        progress = findViewById(R.id.progress);
        // Converts 3 dp to pixels, rounded to nearest: at density 2.0, 6 + 0.5 truncates to 6; at
        // density 2.75, 8.25 + 0.5 truncates to 8.
        progress.setStrokeWidth((int) (3 * PlutoApplication.instance.getResources().getDisplayMetrics().density + 0.5f));
        progressText = findViewById(R.id.progress_text);

        // The activity itself is the click listener, and onClick dispatches on the view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.remove_ad).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);

        if (wallpaper.getType() == 1) {
            Glide.with(this).load(wallpaper.getUrl()).into(imageView);
            // A video plays only if a local path is set and the file still exists there; an empty
            // path or a deleted file leads to the permission request instead.
            if (TextUtils.isEmpty(wallpaper.getLocalPath()) || !new File(wallpaper.getLocalPath()).exists()) {
                PermissionHelper.requestStoragePermission(new DownloadConfirmListener(this));
            } else {
                playVideo();
            }
        } else {
            Glide.with(this).load(wallpaper.getUrl()).into(imageView);
        }
    }

    /**
     * Shows the spinner, then starts the video from the local file and attaches the completion,
     * prepared and error listeners; the wallpaper must already hold a local path.
     */
    public final void playVideo() {
        spinKit.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.fromFile(new File(wallpaper.getLocalPath())));
        videoView.requestFocus();
        videoView.start();
        videoView.setOnCompletionListener(new LoopCompletionListener(this));
        videoView.setOnPreparedListener(new MediaPreparedListener(this));
        videoView.setOnErrorListener(new MediaErrorListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad gets an AdCloseListener for this activity as its callback and is shown after the
        // activity is destroyed, but only when no purchase is active.
        if(!AdIdHolder.getInstance().hasActivePurchases()) {
            InterstitialManager.instance.callback = new AdCloseListener(this);
            InterstitialManager.instance.show();
        }
    }

    /**
     * Packs the wallpaper into the extra that onCreate reads and starts this activity through
     * ActivityTracker.
     */
    public static void launch(WallpaperInfo wallpaperInfo) {
        Intent intent = new Intent();
        intent.putExtra("wallpaperInfo", wallpaperInfo);
        ActivityTracker.instance.launch(PreviewActivity.class, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing is set; onResume restarts playback through playVideo under the
        // same flag.
        if(playing) {
            videoView.pause();
        }
    }

    public final void saveBitmap(Bitmap bitmap, String wallpaperName) {
        // Builds the target path under DCIM from the given name, or under DCIM/Camera when the
        // lower-cased brand is xiaomi; an existing file there is deleted first, so saving the same
        // name overwrites it.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + wallpaperName;
        String brand = Build.BRAND.toLowerCase();
        if(brand.equals("xiaomi")) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/"
                    + wallpaperName;
        }
        File originalFile = new File(path);
        if (originalFile.exists()) {
            originalFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(originalFile);
            // Quality 100 on JPEG; if compress returns false, no toast is shown.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, originalFile.getAbsolutePath());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                // Registers the file with MediaStore by its absolute path; a null URI means the
                // insert failed and preview_04 is shown, otherwise preview_05.
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    Toast.makeText(this, R.string.preview_04, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.preview_05, Toast.LENGTH_SHORT).show();
                }
            } else {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(PreviewActivity.this, R.string.preview_04, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(PreviewActivity.this, R.string.preview_04, Toast.LENGTH_SHORT).show();
        }
        // Reached after success and after either caught exception, so the scan is requested even
        // when writing failed; MediaScanListener receives the result.
        MediaScannerConnection.scanFile(PreviewActivity.this,
                new String[]{originalFile.getAbsolutePath()}, null,
                new MediaScanListener(PreviewActivity.this));
    }

    /**
     * Sets up and starts a file download of url into local storage, with progress going to a
     * DownloadProgressCallback for this activity. The local path is stored on the wallpaper before
     * the request runs, so it names the file while the download is still in progress.
     */
    public static void downloadVideo(PreviewActivity activity, final String url) {
        activity.progress.setVisibility(View.VISIBLE);
        activity.progressText.setVisibility(View.VISIBLE);
        DialogRequest.RequestHolder<DialogRequest> builder = new DialogRequest.FileBuilder();
        builder.request.url = url;
        builder.request.setMethod(0);
        HttpRequest request = builder.request;
        // Takes the text after the last slash, e.g. ".../clips/sea.mp4" gives "sea.mp4"; a name
        // with no dot, including the empty name after a trailing slash, becomes
        // category-millis.mp4, e.g. "7-12345.mp4".
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (!fileName.contains(".")) {
            fileName = activity.wallpaper.getCategory() + "-" + System.currentTimeMillis() + ".mp4";
        }
        String directory = Environment.getExternalStorageDirectory().getPath() + "/PlutoResource";
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String localPath = directory + "/" + fileName;
        activity.wallpaper.setLocalPath(localPath);
        request.filePath = localPath;
        request.callback = new DownloadProgressCallback(activity);
        // prepare must run before responseHandler is read; a null handler afterwards throws before
        // any network work starts.
        request.prepare();
        ResponseHandler handler = request.responseHandler;
        if (handler == null) {
            throw new NullPointerException("you must set a handler to handle response");
        }
        handler.owner = request;
        if (request.tag == null) {
            // The default tag is "<url> on <millis>", and the same tag is set on the builder
            // below.
            request.tag = String.format("%s on %s", request.url, Long.valueOf(System.currentTimeMillis()));
        }
        // Copies each stored header into the builder before the tag and the User-Agent are added.
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            request.builder.header(entry.getKey(), entry.getValue());
        }
        request.builder.tag(request.tag);
        request.builder.addHeader("User-Agent", "Pluto");
        request.canceled = false;
        // Resets the canceled flag and posts message 0 to the request's handler before execute
        // starts the transfer.
        request.handler.obtainMessage(0).sendToTarget();
        request.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(playing) {
            playVideo();
        }
    }

    @Override
    public void onClick(View v) {
        // Download first asks for storage permission and continues in WallpaperOpenListener;
        // remove_ad shows the subscribe dialog with a DismissListener for this activity; back
        // finishes.
        if(v.getId() == R.id.download) {
            PermissionHelper.requestStoragePermission(new WallpaperOpenListener(this));
        } else if(v.getId() == R.id.remove_ad) {
            BaseDialogFragment dialog = new SubscribeDialog();
            dialog.addOnDismissListener(new DismissListener(this));
            dialog.showSafely();
        } else if(v.getId() == R.id.back) {
            finish();
        }
    }

    public final void setAsWallpaper() {
        // Passes the stored local path to VideoWallpaper, so the file must have been downloaded or
        // found first.
        new VideoWallpaper().apply(this, wallpaper.getLocalPath());
    }

    public void loadAd() {
        // Runs a WallpaperUpdateTask for this activity through the WallpaperDao manager, with null
        // as the first argument.
        DaoManager.get(WallpaperDao.class).execute(null, new WallpaperUpdateTask(this));
    }
}
