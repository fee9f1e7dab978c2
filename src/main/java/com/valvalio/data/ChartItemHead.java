/*
 * Holds one opened report's state in public fields that other classes set and read directly. No
 * method checks or derives any value.
 */
package com.valvalio.data;

import com.valvalio.data.excel.DataReportTable;
import com.valvalio.data.itsurport.ImgTable;

import java.util.Calendar;
import java.util.List;

/**
 * 当前打开的报表：名称、周期、日期、页码，以及 DES 加密的查询串 url
 */
public class ChartItemHead {
	public String reportId;
	public String reportName;
	/** 报表周期 d/w/m/q/y */
	public String reportcycle;
	/** DESUtils 加密的 ReportReq JSON */
	public String url;
	public String hasImage;
	public String createtime;
	/**
	 * Nothing here keeps cDate, the _year, _month and _day fields, and date in step. Whoever
	 * changes one must update the others.
	 */
	public Calendar cDate;
	public int _year;
	public int _month;
	public int _day;
	/** yyyyMMdd */
	public String date;
	public String pageNo;
	public String totalCnt;
	public String level;
	public String sort;
	public String sortType;
	/**
	 * Both lists stay null until set, so readers must allow for null.
	 */
	public List<ImgTable> aList_chart_graphics;
	public List<DataReportTable.CrollDrill> crollDrills;
}
