/*
 * Stores the given ConditionTranslations and pairs it with a new HashMap that starts empty.
 */
package com.pd.zeroweather.conditions;

import java.util.HashMap;
import java.util.Map;

public class LocaleTable {
    final ConditionTranslations translations;
    final Map entries;

    public LocaleTable(ConditionTranslations trans) {
        translations = trans;
        entries = new HashMap();
    }
}
