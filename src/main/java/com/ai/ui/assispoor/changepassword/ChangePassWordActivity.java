/*
 * Lets the logged-in user change the password: the old, new and confirmed password fields are
 * checked locally, then a Pub103 request is sent through HttpAsyncTask. When the server answers
 * with the OK code, a dialog confirms success. Its button stores the new password in GlobalStore
 * and in the saved login preferences, then closes the screen. Other codes show the server's
 * message.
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
import com.ai.partybuild.protocol.pub.pub103.req.Request;
import com.ai.partybuild.protocol.pub.pub103.rsp.Response;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.AiPreferenceUtils;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;

/**
 * 修改密码
 *
 */
public class ChangePassWordActivity extends BaseActivity {

    private Context context;
    @Bind(R.id.tv_login_name)
    TextView tv_login_name;
    @Bind(R.id.edv_old_password)
    EditText edv_old_password;
    @Bind(R.id.edv_new_password)
    EditText edv_new_password;
    @Bind(R.id.edv_confirm_new_password)
    EditText edv_confirm_new_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the inner task and dialog can use this activity as their context.
        context = this;
        setContentView(R.layout.activity_change_password);
        // Must run after setContentView and before the views are used, since it fills the @Bind
        // fields.
        ButterKnife.bind(this);
        tv_login_name.setText(GlobalStore.getLoginaccount());
        initTitleBar();
        AiPreferenceUtils.init(this);

    }

    private void initTitleBar() {
        setTitle("修改密码");
        setLeftBack();
    }

    @OnClick(R.id.btn_commite)
    public void commite(View view) {
        String oldPwd = edv_old_password.getText().toString();
        String newPwd = edv_new_password.getText().toString();
        String confirmPwd = edv_confirm_new_password.getText().toString();
        // Checks run in order and stop at the first failure: the old password must equal the one
        // held in GlobalStore, both new fields must be non-empty, and they must match. For
        // example, a correct old password with new "abc" and confirm "abd" shows the mismatch
        // message.
        if (!GlobalStore.getPassword().equals(oldPwd)) {
            ToastUtil.show("原密码不正确，请重新输入！");
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.show("请输入完整！");
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtil.show("两次输入的新密码不一致，请重新输入！");
        } else {
            Request request = new Request();
            request.setEmpCode(GlobalStore.getEmpcode());
            request.setOldPsw(oldPwd);
            request.setNewPsw(newPwd);
            // The old and new passwords are sent as typed, without hashing.
            new ChangeEmpPwdTask(new Response(), context).execute(request, "Pub103");
        }

    }

    public class ChangeEmpPwdTask extends HttpAsyncTask<Response> {
        public ChangeEmpPwdTask(Response t, Context c) {
            super(t, c);
            isOperateRspCode = true;
        }

        @Override
        protected void onError() {

        }

        @Override
        protected void after(Response response) {
            // Only the OK response code leads to the success dialog; any other code shows the
            // message from the response.
            if (header.getRspCode().equals(CommConstant.RSP_CODE_OK)) {
                final DialogNormal dialog = new DialogNormal(ChangePassWordActivity.this.context);
                dialog.setTitle("修改密码成功");
                dialog.setMiddleBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new password is read from the field again when the dialog button is
                        // pressed. It is saved both as the session password and, with the
                        // currently saved user name, in preferences, so the next commite check
                        // compares against it.
                        GlobalStore.setPassword(edv_new_password.getText().toString());
                        AiPreferenceUtils.getInstance().setSettingSaveUserAndPwd(AiPreferenceUtils.getInstance().getSettingSaveUser(), edv_new_password.getText().toString());
                        dialog.dismiss();
                        ChangePassWordActivity.this.finish();
                    }
                });
                dialog.show();
            } else {
                ToastUtil.show(response.getRspInfo());
            }
        }
    }
}
