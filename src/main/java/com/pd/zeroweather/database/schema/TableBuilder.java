/*
 * Builds a CREATE TABLE statement step by step. The constructor writes the head, add calls record
 * columns, and finish() writes the column list and the closing. finish() must run once, after
 * every column is added and before toSql, which just returns the text built so far.
 */
package com.pd.zeroweather.database.schema;

import java.util.LinkedHashMap;
import java.util.Map;

public class TableBuilder {

    private final Map columns;
    private final String tableName;
    private final StringBuilder sql;

    public TableBuilder(String tableName) {
        // A LinkedHashMap keeps columns in the order they were added. Adding the same name again
        // replaces its definition but keeps its first position.
        this.columns = new LinkedHashMap();
        this.sql = new StringBuilder();
        this.tableName = tableName;
        this.sql.append("CREATE TABLE ");
        this.sql.append(tableName);
        this.sql.append("(");
    }
    /**
     * Each column becomes "name definition," and the last comma is then removed. For example,
     * table t with columns a and b gives CREATE TABLE t(a <type>,b <type> <constraint>);.
     */
    public void finish() {
        for(Object entry : this.columns.entrySet()) {
            String col = (String)((Map.Entry) entry).getKey();
            String definition = (String)((Map.Entry) entry).getValue();

            this.sql.append(col);
            this.sql.append(" ");
            this.sql.append(definition);
            this.sql.append(",");
        }

        //This will delete the last comma
        this.sql.deleteCharAt(this.sql.length() - 1);
        this.sql.append(");");
    }

    public void addColumn(String name, ColumnType type) {
        this.columns.put(name, type.toString());
    }

    public void addConstrainedColumn(String name, ColumnType type, ColumnConstraint constraint) {
        // The definition is the type followed by the constraint, separated by a space.
        String column = type.toString() + " " + constraint.toString();
        this.columns.put(name, column);
    }

    public String toSql() {
        return this.sql.toString();
    }

    /**
     * Depends only on the table name, so it works whether or not finish() has run.
     */
    public String dropSql() {
        return "DROP TABLE IF EXISTS " + this.tableName;
    }
}
