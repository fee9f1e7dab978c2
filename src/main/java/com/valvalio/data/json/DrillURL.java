/*
 * Plain string fields with no logic; each stays null until set.
 */
package com.valvalio.data.json;

/**
 * 单元格或交叉钻取的目标
 */
public class DrillURL {
	public String reportId;
	public String where;
	public String date;
	public String digDim;
	public String dimValue;
	public String name;
}
