/*
 * Shows the reset password layout with a title, and returns RESULT_OK to the caller when the
 * submit button is pressed.
 */
package com.ai.ui.assispoor.changepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ai.assispoor.R;
import com.ai.ui.comm.BaseActivity;

public class ResetPassWordActivity extends BaseActivity {
    private Button btn_commite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        initTitleBar();
        btn_commite = ((Button) findViewById(R.id.btn_commite));
        btn_commite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets RESULT_OK before finish so the caller's onActivityResult sees it; no input
                // is read or sent.
                ResetPassWordActivity.this.setResult(RESULT_OK);
                ResetPassWordActivity.this.finish();
            }
        });
    }

    private void initTitleBar() {
        setTitle("重置密码");
    }
}
