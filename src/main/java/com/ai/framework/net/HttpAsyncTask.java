/*
 * Runs one encrypted JSON request off the UI thread and hands the parsed reply to a subclass.
 * before() shows a progress dialog, doInBackground wraps the caller's body and business code in a
 * JsonDatapackage, and post serializes, encrypts, compresses and Base64-encodes it before sending
 * through JsonService and reversing those steps on the reply. parseResponse stores the reply in
 * the shared header and body fields. onPostExecute reads those fields, together with the status
 * marker doInBackground returned, to pick onError, after, or a toast. Set the isOperateRspCode and
 * isShowDiolag flags before execute, because before() and the callbacks read them.
 */
package com.ai.framework.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.ai.commonframe.jsonmodel.core.IBody;
import com.ai.commonframe.jsonmodel.impl.JsonDatapackage;
import com.ai.commonframe.jsonmodel.impl.JsonHeader;
import com.ai.data.CommConstant;
import com.ai.ui.comm.CustomProgressDialog;
import com.ai.utils.Base64;
import com.ai.utils.CipherCodeUtil;
import com.ai.utils.GZipUtils;
import com.ai.utils.LogUtils;
import com.ai.utils.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.apache.http.ParseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * The String result only ever carries a status marker or null, never the reply text; the parsed
 * data travels through the header and body fields.
 */
public abstract class HttpAsyncTask<T extends IBody> extends AsyncTask<Object, Void, String> {
    /**
     * Both Encrypt and Decrypt in post use this key, so the server must use the same one in both
     * directions.
     */
    private static final String TOKEN = "YOUR_CIPHER_KEY";   // 缺省密钥
    /**
     * onPostExecute compares only against this marker, so any other result, including null, goes
     * on to the header check.
     */
    private static final String EXCEPTION = "exception";       // <状态码> 异常
    private static final String NETWORK_NORMAL = "network_normal";       // <状态码> 正常

    /**
     * Replaced only when the reply has a body node; otherwise after() receives the original
     * request object.
     */
    protected T body;                         // 业务参数体，请求完成后为响应的 body
    /**
     * Null until parseResponse runs; an empty reply leaves it null, which onPostExecute reports as
     * incomplete data.
     */
    protected JsonHeader header;                         // 响应的hearder 头
    protected Context mContext;                              // 上下文
    private CustomProgressDialog mProgressDialog;             // 进度条对话框提示
    protected boolean isOperateRspCode = false;                       // 是否由调用方自行处理包头响应码；true 不检查 0000；false 检查；默认false
    protected boolean isShowDiolag = true;                       // 是否出现进度或提示信息框  true 显示；false 不显示；  默认true   显示。适用于后台提交的操作

