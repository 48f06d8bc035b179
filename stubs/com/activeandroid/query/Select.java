// Part of the ActiveAndroid stand-in (no registry serves the library): starts a SELECT of all
// columns, or of the columns named.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private final String[] columns;

    public Select(String... columns) {
        this.columns = columns;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, columns.length == 0 ? "*" : String.join(", ", columns));
    }
}
