/*
 * Checks two things in WallpaperDao. First, the DataLoader import copies every entry of the
 * bundled data.json into the table under its category, newest first, with a fixed lock pattern.
 * Second, awaitReady keeps a waiting thread blocked when another caller takes readiness again
 * before that thread wakes.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.Analytics;

import com.prisanex.pluto.MainActivityTest;
import com.prisanex.pluto.app.PlutoApplication;
import com.prisanex.pluto.entity.WallpaperInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    @Test
    public void importFillsTableOnceWithLockRule() throws Exception {
        MainActivityTest.reset();
        SharedPreferences prefs = PlutoApplication.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // The import runs asynchronously. Its end is seen only through the copyFinished
        // preference, which the next line polls.
        DaoManager.get(WallpaperDao.class).execute(null, new DataLoader(prefs));
        MainActivityTest.await(() -> prefs.getBoolean("copyFinished", false));
        // Reads through the instance DaoManager cached, which is the one the import wrote with.
        WallpaperDao dao = (WallpaperDao) DaoManager.daoInstances.get(WallpaperDao.class.getName());
        JSONArray data = new JSONArray(Analytics.readAsset("data.json", "utf-8"));
        JSONArray categories = new JSONArray(Analytics.readAsset("category.json", "utf-8"));
        int rows = 0;
        for (int c = 0; c < categories.length(); c++) {
            int category = categories.getJSONObject(c).getInt("category");
            List<String> expected = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject entry = data.getJSONObject(i);
                if (entry.getInt("category") == category) expected.add(entry.getString("url"));
            }
            // Offset 0 with a limit of 1000 is meant to return the whole category at once.
            List<WallpaperInfo> found = dao.findLatest(category, 0, 1000);
            List<String> urls = new ArrayList<>();
            for (WallpaperInfo info : found) urls.add(info.getUrl());
            // every entry once, in file order (newest first)
            assertEquals(expected, urls);
            for (int i = 0; i < 10 && i < found.size(); i++) {
                // Within the first ten rows of each category, only indexes 2 and 5 are locked. For
                // example, i = 2 expects isUnlocked to be false and i = 3 expects true.
                assertEquals("category " + category + " item " + i, i != 2 && i != 5, found.get(i).isUnlocked());
            }
            rows += found.size();
        }
        // Together with the per-category checks, this fails if any entry's category is missing
        // from category.json.
        assertEquals(data.length(), rows);
    }

    @Test
    public void awaitReadyWaitsWhileAnotherTaskTakesTheLockAgain() throws Exception {
        MainActivityTest.reset();
        WallpaperDao dao = new WallpaperDao();
        // With no other caller, readiness is granted at once.
        assertTrue(dao.awaitReady());
        Thread waiter = new Thread(dao::awaitReady);
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) Thread.sleep(5);
        // Holding the dao monitor keeps the waiter from running between signal and the next
        // awaitReady, so the main thread takes readiness back.
        synchronized (dao) {
            dao.signal(); // one task ends and the next takes the lock before the waiter wakes
            assertTrue(dao.awaitReady());
        }
        waiter.join(300);
        // After 300 ms the waiter must still be blocked, because readiness was taken again.
        assertTrue(waiter.isAlive());
        dao.signal();
        waiter.join(1000);
        // After the second signal, the waiter thread is the recorded owner of the lock.
        assertSame(waiter, dao.lock.owner);
    }
}
