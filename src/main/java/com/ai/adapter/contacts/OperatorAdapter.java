/*
 * Lists the operators of an organisation for ContactsActivity, showing each name and either a call
 * icon or, in person-picking mode, a checkbox. Contacts marked local are drawn in orange with a
 * suffix, can be deleted by long press through a confirm dialog, and open EditContactActivity on
 * tap. Other operators post what 21 to the activity's handler on tap. The call icon posts what 31,
 * and a successful delete posts 8255. Picks are kept in GlobalStore.checkCodes and nameByCode,
 * plus HXidByCode when the activity came from message creation.
 */
package com.ai.adapter.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.ai.dbutil.DatabaseAdapter;
import com.ai.model.contacts.OperatorBean;
import com.ai.sqlite.DatabaseUtil;
import com.ai.ui.assispoor.contacts.ContactsActivity;
import com.ai.ui.assispoor.contacts.EditContactActivity;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;

import java.util.List;

/***
 * 组织架构架构人员
 * 
 */
public class OperatorAdapter extends BaseAdapter implements View.OnClickListener {

	private List<OperatorBean> operatorBeans;
	private Context mContext;
	private DatabaseAdapter DBADP;
	private ContactsActivity contactACT;
	
	public OperatorAdapter(Context context, List<OperatorBean> operatorBeans, DatabaseAdapter DBADP) {
		mContext = context;
		this.operatorBeans = operatorBeans;
		this.DBADP = DBADP;
		// The context must be a ContactsActivity; its from, selectWhich and handler are read on
		// binds and clicks.
		contactACT = (ContactsActivity)context;
	}


	@Override
	public int getCount() {
		return (operatorBeans == null) ? 0 : operatorBeans.size(); 
	}

