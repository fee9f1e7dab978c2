/*
 * startTask runs upload on a background AsyncTask, catches and logs any exception, and reports the
 * outcome on the main thread. upload sends all pending files in one multipart body. It then checks
 * the answer's rspCode and file count and copies the returned fields back into the same bean
 * objects by position. The whole mapping rests on the server listing files in the order they were
 * sent.
 */
package com.ai.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ai.data.CommConstant;
import com.ai.interfaces.OnCompleteUploadListener;
import com.ai.model.common.AttachBean;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the attachments that have a local attachPath (one multipart request to
 * CommConstant.FILE_UPLOAD_URL, each file with its attachType) and fills in their attachId,
 * attachName and attachUrl from the server's answer; attachments that already carry an
 * attachUrl are kept as they are. Then calls OnComplete on the main thread with the whole list
 * in its order (also when it is empty). A failed upload shows a toast and does not call it.
 */
public class FileUpLoadPresenter {

    private final Context context;
    private final List<AttachBean> attachList;
    private final OnCompleteUploadListener listener;

    public FileUpLoadPresenter(Context context, List<AttachBean> attachList, OnCompleteUploadListener listener) {
        this.context = context;
        // A null list becomes an empty one, so OnComplete still receives a list.
        this.attachList = attachList == null ? new ArrayList<AttachBean>() : attachList;
        this.listener = listener;
    }

    public void startTask() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Network errors, unreadable answers and refused uploads all end here as a
                    // failure.
                    upload();
                    return true;
                } catch (Exception e) {
                    LogUtils.e("FileUpLoadPresenter", e);
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean ok) {
                if (ok) {
                    // The listener gets the caller's own list object, with the uploaded beans
                    // changed in place.
                    listener.OnComplete(attachList);
                } else {
                    ToastUtil.show("附件上传失败");
                }
            }
        }.execute();
    }

    private void upload() throws Exception {
        List<AttachBean> toSend = new ArrayList<AttachBean>();
        // RFC6532 mode lets non-ASCII file names, such as Chinese ones, travel as UTF-8 in the
        // part headers.
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.RFC6532);
        for (AttachBean bean : attachList) {
            // Only beans with no attachUrl and a non-empty attachPath are sent; a bean with both
            // is treated as already uploaded.
            if (TextUtils.isEmpty(bean.getAttachUrl()) && !TextUtils.isEmpty(bean.getAttachPath())) {
                File file = new File(bean.getAttachPath());
                // A null type is sent as empty text, so every file part keeps its own attachType
                // part before it.
                builder.addTextBody("attachType", bean.getAttachType() == null ? "" : bean.getAttachType());
                builder.addBinaryBody("file", file, ContentType.DEFAULT_BINARY, file.getName());
                toSend.add(bean);
            }
        }
        // With nothing to send, no request is made and upload returns normally, so OnComplete is
        // still called.
        if (toSend.isEmpty()) {
            return;
        }
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(CommConstant.FILE_UPLOAD_URL);
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            String text = EntityUtils.toString(response.getEntity(), "UTF-8");
            JSONObject answer = JSONObject.parseObject(text);
            JSONArray files = answer.getJSONArray("files");
            // A count mismatch is refused because results are matched to beans by index; with
            // three files sent, the answer must list exactly three.
            if (!CommConstant.RSP_CODE_OK.equals(answer.getString("rspCode")) || files == null || files.size() != toSend.size()) {
                throw new IllegalStateException("upload refused: " + text);
            }
            // The i-th entry of "files" is written to the i-th bean sent, not to the i-th bean of
            // the whole list.
            for (int i = 0; i < toSend.size(); i++) {
                JSONObject f = files.getJSONObject(i);
                toSend.get(i).setAttachId(f.getString("attachId"));
                toSend.get(i).setAttachName(f.getString("attachName"));
                toSend.get(i).setAttachUrl(f.getString("attachUrl"));
            }
        } finally {
            // Shutting down in finally releases the connection when the request or parsing fails
            // as well.
            client.getConnectionManager().shutdown();
        }
    }
}
