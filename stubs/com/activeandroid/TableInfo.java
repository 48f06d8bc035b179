// Part of the ActiveAndroid stand-in (no registry serves the library): maps a Model class to its
// table (@Table name, one column per @Column field, named as the field) and runs the SQL of
// Model and the query classes with the values bound as parameters.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private final Class<? extends Model> type;
    private final String name;
    private final List<Field> fields = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        // A class without @Table throws in this stub, while ActiveAndroid's TableInfo uses the
        // class's simple name as the table name.
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        name = table.name();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return name;
    }

    /** Creates the table, or adds the columns it lacks when another class shares its name. */
    void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name
                + "\" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            // Columns take the field's name in this stub, while ActiveAndroid names each column
            // after its @Column name when one is given.
            sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> present = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null)) {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(1).toLowerCase(Locale.ROOT));
            }
        }
        // Columns missing from an existing table are added here with ALTER TABLE; ActiveAndroid
        // itself changes existing tables only through its migration scripts.
        for (Field field : fields) {
            if (!present.contains(field.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + field.getName() + "\" "
                        + sqlType(field.getType()));
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    Long save(SQLiteDatabase db, Model model) {
        StringBuilder sql = new StringBuilder("INSERT OR REPLACE INTO \"" + name + "\" (Id");
        StringBuilder marks = new StringBuilder("?");
        Object[] values = new Object[fields.size() + 1];
        values[0] = model.mId;
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(", \"").append(field.getName()).append('"');
            marks.append(", ?");
            try {
                values[i + 1] = field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        sql.append(") VALUES (").append(marks).append(')');
        try (SQLiteStatement statement = db.compileStatement(sql.toString())) {
            bind(statement, values);
            return statement.executeInsert();
        }
    }

    void delete(Long id) {
        execute("DELETE FROM \"" + name + "\" WHERE Id = ?", id);
    }

    /** Runs an UPDATE or DELETE with its values bound; returns the rows it changed. */
    public static int execute(String sql, Object... args) {
        try (SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql)) {
            bind(statement, args);
            return statement.executeUpdateDelete();
        }
    }

    /** Runs a SELECT on this table with its values bound and loads each row into a model. */
    public <T extends Model> List<T> query(String sql, final Object... args) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, name)) {
            Map<String, Integer> columns = new HashMap<>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                columns.put(names[i].toLowerCase(Locale.ROOT), i);
            }
            while (cursor.moveToNext()) {
                result.add(this.<T>load(cursor, columns));
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T load(Cursor cursor, Map<String, Integer> columns) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            Integer id = columns.get("id");
            if (id != null && !cursor.isNull(id)) {
                model.mId = cursor.getLong(id);
            }
            for (Field field : fields) {
                Integer index = columns.get(field.getName().toLowerCase(Locale.ROOT));
                if (index == null || (cursor.isNull(index) && !field.getType().isPrimitive())) {
                    continue;
                }
                field.set(model, read(cursor, index, field.getType()));
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) cursor.getInt(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(index);
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        if (t == byte[].class) return cursor.getBlob(index);
        return cursor.getString(index);
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object value = args[i];
            int index = i + 1;
            if (value == null) {
                program.bindNull(index);
            } else if (value instanceof Boolean) {
                program.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                program.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                program.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof byte[]) {
                program.bindBlob(index, (byte[]) value);
            } else if (value instanceof Model) {
                Long id = ((Model) value).getId();
                if (id == null) program.bindNull(index); else program.bindLong(index, id);
            } else {
                program.bindString(index, value.toString());
            }
        }
    }
}
