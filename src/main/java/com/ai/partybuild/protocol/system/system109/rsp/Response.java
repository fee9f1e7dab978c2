/*
 * Holds the system109 response body extending IBody: an InformationInfos collection, a NoticeList,
 * and the noticeNoRead, rspCode and rspInfo strings, all with plain accessors. Both collections
 * are null until set.
 */
package com.ai.partybuild.protocol.system.system109.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

public class Response extends IBody implements Serializable {

	private InformationInfos _informationInfos;
	private NoticeList _noticeList;
	/**
	 * Not derived from noticeList, so it can differ from the unread entries held there.
	 */
	private String _noticeNoRead;
	private String _rspCode;
	private String _rspInfo;

	public InformationInfos getInformationInfos() {
		return _informationInfos;
	}

	public NoticeList getNoticeList() {
		return _noticeList;
	}

	public String getNoticeNoRead() {
		return _noticeNoRead;
	}

	public String getRspCode() {
		return _rspCode;
	}

	public String getRspInfo() {
		return _rspInfo;
	}

	public void setInformationInfos(InformationInfos informationInfos) {
		_informationInfos = informationInfos;
	}

	public void setNoticeList(NoticeList noticeList) {
		_noticeList = noticeList;
	}

	public void setNoticeNoRead(String noticeNoRead) {
		_noticeNoRead = noticeNoRead;
	}

	public void setRspCode(String rspCode) {
		_rspCode = rspCode;
	}

	public void setRspInfo(String rspInfo) {
		_rspInfo = rspInfo;
	}
}
