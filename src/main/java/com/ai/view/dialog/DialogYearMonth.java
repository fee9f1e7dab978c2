/*
 * Lets the user pick a year and a month, starting from the constructor arguments, and returns them
 * as zero-padded strings. The buttons and pickers exist only after onCreate, which sets the picker
 * ranges and starting values and wires cancel to dismiss. setOnLeftClick attaches straight to the
 * confirm button, so it must be called after the dialog has been shown. The caller then reads
 * getYear and getMonth.
 */
package com.ai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.ai.assispoor.R;
import com.ai.widget.NumberPicker;

import java.text.DecimalFormat;

/**
 * 日期选择器
 * 
 */
public class DialogYearMonth extends Dialog {
	Context mContext;
	private Button cancelBtn, sureBtn;
	private NumberPicker numberPicker_year;
	private NumberPicker numberPicker_month;
	private int year_num;
	private int month_num;
	DecimalFormat df;

	public DialogYearMonth(Context context,int year,int month) {
		super(context, R.style.CustomDialog2);
		this.mContext = context;
		this.year_num=year;
		this.month_num=month;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_yearmonth);
		this.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// An ordinary application window of the activity that shows it: a system alert would need
		// the overlay permission.
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		initializeReference();

	}

	private void initializeReference() {
		cancelBtn = (Button) findViewById(R.id.btn_right);
		sureBtn = (Button) findViewById(R.id.btn_left);

		numberPicker_year = (NumberPicker) findViewById(R.id.numberPicker_year);
		numberPicker_month = (NumberPicker) findViewById(R.id.numberPicker_month);
		// The year range 0 to 9999 fits the four-digit pattern used in getYear, and the month
		// picker below is limited to 1 through 12.
		numberPicker_year.setDigit("0000");
		numberPicker_year.setMinValue(0);
		numberPicker_year.setMaxValue(9999);
		numberPicker_month.setDigit("00");
		numberPicker_month.setMinValue(1);
		numberPicker_month.setMaxValue(12);

		initData();
		addListener();

	}

	private void addListener() {
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

	}

	private void initData() {
		numberPicker_year.setValue(year_num);
		numberPicker_month.setValue(month_num);
	}

	public void setOnLeftClick(android.view.View.OnClickListener onClickListener) {
		sureBtn.setOnClickListener(onClickListener);
	}

	public String getYear() {
		df = new DecimalFormat("0000");
		// "0000" pads with leading zeros to four digits, so 25 gives "0025" and 2023 stays "2023".
		// df is rebuilt on every call, so getYear and getMonth can share the field.
		return df.format(numberPicker_year.getValue());
	}

	public String getMonth() {
		// Month 3 comes back as "03" and 12 as "12".
		df = new DecimalFormat("00");
		return df.format(numberPicker_month.getValue());
	}
}
