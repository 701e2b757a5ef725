/*
 * Plays a looping video as the live wallpaper. apply stores the file path in the default
 * SharedPreferences and opens the system picker preselected on this service. When the system
 * creates an Engine, onSurfaceCreated reads that path back and plays the video onto the wallpaper
 * surface. Visibility changes pause or resume the player, and surface destruction releases it.
 */
package com.prisanex.pluto.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.handler.WallpaperHandler;

import java.io.IOException;

/**
 * Live wallpaper that plays the video file chosen in the preview, looping, on the wallpaper surface.
 */
public class VideoWallpaper extends WallpaperService {

    /** Default SharedPreferences key of the video path that apply() keeps. */
    public static final String KEY_VIDEO_PATH = "videoWallpaperPath";

    /**
     * Keeps the path for the engine and opens the system's live-wallpaper picker for this service.
     */
    public void apply(Context context, String path) {
        // apply() writes in the background. The engine reads the key later, in onSurfaceCreated.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_VIDEO_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaper.class));
        context.startActivity(intent);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WallpaperService.Engine {

        public MediaPlayer mediaPlayer;
        public WallpaperHandler handler = new WallpaperHandler(this);

        public WallpaperHandler getHandler() {
            return handler;
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Reads the path stored by apply; if no path was ever stored, it is null.
            String path = PreferenceManager.getDefaultSharedPreferences(VideoWallpaper.this).getString(KEY_VIDEO_PATH, null);
            mediaPlayer = new MediaPlayer();
            // The player draws straight onto the wallpaper surface, so no view is involved.
            mediaPlayer.setSurface(holder.getSurface());
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.setLooping(true);
                // prepare is synchronous, so start can follow at once. Looping is set first so the
                // video repeats without a completion callback.
                mediaPlayer.prepare();
                mediaPlayer.start();
                // Message 1 goes to the engine's WallpaperHandler only after playback has started;
                // onSurfaceDestroyed removes any that are still pending.
                handler.sendEmptyMessage(1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Visibility can change before a surface exists or after it is destroyed; in both
            // cases the player is null.
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            handler.removeMessages(1);
            // Nulling the player after release makes later visibility changes return early instead
            // of touching a released player.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
