/*
 * Ordered list of InformationInfo records for the system107 Response, backed by a Vector. Callers
 * build it with the add methods or replace it wholesale with
 * setInformationInfo(InformationInfo[]), then read it back by index, through an Enumeration, or as
 * an array copy. Records are stored by reference and keep their insertion order, with inserts and
 * removals shifting later positions.
 */
package com.ai.partybuild.protocol.system.system107.rsp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class InformationInfos implements Serializable
{
    /**
     * Untyped Vector filled only through the typed methods below, so the casts to InformationInfo
     * on every read rely on that.
     */
    private java.util.Vector _informationInfoList;

    public InformationInfos()
    {
        super();
        _informationInfoList = new Vector();
    }

    public void addInformationInfo(InformationInfo vInformationInfo)
            throws IndexOutOfBoundsException
    {
        _informationInfoList.addElement(vInformationInfo);
    }

    public void addInformationInfo(int index, InformationInfo vInformationInfo)
            throws IndexOutOfBoundsException
    {
        // Inserting at index moves the record already there and every later one up by one, e.g.
        // inserting at 1 into A, B gives A, new, B; an index past the size or below zero makes
        // Vector throw ArrayIndexOutOfBoundsException.
        _informationInfoList.insertElementAt(vInformationInfo, index);
    }

    public Enumeration enumerateInformationInfo()
    {
        // The Enumeration walks the live Vector rather than a copy, so it sees changes made to the
        // list while it is in use.
        return _informationInfoList.elements();
    }

    public InformationInfo getInformationInfo(int index)
            throws IndexOutOfBoundsException
    {
        //check bounds for index
        if (index < 0 || index > _informationInfoList.size())
        {
            throw new IndexOutOfBoundsException();
        }

        return (InformationInfo) _informationInfoList.elementAt(index);
    }

    public InformationInfo[] getInformationInfo()
    {
        int size = _informationInfoList.size();
        // The array is built new on each call with exactly size slots, giving a zero-length array
        // for an empty list; the records in it are the same objects the list holds.
        InformationInfo[] mArray = new InformationInfo[size];

        for (int index = 0; index < size; index++)
        {
            mArray[index] = (InformationInfo) _informationInfoList.elementAt(index);
        }

        return mArray;
    }

    public int getInformationInfoCount()
    {
        // Count of stored records, including any null entries that were added.
        return _informationInfoList.size();
    }

    public void removeAllInformationInfo()
    {
        _informationInfoList.removeAllElements();
    }

    public InformationInfo removeInformationInfo(int index)
    {
        // Fetching first lets the removed record be returned; an index outside the list throws
        // from elementAt and leaves the list unchanged.
        Object obj = _informationInfoList.elementAt(index);
        _informationInfoList.removeElementAt(index);

        return (InformationInfo) obj;
    }

    public void setInformationInfo(int index, InformationInfo vInformationInfo)
            throws IndexOutOfBoundsException
    {
        //check bounds for index
        if (index < 0 || index > _informationInfoList.size())
        {
            throw new IndexOutOfBoundsException();
        }

        _informationInfoList.setElementAt(vInformationInfo, index);
    }

    public void setInformationInfo(InformationInfo[] informationInfoArray)
    {
        //-- copy array
        _informationInfoList.removeAllElements();

        // Because the list was emptied just before this loop, the result holds only the array's
        // records, in array order; a null array throws NullPointerException here with the list
        // already empty.
        for (int i = 0; i < informationInfoArray.length; i++)
        {
            _informationInfoList.addElement(informationInfoArray[i]);
        }
    }
}
