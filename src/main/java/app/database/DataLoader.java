/*
 * Fills the wallpaper table from the data.json asset as an OperationTask run against WallpaperDao.
 * load parses the text as a JSON array, turns each object into a WallpaperInfo, counts entries per
 * category to choose each one's unlocked flag, gives each a distinct updateDate, and saves it.
 * onComplete then sets copyFinished in the given preferences and posts a WallpaperEvent on the
 * default EventBus.
 */
package app.database;

import android.content.SharedPreferences;

import com.prisanex.pluto.entity.WallpaperInfo;

import app.log.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 拷贝数据
 */
public final class DataLoader extends DaoManager.OperationTask<WallpaperDao, Integer, Void> {

    public final SharedPreferences preferences;

    public DataLoader(SharedPreferences pref) {
        this.preferences = pref;
    }

    @Override
    public Void load(Integer integer, WallpaperDao wallpaperDao) {

        String text = Analytics.readAsset("data.json", "utf-8");
        JSONArray array = null;
        try {
            array = new JSONArray(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // start drops by one before each save, so entries get start-1, start-2 and so on in file
        // order, and a newest-first query returns them in file order.
        long start = System.currentTimeMillis();
        // Lists only count how many entries each category has seen so far; they are not returned.
        HashMap<Integer, List<WallpaperInfo>> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            WallpaperInfo wallpaperInfo = new WallpaperInfo();
            wallpaperInfo.setUrl(jsonObject.optString("url"));
            wallpaperInfo.setGroup(jsonObject.optInt("group"));
            wallpaperInfo.setCategory(jsonObject.optInt("category"));
            wallpaperInfo.setType(jsonObject.optInt("type", 0));
            List<WallpaperInfo> wallpaperInfos = map.get(wallpaperInfo.getCategory());
            if (wallpaperInfos == null) {
                wallpaperInfos = new ArrayList<>();
                map.put(wallpaperInfo.getCategory(), wallpaperInfos);
            }
            boolean unlocked;
            // Among a category's first ten entries, those at 0-based positions 2 and 5 are locked
            // and the other eight unlocked; from the eleventh on, each is unlocked with about a
            // 40% chance. E.g. the third entry seen in category 4 finds size 2 and is locked.
            if (wallpaperInfos.size() < 10) {
                unlocked = 2 == wallpaperInfos.size() || 5 == wallpaperInfos.size() ? false : true;
            } else {
                unlocked = Math.random() * 10 < 4 ? true : false;
            }
            wallpaperInfo.setUnlocked(unlocked);
            wallpaperInfo.setUpdateDate(start -= 1);
            // save turns into an update when the entity's id field already matches a stored row.
            wallpaperDao.save(wallpaperInfo);
            wallpaperInfos.add(wallpaperInfo);
        }
        return null;
    }

    @Override
    public void onComplete(Integer integer, Void aVoid, Throwable throwable) {
        // Writes to the preferences passed to the constructor, not to the default preferences that
        // BaseDao uses.
        preferences.edit().putBoolean("copyFinished", true).apply();
        EventBus.getDefault().post(new WallpaperDao.WallpaperEvent());
    }
}
