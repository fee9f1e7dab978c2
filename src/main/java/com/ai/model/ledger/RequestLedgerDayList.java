/*
 * Requests one page of ledger entries for an employee code and ledger type from service code
 * XtLedger104, and returns it through LedgerListTask. Request() reads CurrentPage, EmpCode and
 * LedgerType from the caller's map, takes the page size from CommConstant.PageSize, and starts a
 * GetDataTask. On a reply, after copies the list, the paging fields and the response code and info
 * into the shared result map with State "success". onError leaves only State "fail".
 */
package com.ai.model.ledger;

import android.content.Context;

import com.ai.data.CommConstant;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger104.req.Request;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger104.rsp.Response;

import java.util.HashMap;

/**
 * 易工作日志列表（家庭、建档卡户、帮扶日志）
 */
public class RequestLedgerDayList {

    private Context context;

    /**
     * One map serves every reply. It is cleared and refilled each time, so a map the callback kept
     * is overwritten by the next reply.
     */
    private HashMap<String, Object> result = new HashMap<String, Object>();

    private HashMap<String, Object> DataToRequest;

    private LedgerListTask ledgerListTask;

    /**
     * @param DataToRequest              请求数据
     * @param ledgerListTask             回调
     * @param context
     */
    public RequestLedgerDayList(HashMap<String, Object> DataToRequest, LedgerListTask ledgerListTask, Context context) {
        this.context = context;
        this.DataToRequest = DataToRequest;
        this.ledgerListTask = ledgerListTask;
    }

    /**
     * 发起网络请求
     */
    public void Request() {
        Request request = new Request();
        // The page number arrives from the caller as a String. This class keeps no paging state of
        // its own, and CurrentPage and PageCount come back in the result.
        request.setCurrentPage((String) DataToRequest.get("CurrentPage"));
        request.setEmpCode((String) DataToRequest.get("EmpCode"));          //员工编码
        // The page size comes from the constant and is not read from the caller's map.
        request.setPageSize(CommConstant.PageSize);
        request.setLedgerType((String) DataToRequest.get("LedgerType"));    //日志类型
        new GetDataTask(new Response(), context).execute(request, "XtLedger104");
    }

    /**
     * 网络请求数据发起类
     */
    private class GetDataTask extends HttpAsyncTask<Response> {

        public GetDataTask(Response t, Context c) {
            super(t, c);
        }

        @Override
        protected void after(Response response) {
            result.clear();
            result.put("State", "success");                                 //请求状态：成功
            result.put("CurrentPage", response.getCurrentPage());           //当前页数
            result.put("LedgerList", response.getLedgerList());                    //日志列表
            result.put("PageCount", response.getPageCount());               //总页数
            result.put("PageSize", response.getPageSize());                 //页大小
            result.put("RspCode", response.getRspCode());                   //返回码
            result.put("RspInfo", response.getRspInfo());                   //返回描述
            result.put("Total", response.getTotal());                       //总数

            ledgerListTask.receiveLedgerList(result);
        }

        @Override
        protected void onError() {
            //网络请求失败
            result.clear();
            result.put("State", "fail");                                    //请求状态：失败

            ledgerListTask.receiveLedgerList(result);
        }
    }

    /**
     * 接收数据回调
     */
    public interface LedgerListTask {
        void receiveLedgerList(HashMap<String, Object> result);
    }

}
