/*
 * Six String fields, each set and read independently with no defaults, so a reply may carry a
 * versionCode without a downloadUrl, or the reverse. versionCode is text, so comparing two codes
 * needs parsing first: as Strings, "9".compareTo("12") is positive.
 */
package com.ai.partybuild.protocol.system.system102.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Reply body for system102: the latest version offered (code, name, notes) and the download path
 * of its APK, relative to the file server.
 */
public class Response extends IBody implements Serializable {

	private String _rspCode;
	private String _rspInfo;
	private String _versionCode;
	private String _versionName;
	private String _versionDesc;
	/**
	 * Stored as received; nothing in this class joins it with a host.
	 */
	private String _downloadUrl;

	public String getRspCode() {
		return _rspCode;
	}

	public String getRspInfo() {
		return _rspInfo;
	}

	public String getVersionCode() {
		return _versionCode;
	}

	public String getVersionName() {
		return _versionName;
	}

	public String getVersionDesc() {
		return _versionDesc;
	}

	public String getDownloadUrl() {
		return _downloadUrl;
	}

	public void setRspCode(String rspCode) {
		_rspCode = rspCode;
	}

	public void setRspInfo(String rspInfo) {
		_rspInfo = rspInfo;
	}

	public void setVersionCode(String versionCode) {
		_versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		_versionName = versionName;
	}

	public void setVersionDesc(String versionDesc) {
		_versionDesc = versionDesc;
	}

	public void setDownloadUrl(String downloadUrl) {
		_downloadUrl = downloadUrl;
	}
}
