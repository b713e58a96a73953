/*
 * Keeps two SQLite tables in one database file under the given directory: locked apps with a
 * last-unlock time, and web addresses with a lock flag stored as text. getDataBaseHelper creates a
 * single static instance, and later calls return it whatever path and version they pass. Every
 * read and write method works through that static instance and does nothing, or returns null,
 * until it exists. The read methods return an open cursor that the caller must close.
 */
package com.talmerix.appcontroler.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "LockApps.db";
    private static String LOCK_TABLE_NAME = "lock_apps";
    private static String _ID = "_id";
    private static String APP_NAME = "app_name";
    private static String PKG_NAME = "pkg_name";
    private static String UNLOCK_TIME = "unlock_time";

    /**
     * unlock_time is text; insert writes 0 for a new app and updateUnlockTime replaces it.
     */
    private static String lockAppsSql = " create table " + LOCK_TABLE_NAME + "(" + _ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT," + APP_NAME
            + " VARCHAR not null," + PKG_NAME + " VARCHAR not null,"
            + UNLOCK_TIME + " VARCHAR DEFAULT 0)";

    private static String ADDR_TABLE_NAME = "addr_lock";
    private static String ADDR_NAME = "addr_name";
    private static String ADDR_ISLOCK = "addr_islock";
    private static String httpAddsSql = " create table " + ADDR_TABLE_NAME + "("
            + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ADDR_NAME
            + " VARCHAR not null," + ADDR_ISLOCK + " VARCHAR not null)";

    protected DataBaseHelper(Context context, String dbpath, int version) {
        // Passing a full path as the name makes SQLiteOpenHelper open the file in that directory
        // instead of the default database directory.
        super(context, dbpath + "/" + DB_NAME, null, version);
        System.out.println(dbpath + "/" + DB_NAME);
    }

    private static DataBaseHelper mHelper;

    /**
     * The method-level lock already serialises callers; the first caller's path and version fix
     * the database file for the whole process.
     */
    public static synchronized DataBaseHelper getDataBaseHelper(
            Context context, String dbPath, int version) {

        synchronized (dbPath) {
            if (mHelper == null) {
                mHelper = new DataBaseHelper(context, dbPath, version);
            }
        }
        return mHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(lockAppsSql);
        db.execSQL(httpAddsSql);
    }

    /**
     * A version change runs no migration, so existing tables and rows stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(boolean islock, String addr) {
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The null id lets AUTOINCREMENT assign one; the boolean is bound as the text true or
            // false, which BootBroadcastReceiver compares against.
            db.execSQL("insert into " + ADDR_TABLE_NAME + " values(null,?,?)",
                    new String[] { addr ,islock+""});
            System.out.println("inser into " + ADDR_TABLE_NAME + addr);
        }

    }

    public Cursor readAllAddrs() {
        Cursor cs = null;
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The caller owns the returned cursor and must close it.
            cs = db.rawQuery("select * from " + ADDR_TABLE_NAME, null);
        }
        return cs;
    }

    public void removeAddr(String addr) {
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Deletes every row whose address matches exactly, so duplicate entries all go at
            // once.
            db.execSQL("delete from " + ADDR_TABLE_NAME + " where " + ADDR_NAME
                    + "=?", new Object[] { addr });
        }
    }

    public void removeAllAddr() {
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.execSQL("delete from " + ADDR_TABLE_NAME);
        }
    }

    public void insert(String appName, String pkgName) {

        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // A new app starts with unlock time 0; inserting the same package twice gives two
            // rows.
            db.execSQL("insert into " + LOCK_TABLE_NAME + " values(null,?,?,?)",
                    new String[] { appName, pkgName, "0" });
        }

    }

    public void updateUnlockTime(String pkgName, String newUnlockTime) {
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Updates every row for the package; if none match, nothing changes.
            db.execSQL("update " + LOCK_TABLE_NAME + " set " + UNLOCK_TIME
                    + "=? where " + PKG_NAME + "=?",
                    new Object[] { newUnlockTime, pkgName });
        }
    }

    public Cursor readAllRecords() {
        Cursor cs = null;
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            cs = db.rawQuery("select * from " + LOCK_TABLE_NAME, null);
        }
        return cs;
    }

    public void removeRecord(String pkgName) {
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.execSQL("delete from " + LOCK_TABLE_NAME + " where " + PKG_NAME
                    + "=?", new Object[] { pkgName });
        }
    }

    public void removeAll() {
        if (mHelper != null) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.execSQL("delete from " + LOCK_TABLE_NAME);
        }
    }

}
