/*
 * Browses an organisation tree from a DatabaseAdapter: showOrg lists the chosen organisation's
 * sub-organisations and, one after the other, its database operators and its local contacts.
 * Drilling down pushes the current organisation onto parentOrgs and back pops it, so back leaves
 * the screen only at the starting organisation. The list adapters post Handler messages to open
 * organisations or contact dialogs. In selecting mode, picks collected in GlobalStore are copied
 * into a SelectPersonnelBean and returned as a result.
 */
package com.ai.ui.assispoor.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.adapter.contacts.NewOrgListAdaper;
import com.ai.adapter.contacts.OperatorAdapter;
import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.dbutil.DatabaseAdapter;
import com.ai.model.contacts.OperatorBean;
import com.ai.model.contacts.OrgBean;
import com.ai.model.contacts.SelectPersonnelBean;
import com.ai.sqlite.DatabaseUtil;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * 通讯录: the user's organisation with its sub-organisations and people (bundled partybuild.db)
 * and the local contacts of the shown organisation. Started with from "homeActivity", or as a
 * picker (from "fromEditContactActivity", selectWhich "org") that returns "mapBean".
 */
public class ContactsActivity extends BaseActivity {

	/**
	 * Defaults stay in place when the starting intent lacks the extra; selectWhich defaults to the
	 * literal text "null".
	 */
	public String from = "";
	public String selectWhich = "null";
	public String mUUID = "";
	/**
	 * NewOrgListAdaper gets this handler, and its messages are routed by what: 11 opens a
	 * sub-organisation, 21 and 31 open the choice and call dialogs, and 8255 redraws the current
	 * organisation.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				// The current organisation is pushed before the switch, so onBackPressed can
				// return to it.
				parentOrgs.push(currentOrg);
				showOrg((OrgBean) msg.obj);
				break;
			case 21:
				showChoiceDialog((OperatorBean) msg.obj);
				break;
			case 31:
				showCallDialog((OperatorBean) msg.obj);
				break;
			case 8255:
				// Redraws from the database without changing the back stack.
				showOrg(currentOrg);
				break;
			}
		}
	};

	private DatabaseAdapter DBADP;
	private OrgBean currentOrg;
	/**
	 * Used as a stack: push happens on drill-down and pop happens on back, so an empty stack means
	 * the screen is at its starting organisation.
	 */
	private LinkedList<OrgBean> parentOrgs = new LinkedList<OrgBean>();
	/**
	 * The same list instances are kept and only cleared and refilled, because the adapters hold
	 * references to them.
	 */
	private List<OrgBean> orgBeans = new ArrayList<OrgBean>();
	private List<OperatorBean> operatorBeans = new ArrayList<OperatorBean>();
	private NewOrgListAdaper orgAdp;
	private OperatorAdapter operatorAdp;
	private TextView tv_org_name;
	private EditText et_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		Intent intent = getIntent();
		// Each extra is read only when present, which keeps the field defaults for missing ones.
		if (intent.getStringExtra("from") != null) from = intent.getStringExtra("from");
		if (intent.getStringExtra("selectWhich") != null) selectWhich = intent.getStringExtra("selectWhich");
		if (intent.getStringExtra("mUUID") != null) mUUID = intent.getStringExtra("mUUID");
		DBADP = DatabaseAdapter.getIntance(this);

