// Part of the ActiveAndroid stand-in (no registry serves the library): an UPDATE whose SET and
// WHERE values are bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

/**
 * Runs an UPDATE on the model's table, binding the SET arguments ahead of the WHERE ones so they
 * follow placeholder order.
 */
public final class Update {

    private final TableInfo table;
    private String set;
    private Object[] setArgs = new Object[0];
    private String where;
    private Object[] whereArgs = new Object[0];

    public Update(Class<? extends Model> type) {
        this.table = TableInfo.of(type);
    }

    public Update set(String set, Object... args) {
        this.set = set;
        this.setArgs = args;
        return this;
    }

    public Update where(String where, Object... args) {
        this.where = where;
        this.whereArgs = args;
        return this;
    }

    public void execute() {
        Object[] args = new Object[setArgs.length + whereArgs.length];
        System.arraycopy(setArgs, 0, args, 0, setArgs.length);
        System.arraycopy(whereArgs, 0, args, setArgs.length, whereArgs.length);
        TableInfo.execute("UPDATE \"" + table.getTableName() + "\" SET " + set
                + (where == null ? "" : " WHERE " + where), args);
    }
}
