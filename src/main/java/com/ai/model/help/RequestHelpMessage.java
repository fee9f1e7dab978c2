/*
 * Sends one employee-code request and hands the outcome to a RequestHelpTask callback as a
 * string-keyed map. Request reads EmpCode from the map given at construction, builds a Request,
 * and runs the inner GetDataTask with a fresh Response and the string Poor106. The error hook
 * reports State fail; the completion hook reports State success plus CollectId, RspCode and
 * RspInfo.
 */
package com.ai.model.help;

import android.content.Context;

import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.poor.poor106.req.Request;
import com.ai.partybuild.protocol.poor.poor106.rsp.Response;

import java.util.HashMap;

public class RequestHelpMessage {

    private RequestHelpTask requestHelpTask;
    private HashMap<String, Object> DataToRequest;
    /**
     * One map is reused: each outcome clears and refills it before the callback, so a callback
     * that keeps the reference sees it overwritten by a later request.
     */
    private HashMap<String, Object> result = new HashMap<>();
    private Context context;

    public RequestHelpMessage(HashMap<String, Object> DataToRequest, RequestHelpTask requestHelpTask, Context context) {
        this.context = context;
        this.DataToRequest = DataToRequest;
        this.requestHelpTask = requestHelpTask;
    }

    public void Request() {
        Request request = new Request();
        request.setEmpCode((String) DataToRequest.get("EmpCode"));   //员工编号
        new GetDataTask(new Response(), context).execute(request, "Poor106");  //发送网络请求
    }

    private class GetDataTask extends HttpAsyncTask<Response> {

        public GetDataTask(Response t, Context c) {
            super(t, c);
        }

        @Override
        protected void onError() {
            result.clear();
            result.put("State", "fail");
            requestHelpTask.receiveHelpMessage(result);
        }

        @Override
        protected void after(Response t) {
            result.clear();
            result.put("State", "success");
            result.put("CollectId", t.getCollectId());
            result.put("RspCode", t.getRspCode());
            result.put("RspInfo", t.getRspInfo());

            requestHelpTask.receiveHelpMessage(result);
        }
    }

    //回调接口
    public interface RequestHelpTask{
        void receiveHelpMessage(HashMap<String, Object> result);
    }
}
