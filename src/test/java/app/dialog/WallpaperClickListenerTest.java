/*
 * Clicks cells in the main screen's first wallpaper grid and follows what happens. A locked
 * wallpaper gets a rewarded ad, is stored as unlocked, and triggers the UnlockAllDialog; the
 * preview opens only after that dialog is dismissed. An unlocked wallpaper opens the preview
 * straight away without touching the ad tracker. A separate test calls RewardedAdManager.show
 * again from inside its own finish callback.
 */
package app.dialog;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.RewardedAdManager;
import app.log.Analytics;
import app.support.ActivityTracker;

import com.prisanex.pluto.MainActivity;
import com.prisanex.pluto.MainActivityTest;
import com.prisanex.pluto.PreviewActivity;
import com.prisanex.pluto.R;
import com.prisanex.pluto.app.PlutoApplication;
import com.prisanex.pluto.entity.WallpaperInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperClickListenerTest {
    private MainActivity activity;
    private WallpaperListFragment grid;

    @Before
    public void setUp() throws Exception {
        MainActivityTest.reset();
        // Cleared so that unlockedItemOpensPreviewAtOnce can prove no ad was started by finding
        // the tracker still null.
        Analytics.tracker = null;
        Analytics.voidFuture = null;
        activity = MainActivityTest.start();
        grid = MainActivityTest.find(activity, WallpaperListFragment.class);
        MainActivityTest.await(() -> grid.adapter.items.size() > 3);
        // Takes the intent opened at start, so openedUrl only sees what a click starts.
        shadowOf(activity).getNextStartedActivity(); // the subscribe screen the main screen opens
    }

    @After
    public void tearDown() {
        ActivityTracker.instance.activityStack.clear();
    }

    /** Clicks the grid cell of the first wallpaper that is (un)locked as asked. */
    private WallpaperInfo click(boolean unlocked) {
        RecyclerView list = grid.getView().findViewById(R.id.recycler_view);
        // A fixed 480 by 4000 layout makes the RecyclerView bind holders for the early positions;
        // findViewHolderForAdapterPosition returns null for positions with no bound holder.
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < grid.adapter.items.size(); i++) {
            WallpaperInfo info = grid.adapter.items.get(i);
            // Ad rows are skipped; only the first wallpaper whose lock state matches is clicked.
            if (!info.mIsAd && info.isUnlocked() == unlocked) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return info;
            }
        }
        throw new AssertionError("no such wallpaper");
    }

    private String openedUrl() {
        // Returns null when nothing was started; otherwise the intent must target PreviewActivity
        // and carry the wallpaper as a parcel.
        Intent intent = shadowOf(PlutoApplication.instance).getNextStartedActivity();
        if (intent == null) return null;
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        return ((WallpaperInfo) intent.getParcelableExtra("wallpaperInfo")).getUrl();
    }

    private static int storedUnlocked(String url) {
        // Opens the database file read-only, apart from the DAO, to see what was actually written.
        // Returns the unlocked column, or -1 when no row has that url.
        File file = PlutoApplication.instance.getDatabasePath("photons.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("select unlocked from wallpaperInfo where url = ?", new String[]{url})) {
            return cursor.moveToNext() ? cursor.getInt(0) : -1;
        } finally {
            db.close();
        }
    }

    @Test
    public void lockedItemIsUnlockedByRewardedAdThenUnlockAllDialogThenPreview() throws Exception {
        WallpaperInfo info = click(false);
        // Still 0 just after the click, since the unlock is stored later and awaited below.
        assertEquals(0, storedUnlocked(info.getUrl()));
        MainActivityTest.await(() -> MainActivityTest.find(activity, UnlockAllDialog.class) != null);

        assertNotNull(Analytics.tracker.rewardItem);
        // The in-memory item is unlocked before the database row, which is awaited next.
        assertTrue(info.isUnlocked());
        MainActivityTest.await(() -> storedUnlocked(info.getUrl()) == 1);
        // No preview is started while the dialog is showing.
        assertNull(openedUrl());

        MainActivityTest.find(activity, UnlockAllDialog.class).dismiss();
        // Runs what the dismissal posted to the main looper, which is where the preview is
        // expected to start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(info.getUrl(), openedUrl());
    }

    @Test
    public void showCalledAgainFromTheFinishCallbackShowsTheNextAd() throws Exception {
        RewardedAdManager manager = new RewardedAdManager();
        // A one-element array, because the lambda cannot update a local int.
        int[] finished = {0};
        manager.callback = success -> {
            // Only the first finish calls show again, so the count stops at 2. Reaching 2 shows
            // that a show call made from inside the callback is served.
            if (++finished[0] == 1) manager.show();
        };
        manager.show();
        MainActivityTest.await(() -> finished[0] == 2);
    }

    @Test
    public void unlockedItemOpensPreviewAtOnce() throws Exception {
        WallpaperInfo info = click(true);
        assertEquals(info.getUrl(), openedUrl());
        // Opening an unlocked item never creates the tracker.
        assertNull(Analytics.tracker);
    }
}
