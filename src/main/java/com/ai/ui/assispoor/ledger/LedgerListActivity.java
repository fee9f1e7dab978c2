/*
 * Shows a paged, pull-to-refresh list of ledger entries, either for the signed-in employee or for
 * another person whose id arrives in the launching intent. onCreate picks the mode, wires the
 * create button and item clicks to LedgerMajorActivity, and fires the first page request.
 * RequestLedgerList calls back receiveLedgerList, which replaces or appends to ledgerList
 * depending on pullState, then rebinds or notifies the adapter. CurrentPage and dataToRequest are
 * shared by every request path, so each path writes the page number into the map before calling
 * Request.
 */
package com.ai.ui.assispoor.ledger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ai.adapter.ledger.LedgerListAdapter;
import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.model.ledger.LedgerClassTransHelper;
import com.ai.model.ledger.LedgerList;
import com.ai.model.ledger.RequestLedgerList;
import com.ai.ui.comm.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;

public class LedgerListActivity extends BaseActivity implements RequestLedgerList.LedgerListTask {

	// Back strings and networkThread
	private HashMap<String, Object> result;
	/**
	 * The one map handed to RequestLedgerList at construction; later requests change CurrentPage
	 * in it in place and reuse the same request object.
	 */
	private HashMap<String, Object> dataToRequest = new HashMap<String, Object>();
	private RequestLedgerList requestLedgerList;
	// Pull list
	private PullToRefreshListView plv_poor_list;
	// Adapters and models
	private LedgerList ledgerList = new LedgerList();
	private LedgerListAdapter ledgerListAdapter;
	private LedgerClassTransHelper ledgerClassTransHelper = new LedgerClassTransHelper();
	// Controls
	private RelativeLayout rl_create_ledger;
	private Context context;

	/**
	 * Page last requested: set to 1 on a full reload, raised by one before each pull-up, and
	 * lowered again if that pull-up fails.
	 */
	private int CurrentPage = 1;
	/**
	 * Stays null until the first pull, and null is handled like PullDown, so the initial load
	 * replaces the list.
	 */
	private Integer pullState;
	// down 下拉刷新 Up 上拉加载更多
	private Integer PullDown = 0;
	private Integer PullUp = 1;

	// showMyself 本人 showOther other
	private int showMyself = 0;
	private int showOthers = 1;

	private String otherPoorId = "";
	private String otherPoorName = "";
	private String otherPoorType = "";

