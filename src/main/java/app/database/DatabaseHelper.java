package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisanex.pluto.app.PlutoApplication;

/**
 * Opens the database file on the application context; tables are built by BaseDao.createTable.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Always opens on the application context, so PlutoApplication.onCreate must have run
        // before a helper is built.
        super(PlutoApplication.context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
