package com.ai.partybuild.protocol.notice.notice102.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Request body for notice102: the detail of one notice, read by one employee.
 */
public class Request extends IBody implements Serializable {

	private String _empCode;
	private String _noticeId;

	public String getEmpCode() {
		return _empCode;
	}

	public String getNoticeId() {
		return _noticeId;
	}

	public void setEmpCode(String empCode) {
		_empCode = empCode;
	}

	public void setNoticeId(String noticeId) {
		_noticeId = noticeId;
	}
}
