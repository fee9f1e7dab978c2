package com.valvalio.data.excel;

public class CellData extends Cell {
	public String colValue;
	/** 钻取条件 JSON（DrillURL），可带 "|..." 后缀 */
	public String drillURL;
}
