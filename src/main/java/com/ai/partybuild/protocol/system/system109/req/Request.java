/*
 * Holds seven string fields as a system109 request body extending IBody, each with a plain getter
 * and setter and no checks. currentPage and pageSize are kept as strings rather than numbers, so
 * any parsing or range checking happens wherever they are read; unset fields stay null.
 */
package com.ai.partybuild.protocol.system.system109.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {

	/**
	 * Stored exactly as given; nothing here checks that it holds digits or a positive value.
	 */
	private String _currentPage;
	private String _empCode;
	private String _noticeType;
	private String _operatorType;
	private String _orgId;
	private String _pageSize;
	private String _positionCode;

	public String getCurrentPage() {
		return _currentPage;
	}

	public String getEmpCode() {
		return _empCode;
	}

	public String getNoticeType() {
		return _noticeType;
	}

	public String getOperatorType() {
		return _operatorType;
	}

	public String getOrgId() {
		return _orgId;
	}

	public String getPageSize() {
		return _pageSize;
	}

	public String getPositionCode() {
		return _positionCode;
	}

	public void setCurrentPage(String currentPage) {
		_currentPage = currentPage;
	}

	public void setEmpCode(String empCode) {
		_empCode = empCode;
	}

	public void setNoticeType(String noticeType) {
		_noticeType = noticeType;
	}

	public void setOperatorType(String operatorType) {
		_operatorType = operatorType;
	}

	public void setOrgId(String orgId) {
		_orgId = orgId;
	}

	public void setPageSize(String pageSize) {
		_pageSize = pageSize;
	}

	public void setPositionCode(String positionCode) {
		_positionCode = positionCode;
	}
}
