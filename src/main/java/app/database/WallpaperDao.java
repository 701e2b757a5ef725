/*
 * Concrete, always-writable DAO for WallpaperInfo rows keyed by String ids, adding a query that
 * pages rows by updateDate. WallpaperEvent is an empty marker that DataLoader posts on EventBus
 * once the initial copy is done.
 */
package app.database;

import android.database.Cursor;

import com.prisanex.pluto.entity.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

public class WallpaperDao extends EntityDao<WallpaperInfo, String> {

    @Override
    public String getDatabaseName() {
        return "photons.db";
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    public List<WallpaperInfo> findLatest(int currentCategory, long currentIndex, int limit) {
        // An index of 0 means now, so the first page covers every row older than the current time.
        currentIndex = currentIndex == 0 ? System.currentTimeMillis() : currentIndex;
        List<WallpaperInfo> list = new ArrayList<>();
        StringBuffer sqlBuffer = new StringBuffer().append("select * from wallpaperInfo ");
        String[] selectionArgs;
        String where;
        // With a category, pages go backwards: pass the last item's updateDate to fetch the next
        // older batch; e.g. category 3, index 0, limit 20 yields the 20 newest rows of category 3.
        // With -1 the query instead takes rows newer than the index, still newest first.
        if (currentCategory != -1) {
            selectionArgs = new String[]{currentCategory + "", currentIndex + "", limit + ""};
            where = "where category = ? and updateDate < ? ";
        } else {
            selectionArgs = new String[]{currentIndex + "", limit + ""};
            where = "where updateDate > ? ";
        }
        sqlBuffer.append(where).append("order by updateDate desc limit ?");
        Cursor cursor = database.rawQuery(sqlBuffer.toString(), selectionArgs);
        while (cursor.moveToNext()) {
            WallpaperInfo info = EntityDao.fromCursor(WallpaperInfo.class, cursor);
            if (info != null) {
                list.add(info);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * {@link org.greenrobot.eventbus.EventBus#post(Object)}
     */
    public static class WallpaperEvent {

    }
}
