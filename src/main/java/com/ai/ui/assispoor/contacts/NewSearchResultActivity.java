/*
 * Shows operators whose name matches the search key, limited to an organisation scope chosen from
 * the logged-in employee's organisation type. Results come from DatabaseAdapter 10 per page.
 * Pulling down clears the list and reloads page 1, and pulling up fetches the next page and
 * appends it. Both paths fill the list that backs the adapter. The handler turns messages carrying
 * a SearchResultOperatorBean into either an options dialog (send message or call) or a call
 * confirmation. The chat option opens ChatActivity and the call option starts an ACTION_CALL
 * intent.
 */
package com.ai.ui.assispoor.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ai.adapter.contacts.NewSearchResultAdapter;
import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.dbutil.DatabaseAdapter;
import com.ai.model.contacts.OrgBean;
import com.ai.model.contacts.SearchResultOperatorBean;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NewSearchResultActivity extends BaseActivity{

	private Context context;
	private String operatorName;
	private DatabaseAdapter DBADP;//数据库操作类对象;
	private NewSearchResultAdapter srAdp;//搜索结果列表的适配器
	/**
	 * Backing list shared with srAdp; doSearchRefresh clears and refills it, and doSearchNextPage
	 * appends to it, each followed by notifyDataSetChanged.
	 */
	private List<SearchResultOperatorBean> sroBeans = new ArrayList<SearchResultOperatorBean>();
	@ViewInject(R.id.search_result_list)
	private PullToRefreshListView search_result_list;
	private DialogNormal dialogNormal;//对话框工具类控件
	/**
	 * Page number passed to the query; it starts at 1 and is reset to 1 on every pull-down.
	 */
	private int currentPage  = 1;//当前页
	private OrgBean myOrgBean;
	/**
	 * Search scope computed in doSearchRefresh and reused by doSearchNextPage, so a next-page
	 * query needs a refresh to have run first.
	 */
	private OrgBean orgBeans;
	public String orgType;
	public String mUUID = "";
	public String selectWhich = "null";
	public String from = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_new_search_result);
		ViewUtils.inject(this);
		
		init();

		initTitle();
		
		// Runs after init because it needs DBADP, myOrgBean and srAdp.
		doSearchRefresh();
	}
	
	/**
	 * 内部类，本页面用到handler
	 * 接收消息，显示对话框
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// In both cases msg.obj is cast to SearchResultOperatorBean: what 1 shows the options
			// dialog and what 2 goes straight to the call confirmation.
			switch (msg.what) {
			case 1:
				configAndShowDialog(msg.obj,NewSearchResultActivity.this.context);
				break;
			case 2:
				final SearchResultOperatorBean callBean = (SearchResultOperatorBean)msg.obj;
				CustomDialogUtil.show2ListenerDialog(NewSearchResultActivity.this.context, callBean.getOperatorName()+":"+callBean.getTelNo(), "拨打", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//点击拨打
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callBean.getTelNo()));
						startActivity(callIntent);
						CustomDialogUtil.dismiss();
					}
				}, "取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialogUtil.dismiss();
						
					}
				});
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 初始页面
	 */
	private void init(){
		//得到搜索关键字
		Intent intent = getIntent();
		operatorName = intent.getStringExtra("search_key");
		mUUID  = intent.getStringExtra("mUUID");
		
		selectWhich = intent.getStringExtra("selectWhich");
		from = intent.getStringExtra("from");
		//得到数据库对象
		DBADP = DatabaseAdapter.getIntance(context);
		// The employee's own organisation, looked up by the stored org code; its type and parents
		// set the search scope.
		myOrgBean = DBADP.queryOrgInfoByOrgId(GlobalStore.getEmpInfo().getOrgCode());

		srAdp = new NewSearchResultAdapter(context, sroBeans );
		search_result_list.setAdapter(srAdp);
		// BOTH enables pull-down (refresh) and pull-up (next page) in the listener below.
		search_result_list.setMode(PullToRefreshBase.Mode.BOTH);
		search_result_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				currentPage = 1;
				doSearchRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The page number is advanced before the fetch, so page 2 is requested on the
				// first pull-up after a refresh.
				currentPage = currentPage+1;
				doSearchNextPage();
			}
		});
	}

	private void initTitle(){
		setLeftBack();
		setTitle("搜索结果");
	}
	
	private void doSearchRefresh(){
		sroBeans.clear();
		//查询组织机构信息
		OrgBean porgBean, pporgBean;
		orgBeans = null;
		
		orgType = myOrgBean.getOrgType();
		// Types -1, 0, 4, 1 and 5 search the own organisation, 2 and 6 search the parent, and 3
		// searches the grandparent found through two parent lookups. Any other type leaves
		// orgBeans null, and null is passed to the query.
		switch(orgType){
		case "-1":
		case "0":
		case "4":
		case "1":
		case "5":
			//搜索范围为本机构
			orgBeans = myOrgBean;
			break;
		case "2"://搜索范围为上级机构
		case "6":
			porgBean = DBADP.queryOrgInfoByOrgId(myOrgBean.getParentOrgId());
			orgBeans = porgBean;
			break;
		case "3"://搜索范围为上两级机构
			porgBean = DBADP.queryOrgInfoByOrgId(myOrgBean.getParentOrgId());
			pporgBean = DBADP.queryOrgInfoByOrgId(porgBean.getParentOrgId());
			orgBeans = pporgBean;
			break;
		default:
			break;
		}
		// Asks for page currentPage with page size 10 for the name and scope set above.
		sroBeans.addAll(DBADP.searchOperatorByNameAndOrg(operatorName, orgBeans, orgType, 10, currentPage));
		srAdp.notifyDataSetChanged();
		// The refresh indicator is stopped half a second after the list has been updated.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				search_result_list.onRefreshComplete();
			}
		}, 500);
	}
	private void doSearchNextPage(){
		List<SearchResultOperatorBean> resultOperatorBeans = DBADP.searchOperatorByNameAndOrg(operatorName, orgBeans, orgType, 10, currentPage);
		// An empty page shows a toast and leaves the list unchanged.
		if(resultOperatorBeans.size() == 0){
			ToastUtil.show("没有更多");
		}else{
			sroBeans .addAll(resultOperatorBeans);
			srAdp.notifyDataSetChanged();
		}
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				search_result_list.onRefreshComplete();
			}
		}, 500);
	}
	/**
	 * 显示对话框
	 * @param obj 联系人对象
	 * @param context 上下文对象
	 */
	private void configAndShowDialog (
		final Object obj,
		Context context
	){
		String title = "您选择的是:";
		SearchResultOperatorBean bean = (SearchResultOperatorBean)obj;
		// Kept final so the item listener below can compare it with the current employee's code.
		final String operatorCode = bean.getOperatorCode();
		title = title+bean.getOperatorName();
		
		dialogNormal = new DialogNormal(context);
		dialogNormal.setTitle(title);
		
		String [] dialogArray = new String[2];
		dialogArray[0] = "发送消息";
		dialogArray[1] = "拨打电话";
		
		dialogNormal.setListViews(dialogArray, new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
				// which is the index into dialogArray: 0 sends a message and 1 places a call.
				switch (which) {
				case 0:
					// 发消息
					if (GlobalStore.getEmpInfo()
							.getEmpCode().equals(operatorCode)) {
						// 是自己
						ToastUtil.show("不能给自己发送消息！");
					} else {
						//不是自己,可以发送消息
						if (EMClient.getInstance().isConnected()&& EMClient.getInstance().isLoggedInBefore()) {
							SearchResultOperatorBean bean = (SearchResultOperatorBean) obj;
							Bundle args = new Bundle();
							// ChatActivity receives chatType 1 and the operator's id as userId.
							args.putInt("chatType", 1);
							args.putString("userId", bean.getOperatorId());
							Intent intent = new Intent(NewSearchResultActivity.this,
									ChatActivity.class);
							intent.putExtras(args);
							startActivity(intent);
						} else {
							ToastUtil.show("没有连接到聊天服务器");
						}
					}
					break;
				case 1:
					// 拨打电话
					final SearchResultOperatorBean callBean = (SearchResultOperatorBean)obj;
					// The call confirmation shows "name:phone", and its dial button starts an
					// ACTION_CALL for that number.
					CustomDialogUtil.show2ListenerDialog(NewSearchResultActivity.this, callBean.getOperatorName()+":"+callBean.getTelNo(), "拨打", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							//点击拨打
							Intent callIntent = new Intent();  
							callIntent.setAction(Intent.ACTION_CALL);  
							callIntent.setData(Uri.parse("tel:"+callBean.getTelNo()));  
							startActivity(callIntent);
							CustomDialogUtil.dismiss();
						}
					}, "取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							CustomDialogUtil.dismiss();
						}
					});
					break;
				default:
					break;
				}
				// The options dialog closes after every item tap, while the call confirmation
				// stays open as its own dialog.
				dialogNormal.dismiss();
			}
		});
		
		// The middle button only closes the dialog.
		dialogNormal.setMiddleBtn("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialogNormal.dismiss();
			}
		});
		dialogNormal.show();
	}
}
