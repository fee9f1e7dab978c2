/*
 * Holds three string fields, empCode, orgId and positionCode, as a system108 request body
 * extending IBody; each has a plain getter and setter with no checks, so any field stays null
 * until set.
 */
package com.ai.partybuild.protocol.system.system108.req;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Request extends IBody implements Serializable {

	private String _empCode;
	private String _orgId;
	private String _positionCode;

	public String getEmpCode() {
		return _empCode;
	}

	public String getOrgId() {
		return _orgId;
	}

	public String getPositionCode() {
		return _positionCode;
	}

	public void setEmpCode(String empCode) {
		_empCode = empCode;
	}

	public void setOrgId(String orgId) {
		_orgId = orgId;
	}

	public void setPositionCode(String positionCode) {
		_positionCode = positionCode;
	}
}
