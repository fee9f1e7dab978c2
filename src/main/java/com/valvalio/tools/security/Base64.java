/*
 * Wraps Android's Base64 with URL_SAFE and NO_WRAP, so the output uses - and _ and has no
 * newlines.
 */
package com.valvalio.tools.security;

/**
 * 图表地址中的查询串：URL 安全、无换行
 */
public class Base64 {
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data,
				android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
	}
}
