/*
 * Before a permission request runs, shows a dialog that names the needed permissions and lets the
 * user continue or cancel it through the RequestExecutor.
 */
package com.ai.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 权限申请前的说明：告诉用户为什么需要这些权限，用户可以继续申请或者取消。
 */
public class DefaultRationale implements Rationale {

	@Override
	public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
		// transformText turns permission names into readable labels, which are joined with "、" in
		// the message.
		List<String> names = Permission.transformText(context, permissions);
		// Because the dialog cannot be cancelled, the user has to press a button, so the executor
		// always receives either execute or cancel.
		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage("为了正常使用，需要以下权限：\n" + TextUtils.join("、", names))
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Resumes the pending permission request.
						executor.execute();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling tells the library the request was abandoned, so its denied
						// path can run.
						executor.cancel();
					}
				})
				.show();
	}
}
