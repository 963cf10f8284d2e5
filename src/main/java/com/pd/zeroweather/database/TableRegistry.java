package com.pd.zeroweather.database;

import java.util.ArrayList;
import java.util.List;

public enum TableRegistry {
    /**
     * The single constant exists only to hold the static table list.
     */
    ISNTANCE;

    /**
     * A shared mutable list with no synchronization.
     */
    private static final List tables = new ArrayList();

    public static List getTables() {
        return TableRegistry.tables;
    }
}
