/*
 * Carries one notice's fields for notice102 as plain Strings (theme, summary, creator name and
 * release time) plus a response code and text. releaseTime is held as text, so no date format is
 * checked. Each getter returns whatever its setter stored, or null before that.
 */
package com.ai.partybuild.protocol.notice.notice102.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Response body for notice102: one notice with its attachments. attachList stays null until set.
 */
public class Response extends IBody implements Serializable {

	/**
	 * Shared by reference: setAttachList stores the caller's AttachList, so later addAttach calls
	 * on that same list show up through getAttachList.
	 */
	private AttachList _attachList;
	private String _createEmpName;
	private String _releaseTime;
	private String _rspCode;
	private String _rspInfo;
	private String _summary;
	private String _theme;

	public AttachList getAttachList() {
		return _attachList;
	}

	public String getCreateEmpName() {
		return _createEmpName;
	}

	public String getReleaseTime() {
		return _releaseTime;
	}

	public String getRspCode() {
		return _rspCode;
	}

	public String getRspInfo() {
		return _rspInfo;
	}

	public String getSummary() {
		return _summary;
	}

	public String getTheme() {
		return _theme;
	}

	public void setAttachList(AttachList attachList) {
		_attachList = attachList;
	}

	public void setCreateEmpName(String createEmpName) {
		_createEmpName = createEmpName;
	}

	public void setReleaseTime(String releaseTime) {
		_releaseTime = releaseTime;
	}

	public void setRspCode(String rspCode) {
		_rspCode = rspCode;
	}

	public void setRspInfo(String rspInfo) {
		_rspInfo = rspInfo;
	}

	public void setSummary(String summary) {
		_summary = summary;
	}

	public void setTheme(String theme) {
		_theme = theme;
	}
}
