/*
 * Ordered, growable list of TurnInfo entries backed by a Vector, used as the carousel collection
 * of the system106 Response. Entries can be appended, inserted, replaced or removed by position,
 * read singly, enumerated, or copied out to an array, and setTurnInfo(TurnInfo[]) replaces the
 * whole content. Elements are held by reference, so changing a TurnInfo after adding it changes
 * what the list holds.
 */
package com.ai.partybuild.protocol.system.system106.rsp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class TurnInfos implements Serializable
{
    /**
     * Raw Vector whose elements only enter through the typed methods of this class, which is what
     * lets every read cast them back to TurnInfo.
     */
    private java.util.Vector _turnInfoList;

    public TurnInfos()
    {
        super();
        _turnInfoList = new Vector();
    }

    public void addTurnInfo(TurnInfo vTurnInfo)
            throws IndexOutOfBoundsException
    {
        _turnInfoList.addElement(vTurnInfo);
    }

    public void addTurnInfo(int index, TurnInfo vTurnInfo)
            throws IndexOutOfBoundsException
    {
        // insertElementAt shifts the element at index and all later ones one place right; index
        // may equal the current size to append, while a negative or larger index makes Vector
        // throw ArrayIndexOutOfBoundsException.
        _turnInfoList.insertElementAt(vTurnInfo, index);
    }

    public Enumeration enumerateTurnInfo()
    {
        return _turnInfoList.elements();
    }

    public TurnInfo getTurnInfo(int index)
            throws IndexOutOfBoundsException
    {
        //check bounds for index
        if (index < 0 || index > _turnInfoList.size())
        {
            throw new IndexOutOfBoundsException();
        }

        return (TurnInfo) _turnInfoList.elementAt(index);
    }

    public TurnInfo[] getTurnInfo()
    {
        int size = _turnInfoList.size();
        // Copies into a fresh array sized to the list, so an empty list gives a zero-length array
        // and writing into the array does not touch the list, though the TurnInfo objects
        // themselves are shared.
        TurnInfo[] mArray = new TurnInfo[size];

        for (int index = 0; index < size; index++)
        {
            mArray[index] = (TurnInfo) _turnInfoList.elementAt(index);
        }

        return mArray;
    }

    public int getTurnInfoCount()
    {
        return _turnInfoList.size();
    }

    public void removeAllTurnInfo()
    {
        _turnInfoList.removeAllElements();
    }

    public TurnInfo removeTurnInfo(int index)
    {
        // The element is read before it is removed so it can be returned; a bad index makes
        // elementAt throw before anything is removed.
        Object obj = _turnInfoList.elementAt(index);
        _turnInfoList.removeElementAt(index);

        return (TurnInfo) obj;
    }

    public void setTurnInfo(int index, TurnInfo vTurnInfo)
            throws IndexOutOfBoundsException
    {
        //check bounds for index
        if (index < 0 || index > _turnInfoList.size())
        {
            throw new IndexOutOfBoundsException();
        }

        _turnInfoList.setElementAt(vTurnInfo, index);
    }

    public void setTurnInfo(TurnInfo[] turnInfoArray)
    {
        //-- copy array
        _turnInfoList.removeAllElements();

        // The old contents were cleared first, so afterwards the list equals the array in order,
        // e.g. an array of A, B leaves exactly A, B; a null array fails on length after the list
        // has already been emptied.
        for (int i = 0; i < turnInfoArray.length; i++)
        {
            _turnInfoList.addElement(turnInfoArray[i]);
        }
    }
}
