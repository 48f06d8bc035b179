// Stand-in for ActiveAndroid's Model (no registry serves the library): a row of its class's table,
// kept under the AUTOINCREMENT column Id.
package com.activeandroid;

public abstract class Model {

    Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or replaces the row with this id once it has one; returns the id. */
    public final Long save() {
        mId = TableInfo.of(getClass()).save(ActiveAndroid.getDatabase(), this);
        return mId;
    }

    public final void delete() {
        TableInfo.of(getClass()).delete(mId);
    }
}
