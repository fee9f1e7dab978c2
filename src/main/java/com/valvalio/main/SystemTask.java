package com.valvalio.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ai.data.GlobalStore;
import com.google.gson.Gson;
import com.valvalio.data.itsurport.MessageDetail;
import com.valvalio.data.itsurport.MessageList;
import com.valvalio.task.itsurport.TaskExcel;
import com.valvalio.tools.utils.Debug;

/**
 * 取系统通知：messageId 为 null 时取当前用户的通知列表（MessageList），否则取该条详情（MessageDetail）。
 * 创建即显示进度框并开始执行；结束时关闭进度框，结果用 get() 取得（失败为 null）。
 */
public class SystemTask extends AsyncTask<Void, Void, Object> {
	public static final String PATH = "/servlet/app/message";
	private final ProgressDialog dialog;
	private final String messageId;

	/**
	 * Shows the dialog and starts the task inside the constructor. It must therefore be called on
	 * the main thread, and the caller must not call execute again.
	 */
	public SystemTask(Activity activity, String messageId, String message) {
		this.messageId = messageId;
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.show();
		execute();
	}

	public ProgressDialog getProgressDialog() {
		return dialog;
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			// The employee code and any message id each go through TaskExcel.enc before being
			// joined into one form body.
			String form = "empCode=" + TaskExcel.enc(GlobalStore.getEmpcode());
			if (messageId != null) {
				form += "&messageId=" + TaskExcel.enc(messageId);
			}
			String reply = TaskExcel.post(PATH, form);
			// Gson returns null for a null or empty reply. Malformed text throws and is caught
			// below, so either way the result is null.
			return new Gson().fromJson(reply, messageId == null ? MessageList.class : MessageDetail.class);
		} catch (Exception e) {
			// Network and parse failures are only logged here; callers see just the null result.
			Debug.log("SystemTask: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread after doInBackground. It is skipped if the task is cancelled, in
		// which case the dialog stays up.
		dialog.dismiss();
	}
}
