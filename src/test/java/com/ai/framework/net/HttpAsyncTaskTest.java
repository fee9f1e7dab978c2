/*
 * Sends a help request through RequestHelpMessage to the test backend. It then checks both the
 * reply the callback gets and the record the backend stored.
 */
package com.ai.framework.net;

import static org.junit.Assert.assertEquals;

import com.ai.model.help.RequestHelpMessage;
import com.ai.test.AppTest;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpAsyncTaskTest extends AppTest {

    /**
     * The callback copies the result into got; await runs the main looper for up to 15 s until got
     * is non-empty.
     */
    private HashMap<String, Object> askHelp(String empCode) throws Exception {
        final HashMap<String, Object> got = new HashMap<>();
        HashMap<String, Object> data = new HashMap<>();
        data.put("EmpCode", empCode);
        new RequestHelpMessage(data, result -> got.putAll(result), RuntimeEnvironment.getApplication()).Request();
        await(() -> !got.isEmpty());
        return got;
    }

    @Test
    public void helpRequestIsRecordedAndAnsweredWithItsCollectId() throws Exception {
        HashMap<String, Object> got = askHelp("E002");
        assertEquals("success", got.get("State"));
        // The store is reset before each test, so entry 0 is this request, and its collectId must
        // match the one handed back.
        assertEquals(backend.store.list("helpRequests").get(0).get("collectId").getTextValue(), got.get("CollectId"));
        assertEquals("E002", backend.store.list("helpRequests").get(0).get("empCode").getTextValue());
    }
}
