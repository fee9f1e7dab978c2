/*
 * Fetches one page of PoorInfos from service code Poor101, using the caller's page number, query
 * condition and query type. The employee code comes from GlobalStore and the page size from
 * CommConstant.PageSize. GetDataTask's after puts State "success" and PoorInfos into the shared
 * result map, while onError leaves only State "fail". Both paths hand the map to PoorListTask.
 */
package com.ai.model.ledger;

import android.content.Context;

import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.poor.poor101.req.Request;
import com.ai.partybuild.protocol.poor.poor101.rsp.Response;

import java.util.HashMap;

/**
 * 发布帮扶日志--选择贫困户
 */
public class RequestPoorList {

    /**
     * One map serves every reply. It is cleared and refilled each time, so a map kept by the
     * callback changes on the next reply.
     */
    private HashMap<String, Object> result = new HashMap<String, Object>();
    private HashMap<String, Object> DataToRequest;
    private Context context;

    private PoorListTask poorListTask;

    public RequestPoorList(HashMap<String, Object> DataToRequest, PoorListTask poorListTask, Context context) {
        this.DataToRequest = DataToRequest;
        this.context = context;
        this.poorListTask = poorListTask;
    }

    public void Request() {
        Request request = new Request();
        request.setCurrentPage((String) DataToRequest.get("CurrentPage"));                //当前页数
        // The employee code is read from GlobalStore when Request() runs, not from the caller's
        // map.
        request.setEmpCode(GlobalStore.getEmpcode());                                 //员工工号
        request.setPageSize(CommConstant.PageSize);                                      //页大小(10)
        // Both query values must be Strings or absent. A missing key sends null, and any other
        // type throws ClassCastException.
        request.setQueryPoorCondition((String) DataToRequest.get("QueryPoorCondition"));  //查询贫困信息的条件
        request.setQueryPoorType((String) DataToRequest.get("QueryPoorType"));    //查询方式

        new GetDataTask(new Response(), context).execute(request, "Poor101");
    }

    private class GetDataTask extends HttpAsyncTask<Response> {


        public GetDataTask(Response t, Context c) {
            super(t, c);
        }

        @Override
        protected void after(Response response) {
            result.clear();
            result.put("State", "success");
            result.put("PoorInfos", response.getPoorInfos());                                //贫困列表

            poorListTask.receivePoorListData(result);
        }

        @Override
        protected void onError() {
            result.clear();
            result.put("State", "fail");

            poorListTask.receivePoorListData(result);
        }
    }

    public interface PoorListTask {
        public abstract void receivePoorListData(HashMap<String, Object> result);
    }

}
