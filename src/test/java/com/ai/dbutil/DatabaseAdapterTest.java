/*
 * Checks that writeDB2dataFromRaw copies the bundled database only when none exists yet or when
 * forced, using the operator-name lookup as the probe.
 */
package com.ai.dbutil;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ai.test.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseAdapterTest extends AppTest {

    @Test
    public void rawDatabaseIsCopiedOnceToWhereTheHelperOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Starting with no database forces the first call to copy.
        app.deleteDatabase(DatabaseHelper.DB_NAME);
        DatabaseAdapter adapter = DatabaseAdapter.getIntance(app);
        adapter.writeDB2dataFromRaw(false);
        assertEquals("张三", adapter.queryOperatorNameByOperatorId("1001"));
        adapter.deleteAll("SYS_OPERATOR");
        // A database now exists, so without force nothing is copied and the deleted row stays
        // gone, which gives an empty name.
        adapter.writeDB2dataFromRaw(false);
        assertEquals("", adapter.queryOperatorNameByOperatorId("1001"));
        adapter.writeDB2dataFromRaw(true);
        assertEquals("张三", adapter.queryOperatorNameByOperatorId("1001"));
    }
}
