/*
 * Forwards each main-thread phase of an AsyncTask to one optional TaskListener, passing the task
 * itself so one listener can serve several tasks. Subclasses supply only doInBackground.
 */
package com.valvalio.task;

import android.os.AsyncTask;

/**
 * 把 AsyncTask 的各阶段转给 TaskListener；结果为应答码
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, String> {
	/**
	 * Set this before execute, or early phases find no listener. While it is null, each phase is
	 * skipped.
	 */
	private TaskListener listener;

	public void setListener(TaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onPreExecute(this);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		if (listener != null) {
			listener.onProgressUpdate(this, values);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			listener.onPostExecute(this, result);
		}
	}

	@Override
	protected void onCancelled() {
		if (listener != null) {
			listener.onCancelled(this);
		}
	}
}
