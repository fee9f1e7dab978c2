/*
 * Sends messages to the Android log at debug level under one fixed tag.
 */
package com.valvalio.tools.utils;

import android.util.Log;

public class Debug {
	public static void log(String msg) {
		Log.d("valvalio", msg);
	}
}
