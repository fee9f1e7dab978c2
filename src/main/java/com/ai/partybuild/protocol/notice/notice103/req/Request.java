/*
 * Gathers all fields of a notice103 call into one object: identifiers (noticeId, empCode,
 * orgCode), content (theme, summary, noticeType, createTime), operateType and an AttachList. Each
 * field is a plain reference that its setter sets and its getter returns unchanged. There is no
 * validation and there are no defaults, so any field not set reads as null.
 */
package com.ai.partybuild.protocol.notice.notice103.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Request body for notice103: publish (operateType "1") or delete (operateType "3") a notice.
 */
public class Request extends IBody implements Serializable {

	/**
	 * The caller's AttachList is stored as is, not copied.
	 */
	private AttachList _attachList;
	private String _createTime;
	private String _empCode;
	private String _noticeId;
	private String _noticeType;
	/**
	 * Held as free text; nothing in this class limits it to particular values, so any String, null
	 * included, is stored.
	 */
	private String _operateType;
	private String _orgCode;
	private String _summary;
	private String _theme;

	public AttachList getAttachList() {
		return _attachList;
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

	public String getOperateType() {
		return _operateType;
	}

	public String getOrgCode() {
		return _orgCode;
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

	public void setOperateType(String operateType) {
		_operateType = operateType;
	}

	public void setOrgCode(String orgCode) {
		_orgCode = orgCode;
	}

	public void setSummary(String summary) {
		_summary = summary;
	}

	public void setTheme(String theme) {
		_theme = theme;
	}
}
