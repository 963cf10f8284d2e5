package com.pd.zeroweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;

import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.network.NetworkManager;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** A test of the app as Robolectric starts it from the manifest, with the replacement server up. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    ReplacementServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Drops the app's Volley requests and lets its AsyncTasks (the theme sync and its retries
     * among them) end while the server is up, so none of them reaches the next test's app.
     */
    @After
    public void stopServer() throws InterruptedException {
        NetworkManager.getInstance().getRequestQueue().cancelAll(request -> true);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Host.waitFor("the app's background work", () -> tasks.getActiveCount() == 0
                && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
        server.close();
    }

    /** Rows of a table matching the where clause (null for all). */
    static int rows(String table, String where) {
        DatabaseManager database = DatabaseManager.getInstance().open();
        try (Cursor cursor = database.queryRows(table, null, where)) {
            return cursor.getCount();
        } finally {
            database.close();
        }
    }

    /** Whether the server got a request containing that text. */
    boolean requested(String text) {
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
