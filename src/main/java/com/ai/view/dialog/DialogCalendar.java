package com.ai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.ai.assispoor.R;
import com.timessquare.CalendarView;

/**
 * 日历选择器: a month calendar; a tapped day goes to the listener given to onDateClick.
 */
public class DialogCalendar extends Dialog {
	private CalendarView.OnDateSelectedListener listener;

	public DialogCalendar(Context context) {
		super(context, R.style.CustomDialog1);
	}

	public void onDateClick(CalendarView.OnDateSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_calendar);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		CalendarView calendarView = (CalendarView) findViewById(R.id.calendar_view);
		if (listener != null) {
			calendarView.setOnDateSelectedListener(listener);
		}
	}
}
