/*
 * Lets the logged-in user change the phone number after confirming the current password. commite
 * checks the password against GlobalStore and checks that a number was entered, then sends a
 * Pub105 request. On the OK code, a dialog's button writes the new number into GlobalStore's
 * employee info and closes the screen; otherwise the header's message is shown.
 */
package com.ai.ui.assispoor.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.pub.pub105.req.Request;
import com.ai.partybuild.protocol.pub.pub105.rsp.Response;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.MD5;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;

/**
 * 修改手机号
 *
 */
public class ChangeTelActivity extends BaseActivity {

    private Context context;
    @Bind(R.id.tv_login_name)
    TextView tv_login_name;
    @Bind(R.id.edv_old_password)
    EditText edv_old_password;
    @Bind(R.id.et_new_tel)
    EditText et_new_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_change_tel);
        ButterKnife.bind(this);
        tv_login_name.setText(GlobalStore.getLoginaccount());
        initTitleBar();
    }

    private void initTitleBar() {
        setTitle("修改手机号");
        setLeftBack();
    }

    @OnClick(R.id.btn_commite)
    public void commite(View view) {
        String oldPwd = edv_old_password.getText().toString();
        String newTel = et_new_tel.getText().toString();
        // The password is compared here as plain text but sent hashed below, and an empty new
        // number stops with the incomplete-input message.
        if (!GlobalStore.getPassword().equals(oldPwd)) {
            ToastUtil.show("原密码不正确，请重新输入！");
        } else if (TextUtils.isEmpty(newTel)) {
            ToastUtil.show("请输入完整！");
        } else {
            Request request = new Request();
            request.setEmpCode(GlobalStore.getEmpcode());
            // The server receives the MD5 of the current password, unlike the password change
            // screen, which sends it as typed.
            request.setPassword(MD5.toMD5(oldPwd));
            request.setNewTel(newTel);
            new ChangeTelTask(new Response(), context).execute(request, "Pub105");
        }

    }

    public class ChangeTelTask extends HttpAsyncTask<Response> {
        public ChangeTelTask(Response t, Context c) {
            super(t, c);
            isOperateRspCode = true;
        }

        @Override
        protected void onError() {

        }

        @Override
        protected void after(Response response) {
            if (header.getRspCode().equals(CommConstant.RSP_CODE_OK)) {
                final DialogNormal dialog = new DialogNormal(ChangeTelActivity.this.context);
                dialog.setTitle("修改手机号成功");
                dialog.setMiddleBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the field when the dialog button is pressed, not
                        // when the request was sent.
                        GlobalStore.getEmpInfo().setTelNo(et_new_tel.getText().toString());
                        dialog.dismiss();
                        ChangeTelActivity.this.finish();
                    }
                });
                dialog.show();
            } else {
                // Failure text comes from the response header here.
                ToastUtil.show(header.getRspInfo());
            }
        }
    }
}
