// Part of the ActiveAndroid stand-in (no registry serves the library): the FROM part of a SELECT
// or DELETE with its WHERE (values bound as parameters), ORDER BY and LIMIT; execute runs it.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.Collections;
import java.util.List;

public final class From {

    private final TableInfo table;
    private final String columns;
    private String where;
    private Object[] args = new Object[0];
    private String orderBy;
    private Integer limit;

    /** columns is null for a DELETE. */
    From(Class<? extends Model> type, String columns) {
        this.table = TableInfo.of(type);
        this.columns = columns;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** The selected rows; a DELETE removes every matching row and returns an empty list. */
    public <T extends Model> List<T> execute() {
        if (columns == null) {
            TableInfo.execute("DELETE FROM \"" + table.getTableName() + "\"" + whereSql(), args);
            // ActiveAndroid's execute returns null after a DELETE; this stub returns an empty
            // list.
            return Collections.emptyList();
        }
        StringBuilder sql = new StringBuilder("SELECT " + columns + " FROM \"" + table.getTableName() + "\"");
        sql.append(whereSql());
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return table.query(sql.toString(), args);
    }

    /** The first selected row or null; a DELETE removes every matching row and returns null. */
    public <T extends Model> T executeSingle() {
        if (limit == null) {
            limit = 1;
        }
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String whereSql() {
        return where == null ? "" : " WHERE " + where;
    }
}
