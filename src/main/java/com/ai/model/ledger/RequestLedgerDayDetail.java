/*
 * Fetches one ledger's detail by sending the LedgerId from the caller's map to service code
 * XtLedger105, then hands the outcome back through ReceiveLedgerDetailData. Request() builds the
 * request and starts a GetDataTask. The task's after fills the shared result map with the response
 * fields and State "success", while onError leaves only State "fail". Both paths reuse the same
 * result map and pass it to the same callback.
 */
package com.ai.model.ledger;

import android.content.Context;

import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger105.req.Request;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger105.rsp.Response;

import java.util.HashMap;

/**
 *易工作日志详情
 */
public class RequestLedgerDayDetail {
    private Context context;

    /**
     * One map serves every reply. It is cleared and refilled each time, so a map the callback kept
     * is overwritten by the next reply.
     */
    private HashMap<String, Object> result = new HashMap<String, Object>();

    private HashMap<String, Object> DataToRequest;

    private ReceiveLedgerDetailData receiveLedgerDetailData;

    /**
     * @param DataToRequest              请求数据
     * @param receiveLedgerDetailData    回调
     * @param context
     */
    public RequestLedgerDayDetail(HashMap<String, Object> DataToRequest, ReceiveLedgerDetailData receiveLedgerDetailData, Context context) {
        this.context = context;
        this.DataToRequest = DataToRequest;
        this.receiveLedgerDetailData = receiveLedgerDetailData;
    }

    /**
     * 发起请求
     */
    public void Request() {
        Request request = new Request();
        // The value must be a String or absent. A missing key sends a null id, and any other type
        // throws ClassCastException.
        request.setLedgerId((String) DataToRequest.get("LedgerId"));        //日志ID

        new GetDataTask(new Response(), context).execute(request, "XtLedger105");
    }

    /**
     * 网络请求发起类
     */
    private class GetDataTask extends HttpAsyncTask<Response> {

        public GetDataTask(Response t, Context c) {
            super(t, c);
        }

        @Override
        protected void after(Response response) {
            result.clear();
            result.put("State", "success");                                     //请求状态：成功
            result.put("AttachList",response.getAttachList());                  //附件
            result.put("Content",response.getContent());                        //内容
            result.put("Location",response.getLocation());                      //地点
            result.put("LedgerType",response.getLedgerType());                  //日志类型
            result.put("ReleaseTime",response.getReleaseTime());                //发布时间
            result.put("Title",response.getTitle());                            //日志标题
            // Callers read the creator under the key CreatePersonCode, which differs from the
            // response getter's name.
            result.put("CreatePersonCode",response.getCreateCode());            //创建人

            receiveLedgerDetailData.receiveLedgerDetailData(result);
        }

        @Override
        protected void onError() {
            //网络请求失败
            result.clear();
            result.put("State", "fail");                                        //请求状态：失败

            receiveLedgerDetailData.receiveLedgerDetailData(result);
        }
    }

    /**
     * 接收数据回调
     */
    public interface ReceiveLedgerDetailData {
        void receiveLedgerDetailData(HashMap<String, Object> result);
    }
}
