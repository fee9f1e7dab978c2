/*
 * Wraps an ArrayList of LedgerInfo in insertion order, growing by single items or by appending
 * another LedgerList's items.
 */
package com.ai.model.ledger;

import java.util.ArrayList;
import java.util.List;

public class LedgerList {

    private List<LedgerInfo> ledgerList = new ArrayList<LedgerInfo>();

    public void addLedger(LedgerInfo ledgerInfo) {
        ledgerList.add(ledgerInfo);
    }

    public void addLedgerListToLast(LedgerList addledgerList) {
        // Inserting at size() appends after the existing items and keeps the other list's order.
        ledgerList.addAll(ledgerList.size(), addledgerList.getLedgerList());
    }

    public void removeLedger(int position) {
        ledgerList.remove(position);
    }

    public void clearAll() {
        ledgerList.clear();
    }

    public List<LedgerInfo> getLedgerList() {
        // Returns the live list, so edits made through it change this object.
        return this.ledgerList;
    }

    public LedgerInfo getLedger(int position) {
        return ledgerList.get(position);
    }

    public int getCount(){
        return ledgerList.size();
    }
}
