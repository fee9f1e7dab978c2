/*
 * Keeps an ordered, zero-based list of TurnInfo items in a raw Vector, serving as the turnInfos
 * part of the system108 response. Items go in by append, by insert at an index, or by wholesale
 * replacement from an array. They come out by index, as a freshly allocated array holding the same
 * references, or as an Enumeration over the live Vector.
 */
package com.ai.partybuild.protocol.system.system108.rsp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class TurnInfos implements Serializable {

	/**
	 * Raw Vector, so each read casts back to TurnInfo; created in the constructor and never
	 * reassigned, so it is never null.
	 */
	private Vector _turnInfoList;

	public TurnInfos() {
		_turnInfoList = new Vector();
	}

	public void addTurnInfo(TurnInfo vTurnInfo) throws IndexOutOfBoundsException {
		_turnInfoList.addElement(vTurnInfo);
	}


	public void addTurnInfo(int index, TurnInfo vTurnInfo) throws IndexOutOfBoundsException {
		_turnInfoList.insertElementAt(vTurnInfo, index);
	}

	public Enumeration enumerateTurnInfo() {
		return _turnInfoList.elements();
	}

	public TurnInfo getTurnInfo(int index) throws IndexOutOfBoundsException {
		if (index < 0 || index > _turnInfoList.size()) {
			throw new IndexOutOfBoundsException();
		}
		return (TurnInfo)_turnInfoList.elementAt (index);
	}

	public TurnInfo[] getTurnInfo() {
		int size = _turnInfoList.size();
		TurnInfo[] mArray = new TurnInfo[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (TurnInfo) _turnInfoList.elementAt(index);
		}
		return mArray;
	}

	public int getTurnInfoCount() {
		return _turnInfoList.size();
	}

	public void removeAllTurnInfo() {
		_turnInfoList.removeAllElements();
	}

	public TurnInfo removeTurnInfo(int index) {
		Object obj = _turnInfoList.elementAt(index);
		_turnInfoList.removeElementAt(index);
		return (TurnInfo) obj;
	}

	public void setTurnInfo(int index, TurnInfo vTurnInfo) throws IndexOutOfBoundsException {
		if (index < 0 || index > _turnInfoList.size()) {
			throw new IndexOutOfBoundsException();
		}
		_turnInfoList.setElementAt(vTurnInfo, index);
	}

	public void setTurnInfo(TurnInfo[] turnInfoArray) {
		// The list is cleared before the array is read, so a null array leaves it empty and then
		// throws NullPointerException on length.
		_turnInfoList.removeAllElements();
		for (int i = 0; i < turnInfoArray.length; i++) {
			_turnInfoList.addElement(turnInfoArray[i]);
		}
	}
}