	private int showType = showMyself;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-empty PoorId in the intent switches to the other-person mode; name and type are
		// read from the same intent.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("PoorId"))) {
			showType = showOthers;
			otherPoorId = getIntent().getStringExtra("PoorId");
			otherPoorName = getIntent().getStringExtra("PoorName");
			otherPoorType = getIntent().getStringExtra("PoorType");
		}

		context = this;
		setContentView(R.layout.activity_ledger_list);
		initTitleBar();
		rl_create_ledger = (RelativeLayout) findViewById(R.id.rl_create_ledger);
		// In other-person mode the create screen gets that person's id, name and type plus
		// SelectSinglePoor; otherwise only the LedgerState is passed.
		if (showType == showOthers) {
			rl_create_ledger.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LedgerListActivity.this,
							LedgerMajorActivity.class);
					intent.putExtra("LedgerState", CommConstant.LEDGER_CREATE);
					intent.putExtra("PoorId", otherPoorId);
					intent.putExtra("PoorName", otherPoorName);
					intent.putExtra("PoorType", otherPoorType);
					intent.putExtra("SelectSinglePoor", true);
					startActivityForResult(intent, 1);
				}
			});
		} else {
			rl_create_ledger.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LedgerListActivity.this,
							LedgerMajorActivity.class);
					intent.putExtra("LedgerState", CommConstant.LEDGER_CREATE);
					startActivityForResult(intent, 1);
				}
			});
		}



		plv_poor_list = (PullToRefreshListView) findViewById(R.id.plv_poor_list);
		// The adapter is bound to the list object held now; a full reload swaps in a new
		// LedgerList, which is why a new adapter is built then.
		ledgerListAdapter = new LedgerListAdapter(this, ledgerList);
		plv_poor_list.setAdapter(ledgerListAdapter);

		// Other-person mode queries that person's code and type; otherwise the signed-in
		// employee's values from GlobalStore are used.
		if (showType == showOthers){
			dataToRequest.put("CurrentPage", "1");
			dataToRequest.put("EmpCode", otherPoorId);
			dataToRequest.put("EmpType", otherPoorType);
		} else {
			dataToRequest.put("CurrentPage", "1");
			dataToRequest.put("EmpCode", GlobalStore.getEmpcode());
			dataToRequest.put("EmpType", GlobalStore.getEmptype());
		}
		requestLedgerList = new RequestLedgerList(dataToRequest, this, this);
		requestLedgerList.Request();

		plv_poor_list.setMode(PullToRefreshBase.Mode.BOTH);
		plv_poor_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// 下拉刷新的操作，即刷新list的子项
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						pullState = PullDown;
						// 获取网络数据
						CurrentPage = 1;
						dataToRequest.put("CurrentPage",
								String.valueOf(CurrentPage));
						requestLedgerList.Request();
					}

					// 上拉加载更多
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullState = PullUp;
						// 获取网络数据
						CurrentPage = CurrentPage + 1;
						dataToRequest.put("CurrentPage",
								String.valueOf(CurrentPage));
						requestLedgerList.Request();
					}
				});
		plv_poor_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(LedgerListActivity.this,
								LedgerMajorActivity.class);
						intent.putExtra("LedgerState", CommConstant.LEDGER_DETAIL);
						intent.putExtra("LedgerId",
								ledgerList.getLedger(position - 1).getLedgerId());
						if (showType == showOthers){
							intent.putExtra("OtherPersonName",otherPoorName);
						}
						startActivityForResult(intent, 0);
					}
				});
	}

	private void initTitleBar() {
		if(showType == showOthers){
			setTitle(otherPoorName);
		}else {
			setTitle("扶贫记事");
		}
		setLeftBack();
	}

	@Override
	public void receiveLedgerList(HashMap<String, Object> result) {
		this.result = result;
		// Any State other than "success", including a missing one, goes to the failure path.
		if ("success".equals(result.get("State"))) {
			if (pullState == PullUp) {
				ledgerList.addLedgerListToLast(ledgerClassTransHelper
						.ResponseLedgerListToLocal((com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.LedgerList) result
								.get("LedgerList")));
			} else if (pullState == PullDown || pullState == null) {
				// Replacing the reference leaves the current adapter holding the old list, so
				// putLedgerListDataIntoUI must create and set a new adapter for this case.
				ledgerList = ledgerClassTransHelper
						.ResponseLedgerListToLocal((com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp.LedgerList) result
								.get("LedgerList"));
			}
			putLedgerListDataIntoUI();
		} else {
			receiveLedgerListDataFailed();
		}
	}

	// 若请求失败 不管是上拉加载更多还是下拉刷新 都对控件进行刷新收尾处理
	private void receiveLedgerListDataFailed() {
		// 加载更多失败时页码退回，下次上拉重新请求该页
		if (pullState == PullUp) {
			CurrentPage = CurrentPage - 1;
		}
		plv_poor_list.onRefreshComplete();
	}

	private void putLedgerListDataIntoUI() {
		if (pullState == PullUp) {
			// Appending keeps the same list object the adapter already holds, so a change
			// notification is enough.
			ledgerListAdapter.notifyDataSetChanged();
		} else if (pullState == PullDown || pullState == null) {
			ledgerListAdapter = new LedgerListAdapter(this, ledgerList);
			plv_poor_list.setAdapter(ledgerListAdapter);
		}
		// Ends the pull indicator after either a reload or an append.
		plv_poor_list.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Any child screen returning RESULT_OK triggers a reload from page 1, handled like a
			// pull-down; the request code is not checked.
			pullState = PullDown;
			// 获取网络数据
			CurrentPage = 1;
			dataToRequest.put("CurrentPage", String.valueOf(CurrentPage));
			requestLedgerList.Request();
		}
	}
}
