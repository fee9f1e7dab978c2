/*
 * Callbacks for a tap and a long press on a table cell, given the cell and its text view.
 */
package com.valvalio.event.excel;

import android.widget.TextView;

import com.valvalio.data.excel.Cell;

public interface CellEventListner {
	void onClickCellEnvent(Cell cell, TextView tv);

	void onLongClickCellEnvent(Cell cell, TextView tv);
}
