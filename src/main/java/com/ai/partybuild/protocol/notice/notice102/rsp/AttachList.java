/*
 * Keeps Attach objects in a Vector in insertion order. addAttach appends anything, including
 * duplicates and null, and the array getter copies the references into a new array on each call.
 */
package com.ai.partybuild.protocol.notice.notice102.rsp;

import java.util.Vector;

/**
 * Typed wrapper over a raw Vector of Attach.
 */
public class AttachList {
	private Vector _attachList;

	public AttachList() {
		_attachList = new Vector();
	}

	public void addAttach(Attach vAttach) {
		_attachList.addElement(vAttach);
	}

	public Attach getAttach(int index) throws IndexOutOfBoundsException {
		// The bounds are checked here: with 3 items, both index -1 and index 3 throw an
		// IndexOutOfBoundsException that has no message.
		if (index < 0 || index >= _attachList.size()) {
			throw new IndexOutOfBoundsException();
		}
		return (Attach) _attachList.elementAt(index);
	}

	public Attach[] getAttach() {
		int size = _attachList.size();
		Attach[] mArray = new Attach[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Attach) _attachList.elementAt(index);
		}
		return mArray;
	}

	public int getAttachCount() {
		return _attachList.size();
	}

	public void setAttach(Attach[] attachArray) {
		// Clearing happens first, so a null array throws NullPointerException after the list has
		// already been emptied.
		_attachList.removeAllElements();
		for (int i = 0; i < attachArray.length; i++) {
			_attachList.addElement(attachArray[i]);
		}
	}
}
