/*
 * Ordered list of Notice objects used by the system107 Response, kept in a Vector. Notices are
 * added at the end or at a position, replaced or removed by index, read singly, enumerated, or
 * copied to an array, and setNotice(Notice[]) swaps in a whole new set. The list keeps references,
 * so edits to a Notice after adding it show through the list.
 */
package com.ai.partybuild.protocol.system.system107.rsp;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NoticeList implements Serializable
{
    /**
     * Raw Vector that only the typed methods here write to, which is why reads can cast each
     * element to Notice.
     */
    private java.util.Vector _noticeList;

    public NoticeList()
    {
        super();
        _noticeList = new Vector();
    }

    public void addNotice(Notice vNotice)
            throws IndexOutOfBoundsException
    {
        _noticeList.addElement(vNotice);
    }

    public void addNotice(int index, Notice vNotice)
            throws IndexOutOfBoundsException
    {
        // Insertion pushes the notice at index and all after it one slot right; index equal to the
        // size appends, and a negative or larger index makes Vector throw
        // ArrayIndexOutOfBoundsException.
        _noticeList.insertElementAt(vNotice, index);
    }

    public Enumeration enumerateNotice()
    {
        return _noticeList.elements();
    }

    public Notice getNotice(int index)
            throws IndexOutOfBoundsException
    {
        //check bounds for index
        if (index < 0 || index > _noticeList.size())
        {
            throw new IndexOutOfBoundsException();
        }

        return (Notice) _noticeList.elementAt(index);
    }

    public Notice[] getNotice()
    {
        int size = _noticeList.size();
        // A new array of the current size is filled on each call, so an empty list yields a
        // zero-length array and later list changes do not alter an array already returned.
        Notice[] mArray = new Notice[size];

        for (int index = 0; index < size; index++)
        {
            mArray[index] = (Notice) _noticeList.elementAt(index);
        }

        return mArray;
    }

    public int getNoticeCount()
    {
        return _noticeList.size();
    }

    public void removeAllNotice()
    {
        _noticeList.removeAllElements();
    }

    public Notice removeNotice(int index)
    {
        // The notice is fetched before removal so it can be handed back; a bad index throws from
        // elementAt before the list is touched.
        Object obj = _noticeList.elementAt(index);
        _noticeList.removeElementAt(index);

        return (Notice) obj;
    }

    public void setNotice(int index, Notice vNotice)
            throws IndexOutOfBoundsException
    {
        //check bounds for index
        if (index < 0 || index > _noticeList.size())
        {
            throw new IndexOutOfBoundsException();
        }

        _noticeList.setElementAt(vNotice, index);
    }

    public void setNotice(Notice[] noticeArray)
    {
        //-- copy array
        _noticeList.removeAllElements();

        // The list was cleared first, so afterwards it mirrors the array exactly, e.g. three
        // notices in give a count of three; a null array throws on length after the list has been
        // emptied.
        for (int i = 0; i < noticeArray.length; i++)
        {
            _noticeList.addElement(noticeArray[i]);
        }
    }
}
