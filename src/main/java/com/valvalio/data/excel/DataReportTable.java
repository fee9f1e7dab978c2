/*
 * Holds one page in public fields. Three of them are also exposed through getters.
 */
package com.valvalio.data.excel;

import java.util.List;
import java.util.Map;

/**
 * 一页报表数据：表头（一或两层）、按列名取值的数据行、合计行和交叉钻取
 */
public class DataReportTable {
	public String reportTitle;
	/** yyyyMMdd */
	public String reportTime;
	public String totalCnt;
	public boolean total;
	public List<List<CellHeader>> tableHeaders;
	public List<Map<String, CellData>> reportData;
	public Map<String, CellData> totalData;
	public List<CrollDrill> aList_CrollssDrill;

	/**
	 * The getters return the fields themselves, not copies, so changes made through a returned
	 * list or map show in this table.
	 */
	public List<List<CellHeader>> getList_tableHeaders() {
		return tableHeaders;
	}

	public List<Map<String, CellData>> getList_reportData() {
		return reportData;
	}

	public Map<String, CellData> getMap_totalData() {
		return totalData;
	}

	/**
	 * The name and drill text of one cross drill, as public fields.
	 */
	public static class CrollDrill {
		public String name;
		public String drillURL;
	}
}
