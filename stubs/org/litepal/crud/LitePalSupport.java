/*
 * Stand-in for the LitePal ORM (not served): the base class of stored entities. save() inserts a
 * new row (and sets the id) or updates the row the object already has; delete() and update(id)
 * return the rows they changed. The mapping lives in Orm.
 */
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {

    /** The row id, for entities without an id field of their own. */
    transient long baseObjId;

    public boolean save() {
        SQLiteDatabase db = Orm.database();
        String table = Orm.table(getClass());
        long id = Orm.id(this);
        if (id > 0 && db.update(table, Orm.values(this), "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        id = db.insert(table, null, Orm.values(this));
        if (id == -1) {
            return false;
        }
        Orm.setId(this, id);
        return true;
    }

    public int delete() {
        long id = Orm.id(this);
        if (id <= 0) {
            return 0;
        }
        return Orm.database().delete(Orm.table(getClass()), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Writes this object's fields over the row with the given id. */
    public int update(long id) {
        return Orm.database().update(Orm.table(getClass()), Orm.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }
}
