/*
 * Gson serializes fields by reflection whatever their access, so the private ones with only
 * setters still reach the JSON. Null fields are left out by default.
 */
package com.valvalio.data.json;

/**
 * 报表查询条件，Gson 序列化后经 DESUtils 加密保存在 ChartItemHead.url
 */
public class ReportReq {
	private String reportId;
	private String where;
	private String date;
	public String sort;
	public String sortType;
	public String digDim;
	public String dimValue;
	public String pageNo;

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
