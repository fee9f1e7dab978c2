/*
 * Holds the result of a notice101 call in three fields: a NoticeList plus a response code and its
 * text. Each is null until its setter runs, and each getter returns the same reference that was
 * stored, with no copying.
 */
package com.ai.partybuild.protocol.notice.notice101.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * Response body for notice101: one page of notices.
 */
public class Response extends IBody implements Serializable {

	private NoticeList _noticeList;
	private String _rspCode;
	private String _rspInfo;

	public NoticeList getNoticeList() {
		return _noticeList;
	}

	public String getRspCode() {
		return _rspCode;
	}

	public String getRspInfo() {
		return _rspInfo;
	}

	public void setNoticeList(NoticeList noticeList) {
		_noticeList = noticeList;
	}

	public void setRspCode(String rspCode) {
		_rspCode = rspCode;
	}

	public void setRspInfo(String rspInfo) {
		_rspInfo = rspInfo;
	}
}
