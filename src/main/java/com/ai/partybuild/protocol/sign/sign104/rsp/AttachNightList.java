/*
 * Keeps the night attachments of a sign104 SignInfo in a raw Vector, with the same operations as
 * AttachMorningList: append, insert, replace or remove at an index, read one or all, count and
 * clear. Every read casts the untyped element back to AttachNight, and the array form copies the
 * current elements into a new array.
 */
package com.ai.partybuild.protocol.sign.sign104.rsp;

import java.io.Serializable;
import java.util.Vector;

public class AttachNightList implements Serializable {
    /**
     * Set once in the constructor and never null afterwards, so callers can count or enumerate
     * without a null check.
     */
    private Vector _attachNightList;

    public AttachNightList() {
        _attachNightList = new Vector();
    }

    public void addAttachNight(
            AttachNight vAttachNight)
            throws IndexOutOfBoundsException {
        _attachNightList.addElement(vAttachNight);
    }

    public void addAttachNight(
            int index,
            AttachNight vAttachNight)
            throws IndexOutOfBoundsException {
        // Inserting shifts each later element up by one; an index below 0 or above size makes the
        // Vector throw.
        _attachNightList.insertElementAt(vAttachNight, index);
    }

    public java.util.Enumeration enumerateAttachNight()
    {
        // The Enumeration is backed by the live Vector, not a snapshot.
        return _attachNightList.elements();
    }

    public AttachNight getAttachNight(int index)
            throws IndexOutOfBoundsException {
        //check bounds for index
        if (index < 0 || index > _attachNightList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (AttachNight) _attachNightList.elementAt(index);
    }

    /**
     * A fresh array sized to the current count; writing into it leaves the list untouched.
     */
    public AttachNight[] getAttachNight() {
        int size = _attachNightList.size();
        AttachNight[] mArray = new AttachNight[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AttachNight) _attachNightList.elementAt(index);
        }
        return mArray;
    }

    public int getAttachNightCount() {
        return _attachNightList.size();
    }

    public void removeAllAttachNight() {
        _attachNightList.removeAllElements();
    }

    public AttachNight removeAttachNight(int index) {
        // Reads the element before removing it so it can be returned; an out-of-range index throws
        // from elementAt and removes nothing.
        Object obj = _attachNightList.elementAt(index);
        _attachNightList.removeElementAt(index);
        return (AttachNight) obj;
    }

    public void setAttachNight(
            int index,
            AttachNight vAttachNight)
            throws IndexOutOfBoundsException {
        //check bounds for index
        if (index < 0 || index > _attachNightList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _attachNightList.setElementAt(vAttachNight, index);
    }

    /**
     * Replaces the whole content: clears, then adds each array element in order.
     */
    public void setAttachNight(
            AttachNight[] attachNightArray) {
        //-- copy array
        _attachNightList.removeAllElements();
        for (int i = 0; i < attachNightArray.length; i++) {
            _attachNightList.addElement(attachNightArray[i]);
        }
    }
}
