/*
 * Ordered list of xtLedger102 PoorInfo entries, backed by a Vector that always exists and starts
 * empty.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger102.rsp;

import java.util.Vector;

public class PoorList {
    private Vector _poorInfoList = new Vector();

    public void addPoorInfo(PoorInfo vPoorInfo) {
        _poorInfoList.addElement(vPoorInfo);
    }

    public PoorInfo getPoorInfo(int index) {
        return (PoorInfo) _poorInfoList.elementAt(index);
    }

    /**
     * Gives a copy sized to the current count, which is zero-length when nothing has been added.
     */
    public PoorInfo[] getPoorInfo() {
        PoorInfo[] mArray = new PoorInfo[_poorInfoList.size()];
        _poorInfoList.copyInto(mArray);
        return mArray;
    }

    public int getPoorInfoCount() {
        return _poorInfoList.size();
    }

    /**
     * Clears before copying, so the result equals the given array, null elements included.
     */
    public void setPoorInfo(PoorInfo[] vPoorInfoArray) {
        _poorInfoList.removeAllElements();
        for (int i = 0; i < vPoorInfoArray.length; i++) {
            _poorInfoList.addElement(vPoorInfoArray[i]);
        }
    }
}
