/*
 * Starts the main screen and checks the first wallpaper page. The first load gives the twelve
 * newest nature wallpapers with an ad row after every third, a lock mark on the locked cell, and a
 * native ad bound to the ad row. Loading more appends the next twelve older ones, and a pull-down
 * drag reloads the first page.
 */
package app.dialog;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.pluto.MainActivity;
import com.prisanex.pluto.MainActivityTest;
import com.prisanex.pluto.R;
import com.prisanex.pluto.entity.WallpaperInfo;
import com.prisanex.pluto.widget.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.prisanex.pluto.MainActivityTest.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListFragmentTest {

    /** Urls of the rows from index from on, checking an ad row after every third wallpaper but the last. */
    private static String rows(List<WallpaperInfo> items, int from) {
        StringBuilder urls = new StringBuilder();
        for (int i = from; i < items.size(); i++) {
            // Relative indexes 3, 7 and 11 must be ads. A page of 12 wallpapers is 15 rows, so
            // index 14, the twelfth wallpaper, ends the list with no ad after it.
            boolean adRow = (i - from) % 4 == 3;
            assertEquals("row " + i, adRow, items.get(i).mIsAd);
            // The greedy pattern removes everything up to the last slash, leaving the file name,
            // such as nature_01.png.
            if (!adRow) urls.append(items.get(i).getUrl().replaceAll(".*/", "")).append(' ');
        }
        return urls.toString().trim();
    }

    private static void touch(View view, int action, float y) {
        // The down time is 0 and x is fixed at 50; only y varies between the calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 50, y, 0));
    }

    @Test
    public void pageShowsTwelveNewestWithAdRowsThenLoadsMoreAndRefreshes() throws Exception {
        MainActivityTest.reset();
        MainActivity activity = MainActivityTest.start();
        WallpaperListFragment page = (WallpaperListFragment) activity.adapter.fragments.get(0);
        List<WallpaperInfo> items = page.adapter.items;
        // 12 wallpapers plus 3 ad rows.
        await(() -> items.size() == 15);
        assertEquals("nature_01.png nature_02.png nature_03.png nature_04.png nature_05.png nature_06.png "
                + "nature_07.png nature_08.png nature_09.png nature_10.png nature_11.png nature_12.png", rows(items, 0));

        // bound rows: the 3rd wallpaper is locked, the 1st is not, the ad row got its native ad
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // Index 3 is the first ad row; its native ad arrives asynchronously.
        await(() -> items.get(3).mUnifiedNativeAd != null);
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ad_lock).getVisibility());
        // Index 2 is the third wallpaper, the locked one; index 0 is the first wallpaper.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ad_lock).getVisibility());

        // loading more appends the next 12 older ones
        RefreshLayout refresh = page.refreshLayout;
        refresh.startLoading();
        // The second page adds 15 more rows in the same pattern, so rows restarts counting at
        // index 15.
        await(() -> items.size() == 30 && !refresh.loading);
        assertEquals("nature_13.png nature_14.png nature_15.png nature_16.png nature_17.png nature_18.png "
                + "nature_19.png nature_20.png nature_21.png nature_22.png nature_23.png nature_24.png", rows(items, 15));

        // pulling down past the header reloads the first page
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        // A drag from y 10 to 400 pulls down by 390 pixels before release.
        touch(refresh, MotionEvent.ACTION_MOVE, 40);
        touch(refresh, MotionEvent.ACTION_MOVE, 400);
        touch(refresh, MotionEvent.ACTION_UP, 400);
        // Refreshing starts as soon as the finger lifts, before any data comes back.
        assertEquals(true, refresh.refreshing);
        // The reload replaces the list with the first page again and scrolls the header back out
        // of view.
        await(() -> items.size() == 15 && !refresh.refreshing && refresh.getScrollY() == 0);
        assertEquals("nature_01.png", rows(items, 0).split(" ")[0]);
    }
}
