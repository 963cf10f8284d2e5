package com.pd.zeroweather.database.schema;

public enum ColumnType {
    INTEGER("INTEGER"),
    TEXT("TEXT"),
    REAL("REAL");

    private String sql;

    /**
     * toString gives the SQL type name that TableBuilder writes after the column name.
     */
    private ColumnType(String sql) { this.sql = sql; }

    @Override
    public String toString() { return this.sql; }
}
