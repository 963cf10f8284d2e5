/*
 * Lookup table from MessageType ordinal to a case index, filled once when the class loads. Any
 * ordinal without an entry keeps 0. Example: ALL has ordinal 3, so CASE_BY_ORDINAL[3] is 1.
 */
package com.pd.zeroweather.base;

class MessageTypeSwitchMap {

	// maps MessageType ordinals to switch case indices
	static final int[] CASE_BY_ORDINAL = new int[MessageType.values().length];

	static {
		// Each assignment has its own catch, so a failing lookup leaves only that slot at 0 and
		// the rest are still filled.
		try {
			CASE_BY_ORDINAL[MessageType.ALL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_BY_ORDINAL[MessageType.ERROR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_BY_ORDINAL[MessageType.INFO.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			CASE_BY_ORDINAL[MessageType.WARNING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}

}
