/*
 * Describes a database to DatabaseHelper. getTables holds TableBuilder objects, and getStatements
 * holds SQL strings run after the tables are created.
 */
package com.pd.zeroweather.database;

import android.content.Context;

import java.util.List;

public interface DatabaseSchema {
    public List getTables();
    public List getStatements();
    public int getVersion();
    public String getName();
    public Context getContext();
}
