/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pd.zeroweather.adapter;

class EmptyCityHolder {};