		tv_org_name = (TextView) findViewById(R.id.tv_org_name);
		et_search = (EditText) findViewById(R.id.et_search);
		// The handler is passed in so that organisation rows can post message 11 with the tapped
		// OrgBean.
		orgAdp = new NewOrgListAdaper(this, orgBeans, handler);
		((ListView) findViewById(R.id.lv_org)).setAdapter(orgAdp);
		operatorAdp = new OperatorAdapter(this, operatorBeans, DBADP);
		((ListView) findViewById(R.id.lv_operator)).setAdapter(operatorAdp);
		findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent search = new Intent(ContactsActivity.this, NewSearchResultActivity.class);
				// The search key is trimmed, so surrounding spaces do not affect the search.
				search.putExtra("search_key", et_search.getText().toString().trim());
				search.putExtra("mUUID", mUUID);
				search.putExtra("selectWhich", selectWhich);
				search.putExtra("from", from);
				// Request code 1 makes onActivityResult refresh the lists when the search screen
				// returns.
				startActivityForResult(search, 1);
			}
		});

		setTitle("通讯录");
		setLeftAsCustom(R.drawable.icon_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Selecting mode clears the shared selection in GlobalStore first, so picks left over from
		// an earlier visit are not returned.
		if (isSelecting()) {
			GlobalStore.checkCodes.clear();
			GlobalStore.nameByCode.clear();
			GlobalStore.HXidByCode.clear();
			setRightAsText("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					returnSelection();
				}
			});
		} else {
			// Outside selecting mode, the right button adds a contact to the organisation
			// currently shown instead of confirming a selection.
			setRightAsText("新增", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent add = new Intent(ContactsActivity.this, EditContactActivity.class);
					// Uses currentOrg as showOrg last set it, so the new contact goes to the
					// organisation on screen.
					add.putExtra("orgName", currentOrg.getOrgName());
					add.putExtra("orgId", currentOrg.getOrgid());
					startActivityForResult(add, 8611);
				}
			});
		}
		// Starts at the employee's own organisation with an empty back stack.
		showOrg(DBADP.queryOrgInfoByOrgId(GlobalStore.getEmpInfo().getOrgCode()));
	}

	private boolean isSelecting() {
		// Exactly three from values turn on selecting mode; any other value, including the default
		// empty string, browses.
		return "fromEditContactActivity".equals(from) || "fromMessageCreateActivity".equals(from)
				|| "fromMatterCreateActivity".equals(from);
	}

	/** shows the organisation's sub-organisations, then its people and local contacts */
	private void showOrg(OrgBean org) {
		// Set first, because the add button and the 8255 message both read currentOrg later.
		currentOrg = org;
		tv_org_name.setText(org.getOrgName());
		orgBeans.clear();
		orgBeans.addAll(DBADP.queryOrgInfo(org.getOrgid(), null));
		operatorBeans.clear();
		operatorBeans.addAll(DBADP.queryOperatorInfo(org.getOrgid()));
		// Local contacts are appended after the database operators, so operators are listed first.
		operatorBeans.addAll(DatabaseUtil.getAllContactList(this, org.getOrgid()));
		// The adapters are notified only after both lists have been refilled.
		orgAdp.notifyDataSetChanged();
		operatorAdp.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// With no parent left on the stack, back leaves the screen normally.
		if (parentOrgs.isEmpty()) {
			super.onBackPressed();
		} else {
			// Shows the popped parent without pushing anything, so each back press climbs one
			// level.
			showOrg(parentOrgs.pop());
		}
	}

	private void returnSelection() {
		// Requires at least one pick; otherwise a toast appears and the screen stays open.
		if (GlobalStore.checkCodes.isEmpty()) {
			ToastUtil.show("请选择组织机构");
			return;
		}
		SelectPersonnelBean bean = new SelectPersonnelBean();
		// The collections are copied into new ones, so clearing GlobalStore later does not change
		// the returned bean.
		bean.setCheckCodes(new HashSet<String>(GlobalStore.checkCodes));
		bean.setNameByCode(new HashMap(GlobalStore.nameByCode));
		bean.setEaseIdByCode(new HashMap(GlobalStore.HXidByCode));
		setResult(RESULT_OK, new Intent().putExtra("mapBean", bean));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful add (8611 with RESULT_OK) re-queries the current organisation.
		if (requestCode == 8611 && resultCode == RESULT_OK) {
			showOrg(currentOrg);
		} else if (requestCode == 1) {
			// picks made in the search results show here too
			orgAdp.notifyDataSetChanged();
			// The lists are redrawn without a new query, whatever the result code from the search
			// screen.
			operatorAdp.notifyDataSetChanged();
		}
	}

	/** 发送消息 / 拨打电话 */
	private void showChoiceDialog(final OperatorBean bean) {
		final DialogNormal dialogNormal = new DialogNormal(this);
		dialogNormal.setTitle("您选择的是:" + bean.getOperatorName());
		dialogNormal.setListViews(new String[] { "发送消息", "拨打电话" }, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
				dialogNormal.dismiss();
				// Item 0 is "发送消息" and item 1 is "拨打电话", so which == 1 reuses the call dialog.
				if (which == 1) {
					showCallDialog(bean);
				} else if (GlobalStore.getEmpInfo().getEmpCode().equals(bean.getOperatorCode())) {
					ToastUtil.show("不能给自己发送消息！");
				} else if (EMClient.getInstance().isConnected() && EMClient.getInstance().isLoggedInBefore()) {
					Intent intent = new Intent(ContactsActivity.this, ChatActivity.class);
					// The chat is opened with chatType 1 and userId set to the operator's id.
					intent.putExtra("chatType", 1);
					intent.putExtra("userId", bean.getOperatorId());
					startActivity(intent);
				} else {
					ToastUtil.show("没有连接到聊天服务器");
				}
			}
		});
		dialogNormal.setMiddleBtn("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogNormal.dismiss();
			}
		});
		dialogNormal.show();
	}

	private void showCallDialog(final OperatorBean bean) {
		CustomDialogUtil.show2ListenerDialog(this, bean.getOperatorName() + ":" + bean.getTelNo(), "拨打", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the CALL_PHONE permission.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getTelNo())));
				// The dialog is dismissed after the call is started.
				CustomDialogUtil.dismiss();
			}
		}, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialogUtil.dismiss();
			}
		});
	}
}
