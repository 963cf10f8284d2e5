package com.pd.zeroweather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Instant;
import java.util.function.BooleanSupplier;

/**
 * Lets the app's background work (AsyncTask, Volley, threads) post back to the main thread. Time
 * here is the real clock: under Robolectric, System.currentTimeMillis is the emulated one.
 */
final class Host {

    /** Runs main-thread tasks until the condition holds; fails after ten seconds. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = Instant.now().toEpochMilli() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, Instant.now().toEpochMilli() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs main-thread tasks for about that much real time. */
    static void settle(long ms) throws InterruptedException {
        long end = Instant.now().toEpochMilli() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (Instant.now().toEpochMilli() < end);
    }
}
