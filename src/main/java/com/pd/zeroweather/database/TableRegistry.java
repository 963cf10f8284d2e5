package com.pd.zeroweather.database;

import java.util.ArrayList;
import java.util.List;

public enum TableRegistry {
    /**
     * The single constant exists only to hold the static statement list.
     */
    ISNTANCE;

    /**
     * A shared mutable list with no synchronization.
     */
    private static final List statements = new ArrayList();

    public static List getStatements() {
        return TableRegistry.statements;
    }
}
