/*
 * Small screen helpers. One converts dp to pixels using the display density. The other captures
 * the current window as a PNG in the cache and offers it to other apps through a send chooser.
 */
package com.valvalio.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ai.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

public class ToolsUtils {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5, plus 0.5 is 5.0, so the result is 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 当前界面截图为 PNG，交给发送选择器（邮件等）
	 */
	public static void takeScreenShotToEmail(Activity activity, Context context, String tableName) {
		View view = activity.getWindow().getDecorView();
		// Sizes are raised to at least 1 because Bitmap.createBitmap rejects zero width or height,
		// as for a window that has not been laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
				Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(context.getCacheDir(), "report/report.png");
		try {
			// Each call overwrites the same cache file; if writing fails, the error is logged and
			// no chooser is shown.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Debug.log("screenshot: " + e);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, tableName);
		intent.putExtra(Intent.EXTRA_STREAM, FileUtil.shareUri(context, file));
		// Lets the app picked in the chooser read the shared uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(intent, tableName));
	}
}
