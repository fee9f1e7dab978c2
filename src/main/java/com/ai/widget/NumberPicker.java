/*
 * Shows the picker's values through a DecimalFormat pattern given to setDigit.
 */
package com.ai.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * 数字选择器；setDigit 给出显示的补零格式，如 "00"
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDigit(String pattern) {
		// The format is built once and captured by the formatter. With "00", the value 5 shows as
		// 05 and 12 stays 12.
		final DecimalFormat df = new DecimalFormat(pattern);
		setFormatter(new Formatter() {
			@Override
			public String format(int value) {
				return df.format(value);
			}
		});
	}
}
