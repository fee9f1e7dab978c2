package com.ai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.ai.assispoor.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历选择器: months from a hundred years ago up to today, today selected; a tapped day goes to
 * the listener given to onDateClick.
 */
public class DialogCalendar extends Dialog {
	private CalendarPickerView.OnDateSelectedListener listener;

	public DialogCalendar(Context context) {
		super(context, R.style.CustomDialog1);
	}

	public void onDateClick(CalendarPickerView.OnDateSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_calendar);
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		CalendarPickerView calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
		Calendar from = Calendar.getInstance();
		from.add(Calendar.YEAR, -100);
		// The range's end is exclusive, so it ends tomorrow to take in today.
		Calendar to = Calendar.getInstance();
		to.add(Calendar.DATE, 1);
		calendarView.init(from.getTime(), to.getTime()).withSelectedDate(new Date());
		if (listener != null) {
			calendarView.setOnDateSelectedListener(listener);
		}
	}
}
