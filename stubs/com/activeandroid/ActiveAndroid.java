// Stand-in for ActiveAndroid (no registry serves the library): opens the app's SQLite database,
// creates the tables of the configured Model classes and runs transactions and plain SQL on it.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * A second call here closes the open database and opens it again, while ActiveAndroid's own
     * initialize leaves an earlier initialization in place.
     */
    public static synchronized void initialize(Configuration configuration) {
        if (database != null) {
            database.close();
        }
        database = configuration.context.openOrCreateDatabase(configuration.databaseName, Context.MODE_PRIVATE, null);
        for (Class<? extends Model> type : configuration.modelClasses) {
            TableInfo.of(type).createTable(database);
        }
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not run");
        }
        return database;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }
}
