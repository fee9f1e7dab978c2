package com.valvalio.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.assispoor.R;
import com.ai.framework.business.BusinessApplication;
import com.valvalio.data.itsurport.MessageDetail;
import com.valvalio.data.itsurport.MessageList;
import com.valvalio.tools.utils.Debug;
import com.valvalio.view.progress.MyProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类的功能描述：屏幕界面基类
 */
public class SuperBaseActivity extends Activity {

	protected ImageView imgLeft;
	protected ImageView imgRight;
	protected TextView rightTV;
	protected TextView tvTitle;
	public BusinessHandler businessHandler;
	AlertDialog mAlertDialog = null;
	protected ProgressDialog mProgressDialog = null;
	protected Context context;
	/**
	 * The shared pattern for message dates. toDate and getYesterday both depend on message dates
	 * being in exactly this form.
	 */
	public static final java.text.SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final java.text.SimpleDateFormat sdf1 = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	public static boolean anceAlertV = false;
	/**
	 * Static, so the count from the latest fetch is shared by all screens and read by the notice
	 * dialog.
	 */
	public static int unreadLeft;	
	/** 应用是否处于前台；从后台返回时获取系统通知 */
	public static Boolean isActive = true;
	private MessageList msgList;
	private SystemTask taskDetail;
	private SystemTask taskList;

