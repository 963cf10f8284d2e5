/*
 * A class with no members, visible only within this package.
 */
package com.pd.zeroweather.background;

class ReservedPlaceholder {
}
