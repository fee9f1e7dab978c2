/*
 * Shows one level of the report menu, loaded through RequestReportList for the parentId extra and
 * the employee code, in a plain list that OnReceive refills. Tapping a MENU_NO_DATA item opens
 * another instance of this screen for that child menu. Tapping a REPORT_FORM item fills the shared
 * BusinessHandler singleton with chart heads, then runs TaskExcel for the first page.
 * ActivityExcel is launched only when the task answers "0000".
 */
package com.ai.ui.assispoor.reportforms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.model.report.ReportItemBean;
import com.ai.model.report.RequestReportList;
import com.ai.partybuild.protocol.report.report101.rsp.ReportMenu;
import com.ai.partybuild.protocol.report.report101.rsp.ReportMenuList;
import com.ai.ui.comm.BaseActivity;
import com.ai.ui.comm.CustomProgressDialog;
import com.ai.utils.ToastUtil;
import com.google.gson.Gson;
import com.valvalio.data.ChartItemHead;
import com.valvalio.data.ChartType;
import com.valvalio.data.json.ReportReq;
import com.valvalio.main.BusinessHandler;
import com.valvalio.task.GenericTask;
import com.valvalio.task.TaskListener;
import com.valvalio.task.TaskParams;
import com.valvalio.task.itsurport.TaskExcel;
import com.valvalio.tools.security.DESUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 报表菜单（report101）：目录打开下一级菜单，报表取回第一页后打开 ActivityExcel。
 * Extras: parentId（父节点，缺省为根）、reportWhere（报表查询条件）、title。
 */
public class ReportListActivity extends BaseActivity implements RequestReportList.OnReceiveReportListListener {

	/**
	 * Backing list of the adapter. OnReceive clears and refills it in place, so
	 * notifyDataSetChanged is enough, and openReport reads it to collect the report's siblings.
	 */
	private List<ReportItemBean> items = new ArrayList<ReportItemBean>();
	private ArrayAdapter<ReportItemBean> adapter;
	/**
	 * Query condition passed unchanged to child menus and written into every report request;
	 * newHead turns null into "".
	 */
	private String reportWhere;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_list);
		String title = getIntent().getStringExtra("title");
		setTitle(title == null ? "统计" : title);
		setLeftBack();
		reportWhere = getIntent().getStringExtra("reportWhere");
		progressDialog = CustomProgressDialog.createDialog(this);

		ListView lv_report = (ListView) findViewById(R.id.lv_report);
		// getView replaces the row text with getFromName, because ArrayAdapter would otherwise
		// show the bean's toString.
		adapter = new ArrayAdapter<ReportItemBean>(this, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(getItem(position).getFromName());
				return tv;
			}
		};
		lv_report.setAdapter(adapter);
		lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ReportItemBean bean = items.get(position);
				// Only REPORT_FORM and MENU_NO_DATA react to a tap; items of any other type do
				// nothing.
				if (bean.itemType == ReportItemBean.REPORT_FORM) {
					openReport(bean);
				} else if (bean.itemType == ReportItemBean.MENU_NO_DATA) {
					Intent intent = new Intent(ReportListActivity.this, ReportListActivity.class);
					intent.putExtra("parentId", bean.getMenuId());
					intent.putExtra("reportWhere", reportWhere);
					intent.putExtra("title", bean.getFromName());
					startActivity(intent);
				}
			}
		});

		HashMap<String, Object> dataToRequest = new HashMap<String, Object>();
		// When the extra is absent, the key is still sent, with a null value.
		dataToRequest.put("ParentId", getIntent().getStringExtra("parentId"));
		dataToRequest.put("emp_code", GlobalStore.getEmpcode());
		new RequestReportList(dataToRequest, this, this).Request();
	}

	@Override
	public void OnReceive(HashMap<String, Object> result) {
		// Any state other than "success" leaves the current list as it is and shows no message.
		if (!"success".equals(result.get("State"))) {
			return;
		}
		items.clear();
		// A null ReportList still clears the items, so the screen ends up empty.
		ReportMenuList list = (ReportMenuList) result.get("ReportList");
		if (list != null) {
			for (ReportMenu menu : list.getReportMenu()) {
				ReportItemBean bean = new ReportItemBean();
				bean.setMenuId(menu.getMenuId());
				bean.setReportid(menu.getReportid());
				bean.setFromName(menu.getFormName());
				items.add(bean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** 准备当前报表和同级报表，取第一页，成功后打开表格 */
	private void openReport(ReportItemBean bean) {
		BusinessHandler handler = BusinessHandler.getInstance();
		// The chosen head and the heads of every REPORT_FORM on this level are built before the
		// task runs, and dataReport is reset to null so no earlier report's data stays in the
		// singleton.
		handler.aChartItemHead = newHead(bean);
		handler.aChartType = new ChartType();
		handler.aChartType.chartItemHeads = new ArrayList<ChartItemHead>();
		// The chosen report is included here as well, as a separate head object built by another
		// newHead call.
		for (ReportItemBean item : items) {
			if (item.itemType == ReportItemBean.REPORT_FORM) {
				handler.aChartType.chartItemHeads.add(newHead(item));
			}
		}
		handler.dataReport = null;

		TaskExcel task = new TaskExcel(this);
		task.setListener(new TaskListener() {
			@Override
			public String getName() {
				return "openReport";
			}

			@Override
			public void onPreExecute(GenericTask task) {
				progressDialog.show();
			}

			@Override
			public void onProgressUpdate(GenericTask task, Object... param) {
			}

			@Override
			public void onPostExecute(GenericTask task, String result) {
				progressDialog.dismiss();
				// "0000" is the only answer that opens the table; anything else shows a toast and
				// leaves the user on this list.
				if ("0000".equals(result)) {
					launch(ActivityExcel.class);
				} else {
					ToastUtil.show("获取数据失败,请重试");
				}
			}

			@Override
			public void onCancelled(GenericTask task) {
			}
		});
		TaskParams params = new TaskParams();
		// "First" set to true asks TaskExcel for the first page.
		params.put("First", true);
		task.execute(params);
	}

	private ChartItemHead newHead(ReportItemBean bean) {
		ChartItemHead head = new ChartItemHead();
		head.reportId = bean.getReportid();
		head.reportName = bean.getFromName();
		// Each head is fixed to a daily cycle, no image and page 1, dated today.
		head.reportcycle = "d";
		head.hasImage = "0";
		head.pageNo = "1";
		head.cDate = Calendar.getInstance();
		head._year = head.cDate.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added; March is read as 2 and stored as 3.
		head._month = head.cDate.get(Calendar.MONTH) + 1;
		head._day = head.cDate.get(Calendar.DAY_OF_MONTH);
		// Eight digits, year then zero-padded month and day; the same string goes into the request
		// below.
		head.date = new SimpleDateFormat("yyyyMMdd").format(head.cDate.getTime());
		ReportReq req = new ReportReq();
		req.setReportId(head.reportId);
		req.setWhere(reportWhere == null ? "" : reportWhere);
		req.setDate(head.date);
		// The request is serialised to JSON with Gson, encrypted with DESUtils, and stored as the
		// head's url.
		head.url = DESUtils.encrypt(new Gson().toJson(req));
		return head;
	}
}