    /**
     * Outside touches are ignored, but a cancel (for example the back key) cancels the task with
     * interruption, so onCancelled runs instead of onPostExecute.
     */
    public HttpAsyncTask(T data, Context c) {
        mContext = c;
        body = data;
        mProgressDialog = CustomProgressDialog.createDialog(c);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // 取消对话框时同时取消任务
                HttpAsyncTask.this.cancel(true);
            }
        });
    }

    protected abstract void after(T body);     // 数据加载完执行

    protected abstract void onError();       // 数据加载出现异常执行

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        before();
    }

    @Override
    protected String doInBackground(Object... data) {
        String result = null;

        try {
            // For example, execute(body) with no business code throws here; the generic catch
            // below turns that into EXCEPTION, so onError runs.
            if (data.length < 2) {
                throw new IllegalArgumentException("数据请求参数需包含request body 和 redirectUrl提示");
            }

            IBody payload = (IBody) data[0];
            String bizCode = (String) data[1];

            // 构造请求
            JsonHeader header = new JsonHeader();
            header.setBizCode(bizCode);

            JsonDatapackage jd = new JsonDatapackage();
            jd.setBody(payload);
            jd.setHeader(header);

            result = post(jd);
            parseResponse(result);
            result = NETWORK_NORMAL;
        } catch (ConnectException e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("无网络连接，请检查网络是否连接");
            result = EXCEPTION;
        } catch (ConnectTimeoutException e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("连接超时，请检查网络环境是否良好");
            result = EXCEPTION;
        } catch (SocketTimeoutException e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("服务器响应超时，请重新连接");
            result = EXCEPTION;
        } catch (ParseException e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("网络数据解析异常");
            result = EXCEPTION;
        } catch (JsonGenerationException e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("数据解析出错");
            result = EXCEPTION;
        } catch (JsonMappingException e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("数据解析出错");
            result = EXCEPTION;

        } catch (IOException e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("数据读写异常");
            result = EXCEPTION;

        } catch (Exception e) {
            LogUtils.e("HttpAsyncTask", e);
            showToast("数据获取异常");
            result = EXCEPTION;
        }

        return result;
    }

    private void parseResponse(String result) throws JsonProcessingException,
            IOException {
        // A null or empty reply skips parsing and leaves header null.
        if (result != null && result.length() > 0) {
            ObjectMapper mapper = new ObjectMapper();

            // do not deserialize unknown members
            mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);

            JsonNode rootNode = mapper.readTree(result);

            // Deserialize header and body
            header = mapper.readValue(rootNode.get("header"), JsonHeader.class);
            if (rootNode.get("body") != null) {
                // The cast is unchecked, so the object's runtime type is whatever Jackson builds
                // for IBody.
                body = (T) mapper.readValue(rootNode.get("body"), IBody.class);
            }
        }
    }

    /**
     * The request is encrypted, then gzipped, then Base64-encoded. The reply is undone in the
     * reverse order: Base64-decoded, gunzipped, decrypted, then read as UTF-8.
     */
    private String post(JsonDatapackage jd) throws Exception {
        /* Convert POJO to JSON */
        ObjectMapper objectMapper = new ObjectMapper();
        // Null fields are left out of the request JSON instead of being sent as null.
        objectMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        String msg = objectMapper.writeValueAsString(jd);
        LogUtils.d("HttpAsyncTask", "request-->报文    " + msg);

        // 加密
        msg = Base64.toString(GZipUtils.compress(CipherCodeUtil.Encrypt(msg, TOKEN)));

        /* HTTP Client */
        JsonService c = new JsonService(mContext);
        String sessionId = "";
        String result = c.post(msg, sessionId);

        // 解密
        String decrypted = new String(CipherCodeUtil.Decrypt(
                GZipUtils.decompress(Base64.toBytes(result)), TOKEN), "UTF-8");
        LogUtils.d("HttpAsyncTask", "result-->报文    " + decrypted);

        return decrypted;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        dismissProgress();

        // If the header is present but its code is not RSP_CODE_OK, the failure toast below is
        // shown even when isShowDiolag is false. When isOperateRspCode is true, after() runs
        // whatever the code is.
        if (EXCEPTION.equals(result)) {
            onError();
        } else {
            if(header != null ){
                if(isOperateRspCode){
                    after(body);
                }else{
                    if (CommConstant.RSP_CODE_OK.equals(header.getRspCode())) {
                        after(body);
                    } else {
                        ToastUtil.show("系统请求失败,请联系系统管理员");
                    }
                }
            }else{
                showToast("数据获取不完整");
            }
        }
    }

    /**
     * When isShowDiolag is false, background submissions report failures only through onError.
     */
    private void showToast(String msg) {
        if (isShowDiolag) {
            ToastUtil.show(msg);
        }
    }

    @Override
    protected void onCancelled(String result) {
        // Dismisses the dialog so a cancelled task does not leave it on screen.
        super.onCancelled(result);
        dismissProgress();
    }

    // 请求之前执行数据
    protected void before() {
        // A failure to show the dialog is swallowed so the request still proceeds.
        try {
            if (isShowDiolag && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the same flag as before(), so changing isShowDiolag while the task runs can leave the
     * dialog up.
     */
    private void dismissProgress() {
        if (mProgressDialog != null) {
            if (isShowDiolag)
                mProgressDialog.dismiss();
        }
    }

    public CustomProgressDialog getCustomProgressDialog() {
        return mProgressDialog;
    }

    /**
     * Has the same effect as cancelling the dialog.
     */
    public void onCancleProgress() {
        this.cancel(true);
    }
}
