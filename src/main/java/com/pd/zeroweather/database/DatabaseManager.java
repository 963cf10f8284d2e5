/*
 * Holds the app's single SQLite connection, made from WidgetDbConfig. Callers pair open() and
 * close(), and a counter lets nested users share one connection. The row helpers pass where
 * clauses with no bound arguments, so each clause must be complete SQL text. They also need open()
 * to have run first, because the database field is only set there.
 */
package com.pd.zeroweather.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pd.zeroweather.base.WidgetDbConfig;

public class DatabaseManager {
    public static final String TAG = DatabaseManager.class.getSimpleName();

    private SQLiteDatabase database;
    private DatabaseHelper helper;
    private final Context context;
    private static DatabaseManager instance;

    private int openCount = 0;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Throws until getInstance(Context) has run once.
     */
    public static DatabaseManager getInstance() {
        if (DatabaseManager.instance == null) throw new IllegalStateException("Called method on uninitialized database facade");
        return DatabaseManager.instance;
    }

    /**
     * Only the first context passed is kept, and later calls ignore theirs.
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        if(DatabaseManager.instance == null) {
            DatabaseManager.instance = new DatabaseManager(context);
        }
        return DatabaseManager.instance;
    }


    public int updateRows(String tableName, String whereClause, ContentValues values) {
        return this.database.update(tableName, values, whereClause, null);
    }

    public long insertRow(String table, ContentValues values) {
        return this.database.insert(table, null, values);
    }

    public Cursor queryRows(String tableName, String[] columns, String where) {
        return this.database.query(false, tableName, columns, where, null, null, null, null, null);
    }

    public Cursor queryRowsOrdered(String tableName, String[] columns, String where, String orderBy, String limit) {
        return this.database.query(false, tableName, columns, where, null, null, null, orderBy, limit);
    }


    public void removeRows(String tableName, String whereClause) {
        this.deleteRows(tableName, whereClause);
    }

    public boolean hasRows(String table, String whereClause, String[] columns) {
        boolean hasRows;
        // Runs a distinct query and treats any returned row as a match.
        Cursor cursor = this.database.query(true, table, columns, whereClause, null, null, null, null, null);
        hasRows = cursor.getCount() > 0 ? true : false;
        cursor.close();
        return hasRows;
    }

    public int deleteRows(String table, String whereClause) {
        return this.database.delete(table, whereClause, null);
    }

    /**
     * Only the first open after the count reaches zero builds the helper and the writable
     * database. Nested calls just add to the count. The count is raised in finally, so it grows
     * even when opening throws.
     */
    public synchronized DatabaseManager open() {
        try {
            if (this.openCount == 0) {
                this.helper = new DatabaseHelper(new WidgetDbConfig(this.context));
                this.database = helper.getWritableDatabase();
            }
        } finally {
            this.openCount += 1;
        }

        return this;
    }

    public synchronized void close() {
        try {
            // Only the close that matches the first open releases the database and the helper.
            // Earlier closes only lower the count.
            if (this.openCount == 1) {
                if (database != null) {
                    database.close();
                }
                this.helper.close();
            }
        } finally {
            this.openCount -= 1;
            // One more close than opens drops the count to -1 and throws.
            if (this.openCount < 0) {
                throw new RuntimeException("datbase is already closed");
            }
        }
    }
}
