package com.helpers;

/** Test code only: makes the billing stand-in's store hold the Pro purchase. */
public final class Store {
    public static void setPurchased(boolean purchased) {
        IabHelper.purchased = purchased;
    }
}
