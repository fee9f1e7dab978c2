/*
 * Treats null and zero-length strings alike as empty; whitespace counts as content.
 */
package com.valvalio.tools.utils;

public class TextHelper {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
