/*
 * Stand-in for the LitePal ORM (not served): the entry points the app calls, on SQLite through
 * android.database.sqlite. Conditions are a where clause with ? placeholders followed by its values,
 * e.g. where("title like ?", "%a%"); the values are bound as arguments.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Orm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Orm.init(context);
    }

    public static Query where(String... conditions) {
        return new Query().where(conditions);
    }

    public static Query order(String column) {
        return new Query().order(column);
    }

    public static Query limit(int value) {
        return new Query().limit(value);
    }

    public static Query offset(int value) {
        return new Query().offset(value);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return limit(1).findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return order("id desc").limit(1).findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    /** Deletes the rows matching the conditions (all rows without any); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : "1";
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return Orm.database().delete(Orm.table(modelClass), where, args);
    }

    /** Saves every object in one transaction. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Orm.database();
        db.beginTransaction();
        try {
            for (T obj : collection) {
                obj.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** A query built by chaining; find, findFirst and findLast run it. Rows come in id order unless ordered. */
    public static final class Query {
        private String where;
        private String[] args = new String[0];
        private String order = "id";
        private int limit = -1;
        private int offset;

        public Query where(String... conditions) {
            if (conditions.length > 0) {
                where = conditions[0];
                args = Arrays.copyOfRange(conditions, 1, conditions.length);
            }
            return this;
        }

        public Query order(String column) {
            order = column;
            return this;
        }

        public Query limit(int value) {
            limit = value;
            return this;
        }

        public Query offset(int value) {
            offset = value;
            return this;
        }

        /**
         * Only this entity's own columns are filled; associated models are never loaded, and
         * LitePal's eager find flag has no counterpart here.
         */
        public <T> List<T> find(Class<T> modelClass) {
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(Orm.table(modelClass));
            if (where != null) sql.append(" WHERE ").append(where);
            sql.append(" ORDER BY ").append(order);
            if (limit >= 0 || offset > 0) sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
            List<T> out = new ArrayList<>();
            try (Cursor cur = Orm.database().rawQuery(sql.toString(), args)) {
                while (cur.moveToNext()) {
                    out.add(Orm.read(cur, modelClass));
                }
            }
            return out;
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> rows = find(modelClass);
            return rows.isEmpty() ? null : rows.get(0);
        }

        public <T> T findLast(Class<T> modelClass) {
            List<T> rows = find(modelClass);
            return rows.isEmpty() ? null : rows.get(rows.size() - 1);
        }
    }
}
