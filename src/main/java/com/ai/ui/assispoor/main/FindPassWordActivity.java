/*
 * Shows the password-recovery screen; its submit button opens ResetPassWordActivity, and the
 * screen closes itself once that child returns RESULT_OK.
 */
package com.ai.ui.assispoor.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ai.assispoor.R;
import com.ai.ui.assispoor.changepassword.ResetPassWordActivity;
import com.ai.ui.comm.BaseActivity;

public class FindPassWordActivity extends BaseActivity {
    private Button btn_commite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        initTileBar();
        btn_commite=(Button) findViewById(R.id.btn_commite);
        btn_commite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(ResetPassWordActivity.class,1);
            }
        });

    }

    private void initTileBar() {
        // The title is fixed and the left title-bar control is hidden.
        setTitle("找回密码");
        setLeftGone();
    }
    /**处理子activity返回之后的业务逻辑
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that reports RESULT_OK closes this screen.
        // Cancelling the reset leaves the user here.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
