/*
 * Shows one notice in full. It reads the notice id and type from the launching intent and uses the
 * type to pick the screen title. It then sends a Notice102 request with the current employee code.
 * NoticeDetailTask.after fills the text views from the response. When the response carries
 * attachments, it makes the attachment row clickable so it can open the shared attachment screen.
 */
package com.ai.ui.assispoor.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.model.common.AttachBean;
import com.ai.partybuild.protocol.notice.notice102.req.Request;
import com.ai.partybuild.protocol.notice.notice102.rsp.AttachList;
import com.ai.partybuild.protocol.notice.notice102.rsp.Response;
import com.ai.ui.comm.BaseActivity;
import com.ai.ui.comm.GeneralAttachAcitivity;

import java.util.ArrayList;

public class NoticeDetailActivity extends BaseActivity {
	private TextView title;
	private String noticeId;
	private String noticeType;
	private TextView release_time;
	private TextView release_person;
	private TextView notice_detail;
	private TextView attach_name;
	private AttachList attachList = new AttachList();
	private LinearLayout ll_attach_chosen;
	private ArrayList<AttachBean> usualAttachList = new ArrayList<AttachBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		noticeId = getIntent().getStringExtra("noticeId");
		noticeType = getIntent().getStringExtra("noticeType");
		// A missing or empty type falls back to "1", so the String switch in initNavigator never
		// receives null, which would throw a NullPointerException.
		if(TextUtils.isEmpty(noticeType)){
			noticeType = "1";
		}
		initView();
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		release_time = (TextView) findViewById(R.id.release_time);
		release_person = (TextView) findViewById(R.id.release_person);
		notice_detail = (TextView) findViewById(R.id.notice_detail);
		ll_attach_chosen = (LinearLayout) findViewById(R.id.ll_attach_chosen);
		// All views are looked up before the request is sent, so the fields that after() writes to
		// are already set when the response arrives.
		initNavigator();
		requestDetailData();
	}

	private void requestDetailData() {
		Request request = new Request();
		request.setNoticeId(noticeId);
		request.setEmpCode(GlobalStore.getEmpcode());
		// The empty Response is filled by the task from the "Notice102" service and then handed to
		// after().
		new NoticeDetailTask(new Response(), this).execute(request,"Notice102");
	}

	private void initNavigator() {
		// Types "1" to "3" each map to a fixed title; any other value leaves the title unchanged.
		switch (noticeType) {
		case "1":
			setTitle("通知公告");
			break;
		case "2":
			setTitle("政策文件");
			break;
		case "3":
			setTitle("其他");
			break;
		default:
			break;
		}
		setLeftAsCustom(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightGone();
	}
	@Override
	public void onBackPressed() {
		// The hardware back key reports RESULT_OK with no data, whereas the toolbar back icon only
		// calls finish().
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	public class NoticeDetailTask extends HttpAsyncTask<Response> {

		public NoticeDetailTask(Response response, Context context) {
			super(response, context);
		}

		@Override
		protected void onError() {
		}

		@Override
		protected void after(Response response) {
			title.setText(response.getTheme());
			release_time.setText(response.getReleaseTime());
			release_person.setText(response.getCreateEmpName());
			// A non-empty summary is indented with one full-width space; an empty one leaves the
			// layout's own text in place.
			if(!TextUtils.isEmpty(response.getSummary())){
				notice_detail.setText("　"+response.getSummary());
			}
			// Both a null list and a count of zero hide the attachment row.
			if(response.getAttachList()!=null && response.getAttachList().getAttachCount()>0){
				ll_attach_chosen.setVisibility(View.VISIBLE);
				// The list is kept in a field so the click listener reads the latest response.
				attachList = response.getAttachList();
				ll_attach_chosen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NoticeDetailActivity.this,GeneralAttachAcitivity.class);
						int length = attachList.getAttachCount();
						// The list is cleared before it is rebuilt, so tapping twice on two
						// attachments still sends two entries, not four.
						usualAttachList.clear();
						for (int i = 0; i < length; i++) {
							AttachBean classAttach = new AttachBean();
							classAttach.setAttachId(attachList.getAttach(i).getAttachId());
							classAttach.setAttachName(attachList.getAttach(i).getAttachName());
							classAttach.setAttachType(attachList.getAttach(i).getAttachType());
							classAttach.setAttachUrl(attachList.getAttach(i).getAttachUrl());
							usualAttachList.add(classAttach);
						}
						// The ArrayList is sent as a Serializable extra, and "from" = "details"
						// tells the attachment screen who opened it.
						intent.putExtra("set_attachList", usualAttachList);
						intent.putExtra("from", "details");
						startActivityForResult(intent, 1);
					}
				});
			}else{
				// INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
				ll_attach_chosen.setVisibility(View.INVISIBLE);
			}
			
		}
	}
}
