/*
 * After permissions have been denied, lists them in a dialog and either opens the app's settings
 * page or cancels, through AndPermission's SettingService.
 */
package com.ai.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 权限被拒绝（不再询问）后，提示用户到应用的设置页面打开权限。
 */
public class PermissionSetting {

	/**
	 * Supplies both the label lookup and the settings service, and builds the dialog.
	 */
	private final Context mContext;

	public PermissionSetting(Context context) {
		this.mContext = context;
	}

	public void showSetting(List<String> permissions) {
		List<String> names = Permission.transformText(mContext, permissions);
		// Created before the dialog and captured as final, so both button listeners act on the
		// same service.
		final SettingService settingService = AndPermission.permissionSetting(mContext);
		// Cannot be cancelled, so the user must pick one of the two buttons.
		new AlertDialog.Builder(mContext)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage("以下权限被拒绝，请在设置中打开：\n" + TextUtils.join("、", names))
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the app's system settings page, where the permissions can be
						// switched on.
						settingService.execute();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Leaves the settings page unopened and reports cancellation to the
						// service.
						settingService.cancel();
					}
				})
				.show();
	}
}
