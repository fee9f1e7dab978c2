/*
 * Lets the user create a contact or edit an existing one, with fields prefilled from the launching
 * intent's extras. A non-blank operatorId extra switches the screen to edit mode, which changes
 * the title and button text and makes the commit button call DatabaseUtil.updateContact instead of
 * saveContact. Tapping the organisation field opens ContactsActivity to pick an organisation, and
 * onActivityResult writes the chosen name and id back into the form. After a successful save the
 * activity returns RESULT_OK and finishes.
 */
package com.ai.ui.assispoor.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.model.contacts.OperatorBean;
import com.ai.model.contacts.OrgBean;
import com.ai.model.contacts.SelectPersonnelBean;
import com.ai.sqlite.DatabaseUtil;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.StringUtils;
import com.ai.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新增联系人及修改联系人功能页面
 */
public class EditContactActivity extends BaseActivity {
	
	@ViewInject(R.id.realName)
	private EditText realName;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.orgName)
	private TextView orgName;
	@ViewInject(R.id.btn_commite)
	private Button commit;
	
	/**
	 * Organisation id sent with the contact; it is "" when no orgId extra was passed and is
	 * replaced after an organisation is picked.
	 */
	private String orgId;
	/**
	 * A non-blank value means edit mode; init, initNavigator and the commit handler each check it.
	 */
	String operatorId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		ViewUtils.inject(this);
		
		init();
		
		// Must run after init, because the title is chosen from operatorId, which init sets.
		initNavigator();
	}

	private void init() {
		Intent intent = getIntent();
		String orgName = intent.getStringExtra("orgName");
		String orgId = intent.getStringExtra("orgId");
		String operatorName = intent.getStringExtra("operatorName");
		String telNo = intent.getStringExtra("telNo");
		operatorId = intent.getStringExtra("operatorId");
		// Null or empty extras become "", so the fields never show the text "null".
		this.orgId=StringUtils.isEmpty(orgId)?"":orgId;
		realName.setText(StringUtils.isEmpty(operatorName)?"":operatorName);
		phone.setText(StringUtils.isEmpty(telNo)?"":telNo);
		this.orgName.setText(StringUtils.isEmpty(orgName)?"":orgName);
		if(StringUtils.isNotBlank(operatorId)){
			commit.setText("修改");
		}
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String telNo=phone.getText().toString();
				String operatorName=realName.getText().toString();
				String orgName=EditContactActivity.this.orgName.getText().toString();
				// Checks run in the order organisation, name, phone; the first blank one shows a
				// toast and nothing is written to the database.
				if(StringUtils.isBlank(orgName)){
					ToastUtil.show("请选择组织机构");
				}else if(StringUtils.isBlank(operatorName)){
					ToastUtil.show("请填写姓名");	
				}else if(StringUtils.isBlank(telNo)){
					ToastUtil.show("请填写电话号码");	
				}else{
					
					OperatorBean operatorBean = new OperatorBean();
					operatorBean.setOrgName(orgName);
					operatorBean.setTelNo(telNo);
					operatorBean.setOperatorName(operatorName);
					operatorBean.setOrgId(EditContactActivity.this.orgId);
					// Only an existing contact carries its operatorId, so the update can find the
					// row; a new contact leaves it unset.
					if(StringUtils.isNotBlank(operatorId)){
						operatorBean.setOperatorId(operatorId);
						boolean result = DatabaseUtil.updateContact(EditContactActivity.this, operatorBean);
						if(result){
							ToastUtil.show("操作成功");
							setResult(RESULT_OK);
							finish();
						}else{
							ToastUtil.show("更新失败");
						}
					}else{
						boolean result = DatabaseUtil.saveContact(EditContactActivity.this,operatorBean);
						if(result){
							ToastUtil.show("操作成功");
							setResult(RESULT_OK);
							finish();
						}else{
							ToastUtil.show("添加失败");
						}
					}
				}
			}
		});
		this.orgName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditContactActivity.this, ContactsActivity.class);
				intent.putExtra("from", "fromEditContactActivity");
				intent.putExtra("selectWhich", "org");
				// Request code 2851 must match the check in onActivityResult, or the picked
				// organisation is ignored.
				startActivityForResult(intent, 2851);
			}
		});
	}

	private void initNavigator() {
		if(StringUtils.isNotBlank(operatorId)){
			setTitle("修改联系人");
		}else{
			setTitle("新增联系人");
		}
		setLeftBack();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2851 && resultCode == RESULT_OK){
			SelectPersonnelBean selectPersonnelBean = (SelectPersonnelBean) data.getSerializableExtra("mapBean");
			// Every checked code becomes an OrgBean named through nameByCode, but only the first
			// one in the list is used.
			HashSet<String> checkCodes = selectPersonnelBean.getCheckCodes();
			Map nameByCode = selectPersonnelBean.getNameByCode();
			List<OrgBean> orgList = new ArrayList<OrgBean>();
			Iterator<String> itt = checkCodes.iterator();
			while(itt.hasNext()){
				OrgBean orgBean = new OrgBean();
				String orgId =  itt.next();
				orgBean.setOrgid(orgId);
				orgBean.setOrgName((String) nameByCode.get(orgId));
				orgList.add(orgBean);
			}
			// When several codes were checked, HashSet iteration order decides which organisation
			// is taken.
			orgName.setText(orgList.get(0).getOrgName());
			orgId=orgList.get(0).getOrgid();
		}
		
	}
}
