/*
 * Splash screen that decides where to go after a short pause. On creation it restores a cached
 * home-turn response from shared preferences into GlobalStore, then posts a task that fires after
 * 1.5 seconds. That task reads the cached employee record: if it parses, the user fields and saved
 * credentials go into GlobalStore and MainActivity opens, otherwise LoginActivity opens. Leaving
 * the screen cancels the pending task.
 */
package com.ai.ui.assispoor.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ai.assispoor.R;
import com.ai.data.CommConstant;
import com.ai.data.GlobalStore;
import com.ai.partybuild.protocol.system.system105.rsp.EmpInfo;
import com.ai.partybuild.protocol.system.system108.rsp.Response;
import com.ai.ui.comm.BaseActivity;
import com.ai.utils.AiPreferenceUtils;
import com.ai.utils.ShareManager;
import com.alibaba.fastjson.JSONObject;

public class WelcomeActivity extends BaseActivity {

	private Handler handler = new Handler();
	/**
	 * Held in a field so onDestroy can remove the same instance that was posted.
	 */
	private Runnable loadLoginTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Set up before the delayed task runs, because that task reads the saved account and
		// password through AiPreferenceUtils.getInstance().
		AiPreferenceUtils.init(this);
		loadLoginTask = new Runnable() {

			@Override
			public void run() {
				loadLoginInfo();
			}
		};
		
		loadHomeTruns();
		initAnimByCode();
	}
	
	/**
	 * Opens LoginActivity and finishes the splash so Back does not return to it.
	 */
	private void enterToHomePage() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 代码控制启动图动画的执行
	 */
	private void initAnimByCode() {
		handler.postDelayed(loadLoginTask, 1500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开启动页后不再跳转
		handler.removeCallbacks(loadLoginTask);
	}

	private void loadHomeTruns() {
		// "0" is the default when nothing is stored; both it and an empty string skip parsing and
		// leave GlobalStore untouched.
		String userFlow = ShareManager.getValueWithDefValue(this, CommConstant.HOME_TURN_IMAGE, "0");
		if (!TextUtils.isEmpty(userFlow) && !"0".equals(userFlow)) {
			Response response_system108 = JSONObject.parseObject(userFlow, Response.class);
			GlobalStore.setSystem108_Response(response_system108);
		}
	}
	
	private void loadLoginInfo() {
		String userFlow = ShareManager.getValueWithDefValue(this, CommConstant.SHARE_LOGIN_EMPINFO, "0");
		if (!TextUtils.isEmpty(userFlow) && !"0".equals(userFlow)) {
			
			EmpInfo userinfo = JSONObject.parseObject(userFlow, EmpInfo.class);
			
				// A null parse result goes to the login screen, the same as a missing value.
				if (userinfo !=null) {
					// 全局缓存用户信息
					GlobalStore.setEmpInfo(userinfo);
					GlobalStore.setEmpcode(userinfo.getEmpCode());
					GlobalStore.setEmpname(userinfo.getEmpName());
					GlobalStore.setCityCode(userinfo.getAddressCityCode());
					// 设置县编码
					GlobalStore.setTownCode(userinfo.getAddressTownCode());
					GlobalStore.setLoginaccount(AiPreferenceUtils.getInstance().getSettingSaveUser());
					GlobalStore.setPassword(AiPreferenceUtils.getInstance().getSettingSavePwd());
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					enterToHomePage();
				}
		} else {
			enterToHomePage();
		}
	}


	

}
