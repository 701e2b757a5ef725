/*
 * Base for the DAOs: each instance opens a writable database handle through its helper when
 * constructed, builds its table once, and gates every operation through an OwnerLock plus the
 * object's own monitor. createTable reads the fields reported by the EntityDao subclass through
 * reflection, turns them into a CREATE TABLE statement, and records in the default shared
 * preferences that the table exists so later instances skip the build. Callers bracket each
 * operation with awaitReady, which blocks until the lock is acquired, and signal, which releases
 * the lock and wakes one waiter.
 */
package app.database;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import app.db.annotation.AutoIncrement;
import app.db.annotation.Ignore;
import app.task.OwnerLock;

import com.prisanex.pluto.app.PlutoApplication;

import common.text.SqlBuilder;

import java.lang.reflect.Field;

public abstract class BaseDao {
    /**
     * Shared between awaitReady and signal; an operation holds it between those two calls.
     */
    public OwnerLock lock;
    public DatabaseHelper dbHelper;
    public SQLiteDatabase database;

    public abstract String getDatabaseName();

    public abstract boolean isReadOnly();

    public BaseDao() {
        lock = new OwnerLock();
        // The file name and version are fixed here; getDatabaseName only feeds the preferences key
        // in createTable.
        dbHelper = new DatabaseHelper("photons.db", null, 1);
        database = dbHelper.getWritableDatabase();
    }

    public void createTable() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(PlutoApplication.context);
        // The key embeds the literal text null for the path, then the database name and the fixed
        // table name; for WallpaperDao it reads path:null db:photons.db table:wallpaperInfo.
        String key = String.format("path:%s db:%s table:%s", null, getDatabaseName(), "wallpaperInfo");
        // -1 means the table was never recorded as created; 1 is the only value ever written
        // below.
        int last = pref.getInt(key, -1);
        if (last == -1) { //create
            SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
            // Precondition: the concrete DAO must extend EntityDao, or this cast throws
            // ClassCastException.
            EntityDao<?, ?> dao = (EntityDao<?, ?>) this;
            Field[] fields = dao.getFields();
            StringBuffer sqlCreateTable = new StringBuffer();
            sqlCreateTable.append(SqlBuilder.newBuilder("create table if not exists ")
                    .append("wallpaperInfo")
                    .append(" (").toString());

            Field idField = dao.getIdField();
            if (idField != null) {
                String name = idField.getName();
                String sqlType = dao.sqlType(idField.getType());
                AutoIncrement autoIncrement = idField.getAnnotation(AutoIncrement.class);
                // An id field is one that carries @AutoIncrement, so autoIncrement is never null
                // inside this branch.
                if (autoIncrement.isAutoincrement())
                    sqlCreateTable.append(String.format("%s %s %s", name, sqlType, "primary key autoincrement not null,"));
                else
                    sqlCreateTable.append(String.format("%s %s %s", name, sqlType, "primary key not null,"));
            } else {
                // With no @AutoIncrement field the table gets a synthetic integer key column,
                // named _id by getIdColumn.
                String id = dao.getIdColumn();
                String type = "integer";
                sqlCreateTable.append(String.format("%s %s %s", id, type, "primary key autoincrement not null,"));
            }
            // Each field that is neither ignored nor the id becomes a column; the comma is left
            // off only when the field is the array's last, so a skipped last field leaves a
            // trailing comma that is trimmed after the loop.
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                f.setAccessible(true);
                Ignore annotation = f.getAnnotation(Ignore.class);
                if (null != annotation && annotation.isIgnore()) {
                    continue;
                }

                if (f.equals(idField))
                    continue;

                String name = f.getName();
                String type = null;
                boolean notNull = false;
                if (idField != null) {
                    Class<?> fieldType = f.getType();
                    type = dao.sqlType(fieldType);
                    // Only numeric columns are marked not null; strings, booleans and blobs stay
                    // nullable, and booleans get text from sqlType's default.
                    notNull = (fieldType == int.class || fieldType == Integer.class
                            || fieldType == long.class || fieldType == Long.class
                            || fieldType == float.class || fieldType == Float.class
                            || fieldType == double.class || fieldType == Double.class
                            || fieldType == short.class || fieldType == Short.class);
                } else {
                    // Without an id field every column is declared integer, whatever its Java
                    // type.
                    type = "integer";
                }
                String s = notNull ? " not null" : "";
                sqlCreateTable.append(String.format("%s %s%s", name, type, s + (i == fields.length - 1 ? "" : ",")));
            }
            String sql = sqlCreateTable.toString();
            // Trims the comma left when the last field was ignored or was the id, e.g. a table
            // whose only column is the key ends with 'primary key autoincrement not null,'.
            if (sql.endsWith(",")) {
                sql = sql.substring(0, sql.length() - 1);
            }
            sql = sql + ")";
            sqLiteDatabase.execSQL(sql);
        } else if (last < 1 || last > 1) {
            dbHelper.getWritableDatabase();
        }
        // Written on every call, so the next call reads 1 and neither branch runs.
        pref.edit().putInt(key, 1).apply();
    }

    /**
     * 唤醒线程
     */
    public synchronized void signal() {
        // Release comes before notify so the thread woken in awaitReady can succeed on its retry
        // of tryAcquire.
        lock.release();
        notify();
    }

    /**
     * 等待线程
     */
    public synchronized boolean awaitReady() {
        // A second tryAcquire follows the wait; if another thread took the lock first, this waits
        // again.
        if (lock.tryAcquire()) {
            return true;
        }
        try {
            // wait releases this object's monitor, held because the method is synchronized; an
            // interrupt is only printed before the retry.
            wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (lock.tryAcquire()) {
            return true;
        }
        // Each failed round retries from the start until the lock is taken.
        return awaitReady();
    }
}
