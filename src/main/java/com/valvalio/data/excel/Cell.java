/*
 * Plain public fields; nothing here checks or derives a value.
 */
package com.valvalio.data.excel;

/**
 * 表格的一个单元格：显示文字、钻取链接和绘制属性（像素）
 */
public class Cell {
	public String value;
	public String href;
	public int width;
	public int heihgt;
	public int bgResId;
	public int fontColor;
	public float fontSize;
	public int gravity;
}
