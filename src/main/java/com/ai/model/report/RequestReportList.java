/*
 * Sends one report-list query and hands the outcome to a listener as a map. Request copies
 * "ParentId" and "emp_code" out of the caller's map into a report101 Request and runs a
 * GetReportListTask with the code "report101". The task's after or onError callback then refills
 * the shared result map and passes it to the listener. "State" is "success" or "fail", and only
 * the success path adds "ReportList", "RspCode" and "RspInfo".
 */
package com.ai.model.report;

import android.content.Context;

import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.report.report101.req.Request;
import com.ai.partybuild.protocol.report.report101.rsp.Response;

import java.util.HashMap;

/**
 * @desc 加载报表列表
 */

public class RequestReportList {

    /**
     * One map is reused for every callback of this object, so a listener that keeps the reference
     * sees it cleared and overwritten by the next result.
     */
    private HashMap<String, Object> result = new HashMap<String, Object>();

    private Context context;
    private HashMap<String, Object> DataToRequest;
    private RequestReportList.OnReceiveReportListListener onReceiveReportListListener;

    public interface OnReceiveReportListListener{
        public void OnReceive(HashMap<String, Object> result);
    }

    public RequestReportList(HashMap<String, Object> DataToRequest, Context context,
                             OnReceiveReportListListener onReceiveReportListListener){
        this.context = context;
        this.DataToRequest = DataToRequest;
        this.onReceiveReportListListener = onReceiveReportListListener;

    }

    public void Request(){
        Request reqModel = new Request();
        // Casts to String: a missing key sends null, and a non-String value throws
        // ClassCastException.
        reqModel.setParent_id((String) DataToRequest.get("ParentId"));
        reqModel.setEmp_code((String) DataToRequest.get("emp_code"));
        GetReportListTask getReportListTask = new GetReportListTask(new Response(), context);
        getReportListTask.execute(reqModel, "report101");
    }

    private  class GetReportListTask extends HttpAsyncTask<Response> {
        public GetReportListTask(Response rspModel, Context context) {
            super(rspModel, context);
        }

        @Override
        protected void after(Response response){

            // Clearing first drops keys left over from any earlier result.
            result.clear();
            result.put("State","success");
            result.put("ReportList", response.getReportMenuList());
            result.put("RspCode",response.getRspCode());
            result.put("RspInfo",response.getRspInfo());

            onReceiveReportListListener.OnReceive(result);

        }

        @Override
        protected void onError() {

            // Cleared so that no "ReportList" or codes from an earlier success remain; the
            // listener must check "State" before reading them.
            result.clear();
            result.put("State","fail");
            onReceiveReportListListener.OnReceive(result);


        }
    }

}
