/*
 * Keeps an ordered, zero-based list of InformationInfo entries in a raw Vector, serving as the
 * informationInfos part of the system109 response. Entries are appended, inserted at a position,
 * replaced in place, or swapped out wholesale from an array. They are read back by index, as a
 * newly allocated array of the same references, or through an Enumeration over the live Vector, so
 * changes made during iteration show through it.
 */
package com.ai.partybuild.protocol.system.system109.rsp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class InformationInfos implements Serializable {

	/**
	 * Raw Vector, so every read casts to InformationInfo; built in the constructor and never
	 * reassigned, so it is never null.
	 */
	private Vector _informationInfoList;

	public InformationInfos() {
		_informationInfoList = new Vector();
	}

	public void addInformationInfo(InformationInfo vInformationInfo) throws IndexOutOfBoundsException {
		_informationInfoList.addElement(vInformationInfo);
	}


	public void addInformationInfo(int index, InformationInfo vInformationInfo) throws IndexOutOfBoundsException {
		_informationInfoList.insertElementAt(vInformationInfo, index);
	}

	public Enumeration enumerateInformationInfo() {
		return _informationInfoList.elements();
	}

	public InformationInfo getInformationInfo(int index) throws IndexOutOfBoundsException {
		// Out-of-range indexes throw IndexOutOfBoundsException, either from this check or as
		// ArrayIndexOutOfBoundsException from elementAt, which is a subclass, so catching the base
		// type covers both.
		if (index < 0 || index > _informationInfoList.size()) {
			throw new IndexOutOfBoundsException();
		}
		return (InformationInfo)_informationInfoList.elementAt (index);
	}

	public InformationInfo[] getInformationInfo() {
		int size = _informationInfoList.size();
		InformationInfo[] mArray = new InformationInfo[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (InformationInfo) _informationInfoList.elementAt(index);
		}
		return mArray;
	}

	public int getInformationInfoCount() {
		return _informationInfoList.size();
	}

	public void removeAllInformationInfo() {
		_informationInfoList.removeAllElements();
	}

	public InformationInfo removeInformationInfo(int index) {
		// elementAt runs first, so a bad index throws before anything is removed; later entries
		// then shift down one place.
		Object obj = _informationInfoList.elementAt(index);
		_informationInfoList.removeElementAt(index);
		return (InformationInfo) obj;
	}

	public void setInformationInfo(int index, InformationInfo vInformationInfo) throws IndexOutOfBoundsException {
		if (index < 0 || index > _informationInfoList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_informationInfoList.setElementAt(vInformationInfo, index);
	}

	public void setInformationInfo(InformationInfo[] informationInfoArray) {
		_informationInfoList.removeAllElements();
		for (int i = 0; i < informationInfoArray.length; i++) {
			_informationInfoList.addElement(informationInfoArray[i]);
		}
	}
}
