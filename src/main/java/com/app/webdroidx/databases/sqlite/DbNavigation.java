/*
 * SQLite store for the navigation menu in navigation.db, with a menu table of autoincrement id,
 * name and url. Callers refill it by truncating and then inserting a fresh list. A version change
 * drops the table with its rows instead of migrating them.
 */
package com.app.webdroidx.databases.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.webdroidx.models.Navigation;

import java.util.List;

public class DbNavigation extends SQLiteOpenHelper {

    public DbNavigation(Context context) {
        super(context, "navigation.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE menu (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS menu");
        onCreate(db);
    }

    /**
     * Deletes all rows, but AUTOINCREMENT ids keep rising, e.g. 3 and 4 after deleting 1 and 2.
     */
    public void truncateTableMenu(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    public void addListCategory(List<Navigation> navigations, String table) {
        SQLiteDatabase db = getWritableDatabase();
        for (Navigation navigation : navigations) {
            ContentValues values = new ContentValues();
            values.put("name", navigation.name);
            values.put("url", navigation.url);
            db.insert(table, null, values);
        }
    }

}
