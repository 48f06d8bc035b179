/*
 * Stores air-guard and water-purifier devices in a local SQLite database with two tables of
 * identical columns. getInstance(Context) creates the helper and opens the writable database into
 * the static db field. Every insert, update, delete and query goes through that field and does
 * nothing, or returns an empty list or null, until it has been opened. Each method takes the table
 * name, so the same code serves both tables, and update, delete and lookup key rows by MAC. Values
 * are bound via String.valueOf, so a null argument is stored as the text "null".
 */
package com.alrevo.smarthome.airguard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alrevo.common.utils.ToastUtil;

import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "airguard_waterpurifier";
    private static final int DATABASE_VERSION = 1;

    /**
     * Both tables share this column set; the key constants below name the columns in either table.
     */
    public static final String DATABASE_TABLE_AIRGUARD = "airguard_devide";
    public static final String KEY_ID = "id";                                //数据库默认自加id
    public static final String KEY_DEV_NAME = "dev_name";                    //设备名称
    public static final String KEY_DEV_ID = "dev_id";                        //设备ID
    public static final String KEY_DEV_IP = "dev_ip";                        //设备IP
    public static final String KEY_DEV_MAC = "dev_mac";            //设备MAC
    public static final String KEY_EXT2 = "ext2";
    /**
     * Holds "1" for a selected device; the selection queries compare against exactly that string.
     */
    public static final String KEY_ISCHECK = "ischeck";

    public static final String DATABASE_TABLE_WATERPURIFIER = "waterpurifier_devide";


    /**
     * All device fields are text columns; id is assigned by SQLite and never read back by the
     * query methods.
     */
    private static final String CREATE_DIVIDE_TABLE_AIRGUARD = "create table " + DATABASE_TABLE_AIRGUARD + " (" +
            KEY_ID + " integer primary key autoincrement, " +
            KEY_DEV_ID + " text, " +
            KEY_DEV_IP + " text, " +
            KEY_DEV_NAME + " text, " +
            KEY_DEV_MAC + " text, " +
            KEY_EXT2 + " text," +
            KEY_ISCHECK + " text);";

    private static final String CREATE_DIVIDE_TABLE_WATERPURIFIER = "create table " + DATABASE_TABLE_WATERPURIFIER + " (" +
                KEY_ID + " integer primary key autoincrement, " +
                KEY_DEV_ID + " text, " +
                KEY_DEV_IP + " text, " +
                KEY_DEV_NAME + " text, " +
                KEY_DEV_MAC + " text, " +
                KEY_EXT2 + " text," +
                KEY_ISCHECK + " text);";

    private String TAG = "DataBaseHelper";
    /**
     * These static fields are shared by every caller; db in particular is set only by
     * getInstance(Context).
     */
    private static Context context;
    private static DataBaseHelper dbHelper;
    private static DataBaseHelper instance;
    private static SQLiteDatabase db;

    /**
     * Private, so instances come only from the two getInstance methods.
     */
    private DataBaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds a separate object in instance from the static context field and does not open db, so
     * on its own it does not make the CRUD methods usable.
     */
    public static DataBaseHelper getInstance() {
        if(instance == null)
            instance = new DataBaseHelper(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLiteOpenHelper calls this once, when the database file is first created, so both
        // tables exist before any insert.
        sqLiteDatabase.execSQL(CREATE_DIVIDE_TABLE_AIRGUARD);
        sqLiteDatabase.execSQL(CREATE_DIVIDE_TABLE_WATERPURIFIER);
    }

    /**
     * The body is empty, so raising DATABASE_VERSION leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Creates the shared helper and opens the writable database on the first call only; later
     * calls ignore their context and return the same object.
     */
    public static DataBaseHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DataBaseHelper(context);
            db = dbHelper.getWritableDatabase();
        }
        return dbHelper;
    }

    /**
     * 插入
     */
    public void insertDevice(String tableName, String dev_name, String dev_ip, String dev_id, String dev_mac, String ext2, String ischeck) {
        if (db != null) {
            // The table name is concatenated into the SQL, while the six values are bound as
            // parameters in dev_name, dev_ip, dev_id order.
            db.execSQL("INSERT INTO " + tableName + " (dev_name,dev_ip,dev_id,dev_mac,ext2,ischeck) VALUES (?,?,?,?,?,?)",
                    new Object[]{String.valueOf(dev_name), String.valueOf(dev_ip), String.valueOf(dev_id),
                            String.valueOf(dev_mac), String.valueOf(ext2), String.valueOf(ischeck)});
        }
    }

    /**
     * 修改
     */
    public void updateDevice(String tableName, String dev_id, String dev_name, String dev_ip, String dev_mac, String ext2, String ischeck) {
        if (db != null) {
            // Rows are matched on dev_mac, and dev_mac is also written back with the same value,
            // so every row with that MAC changes. The parameter order here (id, name, ip) differs
            // from insertDevice's (name, ip, id).
            db.execSQL("UPDATE " + tableName + " SET "
                    + "dev_name" + "=?"
                    + ",dev_id" + "=?"
                    + ",dev_ip" + "=?"
                    + ",dev_mac" + " = ?,"
                    + "ext2 = ?,ischeck = ?"
                    + " WHERE " + "dev_mac" + "=?",
                    new Object[]{String.valueOf(dev_name), String.valueOf(dev_id), String.valueOf(dev_ip),
                            String.valueOf(dev_mac), String.valueOf(ext2), String.valueOf(ischeck),
                            String.valueOf(dev_mac)});
        }
    }

    /**
     * 删除
     */
    public void deleteDeviceByMac(String tableName, String mac) {
        if (db != null) {
            // Removes every row whose MAC matches, not just one.
            db.execSQL("DELETE FROM " + tableName + " WHERE " + "dev_mac" + "=?", new Object[]{String.valueOf(mac)});
        }
    }

    /**
     * 查询返回所有设备
     */
    public ArrayList<Device> queryAllDevice(String tableName) {
        ArrayList<Device> deviceArrayList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
            // Columns are looked up by name, so the table's column order doesn't matter; Device
            // takes them as id, ip, name, mac, ext2, ischeck.
            while (cursor.moveToNext()) {
                String dev_id = cursor.getString(cursor.getColumnIndex(KEY_DEV_ID));
                String dev_name = cursor.getString(cursor.getColumnIndex(KEY_DEV_NAME));
                String dev_ip = cursor.getString(cursor.getColumnIndex(KEY_DEV_IP));
                String dev_mac = cursor.getString(cursor.getColumnIndex(KEY_DEV_MAC));
                String ext2 = cursor.getString(cursor.getColumnIndex(KEY_EXT2));
                String ischeck = cursor.getString(cursor.getColumnIndex(KEY_ISCHECK));
                Device device = new Device(dev_id, dev_ip, dev_name, dev_mac, ext2, ischeck);
                deviceArrayList.add(device);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceArrayList;
    }

    /**
     * 查询返回所有已选中设备的名称(无名称时返回mac)
     */
    public ArrayList<String> queryAllDeviceName(String tableName) {
        ArrayList<String> deviceArrayList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
            while (cursor.moveToNext()) {
                String dev_name = cursor.getString(cursor.getColumnIndex(KEY_DEV_NAME));
                String dev_mac = cursor.getString(cursor.getColumnIndex(KEY_DEV_MAC));
                String ischeck = cursor.getString(cursor.getColumnIndex(KEY_ISCHECK));
                // Only selected rows are listed; a selected row without a name is listed by its
                // MAC instead, so each selected device gives exactly one entry.
                if ("1".equals(ischeck)) {
                    if(StringHelper.isEmpty(dev_name)){
                        deviceArrayList.add(dev_mac);
                    }else {
                        deviceArrayList.add(dev_name);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceArrayList;
    }


    /**
     * 根据mac查询
     *
     * @return
     */
    public Device queryDevicebyMac(String tableName, String mac) {
        Device device = null;
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE "
                    + "dev_mac" + "=?", new String[]{String.valueOf(mac)});
            // If several rows share the MAC, the loop keeps overwriting device, so the last row
            // returned wins; no match returns null.
            while (cursor.moveToNext()) {
                String dev_id = cursor.getString(cursor.getColumnIndex(KEY_DEV_ID));
                String dev_name = cursor.getString(cursor.getColumnIndex(KEY_DEV_NAME));
                String dev_ip = cursor.getString(cursor.getColumnIndex(KEY_DEV_IP));
                String dev_mac = cursor.getString(cursor.getColumnIndex(KEY_DEV_MAC));
                String ext2 = cursor.getString(cursor.getColumnIndex(KEY_EXT2));
                String ischeck = cursor.getString(cursor.getColumnIndex(KEY_ISCHECK));
                device = new Device(dev_id, dev_ip, dev_name, dev_mac, ext2, ischeck);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return device;
    }

    /**
     * 查询返回IP与之相等的设备
     */
    public Device queryDevicebyIP(String tableName, String ip) {
        Device device = null;
        if (db != null) {
            // Same lookup as queryDevicebyMac but on dev_ip: the last matching row wins, and no
            // match gives null.
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE " + "dev_ip" + "=?", new String[]{String.valueOf(ip)});
            while (cursor.moveToNext()) {
                String dev_id = cursor.getString(cursor.getColumnIndex(KEY_DEV_ID));
                String dev_name = cursor.getString(cursor.getColumnIndex(KEY_DEV_NAME));
                String dev_ip = cursor.getString(cursor.getColumnIndex(KEY_DEV_IP));
                String dev_mac = cursor.getString(cursor.getColumnIndex(KEY_DEV_MAC));
                String ext2 = cursor.getString(cursor.getColumnIndex(KEY_EXT2));
                String ischeck = cursor.getString(cursor.getColumnIndex(KEY_ISCHECK));
                device = new Device(dev_id, dev_ip, dev_name, dev_mac, ext2, ischeck);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return device;
    }
    /**
     * 查询返回所有已选中设备的mac
     */
    public ArrayList<String> queryAllIsCheckDevice(String tableName) {
        ArrayList<String> deviceArrayList = new ArrayList<>();
        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT * FROM " + tableName, null);
            while (cursor.moveToNext()) {
                String dev_mac = cursor.getString(cursor.getColumnIndex(KEY_DEV_MAC));
                String ischeck = cursor.getString(cursor.getColumnIndex(KEY_ISCHECK));
                // Collects the MACs of selected rows only and logs each one found.
                if ("1".equals(ischeck)) {
                    deviceArrayList.add(dev_mac);
                    ToastUtil.showLog(TAG, "mac ===== " + dev_mac);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return deviceArrayList;
    }

}