	/** 自定义进度对话框 */
	public MyProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		businessHandler = BusinessHandler.getInstance();
		context = this;
		// Every screen created from this base class is added to the shared open-activity list.
		BusinessApplication.openActivity.add(this);
	}

	public void launch(Class<? extends Activity> clazz) {
		Intent intent = new Intent(this, clazz);
		startActivity(intent);
	}

	public void launch(Class<? extends Activity> clazz, int code) {
		Intent intent = new Intent(this, clazz);
		startActivityForResult(intent, code);
	}

	/**
	 * The layout must already contain tv_title, so setContentView has to come first.
	 */
	public void setTitle(String resid) {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(resid);
	}

	@Override
	public void setTitle(int resid) {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(resid));
	}

	public void setTitle(String text, Drawable left, Drawable top,
			Drawable right, Drawable bottom, OnClickListener listener) {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(text);
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
				bottom);
		tvTitle.setOnClickListener(listener);
	}

	public void setLeftGone() {
		imgLeft = (ImageView) findViewById(R.id.iv_top_left);
		imgLeft.setVisibility(View.GONE);
	}

	public void setLeftBack() {
		imgLeft = (ImageView) findViewById(R.id.iv_top_left);
		imgLeft.setVisibility(View.VISIBLE);
		// The back icon is set as a background. An image set earlier through setLeftAsCustom stays
		// drawn on top of it.
		imgLeft.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_back));
		imgLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 返回上一界面
			}
		});
	}

	public void setLeftAsCustom(int resid, OnClickListener listener) {
		imgLeft = (ImageView) findViewById(R.id.iv_top_left);
		imgLeft.setVisibility(View.VISIBLE);
		imgLeft.setImageResource(resid);
		imgLeft.setOnClickListener(listener);
	}

	public void setRightGone() {
		imgRight = (ImageView) findViewById(R.id.iv_top_right);
		imgRight.setVisibility(View.GONE);

		// rightTV is looked up once and then reused, while imgRight is looked up again on every
		// call.
		if (rightTV == null)
			rightTV = (TextView) findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.GONE);
	}

	public void setRightAsCustom(int resid, OnClickListener listener) {
		imgRight = (ImageView) findViewById(R.id.iv_top_right);
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setBackgroundResource(resid);
		imgRight.setOnClickListener(listener);
	}

	public void setRightAsText(String text, OnClickListener listener) {
		if (rightTV == null)
			rightTV = (TextView) findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setOnClickListener(listener);
	}

	public void setRightAsText(String text, Drawable drawable,
			OnClickListener listener) {
		if (rightTV == null)
			rightTV = (TextView) findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);
		rightTV.setOnClickListener(listener);
	}

	/***************************************************************************
	 * 右侧显示文字内容
	 * 
	 * @param text
	 *            文字信息
	 * @param background
	 *            背景资源
	 * @param listener
	 *            监听器
	 */
	public void setRightAsBGText(String text, int background,
			OnClickListener listener) {
		if (rightTV == null)
			rightTV = (TextView) findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setBackgroundResource(background);
		rightTV.setOnClickListener(listener);
	}

	public void setRightAsBGText(String text, int background, int color,
			int left, int top, int right, int bottom, OnClickListener listener) {
		if (rightTV == null)
			rightTV = (TextView) findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setBackgroundResource(background);
		rightTV.setTextColor(color);
		rightTV.setPadding(left, top, right, bottom);
		rightTV.setOnClickListener(listener);
	}

	/** 创建自定义进度对话框 */
	protected MyProgressDialog builderProgressDialog(String title,
			String message, int style, boolean cancelable,
			OnCancelListener cancelabelListener) {
		// Replaces the progressDialog field, so progressDialogDismiss and the update methods act
		// on the newest dialog.
		progressDialog = new MyProgressDialog(this);
		progressDialog.setProgressStyle(style);
		if (title != null) {
			progressDialog.setTitle(title);
		}
		if (message != null) {
			progressDialog.setMessage(message);
		}
		progressDialog.setCancelable(cancelable);
		if (cancelabelListener != null)
			progressDialog.setOnCancelListener(cancelabelListener);
		return progressDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 展示AlertDialog
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 */
	public void showOkAlertDialog(String title, String message,
			DialogInterface.OnClickListener onOkClickListener) {
		// Not cancelable, so only the OK button closes it. The dialog is kept in mAlertDialog for
		// dismissAllDialogs.
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(message);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("确定", onOkClickListener);

			alertDialogBuilder.create();

			mAlertDialog = alertDialogBuilder.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消除自定义的progressDialog
	 */
	protected void progressDialogDismiss() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 展示AlertDialog
	 * 
	 * @param title
	 * @param yesListener
	 * @param noListener
	 */
	public void showYesNoAlertDialog(String title,
			DialogInterface.OnClickListener yesListener,
			DialogInterface.OnClickListener noListener) {

		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("是", yesListener);
			alertDialogBuilder.setNegativeButton("否", noListener);

			alertDialogBuilder.create();

			mAlertDialog = alertDialogBuilder.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示AlertDialog
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 * @param yesListener
	 * @param noListener
	 */
	public void showYesNoAlertDialog(String title, String message,
			String yesBtn, String noBtn,
			DialogInterface.OnClickListener yesListener,
			DialogInterface.OnClickListener noListener) {

		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(message);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton(yesBtn, yesListener);
			alertDialogBuilder.setNegativeButton(noBtn, noListener);
			alertDialogBuilder.create();

			mAlertDialog = alertDialogBuilder.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏所有的dialog
	 */
	public void dismissAllDialogs() {
		// Covers all three tracked dialogs: the alert, the platform progress dialog and the custom
		// progressDialog.
		try {
			if (mAlertDialog != null) {
				mAlertDialog.dismiss();
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			mAlertDialog = null;
			mProgressDialog = null;

			progressDialogDismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示进度条 在网络访问过程中，可以展示进度条
	 * 
	 * @param title
	 *            标题
	 * @param message
	 *            内容
	 */
	public void showProgressDialog(String title, String message,
			boolean isCancel, DialogInterface.OnCancelListener listener) {
		try {
			ProgressDialog progressDialog = new ProgressDialog(this);
			if (title != null) {
				progressDialog.setTitle(title);
			}
			if (message != null) {
				progressDialog.setMessage(message);
			}
			progressDialog.setCancelable(isCancel);
			/* 监听进度条的取消事件 isCancel true且listener不为空时监听事件 */
			if (listener != null && isCancel) {

				progressDialog.setOnCancelListener(listener);
			}
			progressDialog.show();
			mProgressDialog = progressDialog;

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 显示自定义的progressDialog
	 * 
	 * @param title
	 * @param message
	 * @param style
	 * @param cancelable
	 * @param cancelabelListener
	 */
	public void showProgressDialog(String title, String message, int style,
			boolean cancelable, OnCancelListener cancelabelListener) {
		try {
			progressDialog = builderProgressDialog(title, message, style,
					cancelable, cancelabelListener);
			
			progressDialog.show();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 重新设置progressDialog的提示信息
	 * 
	 * @param message
	 */
	public void setProgressDialogMessage(String message) {
		try {
			if (progressDialog != null) {
				progressDialog.setMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 刷新progressDialog的变化进度
	 * 
	 * @param total
	 * @param received
	 */
	public void showUpdateProgress(int total, int received) {
		try {
			// A total of zero or less is ignored, so the dialog never gets a max of zero or below.
			if (progressDialog != null && total > 0) {
				progressDialog.setProgress(received);
				progressDialog.setMax(total);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	protected void log(String msg) {
		Debug.log(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();

		System.out.println("isActive----->" + isActive);
		// isActive is static and shared by every screen. onStop sets it to false once the app
		// leaves the foreground, so the first screen resumed afterwards fetches notifications and
		// sets it back. It must never be null, because this comparison unboxes it.
		if (isActive != true) {

			// 获取系统通知
			getSystemMessage();

			isActive = true;
		}
	}



	// 共用的toast
	private Toast mtoast;

	/**
	 * Reuses one toast per screen, so rapid calls replace the text instead of queueing several
	 * toasts.
	 */
	public void showToast(String text) {
		if (mtoast == null) {
			mtoast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mtoast.setText(text);
		}
		mtoast.show();
	}

	/**
	 * Codes match without regard to case. Any code not listed falls back to the 9999 text. A null
	 * code throws.
	 */
	public String getErrorMessage(String rspcode) {
		String retString = "";

		if (rspcode.equalsIgnoreCase("0001")) {
			retString = getString(R.string.rspcode_0001);
		} else if (rspcode.equalsIgnoreCase("0002")) {
			retString = getString(R.string.rspcode_0002);
		} else if (rspcode.equalsIgnoreCase("0003")) {
			retString = getString(R.string.rspcode_0003);
		} else if (rspcode.equalsIgnoreCase("0004")) {
			retString = getString(R.string.rspcode_0004);
		} else if (rspcode.equalsIgnoreCase("0005")) {
			retString = getString(R.string.rspcode_0005);
		} else if (rspcode.equalsIgnoreCase("0006")) {
			retString = getString(R.string.rspcode_0006);
		} else if (rspcode.equalsIgnoreCase("0007")) {
			retString = getString(R.string.rspcode_0007);
		} else if (rspcode.equalsIgnoreCase("0008")) {
			retString = getString(R.string.rspcode_0008);
		} else if (rspcode.equalsIgnoreCase("0009")) {
			retString = getString(R.string.rspcode_0009);
		} else if (rspcode.equalsIgnoreCase("0010")) {
			retString = getString(R.string.rspCode_0010_dataError);
		} else if (rspcode.equalsIgnoreCase("10007")) {
			retString = getString(R.string.rspcode_neterror_host);

		} else if (rspcode.equalsIgnoreCase("10008")) {
			retString = getString(R.string.rspcode_neterror);
		} else if (rspcode.equalsIgnoreCase("10009")) {
			retString = getString(R.string.rspcode_10009_noexsit_version);
		} else if (rspcode.equalsIgnoreCase("10010")) {
			retString = getString(R.string.rspcode_10010_noexsit_version_url);
		} else {
			retString = getString(R.string.rspcode_9999);
		}

		return retString;
	}

	// 退出操作
	protected void exit() {
		// 清除位置信息
		clearPosition();
		// 杀掉整个进程（手机的任务管理列表将看不到此程序）
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 判断程序是否在后台运行
		if (!isAppOnForeground()) {
			isActive = false;

		}
	}

	/**
	 * 清除位置信息
	 */
	private void clearPosition() {
		// This empties the whole "pos" file.
		SharedPreferences sp = getSharedPreferences("pos", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 判断程序是否在前台运行
	 * 
	 * @return
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);

		String packageName = getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		// A null process list is treated as background, so returning to the app will fetch
		// notifications.
		if (appProcesses == null) {
			return false;
		}

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 访问系统信息；如果有未读消息，提醒；并访问详情
	 */
	public void getSystemMessage() {
		System.out.println(">------------<");
		taskList = new SystemTask(this, null, "正在获取系统通知列表");
		final ProgressDialog uidialog = taskList.getProgressDialog();
		// The list is read only when the task's progress dialog is dismissed, not right after the
		// task is created.
		uidialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				try {

					msgList = (MessageList) taskList.get();

					int unread = 0;
					try {
						// A missing or non-numeric total, or a null list, counts as zero unread,
						// and nothing is shown.
						unread = Integer.parseInt(msgList.totalUnread.trim());
					} catch (Exception e) {
					}
					if (unread < 1) {
						return;

					}

					getIntent();

					String messageId = null;
					// First pass: stop if no message has status "00", even when the total says
					// there are unread messages.
					for (int i = 0; i < msgList.aListMessage.size(); i++) {

						// 首先判断有无未读信息
						if (msgList.aListMessage.get(i).status.equals("00")) {
							messageId = msgList.aListMessage.get(i).messageId;
							break;
						}
					}
					if (messageId == null) {
						return;

					}
					// Reset so the second pass only records unread messages dated today or
					// yesterday.
					messageId = null;
					for (int i = 0; i < msgList.aListMessage.size(); i++) {
						// Both sides go through toDate, so this is a same-day test against today
						// or yesterday. Today is first formatted with sdf so that it parses the
						// same way as the message dates.
						if (toDate(msgList.aListMessage.get(i).date) == toDate(sdf
								.format(new Date()))
								|| toDate(msgList.aListMessage.get(i).date) == toDate(getYesterday())) {
							if (msgList.aListMessage.get(i).status.equals("00")) {
								messageId = msgList.aListMessage.get(i).messageId;
							}
						}
					}
					if (messageId == null) {
						// 今天和昨天没有未读消息

						return;
					}
					

					// One message is shown in detail, so the notice reports the rest. For example,
					// 5 unread shows the detail and then "4 unread". With 1 unread the value is 0
					// and the second dialog is skipped.
					unreadLeft = unread - 1;// 设置要显示的未读数量

					taskDetail = new SystemTask(SuperBaseActivity.this, messageId,
							"正在获取系统通知详细信息");
					final ProgressDialog uidialog = taskDetail
							.getProgressDialog();
					uidialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									// 获得屏幕
									Display display = getWindowManager()
											.getDefaultDisplay();
									display.getWidth();
									display.getHeight();

									MessageDetail msgDetail;
									// If the detail cannot be fetched, no dialog is shown at all.
									try {
										msgDetail = (MessageDetail) taskDetail
												.get();
									} catch (Exception e) {
										e.printStackTrace();
										return;
									}
									AlertDialog.Builder builder = new AlertDialog.Builder(
											SuperBaseActivity.this);
									AlertDialog aldialog = builder
											.setTitle(msgDetail.title)
											.setMessage(msgDetail.body)
											.setCancelable(false)
											.setPositiveButton(
													"确认",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															// 提示其它系统未读消息
															if (unreadLeft > 0) {
																AlertDialog.Builder builder = new AlertDialog.Builder(
																		SuperBaseActivity.this);
																AlertDialog aldialog = builder
																		.setTitle(
																				"消息")
																		.setMessage(
																				"还尚有"
																						+ unreadLeft
																						+ "条未读消息!")
																		.setCancelable(
																				false)
																		.setPositiveButton(
																				"确认",
																				new DialogInterface.OnClickListener() {
																					public void onClick(
																							DialogInterface dialog,
																							int id) {
																					}
																				})
																		.create();
																aldialog
																		.show();

															}

														}
													}).create();
									aldialog.show();
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 将时间字符串的时分秒统一为 03:03:03，便于按日期比较；解析失败时返回当前时间
	 */
	public static long toDate(String datas) {
		try {

			Date date = sdf.parse(datas);

			date.setHours(3);

			date.setMinutes(3);

			date.setSeconds(3);

			return date.getTime();

		} catch (ParseException e) {

			return System.currentTimeMillis();

		}

	}

	/**
	 * Formatted with sdf so that toDate can parse it back. Only the date part matters after
	 * normalization.
	 */
	public String getYesterday() {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		String yesterday = sdf.format(cal.getTime());
		System.out.println(yesterday);
		return yesterday;

	}


}
