/*
 * Creates and recreates the SQLite tables that a DatabaseSchema describes. The schema also
 * supplies the context, file name and version passed to SQLiteOpenHelper.
 */
package com.pd.zeroweather.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pd.zeroweather.database.schema.TableBuilder;


public class DatabaseHelper extends SQLiteOpenHelper {
    private final DatabaseSchema schema;

    public DatabaseHelper(DatabaseSchema schema) {
        super(schema.getContext(), schema.getName(), null, schema.getVersion());
        this.schema = schema;
    }

    public static boolean isNotZero(int value) {
        return (value == 0) ? false : true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table entry must be a TableBuilder on which finish() has already run, or toSql
        // gives incomplete SQL. Tables are created before the extra statements, so those
        // statements can refer to them.
        for (Object tableBuilder : this.schema.getTables()) {
            String sql = ((TableBuilder)tableBuilder).toSql();
            db.execSQL(sql);
        }
        for (Object sqlCommand : this.schema.getStatements()) {
            db.execSQL((String) sqlCommand);
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every schema table and builds it again, so stored rows do not
        // survive an upgrade.
        for (Object tableBuilder : this.schema.getTables()) {
            db.execSQL(((TableBuilder)tableBuilder).dropSql());
        }

        onCreate(db);
    }
}
