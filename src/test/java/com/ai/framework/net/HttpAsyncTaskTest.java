package com.ai.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ai.data.CommConstant;
import com.ai.model.help.RequestHelpMessage;
import com.ai.partybuild.protocol.poor.poor106.req.Request;
import com.ai.partybuild.protocol.poor.poor106.rsp.Response;
import com.ai.test.AppTest;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HttpAsyncTaskTest extends AppTest {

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
        assertEquals(backend.store.list("helpRequests").get(0).get("collectId").getTextValue(), got.get("CollectId"));
        assertEquals("E002", backend.store.list("helpRequests").get(0).get("empCode").getTextValue());
    }

    @Test
    public void refusedRequestToastsAndSkipsAfter() throws Exception {
        final Response[] after = new Response[1];
        final boolean[] done = new boolean[1];
        Request request = new Request();
        request.setEmpCode("NOBODY");
        new HttpAsyncTask<Response>(new Response(), RuntimeEnvironment.getApplication()) {
            @Override
            protected void after(Response body) { after[0] = body; }

            @Override
            protected void onError() { }

            @Override
            protected void onPostExecute(String result) { super.onPostExecute(result); done[0] = true; }
        }.execute(request, "Poor106");
        await(() -> done[0]);
        assertNull(after[0]);
        assertEquals("系统请求失败,请联系系统管理员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerEndsInFail() throws Exception {
        String location = JsonService.SERVICE_LOCATION;
        JsonService.SERVICE_LOCATION = "http://127.0.0.1:1" + CommConstant.HTTP_URL_PRE.substring(CommConstant.HTTP_URL_PRE.indexOf('/', 7)) + "/JSONService";
        try {
            assertEquals("fail", askHelp("E002").get("State"));
        } finally {
            JsonService.SERVICE_LOCATION = location;
        }
    }
}
