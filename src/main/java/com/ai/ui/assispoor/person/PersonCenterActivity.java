/*
 * Shows the "About me" screen: the signed-in employee's name and photo from GlobalStore, the app
 * version state, and rows for sharing, profile, cache, password, phone, update and sign-out.
 * onCreate binds the views, fills them, and quietly queries the System102 update service. A tap on
 * the update row repeats that query with isShow set, so the outcome is shown to the user. Every
 * row click arrives at onClick, which dispatches by view id. handleActivityResult refreshes the
 * photo for request code 535.
 */
package com.ai.ui.assispoor.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.framework.net.HttpAsyncTask;
import com.ai.partybuild.protocol.system.system102.req.Request;
import com.ai.partybuild.protocol.system.system102.rsp.Response;
import com.ai.ui.assispoor.changepassword.ChangePassWordActivity;
import com.ai.ui.assispoor.changepassword.ChangeTelActivity;
import com.ai.ui.assispoor.main.LoginActivity;
import com.ai.ui.comm.BaseActivity;
import com.ai.ui.comm.UpdateManager;
import com.ai.utils.AiPreferenceUtils;
import com.ai.utils.CustomDialogUtil;
import com.ai.utils.DataCleanManager;
import com.ai.utils.ShareManager;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogContactUs;
import com.ai.widget.CircleImageView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 个人中心，关于我
 */
public class PersonCenterActivity extends BaseActivity {
    @Bind(R.id.iv_head)
    CircleImageView iv_head;
    @Bind(R.id.image_update)
    ImageView imageUpdate;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.rl_update)
    RelativeLayout rl_update;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_current_version)
    TextView tv_current_version;
    /**
     * False for the startup check, so a failed query stays silent. The update row sets it to true
     * and nothing here resets it, so every later check also reports its outcome.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Binding must come before initView, because initView writes into the bound fields.
        ButterKnife.bind(this);
        AiPreferenceUtils.init(this);
        initView();
        getUpdataVersion();
    }

    private void initView() {
        initNavigator();
        tv_name.setText(GlobalStore.getEmpname());
        // The photo loads only when a stored path exists, and the path is prefixed with
        // HTTP_URL_PRE. For example, "a/b.jpg" becomes HTTP_URL_PRE + "a/b.jpg". Otherwise the
        // layout's default image stays.
        if (!TextUtils.isEmpty(GlobalStore.getEmpInfo().getEmpPhotoUrl())) {
            ImageLoader.getInstance().displayImage(CommConstant.HTTP_URL_PRE+GlobalStore.getEmpInfo().getEmpPhotoUrl(), iv_head);
        }
    }

    private void initNavigator() {
        setLeftGone();
        setTitle("关于我");
    }

    @OnClick({R.id.rl_change_password, R.id.rl_personal, R.id.rl_clean_cache, R.id.rl_share, R.id.rl_react, R.id.rl_quite, R.id.rl_collection, R.id.rl_update, R.id.rl_change_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share:
                DialogContactUs dialogStatistics = new DialogContactUs(this);
                dialogStatistics.show();
                break;
            // This row is bound for clicks but has no action.
            case R.id.rl_collection://收藏
                break;
            case R.id.rl_personal://个人资料
                // The profile screen is started through getParent(), so this activity runs inside
                // a parent activity, and the result for code 535 goes to that parent.
                // handleActivityResult is public to receive it from there.
                getParent().startActivityForResult(new Intent(this, UserInfoActivity.class), 535);
                break;
            case R.id.rl_clean_cache://清理缓存
                // The cache size is read once for the prompt and again inside the confirm listener
                // before cleaning, so the toast reports the amount about to be removed. Both image
                // loader caches are then cleared as well, so removed images are not served from
                // memory.
                CustomDialogUtil.show2ListenerDialog(PersonCenterActivity.this, "是否确认清除" + DataCleanManager.getTotalCacheSize(this, new File(CommConstant.DEFAULT_PATH)) + "缓存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtil.show("共清除缓存" + DataCleanManager.getTotalCacheSize(PersonCenterActivity.this, new File(CommConstant.DEFAULT_PATH)));
                        DataCleanManager.cleanApplicationData(PersonCenterActivity.this, CommConstant.DEFAULT_PATH, CommConstant.DEFAULT_PATH + "update");
                        ImageLoader.getInstance().clearMemoryCache();
                        ImageLoader.getInstance().clearDiscCache();
                        CustomDialogUtil.dismiss();
                    }
                });
                break;
            case R.id.rl_quite://退出登录
                CustomDialogUtil.show2ListenerDialog(PersonCenterActivity.this, "是否要退出当前账号？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialogUtil.dismiss();
                        // The dialog closes before the chat logout starts. Both onSuccess and
                        // onError overwrite the saved login info with an empty value, open
                        // LoginActivity and finish, so the user lands on the login page even when
                        // logout fails.
                        EMClient.getInstance().logout(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                ShareManager.setValue(PersonCenterActivity.this, CommConstant.SHARE_LOGIN_EMPINFO, "");
                                startActivity(new Intent(PersonCenterActivity.this, LoginActivity.class));
                                finish();
                            }

                            //退出失败也回到登录页
                            @Override
                            public void onError(int code, String message) {
                                ShareManager.setValue(PersonCenterActivity.this, CommConstant.SHARE_LOGIN_EMPINFO, "");
                                startActivity(new Intent(PersonCenterActivity.this, LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }
                });
                break;
            case R.id.rl_update://版本更新
                // Setting isShow before the query makes after() report the result, including the
                // failure dialog.
                isShow = true;
                getUpdataVersion();
                break;
            case R.id.rl_change_password:
                launch(ChangePassWordActivity.class);
                break;
            case R.id.rl_change_tel:
                launch(ChangeTelActivity.class);
                break;
        }
    }

    /**
     * 查询版本更新信息
     */

    private void getUpdataVersion() {
        // Asks the System102 service for update data for os "android-party". UpdataVersionTask
        // receives the reply.
        Request request = new Request();
        request.setOs("android-party");
        new UpdataVersionTask(new Response(), this).execute(request, "System102");
    }

    private class UpdataVersionTask extends HttpAsyncTask<Response> {
        public UpdataVersionTask(Response t, Context c) {
            super(t, c);
            isOperateRspCode = true;
        }

        @Override
        protected void after(Response response) {
            // On RSP_CODE_OK, UpdateManager is given the three version views before checkAppUpdate
            // runs, so it can write into them; isShow tells it whether to report. Any other code
            // shows a dialog only for a user-started check.
            if (CommConstant.RSP_CODE_OK.equals(UpdataVersionTask.this.header.getRspCode())) {
                UpdateManager.getUpdateManager().setWidget(imageUpdate, tvUpdate, tv_current_version);
                UpdateManager.getUpdateManager().checkAppUpdate(PersonCenterActivity.this.context, response, isShow);
            } else {
                if (isShow) {
                    UpdateManager.getUpdateManager().showLatestOrFailDialog(1);
                }
            }
        }

        @Override
        protected void onError() {

        }
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply for code 535 reloads the photo. It reads the path again from
        // GlobalStore, which the profile flow may have changed, using the same prefix rule as
        // initView.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 535:
                    if (!TextUtils.isEmpty(GlobalStore.getEmpInfo().getEmpPhotoUrl())) {
                        ImageLoader.getInstance().displayImage(CommConstant.HTTP_URL_PRE + GlobalStore.getEmpInfo().getEmpPhotoUrl(), iv_head);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
