package com.ai.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.data.CommConstant;
import com.ai.partybuild.protocol.system.system102.rsp.Response;
import com.ai.utils.FileUtil;
import com.ai.utils.SystemUtils;
import com.ai.utils.ToastUtil;
import com.ai.view.dialog.DialogNormal;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * 版本更新: compares the version offered by System102 with the app's, marks the update row, and on
 * the user's request says it is the latest or offers the update, which downloads the APK into
 * CommConstant.DEFAULT_PATH + "update" and hands it to the installer.
 */
public class UpdateManager {
	private static UpdateManager updateManager;
	private Context mContext;
	private ImageView imageUpdate;
	private TextView tvUpdate, tvCurrentVersion;

	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void setWidget(ImageView imageUpdate, TextView tvUpdate, TextView tvCurrentVersion) {
		this.imageUpdate = imageUpdate;
		this.tvUpdate = tvUpdate;
		this.tvCurrentVersion = tvCurrentVersion;
	}

	/**
	 * @param isShowMsg true when the user asked: then a dialog says the result
	 */
	public void checkAppUpdate(Context context, Response response, boolean isShowMsg) {
		mContext = context;
		int offered;
		try {
			offered = Integer.parseInt(response.getVersionCode());
		} catch (NumberFormatException e) {
			offered = 0;
		}
		boolean hasNew = offered > SystemUtils.getVersionCode(context);
		if (tvCurrentVersion != null) {
			tvCurrentVersion.setText("V" + SystemUtils.getVersionName(context));
		}
		if (imageUpdate != null) {
			imageUpdate.setVisibility(hasNew ? View.VISIBLE : View.GONE);
		}
		if (tvUpdate != null) {
			tvUpdate.setText(hasNew ? "发现新版本V" + response.getVersionName() : "已是最新版本");
		}
		if (isShowMsg) {
			if (hasNew) {
				showNoticeDialog(response);
			} else {
				showLatestOrFailDialog(0);
			}
		}
	}

	/**
	 * @param type 0: the app is the latest version; otherwise the check failed
	 */
	public void showLatestOrFailDialog(int type) {
		String msg = type == 0 ? "当前已是最新版本" : "无法获取版本更新信息";
		// a check of an earlier (finished) screen leaves no window to show a dialog in
		if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
			ToastUtil.show(msg);
			return;
		}
		final DialogNormal dialog = new DialogNormal(mContext);
		dialog.setTitle(msg);
		dialog.setMiddleBtn("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showNoticeDialog(final Response response) {
		final DialogNormal dialog = new DialogNormal(mContext);
		dialog.setTitle("发现新版本V" + response.getVersionName() + "\n" + response.getVersionDesc());
		dialog.setLeftBtn("立即更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new DownloadTask(mContext).execute(CommConstant.HTTP_URL_FILE + response.getDownloadUrl());
			}
		});
		dialog.setRightBtn("以后再说", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private static class DownloadTask extends AsyncTask<String, Void, File> {
		private final Context context;

		DownloadTask(Context context) {
			this.context = context;
			ToastUtil.show("正在下载新版本…");
		}

		@Override
		protected File doInBackground(String... urls) {
			File dir = new File(CommConstant.DEFAULT_PATH + "update");
			dir.mkdirs();
			File apk = new File(dir, urls[0].substring(urls[0].lastIndexOf('/') + 1));
			try {
				FileUtil.copy(new URL(urls[0]).openStream(), new FileOutputStream(apk));
				return apk;
			} catch (Exception e) {
				apk.delete();
				return null;
			}
		}

		@Override
		protected void onPostExecute(File apk) {
			if (apk == null) {
				ToastUtil.show("下载失败");
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(FileUtil.shareUri(context, apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
		}
	}
}
