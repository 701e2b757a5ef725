/*
 * Tests that the VideoWallpaper engine, once its surface is created, loops the video whose path is
 * stored under KEY_VIDEO_PATH and has message 1 queued. Once the surface is destroyed, the player
 * reaches END, the field is nulled and the message is removed.
 */
package com.prisanex.pluto.service;

import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.prisanex.pluto.app.PlutoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {

    @Test
    public void engineLoopsTheStoredVideoOnItsSurface() throws Exception {
        File video = new File(PlutoApplication.instance.getFilesDir(), "wall.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        // ShadowMediaPlayer needs media info registered for a data source: here 1000 ms of
        // duration and no preparation delay for the 64-byte file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PreferenceManager.getDefaultSharedPreferences(PlutoApplication.instance).edit()
                .putString(VideoWallpaper.KEY_VIDEO_PATH, video.getPath()).commit();

        VideoWallpaper service = Robolectric.setupService(VideoWallpaper.class);
        // The engine comes straight from onCreateEngine, and its surface callbacks are called by
        // hand with its own holder.
        VideoWallpaper.Engine engine = (VideoWallpaper.Engine) service.onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        MediaPlayer player = engine.mediaPlayer;
        assertEquals(DataSource.toDataSource(video.getPath()), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        assertTrue(engine.getHandler().hasMessages(1));

        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(engine.mediaPlayer);
        assertFalse(engine.getHandler().hasMessages(1));
    }
}
