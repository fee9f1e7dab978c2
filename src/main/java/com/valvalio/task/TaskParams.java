/*
 * Collects named task arguments; putting a key again replaces its earlier value.
 */
package com.valvalio.task;

import java.util.HashMap;

public class TaskParams {
	private HashMap<String, Object> params = new HashMap<String, Object>();

	public void put(String key, Object value) {
		params.put(key, value);
	}
}
