/*
 * Stores login, user, search-history and database-update values in one SharedPreferences file
 * through a lazily created singleton. init builds the instance only once, so later init calls,
 * including their mode, are ignored; getInstance falls back to init with
 * BusinessApplication.applicationContext. The SharedPreferences and its single Editor are static
 * and shared by every setter, each of which puts its values then commits. Getters return an empty
 * string or false when a key has never been written.
 */
package com.ai.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ai.framework.business.BusinessApplication;

import java.util.List;

public class AiPreferenceUtils {

	public static final String PREFERENCE_NAME = "partybuild";
	/**
	 * All three are static, so every caller reads and writes the same file through the same
	 * editor.
	 */
	private static AiPreferenceUtils mPreferenceUtils;
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;

	private AiPreferenceUtils(Context cxt, int mode) {

		// Zero or negative modes fall back to MODE_PRIVATE, so init(cxt) and init(cxt, 0) behave
		// alike.
		if (mode <= 0)
			mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
					Context.MODE_PRIVATE);
		else {
			mSharedPreferences = cxt
					.getSharedPreferences(PREFERENCE_NAME, mode);
		}
		// One editor is reused for the lifetime of the process; each commit writes every pending
		// put, including any made by other setters not yet committed.
		editor = mSharedPreferences.edit();
	}

	public synchronized static void init(Context cxt, int mode) {
		// Synchronized with a null check, so concurrent first calls still create a single
		// instance.
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new AiPreferenceUtils(cxt, mode);
		}
	}

	public synchronized static void init(Context cxt) {
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new AiPreferenceUtils(cxt, Context.MODE_PRIVATE);
		}
	}

	public static AiPreferenceUtils getInstance() {
		if (mPreferenceUtils == null) {
			// Requires the application context to be set before the first call when init was never
			// called explicitly.
			init(BusinessApplication.applicationContext);
		}
		return mPreferenceUtils;
	}

	/**
	 * Stored values are found only under these exact names; renaming one loses previously saved
	 * data.
	 */
	private String SHARED_KEY_LOGIN_FLAG = "shared_key_login_flag";
	private String SHARED_KEY_LOGIN_USER = "shared_key_login_user";
	private String SHARED_KEY_LOGIN_PWD = "shared_key_login_pwd";
	private String SHARED_KEY_EMPCODE = "shared_key_empcode";
	private String SHARED_KEY_EMPNAME = "shared_key_empname";
	private String SHARED_KEY_SEARCH_HISTORY = "shared_key_search_history";
	private String SHARED_DB_FILE_MD5 = "shared_db_file_md5";
	private String SHARED_DB_FILE_URL = "shared_db_file_url";

	/**
	 * 设置是否记住密码
	 * 
	 * @param remember
	 */
	public void setSettingSaveUserAndPwdFlag(boolean remember) {
		editor.putBoolean(SHARED_KEY_LOGIN_FLAG, remember);
		// commit writes synchronously on the calling thread; its boolean result is ignored.
		editor.commit();
	}

	/**
	 * 获取记住密码的状态
	 * 
	 * @return
	 */
	public boolean getSettingSaveUserAndPwdFlag() {
		return mSharedPreferences.getBoolean(SHARED_KEY_LOGIN_FLAG, false);
	}

	/**
	 * 保存用户名密码
	 * 
	 * @param userinfo
	 * @param pwd
	 */
	public void setSettingSaveUserAndPwd(String userinfo, String pwd) {
		editor.putString(SHARED_KEY_LOGIN_USER, userinfo);
		editor.putString(SHARED_KEY_LOGIN_PWD, pwd);
		editor.commit();
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getSettingSaveUser() {
		return mSharedPreferences.getString(SHARED_KEY_LOGIN_USER, "");
	}

	/**
	 * 获取用户密码
	 * 
	 * @return
	 */
	public String getSettingSavePwd() {
		return mSharedPreferences.getString(SHARED_KEY_LOGIN_PWD, "");
	}

	/**
	 * 保存用户编号和用户名
	 * 
	 * @param code
	 * @param name
	 */
	public void setSettingSaveCodeAndName(String code, String name) {
		editor.putString(SHARED_KEY_EMPCODE, code);
		editor.putString(SHARED_KEY_EMPNAME, name);
		editor.commit();
	}

	/**
	 * 获取用户编号
	 * 
	 * @return
	 */
	public String getSettingSaveCode() {
		return mSharedPreferences.getString(SHARED_KEY_EMPCODE, "");
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getSettingSaveName() {
		return mSharedPreferences.getString(SHARED_KEY_EMPNAME, "");
	}

	/**
	 * 保存检索历史
	 * 
	 * @param searchHistory
	 */
	public void setSettingSaveSearchHistory(List<String> searchHistory) {
		// The whole list is stored as one string produced by ListToStringUtils and read back with
		// String2List.
		String liststr = ListToStringUtils.List2String(searchHistory);
		editor.putString(SHARED_KEY_SEARCH_HISTORY, liststr);
		editor.commit();
	}

	/**
	 * 获取检索历史
	 * 
	 * @return
	 */
	public List<String> getSettingSaveSearchHistory() {
		String liststr = mSharedPreferences.getString(SHARED_KEY_SEARCH_HISTORY, "");
		// When no history exists, an empty string is handed to String2List.
		return ListToStringUtils.String2List(liststr);
	}

	/**
	 * 返回下载的数据库文件md5
	 * 
	 * @return
	 */
	public String getDbFileMd5() {
		return mSharedPreferences.getString(SHARED_DB_FILE_MD5, "");
	}

	/**
	 * 保存下载的数据库文件md5
	 * 
	 * @param md5
	 */
	public void setDbFileMd5(String md5) {
		editor.putString(SHARED_DB_FILE_MD5, md5);
		editor.commit();
	}

	/**
	 * 获取数据库更新链接
	 * 
	 * @return
	 */
	public String getDbFileUrl() {
		return mSharedPreferences.getString(SHARED_DB_FILE_URL, "");
	}

	/**
	 * 保存数据库更新链接
	 * 
	 * @param url
	 */
	public void setDbFileUrl(String url) {
		editor.putString(SHARED_DB_FILE_URL, url);
		editor.commit();
	}

	/**
	 * 清除preference所有信息
	 */
	public void cleanAllInfo() {
		// Removes every key in the file, including the database md5 and update link, not only the
		// login data.
		editor.clear();
		editor.commit();
	}

}
