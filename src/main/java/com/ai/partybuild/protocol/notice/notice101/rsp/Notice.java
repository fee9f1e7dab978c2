package com.ai.partybuild.protocol.notice.notice101.rsp;

/**
 * One entry of NoticeList. createTime and releaseTime have no format enforced here, so comparing
 * them compares text, not instants. readStatus is also free text.
 */
public class Notice {

	private String _createEmpCode;
	private String _createEmpName;
	private String _createTime;
	/**
	 * This field is set independently of createEmpCode, and the two may hold different values.
	 */
	private String _empCode;
	private String _noticeId;
	private String _noticeType;
	private String _readStatus;
	private String _releaseTime;
	private String _summary;
	private String _theme;

	public String getCreateEmpCode() {
		return _createEmpCode;
	}

	public String getCreateEmpName() {
		return _createEmpName;
	}

	public String getCreateTime() {
		return _createTime;
	}

	public String getEmpCode() {
		return _empCode;
	}

	public String getNoticeId() {
		return _noticeId;
	}

	public String getNoticeType() {
		return _noticeType;
	}

	public String getReadStatus() {
		return _readStatus;
	}

	public String getReleaseTime() {
		return _releaseTime;
	}

	public String getSummary() {
		return _summary;
	}

	public String getTheme() {
		return _theme;
	}

	public void setCreateEmpCode(String createEmpCode) {
		_createEmpCode = createEmpCode;
	}

	public void setCreateEmpName(String createEmpName) {
		_createEmpName = createEmpName;
	}

	public void setCreateTime(String createTime) {
		_createTime = createTime;
	}

	public void setEmpCode(String empCode) {
		_empCode = empCode;
	}

	public void setNoticeId(String noticeId) {
		_noticeId = noticeId;
	}

	public void setNoticeType(String noticeType) {
		_noticeType = noticeType;
	}

	public void setReadStatus(String readStatus) {
		_readStatus = readStatus;
	}

	public void setReleaseTime(String releaseTime) {
		_releaseTime = releaseTime;
	}

	public void setSummary(String summary) {
		_summary = summary;
	}

	public void setTheme(String theme) {
		_theme = theme;
	}
}
