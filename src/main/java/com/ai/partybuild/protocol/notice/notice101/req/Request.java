/*
 * Request body for notice101. Every value is held as a String, page number and page size included,
 * with a plain getter and setter per field. Extending IBody makes Jackson tag it with its class
 * name under "@class".
 */
package com.ai.partybuild.protocol.notice.notice101.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Request body for notice101, one page of the user's notices. releaseType stays null (and is not
 * sent) unless set.
 */
public class Request extends IBody implements Serializable {

	/**
	 * The fields are private and carry underscore names, so by default Jackson maps the properties
	 * from the accessors, such as currentPage and empCode.
	 */
	private String _currentPage;
	private String _empCode;
	private String _operatorType;
	private String _pageSize;
	private String _releaseType;

	public String getCurrentPage() {
		return _currentPage;
	}

	public String getEmpCode() {
		return _empCode;
	}

	public String getOperatorType() {
		return _operatorType;
	}

	public String getPageSize() {
		return _pageSize;
	}

	public String getReleaseType() {
		return _releaseType;
	}

	public void setCurrentPage(String currentPage) {
		_currentPage = currentPage;
	}

	public void setEmpCode(String empCode) {
		_empCode = empCode;
	}

	public void setOperatorType(String operatorType) {
		_operatorType = operatorType;
	}

	public void setPageSize(String pageSize) {
		_pageSize = pageSize;
	}

	public void setReleaseType(String releaseType) {
		_releaseType = releaseType;
	}
}
