/*
 * Wraps a list of report heads that stays null until set.
 */
package com.valvalio.data;

import java.util.List;

/**
 * 同一目录下的一组报表，供“切换子报表”选择
 */
public class ChartType {
	public List<ChartItemHead> chartItemHeads;
}
