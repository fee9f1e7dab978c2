/*
 * Bundles a ReportMenuList with a response code and text. The list is kept by reference, so
 * entries added to it after setReportMenuList are visible through getReportMenuList, and it reads
 * null if it is never set.
 */
package com.ai.partybuild.protocol.report.report101.rsp;

import com.ai.commonframe.jsonmodel.core.IBody;

import java.io.Serializable;

/**
 * report101 应答：一个父节点下的报表菜单
 */
public class Response extends IBody implements Serializable {

	private ReportMenuList _reportMenuList;
	private String _rspCode;
	private String _rspInfo;

	public ReportMenuList getReportMenuList() {
		return _reportMenuList;
	}

	public String getRspCode() {
		return _rspCode;
	}

	public String getRspInfo() {
		return _rspInfo;
	}

	public void setReportMenuList(ReportMenuList reportMenuList) {
		_reportMenuList = reportMenuList;
	}

	public void setRspCode(String rspCode) {
		_rspCode = rspCode;
	}

	public void setRspInfo(String rspInfo) {
		_rspInfo = rspInfo;
	}
}
