// Part of the ActiveAndroid stand-in (no registry serves the library): starts a DELETE.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, null);
    }
}
