/*
 * Publishes a ledger entry with its attachments in two steps. First it hands the caller's
 * AttachList to FileUpLoadPresenter for upload. Only when the upload listener reports the uploaded
 * attachments does it build and send the XtLedger106 request. That request carries the caller's
 * content, ledger id, location, operator type, ledger type and title, plus the employee code from
 * GlobalStore. GetDataTask reports the outcome through ReceiveLedgerRelease as a shared result map
 * that holds only State "success" or "fail".
 */
package com.ai.model.ledger;

import android.content.Context;

import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.interfaces.OnCompleteUploadListener;
import com.ai.model.common.AttachBean;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.Attach;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.AttachList;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.req.Request;
import com.ai.partybuild.protocol.xtoffice.ledger.xtLedger106.rsp.Response;
import com.ai.utils.FileUpLoadPresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 易工作发布日志（家庭、建档卡、帮扶日志）
 */
public class RequestLedgerDayRelease {
    private Context context;

    /**
     * One map serves every reply. It is cleared and then given only State, so callers learn
     * success or failure but get no response fields.
     */
    private HashMap<String, Object> result = new HashMap<String, Object>();

    private HashMap<String, Object> DataToRequest;

    private ReceiveLedgerRelease receiveLedgerRelease;

    /**
     * @param DataToRequest              请求数据
     * @param context
     * @param receiveLedgerRelease     回调
     */
    public RequestLedgerDayRelease(HashMap<String, Object> DataToRequest, Context context, ReceiveLedgerRelease receiveLedgerRelease) {
        this.context = context;
        this.DataToRequest = DataToRequest;
        this.receiveLedgerRelease = receiveLedgerRelease;
    }

    /**
     * 发起请求
     */
    public void Request() {
        //先上传附件后发布申请
        FileUpLoadPresenter fileUpLoadPresenter = new FileUpLoadPresenter(context, (List) DataToRequest.get("AttachList"), new OnCompleteUploadListener() {
            @Override
            public void OnComplete(List<AttachBean> customAttachList) {
                //封装附件列表
                AttachList attachList = new AttachList();                       //附件列表
                // Each uploaded attachment becomes one protocol Attach, in the same order. An
                // empty list gives an empty AttachList.
                for (AttachBean attachBean : customAttachList) {
                    Attach attach = new Attach();
                    attach.setAttachId(attachBean.getAttachId());               //附件标识
                    attach.setAttachName(attachBean.getAttachName());           //附件名称
                    attach.setAttachType(attachBean.getAttachType());           //附件类型
                    attach.setAttachUrl(attachBean.getAttachUrl());             //附件路径
                    attachList.addAttach(attach);
                }

                Request request = new Request();
                request.setAttachList(attachList);                  //附件对象
                request.setContent((String) DataToRequest.get("Content"));          //日志内容
                // The employee code comes from GlobalStore, not from the caller's map, so any
                // EmpCode entry in that map is ignored.
                request.setEmpCode(GlobalStore.getEmpcode());                  //员工编码
                request.setLedgerId((String) DataToRequest.get("LedgerId"));       //日志ID
                request.setLocation((String) DataToRequest.get("Location"));       //地点
                request.setOperatorType((String) DataToRequest.get("OperatorType"));  //操作类型
                request.setLedgerType((String) DataToRequest.get("LedgerType"));   //日志类型
                request.setTitle((String) DataToRequest.get("Title"));             //日志标题

                // The request is sent from inside the listener, so it carries the attachment ids
                // and urls returned by the upload. Nothing is posted until OnComplete runs.
                new GetDataTask(new Response(), context).execute(request, "XtLedger106");
            }
        });
        // The release request depends on this call leading to OnComplete. Without startTask,
        // nothing is sent and the callback never fires.
        fileUpLoadPresenter.startTask();
    }

    /**
     * 网络请求发起类
     */
    public class GetDataTask extends HttpAsyncTask<Response> {

        public GetDataTask(Response t, Context c) {
            super(t, c);
        }

        @Override
        protected void after(Response response) {
            result.clear();
            result.put("State", "success");         //请求状态：成功

            receiveLedgerRelease.receiveLedgerRelease(result);
        }

        @Override
        protected void onError() {
            //网络请求失败
            result.clear();
            result.put("State", "fail");            //请求状态：失败

            receiveLedgerRelease.receiveLedgerRelease(result);
        }
    }

    /**
     * 接收数据回调
     */
    public interface ReceiveLedgerRelease {
        void receiveLedgerRelease(HashMap<String, Object> result);
    }
}
