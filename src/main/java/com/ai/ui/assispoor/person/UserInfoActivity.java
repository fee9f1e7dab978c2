/*
 * Shows the employee record held in GlobalStore and opens an editing screen from the title bar's
 * right-hand icon. onCreate binds the views, sets up the title bar, then fills every field once.
 * When the editor returns RESULT_OK, onActivityResult reads GlobalStore again and refreshes the
 * photo and the personal fields.
 */
package com.ai.ui.assispoor.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;
import com.ai.ui.comm.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoActivity extends BaseActivity {
    @Bind(R.id.head_pic_iv)
    ImageView ivHead;
    @Bind(R.id.tv_user_name)
    TextView tvName;
    @Bind(R.id.tv_user_documentNumber)
    TextView tvDocumentNumber;
    @Bind(R.id.tv_user_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_user_phone)
    TextView tvPhone;
    @Bind(R.id.tv_user_sex)
    TextView tv_user_sex;
    @Bind(R.id.tv_user_unit)
    TextView tvUnit;
    @Bind(R.id.tv_user_sector)
    TextView tvSector;
    @Bind(R.id.tv_user_leader_name)
    TextView tv_user_leader_name;
    @Bind(R.id.tv_user_job)
    TextView tvJob;

    /**
     * Last value of the EditPhoto extra returned by the editor; false until a result arrives.
     */
    private Boolean EditPhoto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        initNavigator();
        initData();
    }

    private void initNavigator() {
        setLeftBack();
        setTitle("个人资料");
        setRightAsCustom(R.drawable.icon_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 534 as the request code; onActivityResult never checks the request code,
                // so only the result code decides whether the screen refreshes.
                launch(UserEditActivity.class, 534);
            }
        });
    }

    private void initData() {
        EmpInfo empInfo = GlobalStore.getEmpInfo();

        // With no photo path the image view keeps what the layout shows; otherwise the stored path
        // is appended to the file-server prefix to form the image URL.
        if (!TextUtils.isEmpty(empInfo.getEmpPhotoUrl())) {
            ImageLoader.getInstance().displayImage(CommConstant.HTTP_URL_FILE + empInfo.getEmpPhotoUrl(), ivHead);
        }
        tvName.setText(empInfo.getEmpName());
        tvDocumentNumber.setText(empInfo.getCertNo());
        tvBirthday.setText(empInfo.getBirthDay());
        tvPhone.setText(empInfo.getTelNo());
        tv_user_sex.setText(empInfo.getSexName());

        tvUnit.setText(empInfo.getOrgName());
        tvSector.setText(empInfo.getDepName());
        tv_user_leader_name.setText(empInfo.getLeaderName());
        tvJob.setText(empInfo.getPositionName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled edit, leaves the screen as it was.
        if (resultCode == Activity.RESULT_OK) {
            EmpInfo empInfo = GlobalStore.getEmpInfo();
            EditPhoto = data.getBooleanExtra("EditPhoto", false);
            // RESULT_OK is passed on to this activity's own caller only when the photo was edited
            // and a photo path exists, so the caller is told of a new photo only in that case.
            if (EditPhoto) {
                if (!TextUtils.isEmpty(empInfo.getEmpPhotoUrl())) {
                    setResult(Activity.RESULT_OK);
                    ImageLoader.getInstance().displayImage(CommConstant.HTTP_URL_FILE + empInfo.getEmpPhotoUrl(), ivHead);
                }
            }
            // Only these four personal fields are refreshed; sex, unit, sector, leader and job
            // keep the values set in initData.
            tvName.setText(empInfo.getEmpName());
            tvDocumentNumber.setText(empInfo.getCertNo());
            tvBirthday.setText(empInfo.getBirthDay());
            tvPhone.setText(empInfo.getTelNo());
        }
    }
}
