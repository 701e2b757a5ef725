/*
 * Maps objects to rows of the wallpaperInfo table by reflection: the persistent fields are the
 * non-static declared fields of WallpaperInfo, whatever Entity type the subclass names. The first
 * field carrying @AutoIncrement serves as the id; save looks it up with findById and rewrites a
 * found row through update, otherwise it builds an INSERT from the remaining fields. fromCursor
 * rebuilds an object by reading each field's column by name, and sqlType gives the column types
 * that BaseDao.createTable uses. Booleans are written as 1 or 0 and read back as true for any
 * non-zero value.
 */
package app.database;

import android.database.Cursor;

import app.db.annotation.AutoIncrement;
import app.db.annotation.Ignore;

import com.prisanex.pluto.entity.WallpaperInfo;

import common.text.SqlBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class EntityDao<Entity, ID> extends BaseDao {

    /**
     * Filled on the first getFields call and reused by createTable, save, update and getIdField.
     */
    public Field[] fields;

    /**
     * find entity by id
     */
    public Entity findById(ID id) {
        if (id == null) return null;
        String idColumn = getIdColumn();
        // The id is bound as text built by concatenation, e.g. an id of 42 becomes the argument
        // "42".
        Cursor cursor = database.rawQuery(String.format("select * from %s where %s=?", "wallpaperInfo", idColumn), new String[]{id + ""});

        // Only the first matching row is read.
        if (!cursor.moveToNext()) {
            cursor.close();
            return null;
        }
        Entity entity = null;
        // Always built as WallpaperInfo and cast to Entity.
        entity = (Entity) fromCursor(WallpaperInfo.class, cursor);
        cursor.close();
        return entity;
    }

    public final Field[] getFields() {
        if (fields == null) {
            fields = getPersistentFields(WallpaperInfo.class);
        }
        return fields;
    }

    /**
     * Needs a no-arg constructor; any reflective failure is printed and null is returned. Columns
     * are looked up by field name, and fields of types not listed below keep the values the
     * constructor gave them.
     */
    public static <Entity> Entity fromCursor(Class<Entity> clazz, Cursor cursor) {
        try {
            Constructor<Entity> declaredConstructor = clazz.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            Entity entity = declaredConstructor.newInstance();
            Field[] fields = getPersistentFields(entity.getClass());

            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                field.setAccessible(true);
                Ignore annotation = field.getAnnotation(Ignore.class);

                if (null != annotation && annotation.isIgnore())
                    continue;

                Class<?> type = field.getType();
                String name = field.getName();
                Object o = null;
                if (type == int.class || type == Integer.class) {
                    int column = cursor.getInt(cursor.getColumnIndex(name));
                    o = column;
                } else if (type == long.class || type == Long.class) {
                    long column = cursor.getLong(cursor.getColumnIndex(name));
                    o = column;
                } else if (type == float.class || type == Float.class) {
                    float column = cursor.getFloat(cursor.getColumnIndex(name));
                    o = column;
                } else if (type == double.class || type == Double.class) {
                    double column = cursor.getDouble(cursor.getColumnIndex(name));
                    o = column;
                } else if (type == short.class || type == Short.class) {
                    short column = cursor.getShort(cursor.getColumnIndex(name));
                    o = column;
                } else if (type == boolean.class || type == Boolean.class) {
                    // Any non-zero integer reads as true, matching the 1 or 0 written by save and
                    // update.
                    boolean column = cursor.getInt(cursor.getColumnIndex(name)) != 0;
                    o = column;
                } else if (type == byte[].class || type == Byte[].class) {
                    byte[] column = cursor.getBlob(cursor.getColumnIndex(name));
                    field.set(entity, column);
                    continue;
                } else if (type == String.class) {
                    String column = cursor.getString(cursor.getColumnIndex(name));
                    o = column;
                } else {
                    continue;
                }
                field.set(entity, o);
            }
            return entity;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only fields declared on the class itself count, not inherited ones; the array order is what
     * sets column order in the generated SQL.
     */
    public static Field[] getPersistentFields(Class aClass) {
        Field[] declaredFields = aClass.getDeclaredFields();
        List<Field> list = new ArrayList<>();
        for (Field field : declaredFields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            list.add(field);
        }
        return list.toArray(new Field[list.size()]);
    }

    public void save(Entity entity) {
        if (entity == null) return;

        try {
            // If the id field's value matches a stored row, the whole entity goes through update
            // and nothing is inserted.
            Field field = getIdField();
            if (field != null) {
                field.setAccessible(true);
                Object o = field.get(entity); //IllegalAccessException
                Entity existing = findById((ID) o);
                if (existing != null) {
                    update(entity);
                    return;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Field[] fields = getFields();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("insert into %s(", "wallpaperInfo"));
        List<Object> args = new ArrayList<>();
        StringBuffer values = new StringBuffer();
        values.append("values(");
        // A comma follows every field except the array's last, so a skipped last field leaves a
        // trailing comma on the column list, which is trimmed after the loop.
        for (int i = 0; i < fields.length; i++) {
            try {
                Field field = fields[i];
                field.setAccessible(true);
                Ignore annotation = field.getAnnotation(Ignore.class);
                if (null != annotation && annotation.isIgnore()) continue;
                AutoIncrement autoIncrement = field.getAnnotation(AutoIncrement.class);
                if (null != autoIncrement && autoIncrement.isAutoincrement()) continue; //自增长的字段不作存储
                Object o = field.get(entity); //IllegalAccessException
                // Booleans are bound as 1 or 0 so that fromCursor's non-zero test reads them back.
                if (field.getType() == boolean.class || field.getType() == Boolean.class)
                    o = ((Boolean) o) ? 1 : 0;
                stringBuffer.append(field.getName());
                values.append("?");
                args.add(o);
                if (i != fields.length - 1) {
                    stringBuffer.append(",");
                    values.append(",");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        String sql = stringBuffer.toString();
        if (sql.endsWith(",")) {
            sql = sql.substring(0, sql.length() - 1);
        }
        sql = sql + ") ";
        String insertSql = sql + values.append(")");
        // Values are bound in the same order as the column names were appended.
        database.execSQL(insertSql, args.toArray(new Object[args.size()]));
    }

    /**
     * Any type not listed, boolean and Boolean included, maps to text.
     */
    public final String sqlType(Class<?> fieldType) {
        String type = "text";
        if (fieldType == String.class) {
            type = "text";
        } else if (fieldType == int.class || fieldType == Integer.class
                || fieldType == long.class || fieldType == Long.class
                || fieldType == short.class || fieldType == Short.class) {
            type = "integer";
        } else if (fieldType == float.class || fieldType == Float.class
                || fieldType == double.class || fieldType == Double.class) {
            type = "real";
        } else if (fieldType == byte[].class || fieldType == Byte[].class) {
            type = "blob";
        }
        return type;
    }

    /**
     * Every non-ignored field, the id included, goes into the SET list, and the id value is also
     * added as the WHERE argument; e.g. fields id and url give 'update wallpaperInfo set
     * id=?,url=? where id=?' with three arguments.
     */
    public void update(Entity entity) {
        if (entity == null) return;
        Field idField = getIdField();
        // Without an id field no row can be targeted, so nothing is written.
        if (idField == null) return;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(SqlBuilder.newBuilder("update ").append("wallpaperInfo").append(" set ").toString());
        List<Object> args = new ArrayList<>();
        Object id = null;
        Field[] fields = getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                Field field = fields[i];
                field.setAccessible(true);

                Ignore annotation = field.getAnnotation(Ignore.class);
                if (null != annotation && annotation.isIgnore())
                    continue;

                Object o = field.get(entity);
                if (field.getType() == boolean.class || field.getType() == Boolean.class)
                    o = ((Boolean) o) ? 1 : 0;

                if (idField.equals(field))
                    id = o;

                stringBuffer.append(field.getName() + "=?");
                if (i != fields.length - 1)
                    stringBuffer.append(",");

                args.add(o);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        String sql = stringBuffer.toString();
        if (sql.endsWith(","))
            sql = sql.substring(0, sql.length() - 1);

        sql += SqlBuilder.newBuilder(" where ").append(getIdColumn()).append("=?").toString();
        if (id != null)
            args.add(id);

        database.execSQL(sql, args.toArray(new Object[args.size()]));
    }

    public Field getIdField() {
        Field[] fields = getFields();
        for (Field field : fields) {
            AutoIncrement autoIncrement = field.getAnnotation(AutoIncrement.class);
            if (autoIncrement != null)
                return field;
        }
        return null;
    }

    public String getIdColumn() {
        Field idField = getIdField();
        if (idField != null) return idField.getName();
        // Same name as the synthetic key column createTable adds when no id field exists.
        return "_id";
    }
}
