/*
 * A header cell carrying a column's labels, ids and sort state, all filled in outside this class.
 */
package com.valvalio.data.excel;

/**
 * 表头单元格。colClass "2" 可排序的数值列，"4" 交叉钻取列
 */
public class CellHeader extends Cell {
	public boolean leaf;
	public String headerId;
	public String parentHeaderId;
	public String label;
	public String title;
	public String name;
	public String colClass;
	public int col;
	public boolean isASC;
	public String sortType;
}
