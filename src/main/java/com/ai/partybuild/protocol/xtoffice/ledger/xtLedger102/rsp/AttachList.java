/*
 * Ordered list of xtLedger102 Attach entries, backed by a Vector that is never null and starts
 * empty.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp;

import java.util.Vector;

public class AttachList {
    private Vector _attachList = new Vector();

    public void addAttach(Attach vAttach) {
        _attachList.addElement(vAttach);
    }

    public Attach getAttach(int index) {
        return (Attach) _attachList.elementAt(index);
    }

    /**
     * Returns a new array each call, so callers can change it without touching the stored list.
     */
    public Attach[] getAttach() {
        Attach[] mArray = new Attach[_attachList.size()];
        _attachList.copyInto(mArray);
        return mArray;
    }

    public int getAttachCount() {
        return _attachList.size();
    }

    /**
     * Replaces the whole list; a null argument throws after the old contents are gone.
     */
    public void setAttach(Attach[] vAttachArray) {
        _attachList.removeAllElements();
        for (int i = 0; i < vAttachArray.length; i++) {
            _attachList.addElement(vAttachArray[i]);
        }
    }
}
