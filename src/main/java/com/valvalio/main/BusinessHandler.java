/*
 * One instance, made when the class loads, is returned by every getInstance call. Its public
 * fields are set and read directly, and nothing here synchronizes access to them.
 */
package com.valvalio.main;

import com.valvalio.data.ChartItemHead;
import com.valvalio.data.ChartType;
import com.valvalio.data.excel.DataReportTable;

/**
 * 报表界面之间共享的当前报表、同级报表和已取回的一页数据
 */
public class BusinessHandler {
	private static BusinessHandler instance = new BusinessHandler();
	public ChartItemHead aChartItemHead;
	public ChartType aChartType;
	public DataReportTable dataReport;

	public static BusinessHandler getInstance() {
		return instance;
	}
}