	@Override
	public OperatorBean getItem(int position) {
		return operatorBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
         if (convertView == null) {
        	 holder = new ViewHolder();
        	 convertView = LinearLayout.inflate(mContext, R.layout.item_operator, null);
        	 holder.name = (TextView) convertView.findViewById(R.id.tvContent);
        	 holder.image_head = (ImageView)convertView.findViewById(R.id.image_head);
        	 holder.cb_select = (CheckBox)convertView.findViewById(R.id.cb_select);
        	 holder.iv_call = (ImageView)convertView.findViewById(R.id.iv_call);
        	 holder.rl_content = (RelativeLayout)convertView.findViewById(R.id.rl_content);
        	 convertView.setTag(holder);
         } else {
        	 holder = (ViewHolder) convertView.getTag();
         }
            
         // Both the colour and the text are set in each branch, so a recycled row does not keep
         // the orange or the suffix from a local contact.
         if (getItem(position).getIsLocal()) {
            holder.name.setTextColor(Color.parseColor("#EF6735"));
            holder.name.setText(getItem(position).getOperatorName()+"(本机)");
		}else {
			 holder.name.setText(getItem(position).getOperatorName());
			 holder.name.setTextColor(Color.parseColor("#000000"));
		}
        
        // Picking mode holds when from is the message or matter creation screen and selectWhich is
        // "person".
        if (("fromMessageCreateActivity".equals(contactACT.from) || "fromMatterCreateActivity".equals(contactACT.from)) && contactACT.selectWhich.equals("person")) {
        	  holder.cb_select.setVisibility(View.VISIBLE);
        	  holder.iv_call.setVisibility(View.GONE);
        	  //勾选
        	  final OperatorBean opBean = getItem(position);
        	  	// The tick is restored from the stored picks on each bind, before the listener is
        	  	// replaced; isPressed in the listener keeps this from changing the picks.
        	  	if (GlobalStore.checkCodes.contains(opBean.getOperatorCode())) {
					holder.cb_select.setChecked(true);
				}else {
					holder.cb_select.setChecked(false);
				}
        	  	
        	  	final ViewHolder holder1 = holder;
				holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {							
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (buttonView.isPressed()) {
							if (isChecked) {
								// Ticking an already stored code adds nothing, so repeated binds
								// or taps make no duplicates.
								if (!GlobalStore.checkCodes.contains(opBean.getOperatorCode())) {
									GlobalStore.checkCodes.add(opBean.getOperatorCode());
									GlobalStore.nameByCode.put(opBean.getOperatorCode(), opBean.getOperatorName());
									/*** 当组织架构作为消息接收人需要保存原始server id */
									if ("fromMessageCreateActivity".equals(contactACT.from)) {
										// The operator id is stored by code only for message
										// creation, and unticking in that flow removes it again.
										GlobalStore.HXidByCode.put(opBean.getOperatorCode(), opBean.getOperatorId());
									}
								}
								holder1.cb_select.setSelected(true);
							}else {
								// Unticking clears the code and its name, so other screens reading
								// GlobalStore no longer see this operator.
								GlobalStore.checkCodes.remove(opBean.getOperatorCode());
								GlobalStore.nameByCode.remove(opBean.getOperatorCode());
								holder1.cb_select.setSelected(false);
								if ("fromMessageCreateActivity".equals(contactACT.from)) {
									GlobalStore.HXidByCode.remove(opBean.getOperatorCode());
								}
							}
						}								
					}
				});
		}else {
			// Resets a row that may have been recycled from picking mode.
			holder.cb_select.setVisibility(View.GONE);
			holder.iv_call.setVisibility(View.VISIBLE);
		}
		
        //添加单击事件
     	  holder.rl_content.setTag(getItem(position));
     	  // The row and the call icon share this adapter's onClick, which tells them apart by view
     	  // id.
     	  holder.rl_content.setOnClickListener(this);
     	  
     	  holder.iv_call.setTag(getItem(position));
     	  holder.iv_call.setOnClickListener(this);
     	  
      //添加长按事件
     	  holder.rl_content.setOnLongClickListener(new View.OnLongClickListener() {			
			@Override
			public boolean onLongClick(View v) {
				// Only local contacts get the delete dialog; for others the handler returns false
				// below, so the press is not consumed.
				if (getItem(position).getIsLocal()) {			
					final DialogNormal dialogNormal = new DialogNormal(mContext);
					dialogNormal.setTitle("确定删除?");
					dialogNormal.setLeftBtn("确定", new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							//删除数据库中的此条记录
							if (DatabaseUtil.deleteContact(mContext, getItem(position).getOperatorId())) {
								// After a successful delete, the dialog closes and message 8255
								// goes to the activity's handler.
								ToastUtil.show("操作成功");
								dialogNormal.dismiss();
								Message mmsg = new Message();
								mmsg.what = 8255;
								contactACT.handler.sendMessage(mmsg);
							} else {
								// If the delete fails, the dialog stays open so the user can retry
								// or cancel.
								ToastUtil.show("删除失败");
							}		
						}
					});
					dialogNormal.setRightBtn("取消", new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							// Cancel only closes the dialog and leaves the record in place.
							dialogNormal.dismiss();		
						}
					});
					dialogNormal.show();
				}
				// A shown delete dialog consumes the long press, so the row's click does not follow.
				return getItem(position).getIsLocal();
			}
		});
         return convertView;
	}

	class ViewHolder {		
		TextView name;
		ImageView image_head;
		CheckBox cb_select;
		RelativeLayout rl_content;
		ImageView iv_call;
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.iv_call:
			Message mmsg = new Message();
			// The call icon sends what 31 with the tagged OperatorBean to the activity's handler.
			mmsg.what = 31;
			mmsg.obj = view.getTag();
			contactACT.handler.sendMessage(mmsg);
			break;
		case R.id.rl_content:
			// In picking mode a row tap is ignored, because selection goes through the checkbox.
			if (("fromMessageCreateActivity".equals(contactACT.from) || "fromMatterCreateActivity".equals(contactACT.from)) && contactACT.selectWhich.equals("person")) {
			
			}else {
				//判断是否是自建人员
				OperatorBean operatorBean = (OperatorBean)view.getTag();
				// Local contacts open the editor; all others are passed to the activity's handler
				// instead.
				if (operatorBean.getIsLocal()) {
					Intent intent = new Intent(mContext, EditContactActivity.class);					
					intent.putExtra("orgName", operatorBean.getOrgName());
					intent.putExtra("orgId", operatorBean.getOrgId());
					intent.putExtra("operatorName", operatorBean.getOperatorName());
					intent.putExtra("telNo",operatorBean.getTelNo());
					// These extras carry the contact's organisation, name, phone and id to the
					// editor, which is started for result with request code 8611.
					intent.putExtra("operatorId", operatorBean.getOperatorId());
					((Activity)mContext).startActivityForResult(intent, 8611);
				}else {
					Message msg = new Message();
					// A non-local operator's row tap posts what 21 with the tagged bean.
					msg.what = 21;
					msg.obj = view.getTag();
					contactACT.handler.sendMessage(msg);
				}
			}
			break;
		}
	}
}
