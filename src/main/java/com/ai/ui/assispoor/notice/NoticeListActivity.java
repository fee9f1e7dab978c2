/*
 * Shows a paged list of notices backed by releaseList, the same object the adapter reads. Pulling
 * down clears the list and reloads page 1, and pulling up asks for the next page. Each Notice101
 * response, ten notices per page, is appended in NoticeTask.after. Tapping a row marks it read and
 * opens NoticeDetailActivity. A long press shows a delete dialog whose handler sends Notice103,
 * and NoticeDeleteTask then removes the row at mposition. readCount counts notices that stopped
 * being unread, whether opened or deleted, and is returned to the caller with RESULT_OK.
 */
package com.ai.ui.assispoor.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ai.adapter.notice.NoticeListAdapter;
import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.notice.notice101.req.Request;
import com.ai.partybuild.protocol.notice.notice101.rsp.Notice;
import com.ai.partybuild.protocol.notice.notice101.rsp.NoticeList;
import com.ai.partybuild.protocol.notice.notice101.rsp.Response;
import com.ai.partybuild.protocol.notice.notice102.rsp.AttachList;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NoticeListActivity extends BaseActivity {
	private PullToRefreshListView notice_pull_refresh_list;
	private NoticeListAdapter adapter;
	/**
	 * The notice most recently tapped.
	 */
	private Notice notice;
	private NoticeList releaseList = new NoticeList();
	private AttachList attachList = new AttachList();
	/**
	 * One-based page number of the last page requested.
	 */
	private int currentPage = 1;
	/**
	 * Number of unread notices opened or deleted during this visit; it is returned to the caller
	 * in the "readCount" extra.
	 */
	private int readCount = 0;
	/**
	 * releaseList index of the notice being deleted; NoticeDeleteTask.after reads it.
	 */
	private int mposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);
		initNavigator();
		initView();
	}

	private void initNavigator() {
		setLeftAsCustom(R.drawable.icon_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("readCount", readCount);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		setTitle("通知公告");
	}

	private void initView() {
		notice_pull_refresh_list = (PullToRefreshListView) findViewById(R.id.notice_pull_refresh_list);
		setUpPullToRefreshListView();
		showList();
	}

	private void setUpPullToRefreshListView() {
		// BOTH turns on pull-down refresh and pull-up load-more.
		notice_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		notice_pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				releaseList.removeAllNotice();
				// The adapter is notified before the request goes out, so old rows disappear at
				// once instead of staying until the response arrives.
				adapter.notifyDataSetChanged();
				requestListData(currentPage);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request, and the new rows are appended
				// after the existing ones.
				currentPage++;
				requestListData(currentPage);
			}
		});
		notice_pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of releaseList indexes, so the first notice, at
				// position 1, maps to index 0.
				notice = releaseList.getNotice(position - 1);
				// Only a notice that was not already "1" is counted, so opening the same notice
				// again does not raise readCount twice.
				if (!"1".equals(notice.getReadStatus())) {
					notice.setReadStatus("1");
					readCount++;
				}
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(NoticeListActivity.this,NoticeDetailActivity.class);
				intent.putExtra("noticeType", notice.getNoticeType());
				intent.putExtra("noticeId", notice.getNoticeId());
				startActivity(intent);
			}
		});
		notice_pull_refresh_list.getRefreshableView().
			setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					// The handler below expects what = 0 with the releaseList index in arg1.
					CustomDialogUtil.showDeleteDialog(NoticeListActivity.this, deleteHandler, position - 1);
						return true;
				}
			});
	}

	private void requestListData(int currentPage) {
		Request request = new Request();
		request.setEmpCode(GlobalStore.getEmpcode());
		request.setCurrentPage(String.valueOf(currentPage));
		request.setPageSize("10");
		request.setOperatorType("");
		// releaseType "4" is set only when the login position is the poor-position constant; for
		// other positions it is not set.
		if (CommConstant.LOGIN_POSITION_POOR.equals(GlobalStore.getEmpInfo().getPositionCode())) {
			request.setReleaseType("4");
		}
		new NoticeTask(new Response(), this).execute(request,"Notice101");
	}
	
	private void showList() {
		// The adapter holds the same releaseList object, so any change to the list followed by
		// notifyDataSetChanged redraws the rows.
		adapter = new NoticeListAdapter(this, releaseList);
		notice_pull_refresh_list.setAdapter(adapter);
		requestListData(currentPage);
	}
	
	public Handler deleteHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				requestDeletCurrentNotice(msg.arg1);
				// mposition is the index that the delete response will remove from releaseList.
				mposition = msg.arg1;
				break;
			default:
				break;
		};
	}
	};
	
	private void requestDeletCurrentNotice(int position) {
		com.ai.partybuild.protocol.notice.notice103.req.Request request = new com.ai.partybuild.protocol.notice.notice103.req.Request();
		request.setEmpCode(GlobalStore.getEmpcode());
		// Operate type "3" together with the notice id makes up the delete request.
		request.setOperateType("3");
		request.setNoticeId(releaseList.getNotice(position).getNoticeId());
		new NoticeDeleteTask(new com.ai.partybuild.protocol.notice.notice103.rsp.Response(), this).
		execute(request,"Notice103");
	}

	/**
	 * 删除之后本地更新
	 */
	public class NoticeDeleteTask extends HttpAsyncTask<com.ai.partybuild.protocol.notice.notice103.rsp.Response> {

		public NoticeDeleteTask(com.ai.partybuild.protocol.notice.notice103.rsp.Response response, Context context) {
			super(response, context);
		}
		@Override
		protected void onError() {
		}
		@Override
		protected void after(com.ai.partybuild.protocol.notice.notice103.rsp.Response response) {
			// Deleting an unread notice also counts toward readCount, so the caller's unread total
			// goes down by one.
			if (!"1".equals(releaseList.getNotice(mposition).getReadStatus())) {
				readCount++;
			}
			releaseList.removeNotice(mposition);
			adapter.notifyDataSetChanged();
			ToastUtil.show("删除成功");
		}
	}

	
	public class NoticeTask extends HttpAsyncTask<Response> {
		public NoticeTask(Response response, Context context) {
			super(response, context);
		}

		@Override
		protected void onError() {
			// On failure the refresh indicator is stopped and the list is left as it was.
			notice_pull_refresh_list.onRefreshComplete();
		}

		@Override
		protected void after(Response response) {
			// Each notice on the returned page is appended; for page 1 the list was already
			// cleared by the pull-down.
			for(int i=0;i<response.getNoticeList().getNoticeCount();i++){
				releaseList.addNotice(response.getNoticeList().getNotice(i));
			}
			adapter.notifyDataSetChanged();
			notice_pull_refresh_list.onRefreshComplete();
			
		}
	}
	
	/**
	 * Reloads from page 1 like a pull-down, but does not notify the adapter until the response
	 * arrives.
	 */
	public void refreshList() {
		currentPage = 1;
		releaseList.removeAllNotice();
		requestListData(currentPage);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			// Only request code 0 with RESULT_OK redraws the rows; other results are ignored.
			case 0:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Does the same as the toolbar back icon: it returns readCount with RESULT_OK and
		// finishes.
		Intent intent = new Intent();
		intent.putExtra("readCount", readCount);
		setResult(RESULT_OK, intent);
		finish();
	}

}
