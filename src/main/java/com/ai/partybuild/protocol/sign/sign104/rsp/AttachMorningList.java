/*
 * Wraps a raw Vector of AttachMorning so that a sign104 SignInfo can hold its morning attachments
 * as a list. Elements are added, inserted, replaced, removed or read by index, and can be copied
 * out to an array or replaced all at once from one. The Vector is untyped, so each read casts back
 * to AttachMorning.
 */
package com.ai.partybuild.protocol.sign.sign104.rsp;

import java.io.Serializable;
import java.util.Vector;

public class AttachMorningList implements Serializable {
    /**
     * Created empty in the constructor and never replaced, so a count of 0 means no attachments.
     */
    private Vector _attachMorningList;

    public AttachMorningList() {
        _attachMorningList = new Vector();
    }

    public void addAttachMorning(
            AttachMorning vAttachMorning)
            throws IndexOutOfBoundsException {
        _attachMorningList.addElement(vAttachMorning);
    }

    public void addAttachMorning(
            int index,
            AttachMorning vAttachMorning)
            throws IndexOutOfBoundsException {
        // insertElementAt shifts later elements up by one; a negative index or one past size makes
        // the Vector throw.
        _attachMorningList.insertElementAt(vAttachMorning, index);
    }

    public java.util.Enumeration enumerateAttachMorning()
    {
        // The Enumeration reads the live Vector, so changes made while enumerating show through.
        return _attachMorningList.elements();
    }

    public AttachMorning getAttachMorning(int index)
            throws IndexOutOfBoundsException {
        //check bounds for index
        if (index < 0 || index > _attachMorningList.size()) {
            throw new IndexOutOfBoundsException();
        }

        return (AttachMorning) _attachMorningList.elementAt(index);
    }

    /**
     * Builds a new array of the current size, so changing the array does not change the list; an
     * empty list gives a zero-length array.
     */
    public AttachMorning[] getAttachMorning() {
        int size = _attachMorningList.size();
        AttachMorning[] mArray = new AttachMorning[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (AttachMorning) _attachMorningList.elementAt(index);
        }
        return mArray;
    }

    public int getAttachMorningCount() {
        return _attachMorningList.size();
    }

    public void removeAllAttachMorning() {
        _attachMorningList.removeAllElements();
    }

    public AttachMorning removeAttachMorning(int index) {
        // elementAt throws for an index out of range before anything is removed; on success, later
        // elements shift down by one.
        Object obj = _attachMorningList.elementAt(index);
        _attachMorningList.removeElementAt(index);
        return (AttachMorning) obj;
    }

    public void setAttachMorning(
            int index,
            AttachMorning vAttachMorning)
            throws IndexOutOfBoundsException {
        //check bounds for index
        if (index < 0 || index > _attachMorningList.size()) {
            throw new IndexOutOfBoundsException();
        }
        _attachMorningList.setElementAt(vAttachMorning, index);
    }

    /**
     * Clears first, then appends in array order, so earlier elements are dropped; a zero-length
     * array leaves the list empty.
     */
    public void setAttachMorning(
            AttachMorning[] attachMorningArray) {
        //-- copy array
        _attachMorningList.removeAllElements();
        for (int i = 0; i < attachMorningArray.length; i++) {
            _attachMorningList.addElement(attachMorningArray[i]);
        }
    }
}
