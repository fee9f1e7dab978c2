/*
 * Three String fields, set independently. Nothing here forces menuId and reportid to be filled
 * together or apart, and formName is stored as given.
 */
package com.ai.partybuild.protocol.report.report101.rsp;

/**
 * 菜单项：有 reportid 的是报表，只有 menuId 的是目录
 */
public class ReportMenu {

	private String _formName;
	private String _menuId;
	private String _reportid;

	public String getFormName() {
		return _formName;
	}

	public String getMenuId() {
		return _menuId;
	}

	public String getReportid() {
		return _reportid;
	}

	public void setFormName(String formName) {
		_formName = formName;
	}

	public void setMenuId(String menuId) {
		_menuId = menuId;
	}

	public void setReportid(String reportid) {
		_reportid = reportid;
	}
}
