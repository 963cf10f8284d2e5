package com.pd.zeroweather;

import android.app.Application;
import android.database.Cursor;

import com.pd.zeroweather.database.DatabaseManager;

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

    @After
    public void stopServer() {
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
