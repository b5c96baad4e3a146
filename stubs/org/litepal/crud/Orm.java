/*
 * Stand-in for the LitePal ORM (not served): the mapping between entity classes and SQLite tables,
 * on android.database.sqlite. The schema comes from assets/litepal.xml (dbname, version and one
 * <mapping class="..."/> per entity). Each entity gets a table named after its lower-case simple
 * name, with an "id INTEGER PRIMARY KEY AUTOINCREMENT" and one column per non-static field:
 * String -> TEXT, int/long/boolean/Date -> INTEGER (boolean 1/0, Date millis), double/float -> REAL.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Orm {

    private static Context context;
    private static SQLiteOpenHelper helper;

    private Orm() {
    }

    /** Remembers the context; the database opens on first use. */
    public static synchronized void init(Context ctx) {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized SQLiteDatabase database() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            helper = openHelper(context);
        }
        return helper.getWritableDatabase();
    }

    private static SQLiteOpenHelper openHelper(Context ctx) {
        String name = null;
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = p.getAttributeValue(null, "value");
                // Only dbname, version and mapping are read; LitePal also reads tags such as cases
                // and storage, which are ignored here.
                switch (p.getName()) {
                    case "dbname": name = value; break;
                    case "version": version = Integer.parseInt(value.trim()); break;
                    case "mapping": classes.add(Class.forName(p.getAttributeValue(null, "class"))); break;
                    default: break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (name == null) {
            throw new IllegalStateException("assets/litepal.xml names no dbname");
        }
        return new SQLiteOpenHelper(ctx, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A version bump only creates missing tables; fields added to or removed from an
                // existing entity change no columns, unlike LitePal, which alters the tables to
                // match the mappings on upgrade.
                createTables(db, classes);
            }
        };
    }

    /** Creates each mapped table that is missing. */
    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        for (Class<?> c : classes) {
            String table = table(c);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(c)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    /** The entity's own stored fields: non-static, not transient, of a mapped type; id aside. */
    private static List<Field> columns(Class<?> c) {
        // Fields whose type has no SQL type here, such as other entities or lists of them, get no
        // column, so associations, which LitePal keeps through foreign keys or join tables, are
        // neither saved nor loaded.
        List<Field> out = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.getName().equals("id")
                    && sqlType(f.getType()) != null) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    /** The entity's "id" field (long), or null when it has none. */
    private static Field idField(Class<?> c) {
        try {
            Field f = c.getDeclaredField("id");
            if (f.getType() != long.class || Modifier.isStatic(f.getModifiers())) return null;
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    static long id(LitePalSupport obj) {
        Field f = idField(obj.getClass());
        try {
            return f != null ? f.getLong(obj) : obj.baseObjId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setId(Object obj, long id) {
        if (obj instanceof LitePalSupport) {
            ((LitePalSupport) obj).baseObjId = id;
        }
        Field f = idField(obj.getClass());
        try {
            if (f != null) f.setLong(obj, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static ContentValues values(Object obj) {
        // Every column is written, default values included, so update(id) overwrites them all;
        // LitePal's own update skips fields left at their Java default unless setToDefault names
        // them.
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(obj.getClass())) {
                Object value = f.get(obj);
                String key = f.getName();
                if (value == null) v.putNull(key);
                else if (value instanceof String) v.put(key, (String) value);
                else if (value instanceof Boolean) v.put(key, (Boolean) value ? 1 : 0);
                else if (value instanceof Date) v.put(key, ((Date) value).getTime());
                else if (value instanceof Double || value instanceof Float) v.put(key, ((Number) value).doubleValue());
                else v.put(key, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    /** Builds an entity from the cursor's current row. */
    public static <T> T read(Cursor cur, Class<T> c) {
        try {
            java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : columns(c)) {
                int i = cur.getColumnIndex(f.getName());
                if (i < 0 || cur.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(obj, cur.getString(i));
                else if (t == int.class || t == Integer.class) f.set(obj, cur.getInt(i));
                else if (t == long.class || t == Long.class) f.set(obj, cur.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(obj, cur.getInt(i) != 0);
                else if (t == Date.class) f.set(obj, new Date(cur.getLong(i)));
                else if (t == double.class || t == Double.class) f.set(obj, cur.getDouble(i));
                else f.set(obj, cur.getFloat(i));
            }
            setId(obj, cur.getLong(cur.getColumnIndexOrThrow("id")));
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + c.getName(), e);
        }
    }
}
