/*
 * Checks the manager's open counting. Nested opens return one shared handle, and only the close
 * that brings the count back to zero actually closes it.
 */
package com.ai.dbutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.ai.test.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseManagerTest extends AppTest {

    @Test
    public void nestedOpensShareOneDatabaseClosedByTheLastClose() {
        DatabaseManager manager = DatabaseManager.getInstance(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        SQLiteDatabase outer = manager.getReadableDatabase();
        assertSame(outer, manager.getReadableDatabase());
        // The first of two closes only lowers the count, so the handle stays open.
        manager.closeDatabase();
        assertTrue(outer.isOpen());
        manager.closeDatabase();
        assertFalse(outer.isOpen());
        // An extra close with nothing open must not throw, and the next open must then return a
        // usable open handle.
        manager.closeDatabase();
        SQLiteDatabase again = manager.getWritableDatabase();
        assertTrue(again.isOpen());
        manager.closeDatabase();
        assertFalse(again.isOpen());
    }
}
