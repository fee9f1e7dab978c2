/*
 * Lets the user pick a page between 1 and a given last page, with a title and the current page
 * already selected. The constructor only stores these values. onCreate inflates the layout, bounds
 * the picker, sets its value and title, and wires both buttons. The confirm listener is read
 * inside onCreate, so setOnLeftClick must be called before the dialog is first shown. The caller
 * then reads the choice through getPageNo, while cancel just dismisses.
 */
package com.ai.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.widget.NumberPicker;

import java.text.DecimalFormat;

public class DialogNumberPicker extends Dialog implements View.OnClickListener {
	private Button cancelBtn, sureBtn;
	DecimalFormat df;
	private View.OnClickListener leftclick;
	private String title;
	private int curPage;
	public NumberPicker pagePicker;
	Context mContext;
	private int lastPage;
	private TextView tv_title;

	public DialogNumberPicker(Context context, String title,int curPage,int lastPage) {
		super(context, R.style.CustomDialog2);
		this.mContext = context;
		this.lastPage=lastPage;
		this.title=title;
		this.curPage=curPage;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_timepicker);
		this.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		initializeReference();

	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initializeReference() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		cancelBtn = (Button) findViewById(R.id.btn_right);
		sureBtn = (Button) findViewById(R.id.btn_left);

		pagePicker = (NumberPicker) findViewById(R.id.numberPicker_hour);
		pagePicker.setMinValue(1);
		pagePicker.setMaxValue(lastPage);
		df = new DecimalFormat("0");
		pagePicker.setDigit("0");
		// leftclick holds whatever setOnLeftClick stored before this point; if nothing was stored
		// it is null and confirm gets no handler.
		sureBtn.setOnClickListener(leftclick);

		initData();
		addListener();

	}

	private void addListener() {
		cancelBtn.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initData() {
		pagePicker.setValue(curPage);
		tv_title.setText(title);
	}

	public void setOnLeftClick(View.OnClickListener listener) {
		this.leftclick = listener;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public String getPageNo() {
		// Pattern "0" prints the plain integer, so page 7 gives "7". df is only assigned in
		// initializeReference, so this relies on onCreate having run.
		return df.format(pagePicker.getValue());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			dismiss();
			break;
		}
	}
}
