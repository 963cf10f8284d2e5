/*
 * Declares an empty package-private class with no members.
 */
package com.pd.zeroweather.network;

class Placeholder {}
