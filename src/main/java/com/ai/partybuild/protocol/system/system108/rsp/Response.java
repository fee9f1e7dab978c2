/*
 * Holds the system108 response body: rspCode and rspInfo strings plus a TurnInfos collection, each
 * with a plain getter and setter. Nothing is defaulted, so getTurnInfos returns null until
 * setTurnInfos is called, even when there are no items.
 */
package com.ai.partybuild.protocol.system.system108.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {

	private String _rspCode;
	private String _rspInfo;
	private TurnInfos _turnInfos;

	public String getRspCode() {
		return _rspCode;
	}

	public String getRspInfo() {
		return _rspInfo;
	}

	public TurnInfos getTurnInfos() {
		return _turnInfos;
	}

	public void setRspCode(String rspCode) {
		_rspCode = rspCode;
	}

	public void setRspInfo(String rspInfo) {
		_rspInfo = rspInfo;
	}

	public void setTurnInfos(TurnInfos turnInfos) {
		_turnInfos = turnInfos;
	}
}
