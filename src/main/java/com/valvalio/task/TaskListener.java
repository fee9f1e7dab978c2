/*
 * Receives the main-thread phases of a GenericTask. GenericTask itself never calls getName.
 */
package com.valvalio.task;

public interface TaskListener {
	String getName();

	void onPreExecute(GenericTask task);

	void onProgressUpdate(GenericTask task, Object... param);

	void onPostExecute(GenericTask task, String result);

	void onCancelled(GenericTask task);
}
