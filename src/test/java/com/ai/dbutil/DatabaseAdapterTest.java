package com.ai.dbutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ai.test.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseAdapterTest extends AppTest {

    @Test
    public void rawDatabaseIsCopiedOnceToWhereTheHelperOpensIt() {
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase(DatabaseHelper.DB_NAME);
        DatabaseAdapter adapter = DatabaseAdapter.getIntance(app);
        adapter.writeDB2dataFromRaw(false);
        assertEquals("张三", adapter.queryOperatorNameByOperatorId("1001"));
        adapter.deleteAll("SYS_OPERATOR");
        adapter.writeDB2dataFromRaw(false);
        assertEquals("", adapter.queryOperatorNameByOperatorId("1001"));
        adapter.writeDB2dataFromRaw(true);
        assertEquals("张三", adapter.queryOperatorNameByOperatorId("1001"));
    }

    /** A missing table is an SQL error the queries report and answer empty, not an NPE from closing no cursor. */
    @Test
    public void queriesOnAMissingDatabaseAnswerEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase(DatabaseHelper.DB_NAME);
        DatabaseAdapter adapter = DatabaseAdapter.getIntance(app);
        assertEquals("", adapter.queryOperatorNameByOperatorId("1001"));
        assertEquals("", adapter.queryOperatorImageByOperatorId("1001"));
        assertTrue(adapter.queryOrgInfo("5101040001", null).isEmpty());
        assertTrue(adapter.searchOperatorByNameAndOrg("王", null, null, 10, 1).isEmpty());
    }
}
