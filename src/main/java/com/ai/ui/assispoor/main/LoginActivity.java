/*
 * Handles sign-in. On creation it restores a remembered username and password from preferences,
 * wires up the remember checkbox, the forgot-password link and the login button, and asks for the
 * phone-state permission. The login button builds a request from the two fields, the app version
 * and the stored database checksum, then runs LoginTask with "System105". On a success code,
 * LoginTask saves the remember choice, any new database checksum and URL, the credentials and the
 * returned employee info to preferences, shared storage and GlobalStore, then opens MainActivity
 * and closes this screen. The checkbox listener and LoginTask share flagSaveUser, and LoginTask
 * reads it only when the response arrives.
 */
package com.ai.ui.assispoor.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.business.BusinessApplication;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.system.system105.req.Request;
import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;
import com.ai.partybuild.protocol.system.system105.rsp.Response;
import com.ai.permission.DefaultRationale;
import com.ai.permission.PermissionSetting;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.AiPreferenceUtils;
import com.ai.utils.ShareManager;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;
import com.alibaba.fastjson.JSONObject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

/**
 * 登录页
 *
 */
public class LoginActivity extends BaseActivity {
    /**
     * Holds this activity so that the anonymous listeners, the dialog and the task can use it as
     * their Context.
     */
    private Context context;
    private Button login_btn;
    private EditText edt_username, edt_password;
    private TextView tv_forget;
    private CheckBox savePwd;
    /**
     * Starts from the stored preference and follows the checkbox as it changes. The choice is
     * written back to preferences only inside LoginTask.after on a successful login, so unchecking
     * the box without logging in leaves the stored flag unchanged.
     */
    private boolean flagSaveUser;

    /**
     * Captured when the button is clicked, so after() stores the values that were actually sent
     * even if the fields are edited while the request is in flight.
     */
    private String username, password;

