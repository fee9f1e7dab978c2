/*
 * Ordered list of LedgerInfo entries that backs the page carried by the xtLedger101 Response,
 * using a Vector created up front so it starts empty and is never null.
 */
package com.ai.partybuild.protocol.xtoffice.ledger.xtLedger101.rsp;

import java.util.Vector;

public class LedgerList {
    private Vector _ledgerInfoList = new Vector();

    public void addLedgerInfo(LedgerInfo vLedgerInfo) {
        _ledgerInfoList.addElement(vLedgerInfo);
    }

    public LedgerInfo getLedgerInfo(int index) {
        return (LedgerInfo) _ledgerInfoList.elementAt(index);
    }

    /**
     * Returns a snapshot array; for three stored entries it has length 3, in insertion order.
     */
    public LedgerInfo[] getLedgerInfo() {
        LedgerInfo[] mArray = new LedgerInfo[_ledgerInfoList.size()];
        _ledgerInfoList.copyInto(mArray);
        return mArray;
    }

    public int getLedgerInfoCount() {
        return _ledgerInfoList.size();
    }

    /**
     * Clears first, then copies each element in order, so afterwards the list holds exactly the
     * given array.
     */
    public void setLedgerInfo(LedgerInfo[] vLedgerInfoArray) {
        _ledgerInfoList.removeAllElements();
        for (int i = 0; i < vLedgerInfoArray.length; i++) {
            _ledgerInfoList.addElement(vLedgerInfoArray[i]);
        }
    }
}
