/*
 * SQL column constraint words. toString returns the exact SQL that TableBuilder appends after a
 * column's type.
 */
package com.pd.zeroweather.database.schema;

public enum ColumnConstraint {
    PRIMARY_KEY("PRIMARY KEY"),
    PRIMARY_KEY_AUTOINCREMENT("PRIMARY KEY AUTOINCREMENT"),
    UNIQUE("UNIQUE"),
    NOT_NULL("NOT NULL");

    private String sql;

    private ColumnConstraint(String sql) { this.sql = sql; }

    @Override
    public String toString() { return this.sql; }
}
