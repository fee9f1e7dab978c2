/*
 * Binds search results of operators for NewSearchResultActivity, showing each operator's name and
 * organisation. When the activity was opened from message or matter creation to pick people, each
 * row swaps its call icon for a checkbox. The checkbox adds or removes the operator in
 * GlobalStore.checkCodes and nameByCode, and in the message flow also in HXidByCode. Clicks are
 * posted to the activity's handler: what 2 with the bean for the call icon, and what 1 for a row
 * tap outside picking mode.
 */
package com.ai.adapter.contacts;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.GlobalStore;
import com.ai.model.contacts.SearchResultOperatorBean;
import com.ai.ui.assispoor.contacts.NewSearchResultActivity;

import java.util.List;

/***
 * 电话本联系人  部分列表
 * 
 */
public class NewSearchResultAdapter extends BaseAdapter implements View.OnClickListener {

	private List<SearchResultOperatorBean> sroBeans;
	private Context context;
	private NewSearchResultActivity nsrACT;
	
	public NewSearchResultAdapter(Context context, List<SearchResultOperatorBean> sroBeans) {
		this.context = context;
		this.sroBeans = sroBeans;
		// Casts the context so the activity's from, selectWhich and handler can be read; any other
		// context throws.
		this.nsrACT = (NewSearchResultActivity)context;
	}
	
	@Override
	public int getCount() {
		return (sroBeans == null) ? 0 : sroBeans.size(); 
	}

	@Override
	public SearchResultOperatorBean getItem(int position) {
		return sroBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
         if (convertView == null) {
        	 holder = new ViewHolder();
             convertView = LinearLayout.inflate(context, R.layout.item_new_search_result, null);
             holder.name = (TextView)convertView.findViewById(R.id.tv_name) ;
             holder.code = (TextView)convertView.findViewById(R.id.tvId);
             holder.tvOrgPosition = (TextView)convertView.findViewById(R.id.tv_orgPosition);
             holder.imgShowNext = (ImageView) convertView.findViewById(R.id.image_load);
             holder.rl_content = (RelativeLayout)convertView.findViewById(R.id.rl_content);
             holder.iv_call = (ImageView)convertView.findViewById(R.id.iv_call);
             holder.cb_select = (CheckBox)convertView.findViewById(R.id.cb_select);
             convertView.setTag(holder);
         } else {
        	 holder = (ViewHolder) convertView.getTag();
         }
         
         //勾选处理
         if (("fromMessageCreateActivity".equals(nsrACT.from) || "fromMatterCreateActivity".equals(nsrACT.from)) && nsrACT.selectWhich.equals("person")) {
        	 // In picking mode the call icon is hidden, so a row offers only selection.
        	 holder.iv_call.setVisibility(View.GONE);
       	  	holder.cb_select.setVisibility(View.VISIBLE);
       	  	
       	  	//勾选
       	  	 final SearchResultOperatorBean opBean = getItem(position);
       	  	// Stored picks set the tick, so a recycled row does not keep the previous row's.
       	  	if (GlobalStore.checkCodes.contains(opBean.getOperatorCode())) {
       	  		holder.cb_select.setChecked(true);
			}else {
				holder.cb_select.setChecked(false);
			}
       	  	
       	  	// Copied into a final local so the anonymous listener can reach this row's holder.
       	  	final ViewHolder holder1 = holder;
			holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {							
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (buttonView.isPressed()) {
						if (isChecked) {
							// Several operators may be picked; the contains check stops the same
							// code from being added twice.
							if (!GlobalStore.checkCodes.contains(opBean.getOperatorCode())) {
								GlobalStore.checkCodes.add(opBean.getOperatorCode());
								GlobalStore.nameByCode.put(opBean.getOperatorCode(), opBean.getOperatorName());
								/*** 当组织架构作为消息接收人需要保存原始server id */
								if ("fromMessageCreateActivity".equals(nsrACT.from)) {
									// Only the message flow also maps the code to the operator id,
									// and unticking removes that entry in the same flow.
									GlobalStore.HXidByCode.put(opBean.getOperatorCode(), opBean.getOperatorId());
								}
							}
							holder1.cb_select.setSelected(true);
						}else {
							// Removing a code that is not stored leaves the set and maps
							// unchanged.
							GlobalStore.checkCodes.remove(opBean.getOperatorCode());
							GlobalStore.nameByCode.remove(opBean.getOperatorCode());
							if ("fromMessageCreateActivity".equals(nsrACT.from)) {
								GlobalStore.HXidByCode.remove(opBean.getOperatorCode());
							}
							holder1.cb_select.setSelected(false);
						}
					}								
				}
			});
		}else {
			// Outside picking mode the call icon returns and the checkbox is hidden, which resets
			// rows recycled from picking mode.
			holder.iv_call.setVisibility(View.VISIBLE);
			holder.cb_select.setVisibility(View.GONE);
		}
         
        holder.name.setText(getItem(position).getOperatorName());
        holder.tvOrgPosition.setText(getItem(position).getOrgName());
        
      //添加单击事件
    	  holder.rl_content.setTag(getItem(position));
    	  holder.rl_content.setOnClickListener(this);
    	  
    	  // The call icon carries the bean so the handler gets the operator for what 2.
    	  holder.iv_call.setTag(getItem(position));
    	  holder.iv_call.setOnClickListener(this);
         return convertView;
	}

	class ViewHolder {		
		TextView name;
		TextView code;
		TextView tvOrgPosition;
		ImageView imgShowNext;	
		CheckBox cb_select;
		RelativeLayout rl_content;
		ImageView iv_call;
	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_call:
				Message mmsg = new Message();
				mmsg.what = 2;
				mmsg.obj = view.getTag();
				nsrACT.handler.sendMessage(mmsg);
			break;
			case R.id.rl_content:
				// In picking mode a row tap does nothing, leaving selection to the checkbox.
				if (("fromMessageCreateActivity".equals(nsrACT.from) || "fromMatterCreateActivity".equals(nsrACT.from)) && nsrACT.selectWhich.equals("person")) {
					
				}else {
					Message msg = new Message();
					// A row tap outside picking mode sends what 1 with the tagged bean to the
					// activity's handler.
					msg.what = 1;
					msg.obj = view.getTag();
					nsrACT.handler.sendMessage(msg);
				}
				
			break;
		}
	}

}
