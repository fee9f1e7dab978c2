/*
 * Lists organisation units for ContactsActivity, showing each unit's name and a drill-down icon
 * when it has sub-units. When the activity was opened from the edit-contact flow to pick an
 * organisation, each row also shows a checkbox. The checkbox keeps at most one picked unit's id
 * and name in GlobalStore.checkCodes and GlobalStore.nameByCode. Tapping the icon or the row posts
 * a message with what 11, carrying the row's OrgBean, to the handler passed in. The context must
 * be a ContactsActivity, because the constructor casts it.
 */
package com.ai.adapter.contacts;

import android.content.Context;
import android.os.Handler;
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
import com.ai.model.contacts.OrgBean;
import com.ai.ui.assispoor.contacts.ContactsActivity;
import com.ai.utils.ToastUtil;

import java.util.List;

/***
 * 新组织机构Adapter
 * 
 */
public class NewOrgListAdaper extends BaseAdapter implements View.OnClickListener {

	/**
	 * Held by reference; getCount reports 0 when it is null, so no rows are built from a null
	 * list.
	 */
	private List<OrgBean> orgBeans;
	private Context mContext;
	private Handler handler;
	private ContactsActivity contactACT;
	
	public NewOrgListAdaper(Context context, List<OrgBean> orgBeans, Handler handler) {
		this.orgBeans = orgBeans;
		mContext = context;
		this.handler = handler;
		// Throws ClassCastException for any other context; its from and selectWhich fields are
		// read on every bind to choose the row mode.
		this.contactACT = (ContactsActivity)context;
	}


	@Override
	public int getCount() {
		return (orgBeans == null) ? 0 : orgBeans.size(); 
	}

	@Override
	public OrgBean getItem(int position) {
		return orgBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
         // A fresh row is inflated only when no recycled one is offered; otherwise the holder
         // stored in its tag is reused, so every field below must be reset for the new position.
         if (convertView == null) {
        	 holder = new ViewHolder();
        	 convertView = LinearLayout.inflate(mContext, R.layout.item_org, null);
        	 holder.name = (TextView) convertView.findViewById(R.id.tvContent);
        	 holder.imgShowNext = (ImageView) convertView.findViewById(R.id.image_load);
        	 holder.cb_select = (CheckBox)convertView.findViewById(R.id.cb_select);
        	 holder.rl_content = (RelativeLayout)convertView.findViewById(R.id.rl_content);
        	 convertView.setTag(holder);
         } else {
        	 holder = (ViewHolder) convertView.getTag();
         }
            holder.name.setText(getItem(position).getOrgName());

            //注意加载下一级组织 ，但还是要显示该组织的成员
            if (getItem(position).isExistOrg() || getItem(position).isExistEmp()) {
				//判断该组织下有没下一级组织
            	if (getItem(position).isExistOrg()) {
        				// Tagging the icon with the bean lets onClick forward the exact unit
        				// without a position lookup.
        				holder.imgShowNext.setVisibility(View.VISIBLE);
        				holder.imgShowNext.setTag(getItem(position));
        		  		holder.imgShowNext.setOnClickListener(this);
    				}else {
    					//不显示
    					holder.imgShowNext.setVisibility(View.INVISIBLE);
            	}
			}  else {
				// INVISIBLE rather than GONE keeps the icon's space, so rows with and without
				// sub-units keep the same layout.
				holder.imgShowNext.setVisibility(View.INVISIBLE);
			}
            

           //勾选处理
            if ("fromEditContactActivity".equals(contactACT.from) && contactACT.selectWhich.equals("org")) {
            	// Picking mode applies only when from is "fromEditContactActivity" and selectWhich
            	// is "org"; in every other case the checkbox is hidden below.
            	holder.cb_select.setVisibility(View.VISIBLE);
            	
            	 final OrgBean opBean = getItem(position);
            	 // The tick is rebuilt from the global set on every bind, so a recycled row does
            	 // not keep the previous unit's state.
            	 if (GlobalStore.checkCodes.contains(opBean.getOrgid())) {
            		 holder.cb_select.setChecked(true);
				}else {
					holder.cb_select.setChecked(false);
				}
            	 
            	 final ViewHolder holder1 = holder;
					holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {							
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// setChecked above may fire the listener left by an earlier bind; the
							// isPressed check limits changes to real user taps.
							if (buttonView.isPressed()) {
								if (isChecked) {
									// Single choice: if any code is already stored, the new tick
									// is undone with a toast. For example, with {A} stored,
									// ticking B leaves the set as {A} and B unticked.
									if (GlobalStore.checkCodes.size() > 0) {
										ToastUtil.show("只能选择一个");
										holder1.cb_select.setChecked(false);
									}else {
										holder1.cb_select.setChecked(true);
										if (!GlobalStore.checkCodes.contains(opBean.getOrgid())) {										
											
												GlobalStore.checkCodes.add(opBean.getOrgid());
												GlobalStore.nameByCode.put(opBean.getOrgid(), opBean.getOrgName());
											
										}
									}
								}else {
									// Unticking drops the id from both global structures, which
									// frees the single slot for another unit.
									GlobalStore.checkCodes.remove(opBean.getOrgid());
									GlobalStore.nameByCode.remove(opBean.getOrgid());
									holder1.cb_select.setChecked(false);
								}
							}								
						}
					});
			}else {
				holder.cb_select.setVisibility(View.GONE);
			}		

		//对整个条目设置Tag
     	  holder.rl_content.setTag(getItem(position));
     	  // The same adapter handles row and icon clicks, telling them apart by view id in
     	  // onClick.
     	  holder.rl_content.setOnClickListener(this);
         return convertView;
	}

	class ViewHolder {		
		TextView name;
		ImageView imgShowNext;	
		CheckBox cb_select;
		RelativeLayout rl_content;

	}


	@Override
	public void onClick(View view) {
		// Both ids post the same what 11 message with the tagged OrgBean, so tapping the row or
		// the icon drills in the same way.
		switch (view.getId()) {
			case R.id.image_load:
				Message msg = new Message();
				msg.what = 11;
				msg.obj = view.getTag();
				handler.sendMessage(msg);
			break;
			case R.id.rl_content:
				Message mmsg = new Message();
				mmsg.what = 11;
				mmsg.obj = view.getTag();
				handler.sendMessage(mmsg);
			break;
		}
	}
	
	
}
