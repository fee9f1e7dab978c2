/*
 * Keeps ReportMenu entries in a Vector in the order they were added, and exposes them by index, as
 * a new array or as a count. setReportMenu clears the list before copying the array in.
 */
package com.ai.partybuild.protocol.report.report101.rsp;

import java.util.Vector;

public class ReportMenuList {

	private Vector _reportMenuList;

	public ReportMenuList() {
		_reportMenuList = new Vector();
	}

	public void addReportMenu(ReportMenu vReportMenu) {
		_reportMenuList.addElement(vReportMenu);
	}

	public ReportMenu getReportMenu(int index) throws IndexOutOfBoundsException {
		// The declared exception comes from Vector.elementAt itself, which throws
		// ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, for an index
		// outside the list.
		return (ReportMenu) _reportMenuList.elementAt(index);
	}

	public ReportMenu[] getReportMenu() {
		int size = _reportMenuList.size();
		ReportMenu[] mArray = new ReportMenu[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (ReportMenu) _reportMenuList.elementAt(index);
		}
		return mArray;
	}

	public int getReportMenuCount() {
		return _reportMenuList.size();
	}

	public void setReportMenu(ReportMenu[] reportMenuArray) {
		_reportMenuList.removeAllElements();
		for (int i = 0; i < reportMenuArray.length; i++) {
			_reportMenuList.addElement(reportMenuArray[i]);
		}
	}
}
