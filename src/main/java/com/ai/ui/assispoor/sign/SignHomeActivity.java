/*
 * Shows an attendance screen with a pull-to-refresh, paged list of sign records, plus day, sign-in
 * and sign-out counts for the employee in GlobalStore. Each load sends a "Sign102" request through
 * GetSignDataTask, whose after() fills the counts and appends the page to signInfoList, which the
 * adapter shares. after() also reads today's record into noSignType and rebinds the sign button,
 * which either shows a toast or opens SignInOutActivity with that value. Pulling down, or getting
 * RESULT_OK back from that screen, clears the list and reloads from page 1; pulling up fetches the
 * next page.
 */
package com.ai.ui.assispoor.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.adapter.sign.SignListAdpter;
import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.sign.sign102.req.Request;
import com.ai.partybuild.protocol.sign.sign102.rsp.Response;
import com.ai.partybuild.protocol.sign.sign102.rsp.SignInfo;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.DateUtil;
import com.ai.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignHomeActivity extends BaseActivity {
	/**
	 * Gets one page of sign data and updates the header, list, pull state and sign button on the
	 * result.
	 */
	private class GetSignDataTask extends HttpAsyncTask<Response> {
		public GetSignDataTask(Response t, Context c) {
			super(t, c);
		}

		@Override
		protected void after(Response resp) {
			signDaySum.setText(resp.getSignDayCount());
			signInSum.setText(resp.getSignMorningCount());
			signOutSum.setText(resp.getSignNightCount());
			// Parses the server's current date string and shows it as a month label above the
			// list.
			signListYears.setText(DateUtil.getFormatStringMonth(DateUtil.getDateByYYYYMMDD(resp.getCurrentDate())));
			if (resp.getSignInfos() != null) {
				List<SignInfo> list = Arrays.asList(resp.getSignInfos()
						.getSignInfo());
				// Records are appended, not replaced, so pages build up until a reset clears
				// signInfoList.
				for (SignInfo signkey : list) {
					signInfoList.add(signkey);
					
					// Today's record decides which sign action is still pending
					if(signkey.getSignDate().equals(resp.getCurrentDate())) {
						// If both times are set, "-2" blocks signing again; if only the morning
						// time is set, "0"; if only the night time is set, "1"; otherwise
						// noSignType keeps its earlier value.
						if(!TextUtils.isEmpty(signkey.getSignMorningTime()) && !TextUtils.isEmpty(signkey.getSignNightTime()))
							noSignType = "-2";
						else if(!TextUtils.isEmpty(signkey.getSignMorningTime())) 
							noSignType = "0";
						else if(!TextUtils.isEmpty(signkey.getSignNightTime())) 
								noSignType = "1";
					}
					
				}
			}
			signListAdpter.notifyDataSetChanged();
			mPullRefreshListView.onRefreshComplete();
			// The button gets its listener only here, so a tap before the first response arrives
			// reaches no handler from this class.
			signBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(noSignType.equals("-2")) {
						ToastUtil.show("今天已经签到过了，无需重复签到");
					}else {
						Intent intent = new Intent(SignHomeActivity.this, SignInOutActivity.class);
						intent.putExtra("noSignType", noSignType);
						startActivityForResult(intent, 121);
					}
				}
			});
		}

		@Override
		protected void onError() {
			ToastUtil.show("日志获取失败，请联系系统管理员");
			// A failed page is asked for again by the next pull-up.
			if (currentPage > 1) {
				currentPage--;
			}
			mPullRefreshListView.onRefreshComplete();
		}
	}

	private Context ctx;
	private int currentPage = 1;
	private List<SignInfo> signInfoList = new ArrayList<>();
	private TextView signListYears;
	private SignListAdpter signListAdpter;

	private PullToRefreshListView mPullRefreshListView;
	
	private TextView signDaySum ;
	private TextView signInSum;
	private TextView signOutSum;
	private TextView signSet;
	private ImageView signBtn;
	/**
	 * Starts at "-1" and is passed as-is to SignInOutActivity when today has no record.
	 */
	private String noSignType = "-1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_home);
		this.ctx = this;
		// initView must run first so the views exist, and init must come before initListener,
		// which hands the adapter created in init to the list.
		initView();
		init();
		initNavigator();
		initListener();
		getSignData();
		// When opened with refreshHome, the caller receives RESULT_OK once this screen closes.
		if(getIntent().getBooleanExtra("refreshHome", false)) {
			setResult(RESULT_OK);
		}
	}

	private void init() {
		TextView curtime = (TextView) findViewById(R.id.curTime);
		curtime.setText(DateUtil.getDateAndWeek());
		signListAdpter = new SignListAdpter(ctx, signInfoList);
	}

	private void initView() {
		ViewUtils.inject(this);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.sign_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		signListYears = (TextView) findViewById(R.id.signYears);
		signDaySum = (TextView) findViewById(R.id.signDaySum);
		signInSum = (TextView) findViewById(R.id.signInSum);
		signOutSum = (TextView) findViewById(R.id.signOutSum);
		signBtn = (ImageView) findViewById(R.id.signBtn);
		signSet = (TextView) findViewById(R.id.signSet);
	}

	private void getSignData() {
		Request req = new Request();
		req.setEmpCode(GlobalStore.getEmpcode());
		// Pages hold 10 records; currentPage selects which one is fetched.
		req.setPageSize("10");
		req.setCurrentPage(String.valueOf(currentPage));
		new GetSignDataTask(new Response(), ctx).execute(req, "Sign102");
	}

	private void initNavigator() {
		setLeftBack();
		setTitle("考勤打卡");
	}

	private void initListener() {
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(ctx,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull-down resets to page 1 and empties the list before fetching, so
						// earlier pages don't repeat.
						currentPage = 1;
						signInfoList.clear();
						signListAdpter.notifyDataSetChanged();
						getSignData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number moves forward before the request; onError moves it back
						// if the request fails.
						currentPage++;
						getSignData();
					}
				});

		// The adapter holds the same signInfoList, so after() only has to call
		// notifyDataSetChanged.
		mPullRefreshListView.setAdapter(signListAdpter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 121 is the request code used when opening SignInOutActivity; a successful sign reloads
		// the list and counts from page 1.
		if(RESULT_OK == resultCode && requestCode == 121) {
			currentPage = 1;
			signInfoList.clear();
			signListAdpter.notifyDataSetChanged();
			getSignData();
		}
	}
}
