/*
 * Four message kinds; ALL is declared last, with ordinal 3.
 */
package com.pd.zeroweather.base;

enum MessageType {

	INFO, WARNING, ERROR,

	ALL;
}
