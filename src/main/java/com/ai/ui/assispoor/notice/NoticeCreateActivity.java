/*
 * Form for composing and publishing a notice with a theme, content, a type picked from a popup, a
 * date, a target area and one optional attachment. The attachment is chosen in
 * FileManagerActivity, which reports the path back by a FILE_PATH_ACTION broadcast. The receiver
 * registered in initView checks the file's extension and size, then records filePath and fileType.
 * Release validates the form into the shared map, and requestRelease builds a Notice103 request
 * from that map and the date fields set by getTime. NoticeTask then sends it and, on success,
 * returns RESULT_OK and closes the screen.
 */
package com.ai.ui.assispoor.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.notice.notice103.req.Attach;
import com.ai.partybuild.protocol.notice.notice103.req.AttachList;
import com.ai.partybuild.protocol.notice.notice103.req.Request;
import com.ai.partybuild.protocol.notice.notice103.rsp.Response;
import com.ai.ui.comm.BaseActivity;
import com.ai.ui.comm.FileManagerActivity;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.DateUtil;
import com.ai.utils.FileUtil;
import com.ai.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 公告新增
 * 
 */
public class NoticeCreateActivity extends BaseActivity {
	/**
	 * theme is a TextView, and its text is read on release the same way as the content EditText.
	 */
	private TextView theme, notice_time, btn_reset, btn_release;
	private EditText content;
	private TextView tv_notice_type;
	private TextView notice;
	private TextView policy;
	private TextView others;
	private TextView attachment;
	private LinearLayout notice_type;
	/**
	 * Must be assigned before getTime is called, because getTime formats YMDdate with it;
	 * showcurrentTime and reset both assign it first.
	 */
	SimpleDateFormat dateFormat;
	private LinearLayout ll_calendar;
	private RelativeLayout rl_area;
	private TextView tv_area_name;
	/**
	 * Written by getTime as yyyyMMdd. showcurrentTime re-parses it when it is non-empty.
	 */
	private String noticeDate;
	/**
	 * The yyyy-MM-dd form of the shown date, sent as the request's create time.
	 */
	private String YMDdate;

	private String noticetype;
	/**
	 * Filled on each release click with theme, content and noticeType, then read back by
	 * requestRelease.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	private PopupWindow popUpWindow;
	private ImageView addFile;
	/**
	 * An empty string means no attachment, and requestRelease then sends an empty AttachList.
	 */
	private String filePath = "";
	private String fileType = "";
	/**
	 * Cleared by reset and replaced from the area codes joined in onActivityResult.
	 */
	private String orgCode;// 要公告的组织编码

	private String mUUID;

