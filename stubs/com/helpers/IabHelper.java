/*
 * Stand-in for the app's Google Play billing helper. There is no Play billing service on this
 * machine, so nothing is ever bought: the inventory holds no Pro purchase and every purchase ends
 * unpaid. Answers come later on the main thread, as the billing service's would.
 */
package com.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    /** Whether the store holds a Pro purchase for this user; only test code sets it. */
    static boolean purchased = false;

    private final IabListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Activity activity, IabListener listener) {
        this.listener = listener;
        answer(purchased ? "msg_already_purchased" : "msg_intial_inventory_finish", false);
    }

    public void launchPurchaseFlow() {
        if (purchased) {
            answer("msg_purchase_finish", false);
        } else {
            answer("Purchase not completed: the item was not paid for.", true);
        }
    }

    /** No purchase screen is ever opened, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void answer(final String message, final boolean error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error) {
                    listener.onIabError(message);
                } else {
                    listener.onIabMessage(message);
                }
            }
        });
    }
}
