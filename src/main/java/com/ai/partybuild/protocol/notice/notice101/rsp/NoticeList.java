package com.ai.partybuild.protocol.notice.notice101.rsp;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Typed wrapper over a raw Vector. Reads cast to Notice, so add elements only through these
 * methods.
 */
public class NoticeList {

	private Vector _noticeList;

	public NoticeList() {
		_noticeList = new Vector();
	}

	public void addNotice(Notice vNotice) throws IndexOutOfBoundsException {
		_noticeList.addElement(vNotice);
	}


	/**
	 * index may run from 0 to the current count, and passing the count appends.
	 */
	public void addNotice(int index, Notice vNotice) throws IndexOutOfBoundsException {
		_noticeList.insertElementAt(vNotice, index);
	}

	public Enumeration enumerateNotice() {
		return _noticeList.elements();
	}

	/**
	 * Any index outside 0 to count minus one ends in an IndexOutOfBoundsException.
	 */
	public Notice getNotice(int index) throws IndexOutOfBoundsException {
		if (index < 0 || index > _noticeList.size()) {
			throw new IndexOutOfBoundsException();
		}
		return (Notice)_noticeList.elementAt (index);
	}

	/**
	 * A new array is built per call. Writing to it does not touch the list, but the Notice objects
	 * are shared.
	 */
	public Notice[] getNotice() {
		int size = _noticeList.size();
		Notice[] mArray = new Notice[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Notice) _noticeList.elementAt(index);
		}
		return mArray;
	}

	public int getNoticeCount() {
		return _noticeList.size();
	}

	public void removeAllNotice() {
		_noticeList.removeAllElements();
	}

	/**
	 * A bad index throws from elementAt before anything is removed.
	 */
	public Notice removeNotice(int index) {
		Object obj = _noticeList.elementAt(index);
		_noticeList.removeElementAt(index);
		return (Notice) obj;
	}

	public void setNotice(int index, Notice vNotice) throws IndexOutOfBoundsException {
		if (index < 0 || index > _noticeList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_noticeList.setElementAt(vNotice, index);
	}

	/**
	 * The list is cleared first, so a null array leaves it empty and then throws
	 * NullPointerException.
	 */
	public void setNotice(Notice[] noticeArray) {
		_noticeList.removeAllElements();
		for (int i = 0; i < noticeArray.length; i++) {
			_noticeList.addElement(noticeArray[i]);
		}
	}
}