	private GetPathBroadcastReceiver mGetpathReceiver = null;
	// 更换区域的全局数据
	public Map areaNameByCode = new HashMap();
	public HashSet<String> checkAreaCodes = new HashSet<>();
	private String operationCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_create);
		// initView must run first so the popup and listeners find their views and the file-path
		// receiver is registered.
		initView();
		configPopWindow();
		showData();
		setListener();
	}

	private void configPopWindow() {
		View layoutView = LayoutInflater.from(this).inflate(R.layout.pop_notice_type, null);
		popUpWindow = new PopupWindow(layoutView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popUpWindow.setOutsideTouchable(true);
		// A background drawable is set so taps outside the popup can dismiss it. The fully
		// transparent colour keeps it invisible.
		popUpWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		notice = (TextView) layoutView.findViewById(R.id.notice);
		policy = (TextView) layoutView.findViewById(R.id.policy);
		others = (TextView) layoutView.findViewById(R.id.others);
		// Each option writes a fixed label into tv_notice_type. The release handler maps those
		// exact labels to type codes, so the two places must stay in sync.
		notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_notice_type.setText("通知公告");
				popUpWindow.dismiss();
			}
		});
		policy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_notice_type.setText("政策文件");
				popUpWindow.dismiss();
			}
		});
		others.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_notice_type.setText("其他");
				popUpWindow.dismiss();
			}
		});
	}

	private void setListener() {
		setTitleListener();
		setCalenderListener();
		setNoticeType();
		setReleaseAndReset();
		addFile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				launch(FileManagerActivity.class);
			}
		});

		rl_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

	}

	private void setReleaseAndReset() {
		btn_release.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The map is cleared so values from an earlier attempt never reach the request.
				if (!map.isEmpty())
					map.clear();
				String Strtheme = theme.getText().toString();
				String Strcontent = content.getText().toString();
				Boolean noticeTypeIsEmpty = false;
				map.put("theme", Strtheme);
				map.put("content", Strcontent);
				// Label mapping: "通知公告" gives "1", "政策文件" gives "2" and "其他" gives "3". Any other
				// text sets the empty flag, which blocks the request below.
				if (tv_notice_type.getText().equals("通知公告")) {
					noticetype = "1";
				} else if (tv_notice_type.getText().equals("政策文件")) {
					noticetype = "2";
				} else if (tv_notice_type.getText().equals("其他")) {
					noticetype = "3";
				} else {
					noticeTypeIsEmpty = true;
				}
				map.put("noticeType", noticetype);
				// Trimming means a theme or content made only of spaces counts as empty. The area
				// must also show a non-empty name.
				if (TextUtils.isEmpty(Strtheme.trim()) || TextUtils.isEmpty(Strcontent.trim()) || noticeTypeIsEmpty
						|| TextUtils.isEmpty(tv_area_name.getText().toString())) {
					ToastUtil.show("主题、内容、公告类型和发送区域必须填写");
				} else {
					requestRelease();
				}
			}
		});
		btn_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reset clears the attachment path, but not fileType or the add-file button's icon
				// and listener.
				filePath = "";
				theme.setText("");
				content.setText("");
				attachment.setText("");
				tv_notice_type.setText("");
				tv_notice_type.setHint("请选择");
				// The format is recreated before getTime, which also resets noticeDate and YMDdate
				// to today.
				dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				notice_time.setText(getTime(new Date()));
				tv_area_name.setText("");
				orgCode = "";
			}
		});
	}

	protected void requestRelease() {
		Request request = new Request();
		request.setEmpCode(GlobalStore.getEmpcode());
		request.setTheme(map.get("theme"));
		request.setSummary(map.get("content"));
		request.setOperateType("1");
		request.setNoticeType(map.get("noticeType"));
		request.setCreateTime(YMDdate);
		request.setOrgCode(orgCode);
		AttachList attachList = new AttachList();
		if (!TextUtils.isEmpty(filePath)) {
			Attach attach = new Attach();
			attach.setAttachType(fileType);
			// The name is the text after the last "/", so "/sdcard/docs/a.pdf" gives "a.pdf". A
			// path with no slash gives lastIndexOf -1 plus 1, which is 0, so the whole string is
			// kept.
			attach.setAttachName(filePath.substring(filePath.lastIndexOf("/") + 1));
			// The URL field carries the string that FileUtil.File2String produces from the file at
			// filePath.
			attach.setAttachUrl(FileUtil.File2String(filePath));
			attachList.addAttach(attach);
		}
		request.setAttachList(attachList);
		// "Notice103" is passed with the request. The Response instance is given to the task for
		// the reply.
		new NoticeTask(new Response(), this).execute(request, "Notice103");
	}

	private void setNoticeType() {
		notice_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popUpWindow.showAsDropDown(findViewById(R.id.notice_type));
			}
		});
	}

	private void setCalenderListener() {
	}

	private void showData() {
		showcurrentTime();
	}

	private void showcurrentTime() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		// With no stored date, today is shown. Otherwise the yyyyMMdd value is parsed back through
		// DateUtil using dateFormat.
		if (TextUtils.isEmpty(noticeDate))
			notice_time.setText(getTime(new Date()));
		else
			notice_time.setText(getTime(DateUtil.getDateByYYYYMMDD(dateFormat, noticeDate)));
	}

	private void initView() {
		notice_time = (TextView) findViewById(R.id.tv_notice_time);
		ll_calendar = (LinearLayout) findViewById(R.id.ll_calendar);
		notice_type = (LinearLayout) findViewById(R.id.notice_type);
		tv_notice_type = (TextView) findViewById(R.id.tv_notice_type);
		btn_release = (TextView) findViewById(R.id.btn_release);
		btn_reset = (TextView) findViewById(R.id.btn_reset);
		theme = (TextView) findViewById(R.id.theme);
		content = (EditText) findViewById(R.id.content);
		tv_notice_type = (TextView) findViewById(R.id.tv_notice_type);
		attachment = (TextView) findViewById(R.id.attachment);
		addFile = (ImageView) findViewById(R.id.iv_add_file);
		rl_area = (RelativeLayout) findViewById(R.id.rl_area);
		tv_area_name = (TextView) findViewById(R.id.tv_area_name);

		mGetpathReceiver = new GetPathBroadcastReceiver();
		IntentFilter filterPosition = new IntentFilter();
		filterPosition.addAction(CommConstant.FILE_PATH_ACTION);
		// Paired with unregisterReceiver in onDestroy. Paths are only accepted while this activity
		// exists.
		this.registerReceiver(this.mGetpathReceiver, filterPosition);
	}

	private void setTitleListener() {
		setLeftBack();
		setTitle("新增公告");
	}

	private String getTime(Date date) {
		// Besides building the label, this updates noticeDate and YMDdate as side effects. The
		// label is the yyyy-MM-dd date, two spaces, then DateUtil's weekday text.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		noticeDate = dateFormat1.format(date);
		YMDdate = dateFormat.format(date);
		return YMDdate + "  " + DateUtil.getWeekOfDate(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Map map = new HashMap();
			data.getStringExtra("UUID");
			checkAreaCodes = (HashSet) map.get("checkCodes");
			areaNameByCode = (Map) map.get("nameByCode");
			String areaCode = "";
			String attendName = "";
			// Selected codes and their names are joined with a trailing comma that is trimmed
			// afterwards, so codes {a, b} give "a,b,". That becomes "a,b" with the matching names.
			Iterator<String> i = checkAreaCodes.iterator();
			while (i.hasNext()) {
				String code = i.next();
				areaCode += code + ",";
				attendName += areaNameByCode.get(code) + ",";
			}
			if (!areaCode.equals("")) {
				areaCode = areaCode.substring(0, areaCode.length() - 1);
				attendName = attendName.substring(0, attendName.length() - 1);
				operationCode = areaCode;
			}
			// orgCode is assigned even when no code was selected, while operationCode changes only
			// for a non-empty selection.
			orgCode = areaCode;
			tv_area_name.setText(attendName);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mGetpathReceiver);
	}

	public class GetPathBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The path comes from the "filepath" extra. The extension test is case-sensitive, so
			// ".JPG" is rejected and the current attachment is kept.
			if (intent.getAction().equals(CommConstant.FILE_PATH_ACTION)) {
				// 收到了广播消息
				String strFilePath = intent.getStringExtra("filepath");
				// 文件的大小不能大于5M，文件的种类，带后缀（图片，文档，视频，音频）
				if (!strFilePath.endsWith(".doc") && !strFilePath.endsWith(".mp3") && !strFilePath.endsWith(".amr")
						&& !strFilePath.endsWith(".mp4") && !strFilePath.endsWith(".jpg")
						&& !strFilePath.endsWith(".bmp") && !strFilePath.endsWith(".png")
						&& !strFilePath.endsWith(".gif") && !strFilePath.endsWith(".jpeg")
						&& !strFilePath.endsWith(".docx") && !strFilePath.endsWith(".ppt")
						&& !strFilePath.endsWith(".pptx") && !strFilePath.endsWith(".xls")
						&& !strFilePath.endsWith(".xlsx") && !strFilePath.endsWith(".txt")
						&& !strFilePath.endsWith(".pdf")) {
					CustomDialogUtil.showHintDialog(context,
							"仅支持.mp3.mp4.jpg.png.gif.jpeg.bmp.doc.docx.ppt.pptx.xls.xlsx.txt.pdf," + "且小于10M！");
					return;
				}
				// Declared outside try so the finally block can close whichever channel was
				// opened.
				FileChannel fc = null;
				try {
					File f = new File(strFilePath);
					// A missing path or a directory returns silently, leaving any earlier
					// attachment in place.
					if (f.exists() && f.isFile()) {
						FileInputStream fis = new FileInputStream(f);
						fc = fis.getChannel();
						// Size in MB, for example 6,291,456 bytes / 1,048,576 = 6.0, which is
						// rejected. Exactly 5,242,880 bytes gives 5.0 and passes, because the test
						// is strictly greater than 5.
						double sizeMb = fc.size() / (1024.0 * 1024.0);
						if (sizeMb > 5) {
							CustomDialogUtil.showHintDialog(context, "文件不能大于5M!");
							return;
						}
					} else {
						return;
					}
					// Type codes by extension: office documents, txt and pdf give "4", images give
					// "1", mp3 and amr give "2", and mp4 gives "3".
					if (strFilePath.endsWith(".doc") || strFilePath.endsWith(".docx")
							|| strFilePath.endsWith(".ppt") || strFilePath.endsWith(".pptx")
							|| strFilePath.endsWith(".xls") || strFilePath.endsWith(".xlsx")
							|| strFilePath.endsWith(".txt") || strFilePath.endsWith(".pdf")) {
						fileType = "4";
					} else if (strFilePath.endsWith(".jpg") || strFilePath.endsWith(".bmp")
							|| strFilePath.endsWith(".png") || strFilePath.endsWith(".gif")
							|| strFilePath.endsWith(".jpeg")) {
						fileType = "1";
					} else if (strFilePath.endsWith(".mp3") || strFilePath.endsWith(".amr")) {
						fileType = "2";
					} else if (strFilePath.endsWith(".mp4")) {
						fileType = "3";
					} else {
						fileType = "5";
					}
					// The form state is only updated after every check has passed.
					attachment.setText(strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
					filePath = strFilePath;
					addFile.setBackgroundResource(R.drawable.image_cancel_btn);
					// The add button turns into a remove button. Pressing it clears the attachment
					// and restores the listener that opens the file picker.
					addFile.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							attachment.setText("");
							filePath = "";
							fileType = "";
							addFile.setBackgroundResource(R.drawable.add_file);
							addFile.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									launch(FileManagerActivity.class);
								}
							});
						}
					});
				} catch (Exception e) {
					// Any failure while opening or sizing the file shows a generic hint instead of
					// crashing the receiver.
					e.printStackTrace();
					CustomDialogUtil.showHintDialog(context, "获取文件异常!");
				} finally {
					// Runs on every exit, including the early returns for oversized or invalid
					// files.
					if (fc != null) {
						try {
							fc.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	public class NoticeTask extends HttpAsyncTask<Response> {

		public NoticeTask(Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Response response) {
			CustomDialogUtil.showHintListenerDialog(NoticeCreateActivity.this.context, "发布通知成功", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CustomDialogUtil.dismiss();
					NoticeCreateActivity.this.setResult(RESULT_OK);
					NoticeCreateActivity.this.finish();
				}
			});
		}

		@Override
		protected void onError() {
			ToastUtil.show("发布失败");
		}
	}

}
