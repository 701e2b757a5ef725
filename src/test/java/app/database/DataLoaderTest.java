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

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    @Test
    public void importFillsTableOnceWithLockRule() throws Exception {
        MainActivityTest.reset();
        SharedPreferences prefs = PlutoApplication.instance.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        DaoManager.get2(WallpaperDao.class).execute(null, new DataLoader(prefs));
        MainActivityTest.await(() -> prefs.getBoolean("copyFinished", false));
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
            List<WallpaperInfo> found = dao.findLatest(category, 0, 1000);
            List<String> urls = new ArrayList<>();
            for (WallpaperInfo info : found) urls.add(info.getUrl());
            // every entry once, in file order (newest first)
            assertEquals(expected, urls);
            for (int i = 0; i < 10 && i < found.size(); i++) {
                assertEquals("category " + category + " item " + i, i != 2 && i != 5, found.get(i).isUnlocked());
            }
            rows += found.size();
        }
        assertEquals(data.length(), rows);
    }
}
