/*
 * Shows attachments by name in recycled rows, each with an optional delete icon. Confirming a
 * deletion in a dialog removes the item from the shared list, refreshes the list and marks the
 * hosting GeneralAttachAcitivity as edited.
 */
package com.ai.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.model.common.AttachBean;
import com.ai.ui.comm.GeneralAttachAcitivity;
import com.ai.utils.CustomDialogUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AttachListAdapter extends BaseAdapter {
	private Context context;
	private List<AttachBean> attachList;
	private int type; //0 隐藏删除按钮   其它 显示删除按钮

	/**
	 * The list reference is kept as given, so removals made here also change the caller's list.
	 */
	public AttachListAdapter(Context context,List<AttachBean> attachList,int type) {
		this.context = context;
		this.attachList = attachList;
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem does no such check.
		return attachList == null ? 0 : attachList.size();
	}

	@Override
	public AttachBean getItem(int position) {
		return attachList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		AttachBean attach = getItem(position);
		if (convertView == null) {
			convertView = LinearLayout.inflate(context, R.layout.item_attachment_list, null);
			viewHolder = new ViewHolder();
			// xUtils fills the holder's @ViewInject fields once per newly inflated row, and
			// recycled rows get the holder back from the tag.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_attachment_name.setText(attach.getAttachName());
		viewHolder.iv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal happens only after confirmation, at the position bound to this row;
				// notifyDataSetChanged then rebinds every row so later rows pick up their shifted
				// positions. The context must be a GeneralAttachAcitivity, because it is cast to
				// set edited.
				CustomDialogUtil.showOperationConfirmDialog(context, "确定要删除该附件？", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						attachList.remove(position);
						CustomDialogUtil.dismissDialog();
						notifyDataSetChanged();
						((GeneralAttachAcitivity)context).edited = true;
					}
				});
			} 
		});
		// The divider shows only under the last row: with three attachments, only position 2 shows
		// it.
		if (position == attachList.size() - 1) {
			viewHolder.line.setVisibility(View.VISIBLE);
		} else {
			viewHolder.line.setVisibility(View.GONE);
		}
		
		if (type == 0) {
			viewHolder.iv_cancel.setVisibility(View.GONE);
		} else {
			viewHolder.iv_cancel.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_attachment_name)
		private TextView tv_attachment_name;
		@ViewInject(R.id.line)
		private View line;
		@ViewInject(R.id.iv_cancel)
		private ImageView iv_cancel;
	}
}
