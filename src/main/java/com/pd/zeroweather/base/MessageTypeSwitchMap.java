package com.pd.zeroweather.base;

/**
 * Lookup from MessageType ordinal to a case number from 1 to 4. Any ordinal that is not set stays
 * 0.
 */
class MessageTypeSwitchMap {

	// maps MessageType ordinals to switch case indices
	static final int[] $SwitchMap$com$pd$zeroweather$base$MessageType = new int[MessageType.values().length];

	static {
		// Each entry is guarded separately, so a missing constant leaves only its own slot at 0
		// and does not stop the others.
		try {
			$SwitchMap$com$pd$zeroweather$base$MessageType[MessageType.ALL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$pd$zeroweather$base$MessageType[MessageType.ERROR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$pd$zeroweather$base$MessageType[MessageType.INFO.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$pd$zeroweather$base$MessageType[MessageType.WARNING.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}

}
