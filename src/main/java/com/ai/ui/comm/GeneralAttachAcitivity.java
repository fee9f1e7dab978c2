/*
 * Shows a record's attachments and, unless from is "details", lets the user add local files and
 * return the list. onCreate reads from and the set_attachList extra, builds the adapter over that
 * list and registers a receiver. Each FILE_PATH_ACTION broadcast with a filepath extra is checked
 * and, if accepted, appended as a new AttachBean. Confirm returns the list as get_attachList, and
 * the back icon asks first once a file has been added.
 */
package com.ai.ui.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ai.adapter.main.AttachListAdapter;
import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.model.common.AttachBean;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.FileUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class GeneralAttachAcitivity extends BaseActivity {

	private AttachListAdapter attachListAdapter;
	@ViewInject(R.id.matter_list)
	private ListView matter_list;
	@ViewInject(R.id.ll_add_attachment)
	private LinearLayout ll_add_attachment;
	@ViewInject(R.id.btn_confirm)
	private Button btn_confirm;
	private GetPathBroadcastReceiver mGetpathReceiver = null;
	private ArrayList<AttachBean> attachList;
	private String attachName = "", attachUrl = "", attachType = "";
	private Context context;
	private AttachBean attach;
	/**
	 * Set only when a file is appended; the back icon reads it.
	 */
	public Boolean edited = false;
	private String from = "";
	private int type = 0;
	private List<AttachBean> OldAttachList; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachment_list);
		ViewUtils.inject(this);
		context = this;
		initNavigator();
		configBroadcast();
		setListener();
		from = getIntent().getStringExtra("from");
		// Any other from value, including a missing extra, selects type 1 and shows the add row.
		// Calling equals on the literal avoids a null check.
		if ("details".equals(from)) {
			type = 0;
			ll_add_attachment.setVisibility(View.GONE);
		} else {
			type = 1;
			ll_add_attachment.setVisibility(View.VISIBLE);
		}
		matter_list.setAdapter(attachListAdapter);
		attachList = (ArrayList<AttachBean>) getIntent().getSerializableExtra(
				"set_attachList");
		// When no list is passed an empty one is used, so later adds and the confirm result work
		// on a non-null list.
		if (attachList != null) {
			attachListAdapter = new AttachListAdapter(this, attachList, type);
			matter_list.setAdapter(attachListAdapter);
		} else {
			attachList = new ArrayList<AttachBean>();
			attachListAdapter = new AttachListAdapter(this, attachList, type);
			matter_list.setAdapter(attachListAdapter);
		}
		// A shallow copy: the same AttachBean objects in a separate list, which later adds to
		// attachList do not change.
		OldAttachList = new ArrayList<AttachBean>();
		for (int i = 0; i < attachList.size(); i++) {
			OldAttachList.add(attachList.get(i));
		}
		attachListAdapter.notifyDataSetChanged();
	}

	/**
	 * Initialize the broadcast filter
	 * 
	 */
	private void configBroadcast() {
		mGetpathReceiver = new GetPathBroadcastReceiver();
		// The matching file path
		IntentFilter filterPosition = new IntentFilter();
		filterPosition.addAction(CommConstant.FILE_PATH_ACTION);
		// Pairs with unregisterReceiver in onDestroy. Broadcasts sent while FileManagerActivity is
		// in front still reach this activity, because it has not been destroyed.
		registerReceiver(mGetpathReceiver, filterPosition);
	}

	private void setListener() {
		ll_add_attachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				launch(FileManagerActivity.class);
			}
		});
		btn_confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("details".equals(from)) {
					finish();
				} else {
					// The launching intent is reused as the result, so its original extras go back
					// along with the list.
					Intent intent = getIntent();
					intent.putExtra("get_attachList", attachList);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	private void initNavigator() {
		setLeftAsCustom(R.drawable.icon_back, new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no file added the back icon finishes at once. Otherwise finish runs only
				// from the dialog's confirm button.
				if(false == edited){
					finish();
				}else{
					// Attachments were added, ask the user to confirm discarding them
					CustomDialogUtil.showOperationConfirmDialog(context, "确定不保存对附件的修改么？", new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							finish();
						}
					});
				}
			}
		});
		setTitle("附件");
	}

	/**
	 * The list of collection data click method
	 * 
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 * @param arg3
	 */
	@OnItemClick(R.id.matter_list)
	private void setItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Only URLs starting with "/upload/" are opened, with HTTP_URL_FILE prefixed. The local
		// name is attachId_attachName, so id 7 and name a.pdf give 7_a.pdf. Clicks on any other
		// entry do nothing.
		if (!TextUtils.isEmpty(attachList.get(arg2).getAttachUrl())
				&& attachList.get(arg2).getAttachUrl().startsWith("/upload/")) {

			String httpUrl = CommConstant.HTTP_URL_FILE
					+ attachList.get(arg2).getAttachUrl();
			FileUtil.openFile(this, httpUrl, attachList.get(arg2).getAttachId()
					+ "_" + attachList.get(arg2).getAttachName());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mGetpathReceiver);
	}

	/**
	 * Both paths are canonical, so ".." segments and symbolic links are resolved first. Requiring
	 * a separator after dataDir stops a sibling directory whose name only begins with the same
	 * text from matching.
	 */
	private boolean isInAppDataDir(File file) throws IOException {
		String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
	}

	public class GetPathBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Filter to a match file path
			if (intent.getAction().equals(CommConstant.FILE_PATH_ACTION)) {
				String strFilePath = intent.getStringExtra("filepath");
				// Determine if the supported file types
				if (strFilePath.endsWith(".doc")
						|| strFilePath.endsWith(".mp3")
						|| strFilePath.endsWith(".amr")
						|| strFilePath.endsWith(".mp4")
						|| strFilePath.endsWith(".jpg")
						|| strFilePath.endsWith(".bmp")
						|| strFilePath.endsWith(".png")
						|| strFilePath.endsWith(".gif")
						|| strFilePath.endsWith(".jpeg")
						|| strFilePath.endsWith(".docx")
						|| strFilePath.endsWith(".ppt")
						|| strFilePath.endsWith(".pptx")
						|| strFilePath.endsWith(".xls")
						|| strFilePath.endsWith(".xlsx")
						|| strFilePath.endsWith(".txt")
						|| strFilePath.endsWith(".pdf")) {// Determine whether less than 10M
					FileChannel fc = null;
					try {
						File f = new File(strFilePath).getCanonicalFile();
						// Files inside the app's own data directory are refused with the same
						// dialog used for exceptions.
						if (isInAppDataDir(f)) {
							CustomDialogUtil.showHintDialog(context, "获取文件异常!");
							return;
						}
						if (f.exists() && f.isFile()) {
							FileInputStream fis = new FileInputStream(f);
							fc = fis.getChannel();
							// The byte count is divided by 1048576. Exactly 10485760 bytes gives
							// 10.0 and is accepted, while 10485761 bytes is just over 10 and is
							// refused.
							double length = fc.size();
							double mb = length / (1024.0 * 1024.0);
							if (mb > 10) {

								CustomDialogUtil.showHintDialog(context, "文件不能大于10M!");

							} else {

								if (strFilePath.endsWith(".doc")
										|| strFilePath.endsWith(".docx")
										|| strFilePath.endsWith(".ppt")
										|| strFilePath.endsWith(".pptx")
										|| strFilePath.endsWith(".xls")
										|| strFilePath.endsWith(".xlsx")
										|| strFilePath.endsWith(".txt")
										|| strFilePath.endsWith(".pdf")) {
									attachType = "4";// document
								} else if (strFilePath.endsWith(".jpg")
										|| strFilePath.endsWith(".bmp")
										|| strFilePath.endsWith(".png")
										|| strFilePath.endsWith(".gif")
										|| strFilePath.endsWith(".jpeg")) {
									attachType = "1";// picture
								} else if (strFilePath.endsWith(".mp3")
										|| strFilePath.endsWith(".amr")) {
									attachType = "2";// audio
								} else if (strFilePath.endsWith(".mp4")) {
									attachType = "3";// video
								} else {
									attachType = "5";// Other
								}
								// The name is the text after the last slash, so
								// /sdcard/a/report.pdf gives report.pdf. A path with no slash
								// yields the whole string, since lastIndexOf returns -1.
								attachName = strFilePath.substring(strFilePath.lastIndexOf("/") + 1);
								attachUrl = FileUtil.File2String(f.getPath());

								attach = new AttachBean();
								attach.setAttachName(attachName);
								attach.setAttachType(attachType);
								attach.setAttachUrl(attachUrl);

								// The bean is appended to the list given to the adapter, and the
								// adapter is then notified so the row appears.
								attachList.add(attach);
								attachListAdapter.notifyDataSetChanged();
								edited = true;
							}
							fis.close();
						}
						if (fc == null)
							return;

					} catch (Exception e) {
						e.printStackTrace();
						CustomDialogUtil.showHintDialog(context, "获取文件异常!");
					} finally {
						// Closing the channel in finally also covers the exception path, where
						// fis.close above is skipped. Closing a FileInputStream's channel also
						// closes the stream.
						if (fc != null) {
							try {
								fc.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {

					CustomDialogUtil.showHintDialog(context , "仅支持.mp3.mp4.jpg.png.gif.jpeg.bmp.doc.docx.ppt.pptx.xls.xlsx."
							+ "txt.pdf,且小于10M！");

				}
			}
		}
	}
}