    private PermissionSetting mSetting;
    private Rationale mRationale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run before any AiPreferenceUtils.getInstance call below.
        AiPreferenceUtils.init(this);
        context = this;
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);
        login_btn = (Button) findViewById(R.id.login_btn);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        savePwd = (CheckBox) findViewById(R.id.savePwd);

        //记住密码，设置默认值

        flagSaveUser = AiPreferenceUtils.getInstance().getSettingSaveUserAndPwdFlag();
        // The saved username and password are loaded into the fields only when the stored flag is
        // set.
        if (flagSaveUser) {
            savePwd.setChecked(true);

            edt_username.setText(AiPreferenceUtils.getInstance().getSettingSaveUser());
            edt_password.setText(AiPreferenceUtils.getInstance().getSettingSavePwd());
        } else {
            savePwd.setChecked(false);
        }

        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(this);


        savePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the in-memory flag only. Persistence happens in LoginTask on success.
                if (isChecked) {
                    flagSaveUser = true;
                } else {
                    flagSaveUser = false;
                }

            }
        });

        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(FindPassWordActivity.class);
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, this shows a dialog and returns without sending a
                // request.
                if (TextUtils.isEmpty(edt_username.getText().toString()) || TextUtils.isEmpty(edt_password.getText().toString())) {
                    final DialogNormal dialog = new DialogNormal(context);
                    dialog.setTitle("请输入用户名和密码！");
                    dialog.setMiddleBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    return;
                }

                Request request = new Request();
                request.setSystemUserCode(edt_username.getText().toString());
                request.setSystemUserPassword(edt_password.getText().toString());
                request.setOs("android-party");
                request.setClientVersion(getVersionName(context));
                // Sends the locally stored checksum. after() replaces it when the server returns a
                // new checksum and URL.
                request.setDbFileMd5(AiPreferenceUtils.getInstance().getDbFileMd5());
                username = edt_username.getText().toString();
                password = edt_password.getText().toString();
                LoginTask task = new LoginTask(new Response(), context);
                task.execute(request, "System105");
            }
        });

        //获取手机信息的权限
        getPhoneState();
    }

    public String getVersionName(Context context) {
        // If the package lookup throws, this method returns the empty string, and the request then
        // carries an empty client version.
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception ex) {

        }
        return versionName;
    }

    /**
     * Sends the login request and handles the reply in after(). On success it persists the session
     * data and navigates to MainActivity. Otherwise it shows the server's message or a fallback
     * toast.
     */
    private class LoginTask extends HttpAsyncTask<Response> {

        public LoginTask(Response t, Context c) {
            super(t, c);
            this.isOperateRspCode = true;
        }

        @Override
        protected void onError() {

        }

        @Override
        protected void after(Response t) {
            if (CommConstant.RSP_CODE_OK.equals(t.getRspCode())) {
                if (flagSaveUser) {
                    AiPreferenceUtils.getInstance().setSettingSaveUserAndPwdFlag(true);
                } else {
                    AiPreferenceUtils.getInstance().setSettingSaveUserAndPwdFlag(false);
                }
                // Checksum and URL are saved only when both are non-empty, so a response carrying
                // just one of them keeps the previous pair.
                if (!TextUtils.isEmpty(t.getDbFileMd5()) && !TextUtils.isEmpty(t.getDbFileUrl())) {
                    GlobalStore.setDbFileMd5(t.getDbFileMd5());
                    AiPreferenceUtils.getInstance().setDbFileMd5(t.getDbFileMd5());
                    AiPreferenceUtils.getInstance().setDbFileUrl(t.getDbFileUrl());

                }

                // When not remembering, the username is still stored but the password is blanked.
                // onCreate fills the fields from this pair only when the flag is set.
                if (flagSaveUser) {
                    AiPreferenceUtils.getInstance().setSettingSaveUserAndPwd(username, password);
                } else {
                    AiPreferenceUtils.getInstance().setSettingSaveUserAndPwd(username, "");
                }
                //用户信息保存,共外面全局去使用
                EmpInfo empInfo = t.getEmpInfo();
                // The employee info is stored as JSON under SHARE_LOGIN_EMPINFO and also pushed
                // field by field into GlobalStore, so other screens can use either source.
                String empInfoJson = JSONObject.toJSONString(empInfo);
                ShareManager.setValue(LoginActivity.this, CommConstant.SHARE_LOGIN_EMPINFO, empInfoJson);

                AiPreferenceUtils.getInstance().setSettingSaveCodeAndName(empInfo.getEmpCode(), empInfo.getEmpName());
                GlobalStore.setEmpInfo(empInfo);
                GlobalStore.setEmpcode(empInfo.getEmpCode());
                GlobalStore.setEmpname(empInfo.getEmpName());
                GlobalStore.setLoginaccount(username);
                GlobalStore.setPassword(password);
                //基础数据中的cityCode、townCode
                GlobalStore.setCityCode(empInfo.getAddressCityCode());
                GlobalStore.setTownCode(empInfo.getAddressTownCode());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                LoginActivity.this.finish();
            } else {
                // header is inherited from HttpAsyncTask. Its message is shown when present,
                // otherwise a generic failure toast.
                if (!TextUtils.isEmpty(header.getRspInfo())) {
                    ToastUtil.show(header.getRspInfo());
                } else {
                    ToastUtil.show("系统请求失败,请联系系统管理员");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Calls the application-wide exit before the default back handling closes this activity.
        BusinessApplication.exit();
        super.onBackPressed();
    }


    private void getPhoneState() {
        // Runtime permissions exist only from API 23. On older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            boolean result;
            // For apps targeting below M, this uses PermissionChecker, which also considers the
            // app-op state that Context.checkSelfPermission does not report for such apps.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
            if (!result) {
                //未授权时申请权限
                requestPermission(Manifest.permission.READ_PHONE_STATE);
            }
        }
    }

    private void requestPermission(String... permissions) {
        // Nothing happens when the permission is granted. On denial, the settings prompt is shown
        // only if the user chose never to be asked again.
        AndPermission.with(this)
                .permission(permissions)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    }
                })
                .start();
    }

}
