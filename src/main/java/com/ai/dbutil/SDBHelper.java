/*
 * Computes two database locations. When the class first loads, it waits briefly for external
 * storage and then creates the external database directory. The wait is at most four sleeps of
 * half a second each, so loading the class can block for about two seconds.
 */
package com.ai.dbutil;

import android.os.Environment;

import com.ai.data.CommConstant;

import java.io.File;

/**
 * SD卡上数据库帮助类
 */
public class SDBHelper {

	/**
	 * data/data/packagename/databases
	 */
	public static String DATA_PATH = File.separator + "data"
			+ Environment.getDataDirectory().getAbsolutePath() + File.separator
			+ "com.ai.assispoor" + File.separator + "databases";

	/**
	 * Resolves to the external storage root followed by assispoor/com/ai/assispoor.
	 */
	public static final String DB_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ CommConstant.FILE_DIRECTORY_NAME
			+ File.separator
			+ "com"
			+ File.separator
			+ "ai"
			+ File.separator
			+ "assispoor";

	static {
		//确保sd卡存在，最多等待2秒，不在类加载时无限阻塞
		for (int wait = 0; wait < 4; wait++) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				break;
			} else {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}

		// Runs even if storage never mounted; in that case mkdirs returns false, and that result
		// is ignored.
		File dbDir = new File(DB_DIR);
		if (!dbDir.exists()) {
			dbDir.mkdirs();
		}

	}



}
