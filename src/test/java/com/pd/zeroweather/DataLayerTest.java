/*
 * Checks the database layer directly, without UI. It covers the SQL that TableBuilder writes, and
 * the open count in DatabaseManager that keeps one shared connection alive until every open has a
 * close. It also covers ThemeSyncTask applying each theme's action to
 * table_premium_widget_resource. The sync test runs each task through Host.waitFor and reads the
 * row back with themeName, which opens and closes the database around its query so the count stays
 * balanced.
 */
package com.pd.zeroweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;

import com.pd.zeroweather.background.ThemeSyncTask;
import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.database.schema.ColumnConstraint;
import com.pd.zeroweather.database.schema.ColumnType;
import com.pd.zeroweather.database.schema.TableBuilder;
import com.pd.zeroweather.themeupdate.WidgetTheme;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The rules the theme sync and the weather cache rest on. */
@RunWith(AppTestRunner.class)
public class DataLayerTest {

    @Test
    public void tableBuilderWritesCreateAndDropSql() {
        TableBuilder builder = new TableBuilder("table_city_details");
        builder.addConstrainedColumn("_id", ColumnType.INTEGER, ColumnConstraint.PRIMARY_KEY_AUTOINCREMENT);
        builder.addColumn("title", ColumnType.TEXT);
        builder.addColumn("lat", ColumnType.REAL);
        builder.addConstrainedColumn("code", ColumnType.TEXT, ColumnConstraint.UNIQUE);
        builder.finish();
        // Columns are joined by commas with no spaces, each followed by its type and any
        // constraint; the create statement ends with a semicolon and the drop statement has none.
        assertEquals("CREATE TABLE table_city_details(_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,lat REAL,code TEXT UNIQUE);", builder.toSql());
        assertEquals("DROP TABLE IF EXISTS table_city_details", builder.dropSql());
    }

    @Test
    public void databaseStaysOpenUntilEveryOpenIsClosed() {
        DatabaseManager database = DatabaseManager.getInstance();
        // App.onCreate's open is closed again, but the theme sync may still hold one: start clean.
        database.open();
        // Two opens and one close leave the count at one, so a query still works; sqlite_master
        // must already list the city table.
        database.open();
        database.close();
        assertTrue(database.hasRows("sqlite_master", "name='table_city_details'", null));
        // The last close brings the count to zero and shuts the connection, so the next query
        // throws IllegalStateException.
        database.close();
        try {
            database.hasRows("sqlite_master", null, null);
            fail("the connection should be closed");
        } catch (IllegalStateException expected) {
        }
        // Closing past zero must throw some RuntimeException; the second close is there because an
        // open still held by the theme sync would take the first.
        try {
            database.close();
            database.close();
            fail("closing more often than opening should throw");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void themeSyncUpdatesDeletesAndInsertsByAction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Action 1 on an id that isn't stored inserts it; the same action on a stored id replaces
        // its name.
        sync(app, theme(7, "Blue", 1));
        assertEquals("Blue", themeName(7));
        sync(app, theme(7, "Blue again", 1));
        assertEquals("an existing theme with action 1 is updated", "Blue again", themeName(7));
        // Action 2 deletes a stored theme and does nothing for a missing one, so both steps expect
        // no row.
        sync(app, theme(7, "Blue", 2));
        assertEquals("an existing theme with action 2 is deleted", null, themeName(7));
        sync(app, theme(7, "Blue", 2));
        assertEquals("a missing theme with action 2 is not inserted", null, themeName(7));
    }

    /**
     * Category 90 and the given id are what themeName selects on; every image field gets the same
     * path.
     */
    private static WidgetTheme theme(int id, String name, int action) {
        WidgetTheme theme = new WidgetTheme();
        theme.categoryId = 90;
        theme.categoryName = "smallClock";
        theme.themeId = id;
        theme.name = name;
        theme.action = action;
        // Paths on a server that isn't there: the downloads fail and leave no file.
        theme.preview = theme.bgClock = theme.bgDate = theme.bgCenter = "uploads/none.png";
        theme.zero = theme.one = theme.two = theme.three = theme.four = theme.fifth = theme.six = theme.seven = theme.eight = theme.nine = "uploads/none.png";
        return theme;
    }

    private static void sync(Application app, WidgetTheme theme) throws Exception {
        ArrayList<WidgetTheme> themes = new ArrayList<WidgetTheme>();
        themes.add(theme);
        ThemeSyncTask task = new ThemeSyncTask(app, themes, "42");
        task.execute();
        // execute returns at once; the task is done only when its status reads FINISHED, which
        // needs the main looper to run its final step.
        Host.waitFor("the theme sync", () -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    private static String themeName(int themeId) {
        // open returns the manager itself, and the close in finally keeps opens and closes
        // balanced even when the assertion fails.
        DatabaseManager database = DatabaseManager.getInstance().open();
        try (Cursor cursor = database.queryRows("table_premium_widget_resource", new String[] {"name", "layoutId"},
                "catagory_id=90 and theme_id=" + themeId)) {
            // More than one row for the id would mean an update inserted a second row instead of
            // replacing the first.
            assertFalse("one row per theme", cursor.getCount() > 1);
            // No row gives null, the value the delete steps expect.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            database.close();
        }
    }
}
