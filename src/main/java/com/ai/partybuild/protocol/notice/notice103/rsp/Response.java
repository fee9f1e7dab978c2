/*
 * Holds only a response code and its text for notice103. Both are Strings that stay null until
 * their setters run, and the object carries no other payload.
 */
package com.ai.partybuild.protocol.notice.notice103.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Response body for notice103; the callers read nothing from it.
 */
public class Response extends IBody implements Serializable {

	private String _rspCode;
	private String _rspInfo;

	public String getRspCode() {
		return _rspCode;
	}

	public String getRspInfo() {
		return _rspInfo;
	}

	public void setRspCode(String rspCode) {
		_rspCode = rspCode;
	}

	public void setRspInfo(String rspInfo) {
		_rspInfo = rspInfo;
	}
}
