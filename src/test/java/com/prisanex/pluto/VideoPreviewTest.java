/*
 * Robolectric tests of PreviewActivity showing a video wallpaper served by a local MockWebServer.
 * On success the 5000-byte body lands under external storage and progress reaches 100%. The video
 * then plays with a looping completion listener and the database row gets the file path. The
 * download button then opens the live wallpaper picker for VideoWallpaper with the path in
 * preferences. With a 404, nothing plays and the stored path stays as saved. open saves the row
 * through DaoManager and polls the SQLite file until it exists before building the activity.
 */
package com.prisanex.pluto;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.database.DaoManager;
import app.database.WallpaperDao;
import app.dialog.LoopCompletionListener;
import app.net.http.HttpClientHolder;

import com.prisanex.pluto.app.PlutoApplication;
import com.prisanex.pluto.entity.WallpaperInfo;
import com.prisanex.pluto.service.VideoWallpaper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Counts only requests sent with User-Agent Pluto, so other fetches of the same url are not
     * counted as downloads.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    /**
     * Written by the test thread and read by the server's dispatcher thread, hence volatile.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        // Static DAO and callback-queue maps are emptied so nothing held from an earlier test
        // carries over.
        DaoManager.daoInstances.clear();
        DaoManager.callbackQueues.clear();
        // Storage permissions are granted because the download is written under external storage.
        shadowOf(PlutoApplication.instance).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Glide may fetch the same url as a still image, so every request gets the same answer.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("Pluto".equals(request.getHeader("User-Agent"))) {
                    downloads.incrementAndGet();
                }
                // Every request gets the current status and 5000 zero bytes, which is the file
                // length the success test expects.
                return new MockResponse().setResponseCode(status).setBody(new Buffer().write(new byte[5000]));
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs pending main-looper tasks, then gives worker threads 50 ms of real time.
     */
    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private PreviewActivity open(String name) throws Exception {
        final WallpaperInfo info = new WallpaperInfo();
        info.setUrl(server.url("/videos/" + name).toString());
        info.setType(1);
        info.setLocalPath("");
        // The save runs through DaoManager and ignores its outcome, so the loop below polls up to
        // 100 idles until the row is readable.
        DaoManager.get(WallpaperDao.class).execute(null, new DaoManager.OperationTask<WallpaperDao, Void, Void>() {
            public Void load(Void v, WallpaperDao dao) { dao.save(info); return null; }
            public void onComplete(Void v, Void r, Throwable t) { }
        });
        for (int i = 0; i < 100 && storedPath(info.url) == null; i++) {
            idle();
        }
        Intent intent = new Intent().putExtra("wallpaperInfo", info);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** localPath of the row in table wallpaperInfo, null while there is none. */
    private String storedPath(String url) {
        File file = PlutoApplication.instance.getDatabasePath("photons.db");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("select localPath from wallpaperInfo where url = ?", new String[]{url})) {
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void videoDownloadsWithProgressLoopsAndBecomesLiveWallpaper() throws Exception {
        PreviewActivity activity = open("clip.mp4");
        String url = activity.wallpaper.getUrl();
        ShadowVideoView video = shadowOf(activity.videoView);
        // Waits up to 200 idles for playback to start, which follows the finished download.
        for (int i = 0; i < 200 && video.getCurrentVideoState() != ShadowVideoView.START; i++) {
            idle();
        }

        // Expected file: the url's file name under the PlutoResource folder of external storage.
        String path = Environment.getExternalStorageDirectory().getPath() + "/PlutoResource/clip.mp4";
        assertEquals(5000, new File(path).length());
        assertEquals(path, activity.wallpaper.getLocalPath());
        assertEquals("100%", activity.progressText.getText().toString());
        assertEquals(View.GONE, activity.progress.getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(video.getVideoURIString().endsWith(path));
        assertTrue(video.getOnCompletionListener() instanceof LoopCompletionListener);
        // The database update can lag behind playback, so the stored path is polled again.
        for (int i = 0; i < 100 && !path.equals(storedPath(url)); i++) {
            idle();
        }
        assertEquals(path, storedPath(url));

        // The download button must start the ACTION_CHANGE_LIVE_WALLPAPER picker for
        // VideoWallpaper and store the path under KEY_VIDEO_PATH.
        activity.findViewById(R.id.download).performClick();
        idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, VideoWallpaper.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(path, PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(VideoWallpaper.KEY_VIDEO_PATH, null));
    }

    @Test
    public void failedDownloadPlaysNothing() throws Exception {
        status = 404;
        PreviewActivity activity = open("gone.mp4");
        // Waits until at least one download request has arrived and the OkHttp dispatcher has no
        // running calls, then idles once more for callbacks posted to the main looper.
        for (int i = 0; i < 200 && (downloads.get() == 0
                || HttpClientHolder.getInstance().client.dispatcher().runningCallsCount() > 0); i++) {
            idle();
        }
        idle();
        // Exactly one counted request, so the failed download is not retried.
        assertEquals(1, downloads.get());
        assertNotEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
        assertEquals(View.GONE, activity.progress.getVisibility());
        assertEquals("", storedPath(activity.wallpaper.getUrl()));
    }
}
